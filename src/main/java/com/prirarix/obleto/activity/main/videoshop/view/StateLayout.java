/*
 * A FrameLayout that swaps between loading, empty, error and timeout panels and one captured
 * content child. Each panel is inflated from a layout resource when the view is built, styled from
 * XML attributes, and added to this layout only the first time its show method runs. After that,
 * showing a panel only toggles visibility. The first child added that is not a panel becomes the
 * content view and is hidden at once. Clicks on the error or timeout panel reach the
 * OnReloadListener. Background changes are copied to every panel.
 */
package com.prirarix.obleto.activity.main.videoshop.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.prirarix.obleto.R;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.ResUtils;

/**
 * The show methods always hide the view held in currentView and reveal the requested one, so at
 * most one managed view is visible after each call. The XML content child stays hidden until
 * showCustom is called.
 */
public class StateLayout extends FrameLayout {

    /**
     * Starts as DARK, so calling setStateStyle(DARK) before any other style does nothing.
     */
    public StateStyle style = StateStyle.DARK;
    public View loadingView;
    public View errorView;

    public View timeoutView;
    public View emptyView;
    /**
     * Holds the view made visible by the last show call, or null before the first one. The next
     * switch hides it, and setFillViewport works on it.
     */
    public View currentView;
    //自定义视图
    public View customView;

    /**
     * Field initializers run after super() returns but before readAttributes, so this value and
     * the layout resource ids below are already set when the attributes are read.
     */
    public int defaultHeight = CommonTools.dpToPx(240); //默认显示高度

    /**
     * Called by each of the four click handlers at the end of the class whenever a listener is
     * set.
     */
    public OnReloadListener reloadListener;

    //============loading config================
    public int loadingLayoutRes = R.layout.layout_loading;

    //============error config================
    public int errorLayoutRes = R.layout.layout_error;
    /**
     * 0 means no drawable was given, and applyErrorStyle then leaves the text view's compound
     * drawables as inflated.
     */
    @DrawableRes
    public int errorSrc = 0;
    public String errorText;
    /**
     * -1 means unset, and the apply methods skip that value. The same rule holds for each padding
     * and text size field below.
     */
    public int errorDrawablePadding = -1;
    public ColorStateList errorTextColor;
    /**
     * Text sizes are pixel values applied with COMPLEX_UNIT_PX. With a 12dp default, the size is
     * always applied unless set to -1.
     */
    public int errorTextSize = CommonTools.dpToPx(12);

    /**
     * When false, applyErrorStyle makes the refresh text INVISIBLE, which keeps its space in the
     * layout.
     */
    public boolean errorRefreshVisible = true;
    public String errorRefreshText ;
    public ColorStateList errorRefreshColor;
    public int errorRefreshTextSize = CommonTools.dpToPx(12);

    //============timeout config================
    public int timeoutLayoutRes = R.layout.layout_timeout;
    @DrawableRes
    public int timeoutSrc = 0;
    public String timeoutText ;
    public int timeoutDrawablePadding = -1;
    public ColorStateList timeoutTextColor;
    public int timeoutTextSize = CommonTools.dpToPx(12);

    public boolean timeoutRefreshVisible = true;
    public String timeoutRefreshText ;
    public ColorStateList timeoutRefreshColor;
    public int timeoutRefreshTextSize = CommonTools.dpToPx(12);

    //============empty config================
    public int emptyLayoutRes = R.layout.layout_empty;
    @DrawableRes
    public int emptySrc = 0;
    public String emptyText;
    public int emptyDrawablePadding = -1;
    public ColorStateList emptyTextColor;
    public int emptyTextSize = CommonTools.dpToPx(12);


    /**
     * Its height is applied to each panel when that panel is first added, and by setStateHeight.
     * This object is never passed to addView itself.
     */
    public LayoutParams stateLayoutParams;

    public StateLayout(@NonNull Context context) {
        this(context, null);
    }

