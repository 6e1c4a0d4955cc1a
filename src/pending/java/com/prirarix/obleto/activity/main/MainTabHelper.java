/*
 * Builds the fragment and bar settings for the main screen's tabs at positions 1 to 3. Tab
 * settings come from a JSON skin stored in preferences under "tab_bar_skin". That skin is loaded
 * into the static tabBars list only when position 1 is requested, so positions 2 and 3 use
 * whatever the last position-1 call loaded. If the stored skin belongs to another shop or does not
 * hold exactly five bars, fixed default fragments are used; otherwise each bar's jump type and
 * jump value pick the fragment.
 */
package com.prirarix.obleto.activity.main;

import com.obleto.prirarix.personalized.auth.Authentication;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.GsonUtils;
import com.prirarix.utils.log.LogUtils;
import com.prirarix.obleto.R;
import com.prirarix.obleto.bo.BottomBarBo;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.found.ui.fragment.NewFoundFragment;
import com.obleto.prirarix.item.view.classify.fragment.CategoryFragment;
import com.obleto.prirarix.market.activity.messagebox.MessageBoxFragment;
import com.obleto.prirarix.market.activity.messagebox.MessageBoxFragmentRN;
import com.obleto.prirarix.order.activity.pay.CartFragment;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.db.dao.AuthDAO;
import com.obleto.prirarix.personalized.utils.kotlin.SupermarketUtils;
import com.obleto.prirarix.personalized.web.WebFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description tab帮助类落地页
 *
 */
public class MainTabHelper {

    private static MainTabHelper           instance;

    /**
     * Static and shared across calls: filled by loadTabSkin and read by index in
     * createTabFragmentInfo, where the index equals the tab position.
     */
    static        List<BottomBarBo.BarResp.TabBar> tabBars = new ArrayList<>();

    private MainTabHelper() {

    }

    /**
     * 对外提供这个实例化对象，使用下面单例模式
     *
     * @return MainTabHelper
     */
    public static MainTabHelper getInstance() {
        // Created lazily; the check is repeated inside the class lock so two threads racing on the
        // first call still create one instance.
        if (instance == null) {
            synchronized (MainTabHelper.class) {
                if (instance == null) {
                    instance = new MainTabHelper();
                }
            }
        }
        return instance;
    }

    private static void loadTabSkin() {
        // Cleared first, so a missing skin or one saved for a different shop leaves the list
        // empty, which isDefaultTabs treats as the default layout.
        tabBars.clear();
        String barString = YJPersonalizedPreference.getInstance().get("tab_bar_skin", "");
        if (!TextUtils.isEmpty(barString)) {
            BottomBarBo.BarResp barResp = GsonUtils.getInstance().fromJson(barString, BottomBarBo.BarResp.class);
            if (Authentication.getInstance().getShopId() == barResp.shopId) {
                tabBars.addAll(barResp.getList());
            }
        }
    }

    public boolean isDefaultTabs() {
        // A skin counts only with exactly five bars; for example, 0, 4 or 6 bars all fall back to
        // the default tabs.
        return tabBars.size() != 5;
    }

    @Keep
    public static class TabFragmentInfo {
        /**
         * The result holder; fragmentName must end up non-empty or createTabFragmentInfo throws,
         * while animationJson holds a .json file name chosen per tab.
         */
        public Fragment fragment;
        public String fragmentName;
        public String barTitle;
        public String animationJson;

        public void setFragment(Fragment fragment) {
            this.fragment = fragment;
        }

        public void setFragmentName(String fragmentName) {
            this.fragmentName = fragmentName;
        }

        public void setBarTitle(String barTitle) {
            this.barTitle = barTitle;
        }

        public void setAnimationJson(String animationJson) {
            this.animationJson = animationJson;
        }
    }

