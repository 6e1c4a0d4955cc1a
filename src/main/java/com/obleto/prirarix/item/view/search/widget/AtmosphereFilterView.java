/*
 * Renders one atmosphere label as a toggle button and reports each toggle. bind stores the label
 * info, position and callback, unchecks the box, and creates an unselected AtmosphereData keyed
 * "atmosphereLabelFilter" with the label id as its value. On click, the checkbox already holds its
 * new checked state. That state is written into the text and the AtmosphereData, a filter report
 * event is sent, and the data goes to the callback. The button text joins an on or off prefix and
 * suffix around a shared middle text. clearData drops the data object, so the next click rebuilds
 * it from labelInfo.
 */
package com.obleto.prirarix.item.view.search.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prirarix.utils.SpanUtils;
import com.prirarix.yunjicore.drawables.ColorStateListBuilder;
import com.prirarix.yunjicore.drawables.SelectorBuilder;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.view.search.bo.SearchItemBo;
import com.obleto.prirarix.item.view.search.element.kt.PointManager;
import com.obleto.prirarix.item.view.search.widget.filter.FilterPickManager;
import com.obleto.report.behavior.news.YjReportEvent;

/**
 * 已选的主题标签控件，可单独使用
 */
public class AtmosphereFilterView extends ConstraintLayout implements View.OnClickListener {
    /**
     * Set only by bind; until then onClick and updateButtonText do nothing.
     */
    public SearchItemBo.AtmosphereLabelInfo labelInfo;
    public CheckBox checkBox;
    public IAtmosphereClickCallback clickCallback;
    public AtmosphereData atmosphereData;//设置的数据，在点击之后抛出这条数据
    /**
     * Used as the channel type when looking up page and point ids and the filter condition for the
     * report.
     */
    public int position;

    public AtmosphereFilterView(Context context) {
        this(context, null);
    }

    public AtmosphereFilterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AtmosphereFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The layout must be inflated and the checkbox found before initButtonStyle, which styles
        // and wires that checkbox.
        inflate(context, R.layout.yj_item_view_atmosphere_filter, this);
        checkBox = findViewById(R.id.atmosphere_cbx);
        initButtonStyle();
    }

    public AtmosphereData getAtmosphereData() {
        return atmosphereData;
    }

    /**
     * 主题按钮样式
     */
    public final void initButtonStyle() {
        // Unchecked shows red text on a red-outlined pill; checked shows white text on a
        // red-filled pill, both with radius 18.
        checkBox.setTextColor(ColorStateListBuilder.normal(R.color.text_F10D3B)
                .checked(R.color.white).build());

        checkBox.setBackground(SelectorBuilder.normal(new ShapeBuilder()
                .radius(18f).stroke(R.color.text_F10D3B, 0.5f))
                .checked(new ShapeBuilder().radius(18f).solid(R.color.text_F10D3B)).build());
        checkBox.setOnClickListener(this);
    }

    public void bind(int position, SearchItemBo.AtmosphereLabelInfo info, IAtmosphereClickCallback clickCallback) {
        // The label id is concatenated with "" to turn it into the filter value string.
        atmosphereData = new AtmosphereData(false, "atmosphereLabelFilter", info.getAtmosphereLabelId()+"");

        this.clickCallback = clickCallback;
        this.position = position;
        // labelInfo must be assigned before updateButtonText, which returns early while it is
        // null.
        this.labelInfo = info;
        checkBox.setChecked(false);
        updateButtonText(false);
    }

    @Override
    public void onClick(View v) {
        // CompoundButton toggles its checked state before the click listener runs, so isChecked
        // here is the state after the tap.
        updateButtonText(checkBox.isChecked());

        if (clickCallback != null && labelInfo != null) {
            // After clearData the data is null, so it is recreated with the current checked state
            // instead of updated.
            if(atmosphereData == null){
                atmosphereData = new AtmosphereData(checkBox.isChecked(), "atmosphereLabelFilter", labelInfo.getAtmosphereLabelId()+"");
            }else {
                atmosphereData.setSelected(checkBox.isChecked());
            }

            // The report is sent before the callback, so it records the filter condition as it was
            // before the callback acts on this toggle.
            reportClick();
            clickCallback.onAtmosphereClick(atmosphereData);
        }
    }

    public final void updateButtonText(boolean isChecked) {
        if (labelInfo == null || checkBox == null) {
            return;
        }

        final SpanUtils spanUtils = new SpanUtils();

        // Example unchecked: off prefix at size 12, a 6-unit space, the middle text at 16 and
        // vertically centred, another 6-unit space, then the off suffix at 12.
        spanUtils.append(isChecked ? labelInfo.getOnAtmosphereLabelButtonTextPrefix() : labelInfo.getOffAtmosphereLabelButtonTextPrefix())
                .setSpans()
                .setFontSize(12, true)
                .appendSpace(6)
                .append(labelInfo.getAtmosphereLabelButtonTextMiddle())
                .setFontSizeAndVerticalCenter(16f)
                .appendSpace(6)
                .append(isChecked ? labelInfo.getOnAtmosphereLabelButtonTextSuffix() : labelInfo.getOffAtmosphereLabelButtonTextSuffix())
                .setFontSize(12, true);

        checkBox.setText(spanUtils.create());
    }

    public final void reportClick() {
        YjReportEvent.filterThird()
                .putValue("page_id", PointManager.getSharedInstance().getChannelCode(position))
                .putValue("point_id", PointManager.getSharedInstance().getFilterPoint().getName())
                .putValue("point_value", PointManager.getSharedInstance().getFilterPoint().idForChannelType(position))
                .putValue("label_name", labelInfo.getAtmosphereLabelButtonTextMiddle())
                .putValue("label_id", labelInfo.getAtmosphereLabelId())
                .putValue("filter_condition", FilterPickManager.getInstance().getFilterCondition(position))
                .send();
    }

    /**
     * 清空数据
     */
    public void clearData(){
        this.atmosphereData = null;
    }

    /**
     * Carries the toggle result to the callback: whether the label is now selected, plus the
     * filter key and value to apply or drop.
     */
    public static class AtmosphereData{
        public boolean selected;
        public String filterKey;
        public String filterValue;

        public AtmosphereData(boolean selected, String filterKey, String filterValue) {
            this.selected = selected;
            this.filterKey = filterKey;
            this.filterValue = filterValue;
        }

        public String getFilterKey() {
            return filterKey;
        }

        public String getFilterValue() {
            return filterValue;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    public interface IAtmosphereClickCallback {
        void onAtmosphereClick(AtmosphereData data);
    }
}
