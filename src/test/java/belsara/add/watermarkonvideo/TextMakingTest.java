/*
 * Drives the text screen through its controls and reads what Done hands back: a colour from the
 * ambilwarna picker dialog, a font row from the list dialog, and shadow offsets from two seek
 * bars, then the result intent's extras; a second test presses Done with no text. JUnit builds a
 * new instance for each test, so each test gets a freshly set-up activity from the field
 * initializers.
 */
package belsara.add.watermarkonvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TextMakingTest {
    private final BELSARA_TextMakingActivity text = Robolectric.setupActivity(BELSARA_TextMakingActivity.class);
    private final EditText edttext = text.findViewById(R.id.edttext);

    @Test
    public void doneReturnsTheTextWithItsColourFontAndShadow() {
        edttext.setText("Mine");
        text.findViewById(R.id.btncolor).performClick();
        // Idling lets any work posted by the click run before the latest dialog is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        View satBri = picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
        // A touch at the bottom-left of the saturation/brightness square chooses zero brightness,
        // which is black for any hue, matching the colour asserted after OK.
        satBri.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, satBri.getHeight(), 0));
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.BLACK, edttext.getCurrentTextColor());

        text.findViewById(R.id.btntf).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog fonts = ShadowDialog.getLatestDialog();
        RecyclerView list = fonts.findViewById(R.id.recyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        // The row's text is the font name, and Done must return it as "font/" plus that text.
        TextView row = list.getChildAt(0).findViewById(R.id.setstyle);
        assertNotNull(row.getTypeface());
        list.getChildAt(0).performClick();
        assertFalse(fonts.isShowing());

        text.findViewById(R.id.shadow_btn).performClick();
        // The shadow button toggles the offset bars: the first click shows them, the second hides
        // them as INVISIBLE, not GONE, and the offsets already set stay in the result.
        assertEquals(View.VISIBLE, text.findViewById(R.id.twoLin).getVisibility());
        ((SeekBar) text.findViewById(R.id.seekx)).setProgress(4);
        ((SeekBar) text.findViewById(R.id.seeky)).setProgress(6);
        // Bar progress maps one for one to the shadow offset: 4 on seekx gives a dx of 4.
        assertEquals(4, edttext.getShadowDx(), 0);
        text.findViewById(R.id.shadow_btn).performClick();
        assertEquals(View.INVISIBLE, text.findViewById(R.id.twoLin).getVisibility());

        text.findViewById(R.id.done).performClick();
        assertTrue(text.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
        Intent result = shadowOf(text).getResultIntent();
        assertEquals("Mine", result.getStringExtra("text"));
        assertEquals(Color.BLACK, result.getIntExtra("color", 0));
        assertEquals("font/" + row.getText(), result.getStringExtra("typeface"));
        assertEquals(4, result.getIntExtra("shadowx", 0));
        assertEquals(6, result.getIntExtra("shadowy", 0));
        // The radius is never touched, so 20 is what Done sends by default; with no texture
        // chosen, the texture extra is an empty string.
        assertEquals(20, result.getIntExtra("rad", 0));
        assertEquals("", result.getStringExtra("texture"));
    }

    @Test
    public void doneWithoutTextAsksForText() {
        text.findViewById(R.id.done).performClick();
        assertEquals("Please Enter Text", ShadowToast.getTextOfLatestToast());
        assertFalse(text.isFinishing());
    }
}
