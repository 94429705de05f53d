package belsara.add.watermarkonvideo;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Shows an app-open ad each time the app comes to the foreground, while needToShow is true.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    /**
     * Cleared while a video is being saved, set again by the preview screens.
     */
    public static boolean needToShow = true;
    private final App myApplication;
    private int startedActivities;

    public AppOpenManager(App myApplication) {
        this.myApplication = myApplication;
        myApplication.registerActivityLifecycleCallbacks(this);
    }

    /**
     * Asks for an app-open ad and shows it over the activity once it loads.
     */
    private void showAdIfAvailable(final Activity activity) {
        AppOpenAd.load(myApplication, myApplication.getString(R.string.watermark_appopen),
                ConsentSDK.getAdRequest(activity), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAppOpenAdLoaded(AppOpenAd ad) {
                        ad.show(activity);
                    }
                });
    }

    /**
     * The first activity started after none were is the app coming to the foreground.
     */
    @Override
    public void onActivityStarted(Activity activity) {
        if (startedActivities++ == 0 && needToShow)
            showAdIfAvailable(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
