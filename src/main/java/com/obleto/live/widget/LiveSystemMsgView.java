/*
 * Shows live-room system messages (buying, adding to cart, entering the room, 100 likes) one at a
 * time, as a banner that slides in from the left and then fades out. Callers add messages with
 * enqueue and start display with showNext. busy blocks a second display until the animation's end
 * listener clears it and pulls the next message, so messages play in arrival order without
 * overlapping. bindViewHolder must have run before showMsg, which uses the views it looks up.
 * Detaching the view or a finishing Activity empties the queue.
 */
package com.obleto.live.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.view.YJBaseItemView;
import com.obleto.found.R;
import com.obleto.prirarix.personalized.bo.LiveSystemMsg;
import com.obleto.live.view.LiveIntimacyView;

import java.util.ArrayList;
import java.util.List;

public class LiveSystemMsgView extends YJBaseItemView {

    /**
     * True from showNext until the banner's animation ends.
     */
    public boolean busy;

    /**
     * First-in, first-out, capped at 30 entries by enqueue.
     */
    public List<LiveSystemMsg> msgQueue = new ArrayList<>();

    public ImageView iconView;
    public ImageView fansLabel0;
    public ImageView fansLabel1;

    public TextView nickNameView;

    public TextView contentView;

    public LinearLayout rootLayout;

    public LiveSystemMsgView(@NonNull Context context) {
        super(context);
    }

    public LiveSystemMsgView(Context context, AttributeSet set) {
        super(context, set);
    }

