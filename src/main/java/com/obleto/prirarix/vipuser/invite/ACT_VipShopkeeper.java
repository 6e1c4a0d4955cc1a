/*
 * Shows the shopkeeper who invited the user, using data from the intent extras, and submits that
 * choice either as an invite-shop change or as a login that carries the shop ID. initView reads
 * the extras, fills the views through bindShopInfo and registers the presenter. onClick sends the
 * request, and the results arrive through the ShopkeeperView callbacks, each of which turns the
 * submit button back on. A countdown driven by handler keeps the button disabled at first.
 * onDestroy goes through RenderAspect so that releaseHandler can drop pending countdown posts
 * before the base destroy runs.
 */
package com.obleto.prirarix.vipuser.invite;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prirarix.utils.Cxt;
import com.prirarix.obleto.monitor.RenderAspect;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.SmartStatusBarUtil;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.base.util.ActivityManagers;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.base.BaseActivity;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.utils.DeviceIDReportUtils;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.R2;
import com.obleto.prirarix.vipperson.bo.VipLoginResultEntity;
import com.obleto.prirarix.vipperson.bo.VipShopInfoEntity;
import com.obleto.prirarix.vipuser.invite.net.VipInviteContract;
import com.obleto.prirarix.vipuser.invite.net.VipInvitePresenter;
import com.obleto.report.user.MUserManagers;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ACT_VipShopkeeper extends BaseActivity implements VipInviteContract.ShopkeeperView {
    /**
     * Static join point for onDestroy. It is built once in ajc$preClinit and paired with this
     * activity on each onDestroy call.
     */
    public static JoinPoint.StaticPart onDestroyStaticPart;

    @BindView(R2.id.tv_shopId)
    TextView tvShopId;
    @BindView(R2.id.img)
    ImageView img;
    @BindView(R2.id.tv_name)
    TextView tvName;
    @BindView(R2.id.tv_phone)
    TextView tvPhone;
    @BindView(R2.id.tv_srore)
    TextView tvSrore;
    @BindView(R2.id.submit_tv)
    TextView submitTv;
    @BindView(R2.id.ll_user)
    LinearLayout ll_user;//推荐人信息
    @BindView(R2.id.ll_Recommend_tv)
    TextView recommendTv;//推荐人

    @BindView(R2.id.ll_code)
    LinearLayout ll_code;//邀请码

    @BindView(R2.id.textView)
    TextView textView;

    @BindView(R2.id.tv_real_name)
    TextView real_name;//真实姓名
    @BindView(R2.id.below_cutline)
    View cutline;

    /**
     * Selects the flow. 3 relabels the recommender row and hides the code row. 2, 3 and 4 send an
     * invite request. 1 logs in, using code.
     */
    public int type = 0;
    /**
     * Read only when type is 1. 1 selects loginByPassword and 2 selects loginByCode.
     */
    public int code = 0;
    /**
     * Stays empty when no shop info arrives. Otherwise it holds the shop ID as text, which
     * onInviteSuccess parses back to an int.
     */
    public String shopId = "";//邀请码
    public String phone = "";
    public String wxCode = "";
    public String registerTicket = "";
    public VipShopInfoEntity shopInfo = null;
    public VipInvitePresenter presenter;
    /**
     * Bound to the looper of the thread that creates the activity. releaseHandler sets it to null.
     */
    public Handler handler = new Handler();
    /**
     * Seconds left. It starts at 6 and nothing resets it, so the countdown runs once per activity
     * instance.
     */
    public int countdown = 6;
    // Keeps the submit button disabled while counting down once per second
    public Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Trace: the first run, one second after binding, turns 6 into 5 and shows "(5s)".
            // Runs at seconds 2 to 5 show 4 down to 1. The sixth run reaches 0 and re-enables the
            // button about 6 seconds after bindShopInfo.
            countdown--;
            if (countdown > 0) {
                submitTv.setEnabled(false);
                submitTv.setText(getString(R.string.mine_sub) + " (" + countdown + "s" + ")");
                handler.postDelayed(this, 1000);
            } else {
                submitTv.setEnabled(true);
                submitTv.setText(getString(R.string.mine_sub));
            }
        }
    };

    static {
        // Runs at class load, so onDestroyStaticPart is already set when onDestroy builds its join
        // point.
        ajc$preClinit();
    }

    public static void ajc$preClinit() {
        Factory factory = new Factory("ACT_VipShopkeeper.java", ACT_VipShopkeeper.class);
        onDestroyStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.obleto.prirarix.vipuser.invite.ACT_VipShopkeeper", "", "",
                        "", "void"), 208);
    }

    /**
     * These extra keys must match the ones initView reads, including the capitalised "WxCode". i
     * becomes type and i2 becomes code.
     */
    public static void start(Activity activity, String phone, VipShopInfoEntity info, int i, int i2, String wxCode, String registerTicket) {
        Intent intent = new Intent(activity, ACT_VipShopkeeper.class);
        intent.putExtra("shop", info);
        intent.putExtra("phone", phone);
        intent.putExtra("type", i);
        intent.putExtra("code", i2);
        intent.putExtra("WxCode", wxCode);
        intent.putExtra("registerTicket", registerTicket);
        activity.startActivity(intent);
    }

    /**
     * Same extras as start. The caller receives result code 1 after back_modify, and the default
     * cancelled result after new_topnav_back.
     */
    public static void startForResult(Activity activity, String phone, VipShopInfoEntity info, int i, int i2, String wxCode, String registerTicket, int requestCode) {
        Intent intent = new Intent(activity, ACT_VipShopkeeper.class);
        intent.putExtra("shop", info);
        intent.putExtra("phone", phone);
        intent.putExtra("type", i);
        intent.putExtra("code", i2);
        intent.putExtra("WxCode", wxCode);
        intent.putExtra("registerTicket", registerTicket);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Needs shopInfo to be non-null, and initView calls it only in that case.
     */
    public final void bindShopInfo() {
        if (type == 3) {
            cutline.setVisibility(View.GONE);
            recommendTv.setText(R.string.shop_recommend);
            ll_code.setVisibility(View.GONE);
        } else {
            cutline.setVisibility(View.GONE);
            recommendTv.setText(R.string.yj_user_shopkepper_link_str);
            ll_code.setVisibility(View.VISIBLE);
        }
        // Once disabled here, the button comes back on when countdownTask reaches zero or when a
        // callback calls enableSubmit.
        submitTv.setEnabled(false);
        tvShopId.setText(shopId);
        // The recommender row needs both a nickname and an avatar. If either is null or empty, the
        // whole row is hidden.
        if (!StringUtils.isNullOrEmpty(this.shopInfo.getWxNickName()) && !StringUtils.isNullOrEmpty(this.shopInfo.getWxLogo())) {
            ll_user.setVisibility(View.VISIBLE);
            tvName.setText(this.shopInfo.getWxNickName());
            ImageLoaderUtils.setImageRound(4.0f, this.shopInfo.getWxLogo(), img);
        } else {
            ll_user.setVisibility(View.GONE);
        }
        // Keep only the last 11 digits when the number carries a country code
        String userPhone = this.shopInfo.getUserTel();
        // Example: "+8613812345678" has 14 characters and contains "86", so it becomes
        // "13812345678". Null values and values shorter than 13 characters pass through unchanged.
        if(userPhone!=null&&userPhone.contains("86")&&userPhone.length()>=13){
            userPhone = userPhone.substring(userPhone.length()-11,userPhone.length());
        }

        real_name.setText(Cxt.getStr(R.string.invite_real_name, this.shopInfo.getUserName()));

        tvPhone.setText(Cxt.getStr(R.string.invite_phone, userPhone));

        tvSrore.setText(Cxt.getStr(R.string.invite_shop_name, this.shopInfo.getShopName()));
        handler.postDelayed(countdownTask, 1000);
    }

    @Override
    public void initView() {
        wxCode = getIntent().getStringExtra("WxCode");
        type = getIntent().getIntExtra("type", 0);
        code = getIntent().getIntExtra("code", 0);
        registerTicket = getIntent().getStringExtra("registerTicket");
        phone = getIntent().getStringExtra("phone");
        shopInfo = (VipShopInfoEntity) getIntent().getSerializableExtra("shop");
        if (shopInfo != null) {
            shopId = "" + shopInfo.getShopId();
        }

        // The ticket and the WeChat code are logged only as "null" or "***", so their values never
        // reach the log.
        YjLog.appInfoLog(TAG, "shopId=" + shopId + "type=" + type + "code=" + code + "registerTicket=" + (registerTicket == null ? "null" : "***") + "WxCode=" + (wxCode == null ? "null" : "***") + "shop=" + shopInfo);
        if (shopInfo != null) {
            bindShopInfo();
        }
        // Runs whether or not shop info exists, so presenter is set before any click.
        initPresenter();
        SmartStatusBarUtil.applyStatusBar(this, Cxt.getColor(R.color.them),0.5f);
    }

    public final void initPresenter() {
        // All three presenter calls use key 20003, so change them together.
        this.addPresenter(20003, new VipInvitePresenter(context, 20003));
        presenter = this.getPresenter(20003, VipInvitePresenter.class);
        this.presenter.putView(20003, this);
    }

    @OnClick({R2.id.submit_tv, R2.id.back_modify,R2.id.new_topnav_back})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_modify) {
            Intent data = new Intent();
            // A startForResult caller receives result code 1 with an empty intent for this button.
            setResult(1, data);
            finish();

        } else if (id == R.id.new_topnav_back) {
            finish();

        }else if (id == R.id.submit_tv) {
            // Disabled before sending, so repeated taps don't send duplicate requests. The
            // callbacks turn it back on.
            submitTv.setEnabled(false);
            if (type == 2 || type == 3 || type == 4) {
                presenter.requestShopInvite(type, phone, shopId);
            } else if (type == 1) {
                if (code == 1) {
                    presenter.loginByPassword(wxCode, phone, shopId, true);
                } else if (code == 2) {
                    presenter.loginByCode(wxCode, phone, registerTicket, shopId, true);
                }
            }
        }
    }

    @Override
    public void onLoginSuccess() {
        enableSubmit();
        DeviceIDReportUtils deviceIDReportUtils = new DeviceIDReportUtils();
        deviceIDReportUtils.reportDeviceId();
        ACTLaunch.getInstance().openSelectFragmentByAuth();
        finish();
        CommonTools.showToastMessage(getApplicationContext(), "登录成功");
        // Also closes ACT_VipRegister through ActivityManagers, not just this screen.
        ActivityManagers.getInstance().finishActivity(ACT_VipRegister.class);
    }

    @Override
    public void onLoginFailed() {
        enableSubmit();
    }

    @Override
    public void onInviteSuccess() {
        enableSubmit();
        if (type == 2) {//清空存储的随机码
            YJPersonalizedPreference.getInstance().save("vip_randomCode", "");
        }
        YJPersonalizedPreference.getInstance().saveInt("USERSTATUS", 0);
        VipLoginResultEntity vipLoginResultEntity = Authentication.getInstance().getVipLoginResult();
        // When there is no stored login result, nothing is saved and the screen stays open with
        // submit enabled again.
        if (vipLoginResultEntity != null) {
            vipLoginResultEntity.getConsumer().setInviteCodeShopId(Integer.parseInt(shopId));
            vipLoginResultEntity.setShopInfo(shopInfo);
            // Persists the updated consumer and shop, so later reads of the login result see the
            // new invite shop.
            Authentication.getInstance().saveAuth(vipLoginResultEntity);
            CommonTools.showToastMessage(getApplicationContext(), "邀请店铺修改成功");
            MUserManagers.setUserId(vipLoginResultEntity.getConsumer().getConsumerId() + "");
            MUserManagers.setShopId(shopId);
            finish();
            ActivityManagers.getInstance().finishActivity(ACT_VipInvite.class);
            ActivityManagers.getInstance().finishActivity(ACT_VipRegister.class);
        }
    }

    @Override
    public void onInviteError(String msg) {
        if (!StringUtils.isNullOrEmpty(msg)) {
            CommonTools.showToastMessage(this, msg);
        }
        enableSubmit();
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_user_act_vip_shopkeeper;
    }

    // Runs through RenderAspect's around advice, which calls releaseHandler
    @Override
    public void onDestroy() {
        // Builds this call's runtime join point from the static part prepared in ajc$preClinit.
        JoinPoint point = Factory.makeJP(onDestroyStaticPart, this, this);
        RenderAspect aspect = RenderAspect.aspectOf();
        // Order matters, because ACT_VipShopkeeper$AjcClosure1.run reads the activity from index 0
        // and the join point from index 1.
        Object[] args = {this, point};
        aspect.aspectOnDestroy(new ACT_VipShopkeeper$AjcClosure1(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Static so that the closure can call it. shopkeeper must be the activity that is being
     * destroyed.
     */
    public static final void releaseHandler(ACT_VipShopkeeper shopkeeper, JoinPoint point) {

        if(shopkeeper.handler!=null){
            shopkeeper.handler.removeCallbacks(shopkeeper.countdownTask);
            // removeCallbacksAndMessages(null) clears every other pending post as well. Setting
            // handler to null afterwards makes a second call skip this block.
            shopkeeper.handler.removeCallbacksAndMessages(null);
            shopkeeper.handler = null;
        }
        // A static method can't call super.onDestroy() directly, so it goes through the private
        // instance helper.
        shopkeeper.super$onDestroy();
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

    public final void enableSubmit() {
        // submitTv is null once the view binding has been cleared, so a late callback does nothing
        // instead of throwing.
        if (this.submitTv != null) {
            this.submitTv.setEnabled(true);
        }
    }

}
