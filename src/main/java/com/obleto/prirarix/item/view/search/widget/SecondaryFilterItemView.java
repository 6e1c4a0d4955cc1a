/*
 * Renders one secondary filter entry in one of two modes, chosen by FilterBo.isDropDownType: a
 * drop-down header showing the menu name or the selected child names, or a checkable radio chip.
 * Binding stores the FilterBo in the clickable view's tag and records childPosition on it, and
 * onClick reads that tag back to report the click and its position through IClickCallback.
 * DropDownStatue, taken from the FilterBo, sets the header's colors, backgrounds and arrow icon.
 * Because one view may be rebound between modes, each bind path hides the other mode's views, and
 * the radio path also clears the container's background, click listener and tag.
 */
package com.obleto.prirarix.item.view.search.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.drawables.ColorStateListBuilder;
import com.prirarix.yunjicore.drawables.SelectorBuilder;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.view.search.bo.FilterBo;
import com.obleto.xaop.annotation.CatchException;

import java.util.List;

/**
 * 二级筛选器单个条目view
 */
public class SecondaryFilterItemView extends ConstraintLayout implements View.OnClickListener {

    public CheckBox radioTv;
    public View containerFl;
    public View containerBgView;
    public TextView dropDownTv;
    public View dropDownContainer;
    /**
     * Replaced on every bind; bindItem sets it to null, so clicks on items bound that way reach no
     * one.
     */
    public SecondaryFilterItemView.IClickCallback clickCallback;

    public SecondaryFilterItemView(Context context) {
        this(context, null);
    }

