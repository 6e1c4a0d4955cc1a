/*
 * Runs a phone-verification screen that serves several account flows, chosen by the integer
 * bindType read from the launching Intent. initView reads the extras first. setupLoginState then
 * shows or hides the code, invite-code, shop-id and WeChat sections and sets flowType. Next the
 * presenter is registered and, for bindType 5 or 6, a captcha check starts. Clicks are routed by
 * view id to presenter calls. The presenter answers through the InviteView and RegisterView
 * callbacks, which toast, open the next screen, finish, or start the resend countdown. The
 * handler, countdownTask and countdownSeconds are shared state that onDestroy clears through an
 * AspectJ around closure.
 */
package com.obleto.prirarix.vipuser.invite;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.obleto.monitor.RenderAspect;
import com.prirarix.yunjicore.callback.OnCommonCallback;
import com.prirarix.yunjicore.callback.OnCommonCallback3;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.base.BaseActivity;
import com.obleto.prirarix.personalized.comm.login.VoiceCaptchaDialog;
import com.obleto.prirarix.personalized.utils.PhoneNumUtils;
import com.obleto.prirarix.personalized.verifycode.VerifyCodeTools;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.vipperson.bo.VipChangeShopBo;
import com.obleto.prirarix.vipperson.bo.VipLoginResultEntity;
import com.obleto.prirarix.vipperson.bo.VipShopInfoEntity;
import com.obleto.prirarix.vipperson.bo.VipUserInfoEntity;
import com.obleto.prirarix.vipuser.invite.net.VipInviteContract;
import com.obleto.prirarix.vipuser.invite.net.VipInvitePresenter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@Route(path = "/yjuser/vip_invite")
public class ACT_VipInvite extends BaseActivity implements VipInviteContract.InviteView, VipInviteContract.RegisterView {
    /**
     * Static join-point description built once in ajc$preClinit; onDestroy uses it to create the
     * join point handed to RenderAspect.
     */
    public static JoinPoint.StaticPart onDestroyStaticPart;
    @BindView(9409)
    TextView baseTitleTv;
    @BindView(8125)
    TextView phoneTip;
    @BindView(8132)
    TextView nameTip;
    @BindView(9183)
    LinearLayout llCode;//验证码
    @BindView(9213)
    LinearLayout ll_no;
    @BindView(9240)
    LinearLayout llYqm;//邀请码

    @BindView(9280)
    EditText loginCodeEt;
    @BindView(9279)
    ImageView loginCodeDelImg;
    @BindView(9285)
    TextView loginSubmitTv;
    @BindView(9286)
    TextView loginUngetcodeTv;

    @BindView(9282)
    ImageView loginPhoneDelImg;
    @BindView(9283)
    EditText loginPhoneEt;

    @BindView(9722)
    LinearLayout imgCodeLayout;
    @BindView(8971)
    ImageView imageCodeVerify;
    @BindView(8464)
    EditText mEtImageCode;
    @BindView(9281)
    TextView getCodeTv;
    /**
     * Seconds left before the get-code button is enabled again; countdownTask counts it down and
     * puts it back to 60 when it reaches zero.
     */
    public int countdownSeconds = 60;

    @BindView(9676)
    EditText register_shopid_et;
    @BindView(8777)
    TextView inviteNext;
    @BindView(8993)
    ImageView imageCodedele;
    @BindView(10734)
    TextView tv_yqm;
    @BindView(9812)
    TextView ruleTip;        //邀请码使用规则
    @BindView(10750)
    View unbing_container;//手机，微信号绑定UI容器
    @BindView(9513)
    View phone_container;//手机
    /**
     * Set by the captcha check; when true, the get-code click refuses to send an empty image code.
     */
    public boolean imageCodeNeeded = false;
    /**
     * The logged-in user's phone, shown masked; the submit paths prefix it with 86 in place, so it
     * keeps that prefix for later requests.
     */
    public String phone = "";
    /**
     * Chooses what submit and next do: 0 checks the invite code, 1 looks up a shop id, and 7 takes
     * the unbind branch. setupLoginState sets 1 or 7; every other bind type leaves it at its
     * starting 0.
     */
    public int flowType = 0;
    public VipInvitePresenter presenter;
    /**
     * Shop id of the logged-in account, loaded in initView; the next button rejects an input equal
     * to it.
     */
    public int currentShopId = 0;
    /**
     * Captcha token. While it is empty, sendVerifyCode asks for a new group and token; once it is
     * set, only the image is reloaded.
     */
    public String verifyToken;
    /**
     * WeChat code from the Intent; a non-empty value switches submit to the bind-WeChat path. It
     * is null when the screen was opened with start(), and TextUtils.isEmpty treats that as empty.
     */
    public String wxCode = "";
    /**
     * Flow selector from the Intent extra TYPE, 0 when absent: 1, 2 and 4 show the shop-id
     * section, 5, 6 and 7 show the WeChat sections, and any other value shows the plain code
     * screen.
     */
    public int bindType = 0;

