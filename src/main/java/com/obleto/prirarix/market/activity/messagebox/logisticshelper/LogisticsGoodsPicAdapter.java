/*
 * Shows a list of image URLs as rows of rounded pictures inside a RecyclerView. Each row inflates
 * one picture layout and loads its URL with a corner radius fixed at construction. setPics swaps
 * the whole list and redraws every row, and a null list shows as zero rows.
 */
package com.obleto.prirarix.market.activity.messagebox.logisticshelper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.market.R;

import java.util.List;

public class LogisticsGoodsPicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Replaced as a whole by setPics and may be null; getItemCount treats null as empty.
     */
    public List<String> pics;
    public final int radius;

    public void setPics(List<String> pics) {
        this.pics = pics;
        notifyDataSetChanged();
    }

    public LayoutInflater inflater;

    public LogisticsGoodsPicAdapter(Context mContext, List<String> pics) {
        this.inflater = LayoutInflater.from(mContext);
        this.pics = pics;
        // Corner radius is 3 dp converted to pixels once for this context, then reused for every
        // picture.
        this.radius = CommonTools.dpToPxWithContext(mContext, 3);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GoodsPicHolder(inflater.inflate(R.layout.yj_market_item_logistics_goods_pic, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The position is always below getItemCount, so pics is non-null and the index is in range
        // here.
        String url = pics.get(position);
        ImageView pic = ((GoodsPicHolder) holder).pic;
        ImageLoaderUtils.setImageRound(radius, url, pic);
    }

    @Override
    public int getItemCount() {
        return pics != null ? pics.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id is stable only while the list order is
        // unchanged.
        return position;
    }

    public static class GoodsPicHolder extends RecyclerView.ViewHolder {

        public ImageView pic;

        public GoodsPicHolder(@NonNull View itemView) {
            super(itemView);
            pic = itemView.findViewById(R.id.item_goods_pic);
        }
    }
}
