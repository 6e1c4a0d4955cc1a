/*
 * Shows one wheel inside the base picker's container and fills it from the list given to
 * setPicker. The button tagged "submit" passes the wheel's current index to the listener as the
 * first of three indices, and the other two are always 0. Builder collects the title, colours,
 * button text and size, and an initial index; the private constructor applies them to the base
 * picker's views. Any button press dismisses the picker.
 */
package com.prirarix.yunjicore.pickerview;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.prirarix.yunjicore.pickerview.adapter.WheelAdapter;
import com.prirarix.yunjicore.pickerview.lib.WheelView;
import com.prirarix.yunjicore.pickerview.view.BasePickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one option of a list on a wheel; confirm hands its index to the listener.
 */
public class OptionsPickerView<T> extends BasePickerView {
    private final WheelView wheel;
    private final OnOptionsSelectListener listener;
    /**
     * Starts empty, so a confirm before setPicker finds no options and skips the listener.
     */
    private List<T> options = new ArrayList<>();
    private final int firstOption;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private OptionsPickerView(Builder builder) {
        super(builder.context);
        listener = builder.listener;
        firstOption = builder.selectOption;
        wheel = new WheelView(context);
        // Zero width with weight 1 lets the single wheel take the container's full width.
        wheelsContainer.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        if (builder.title != null) titleView.setText(builder.title);
        // Only a positive size is applied; the default 0 leaves both buttons as they are.
        if (builder.buttonTextSize > 0) {
            cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.buttonTextSize);
            submitButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.buttonTextSize);
        }
        if (builder.textColor != null) {
            cancelButton.setTextColor(builder.textColor);
            titleView.setTextColor(builder.textColor);
        }
        if (builder.submitColor != null) submitButton.setTextColor(builder.submitColor);
        if (builder.cancelColor != null) cancelButton.setTextColor(builder.cancelColor);
        if (builder.submitText != null) submitButton.setText(builder.submitText);
        setOnButtonClick(v -> {
            // The listener runs only for the submit button and a non-empty list, but every button
            // press dismisses.
            if ("submit".equals(v.getTag()) && listener != null && !options.isEmpty()) {
                listener.onOptionsSelect(wheel.getCurrentItem(), 0, 0, v);
            }
            dismiss();
        });
    }

    public void setPicker(List<T> items) {
        // The given list is kept, not copied, so the adapter reads later changes to it; null
        // becomes an empty list.
        options = items == null ? new ArrayList<>() : items;
        wheel.setAdapter(new WheelAdapter<T>() {
            @Override
            public int getItemsCount() {
                return options.size();
            }

            @Override
            public T getItem(int index) {
                return options.get(index);
            }

            @Override
            public int indexOf(T o) {
                return options.indexOf(o);
            }
        });
        // The builder's index is used only when it lies inside the list; out-of-range values are
        // ignored, and 0 is not set explicitly.
        if (firstOption > 0 && firstOption < options.size()) {
            wheel.setCurrentItem(firstOption);
        }
    }

    public void setSelectOptions(int option1) {
        // Unlike the builder's index in setPicker, this index is passed on without a range check.
        wheel.setCurrentItem(option1);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title;
        private int buttonTextSize;
        private Integer textColor;
        private Integer submitColor;
        private Integer cancelColor;
        /**
         * Defaults to 0 and is read by setPicker, not by the constructor.
         */
        private int selectOption;
        private String submitText;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Text size of the wheel; the platform wheel keeps its own. */
        public Builder setContentTextSize(int size) {
            return this;
        }

        /** Color of the items off the center; the platform wheel keeps its own. */
        public Builder setTextColorOut(int color) {
            return this;
        }

        public Builder setTextColorCenter(int color) {
            return this;
        }

        /** Text size, in sp, of the cancel and confirm buttons. */
        public Builder setButtonTextSize(int size) {
            this.buttonTextSize = size;
            return this;
        }

        /** Color of the title and the cancel button. */
        public Builder setTextColor(int color) {
            this.textColor = color;
            return this;
        }

        public Builder setSubmitColor(int color) {
            this.submitColor = color;
            return this;
        }

        /** Color of the cancel button (after setTextColor, it keeps this one). */
        public Builder setCancelColor(int color) {
            this.cancelColor = color;
            return this;
        }

        /** The option the wheel stands at when it is shown. */
        public Builder setSelectOptions(int option1) {
            this.selectOption = option1;
            return this;
        }

        public Builder setSubmitText(String text) {
            this.submitText = text;
            return this;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        /**
         * The element type is chosen per call, so the builder carries no type of its own.
         */
        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }
}
