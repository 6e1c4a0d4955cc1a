/*
 * Hosts the message box screen by putting one of two fragments into the container: the React
 * Native one when the current user falls in the percentage range from version info, otherwise the
 * native one. The launch extras, plus a showBack flag, become the fragment's arguments. A
 * FloatingEventBo is posted on the default EventBus with code 3 when the view is set up and code 4
 * on destroy. Back presses that the React Native side does not handle fall through to the default
 * handling.
 */
package com.obleto.prirarix.market.activity.messagebox;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.eventbusbo.FloatingEventBo;
import com.obleto.xaop.annotation.CatchException;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * @desc: 消息盒子页面
 *
 */
@Route(path = "/market/messagebox/messagelist")
public class MessageBoxActivity extends YJSwipeBackActivity implements DefaultHardwareBackBtnHandler {

    @Override
    public int setLayoutId() {
        return R.layout.yj_market_act_messagebox2;
    }

    @Override
    public void initView() {
        Fragment fragment;
        // Chosen once, when the view is built; the range rule is not checked again while the
        // screen is open.
        if (hitRnSecondPage()) {
            fragment = new MessageBoxFragmentRN();
        } else {
            fragment = new MessageBoxFragment();
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The fragment gets its own Bundle holding every launch extra plus showBack, so with
            // no extras it still receives showBack = true.
            bundle = new Bundle(bundle);
        } else {
            bundle = new Bundle();
        }
        bundle.putBoolean("showBack", true);
        fragment.setArguments(bundle);
        // commitAllowingStateLoss lets the swap go through even after state has been saved, at the
        // cost of the transaction not being kept in that saved state.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.flContainer,fragment)
                .commitAllowingStateLoss();
        EventBus.getDefault().post(new FloatingEventBo(3));
    }

    // The rule has the form "low-high"; only users whose consumerId % 100 lies in that range get the RN page.
    private boolean hitRnSecondPage() {
        // Example: rule "0-49" and consumerId 1234 give 1234 % 100 = 34, which lies in [0, 49], so
        // this returns true. An empty rule, a rule with no dash, or a part that is not a number
        // (the catch) all give false. A negative consumerId gives a negative remainder and misses
        // any range starting at 0.
        boolean isUseRn = false;
        String msgUseRnRule = YJPersonalizedPreference.getInstance().getVersionInfo().getRnSecondMessageIds();
        if (StringUtils.isNotEmpty(msgUseRnRule)) {
            // Only the first two pieces are read; anything after a second dash is ignored.
            String[] mgsUseRnIds = msgUseRnRule.split("-");
            try {
                if (mgsUseRnIds.length >= 2) {
                    int lowId = Integer.parseInt(mgsUseRnIds[0]);
                    int highId = Integer.parseInt(mgsUseRnIds[1]);
                    int consumerId = BoHelp.getInstance().getConsumerId() % 100;
                    if (consumerId >= lowId && consumerId <= highId) {
                        isUseRn = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                YjLog.appInfoLog("MessageBoxActivity",e);
            }
        }
        return isUseRn;
    }

    @Override
    @CatchException
    public void invokeDefaultOnBackPressed() {
        // Called by the React Native host when its content does not consume the back press.
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().post(new FloatingEventBo(4));
        super.onDestroy();
    }

    @Override
    public void pageLoad(String busPageId, String pageId, Map<String, Object> propertyMap) {
        propertyMap.put("point_name", "消息盒子页加载");
        // The page ids passed in are replaced by fixed ones. propertyMap must be non-null because
        // put is called on it.
        super.pageLoad("page-10005", "1178", propertyMap);
    }

}
