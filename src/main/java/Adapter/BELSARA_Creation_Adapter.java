/*
 * Shows saved videos as fixed-size thumbnails, each loaded with Glide from the model's file path.
 * Tapping a thumbnail stores that path in BELSARA_Constant.saved_video_path, sets
 * BELSARA_Constant.from to 1 and opens BELSARA_PreviewActivity with no extras, so the next screen
 * has to get the choice from those static fields. The cell size is computed once per holder from
 * the screen size.
 */
package Adapter;

import Constants.BELSARA_Constant;

import Model.DHANVINE_Creation_Model;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import belsara.add.watermarkonvideo.BELSARA_PreviewActivity;
import belsara.add.watermarkonvideo.R;

import java.util.ArrayList;

public class BELSARA_Creation_Adapter extends RecyclerView.Adapter<BELSARA_Creation_Adapter.ViewHolder> {
    ArrayList<DHANVINE_Creation_Model> creation_models;
    Context mContext;
    public BELSARA_Creation_Adapter(Context mContext, ArrayList<DHANVINE_Creation_Model> creation_models) {
        this.mContext = mContext;
        this.creation_models = creation_models;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.belsara_creations_items, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Captured as final so the click listener below opens the file bound to this row; binding
        // the holder again replaces the listener.
        final DHANVINE_Creation_Model model = creation_models.get(position);
        String filePath = model.getFile_path();
        Glide.with(mContext).load(filePath).into(holder.bucket_image);

        holder.bucket_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both statics must be set before startActivity, because the intent itself carries
                // no path.
                BELSARA_Constant.from = 1;
                BELSARA_Constant.saved_video_path = model.getFile_path();
                Intent intent = new Intent(mContext, BELSARA_PreviewActivity.class);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return creation_models.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView bucket_image;
        CardView card;
        RelativeLayout linear;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            bucket_image = itemView.findViewById(R.id.bucket_image);
            linear = itemView.findViewById(R.id.linear);
            card = itemView.findViewById(R.id.card);
            int width = mContext.getResources().getDisplayMetrics().widthPixels;
            int height = mContext.getResources().getDisplayMetrics().heightPixels;
            // Cells are sized against a 1080x1920 reference, with width at 324/1080 of the screen
            // width and height at 324/1920 of the screen height. A 720x1280 screen gives 216x216
            // px and a 1440x2560 screen gives 432x432 px.
            int video_wid = 324 * width / 1080;
            int video_hei = 324 * height / 1920;

            LinearLayout.LayoutParams ll1 = new LinearLayout.LayoutParams(video_wid, video_hei);
            bucket_image.setLayoutParams(ll1);

            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(video_wid, video_hei);
            linear.setLayoutParams(rl);

            RelativeLayout.LayoutParams rl2 = new RelativeLayout.LayoutParams(video_wid, video_hei);
            card.setLayoutParams(rl2);


        }
    }
}