    public SecondaryFilterItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SecondaryFilterItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.yj_item_view_secondary_filter_item, this);
        containerFl = findViewById(R.id.filter_item_container_fl);
        containerBgView = findViewById(R.id.container_bg_view);

        radioTv = findViewById(R.id.radio_tv);
        dropDownTv = findViewById(R.id.drop_drown_tv);
        dropDownContainer = findViewById(R.id.drop_drown_container);
        // Styles are set once here; later binds change only radioTv's checked state, text and
        // visibility.
        initStyles();
    }

    public void bindItem(FilterBo filterBo, int groupPosition, int childPosition) {
        bindItemWithCallback(filterBo, groupPosition, childPosition, null);
    }

    /**
     * 绑定view
     */
    public void bindItemWithCallback(FilterBo filterBo,
                                     int groupPosition,
                                     int childPosition,
                                     IClickCallback callback) {
        // Overwrites any earlier callback, null included. The position is then saved on filterBo
        // because onClick can recover the item only from the view tag.
        clickCallback = callback;
        // 设置item的位置
        filterBo.setPosition(childPosition);
        if (filterBo.isDropDownType()) {
            //加载下拉父样式
            bindDropDownItem(filterBo, childPosition);
        } else {
            //加载子样式
            bindRadioItem(filterBo, childPosition);
        }
    }

    public final void bindDropDownItem(FilterBo filterBo, int childPosition) {
        ViewModifyUtils.setVisibility(radioTv, GONE);
        // The whole drop-down branch is skipped when the layout has no drop_drown_tv, leaving only
        // radioTv hidden.
        if (dropDownTv != null) {
            dropDownContainer.setVisibility(VISIBLE);
            // Lets onClick recover this FilterBo when the container is tapped.
            containerFl.setTag(filterBo);
            // With an empty menu name the text is left as it was.
            if (!TextUtils.isEmpty(filterBo.getMenuName())) {
                if (EmptyUtils.isNotEmpty(filterBo.getSelectedChildNameList())) {
                    String escapedStr = joinChildNames(filterBo.getSelectedChildNameList());
                    // Falls back to the menu name when the joined text is empty or is the literal
                    // "null", e.g. for a selection list holding one null entry.
                    if (TextUtils.isEmpty(escapedStr) || TextUtils.equals(escapedStr, "null")) {
                        escapedStr = filterBo.getMenuName();
                    }
                    dropDownTv.setText(escapedStr);
                } else {
                    dropDownTv.setText(filterBo.getMenuName());
                }
            }
            DropDownStatue dropDowStatue = filterBo.getDropDownStatue();
            dropDowStatue.setTargetViewShowStatue(containerFl, containerBgView, dropDownTv, dropDownContainer);
            // Throttled, so rapid repeated taps on the header do not all reach onClick.
            ViewModifyUtils.bindThrottledClick(containerFl, this);
        }
    }

    /**
     * Joins with a bare comma and no spaces: ["S", "M"] gives "S,M"; a null element is appended as
     * "null".
     */
    public String joinChildNames(List<String> names) {
        int i = 0;
        StringBuilder builder = new StringBuilder();
        for (String childName : names) {
            if (i != 0) {
                builder.append(",");
            }
            builder.append(childName);
            i++;
        }
        return builder.toString();
    }

    public final void bindRadioItem(FilterBo filterBo, int childPosition) {
        if (containerFl != null) {
            // Removes what drop-down binding set on the container, so a reused view keeps neither
            // the header background, its click handler nor its FilterBo.
            containerFl.setBackground(null);
            containerFl.setOnClickListener(null);
            containerFl.setTag(null);
        }
        ViewModifyUtils.setVisibility(dropDownContainer, GONE);
        if (radioTv != null) {
            // The checked state comes from the model on each bind, overriding whatever the reused
            // CheckBox last showed.
            radioTv.setChecked(filterBo.isSelected());
            containerBgView.setBackgroundColor(Color.TRANSPARENT);
            radioTv.setTag(filterBo);
            radioTv.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(filterBo.getMenuName())) {
                radioTv.setText(filterBo.getMenuName());
            }
            radioTv.setOnClickListener(this);
        }
    }

    @CatchException
    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }

        // A container cleared by radio binding has a null tag, so such clicks are ignored.
        Object tag = v.getTag();
        if (tag == null) {
            return;
        }
        FilterBo filterBo = (FilterBo) tag;
        if (v == radioTv) {
            // A CheckBox toggles itself before its click listener runs, so isChecked already holds
            // the new state that is written back to the model.
            filterBo.setSelected(radioTv.isChecked());
            notifyRadioChecked(filterBo, filterBo.getPosition());
        } else if (v == containerFl) {
            notifyContainerClick(filterBo, filterBo.getPosition());
        }
    }

    public final void notifyContainerClick(FilterBo filterBo, int childPosition) {
        if (clickCallback != null) {
            clickCallback.onContainerClick(filterBo, childPosition);
        }
    }

    public final void notifyRadioChecked(FilterBo filterBo, int childPosition) {
        if (clickCallback != null) {
            clickCallback.onRadioChecked(filterBo, childPosition);
        }
    }

    /**
     * 设置可点击状态字体颜色,背景颜色
     */
    public final void initStyles() {
        if (radioTv == null) {
            return;
        }
        // Text color and background switch between normal and checked variants as the CheckBox's
        // checked state changes.
        ColorStateListBuilder colorStateListBuilder = ColorStateListBuilder.normal(R.color.text_333333)
                .checked(R.color.text_F10D3B);
        radioTv.setTextColor(colorStateListBuilder.build());

        SelectorBuilder selectorBuilder = SelectorBuilder.normal(new ShapeBuilder().corners(15).solid(R.color.bg_F6F6F6))
                .checked(new ShapeBuilder().corners(15)
                        .stroke(R.color.line_50F10D3B, 0.5f)
                        .solid(R.color.bg_14F10D3B)
                );
        radioTv.setBackground(selectorBuilder.build());
    }

    public void setClickCallback(IClickCallback callback) {
        this.clickCallback = callback;
    }

    public interface IClickCallback {
        /**
         * 点击包裹view的点击事件
         */
        void onContainerClick(FilterBo filterBo, int childPosition);

        /**
         * 单选的点击事件
         */
        void onRadioChecked(FilterBo filterBo, int childPosition);
    }

    /**
     * 展开选择子项的状态
     */
    public enum DropDownStatue {
        // 默认状态[未选中]
        NORMAL(R.color.text_333333,
                new ShapeBuilder().corners(15).solid(R.color.bg_F6F6F6).build(),
                0,
                R.drawable.ic_descending_gray),
        // 同级选择子项的状态[选中字样,外层bg]
        CONTENT(R.color.text_F10D3B,
                new ShapeBuilder().solid(R.color.bg_14F10D3B).stroke(R.color.line_50F10D3B, 0.5f).corners(15).build(),
                0,
                R.drawable.ic_descending),
        // 子项展开后的状态[白色背景,带上滑icon]
        CONTENT_DROP_DOWN(R.color.text_F10D3B,
                null,
                R.drawable.yj_item_secondary_filter_round,
                R.drawable.ic_ascending),
        // 无选择展开的状态[默认字样,带上滑icon]
        NO_CONTENT_DROP_DOWN(R.color.text_333333,
                null,
                R.drawable.yj_item_secondary_filter_round,
                R.drawable.ic_ascending_gray);

        private int textColor;
        /**
         * Built once per constant, so the same Drawable instance is set on every header showing
         * this state; null clears dropDownContainer's background.
         */
        private Drawable background;
        /**
         * A drawable resource id, or 0 for none.
         */
        private int containerBackgroundId;
        private int dropDownIconId;

        DropDownStatue(int textColor,
                       Drawable background,
                       int containerBackgroundId,
                       int dropDownIconId) {
            this.textColor = textColor;
            this.background = background;
            this.containerBackgroundId = containerBackgroundId;
            this.dropDownIconId = dropDownIconId;
        }

        public void setTargetViewShowStatue(View containerFl,
                                            View containerBgView,
                                            TextView dropDownTv,
                                            View dropDownContainer) {
            // Does nothing unless all four views exist.
            if (dropDownTv == null
                    || containerFl == null
                    || containerBgView == null
                    || dropDownContainer == null) {
                return;
            }
            Context context = dropDownTv.getContext();
            int color = ContextCompat.getColor(context, textColor);
            dropDownTv.setTextColor(color);
            dropDownContainer.setBackground(background);
            ViewModifyUtils.setRightDrawableResPadding(dropDownTv, dropDownIconId);
            // Example: NORMAL and CONTENT carry id 0, giving a transparent background view and a
            // cleared container background; the two drop-down states carry
            // yj_item_secondary_filter_round, giving a white background view and that drawable on
            // the container.
            containerBgView.setBackgroundColor(containerBackgroundId > 0 ? Color.WHITE : Color.TRANSPARENT);
            containerFl.setBackgroundResource(containerBackgroundId);
        }
    }
}
