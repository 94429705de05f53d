/*
 * Full-screen player for one video file, whose path arrives in the "mypath" intent extra, with
 * buttons to play or pause, share and delete it. init finds the views and wires the listeners.
 * Once the VideoView is prepared, playback starts and the onEverySecond runnable keeps the seek
 * bar and the start-time label in step with the current position while playback lasts. stopPlay
 * resets those controls on completion or share. Resize scales bars and icons from a 1080x1920
 * reference layout to the real screen. A banner ad loads only when
 * CLUBOFCINEMAS_Splash.isFromPlayStore is true.
 */
package belsara.add.watermarkonvideo;

import Constants.BELSARA_Constant;

import Utils.BELSARA_MyUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;

public class BELSARA_CreationView_PreviewActivity extends AppCompatActivity {

    Context mContext;
    SeekBar seek_vv;
    LinearLayout top_bar, video_frame;
    ImageView share, delete, back, play_btn;
    VideoView video_view;
    TextView start_time, end_time;
    Handler handler;
    Dialog delete_d;
    int width1, height1;
    private AdView adView1;
    private FrameLayout adContainerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.belsara_activity_preview);
        AppOpenManager.needToShow = true;
        if (CLUBOFCINEMAS_Splash.isFromPlayStore)
            loadAdaptiveBanner();
        mContext = this;
        // Installs a VM policy built from a fresh builder with no detection enabled, so no file
        // URI exposure check is active when the share button hands a file: URI to another app.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
            builder.detectFileUriExposure();
        // init must run before Resize, because Resize sets layout params on views that init looks
        // up.
        init();
        Resize();
    }

    /**
     * Each size is a fraction of a 1080x1920 reference screen, with the multiply done before the
     * integer divide. For example, on a 720 px wide screen the three top-bar icons get 720*90/1080
     * = 60 px and the play button gets 40 px.
     */
    private void Resize() {
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        top_bar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height * 150 / 1920));
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(width * 90 / 1080, width * 90 / 1080);
        share.setLayoutParams(iconParams);
        delete.setLayoutParams(iconParams);
        back.setLayoutParams(iconParams);
        play_btn.setLayoutParams(new LinearLayout.LayoutParams(width * 60 / 1080, width * 60 / 1080));
        video_frame.setLayoutParams(new LinearLayout.LayoutParams(width * 1045 / 1080, height * 1020 / 1920));
    }

    private void init() {
        handler = new Handler();
        top_bar = findViewById(R.id.topbar);
        share = findViewById(R.id.share);
        delete = findViewById(R.id.delete);
        back = findViewById(R.id.back);
        video_view = findViewById(R.id.video_view);
        final String vidpath = getIntent().getStringExtra("mypath");

        play_btn = findViewById(R.id.play_btn);
        start_time = findViewById(R.id.start_time);
        end_time = findViewById(R.id.end_time);
        seek_vv = findViewById(R.id.seek_vv);
        video_frame = findViewById(R.id.video_frame);

        video_view.setVideoURI(Uri.parse(vidpath));
        video_view.requestFocus();
        // The end label is filled from file metadata before the player is prepared, so it shows
        // the full length even before playback starts.
        end_time.setText(getduration(vidpath));
        video_view.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(final MediaPlayer mediaPlayer) {

                // Posting to the frame defers the work until after layout, so getWidth and
                // getHeight return measured sizes. The frame then shrinks to the video view's size
                // and is centered.
                video_frame.post(new Runnable() {
                    public void run() {
                        width1 = video_view.getWidth();
                        height1 = video_view.getHeight();
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width1, height1);
                        lp.gravity = Gravity.CENTER;
                        video_frame.setLayoutParams(lp);
                        // The seek bar max is the duration in milliseconds, so progress can take
                        // getCurrentPosition values directly.
                        seek_vv.setMax(video_view.getDuration());
                        // The zero-delay post runs only after this runnable returns, by which time
                        // mediaPlayer.start has been called. The first pass therefore sees
                        // isPlaying true and keeps the loop going.
                        handler.postDelayed(onEverySecond, 0);
                        play_btn.setImageResource(R.drawable.pause_new_state_pressed);
                        mediaPlayer.start();
                    }
                });
            }


        });
        video_view.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // On completion the controls are reset to the stopped state through stopPlay.
                stopPlay();
            }
        });
        play_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing does not cancel onEverySecond. The loop ends by itself on its next pass,
                // because it reposts only while isPlaying is true.
                if (video_view.isPlaying()) {
                    video_view.pause();
                    play_btn.setImageResource(R.drawable.play_new_state_pressed);
                } else {
                    video_view.start();
                    // Starting playback restarts the update loop, which had stopped on pause or
                    // completion.
                    handler.postDelayed(onEverySecond, 0);

                    play_btn.setImageResource(R.drawable.pause_new_state_pressed);

                }
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Playback is stopped first, which also resets the time label and the seek bar,
                // before the file is handed to BELSARA_MyUtils.shareVideo.
                if (video_view.isPlaying())
                    stopPlay();
                Uri videoUri = Uri.parse("file:///" + vidpath);
                BELSARA_MyUtils.shareVideo(mContext, videoUri);
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on each tap. Its panel and buttons are sized from the
                // 1080x1920 reference, so on a 1080x1920 screen the panel is 970x571 px and each
                // button is 262x88 px.
                delete_d = new Dialog(mContext);
                delete_d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                delete_d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                delete_d.setContentView(R.layout.belsara_delete_dialog_layout);

                int width = getResources().getDisplayMetrics().widthPixels;
                int height = getResources().getDisplayMetrics().heightPixels;

                final LinearLayout name_lay = delete_d.findViewById(R.id.name_lay);
                final ImageView no = delete_d.findViewById(R.id.no);
                final ImageView yes = delete_d.findViewById(R.id.yes);
                name_lay.setLayoutParams(new LinearLayout.LayoutParams(width * 970 / 1080, height * 571 / 1920));
                LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(width * 262 / 1080, height * 88 / 1920);
                no.setLayoutParams(lps);
                yes.setLayoutParams(lps);

                delete_d.show();

                // Playback is paused after the dialog is shown, so the video does not keep running
                // behind it. The update loop then stops on its own.
                if (video_view.isPlaying()) {
                    play_btn.setImageResource(R.drawable.play_new_state_pressed);
                    video_view.pause();
                }
                no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delete_d.dismiss();
                    }
                });
                yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delete_d.dismiss();
                        // The file is passed to BELSARA_MyUtils.deleteDirectory, and the screen is
                        // then left through onBackPressed, so a deleted file is not left on
                        // display.
                        File file = new File(vidpath);
                        BELSARA_MyUtils.deleteDirectory(mContext, file);
                        onBackPressed();
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        // When from is 1 this activity just finishes. Otherwise BELSARA_MainActivity is started
        // in a new task without finishing this one.
        if (BELSARA_Constant.from == 1)
            finish();
        else {
            Intent intent = new Intent(mContext, BELSARA_MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        // Requests a garbage collection after navigating away; the VM may ignore the request.
        Runtime.getRuntime().gc();
    }

    /**
     * Formats a duration in milliseconds as "mm:ss", for example 65000 ms gives "01:05". Returns
     * null if the source cannot be read or has no duration metadata, since parseLong(null) throws
     * a caught NumberFormatException.
     */
    public String getduration(String filePath) {

        String duration = null;

        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(filePath);
            duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            long timeInMillisec = Long.parseLong(duration);
            // Seconds are the remainder within the current minute, for example 65000 ms gives
            // 65000 % 60000 / 1000 = 5.
            String seconds = String.valueOf((timeInMillisec % 60000) / 1000);
            Log.v("seconds", seconds);
            String minutes = String.valueOf(timeInMillisec / 60000);
            // Minutes are padded to two digits only when they have one digit, so 6000000 ms gives
            // "100:00".
            minutes = (minutes.length() == 1) ? "0" + minutes : minutes;
            if (seconds.length() == 1)
                duration = minutes + ":" + "0" + seconds;
            else
                duration = minutes + ":" + seconds;

            Log.v("minutes", minutes);

            // The retriever is released on the success path here, and again in the catch block so
            // that it is also freed when reading or parsing fails.
            mediaMetadataRetriever.release();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                mediaMetadataRetriever.release();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return duration;
    }

    /**
     * The argument is in milliseconds. For example, 9000 gives "00:09".
     */
    public String updateStartTime(long millis) {
        Log.e("d", millis + "");
        // Uses the same arithmetic as getduration, with no hours field, so 3661000 ms gives
        // "61:01".
        String seconds = String.valueOf((millis % 60000) / 1000);
        Log.e("seconds", seconds);
        String minutes = String.valueOf(millis / 60000);
        minutes = (minutes.length() == 1) ? "0" + minutes : minutes;
        String time;
        if (seconds.length() == 1)
            time = minutes + ":" + "0" + seconds;
        else
            time = minutes + ":" + seconds;

        Log.e("minutes", minutes);
        return time;
    }

    /**
     * Copies the current position into the seek bar and the start label, then reposts itself with
     * zero delay while the video plays, so it runs again on each pass of the handler. The first
     * check that finds playback stopped ends the loop.
     */
    private Runnable onEverySecond = new Runnable() {
        @Override
        public void run() {
            if (seek_vv != null) {
                seek_vv.setProgress(video_view.getCurrentPosition());
                long millis = video_view.getCurrentPosition();
                start_time.setText(updateStartTime(millis));
            }

            if (video_view.isPlaying()) {
                handler.postDelayed(onEverySecond, 0);
            }
        }
    };

    /**
     * Pauses rather than releasing the player, so the video stays prepared for the play button.
     */
    public void stopPlay() {
        video_view.pause();
        start_time.setText(updateStartTime(0));
        // Clears every pending message on this handler, including queued onEverySecond runs, so
        // the loop cannot overwrite the reset label and seek bar.
        handler.removeCallbacks(onEverySecond);
        handler.removeCallbacksAndMessages(null);
        play_btn.setImageResource(R.drawable.play_new_state_pressed);
        seek_vv.setProgress(0);
    }

    /**
     * The ad container is made visible only on this path. The ad size must be set before loadAd,
     * and the request used for loading comes from ConsentSDK.getAdRequest.
     */
    private void loadAdaptiveBanner() {
        adContainerView = findViewById(R.id.ad_view_container);

        adContainerView.setVisibility(View.VISIBLE);

        adView1 = new AdView(this);
        adView1.setAdUnitId(getString(R.string.watermark_share_banner));
        adContainerView.addView(adView1);

        AdRequest adRequest =
                new AdRequest.Builder().build();

        AdSize adSize = getAdSize();
        adView1.setAdSize(adSize);

        adView1.loadAd(ConsentSDK.getAdRequest(this));
    }

    /**
     * Converts the screen width from pixels to dp for the anchored adaptive banner, for example
     * 1080 px at density 3.0 gives 360 dp.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();

        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
}
