/*
 * Shows one filter group: a title, an optional expand toggle, and a flow of check box items in
 * rows of getRowShowCount(). bindData sets the title and mode, then setChildData or setItemData
 * feeds setItems. setItems clears the old state through collapse, fills childDataList and decides
 * whether the toggle shows. layoutItems then creates one box per child in the same order, so
 * checkBoxes and childDataList line up by index. In single mode, clicks go through
 * selectSingleItem to the single-click listener; in multiple mode, checked changes go through
 * onCheckedChanged to the multi-check callback. Both paths keep each child's selected flag and the
 * bound data's selected-name list in step with the boxes. The getters at the end are styling hooks
 * for subclasses.
 */
package com.obleto.prirarix.item.view.search.widget.filter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.drawables.ColorStateListBuilder;
import com.prirarix.yunjicore.drawables.ResourceBuilder;
import com.prirarix.yunjicore.drawables.SelectorBuilder;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.widget.XCFlowLayout;
import com.obleto.prirarix.item.R;

import java.util.ArrayList;
import java.util.List;

public class AttributeView extends FrameLayout implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, IAttributeView {
    // title
    public TextView titleView;
    // more
    public CheckBox moreBox;
    // item 容器
    public XCFlowLayout flowLayout;

    //属性数据
    public IAttributeData attrData;
    //单选监听
    public ISingleClickListener singleClickListener;
    //多选监听
    public IMultipleCheckCallback multipleCheckCallback;


    public float contentWidth;
    // more标识按钮，设置是否显示
    public boolean moreBtnVisible = true;
    // 是否单选
    public boolean singleSelection = false;

    /**
     * Children shown, in order; once laid out, index i here matches index i in checkBoxes.
     */
    public List<IChildData> childDataList = new ArrayList<>();
    /**
     * One check box per laid-out child. While collapsed, boxes past the first row are held here
     * without being in flowLayout.
     */
    public List<CheckBox> checkBoxes = new ArrayList<>();

    // 用于更新数据状态
    public boolean updatingSelection = false;

    public AttributeView(Context context) {
        this(context, null);
    }


