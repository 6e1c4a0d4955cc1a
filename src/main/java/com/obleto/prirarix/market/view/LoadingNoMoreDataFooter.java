/*
 * Shows a single centered line of gray 13sp text as a list footer. Each constructor chains to the
 * three-argument one, which calls initView, so textView exists before any caller can reach
 * setNoMoreDataText. The text stays empty until setNoMoreDataText receives a usable string.
 */
package com.obleto.prirarix.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.DpUtil;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.market.R;

public class LoadingNoMoreDataFooter extends FrameLayout {
    public TextView textView;
    /**
     * Computed once when the class loads, so every instance shares it; it is used only as the top
     * and bottom padding of the text.
     */
    public static final int padding = DpUtil.dp2px(10f);

    public LoadingNoMoreDataFooter(Context context) {
        this(context, null);
    }

    public LoadingNoMoreDataFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingNoMoreDataFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView(){
        textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0 , padding, 0 , padding);
        textView.setTextColor(Cxt.getColor(R.color.text_gray_09));
        textView.setTextSize(13);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT , LayoutParams.WRAP_CONTENT);
        addView(textView, layoutParams);
    }

    /**
     * Text that fails StringUtils.hasLength is ignored and the earlier text stays, so this method
     * cannot clear the footer.
     */
    public void setNoMoreDataText(String text){
        if (StringUtils.hasLength(text)){
            textView.setText(text);
        }
    }

}
