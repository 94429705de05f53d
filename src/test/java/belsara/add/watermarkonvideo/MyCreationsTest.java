/*
 * Robolectric tests of the saved-videos grid, which lists the Overlay folder under the app's
 * folder on external storage. The first test makes two one-second videos with Videos.make and
 * dates one a minute earlier to fix their order, then checks the grid's three columns, its count
 * and what a tap on the first cell opens. The second puts a plain file where that folder goes.
 */
package belsara.add.watermarkonvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Constants.BELSARA_Constant;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MyCreationsTest {

    @Test
    public void savedVideosShowNewestFirstInThreeColumnsAndATapOpensItsPreview() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(),
                RuntimeEnvironment.getApplication().getString(R.string.app_name) + "/MyVideos/Overlay");
        File older = Videos.make(new File(folder, "older.mp4"), 1);
        File newer = Videos.make(new File(folder, "newer.mp4"), 1);
        // The minute between the two dates places newer first in a newest-first grid.
        older.setLastModified(newer.lastModified() - 60000);

        Activity creations = Robolectric.setupActivity(BELSARA_MyCreatedVideos.class);
        // Pending main-looper work runs first, so the grid has laid out its cells before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = creations.findViewById(R.id.recyclerView);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(2, grid.getAdapter().getItemCount());

        // Child 0 is the newest video, so the tap must open the preview on newer.
        grid.getChildAt(0).findViewById(R.id.bucket_image).performClick();
        assertEquals(BELSARA_PreviewActivity.class.getName(), shadowOf(creations).getNextStartedActivity().getComponent().getClassName());
        assertEquals(newer.getAbsolutePath(), BELSARA_Constant.saved_video_path);
        // from is 1, the value PreviewTest also sets for a saved video's preview.
        assertEquals(1, BELSARA_Constant.from);
    }

    @Test
    public void aFolderThatCannotBeListedShowsAnEmptyGrid() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(),
                RuntimeEnvironment.getApplication().getString(R.string.app_name) + "/MyVideos/Overlay");
        // The parent must exist for createNewFile to succeed.
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile()); // there, but not a folder: listFiles() gives null

        Activity creations = Robolectric.setupActivity(BELSARA_MyCreatedVideos.class);
        // The screen still opens, with an adapter that holds no items.
        assertEquals(0, ((RecyclerView) creations.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}
