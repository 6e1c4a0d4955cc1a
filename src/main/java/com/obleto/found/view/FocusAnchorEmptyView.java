/*
 * Empty state for the followed-lives list: the constructor inflates a title and a recycler into
 * this view, with a BaseQuickAdapter drawing from the anchors list. setData replaces that list and
 * shows the title only when the list has anchors. Each row's follow button writes its new state
 * back into the anchor and then calls the listener's onRefresh, so the owner can reload.
 */
package com.obleto.found.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obleto.found.R;
import com.obleto.foundlib.bo.RecommendAnchorBo;
import com.obleto.foundlib.widget.YJAttentionView;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shown when no followed anchor is live: the recommended anchors, each with a follow button. A
 * follow asks the listener to reload the followed lives.
 */
public class FocusAnchorEmptyView extends LinearLayout {

    public interface OnEmptyViewListener {
        void onRefresh();
    }

    /**
     * The adapter's own data list: it is changed in place, and each change is followed by
     * notifyDataSetChanged.
     */
    public final List<RecommendAnchorBo> anchors = new ArrayList<>();
    public OnEmptyViewListener listener;
    public View titleView;
    public BaseQuickAdapter<RecommendAnchorBo, BaseViewHolder> adapter;

    public FocusAnchorEmptyView(Context context) {
        this(context, null);
    }

    public FocusAnchorEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.yj_found_focus_anchor_empty_view, this, true);
        titleView = findViewById(R.id.tv_recommend_title);
        RecyclerView recyclerView = findViewById(R.id.rv_recommend_anchor);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BaseQuickAdapter<RecommendAnchorBo, BaseViewHolder>(R.layout.yj_found_focus_anchor_item, anchors) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, RecommendAnchorBo item) {
                // convert runs on every bind, including recycled rows, so the head, texts, follow
                // state and listener are all set from the current anchor.
                ImageLoaderUtils.loadCircle(item.getHeadUrl(), helper.getView(R.id.iv_head), R.drawable.placeholde_square);
                helper.setText(R.id.tv_name, item.getNickName());
                helper.setText(R.id.tv_desc, item.getCertificationDesc());
                YJAttentionView attentionView = helper.getView(R.id.attention_view);
                YJAttentionView.Builder.of(attentionView)
                        .withConsumerId(item.getConsumerId())
                        .withIsFocused(item.getIsFocused());
                attentionView.updateStyleLayouts();
                // The lambda holds this row's anchor and reads the listener field only when it
                // fires, so a listener set after binding is still called.
                attentionView.setOnAttentionChangeListener(isFocused -> {
                    // Storing the state keeps the button right if this row is bound again.
                    item.setIsFocused(isFocused);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
    }

    public void setOnEmptyViewListener(OnEmptyViewListener listener) {
        this.listener = listener;
    }

    /**
     * A null or empty list hides the recommendation title and shows no anchors.
     */
    public void setData(List<RecommendAnchorBo> list) {
        // The given list's elements are copied in, so later changes to the caller's list are not
        // seen here. Example: setData(null) clears the rows and hides the title.
        anchors.clear();
        if (list != null) {
            anchors.addAll(list);
        }
        titleView.setVisibility(anchors.isEmpty() ? GONE : VISIBLE);
        adapter.notifyDataSetChanged();
    }

    /**
     * Drops the shown anchors, so a later setData starts from an empty list.
     */
    public void refreshAnchors() {
        // The title keeps the visibility the last setData gave it.
        anchors.clear();
        adapter.notifyDataSetChanged();
    }
}
