/*
 * Shows the privacy policy page named by the privacy_link string resource in a WebView. A progress
 * bar stays visible until a page finishes loading. onCreate configures the WebView settings and
 * layer type, then init starts the load and attaches the client that hides the bar.
 */
package belsara.add.watermarkonvideo;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

public class BELSARA_Privacy_policy extends AppCompatActivity {
    Context context;
    WebView wv;
    ProgressBar pbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.belsara_activity_privacy_policy);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        context=this;

        pbar = findViewById(R.id.progress_bar);
        wv=findViewById(R.id.wv_privacy_policy);

        WebSettings webSettings=wv.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // The cache is bypassed, so the page is fetched from the network every time the screen
        // opens.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        wv.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        wv.setScrollbarFadingEnabled(true);
        // Hardware layer from KitKat onward, software layer on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            wv.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
        } else {
            wv.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        }


        init();

    }


    public void init()
    {
        wv.loadUrl(getResources().getString(R.string.privacy_link));
        wv.requestFocus();
        pbar.setVisibility(View.VISIBLE);
        // onPageFinished can fire for each page loaded in the view; hiding a bar that is already
        // gone changes nothing.
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {

                try {
                    pbar.setVisibility(View.GONE);
                }
                catch (Exception exception){
                    exception.printStackTrace();
                }
            }
        });
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        BELSARA_Privacy_policy.this.finish();
    }
}
