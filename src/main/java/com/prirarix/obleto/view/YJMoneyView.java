package com.prirarix.obleto.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * A price text: the amount with two decimals, e.g. 19.90; with the point-end state set, a whole
 * amount drops its ".00" (19.00 shows as 19).
 */
public class YJMoneyView extends AppCompatTextView {
    private boolean pointEnd;

    public YJMoneyView(Context context) {
        super(context);
    }

    public YJMoneyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPointEndStatue(boolean pointEnd) {
        this.pointEnd = pointEnd;
    }

    public void setText(double money) {
        String text = String.format(Locale.US, "%.2f", money);
        if (pointEnd && text.endsWith(".00")) {
            text = text.substring(0, text.length() - 3);
        }
        setText(text);
    }
}
