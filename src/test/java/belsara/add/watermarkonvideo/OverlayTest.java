/*
 * Robolectric tests of the overlay screen, where picked pictures and styled text become stickers
 * over a video that is then saved under a name. Before each test a two-second clip is made and its
 * path put in BELSARA_Constant.trim_video_path, and the screen is set up. addPicture clicks
 * add_logo, writes a 40x20 PNG, adds it to the Gallery provider and returns the pick; the tests
 * then cover per-sticker opacity, double-tap removal, text stickers, the checks on save and the
 * saved video's length and size.
 */
package belsara.add.watermarkonvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Constants.BELSARA_Constant;
import Utils.BELSARA_TouchTextImageView;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class OverlayTest {
    private File video;
    private BELSARA_LogoOverlayActivity overlay;
    private ShadowActivity screen;
    private FrameLayout addFrame;
    /**
     * Registered under "media", so the uris gallery.add returns resolve to it.
     */
    private final Gallery gallery = Robolectric.setupContentProvider(Gallery.class, "media");

    @Before
    public void openTheOverlayScreenOnATwoSecondVideo() throws Exception {
        video = Videos.make(new File(Environment.getExternalStorageDirectory(), "DCIM/clip.mp4"), 2);
        // The screen works on the video at this path; the saved result's two seconds come from
        // this clip.
        BELSARA_Constant.trim_video_path = video.getPath();
        overlay = Robolectric.setupActivity(BELSARA_LogoOverlayActivity.class);
        screen = shadowOf(overlay);
        addFrame = overlay.findViewById(R.id.addFrame);
    }

    /** Adds a 40 x 20 picture from the gallery, as a user picks it. */
    private BELSARA_TouchTextImageView addPicture() throws Exception {
        overlay.findViewById(R.id.add_logo).performClick();
        Intent pick = screen.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The child count in the name gives each picture its own file: logo0.png, then logo1.png.
        File logo = new File(overlay.getCacheDir(), "logo" + addFrame.getChildCount() + ".png");
        try (OutputStream out = new FileOutputStream(logo)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri image = gallery.add(logo);
        screen.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        // The new sticker is the last child added to addFrame.
        return (BELSARA_TouchTextImageView) addFrame.getChildAt(addFrame.getChildCount() - 1);
    }

    @Test
    public void aPickedPictureBecomesAStickerWithItsOwnOpacityAndADoubleTapRemovesIt() throws Exception {
        BELSARA_TouchTextImageView first = addPicture();
        // Width 40 shows the sticker holds the picked picture.
        assertEquals(40, first.getDrawable().getIntrinsicWidth());
        View opacityBar = overlay.findViewById(R.id.opacity_bar);
        SeekBar opacity = overlay.findViewById(R.id.seek_op);
        assertEquals(View.VISIBLE, opacityBar.getVisibility());
        // The seek bar drives the selected sticker's image alpha, here set to 100.
        opacity.setProgress(100);
        assertEquals(100, first.getImageAlpha());

        BELSARA_TouchTextImageView second = addPicture();
        // A new sticker starts fully opaque at 255, and the bar shows that value; the 30 set next
        // goes to the second sticker only.
        assertEquals(255, opacity.getProgress());
        opacity.setProgress(30);
        // Clicking the first sticker selects it again, so the bar moves back to its 100 while the
        // second keeps 30.
        first.performClick();
        assertEquals(100, opacity.getProgress());
        assertEquals(30, second.getImageAlpha());

        // A second click on the first sticker soon after the last is a double tap, which removes
        // it.
        first.performClick();
        assertEquals(1, addFrame.getChildCount());
        // Advancing the clock 500 ms keeps the clicks on the second sticker apart from the earlier
        // ones, so only its own two clicks form the double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        second.performClick();
        second.performClick();
        assertEquals(0, addFrame.getChildCount());
        // With no stickers left, the opacity bar is hidden.
        assertEquals(View.INVISIBLE, opacityBar.getVisibility());
    }

    @Test
    public void aPictureFromAProviderWithoutFilePathsStillBecomesASticker() throws Exception {
        gallery.withoutPaths = true;
        // The query now answers without a file-path column, yet the picture is still read from its
        // uri at 40 wide.
        assertEquals(40, addPicture().getDrawable().getIntrinsicWidth());
    }

    @Test
    public void textStyledOnTheTextScreenBecomesASticker() {
        overlay.findViewById(R.id.add_text).performClick();
        Intent toText = screen.getNextStartedActivity();
        // Built with the intent the overlay started, so the text screen gets that intent's extras.
        BELSARA_TextMakingActivity text = Robolectric.buildActivity(BELSARA_TextMakingActivity.class, toText).setup().get();
        ((EditText) text.findViewById(R.id.edttext)).setText("Mine");
        // A font from the assets is set straight on the field instead of through the screen's
        // controls.
        text.typeface = "font/DejaVuSansMono.ttf";
        text.findViewById(R.id.done).performClick();

        // The result the text screen set on done is delivered back to the overlay, which adds it
        // as a sticker.
        screen.receiveResult(toText, shadowOf(text).getResultCode(), shadowOf(text).getResultIntent());
        assertEquals(1, addFrame.getChildCount());
        assertEquals(View.VISIBLE, overlay.findViewById(R.id.opacity_bar).getVisibility());
    }

    private Dialog askForName(String name) {
        // Done opens the naming dialog; submit runs the name and sticker checks.
        overlay.findViewById(R.id.done).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.save_edt)).setText(name);
        dialog.findViewById(R.id.submit).performClick();
        return dialog;
    }

    @Test
    public void savingBurnsTheStickersIntoANamedVideoAndOpensItsPreview() throws Exception {
        addPicture();
        askForName("mine");
        // The progress layout shows while the video is being made.
        assertEquals(View.VISIBLE, overlay.findViewById(R.id.layprogress).getVisibility());
        Bitmap png = BitmapFactory.decodeFile(BELSARA_Constant.overlay_img_path);
        // The stickers are drawn to a PNG at overlay_img_path as wide as addFrame.
        assertEquals(addFrame.getWidth(), png.getWidth());

        // Waits for the intent started once saving ends.
        Intent preview = Videos.awaitStarted();
        assertEquals(BELSARA_CreationView_PreviewActivity.class.getName(), preview.getComponent().getClassName());
        File saved = new File(Environment.getExternalStorageDirectory(), overlay.getString(R.string.app_name) + "/MyVideos/Overlay/mine.mp4");
        // The preview gets the saved file's path in the "mypath" extra: MyVideos/Overlay/mine.mp4
        // under the app's folder.
        assertEquals(saved.getPath(), preview.getStringExtra("mypath"));
        // The saved video keeps the clip's two seconds, within 0.2.
        assertEquals(2, Videos.seconds(saved), 0.2);
        assertEquals("64x48", Videos.size(saved));
    }

    @Test
    public void saveRefusesAnEmptyNameATakenNameAndAVideoWithoutStickers() throws Exception {
        askForName("");
        // An empty name is refused with this toast.
        assertEquals("Please Enter Name", ShadowToast.getTextOfLatestToast());

        askForName("plain");
        // A name with no stickers added is refused with this toast.
        assertEquals("Please Select Image", ShadowToast.getTextOfLatestToast());

        // A video made first under the same name makes "taken" a name already in use.
        Videos.make(new File(Environment.getExternalStorageDirectory(), overlay.getString(R.string.app_name) + "/MyVideos/Overlay/taken.mp4"), 1);
        addPicture();
        // The dialog stays open after the refusal, so another name can be typed.
        assertTrue(askForName("taken").isShowing());
        assertEquals("File Already Present", ShadowToast.getTextOfLatestToast());
    }
}
