/*
 * Helpers for FFmpeg work. One turns an FFmpeg progress log line into a percentage of the video
 * length, and the other reads a file's duration in whole seconds. They share the static context:
 * calculateProgress stores it and getvideodur hands it to MediaMetadataRetriever.
 */
package Utils;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class BELSARA_AsyncUtils {
    static Context cn;
    static String input;

    public static int calculateProgress(Context context, String line, float videoLengthInSec) {
        int progress;
        cn = context;
        try {
            line = line.trim();

            int startPos;

            startPos = line.indexOf("time=");
            startPos = startPos + 5;
            // Fixed offsets after "time=": hours at 0-1, minutes at 3-4, seconds at 6-7 and the
            // hundredths at 9-10.
            String time[] = {line.substring(startPos, startPos + 2), line.substring(startPos + 3, startPos + 5), line.substring(startPos + 6, startPos + 8), line.substring(startPos + 9, startPos + 11)};
            Log.i("here",  "hrs: " + time[0] + "mins: " + time[1] + "sec: " + time[2] + " milisec: " + time[3]);
            // For "time=00:01:05.50" the fields parse to 0, 1, 5 and 50, giving 65.5 s, which is
            // progress 50 for a 131 s video.
            float seconds = Float.parseFloat(time[0]) * 3600f + Float.parseFloat(time[1]) * 60f + Float.parseFloat(time[2]) + Float.parseFloat(time[3]) / 100f;
            // By float division, a zero videoLengthInSec yields Integer.MAX_VALUE for any positive
            // time and 0 at time zero.
            progress = (int) ((seconds / videoLengthInSec) * 100f);
            Log.i("percent pro ", progress + " " + videoLengthInSec + " " + seconds);
        } catch (Exception e) {
            // Any substring or number-parse failure reports 0 rather than throwing.
            progress = 0;
        }
        return progress;
    }

    public static float getvideodur(String path) {
        float time = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(cn, Uri.fromFile(new File(path)));
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Truncates to whole seconds, so 65,900 ms becomes 65; a missing duration or
            // unreadable file leaves the result at 0.
            time = TimeUnit.MILLISECONDS.toSeconds(Long.parseLong(duration));
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                retriever.release();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return time;
    }
}
