/*
 * Builds a horizontally scrolling row of text buttons from Builder descriptions and reports each
 * tap with that button's id, tag, data and value. init creates one horizontal LinearLayout inside
 * the scroll view and sets the direction to right-to-left. addButton inserts each new button at
 * child index 0, so the newest button sits at the right edge and pushes older ones leftward.
 * styleButton turns a Builder into text, colors, an optional rounded-rectangle background, padding
 * and a click handler, and records the button in views under the Builder's id. alignLeft switches
 * the row to left-to-right, and clearButtons empties both the row and the id map.
 */
package com.obleto.prirarix.order.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.utils.CommonTools;

public class ButtonGroup extends HorizontalScrollView {

    /**
     * Buttons keyed by Builder id. A later button with the same id replaces the earlier entry
     * here, but both buttons stay in container. getViews hands out this same map.
     */
    public SparseArray<View> views;
    /**
     * The scroll view's only child; every button is added here, never to the scroll view itself.
     */
    public LinearLayout container;

    /**
     * Read when a button is tapped, not when it is built, so a listener set after buttons were
     * added still receives their clicks. When it is null, taps are ignored.
     */
    public OnButtonClickListener buttonClickListener;

    public ButtonGroup(Context context) {
        this(context, null);
    }

    public ButtonGroup(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ButtonGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Returns null without changing anything when builder is null. A hidden group becomes visible
     * on the first successful add, but clearButtons does not hide it again.
     */
    public TextView addButton(Builder builder){
        if(builder == null){
            return null;
        }
        if(getVisibility() != VISIBLE){
            setVisibility(VISIBLE);
        }
        TextView button = new TextView(getContext());
        styleButton(button, builder);
        // Index 0 makes the new button the first child, which is the rightmost slot under the
        // right-to-left direction set in init. For example, adding A then B shows B at the right
        // edge with A to its left.
        container.addView(button,0, createLayoutParams(builder));
        return button;
    }

    /**
     * Needs both arguments; if either is null it returns without styling and without adding an
     * entry to views.
     */
    public final void styleButton(TextView button, Builder builder){
        if(button == null || builder == null){
            return;
        }
        button.setText(Builder.getText(builder));
        button.setTextColor(Builder.getTextColor(builder));
        button.setTextSize(Builder.getTextSize(builder));
        button.setGravity(Gravity.CENTER);
        // A background drawable is built only when the stroke is wider than zero or the background
        // color is nonzero. With neither, the TextView keeps the background it already has, so a
        // zero background value means no fill rather than a transparent fill.
        if(Builder.getStrokeWidth(builder) > 0 || Builder.getBackgroundColor(builder) != 0){
            ShapeBuilder sb = new ShapeBuilder();
            sb.shape(GradientDrawable.RECTANGLE);
            if(Builder.getStrokeWidth(builder) > 0){
                sb.stroke(Builder.getStrokeColor(builder), Builder.getStrokeWidth(builder));
            }
            if(Builder.getBackgroundColor(builder) != 0){
                sb.solidColor(Builder.getBackgroundColor(builder));
            }
            // The corner radius is applied whenever a shape is built, including a stroke-only
            // shape; a radius of 0 gives square corners.
            sb.cornerRadius(Builder.getCornerRadius(builder));
            button.setBackground(sb.build());
        }
        // These values are already pixels, because Builder.setPaddings converted them. Left and
        // right share the horizontal value, and top and bottom share the vertical one.
        button.setPadding(Builder.getPaddingHorizontal(builder), Builder.getPaddingVertical(builder), Builder.getPaddingHorizontal(builder), Builder.getPaddingVertical(builder));
        button.setClickable(true);
        // The handler captures this builder. A click therefore reports the id, tag, data and value
        // the builder holds at click time, including changes made to its mutable fields after
        // styling.
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(buttonClickListener != null){
                    buttonClickListener.onButtonClick(v, Builder.getId(builder), Builder.getTag(builder), Builder.getData(builder), Builder.getValue(builder));
                }
            }
        });
        views.put(Builder.getId(builder),button);
    }

    public final void init(Context context) {
        views = new SparseArray<>();
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        addView(container, lp);

        // Right-to-left direction makes the LinearLayout place child 0 at the right. Together with
        // the index-0 insertion in addButton, this stacks buttons from the right.
        setLayoutDirection(LAYOUT_DIRECTION_RTL);
    }

    /**
     * Both dimensions wrap the button's content. Only the left and right margins come from the
     * builder, already in pixels; the vertical margins stay 0.
     */
    public final LinearLayout.LayoutParams createLayoutParams(Builder builder){
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = Builder.getLeftMargin(builder);
        layoutParams.rightMargin = Builder.getRightMargin(builder);
        return layoutParams;
    }

    /**
     * Removes the buttons and the id map entries but leaves visibility and the click listener
     * unchanged.
     */
    public void clearButtons(){
        if(container.getChildCount() > 0){
            container.removeAllViews();
        }
        if(views != null){
            views.clear();
        }
    }

    /**
     * After this call, child 0 (the most recently added button) is laid out first at the left
     * edge. Nothing in this class switches back to right-to-left.
     */
    public void alignLeft(){
        container.setGravity(Gravity.CENTER | Gravity.START);
        setLayoutDirection(LAYOUT_DIRECTION_LTR);
    }

    public SparseArray<View> getViews() {
        return views;
    }

    public void setOnButtonClickListener(OnButtonClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }

    public interface OnButtonClickListener{
        void onButtonClick(View view, int id, String tag, Object data, String value);
    }

    /**
     * Holds one button's look and payload. id and tag are fixed at construction; everything else
     * is set through chained setters that return this. ButtonGroup reads a builder only through
     * the static getters below.
     */
    public static class Builder{
        /**
         * setPaddings and setMargins use this context for their dp conversion.
         */
        public Context context;
        public final int id;
        public final String tag;
        public Object data;
        public String value;
        public int paddingHorizontal;
        public int paddingVertical;
        public int leftMargin;
        public int rightMargin;
        public String text;
        public int textColor;
        public float textSize;
        public float strokeWidth;
        public int backgroundColor;
        public int strokeColor;
        public float cornerRadius;

        public Builder(Context context, int id) {
            this.context = context;
            this.id = id;
            // This form leaves tag null, and onButtonClick then receives null as the tag.
            this.tag = null;
        }

        public Builder(Context context, int id, String tag) {
            this.context = context;
            this.id = id;
            this.tag = tag;
        }

        public Builder setText(String text){
            this.text = text;
            return this;
        }

        /**
         * The resource id is resolved to a color immediately through Cxt.getColor, so textColor
         * holds a color value. backgroundColor and strokeColor keep the value passed in.
         */
        public Builder setTextColor(@ColorRes int textColor){
            this.textColor = Cxt.getColor(textColor);
            return this;
        }

        public Builder setTextSize(float textSize){
            this.textSize = textSize;
            return this;
        }

        public Builder setStrokeWidth(float strokeWidth){
            this.strokeWidth = strokeWidth;
            return this;
        }

        public Builder setBackgroundColor(@ColorRes int backgroundColor){
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder setStrokeColor(@ColorRes int strokeColor){
            this.strokeColor = strokeColor;
            return this;
        }

        public Builder setCornerRadius(float cornerRadius){
            this.cornerRadius = cornerRadius;
            return this;
        }

        public Builder setData(Object data){
            this.data = data;
            return this;
        }

        public Builder setValue(String value){
            this.value = value;
            return this;
        }

        /**
         * Arguments are in dp and are converted here with the builder's context.
         * getPaddingHorizontal and getPaddingVertical therefore return pixels.
         */
        public Builder setPaddings(int paddingHorizontal, int paddingVertical){
            this.paddingHorizontal = CommonTools.dpToPxWithContext(context, paddingHorizontal);
            this.paddingVertical = CommonTools.dpToPxWithContext(context, paddingVertical);
            return this;
        }

        /**
         * Uses the same dp conversion as setPaddings. The results become the button's LinearLayout
         * margins in createLayoutParams.
         */
        public Builder setMargins(int leftMargin, int rightMargin){
            this.leftMargin = CommonTools.dpToPxWithContext(context, leftMargin);
            this.rightMargin = CommonTools.dpToPxWithContext(context, rightMargin);
            return this;
        }

        public static int getId(Builder builder) {
            return builder.id;
        }

        public static String getTag(Builder builder) {
            return builder.tag;
        }

        public static Object getData(Builder builder) {
            return builder.data;
        }

        public static String getValue(Builder builder) {
            return builder.value;
        }

        public static int getPaddingHorizontal(Builder builder) {
            return builder.paddingHorizontal;
        }

        public static int getPaddingVertical(Builder builder) {
            return builder.paddingVertical;
        }

        public static int getLeftMargin(Builder builder) {
            return builder.leftMargin;
        }

        public static int getRightMargin(Builder builder) {
            return builder.rightMargin;
        }

        public static String getText(Builder builder) {
            return builder.text;
        }

        public static int getTextColor(Builder builder) {
            return builder.textColor;
        }

        public static float getTextSize(Builder builder) {
            return builder.textSize;
        }

        public static float getStrokeWidth(Builder builder) {
            return builder.strokeWidth;
        }

        public static int getBackgroundColor(Builder builder) {
            return builder.backgroundColor;
        }

        public static int getStrokeColor(Builder builder) {
            return builder.strokeColor;
        }

        public static float getCornerRadius(Builder builder) {
            return builder.cornerRadius;
        }
    }
}
