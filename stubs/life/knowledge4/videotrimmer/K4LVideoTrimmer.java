// Stand-in for k4l-video-trimmer's view, which no registry serves here: it shows the video, two
// bars choose where the cut starts and ends (no further apart than the max duration), and Save
// cuts that range into the destination folder with Debian's ffmpeg program.
package life.knowledge4.videotrimmer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import life.knowledge4.videotrimmer.interfaces.OnK4LVideoListener;
import life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener;

public class K4LVideoTrimmer extends LinearLayout {
    private final VideoView videoView;
    private final SeekBar startBar, endBar;
    private final TextView info;
    private Uri src;
    private String destinationPath;
    private int maxDurationMs = Integer.MAX_VALUE;
    private OnTrimVideoListener onTrimVideoListener;
    private OnK4LVideoListener onK4LVideoListener;

    public K4LVideoTrimmer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        startBar = new SeekBar(context);
        endBar = new SeekBar(context);
        info = new TextView(context);
        info.setVisibility(GONE);
        addView(startBar);
        addView(endBar);
        addView(info);
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("Cancel");
        Button save = new Button(context);
        save.setText("Save");
        buttons.addView(cancel);
        buttons.addView(save);
        addView(buttons);

        SeekBar.OnSeekBarChangeListener keepRange = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // The other end follows, so that start <= end and end - start <= max duration.
                if (bar == startBar) {
                    endBar.setProgress(Math.max(endBar.getProgress(), progress));
                    endBar.setProgress((int) Math.min(endBar.getProgress(), (long) progress + maxDurationMs));
                } else {
                    startBar.setProgress(Math.min(startBar.getProgress(), progress));
                    startBar.setProgress((int) Math.max(startBar.getProgress(), (long) progress - maxDurationMs));
                }
                info.setText(time(startBar.getProgress()) + " - " + time(endBar.getProgress()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        startBar.setOnSeekBarChangeListener(keepRange);
        endBar.setOnSeekBarChangeListener(keepRange);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (onK4LVideoListener != null)
                    onK4LVideoListener.onVideoPrepared();
            }
        });
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onTrimVideoListener.cancelAction();
            }
        });
        save.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                trim();
            }
        });
    }

    public void setMaxDuration(int seconds) {
        maxDurationMs = seconds * 1000;
    }

    public void setOnTrimVideoListener(OnTrimVideoListener listener) {
        onTrimVideoListener = listener;
    }

    public void setOnK4LVideoListener(OnK4LVideoListener listener) {
        onK4LVideoListener = listener;
    }

    public void setDestinationPath(String path) {
        destinationPath = path;
    }

    public void setVideoInformationVisibility(boolean visible) {
        info.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Shows the video and lets the range span it all, up to the max duration from its start. */
    public void setVideoURI(Uri uri) {
        src = uri;
        videoView.setVideoURI(uri);
        int duration;
        try {
            // The length comes from an ffprobe run here rather than from the prepared player as in
            // the library; if ffprobe fails, both bars get max 0, leaving a 0 to 0 range.
            duration = (int) (1000 * Double.parseDouble(exec("ffprobe", "-v", "error", "-show_entries",
                    "format=duration", "-of", "default=nw=1:nk=1", uri.getPath()).trim()));
        } catch (Exception e) {
            duration = 0;
        }
        startBar.setMax(duration);
        endBar.setMax(duration);
        startBar.setProgress(0);
        endBar.setProgress((int) Math.min(duration, (long) maxDurationMs));
    }

    /** Cuts the chosen range into a new .mp4 off the main thread and reports the file's path. */
    private void trim() {
        onTrimVideoListener.onTrimStarted();
        final int start = startBar.getProgress();
        final int end = endBar.getProgress();
        final File out = new File(destinationPath, "trim_" + System.currentTimeMillis() + ".mp4");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The library cuts in-process with mp4parser; this stub runs the ffmpeg
                    // program instead, re-encoding from the start bar's time for end minus start,
                    // and a failure reaches onError with the last 300 characters of ffmpeg's
                    // output.
                    exec("ffmpeg", "-nostdin", "-y", "-ss", seconds(start), "-i", src.getPath(),
                            "-t", seconds(end - start), out.getPath());
                    onTrimVideoListener.getResult(Uri.parse(out.getPath()));
                } catch (IOException | InterruptedException e) {
                    onTrimVideoListener.onError(e.getMessage());
                }
            }
        }).start();
    }

    /** Runs a program and returns what it printed; a failing exit throws with its last output. */
    private static String exec(String... command) throws IOException, InterruptedException {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        InputStream in = process.getInputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            output.write(buffer, 0, n);
        }
        String text = output.toString();
        if (process.waitFor() != 0) {
            throw new IOException(command[0] + " failed: " + text.substring(Math.max(0, text.length() - 300)));
        }
        return text;
    }

    private static String seconds(int millis) {
        return String.format(Locale.US, "%.3f", millis / 1000.0);
    }

    private static String time(int millis) {
        return String.format(Locale.US, "%02d:%02d", millis / 60000, millis / 1000 % 60);
    }
}
