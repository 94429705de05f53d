/*
 * Fills a list with one row per font file name. Each row shows the name set in the typeface loaded
 * from the assets folder "font/" plus that name. A tap on the row hands the caller's
 * BELSARA_OnItemClick that same asset path along with the row position.
 */
package Adapter;

import Interface.BELSARA_OnItemClick;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import belsara.add.watermarkonvideo.R;

public class BELSARA_Ad_Style extends RecyclerView.Adapter<BELSARA_Ad_Style.Holder> {
    String[] altypeface;
    Context cn;
    BELSARA_OnItemClick onItemClick;

    class Holder extends RecyclerView.ViewHolder {
        LinearLayout laymain;
        TextView setstyle;

        public Holder(View itemView) {
            super(itemView);
            this.laymain = itemView.findViewById(R.id.laymain);
            this.setstyle = itemView.findViewById(R.id.setstyle);
        }
    }

    public BELSARA_Ad_Style(Context cn, String[] altypeface, BELSARA_OnItemClick onItemClick) {
        this.cn = cn;
        this.altypeface = altypeface;
        this.onItemClick = onItemClick;
    }

    @Override
    @NonNull
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(cn).inflate(R.layout.belsara_ad_style, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        final String typeface = altypeface[position];
        holder.setstyle.setText(typeface);
        final String str = "font/";
        // A new Typeface is read from the assets on every bind, so scrolling back to a row loads
        // its font again.
        holder.setstyle.setTypeface(Typeface.createFromAsset(cn.getAssets(), str + typeface));
        holder.laymain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the asset-relative path rather than the bare name shown as text, for
                // example "font/abc.ttf" for the entry "abc.ttf".
                String name = altypeface[position];
                onItemClick.onMyClick(str + name, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return altypeface.length;
    }
}
