/*
 * Runs three of the app's public calls on real data under Robolectric: the overlay task on a
 * one-second clip made with the system's ffmpeg, the progress parser on an ffmpeg status line, and
 * the duration reader on shadowed metadata. The overlay test puts both inputs on disk before
 * execute(), then pumps the main looper until a screen is started, and only then inspects the
 * output folder.
 */
package belsara.add.watermarkonvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Async.BELSARA_AsyncOverlayonVideo_new;
import Utils.BELSARA_AsyncUtils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PublicCallsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void theTimeNamedOverlayTaskBurnsTheImageAndOpensThePreview() throws Exception {
        // Videos.make draws the clip at 64x48, so the size checked at the end is the source frame
        // size, unchanged by the overlay.
        File video = Videos.make(new File(Environment.getExternalStorageDirectory(), "DCIM/clip.mp4"), 1);
        File image = new File(app.getCacheDir(), "logo.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity caller = Robolectric.setupActivity(BELSARA_MainActivity.class);
        new BELSARA_AsyncOverlayonVideo_new(caller, video.getPath(), image.getPath(), null).execute();

        // awaitStarted gives up after 1200 rounds of 50 ms, about a minute, so a task that never
        // starts a screen fails here.
        assertEquals(BELSARA_PreviewActivity.class.getName(), Videos.awaitStarted().getComponent().getClassName());
        File[] made = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name) + "/MyVideos/Overlay").listFiles();
        assertEquals(1, made.length);
        assertTrue(made[0].getName(), made[0].getName().matches("Overlay_\\d\\d_\\d\\d_\\d\\d\\.mp4"));
        assertEquals("64x48", Videos.size(made[0]));
    }

    @Test
    public void progressIsTheShareOfTheVideoThatFfmpegReportsDone() {
        String line = "frame=  900 fps=120 q=28.0 size=  1024kB time=00:01:30.00 bitrate= 93.2kbits/s";
        // The status line reports 90 s done of a 180 s video, so 50 percent is expected; a line
        // without a time= field must give 0.
        assertEquals(50, BELSARA_AsyncUtils.calculateProgress(app, line, 180f));
        assertEquals(0, BELSARA_AsyncUtils.calculateProgress(app, "frame=  900 fps=120", 180f));
    }

    @Test
    public void videoLengthIsInWholeSecondsAndZeroWhenUnreadable() {
        File video = new File("/videos/long.mp4");
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, Uri.fromFile(video)),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "90999");
        // 90999 ms must come back as 90, not 91, so the fraction of a second is dropped, not
        // rounded; a path with no registered metadata must give 0.
        assertEquals(90f, BELSARA_AsyncUtils.getvideodur(video.getPath()), 0);
        assertEquals(0f, BELSARA_AsyncUtils.getvideodur("/videos/missing.mp4"), 0);
    }
}
