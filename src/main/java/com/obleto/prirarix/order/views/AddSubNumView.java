/*
 * A horizontal stepper control built in code from a minus button, a fixed-width number label and a
 * plus button. Each button press calls setNum with the value one lower or higher, then tells the
 * listener which direction was taken. After every change, updateButtons decides whether each
 * button can be used. Both buttons are disabled unless the listener reports changeable or
 * canChangeNum is set; otherwise plus is disabled at or above maxNum and minus at or below minNum.
 * lastNum keeps the value from before the latest setNum, so resetNum can roll back to it.
 */
package com.obleto.prirarix.order.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.order.R;

public class AddSubNumView extends LinearLayout {

    public TextView plusView;

    public TextView minusView;

    public TextView numView;

    /**
     * -1 marks that setNum has never run. The first setNum call seeds it with the new value
     * instead of the old one.
     */
    public int lastNum = -1;
    public int num;
    public int minNum;
    public int maxNum;

    public int enabledColor;
    public int disabledColor;

    /**
     * When true, the buttons are enabled even with no listener, or with a listener whose
     * isChangeable returns false.
     */
    public boolean canChangeNum = false;

    public IChangeNum changeListener;

    public AddSubNumView(Context context) {
        this(context, null);
    }

    public AddSubNumView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddSubNumView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr, 0);
    }

    public static int readNum(AddSubNumView view) {
        return view.num;
    }

    public static IChangeNum getChangeListener(AddSubNumView view) {
        return view.changeListener;
    }

    /**
     * Adds the children in the order minus, number, plus. Both buttons share one weighted layout
     * params object, so they split the leftover width equally around the 32dp number label.
     */
    public final void initView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        setOrientation(HORIZONTAL);
        enabledColor = Cxt.getColor(R.color.text_808080);
        disabledColor = Cxt.getColor(R.color.color_eeeeee);
        ShapeBuilder builder = new ShapeBuilder();
        builder.radius(12);
        builder.stroke(R.color.line_e6e6e6, 1);
        setBackground(builder.build());
        minusView = new TextView(context);
        minusView.setGravity(Gravity.CENTER);
        minusView.setText("-");
        minusView.setTextSize(11);
        minusView.setTextColor(enabledColor);
        minusView.getPaint().setFakeBoldText(true);
        // The 1dp top and bottom margins inset the grey number background inside the control's
        // height.
        LinearLayout.LayoutParams numLp = new LayoutParams(CommonTools.dpToPxWithContext(context, 32), LayoutParams.MATCH_PARENT);
        numLp.topMargin = CommonTools.dpToPxWithContext(context, 1);
        numLp.bottomMargin = CommonTools.dpToPxWithContext(context, 1);
        LayoutParams buttonLp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
        numView = new TextView(context);
        numView.setTextColor(Cxt.getColor(R.color.text_333333));
        numView.setBackgroundColor(Cxt.getColor(R.color.bg_f7f7f7));
        numView.setGravity(Gravity.CENTER);
        numView.setTextSize(12);
        plusView = new TextView(context);
        plusView.setGravity(Gravity.CENTER);
        plusView.setText("+");
        plusView.setTextSize(11);
        plusView.setTextColor(enabledColor);
        plusView.getPaint().setFakeBoldText(true);
        minusView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new value is not clamped here. The bounds are kept only by updateButtons
                // disabling a button once num reaches minNum or maxNum.
                setNum(readNum(AddSubNumView.this) - 1);
                // The listener is notified after the value and buttons have been updated, with
                // false for a decrease.
                if (getChangeListener(AddSubNumView.this) != null) {
                    getChangeListener(AddSubNumView.this).onNumChanged(false);
                }
            }
        });
        plusView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setNum(readNum(AddSubNumView.this) + 1);
                if (getChangeListener(AddSubNumView.this) != null) {
                    getChangeListener(AddSubNumView.this).onNumChanged(true);
                }
            }
        });

        addView(minusView, buttonLp);
        addView(numView, numLp);
        addView(plusView, buttonLp);
    }

    public void resetNum() {
        // Restores the value held before the most recent setNum. For example, after setNum(2) then
        // setNum(3), lastNum is 2 and resetNum shows 2. A second resetNum also shows 2, because
        // lastNum does not move. If setNum never ran, this shows -1.
        num = lastNum;
        numView.setText(Integer.toString(lastNum));
        updateButtons();
    }

    public int getNum() {
        return num;
    }

    public void setCanChangeNum(boolean canChangeNum) {
        this.canChangeNum = canChangeNum;
    }

    public void setIChangeNum(IChangeNum changeNum) {
        this.changeListener = changeNum;
        // Refreshes the buttons because the listener's isChangeable result feeds the enabled
        // check.
        updateButtons();
    }

    @Override
    public void setOrientation(int orientation) {
        // Ignores the argument, so the control stays horizontal even when initView or a caller
        // asks for another orientation.
        super.setOrientation(HORIZONTAL);
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
        updateButtons();
    }

    public void setMinNum(int minNum) {
        this.minNum = minNum;
        updateButtons();
    }

    public void setNum(int num) {
        // Example: a first call of setNum(5) sets both lastNum and num to 5. A following setNum(6)
        // sets lastNum to 5 and num to 6.
        if (lastNum < 0) {
            lastNum = num;
        } else {
            lastNum = this.num;
        }
        this.num = num;
        numView.setText(Integer.toString(num));
        updateButtons();
    }

    public interface IChangeNum {
        void onNumChanged(boolean isAdd);

        boolean isChangeable();
    }

    public final void updateButtons() {
        // Either source of permission is enough. With neither, both buttons grey out regardless of
        // the bounds.
        boolean enabled = (changeListener != null && changeListener.isChangeable()) || canChangeNum;

        if (!enabled) {
            plusView.setEnabled(false);
            plusView.setTextColor(disabledColor);
            minusView.setEnabled(false);
            minusView.setTextColor(disabledColor);
        } else {
            // With the default maxNum of 0 and num of 0, plus stays disabled until setMaxNum is
            // given a larger value.
            if (num >= maxNum) {
                plusView.setEnabled(false);
                plusView.setTextColor(disabledColor);
            } else {
                plusView.setEnabled(true);
                plusView.setTextColor(enabledColor);
            }
            if (num <= minNum) {
                minusView.setEnabled(false);
                minusView.setTextColor(disabledColor);
            } else {
                minusView.setEnabled(true);
                minusView.setTextColor(enabledColor);
            }
        }
    }
}
