package com.obleto.prirarix.order.views;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A reply text that shows its first lines and opens to the whole text on a tap, and closes again on
 * the next. A list keeps each row's state (getExpandState) and hands it back in bindContent.
 */
public class ExpandableTextView extends AppCompatTextView implements View.OnClickListener {
    /** Not measured yet: the text is shown folded until its width is known. */
    public static final int STATE_UNKNOWN = 0;
    /** Short enough to show whole; a tap does nothing. */
    public static final int STATE_SHORT = 1;
    public static final int STATE_FOLDED = 2;
    public static final int STATE_OPEN = 3;
    public static final int FOLDED_LINES = 3;

    public interface OnExpandListener {
        void onExpandStateChanged(ExpandableTextView textView);

        void onCollapseStateChanged(ExpandableTextView textView);
    }

    private int expandState = STATE_UNKNOWN;
    private OnExpandListener expandListener;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setExpandListener(OnExpandListener listener) {
        this.expandListener = listener;
    }

    public int getExpandState() {
        return expandState;
    }

    /** Shows text in the given state; with a known width an unmeasured text is measured to tell short from long. */
    public void bindContent(CharSequence text, int width, int state) {
        expandState = state;
        if (expandState == STATE_UNKNOWN && width > 0) {
            StaticLayout layout = new StaticLayout(text, getPaint(), width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
            expandState = layout.getLineCount() > FOLDED_LINES ? STATE_FOLDED : STATE_SHORT;
        }
        setMaxLines(expandState == STATE_OPEN || expandState == STATE_SHORT ? Integer.MAX_VALUE : FOLDED_LINES);
        setText(text);
    }

    @Override
    public void onClick(View v) {
        if (expandState == STATE_FOLDED || expandState == STATE_UNKNOWN) {
            expandState = STATE_OPEN;
            setMaxLines(Integer.MAX_VALUE);
            if (expandListener != null) {
                expandListener.onExpandStateChanged(this);
            }
        } else if (expandState == STATE_OPEN) {
            expandState = STATE_FOLDED;
            setMaxLines(FOLDED_LINES);
            if (expandListener != null) {
                expandListener.onCollapseStateChanged(this);
            }
        }
    }
}
