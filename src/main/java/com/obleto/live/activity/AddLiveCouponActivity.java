/*
 * Hosts an AddLiveCouponView inside a white, immersive status-bar screen. On setup it passes the
 * current consumer id from BoHelp to the view along with a listener. When the view reports that a
 * coupon was added, the screen sets RESULT_OK and closes. The back button closes it without
 * setting a result.
 */
package com.obleto.live.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.obleto.found.R;
import com.obleto.found.R2;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.live.view.AddLiveCouponView;

public class AddLiveCouponActivity extends BaseYJActivity {

    @BindView(9958)
    ImageView mImgBack;
    @BindView(R2.id.add_live_layout)
    AddLiveCouponView mAddLiveCouponView;

    public int consumerId;

    @Override
    public int setLayoutId() {
        return R.layout.layout_add_live_coupon_activity;
    }

    @Override
    public void initView() {
        initListeners();
    }

    public final void initListeners() {
        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The consumer id is read once, when the listeners are set up, and handed to the view.
        consumerId = BoHelp.getInstance().getConsumerId();
        mAddLiveCouponView.setParams(false, consumerId, new AddLiveCouponView.OnAddCouponListener() {
            @Override
            public void onCouponAdded() {
                // RESULT_OK is set only through this callback; leaving by the back button returns
                // no result.
                AddLiveCouponActivity.this.setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public boolean isSetStatusBar() {
        return true;
    }

    /**
     * Gives a white status bar with dark icons and fits the content inside the system windows.
     */
    @Override
    public ImmersionBar getImmersionBar() {
        return ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f);
    }
}
