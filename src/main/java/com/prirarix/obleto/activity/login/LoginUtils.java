/*
 * Helpers for the login and binding screens, where jumpType picks what those screens show. Values
 * 1, 2 and 3 each set their own title, nickname line, explanation and submit text, and other
 * values clear the text. It also normalizes and masks phone numbers, reads a recent six-digit code
 * from the SMS inbox and parses a login response into WeiXinResultBo, storing it when asked.
 * sendAuth starts a WeiXin authorization request. No instance state exists besides constants, so
 * LoginMode creates a new LoginUtils for each call.
 */
package com.prirarix.obleto.activity.login;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prirarix.obleto.AppPreference;
import com.prirarix.obleto.R;
import com.prirarix.obleto.ObleToApp;
import com.prirarix.obleto.bo.WeiXinResultBo;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.utils.StringUtils;
import com.prirarix.obleto.utils.ObletoUtils;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class LoginUtils {

    /**
     * The current time in milliseconds is appended to this in sendAuth, so each request carries a
     * different state value.
     */
    private static final String WEIXIN_STATE = "obleto_login_state";
    private static final String WEIXIN_SCOPE = "snsapi_userinfo";
    /**
     * Content URI for all SMS messages, queried by getSmsFromPhone.
     */
    public static final Uri SMS_INBOX = Uri.parse("content://sms/");

    /**
     * 设置绑定页面标题
     * @param context
     * @param tvTitle
     */
    public void setBindindTitle(Context context, TextView tvTitle, int jumpType) {
        switch (jumpType) {
            case 1:
                tvTitle.setText(context.getString(R.string.login_binding));
                break;
            case 2:
                tvTitle.setText(context.getString(R.string.binding_weixin));
                break;
            case 3:
                tvTitle.setText(context.getString(R.string.change_unbinding_weixin));
                break;
            default:
                tvTitle.setText("");
                break;
        }
    }

    /**
     * 设置绑定微信昵称的显示
     * @param context
     * @param tvWeiXinNickName
     * @param weiXinResultBo
     */
    public void setWeiXinNickName(Context context, TextView tvWeiXinNickName, WeiXinResultBo weiXinResultBo, int jumpType) {
        // A null result leaves the TextView unchanged instead of clearing it.
        if (weiXinResultBo == null) {
            return;
        }

        // Cases 1 and 2 show the nickname with one format string; case 3 shows the user name with
        // a different one. An empty value is formatted as "".
        switch (jumpType) {
            case 1:
                String weiXinNickName = weiXinResultBo.getNickname();
                weiXinNickName = StringUtils.isEmpty(weiXinNickName) ? "" : weiXinNickName;
                tvWeiXinNickName.setText(String.format(context.getString(R.string.weixin_binding_nickname), weiXinNickName));
                break;
            case 2:
                weiXinNickName = weiXinResultBo.getNickname();
                weiXinNickName = StringUtils.isEmpty(weiXinNickName) ? "" : weiXinNickName;
                tvWeiXinNickName.setText(String.format(context.getString(R.string.weixin_binding_nickname), weiXinNickName));
                break;
            case 3:
                weiXinNickName = weiXinResultBo.getUserName();
                weiXinNickName = StringUtils.isEmpty(weiXinNickName) ? "" : weiXinNickName;
                tvWeiXinNickName.setText(String.format(context.getString(R.string.weixin_binding_nickname1), weiXinNickName));
                break;
            default:
                tvWeiXinNickName.setText("");
                break;
        }
    }

    public void setWeiXinBindingExplain(Context context, TextView tvExplain, String phone, int jumpType) {
        // indexOf searches the whole string, so any number containing "86" anywhere is left
        // without the prefix, while "13812345678" becomes "8613812345678".
        if (!StringUtils.isEmpty(phone) && phone.indexOf("86") == -1) {
            phone = "86" + phone;
        }

        switch (jumpType) {
            case 1:
                // Case 1 shows a fixed explanation without the phone.
                tvExplain.setText(context.getString(R.string.binding_explain));
                break;
            case 2:
                phone = replacePhone(phone);
                tvExplain.setText(String.format(context.getString(R.string.binding_explain_phone), phone));
                break;
            case 3:
                phone = replacePhone(phone);
                tvExplain.setText(String.format(context.getString(R.string.unbinding_explain_phone), phone));
                break;
            default:
                tvExplain.setText("");
                break;
        }
    }

    /**
     * 替换手机号码
     *
     * @param phone
     * @return
     */
    private String replacePhone(String phone) {
        // Null or empty input returns "", so the format strings never receive null.
        if (StringUtils.isEmpty(phone)) {
            return "";
        }

        // Only an 86 at the very start is taken as the prefix and removed, for example
        // "8613812345678" becomes "13812345678".
        int index = phone.indexOf("86");
        if (index == 0) {
            phone = phone.substring(2, phone.length());
        }

        // Keeps all but the last 8 characters, puts four asterisks in place of the next 4 and
        // keeps the last 4, for example "13812345678" becomes "138****5678". Shorter numbers stay
        // unmasked.
        if (phone.length() >= 11) {
            phone = phone.substring(0, phone.length() - 8) + "****" + phone.substring(phone.length() - 4);
        }

        return phone;
    }

    /**
     * 设置绑定微信提交按钮的颜色
     * @param context
     * @param tvSubmit
     * @param isClick
     */
    public void setWeiXinBindingSubmit(Context context, TextView tvSubmit, boolean isClick, int jumpType) {
        // isClick picks the active white-on-red_02 style; otherwise the text is gray on red_01.
        if (isClick) {
            tvSubmit.setTextColor(context.getResources().getColor(R.color.text_white));
            tvSubmit.setBackgroundResource(R.drawable.rounded_red_02);
        } else {
            tvSubmit.setTextColor(context.getResources().getColor(R.color.text_gray_02));
            tvSubmit.setBackgroundResource(R.drawable.rounded_red_01);
        }

        // Cases 1 and 2 share the same submit text.
        switch (jumpType) {
            case 1:
                tvSubmit.setText(context.getString(R.string.weixin_binding_sumit));
                break;
            case 2:
                tvSubmit.setText(context.getString(R.string.weixin_binding_sumit));
                break;
            case 3:
                tvSubmit.setText(context.getString(R.string.button_change_binding_weixin));
                break;
            default:
                tvSubmit.setText("");
                break;
        }
    }

    public String splitPhoneNum(String phone) {
        if (StringUtils.isEmpty(phone)) {
            return "";
        }

        // Reversing first makes the groups of four count from the right end. len is read before
        // any insertion, and the step of 5 skips each space just added.
        StringBuilder builder = new StringBuilder(phone);
        builder.reverse();

        // For example, "13812345678" reversed gets spaces at 4 and 9 and reads back as "138 1234
        // 5678"; four or fewer characters get no space.
        for (int i = 4, len = builder.length(); i < len; i += (4 + 1)) {
            builder.insert(i, ' ');
        }

        builder.reverse();
        return builder.toString();
    }

    /**
     * 从手机中读取短信
     *
     * @param mContext
     * @return
     */
    public String getSmsFromPhone(Context mContext) {
        String[]  projection = new String[] { "body" };
        // Selects only messages from one fixed sender with a date in the last 10 minutes (10 * 60
        // * 1000 ms).
        String where = " address = '10690000000001' AND date >  " + (System.currentTimeMillis() - 10 * 60 * 1000);
        Cursor cur = null;
        try {
            ContentResolver cr = mContext.getContentResolver();
            cur = cr.query(SMS_INBOX, projection, where, null, "date desc");

            if (cur == null) {
                return "";
            }

            // Only the newest row (date desc) is looked at. All non-digits are removed, and the
            // result is accepted only when exactly 6 digits remain, so "code: 123456." gives
            // "123456".
            if (cur.moveToNext()) {
                String number = cur.getString(cur.getColumnIndex("body"));//这里是获取短信内容
                String regEx = "[^0-9]";
                Pattern p = Pattern.compile(regEx);
                Matcher m = p.matcher(number);
                String messageBody = m.replaceAll("").trim();
                if (messageBody.length() == 6) {
                    return messageBody;
                }
            }

        } catch (Exception e) {
            // A failing query, for example one refused for lack of SMS read permission, is caught
            // and ends with "".
            e.printStackTrace();
        } finally {
            if (cur != null) {
                cur.close();
            }
        }

        return "";
    }

    /**
     * 解析微信服务器返回的数据
     * @param jsonObject
     * @param saveUser
     */
    public WeiXinResultBo parsingJSON(JSONObject jsonObject, boolean saveUser) {
        // Starts from an empty object, so when data is missing or does not parse, that empty
        // instance is returned and nothing is stored.
        WeiXinResultBo weiXinResultBo = new WeiXinResultBo();
        try {
            Gson gson = new Gson();
            JSONObject jsonData =  jsonObject.getJSONObject("data");
            weiXinResultBo = gson.fromJson(jsonData.toString(), WeiXinResultBo.class);

            if (saveUser) {
                // The ticket is kept through ObleToApp and then cleared, so the copy stored in
                // AppPreference and the returned object both hold an empty ticket.
                ObleToApp.getInstance().saveTicket(weiXinResultBo.getTicket());
                weiXinResultBo.setTicket("");
                AppPreference.getInstance().saveWeiXinResult(weiXinResultBo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return weiXinResultBo;
    }

    /**
     * 设置绑定的手机号码的显示和隐藏
     * @param llBindingPhone
     * @param jumpType
     */
    public void setBindPhoneLayout(LinearLayout llBindingPhone, int jumpType) {
        // Any other jumpType leaves the visibility as it is.
        switch (jumpType){
            case 1:
                llBindingPhone.setVisibility(View.VISIBLE);
                break;
            case 2:
            case 3:
                llBindingPhone.setVisibility(View.GONE);
                break;
        }
    }

    /**
     *  调启微信
     */
    public void sendAuth(Context context) {
        IWXAPI mWxApi = WXAPIFactory.createWXAPI(context, "YOUR_WEIXIN_APP_ID");
        // registerApp runs only when ObletoUtils reports WeiXin as available, but the request is
        // sent either way.
        if (ObletoUtils.isWeiXinAvilible(context)) {
            mWxApi.registerApp("YOUR_WEIXIN_APP_ID");
        }

        SendAuth.Req req = new SendAuth.Req();
        // Asks for user-info scope with a state value that differs per millisecond.
        req.scope = WEIXIN_SCOPE;
        req.state = WEIXIN_STATE + System.currentTimeMillis();
        mWxApi.sendReq(req);
    }

    /**
     * 检查手机号码是否合法，并返回手机号
     * @param context
     * @param phone
     */
    public String checkPhone(Context context, String phone, boolean addHead) {
        // Both failure paths show a toast and return "", and LoginMode callers treat that as the
        // signal to stop.
        if (StringUtils.isEmpty(phone)) {
            CommonTools.showShortToast(context, context.getString(R.string.smssdk_write_mobile_phone));
            return "";
        }

        if (!StringUtils.checkPhone(phone)) {
            CommonTools.showShortToast(context, context.getString(R.string.smssdk_write_right_mobile_phone));
            return "";
        }

        String newPhone = "";
        if (StringUtils.checkPhone(phone)) {
            // An 86 at index 0 counts as the country prefix and is kept with addHead or stripped
            // without it. A number without it, such as "13812345678", gains "86" only when addHead
            // is true.
            int index = phone.indexOf("86");
            if (index == 0) {
                newPhone = addHead ? phone : phone.substring(2, phone.length());
            } else {
                newPhone = addHead ? ("86" + phone) : phone;
            }
        }

        return newPhone;
    }

    /**
     * 设置提交按钮的Listener
     * @param context
     * @param isEmpty
     * @param tvSubmit
     * @param onCheckListener
     */
    public void setSumitListener(Context context, boolean isEmpty, TextView tvSubmit, View.OnClickListener onCheckListener) {
        // When isEmpty is true the button gets the listener and the active red_02 style. When it
        // is false the listener is removed, so taps do nothing.
        if (isEmpty) {
            if (onCheckListener != null) {
                tvSubmit.setOnClickListener(onCheckListener);
            }

            tvSubmit.setBackgroundResource(R.drawable.rounded_red_02);
            tvSubmit.setTextColor(context.getResources().getColor(R.color.text_white));
        } else {
            tvSubmit.setBackgroundResource(R.drawable.rounded_red_01);
            tvSubmit.setTextColor(context.getResources().getColor(R.color.text_white_01));
            tvSubmit.setOnClickListener(null);
        }
    }

    /**
     * 设置删除按钮的显示和隐藏
     * @param imgDel
     * @param value
     * @param hasFocus
     */
    public void setDelImgHidden(ImageView imgDel, String value, boolean hasFocus) {
        // The delete icon shows only while the field has focus and its value is non-empty.
        if (!hasFocus) {
            imgDel.setVisibility(View.GONE);
        } else {
            if (!StringUtils.isEmpty(value)) {
                imgDel.setVisibility(View.VISIBLE);
            } else {
                imgDel.setVisibility(View.GONE);
            }
        }
    }
}
