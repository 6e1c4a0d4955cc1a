/*
 * Binds the views of a BaseSaleFragment from an inflated root and clears them again on unbind. The
 * constructor resolves each id with Utils.findRequiredViewAsType, which throws when a view is
 * missing or of another type and names the field in its message. unbind nulls the same ten fields,
 * so the fragment stops holding its views once the binding is released.
 */
package com.obleto.prirarix.item.view.main;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.widget.refresh.AutoRefreshLayout;
import com.obleto.prirarix.item.widget.refresh.ChickRefreshHeader;
import com.obleto.prirarix.item.widget.refresh.TwoLevelFooter;

public class BaseSaleFragment_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until the first unbind; unbind uses it to tell whether the
     * bindings are still live.
     */
    public BaseSaleFragment target;

    @UiThread
    public BaseSaleFragment_ViewBinding(BaseSaleFragment target, View source) {
        this.target = target;

        // Lookups use R.id while the fragment's annotations use R2.id; both must refer to the same
        // views for the bindings to land on the right fields.
        target.mRefreshHeader = Utils.findRequiredViewAsType(source, R.id.classics_header, "field 'mRefreshHeader'", ChickRefreshHeader.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", AutoRefreshLayout.class);
        target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
        target.mBackTopFl = Utils.findRequiredViewAsType(source, R.id.backTopFl, "field 'mBackTopFl'", FrameLayout.class);
        // The field holds the ViewStub itself, so it still refers to the stub even after the stub
        // is inflated.
        target.mVsSaleHome = Utils.findRequiredViewAsType(source, R.id.vsSaleHome, "field 'mVsSaleHome'", ViewStub.class);
        target.mTwoLevelFooter = Utils.findRequiredViewAsType(source, R.id.tlf_footer, "field 'mTwoLevelFooter'", TwoLevelFooter.class);
        target.cusLayoutContainer = Utils.findRequiredViewAsType(source, R.id.refreh_cus_layout, "field 'cusLayoutContainer'", RelativeLayout.class);
        target.shareItemLayout = Utils.findRequiredViewAsType(source, R.id.share_layout, "field 'shareItemLayout'", LinearLayout.class);
        target.centerFloatLayout = Utils.findRequiredViewAsType(source, R.id.center_float_layout, "field 'centerFloatLayout'", RelativeLayout.class);
        target.ivCenterHotZone = Utils.findRequiredViewAsType(source, R.id.iv_center_hot_zone, "field 'ivCenterHotZone'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseSaleFragment target = this.target;
        // A second unbind throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshHeader = null;
        target.mRefreshLayout = null;
        target.mRecyclerview = null;
        target.mBackTopFl = null;
        target.mVsSaleHome = null;
        target.mTwoLevelFooter = null;
        target.cusLayoutContainer = null;
        target.shareItemLayout = null;
        target.centerFloatLayout = null;
        target.ivCenterHotZone = null;
    }
}
