/*
 * Drives a slide-in filter panel for one filter type. It inflates a single content view and reuses
 * it, passes attribute and price-input changes into that type's ParamsManager, and asks the footer
 * for a goods count after each change. On dismissal it syncs the prices, sends a filter report and
 * hands the display params back through IFilterCallback. FilterPickManager keeps one controller
 * per type, and FilterPickDialog shows its view through createView, so the view outlives each
 * activity and detachView unparents it. Price bounds use -1 (no lower bound) and Integer.MAX_VALUE
 * (no upper bound), and several members return early while the views are still null.
 */
package com.obleto.prirarix.item.view.search.widget.filter;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.utils.IMEUtils;
import com.prirarix.utils.UIUtil;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.jakewharton.rxbinding4.view.RxView;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.utils.InputDialogUtil;
import com.obleto.prirarix.item.utils.kotlin.AnimatorUtils;
import com.obleto.prirarix.item.view.search.bo.FilterBo;
import com.obleto.prirarix.item.view.search.bo.FilterChildBo;
import com.obleto.prirarix.item.view.search.bo.SearchItemBo;
import com.obleto.prirarix.item.view.search.element.AbstractTextWatcher;
import com.obleto.prirarix.item.view.search.element.kt.PointManager;
import com.obleto.prirarix.item.view.search.param.ParamsManager;
import com.obleto.prirarix.item.view.search.widget.FilterFooterView;
import com.obleto.report.behavior.news.YjReportEvent;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

public class FilterPickController implements View.OnClickListener, IAttributeView.IMultipleCheckCallback, AttributeContainer.ICheckCallback {
    public EditText             maxPriceEdt;
    public EditText             minPriceEdt;
    public View                 maskView, outsideView, contentView;
    public IFilterCallback      filterCallback;
    public FilterFooterView     footerView;
    public AttributeView        attributeView;
    public int                  filterType;
    public AttributeContainer   attributeContainer;
    public ConstraintLayout     rootView;
    /**
     * Maps the param key of each checked attribute to its classifyType. Insertion order is kept,
     * so the report lists service ids in the order they were first checked.
     */
    public LinkedHashMap<String, Integer> checkedParams;
    /**
     * Upper price bound from the last sync. Integer.MAX_VALUE means none and shows as an empty
     * field.
     */
    public long                 maxPriceValue = Integer.MAX_VALUE;
    /**
     * Lower price bound. -1 means none and shows as an empty field.
     */
    public long                 minPriceValue = -1;
    /**
     * True from createView until resetState. restoreState clears the inputs only while it is set.
     */
    public boolean              active        = false;
    public Activity             activity;
    public String               panelTitle;
    /**
     * Set by the reset path when display params were non-empty. It is handed to the callback in
     * finishWithResult and then cleared.
     */
    public boolean              needsRefresh  = false;
    public int                  contentWidth;
    /**
     * Stops startFilterDialog from launching a second dialog. detachView clears it when the
     * hosting activity finishes.
     */
    public boolean              dialogOpened       = false;
    public String               sortValue          = "-1";
    // 为 true 时不刷新底部商品数量
    public boolean              confirmed          = false;

    /**
     * Design sizes that layoutViews scales through ViewModifyUtils. The two button sizes are
     * passed to the footer unscaled.
     */
    private static final int PANEL_WIDTH_DP  = 324;
    private static final int CONTENT_WIDTH_DP = 300;
    private static final int BTN_W           = 143;
    private static final int BTN_H           = 40;

