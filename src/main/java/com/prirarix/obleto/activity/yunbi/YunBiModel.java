/*
 * Wraps the yunbi share requests: a GET that checks a share by id, a POST that sends a share
 * message, and a static helper that builds a WeChat share card. Both network methods go through
 * HttpHelper and turn the JSON reply into a response type with Gson. Every path other than a
 * parsed reply (no connection, HTTP failure, empty or unparsable body) ends in the one onFailed of
 * LoadCallback2. The share helper reads the current shop from the app singleton, so the shop
 * summary must be loaded first.
 */
package com.prirarix.obleto.activity.yunbi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.prirarix.obleto.R;
import com.prirarix.obleto.ObleToApp;
import com.obleto.prirarix.personalized.bo.ShareBo;
import com.prirarix.obleto.bo.ShopSummaryBo;
import com.prirarix.obleto.bo.YunBiShareCheckResponse;
import com.prirarix.obleto.bo.YunBiShareResponse;
import com.prirarix.obleto.comm.URIConstants;
import com.prirarix.obleto.listener.LoadCallback2;
import com.prirarix.obleto.network.HttpHelper;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 云币数据请求
 */
@SuppressLint("SetJavaScriptEnabled")
public class YunBiModel {

    private Context mContext;
    private HttpHelper mHttpHelper;

    public YunBiModel(Context context) {
        // Stored as the application context so the model does not hold on to an activity, while
        // the HttpHelper on the next line still gets the context that was passed in.
        this.mContext = context.getApplicationContext();
        mHttpHelper = new HttpHelper(context);
    }

    /**
     * 云币分享校验接口
     */
    public void loadYunBiShareCheck(final int yunbiId, final LoadCallback2<YunBiShareCheckResponse> callback) {
        // The id goes into the URL through URIConstants, and no body is sent with this request.
        String url = URIConstants.getYunBiShareCheckUrl(yunbiId);
        mHttpHelper.get(url, new HttpHelper.CallBack() {
            @Override
            public void onSuccess(JSONObject obj) {
                // A null body, or one Gson cannot parse, calls onFailed. The exception is printed.
                if (obj != null && !StringUtils.isEmpty(obj.toString())) {
                    try {
                        YunBiShareCheckResponse itemsResponse = new Gson().fromJson(obj.toString(), YunBiShareCheckResponse.class);
                        callback.onSuccess(itemsResponse);
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onFailed();
                    }
                } else {
                    callback.onFailed();
                }
            }

            @Override
            public void onNotConnected() {
                // The caller cannot tell a lost connection from an HTTP error or a parse error,
                // because the status code and error text are dropped here.
                callback.onFailed();
            }

            @Override
            public void onFailure(int statusCode, String error) {
                callback.onFailed();
            }

        });
    }

    /**
     * 分享云币消息
     */
    public void uploadYunBiShareMessage(int yunbiId, String people, String content, int actionId, final LoadCallback2<YunBiShareResponse> callback) {
        String yunBiShareUrl = URIConstants.getYunBiShareUrl();
        // A raw map in which all four values are strings, so the ints become text with + "", e.g.
        // a yunbiId of 12 is sent as "12".
        Map map = new HashMap();
        map.put("content", content);
        map.put("seqId", yunbiId + "");
        map.put("people", people);
        map.put("action", actionId + "");

        mHttpHelper.post(yunBiShareUrl, map, new HttpHelper.CallBack() {
            @Override
            public void onSuccess(JSONObject obj) {
                // Same rule as the check request: an empty or unparsable reply calls
                // onFailed.
                if (obj != null && !StringUtils.isEmpty(obj.toString())) {
                    try {
                        YunBiShareResponse itemsResponse = new Gson().fromJson(obj.toString(), YunBiShareResponse.class);
                        callback.onSuccess(itemsResponse);
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onFailed();
                    }
                } else {
                    callback.onFailed();
                }
            }

            @Override
            public void onNotConnected() {
                callback.onFailed();
            }

            @Override
            public void onFailure(int statusCode, String error) {
                callback.onFailed();
            }

        });
    }

    /**
     * 微信
     */
    public static void shareYunbi2Weixin(int yunbiId, String content, Activity activity) {
        // Precondition: the app singleton already holds a shop summary, since its name and id are
        // read without a check.
        ShopSummaryBo shopBo = ObleToApp.getInstance().getShopSummaryBo();

        String swxTitle = shopBo.getShopName() + "，给您发云币啦！";

        // The shared link carries both the yunbi id and the current shop's id.
        String url = URIConstants.getYunBiWXShareUrl(yunbiId, shopBo.getShopId());

        // An empty message falls back to the yunbi_say_hint string resource as the card's
        // description.
        String swxContent = StringUtils.isEmpty(content) ?
                activity.getResources().getString(R.string.yunbi_say_hint) : content;

        ShareBo shareBo = new ShareBo();
        shareBo.setUrl(url);
        shareBo.setBitmapID(R.drawable.icon_yunbi);
        shareBo.setTitle(swxTitle);
        shareBo.setDesc(swxContent);

        CommonTools.sendWeChat(activity, shareBo, 1);
    }

}
