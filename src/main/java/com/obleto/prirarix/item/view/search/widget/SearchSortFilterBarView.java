/*
 * Builds a horizontal bar of sort and filter buttons from a list of SortBarBo entries and turns
 * clicks into search parameter maps. populateItems rebuilds the children. addItemView makes a
 * TextView or an icon FrameLayout for each entry, styles it by button type and chains it to its
 * neighbours through consecutive ids taken from buttonId. A divider is added at the bottom after
 * the buttons. onClick first offers each click to the interceptor, then dispatches by operate type
 * and button type to the toggle, single-select, ascending/descending or price handlers, which
 * update view state and the two parameter maps. updateParamsAndSearch merges sortParams and
 * filterParams into combinedParams for the search callback, and the click listener is told last.
 */
package com.obleto.prirarix.item.view.search.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.drawables.ColorStateListBuilder;
import com.prirarix.yunjicore.drawables.ResourceBuilder;
import com.prirarix.yunjicore.drawables.SelectorBuilder;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.view.search.bo.kotlin.SortBarBo;
import com.obleto.prirarix.item.view.search.bo.kotlin.SortChildBo;
import com.obleto.prirarix.item.view.search.widget.dropdown.AbstractDropDownView;
import com.obleto.prirarix.item.view.search.widget.dropdown.SortDropDownView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 搜索排序过滤器
 */
public class SearchSortFilterBarView extends ConstraintLayout implements View.OnClickListener {
    /**
     * Id given to the next item view. createLayoutParams advances it by one for every item except
     * the last, so ids run consecutively, for example 0x1000, 0x1001, 0x1002 for three items.
     * populateItems does not reset it, so a rebuild continues from the last id of the previous
     * build after the old views have been removed.
     */
    public int buttonId = 0x1000;
    /**
     * Told after a click has been handled locally, and skipped when the interceptor consumes the
     * click; populateItems overwrites it.
     */
    public OnSortFilterClickItemListener sortFilterClickListener;// 按钮点击监听
    /**
     * When it returns true for a click, the bar neither changes any state nor notifies
     * sortFilterClickListener.
     */
    public IClickItemInterceptor clickItemInterceptor;// 点击拦截
    /**
     * Receives combinedParams after each parameter change; without it the maps are still updated
     * but no search is reported.
     */
    public ISortOrFilterSearchCallback sortOrFilterSearchCallback; //排序或过滤搜索回调
    /**
     * Built lazily by showDropDown and set back to null by populateItems, so it is rebuilt from
     * the new entries.
     */
    public SortDropDownView sortDropDownView; //分类级联item
    /**
     * Written through updateFilter by toggle buttons of operate type 2: a selected toggle puts its
     * key and a deselected one removes it, so several keys can coexist here.
     */
    public Map<String, String> sortParams = new HashMap<>();
    /**
     * Created on the first callback and reused afterwards: the same instance is cleared, refilled
     * and passed to the callback each time, so its content changes on the next search.
     */
    public Map<String, String> combinedParams = null;
    //每次只保留1组参数
    public Map<String, String> filterParams = new HashMap<>(1);

    public SearchSortFilterBarView(Context context) {
        this(context, null);
    }