    /**
     * filterType is updated even when the dialog is already open, so getParamsManager follows the
     * latest type. FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the dialog.
     */
    public void startFilterDialog(Context context, int filterType) {
        this.filterType = filterType;
        if (dialogOpened) {
            return;
        }
        dialogOpened = true;
        Intent intent = new Intent(context, FilterPickDialog.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("filterType", filterType);
        context.startActivity(intent);
    }

    /**
     * Stores the inflated children in fields and starts checkedParams empty, so a rebuilt view
     * drops earlier checked entries.
     */
    public final void bindViews() {
        View maskView   = contentView.findViewById(R.id.mask_filter_view);
        ConstraintLayout clFilter = contentView.findViewById(R.id.filter_root_view);
        View outsideView = contentView.findViewById(R.id.filter_outside_view);
        AttributeView attributeView = contentView.findViewById(R.id.service_view);
        EditText minPriceEdt = contentView.findViewById(R.id.min_price_edt);
        EditText maxPriceEdt = contentView.findViewById(R.id.max_price_edt);
        FilterFooterView footerView = contentView.findViewById(R.id.bottom_container);
        AttributeContainer attributeContainer = contentView.findViewById(R.id.attr_container);
        this.rootView = clFilter;
        this.maskView = maskView;
        this.outsideView = outsideView;
        this.attributeView = attributeView;
        this.minPriceEdt = minPriceEdt;
        this.maxPriceEdt = maxPriceEdt;
        this.footerView = footerView;
        this.attributeContainer = attributeContainer;
        this.checkedParams = new LinkedHashMap<>();

        this.footerView.setButtonSizes(BTN_W, BTN_H);
    }

    /**
     * Inflates only once, with the Cxt context and no parent. The order matters because listeners,
     * price text and layout all read the fields that bindViews fills.
     */
    public final void ensureViewCreated() {
        if (this.contentView == null) {
            this.contentView = LayoutInflater.from(Cxt.get()).inflate(R.layout.yj_item_view_filter_pick, null);
            bindViews();
            bindListeners();
            refreshPriceText();
            layoutViews();
            adjustTitleMargin();
        }
    }

    /**
     * Scales the 324 and 300 design widths to the screen. contentWidth is kept for the slide
     * animations and the attribute widths.
     */
    public final void layoutViews() {
        this.contentWidth = ViewModifyUtils.scaleValueWithDesign(PANEL_WIDTH_DP);
        int contentW = ViewModifyUtils.scaleValueWithDesign(CONTENT_WIDTH_DP);
        ViewModifyUtils.setWidthWithFlags(this.rootView, this.contentWidth, false);
        ViewModifyUtils.setWidthWithFlags(this.attributeView, contentW, false);
        ViewModifyUtils.setWidthWithFlags(this.attributeContainer, contentW, false);
        View priceTitle = this.contentView.findViewById(R.id.price_title_tv);
        ViewModifyUtils.setWidthWithFlags(priceTitle, contentW, false);
    }

    /**
     * The top margin is the status bar height plus 16dp. For example, a 72px status bar plus 48px
     * for 16dp at density 3 gives 120px.
     */
    public final void adjustTitleMargin() {
        if (this.attributeView == null) {
            return;
        }
        int statusBarH = PhoneUtils.getStatusBarHeight(Cxt.get());
        int extraTop = PhoneUtils.dpToPx(Cxt.get(), 16.0F);
        int topMargin = statusBarH + extraTop;
        this.attributeView.setTitleTopMarin(topMargin);
    }

    /**
     * All click listeners route to onClick. Touch listeners on the price fields also start the
     * text fetch, and the text watchers collapse leading zeros.
     */
    public final void bindListeners() {
        this.attributeView.setMultipleCheckCallback(this);
        this.footerView.setResetClickListener(this);
        this.footerView.setSureClickListener(this);
        this.minPriceEdt.setOnClickListener(this);
        bindTouchListener(this.minPriceEdt);
        this.maxPriceEdt.setOnClickListener(this);
        bindTouchListener(this.maxPriceEdt);
        this.outsideView.setOnClickListener(this);
        this.minPriceEdt.addTextChangedListener(new TextChangeCallback(this.minPriceEdt));
        this.maxPriceEdt.addTextChangedListener(new TextChangeCallback(this.maxPriceEdt));
    }

    /**
     * Collapses a leading double zero to one zero: typing "00" or "007" resets the field to "0"
     * and moves the cursor to the end. The setText call re-enters this method with "0", which is
     * one character long, so it stops there. Input such as "05" is left alone.
     */
    public class TextChangeCallback extends AbstractTextWatcher {
        public EditText editText;

        public TextChangeCallback(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s == null) {
                return;
            }
            if (s.length() <= 0) {
                return;
            }
            if (s.charAt(0) == '0' && s.length() > 1 && s.charAt(1) == '0') {
                editText.setText("0");
                moveCursorToEnd(this.editText);
            }
        }
    }

