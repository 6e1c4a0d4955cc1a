/*
 * Activity base that adds swipe-to-close through SwipeBackActivityHelper. onCreate builds the
 * helper, onPostCreate completes its setup and applies isSwipeBackEnabled, and findViewById falls
 * back to the helper's views. getSwipeBackLayout and the methods using it need onCreate to have
 * run.
 */
package com.obleto.prirarix.personalized.base;

import android.os.Bundle;
import android.view.View;

import com.obleto.prirarix.base.util.EventBusObserver;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.Utils;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityBase;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityHelper;

/**
 * 支持滑动关闭的基类
 */

public abstract class YJSwipeBackActivity extends BaseActivity implements SwipeBackActivityBase {

    public SwipeBackActivityHelper swipeBackHelper;

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int paramInt) {
        // A view not found in the content view is looked up through the helper, and before
        // onCreate creates the helper a miss just returns null.
        T v = super.findViewById(paramInt);
        if (v == null) {
            if (this.swipeBackHelper != null) {
                v = (T) this.swipeBackHelper.findViewById(paramInt);
            }
        }
        return v;
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return this.swipeBackHelper.getSwipeBackLayout();
    }

    public void registerEventObserver(Object object){
        this.addObserver(new EventBusObserver(object));
    }

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        initListeners();
        initNetwork();
        // The helper is created after super.onCreate, initListeners and initNetwork, so view
        // lookups during those steps get no helper fallback.
        this.swipeBackHelper = new SwipeBackActivityHelper(this);
        this.swipeBackHelper.onActivityCreate();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        this.swipeBackHelper.onPostCreate();
        setSwipeBackEnable(isSwipeBackEnabled());
    }

    @Override
    public void scrollToFinishActivity() {
        // The window is converted to translucent before the layout slides away to finish the
        // activity.
        Utils.convertActivityToTranslucent(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }

    @Override
    public void setSwipeBackEnable(boolean enable){
        getSwipeBackLayout().setEnableGesture(enable);
    }

}
