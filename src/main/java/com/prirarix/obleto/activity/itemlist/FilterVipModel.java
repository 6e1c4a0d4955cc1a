/*
 * Decides whether an item action must be blocked because the shop's paid period has run out, and
 * if so shows an upgrade dialog whose buttons open the renewal screen or the invite screen. The
 * public filter reads the shop summary held by the application object. For the shelf-count check
 * it uses the item list cached statically on ACT_NewItemList, fetching and caching that list first
 * when the cache is empty. Results reach the caller only through FilterListener: synchronously
 * when no request is needed, and from the HTTP callback otherwise. A second overload skips every
 * check and just shows the dialog with a message the caller supplies.
 */
package com.prirarix.obleto.activity.itemlist;

import android.content.Context;

import com.google.gson.Gson;
import com.prirarix.obleto.AppPreference;
import com.prirarix.obleto.ObleToApp;
import com.prirarix.obleto.activity.main.renewal.ACT_UserRenewal;
import com.prirarix.obleto.activity.team.ACT_InviteOpenShop;
import com.prirarix.obleto.bo.ConfigParameterBo;
import com.obleto.prirarix.personalized.bo.GetShopItemResponse;
import com.obleto.prirarix.personalized.bo.ShopItemBo;
import com.prirarix.obleto.bo.ShopSummaryBo;
import com.prirarix.obleto.comm.URIConstants;
import com.prirarix.obleto.network.HttpHelper;
import com.prirarix.obleto.view.AlertDialog;

import java.util.List;

import org.json.JSONObject;

public class FilterVipModel {


    /**
     * Receives true when the action should be stopped, either because a dialog was shown or
     * because the check could not be completed, and false when it may go ahead.
     */
    public interface FilterListener{
        void onResult(boolean isFilter);
    }

    /**
     *商品过滤器
     * @param flag 1 上架数量检查，2 购买检查
     */
    public void shelvesFilter(final Context context, final int flag, final FilterListener listener)throws Exception{
        final ShopSummaryBo bo = ObleToApp.getInstance().getShopSummaryBo();
        boolean isFilter;
        // Only an expired shop (zero or negative surplus days) is checked; any other shop passes
        // at once with false. An expired shop with a flag other than 1 or 2 gets no callback at
        // all.
        int surplusDays = bo.getSurplusDays();
        if (surplusDays <= 0) {//已到期
            if (flag == 1) {
                if (ACT_NewItemList.shopItemResponse != null) {
                    isFilter = showDialog(context,ACT_NewItemList.getShopItems(),flag);
                    listener.onResult(isFilter);
                }else {
                    // With no cached list yet, the shop's items are fetched and the parsed
                    // response is stored in the shared static cache, so later checks skip the
                    // request; the fresh list is then judged.
                    HttpHelper httpHelper = new HttpHelper(context);
                    String url = URIConstants.getShopItems();
                    httpHelper.getLogin(url, new HttpHelper.CallBack() {
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            try {
                                GetShopItemResponse itemResponse = new Gson().fromJson(jsonObject.toString(), GetShopItemResponse.class);
                                ACT_NewItemList.shopItemResponse = itemResponse;
                                // A missing response or item list, a parse error, no connection
                                // and a server failure all report true, so the action stays
                                // blocked whenever the item count can't be known.
                                if (itemResponse == null || itemResponse.getItemList() == null) {
                                    listener.onResult(true);
                                }else {
                                    listener.onResult(showDialog(context,itemResponse.getItemList(),flag));
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                                listener.onResult(true);
                            }
                        }

                        @Override
                        public void onNotConnected() {
                            listener.onResult(true);
                        }

                        @Override
                        public void onFailure(int errorCode, String result) {
                            listener.onResult(true);
                        }
                    });
                }
            } else if(flag == 2){
                // The purchase check needs no item count, so it reads the cached list directly,
                // and showDialog does not look at the list for this flag.
                isFilter = showDialog(context,ACT_NewItemList.getShopItems(),flag);
                listener.onResult(isFilter);
            }
        }else{
            isFilter = false;
            listener.onResult(isFilter);
        }
    }

    /**
     * Returns whether a dialog was shown. For flag 1 the dialog appears only when the shop already
     * holds at least the non-diamond item limit: with a limit of 10, 10 items shows it and returns
     * true, while 9 items returns false. Any other flag always shows it.
     */
    private boolean showDialog(final Context context, List<ShopItemBo> shopItemBos, int flag){
        boolean isShowDialog = false;
        final ConfigParameterBo configParameterBo = AppPreference.getInstance().getConfigPerference();
        String text = "";
        // The invite label is set only when getIsLeader() returns 0; otherwise that button's text
        // stays empty.
        if (ObleToApp.getInstance().getShopSummaryBo().getIsLeader() == 0) {
            text = "邀请好友";
        }
        String msg;
        if (flag == 1) {
            if (shopItemBos.size() >= configParameterBo.getNonDiamondMaxitem()) {
                msg = "亲，您现在可以上架" + configParameterBo.getNonDiamondMaxitem() + "个商品，成为钻石服务用户可以上架" + configParameterBo.getDiamondMaxitem() + "个哦" +
                        "，您可以通过以下方式升级。";
                // The left callback opens the renewal screen and the right one opens the invite
                // screen; every dialog in this class uses the same pair.
                final AlertDialog dialog = new AlertDialog(context, "",msg ,"马上付费",text, new AlertDialog.CallBack() {
                    @Override
                    public void onRightBack() {
                        ACT_InviteOpenShop.lanuch(context);
                    }
                    @Override
                    public void onLeftBack() {
                        ACT_UserRenewal.launch(context);
                    }
                });
                dialog.setShowStyle();
                dialog.setVipTxtColor();
                dialog.show();
                isShowDialog = true;
            }
        }else{
            msg = "亲，只有钻石服务用户才能购买哦，您可以通过以下方式升级成为钻石用户。";
            final AlertDialog dialog = new AlertDialog(context, "",msg ,"马上付费",text, new AlertDialog.CallBack() {
                @Override
                public void onRightBack() {
                    ACT_InviteOpenShop.lanuch(context);
                }
                @Override
                public void onLeftBack() {
                    ACT_UserRenewal.launch(context);
                }
            });
            dialog.setShowStyle();
            dialog.setVipTxtColor();
            dialog.show();
            isShowDialog = true;
        }
        return  isShowDialog;
    }


    /**
     * 商品过滤器
     * @param errorMsg 弹窗显示的消息
     */

    public void shelvesFilter(final Context context, String errorMsg){
        // Unlike showDialog, this always shows the invite label whatever getIsLeader() returns,
        // and nothing is reported back to the caller.
        final AlertDialog dialog = new AlertDialog(context, "",errorMsg ,"马上付费","邀请好友", new AlertDialog.CallBack() {
            @Override
            public void onRightBack() {
                ACT_InviteOpenShop.lanuch(context);
            }
            @Override
            public void onLeftBack() {
                ACT_UserRenewal.launch(context);
            }
        });
        dialog.setShowStyle();
        dialog.setVipTxtColor();
        dialog.show();
    }
}