    /**
     * The handler returns false, so the touch is not consumed and the field still gets its normal
     * click. Every touch event, not only taps, calls showPriceInputDialog.
     */
    public final void bindTouchListener(EditText editText) {
        if (editText == null) {
            return;
        }
        RxView.touches(editText, new Function1<MotionEvent, Boolean>() {
            @Override
            public Boolean invoke(MotionEvent motionEvent) {
                showPriceInputDialog(editText);
                return false;
            }
        }).subscribe();
    }

    /**
     * The fetched string is ignored, and both fields are re-read through getPriceRange. With min
     * empty and max 200, the range is (-1, 200), both flags are true, and the params become
     * minPrice "0" and maxPrice "200". With both fields empty, both flags are false.
     */
    public final void showPriceInputDialog(EditText editText) {
        InputDialogUtil.fetchTextWhenKeyboardHidden(editText, new Consumer<String>() {
            @Override
            public void accept(String s) {
                Pair<Integer, Integer> range = getPriceRange();
                Pair<Boolean, Boolean> hasPrice = computePriceFlags(range);
                updatePriceParam(hasPrice.first, "minPrice", range.first < 0 ? "0" : (range.first + ""));
                updatePriceParam(hasPrice.second, "maxPrice", range.second + "");
                refreshFooter();
            }
        });
    }

    /**
     * Multi-selection groups go to the multi-value param and other groups to the single-value
     * param. A null attributeData is ignored.
     */
    @Override
    public void onItemChecked(IAttributeView.IAttributeData attributeData, IAttributeView.IChildData childData, boolean checked) {
        if (attributeData != null && attributeData.isMultipleSelection()) {
            updateMultiParam(checked, childData.getParamKey(), childData.getParamValue());
        } else if (attributeData != null) {
            updatePriceParam(checked, childData.getParamKey(), childData.getParamValue());
        }
    }

    /**
     * Used for any single-value param, not only prices, and it always reaches refreshFooter.
     */
    public final void updatePriceParam(boolean shouldRemove, String paramKey, String paramValue) {
        updateParam(shouldRemove, paramKey, paramValue, true);
    }

    /**
     * The flag goes to ParamsManager.setParam unchanged. Callers pass true when a value is
     * present, either checked or a set price bound. Passing false for refreshFooter lets
     * syncPriceParams change params without a count request.
     */
    public final void updateParam(boolean shouldRemove, String paramKey, String paramValue, boolean refreshFooter) {
        getParamsManager().setParam(shouldRemove, paramKey, paramValue);
        if (refreshFooter) {
            refreshFooter();
        }
    }

    /**
     * Skips the footer request while confirmed is set, which happens only during the reset inside
     * onConfirm.
     */
    public final void updateMultiParam(boolean shouldRemove, String paramKey, String paramValue) {
        getParamsManager().setMultiValueParam(shouldRemove, paramKey, paramValue);
        if (!confirmed) {
            refreshFooter();
        }
    }

    /**
     * True adds paramKey → classifyType and false removes it. Re-adding an existing key keeps its
     * original position.
     */
    public final void updateCheckedParam(boolean shouldRemove, String paramKey, int classifyType) {
        if (checkedParams == null) {
            checkedParams = new LinkedHashMap<>();
        }
        if (shouldRemove) {
            checkedParams.put(paramKey, classifyType);
        } else {
            checkedParams.remove(paramKey);
        }
    }

