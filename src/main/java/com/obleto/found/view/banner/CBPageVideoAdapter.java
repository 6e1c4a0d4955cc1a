package com.obleto.found.view.banner;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obleto.foundlib.bo.BannerBo;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a video banner, one per banner; getPageViews holds the page view shown for each
 * position, or null while that page has not been bound.
 */
public class CBPageVideoAdapter extends RecyclerView.Adapter<CBPageVideoAdapter.PageHolder> {
    public final BannerCreateHolderView creator;
    public final List<BannerBo> data;
    public final List<View> pageViews = new ArrayList<>();

    public CBPageVideoAdapter(BannerCreateHolderView creator, List<BannerBo> data) {
        this.creator = creator;
        this.data = data;
        for (int i = 0; i < data.size(); i++) {
            pageViews.add(null);
        }
    }

    public List<View> getPageViews() {
        return pageViews;
    }

    @NonNull
    @Override
    public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View page = creator.createView(parent);
        page.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new PageHolder(page);
    }

    @Override
    public void onBindViewHolder(@NonNull PageHolder holder, int position) {
        creator.bind(holder.itemView, data.get(position));
        // A recycled page no longer shows the position it was bound to before.
        int old = pageViews.indexOf(holder.itemView);
        if (old >= 0) {
            pageViews.set(old, null);
        }
        pageViews.set(position, holder.itemView);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class PageHolder extends RecyclerView.ViewHolder {
        public PageHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
