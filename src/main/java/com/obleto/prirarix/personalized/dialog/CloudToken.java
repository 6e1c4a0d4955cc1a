/*
 * Shows a shareable token message in a dialog, either fetched from the server by requestToken or
 * supplied directly through showMessage, and on the positive button opens the WeChat app and
 * reports a share event. requestToken builds the URL from type, subject and userId, runs the fetch
 * on the io scheduler, and on the main thread fills the message, shows the dialog and toasts the
 * text; an empty message or an error gives a load-error toast instead. The type and subject fields
 * it records are read later by reportShare, so a share report reflects the most recent request.
 */
package com.obleto.prirarix.personalized.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prirarix.utils.DpUtil;
import com.prirarix.yunjicore.dialog.BaseDialog;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.widget.nicedialog.ViewHolder;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.bo.CloudTokenBo;
import com.obleto.prirarix.personalized.cloudtoken.BaseCloudTokenUtil;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.report.behavior.news.YjReportEvent;
import com.obleto.xaop.annotation.CatchException;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.jetbrains.annotations.NotNull;

/**
 * @description  弹框展示云口令
 */

public class CloudToken extends BaseDialog implements View.OnClickListener {

    public ImageView negativeButton;
    public TextView positiveButton;
    public TextView messageView;
    public OnShareListener shareListener;
    public IWXAPI wxApi;
    /**
     * Read by applyWindowLayout while the constructor runs, so its initial value is what
     * setCancelable receives.
     */
    public boolean cancelable = true;
    public TextView titleView;
    /**
     * Starts at 1 and is overwritten by each requestToken; reportShare turns it into a name
     * through getTypeName.
     */
    public int type = 1;
    public String subject;

    public CloudToken(@NonNull Context context) {
        super(context, R.style.Dialog);
        View view = View.inflate(context, getLayoutRes(), null);
        setContentView(view);
        // Views are bound before any message can be set, so requestToken and showMessage can use
        // messageView straight away.
        bindViews(ViewHolder.create(view));
        applyWindowLayout();
    }

    public CloudToken setCancelableFlag(boolean cancelF) {
        this.cancelable = cancelF;
        return this;
    }

    /**根据类型和id获取云口令*/
    public void showByType(int type, String subject){
        // Passes null as userId, so for every type except 4 the recorded subject is the given
        // subject.
        requestToken(type, subject, null);
    }

    public void requestToken(int type, String subject, String userId){
        Observable.create(new ObservableOnSubscribe<CloudTokenBo>() {
            @Override
            public void subscribe(ObservableEmitter<CloudTokenBo> e) {
                // Built inside subscribe, so both the URL and the request run on the io thread
                // chosen below.
                String url = BaseYJConstants.cloudCommandMsgUrl(type, subject, userId);
                // The emitter is handed to getAsync, which delivers the parsed CloudTokenBo or the
                // error through it to doNext or doNextError.
                YJApiNetTools.getInstance().getAsync(url, e, CloudTokenBo.class);
                CloudToken.this.type = type;
                // type 4 (live room) reports the third id instead of the subject
                CloudToken.this.subject = type == 4 ? userId : subject;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<CloudTokenBo>() {
                    @Override
                    public void doNext(CloudTokenBo cloudTokenBo) {
                        // Runs on the main thread because of observeOn, so the views may be
                        // touched here.
                        String msg = cloudTokenBo.getCloudMsg();
                        YjLog.appInfoLog("CloudToken","云口令"+msg);
                        // A null or "" message shows no dialog and only the load_error toast, the
                        // same outcome as a failed request.
                        if (!TextUtils.isEmpty(msg)) {
                            messageView.setText(msg);
                            CloudToken.this.show();
                            BaseCloudTokenUtil.showToast(msg);
                        }else {
                            CommonTools.showGlobalToastFromResourceIdAlt(R.string.load_error);
                        }
                    }

                    @Override
                    public void doNextError(int errorCode, String msg) {
                        // errorCode and msg are ignored, so users see one generic message for
                        // every failure.
                        CommonTools.showGlobalToastFromResourceIdAlt(R.string.load_error);
                    }
                });
    }

    public final void applyWindowLayout() {
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = DpUtil.getScreenWidth(getContext());
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        // Applies the flag as it stands during construction; the window width matches the screen
        // width, as in the payment dialog.
        setCancelable(this.cancelable);
    }

    public void bindViews(ViewHolder vh) {
        positiveButton = vh.getView(R.id.positiveButton);
        negativeButton = vh.getView(R.id.negativeButton);
        messageView = vh.getView(R.id.message);
        titleView = vh.getView(R.id.title);
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.positiveButton) {
            // The API object is created on each tap with the configured app id before opening the
            // app; the listener is then notified, the dialog dismissed, and the share reported.
            wxApi = WXAPIFactory.createWXAPI(getContext(), AppUrlConfig.WECHATAPPID, false);
            wxApi.openWXApp();
            if (shareListener != null) {
                shareListener.onShareClick();
            }
            dismiss();
            reportShare();
        } else if (v.getId() == R.id.negativeButton) {
            dismiss();
        }
    }

    /**上报分享点击*/
    public final void reportShare(){
        // For example, type 4 reports the live-room name with the userId recorded by requestToken
        // as target_id.
        String type = getTypeName(this.type);
        YjReportEvent.others().withPointId("22299").putValue("type_name", type).putValue("target_id", subject).send();
    }

    @NotNull
    public static String getTypeName(int type){
        // Types 1, 2 and 4 have names; 3 or any other value yields an empty string rather than
        // null.
        switch (type){
            case 1:
                return "商品";
            case 2:
                return "专题";
            case 4:
                return "直播间";
            default:
                return "";
        }
    }

    public void showMessage(String message) {
        // Same display path as a successful request, but with no network call, so type and subject
        // keep their earlier values.
        messageView.setText(message);
        show();
        BaseCloudTokenUtil.showToast(message);
    }


    public void setOnShareListener(OnShareListener shareListener) {
        this.shareListener = shareListener;
    }

    @CatchException
    @Override
    public void show() {
        super.show();
    }

    public int getLayoutRes() {
        this.setCancelableFlag(this.cancelable);
        return R.layout.dialog_cloud_token_cr;
    }

    public interface OnShareListener {
        void onShareClick();
    }
}