    /**
     * serviceId joins the classifyType values in insertion order, so {a→3, b→7} gives "3,7". The
     * price strings map the sentinels: (-1, 200) reports "0" and "200", (50, MAX) reports "50" and
     * "2147483647", and (-1, MAX) reports "-" and "-". The brand falls back to "-" when empty.
     * This reads minPriceValue and maxPriceValue, so syncPriceParams must run first.
     */
    public final void reportFilterEvent() {
        if (checkedParams == null) {
            checkedParams = new LinkedHashMap<>();
        }

        StringBuilder serviceId = new StringBuilder();
        boolean first = true;
        for (String key : checkedParams.keySet()) {
            if (!first) {
                serviceId.append(",");
            }
            serviceId.append(checkedParams.get(key));
            first = false;
        }

        String minStr = minPriceValue + "";
        String maxStr = maxPriceValue + "";
        if (minPriceValue >= 0 && maxPriceValue >= Integer.MAX_VALUE) {
            maxStr = "2147483647";
        } else if (minPriceValue < 0 && maxPriceValue < Integer.MAX_VALUE) {
            minStr = "0";
        } else if (minPriceValue < 0) {
            minStr = maxStr = "-";
        }

        String brandId = getParamsManager().joinMultiValues("brandFilter");
        String classId = getParamsManager().getDisplayValueOrDash("categoryFilter");

        YjReportEvent.filter()
                .withPageId(PointManager.getSharedInstance().getChannelCode(filterType))
                .withPointName(PointManager.getSharedInstance().getFilterPoint().getName())
                .withPointId(PointManager.getSharedInstance().getFilterPoint().idForChannelType(filterType))
                .withServiceId(serviceId.toString())
                .withPriceLow(minStr)
                .withPriceHigh(maxStr)
                .withClassId(classId)
                .withSearchWord(FilterPickManager.getInstance().getSortValue(filterType))
                .withBrandId(!TextUtils.isEmpty(brandId) ? brandId : "-")
                .putAll(FilterPickManager.getInstance().getExtraParams(filterType))
                .send();
    }

    /**
     * Runs from the footer reset button. confirmed is raised so that multi-value updates reached
     * while restoreState(true) clears the inputs do not each request a count. restoreState lowers
     * it again, so the price params are then cleared with the false flag and null, and those
     * updates reach refreshFooter again.
     */
    public final void onConfirm() {
        confirmed = true;
        if (!getParamsManager().isDisplayParamsEmpty()) {
            needsRefresh = true;
        }
        restoreState(true);
        updatePriceParam(false, "minPrice", null);
        updatePriceParam(false, "maxPrice", null);
        refreshFooter();
    }

    /**
     * Order matters. When the footer needs no count, it is set to its plain state even if
     * confirmed is set. Otherwise confirmed suppresses the request, and only after that are the
     * current request params sent.
     */
    public final void refreshFooter() {
        if (footerView != null && !footerView.getNeedRequestGoodsCount()) {
            footerView.updateGoodsCount(false, false, null);
            return;
        }

        if (confirmed) {
            return;
        }

        if (footerView != null) {
            footerView.requestGoodsCount(getParamsManager().getRequestParams());
        }
    }

    /**
     * Shows the sentinels as empty text. An upper bound with no lower bound also stores and shows
     * a lower bound of 0, so (-1, 200) becomes "0" and "200".
     */
    public final void refreshPriceText() {
        if (minPriceEdt == null || maxPriceEdt == null) {
            return;
        }
        if (maxPriceValue != Integer.MAX_VALUE && maxPriceValue > 0 && minPriceValue <= -1) {
            minPriceValue = 0;
        }
        minPriceEdt.setText(minPriceValue <= -1 ? "" : String.valueOf(minPriceValue));
        maxPriceEdt.setText(maxPriceValue == Integer.MAX_VALUE ? "" : String.valueOf(maxPriceValue));
    }

    /**
     * Uses the same mapping as showPriceInputDialog but makes no count request. It then stores the
     * range so refreshPriceText can restore it when the view is shown again.
     */
    public final void syncPriceParams() {
        Pair<Integer, Integer> range = getPriceRange();
        Pair<Boolean, Boolean> hasPrice = computePriceFlags(range);
        updateParam(hasPrice.first, "minPrice", range.first < 0 ? "0" : (range.first + ""), false);
        updateParam(hasPrice.second, "maxPrice", range.second + "", false);
        this.minPriceValue = range.first;
        this.maxPriceValue = range.second;
    }

    public void setPanelTitle(String title) {
        this.panelTitle = title;
    }

    public void setFilterCallback(IFilterCallback callback) {
        this.filterCallback = callback;
    }

    public void showFooterMessage(String msg) {
        if (footerView != null) {
            footerView.updateGoodsCount(true, false, msg);
        }
    }

    /**
     * When true, refreshAttributeData leaves the sections untouched.
     */
    public boolean sectionsLocked = false;

    public void setSectionsLocked(boolean locked) {
        this.sectionsLocked = locked;
    }

