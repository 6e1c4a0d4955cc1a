/*
 * A two-piece mark: a prefix and an optional suffix, both backgrounds tinted from one colour
 * resource. setTexts hands the same array to both helpers, where index 0 drives the prefix and
 * index 1 the suffix. The prefix's shape depends on whether the suffix will show, so the two
 * pieces read as one label. getTotalWidth reads the measured width, so it is meaningful only after
 * a measure pass.
 */
package com.obleto.prirarix.personalized.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;

import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.comm.share.ShapeUtil;

/**
 * 前缀/后缀两段标签，按文字和背景色资源设置显示
 */
public class QrCodeMarkView extends FrameLayout {

    public TextView prefixView;
    public TextView suffixView;

    public QrCodeMarkView(Context context) {
        this(context, null);
    }

    public QrCodeMarkView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QrCodeMarkView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_pager_mark, this);
        prefixView = findViewById(R.id.shop_marking_prefix_tv);
        suffixView = findViewById(R.id.shop_marking_suffix_tv);
    }

    /**
     * The array may be null or short. For example, {"A"} gives a fully rounded prefix and hides
     * the suffix, while {"A","B"} gives a half-rounded prefix next to a pill-shaped suffix.
     */
    public void setTexts(String[] texts, @ColorRes int markBgColor) {

        applyPrefix(prefixView, markBgColor, texts);
        applySuffix(suffixView, markBgColor, texts);
    }

    /**
     * 处理前缀
     */
    public final void applyPrefix(TextView tv, @ColorRes int markBgColor, String[] texts) {
        if (null == tv) {
            return;
        }
        // A non-positive colour id or no texts hides the prefix before any resource lookup, so
        // getColor is never reached with such an id.
        if (markBgColor <= 0 || null == texts || texts.length <= 0) {
            // A view hidden here is made VISIBLE again by a later call that gives it text.
            tv.setVisibility(GONE);
            return;
        }
        // The prefix starts with the fully rounded shape. The half-rounded one replaces it only
        // for a non-empty texts[1], which is the same condition under which applySuffix shows the
        // suffix.
        GradientDrawable drawable = ShapeUtil.createRoundedDrawable(tv.getContext(), tv.getResources().getColor(markBgColor));
        if (texts.length > 1 && !TextUtils.isEmpty(texts[1])) {
            drawable = ShapeUtil.createHalfRoundedDrawable(tv.getContext(), tv.getResources().getColor(markBgColor));
        }
        // The background is applied even when texts[0] turns out empty and the prefix is hidden.
        tv.setBackgroundDrawable(drawable);

        if (!TextUtils.isEmpty(texts[0])) {
            tv.setText(texts[0]);
            tv.setVisibility(VISIBLE);
        } else {
            tv.setVisibility(GONE);
        }
    }

    /**
     * 处理后缀
     */
    public final void applySuffix(TextView tv, @ColorRes int markBgColor, String[] texts) {
        if (null == tv) {
            return;
        }
        // The suffix reads texts[1], so a one-element array hides it.
        if (markBgColor <= 0 || null == texts || texts.length <= 1) {
            tv.setVisibility(GONE);
            return;
        }
        if (!TextUtils.isEmpty(texts[1])) {
            tv.setBackgroundDrawable(ShapeUtil.createPillDrawable(tv.getContext(), tv.getResources().getColor(markBgColor)));
            tv.setText(texts[1]);
            tv.setVisibility(VISIBLE);
        } else {
            tv.setVisibility(GONE);
        }
    }

    /**
     * Before the first measure the measured width is 0, so the result is just the margins. Margins
     * are added only when the layout params carry them.
     */
    public int getTotalWidth() {
        int width = getMeasuredWidth();
        if (getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getLayoutParams();
            width += lp.leftMargin + lp.rightMargin;
        }
        return width;
    }

    /**
     * The argument is resolved through getColor as a colour resource id, not used as a raw colour
     * value.
     */
    public void setPrefixTextColor(int markTextColor) {
        if (null == prefixView) {
            return;
        }
        prefixView.setTextColor(getResources().getColor(markTextColor));
    }

    public void setSuffixTextColor(int markTextColor) {
        if (null == suffixView) {
            return;
        }
        suffixView.setTextColor(getResources().getColor(markTextColor));
    }
}
