/*
 * Builds its row in code: a centred line of a small spinner and a grey label, padded above and
 * below. setState switches that row between four looks. The list's owner calls setState as paging
 * progresses and reads the current state back with getState. setLoadEndTv and setStateWithStyle
 * change the text before or while a state is set.
 */
package com.obleto.prirarix.personalized.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obleto.prirarix.personalized.R;

/**
 * The last row of a paged list: shows that the next page is loading, that the list has ended,
 * or that loading failed and a tap retries.
 */
public class LoadingFooter extends FrameLayout {

    public enum State {
        Normal, TheEnd, Loading, NetWorkError
    }

    private State state = State.Normal;
    private int style;
    private final LinearLayout content;
    private final ProgressBar progressBar;
    private final TextView textView;
    private String loadEndText;

    public LoadingFooter(Context context) {
        this(context, null);
    }

    public LoadingFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // 12dp is converted to pixels for this screen's density, and the label's left padding is
        // half of that.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER);
        content.setPadding(0, padding, 0, padding);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        textView = new TextView(context);
        textView.setTextColor(getResources().getColor(R.color.gray));
        textView.setPadding(padding / 2, 0, 0, 0);
        content.addView(progressBar);
        content.addView(textView);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The footer starts hidden, because the Normal state collapses the whole content.
        setState(State.Normal);
    }

    public State getState() {
        return state;
    }

    /**
     * Every state except Normal shows the content, and the spinner shows only while loading. Each
     * call sets the text again, so a later state replaces what an earlier one showed.
     */
    public void setState(State state) {
        this.state = state;
        switch (state) {
            case Loading:
                content.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                textView.setText(R.string.loading_footer_loading);
                break;
            case TheEnd:
                content.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                // A null or empty custom text falls back to the default end string.
                if (loadEndText == null || loadEndText.isEmpty()) {
                    textView.setText(R.string.loading_footer_the_end);
                } else {
                    textView.setText(loadEndText);
                }
                break;
            case NetWorkError:
                content.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                textView.setText(R.string.loading_footer_network_error);
                break;
            // Normal lands here and hides the spinner and the label together with their padding.
            default:
                content.setVisibility(View.GONE);
                break;
        }
    }

    /** The text the end state shows in place of the default one (a list's own count, say). */
    public void setLoadEndTv(String text) {
        // The text is only stored here and shows at the next setState(TheEnd).
        loadEndText = text;
    }

    /**
     * The size is in sp and is applied before the state, so the new text appears at that size; it
     * also stays for later states.
     */
    public void setStateWithStyle(State state, int textSize) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        setState(state);
    }

    /** The list's footer style code; this footer draws every style alike. */
    public void setStyle(int style) {
        this.style = style;
    }

    /**
     * Takes a colour resource id, not a colour value, and the colour fills the whole footer.
     */
    public void setLoadingFooterBackGround(int colorResId) {
        setBackgroundColor(getResources().getColor(colorResId));
    }
}