    public void setSortValue(String value) {
        this.sortValue = value;
    }

    /**
     * Section 1 feeds attributeView and rebuilds checkedParams from each filter's selected flag.
     * Filters from other non-empty sections are collected, but a non-empty selected list from
     * ParamsManager replaces them before the container's selection is restored.
     */
    public void refreshAttributeData() {
        if (attributeContainer == null || EmptyUtils.isEmpty(getParamsManager().getFilterPanelOrders())
                || attributeView == null || sectionsLocked) {
            return;
        }

        List<FilterBo> otherSelectedList = new ArrayList<>();
        for (SearchItemBo.FilterPanelOrder filterPanelOrder : getParamsManager().getFilterPanelOrders()) {
            if (filterPanelOrder.getSectionNum() == 1) {
                for (FilterBo filterBo : filterPanelOrder.getFilterPanelMenuHoleVos()) {
                    updateCheckedParam(filterBo.isSelected(), filterBo.getParamKey(), filterBo.getClassifyType());
                }
                attributeView.setItems(filterPanelOrder.getFilterPanelMenuHoleVos());
            } else if (EmptyUtils.isNotEmpty(filterPanelOrder.getFilterPanelMenuHoleVos())) {
                otherSelectedList.addAll(filterPanelOrder.getFilterPanelMenuHoleVos());
            }
        }
        List<FilterBo> selectedFilters = getParamsManager().getSelectedFilters();
        if (EmptyUtils.isNotEmpty(selectedFilters)) {
            otherSelectedList.clear();
            otherSelectedList.addAll(selectedFilters);
        }
        attributeContainer.restoreSelection(otherSelectedList);
    }

    public void onBack() {
        dismiss();
    }

    /**
     * True clears the selections (the reset path). False collapses the attribute view and clears
     * the container (restoreController and resetState).
     */
    public final void resetAttributeViews(boolean expected) {
        if (attributeView != null) {
            if (expected) {
                attributeView.clearSelection();
            } else {
                attributeView.collapse();
            }
        }
        if (attributeContainer != null) {
            if (expected) {
                attributeContainer.resetViews();
            } else {
                attributeContainer.clearViews();
            }
        }
    }

    /**
     * Clears the checked map and both fields. The empty text passes through TextChangeCallback
     * unchanged.
     */
    public final void clearPriceInputs(boolean expected) {
        if (checkedParams != null) {
            checkedParams.clear();
        }
        if (minPriceEdt != null) {
            minPriceEdt.setText("");
        }
        if (maxPriceEdt != null) {
            maxPriceEdt.setText("");
        }
        resetAttributeViews(expected);
    }

    /**
     * Inputs and stored prices are reset only while active, but confirmed is always lowered and
     * footer loading is always stopped.
     */
    public void restoreState(boolean expected) {
        if (active) {
            clearPriceInputs(expected);
            this.minPriceValue = -1;
            this.maxPriceValue = Integer.MAX_VALUE;
        }
        confirmed = false;
        if (footerView != null) {
            footerView.stopLoading();
        }
    }

    /**
     * The reset button runs onConfirm, and the sure button or the area outside the panel closes
     * it. A tapped price field is made focusable again before the keyboard is shown, because
     * clearPriceFocus turns focus off.
     */
    @Override
    public void onClick(View v) {
        if (footerView.isResetButton(v)) {
            onConfirm();
        } else if (footerView.isSureContainer(v) || outsideView == v) {
            dismiss();
        } else if (v == minPriceEdt || v == maxPriceEdt) {
            v.setFocusable(true);
            v.setFocusableInTouchMode(true);
            v.requestFocus();
            moveCursorToEnd((EditText) v);
            IMEUtils.showInput(v);
        }
    }

    /**
     * Uses the trimmed length. Empty or blank text leaves the selection as it is.
     */
    public final void moveCursorToEnd(EditText editText) {
        if (editText == null) {
            return;
        }
        String txt = editText.getText().toString().trim();
        if (!TextUtils.isEmpty(txt)) {
            editText.setSelection(txt.length());
        }
    }

    public final void dismissFooter() {
        if (footerView != null) {
            footerView.cancelPendingRequest();
        }
    }

