/*
 * Displays a full-screen privacy and service agreement popup over an activity and records the
 * user's choice. show(dataBean) fills the views from the bean, marks the popup as shown for the
 * current consumer, reports a page load and centers the popup. Calling show while the popup is
 * visible closes it instead. Confirming stores the bean under the consumer's id, closes the popup
 * and runs the registered callback. Declining shows a toast and exits the app three seconds later.
 * The two agreement titles in the link text open their web pages.
 */
package com.obleto.prirarix.item.widget.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.utils.SpanUtils;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.obleto.prirarix.base.util.ActivityManagers;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.AnnouncementBo;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.LoginInfoBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.vipperson.bo.VipLoginResultEntity;
import com.obleto.report.behavior.news.YjReportEvent;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class PolicyPopuWindow extends BasePopupWindow {

    /**
     * Each annotated field is filled by ButterKnife.bind in initView, so these views stay null
     * until initView has run.
     */
    @BindView(13484)
    TextView mTvContent;
    @BindView(13679)
    TextView mTvLink;
    @BindView(13479)
    TextView mTvConfirm;
    @BindView(13420)
    TextView mTvCancel;
    @BindView(14088)
    TextView mTvTitle;
    @BindView(11244)
    ConstraintLayout mLayoutRoot;

    /**
     * Holds the bean passed to the latest show call; setView and the confirm handler read it, so
     * show sets it before calling setView.
     */
    private AnnouncementBo.DataBean mDataBean = null;

    //确认回调
    private IConfirmCallback mIConfirmCallback;

    public PolicyPopuWindow(Activity activity) {
        super(activity, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_item_dialog_policy;
    }

    @Override
    public void initView(GenericViewHolder viewHolder) {
        ButterKnife.bind(this, viewHolder.getRootView());
    }

    public void show(AnnouncementBo.DataBean dataBean) {

        // A missing or finishing activity returns early, which leaves mDataBean and the views
        // unchanged.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }

        mDataBean = dataBean;
        setView();
        if (!isShowing()) {
            // The flag key includes the consumer id, so isToast answers separately for each user.
            // The flag is written as the popup appears, not when the user confirms.
            YJPersonalizedPreference.getInstance().saveBoolean("isPolicyToast_" + Authentication.getInstance().getConsumerId(), true);
            YjReportEvent.pageLoad().withPageId("10001").withPointId("23342").send();

            showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        } else {
            dismiss();
        }
    }

    private void setView() {

        ViewModifyUtils.scaleChildren(mLayoutRoot);
        if (EmptyUtils.isNotEmpty(mDataBean.getTitle())) {
            mTvTitle.setText(mDataBean.getTitle());
        }

        if (EmptyUtils.isNotEmpty(mDataBean.getContent())) {
            mTvContent.setText(mDataBean.getContent());
        }

        setAgreementTextStyle();

        ViewCompat.setBackground(mTvCancel, new ShapeBuilder()
                .radius(20f)
                .stroke(R.color.c_66F10D3B, 0.5f)
                .build());

        // Listeners are rebound on every show call and replace the previous ones. The handler
        // reads mDataBean at click time, so it saves the bean from the latest show.
        ViewModifyUtils.bindThrottledClick(mTvConfirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YjReportEvent.others().withPageId("10001").withPointId("23340").withPhoneNumber(getUserPhone()).send();

                // The entry is written and the popup closed before the callback runs.
                saveConfirmInfo(mDataBean);
                dismiss();
                if (mIConfirmCallback != null) {
                    mIConfirmCallback.callback();
                }
            }
        });

        ViewModifyUtils.bindThrottledClick(mTvCancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YjReportEvent.others().withPageId("10001").withPointId("23341").withPhoneNumber(getUserPhone()).send();
                CommonTools.showGlobalToastFromResourceIdAlt(R.string.privacy_toast_hint);
                // The popup stays on screen during the 3000 ms delay, then closes and the app
                // exits through ActivityManagers.
                mTvCancel.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                        ActivityManagers.getInstance().exitApp();
                    }
                }, 3000L);
            }
        });

    }

    //隐私政策点击差异化
    private void setAgreementTextStyle() {

        mTvLink.setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明

        String clickLook = Cxt.getStr(R.string.click_look);
        String with = Cxt.getStr(R.string.with);
        String obletoProtocol01 = "《" + Cxt.getStr(R.string.obleto_protocol01) + "》";
        String obletoProtocol02 = "《" + Cxt.getStr(R.string.obleto_protocol02) + "》";

        // Builds clickLook, title one, with, title two. A click span is set after each title, with
        // status 1 after the first and 0 after the second, so each title opens its own page.
        SpannableStringBuilder spannableStringBuilder = new SpanUtils()
                .append(clickLook).append(obletoProtocol01)
                .setClickSpan(setSpanTextClick(1))
                .append(with)
                .append(obletoProtocol02)
                .setClickSpan(setSpanTextClick(0))
                .create();

        //让可点击的协议文字能响应点击
        mTvLink.setMovementMethod(LinkMovementMethod.getInstance());
        mTvLink.setText(spannableStringBuilder);
    }

    //隐私政策按钮监听
    @NotNull
    private ClickableSpan setSpanTextClick(int status) {
        // Creates a new span on each call. Status 1 opens the service agreement URL titled with
        // protocol01; any other value opens the privacy agreement URL titled with protocol02.
        return new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (status == 1) {
                    ACTLaunch.getInstance().openWebViewTitle(BaseYJConstants.serviceAgreementUrl(),
                            Cxt.getStr(R.string.obleto_protocol01), 0);
                } else {
                    ACTLaunch.getInstance().openWebViewTitle(BaseYJConstants.privacyAgreementUrl(),
                            Cxt.getStr(R.string.obleto_protocol02), 0);
                }
            }

            //设置链接文字样式：颜色、无下划线、无阴影
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // super applies the default link styling first, so the three overrides below take
                // effect over it.
                super.updateDrawState(ds);
                ds.setColor(Cxt.getColor(R.color.text_3B71D4));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        };
    }

    /**
     * Checks seller first, then VIP, and returns that login record's phone. The result is null
     * when neither role applies or the record is missing. The value is used only in the click
     * reports.
     */
    private String getUserPhone() {
        String userPhone = null;
        if (Authentication.getInstance().isSeller()) {
            LoginInfoBo loginInfoBo = Authentication.getInstance().getLoginInfo();
            if (loginInfoBo != null) {
                userPhone = loginInfoBo.getPhone();
            }
        } else if (Authentication.getInstance().isVip()) {
            VipLoginResultEntity loginResultEntity = Authentication.getInstance().getVipLoginResult();
            if (loginResultEntity != null) {
                userPhone = loginResultEntity.getPhone();
            }
        }
        return userPhone;
    }

    //校验弹框是否弹出过
    public boolean isToast() {
        // Reads the flag that show writes under the current consumer id; each consumer id reads
        // its own key.
        return YJPersonalizedPreference.getInstance().getBoolean("isPolicyToast_" + Authentication.getInstance().getConsumerId());
    }

    //缓存当前用户的确认信息
    public void saveConfirmInfo(AnnouncementBo.DataBean bean) {
        // Reads the whole map, replaces one entry and writes the map back. The key is the consumer
        // id as a string, so consumer 42 is stored under "42" and confirming again overwrites that
        // user's earlier bean.
        int consumerId = Authentication.getInstance().getConsumerId();
        Map<String, AnnouncementBo.DataBean> hashMapData = YJPersonalizedPreference.getInstance().getHashMapData("announcement", AnnouncementBo.DataBean.class);
        hashMapData.put("" + consumerId, bean);
        YJPersonalizedPreference.getInstance().putHashMapData("announcement", hashMapData);
    }

    /**
     * Only one callback is kept; a later call replaces it.
     */
    public void setIConfirmCallback(IConfirmCallback mIConfirmCallback) {
        this.mIConfirmCallback = mIConfirmCallback;
    }

    public interface IConfirmCallback {
        void callback();
    }
}