    public StateLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * readAttributes inflates all panels here. Every getter and apply method below therefore
     * assumes that errorView, emptyView, timeoutView and loadingView are non-null once
     * construction has finished.
     */
    public StateLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }


    /**
     * Every addView and addViewInLayout overload first passes the child to captureCustomView, so a
     * child added by XML inflation or from code becomes the content view.
     */
    @Override
    public void addView(View child) {
        captureCustomView(child);
        super.addView(child);
    }

    @Override
    public void addView(View child, int index) {
        captureCustomView(child);
        super.addView(child, index);
    }


    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        captureCustomView(child);
        super.addView(child, params);
    }


    @Override
    public void addView(View child, int width, int height) {
        captureCustomView(child);
        super.addView(child, width, height);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        captureCustomView(child);
        super.addView(child, index, params);
    }

    @Override
    public boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params) {
        captureCustomView(child);
        return super.addViewInLayout(child, index, params);
    }

    @Override
    public boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params, boolean preventRequestLayout) {
        captureCustomView(child);
        return super.addViewInLayout(child, index, params, preventRequestLayout);
    }

    /**
     * 捕获自定义视图
     */
    public final void captureCustomView(View child) {
        // Only the first child that is not one of the four panel fields is captured, compared by
        // identity. Panels added later by the show methods are skipped. A replacement panel is
        // also skipped because the replace methods assign the field before it is ever added. The
        // captured child is set to GONE, so content starts hidden.
        if (customView == null && child != errorView && child != timeoutView && child != loadingView && child != emptyView) {
            customView = child;
            customView.setVisibility(View.GONE);
        }
    }

    /**
     * Read attributes
     */
    public final void readAttributes(Context context, AttributeSet attrs) {

        // Attributes are read by fixed index into the StateLayout styleable. The order of steps
        // matters: each panel is inflated before its apply method runs, so that method can find
        // the panel's text views.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.StateLayout);

        Drawable background = null;

        try {

            // The drawable read at this index is applied to the loading, error, empty and timeout
            // panels. Otherwise the panels keep the backgrounds from their own layouts.
            if (array.hasValue(16)) {
                background = ResUtils.getDrawableWithContext(context, array.getResourceId(16, -1));
            }

            //加载视图
            loadingView = LayoutInflater.from(context).inflate(loadingLayoutRes, null);
            if (background != null) {
                loadingView.setBackground(background);
            }
            //错误视图布局资源
            errorView = LayoutInflater.from(context).inflate(array.getResourceId(7, errorLayoutRes), null);

            // The listener goes on the inner ll_error container when the layout has one, otherwise
            // on the root. A tap anywhere in that view triggers a reload.
            getErrorView().setOnClickListener(v -> onErrorClick(v));

            if (background != null) {
                errorView.setBackground(background);
            }
            //空数据视图布局资源
            emptyView = LayoutInflater.from(context).inflate(array.getResourceId(1, emptyLayoutRes), null);
            if (background != null) {
                emptyView.setBackground(background);
            }
            //超时视图布局资源
            timeoutView = LayoutInflater.from(context).inflate(array.getResourceId(19, timeoutLayoutRes), null);
            getTimeoutView().setOnClickListener(v -> onTimeoutClick(v));
            if (background != null) {
                timeoutView.setBackground(background);
            }
            //默认高度
            int stateHeight = defaultHeight;
            // If the value cannot be read as a dimension, getDimensionPixelOffset throws and the
            // raw integer is used instead. For example, -1 gives LayoutParams.MATCH_PARENT, which
            // later turns on fillViewport.
            if (array.hasValue(17)) {
                try {
                    stateHeight = array.getDimensionPixelOffset(17, defaultHeight);
                } catch (Exception e) {
                    stateHeight = array.getInt(17, defaultHeight);
                }
            }

            //布局参数
            stateLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, stateHeight);

            // The fallback drawable applies only if the attribute is present but has no resource
            // id. With no attribute, emptySrc stays 0 and no drawable is set.
            if (array.hasValue(3)) {
                emptySrc = array.getResourceId(3, R.drawable.ic_video_material_empty);
            }

            if (array.hasValue(5)) {
                emptyDrawablePadding = array.getDimensionPixelSize(5, -1);
            }
            if (array.hasValue(4)) {
                emptyText = array.getText(4).toString();
            }
            if (array.hasValue(2)) {
                emptyTextSize = array.getDimensionPixelSize(2, CommonTools.dpToPx(12));

            }
            if (array.hasValue(0)) {
                emptyTextColor = array.getColorStateList(0);
            }
            // Style is applied straight after the empty attributes are read, and before the error
            // attributes, so each panel is styled only from its own group of fields.
            applyEmptyStyle();

            if (array.hasValue(13)) {
                errorSrc = array.getResourceId(13, R.drawable.ic_video_material_net_error);
            }
            if (array.hasValue(15)) {
                errorDrawablePadding = array.getDimensionPixelSize(15, -1);
            }
            if (array.hasValue(14)) {
                errorText = array.getText(14).toString();
            }
            if (array.hasValue(12)) {
                errorTextSize = array.getDimensionPixelSize(12, CommonTools.dpToPx(12));
            }
            if (array.hasValue(6)) {
                errorTextColor = array.getColorStateList(6);
            }

            // Defaults to true when the attribute is missing, so the refresh text shows unless it
            // is turned off.
            errorRefreshVisible = array.getBoolean(8, true);
            if (array.hasValue(11)) {
                errorRefreshText = array.getText(11).toString();
            }
            if (array.hasValue(9)) {
                errorRefreshColor = array.getColorStateList(9);
            }

            if (array.hasValue(10)) {
                errorRefreshTextSize = array.getDimensionPixelSize(10, CommonTools.dpToPx(12));
            }
            applyErrorStyle();

            if (array.hasValue(25)) {
                timeoutSrc = array.getResourceId(25, R.drawable.ic_video_material_net_error);
            }
            if (array.hasValue(27)) {
                timeoutDrawablePadding = array.getDimensionPixelSize(27, -1);
            }
            if (array.hasValue(26)) {
                timeoutText = array.getText(26).toString();
            }
            if (array.hasValue(24)) {
                timeoutTextSize = array.getDimensionPixelSize(24, CommonTools.dpToPx(12));
            }
            if (array.hasValue(18)) {
                timeoutTextColor = array.getColorStateList(18);
            }

            timeoutRefreshVisible = array.getBoolean(20, true);
            if (array.hasValue(23)) {
                timeoutRefreshText = array.getText(23).toString();
            }
            if (array.hasValue(21)) {
                timeoutRefreshColor = array.getColorStateList(21);
            }

            if (array.hasValue(22)) {
                timeoutRefreshTextSize = array.getDimensionPixelSize(22, CommonTools.dpToPx(12));
            }
            applyTimeoutStyle();

        } finally {
            // The TypedArray is recycled in the finally block, so it is released even if an
            // inflate or lookup throws.
            array.recycle();
        }
    }

    public TextView getEmptyTextView() {

        // Returns null when the current empty panel has no tv_empty child. Every caller checks for
        // null, so custom panels without that id are simply left alone.
        return emptyView.findViewById(R.id.tv_empty);
    }

    /**
     * Prefers the inner ll_empty container. Height and background changes then go to that
     * container when it exists, and to the root otherwise.
     */
    public View getEmptyView() {
        View llEmpty = emptyView.findViewById(R.id.ll_empty);
        return llEmpty != null ? llEmpty : emptyView;
    }

    public TextView getErrorRefreshView() {

        return errorView.findViewById(R.id.tv_refresh);
    }

    public TextView getErrorTextView() {

        return errorView.findViewById(R.id.tv_error);
    }

    public View getErrorView() {
        View llError = errorView.findViewById(R.id.ll_error);
        return llError != null ? llError : errorView;
    }

    public View getLoadingView() {
        View llLoading = loadingView.findViewById(R.id.ll_loading);
        return llLoading != null ? llLoading : loadingView;
    }

    public TextView getTimeoutRefreshView() {

        return timeoutView.findViewById(R.id.tv_refresh);
    }

    public TextView getTimeoutTextView() {

        return timeoutView.findViewById(R.id.tv_timeout);
    }

    public View getTimeoutView() {
        View llTimeout = timeoutView.findViewById(R.id.ll_timeout);
        return llTimeout != null ? llTimeout : timeoutView;
    }

    /**
     * Only fields that hold a real value are pushed onto tv_empty. Values are 0 or -1 when unset,
     * and null for text and colour, so unset ones keep what the layout defined.
     */
    public final void applyEmptyStyle() {
        TextView tvEmpty = getEmptyTextView();
        if (tvEmpty != null) {
            if (emptySrc != 0) {
                tvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, emptySrc, 0, 0);
            }
            if (emptyDrawablePadding != -1) {
                tvEmpty.setCompoundDrawablePadding(emptyDrawablePadding);
            }
            if (emptyText != null) {
                tvEmpty.setText(emptyText);
            }
            if (emptyTextSize != -1) {
                tvEmpty.setTextSize(TypedValue.COMPLEX_UNIT_PX, emptyTextSize);
            }
            if (emptyTextColor != null) {
                tvEmpty.setTextColor(emptyTextColor);
            }
        }
    }

    /**
     * The old panel is detached, and the new one is added on the next showEmpty. If the old panel
     * was currentView, the field still points at it, and the next switch only hides that detached
     * view. With force false, the stored style fields are not applied to the new view.
     */
    public void replaceEmptyView(View emptyView, boolean force) {
        if (emptyView != null) {
            removeView(this.emptyView);
            this.emptyView = emptyView;
            if (force) {
                applyEmptyStyle();
            }
        }
    }


    public final void applyErrorStyle() {
        TextView tvError = getErrorTextView();
        if (tvError != null) {
            if (errorSrc != 0) {
                tvError.setCompoundDrawablesWithIntrinsicBounds(0, errorSrc, 0, 0);
            }
            if (errorDrawablePadding != -1) {
                tvError.setCompoundDrawablePadding(errorDrawablePadding);
            }
            if (errorText != null) {
                tvError.setText(errorText);
            }
            if (errorTextSize != -1) {
                tvError.setTextSize(TypedValue.COMPLEX_UNIT_PX, errorTextSize);
            }
            if (errorTextColor != null) {
                tvError.setTextColor(errorTextColor);
            }
        }

        TextView errorRefresh = getErrorRefreshView();
        if (errorRefresh != null) {
            // Uses INVISIBLE, while setErrorRefresh uses GONE. Hiding through the style keeps the
            // refresh text's space, but the setter takes it out of the layout.
            errorRefresh.setVisibility(errorRefreshVisible ? View.VISIBLE : View.INVISIBLE);
            if (errorRefreshText != null) {
                errorRefresh.setText(errorRefreshText);
            }
            if (errorRefreshTextSize != -1) {
                errorRefresh.setTextSize(TypedValue.COMPLEX_UNIT_PX, errorRefreshTextSize);
            }
            if (errorRefreshColor != null) {
                errorRefresh.setTextColor(errorRefreshColor);
            }
        }
    }

    public void replaceErrorView(View errorView, boolean force) {
        if (errorView != null) {
            removeView(this.errorView);
            this.errorView = errorView;
            // A replacement error panel gets its own click handler. Like the original handler, it
            // only forwards to reloadListener.
            getErrorView().setOnClickListener(v -> onCustomErrorClick(v));
            if (force) {
                applyErrorStyle();

            }
        }
    }

    public final void applyTimeoutStyle() {
        TextView tvTimeout = getTimeoutTextView();
        if (tvTimeout != null) {
            if (timeoutSrc != 0) {
                tvTimeout.setCompoundDrawablesWithIntrinsicBounds(0, timeoutSrc, 0, 0);
            }
            if (timeoutDrawablePadding != -1) {
                tvTimeout.setCompoundDrawablePadding(timeoutDrawablePadding);
            }
            if (timeoutText != null) {
                tvTimeout.setText(timeoutText);
            }
            if (timeoutTextSize != -1) {
                tvTimeout.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeoutTextSize);
            }
            if (timeoutTextColor != null) {
                tvTimeout.setTextColor(timeoutTextColor);
            }
        }

        TextView timeoutRefresh = getTimeoutRefreshView();
        if (timeoutRefresh != null) {
            timeoutRefresh.setVisibility(timeoutRefreshVisible ? View.VISIBLE : View.INVISIBLE);
            if (timeoutRefreshText != null) {
                timeoutRefresh.setText(timeoutRefreshText);
            }
            if (timeoutRefreshTextSize != -1) {
                timeoutRefresh.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeoutRefreshTextSize);
            }
            if (timeoutRefreshColor != null) {
                timeoutRefresh.setTextColor(timeoutRefreshColor);
            }
        }
    }

    public void replaceTimeoutView(View timeoutView, boolean force) {
        if (timeoutView != null) {
            removeView(this.timeoutView);
            this.timeoutView = timeoutView;
            getTimeoutView().setOnClickListener(v -> onCustomTimeoutClick(v));
            if (force) {
                applyTimeoutStyle();
            }
        }
    }

    /**
     * Unlike the other replace methods, this neither sets a click listener nor applies any style.
     */
    public void setLoadingView(View loadingView) {
        if (loadingView != null) {
            removeView(this.loadingView);
            this.loadingView = loadingView;
        }
    }

    public void setOnReloadListener(OnReloadListener reloadListener) {
        this.reloadListener = reloadListener;
    }


    /**
     * Runs only when the style changes. Both branches give the panel text the same colour and the
     * same error drawable, and differ only in how the background is set. Both background calls go
     * through the overrides below, so the colour also reaches every panel.
     */
    public void setStateStyle(StateStyle style) {
        if (this.style != style) {
            this.style = style;
            if (style == StateStyle.DARK) {
                TextView tvEmpty = getEmptyTextView();
                if (tvEmpty != null) {
                    tvEmpty.setTextColor(ResUtils.getColorWithContext(getContext(), R.color.dark_third_text_color));
                }
                TextView tvError = getErrorTextView();
                if (tvError != null) {
                    tvError.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_video_material_net_error, 0, 0);
                    tvError.setTextColor(ResUtils.getColorWithContext(getContext(), R.color.dark_third_text_color));
                }
                TextView tvTimeout = getTimeoutTextView();
                if (tvTimeout != null) {
                    tvTimeout.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_video_material_net_error, 0, 0);
                    tvTimeout.setTextColor(ResUtils.getColorWithContext(getContext(), R.color.dark_third_text_color));
                }

                this.setBackgroundColor(ResUtils.getColor(R.color.colorForeground));
            } else if (style == StateStyle.LIGHT) {
                TextView tvEmpty = getEmptyTextView();
                if (tvEmpty != null) {
                    tvEmpty.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_third_text_color));
                }
                TextView tvError = getErrorTextView();
                if (tvError != null) {
                    tvError.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_video_material_net_error, 0, 0);
                    tvError.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_third_text_color));
                }
                TextView tvTimeout = getTimeoutTextView();
                if (tvTimeout != null) {
                    tvTimeout.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_video_material_net_error, 0, 0);
                    tvTimeout.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_third_text_color));
                }

                this.setBackgroundResource(R.color.colorForeground);
            }
        }
    }

    /**
     * The drawable goes in the top compound slot with its intrinsic bounds, above the text. The
     * stored emptySrc field is not updated, so a later applyEmptyStyle can bring the old image
     * back.
     */
    public void setEmptySrc(@DrawableRes int resId) {
        setEmptySrc(ResUtils.getDrawableWithContext(getContext(), resId));
    }

    public void setEmptySrc(final Drawable drawable) {
        TextView tvEmpty = getEmptyTextView();
        if (tvEmpty != null) {
            tvEmpty.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }
    }

    public void setErrorSrc(@DrawableRes int resId) {
        setErrorSrc(ContextCompat.getDrawable(getContext(), resId));
    }

    public void setErrorSrc(final Drawable drawable) {
        TextView tvError = getErrorTextView();
        if (tvError != null) {
            tvError.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }
    }

    public void setTimeoutSrc(@DrawableRes int resId) {
        setTimeoutSrc(ResUtils.getDrawableWithContext(getContext(), resId));
    }

    public void setTimeoutSrc(final Drawable drawable) {
        TextView tvTimeout = getTimeoutTextView();
        if (tvTimeout != null) {
            tvTimeout.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }
    }

    public void setEmptyText(@StringRes int resId) {
        setEmptyText(ResUtils.getString(resId));
    }

    public void setEmptyText(final String string) {
        TextView tvEmpty = getEmptyTextView();
        if (tvEmpty != null) {
            tvEmpty.setText(string);
        }
    }

    public void setErrorText(@StringRes int resId) {
        setErrorText(getContext().getString(resId));
    }

    public void setErrorText(final String string) {
        TextView tvError = getErrorTextView();
        if (tvError != null) {
            tvError.setText(string);
        }
    }

    public void setTimeoutText(@StringRes int resId) {
        setTimeoutText(ResUtils.getString(resId));
    }

    public void setTimeoutText(final String string) {
        TextView tvTimeout = getTimeoutTextView();
        if (tvTimeout != null) {
            tvTimeout.setText(string);
        }
    }

    public void setRefreshText(@StringRes int resId) {
        setRefreshText(ResUtils.getString(resId));
    }

    /**
     * Sets the same text on the refresh view of both the error and timeout panels, whichever of
     * them has a tv_refresh child.
     */
    public void setRefreshText(final String string) {
        TextView errorRefresh = getErrorRefreshView();
        if (errorRefresh != null) {
            errorRefresh.setText(string);
        }

        TextView timeoutRefresh = getTimeoutRefreshView();
        if (timeoutRefresh != null) {
            timeoutRefresh.setText(string);
        }
    }


    /**
     * GONE removes the refresh text from layout. The errorRefreshVisible field is not changed by
     * this call.
     */
    public void setErrorRefresh(boolean visible) {
        TextView errorRefresh = getErrorRefreshView();
        if (errorRefresh != null) {
            errorRefresh.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setTimeoutRefresh(boolean visible) {
        View timeoutRefresh = getTimeoutRefreshView();
        if (timeoutRefresh != null) {
            timeoutRefresh.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Updates the shared height and any panel that already has layout params. A panel not yet
     * added usually has none, so applyStateHeight skips it, and it picks up the new height on its
     * first show.
     */
    public void setStateHeight(int height) {
        stateLayoutParams.height = height;

        if (loadingView != null) {
            applyStateHeight(getLoadingView(), height);
        }
        if (errorView != null) {
            applyStateHeight(getErrorView(), height);
        }
        if (timeoutView != null) {
            applyStateHeight(getTimeoutView(), height);
        }
        if (emptyView != null) {
            applyStateHeight(getEmptyView(), height);
        }

        // Only MATCH_PARENT turns on fillViewport, and only for the view that is shown now, which
        // may be the content view.
        setFillViewport(stateLayoutParams.height == LayoutParams.MATCH_PARENT);
    }

    /**
     * A view with null layout params is left unchanged, with no error.
     */
    private static void applyStateHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.height = height;
        }
    }

    public void setLoadingView(@LayoutRes int layoutId) {
        setLoadingView(LayoutInflater.from(getContext()).inflate(layoutId, null));
    }

    public void setEmptyView(View emptyView) {
        replaceEmptyView(emptyView, false);
    }

    public void setEmptyView(@LayoutRes int layoutId) {
        setEmptyView(LayoutInflater.from(getContext()).inflate(layoutId, null));
    }


    public void setErrorView(View errorView) {
        replaceErrorView(errorView, false);
    }

    public void setErrorView(@LayoutRes int layoutId) {
        setErrorView(LayoutInflater.from(getContext()).inflate(layoutId, null));
    }

    public void setTimeoutView(View timeoutView) {
        replaceTimeoutView(timeoutView, false);
    }

    public void setTimeoutView(@LayoutRes int layoutId) {
        setTimeoutView(LayoutInflater.from(getContext()).inflate(layoutId, null));
    }

    /**
     * Works on currentView when it is itself a NestedScrollView, or else on its nested_scroll_view
     * descendant. If neither exists, nothing happens.
     */
    public void setFillViewport(boolean fillViewport) {
        if (currentView != null) {
            if (currentView instanceof NestedScrollView) {
                ((NestedScrollView) currentView).setFillViewport(fillViewport);
            } else {
                NestedScrollView nestedScrollView = currentView.findViewById(R.id.nested_scroll_view);
                if (nestedScrollView != null) {
                    nestedScrollView.setFillViewport(fillViewport);
                }
            }
        }
    }

    /**
     * 显示加载中
     */
    public void showLoading() {
        // Added once, the first time it is shown. The height is set straight after addView,
        // because the default FrameLayout params from addView are what getLoadingView returns when
        // there is no ll_loading container. Later calls only switch visibility.
        if (loadingView != null) {
            if (loadingView.getParent() == null) {
                this.addView(loadingView);
                getLoadingView().getLayoutParams().height = stateLayoutParams.height;
            }
            switchView(currentView, loadingView);
            currentView = loadingView;
            // Runs after currentView is updated, so fillViewport is set on the newly shown view.
            setFillViewport(stateLayoutParams.height == LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * 显示空数据
     */
    public void showEmpty() {
        // Same steps as showLoading. A replaced empty panel is detached, so it is added here and
        // gets the current state height.
        if (emptyView != null) {
            if (emptyView.getParent() == null) {
                addView(emptyView);
                getEmptyView().getLayoutParams().height = stateLayoutParams.height;
            }
            switchView(currentView, emptyView);
            currentView = emptyView;
            setFillViewport(stateLayoutParams.height == LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * 显示错误视图
     */
    public void showError() {
        // Same steps as showLoading, for whichever error panel is current, original or replaced.
        if (errorView != null) {
            if (errorView.getParent() == null) {
                addView(errorView);
                getErrorView().getLayoutParams().height = stateLayoutParams.height;
            }
            switchView(currentView, errorView);
            currentView = errorView;
            setFillViewport(stateLayoutParams.height == LayoutParams.MATCH_PARENT);
        }
    }


    /**
     * 显示自定义视图
     */
    public void showCustom() {
        // Does nothing when the content view is already visible, so currentView keeps pointing at
        // the view shown before. This method assumes that a child was captured.
        if (customView.getVisibility() != View.VISIBLE) {
            switchView(currentView, customView);
            currentView = customView;
        }
    }

    /***
     * 视图切换
     * @param oldView 旧的视图
     * @param newView 新的视图
     */
    public void switchView(View oldView, View newView) {
        // Only the old view is hidden. Any other panel that is still visible stays so, which is
        // why every show path goes through currentView.
        if (oldView != null) {
            oldView.setVisibility(GONE);
        }
        if (newView != null) {
            newView.setVisibility(VISIBLE);
        }
    }

    /**
     * View's constructor can call this before readAttributes has inflated the panels, so each
     * panel is checked for null. The background goes on each panel root and again on its inner
     * container, when one exists.
     */
    @Override
    public void setBackground(Drawable background) {
        super.setBackground(background);
        if (loadingView != null) {
            loadingView.setBackground(background);

            if (getLoadingView() != null) {
                getLoadingView().setBackground(background);
            }
        }
        if (emptyView != null) {
            emptyView.setBackground(background);
            if (getEmptyView() != null) {
                getEmptyView().setBackground(background);
            }
        }
        if (errorView != null) {
            errorView.setBackground(background);
            if (getErrorView() != null) {
                getErrorView().setBackground(background);
            }
        }
        if (timeoutView != null) {
            timeoutView.setBackground(background);
            if (getTimeoutView() != null) {
                getTimeoutView().setBackground(background);
            }
        }
    }

    /**
     * Copies the colour to every panel root and inner container, so a panel covering the content
     * shows the same colour as this layout.
     */
    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        if (loadingView != null) {
            loadingView.setBackgroundColor(color);
            if (getLoadingView() != null) {
                getLoadingView().setBackgroundColor(color);
            }
        }
        if (emptyView != null) {
            emptyView.setBackgroundColor(color);
            if (getEmptyView() != null) {
                getEmptyView().setBackgroundColor(color);
            }
        }
        if (errorView != null) {
            errorView.setBackgroundColor(color);
            if (getErrorView() != null) {
                getErrorView().setBackgroundColor(color);
            }
        }
        if (timeoutView != null) {
            timeoutView.setBackgroundColor(color);
            if (getTimeoutView() != null) {
                getTimeoutView().setBackgroundColor(color);
            }
        }
    }

    /**
     * Like setBackgroundColor, the resource is copied to every panel root and inner container. The
     * LIGHT branch of setStateStyle relies on this to restyle all the panels.
     */
    @Override
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);
        if (loadingView != null) {
            loadingView.setBackgroundResource(resid);
            if (getLoadingView() != null) {
                getLoadingView().setBackgroundResource(resid);
            }
        }
        if (emptyView != null) {
            emptyView.setBackgroundResource(resid);
            if (getEmptyView() != null) {
                getEmptyView().setBackgroundResource(resid);
            }
        }
        if (errorView != null) {
            errorView.setBackgroundResource(resid);
            if (getErrorView() != null) {
                getErrorView().setBackgroundResource(resid);
            }
        }
        if (timeoutView != null) {
            timeoutView.setBackgroundResource(resid);
            if (getTimeoutView() != null) {
                getTimeoutView().setBackgroundResource(resid);
            }
        }
    }

    /**
     * Bound to the original error panel in readAttributes. A tap with no listener set is ignored.
     */
    private void onErrorClick(View view) {
        if (reloadListener != null) {
            reloadListener.onReload();
        }
    }


    private void onTimeoutClick(View view) {
        if (reloadListener != null) {
            reloadListener.onReload();
        }
    }

    private void onCustomErrorClick(View view) {
        if (reloadListener != null) {
            reloadListener.onReload();
        }
    }

    private void onCustomTimeoutClick(View view) {
        if (reloadListener != null) {
            reloadListener.onReload();
        }
    }

    /**
     * Used only by setStateStyle, which applies a different preset for each value.
     */
    public enum StateStyle {
        LIGHT,
        DARK;
    }

    /**
     * Set through setOnReloadListener, and called when the error or timeout panel is tapped,
     * original or replaced.
     */
    public interface OnReloadListener {

        void onReload();
    }

}