    /**
     * Handles only messages whose arg1 is 2, writing their obj as text into the code field; the
     * same handler also posts countdownTask.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case 2:
                    // msg.obj must be non-null here, because toString is called on it.
                    String data = msg.obj.toString();
                    if (loginCodeEt != null) {
                        loginCodeEt.setText(data);
                    }
                    break;
            }
        }
    };
    //倒计时逻辑 默认60s
    public Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Returns without touching any view once the activity is finishing.
            if (isFinishing()) {
                return;
            }

            // Example: the first tick after scheduleCountdown turns 60 into 59 and shows "59s".
            // The sixtieth tick reaches 0, restores the get-code label and colour, enables the
            // button and resets the count to 60 without reposting.
            countdownSeconds--;
            if (countdownSeconds == 0) {
                if(getCodeTv!=null){
                    getCodeTv.setTextColor(getResources().getColor(R.color.text_F10D3B));
                    getCodeTv.setText(getString(R.string.yj_user_gain_code));
                    getCodeTv.setEnabled(true);
                }
                countdownSeconds =60;
            } else {
                // The next tick is posted only while getCodeTv is bound, so the countdown stops
                // when that view is absent.
                if(getCodeTv!=null){
                    getCodeTv.setTextColor(getResources().getColor(R.color.text_gray_01));
                    getCodeTv.setText(countdownSeconds + "s");
                    getCodeTv.setEnabled(false);
                    //继续倒计时
                    handler.postDelayed(this, 1000);
                }
            }
        }
    };

    static {
        // Runs before any instance exists, so onDestroyStaticPart is already set when onDestroy
        // needs it.
        ajc$preClinit();
    }

    public static void ajc$preClinit() {
        Factory factory = new Factory("ACT_VipInvite.java", ACT_VipInvite.class);
        onDestroyStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.obleto.prirarix.vipuser.invite.ACT_VipInvite", "", "", "",
                        "void"), 151);
    }

    /**
     * Opens the screen with no extras, so bindType is 0 and the plain code-check flow applies.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ACT_VipInvite.class);
        activity.startActivity(intent);
    }

    /**
     * Passes the WeChat code and the flow type under the keys WXCODE and TYPE, which
     * readIntentExtras reads back.
     */
    public static void startWithWxCode(Activity activity, String wxCode, int bindType) {
        Intent intent = new Intent(activity, ACT_VipInvite.class);
        intent.putExtra("WXCODE", wxCode);
        intent.putExtra("TYPE", bindType);
        activity.startActivity(intent);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_user_act_vip_invite;
    }

