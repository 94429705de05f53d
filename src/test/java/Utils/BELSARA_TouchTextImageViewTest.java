/*
 * Robolectric tests of the sticker view's touch handling. A 10x10 bitmap sticker sits in a
 * FrameLayout with 100x100 params, and touch builds MotionEvents with one finger per (x, y) pair
 * and dispatches them to the sticker. One finger moves it by changing the margins of those params;
 * two fingers scale and rotate it.
 */
package Utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BELSARA_TouchTextImageViewTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final BELSARA_TouchTextImageView sticker = new BELSARA_TouchTextImageView(context);
    /**
     * Kept as a field so the tests can read the margins the drag writes; addView gives the sticker
     * this same params object.
     */
    private final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(100, 100);

    {
        sticker.setImageBitmap(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        // The FrameLayout parent makes these margin-carrying params the sticker's own.
        new FrameLayout(context).addView(sticker, params);
    }

    /** A touch event with a finger at each (x, y) pair. */
    private void touch(int action, float... xy) {
        int fingers = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids 0 and 1 let the view tell the fingers apart from one event to the next.
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        sticker.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, fingers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void oneFingerDragsTheStickerKeepingTheGrabPointUnderIt() {
        params.leftMargin = 20;
        params.topMargin = 30;
        // The grab point (25, 35) is 5 right of and 5 below the sticker's corner at (20, 30).
        touch(MotionEvent.ACTION_DOWN, 25, 35);
        touch(MotionEvent.ACTION_MOVE, 75, 65);
        // Moving the finger by (50, 30) to (75, 65) moves the corner to (70, 60), keeping the grab
        // point under the finger.
        assertEquals(70, params.leftMargin);
        assertEquals(60, params.topMargin);
    }

    @Test
    public void twoFingersScaleAndRotateItButNeverShrinkItPastTheLimit() {
        touch(MotionEvent.ACTION_DOWN, 0, 0);
        // The pointer index 1 is shifted into the action, marking the second finger, at (100, 0),
        // as the one that went down.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 0, 100, 0);
        // The second finger's distance from the first goes from 100 to 150, a scale of 1.5, and
        // its direction from 0 to 90 degrees.
        touch(MotionEvent.ACTION_MOVE, 0, 0, 0, 150);
        // Scale and rotation are read only after the main looper has run its pending work.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1.5f, sticker.getScaleX(), 0.001f);
        // Adding 360 before the modulo maps a reported -270 to the same 90.
        assertEquals(90f, (sticker.getRotation() + 360) % 360, 0.001f);

        // Fingers held still: further moves change nothing.
        touch(MotionEvent.ACTION_MOVE, 0, 0, 0, 150);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1.5f, sticker.getScaleX(), 0.001f);
        assertEquals(90f, (sticker.getRotation() + 360) % 360, 0.001f);

        // A distance of 30 against the starting 100 would shrink the sticker to 0.3; the scale
        // stays at 1.5, so that shrink is not applied.
        touch(MotionEvent.ACTION_MOVE, 0, 0, 30, 0);
        assertEquals(1.5f, sticker.getScaleX(), 0.001f);
    }
}
