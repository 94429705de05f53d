/*
 * Lets the user place movable image and text stickers over a trimmed video, set each sticker's
 * opacity, and then render that sticker layer onto the video under a chosen file name. The video
 * comes from BELSARA_Constant.trim_video_path, and a Handler runnable copies the playback position
 * into a read-only seek bar and a time label. Stickers reach addFrame through onActivityResult and
 * addSticker, and cTouchImageView holds the sticker that the opacity bar edits. On done, a name
 * dialog checks the name, snapshots addFrame into a bitmap and passes the video and image paths to
 * BELSARA_AsyncOverlayonVideo, whose callback stores the output path and opens the preview screen.
 * Ads are requested only when CLUBOFCINEMAS_Splash.isFromPlayStore is set.
 */
package belsara.add.watermarkonvideo;

import Async.BELSARA_AsyncOverlayonVideo;
import Async.BELSARA_OnProcessFinish;

import Constants.BELSARA_Constant;

import Utils.BELSARA_MyConstant;
import Utils.BELSARA_MyUtils;
import Utils.BELSARA_TouchTextImageView;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BELSARA_LogoOverlayActivity extends AppCompatActivity {

    FrameLayout addFrame;
    ImageView back, done, play_btn, add_logo, add_text, giff;
    LinearLayout lays, opacity_bar, layprogress, top_bar;
    FrameLayout video_frame;
    VideoView videoView;
    SeekBar seek_vv, seek_op;
    TextView start_time, end_time;
    /**
     * Measured size of the VideoView once the video is prepared; video_frame is resized to exactly
     * this size.
     */
    int width1, height1;
    /**
     * True during the double-tap window that opens with a tap on a sticker; DoubleClickResetter
     * clears it doubleClickDelay ms later.
     */
    private boolean isDoubleClick;
    private long doubleClickDelay = 500;
    Handler handler;
    /**
     * Reposts itself with no delay as long as the video is playing, so the seek bar and label
     * update continuously, not once a second. It stops on its own once playback stops, and
     * stopPlay also removes it.
     */
    private Runnable onEverySecond = new Runnable () {
        @Override
        public void run () {
            if (seek_vv != null){
                seek_vv.setProgress (videoView.getCurrentPosition ());
                long d = videoView.getCurrentPosition ();
                start_time.setText (updateStartTime (d));
            }
            if (videoView.isPlaying ()) {
                handler.postDelayed (onEverySecond, 0);
            }
        }
    };
    /**
     * 0 lets the back key leave the activity; 1 makes onBackPressed refuse with a toast.
     */
    int back_flag = 0;
    Dialog name_d;
    ProgressDialog pd;
    /**
     * Id of the sticker that opened the current double-tap window; set to -1 once that sticker is
     * removed.
     */
    private int touchId;
    private static final int PICK_IMAGE = 1;
    /**
     * Sticker whose opacity seek_op edits; null until the first sticker is added or tapped.
     */
    BELSARA_TouchTextImageView cTouchImageView;
    Context mContext;

    private FrameLayout flNativeAds;
    /*Banner Ads*/
    private FrameLayout adContainerView;
    private AdView adView1;
    /*Native advance Ads*/
    private UnifiedNativeAdView nativeAdView;
    private List < UnifiedNativeAd > mNativeAds = new ArrayList <> ();
    private AdLoader adLoader;
    InterstitialAd interstitialAd;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        // requestWindowFeature must run before setContentView, and the fullscreen and
        // keep-screen-on flags apply to this window for its whole life.
        requestWindowFeature (Window.FEATURE_NO_TITLE);
        getWindow ().setFlags (WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow ().addFlags (WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView (R.layout.belsara_activity_logo_overlay);
        adContainerView = findViewById (R.id.ad_view_container);
        // The interstitial object is created on every path, whether or not an ad is requested, so
        // the done handler can call isLoaded on it without a null check.
        loadInterstitial ();
        // mContext is set before init, because init passes it to Glide and the click handlers use
        // it.
        mContext = this;
        adContainerView.setVisibility (View.VISIBLE);
        if (CLUBOFCINEMAS_Splash.isFromPlayStore)
            loadAdaptiveBanner ();
        // init must run before Resize, because Resize sizes views that init looks up.
        init ();
        Resize ();
    }

    /**
     * Scales each bar and icon from a 1080x1920 reference layout: widths scale by screen
     * width/1080 and heights by screen height/1920. Each value is multiplied before it is divided,
     * so integer division loses less. For example, on a 720x1280 screen the top bar height is
     * 150*1280/1920 = 100 and each top icon is 90*720/1080 = 60 px square.
     */
    private void Resize () {
        int w = getResources ().getDisplayMetrics ().widthPixels;
        int h = getResources ().getDisplayMetrics ().heightPixels;
        //width 1080 height 1920
        LinearLayout.LayoutParams top = new LinearLayout.LayoutParams (LinearLayout.LayoutParams.MATCH_PARENT, (150 * h) / 1920);
        top_bar.setLayoutParams (top);
        LinearLayout.LayoutParams top_ic = new LinearLayout.LayoutParams ((90 * w) / 1080, (90 * w) / 1080);
        back.setLayoutParams (top_ic);
        done.setLayoutParams (top_ic);
        LinearLayout.LayoutParams lay = new LinearLayout.LayoutParams ((1040 * w) / 1080, (1012 * h) / 1920);
        lays.setLayoutParams (lay);
        LinearLayout.LayoutParams play = new LinearLayout.LayoutParams ((60 * w) / 1080, (60 * w) / 1080);
        play_btn.setLayoutParams (play);
        LinearLayout.LayoutParams logo = new LinearLayout.LayoutParams ((168 * w) / 1080, (138 * h) / 1920);
        add_logo.setLayoutParams (logo);
        add_text.setLayoutParams (logo);
        // 1080*w/1080 is simply the full screen width.
        LinearLayout.LayoutParams op = new LinearLayout.LayoutParams ((1080 * w) / 1080, (110 * h) / 1920);
        opacity_bar.setLayoutParams (op);
        LinearLayout.LayoutParams gif = new LinearLayout.LayoutParams ((800 * w) / 1080, (600 * h) / 1920);
        giff.setLayoutParams (gif);
    }

    @Override
    protected void onResume () {
        super.onResume ();
    }

    private void init () {
        handler = new Handler ();
        top_bar = findViewById (R.id.topbar);
        back = findViewById (R.id.back);
        done = findViewById (R.id.done);
        lays = findViewById (R.id.lays);
        videoView = findViewById (R.id.videoView);
        play_btn = findViewById (R.id.play_btn);
        video_frame = findViewById (R.id.video_frame);
        addFrame = findViewById (R.id.addFrame);
        giff = findViewById (R.id.giff);
        Glide.with (mContext).load (R.drawable.loading_gf).into(giff);
        layprogress = findViewById (R.id.layprogress);
        add_logo = findViewById (R.id.add_logo);
        add_text = findViewById (R.id.add_text);
        start_time = findViewById (R.id.start_time);
        end_time = findViewById (R.id.end_time);
        seek_vv = findViewById (R.id.seek_vv);
        // The seek bar only shows progress; the user cannot seek with it.
        seek_vv.setEnabled (false);
        seek_op = findViewById (R.id.seek_op);
        opacity_bar = findViewById (R.id.opacity_bar);

        // The same stored path is parsed as a URI for playback and read as a plain file path by
        // getduration.
        videoView.setVideoURI (Uri.parse (BELSARA_Constant.trim_video_path));
        videoView.requestFocus ();
        end_time.setText (getduration (BELSARA_Constant.trim_video_path));

        videoView.setOnPreparedListener (new MediaPlayer.OnPreparedListener () {
            @Override
            public void onPrepared (final MediaPlayer mp) {
                // Posted to video_frame so the VideoView size is read on a later main-thread pass,
                // after it has been laid out for the prepared video.
                video_frame.post (new Runnable () {
                    @Override
                    public void run () {
                        width1 = videoView.getWidth ();
                        height1 = videoView.getHeight ();
                        LinearLayout.LayoutParams video = new LinearLayout.LayoutParams (width1, height1);
                        video.gravity = Gravity.CENTER;
                        video_frame.setLayoutParams (video);
                        // The max is the duration in ms, the same unit as getCurrentPosition, so
                        // onEverySecond can copy the position straight into the bar.
                        seek_vv.setMax (videoView.getDuration ());
                        handler.postDelayed (onEverySecond, 0);
                        play_btn.setImageResource (R.drawable.pause_new_state_pressed);
                        mp.start ();
                    }
                });
            }
        });

        videoView.setOnCompletionListener (new MediaPlayer.OnCompletionListener () {
            @Override
            public void onCompletion (MediaPlayer mediaPlayer) {
                // Resets the label, the seek bar and the play icon to the stopped state when
                // playback reaches the end.
                stopPlay ();
            }
        });

        back.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick (View view) {
                onBackPressed ();
            }
        });

        done.setOnClickListener (new View.OnClickListener () {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick (View view) {
                // Sets a static flag on AppOpenManager to false before the dialog or interstitial
                // opens.
                AppOpenManager.needToShow = false;
                name_d = new Dialog (mContext);
                name_d.requestWindowFeature (Window.FEATURE_NO_TITLE);
                name_d.getWindow ().setBackgroundDrawable (new ColorDrawable (Color.TRANSPARENT));
                name_d.setContentView (R.layout.belsara_name_dialog_layout);

                int w = getResources ().getDisplayMetrics ().widthPixels;
                int h = getResources ().getDisplayMetrics ().heightPixels;
                LinearLayout name_l = name_d.findViewById (R.id.name_lay);
                final EditText save_edt = name_d.findViewById (R.id.save_edt);
                ImageView cancle = name_d.findViewById (R.id.cancle_n);
                ImageView submit = name_d.findViewById (R.id.submit);
                // Dialog parts use the same 1080x1920 scaling as Resize; on a 1080x1920 screen the
                // box is 970x571 px.
                name_l.setLayoutParams (new LinearLayout.LayoutParams ((970 * w) / 1080, (571 * h) / 1920));
                save_edt.setLayoutParams (new LinearLayout.LayoutParams ((827 * w) / 1080, (100 * h) / 1920));
                cancle.setLayoutParams (new LinearLayout.LayoutParams ((262 * w) / 1080, (88 * h) / 1920));
                submit.setLayoutParams (new LinearLayout.LayoutParams ((262 * w) / 1080, (88 * h) / 1920));

                // If an interstitial has loaded, the name dialog appears only after the ad is
                // closed. Otherwise, including when no ad was ever requested, the dialog opens at
                // once.
                if (interstitialAd.isLoaded ()) {
                    interstitialAd.setAdListener (new AdListener () {
                        @Override
                        public void onAdClosed () {
                            name_d.show ();
                        }
                    });
                    interstitialAd.show ();
                } else name_d.show ();

                // Playback is paused while the dialog is up, and the icon is switched to match.
                if (videoView.isPlaying ()) {
                    videoView.pause ();
                    play_btn.setImageResource (R.drawable.play_new_state_pressed);
                }

                cancle.setOnClickListener (new View.OnClickListener () {
                    @Override
                    public void onClick (View view) {
                        // Cancelling only closes the dialog. back_flag is still 0 at this point,
                        // so the user can still leave.
                        name_d.dismiss ();
                    }
                });

                submit.setOnClickListener (new View.OnClickListener () {
                    @Override
                    public void onClick (View view) {
                        // The name goes into the shared constant before it is checked.
                        // TextUtils.isEmpty rejects only an empty string, so a name made only of
                        // spaces passes.
                        BELSARA_Constant.video_name = save_edt.getText ().toString ();
                        if (TextUtils.isEmpty (BELSARA_Constant.video_name)) {
                            Toast.makeText (mContext, "Please Enter Name", Toast.LENGTH_SHORT).show ();
                        } else {
                            // Target is <external storage>/<app_name>/MyVideos/Overlay/<name>.mp4;
                            // for the name "trip" that is .../MyVideos/Overlay/trip.mp4. An
                            // existing file there stops the save rather than being overwritten.
                            File file = new File (Environment.getExternalStorageDirectory () + "/"
                                    + getResources ().getString (R.string.app_name) + "/MyVideos/Overlay/"
                                    , BELSARA_Constant.video_name + ".mp4");
                            if (file.exists ()) {
                                Toast.makeText (mContext, "File Already Present", Toast.LENGTH_SHORT).show ();
                            } else {
                                // From here on back presses are refused. The flag is reset only
                                // when there is nothing to save; else the activity leaves only by
                                // finishing after processing.
                                back_flag = 1;
                                name_d.dismiss ();
                                // The whole sticker layer is captured as one bitmap. A null result
                                // is treated as no sticker being chosen.
                                Bitmap bitmap = BELSARA_MyUtils.getBitmapFromView (addFrame);
                                if (bitmap == null) {
                                    back_flag = 0;
                                    Toast.makeText (mContext, "Please Select Image", Toast.LENGTH_LONG).show ();
                                } else {
                                    BELSARA_MyUtils.saveBitmap (mContext, bitmap);
                                    Log.e ("AAA", "Bitmap path : " + BELSARA_Constant.overlay_img_path);
                                    // Playback and the position runnable stop before processing
                                    // starts, so the preview does not run during the work.
                                    stopPlay ();
                                    // Swaps the top bar and banner for the progress layout. The
                                    // native ad frame stays hidden until a native ad has actually
                                    // loaded.
                                    top_bar.setVisibility (View.GONE);
                                    adContainerView.setVisibility (View.GONE);
                                    layprogress.setVisibility (View.VISIBLE);
                                    flNativeAds = findViewById (R.id.flNativeAds);
                                    flNativeAds.setVisibility (View.GONE);
                                    // flNativeAds must be looked up just above, before
                                    // initNativeAdvanceAds, because the ad-loaded callback shows
                                    // that frame.
                                    if (CLUBOFCINEMAS_Splash.isFromPlayStore)
                                        initNativeAdvanceAds ();
                                    // The image path passed on is read from
                                    // BELSARA_Constant.overlay_img_path after saveBitmap has
                                    // returned.
                                    new BELSARA_AsyncOverlayonVideo (mContext, BELSARA_Constant.trim_video_path,
                                            BELSARA_Constant.overlay_img_path, new OverlayFinishListener ()).execute ();
                                }
                            }
                        }
                    }

                    // Receives the result of BELSARA_AsyncOverlayonVideo. onFinish runs the same
                    // steps whatever isFinished holds: it restores the bars, stores the path in
                    // BELSARA_Constant.saved_video_path, opens BELSARA_PreviewActivity and
                    // finishes this activity.
                    class OverlayFinishListener implements BELSARA_OnProcessFinish {
                        @SuppressLint("WrongConstant")
                        @Override
                        public void onFinish (Boolean isFinished, String path) {
                            top_bar.setVisibility (View.VISIBLE);
                            adContainerView.setVisibility (View.VISIBLE);
                            layprogress.setVisibility (View.GONE);
                            BELSARA_Constant.saved_video_path = path;
                            Log.e ("path", "onFinish: " + path);
                            BELSARA_Constant.from = 0;
                            Intent i = new Intent (mContext, BELSARA_PreviewActivity.class);
                            startActivity (i);
                            // back_flag is never cleared on this path; the activity leaves through
                            // finish instead.
                            finish ();
                        }

                        @Override
                        public void onProgressUpdate (int percentage) {
                        }
                    }
                });
            }
        });

        // Toggles playback. On start, the position runnable must be posted again, because it stops
        // reposting itself once playback stops.
        play_btn.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick (View view) {
                if (videoView.isPlaying ()) {
                    videoView.pause ();
                    play_btn.setImageResource (R.drawable.play_new_state_pressed);
                } else {
                    videoView.start ();
                    handler.postDelayed (onEverySecond, 0);
                    play_btn.setImageResource (R.drawable.pause_new_state_pressed);
                }
            }
        });

        add_logo.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick (View view) {
                // Playback stops before the gallery opens; the chosen image arrives in
                // onActivityResult under PICK_IMAGE.
                stopPlay ();
                BELSARA_MyUtils.pickImagefromGallery (BELSARA_LogoOverlayActivity.this, PICK_IMAGE);
            }
        });

        add_text.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick (View view) {
                Intent i = new Intent (mContext, BELSARA_TextMakingActivity.class);
                // The request code is matched in onActivityResult to read the styled text result.
                startActivityForResult (i, BELSARA_MyConstant.Req_textBitmap);
            }
        });

        // Applies the bar value to the selected sticker through the view alpha and through
        // setMyAlpha. The stored value lets the bar be set back to that sticker's level when it is
        // tapped again or added. Calling setProgress from addSticker triggers this listener and
        // re-applies the sticker's own value.
        seek_op.setOnSeekBarChangeListener (new SeekBar.OnSeekBarChangeListener () {
            @Override
            public void onProgressChanged (SeekBar seekBar, int i, boolean b) {
                if (cTouchImageView != null) {
                    cTouchImageView.setAlpha (i);
                    cTouchImageView.setMyAlpha (i);
                }
            }

            @Override
            public void onStartTrackingTouch (SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch (SeekBar seekBar) {
            }
        });
    }

    /**
     * Returns "MM:SS"; for example, 125000 ms gives minutes 2 and seconds 5, which yields "02:05".
     * If setDataSource throws, the result is null. If the duration is missing or not numeric,
     * parseLong throws and the raw metadata string is returned unchanged.
     */
    public String getduration (String path) {
        String timeString = null;
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever ();
        try {
            // Reads the duration in ms from the file's metadata; see the note above for the
            // failure results.
            mediaMetadataRetriever.setDataSource (path);
            timeString = mediaMetadataRetriever.extractMetadata (MediaMetadataRetriever.METADATA_KEY_DURATION);
            long timeInmillisec = Long.parseLong (timeString);
            // Whole seconds left after full minutes; for example, 125000 % 60000 = 5000, and 5000
            // / 1000 = 5.
            String seconds = String.valueOf (timeInmillisec % 60000 / 1000);
            Log.v ("seconds", seconds);
            String minutes = String.valueOf (timeInmillisec / 60000);
            // Only one-digit minutes are padded. From 100 minutes up the field has three digits,
            // for example "100:00".
            minutes = (minutes.length () == 1) ? "0" + minutes : minutes;

            if (seconds.length () == 1) {
                timeString = minutes + ":0" + seconds;
            } else {
                timeString = minutes + ":" + seconds;
            }
            Log.v ("minutes", minutes);
            // The retriever is released on the success path here and also in the catch block, so
            // it is freed whichever way the method ends.
            mediaMetadataRetriever.release ();
        } catch (Exception ex) {
            ex.printStackTrace ();
            try {
                mediaMetadataRetriever.release ();
            } catch (Exception e) {
                e.printStackTrace ();
            }
        }
        return timeString;
    }

    /**
     * Same "MM:SS" format as getduration for a position in milliseconds. For example, 0 gives
     * "00:00" and 61500 gives "01:01".
     */
    public String updateStartTime (long tt) {
        String timeString = null;
        Log.e ("d", "" + tt);
        timeString = String.valueOf (tt % 60000 / 1000);
        Log.e ("seconds", timeString);
        String minutes = String.valueOf (tt / 60000);
        // As in getduration, minutes of 100 or more stay unpadded, for example 6000000 ms gives
        // "100:00".
        minutes = (minutes.length () == 1) ? "0" + minutes : minutes;

        if (timeString.length () == 1) {
            timeString = minutes + ":0" + timeString;
        } else {
            timeString = minutes + ":" + timeString;
        }
        Log.e ("minutes", minutes);
        return timeString;
    }

    //Stop Video Play
    public void stopPlay () {
        // The video is only paused; its position is not moved, though the label and seek bar show
        // 0.
        videoView.pause ();
        start_time.setText (updateStartTime (0));
        handler.removeCallbacks (onEverySecond);
        // A null token removes every pending callback and message on this handler, which covers
        // any extra posts of onEverySecond from repeated starts.
        handler.removeCallbacksAndMessages (null);
        play_btn.setImageResource (R.drawable.play_new_state_pressed);
        seek_vv.setProgress (0);
    }

    //Activity Result
    @Override
    protected void onActivityResult (int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult (requestCode, resultCode, data);
        // Handles two request codes: PICK_IMAGE for a gallery image and Req_textBitmap for the
        // text editor's result. Both end by adding a sticker.
        if (requestCode == PICK_IMAGE) {
            if (resultCode == RESULT_OK) {
                // data is read without a null check, so on RESULT_OK the result intent is expected
                // to carry a URI.
                Uri selectedImage = data.getData ();
                String[] filePath = {MediaStore.Images.Media.DATA};
                // Looks up the MediaStore DATA column for the picked URI. The cursor is closed
                // before the bitmap is loaded, and a null cursor skips the lookup.
                Cursor c = getContentResolver ().query (selectedImage, filePath, null, null, null);
                if (c != null) {
                    c.moveToFirst ();
                    int columnIndex = c.getColumnIndex (filePath[0]);
                    String imagePath = (columnIndex >= 0) ? c.getString (columnIndex) : null;
                    c.close ();
                }
                // The sticker bitmap is decoded straight from the returned URI, not from the file
                // path looked up above.
                Bitmap image = BELSARA_MyUtils.getBitmapfromUri (mContext, data.getData ());
                addSticker (image);
            }
        } else if (requestCode == BELSARA_MyConstant.Req_textBitmap) {
            if (resultCode == RESULT_OK) {
                // Result of the text editor. An empty typeface name means the default
                // font, and an empty texture name means no mask. Both extras must be present,
                // because length() is called on them.
                int color = data.getIntExtra ("color", Color.BLACK);
                String text = data.getStringExtra ("text");
                String font = data.getStringExtra ("typeface");
                int rad = data.getIntExtra ("rad", 0);
                int shadow_x = data.getIntExtra ("shadowx", 0);
                int shadow_y = data.getIntExtra ("shadowy", 0);
                String texture = data.getStringExtra ("texture");
                // A non-empty font name is loaded as a typeface from the app assets, and an empty
                // one passes null to gettextbitmap.
                Bitmap main = BELSARA_MyUtils.gettextbitmap (text, color, (font.length () > 0) ? Typeface.createFromAsset (getAssets (), font) : null, shadow_x, shadow_y, rad);
                // With a texture, the text bitmap is combined with the asset texture at the text
                // bitmap's own width and height; without one the plain text bitmap is kept.
                main = (texture.length () > 0) ? BELSARA_MyUtils.getMask (mContext, BELSARA_MyUtils.getBitmapFromAsset (mContext, texture), main, main.getWidth (), main.getHeight ()) : main;
                addSticker (main);
            }
        }
    }

    @SuppressLint("WrongConstant")
    void addSticker (Bitmap b) {
        final BELSARA_TouchTextImageView sticker = new BELSARA_TouchTextImageView (mContext);
        int w = getResources ().getDisplayMetrics ().widthPixels;
        int s = (300 * w) / 1080;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams (s, s);
        int h1 = addFrame.getHeight () / 2;
        int w1 = addFrame.getWidth () / 2;
        int m = s / 2;
        params.leftMargin = w1 - m;
        params.topMargin = h1 - m;
        sticker.setLayoutParams (params);
        sticker.setImageBitmap (b);
        // its own id, so the double tap below tells one sticker from another
        sticker.setId (View.generateViewId ());
        // a second tap on the same sticker within doubleClickDelay removes it
        sticker.setOnClickListener (new View.OnClickListener () {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick (View view) {
                // Any tap selects this sticker for the opacity bar and moves the bar to its stored
                // alpha.
                cTouchImageView = sticker;
                seek_op.setProgress (cTouchImageView.getMyAlpha ());
                // The first tap opens the window and records this sticker's id. A tap during the
                // window removes the view only if the id matches, so a tap on a different sticker
                // selects it but neither removes anything nor records its id. For example, taps on
                // sticker A at 0 ms and 300 ms remove A, and the resetter from the first tap
                // clears the flag at 500 ms.
                if (!isDoubleClick) {
                    isDoubleClick = true;
                    touchId = view.getId ();
                } else {
                    if (touchId == view.getId ()) {
                        addFrame.removeView (view);
                        touchId = -1;
                        // The opacity bar stays visible while any sticker remains and hides once
                        // addFrame is empty.
                        if (addFrame.getChildCount () > 0) {
                            opacity_bar.setVisibility (View.VISIBLE);
                        } else opacity_bar.setVisibility (View.INVISIBLE);
                    }
                }
                // Each tap posts its own resetter, so the flag clears doubleClickDelay ms after
                // the earliest pending tap.
                new Handler ().postDelayed (new DoubleClickResetter (), doubleClickDelay);
            }
            class DoubleClickResetter implements Runnable {
                @Override
                public void run () {
                    isDoubleClick = false;
                }
            }
        });
        // A newly added sticker becomes the selected one, and the bar shows its starting alpha.
        cTouchImageView = sticker;
        seek_op.setProgress (cTouchImageView.getMyAlpha ());
        opacity_bar.setVisibility (View.VISIBLE);
        addFrame.addView (sticker);
    }

    @Override
    public void onBackPressed () {
        // back_flag is 1 from the moment a valid name starts processing until the activity
        // finishes, except when the snapshot was null.
        if (back_flag == 1) {
            Toast.makeText (mContext, "Can not go back right now", Toast.LENGTH_SHORT).show ();
        } else super.onBackPressed ();
    }


    /*Load Banner Ads*/
    private void loadAdaptiveBanner () {
        adContainerView.setVisibility (View.VISIBLE);
        adView1 = new AdView (this);
        adView1.setAdUnitId (getString (R.string.watermark_addwatermark_banner));
        adContainerView.addView (adView1);
        AdRequest adRequest = new AdRequest.Builder ().build ();
        AdSize adSize = getAdSize ();
        adView1.setAdSize (adSize);
        adView1.loadAd (ConsentSDK.getAdRequest (this));
    }

    private AdSize getAdSize () {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager ().getDefaultDisplay ();
        DisplayMetrics outMetrics = new DisplayMetrics ();
        display.getMetrics (outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts the pixel width to dp, which the adaptive size expects; for example, 1080 px at
        // density 2.75 gives 392 dp after truncation.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize (this, adWidth);
    }

    /*Load Interstitial*/
    private void loadInterstitial () {
        // The interstitial is always created here, but an ad is requested only for Play Store
        // installs. Otherwise isLoaded stays false and the dialog opens straight away.
        interstitialAd = new InterstitialAd (this);
        interstitialAd.setAdUnitId (getString (R.string.watermark_createwatermark_intertial));
        if (CLUBOFCINEMAS_Splash.isFromPlayStore)
            interstitialAd.loadAd (ConsentSDK.getAdRequest (this));
    }

    /*Load Native Advance Ads*/
    private void initNativeAdvanceAds () {
        // Connects each asset slot of the native ad layout to its child view before loading.
        // populateNativeAdView reads these slots, so this mapping must come first.
        nativeAdView = findViewById (R.id.ad_view);
        /*Set Native Ad View Assets*/
        nativeAdView.setMediaView (nativeAdView.findViewById (R.id.ad_media));
        nativeAdView.setHeadlineView (nativeAdView.findViewById (R.id.ad_headline));
        nativeAdView.setBodyView (nativeAdView.findViewById (R.id.ad_body));
        nativeAdView.setCallToActionView (nativeAdView.findViewById (R.id.ad_call_to_action));
        nativeAdView.setIconView (nativeAdView.findViewById (R.id.ad_icon));
        nativeAdView.setStarRatingView (nativeAdView.findViewById (R.id.ad_stars));
        nativeAdView.setAdvertiserView (nativeAdView.findViewById (R.id.ad_advertiser));
        loadNativeAds ();
    }

    private void populateNativeAdView (UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // The video lifecycle callback only calls the superclass and adds no handling of its own.
        VideoController videoController = nativeAd.getVideoController ();
        videoController.setVideoLifecycleCallbacks (new VideoController.VideoLifecycleCallbacks () {
            @Override
            public void onVideoEnd () {
                super.onVideoEnd ();
            }
        });
        ((TextView) adView.getHeadlineView ()).setText (nativeAd.getHeadline ());
        ((TextView) adView.getBodyView ()).setText (nativeAd.getBody ());
        ((Button) adView.getCallToActionView ()).setText (nativeAd.getCallToAction ());
        NativeAd.Image icon = nativeAd.getIcon ();
        if (icon == null) {
            adView.getIconView ().setVisibility (View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView ()).setImageDrawable (icon.getDrawable ());
            adView.getIconView ().setVisibility (View.VISIBLE);
        }
        if (nativeAd.getStarRating () == null) {
            adView.getStarRatingView ().setVisibility (View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView ())
                    .setRating (nativeAd.getStarRating ().floatValue ());
            adView.getStarRatingView ().setVisibility (View.VISIBLE);
        }
        if (nativeAd.getAdvertiser () == null) {
            adView.getAdvertiserView ().setVisibility (View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView ()).setText (nativeAd.getAdvertiser ());
            adView.getAdvertiserView ().setVisibility (View.VISIBLE);
        }
        // setNativeAd comes last, after all the asset views have been filled.
        adView.setNativeAd (nativeAd);
    }

    private void loadNativeAds () {
        // Native video ads start with sound, because setStartMuted is false.
        VideoOptions videoOptions = new VideoOptions.Builder ().setStartMuted (false).build ();
        NativeAdOptions adOptions = new NativeAdOptions.Builder ().setVideoOptions (videoOptions).build ();
        adLoader = new AdLoader.Builder (this, getString (R.string.watermark_makingproccess_native))
                .forUnifiedNativeAd (new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener () {
                    @Override
                    public void onUnifiedNativeAdLoaded (UnifiedNativeAd unifiedNativeAd) {
                        // The ad is shown only once the loader has finished loading, and it fills
                        // the layout mapped in initNativeAdvanceAds.
                        if (!adLoader.isLoading ()) {
                            flNativeAds.setVisibility (View.VISIBLE);
                            populateNativeAdView (unifiedNativeAd, nativeAdView);
                        }
                    }
                })
                .withAdListener (new AdListener () {
                    @Override
                    public void onAdFailedToLoad (int errorCode) {
                        // On failure nothing is shown, and flNativeAds stays GONE from the done
                        // handler.
                        adLoader.isLoading ();
                    }
                })
                .withNativeAdOptions (adOptions)
                .build ();
        // The loader is always built, but a request is sent only for Play Store installs.
        if (CLUBOFCINEMAS_Splash.isFromPlayStore)
            adLoader.loadAd (ConsentSDK.getAdRequest (this));
    }

}
