/*
 * Footer view that inflates its own layout on construction and shows a no-more-data message whose
 * text callers can replace.
 */
package com.obleto.prirarix.market.activity.headlines.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.market.R;

public class YJHeadLineNoMoreDataFooter extends FrameLayout {

    public TextView noMoreDataText;

    public YJHeadLineNoMoreDataFooter(Context context) {
        this(context, null);
    }

    public YJHeadLineNoMoreDataFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YJHeadLineNoMoreDataFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        // Inflating with this as root attaches the layout's views directly under the footer.
        LayoutInflater.from(getContext()).inflate(R.layout.yj_market_head_line_no_more_data_footer, this);
        noMoreDataText = findViewById(R.id.tv_no_more_data);
    }

    public void setNoMoreDataText(String noMoreDataText) {
        // Text that StringUtils.hasLength rejects leaves the current message unchanged.
        if (StringUtils.hasLength(noMoreDataText)) {
            this.noMoreDataText.setText(noMoreDataText);
        }
    }
}