    public LiveSystemMsgView(Context context, AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);
    }

    /**
     * Keeps the first and last characters and puts three asterisks between them: "abcdef" becomes
     * "a***f". Names of 0 to 2 characters, or null, come back unchanged.
     */
    public final String maskNickName(String nickName) {
        String realName = nickName;
        if (!TextUtils.isEmpty(nickName) && nickName.length() > 2) {
            String firstStr = nickName.substring(0,1);
            String lastStr = nickName.substring(nickName.length()-1);
            realName = firstStr + "***" + lastStr;
        }
        return realName;
    }

    /**
     * Synchronized with showNext; once 30 messages are waiting, further ones are dropped silently.
     */
    public synchronized void enqueue(LiveSystemMsg msg) {
        if (msgQueue != null && msgQueue.size() < 30) {
            msgQueue.add(msg);
        }
    }

    /**
     * Does nothing while a message is showing. A null entry is removed without being shown and
     * without starting the next one.
     */
    public synchronized void showNext() {
        if (busy || msgQueue == null || msgQueue.size() == 0) {
            return;
        }
        LiveSystemMsg msg = msgQueue.remove(0);
        if (msg != null) {
            busy = true;
            showMsg(msg);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.yj_found_live_im_system_msg_layout;
    }

    @Override
    public void bindViewHolder(GenericViewHolder holder) {
        iconView = holder.findImageView(R.id.iv_msg_icon);
        fansLabel0 = holder.findImageView(R.id.fans_label_0);
        fansLabel1 = holder.findImageView(R.id.fans_label_1);
        nickNameView = holder.findTextView(R.id.tv_msg_nick_name);
        contentView = holder.findTextView(R.id.tv_msg_content);
        rootLayout = (LinearLayout) holder.findRawView(R.id.ll_root);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pending messages are dropped so nothing is queued up for a later attach.
        msgQueue.clear();
    }

    public void showMsg(LiveSystemMsg msg) {
        // The check casts context to Activity; when it is finishing, pending messages are
        // discarded and nothing is shown.
        if (context != null && ((Activity) context).isFinishing()) {
            msgQueue.clear();
            return;
        }
        // INVISIBLE rather than GONE keeps the view in layout, so the new text is measured before
        // it is shown.
        setVisibility(View.INVISIBLE);
        // 仅购买与加购消息隐藏昵称中间部分
        boolean maskName = false;

        if (msg.getType() == LiveSystemMsg.TYPE_BUYING) {
            iconView.setImageResource(R.drawable.yj_found_buying_now_icon);
            rootLayout.setBackgroundResource(R.drawable.shape_b32fd6be_4);
            contentView.setText(" 正在去买");
            maskName = true;
        } else if (msg.getType() == LiveSystemMsg.TYPE_PLUS_PURCHASE) {
            iconView.setImageResource(R.drawable.yj_found_buy_car_small_icon);
            rootLayout.setBackgroundResource(R.drawable.shape_b3ee2532_4);
            contentView.setText(" 悄悄加了购物车");
            maskName = true;
        } else if (msg.getType() == LiveSystemMsg.TYPE_COME_IN) {
            // Uses the level colour for a ranked fan and a fixed colour when rank is 0 or less.
            Drawable drawable = new ShapeBuilder()
                    .solid(msg.getRank() > 0 ? LiveIntimacyView.getLevelBackgroundColor(msg.getRank()) : R.color.color_B3FA9C00)
                    .radius(4.0F).build();
            rootLayout.setBackground(drawable);
            contentView.setText(" 进入直播间");
        } else if (msg.getType() == LiveSystemMsg.TYPE_PRAISE_100) {
            iconView.setImageResource(R.drawable.live_praise_100);
            rootLayout.setBackgroundResource(R.drawable.shape_b37541ef_4);
            contentView.setText(" 疯狂点赞100次");
        }
        // Entry messages swap the icon for badges: the level badge needs a nonzero rank and the
        // second badge a nonzero diamond-member value. Other types show the icon and hide both
        // badges.
        if (msg.getType() == LiveSystemMsg.TYPE_COME_IN) {
            iconView.setVisibility(View.GONE);
            if (msg.getRank() == 0) {
                fansLabel0.setVisibility(View.GONE);
            } else {
                fansLabel0.setVisibility(View.VISIBLE);
                fansLabel0.setImageResource(LiveIntimacyView.getLevelIcon(msg.getRank()));
            }
            if (msg.getDiamondMember() == 0) {
                fansLabel1.setVisibility(View.GONE);
            } else {
                fansLabel1.setVisibility(View.VISIBLE);
            }
        } else {
            iconView.setVisibility(View.VISIBLE);
            fansLabel0.setVisibility(View.GONE);
            fansLabel1.setVisibility(View.GONE);
        }
        if (maskName) {
            nickNameView.setText(maskNickName(msg.getNickName()));
        } else {
            nickNameView.setText(msg.getNickName());
        }
        nickNameView.requestLayout();
        // Posting lets the pending layout pass finish before the banner appears and animates.
        post(new Runnable() {
            @Override
            public void run() {
                AnimatorSet animatorSet = getAnimatorSet();
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Hiding, clearing busy and then calling showNext chains the queue; the
                        // listener runs on the main thread, and showNext is synchronized.
                        setVisibility(View.GONE);
                        busy = false;
                        showNext();
                    }
                });
                setVisibility(View.VISIBLE);
                animatorSet.start();
            }
        });
    }

    /**
     * Translation and alpha are reset because the previous run ends at alpha 0. The fade starts
     * after the 200 ms slide-in, waits 1500 ms and lasts 600 ms, about 2300 ms per message.
     */
    private AnimatorSet getAnimatorSet() {
        setTranslationX(0);
        setAlpha(1);
        ObjectAnimator slideIn = ObjectAnimator.ofFloat(this, "translationX", CommonTools.dpToPx(200) * -1, 0);
        slideIn.setInterpolator(new AccelerateDecelerateInterpolator());
        slideIn.setDuration(200);

        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(this, "alpha", 1, 0);
        fadeOut.setDuration(600);
        fadeOut.setStartDelay(1500);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setTarget(this);
        animatorSet.play(slideIn).before(fadeOut);

        return animatorSet;
    }
}
