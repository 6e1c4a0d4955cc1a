/*
 * Wraps the server calls behind the earnings and cash-withdrawal screens, and also builds a fixed
 * local list of banks. Each request method builds a string parameter map, usually the user id, and
 * sends it through one shared HttpHelper. If the listener is non-null, the resulting JSONObject is
 * passed to it. Failure handling differs by method: some report onLoadFailue, some show a toast
 * first, and some give the listener no call at all. The methods that show a LoadingDialog dismiss
 * it in every callback, so the spinner never outlives the request.
 */
package com.prirarix.obleto.activity.earnings;

import android.content.Context;

import com.prirarix.obleto.R;
import com.prirarix.obleto.ObleToApp;
import com.prirarix.obleto.bo.ApplyCashBo;
import com.prirarix.obleto.bo.HistoryCardNumBo;
import com.prirarix.obleto.bo.ShopSummaryBo;
import com.prirarix.obleto.comm.URIConstants;
import com.prirarix.obleto.listener.PaseToJsonLitener;
import com.prirarix.obleto.network.HttpHelper;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.utils.JsonHelper;
import com.prirarix.obleto.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class EarningsModel {
    /**
     * Used for loading dialogs, string resources and toasts, so it must be a Context able to show
     * dialogs.
     */
    private Context context;
    /**
     * Read once in the constructor. getRecentlyGetMoney and getBalanceMoney use this copy, while
     * getApplyOrNot and getCashWithDrawalList read the app-wide summary again on each call. If the
     * app replaces its ShopSummaryBo later, these two groups can send different user ids.
     */
    private ShopSummaryBo bo;
    /**
     * One helper is built per model, and every request from this instance goes through it.
     */
    private HttpHelper helper;
    public EarningsModel(Context context) {
        this.context = context;
        bo = ObleToApp.getInstance().getShopSummaryBo();
        helper = new HttpHelper(context);
    }

    /**
     * Sends a GET with no parameters. Only success reaches the listener; with no connection or on
     * failure the caller gets no callback.
     */
    public void getApplyCashHelpContent(final PaseToJsonLitener jsonLitener) {
        helper.get(URIConstants.getApplyCashHelpContent(), new HttpHelper.CallBack() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if(jsonLitener != null) {
                    jsonLitener.onLoadSuccess(jsonObject);
                }
            }

            @Override
            public void onNotConnected() {

            }

            @Override
            public void onFailure(int code, String backMsg) {

            }
        });
    }

    /**提现手续费*/
    public void getPoundage(final PaseToJsonLitener jsonLitener) {
        // Both no-connection and server failure become the same onLoadFailue, so the caller cannot
        // tell them apart. The code and backMsg are dropped.
        helper.reportGet(URIConstants.getApplyCashPoundage(), new HttpHelper.CallBack() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if(jsonLitener != null) {
                    jsonLitener.onLoadSuccess(jsonObject);
                }
            }

            @Override
            public void onNotConnected() {
                if(jsonLitener != null) {
                    jsonLitener.onLoadFailue();
                }
            }

            @Override
            public void onFailure(int code, String backMsg) {
                if(jsonLitener != null) {
                    jsonLitener.onLoadFailue();
                }
            }
        });
    }


    /**是否已申请*/
    public void getApplyOrNot(final PaseToJsonLitener jsonLitener) {
        Map<String, String> params = new HashMap<>();
        // Appending "" turns the id into a String, because the parameter map holds only strings.
        params.put("userId", ObleToApp.getInstance().getShopSummaryBo().getUserId()+"");
        helper.postLogin(URIConstants.getApplyOrNot(), params, new HttpHelper.CallBack() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if(jsonLitener != null) {
                    jsonLitener.onLoadSuccess(jsonObject);
                }
            }

            @Override
            public void onNotConnected() {
                if(jsonLitener != null) {
                    jsonLitener.onLoadFailue();
                }
            }

            @Override
            public void onFailure(int code, String backMsg) {
                if(jsonLitener != null) {
                    jsonLitener.onLoadFailue();
                }
            }
        });
    }

    /**提现列表 */
    public void getCashWithDrawalList(int pageIndex, final PaseToJsonLitener jsonLitener) {
        ShopSummaryBo shopSummaryBo = ObleToApp.getInstance().getShopSummaryBo();
        Map<String, String> map = new HashMap<>();
        map.put("pageIndex", pageIndex + "");
        // The page size is fixed at 10 and pageIndex is sent as given. For example, pageIndex 2
        // sends pageIndex="2" and pageSize="10".
        map.put("pageSize", "10");
        map.put("userId", shopSummaryBo.getUserId() + "");
        helper.postLogin(URIConstants.getApplyCashList(), map, new HttpHelper.CallBack() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if(jsonLitener != null) {
                    jsonLitener.onLoadSuccess(jsonObject);
                }
            }

            @Override
            public void onNotConnected() {
                if(jsonLitener != null) {
                    jsonLitener.onLoadFailue();
                }
            }

            @Override
            public void onFailure(int i, String backMsg) {
                if(jsonLitener != null) {
                    jsonLitener.onLoadFailue();
                }
            }
        });
    }

    /**上次提现信息*/
    public void getRecentlyGetMoney(final PaseToJsonLitener jsonLitener) {
        // The dialog is shown before the request and dismissed in all three callbacks. On no
        // connection or failure, only the dialog is closed and the listener hears nothing.
        final LoadingDialog dialog = new LoadingDialog(context);
        dialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("userId", bo.getUserId()+"");
        helper.postHttps(URIConstants.getRecentlyGetMoney(), map, new HttpHelper.CallBack() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                dialog.dismiss();
                if(jsonLitener != null) {
                    jsonLitener.onLoadSuccess(jsonObject);
                }
            }

            @Override
            public void onNotConnected() {
                dialog.dismiss();
            }

            @Override
            public void onFailure(int code, String backMsg) {
                dialog.dismiss();
            }
        });
    }

    /**
     * No network is used. A fresh list of six entries is built on each call, always in the same
     * order. ACT_BanksInfo maps a clicked row position straight to this index, so reordering here
     * changes which bank each row returns.
     */
    public List<HistoryCardNumBo> getBanksList() {
        List<HistoryCardNumBo> bankNames = new ArrayList<>();
        HistoryCardNumBo CMB= new HistoryCardNumBo(R.drawable.bank_china, context.getString(R.string.select_china_bank));
        HistoryCardNumBo EC = new HistoryCardNumBo(R.drawable.bank_gs, context.getString(R.string.select_gs_bank));
        HistoryCardNumBo CCB = new HistoryCardNumBo(R.drawable.bank_js, context.getString(R.string.select_js_bank));
        HistoryCardNumBo PSBC = new HistoryCardNumBo(R.drawable.bank_ny, context.getString(R.string.select_ny_bank));
        HistoryCardNumBo HB = new HistoryCardNumBo(R.drawable.bank_zs, context.getString(R.string.select_zs_bank));
        HistoryCardNumBo ICBC = new HistoryCardNumBo(R.drawable.bank_jt, context.getString(R.string.select_jt_bank));
        bankNames.add(CMB);
        bankNames.add(EC);
        bankNames.add(CCB);
        bankNames.add(PSBC);
        bankNames.add(HB);
        bankNames.add(ICBC);
        return bankNames;
    }

    /**
     * Posts the user id from the constructor-time summary. Only success is forwarded.
     */
    public void getBalanceMoney(final PaseToJsonLitener jsonLitener) {
        Map<String,String> params = new HashMap<>();
        params.put("userId",bo.getUserId()+"");
        helper.post(URIConstants.getBanlanceMoney(), params, new HttpHelper.CallBack() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if(jsonLitener!=null){
                    jsonLitener.onLoadSuccess(jsonObject);
                }
            }

            @Override
            public void onNotConnected() {

            }

            @Override
            public void onFailure(int code, String backMsg) {

            }
        });
    }

    /**
     * Sends a plain GET to a different URI than getPoundage. Unlike that method, failures are not
     * reported to the listener.
     */
    public void getPoundageMoney(final PaseToJsonLitener jsonLitener) {
        helper.get(URIConstants.getPoundageMoney(), new HttpHelper.CallBack() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if(jsonLitener!=null){
                    jsonLitener.onLoadSuccess(jsonObject);
                }
            }

            @Override
            public void onNotConnected() {

            }

            @Override
            public void onFailure(int code, String backMsg) {

            }
        });
    }

    /**
     * The card number is sent unchanged. A server failure shows backMsg as a toast before
     * onLoadFailue; no-connection calls onLoadFailue without a toast.
     */
    public void checkBankCard(final String cardNo,final PaseToJsonLitener jsonLitener){
        final LoadingDialog dialog = new LoadingDialog(context);
        dialog.show();
        Map<String,String> params = new HashMap<>();
        params.put("cardNo",cardNo);
        helper.post(URIConstants.checkBankCard(), params, new HttpHelper.CallBack() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                dialog.dismiss();
                if(jsonLitener!=null){
                    jsonLitener.onLoadSuccess(jsonObject);
                }
            }

            @Override
            public void onNotConnected() {
                dialog.dismiss();
                if(jsonLitener!=null){
                    jsonLitener.onLoadFailue();
                }
            }

            @Override
            public void onFailure(int code, String backMsg) {
                dialog.dismiss();
                // The toast is shown here, so listeners do not need to display backMsg themselves.
                CommonTools.showShortToast(context,backMsg);
                if(jsonLitener!=null){
                    jsonLitener.onLoadFailue();
                }
            }
        });
    }

    /**
     * The ApplyCashBo parameter shadows the field bo, so the request is built from the caller's
     * object, not the shop summary. It uses ApplyCashListener so the caller can tell no-connection
     * apart from a failure with its code and message.
     */
    public void submitApplyCash(ApplyCashBo bo, final ApplyCashListener jsonLitener) {
        final LoadingDialog dialog = new LoadingDialog(context);
        dialog.show();
        // JsonHelper.toMap decides which fields of the ApplyCashBo become request parameters.
        Map<String,String> params =  JsonHelper.toMap(bo);
        helper.postHttps(URIConstants.submitApplyCash(), params, new HttpHelper.CallBack() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                dialog.dismiss();
                if(jsonLitener!=null){
                    jsonLitener.onSuccess(jsonObject);
                }
            }

            @Override
            public void onNotConnected() {
                dialog.dismiss();
                 if(jsonLitener!=null){
                     jsonLitener.onNoConnected();
                 }
            }

            @Override
            public void onFailure(int code, String backMsg) {
                dialog.dismiss();
                // The toast is shown and the listener still receives backMsg. A listener that also
                // displays it will show the message twice.
                CommonTools.showShortToast(context,backMsg);
                if(jsonLitener!=null){
                    jsonLitener.onFailure(code,backMsg);
                }
            }
        });


    }


    /**
     * The record id is posted as given. Only success is forwarded.
     */
    public void getCashDetailInfo(String id,final PaseToJsonLitener jsonLitener) {
        Map<String,String> params = new HashMap<>();
        params.put("id",id);
        helper.postLogin(URIConstants.getCashDetailInfo(), params, new HttpHelper.CallBack() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if(jsonLitener!=null){
                    jsonLitener.onLoadSuccess(jsonObject);
                }
            }

            @Override
            public void onNotConnected() {

            }

            @Override
            public void onFailure(int code, String backMsg) {

            }
        });
    }

    /**
     * A richer callback than PaseToJsonLitener: it keeps no-connection separate from failure and
     * passes on the server code and message.
     */
    public interface ApplyCashListener{
        void onSuccess(JSONObject jsonObject);
        void onNoConnected();
        void onFailure(int code,String backMsg);
    }
}
