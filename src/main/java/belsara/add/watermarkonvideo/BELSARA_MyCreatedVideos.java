/*
 * Lists the videos in the app's MyVideos/Overlay folder on external storage as a three-column
 * grid, newest first. onCreate sets up a full-screen, keep-awake window and adds a banner ad only
 * when CLUBOFCINEMAS_Splash.isFromPlayStore is set. It then finds the views in init and scales
 * them in Resize. onResume rescans the folder and turns each file into a DHANVINE_Creation_Model
 * holding its absolute path and name. It hands the rebuilt creation_models list, which the scan
 * and the adapter share, to a new BELSARA_Creation_Adapter.
 */
package belsara.add.watermarkonvideo;

import Adapter.BELSARA_Creation_Adapter;

import Model.DHANVINE_Creation_Model;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class BELSARA_MyCreatedVideos extends AppCompatActivity {

    Context mContext;

    RecyclerView recyclerView ;
    BELSARA_Creation_Adapter creation_adapter;
    /**
     * Backing list for the grid; onResume clears and refills it, and each new adapter is given
     * this same list object.
     */
    ArrayList<DHANVINE_Creation_Model> creation_models = new ArrayList<>();
    File file;

    LinearLayout topbar;
    ImageView back;

    private AdView adView1;
    private FrameLayout adContainerView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.belsara_activity_my_created_videos);
        // When the flag is false no banner is created and the ad container is not touched here.
        if (CLUBOFCINEMAS_Splash.isFromPlayStore){
            loadAdaptiveBanner();
        }

        mContext=this;
        // init must run before Resize, because Resize sets layout params on views that init looks
        // up.
        init();
        Resize();
    }

    /**
     * Scales views against a 1080 x 1920 reference using integer division: on a 720 x 1280 screen
     * the top bar becomes 150*1280/1920 = 100 px tall and the back button 90*720/1080 = 60 px
     * square.
     */
    private void Resize()

    {
        int screen_width=getResources().getDisplayMetrics().widthPixels;
        int screen_height=getResources().getDisplayMetrics().heightPixels;


        LinearLayout.LayoutParams top_bar_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 150 * screen_height / 1920);
        topbar.setLayoutParams(top_bar_param);

        int img_size = 90 * screen_width / 1080;
        LinearLayout.LayoutParams img_param=new LinearLayout.LayoutParams(img_size,img_size);
        back.setLayoutParams(img_param);



    }


    private void init()
    {
        topbar=findViewById(R.id.topbar);
        back = findViewById(R.id.back);
        recyclerView = findViewById(R.id.recyclerView);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();
            }
        });
        recyclerView.setHasFixedSize(true);
        // Three columns per row.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(mContext,3);
        recyclerView.setLayoutManager(mLayoutManager);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, not only the first, so files added or removed while this screen
        // was hidden show up when it returns.
        File dir = new File(android.os.Environment.getExternalStorageDirectory(), "/"+getResources().getString(R.string.app_name)+"/MyVideos/Overlay");

        // Clearing first keeps repeated resumes from appending duplicate entries.
        creation_models.clear();

        // If the folder does not exist the list stays empty, and an empty adapter is still set
        // below.
        if (dir.exists()) {

            File[] files = dir.listFiles();
            // A folder that can't be listed gives null: it shows as empty.
            if (files == null) files = new File[0];
            // Sort from new to old
            Arrays.sort(files, new Comparator<File>() {
                // Orders by lastModified descending. Files with equal times compare as 0 and keep
                // their listing order, since Arrays.sort on objects is stable.
                public int compare(File o1, File o2) {

                    if (o1.lastModified() > o2.lastModified()) {
                        return -1;
                    } else if (o1.lastModified() < o2.lastModified()) {
                        return +1;
                    } else {
                        return 0;
                    }

                }

            });



            for (int i=0;i<files.length;i++) {
              file = files[i];


                DHANVINE_Creation_Model creation_model = new DHANVINE_Creation_Model();

                String filename = file.getName();

                creation_model.setFile_path(file.getAbsolutePath());
                creation_model.setFile_name(filename);

                creation_models.add(creation_model);

            }
        }
        // A fresh adapter is built on every resume over the same list.
        creation_adapter = new BELSARA_Creation_Adapter(mContext,creation_models);
        recyclerView.setAdapter(creation_adapter);
        creation_adapter.notifyDataSetChanged();

    }

    private void loadAdaptiveBanner() {
        adContainerView = findViewById(R.id.ad_view_container);
        adContainerView.setVisibility(View.VISIBLE);
        adView1 = new AdView(BELSARA_MyCreatedVideos.this);
        adView1.setAdUnitId(getString(R.string.watermark_creation_banner));
        adContainerView.addView(adView1);
        new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        adView1.setAdSize(adSize);
        adView1.loadAd(ConsentSDK.getAdRequest(BELSARA_MyCreatedVideos.this));
    }

    /**
     * Converts the screen width from pixels to dp for the anchored adaptive banner; for example,
     * 1080 px at density 3.0 gives 360 dp.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(BELSARA_MyCreatedVideos.this, adWidth);
    }
}
