/*
 * Shows the shop's renewal status screen. On every resume it asks MainModel for the shop's
 * remaining days and writes that count back into the shared ShopSummaryBo held by BoHelp when it
 * has changed. It then asks for the renewal item, and only after that fills in the views. Because
 * the two requests are chained, surplusDays and the item fields are set before updateViews reads
 * them. updateViews chooses between an active layout, whose renew button is enabled for 1 to 30
 * remaining days, and an overdue layout for zero or fewer days; the renew button opens the item
 * detail and the invite text opens the open-shop invitation screen.
 */
package com.prirarix.obleto.activity.main.renewal;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.main.MainModel;
import com.prirarix.obleto.activity.main.contract.MineContractKt;
import com.prirarix.obleto.comm.URIConstants;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.view.NewTitleView;
import com.obleto.prirarix.base.callback.PaseToJsonLitener;
import com.obleto.prirarix.community.activity.performance.ACT_InviteOpenShop;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.market.activity.web.ACT_WebView;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.ShopSummaryBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;

import org.json.JSONObject;

@Route(path = "/yunjimainrenewal/userrenewal")
public class ACT_UserRenewal extends YJSwipeBackActivity implements View.OnClickListener {
    /**
     * Widgets found by id in bindViews; they are null until initView has run.
     */
    public TextView shopNameText, statusText, timeText, describeText, serviceNameText, goodPriceText, renewButton, inviteText;
    public ImageView describeImage;
    public ImageView userLogoImage;
    public ImageView logoImage;
    public NewTitleView titleView;
    public LinearLayout topLayout;
    public Context context;
    /**
     * Item fields filled from the renewal info response. A key absent from the response leaves the
     * previous value, which is null before the first successful response.
     */
    public String itemId, itemName, itemPrice, barcode;
    /**
     * Snapshot of the shared summary taken in initView; it supplies the shop name and logo, and a
     * null here makes updateViews do nothing.
     */
    public ShopSummaryBo shopSummary;
    /**
     * Remaining days as last returned by the common data request; stays 0 until that request
     * succeeds.
     */
    public int surplusDays;
    /**
     * Reads each of the four item keys only if present, then redraws. A JSON error is logged and
     * stops before updateViews, and a null object or a failure changes nothing.
     */
    public PaseToJsonLitener renewalInfoListener = new PaseToJsonLitener() {
        @Override
        public void onSuccess(JSONObject jsonObject) {
            if(jsonObject!=null){
                try{
                    if (jsonObject.has("itemId")) {
                        itemId = jsonObject.getString("itemId");
                    }
                    if (jsonObject.has("itemName")) {
                        itemName = jsonObject.getString("itemName");
                    }
                    if (jsonObject.has("itemPrice")) {
                        itemPrice = jsonObject.getString("itemPrice");
                    }
                    if (jsonObject.has("barcode")) {
                        barcode = jsonObject.getString("barcode");
                    }
                    updateViews();
                }catch (Exception e){
                   e.printStackTrace();
                    YjLog.appInfoLog("ACT_UserRenewal",e);
                }
            }
        }

        @Override
        public void onFailure() {

        }
    };

    /**
     * Plain start with no extras; the screen loads its own data in onResume.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, ACT_UserRenewal.class));
    }

    /**
     * Second step of the load chain, called only from the surplus days callback; a new MainModel
     * is built on each call.
     */
    public final void fetchRenewalInfo() {
        new MainModel().loadUriData(renewalInfoListener);
    }


