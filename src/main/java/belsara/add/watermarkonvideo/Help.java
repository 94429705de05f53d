package belsara.add.watermarkonvideo;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Screen helpers for the splash: full screen, and view sizes scaled from the 1080x1920 design.
 */
public class Help {
    public static int width, height;

    /**
     * Hides the status and navigation bars, so the activity fills the screen.
     */
    public static void FS(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Sizes a view from its w x h size in the 1080x1920 design. With keepRatio the height is
     * scaled by the width too, so a 300x300 design stays square; otherwise it follows the
     * screen height.
     */
    public static void setSize(View view, int w, int h, boolean keepRatio) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = w * width / 1080;
        params.height = keepRatio ? h * width / 1080 : h * height / 1920;
        view.setLayoutParams(params);
    }
}
