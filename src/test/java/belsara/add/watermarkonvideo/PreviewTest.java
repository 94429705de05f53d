/*
 * Robolectric tests of the two preview screens. BELSARA_CreationView_PreviewActivity plays the
 * video named by its "mypath" extra: the play button toggles the VideoView and its icon, share
 * sends a chooser, and delete asks yes or no, removes that file and opens the home screen.
 * BELSARA_PreviewActivity takes BELSARA_Constant.saved_video_path with from = 1 and finishes after
 * deleting. The videos are empty files under Overlay on external storage, with durations given
 * through ShadowMediaMetadataRetriever.
 */
package belsara.add.watermarkonvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Constants.BELSARA_Constant;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PreviewTest {

    private File video(String name) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "Overlay/" + name);
        // The parent folder is made first so createNewFile can succeed; the file stays empty.
        file.getParentFile().mkdirs();
        file.createNewFile();
        return file;
    }

    private void delete(Activity preview, boolean yes) {
        preview.findViewById(R.id.delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Either answer must close the dialog.
        dialog.findViewById(yes ? R.id.yes : R.id.no).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theNewVideosPreviewPlaysSharesAndDeletesThatVideo() throws Exception {
        File made = video("made.mp4");
        // A duration of 65000 ms is 65 seconds, one minute and five, which the end time shows as
        // "01:05".
        ShadowMediaMetadataRetriever.addMetadata(made.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "65000");
        File earlier = video("earlier.mp4");
        ShadowMediaMetadataRetriever.addMetadata(earlier.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        // saved_video_path points at a different file, with from = 0, so the checks below show the
        // screen acts on the extra's file.
        BELSARA_Constant.saved_video_path = earlier.getPath();
        BELSARA_Constant.from = 0;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BELSARA_CreationView_PreviewActivity.class).putExtra("mypath", made.getPath());
        Activity preview = Robolectric.buildActivity(BELSARA_CreationView_PreviewActivity.class, intent).setup().get();
        assertEquals("01:05", ((TextView) preview.findViewById(R.id.end_time)).getText().toString());

        VideoView player = preview.findViewById(R.id.video_view);
        ImageView play = preview.findViewById(R.id.play_btn);
        // The first click starts playback and shows the pause icon; the second pauses and shows
        // the play icon again.
        play.performClick();
        assertEquals(ShadowVideoView.START, shadowOf(player).getCurrentVideoState());
        assertEquals(R.drawable.pause_new_state_pressed, shadowOf(play.getDrawable()).getCreatedFromResId());
        play.performClick();
        assertEquals(ShadowVideoView.PAUSE, shadowOf(player).getCurrentVideoState());
        assertEquals(R.drawable.play_new_state_pressed, shadowOf(play.getDrawable()).getCreatedFromResId());

        preview.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        // The stream uri's path is the file given in "mypath".
        assertEquals(made, new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()));

        // Answering no leaves the file in place.
        delete(preview, false);
        assertTrue(made.exists());
        delete(preview, true);
        assertFalse(made.exists());
        // Only the previewed file is deleted; the one in saved_video_path stays.
        assertTrue(earlier.exists());
        // After deleting, the home screen is started.
        assertEquals(BELSARA_MainActivity.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSavedVideosPreviewDeletesItAndGoesBackToTheList() throws Exception {
        File saved = video("saved.mp4");
        BELSARA_Constant.saved_video_path = saved.getPath();
        BELSARA_Constant.from = 1;
        Activity preview = Robolectric.setupActivity(BELSARA_PreviewActivity.class);
        delete(preview, true);
        assertFalse(saved.exists());
        // This screen finishes after deleting, going back to the list it came from.
        assertTrue(preview.isFinishing());
    }
}
