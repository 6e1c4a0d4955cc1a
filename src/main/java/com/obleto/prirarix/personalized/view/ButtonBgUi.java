package com.obleto.prirarix.personalized.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text button that draws its own rounded background from colours: a fill and a 1 px outline,
 * and a fill for the pressed state.
 */
public class ButtonBgUi extends AppCompatTextView {

    public ButtonBgUi(Context context) {
        this(context, null);
    }

    public ButtonBgUi(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ButtonBgUi(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param solidColor   fill colour
     * @param strokeColor  outline colour
     * @param pressedColor fill colour while pressed
     */
    public void setBgColors(int solidColor, int strokeColor, int pressedColor) {
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, roundRect(pressedColor, strokeColor));
        states.addState(new int[]{}, roundRect(solidColor, strokeColor));
        setBackground(states);
    }

    public final GradientDrawable roundRect(int fillColor, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // Larger than any button, so the ends are half circles.
        drawable.setCornerRadius(getResources().getDisplayMetrics().density * 100);
        drawable.setColor(fillColor);
        drawable.setStroke(1, strokeColor);
        return drawable;
    }
}
