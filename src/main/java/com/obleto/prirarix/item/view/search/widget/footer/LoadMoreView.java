/*
 * Footer view for a paged list that shows one of three states: hidden, a loading row with optional
 * spinner and text, or a finished row whose look depends on the style. updateStatus records status
 * and style, then calls hideAll, showLoading or showFinish. The loading and finished rows live in
 * ViewStubs that are inflated the first time their state is shown, and their child views are then
 * cached in the public fields. The setters only store text, listener, background and spinner
 * settings, which are read when a state is next shown, so set them before updateStatus or
 * setStatus.
 */
package com.obleto.prirarix.item.view.search.widget.footer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.prirarix.utils.UIUtil;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.obleto.prirarix.item.R;

public class LoadMoreView extends FrameLayout {

    /**
     * Holds this view itself: View.inflate with a non-null root attaches the layout to that root
     * and returns the root, so hiding container hides the whole footer.
     */
    public View container;
    public View finishView;
    public View finishCloseView;
    public View loadingView;
    public TextView loadingTextView;
    public ProgressBar progressBar;
    public View.OnClickListener finishListener;

    public TextView finishHintText;
    public View lineLeft;
    public View lineRight;
    public TextView fullSiteButton;

    public Style style;
    public Status status;
    public CharSequence loadFinishText;
    public CharSequence loadingText;
    public Drawable loadFinishBackground;
    public boolean progressBarVisible = true;

    public LoadMoreView(Context context) {
        this(context ,null);
    }

    public LoadMoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public LoadMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        container = View.inflate(context, R.layout.yj_item_view_load_more, this);
        // Runs after inflation so the stubs exist; loadingView and finishView are still null here
        // because NORMAL only hides views and inflates neither stub.
        updateStatus(Status.NORMAL, Style.NORMAL_STYLE);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Hides the loading row and shows the finished row. CHANNEL_SEARCH_STYLE sets the container
     * height to 120 and shows the styled full-site button. NORMAL_STYLE hides that button and sets
     * the row and its close view to height 60, leaving the container height to applyNormalStyle. A
     * null style takes neither branch.
     */
    public final void showFinish() {
        if (style == Style.CHANNEL_SEARCH_STYLE){
            ViewModifyUtils.setHeightWithFlags(container,120);
        }
        UIUtil.setViewVisibility(loadingView, UIUtil.ViewState.GONE);
        // The finish layout is inflated from its stub on first use
        if (finishView == null) {
            ViewStub stub = findViewById(R.id.finish_view_stub);
            // ViewStub.inflate replaces the stub in its parent, so this lookup works only once;
            // the finishView null check keeps it from running again.
            if (stub != null) {
                finishView = stub.inflate();
            }
            if (finishView != null){
                finishCloseView = finishView.findViewById(R.id.finish_cls);
                finishHintText = finishView.findViewById(R.id.finish_hint_tv);
                fullSiteButton = finishView.findViewById(R.id.full_site_btn);
                lineLeft = finishView.findViewById(R.id.line_left_v);
                lineRight = finishView.findViewById(R.id.line_right_v);
            }
        }
        // Null or empty text keeps what the hint already shows, either the layout's text or an
        // earlier loadFinishText.
        if (!TextUtils.isEmpty(loadFinishText)){
            UIUtil.setText(finishHintText, loadFinishText);
        }
        if (style == Style.CHANNEL_SEARCH_STYLE){
            styleFullSiteButton();
        }else if (style == Style.NORMAL_STYLE){
            UIUtil.setViewVisibility(fullSiteButton, UIUtil.ViewState.GONE);
        }
        if (style == Style.NORMAL_STYLE){
            ViewModifyUtils.setHeightWithFlags(finishCloseView,60);
            ViewModifyUtils.setHeightWithFlags(finishView,60);
        }
        UIUtil.setViewVisibility(finishView, UIUtil.ViewState.VISIBLE);
    }

    /**
     * Binds finishListener as it is at call time, so a listener set later is attached only when
     * the finished state is shown again. A background from setLoadFinishBackground wins; otherwise
     * a white rounded shape with a light stroke is built once and cached.
     */
    public final void styleFullSiteButton() {
        ViewModifyUtils.setVisibility(fullSiteButton, View.VISIBLE);
        ViewModifyUtils.setVisibility(lineLeft, View.GONE);
        ViewModifyUtils.setVisibility(lineRight, View.GONE);
        ViewModifyUtils.bindThrottledClick(fullSiteButton, finishListener);
        if (loadFinishBackground == null) {
            loadFinishBackground = new ShapeBuilder()
                    .radius(14f)
                    .solidColor(R.color.white)
                    .stroke(R.color.bg_cccccc, 0.5f)
                    .build();
        }
        ViewModifyUtils.setWidthScaled(fullSiteButton,120);
        if (fullSiteButton != null){
            fullSiteButton.setBackground(loadFinishBackground);
        }
    }