    public SearchSortFilterBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * No children are created here; the bar stays empty until setSortBarData or populateItems is
     * called.
     */
    public SearchSortFilterBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    /**
     * 添加底部分割线
     */
    public final void addDividerLine(Context context) {
        // Height 1 px and width MATCH_CONSTRAINT stretched between the parent's left and right
        // edges, pinned to the bottom; no button refers to it, so it is not part of the button
        // chain.
        ConstraintLayout.LayoutParams lineParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, 1);
        lineParams.bottomToBottom = ConstraintSet.PARENT_ID;
        lineParams.leftToLeft = ConstraintSet.PARENT_ID;
        lineParams.rightToRight = ConstraintSet.PARENT_ID;
        View divider = new View(context);
        divider.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_eeeeee));
        // Added after all buttons; setSortButtonDefaultStatue sees it as a plain View and skips
        // it.
        addView(divider, lineParams);
    }


    /**
     * 设置图标按钮样式
     *
     * @param iconLayout    图标布局容器
     * @param position      当前位置
     * @param totalCount    总数量
     * @param sortBarEntity 数据模型
     */
    public final void setupIconItem(FrameLayout iconLayout, int position, int totalCount, SortBarBo sortBarEntity) {
        // A fresh container from addItemView has no children, so getChildAt(0) returns null and
        // the ImageView is built; a container that already holds a view keeps it and only has its
        // listener and selection refreshed.
        ImageView imageView = (ImageView) iconLayout.getChildAt(0);
        if (imageView == null) {
            imageView = new ImageView(getContext());
            // Only a background selector is set, no image source: the normal and selected states
            // each use the entry's drawable resource when its id is above 0, otherwise a
            // transparent shape.
            Drawable bg = SelectorBuilder.normal(sortBarEntity.getBackgroundDrawable() > 0 ? new ResourceBuilder(sortBarEntity.getBackgroundDrawable())
                    : new ShapeBuilder().solidColor(R.color.transparent)).selected(sortBarEntity.getSelectedBackgroundDrawable() > 0
                    ? new ResourceBuilder(sortBarEntity.getSelectedBackgroundDrawable()) : new ShapeBuilder().solidColor(R.color.transparent)).build();
            imageView.setBackground(bg);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            iconLayout.addView(imageView, params);
        }
        // Clicks land on the container, not the ImageView, so onClick receives a FrameLayout and
        // flips its first child's selected state.
        iconLayout.setOnClickListener(this);
        //设置选中状态
        imageView.setSelected(sortBarEntity.isSelected());
    }

    /**
     * 添加按钮或图标
     *
     * @param position      当前位置
     * @param totalCount    总数量
     * @param sortBarEntity 数据模型
     */
    public final void addItemView(int position, int totalCount, SortBarBo sortBarEntity) {
        View buttonView;
        // A checkStatus of 1 seeds filterParams without starting a search; because updateParam
        // clears the map first, when several entries are pre-checked only the last one's key and
        // value remain.
        if (sortBarEntity.getCheckStatus() == 1) {
            //初始化选中的参数
            updateParam(filterParams, true, true,
                    sortBarEntity.getParamKey(), sortBarEntity.getParamValue1());
        }
        // Button type 8 becomes an icon container, and every other type becomes a TextView.
        if (sortBarEntity.getButtonType() == 8) {
            //构建图标按钮容器（将为其添加子View）
            FrameLayout iconContainer = new FrameLayout(getContext());
            buttonView = iconContainer;
        } else {
            //构建文本按钮
            TextView textButton = new TextView(getContext());
            buttonView = textButton;
        }
        // The tag links the view back to its entry; onClick and setSortButtonDefaultStatue read it
        // to find the entry.
        buttonView.setTag(sortBarEntity);
        //赋值Id
        buttonView.setId(buttonId);
        if (buttonView instanceof TextView) {
            setupTextItem((TextView) buttonView, position, totalCount, sortBarEntity);
        } else {
            setupIconItem((FrameLayout) buttonView, position, totalCount, sortBarEntity);
        }
        // The id must already be set when createLayoutParams runs, because that call may increment
        // buttonId to name the next item's id.
        ConstraintLayout.LayoutParams layoutParams = createLayoutParams(position, totalCount);
        addView(buttonView, layoutParams);
    }

    /**
     * 更新参数，初始化、与排序参数合并的时候，都需要状态更新
     * @param isClear
     * @param isSearch
     * @param key
     * @param value
     */
    public final void updateParam(Map<String, String> targetParams, boolean isClear, boolean isSearch, String key, String value) {
        // With isClear the map ends with exactly one entry, key to value; otherwise isSearch
        // chooses between putting or replacing the key and removing it, leaving other keys
        // untouched.
        if (isClear) {
            //清楚之前已选中的
            if(!targetParams.isEmpty()){
                targetParams.clear();
            }
            targetParams.put(key, value);
        }else {
            if (isSearch) {
                targetParams.put(key, value);
            } else {
                targetParams.remove(key);
            }
        }
    }

    /**
     * isClearFilterParams picks the target: true replaces filterParams with the single pair and
     * always counts as a search, while false edits sortParams, putting the key when isSearch is
     * true and removing it when false.
     */
    public final void updateParamsAndSearch(boolean isClearFilterParams, boolean isSearch, String key, String value){
        updateParam(isClearFilterParams ? filterParams : sortParams,
                isClearFilterParams,isSearch || isClearFilterParams,
                key, value);
        if(null != sortOrFilterSearchCallback){
            if(null == combinedParams){
                combinedParams = new HashMap<>();
            }
            combinedParams.clear();
            // sortParams go in first and filterParams second, so when both hold the same key the
            // filterParams value wins.
            combinedParams.putAll(sortParams);
            combinedParams.putAll(filterParams);
            sortOrFilterSearchCallback.onSortOrFilterSearch(combinedParams);
        }
    }

    /**
     * 重置参数，触发搜索
     * @param key
     * @param value
     */
    public void resetSortAndSearch(String key, String value) {
        // Every call replaces the whole content of filterParams with this one pair; all sort
        // handlers and the dropdown use it, so only one sort choice is sent at a time.
        updateParamsAndSearch(true, true, key, value);
    }

    /**
     * 按钮字体大小
     */
    public float getButtonTextSize() {
        // Interpreted as dip by setupTextItem; the method is not final, so a subclass can return
        // another size.
        return 14;
    }

    /**
     * 设置文本按钮样式
     * @param textButton 文本按钮视图
     * @param sortBarEntity 数据模型
     */
    public final void setupTextItem(TextView textButton, int position, int totalCount, SortBarBo sortBarEntity) {
        textButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getButtonTextSize());
        // An empty or null name becomes an empty string.
        if (!TextUtils.isEmpty(sortBarEntity.getName())) {
            textButton.setText(sortBarEntity.getName());
        } else {
            textButton.setText("");
        }
        // The entry's selected flag is reset from checkStatus on every setup, and this first
        // colour comes from a fixed color resource; button types 5, 6 and 7 replace it with a
        // state list in setupButtonStyle.
        boolean isSelected = sortBarEntity.getCheckStatus() == 1;
        sortBarEntity.setSelected(isSelected);
        int colorResId = sortBarEntity.isSelected() ? sortBarEntity.getSelectedColor() : sortBarEntity.getNormalColor();
        applyTextColor(textButton,colorResId);
        textButton.setGravity(Gravity.CENTER);
        textButton.setOnClickListener(this);
        // Splits the screen width among the items, reserving 5 px per gap: with 1080 px and 4
        // items, (1080 - 3 * 5) / 4 = 266.25, truncated to 266. From populateItems totalCount is
        // at least 1, since an empty list never reaches here.
        int maxWidth = (int) ((Cxt.getDisplayMetrics().widthPixels - (totalCount - 1) * 5.0F) / totalCount);
        textButton.setMaxWidth(maxWidth);
        setupButtonStyle(textButton, sortBarEntity, position);
        textButton.setTextIsSelectable(false);
    }


    /**
     * 构建按钮图标Drawable
     * @param normalResId 默认图标资源ID
     * @param selectedResId 选中图标资源ID
     * @return 构建的状态Drawable
     */
    public final Drawable createIconDrawable(int normalResId, int selectedResId) {
        //如果资源ID无效，不进行构建
        if (normalResId <= 0 && selectedResId <= 0) return null;
        //使用SelectorBuilder构建带状态的Drawable (选中/未选中状态)
        return SelectorBuilder
                //设置未选中状态图标
                .normal(normalResId > 0 ? new ResourceBuilder(normalResId) : new ResourceBuilder(R.drawable.common_selected_icon_normal))
                //设置选中状态图标
                .selected(selectedResId > 0 ? new ResourceBuilder(selectedResId) : new ResourceBuilder(R.drawable.ic_secondary_checked_red))
                .build();
    }


    /**
     * 创建ConstraintLayout布局参数
     * @param position 当前项位置
     * @param totalCount 总数量
     * @return 配置好的布局参数
     */
    public final ConstraintLayout.LayoutParams createLayoutParams(int position, int totalCount) {
        // Height 0 is MATCH_CONSTRAINT, so with top and bottom tied to the parent every item fills
        // the bar's height.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0);
        params.topToTop = ConstraintSet.PARENT_ID;
        params.bottomToBottom = ConstraintSet.PARENT_ID;
        // 设置水平方向的链样式
        if (position == 0) {
            // The first item heads the chain: spread-inside places the first and last items at the
            // scaled side margins and spreads the others between them.
            params.horizontalChainStyle = ConstraintSet.CHAIN_SPREAD_INSIDE;
            params.leftMargin = ViewModifyUtils.scaleValueWithDesign(12);
            params.leftToLeft = ConstraintSet.PARENT_ID;
        } else {
            // buttonId still holds this item's own id here, so buttonId - 1 is the previous item's
            // id.
            params.leftToRight = buttonId - 1;
        }
        if (position < totalCount - 1) {
            // The pre-increment both names the next item and advances the counter. With three
            // items the ids are 0x1000, 0x1001, 0x1002; item 1 links left to 0x1000 and right to
            // 0x1002, and the last item binds to the parent's right edge instead, leaving buttonId
            // unchanged.
            params.rightToLeft = ++buttonId;
        } else {
            params.rightToRight = ConstraintSet.PARENT_ID;
            params.rightMargin = ViewModifyUtils.scaleValueWithDesign(12);
        }
        return params;
    }

    /**
     * 点击事件处理
     *
     * @param view 被点击的视图
     */
    @Override
    public void onClick(View view) {
        if (view == null) return;
        // 获取视图关联的 SortBarBo
        if (view.getTag() instanceof SortBarBo) {
            SortBarBo sortBarBo = (SortBarBo) view.getTag();
            if (sortBarBo == null) return;
            // flag is true only when the interceptor consumes the click; it then suppresses both
            // the local handling below and the listener call.
            boolean flag = false;
            // 调用拦截方法并处理结果
            if (clickItemInterceptor != null) {
                // The position passed on is the entry's buttonOder, not the child index.
                flag = clickItemInterceptor.onItemIntercept(view, sortBarBo,
                        sortBarBo.getButtonOder());
            }
            if (view instanceof TextView) {
                TextView sortButton = (TextView) view;
                if (!flag) {
                    // Operate type 2 toggles a key in sortParams and type 1 runs the handler for
                    // the button type; any other value changes nothing here but still reaches the
                    // listener.
                    if (sortBarBo.getOperateType() == 2) {
                        //切换选中状态
                        toggleSelection(sortButton, sortBarBo);
                    } else if (sortBarBo.getOperateType() == 1) {
                        //处理按钮类型
                        handleButtonClick(sortButton, sortBarBo);
                    }
                }
            } else if (view instanceof FrameLayout) {
                if (!flag) {
                    FrameLayout buttonLayout = (FrameLayout) view;
                    // Icon containers only flip the entry's and the child's selected state; no
                    // parameter changes and no search starts.
                    sortBarBo.setSelected(!sortBarBo.isSelected());
                    View childView = buttonLayout.getChildAt(0);
                    if (childView != null) {
                        childView.setSelected(sortBarBo.isSelected());
                    }
                }
            }

            //继续分发事件（拦截后按钮点击事件不处理）
            if (this.sortFilterClickListener != null && !flag) {
                // Called after local handling, so the listener sees the already updated selection.
                this.sortFilterClickListener.onSortFilterItemClick(view, sortBarBo,
                        sortBarBo.getButtonOder());
            }
        }
    }

    /**
     * 按按钮类型设置图标、文字颜色和背景
     * @param textButton 文本按钮视图
     * @param sortBarEntity 数据模型
     */
    public final void setupButtonStyle(TextView textButton, SortBarBo sortBarEntity, int position) {
        // Types 1 and 3 store their icon ids on the entry for the click handlers to read; the
        // first item shows getSelectedRightDrawable and the others getRightDrawable. Type 3 sets
        // no selected drawable here, so it uses whatever the entry already holds.
        if (sortBarEntity.getButtonType() == 1) { //升序降序按钮样式
            //默认样式
            sortBarEntity.setRightDrawable(R.drawable.ic_descending_gray);
            //选中样式
            sortBarEntity.setSelectedRightDrawable(R.drawable.ic_descending);
            //点击图标样式
            sortBarEntity.setRightDrawableUp(R.drawable.ic_ascending);
            //设置右侧图片
            ViewModifyUtils.setRightDrawableResPadding(textButton, position == 0
                    ? sortBarEntity.getSelectedRightDrawable()
                    : sortBarEntity.getRightDrawable(), 3);
        } else if (sortBarEntity.getButtonType() == 3) {
            //默认样式
            sortBarEntity.setRightDrawable(R.drawable.ic_price_unchecked);
            //升序图标样式
            sortBarEntity.setRightDrawableUp(R.drawable.ic_price_ascending);
            //降序图标样式
            sortBarEntity.setRightDrawableDown(R.drawable.ic_price_descending);
            //设置右侧图片
            ViewModifyUtils.setRightDrawableResPadding(textButton, position == 0
                    ? sortBarEntity.getSelectedRightDrawable()
                    : sortBarEntity.getRightDrawable(), 3);
        } else if (sortBarEntity.getButtonType() == 5) { //默认第一个选中
            //设置选中状态
            textButton.setSelected(position == 0);
            //设置文本颜色状态
            setTextColorState(textButton, sortBarEntity.getNormalColor(), sortBarEntity.getSelectedColor());
            //设置背景Selector（使用SelectorBuilder创建状态化Drawable）
            Drawable bg = SelectorBuilder
                    .normal(new ShapeBuilder().cornerRadius(15f).solidColor(R.color.bg_F6F6F6)) //非选中状态背景（灰色）
                    .selected(new ShapeBuilder().cornerRadius(15f).stroke(R.color.line_50F10D3B, 0.5f).solidColor(R.color.bg_14F10D3B)) //选中状态背景（红色）
                    .build();
            textButton.setBackground(bg);
        } else if (sortBarEntity.getButtonType() == 6) { //左侧图标按钮
            // Types 5, 6 and 7 mark only the first item's view as selected, independent of the
            // entry's flag, and take their colour from a state list so it follows the view's
            // selected state.
            textButton.setSelected(position == 0);
            setTextColorState(textButton, sortBarEntity.getNormalColor(), sortBarEntity.getSelectedColor());
            // Defaults are filled first and the ids are read again from the entry for
            // createIconDrawable, so the filled defaults take effect; for a left icon no normal
            // default is set, and createIconDrawable falls back to its own normal icon.
            fillDefaultDrawables(sortBarEntity, true, sortBarEntity.getLeftDrawable(), sortBarEntity.getSelectedLeftDrawable());
            ViewModifyUtils.setLeftDrawablePadding(textButton, createIconDrawable(sortBarEntity.getLeftDrawable(), sortBarEntity.getSelectedLeftDrawable()), 3);
        } else if (sortBarEntity.getButtonType() == 7) { //默认筛选图标
            //默认第一个选中
            textButton.setSelected(position == 0);
            //设置文本颜色状态
            setTextColorState(textButton, sortBarEntity.getNormalColor(), sortBarEntity.getSelectedColor());
            // For a right icon with both ids 0, fillDefaultDrawables sets ic_filter_gray and
            // ic_filter, and createIconDrawable builds the selector from them.
            fillDefaultDrawables(sortBarEntity, false, sortBarEntity.getRightDrawable(), sortBarEntity.getSelectedRightDrawable());
            ViewModifyUtils.setRightDrawablePadding(textButton, createIconDrawable(sortBarEntity.getRightDrawable(),sortBarEntity.getSelectedRightDrawable()), 3);
        }
    }

    /**
     * 设置文本颜色状态
     */
    public final void setTextColorState(TextView textButton, int normalColor, int selectedColor) {
        // Unlike applyTextColor, this binds both colours to the selected state, so later
        // setSelected calls switch the colour with no further code.
        ColorStateList stateList = ColorStateListBuilder.normal(normalColor)
                .selected(selectedColor)
                .build();
        textButton.setTextColor(stateList);
    }

    public void setClickItemInterceptor(IClickItemInterceptor clickItemInterceptor) {
        this.clickItemInterceptor = clickItemInterceptor;
    }

    public void setOnSortFilterClickListener(OnSortFilterClickItemListener sortFilterClickListener) {
        this.sortFilterClickListener = sortFilterClickListener;
    }

    /**
     * Passes the stored listener back in, so populateItems keeps it.
     */
    public void setSortBarData(List<SortBarBo> list) {
        populateItems(list, this.sortFilterClickListener);
    }

    public void setSortOrFilterSearchCallback(ISortOrFilterSearchCallback sortOrFilterSearchCallback) {
        this.sortOrFilterSearchCallback = sortOrFilterSearchCallback;
    }

    /**
     * 根据数据重建按钮，数据为空时隐藏
     * @param list 按钮数据
     * @param sortFilterClickListener 按钮点击监听
     */
    public void populateItems(List<SortBarBo> list, OnSortFilterClickItemListener sortFilterClickListener) {
        // Overwritten even with null; setSortBarData passes the current listener so it is kept.
        this.sortFilterClickListener = sortFilterClickListener;
        // Only a non-empty list rebuilds: all children, divider included, are removed and the
        // dropdown is dropped. An empty list just hides the bar and leaves its current children in
        // place.
        if (EmptyUtils.isNotEmpty(list)) {
            removeAllViews();
            sortDropDownView = null;
            int totalCount = list.size();
            int position = 0;
            for (SortBarBo sortBarEntity : list) {
                addItemView(position, totalCount, sortBarEntity);
                position++;
            }
            setVisibility(VISIBLE);
            // Added last, so it follows every button in child order.
            addDividerLine(getContext());
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * position receives the entry's buttonOder; called only for clicks the interceptor did not
     * consume.
     */
    public interface OnSortFilterClickItemListener {
        void onSortFilterItemClick(View view, SortBarBo sortBarEntity, int position);
    }

    /**
     * The map is the shared combinedParams instance, refilled on every search.
     */
    public interface ISortOrFilterSearchCallback {
        void onSortOrFilterSearch(Map<String, String> searchParams);
    }

    /**
     * 按钮点击前拦截器，让业务方主动处理
     *
     */
    public interface IClickItemInterceptor {
        /**
         * Return true to take over the click: the bar then skips its own state change and the
         * click listener.
         */
        boolean onItemIntercept(View view, SortBarBo sortBarEntity, int position);
    }


    /**
     * 处理单选按钮点击事件
     * @param textButton 点击的按钮视图
     * @param sortBarEntity 数据模型
     */
    public final void handleSingleSelect(TextView textButton, SortBarBo sortBarEntity) {
        //设置所有排序按钮为默认状态（确保只有一个选中）
        setSortButtonDefaultStatue(textButton);
        //设置文本颜色为选中状态
        applyTextColor(textButton, sortBarEntity.getSelectedColor());
        // Other buttons are reset and the colour is set on every click, but a button that is
        // already selected stops here, so clicking it again starts no new search.
        if (sortBarEntity.isSelected()) return;
        //设置选中状态
        sortBarEntity.setSelected(true);
        //触发搜索回调
        resetSortAndSearch(sortBarEntity.getParamKey(), sortBarEntity.getParamValue1());
    }

    /**
     * 设置文本颜色
     * @param textView 文本视图
     * @param colorResId 颜色资源ID
     */
    public final void applyTextColor(TextView textView, int colorResId) {
        // Sets one fixed colour, replacing any state list set earlier by setTextColorState.
        textView.setTextColor(ContextCompat.getColor(getContext(), colorResId));
    }

    /**
     * 重置按钮状态为默认状态
     * @param sortButton 当前点击的按钮视图
     */
    private void setSortButtonDefaultStatue(TextView sortButton) {
        // 遍历所有子视图
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            // 类型安全检查
            if (!(childView instanceof TextView)) {
                continue;
            }
            // Every TextView child comes from addItemView and carries a SortBarBo tag, so the cast
            // holds for the children this class adds.
            SortBarBo tag = (SortBarBo) childView.getTag();
            // 跳过当前点击的按钮和操作类型不为1的按钮
            if (childView == sortButton || tag.getOperateType() != 1) {
                continue;
            }
            // 获取按钮数据标签
            TextView currentButton = (TextView) childView;
            SortBarBo currentSortBarEntity = (SortBarBo) currentButton.getTag();
            // Resets the entry flag, the colour and the right icon to the plain getRightDrawable
            // id, whatever icon the button showed before.
            currentSortBarEntity.setSelected(false);
            //设置文本颜色为默认状态
            applyTextColor(currentButton, currentSortBarEntity.getNormalColor());
            //设置默认右侧图标
            ViewModifyUtils.setRightDrawableResPadding(currentButton, currentSortBarEntity.getRightDrawable(), 3);
        }
    }

    /**
     * 填充默认图标资源（如果未配置）
     * @param sortBarEntity 数据模型
     * @param isLeft 是否为左侧图标
     * @param normalDrawable 默认状态图标
     * @param selectedDrawable 选中状态图标
     */
    public final void fillDefaultDrawables(SortBarBo sortBarEntity, boolean isLeft,
                                      int normalDrawable, int selectedDrawable) {
        // Both conditions together match only a value of exactly 0, so a negative id is kept as it
        // is; the normal default is filled only for a right icon.
        if (normalDrawable <= 0 && normalDrawable == 0
                && (!isLeft)) {
            sortBarEntity.setRightDrawable(R.drawable.ic_filter_gray);
        }
        if (selectedDrawable <= 0 && selectedDrawable == 0) {
            if (isLeft) {
                sortBarEntity.setSelectedLeftDrawable(R.drawable.ic_secondary_checked_red);
            } else {
                sortBarEntity.setSelectedRightDrawable(R.drawable.ic_filter);
            }
        }
    }

    /**
     * 切换选中状态
     * @param itemView 要切换状态的按钮
     */
    public final void toggleSelection(TextView itemView, SortBarBo sortBarBo) {
        // The new state is computed from the entry, written to the view, then copied back from the
        // view, so entry and view agree before updateFilter runs.
        boolean isSelected = !sortBarBo.isSelected();
        itemView.setSelected(isSelected);
        sortBarBo.setSelected(itemView.isSelected());
        updateFilter(sortBarBo.isSelected(), sortBarBo.getParamKey(), sortBarBo.getParamValue1());
    }

    /**
     * 更新过滤值并触发搜索
     * @param isSearch 为false时移除该参数
     * @param key 参数key
     * @param value 参数值
     */
    public void updateFilter(boolean isSearch, String key, String value) {
        // Works on sortParams without clearing it: isSearch true puts the key and false removes
        // it, then the merged maps are reported.
        updateParamsAndSearch(false, isSearch, key, value);
    }

    /**
     * 处理按钮点击事件
     * @param button 点击的按钮视图
     * @param sortBarEntity 数据模型
     */
    public final void handleButtonClick(TextView button, SortBarBo sortBarEntity) {
        // Button types other than 1, 2 and 3 take no action here; onClick still calls the click
        // listener.
        switch (sortBarEntity.getButtonType()) {
            case 1: //升序降序切换
                handleAscDescClick(button, sortBarEntity);
                break;
            case 2: //单选选中
                handleSingleSelect(button, sortBarEntity);
                break;
            case 3: //价格排序
                handleToggleSort(button, sortBarEntity);
                break;
        }
    }

    /**
     * 升序降序点击：
     * 若当前按钮已选中 -> 显示升序图标并展示下拉；
     * 若未选中 -> 选中并重置其他按钮，触发搜索。
     */
    public final void handleAscDescClick(TextView textButton, SortBarBo sortBarBo) {
        // A click on the already selected button only shows the up icon and opens the dropdown,
        // with no search; the search runs when a dropdown item is picked.
        if (sortBarBo.isSelected()) {
            applyTextColor(textButton, sortBarBo.getSelectedColor());
            ViewModifyUtils.setRightDrawableResPadding(textButton,sortBarBo.getRightDrawableUp(), 3);
            showDropDown(textButton, sortBarBo);
        } else {
            // The flag is set before the others are reset; setSortButtonDefaultStatue skips this
            // button anyway.
            sortBarBo.setSelected(true);
            applyTextColor(textButton, sortBarBo.getSelectedColor());
            ViewModifyUtils.setRightDrawableResPadding(textButton,sortBarBo.getSelectedRightDrawable(), 3);
            //恢复其他按钮
            setSortButtonDefaultStatue(textButton);
            //触发搜索
            resetSortAndSearch(sortBarBo.getParamKey(), sortBarBo.getParamValue1());
        }
    }

    public final void handleToggleSort(TextView textButton, SortBarBo sortBarBo) {
        // Other sort buttons are reset first, then this button alternates: unselected turns
        // selected with the up icon and paramValue2, selected turns unselected with the down icon
        // and paramValue1. Starting unselected, clicks send value2, value1, value2 and so on, and
        // every click searches.
        setSortButtonDefaultStatue(textButton);
        if (sortBarBo.isSelected()) {
            sortBarBo.setSelected(false);
            // The selected colour is kept even as the flag turns false, so the button still looks
            // active next to the down icon.
            applyTextColor(textButton, sortBarBo.getSelectedColor());
            ViewModifyUtils.setRightDrawableResPadding(textButton,sortBarBo.getRightDrawableDown(), 3);
            resetSortAndSearch(sortBarBo.getParamKey(), sortBarBo.getParamValue1());
        } else {
            sortBarBo.setSelected(true);
            applyTextColor(textButton, sortBarBo.getSelectedColor());
            ViewModifyUtils.setRightDrawableResPadding(textButton,sortBarBo.getRightDrawableUp(), 3);
            resetSortAndSearch(sortBarBo.getParamKey(), sortBarBo.getParamValue2());
        }
    }

    public final void showDropDown(TextView textButton, SortBarBo sortBarEntity) {
        // Built on the first call after each rebuild, from that call's entity and button. Later
        // calls just show it again, so its data and click handling stay tied to that entity.
        if (null == sortDropDownView) {
            sortDropDownView = new SortDropDownView(textButton.getContext());
            sortDropDownView.clearData();
            // The first child is marked selected before the data is handed over, and only when
            // children exist; with none, no data is set after clearData.
            if (EmptyUtils.isNotEmpty(sortBarEntity.getChilds())) {
                ((SortChildBo) sortBarEntity.getChilds().get(0)).setSelected(true);
                sortDropDownView.setData(sortBarEntity.getChilds());
            }
            sortDropDownView.setItemClickCallback(new AbstractDropDownView.OnItemClickCallback<SortChildBo>() {
                @Override
                public void onItemClick(SortChildBo item, int position) {
                    //更新参数
                    sortBarEntity.setParamValue1(String.valueOf(item.getId()));
                    // The chosen item's id has just become paramValue1, so a later selection of
                    // this button through handleAscDescClick searches with it too; the text
                    // changes only when the item has a name.
                    if (!TextUtils.isEmpty(item.getName())) {
                        textButton.setText(item.getName());
                    }
                    //设置右侧按钮selected状态的图标
                    ViewModifyUtils.setRightDrawableResPadding(textButton,sortBarEntity.getSelectedRightDrawable(), 3);
                    //搜索
                    resetSortAndSearch(sortBarEntity.getParamKey(), sortBarEntity.getParamValue1());
                }
            });
            // Hidden after setup; showBelow is then called with the bar itself as the anchor.
            sortDropDownView.setVisibility(GONE);
        }
        //展示下拉
        sortDropDownView.showBelow(SearchSortFilterBarView.this);
    }
}
