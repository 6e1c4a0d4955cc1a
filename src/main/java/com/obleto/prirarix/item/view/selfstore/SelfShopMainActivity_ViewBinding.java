/*
 * Binds the views of SelfShopMainActivity's layout to that activity's fields and connects four tab
 * text views to its onViewClicked. unbind undoes both steps. The constructor finds each view by id
 * under the given source view. It keeps the four clickable views in its own fields so that unbind
 * can still remove their listeners after it has cleared the activity's fields. unbind may run only
 * once: it nulls the target first, so a second call throws.
 */
package com.obleto.prirarix.item.view.selfstore;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarix.yunjicore.view.NoScrollViewPager;
import com.obleto.prirarix.item.R;

public class SelfShopMainActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. unbind sets it to null, which is how a repeated unbind
     * is detected.
     */
    public SelfShopMainActivity target;

    /**
     * The clickable views are held here, apart from the activity's fields, so unbind can detach
     * their listeners after those fields are nulled.
     */
    public View viewSelfShopHome;
    public View viewSelfShopEndorsement;
    public View viewSelfShopAllClassify;
    public View viewSelfShopCustomerService;

    @UiThread
    public SelfShopMainActivity_ViewBinding(SelfShopMainActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an exception naming the field when the id is not under source. A
        // layout that lacks any of these ids therefore fails while binding, not later.
        target.mRootView = Utils.findRequiredView(source, R.id.root_view, "field 'mRootView'");
        target.mVpPageLayout = Utils.findRequiredViewAsType(source, R.id.vp_page_layout, "field 'mVpPageLayout'", NoScrollViewPager.class);
        // The same local is reused for each of the four tabs: find the view, cast it to TextView
        // into the activity field, keep it for unbind, then attach a debouncing listener. The
        // listener passes the clicked view on, so onViewClicked can tell the tabs apart by id.
        view = Utils.findRequiredView(source, R.id.tv_self_shop_home, "field 'mTvSelfShopHome' and method 'onViewClicked'");
        target.mTvSelfShopHome = Utils.castView(view, R.id.tv_self_shop_home, "field 'mTvSelfShopHome'", TextView.class);
        viewSelfShopHome = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_self_shop_endorsement, "field 'mTvSelfShopEndorsement' and method 'onViewClicked'");
        target.mTvSelfShopEndorsement = Utils.castView(view, R.id.tv_self_shop_endorsement, "field 'mTvSelfShopEndorsement'", TextView.class);
        viewSelfShopEndorsement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_self_shop_all_classify, "field 'mTvSelfShopAllClassify' and method 'onViewClicked'");
        target.mTvSelfShopAllClassify = Utils.castView(view, R.id.tv_self_shop_all_classify, "field 'mTvSelfShopAllClassify'", TextView.class);
        viewSelfShopAllClassify = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_self_shop_customer_service, "field 'mTvSelfShopCustomerService' and method 'onViewClicked'");
        target.mTvSelfShopCustomerService = Utils.castView(view, R.id.tv_self_shop_customer_service, "field 'mTvSelfShopCustomerService'", TextView.class);
        viewSelfShopCustomerService = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLlBottomBar = Utils.findRequiredViewAsType(source, R.id.ll_self_shop_bottombar, "field 'mLlBottomBar'", LinearLayout.class);
        target.mVSelfShopLive = Utils.findRequiredView(source, R.id.v_self_shop_live, "field 'mVSelfShopLive'");
    }

    @Override
    @CallSuper
    public void unbind() {
        SelfShopMainActivity target = this.target;
        // target is null only after an earlier unbind, so this rejects a second call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootView = null;
        target.mVpPageLayout = null;
        target.mTvSelfShopHome = null;
        target.mTvSelfShopEndorsement = null;
        target.mTvSelfShopAllClassify = null;
        target.mTvSelfShopCustomerService = null;
        target.mLlBottomBar = null;
        target.mVSelfShopLive = null;

        // Removing the listeners drops the views' references to the anonymous listeners, and each
        // of those listeners holds the activity.
        viewSelfShopHome.setOnClickListener(null);
        viewSelfShopHome = null;
        viewSelfShopEndorsement.setOnClickListener(null);
        viewSelfShopEndorsement = null;
        viewSelfShopAllClassify.setOnClickListener(null);
        viewSelfShopAllClassify = null;
        viewSelfShopCustomerService.setOnClickListener(null);
        viewSelfShopCustomerService = null;
    }
}
