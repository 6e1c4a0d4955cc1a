package com.obleto.found.adapter;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obleto.found.R;
import com.obleto.prirarix.personalized.bo.TextCommentBo;
import com.prirarix.utils.Cxt;

import java.util.List;

/**
 * The few comments shown under a post in the follow feed, one line each: the commenter's name in
 * bold, then the comment. Tapping a line asks to open the comment dialog.
 */
public class AttentionCommentAdapter extends BaseQuickAdapter<TextCommentBo, BaseViewHolder> {

    public interface OnItemClickListener {
        void onItemClick();
    }

    public OnItemClickListener itemClickListener;
    @ColorRes
    public int textColorRes = R.color.text_666666;

    public AttentionCommentAdapter(List<TextCommentBo> data) {
        super(R.layout.yj_market_attention_comment_list_item, data);
    }

    public void setTextColorRes(@ColorRes int textColorRes) {
        this.textColorRes = textColorRes;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TextCommentBo item) {
        TextView textView = helper.getView(R.id.tv_replay);
        SpannableStringBuilder text = new SpannableStringBuilder();
        String name = item.getNickName();
        if (name != null && !name.isEmpty()) {
            text.append(name).append("：");
            text.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (item.getCommentContent() != null) {
            text.append(item.getCommentContent());
        }
        textView.setText(text);
        textView.setTextColor(Cxt.getColor(textColorRes));
        helper.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick();
            }
        });
    }
}
