/*
 * Shows a bubble that invites the user into a live room and opens that room on tap. bindViewHolder
 * caches the child views and sets the click handler, so it must run before showBubble. showBubble
 * stores the data, fills in the avatar and title, and schedules a hide 10 s later. It then places
 * the arrow and the top layout: style 1 at 30% of the screen width from the left, style 3 mirrored
 * from the right, style 2 centred. Styles 1 and 3 become visible 100 ms later once the top layout
 * has a width; style 2 becomes visible at once; any other style does not change visibility.
 */
package com.obleto.found.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.view.YJBaseItemView;
import com.obleto.found.R;
import com.obleto.foundlib.bo.LiveBaseBarBubbleResponse;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.view.bubble.GiftBagBubbleHelper;
import com.obleto.prirarix.personalized.view.live.YJBreathImageView;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * 类描述：直播泡泡动画控件
 */

public class LiveBaseBarBubbleView extends YJBaseItemView {
    public View      topLayout,rootLayout;
    public YJBreathImageView breathView;
    public TextView titleView;
    public ImageView arrowView;
    /**
     * Set by showBubble and read by the click handler to choose the live room.
     */
    public LiveBaseBarBubbleResponse.DataBean data;

    public LiveBaseBarBubbleView(@NonNull Context context) {
        super(context);
    }

    public LiveBaseBarBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveBaseBarBubbleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.base_bar_bubble_live_layout;
    }

    @Override
    public void bindViewHolder(GenericViewHolder holder) {
        rootLayout = holder.findRawView(R.id.go_live_root_layout);
        topLayout = holder.findRawView(R.id.go_live_top_layout);
        breathView = (YJBreathImageView) holder.findRawView(R.id.alone_breath_view);
        titleView = (TextView) holder.findRawView(R.id.tv_live_title);
        arrowView = (ImageView) holder.findRawView(R.id.iv_go_live_down_arrow);
        CommonTools.setClickListener(rootLayout, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // A tap before showBubble has supplied data does nothing.
                if (data == null)return;
                //跳转直播间
                ACTLaunch.getInstance().openLiveRoom(context, data.getLiveId(), 0,7);
            }
        });
    }

    public void showBubble(LiveBaseBarBubbleResponse.DataBean data, int style) {
        this.data = data;
        // Configures an 18 dp avatar from the head URL with animation; refreshState then applies
        // it to the view.
        YJBreathImageView.Builder.of(breathView).imageWidth(CommonTools.dpToPxWithContext(context, 18)).imageHeight(CommonTools.dpToPxWithContext(context, 18))
                .url(data.getHeadUrl()).showLive(false).hasAnim(true);
        breathView.refreshState();
        titleView.setText(data.getShowContent());
        // Each call schedules its own hide 10 s after that call; INVISIBLE keeps the bubble's
        // space in the layout.
        titleView.postDelayed(new Runnable() {
            @Override
            public void run() {
                GiftBagBubbleHelper.setBubbleShowFinish(1);
                setVisibility(View.INVISIBLE);
            }
        },10000);
        if (style == 1){
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) arrowView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // The arrow sits 4 dp short of 30% of the screen width from the left; on a 1080 px
            // wide screen that is 324 px minus 4 dp.
            layoutParams.setMargins((int)(CommonTools.getScreenWidth((Activity) context)/10.0 * 3 - CommonTools.dpToPxWithContext(context,4)), 0, 0, 0);
            arrowView.setLayoutParams(layoutParams);
            // The 100 ms delay lets topLayout be measured so getWidth returns its real width.
            topLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int margins = (int) (CommonTools.getScreenWidth((Activity) context)/10.0*3 - topLayout.getWidth()/2);
                    // The bubble is centred on the 30% point: 324 - 400/2 = 124 for a 400 px
                    // bubble. A bubble wider than 648 px would give a negative margin, which is
                    // clamped to 0.
                    if (margins < 0)margins = 0;
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) topLayout.getLayoutParams();
                    layoutParams.leftMargin = margins;
                    topLayout.setLayoutParams(layoutParams);
                    setVisibility(View.VISIBLE);
                }
            }, 100);
        }else if (style == 3){
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) arrowView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // Style 3 mirrors style 1, measuring from the right edge with the same distances.
            layoutParams.setMargins(0, 0, (int)(CommonTools.getScreenWidth((Activity) context)/10.0 * 3 - CommonTools.dpToPxWithContext(context,4)), 0);
            arrowView.setLayoutParams(layoutParams);
            topLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int margins = (int) (CommonTools.getScreenWidth((Activity) context)/10.0*3 - topLayout.getWidth()/2);
                    if (margins < 0)margins = 0;
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topLayout.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layoutParams.rightMargin = margins;
                    topLayout.setLayoutParams(layoutParams);
                    setVisibility(View.VISIBLE);
                }
            }, 100);
        }else if (style == 2){
            // Style 2 centres both views through layout rules alone, so it needs no measured width
            // and is shown immediately.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) arrowView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            arrowView.setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) topLayout.getLayoutParams();
            layoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
            topLayout.setLayoutParams(layoutParams1);
            setVisibility(View.VISIBLE);
        }
    }
}
