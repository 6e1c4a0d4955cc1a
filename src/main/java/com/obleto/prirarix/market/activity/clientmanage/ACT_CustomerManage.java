/*
 * Shows the member management screen: the shop id, whether invitation by shop id is in effect, and
 * the member count, plus entries to the member list, the visitor list and a web page. initView
 * reads the shop summary, registers CustomerManagePresenter under key 1001 and makes two requests,
 * whose results arrive in showSettingCheck and showCustomerJson. The copy icon copies the shop id
 * text that initView filled in.
 */
package com.obleto.prirarix.market.activity.clientmanage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.NewTitleView;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.activity.clientmanage.contract.CustomerManageContract;
import com.obleto.prirarix.market.activity.clientmanage.presenter.CustomerManagePresenter;
import com.obleto.prirarix.market.comm.Constants;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.SettingCheckResponse;
import com.obleto.prirarix.personalized.bo.ShopSummaryBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员管理界面
 */
@Route(path = "/market/customer_manage")
public class ACT_CustomerManage extends YJSwipeBackActivity implements CustomerManageContract.CustomerManageView {
    @BindView(R.id.customer_copy_img)
    ImageView customerCopyImg;
    @BindView(R.id.customer_shopid_tv)
    TextView customerShopidTv;
    @BindView(R.id.customer_vipnum_tv)
    TextView customerVipnumTv;
    @BindView(R.id.customer_stats_tv)
    TextView customerStatsTv;
    @BindView(R.id.customer_vipcode_layout)
    LinearLayout customerVipcodeLayout;
    @BindView(R.id.customer_viplist_layout)
    LinearLayout customerViplistLayout;
    @BindView(R.id.rl_visitor_manage)
    RelativeLayout visitorManage;

    public ShopSummaryBo shopSummary;

    public CustomerManagePresenter customerManagePresenter;

    @Override
    public void initView() {
        // activity is set here because showSettingCheck reads colours through it.
        activity = this;
        shopSummary = BoHelp.getInstance().getShopSummaryBo();
        new NewTitleView(this, R.string.yj_market_shop_usermanager, new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });

        // Without a shop summary the shop id text stays unset, and the copy click then checks for
        // an empty string before copying.
        if (shopSummary != null) {
            customerShopidTv.setText("" + shopSummary.getShopId());
        }

        // The presenter has to be registered and given this view before the two requests, so their
        // replies can reach showSettingCheck and showCustomerJson.
        addPresenter(1001, new CustomerManagePresenter(context, 1001));
        customerManagePresenter = getPresenter(1001, CustomerManagePresenter.class);
        customerManagePresenter.putView(1001, this);
        customerManagePresenter.requestSettingCheck();
        customerManagePresenter.requestCustomerJson();
    }

    @Override
    public void showSettingCheck(SettingCheckResponse response) {
        // An invitation type of 1 marks the shop id as in effect, shows the copy icon and colours
        // the id; any other value hides the icon with INVISIBLE, which keeps its space in the
        // layout.
        int invitationType = response.getData().getInvitationType();
        if (invitationType == 1) {//是
            customerStatsTv.setText("(已生效)");
            customerCopyImg.setVisibility(View.VISIBLE);
            customerShopidTv.setTextColor(activity.getResources().getColor(R.color.text_F10D3B));
        } else {//否
            customerStatsTv.setText("(无效)");
            customerCopyImg.setVisibility(View.INVISIBLE);
            customerShopidTv.setTextColor(activity.getResources().getColor(R.color.text_gray_01));
        }
    }

    @OnClick({R.id.customer_copy_img, R.id.customer_vipcode_layout, R.id.customer_viplist_layout, R.id.rl_visitor_manage })
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.customer_copy_img) {
            // The copied text is whatever the shop id view shows, not read again from shopSummary.
            String shopId = customerShopidTv.getText().toString();
            if (!StringUtils.isNullOrEmpty(shopId)) {
                StringUtils.copyTextWithMessage(this, shopId, getString(R.string.copy_success));
            }
        } else if (id == R.id.customer_vipcode_layout) {
            // The page address goes through Constants.appendTimestamp before the web view opens
            // it.
            String url = Constants.appendTimestamp("https://static.shop.example/html/vipLegal/vipLegal.html");
            ACTLaunch.getInstance().openSubWebViewUrl(url);
        } else if (id == R.id.customer_viplist_layout) {
            ACTLaunch.getInstance().openVipManage();
        } else if (id == R.id.rl_visitor_manage) {
            ACTLaunch.getInstance().openVisitorManage();
        }
    }

    @Override
    public String getPageId() {
        // Fixed page identifier returned to the base activity for this screen.
        return "page-10018";
    }


    @Override
    public void showCustomerJson(JSONObject jsonObject) {
        try {
            // Only a reply with errorCode 0 updates the count, and data is read as an int, e.g. 12
            // shows "12人"; a missing or non-integer key ends in the JSONException catch and leaves
            // the text unchanged.
            if (jsonObject.getInt("errorCode") == 0) {
                int vipCount = jsonObject.getInt("data");
                customerVipnumTv.setText(String.valueOf(vipCount + "人"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_market_customermanage;
    }
    @Override
    public void showCustomerLoading() {

    }
}
