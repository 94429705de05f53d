/*
 * Lets the user compose a styled text watermark and hands it back to the screen that launched this
 * one. The user types text, picks a font from the "font" assets folder in a dialog, picks a text
 * colour, and can show a panel of three seek bars that set shadow radius, X offset and Y offset.
 * Each of those choices updates fields on the activity and is applied to the EditText straight
 * away, so the EditText is the live preview. Done packs those fields into a result Intent and
 * finishes. Back leaves through the normal back handling with no result set.
 */
package belsara.add.watermarkonvideo;

import Adapter.BELSARA_Ad_Style;

import Interface.BELSARA_OnItemClick;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;

import yuku.ambilwarna.AmbilWarnaDialog;

public class BELSARA_TextMakingActivity extends AppCompatActivity {
    Context mContext;
    LinearLayout topbar,shadow_bg,oneLin,twoLin,threeLin;
    ImageView back,done,shadow_btn,btncolor,btntf;
    EditText edttext;
    SeekBar seekradius,seekx,seeky;
    Dialog text_d;

    /**
     * Shadow state that setshadow reads and Done returns. The radius starts at 20 to match the
     * position seekBarManage gives the radius bar.
     */
    int radius=20,shadowX=0,shadowY=0;
    /**
     * 0 means the three shadow rows are hidden and 1 means they are shown; only the shadow_btn
     * click changes it.
     */
    int flag=0;
    /**
     * Stays empty until a font is picked, so Done sends "" when the default font was kept.
     */
    String typeface="";
    /**
     * Starts as white, is the colour the picker opens on, and is sent as the "color" extra.
     */
    public int color = Color.WHITE;
    private String texturepath="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.belsara_activity_text_making);
        mContext=this;
        init();
        // Must run after init, because it sets layout params on the views that init finds.
        Resize();
    }

    /**
     * Sizes views against a 1080x1920 reference screen, scaling widths by screen width and heights
     * by screen height. On a 720x1280 screen the top bar is 150*1280/1920 = 100 px tall and each
     * icon is 90*720/1080 = 60 px square. Multiplying before dividing keeps integer precision.
     */
    private void Resize() {
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        // The bar fills the width and only its height scales.
        LinearLayout.LayoutParams top_bar_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT ,150*height/1920);
        topbar.setLayoutParams(top_bar_params);
        LinearLayout.LayoutParams icon_params =new LinearLayout.LayoutParams(90*width/1080 , 90*width/1080);
        back.setLayoutParams(icon_params);
        done.setLayoutParams(icon_params);
        LinearLayout.LayoutParams text_params = new LinearLayout.LayoutParams(1026*width/1080,473*height/1920);
        edttext.setLayoutParams(text_params);
        LinearLayout.LayoutParams shadow_params = new LinearLayout.LayoutParams(1026*width/1080,473*height/1920);
        shadow_bg.setLayoutParams(shadow_params);
        LinearLayout.LayoutParams shadow_btn_params = new LinearLayout.LayoutParams(328*width/1080,83*height/1920);
        shadow_btn.setLayoutParams(shadow_btn_params);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(168*width/1080,138*height/1920);
        btncolor.setLayoutParams(lp);
        btntf.setLayoutParams(lp);

    }

    private void init() {
        topbar=findViewById(R.id.topbar);
        back=findViewById(R.id.back);
        done=findViewById(R.id.done);
        edttext=findViewById(R.id.edttext);
        shadow_bg=findViewById(R.id.shadow_bg);
        shadow_btn=findViewById(R.id.shadow_btn);
        seekradius=findViewById(R.id.seekradius);
        seekx=findViewById(R.id.seekx);
        seeky=findViewById(R.id.seeky);
        btncolor=findViewById(R.id.btncolor);
        btntf=findViewById(R.id.btntf);
        oneLin=findViewById(R.id.oneLin);
        twoLin=findViewById(R.id.twoLin);
        threeLin=findViewById(R.id.threeLin);
        seekBarManage();

        // INVISIBLE rather than GONE keeps the rows' space, so the layout does not shift when the
        // panel is toggled.
        shadow_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag == 0) {
                    flag = 1;
                    oneLin.setVisibility(View.VISIBLE);
                    twoLin.setVisibility(View.VISIBLE);
                    threeLin.setVisibility(View.VISIBLE);
                }else {
                    flag =0;
                    oneLin.setVisibility(View.INVISIBLE);
                    twoLin.setVisibility(View.INVISIBLE);
                    threeLin.setVisibility(View.INVISIBLE);
                }
            }
        });

        btntf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on every tap. text_d holds the latest one so that the item
                // callback can dismiss it.
                text_d = new Dialog(mContext);
                text_d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                text_d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                text_d.setContentView(R.layout.belsara_dialog_fontstyle);
                int width = getResources().getDisplayMetrics().widthPixels;
                int height = getResources().getDisplayMetrics().heightPixels;
                LinearLayout laymain = text_d.findViewById(R.id.laymain);
                RecyclerView recyclerView=text_d.findViewById(R.id.recyclerView);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                recyclerView.setLayoutManager(linearLayoutManager);
                // Scales the dialog body to 970x1029 on the same 1080x1920 reference used by
                // Resize.
                laymain.setLayoutParams(new LinearLayout.LayoutParams(970 * width / 1080, 1029 * height / 1920));
                try {
                    // The adapter gets the names listed in the "font" assets folder. If listing
                    // throws IOException, no adapter is set and the dialog still opens, but it is
                    // empty.
                    recyclerView.setAdapter(new BELSARA_Ad_Style(mContext,getAssets().list("font"), new BELSARA_OnItemClick() {
                        @Override
                        public void onMyClick(String name, int pos) {
                            // The name the adapter reports is stored for the result and used as
                            // the asset path for createFromAsset.
                            typeface=name;
                            edttext.setTypeface(Typeface.createFromAsset(getAssets(),name));
                            text_d.dismiss();
                        }
                    }));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                text_d.show();
            }
        });

        btncolor.setOnClickListener(new ColorPickClickListener());
        done.setOnClickListener(new DoneClickListener());
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
    void seekBarManage()
    {
        // The listener is attached before setProgress(20). If that call changes the bar's value,
        // the radius is stored and the shadow is applied at once.
        seekradius.setOnSeekBarChangeListener(new RadiusSeekListener());
        seekradius.setProgress(20);
        seekx.setOnSeekBarChangeListener(new ShadowXSeekListener());
        seeky.setOnSeekBarChangeListener(new ShadowYSeekListener());

    }

    class RadiusSeekListener implements SeekBar.OnSeekBarChangeListener{
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            // Progress is used directly as the blur radius. A radius of 0 removes the shadow
            // layer.
            radius=i;
            setshadow();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
    class ShadowXSeekListener implements SeekBar.OnSeekBarChangeListener{
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            // Raw progress becomes the horizontal offset in pixels; with the bar's default minimum
            // of zero, the shadow can only move right.
            shadowX=i;
            setshadow();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
    class ShadowYSeekListener implements SeekBar.OnSeekBarChangeListener{
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            // Same as the X bar, but for the vertical offset, so with a zero minimum the shadow
            // only moves down.
            shadowY=i;
            setshadow();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
    class ColorPickClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Opens on the current colour, and false turns off the picker's alpha control, so only
            // RGB is chosen.
            AmbilWarnaDialog dialog = new AmbilWarnaDialog(mContext, color,
                    false,
                    new AmbilWarnaListener());
            dialog.show();
        }

        class AmbilWarnaListener implements AmbilWarnaDialog.OnAmbilWarnaListener {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int selectedColor) {
                // Stored so the next picker opens on this colour and Done sends it. onCancel
                // leaves both the field and the preview as they were.
                color = selectedColor;
                edttext.setTextColor(color);
            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
            }
        }
    }

    class DoneClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            String text = edttext.getText().toString();
            // Empty text is refused with a toast and the screen stays open, so the caller never
            // gets a result with blank text.
            if (text.length() > 0) {
                // The Intent only carries extras back through setResult. Its target class is not
                // started from here.
                Intent intent = new Intent(mContext, BELSARA_LogoOverlayActivity.class);
                intent.putExtra("text", text);
                intent.putExtra("color", color);
                intent.putExtra("typeface", typeface);
                intent.putExtra("shadowx", shadowX);
                intent.putExtra("shadowy", shadowY);
                intent.putExtra("rad", radius);
                intent.putExtra("texture",texturepath);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                Toast.makeText(mContext, "Please Enter Text", Toast.LENGTH_LONG).show();
            }
        }
    }

    void setshadow()
    {
        try{
            // The shadow colour is fixed at black; only radius and offsets come from the seek
            // bars. Any exception is printed and ignored, so a bad value leaves the previous
            // shadow in place.
            edttext.setShadowLayer(radius,shadowX,shadowY, Color.BLACK);

        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