    public AttributeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttributeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.yj_item_act_search_filter_item, this);

        titleView = (TextView) findViewById(R.id.item_title_tv);
        moreBox = (CheckBox) findViewById(R.id.item_more_tv);
        flowLayout = (XCFlowLayout) findViewById(R.id.item_filter_list);

        // The toggle icon switches between the expand and collapse drawables with its checked
        // state.
        setMoreBtnRightDrawable(getMoreBoxRightDrawable());
    }

    /* ====外部调用： (层级 AttributeContainer -> AttributeView -> CheckBox) */

    //第四步：绑定数据,设置view子项(item 选项)
    public void bindData(IAttributeData data){
        if(data == null) {
            return;
        }

        attrData = data;

        setTitleText(data.getItemName());
        setMoreText(data.getMoreText());

        // Must run before items are laid out, because addCheckBox picks click or checked-change
        // listeners from this flag.
        setSingleSelection(!data.isMultipleSelection());

        // 折叠按钮是否显示
        setMoreBtnVisible(!TextUtils.isEmpty(data.getMoreText()));


        // A child list takes precedence, and the string list is used only when no child list is
        // given. setMoreBtnVisible above must run first, because setItems and addCheckBox read
        // that flag.
        if (data.getChildList() != null) {
            setChildData(data.getChildList());
        } else {
            setItemData(data.getItemList());
        }
    }

    @Override
    public String getTitleText() {
        // Trimmed so AttributeContainer.restoreSelection can match it against stored item names.
        return titleView == null ? null : titleView.getText().toString().trim();
    }

    @Override
    public IAttributeData getAttrData() {
        return attrData;
    }

    public void setTitleText(String title) {
        if(titleView != null && title != null) {
            titleView.setText(title);
        }
    }

    public void setTitleTopMarin(int topMarin) {
        ViewModifyUtils.setTopMarginWithFlags(titleView, topMarin, true, false);
    }

    public void setTitleBtnLeftDrawable(Drawable drawable) {
        ViewModifyUtils.setLeftDrawablePadding(titleView, drawable);
    }

    public void setMoreText(String more) {
        if(moreBox != null && more != null) {
            moreBox.setText(more);
        }
    }

    public void setMoreBtnRightDrawable(Drawable drawable) {
        ViewModifyUtils.setRightDrawablePadding(moreBox, drawable);
    }

    public void setMoreBtnVisible(boolean visible) {
        this.moreBtnVisible = visible;
    }

    public void setContentWidth(int contentWidth) {
        this.contentWidth = contentWidth;
    }

    public void setSingleSelection(boolean singleSelection) {
        this.singleSelection = singleSelection;
    }

    public <T extends IChildData> void setTitleAndChildData(String title, List<T> data) {
        setTitleText(title);
        setMoreBtnVisible(false);
        setChildData(data);
    }


    //设置子item
    public <T extends IChildData> void setChildData(List<T> list) {
        setItems(list, false);
    }

    /**
     * Each string becomes a DefaultChildData whose id is its position. For example, ["A","B"]
     * gives ids 0 and 1, which setItems(List) later matches on.
     */
    public  <T extends String> void setItemData(List<T> list) {
        if(list == null) return;
        List<IChildData> dataList = new ArrayList<>(list.size());
        int index = 0;
        for (T item : list) {
            DefaultChildData td = new DefaultChildData(index, item);
            dataList.add(td);
            index++;
        }
        setItems(dataList, true);
    }

    /**
     * @param list
     * @param fromStrData 是否来自字符串数据
     * @param <T>
     */
    public <T extends IChildData> void setItems(List<T> list, boolean fromStrData) {
        // A null child list is ignored. String data only arrives non-null, because setItemData
        // returns early on null.
        if (!fromStrData && list == null) {
            return;
        }
        // 添加前先清除选择和View
        IAttributeData keptAttrData = attrData;
        // collapse clears attrData whenever children existed, so it is saved and restored here to
        // keep the bound data across the rebuild.
        collapse();
        attrData = keptAttrData;

        // 数据源处理
        childDataList.addAll(list);

        // 动态添加选择项
        if (childDataList.isEmpty()) {
            return;
        }

        // The toggle appears only when there are more children than fit in one row and the data
        // supplied more text. With the default row count of 3, groups of 3 or fewer items keep it
        // hidden.
        if (childDataList.size() > getRowShowCount() && moreBtnVisible) {
            moreBox.setVisibility(View.VISIBLE);
            moreBox.setOnCheckedChangeListener(this);
        } else {
            moreBox.setVisibility(GONE);
        }

        relayoutItems();
    }

    public void relayoutItems() {
        if (flowLayout == null) {
            return;
        }
        // Prevents laying out twice: after collapse checkBoxes is empty, and once every child has
        // a box nothing more is added.
        if (checkBoxes.size() < childDataList.size()) {
            // 进行布局
            layoutItems();
        }
    }

    //子项item进行布局
    public void layoutItems() {
        // 每个item的宽度
        int itemWidth = (getLayoutParams().width - dp(25)) / getRowShowCount();

        // Each item gets the layout width minus a dp(25) allowance, split across one row; for
        // example, a width of 1000 with dp(25) at 70 gives (1000 - 70) / 3 = 310. The row count
        // rounds up, so 7 children at 3 per row give 3 rows. This requires layout params to be
        // set.
        int rows = (int) Math.ceil((double) childDataList.size() / getRowShowCount());
        int index = 0;
        int row = 0;

        for (IChildData cd : childDataList) {
            // row becomes 1 at index 0 and increases at each multiple of the row count. For 7
            // children, indexes 0-2 are row 1, 3-5 are row 2 and 6 is row 3, so only index 6 is
            // flagged as the last row.
            row += (index % getRowShowCount() == 0) ? 1 : 0;
            this.addCheckBox(cd, itemWidth, index, row == rows);
            index++;
        }
    }

    public void addCheckBox(IChildData cd, int itemWidth, int index, boolean isLastRow) {
        CheckBox cb = (CheckBox) inflate(getContext(), R.layout.yj_item_cb_search_classify, null);
        cb.setTag(cd);
        // Ids derive from the index so that selectSingleItem can find the clicked box by id.
        cb.setId(index + 0x900);

        cb.setText(TextUtils.isEmpty(cd.getItemName()) ? "" : cd.getItemName());
        cb.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getItemTextSize());
        //动态设置字体颜色
        if(getItemTextColorStateList() != null) {
            // A color state list takes priority; a plain color applies only when the list is null
            // and getItemTextColor() is not -1.
            cb.setTextColor(getItemTextColorStateList());
        } else if (getItemTextColor() != -1) {
            cb.setTextColor(getItemTextColor());
        }

        cb.setBackground(getItemBackgroundDrawable());
        cb.setPadding(0, dp(8), 0, dp(8));
        // In single mode, click events are used, so the setChecked calls in selectSingleItem,
        // clearSelection and setItems(List) never reach a listener.
        if (this.singleSelection) {
            cb.setOnClickListener(this);
        } else {
            cb.setOnCheckedChangeListener(this);
        }
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(getItemWidth(itemWidth), getItemHeight());
        // Only the first item in a row has no left gap; later items are spaced dp(10) apart.
        if (index % getRowShowCount() != 0) {
            layoutParams.leftMargin = dp(10);
        } else {
            layoutParams.leftMargin = 0;
        }

        // With the toggle enabled, only the first row goes into flowLayout now, and the rest wait
        // in checkBoxes for setMoreExpanded to add. In both cases, rows other than the last get a
        // dp(15) bottom gap.
        if(moreBtnVisible) {
            if (index < getRowShowCount()) {
                cb.setLayoutParams(layoutParams);
                flowLayout.addView(cb);
            } else {
                if (!isLastRow) {
                    layoutParams.bottomMargin = dp(15);
                }
                cb.setLayoutParams(layoutParams);
            }
        }else{
            if (!isLastRow) {
                layoutParams.bottomMargin = dp(15);
            }
            cb.setLayoutParams(layoutParams);
            flowLayout.addView(cb);
        }

        checkBoxes.add(cb);
    }

    //more_tv 放大缩小效果
    public void setMoreExpanded(boolean isExpand) {
        if (flowLayout == null) {
            return;
        }
        int index = 0;
        for (CheckBox cb : checkBoxes) {
            // Boxes past the first row are added or removed in checkBoxes order, so they reappear
            // in their original positions. The first row only gains a dp(15) bottom gap while
            // expanded, to separate it from the row below.
            if (index >= getRowShowCount()) {
                if (isExpand) {
                    flowLayout.addView(cb);
                } else {
                    flowLayout.removeView(cb);
                }
            } else {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) cb.getLayoutParams();
                if (isExpand) {
                    layoutParams.bottomMargin = dp(15);
                } else {
                    layoutParams.bottomMargin = 0;
                }
                cb.setLayoutParams(layoutParams);
            }
            index++;
        }
    }

    /**
     * 单选：选中点击的item，其余item取消选中
     */
    public void selectSingleItem(View v, boolean checked) {
        if (flowLayout == null || v == null || titleView == null) {
            return;
        }

        for (CheckBox cb : checkBoxes) {
            if (cb == null) {
                continue;
            }
            IChildData cd = (IChildData) cb.getTag();

            // The clicked box receives the state it already toggled to, so clicking a selected
            // item deselects it. Every other box is cleared, and only the clicked item is reported
            // to the listener.
            if (cb.getId() == v.getId()) {
                cb.setChecked(checked);
                //更新选择
                cd.setSelected(checked);
                updateSelectedName(checked, cd);
                if (singleClickListener != null) {
                    singleClickListener.onSingleClick(attrData, (IChildData) v.getTag(), checked);
                }
            } else {
                cb.setChecked(false);
                //更新状态
                cd.setSelected(false);
                updateSelectedName(false, cd);
            }
        }
    }

    @Override
    public void reset() {
        clearSelection();
        // When the toggle's listener is registered, unchecking it goes through onCheckedChanged
        // and removes the extra rows.
        moreBox.setChecked(false);
    }

    @Override
    public void collapse() {
        // clear view
        if(EmptyUtils.isNotEmpty(flowLayout)) {
            flowLayout.removeAllViews();
        }

        // clear data
        if (EmptyUtils.isNotEmpty(checkBoxes)) {
            checkBoxes.clear();
        }

        // attrData is dropped only when there were children; setItems saves and restores it around
        // this call.
        if (EmptyUtils.isNotEmpty(childDataList)) {
            childDataList.clear();
            attrData = null;
        }

        moreBox.setChecked(false);
    }

    /**
     * Adding first checks for an existing entry so each name appears once; removal takes out one
     * occurrence by name. The bound data must return a non-null list here.
     */
    public void updateSelectedName(boolean isSelected, IChildData cd) {
        if (attrData != null) {
            if (isSelected) {
                if (!attrData.getSelectedChildNameList().contains(cd.getItemName())) {
                    attrData.getSelectedChildNameList().add(cd.getItemName());
                }

            } else {
                attrData.getSelectedChildNameList().remove(cd.getItemName());
            }
        }
    }

    @Override
    public <T extends IChildData> void setItems(List<T> list) {
        if(EmptyUtils.isNotEmpty(list)) {
            // Each incoming child is matched to a shown child by item id and its selected state is
            // copied; the box at the same position in checkBoxes is updated. The flag makes
            // onCheckedChanged ignore the resulting setChecked calls, so no multi-check callbacks
            // fire. The selected-name list is not touched here, because restoreSelection fills it
            // first.
            updatingSelection = true;
            // 处理
            int index = 0;
            for (IChildData updateCd : list) {
                index = 0;
                for (IChildData cd : childDataList) {
                    if (updateCd.getItemId() == cd.getItemId()) {
                        cd.setSelected(updateCd.isSelected());
                        //更新
                        CheckBox cb = checkBoxes.get(index);
                        if(cb != null) {
                            cb.setChecked(updateCd.isSelected());
                        }
                        break;
                    }
                    index++;
                }
            }
            updatingSelection = false;
        }
    }

    public void clearSelection() {
        if(checkBoxes.isEmpty()) {
            return;
        }

        // In single mode, names and child flags are cleared here and the listener is told each
        // item is now unselected, because setChecked does not reach a click listener. In multiple
        // mode, the setChecked(false) calls below go through onCheckedChanged, which updates the
        // names and notifies the multi-check callback for each box that was checked.
        if(singleSelection) {
            if (attrData != null) {
                // 清空选择项存储
                attrData.getSelectedChildNameList().clear();
            }

            // 对item状态和选择数据进行处理
            for (IChildData cd : childDataList) {
                // 更新状态
                cd.setSelected(false);
                updateSelectedName(false, cd);
                // 回调
                if (singleClickListener != null) {
                    singleClickListener.onSingleClick(attrData, cd, false);
                }
            }
        }

        // check状态
        for (CheckBox cb : checkBoxes) {
            cb.setChecked(false);
        }
    }



    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The toggle expands or collapses the extra rows. Item boxes reach the else branch only in
        // multiple mode, because single mode never registers this listener on them.
        if(buttonView == moreBox) {
            try {
                setMoreExpanded(isChecked);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (updatingSelection) {
                return;
            }
            IChildData cd = ((IChildData) buttonView.getTag());
            if (cd != null & !singleSelection) {

                //更新状态
                cd.setSelected(isChecked);

                //更新结果数据
                updateSelectedName(isChecked, cd);

                try {
                    if (multipleCheckCallback != null) {
                        //结果回调监听
                        multipleCheckCallback.onMultipleCheck(attrData, cd, isChecked);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        if(v instanceof CheckBox) {
            CheckBox cb = (CheckBox) v;
            if(singleSelection) {
                // 单选点击回调
                try {
                    selectSingleItem(cb, cb.isChecked());
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * 设置单选点击事件
     * @param singleClickListener
     */
    public void setSingleClickListener(ISingleClickListener singleClickListener) {
        this.singleClickListener = singleClickListener;
    }

    /**
     * 设置多选回调
     * @param multipleCheckCallback
     */
    public void setMultipleCheckCallback(IMultipleCheckCallback multipleCheckCallback) {
        this.multipleCheckCallback = multipleCheckCallback;
    }

    /**
     * Scales a design value through ViewModifyUtils; every gap and padding in this class uses it.
     */
    public int dp(int value) {
        return ViewModifyUtils.scaleValueWithDesign(value);
    }


    /* === 以下是默认主题，外部调用可以重写修改 ===*/

    //第五步:自定义控件属性,以下均可[重写修改]样式属性
    public int getRowShowCount() {
        // Sets items per row, the number of items visible before expanding, and the index at which
        // left margins reset.
        return 3;
    }

    public int getItemTextColor() {
        // -1 means no plain color, so addCheckBox relies on the state list instead.
        return -1;
    }

    public ColorStateList getItemTextColorStateList() {
        return ColorStateListBuilder.normal(R.color.text_333333)
                .checked(R.color.text_F10D3B)
                .build();
    }

    public float getItemTextSize() {
        return 12f;
    }

    public Drawable getItemBackgroundDrawable() {
        return SelectorBuilder.normal(
                new ShapeBuilder()
                        .solidColor(R.color.bg_F6F6F6)
                        .cornerRadius(17.0F))
                .checked(new ShapeBuilder()
                        .solidColor(R.color.bg_14F10D3B)
                        .stroke(R.color.line_50F10D3B, 0.5f)
                        .cornerRadius(17.0F))
                .build();

    }

    /**
     * Hook that receives the computed per-item width and returns it unchanged by default.
     */
    public int getItemWidth(int itemWidth) {
        return itemWidth;
    }

    public int getItemHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public Drawable getMoreBoxRightDrawable() {
        return SelectorBuilder.normal(new ResourceBuilder(R.drawable.ic_expand)).checked(new ResourceBuilder(R.drawable.ic_collapse)).build();
    }


    /**
     * 默认IChildData实现
     */
    public static class DefaultChildData implements IChildData {

        /**
         * setItems(List) matches on this id to restore selection; for string data it is the item's
         * position.
         */
        public int itemId;
        public String itemName;

        public String paramKey;
        public String paramValue;
        public boolean selected = false;

        public DefaultChildData(int itemId, String itemName) {
            this.itemId = itemId;
            this.itemName = itemName;
        }

        @Override
        public int getItemId() {
            return itemId;
        }

        @Override
        public String getItemName() {
            return itemName;
        }

        @Override
        public String getParamKey() {
            return paramKey;
        }

        @Override
        public String getParamValue() {
            return paramValue;
        }

        @Override
        public boolean isSelected() {
            return selected;
        }

        @Override
        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
