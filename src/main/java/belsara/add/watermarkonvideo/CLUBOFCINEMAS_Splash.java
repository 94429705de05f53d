/*
 * Launch screen that shows a logo and a loading animation and then moves on to
 * BELSARA_MainActivity. onSuccess sets the static isFromPlayStore flag, which the preview screen
 * also reads. It shows the consent form only when no consent has been recorded, the device is
 * online and the user is in the EEA. It then loads an interstitial whose close or load failure
 * opens the main screen, and when offline it opens the main screen after 3 s. Consent completion
 * is stored as the "isDone" flag in the "consentpreff" preferences.
 */
package belsara.add.watermarkonvideo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CLUBOFCINEMAS_Splash extends Activity  {

    Context context;
    ImageView gif,logo,text;
    private ConsentSDK consentSDK;
    InterstitialAd interstitialAd;
    public static boolean isFromPlayStore;
    public static boolean packageisLoad2;
    public static ArrayList<String> packArr2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout. activity_splash);
        context=this;
        Help.FS(this);
        Help.width = getResources().getDisplayMetrics().widthPixels;
        Help.height = getResources().getDisplayMetrics().heightPixels;
        logo = findViewById(R.id.logo);
        text = findViewById(R.id.text);
        gif = findViewById(R.id.gif);
        // A failure to load the animation is swallowed, so the splash goes on with a static image.
        try {
            Glide.with(this).load(R.drawable.sloading).into(gif);
        }
        catch (Exception e){
        }
        Help.setSize(logo,1080,1404,true);
        Help.setSize(gif,300,300,true);
        // Goes straight on to the consent and ad flow from onCreate.
        onSuccess();
    }


    /**
     * On API 23 and above, asks for audio, storage and camera permissions with request code 123.
     * The answer arrives in onRequestPermissionsResult.
     */
    private void permission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] PERMISSIONS = {android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA};
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                requestPermissions(PERMISSIONS, 123);
            }
            else{
                onSuccess();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 123 must match the request code passed to requestPermissions. A single denied permission
        // closes the whole task. An empty result array, as from a cancelled request, is treated
        // the same way.
        if (requestCode == 123) {
            if (grantResults.length > 0) {
                for (int grantResult : grantResults) {
                    if (grantResult == PackageManager.PERMISSION_DENIED) {
                        Toast.makeText(context, " First   You Didn't allow the Important permission !", Toast.LENGTH_SHORT).show();
                        this.closeNow();
                        return;
                    }
                }
                this.onSuccess();
                return;
            }
            Toast.makeText(context, " First   You Didn't allow the Important permission !", Toast.LENGTH_SHORT).show();
            this.closeNow();
        }
    }

    /**
     * On API 16 and above, finishAffinity finishes this activity and those below it in the task
     * with the same affinity. On older versions only this activity finishes.
     */
    private void closeNow() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            finish();
        } else {
            finishAffinity();
        }
    }

    public void onSuccess() {
        isFromPlayStore = isStoreVersion(this);
        // The flag ends up true on every call, whatever the installer check returned. It decides
        // that loadInterstitial requests an ad and that the preview screen loads its banner.
        isFromPlayStore=true;
        initConsentSDK(CLUBOFCINEMAS_Splash.this);
        // isConsentDone is a local preference read and is checked first. The consent form is shown
        // only when all three conditions hold.
        if (!isConsentDone() && isNetworkAvailable() && ConsentSDK.isUserLocationWithinEea(CLUBOFCINEMAS_Splash.this)) {
            consentSDK.checkConsent(new ConsentSDK.ConsentCallback() {
                @Override
                public void onResult(boolean isRequestLocationInEeaOrUnknown) {
                    // Consent is recorded as done whatever the callback reports, so the form is
                    // not offered again on later launches. The static builder dialog is then
                    // dismissed before the ad loads.
                    setPref();
                    ConsentSDK.Builder.dialog.dismiss();
                    loadInterstitial();
                }
            });
        } else if (isNetworkAvailable()) {
            loadInterstitial();
        }
        else {
            // With no network there is no ad request, and the main screen opens after a fixed 3000
            // ms delay.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(CLUBOFCINEMAS_Splash.this, BELSARA_MainActivity.class));
                    finish();
                }
            },3000);
        }
    }
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Returns false when there is no active network, and also when one exists but is not
        // connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    /**
     * The builder takes the privacy link and publisher id from string resources. This must run
     * before checkConsent is called on consentSDK.
     */
    private void initConsentSDK(Context context) {
        consentSDK = new ConsentSDK.Builder(this).addCustomLogTag("CUSTOM_TAG") // Add custom tag
                .addPrivacyPolicy(getString(R.string.privacy_link)) // Add your privacy policy url
                .addPublisherId(getString(R.string.publisher_id)) // Add your admob publisher id
                .build();
    }
    /**
     * Writes the same file and key that isConsentDone reads, with apply committing asynchronously.
     */
    void setPref() {
        SharedPreferences sharedPreferences = getSharedPreferences("consentpreff", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isDone", true);
        editor.apply();
    }
    boolean isConsentDone() {
        SharedPreferences sharedPreferences = getSharedPreferences("consentpreff", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("isDone", false);
    }
    /**
     * Returns true only when the installer package is one of the two listed names. A null or empty
     * installer, such as for an app installed over adb, or any exception gives false.
     */
    public static boolean isStoreVersion(Context context) {
        boolean result = false;
        String[] validPackages = {"com.android.vending", "com.google.android.feedback"};
        List<String> validInstallers = new ArrayList<>(Arrays.asList(validPackages));
        try {
            String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            if (!TextUtils.isEmpty(installer) && validInstallers.contains(installer)){
                result = true;
            }
        } catch (Exception ignored) { }
        return result;
    }


    /**
     * Every path ends by opening BELSARA_MainActivity and finishing the splash: ad closed, ad
     * failed to load, or the 3 s delay. The ad is shown as soon as it loads.
     */
    private void loadInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.watermark_splash_intertial));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                startActivity(new Intent(CLUBOFCINEMAS_Splash.this, BELSARA_MainActivity.class));
                finish();
            }

            @Override
            public void onAdLoaded() {
                // The ad is shown as soon as it loads, so its close handler is what opens the main
                // screen.
                interstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                startActivity(new Intent(CLUBOFCINEMAS_Splash.this, BELSARA_MainActivity.class));
                finish();
            }
        });
        // When the flag is false, no ad is requested and the listener never fires, so the delayed
        // runnable is the only way forward.
        if (isFromPlayStore)
            interstitialAd.loadAd(ConsentSDK.getAdRequest(this));
        else
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(CLUBOFCINEMAS_Splash.this, BELSARA_MainActivity.class));
                    finish();
                }
            },3000);}

    @Override
    protected void onResume() {
        super.onResume();

    }
}
