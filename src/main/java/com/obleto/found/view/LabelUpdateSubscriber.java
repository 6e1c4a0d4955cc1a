/*
 * Receives the follow-recommendation refresh result for an AttentionLabelUpdateView. When data is
 * present, a followed label has updated. In that case it notifies the callback, sends a tracking
 * event, shows the hint and stores the data on the view. It then fills the hint's title,
 * description and cover. When there is no data or the request fails, it only tells the callback
 * there is nothing to update.
 */
package com.obleto.found.view;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.found.R;
import com.obleto.foundlib.bo.FollowRecommendationRefreshBo;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.report.behavior.news.YJReportTrack;

class LabelUpdateSubscriber extends BaseYJSubscriber<FollowRecommendationRefreshBo> {

    public AttentionLabelUpdateView view;

    LabelUpdateSubscriber(AttentionLabelUpdateView view) {
        this.view = view;
    }

    @Override
    public void doNext(FollowRecommendationRefreshBo refreshBo) {
        if (refreshBo.getData() != null) {//需要更新
            if (view.callback != null) {
                view.callback.onUpdated();
            }

            YJReportTrack.trackButtonClick("btn_更新提示", "更新提示", "", "" + BoHelp.getInstance().getConsumerId());

            view.container.setVisibility(View.VISIBLE);
            view.labelData = refreshBo.getData();

            String title = "你关注的";
            // For a name "abc", name is " #abc#" with length 6 and title has length 4. The span
            // therefore runs from 4+1 = 5 to 4+6 = 10 (exclusive), which covers exactly "#abc#".
            String name = " #" + view.labelData.getLabelName() + "#";
            String texts = " 更新了";
            String tip = title + name + texts;
            SpannableString style = new SpannableString(tip);
            // 创建文字颜色
            ForegroundColorSpan colorSpanTitle = new ForegroundColorSpan(Color.parseColor("#5FC6FF"));
            // With an empty name the title is not set, so it keeps any earlier text.
            if (!TextUtils.isEmpty(view.labelData.getLabelName())) {
                // 从 # 开始着色，跳过前面的空格
                style.setSpan(colorSpanTitle,  title.length() + 1,title.length() + name.length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                view.titleText.setText(style);
            }

            view.descText.setText(view.labelData.getRecDesc());

            // The cover is forced to a 50 dp square, center-cropped, and loaded with a corner
            // argument of 4 and a square placeholder.
            int dpSize = CommonTools.dpToPxWithContext(view.context, 50);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dpSize, dpSize);
                view.coverImage.setLayoutParams(layoutParams);
                view.coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

                // Text types 2 and 4 load the video cover image, and every other type loads the
                // plain image.
                if (2 == view.labelData.getTextType() || 4 == view.labelData.getTextType()) {
                    ImageLoaderUtils.loadWenanViewRound(view.labelData.getVideoCoverImg(), dpSize, dpSize, 4, view.coverImage, R.drawable.placeholde_square, null);
                } else {
                    ImageLoaderUtils.loadWenanViewRound(view.labelData.getImg(), dpSize, dpSize, 4, view.coverImage, R.drawable.placeholde_square, null);
                }

        } else {//无更新的标签 bo数据为null
            if (view.callback != null) {
                view.callback.onNoUpdate();
            }
        }
    }

    @Override
    public void doNextError(int code, String message) {
        if (view.callback != null) {
            view.callback.onNoUpdate();
        }
    }
}
