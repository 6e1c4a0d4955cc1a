/*
 * Draws a vertical cheer progress bar for a video's author, with an avatar cursor and a popup that
 * ride up the bar. bind stores the model, loads the avatar, wires the avatar tap and the follow
 * button, then calls updateCount. updateCount maps the cheer count onto a fill percent and sets
 * the popup lines. animateProgress then fills the bar, moves the cursor and popup with the fill,
 * and on animated runs pops the popup in and out. A count of 10000 is the full mark shown on the
 * top label.
 */
package com.obleto.found.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.obleto.found.R;
import com.obleto.found.ui.activity.ACT_UserCenter;
import com.obleto.foundlib.widget.YJAttentionView;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.bo.VideoModel;
import com.obleto.report.behavior.news.YJReportTrack;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能描述：助力部分的progressbar，呈现助力部分效果与逻辑
 * 注意点 0 10000 对应100%
 */
public class ShowAddUpBar extends RelativeLayout{

    public final int maxCount = 10000;

    /**
     * Percent scale for the fill: targetHeight and the progress value both run from 0 up to this
     * value.
     */
    public final int maxPercent = 100;

    public ProgressBar progressBar;

    public FrameLayout headCursorLayout;

    public ImageView headImage;

    public YJAttentionView attentionView;

    public TextView tv10000;

    public TextView tv5000;

    public TextView tv0;

    public LinearLayout popContent;

    public TextView line2Text;

    public ImageView line2Icon;

    public VideoModel videoModel;

    public String nickName;

    public TextView line1Text;

    /**
     * Text the first popup line had in the layout, captured at construction. The below-10000 and
     * above-10000 cases restore it after the exactly-10000 case has replaced it.
     */
    private CharSequence line1DefaultText;

    /**
     * Last cheer count applied by updateCount; the popup end callback reads it later to choose the
     * top label.
     */
    public int count;

    public ShowAddUpBar(Context context) {
        this(context, null);
    }

    public ShowAddUpBar(Context context,  @Nullable AttributeSet attrs) {
        super(context, attrs);
        View view = View.inflate(context, R.layout.yj_found_layout_add_hot_progressbar, this);
        progressBar = (ProgressBar) view.findViewById(R.id.vertical_pb);
        headCursorLayout = (FrameLayout) view.findViewById(R.id.head_cursor_fl);
        headImage = (ImageView) view.findViewById(R.id.iv_show_add_cheer_head);
        attentionView = (YJAttentionView) view.findViewById(R.id.iv_add_cheer_focus);
        tv10000 = (TextView) view.findViewById(R.id.tv_10000);
        tv5000 = (TextView) view.findViewById(R.id.tv_5000);
        tv0 = (TextView) view.findViewById(R.id.tv_0);
        popContent = (LinearLayout) view.findViewById(R.id.ll_pop_add_content);
        line2Text = (TextView) view.findViewById(R.id.tv_line2_text);
        line2Icon = (ImageView) view.findViewById(R.id.iv_line2_icon);
        line1Text = (TextView) view.findViewById(R.id.tv_line1_text);
        line1DefaultText = line1Text.getText();
    }

    /**
     * Used before the popup scales back down, so its contents vanish while the group itself still
     * animates.
     */
    private void setChildViewInvisiable(ViewGroup view){
        int count = view.getChildCount();
        for (int i = 0; i < count; i++) {
            view.getChildAt(i).setVisibility(INVISIBLE);
        }
    }

