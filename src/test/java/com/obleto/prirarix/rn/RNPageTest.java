package com.obleto.prirarix.rn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.react.BaseScriptReactFragment;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.market.activity.messagebox.MessageBoxActivity;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.db.entity.AuthVO;
import com.obleto.prirarix.personalized.preference.VersionPreference;
import com.obleto.prirarix.rn.module.RNSchemeModule;
import com.prirarix.yunjicore.utils.CommonTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The message box opens as a React Native page; a call its script makes to the app's scheme module reaches the page, and hiding the page pauses the fragments it holds. */
@RunWith(RobolectricTestRunner.class)
public class RNPageTest {

    @Test
    public void aSchemeTheScriptSendsIsHandledByItsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getPath();
        AuthVO seller = new AuthVO();
        seller.setTicket("ticket-1");
        seller.setConsumerId(1277);
        seller.setAppCont(1);
        BoHelp.getInstance().saveAuth(seller);
        // the version settings the app keeps from its version check: consumers 70-79 get the RN message box
        VersionPreference.getInstance().saveVersion("{\"rnSecondMessageIds\":\"70-79\"}");

        ARouter.getInstance().build("/market/messagebox/messagelist").navigation();
        Intent route = Shadows.shadowOf(app).getNextStartedActivity();
        MessageBoxActivity box = Robolectric.buildActivity(MessageBoxActivity.class, route).setup().get();
        BaseScriptReactFragment page = (BaseScriptReactFragment) box.getSupportFragmentManager().getFragments().get(0);
        ReactContext context = null;
        for (int i = 0; i < 50 && context == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            context = page.getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
        }
        assertTrue(context != null);

        // what the message box script calls: show a toast through the app's scheme
        RNSchemeModule scheme = context.getNativeModule(RNSchemeModule.class);
        Promise promise = new Promise() {
            public void resolve(Object value) { }
            public void reject(String message) { }
            public void reject(String code, Throwable throwable) { }
            public void reject(Throwable throwable) { }
        };
        scheme.rnPageMethod("MessageMain", "obleto://rnToast?content=Marked%20read", promise);
        ShadowLooper.idleMainLooper();
        assertEquals("Marked read", CommonTools.getCurrentToast().messageView.getText().toString());

        // the same call again at once, as a double tap sends it, is dropped
        CommonTools.setCurrentToast(null);
        scheme.rnPageMethod("MessageMain", "obleto://rnToast?content=Marked%20read", promise);
        ShadowLooper.idleMainLooper();
        assertNull(CommonTools.getCurrentToast());

        // a page fragment the page holds is paused when the page is hidden
        BaseYJFragment child = new PageChild();
        page.getChildFragmentManager().beginTransaction().add(child, "child").commitNow();
        ShadowLooper.idleMainLooper();
        assertTrue(child.isSupportVisible());
        page.setUserVisibleHint(false);
        assertFalse(child.isSupportVisible());
    }

    public static class PageChild extends BaseYJFragment {
        public int getLayoutId() { return android.R.layout.simple_list_item_1; }
        public void initView2() { }
    }
}
