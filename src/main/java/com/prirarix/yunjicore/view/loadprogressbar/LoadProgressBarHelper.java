/*
 * Wraps a container in a VaryViewHelper, through which a load progress bar or an error layout is
 * shown, and relays progress values to the bar. The constructor inflates the bar layout and shows
 * it at once. setProgress is ignored while there is no network connection. finishProgress drives
 * the bar to 100, after which it fades and hides.
 */
package com.prirarix.yunjicore.view.loadprogressbar;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.R;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.widget.loadview.IVaryViewHelper;
import com.prirarix.yunjicore.widget.loadview.VaryViewHelper;

import io.reactivex.rxjava3.functions.Consumer;

public class LoadProgressBarHelper {

    public IVaryViewHelper varyViewHelper;
    public LoadProgressBar progressBar;
    /**
     *
     * @param view 被包裹的容器
     * @param isShowProgressBar 是否显示进度条
     */

    public LoadProgressBarHelper(View view, boolean isShowProgressBar) {
        varyViewHelper = new VaryViewHelper(view,isShowProgressBar);
        initProgressBar();
    }
    public final void initProgressBar() {
        // The layout is inflated through the helper and shown right away, so the bar is visible as
        // soon as this object is built.
        View originalView = varyViewHelper.inflateLayout(R.layout.load_progress_bar);
        progressBar = (LoadProgressBar) originalView.findViewById(R.id.webView_progress_bar);
        varyViewHelper.showView(originalView);

    }
    public void finishProgress() {
        // Guards the case where the inflated layout held no view with that id.
        if (progressBar != null) {
            progressBar.hideIfComplete();
        }
    }

    public void setProgress(int progress) {
        // With no network, progress updates are dropped and the bar stays where it is.
        if (!CommonTools.isNetworkConnected(Cxt.get())) {
            return;
        }
        progressBar.setProgress(progress);
    }

    public void restoreContent() {
        varyViewHelper.restore();
    }

    public void showError(Context context, String message, @DrawableRes int topImageRes, int padding, @Nullable Consumer onReloadListener) {
        View view = varyViewHelper.inflateLayout(R.layout.load_error);
        TextView loadErrorTxt = (TextView) view.findViewById(R.id.load_error_txt);
        // Each optional part is applied only when given. A null message keeps the layout's own
        // text. A zero image or zero padding is skipped, and so is either one when the context is
        // null. Padding is in dp, so 8 becomes 8 dp converted to pixels.
        if (message != null) {
            loadErrorTxt.setText(message);
        }
        if (topImageRes != 0  && context != null) {
            loadErrorTxt.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(topImageRes),
                    null, null);
        }
        if (padding != 0 && context != null) {
            loadErrorTxt.setCompoundDrawablePadding(PhoneUtils.dpToPx(context, padding));
        }
        // Without a reload listener the retry control is hidden; otherwise its clicks go to the
        // consumer through CommonTools.
        if (onReloadListener == null) {
            view.findViewById(R.id.loading_again).setVisibility(View.GONE);
        } else {
            CommonTools.setClickListener(view.findViewById(R.id.loading_again), onReloadListener);
        }
        varyViewHelper.showView(view);
    }
}
