/*
 * Builds a vertical stack of filter group views, one per data item, and sends every group's
 * selection changes to a single ICheckCallback. createAttributeViews first clears the old groups
 * through clearViews. It then creates each group by reflection, registers this container as the
 * group's single-click or multi-check listener according to the item's isMultipleSelection flag,
 * and binds the data. The attributeViews list mirrors the added children in order, so resetViews
 * and restoreSelection act on the groups built by the latest call. restoreSelection only has an
 * effect once those groups exist.
 */
package com.obleto.prirarix.item.view.search.widget.filter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * @功能:构建多个动态(单选or多选) AttributeView
 */
public class AttributeContainer extends LinearLayout implements IAttributeView.ISingleClickListener, IAttributeView.IMultipleCheckCallback{
    /**
     * Groups in the order they were added; cleared and refilled on each createAttributeViews call.
     */
    public List<IAttributeView> attributeViews;
    /**
     * Receives selection events from every child group in both modes; when it is null, events are
     * dropped.
     */
    public ICheckCallback checkCallback;

    public AttributeContainer(Context context) {
        this(context, null);
    }


    public AttributeContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttributeContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        attributeViews = new ArrayList<>();
        setOrientation(LinearLayout.VERTICAL);
    }

    /* ====第一步：子控件视图支持单选或多选，所以需要针对多选或单选时，需要做出不同处理， ======*/


    /**
     * 第二步(单选)：回调CheckChanged事件实现，针对具体AttributeView监听类型来具体实现。
     */
    @Override
    public void onSingleClick(IAttributeView.IAttributeData data, IAttributeView.IChildData childData, boolean isSelected) {
        // Both listener paths forward the same way, so the callback can tell single from multiple
        // mode only through data.isMultipleSelection().
        if(checkCallback != null) {
            checkCallback.onItemChecked(data, childData, isSelected);
        }
    }

    /**
     * 第二步(多选)：回调CheckChanged事件实现，针对具体AttributeView监听类型来具体实现。
     */
    @Override
    public void onMultipleCheck(IAttributeView.IAttributeData data, IAttributeView.IChildData childData, boolean isSelected) {
        if (checkCallback != null) {
            checkCallback.onItemChecked(data, childData, isSelected);
        }
    }

    /* ====第二步：父控件 每调用一次createAttributeViews，都需要重绘，所以先要清空子控件所有View，这里创建新的也就是从第一步进来 */

    public void clearViews() {
        // clear view
        removeAllViews();
        // clear data
        if (attributeViews.isEmpty()) {
            return;
        }

        // Collapsing each child empties its check boxes and child data list before the references
        // are dropped.
        for (IAttributeView psv : attributeViews) {
            psv.collapse();
        }
        attributeViews.clear();
    }

    /**
     * 第三步：创建多个attrView
     * @param cls 属性视图class
     * @param params 数据源
     */
    public <T extends AttributeView, B extends IAttributeView.IAttributeData> void createAttributeViews(Class<T> cls, List<B> params, int titleTopMarin,
                                                                                                            int contentWidth, ICheckCallback checkCallback){
        // A null class or list leaves the existing groups in place, because clearing happens only
        // after this check.
        if(params == null || cls == null) {
            return;
        }
        clearViews();

        // Replaces any callback set earlier through setCheckCallback, including with null.
        this.checkCallback = checkCallback;

        for (B data : params) {

            try {
                // The group class must expose a public constructor taking only a Context. If
                // lookup or creation fails for one item, the exception is printed and that item is
                // skipped while the rest are still built.
                Constructor<T> ac = cls.getConstructor(Context.class);
                T av = ac.newInstance(getContext());
                av.setTitleTopMarin(titleTopMarin);
                av.setContentWidth(contentWidth);

                // A group gets exactly one of the two listeners. This matches
                // AttributeView.addCheckBox, which uses a click listener in single mode and a
                // checked-change listener in multiple mode.
                if(data.isMultipleSelection()) {
                    av.setMultipleCheckCallback(this);
                } else {
                    av.setSingleClickListener(this);
                }

                // 设置布局属性
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(getLayoutParams().width, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Each group takes the container's layout width, which AttributeView.layoutItems
                // divides among the items of a row. The container must therefore already have
                // layout params with a concrete width when this runs.
                av.setLayoutParams(params1);

                //第四步：绑定数据
                av.bindData(data);

                addView(av);
                // Added only after a successful bind, so attributeViews and the child views stay
                // in the same order.
                attributeViews.add(av);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    //第三步(暴露更多设置给外部，下面两种方法针对不同需求)
    public <T extends IAttributeView.IAttributeData> void addAttributesWithoutCallback(List<T> params, int contentWidth) {
        addAttributes(params, contentWidth, null);
    }

    public <T extends IAttributeView.IAttributeData> void addAttributes(List<T> params, int contentWidth, ICheckCallback checkCallback) {
        // Always uses the base AttributeView class, with a title top margin of 35 dp converted to
        // pixels.
        createAttributeViews(AttributeView.class, params, PhoneUtils.dpToPx(getContext(), 35.0F), contentWidth, checkCallback);
    }

    /**
     * 全部选中数据重置
     */
    public void resetViews() {
        if(attributeViews.isEmpty()) {
            return;
        }

        for (IAttributeView psv : attributeViews) {
            psv.reset();
        }
    }

    /**
     * 根据选中数据，恢复到之前状态
     */
    public <T extends IAttributeView.IAttributeData> void restoreSelection(List<T> lastAttrList) {
        // Nothing happens unless both the saved list and the current groups are non-empty.
        if (EmptyUtils.isNotEmpty(lastAttrList) && EmptyUtils.isNotEmpty(attributeViews)) {
            // 遍历列表控件
            for (IAttributeView psv : attributeViews) {
                // 如果title相同就说明是该列表
                IAttributeView.IAttributeData data = psv.getAttrData();
                for (T lastAttributeData : lastAttrList) {
                    // A group is matched to a saved entry by comparing its trimmed title text with
                    // the saved item name, and the first match wins. The group's selected-name
                    // list is then replaced by the saved one. Finally, setItems re-checks the
                    // boxes whose item ids appear in the saved child list.
                    if (TextUtils.equals(psv.getTitleText(), lastAttributeData.getItemName())) {
                        // Each saved selected name is cast to String, so the saved list must hold
                        // only strings.
                        if (data != null) {
                            // 清空
                            data.getSelectedChildNameList().clear();
                            // 恢复之前选中少数据
                            for (Object o : lastAttributeData.getSelectedChildNameList()) {
                                data.getSelectedChildNameList().add((String) o);
                            }
                        }
                        //设置
                        psv.setItems(lastAttributeData.getChildList());
                        break;
                    }
                }
            }
        }
    }

    //第2步：CheckChangeListener回调
    public void setCheckCallback(ICheckCallback checkCallback) {
        this.checkCallback = checkCallback;
    }

    public interface ICheckCallback {
        void onItemChecked(IAttributeView.IAttributeData data, IAttributeView.IChildData childData, boolean isSelected);
    }


    /**
     * An inner, non-static class, so it can only be created through an AttributeContainer
     * instance. The id, classify type, selected state, parameter key and value, and selected-name
     * list are fixed. Only the name, more text, selection mode and the child or string lists come
     * from the public fields.
     */
    public class DefaultAttrData<T extends IAttributeView.IChildData> implements IAttributeView.IAttributeData{

        public String itemName;

        public String moreText;
        public boolean multipleSelection;

        public List<String> itemList;
        public List<T> childList;

        @Override
        public int getItemId() {
            return 0;
        }

        @Override
        public String getItemName() {
            return itemName;
        }

        @Override
        public boolean isMultipleSelection() {
            return multipleSelection;
        }

        @Override
        public int getClassifyType() {
            return 0;
        }

        @Override
        public boolean isSelected() {
            return false;
        }

        @Override
        public void setSelected(boolean isSelected) {

        }

        @Override
        public String getMoreText() {
            return moreText;
        }

        @Override
        public List<T> getChildList() {
            return childList;
        }

        @Override
        public String getParamKey() {
            return null;
        }

        @Override
        public String getParamValue() {
            return null;
        }

        @Override
        public List<String> getSelectedChildNameList() {
            return null;
        }

        @Override
        public List<String> getItemList() {
            return itemList;
        }
    }
}
