/*
 * Holds the views, the current label data and the callback for a hint that a followed label has
 * new content. fetchLabelUpdate creates the ShoppingAroundModel on first use and asks it for the
 * latest follow recommendation. It hands the result to a LabelUpdateSubscriber, which fills these
 * views and tells the callback whether an update exists.
 */
package com.obleto.found.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obleto.foundlib.bo.FollowRecommendationRefreshBo;
import com.obleto.foundlib.model.ShoppingAroundModel;

/**
 * @description 关注标签更新提示控件
 */
public class AttentionLabelUpdateView {

    public interface OnLabelNotUpdateCallback {
        /**
         * 标签可以更新
         */
        void onUpdated();

        /**
         * 当前没有标签需要更新
         */
        void onNoUpdate();
    }

    public LinearLayout container;

    public TextView titleText;

    public TextView descText;

    public ImageView coverImage;

    public Context context;

    public FollowRecommendationRefreshBo.DataBean labelData;

    public OnLabelNotUpdateCallback callback;

    public ShoppingAroundModel model;

    public final void fetchLabelUpdate() {
        if (model == null) {
            model = new ShoppingAroundModel();
        }

        model.fetchFollowRecommendationRefresh(new LabelUpdateSubscriber(this));
    }
}
