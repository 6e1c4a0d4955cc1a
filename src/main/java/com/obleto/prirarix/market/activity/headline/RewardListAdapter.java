/*
 * Fills each reward row from a HeadlineListBo with the release month and day, the year, the title
 * and a thumbnail. The picture's aspect ratio is read from the w and h query parameters of the
 * thumbnail URL, falling back to 300:225, and is applied to the row before the image loads.
 * Tapping the row opens that URL in LargePictureBrowseActivity.
 */
package com.obleto.prirarix.market.activity.headline;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.entitys.HeadlineListBo;
import com.obleto.prirarix.personalized.LargePictureBrowseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

class RewardListAdapter extends CommonAdapter<HeadlineListBo> {
    /**
     * A release time on 5 March renders as 3月5日.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("M月d日", Locale.getDefault());

    public RewardListAdapter(Context context,HeadlineListContract.BaseHeadlinePresenter<HeadlineListBo> headlinePresenter) {
        super(context, R.layout.yj_market_item_headline_reward,headlinePresenter.getItems());
    }

    @Override
    public void convert(ViewHolder holder, HeadlineListBo headlineListBo, int i) {
        TextView tvRewardTime = holder.getView(R.id.tv_reward_time);
        TextView tvRewardYear = holder.getView(R.id.tv_reward_year);
        TextView tvRewardContent = holder.getView(R.id.tv_reward_content);
        tvRewardTime.setText(dateFormat.format(headlineListBo.releaseTime));
        tvRewardYear.setText(headlineListBo.year);
        tvRewardContent.setText(headlineListBo.title);
        final ImageView imageView = (ImageView) holder.getView(R.id.iv_reward_pic);
        String thumbnailUrl = headlineListBo.thumbnail;
        // These stay empty, or become null for a missing parameter, when the URL has no sizes or
        // fails to parse; TextUtils.isEmpty treats both cases alike.
        String width = "";
        String height = "";
        try {
            Uri uri = Uri.parse(thumbnailUrl);
            width = uri.getQueryParameter("w");
            height = uri.getQueryParameter("h");
        } catch (Exception e) {
            // reported by the try-catch aspect
        }
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone((ConstraintLayout) holder.itemView);
        if (!TextUtils.isEmpty(width) && !TextUtils.isEmpty(height)) {
            // The h, prefix makes height follow width: ?w=600&h=400 gives h,600:400, so a
            // 300px-wide picture is 200px tall.
            constraintSet.setDimensionRatio(R.id.iv_reward_pic,String.format("h,%s:%s",width,height));
        } else {
            // 300:225 is 4:3.
            constraintSet.setDimensionRatio(R.id.iv_reward_pic,"h,300:225");
        }
        // This is set on every bind, since a recycled row would otherwise keep its previous item's
        // ratio.
        constraintSet.applyTo((ConstraintLayout) holder.itemView);
        ImageLoaderUtils.loadImg(thumbnailUrl, imageView, R.drawable.placeholde_square);
        // The click handler reads the URL from this tag, which each bind overwrites, so a recycled
        // row opens its current image.
        holder.itemView.setTag(thumbnailUrl);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() instanceof String) {
                    ArrayList<String> list = new ArrayList<>();
                    list.add((String) v.getTag());
                    // mContext must be an Activity for this cast to succeed.
                    LargePictureBrowseActivity.startBrowse((Activity) mContext, list, 0, imageView);
                }
            }
        });
    }
}