    /**
     * Reads bindType, so readIntentExtras must run first. A null login result leaves phone empty
     * but still disables the phone field; an unknown nickname leaves the name tip unchanged.
     */
    public final void setupLoginState() {

        VipLoginResultEntity loginResultEntity = Authentication.getInstance().getVipLoginResult();
        VipUserInfoEntity userEntity = null;
        if (loginResultEntity != null) {
            userEntity = loginResultEntity.getConsumer();
            phone = userEntity.getPhone();
            loginPhoneEt.setText(PhoneNumUtils.maskPhoneNumberWithCode(phone, true));
        }
        loginPhoneEt.setEnabled(false);
        String nickName = "";
        if (null != userEntity && EmptyUtils.isNotEmpty(userEntity.getNickName())) {
            nickName = userEntity.getNickName();
        }

        // Shop-id flows: flowType becomes 1, the code and binding sections and the submit button
        // are hidden, and only bindType 2 shows ll_no.
        if (bindType == 1 || bindType == 2 || bindType == 4) {
            flowType = 1;
            if (bindType == 2) {
                ll_no.setVisibility(View.VISIBLE);
            } else {
                ll_no.setVisibility(View.GONE);
            }

            llCode.setVisibility(View.GONE);
            unbing_container.setVisibility(View.GONE);
            llYqm.setVisibility(View.VISIBLE);
            loginSubmitTv.setVisibility(View.GONE);
            baseTitleTv.setText(getString(R.string.yj_user_register_title));
        } else if (bindType == 5) {//绑定微信
            // Bind and replace keep flowType at 0; their submit path is chosen by a non-empty
            // wxCode instead.
            unbing_container.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(nickName)) {
                nameTip.setText(Cxt.getStr(R.string.yj_user_vp_user, nickName));
            }
            phoneTip.setText(Cxt.getStr(R.string.yj_user_vip_bind_wx, PhoneNumUtils.maskPhoneNumberWithCode(phone, true)));
            loginSubmitTv.setText(R.string.yj_user_binding_weixin);
            phone_container.setVisibility(View.GONE);
            llYqm.setVisibility(View.GONE);
            loginSubmitTv.setVisibility(View.VISIBLE);
            baseTitleTv.setText(R.string.yj_user_binding_weixin);
        } else if (bindType == 6) {//更换微信
            unbing_container.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(nickName)) {
                nameTip.setText(Cxt.getStr(R.string.yj_user_vp_user, nickName));
            }
            phoneTip.setText(Cxt.getStr(R.string.yj_user_vip_replace_bind_wx, PhoneNumUtils.maskPhoneNumberWithCode(phone, true)));
            loginSubmitTv.setText(R.string.yj_user_replace_wx);
            phone_container.setVisibility(View.GONE);
            llYqm.setVisibility(View.GONE);
            loginSubmitTv.setVisibility(View.VISIBLE);
            baseTitleTv.setText(R.string.yj_user_replace_wx_title);
        } else if (bindType == 7) {//解绑微信
            // flowType 7 routes the submit click to the unbind branch.
            flowType = 7;
            unbing_container.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(nickName)) {
                nameTip.setText(Cxt.getStr(R.string.yj_user_vp_user, nickName));
            }
            phoneTip.setText(Cxt.getStr(R.string.yj_user_vp_brand_wx, PhoneNumUtils.maskPhoneNumberWithCode(phone, true)));
            loginSubmitTv.setText(R.string.yj_user_unbind_wx);
            phone_container.setVisibility(View.GONE);
            llYqm.setVisibility(View.GONE);
            loginSubmitTv.setVisibility(View.VISIBLE);
            baseTitleTv.setText(R.string.yj_user_unbind_wx_title);
        } else {
            // Default flow, for example bindType 0 or 3: shows the code entry and keeps flowType
            // at 0.
            llCode.setVisibility(View.VISIBLE);
            llYqm.setVisibility(View.GONE);
            loginSubmitTv.setVisibility(View.VISIBLE);
            baseTitleTv.setText(getString(R.string.verification_code));
            unbing_container.setVisibility(View.GONE);
        }
        loginUngetcodeTv.setVisibility(View.VISIBLE);
    }

    /**
     * Adds the presenter under key 20001, fetches it back and attaches this view, using the same
     * key in all three calls. It ends by starting the captcha check, which does work only for
     * bindType 5 and 6.
     */
    public final void initPresenter() {
        addPresenter(20001, new VipInvitePresenter(context, 20001));
        presenter = getPresenter(20001, VipInvitePresenter.class);
        presenter.putView(20001, this);
        sendVerifyCode();
    }

    @Override
    public void onBindError(String errorMsg) {
        CommonTools.showToastMessage(activity, errorMsg);
        finish();
    }

    @Override
    public void showShopInfo(VipShopInfoEntity shopInfoEntityBo) {
        // Error code 0 opens the shopkeeper screen. A bindType still at 0 is stored as 2 first,
        // and the field keeps that value afterwards.
        if (shopInfoEntityBo.getErrorCode() == 0) {
            if (bindType == 0) {
                bindType = 2;
            }
            ACT_VipShopkeeper.start(this, phone, shopInfoEntityBo, bindType, 0, "", "");
        } else {
            CommonTools.showGlobalToastMessage(shopInfoEntityBo.getErrorMessage());
        }
    }

    @Override
    public void showRegisterError(int errorType, String errorMsg) {
        CommonTools.showGlobalToastMessage(errorMsg);
        // Clearing the code also disables submit and next through the shared text watcher.
        loginCodeEt.setText("");
    }

    /**
     * Only bindType 5 and 6 reach the captcha request, with scene bindWechat or changeWechat;
     * every other type returns at once.
     */
    public final void sendVerifyCode() {
        if (bindType == 1 || bindType == 2 || bindType == 4) {
            return;
        }

        String scene;
        if (bindType == 5) {
            scene = "bindWechat";
        } else if (bindType == 6) {
            scene = "changeWechat";
        } else {
            return;
        }

        //根据分组获取图形验证码
        if (StringUtils.isNullOrEmpty(verifyToken)) {
            // First request: the callback draws the image, stores the token and the image-code
            // flag, and shows or hides the image-code row to match.
            VerifyCodeTools.checkPopupVerify(scene, new OnCommonCallback3<Boolean, String, String>() {
                @Override
                public void onResult(Boolean imageCodeNeed, String token, String verifyImgBase64) {
                    loadImageCode(verifyImgBase64);
                    verifyToken = token;
                    imageCodeNeeded = imageCodeNeed;
                    imgCodeLayout.setVisibility(imageCodeNeeded ? View.VISIBLE : View.GONE);
                }
            });
        } else { //已有token时只需重新加载验证码图片，不需要再去获取分组等信息
            VerifyCodeTools.fetchCaptchaBase64(verifyToken, new OnCommonCallback<String>() {
                @Override
                public void onResult(String msg) {
                    loadImageCode(msg);
                }
            });
        }
    }

    /**
     * The dialog is created once, with the first activity passed in, and is reused; the phone
     * number is updated on each show.
     */
    public void showVoiceCaptcha(Activity mActivity, String phone) {
        if (voiceCaptchaDialog == null) {
            voiceCaptchaDialog = new VoiceCaptchaDialog(mActivity);
        }
        voiceCaptchaDialog.setMobile(phone);
        voiceCaptchaDialog.showDialog();
    }

    /**
     * An empty or null string leaves the current captcha image in place.
     */
    public final void loadImageCode(String imageCodeBase64) {
        if (!TextUtils.isEmpty(imageCodeBase64)) {
            ImageLoaderUtils.loadBitmapInto(this, CommonTools.decodeBase64Bitmap(imageCodeBase64), imageCodeVerify);
        }
    }

    public final void loadCurrentShopId() {
        currentShopId = Authentication.getInstance().getShopId();
    }

    /**
     * Submit starts disabled until some text is typed.
     */
    public final void bindTextWatchers() {
        loginSubmitTv.setEnabled(false);
        // One watcher serves both the code field and the shop-id field, so the delete icon and
        // both buttons follow whichever field changed last; typing a shop id therefore also
        // enables submit.
        TextWatcher listener = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() > 0) {
                    loginCodeDelImg.setVisibility(View.VISIBLE);
                    loginSubmitTv.setEnabled(true);
                    inviteNext.setEnabled(true);
                } else {
                    loginCodeDelImg.setVisibility(View.GONE);
                    loginSubmitTv.setEnabled(false);
                    inviteNext.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        loginCodeEt.addTextChangedListener(listener);
        register_shopid_et.addTextChangedListener(listener);
    }

    /**
     * A view whose id is not in this list never reaches the branches below.
     */
    @OnClick({9399, 9281, 9285, 9286, 9279, 10734, 8777, 8971})
    public void onClick(View v) {
        int vId = v.getId();
         if (vId ==  R.id.tv_yqm) {
            inviteExpanded = !inviteExpanded;
            setInviteExpanded(inviteExpanded);
        }  else if (vId == R.id.login_code_del_img) {
            loginCodeEt.setText("");
        }  else if (vId == R.id.new_topnav_back) {
            finish();
        }  else if (vId ==  R.id.login_getcode_tv) {
            // Nothing happens without a phone number. The image code may be empty only when the
            // captcha check said none is needed.
            if (!StringUtils.isNullOrEmpty(phone)) {
                loginUngetcodeTv.setVisibility(View.VISIBLE);
                String imgCode = mEtImageCode.getText().toString();
                if (StringUtils.isNullOrEmpty(imgCode) && imageCodeNeeded) {
                    CommonTools.showGlobalToastFromResourceId(R.string.img_code_empty_toast);
                    return;
                }
                presenter.requestPhoneCode(ACT_VipInvite.this, bindType, phone, verifyToken, imgCode);
            }

        }  else if (vId ==  R.id.login_submit_tv) {
            // With no WeChat code, the action depends on flowType; with one, submit binds or
            // replaces WeChat.
            if (TextUtils.isEmpty(wxCode)) {

                if (flowType == 0) {
                    String codeStr = loginCodeEt.getText().toString().trim();
                    if (StringUtils.isNullOrEmpty(codeStr)) {
                        CommonTools.showToastFromResource(ACT_VipInvite.this, R.string.yj_user_please_input_phone_code);
                        return;
                    }

                    // Adds 86 only once: the field itself is updated, so a later click sees the
                    // prefix and leaves it alone.
                    if (!phone.startsWith("86")) {
                        phone = "86" + phone;
                    }
                    presenter.checkInvite(phone, codeStr);
                } else if (flowType == 7) {//微信解绑
                    String codeStr = loginCodeEt.getText().toString().trim();
                    if (StringUtils.isNullOrEmpty(codeStr)) {
                        CommonTools.showToastFromResource(ACT_VipInvite.this, R.string.yj_user_please_input_phone_code);
                        return;
                    }
                }
            } else {
                String codeStr = loginCodeEt.getText().toString().trim();
                if (StringUtils.isNullOrEmpty(codeStr)) {
                    CommonTools.showToastFromResource(ACT_VipInvite.this, R.string.yj_user_please_input_phone_code);
                    return;
                }

                if (!phone.startsWith("86")) {
                    phone = "86" + phone;
                }
                // With a WeChat code, bind types other than 5 and 6 send nothing after the code
                // check.
                if (bindType == 5 || bindType == 6) {//重新绑定
                    presenter.bindWechat(phone,codeStr, wxCode, bindType);
                }
            }
        }  else if (vId ==  R.id.login_ungetcode_tv) {
            showVoiceCaptcha(ACT_VipInvite.this, phone);
        }  else if (vId ==  R.id.invite_next) {
            // Only flowType 1 acts on the next button.
            if (flowType == 1) {
                String shopIdStr = register_shopid_et.getText().toString().trim();
                if (StringUtils.isNullOrEmpty(shopIdStr)) {
                    CommonTools.showGlobalToastFromResourceIdAlt(R.string.yj_user_register_shopid_hint);
                    return;
                }

                // Compared as text after trimming: with currentShopId 123, the input "123" is
                // refused but "0123" is sent.
                if (shopIdStr.equals(currentShopId + "")) {
                    CommonTools.showGlobalToastFromResourceIdAlt(R.string.code_alik);
                    return;
                }
                presenter.loadNewShopInfo(shopIdStr);


            }
        }  else if (vId ==  R.id.iv_img_code_verify) {
            // Tapping the captcha image reloads it, or restarts the check when no token is held.
            sendVerifyCode();
        }

    }

    /**
     * Toggled by the invite-code label and starts collapsed.
     */
    public boolean inviteExpanded = false;

    /**
     * Expanded shows line_bootom and hides the rules; collapsed shows line_top and the rules.
     * setBounds is required because setCompoundDrawables draws each drawable with its own bounds.
     */
    public final void setInviteExpanded(boolean isExpanded) {
        if (isExpanded) {
            Drawable drawable = getResources().getDrawable(R.drawable.line_bootom);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_yqm.setCompoundDrawables(null, null, drawable, null);
            ruleTip.setVisibility(View.GONE);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.line_top);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_yqm.setCompoundDrawables(null, null, drawable, null);
            ruleTip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initView() {
        // Order matters: the extras set bindType and wxCode before the layout setup and the
        // captcha check read them.
        readIntentExtras();
        setupLoginState();
        loadCurrentShopId();
        initPresenter();
        bindTextWatchers();
    }

    @Override
    public void onChangeShopResult(VipChangeShopBo bo) {
        // The random code is saved only when present, but the countdown starts for any result,
        // even a null one.
        if (null!=bo && null != bo.getData() && !TextUtils.isEmpty(bo.getData().getRandomCode())) {
            YJPersonalizedPreference.getInstance().save("vip_randomCode", bo.getData().getRandomCode());
        }
        scheduleCountdown();
    }

    @Override
    public void onBindMerged() {
        CommonTools.showToastMessage(getApplicationContext(), getString(R.string.yj_user_phone_binding_wx2));
        finish();
    }

    @Override
    public void onCheckSuccess(BaseYJBo isSuccess) {
        // A null result is ignored; a non-zero error code shows its message only when there is
        // one.
        if (null == isSuccess) {
            return;
        }
        if (isSuccess.getErrorCode() == 0) {
            ACT_VipRegister.startEditShop(this, 10189);
        } else {
            if (!StringUtils.isNullOrEmpty(isSuccess.getErrorMessage())) {
                CommonTools.showToastMessage(this, isSuccess.getErrorMessage());
            }
        }
    }

    @Override
    public void onCheckError(String errorMsg) {
        if (!StringUtils.isNullOrEmpty(errorMsg)) {
            CommonTools.showToastMessage(this, errorMsg);
        }
    }

    @Override
    public void onSendCodeFailed() {
        // A failed send reloads the captcha only when a token is already held.
        if (StringUtils.isNotEmptyObject(verifyToken)) {
            sendVerifyCode();
        }
    }

    public final void scheduleCountdown() {
        // Waits one second before the first tick, which shows 59s.
        handler.postDelayed(countdownTask, 1000);
    }

    /**
     * Created on first use by showVoiceCaptcha.
     */
    public VoiceCaptchaDialog voiceCaptchaDialog;//语音验证码dialog

    @Override
    public void onDestroy() {
        //通过 RenderAspect 包裹执行销毁逻辑
        JoinPoint joinPoint = Factory.makeJP(onDestroyStaticPart, this, this);
        // The teardown runs inside RenderAspect's around advice: the closure carries this activity
        // and the join point, and its run calls onDestroy_aroundBody0.
        RenderAspect renderAspect = RenderAspect.aspectOf();
        Object[] closureArgs = {this, joinPoint};
        renderAspect.aspectOnDestroy(new ACT_VipInvite$AjcClosure1(closureArgs).linkClosureAndJoinPoint(69648));
    }

    /**
     * Static body of onDestroy: resets flowType, stops the countdown, drops pending work, nulls
     * the handler and then calls the base class through super$onDestroy.
     */
    public static final void onDestroy_aroundBody0(ACT_VipInvite invite, JoinPoint joinPoint) {
        //释放资源
        invite.flowType = 0;
        if (null != invite.handler) {
            invite.handler.removeCallbacks(invite.countdownTask);
            // Passing null clears every pending callback and message on this handler, not just the
            // countdown.
            invite.handler.removeCallbacksAndMessages(null);
            invite.handler = null;
        }
        invite.super$onDestroy();
    }

    /**
     * Missing extras give wxCode null and bindType 0.
     */
    public final void readIntentExtras() {
        wxCode = getIntent().getStringExtra("WXCODE");
        bindType = getIntent().getIntExtra("TYPE", 0);
    }

    /**
     * A static method cannot use super, so this bridge lets onDestroy_aroundBody0 reach
     * BaseActivity.onDestroy.
     */
    private void super$onDestroy() {
        super.onDestroy();
    }

}