    public final void applyNormalStyle() {
        if (style == Style.NORMAL_STYLE){
            ViewModifyUtils.setHeightWithFlags(container,60);
        }
    }

    /**
     * Mirrors showFinish for the loading row. The gray circle spinner drawable is set only when
     * the stub is first inflated, while progressBarVisible and a non-empty loadingText are applied
     * on every call. Only CHANNEL_SEARCH_STYLE changes the container height here, to 60.
     */
    public final void showLoading() {
        if (style == Style.CHANNEL_SEARCH_STYLE){
            ViewModifyUtils.setHeightWithFlags(container,60);
        }
        UIUtil.setViewVisibility(finishView, UIUtil.ViewState.GONE);
        // The loading layout is inflated from its stub on first use
        if (loadingView == null) {
            ViewStub stub = findViewById(R.id.loading_view_stub);
            if (stub != null) {
                loadingView = stub.inflate();
            }
            if (loadingView != null){
                loadingTextView = loadingView.findViewById(R.id.loading_text);
                progressBar = loadingView.findViewById(R.id.loading_progress);
                if (progressBar != null){
                    progressBar.setIndeterminateDrawable(ContextCompat.getDrawable(getContext(),R.drawable.layer_list_progress_circle_gray));
                }
            }
        }
        if (!TextUtils.isEmpty(loadingText)){
            UIUtil.setText(loadingTextView,loadingText);
        }
        UIUtil.setViewVisibility(progressBar, progressBarVisible ? UIUtil.ViewState.VISIBLE : UIUtil.ViewState.GONE);
        UIUtil.setViewVisibility(loadingView, UIUtil.ViewState.VISIBLE);
    }

    /**
     * Hiding container hides this whole view, so NORMAL takes no space; updateStatus makes it
     * visible again before showing any state.
     */
    public final void hideAll() {
        UIUtil.setViewVisibility(loadingView, UIUtil.ViewState.GONE);
        UIUtil.setViewVisibility(finishView, UIUtil.ViewState.GONE);
        UIUtil.setViewVisibility(container, UIUtil.ViewState.GONE);
    }

    /**
     * status must not be null, because a switch on a null enum throws NullPointerException.
     * Visibility is restored before the switch so that LOADING and FINISH appear even after NORMAL
     * hid the view.
     */
    public void updateStatus(LoadMoreView.Status status, Style style) {
        if (this.style != style) {
            this.style = style;
        }
        this.status = status;
        UIUtil.setViewVisibility(container, UIUtil.ViewState.VISIBLE);
        switch (status) {
            case NORMAL:
                hideAll();
                break;
            case LOADING:
                showLoading();
                break;
            case FINISH:
                showFinish();
                break;
        }
    }

    public LoadMoreView.Status getStatus() {
        return status;
    }

    /**
     * Takes a color resource id and resolves it, unlike setContainerBackgroundColor, which takes a
     * color value.
     */
    public void setContainerBackground(int color) {
        if (container != null) {
            container.setBackgroundColor(getResources().getColor(color));
        }
    }

    public void setContainerBackgroundColor(int color) {
        if (container != null) {
            container.setBackgroundColor(color);
        }
    }

    public void setFinishListener(View.OnClickListener finishListener) {
        this.finishListener = finishListener;
    }

    public void setLoadFinishBackground(Drawable loadFinishBackground) {
        this.loadFinishBackground = loadFinishBackground;
    }

    public void setLoadFinishText(CharSequence loadFinishText){
        this.loadFinishText = loadFinishText;
    }

    public void setLoadingText(CharSequence loadingText){
        this.loadingText = loadingText;
    }

    public void setProgressBarVisible(boolean progressBarVisible) {
        this.progressBarVisible = progressBarVisible;
    }

    public void setStatus(Status status) {
        updateStatus(status,style);
    }

    /**
     * A null style keeps the current one. Only the container height is updated here; the rows are
     * restyled on the next updateStatus.
     */
    public void setStyle(Style style){
        if (style != null){
            this.style = style;
        }
        applyNormalStyle();
    }

    public enum Status {
        NORMAL,LOADING,FINISH
    }

    public enum Style {
        NORMAL_STYLE,CHANNEL_SEARCH_STYLE
    }

}
