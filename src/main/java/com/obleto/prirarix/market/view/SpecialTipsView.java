/*
 * Builds a dismissible tip bar: text that takes all spare width, then a 16dp close icon, in a
 * horizontal row centered vertically. Tapping the icon hides the whole bar, then forwards the
 * click to clickListener if one is set. show and hide only toggle visibility, so the text and
 * listener survive a hide.
 */
package com.obleto.prirarix.market.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.market.R;

public class SpecialTipsView extends LinearLayout {

    public ImageView closeImage;
    public TextView textView;

    public OnClickListener clickListener;

    public SpecialTipsView(Context context) {
        super(context);
        initView(context);
    }

    public SpecialTipsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SpecialTipsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);
        textView = new TextView(context);
        textView.setTextColor(Cxt.getColor(R.color.text_FA6600));
        textView.setTextSize(12F);
        textView.setMaxLines(2);
        textView.setLineSpacing(4, 1f);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        //最多两行
        textView.setPadding(0, 0, CommonTools.dpToPxWithContext(context, 4), 0);
        // Width 0 with weight 1 makes the text fill whatever the icon leaves, so long text
        // ellipsizes instead of pushing the icon out; the 4dp right padding separates the two.
        LayoutParams textParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        addView(textView, textParams);

        LayoutParams imageParams;
        closeImage = new ImageView(context);
        closeImage.setScaleType(ImageView.ScaleType.FIT_XY);
        closeImage.setImageResource(R.drawable.yj_market_ic_close_tips);
        closeImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bar is already GONE when the listener runs, and the view passed to it is the
                // icon, not the bar.
                setVisibility(GONE);
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
        int wh = CommonTools.dpToPxWithContext(context, 16);
        imageParams = new LayoutParams(wh, wh);
        addView(closeImage, imageParams);
    }

    /**
     * Replaces any earlier listener; with null, the icon still hides the bar but nothing is
     * notified.
     */
    public SpecialTipsView setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public SpecialTipsView setText(CharSequence text) {
        if (textView != null) {
            textView.setText(text);
        }
        return this;
    }

    /**
     * show and hide call setVisibility only when the state actually differs.
     */
    public void show() {
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
    }

    public void hide() {
        if (getVisibility() != GONE) {
            setVisibility(GONE);
        }
    }
}
