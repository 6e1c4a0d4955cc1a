/*
 * Shows live-room order notifications one at a time from a FIFO queue. Callers add messages with
 * enqueue and start the chain with showNext. showNext takes the head only when no animation is
 * running. showMsg fills the icon and texts, then plays a slide-in followed by a delayed fade-out.
 * When the animation ends, the view hides and calls showNext again, so the queue drains message by
 * message. The queue is static and is cleared when the view detaches or its activity is finishing.
 */
package com.obleto.live.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.view.YJBaseItemView;
import com.obleto.found.R;
import com.obleto.prirarix.personalized.bo.live.LiveOrderMsg;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间下单消息view
 */
public class LiveOrderMsgView extends YJBaseItemView{
    /**
     * Static, so every instance shares one queue. Detaching any instance empties it.
     */
    public static List<LiveOrderMsg> pendingMsgs = new ArrayList<>();
    public LinearLayout rootLayout;
    public ImageView icon;
    public TextView numText;
    public TextView sortText;
    /**
     * True from the moment a message is taken until its animation ends. It keeps showNext from
     * starting an overlapping animation.
     */
    public boolean animating;

    public LiveOrderMsgView(@NonNull Context context) {
        super(context);
    }

    public LiveOrderMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveOrderMsgView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public int getLayoutRes() {
        return R.layout.yj_found_live_im_order_msg_layout;
    }


    @Override
    public void bindViewHolder(GenericViewHolder holder) {
        icon = holder.findImageView(R.id.iv_item_icon);
        sortText = holder.findTextView(R.id.tv_item_sort);
        numText = holder.findTextView(R.id.tv_items_num);
        rootLayout = holder.findView(R.id.ll_root);
        // Starts invisible, so nothing shows until the first message animates in.
        setVisibility(INVISIBLE);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        pendingMsgs.clear();
    }

    public void enqueue(LiveOrderMsg msg) {
        if(pendingMsgs != null)
            pendingMsgs.add(msg);
    }

    /**
     * Synchronized on this view. remove(0) takes the oldest message. A null entry is removed
     * without being shown and leaves animating false.
     */
    public synchronized void showNext() {
        if (animating || pendingMsgs == null || pendingMsgs.size() == 0)
            return;
        LiveOrderMsg msg = pendingMsgs.remove(0);
        if (msg != null) {
            animating = true;
            showMsg(msg);
        }
    }

    public void showMsg(LiveOrderMsg msg) {
        // Assumes the context is an Activity. If that activity is finishing, every pending message
        // is dropped instead of animated.
        if(this.context != null && ((Activity)this.context).isFinishing()){
            pendingMsgs.clear();
            return;
        }
        setVisibility(INVISIBLE);
        sortText.setText(msg.getSort() + "号商品");
        numText.setText(msg.getBuyCount()+"");
        ImageLoaderUtils.loadCircle(msg.getItemImg(),icon,R.drawable.aftersales_default);

        // Posted so the animation starts after the new texts and image request have been applied.
        // The end listener clears animating before calling showNext, otherwise the guard would
        // block the next message.
        post(new Runnable() {
            @Override
            public void run() {
                AnimatorSet set = getAnimatorSet();
                set.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        setVisibility(GONE);
                        animating = false;
                        showNext();
                    }
                });
                setVisibility(VISIBLE);
                set.start();
            }
        });
    }




    /**
     * Resets translation and alpha because the previous run ended at alpha 0. The view slides in
     * from 250dp to the left over 200 ms. The fade-out then waits 4000 ms and lasts 600 ms, so one
     * message takes about 4800 ms in total.
     */
    private AnimatorSet getAnimatorSet() {
        setTranslationX(0);
        setAlpha(1);
        ObjectAnimator transIn = ObjectAnimator.ofFloat(this, "translationX", -CommonTools.dpToPx(250), 0);
        transIn.setInterpolator(new AccelerateDecelerateInterpolator());
        transIn.setDuration(200);
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(this, "alpha", 1, 0);
        fadeOut.setDuration(600);
        fadeOut.setStartDelay(4000);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setTarget(this);
        animatorSet.play(transIn).before(fadeOut);
        return animatorSet;
    }
}
