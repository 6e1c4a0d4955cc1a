/*
 * Shows a short-lived banner with the host's reply to a chat message and hides it again once the
 * reply's show time has passed. buildReplyText produces just the prefix of that banner under the
 * same checks. Both methods use only the first user of the reply.
 */
package com.obleto.live.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.GoHandler;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.view.YJBaseItemView;
import com.obleto.found.R;
import com.obleto.prirarix.personalized.bo.im.ImCustomTextBo;
import com.obleto.prirarix.personalized.bo.im.User;

public class LiveAtUserMsgView extends YJBaseItemView {

    /**
     * Holds the pending hide task so that a newer reply can cancel it before posting its own.
     */
    public Runnable hideRunnable;
    public TextView atUserText;

    public LiveAtUserMsgView(@NonNull Context context) {
        super(context);
    }

    public LiveAtUserMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveAtUserMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.yj_found_at_user_msg_layout;
    }

    @Override
    public void bindViewHolder(GenericViewHolder holder) {
        // showReplyText writes to this view, so it must be bound first.
        atUserText = holder.findTextView(R.id.tv_at_user);
    }

    /**
     * Returns without touching the view unless there is a reply with a positive show time and at
     * least one user.
     */
    public void showReplyText(ImCustomTextBo customTextBo) {
        if (customTextBo == null) return;
        if (customTextBo.getReply() == null || customTextBo.getReply().getShowTime() <= 0) return;
        if (CollectionUtils.isEmpty(customTextBo.getReply().getUsers())) return;
        User atUser = customTextBo.getReply().getUsers().get(0);
        String nick = atUser.getNick();
        if (nick == null) {
            nick = "";
        }
        String showText = "主播回复@" + nick + ":" + customTextBo.getText();
        // The prefix before '@' is four characters and '@' sits at index 4, so nickEnd is the
        // index of ':'. For nick "Ann", characters 0-4 are dark and bold, 4-8 ("@Ann") are red and
        // 8-9 (":") are dark and bold, while the message text stays unstyled.
        int nickEnd = 5 + nick.length();
        SpannableString spannableString = new SpannableString(showText);
        spannableString.setSpan(new ForegroundColorSpan(Cxt.getColor(R.color.text_333333)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Cxt.getColor(R.color.color_fa3c3c)), 4, nickEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Cxt.getColor(R.color.text_333333)), nickEnd, nickEnd + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), nickEnd, nickEnd + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        atUserText.setText(spannableString);

        // Cancelling the old task first keeps an earlier reply's timer from hiding this newer one
        // early.
        if (hideRunnable != null) {
            GoHandler.getInstance().removeCallbacks(hideRunnable);
        }
        setVisibility(View.VISIBLE);
        hideRunnable = new Runnable() {
            @Override
            public void run() {
                setVisibility(View.GONE);
            }
        };
        // The show time is multiplied by 1000 to give a delay in milliseconds, so a show time of 3
        // hides the banner after 3000 ms.
        GoHandler.getInstance().postDelayed(hideRunnable, 1000 * customTextBo.getReply().getShowTime());
    }

    /**
     * 返回主播回复的文本
     */
    public static String buildReplyText(ImCustomTextBo customTextBo) {
        if (customTextBo == null) return null;
        if (customTextBo.getReply() == null || customTextBo.getReply().getShowTime() <= 0) return null;
        if (CollectionUtils.isEmpty(customTextBo.getReply().getUsers())) return null;
        User user = customTextBo.getReply().getUsers().get(0);
        return "主播回复@" + (user.getNick() == null ? "" : user.getNick());
    }
}
