/*
 * Opens the trim screen on a four-second clip made by the system ffmpeg and checks both ways on to
 * the overlay screen. Save cuts the range chosen on the trimmer's seek bars into the TrimVideo
 * folder, while Skip and Cancel pass on the whole video; either way the path handed on is left in
 * BELSARA_Constant.trim_video_path.
 */
package belsara.add.watermarkonvideo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import Constants.BELSARA_Constant;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrimTest {
    private File source;
    private BELSARA_TrimVideoActivity trim;
    private ViewGroup trimmer;

    @Before
    public void openTheTrimScreenOnAFourSecondVideo() throws Exception {
        source = Videos.make(new File(Environment.getExternalStorageDirectory(), "DCIM/clip.mp4"), 4);
        // The screen gets its source through this static field, so the field has to be set before
        // the activity is created.
        BELSARA_Constant.selectedVideoPath = source.getPath();
        trim = Robolectric.setupActivity(BELSARA_TrimVideoActivity.class);
        trimmer = trim.findViewById(R.id.timeLine);
    }

    private View button(String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches text case-insensitively and by containment; get(0) throws if
        // no view matches.
        trimmer.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    @Test
    public void savingCutsTheChosenRangeIntoTrimVideoAndOpensTheOverlayScreenOnIt() throws Exception {
        List<SeekBar> bars = new ArrayList<>();
        for (int i = 0; i < trimmer.getChildCount(); i++) {
            if (trimmer.getChildAt(i) instanceof SeekBar)
                bars.add((SeekBar) trimmer.getChildAt(i));
        }
        // Progress is in milliseconds, so 1000 to 2500 asks for a 1.5 s cut, which must measure
        // within 0.25 s of that.
        bars.get(0).setProgress(1000);
        bars.get(1).setProgress(2500);
        button("Save").performClick();

        // The trimmer reports back from a worker thread, so the test polls for the started screen
        // instead of reading it at once.
        Intent next = Videos.awaitStarted();
        assertEquals(BELSARA_LogoOverlayActivity.class.getName(), next.getComponent().getClassName());
        File trimmed = new File(BELSARA_Constant.trim_video_path);
        assertEquals(new File(Environment.getExternalStorageDirectory(), trim.getString(R.string.app_name) + "/TrimVideo"),
                trimmed.getParentFile());
        assertEquals(1.5, Videos.seconds(trimmed), 0.25);
    }

    @Test
    public void skipAndCancelGoOnWithTheWholeVideo() {
        trim.findViewById(R.id.skip_top).performClick();
        assertEquals(BELSARA_LogoOverlayActivity.class.getName(), shadowOf(trim).getNextStartedActivity().getComponent().getClassName());
        assertEquals(source.getPath(), BELSARA_Constant.trim_video_path);

        // The path is cleared first so that the second check proves Cancel stores the path itself.
        BELSARA_Constant.trim_video_path = null;
        button("Cancel").performClick();
        assertEquals(BELSARA_LogoOverlayActivity.class.getName(), shadowOf(trim).getNextStartedActivity().getComponent().getClassName());
        assertEquals(source.getPath(), BELSARA_Constant.trim_video_path);
    }
}
