/*
 * Two tests start the app through start(), once with Robolectric's default active network and once
 * with none, and both expect to end on the main screen; the offline run differs only in clearing
 * the active network first.
 */
package belsara.add.watermarkonvideo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Starts the app as Android does: App.onCreate, then the manifest's launcher activity, following
 * the screens it opens until one opens no other. Prints the screen reached.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private String start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        while (intent != null) {
            screen = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // Three seconds of looper time are run so that delayed posts, such as a splash timer
            // or the ad stubs' posted no-fill callbacks, fire before the next screen is looked
            // for.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // Only the first screen that a screen starts is followed; a null result ends the loop.
            intent = shadowOf(screen).getNextStartedActivity();
        }
        System.out.println("Reached " + screen.getClass().getSimpleName());
        return screen.getClass().getSimpleName();
    }

    @Test
    public void onlineTheSplashGoesPastTheUnfilledInterstitialToTheMainScreen() throws Exception {
        assertEquals("BELSARA_MainActivity", start());
    }

    @Test
    public void offlineTheSplashOpensTheMainScreenAfterThreeSeconds() throws Exception {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals("BELSARA_MainActivity", start());
    }
}
