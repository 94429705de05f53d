/*
 * Drives the preview of the video at BELSARA_Constant.saved_video_path. init points the VideoView
 * at that path, shows its length from file metadata, and starts playback once the player is
 * prepared and laid out. A Handler running onEverySecond keeps the SeekBar and start_time label in
 * step with the position, and stopPlay pauses and resets them. Share and delete act on the same
 * path, and delete and the back button both end in onBackPressed. There, routing depends on
 * BELSARA_Constant.from and waits until any loaded interstitial ad closes.
 */
package belsara.add.watermarkonvideo;

import Constants.BELSARA_Constant;

import Utils.BELSARA_MyUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

/**
 * Plays the video at BELSARA_Constant.saved_video_path and offers share, delete and back. Back
 * may first show an interstitial ad.
 */
public class BELSARA_PreviewActivity extends AppCompatActivity {

    Context mContext;

    /**
     * Main-thread handler created in init and used only to schedule and cancel onEverySecond.
     */
    Handler handler;


    ImageView share, delete, back, play_btn;

    LinearLayout top_bar, video_frame;

    VideoView video_view;

    TextView start_time, end_time;

    SeekBar seek_vv;

    /**
     * Size of the VideoView read after preparation and copied onto video_frame.
     */
    int width1=0, height1=0;


    private AdView adView1;

    private FrameLayout adContainerView;