    public TabFragmentInfo createTabFragmentInfo(int position) {
        TabFragmentInfo tabFragmentInfo = new TabFragmentInfo();
        // Only positions 1, 2 and 3 are accepted; 0, 4 and any negative value throw at once.
        if (position <= 0 || position >= 4) {
            throw new RuntimeException("only support index [1,2,3] value. ");
        }
        if (position == 1) {
            // The skin is reread only for position 1, so later calls for 2 and 3 share the same
            // snapshot of tabBars.
            loadTabSkin();
        }
        if (isDefaultTabs()) {
            if (position == 1) {
                VipChannelFragment fragment = VipChannelFragment.newInstance();
                tabFragmentInfo.setFragment(fragment);
                tabFragmentInfo.setFragmentName(fragment.getFragmentName());
                tabFragmentInfo.setBarTitle(Cxt.getStr(R.string.welfare));
                tabFragmentInfo.setAnimationJson("sp_data.json");
            } else if (position == 2) {
                NewFoundFragment fragment = NewFoundFragment.newInstance();
                tabFragmentInfo.setFragment(fragment);
                tabFragmentInfo.setFragmentName(fragment.getFragmentName());
                tabFragmentInfo.setBarTitle("代言");
                tabFragmentInfo.setAnimationJson("find_data.json");
            } else if (position == 3) {
                SuperMarketFragment fragment = SuperMarketFragment.newInstance(0);
                fragment.setJumpValue(SupermarketUtils.getDefaultJumpValue());
                tabFragmentInfo.setFragment(fragment);
                // This default branch stores "message_fragment" as the name rather than asking the
                // fragment for its own.
                tabFragmentInfo.setFragmentName("message_fragment");
                tabFragmentInfo.setBarTitle(Cxt.getStr(R.string.supermarket));
                tabFragmentInfo.setAnimationJson("supermarket.json");
            }
        } else {
            // Indexes the five-entry list by position directly, so only bars 1 to 3 are ever read
            // here.
            BottomBarBo.BarResp.TabBar bar = tabBars.get(position);
            tabFragmentInfo.setBarTitle(bar.getTitle());
            // Jump type 0 opens the market fragment with the bar's jump value, 1 a web page at
            // that value, 2 picks a page by the value "1", "2" or "3", 3 the cart and 4 the
            // channel fragment with the jump value.
            if (bar.getJumpType() == 0) {
                /**超级市场*/
                SuperMarketFragment fragment = SuperMarketFragment.newInstance(0);
                fragment.setJumpValue(bar.getJumpValue());
                tabFragmentInfo.setFragment(fragment);
                tabFragmentInfo.setFragmentName(fragment.getFragmentName());
                tabFragmentInfo.setAnimationJson("supermarket.json");
            } else if (bar.getJumpType() == 1) {
                /**url*/
                WebFragment fragment = WebFragment.newInstance("web_fragment");
                fragment.setUrl(bar.getJumpValue());
                tabFragmentInfo.setFragment(fragment);
                tabFragmentInfo.setFragmentName(fragment.getFragmentName());
                tabFragmentInfo.setAnimationJson("placeholder_tab.json");
            } else if (bar.getJumpType() == 2) {
                /**消息*/
                if ("1".equalsIgnoreCase(bar.getJumpValue())) {
                    //判断consumerId尾数是否在配置区间内，决定是否使用RN消息
                    String physicalId = YJPersonalizedPreference.getInstance().getVersionInfo().getRnMainMessageIds();
                    boolean isNewMessage = false;
                    if (StringUtils.isNotEmpty((Object) physicalId)) {
                        // The preference holds a start-end pair split on '-'; for example "10-30"
                        // with consumer id 1234 gives 1234 % 100 = 34, outside the range, so the
                        // older message box is used.
                        String[] stringMs = physicalId.split("-");
                        if (stringMs.length >= 2) {
                            try {
                                int start = Integer.parseInt(stringMs[0]);
                                int end = Integer.parseInt(stringMs[1]);
                                // Java's remainder keeps the sign, so a negative consumer id gives
                                // a value from -99 to 0.
                                int num = BoHelp.getInstance().getConsumerId()%100;
                                if (num >= start && num <= end) {
                                    isNewMessage = true;
                                }
                            } catch (Exception e) {
                                // A range that does not parse as two integers leaves isNewMessage
                                // false, so the older MessageBoxFragment is chosen.
                                e.printStackTrace();
                                LogUtils.setLog(e);
                            }
                        }
                    }
                    Fragment messageFragment;
                    if (isNewMessage) {
                        messageFragment = new MessageBoxFragmentRN();
                    } else {
                        messageFragment = new MessageBoxFragment();
                    }
                    tabFragmentInfo.setFragment(messageFragment);
                    tabFragmentInfo.setFragmentName("message_fragment");
                    tabFragmentInfo.setAnimationJson("customer_data.json");

                } else if ("2".equalsIgnoreCase(bar.getJumpValue())) {
                    /**我的代言*/
                    NewFoundFragment fragment = NewFoundFragment.newInstance();
                    tabFragmentInfo.setFragment(fragment);
                    tabFragmentInfo.setFragmentName(fragment.getFragmentName());
                    tabFragmentInfo.setAnimationJson("find_data.json");

                }else if("3".equalsIgnoreCase(bar.getJumpValue())){
                    // A switch value of 1 chooses CategoryFragment named by its page name; any
                    // other value chooses ClassifyFragment.
                    int  categoryRnPage=YJPersonalizedPreference.getInstance().getVersionInfo().getRnCategorySwitch();
                    if(categoryRnPage==1){//1:表示分类页开启RN技术
                        CategoryFragment fragment= CategoryFragment.newInstance("bar_category","0",true);
                        tabFragmentInfo.setFragment(fragment);
                        tabFragmentInfo.setFragmentName(fragment.getPageName());
                    }else{
                        ClassifyFragment fragment=ClassifyFragment.newInstance();
                        tabFragmentInfo.setFragment(fragment);
                        tabFragmentInfo.setFragmentName(fragment.getFragmentName());
                    }
                    tabFragmentInfo.setAnimationJson("classify.json");
                }
                /**购物车*/
            } else if (bar.getJumpType() == 3) {
                CartFragment fragment = CartFragment.newInstance();
                tabFragmentInfo.setFragment(fragment);
                tabFragmentInfo.setFragmentName(fragment.getFragmentName());
                tabFragmentInfo.setAnimationJson("shopcar.json");
                /**活动频道*/
            } else if (bar.getJumpType() == 4) {
                VipChannelFragment fragment = VipChannelFragment.newInstance();
                fragment.setJumpValue(bar.getJumpValue());
                tabFragmentInfo.setFragment(fragment);
                tabFragmentInfo.setFragmentName(fragment.getFragmentName());
                tabFragmentInfo.setAnimationJson("sp_data.json");
            }
        }

        // Reached with no name when the jump type is not 0 to 4, or when jump type 2 has a value
        // other than "1", "2" or "3"; the message names the fragment class if one was set, else
        // the tab position.
        if (TextUtils.isEmpty(tabFragmentInfo.fragmentName)) {
            throw new RuntimeException((tabFragmentInfo.fragment == null ? "tab " + position : tabFragmentInfo.fragment.getClass().getName()) + " fragment name is must method ... ");
        }

        return tabFragmentInfo;
    }
}
