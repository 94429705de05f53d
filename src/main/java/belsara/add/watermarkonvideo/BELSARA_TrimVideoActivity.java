/*
 * Shows a trimming timeline for the video at BELSARA_Constant.selectedVideoPath and writes trims
 * to a TrimVideo folder on external storage. init wires the trimmer to this activity as its
 * listener, so trim progress, results, cancels and errors come back through the callback methods.
 * onTrimStarted shows a progress dialog that the result, cancel and error callbacks close. The
 * result, cancel and skip paths leave the chosen video path in the shared BELSARA_Constant field
 * that the overlay screen starts from next.
 */
package belsara.add.watermarkonvideo;

import Constants.BELSARA_Constant;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

import life.knowledge4.videotrimmer.K4LVideoTrimmer;
import life.knowledge4.videotrimmer.interfaces.OnK4LVideoListener;
import life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener;

/**
 * Trims the selected video into the TrimVideo folder. Every path out of this screen (trim, skip,
 * cancel) first sets BELSARA_Constant.trim_video_path and then opens the overlay screen.
 */
public class BELSARA_TrimVideoActivity extends AppCompatActivity implements OnTrimVideoListener, OnK4LVideoListener {

    LinearLayout top_bar;
    ImageView back,skip_top;
    Context mContext;
    long timeInMillisec;
    Uri vid_uri;

    /**
     * Destination folder handed to the trimmer; built once in init.
     */
    private String folder_path;
    ProgressDialog mProgressDialog;
    private K4LVideoTrimmer mVideoTrimmer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.belsara_activity_trim_video);
        mContext=this;
        // Installs a VM policy built with no detections, replacing the default one. The
        // detectFileUriExposure call only changes the builder after that policy has already been
        // set. Any exception is swallowed, so setup always goes on to init.
        try {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                builder.detectFileUriExposure();
            }
        } catch (Exception e) {
            e.toString();
        }
        init();
        // Runs after init, because it needs top_bar, back and skip_top to be found first.
        Resize();

    }

    private void Resize() {
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        LinearLayout.LayoutParams top_bar_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT ,150*height/1920);
        top_bar.setLayoutParams(top_bar_params);
        LinearLayout.LayoutParams back_params =new LinearLayout.LayoutParams(90*width/1080 , 90*width/1080);
        back.setLayoutParams(back_params);
        LinearLayout.LayoutParams skip_params =new LinearLayout.LayoutParams(90*width/1080 , 90*width/1080);
        skip_top.setLayoutParams(skip_params);


    }

    private void init() {
        top_bar=findViewById(R.id.topbar);
        back=findViewById(R.id.back);
        skip_top=findViewById(R.id.skip_top);
        mVideoTrimmer = findViewById(R.id.timeLine);
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("Trimming");

        // For example, <external storage>/<app name>/TrimVideo. mkdirs creates any missing parent
        // folders along the way.
        folder_path = Environment.getExternalStorageDirectory() + File.separator + getString(R.string.app_name) + File.separator + "TrimVideo";
        File outFile = new File(folder_path);
        if (!outFile.exists())
            outFile.mkdirs();

        // Without the timeline view, no listeners or source are set, so none of the trim callbacks
        // will fire.
        if (mVideoTrimmer != null) {
            mVideoTrimmer.setMaxDuration(mVideoTrimmer.getScrollBarFadeDuration());
            mVideoTrimmer.setOnTrimVideoListener(this);
            mVideoTrimmer.setOnK4LVideoListener(this);
            mVideoTrimmer.setDestinationPath(folder_path);
            // The stored selected path is parsed as a Uri for the trimmer, so it must be in a form
            // Uri.parse accepts.
            mVideoTrimmer.setVideoURI(Uri.parse(BELSARA_Constant.selectedVideoPath));
            mVideoTrimmer.setVideoInformationVisibility(true);
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        skip_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skip passes on the untrimmed source path. Unlike the other paths, it goes to the
                // overlay screen without any trimming step.
                BELSARA_Constant.trim_video_path=BELSARA_Constant.selectedVideoPath;
                Intent intent=new Intent(mContext,BELSARA_LogoOverlayActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onVideoPrepared() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {}
        });
    }

    @Override
    public void onTrimStarted() {
        // The dialog was made non-cancelable in init, so it stays up until getResult, cancelAction
        // or onError closes it.
        mProgressDialog.show();
    }


    @Override
    public void getResult(final Uri uri) {

        // Posting to the main looper makes the dialog and activity calls run on the UI thread,
        // whichever thread delivers the result.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mProgressDialog.cancel();

                // The output path is taken from the Uri's string form through
                // File.getAbsolutePath, so a plain path string comes back unchanged.
                BELSARA_Constant.trim_video_path=new File(String.valueOf(uri)).getAbsolutePath();
                Intent intent=new Intent(BELSARA_TrimVideoActivity.this,BELSARA_LogoOverlayActivity.class);
                startActivity(intent);

            }
        });


    }

    @Override
    public void cancelAction() {
        mProgressDialog.cancel();
        // Cancelling falls back to the original video, just like skip, and still opens the overlay
        // screen.
        BELSARA_Constant.trim_video_path=BELSARA_Constant.selectedVideoPath;
        startActivity(new Intent(mContext,BELSARA_LogoOverlayActivity.class));

    }


    @Override
    public void onError(final String message) {
        // The toast is posted to the UI thread. No path is set and no screen is opened, so the
        // user stays here and can retry.
        mProgressDialog.cancel();

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();

            }
        });
    }




}