    /**
     * First step of the load chain. If shopSurplusDays is missing or not an int, getInt throws,
     * the catch swallows it and fetchRenewalInfo is never reached, so the views keep what they
     * showed before. The shared ShopSummaryBo is written back only when its count differs: with 40
     * cached and 12 in the response, 12 is stored.
     */
    public final void loadShopSurplusDays() {
        new MainModel().loadCommonData(new PaseToJsonLitener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonObject != null) {
                    try {

                        surplusDays = jsonObject.getInt("shopSurplusDays");
                        ShopSummaryBo shopSummaryBo = BoHelp.getInstance().getShopSummaryBo();
                        if(surplusDays != shopSummaryBo.getSurplusDays()){
                            shopSummaryBo.setSurplusDays(surplusDays);
                            BoHelp.getInstance().setShopSummaryBo(shopSummaryBo);
                        }
                        fetchRenewalInfo();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }

    @Override
    public void initView() {
        // Keeps the activity for the help page and the invite intent, both started from listeners.
        context = this;
        // Read once here and never reassigned, while updateViews reads BoHelp again for the leader
        // flag.
        shopSummary = BoHelp.getInstance().getShopSummaryBo();
        bindViews();
        titleView = new NewTitleView(this, R.string.renewal_title, new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });
        titleView.setRightTextStyle(getString(R.string.help), R.color.text_212121, 14f);
        titleView.setActionListener(new NewTitleView.ActionInterface() {
            @Override
            public void onAction(View view) {
                // Opens the help page with a fixed title, the help URL passed through
                // URIConstants.appendTimestamp, and 0 as the last argument.
                ACT_WebView.startWebViewWithTitle(context, "钻石服务帮助", URIConstants.appendTimestamp
                        (URIConstants.diamondHelpUrl), 0);
            }
        });
    }

    /**
     * Fills one of two layouts from surplusDays and the item fields. For 12 days the button is
     * enabled with the red background, and timeText shows the renewal_service_day text with 12
     * wrapped in a red font tag and rendered by Html.fromHtml. For 45 days the same layout appears
     * but the button is disabled and gray. For 0 the overdue texts and icons are used and timeText
     * is hidden. Click listeners are attached on every call, replacing earlier ones.
     */
    public final void updateViews() {
        if (shopSummary == null)
            return;

        // Fetched again from BoHelp rather than taken from shopSummary, so the leader flag comes
        // from the latest stored summary.
        ShopSummaryBo shopSummaryBo = BoHelp.getInstance().getShopSummaryBo();

        shopNameText.setText(shopSummary.getShopName());
        logoImage.setVisibility(View.VISIBLE);
        //队长不显示邀请入口
        if (shopSummaryBo.getIsLeader() == 1) {
            inviteText.setVisibility(View.GONE);
        } else {
            inviteText.setVisibility(View.VISIBLE);
        }
        renewButton.setVisibility(View.VISIBLE);
        ImageLoaderUtils.setImageDefault(shopSummary.getShopLogo(), userLogoImage, R.drawable.icon_new2018cirle);
        if (surplusDays > 0) {
            //剩余天数超过30天时不可续费
            if (surplusDays > 30) {
                renewButton.setEnabled(false);
                renewButton.setBackgroundResource(R.drawable.round_bg_gray);
            } else {
                renewButton.setEnabled(true);
                renewButton.setBackgroundResource(R.drawable.round_bg_red);
            }
            logoImage.setBackgroundResource(R.drawable.renewal);
            statusText.setTextColor(getResources().getColor(R.color.text_black_08));
            timeText.setVisibility(View.VISIBLE);
            statusText.setText(getString(R.string.renewal_service));
            timeText.setText(Html.fromHtml(String.format(getString(R.string.renewal_service_day), "<font color='#dd3c34'>" + surplusDays + "</font>")));
            describeText.setText(getString(R.string.renewal_service_my));
            renewButton.setText(getString(R.string.renewal_service_renewal));
            inviteText.setText(getString(R.string.renewal_service_invitation));
            ImageLoaderUtils.setImageDefault(URIConstants.appendTimestamp(URIConstants.renewalDiamondIconUrl), describeImage, R.drawable.renewal_diamond);
        } else {
            logoImage.setBackgroundResource(R.drawable.non_renewal);
            statusText.setTextColor(getResources().getColor(R.color.text_red_03));
            timeText.setVisibility(View.GONE);
            statusText.setText(getString(R.string.renewal_service_overdue));
            describeText.setText(getString(R.string.renewal_service_open));
            renewButton.setText(getString(R.string.renewal_service_goto));
            renewButton.setVisibility(View.VISIBLE);
            inviteText.setText(getString(R.string.renewal_service_invitation_open));
            ImageLoaderUtils.setImageDefault(URIConstants.appendTimestamp(URIConstants.openDiamondIconUrl), describeImage, R.drawable.open_diamond);
        }

        serviceNameText.setText(itemName);
        // itemPrice goes into the show_money format as the string from the response, with no
        // numeric formatting here.
        goodPriceText.setText(String.format(getString(R.string.show_money), itemPrice));
        renewButton.setOnClickListener(this);
        inviteText.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.renewal_togo_tv:
                // If itemId is null or not numeric, parseInt throws, the trace is printed and 0 is
                // passed on as the item id.
                int itemIdInt = 0;
                try {
                    itemIdInt = Integer.parseInt(itemId);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                ACTLaunch.getInstance().openItemDetailWithType(itemIdInt, 2, false);
                MineContractKt.setMineInitialized(true);
                break;
            case R.id.renewal_invitation_tv:
                startActivity(new Intent(context, ACT_InviteOpenShop.class));
                break;
        }
    }

    /**
     * Reloads on every return to the screen, so the day count and button state are refreshed each
     * time it comes back into view.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadShopSurplusDays();
    }

    /**
     * Each cast assumes act_userrenewal holds a view of that type under that id; a mismatch fails
     * here with ClassCastException.
     */
    public final void bindViews() {
        shopNameText = (TextView) findViewById(R.id.renewal_shopname_tv);
        statusText = (TextView) findViewById(R.id.renewal_status_tv);
        timeText = (TextView) findViewById(R.id.renewal_time_tv);
        describeText = (TextView) findViewById(R.id.renewal_describe_tv);
        serviceNameText = (TextView) findViewById(R.id.renewal_servicename_tv);
        goodPriceText = (TextView) findViewById(R.id.renewal_goodprice_tv);
        renewButton = (TextView) findViewById(R.id.renewal_togo_tv);
        inviteText = (TextView) findViewById(R.id.renewal_invitation_tv);
        describeImage = (ImageView) findViewById(R.id.renewal_describe_img);
        userLogoImage = (ImageView) findViewById(R.id.renewal_user_logo_img);
        logoImage = (ImageView) findViewById(R.id.renewal_logo_img);
        topLayout = (LinearLayout) findViewById(R.id.renewal_toplayout);
    }

    @Override
    public int setLayoutId() {
        return R.layout.act_userrenewal;
    }
}
