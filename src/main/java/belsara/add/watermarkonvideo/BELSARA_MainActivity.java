/*
 * Home screen with three image buttons: pick a video from the media store, open the saved-videos
 * list, or open the privacy policy. onCreate sets up the window before any content, init finds the
 * buttons and wires their clicks, and Resize then sizes them, so init must run first. A picked
 * video comes back in onActivityResult, which stores its uri and file path in the static fields of
 * BELSARA_Constant and only then starts the trim screen.
 */
package belsara.add.watermarkonvideo;

import Constants.BELSARA_Constant;

import Utils.BELSARA_MyConstant;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen after the splash: pick a video to watermark, see the saved videos, or read the
 * privacy policy.
 */
public class BELSARA_MainActivity extends AppCompatActivity {

    Context mContext;
    ImageView select_video, my_videos, privacy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, or Android throws,
        // so this call stays above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.belsara_activity_main);
        mContext = this;
        // init fills the button fields that Resize reads; in the other order Resize would hit null
        // fields.
        init();
        Resize();
    }

    /**
     * Sizes scale from a 1080x1920 design: each button is 600x160 there.
     */
    private void Resize() {
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        // Multiplying before dividing keeps integer precision, since 720 / 1080 alone is 0. On a
        // 720x1280 screen each button is 600*720/1080 = 400 wide and 160*1280/1920 = 106 high, the
        // .67 dropped by integer division.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(600 * width / 1080, 160 * height / 1920);
        // On the same 720x1280 screen the gap above each button is 40*1280/1920 = 26 pixels.
        params.topMargin = 40 * height / 1920;
        // One params object is shared by all three buttons, so a later change to it reaches every
        // one of them.
        select_video.setLayoutParams(params);
        my_videos.setLayoutParams(params);
        privacy.setLayoutParams(params);
    }

    private void init() {
        select_video = findViewById(R.id.select_video);
        my_videos = findViewById(R.id.my_videos);
        privacy = findViewById(R.id.privacy);

        select_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                // The chosen video comes back in onActivityResult under this same request code.
                startActivityForResult(intent, BELSARA_MyConstant.ReqVideo);
            }
        });
        my_videos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, BELSARA_MyCreatedVideos.class));
            }
        });
        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, BELSARA_Privacy_policy.class));
            }
        });
    }

    /**
     * The picked video's uri and file path are handed to the trim screen through
     * BELSARA_Constant. A cancelled pick does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick comes back with RESULT_CANCELED and may carry null data, so data is
        // read only after both checks pass.
        if (requestCode == BELSARA_MyConstant.ReqVideo && resultCode == RESULT_OK) {
            Uri selectedVideo = data.getData();
            BELSARA_Constant.selected_video_uri = selectedVideo;
            String[] filePath = {MediaStore.Video.Media.DATA};
            // Asks the provider for the DATA column of the row the uri names; the path is read
            // from the first row.
            Cursor c = getContentResolver().query(selectedVideo, filePath, null, null, null);
            c.moveToFirst();
            BELSARA_Constant.selectedVideoPath = c.getString(c.getColumnIndex(filePath[0]));
            // The cursor is closed before leaving the screen.
            c.close();
            // Started only after both static fields are set, since the trim screen works from
            // them.
            startActivity(new Intent(mContext, BELSARA_TrimVideoActivity.class));
        }
    }
}
