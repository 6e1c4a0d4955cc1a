/*
 * Binds VideoScoreBo rows that show a viewer's avatar and a play description, styled by score type
 * and by whether the entry is the current consumer's own. Type 1 hides the row's layout, type 2 or
 * the consumer's own entry gets the pink style with white text, and every other entry gets the
 * dark style with light text.
 */
package com.obleto.found.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.found.R;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.bo.VideoScoreBo;

public class VideoScoreAdapter extends CommonAdapter<VideoScoreBo> {

    @Override
    public void convert(ViewHolder holder, VideoScoreBo videoScoreBo, int position) {
        LinearLayout scoreLayout = holder.getView(R.id.video_score_layout);
        ImageView headPic = holder.getView(R.id.video_detail_head_img);
        TextView scoreText = holder.getView(R.id.video_score_text);
        // INVISIBLE keeps the row's space; the text is still set at the end of the method.
        if (videoScoreBo.getType() == 1) {
            scoreLayout.setVisibility(View.INVISIBLE);
        } else if (videoScoreBo.getType() == 2 || (BoHelp.getInstance().getConsumerId() != 0 && BoHelp.getInstance().getConsumerId() == videoScoreBo.getViewerConsumerId())) {
            scoreLayout.setVisibility(View.VISIBLE);
            scoreLayout.setBackgroundResource(R.drawable.shape_corner_4cff69af_14);
            scoreText.setTextColor(mContext.getResources().getColor(R.color.white));
            // The avatar loads only while the host Activity is alive. mContext is cast to
            // Activity, so the adapter needs an Activity context.
            if (!isActivityInvalid((Activity) mContext))
                ImageLoaderUtils.setImage(videoScoreBo.getNickImage(), headPic);
        } else {
            scoreLayout.setVisibility(View.VISIBLE);
            scoreLayout.setBackgroundResource(R.drawable.shape_corner_4c404040_14);
            scoreText.setTextColor(mContext.getResources().getColor(R.color.text_light_white));
            if (!isActivityInvalid((Activity) mContext))
                ImageLoaderUtils.setImage(videoScoreBo.getNickImage(), headPic);
        }
        scoreText.setText(videoScoreBo.getPlayDesc());

    }

    public final boolean isActivityInvalid(Activity activity) {
        // A null, finishing or destroyed activity counts as invalid.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * Passes null to the base constructor.
     */
    protected VideoScoreAdapter() {
        super(null);
    }
}
