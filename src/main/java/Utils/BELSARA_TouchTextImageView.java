/*
 * Image view the user drags, pinches and twists. One finger moves it by rewriting its FrameLayout
 * margins, while two fingers scale it about its centre and rotate it by the change in finger
 * angle. The outer view keeps the gesture mode and the last finger spread and angle. The inner
 * listener keeps the layout params and the finger offset taken at the first touch, and every event
 * brings the view to the front.
 */
package Utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

public class BELSARA_TouchTextImageView extends ImageView {

    private int alpha = 255;

    /**
     * DRAG starts with the first finger, ZOOM starts once a second finger lands more than 10 px
     * away, and NONE follows a second finger lifting.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;

    /**
     * The last accepted scale, which is reused as a pixel offset when placing the view during
     * two-finger moves.
     */
    float scalediff;

    private float
            newRot = 0;
    View.OnTouchListener listener = new TouchListener();
    private float
            oldDist = 1f,
            oldRotation = 0;
    private int mode = NONE;

    public BELSARA_TouchTextImageView(Context context) {
        super(context);
        init();
    }

    public BELSARA_TouchTextImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BELSARA_TouchTextImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOnTouchListener(listener);
    }

    /**
     * Distance between the first two pointers, so pointers at (0,0) and (30,40) give 50.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Angle in degrees, between -180 and 180, of the line from pointer 1 to pointer 0; pointer 0
     * at (100,100) and pointer 1 at (0,0) give 45.
     */
    private float rotation(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    public int getMyAlpha() {
        return alpha;
    }

    public void setMyAlpha(int alpha) {
        this.alpha = alpha;
    }


    /**
     * The view must have FrameLayout.LayoutParams and a BitmapDrawable, since both are cast as
     * they are. ACTION_DOWN has to come before any move, because that is where parms is set.
     */
    class TouchListener implements OnTouchListener {
        FrameLayout.LayoutParams parms;
        float angle = 0f;
        float dx = 0;
        float dy = 0;
        int startwidth;
        int startheight;

        float px = 0;
        float py = 0;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            BELSARA_TouchTextImageView view1 = (BELSARA_TouchTextImageView) view;

            BELSARA_TouchTextImageView.this.bringToFront();
            ((BitmapDrawable) view1.getDrawable()).setAntiAlias(true);

            switch (event.getAction() & MotionEvent.ACTION_MASK) {

                case MotionEvent.ACTION_DOWN:  // first finger down only
                    parms = (FrameLayout.LayoutParams) view1.getLayoutParams();
                    startwidth = parms.width;
                    startheight = parms.height;
                    // Keeps the finger's offset from the view's top-left margin so the view
                    // follows the finger instead of jumping its corner under it.
                    dx = event.getRawX() - parms.leftMargin;
                    dy = event.getRawY() - parms.topMargin;
                    mode = DRAG;
                    break;

                case MotionEvent.ACTION_UP: {
                    // Every full lift calls performClick, so click listeners fire at the end of
                    // drags too.
                    performClick();
                    break;
                }

                case MotionEvent.ACTION_POINTER_UP:  // second finger lifted
                    mode = NONE;
                    break;

                case MotionEvent.ACTION_POINTER_DOWN:  // first and second finger down
                    oldDist = spacing(event);

                    // Fingers 10 px apart or closer leave the mode unchanged, so the moves that
                    // follow keep dragging.
                    if (oldDist > 10f) {
                        mode = ZOOM;
                    }

                    oldRotation = rotation(event);
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (mode != ZOOM || event.getPointerCount() != 2) { // plain drag
                        px = event.getRawX();
                        py = event.getRawY();

                        // The new top-left is the raw screen position minus the offset from
                        // ACTION_DOWN, so a finger at x 500 with dx 120 puts leftMargin at 380.
                        parms.leftMargin = (int) (px - dx);

                        parms.topMargin = (int) (py - dy);

                        parms.rightMargin = 0;
                        parms.bottomMargin = 0;
                        parms.rightMargin = parms.leftMargin + (5 * parms.width);
                        parms.bottomMargin = parms.topMargin + (10 * parms.height);

                        view1.setLayoutParams(parms);

                    } else {
                        newRot = rotation(event);
                        angle = newRot - oldRotation;

                        px = event.getRawX();
                        py = event.getRawY();
                        float newDist = spacing(event);

                        if (newDist > 10f) {

                            // Scale is relative to the current scale and to the spread it was last
                            // set at: fingers moving from 100 px to 150 px apart at scaleX 1 give 1.5.
                            float scale = (newDist / oldDist) * view1.getScaleX();
                            // A scale of 0.6 or below is ignored and oldDist is kept, so pinching
                            // cannot shrink the view to 0.6 of its size.
                            if (scale > 0.6) {
                                oldDist = newDist;
                                scalediff = scale;
                                view1.setScaleX(scale);
                                view1.setScaleY(scale);
                            }
                        }
                        // Rotates by the angle change since the last move (or since the second
                        // finger went down); zero duration applies it at once.
                        view1.animate().rotationBy(angle).setDuration(0).setInterpolator(new LinearInterpolator()).start();
                        oldRotation = newRot;

                        px = event.getRawX();
                        py = event.getRawY();

                        // Adds the last accepted scale as pixels before truncation, so at scale
                        // 1.5 a finger at x 500 with dx 120 gives leftMargin 381.
                        parms.leftMargin = (int) (px - dx + scalediff);

                        parms.topMargin = (int) (py - dy + scalediff);
                        parms.rightMargin = 0;
                        parms.bottomMargin = 0;
                        parms.rightMargin = parms.leftMargin + (5 * parms.width);
                        parms.bottomMargin = parms.topMargin + (10 * parms.height);

                        view1.setLayoutParams(parms);
                    }
                    break;
            }
            return true;
        }
    }
}
