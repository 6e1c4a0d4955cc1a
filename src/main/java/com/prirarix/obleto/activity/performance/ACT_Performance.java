/*
 * Shows a performance-management screen for the shop summary held by the app singleton, and wires
 * up nothing when that summary is null. onCreate builds a PerformanceModel and calls inif, which
 * looks up views, hides the shop, manager and invite-image sections, and calls setData to fetch
 * performance info. That response fills in the name, role and avatar, records the teacher and
 * partner org ids, and picks either the shop view, which also loads the VIP count and total team
 * income, or the manager view. onClick sends taps to other screens using those ids and the income
 * entry cached in bo, and onResume refreshes the VIP count.
 */
package com.prirarix.obleto.activity.performance;

import com.obleto.prirarix.personalized.AppUrlConfig;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirarix.obleto.R;
import com.prirarix.obleto.ObleToApp;
import com.prirarix.obleto.activity.ACT_Base;
import com.prirarix.obleto.activity.clientmanage.ACT_VipManage;
import com.prirarix.obleto.activity.team.ACT_Dealers;
import com.prirarix.obleto.activity.team.ACT_InviteDetails;
import com.prirarix.obleto.activity.team.ACT_InviteOpenShop;
import com.prirarix.obleto.bo.ShopSummaryBo;
import com.prirarix.obleto.bo.TeamIncomeBo;
import com.prirarix.obleto.bo.TeamIncomeResponse;
import com.prirarix.obleto.comm.Configs;
import com.prirarix.obleto.comm.URIConstants;
import com.prirarix.obleto.listener.LoadCallback2;
import com.prirarix.obleto.listener.PaseToJsonLitener;
import com.prirarix.obleto.network.HttpHelper;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.utils.ShowUtils;
import com.prirarix.obleto.utils.StringUtils;
import com.prirarix.obleto.view.CustomNewNetworkImageView;
import com.prirarix.obleto.view.PublicNavigationView;
import com.prirarix.obleto.view.SelectableRoundedImageView;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ACT_Performance extends ACT_Base implements View.OnClickListener {

    private Context context;
    private RelativeLayout serviceLayout,trainingLayout,inviteLayout,incomeLayout;
    private LinearLayout managerLayout,shopLayout;
    private SelectableRoundedImageView userLogoImg;
    private TextView userNameTv, tVvipCount,userIdentityTv, totalTv;
    private ShopSummaryBo summaryBo;
    private CustomNewNetworkImageView imageView;
    private PerformanceModel model;
    /**
     * Both stay 0 unless the performance-info response carries the key, so 0 means no org id was
     * found; onClick builds its URLs and extras from these values.
     */
    private int teacherOrgId = 0,partnerOrgId = 0;
    /**
     * First team-income entry from getShopData; it stays null until that call succeeds with a
     * non-empty list, and it is passed as-is to ACT_Dealers.
     */
    private TeamIncomeBo bo;
    /**
     * Computed once when the activity is constructed and reused by every requestData call.
     */
    private String requestUrl = URIConstants.vipCountUrl();

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.act_performance);
        // May be null; inif and onResume both check it before touching views or making requests.
        summaryBo = ObleToApp.getInstance().getShopSummaryBo();
        context = this;
        model = new PerformanceModel(this);
        inif();
    }

    /**
     * Starts the screen with no extras, because all its data comes from the app singleton and the
     * network.
     */
    public static void lanuch(Context context) {
        Intent intent = new Intent(context, ACT_Performance.class);
        context.startActivity(intent);
    }

    private void inif() {
        // With no summary, none of the views are looked up and no request is sent, so the screen
        // stays blank.
        if (summaryBo != null) {
            new PublicNavigationView(this, R.string.performance_management, new PublicNavigationView.BackInterface() {

                @Override
                public void onBack() {
                    finish();
                }
            });
            serviceLayout = (RelativeLayout) findViewById(R.id.performance_service_layout);
            trainingLayout = (RelativeLayout) findViewById(R.id.performance_training_layout);
            userLogoImg = (SelectableRoundedImageView) findViewById(R.id.performance_userlogo_img);
            userLogoImg.setCornerRadiiDP(10, 10, 10, 10);
            userNameTv = (TextView) findViewById(R.id.performance_username_tv);
            tVvipCount = (TextView) findViewById(R.id.performance_vip_count);
            userIdentityTv = (TextView) findViewById(R.id.performance_useridentity_tv);
            inviteLayout = (RelativeLayout) findViewById(R.id.performance_invite_layout);
            incomeLayout = (RelativeLayout) findViewById(R.id.performance_income_layout);
            shopLayout = (LinearLayout) findViewById(R.id.performance_shop_layout);
            managerLayout = (LinearLayout) findViewById(R.id.performance_manager_layout);
            // Both sections and the invite image stay hidden until setData learns the user's role.
            managerLayout.setVisibility(View.GONE);
            shopLayout.setVisibility(View.GONE);
            totalTv = (TextView) findViewById(R.id.performance_income_total_tv);
            imageView = (CustomNewNetworkImageView) findViewById(R.id.performance_invite_firend_img);
            imageView.setVisibility(View.GONE);
            setData();
        }
    }

    private void getShopData() {
        requestData();
        // Only the first team entry is used; a null response or an empty list leaves totalTv
        // unchanged and bo null, and onFailed does nothing.
        model.getUserTotalIncome(summaryBo.getUserId(), new LoadCallback2() {

            @Override
            public void onSuccess(Object data) {
                try {
                    TeamIncomeResponse response = (TeamIncomeResponse) data;
                    if (response != null) {
                        List<TeamIncomeBo> list = response.getTeamList();
                        if (list != null && list.size() > 0) {
                            bo = list.get(0);
                            // Any exception while casting or formatting is caught and printed, so
                            // the total text simply stays as it was.
                            totalTv.setText(ShowUtils.getMoneyText(ACT_Performance.this, bo.getTeamIncome()));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed() {
            }

        });
    }

    private void setData() {
        model.getPerformanceInfo(summaryBo.getUserId(), new PaseToJsonLitener() {

            @Override
            public void onLoadSuccess(JSONObject obj) {
                try {
                    if (obj != null) {
                        // getString throws JSONException when a key is absent, and the catch below
                        // then skips all remaining view setup, including every click listener.
                        String userName = obj.getString("userName");
                        String roleName = obj.getString("roleName");
                        String imgUrl = obj.getString("imgUrl");
                        // The check is a substring test on the whole serialized object, so it also
                        // passes when the text appears elsewhere; getInt then throws when the
                        // value is not numeric, and the rest of the setup is skipped.
                        if (obj.toString().contains("teacherOrgId")) {
                            teacherOrgId = obj.getInt("teacherOrgId");
                        }
                        if (obj.toString().contains("partnerOrgId")) {
                            partnerOrgId = obj.getInt("partnerOrgId");
                        }
                        // Falls back to the shop logo when the response has no avatar URL.
                        if (StringUtils.isEmpty(imgUrl)) {
                            imgUrl = summaryBo.getShopLogo();
                        }
                        CommonTools.showImgDefault(context, imgUrl, R.drawable.user_default_logo, userLogoImg);
                        userNameTv.setText(userName);
                        userIdentityTv.setText(roleName);
                        // isLeader == 0 selects the shop view with invite, income and invite-image
                        // handlers plus the income and VIP-count requests; any other value selects
                        // the manager view with service and training handlers.
                        if (summaryBo.getIsLeader() == 0) {
                            shopLayout.setVisibility(View.VISIBLE);
                            managerLayout.setVisibility(View.GONE);
                            inviteLayout.setOnClickListener(ACT_Performance.this);
                            incomeLayout.setOnClickListener(ACT_Performance.this);
                            imageView.setVisibility(View.VISIBLE);
                            CommonTools.showImage(context, Configs.INVITE_FRIEND_URL, imageView);
                            imageView.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(ACT_Performance.this,
                                            ACT_InviteOpenShop.class));
                                }
                            });
                            getShopData();
                        } else {
                            shopLayout.setVisibility(View.GONE);
                            managerLayout.setVisibility(View.VISIBLE);
                            serviceLayout.setOnClickListener(ACT_Performance.this);
                            trainingLayout.setOnClickListener(ACT_Performance.this);
                            imageView.setVisibility(View.GONE);
                        }
                        // The VIP management row is clickable in both views, but only after the
                        // response has parsed without error.
                        findViewById(R.id.performance_vipmanage_layout).setOnClickListener(ACT_Performance.this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadFailue() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.performance_vipmanage_layout:
            ACT_VipManage.launch(this);
            break;
        case R.id.performance_training_layout:
            // For example, userId 5, teacherOrgId 3 and partnerOrgId 0 give
            // "trainingPerformance.xhtml?userId=5&teacherOrgId=3&partnerOrgId=0", opened as
            // statistics type 1.
            String trainingUrl = AppUrlConfig.BUYERS_URL + "trainingPerformance.xhtml?userId="
                    + summaryBo.getUserId() + "&teacherOrgId=" + teacherOrgId +"&partnerOrgId=" + partnerOrgId;
            ACT_PerformanceStatistics.lanuch(context, 1, trainingUrl, teacherOrgId, partnerOrgId);
            break;
        case R.id.performance_service_layout:
            String serverUrl;
            // The partner id wins whenever it is non-zero; for example, partner 7 with teacher 3
            // gives orgId=7, and with both at 0 the URL carries orgId=0.
            if (partnerOrgId != 0) {
                serverUrl = AppUrlConfig.BUYERS_URL+"serverPerformance.xhtm?userId="
                        +summaryBo.getUserId()+"&orgId="+partnerOrgId;
            } else {
                serverUrl = AppUrlConfig.BUYERS_URL+"serverPerformance.xhtm?userId="
                        +summaryBo.getUserId()+"&orgId="+teacherOrgId;
            }
            ACT_PerformanceStatistics.lanuch(context,2,serverUrl,teacherOrgId,partnerOrgId);
            break;
        case R.id.performance_invite_layout:
            ACT_InviteDetails.launch(this);
            break;
        case R.id.performance_income_layout:
            // bo is still null here if the income request has not yet returned a non-empty list.
            ACT_Dealers.launch(this, bo);
            break;
        default:
            break;
        }
    }

    /**
     * Posts an empty parameter map and updates the VIP count only on a successful reply; failure
     * and no connection are ignored, so the previous text stays.
     */
    private void requestData(){
        HttpHelper helper = new HttpHelper(this);
        HashMap<String, String> map = new HashMap<String, String>();
        helper.post(requestUrl,map, new HttpHelper.CallBack(){
            @Override
            public void onSuccess(JSONObject obj) {
                // The count is set only when both keys exist and errorCode is 0; for example,
                // {"errorCode":0,"data":12} shows "12".
                if (obj.has("errorCode") && obj.has("data")) {
                    try {
                        if (obj.getInt("errorCode") == 0) {
                            tVvipCount.setText(String.valueOf(obj.getInt("data")));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {

            }

            @Override
            public void onNotConnected() {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so for a shop user the count is requested here
        // as well as from getShopData.
        if (summaryBo != null) {
            requestData();
        }
    }

}