    /**
     * Created in loadInterstitial during onCreate, so it is non-null by the time onBackPressed
     * reads it; it only gets loaded when isFromPlayStore is true.
     */
    InterstitialAd interstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.belsara_activity_preview);
        AppOpenManager.needToShow = true;
        // The interstitial object is created before any click handler can run; whether it actually
        // loads is decided inside loadInterstitial.
        loadInterstitial();
        if (CLUBOFCINEMAS_Splash.isFromPlayStore){
            loadAdaptiveBanner();

        }

        mContext=this;
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            builder.detectFileUriExposure();
        }
        // init must run before Resize, because Resize sets params on views that init finds.
        init();
        Resize();
    }

    /**
     * On a 1080 x 1920 screen the reference values apply unchanged: 150 px top bar, 90 px icons,
     * 60 px play button and a 1045 x 1020 px video frame. On 720 x 1280 integer division gives
     * 100, 60, 40 and 696 x 680 px.
     */
    private void Resize()

    {
        int screen_width=getResources().getDisplayMetrics().widthPixels;
        int screen_height=getResources().getDisplayMetrics().heightPixels;


        LinearLayout.LayoutParams top_bar_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 150 * screen_height / 1920);
        top_bar.setLayoutParams(top_bar_param);

        int img_size = 90 * screen_width / 1080;
        LinearLayout.LayoutParams img_param=new LinearLayout.LayoutParams(img_size,img_size);
        share.setLayoutParams(img_param);
        delete.setLayoutParams(img_param);
        back.setLayoutParams(img_param);

        int play_size = 60 * screen_width / 1080;
        LinearLayout.LayoutParams play_param=new LinearLayout.LayoutParams(play_size,play_size);
        play_btn.setLayoutParams(play_param);

        LinearLayout.LayoutParams vv_param=new LinearLayout.LayoutParams(1045*screen_width/1080, 1020*screen_height/1920);
        video_frame.setLayoutParams(vv_param);



    }


    private void init()
    {
        handler = new Handler();

        top_bar=findViewById(R.id.topbar);
        share=findViewById(R.id.share);
        delete=findViewById(R.id.delete);
        back = findViewById(R.id.back);
        video_view=findViewById(R.id.video_view);
        play_btn=findViewById(R.id.play_btn);
        start_time=findViewById(R.id.start_time);
        end_time=findViewById(R.id.end_time);
        seek_vv = findViewById(R.id.seek_vv);
        video_frame = findViewById(R.id.video_frame);


        // The saved path is parsed as a URI as it stands; getduration, share and delete read the
        // same path again.
        video_view.setVideoURI(Uri.parse(BELSARA_Constant.saved_video_path));
        video_view.requestFocus();

        // end_time comes from file metadata, so it is filled in before the player is prepared.
        end_time.setText(getduration(BELSARA_Constant.saved_video_path));
        video_view.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Posting to video_frame defers the work until after layout, so getWidth and
                // getHeight return the measured size instead of 0.
                video_frame.post(
                        new Runnable() {
                            public void run() {
                                width1 = video_view.getWidth();
                                height1 = video_view.getHeight();
                                LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(width1, height1);
                                parms.gravity = Gravity.CENTER;
                                video_frame.setLayoutParams(parms);

                                // The seek range is the duration in milliseconds, the same unit as
                                // the getCurrentPosition values that onEverySecond writes.
                                seek_vv.setMax(video_view.getDuration());
                                // Starts the progress updates; playback itself begins on the
                                // MediaPlayer just after.
                                handler.postDelayed(onEverySecond, 0);
                                play_btn.setImageResource(R.drawable.pause_new_state_pressed);
                                mp.start();

                            }
                        });






            }
        });



        video_view.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // At the end of the video the label, seek bar and icon return to the start state.
                stopPlay();
            }
        });


        play_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles play and pause. Resuming must repost onEverySecond, because that
                // runnable stops rescheduling itself once playback is paused.
                if (video_view.isPlaying()) {
                    video_view.pause();
                    play_btn.setImageResource(R.drawable.play_new_state_pressed);
                } else {
                    video_view.start();
                    handler.postDelayed(onEverySecond, 0);
                    play_btn.setImageResource(R.drawable.pause_new_state_pressed);
                }

            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();
            }
        });



        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Playback is halted before the file is handed to the share target.
                if (video_view.isPlaying()) {
                    stopPlay();
                }

                //share to
                Uri path=Uri.parse("file:///"+BELSARA_Constant.saved_video_path);
                // The path is given a file scheme prefix so it can be passed to
                // BELSARA_MyUtils.shareVideo as a Uri.
                BELSARA_MyUtils.shareVideo(mContext, path);
            }
        });



        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new dialog is built on each tap and kept in delete_d so the yes and no
                // handlers can dismiss it.
                delete_d = new Dialog(mContext);
                delete_d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                delete_d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                delete_d.setContentView(R.layout.belsara_delete_dialog_layout);

                int screen_width=getResources().getDisplayMetrics().widthPixels;
                int screen_height=getResources().getDisplayMetrics().heightPixels;


                LinearLayout name_lay=delete_d.findViewById(R.id.name_lay);
                ImageView no=delete_d.findViewById(R.id.no);
                ImageView yes=delete_d.findViewById(R.id.yes);



                // The dialog is scaled like Resize: on 1080 x 1920 the body is 970 x 571 px and
                // each button 262 x 88 px.
                LinearLayout.LayoutParams parms=new LinearLayout.LayoutParams(970*screen_width/1080, 571*screen_height/1920);
                name_lay.setLayoutParams(parms);

                LinearLayout.LayoutParams btn_params=new LinearLayout.LayoutParams(262*screen_width/1080, 88*screen_height/1920);
                no.setLayoutParams(btn_params);
                yes.setLayoutParams(btn_params);
                delete_d.show();


                // Pauses without removing handler callbacks; onEverySecond stops reposting itself
                // once isPlaying turns false.
                if (video_view.isPlaying()) {
                    play_btn.setImageResource(R.drawable.play_new_state_pressed);
                    video_view.pause();
                }


                no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delete_d.dismiss();
                    }
                });



                yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        delete_d.dismiss();

                        File file = new File(BELSARA_Constant.saved_video_path);
                        // The saved file goes to BELSARA_MyUtils.deleteDirectory. The screen is
                        // then left through onBackPressed, which may show the interstitial first.
                        BELSARA_MyUtils.deleteDirectory(mContext, file);

                        onBackPressed();

                    }
                });
            }
        });

    }

    @Override
    public void onBackPressed() {
        // When an interstitial is ready, navigation waits until it is closed; otherwise the same
        // routing runs at once. from == 1 just finishes this activity, and any other value opens
        // BELSARA_MainActivity in a new task without finishing this one.
        if (interstitialAd.isLoaded()) {
            // The listener is attached here rather than at load time, so closing the ad always
            // triggers the routing below.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Code to be executed when the interstitial ad is closed.
                    if (BELSARA_Constant.from == 1) {
                        finish();
                    }
                    else {
                        Intent i = new Intent(mContext, BELSARA_MainActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                    }
                    Runtime.getRuntime().gc();
                }
            });
            interstitialAd.show();
        }else {
            if (BELSARA_Constant.from == 1) {
                finish();
            }
            else {
                Intent i = new Intent(mContext, BELSARA_MainActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
            Runtime.getRuntime().gc();

        }
    }

    /**
     * Reads the duration in milliseconds from metadata and formats it as mm:ss with single digits
     * padded: 125000 ms gives 2 minutes 5 seconds, so "02:05". Minutes are not folded into hours,
     * so 3700000 ms gives "61:40". On an exception the trace is printed and time is returned as it
     * stands, which is null if the data source could not be set.
     */
    public String getduration(String filePath) // this is duration time return in form string
    {
        String time = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            long millieSec = Long.parseLong(time);
            int x = (int) ((millieSec / 1000) % 60);
            String seconds = String.valueOf(x);
            Log.v("seconds", seconds);
            long minutes = millieSec / 1000 / 60;
            String minute = String.valueOf(minutes);
            minute = (minute.length() == 1) ? "0" + minute : minute;

            if (seconds.length() == 1) {
                time = minute + ":" + "0" + seconds;
            } else {
                time = minute + ":" + seconds;
            }

            Log.v("minutes", minute);
            // The retriever is released on both the success path and the failure path.
            retriever.release();
        } catch (Exception ex) {

            ex.printStackTrace();
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return time;
    }

    /**
     * Formats a playback position in milliseconds the same way as getduration. For 65432 ms,
     * (65432 % 60000) / 1000 = 5 seconds and 1 minute give "01:05"; 0 gives "00:00".
     */
    public String updateStartTime(long l){
        Log.e("d", "" + l);
        int x = 0;

        x = (int) ((l % (1000 * 60)) / 1000);
        Log.e("seconds", "" + x);
        String seconds = String.valueOf(x);
        long minutes = l / 1000 / 60;
        String minute = String.valueOf(minutes);
        minute = (minute.length() == 1) ? "0" + minute : minute;

        String time;
        if (seconds.length() == 1) {
            time = minute + ":" + "0" + seconds;
        } else {
            time = minute + ":" + seconds;
        }
        Log.e("minutes", "" + minute);
        return time;

    }


    /**
     * Copies the current position into the seek bar and start_time. While the video plays it
     * reposts itself with no delay, so updates run back to back on the main thread until playback
     * pauses or stopPlay removes it.
     */
    private Runnable onEverySecond = new Runnable() {

        @Override
        public void run() {

            if (seek_vv != null) {
                seek_vv.setProgress(video_view.getCurrentPosition());
                long duration = video_view.getCurrentPosition();

                start_time.setText(updateStartTime(duration));

            }

            if (video_view.isPlaying()) {
                handler.postDelayed(onEverySecond, 0);
            }

        }

    };


    /**
     * Pauses rather than stops, so the player stays prepared and play_btn can resume it. The label
     * and seek bar go back to 0, and all pending handler work, including onEverySecond, is
     * cleared.
     */
    public void stopPlay() {
        video_view.pause();
        start_time.setText(updateStartTime(0));
        handler.removeCallbacks(onEverySecond);
        handler.removeCallbacksAndMessages(null);
        play_btn.setImageResource(R.drawable.play_new_state_pressed);
        seek_vv.setProgress(0);

    }

    /**
     * The current delete confirmation dialog, replaced on each delete tap.
     */
    Dialog delete_d;

    private void loadAdaptiveBanner() {
        adContainerView = findViewById(R.id.ad_view_container);
        adContainerView.setVisibility(View.VISIBLE);
        adView1 = new AdView(BELSARA_PreviewActivity.this);
        adView1.setAdUnitId(getString(R.string.watermark_share_banner));
        adContainerView.addView(adView1);
        new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        adView1.setAdSize(adSize);
        adView1.loadAd(ConsentSDK.getAdRequest(BELSARA_PreviewActivity.this));
    }

    /**
     * Converts width pixels to dp for the anchored banner; for example, 1440 px at density 4.0
     * gives 360 dp.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(BELSARA_PreviewActivity.this, adWidth);
    }

    /**
     * The ad object always exists, but a request is made only when isFromPlayStore is true.
     * Otherwise isLoaded stays false and onBackPressed navigates directly.
     */
    private void loadInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.watermark_shareback_intertial));
        if (CLUBOFCINEMAS_Splash.isFromPlayStore){
            interstitialAd.loadAd(ConsentSDK.getAdRequest(BELSARA_PreviewActivity.this));

        }
    }
}
