/*
 * Application subclass that, when the process starts, begins Mobile Ads SDK initialization,
 * creates one AppOpenManager bound to this application, and keeps static references to itself and
 * its application context for the life of the process.
 */
package belsara.add.watermarkonvideo;

import android.app.Application;
import android.content.Context;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.LoudnessEnhancer;
import android.media.audiofx.Virtualizer;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class App extends Application {

    private static App app;
    public static int max = Integer.MAX_VALUE;
    private static AppOpenManager appOpenManager;
    private static Context mContext;
    @Override
    public void onCreate() {
        super.onCreate();
        // The initialization status is ignored, because the listener body is empty.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {

            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // AppOpenManager is created right after initialization is requested, and the instance is
        // held in a static field.
        appOpenManager = new AppOpenManager(this);
        mContext = getApplicationContext();
        app = this;
    }

    /**
     * Returns null until onCreate has run, because app is assigned only there.
     */
    public static App getInstance() {
        return app;
    }

    private static volatile Virtualizer virtualizerInstance;
    private static volatile BassBoost bassBoostInstance;
    private static volatile Equalizer equalizerInstance;
    private static volatile LoudnessEnhancer loudnessEnhancerInstance;

}