    private void setChildViewVisiable(ViewGroup view){
        int count = view.getChildCount();
        for (int i = 0; i < count; i++) {
            view.getChildAt(i).setVisibility(VISIBLE);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Returns how far above the bar's bottom the vertical center of the given view sits, using the
     * view's top and bottom within its parent. Example: bar height 400 and a label spanning 370 to
     * 390 give 400 - 380 = 20.
     */
    public final int calcCursorOffset(View view){
        return progressBar.getHeight() -  ((view.getTop() + view.getBottom()) / 2);
    }

    /**
     * Does nothing until bind has set videoModel. Otherwise it configures the follow button for
     * the model's author with the given state, then redraws it.
     */
    public final void setupAttention(int isFocused){
        if(videoModel == null) return;
        YJAttentionView.Builder.of(attentionView).withStyle(13).withConsumerId(videoModel.getConsumerId())
                .withRecId(videoModel.getRecId()).withIsFocused(isFocused)
                .withEventBusBrushAttention(true).withRefreshLoadNetData(true);
        attentionView.setclickAttentionListener(new YJAttentionView.ClickAttentionListener() {
            @Override
            public void clickAttention(int isFocused) {
                // Reports only when the click arrives with isFocused 0; any other value sends
                // nothing.
                if (isFocused == 0){
                    Map<String,String> hashMap = new HashMap<>();
                    String tabName = VideoModel.getShowPlayDesc(videoModel.getShowTypeId());
                    hashMap.put("content_id",videoModel.getRecId() + "");
                    hashMap.put("tab_name",tabName);
                    YJReportTrack.trackOthersMap("80105", "20964", "用户关注", hashMap);
                }
            }
        });
        attentionView.updateStyleLayouts();
    }

    public void bind(final VideoModel model){
        this.videoModel = model;
        ImageLoaderUtils.loadCircle(model.getHeadImg(), headImage, R.drawable.icon_user_head_default);
        // Cheers are shown, without the popup, only when the flag is 1; any other flag applies
        // count 0, which resets the bar.
        if(model.getIsShowCheer() == 1) updateCount(model.getShowCheerCount(), false);
        else updateCount(0, true);
        this.nickName = model.getNickName();
        headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BoHelp.getInstance().isFoundSelf(model.getConsumerId());
                // Opens the author's user center, then reports the avatar tap.
                ACT_UserCenter.startWithRecId(getContext(), model.getConsumerId(),model.getRecId());
                Map<String,String> hashMap = new HashMap<>();
                reportAvatarClick(hashMap,model);
            }
        });
        setupAttention(model.getIsFocused());
    }

    public void updateCount(final int cheerCount, final boolean animate){
        // The work is posted so it runs after layout, when progressBar and tv0 have heights to
        // measure.
        post(new Runnable() {
            @Override
            public void run() {
                // A negative count throws inside the posted task, not at the call site.
                if(cheerCount < 0){
                    throw new IllegalArgumentException("help value not illegal");
                }
                count = cheerCount;

                // Zero resets the bar and cursor to the bottom without animation and leaves the
                // popup as it was.
                if(count == 0){
                    animateProgress(0, false);
                } else {
                    // percent_0 is the share of the bar below the 0 label, so any nonzero count
                    // starts the fill at that label rather than at the bar's bottom.
                    float percent_0 = Float.valueOf(calcCursorOffset(tv0)) / progressBar.getHeight();
                    // The height above the 0 label fills in proportion to count/10000. Example:
                    // percent_0 0.05 and 5000 cheers give (0.05 + 0.5 * 0.95) * 100 = 52.5,
                    // truncated to 52; 20000 cheers give 195, which is clamped to 100.
                    int percent = (int) ((percent_0 + (cheerCount / 10000f) * (1 - percent_0)) * maxPercent);
                    if (percent > maxPercent) {
                        percent = maxPercent;
                    }
                    animateProgress(percent, animate);
                    // Only animated updates set the popup text; a non-animated update sets the
                    // popup to GONE instead.
                    if (animate) {
                        if (count < 10000) {
                            line1Text.setVisibility(VISIBLE);
                            line1Text.setText(line1DefaultText);
                            line2Text.setVisibility(VISIBLE);
                            line2Icon.setVisibility(VISIBLE);
                            SpannableStringBuilder builder = new SpannableStringBuilder();
                            builder.append("我已经获得").append(String.valueOf(cheerCount));
                            // Index 5 is the length of the five-character prefix, so only the
                            // appended count digits get the color.
                            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FA3C3C")), 5, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            line2Text.setText(builder);
                        } else if (count > 10000) {
                            line1Text.setVisibility(VISIBLE);
                            line1Text.setText(line1DefaultText);
                            line2Text.setVisibility(VISIBLE);
                            line2Text.setText("我已成为达人");
                            line2Icon.setVisibility(GONE);
                        } else if (count == 10000) {
                            line1Text.setVisibility(VISIBLE);
                            String ss = "恭喜你助力" + nickName + "签约成为达人\n你是最佳助力选手";
                            line1Text.setText(ss);
                            line2Text.setVisibility(GONE);
                            line2Icon.setVisibility(GONE);
                        }
                    } else {
                        popContent.setVisibility(GONE);
                    }
                }
            }
        });
    }

    public final void animateProgress(final int percent, final boolean animate){
        // Translations reset first so each run climbs from the bottom rather than from the last
        // position.
        headCursorLayout.setTranslationY(0);
        popContent.setTranslationY(0);
        // Integer math: a bar height of 400 at 52 percent gives 208 pixels.
        final int targetHeight = (progressBar.getHeight() * percent / maxPercent);
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.setDuration(800).addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                //根据动画进度来立即更新ui
                headCursorLayout.setTranslationY(-(targetHeight * (float) animation.getAnimatedValue()));
                popContent.setTranslationY(-(targetHeight * (float) animation.getAnimatedValue()));
                // Cursor, popup and progress all advance by the same animated fraction, so the
                // cursor and popup stay level with the end of the fill.
                progressBar.setProgress((int) (percent * ((float) animation.getAnimatedValue())));
            }
        });
        // Only animated runs chain the popup: after the 800 ms fill, it grows for 1000 ms from a
        // pivot at its right edge and vertical middle.
        if(animate){
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    final ValueAnimator scaleAnimator = ValueAnimator.ofFloat(0f, 1f);
                    scaleAnimator.setDuration(1000);
                    scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {                @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            popContent.setPivotX(popContent.getWidth());
                            popContent.setPivotY(popContent.getHeight() / 2);
                            popContent.setScaleX((float) animation.getAnimatedValue());
                            popContent.setScaleY((float) animation.getAnimatedValue());
                        }
                    });
                    scaleAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animator, boolean isReverse) {
                            // Restores the popup's children and sets the top label, using the plus
                            // form only for counts above 10000.
                            setChildViewVisiable(popContent);
                            if(count > 10000) tv10000.setText("10000+");
                            else tv10000.setText("10000");
                        }

                    });
                    // Made visible before scaling, since a non-animated update may have set it to
                    // GONE.
                    popContent.setVisibility(View.VISIBLE);
                    scaleAnimator.start();
                    // 2000 ms after the grow starts, the children are hidden and the same animator
                    // is reversed, shrinking the popup back to zero scale.
                    popContent.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setChildViewInvisiable(popContent);
                            scaleAnimator.reverse();
                        }
                    }, 2000);
                }
            });

        }
        valueAnimator.start();
    }

    /**
     * 用户头像点击
     * @param hashMap
     */
    public final void reportAvatarClick(Map<String,String> hashMap,VideoModel model) {
        // Fills the caller's map in place with the content id and tab name from the model, then
        // sends the avatar tap event.
        String tabName = VideoModel.getShowPlayDesc(model.getShowTypeId());
        hashMap.put("content_id",model.getRecId() + "");
        hashMap.put("tab_name",tabName);
        YJReportTrack.trackOthersMap("80105", "20963", "用户头像", hashMap);
    }

    /**
     * Reapplies the follow button with a new state; like setupAttention, it does nothing until a
     * model is bound.
     */
    public void refreshAttention(int isFocused){
        setupAttention(isFocused);
    }
}