    /**
     * Returns early once detachView has cleared activity.
     */
    public final void clearPriceFocus() {
        if (maxPriceEdt == null || minPriceEdt == null || activity == null) {
            return;
        }
        maxPriceEdt.setFocusable(false);
        maxPriceEdt.setFocusableInTouchMode(false);
        minPriceEdt.setFocusable(false);
        minPriceEdt.setFocusableInTouchMode(false);
        IMEUtils.hideInput(maxPriceEdt);
        IMEUtils.hideInput(minPriceEdt);
    }

    /**
     * Order matters. Pending counts are cancelled, the keyboard is hidden, and prices are synced
     * into params and stored values before the report reads them. The activity finishes and the
     * callback fires only after the slide-out animation ends.
     */
    public final void dismiss() {
        dismissFooter();
        clearPriceFocus();
        syncPriceParams();
        reportFilterEvent();
        playHideAnimation(new AbstractAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                finishWithResult();
            }
        });
    }

    /**
     * Finishing the activity leads to detachView through FilterPickDialog.finish. needsRefresh is
     * cleared only when a callback has received it.
     */
    public final void finishWithResult() {
        if (activity != null) {
            activity.finish();
        }
        if (this.filterCallback != null) {
            this.filterCallback.onFilterResult(getParamsManager().getDisplayParams(), needsRefresh);
            needsRefresh = false;
        }
    }

    public final void playShowAnimation() {
        AnimatorUtils.slideInFromY(rootView, maskView, contentWidth, null);
    }

    public final void playHideAnimation(Animator.AnimatorListener listener) {
        AnimatorUtils.slideToX(rootView, maskView, contentWidth, listener);
    }

    /**
     * The content view is built once and reused across dialog activities. Later calls detach it
     * from its old parent and refresh the price text from the stored bounds. It starts
     * transparent, and the fade-in runnable shows it after 100ms.
     */
    public View createView(Activity activity) {
        this.activity = activity;
        this.active = true;
        if (contentView == null) {
            ensureViewCreated();
        } else {
            UIUtil.parentUnbuild(contentView);
            refreshPriceText();
        }
        contentView.setAlpha(0f);
        contentView.postDelayed(fadeInRunnable, 100);
        return contentView;
    }

    /**
     * contentView is checked because resetState may set it to null before the delay passes.
     */
    public final Runnable fadeInRunnable = new Runnable() {
        @Override
        public void run() {
            if (contentView != null) {
                contentView.setAlpha(1f);
            }
            playShowAnimation();
        }
    };

    /**
     * Removes the view from its parent so the next activity can add it, and allows
     * startFilterDialog to run again.
     */
    public void detachView() {
        UIUtil.parentUnbuild(contentView);
        activity = null;
        dialogOpened = false;
    }

    /**
     * Full teardown used by release. The attribute views are reset while still referenced, then
     * fields return to their defaults, the view and callback are dropped and this type's params
     * are cleared. The next createView inflates a new view.
     */
    public void resetState() {
        panelTitle = null;
        resetAttributeViews(false);
        detachView();
        panelTitle = null;
        minPriceValue = -1;
        sortValue = "-1";
        maxPriceValue = Integer.MAX_VALUE;
        active = false;
        checkedParams = null;
        rootView = null;
        outsideView = null;
        attributeView = null;
        minPriceEdt = null;
        maxPriceEdt = null;
        filterCallback = null;
        contentView = null;
        maskView = null;
        attributeContainer = null;
        getParamsManager().clearAll();
        if (footerView != null) {
            footerView.cancelPendingRequest();
            footerView = null;
        }
    }

    /**
     * Views are created first because bindFilterPanels returns early without them.
     */
    public void showFilter(int type, List<SearchItemBo.FilterPanelOrder> panels) {
        ensureViewCreated();
        bindFilterPanels(type, panels);
    }

    /**
     * filterType is set before the early return, so getParamsManager targets the new type. Section
     * 1 fills the attribute view, and any other section uses only its first filter. Children with
     * empty names are removed from that filter's own list, iterating over a copy, and the rest
     * inherit its param key: children "Red", "", "Blue" leave Red and Blue. Filters left with no
     * children are skipped. The callback is set after adding, and all panels, including the
     * trimmed lists, go to buildFilterItems.
     */
    public final void bindFilterPanels(int type, List<SearchItemBo.FilterPanelOrder> panels) {
        this.filterType = type;
        if (attributeView == null || attributeContainer == null || panels == null) {
            return;
        }
        List<FilterBo> multiSelectPanels = new ArrayList<>();

        for (SearchItemBo.FilterPanelOrder panel : panels) {
            if (panel.getSectionNum() == 1) {
                attributeView.setContentWidth(contentWidth);
                attributeView.setTitleAndChildData(panel.getSectionName(), panel.getFilterPanelMenuHoleVos());
                continue;
            }

            if (!EmptyUtils.isNotEmpty(panel.getFilterPanelMenuHoleVos())) {
                continue;
            }

            FilterBo filterBo = panel.getFilterPanelMenuHoleVos().get(0);
            if (filterBo == null || !EmptyUtils.isNotEmpty(filterBo.getChildList())) {
                continue;
            }
            List<FilterChildBo> childList = new ArrayList<>(filterBo.getChildList());
            for (FilterChildBo child : childList) {
                if (TextUtils.isEmpty(child.getItemName())) {
                    filterBo.getChildList().remove(child);
                } else {
                    child.setParamKey(filterBo.getParamKey());
                }
            }
            if (EmptyUtils.isNotEmpty(filterBo.getChildList())) {
                multiSelectPanels.add(filterBo);
            }
        }

        if (!multiSelectPanels.isEmpty()) {
            attributeContainer.addAttributesWithoutCallback(multiSelectPanels, contentWidth);
            attributeContainer.setCheckCallback(this);
        }

        getParamsManager().buildFilterItems(panels);
    }

    public String getPanelTitle() {
        return panelTitle;
    }

    /**
     * hasMinPrice is true when either bound is set. hasMaxPrice is true when the upper bound is
     * set or only the lower one is. So (50, MAX) gives true and true, writing maxPrice
     * "2147483647", while (-1, MAX) gives false and false.
     */
    public final Pair<Boolean, Boolean> computePriceFlags(Pair<Integer, Integer> range) {
        boolean hasMinPrice = range.first >= 0 || (range.second >= 0 && range.second != Integer.MAX_VALUE);
        boolean hasMaxPrice = (range.second >= 0 && range.second != Integer.MAX_VALUE)
                || (range.first >= 0 && range.second == Integer.MAX_VALUE);
        return new Pair<>(hasMinPrice, hasMaxPrice);
    }

    /**
     * Empty fields give the sentinels. An upper bound below the lower one is swapped, so "500" and
     * "100" give (100, 500).
     */
    public final Pair<Integer, Integer> getPriceRange() {
        int min = parsePrice(this.minPriceEdt, -1);
        int max = parsePrice(this.maxPriceEdt, Integer.MAX_VALUE);
        if (max != Integer.MAX_VALUE && max < min) {
            int temp = max;
            max = min;
            min = temp;
        }
        return new Pair<>(min, max);
    }

    /**
     * A null field, or empty, non-numeric or out-of-int-range text such as "" or "99999999999",
     * yields defaultValue.
     */
    public final int parsePrice(EditText editText, int defaultValue) {
        if (editText == null) {
            return defaultValue;
        }
        String text = editText.getText().toString().trim();
        try {
            return Integer.valueOf(text);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Looked up through the singleton by the current filterType on every call, and created on
     * first use.
     */
    public final ParamsManager getParamsManager() {
        return FilterPickManager.getInstance().getParamsManager(filterType);
    }

    /**
     * childData must also implement IAttributeData, or the cast throws. Its key and value update
     * the single-value param, and its classifyType goes into checkedParams.
     */
    @Override
    public void onMultipleCheck(IAttributeView.IAttributeData attributeData, IAttributeView.IChildData childData, boolean checked) {
        IAttributeView.IAttributeData data = (IAttributeView.IAttributeData) childData;
        updatePriceParam(checked, data.getParamKey(), data.getParamValue());
        updateCheckedParam(checked, data.getParamKey(), data.getClassifyType());
    }

    /**
     * Receives the display params and whether the reset path flagged a refresh.
     */
    public interface IFilterCallback {
        void onFilterResult(Map<String, String> params, boolean needsRefresh);
    }
}
