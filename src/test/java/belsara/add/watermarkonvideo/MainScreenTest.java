/*
 * Robolectric tests of the home screen and the privacy policy screen. Each test sets up a fresh
 * BELSARA_MainActivity, clicks a button and reads the next started intent from its ShadowActivity.
 * The pick test plays the gallery's part with the Gallery provider registered under the "media"
 * authority, so the activity's query answers with a known file path and the static fields in
 * BELSARA_Constant can be checked.
 */
package belsara.add.watermarkonvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import Constants.BELSARA_Constant;
import Utils.BELSARA_MyConstant;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final BELSARA_MainActivity main = Robolectric.setupActivity(BELSARA_MainActivity.class);
    private final ShadowActivity screen = shadowOf(main);

    @Test
    public void aVideoPickedFromTheGalleryOpensTheTrimScreenOnItsFile() {
        main.findViewById(R.id.select_video).performClick();
        // Popping the intent here also empties the queue, so the next read in this test sees only
        // what the result starts.
        Intent pick = screen.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, pick.getData());
        // The request code must be ReqVideo, the one onActivityResult checks before acting on the
        // result.
        assertEquals(BELSARA_MyConstant.ReqVideo, screen.getNextStartedActivityForResult().requestCode);

        File picked = new File(Environment.getExternalStorageDirectory(), "DCIM/holiday.mp4");
        Uri video = Robolectric.setupContentProvider(Gallery.class, "media").add(picked);
        // receiveResult delivers the pick to onActivityResult as though the picker had returned
        // it.
        screen.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(video));

        assertEquals(video, BELSARA_Constant.selected_video_uri);
        // Gallery answers the query with the file's getPath, so the stored path must match it
        // exactly.
        assertEquals(picked.getPath(), BELSARA_Constant.selectedVideoPath);
        assertEquals(BELSARA_TrimVideoActivity.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCancelledPickOpensNothing() {
        main.findViewById(R.id.select_video).performClick();
        // A cancelled pick carries null data, and no screen is started afterwards.
        screen.receiveResult(screen.getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertNull(screen.getNextStartedActivity());
    }

    @Test
    public void theOtherButtonsOpenMyCreationsAndThePrivacyPolicy() {
        main.findViewById(R.id.my_videos).performClick();
        assertEquals(BELSARA_MyCreatedVideos.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.privacy).performClick();
        assertEquals(BELSARA_Privacy_policy.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePrivacyPolicyLoadsItsLinkWithASpinnerUntilThePageIsDone() {
        Activity policy = Robolectric.setupActivity(BELSARA_Privacy_policy.class);
        WebView page = policy.findViewById(R.id.wv_privacy_policy);
        String link = policy.getString(R.string.privacy_link);
        // The web view loads the link held in the privacy_link string.
        assertEquals(link, shadowOf(page).getLastLoadedUrl());
        assertEquals(View.VISIBLE, policy.findViewById(R.id.progress_bar).getVisibility());
        // Calling the client's onPageFinished directly plays the page finishing, after which the
        // spinner must be gone.
        shadowOf(page).getWebViewClient().onPageFinished(page, link);
        assertEquals(View.GONE, policy.findViewById(R.id.progress_bar).getVisibility());
    }
}
