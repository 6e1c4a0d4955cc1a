/*
 * Settings screen whose rows, switches and red dots differ for sellers and VIPs as reported by
 * Authentication. initView creates SettingPersenter, then finds views, then wires listeners, in
 * that order: initViewRefs calls the presenter, and initClickListeners uses views found there.
 * Presenter results return through the SettingContract callbacks, which show or hide entries,
 * update AppPreference and flip rejected switches back. onResume refreshes through the presenter
 * and, for sellers, re-reads red dots and secret-free payment from AppPreference. Cache size is
 * computed on an io thread and shown on the main thread; clearing runs on a cached pool behind a
 * loading dialog.
 */
package com.obleto.prirarix.user.activity.setting;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.core.agentweb.cache.WebViewCacheInterceptorInst;
import com.prirarix.utils.ClicksUtils;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.utils.thread.Task;
import com.prirarix.utils.thread.ThreadUtils;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.FileSizeUtil;
import com.prirarix.yunjicore.utils.FileUtils;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.RomUitls;
import com.prirarix.yunjicore.utils.SmartStatusBarUtil;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.utils.VersionCompat;
import com.prirarix.yunjicore.view.NewTitleView;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.base.util.EventBusObserver;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.SettingActivateEntranceBo;
import com.obleto.prirarix.personalized.bo.ShopSummaryBo;
import com.obleto.prirarix.personalized.bo.ShowSwitchButtonBo;
import com.obleto.prirarix.personalized.bo.VersionBo;
import com.obleto.prirarix.personalized.bo.Vip2ShopSwitchBo;
import com.obleto.prirarix.personalized.bo.WithoutCodePayBo;
import com.obleto.prirarix.personalized.bo.WxMiniProgramBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.ACTOrderLaunch;
import com.obleto.prirarix.personalized.comm.ACTUserLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.comm.IBaseUrl;
import com.obleto.prirarix.personalized.dialog.VipShopCloseDialog;
import com.obleto.prirarix.personalized.eventbusbo.XinJiangVersionChangeMsg;
import com.obleto.prirarix.personalized.impl.ILoginConstant;
import com.obleto.prirarix.personalized.utils.LoginUtils;
import com.obleto.prirarix.personalized.utils.MainDBHelper;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;
import com.obleto.prirarix.personalized.utils.UpdateVersionViewHelper;
import com.obleto.prirarix.personalized.view.SwitchButton;
import com.obleto.prirarix.rn.hotupdate.RNUtils;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.activity.entitys.LogoutSwitchBo;
import com.obleto.prirarix.user.activity.entitys.RefundEntranceBo;
import com.obleto.prirarix.user.activity.setting.contract.SettingContract;
import com.obleto.prirarix.user.activity.setting.pay.VerifyPayPwdActivity;
import com.obleto.prirarix.user.activity.setting.presenter.SettingPersenter;
import com.obleto.prirarix.user.comm.ChangeIdentityUtil;
import com.obleto.prirarix.user.comm.LogoutUtil;
import com.obleto.prirarix.vipperson.bo.VipLoginResultEntity;
import com.obleto.prirarix.vipperson.bo.VipShopInfoEntity;
import com.obleto.prirarix.vipperson.bo.VipUserInfoEntity;
import com.obleto.prirarix.vipuser.invite.ACT_VipInvite;
import com.obleto.prirarix.vipuser.invite.ACT_VipShopkeeper;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.report.behavior.news.YjReportEvent;
import com.obleto.report.monitor.service.MonitorService;
import com.obleto.xaop.annotation.CatchException;
import com.obleto.xaop.annotation.Interval;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/yjuser/setting")
public class ACT_Setting extends YJSwipeBackActivity implements View.OnClickListener,
        ILoginConstant, SettingContract.Vip2ShopSwitchV, SettingContract.ISwitchingIdentityView,
        SettingContract.ILogoutSwitchView, SettingContract.ISwitchChangeView,
        SettingContract.ICurrentConsumerView, SettingContract.IVipInviteShopView,
        SettingContract.IWithoutCodePayInfoView, SettingContract.IWithoutCodePayUpdateView,
        SettingContract.IBindBankCardView, SettingContract.IActiveTzView, SettingContract.IBankCardEntryView {
    @BindView(9107) RelativeLayout mNotificationLayout;//通知设置
    @BindView(10414) TextView mTvChangeTitle;//更换邀请店铺
    @BindView(10411) TextView mTvChangeName;//邀请店铺名称
    @BindView(10716) TextView mTvUserInfo;

    private RelativeLayout rlCleanCache;
    private TextView tvUpdateName;
    @BindView(8109) SwitchButton balanceSwitch;
    @BindView(9094) RelativeLayout balanceLayout;
    @BindView(8110) TextView balanceTv;
    private RelativeLayout rlUpgrade;
    private RelativeLayout rlSwitchWeb;
    private RelativeLayout rlFeedback;
    private RelativeLayout rlAccountSec;
    private TextView tvCacheSize;
    private TextView tvNewVersion;

    @BindView(8026) RelativeLayout addressLayout;
    @BindView(8015) RelativeLayout activeTzRl;

    /**
     * Type codes passed to presenter.switchChange and matched again in onSwitchChanged, which uses
     * them to tell which switch a result belongs to.
     */
    private static final int SWITCH_BALANCE_ID = 2;
    private static final int SWITCH_REGISTER_ID = 7;
    private static final int SWITCH_SILENT_ID = 11;
    /**
     * Last balance switch value read from AppPreference by updateBalanceSwitch; 1 means on.
     */
    private int balanceSwitchState = 0;
    private Activity hostActivity;
    @BindView(10413) TextView chanageRoleLayout;
    @BindView(10624) TextView tvQuitLayout;
    @BindView(8233) View changeCutline;
    private LoadingDialog loadingDialog;
    @BindView(10040) RelativeLayout switchXinjiangRl;
    /**
     * Set only in the VIP branch of initViewRefs from the stored VersionBo, so it stays false for
     * sellers. It feeds the account-and-security row's visibility and is passed on when a VIP
     * opens that row.
     */
    private boolean loginSwitchForWechat = false;
    /**
     * A value of 1 makes a seller's role button open account switching instead of the identity
     * change. It is set from onSwitchButtonLoaded and forced to 1 by onSwitchingIdentityFailed.
     */
    private int moreAccountSwitch;
    /**
     * Comes from onLogoutSwitchLoaded. A value of 1 keeps the account-and-security row visible,
     * and the value is passed to the VIP account security screen.
     */
    private int cancelUserSwitch = 0;

    //设置首页底部Tab
    @BindView(9102) LinearLayout mHomeTabLayout;
    //微信小程序入口
    @BindView(9122) RelativeLayout mLayoutWechatMiniprogram;
    //老师入口
    @BindView(10151) RelativeLayout mTeacherLayout;
    //更换邀请店铺入口
    @BindView(9784) RelativeLayout mVipChangeShop;
    @BindView(9884) ScrollView mSettingScrollView;
    @BindView(10373) TextView mTvAccountSecNew;
    @BindView(9009) ImageView mIvOval;
    private View rlMarsBank;
    private TextView tvMarsBankStatus;
    /**
     * Stored on every bank entry result, even when the entry is hidden; onClick opens it only when
     * it is non-empty.
     */
    private String marsBankUrl;
    private int shopId;
    private ShopSummaryBo shopSummary;
    /**
     * Taken from the userInfo extra in initView or from onCurrentConsumerLoaded. While it is null,
     * a change-shop tap does nothing beyond tracking.
     */
    private VipUserInfoEntity vipUserInfo;
    //切换开关
    @BindView(10858) SwitchButton vip2shopSwitch;
    @BindView(9886) LinearLayout vip2shopSwitchLL;
    @BindView(9887) RelativeLayout vip2shopSwitchRL;
    @BindView(9063) ImageView vip2shopReddot;
    //新老板注册开关
    @BindView(9161) LinearLayout mLlGoodsRegister;
    @BindView(9837) SwitchButton mSbRegisterSwitch;

    @BindView(10035) SwitchButton mSwitchButtonSilent;

    @BindView(10034) SwitchButton mSwitchButtonVideo;

    @BindView(9002) ImageView ivNotificationIconStatue;


    //余额免密支付
    @BindView(9088) ViewGroup mLayoutWithoutCode;
    @BindView(9838) SwitchButton mSbWithoutCode;
    @BindView(10367) TextView mTvWithoutCodeLimit;
    @BindView(10369) AppCompatTextView mTvWithoutCodeSubtitle;
    @BindView(8640) Group mGroupWithoutCodeLimit;
    @BindView(9773) ViewGroup rlReturnCash;

    private SettingPersenter presenter;

    private UpdateVersionViewHelper updateVersionHelper;


    @BindView(8346) TextView curVersionTv;
    /**
     * 显示用户切换按钮 isShowSwitchButton：1展示/0隐藏
     * moreAccountSwitch: 是否有多个账号可以切换入口：1有/0没有
     */
    @Override
    public void onSwitchButtonLoaded(ShowSwitchButtonBo rsp) {
        // Without data nothing changes, so the role button keeps whatever visibility it already
        // had.
        if (rsp.getData() == null) {
            return;
        }
        ShowSwitchButtonBo.DataBean data = rsp.getData();
        // For a seller, several accounts take precedence: with moreAccountSwitch 1 the button
        // offers account switching even if isShowSwitchButton is also 1. Users who are neither
        // seller nor VIP leave the button untouched.
        if (Authentication.getInstance().isSeller()) {
            moreAccountSwitch = data.getMoreAccountSwitch();
            if (data.getMoreAccountSwitch() == 1) {
                chanageRoleLayout.setVisibility(View.VISIBLE);
                changeCutline.setVisibility(View.VISIBLE);
                chanageRoleLayout.setText(activity.getResources().getString(R.string.change_account));

            } else if (data.getIsShowSwitchButton() == 1) {
                chanageRoleLayout.setVisibility(View.VISIBLE);
                changeCutline.setVisibility(View.VISIBLE);
                chanageRoleLayout.setText("切换到" + BaseYJConstants.vipTag + "身份");
            } else {
                chanageRoleLayout.setVisibility(View.GONE);
                changeCutline.setVisibility(View.GONE);
            }
        } else if (Authentication.getInstance().isVip()) {
            // A VIP sees the button only when isShowSwitchButton is 1, and in that case it offers
            // the switch to the member identity.
            if (data.getIsShowSwitchButton() == 1) {
                chanageRoleLayout.setVisibility(View.VISIBLE);
                changeCutline.setVisibility(View.VISIBLE);
                chanageRoleLayout.setText("切换到" + BaseYJConstants.diamondMemberName  + "身份");
            } else {
                chanageRoleLayout.setVisibility(View.GONE);
                changeCutline.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 创建缓存大小Observable
     */
    private Observable<String> createCacheSizeObservable() {
        // Subscribed on Schedulers.io(). Callers must observe on the main thread before touching
        // views, as loadCacheSize does.
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> emitter) {
                // Emits one formatted size string and completes, so each subscription yields a
                // single label update.
                emitter.onNext(FileSizeUtil.formatFileSize(FileUtils.getCacheSize()));
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }

    //切换店主、会员身份开关回调
    @Override
    public void onVip2ShopSwitchSuccess() {
        // The red dot is handled only while the preference still asks for it; the dot is then
        // marked with 1 and hidden, so a successful toggle dismisses it.
        if (AppPreference.getInstance().needShowVip2ShopRedDot()) {
            AppPreference.getInstance().saveVip2ShopRedDot(1);
            vip2shopReddot.setVisibility(View.GONE);
        }
    }

    @Override
    public void onVip2ShopSwitchFailed() {
        CommonTools.showToastFromResource(activity, R.string.setting_switch_failed_hint);
        // The switch had already flipped when the user toggled it, so inverting the current state
        // puts it back to what it showed before the failed request.
        vip2shopSwitch.setCurrentState(!vip2shopSwitch.getCurrentState());
    }

    /**
     *vip回调
     */
    @Override
    public void onVipInviteShopLoaded(VipShopInfoEntity rsp) {
        // The shopkeeper screen needs the consumer's phone. Without a stored VIP login result or
        // consumer, this callback returns without opening anything.
        VipLoginResultEntity vipResult = Authentication.getInstance().getVipLoginResult();
        if (vipResult == null) {
            return;
        }

        VipUserInfoEntity currConsumer = vipResult.getConsumer();
        if (currConsumer == null) {
            return;
        }

        ACT_VipShopkeeper.start(activity, currConsumer.getPhone(), rsp, 3, 0, "", "");
    }

    @Override
    public void onVipInviteShopFailed() {
        // When the invite shop cannot be loaded, the user is sent to the invite screen with an
        // empty code instead.
        ACT_VipInvite.startWithWxCode(activity, "", 2);
    }

    /**
     *身份切换回调
     */
    @Override
    public void onSwitchingIdentityFailed(int rspCode, String msg) {
        // After a failed identity switch the row is forced into account-switch mode, so a seller's
        // next tap goes through openSwitchAccount in onViewClicked rather than retrying the
        // identity change.
        if (!TextUtils.isEmpty(msg)) CommonTools.showToastMessage(activity, msg);
        moreAccountSwitch = 1;
        chanageRoleLayout.setVisibility(View.VISIBLE);
        changeCutline.setVisibility(View.VISIBLE);
        chanageRoleLayout.setText(activity.getResources().getString(R.string.change_account));
    }

    @Override
    public void onActivateEntranceFailed() {
    }

    /**
     * 是否需要显示免密支付入口
     */
    @Override
    public void onWithoutCodePayInfoLoaded(WithoutCodePayBo rsp) {
        // Entry visibility and switch state come from two separate flags. For example,
        // secretFreePaySwitch 1 with switchStatus 0 shows the row with the switch off and the
        // quota group hidden.
        mLayoutWithoutCode.setVisibility(rsp.getSecretFreePaySwitch() == 1 ? View.VISIBLE : View.GONE);
        updateWithoutCodeState(rsp.getSwitchStatus() == 1);
        if(rsp.getSwitchStatus() == 1){
            mGroupWithoutCodeLimit.setVisibility(View.VISIBLE);
            mTvWithoutCodeLimit.setText(String.valueOf(rsp.getSecretFreeQuota()));
        } else {
            mGroupWithoutCodeLimit.setVisibility(View.GONE);
        }

    }

    /**
     * 更新免密支付失败，提示并恢复开关
     * @param message 提示信息
     */
    @Override
    public void onWithoutCodePayUpdated(String message) {
        CommonTools.showGlobalToastMessage(message);
        // Whatever the message, the switch is set back to on, and the stored payment info is left
        // as it was.
        mSbWithoutCode.setCurrentState(true);
    }

    /**
     * 关闭免密支付成功
     */
    @Override
    public void onWithoutCodePayUpdateFailed() {
        // This path handles the close as completed: the switch goes off and the quota group hides.
        // switchStatus 0 is also written into the stored WithoutCodePayBo, so refreshSettingStatus
        // on the next resume shows the same state.
        CommonTools.showGlobalToastMessage("关闭免密支付成功");
        updateWithoutCodeState(false);
        mGroupWithoutCodeLimit.setVisibility(View.GONE);
        WithoutCodePayBo withoutCodePayInfo = AppPreference.getInstance().getWithoutCodePayInfo();
        withoutCodePayInfo.setSwitchStatus(0);
        AppPreference.getInstance().saveWithoutCodePayInfo(withoutCodePayInfo);
    }

    /**
     * 获取一键注销状态
     */
    @Override
    public void onLogoutSwitchLoaded(LogoutSwitchBo rsp) {
        // The value is kept for the VIP account security screen, then visibility is decided. A VIP
        // without a did hides the row outright; otherwise the row shows if loginSwitchForWechat is
        // true or cancelUserSwitch is 1. For a seller, loginSwitchForWechat is false, so
        // cancelUserSwitch 0 hides the row that initViewRefs had shown.
        cancelUserSwitch = rsp.getData().getCancelUserSwitch();
        if (Authentication.getInstance().isVip() && StringUtils.isNullOrEmpty(Authentication.getInstance().getDid())) {
            rlAccountSec.setVisibility(View.GONE);
        } else {
            if ( !loginSwitchForWechat && cancelUserSwitch != 1) {
                rlAccountSec.setVisibility(View.GONE);
            } else {
                rlAccountSec.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onLogoutSwitchFailed(int rspCode, String msg) {
        // Same rule as onLogoutSwitchLoaded but without the server flag: cancelUserSwitch keeps
        // its earlier value and only loginSwitchForWechat decides.
        if (Authentication.getInstance().isVip() && StringUtils.isNullOrEmpty(Authentication.getInstance().getDid())) {
            rlAccountSec.setVisibility(View.GONE);
        } else {
            rlAccountSec.setVisibility(loginSwitchForWechat ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onSwitchChanged(int type, boolean isUserConfirmed, boolean isOn) {
        // When isUserConfirmed is false the change did not go through, so each switch is flipped
        // back with !isOn. Only confirmed changes update text or preferences.
        if (type == SWITCH_BALANCE_ID) {
            // businessType 2 用户余额开关
            if (!isUserConfirmed) {
                balanceSwitch.setCurrentState(!isOn);
            } else if (isOn) {
                balanceTv.setText(R.string.yj_user_btn_balance_on);
                AppPreference.getInstance().saveBalanceSwitch(1);
            } else {
                balanceTv.setText(R.string.yj_user_btn_balance_off);
                AppPreference.getInstance().saveBalanceSwitch(0);
            }
        } else if (type == SWITCH_REGISTER_ID) {//新老板注册开关
            if (!isUserConfirmed) {
                mSbRegisterSwitch.setCurrentState(!isOn);
            } else {
                // The register preference is stored inverted: on saves 0 and off saves 1. This
                // matches initRegisterSwitch, which shows the switch on when the stored value is
                // 0.
                AppPreference.getInstance().saveRegisterSwitch(!isOn ? 1 : 0);
            }
        } else if (type == SWITCH_SILENT_ID) {
            // For the silent switch a confirmed change needs no local work here; only an
            // unconfirmed one is rolled back.
            if (!isUserConfirmed) {
                mSwitchButtonSilent.setCurrentState(!isOn);
            }
        }

    }

    @Override
    public void onCurrentConsumerLoaded(VipUserInfoEntity x) {
        // Cached so that a later change-shop tap and the VIP account security row use the fresh
        // entity.
        this.vipUserInfo = x;
        updateShopChangeView(x);
    }

    @Override
    public void onCurrentConsumerFailed() {

    }

    @Override
    public void onBindBankCardResult(String msg) {

    }

    @Override
    public void onActivateEntranceLoaded(SettingActivateEntranceBo b) {
        // A null result or null data hides the row. The click reads the captured result; jumpType
        // values other than 1 and 2 make the click do nothing.
        if (b != null && b.data != null) {
            activeTzRl.setVisibility(View.VISIBLE);
            ClicksUtils.setOnclickListener(activeTzRl, v -> {
                //1-APP内H5
                if (b.data.jumpType == 1) {
                    ACTLaunch.getInstance().openWebUrl(b.data.jumpValue);
                } else if (b.data.jumpType == 2) {
                    //2-外部小程序
                    WxMiniProgramBo bo = new WxMiniProgramBo();
                    // The mini-program target is built from the entrance fields, with jumpValue
                    // reused as the path.
                    bo.setAppId(b.data.wxAppId);
                    bo.setPath(b.data.jumpValue);
                    bo.setId(b.data.appUserName);
                    bo.setMiniprogramType(b.data.miniProgramType);
                    ShareOtherUtils.launchMiniProgram(bo);
                }
            });

        } else {
            activeTzRl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBankCardEntryResult(boolean isBankOpen, String sysDetailPutUrl, String bankCardDesc, boolean registerBank) {
        // The URL is kept even when the entry is closed. The row and status views are assigned in
        // initClickListeners, so the null checks cover a result arriving before they exist.
        marsBankUrl = sysDetailPutUrl;
        if (rlMarsBank != null) {
            rlMarsBank.setVisibility(isBankOpen ? View.VISIBLE : View.GONE);
        }
        if (tvMarsBankStatus != null) {
            // Status text appears only when the entry is open and bankCardDesc is non-empty. The
            // color is set either way: red when registerBank is true, gray otherwise.
            boolean visible = isBankOpen && !TextUtils.isEmpty(bankCardDesc);
            tvMarsBankStatus.setText(visible ? bankCardDesc : "");
            tvMarsBankStatus.setTextColor(getResources().getColor(registerBank
                    ? R.color.color_EE2532 : R.color.text_gray_01));
            tvMarsBankStatus.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 退货返现入口
     */
    private void loadReturnCashEntrance() {
        // Nothing is requested until initPresenter has created the presenter.
        if (presenter != null) {
            presenter.getRefundEntrance().subscribe(new Consumer<RefundEntranceBo>() {
                @Override
                public void accept(RefundEntranceBo b) throws Throwable {
                    // showEnter 1 shows the row with the server title; any other value, or a
                    // missing body, hides it.
                    if (b != null && b.getData() != null && b.getData().getShowEnter() == 1) {
                        rlReturnCash.setVisibility(View.VISIBLE);
                        ((TextView) rlReturnCash.findViewById(R.id.tv_return_cash)).setText(b.getData().getEnterTitle());
                        CommonTools.setClickListener(rlReturnCash, new Consumer() {
                            @Override
                            public void accept(Object o) throws Throwable {
                                // The click opens the URL only when it is non-empty, so an entry
                                // without a URL stays visible but does nothing.
                                if (EmptyUtils.isNotEmpty(b.getData().getUrl()))
                                    ACTLaunch.getInstance().openWebUrl(b.getData().getUrl());
                            }
                        });
                    } else {
                        rlReturnCash.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    private void refreshVersionText() {
        // The flag is read on each call, so receiveVersionChange can refresh the label when the
        // edition switches.
        boolean isXinjiang = YJPersonalizedPreference.getVersionChangeStatue();
        curVersionTv.setText(Cxt.getStr(isXinjiang ? R.string.yj_user_xinjiang_version : R.string.yj_user_custom_version));
    }

    public static void startForSwitch(Activity activity, Vip2ShopSwitchBo bo) {
        // The extra name must match the one restoreVip2ShopSwitch reads. The caller receives
        // RESULT_OK under this request code because finish sets it.
        Intent intent = new Intent(activity, ACT_Setting.class);
        intent.putExtra("switchBo", bo);
        activity.startActivityForResult(intent, 10014);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_user_act_setting;
    }

    /**
     * 清除缓存
     */
    public void clearCache() {
        // The dialog is created once and reused on later clears. Its dismiss listener shows the
        // toast; a failed clear drops the dialog without it.
        if (loadingDialog == null) {
            // The dialog is not cancelable, so it cannot be dismissed early, which would fire the
            // done toast before clearing finishes.
            loadingDialog = new LoadingDialog(hostActivity);
            loadingDialog.setCancelable(false);
            loadingDialog.setMessage(getString(R.string.yj_user_btn_cleancache));
            loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    CommonTools.showGlobalToastMessage(getString(R.string.yj_user_setting_clear_cache_ok));
                }
            });
        }
        loadingDialog.showTransparent();

        ThreadUtils.executeByCached(new Task.SimpleTask<Long>() {
            @Override
            public Long doInBackground() {
                // The elapsed time is measured so the dialog stays up for at least one second in
                // total. A clear taking 300 ms gives a delay of 700 ms; one taking 1500 ms gives
                // -500, which is clamped to 0.
                long start = System.currentTimeMillis();
                ImageLoaderUtils.clearPicassoCache(ACT_Setting.this);
                WebViewCacheInterceptorInst.getInstance().clearCache();
                clearWebDatabases();
                FileUtils.clearCache();
                long delay = 1000L - (System.currentTimeMillis() - start);
                delay = delay <= 0 ? 0 : delay;
                YjLog.appInfoLog("ACT_Setting", "delay: " + delay);
                return delay;
            }

            @Override
            public void onSuccess(Long result) {
                // Dismissing after the delay fires the dismiss listener, which shows the done
                // toast, and the size label is refreshed to the emptied cache.
                loadingDialog.dismissDelayed(result);
                loadCacheSize();
            }

            @Override
            public void onFail(Throwable t) {
                // The dismiss listener is removed first, so a failed clear shows no success toast.
                // The field is then nulled, so the next clearCache builds a fresh dialog with the
                // listener.
                if (loadingDialog != null) {
                    loadingDialog.setOnDismissListener(null);
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
            }
        });
    }

    /**
     * 删除 WebView 数据库及媒体目录下的 .nomedia 文件
     */
    private void clearWebDatabases() {
        try {
            // Any exception is printed and swallowed, so FileUtils.clearCache still runs after
            // this call in clearCache.
            deleteDatabase("webview.db");
            deleteDatabase("webviewCache.db");
            // On API 28 and later, the .nomedia markers in the image and video directories are
            // also deleted when present.
            if (VersionCompat.isSdkAtLeast(28)) {
                File file = new File(FileUtils.getImagesDir(), ".nomedia");
                if (file.exists()) {
                    file.delete();
                }
                File mediaFile = new File(FileUtils.getVideoDir(), ".nomedia");
                if (mediaFile.exists()) {
                    mediaFile.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载显示切换开关
     */
    private void loadSettingData(boolean isSeller) {
        // Cache size, the home tab row, the media switches and the version mark load for every
        // user; the block below runs only for sellers.
        loadCacheSize();
        if (isSeller) {
            //店主/会员切换开关
            restoreVip2ShopSwitch();
            //平台余额开关处理
            updateBalanceSwitch();
            //测试环境切换入口
            updateWebSwitchVisibility();
            initRegisterSwitch();
            //退货返现入口
            loadReturnCashEntrance();
        }

        // The home tab row shows only when the stored switch is 1.
        int homeTab = AppPreference.getInstance().getHomeTabSwitch();
        mHomeTabLayout.setVisibility(homeTab == 1 ? View.VISIBLE : View.GONE);

        updateVideoSwitch();

        updateSilentSwitch();

        // The stored version info is read off the main thread, and the new-version mark is set
        // back on the main thread.
        Observable.create(new ObservableOnSubscribe<VersionBo>() {
            @Override
            public void subscribe(ObservableEmitter<VersionBo> emitter) {
                VersionBo versionBo = AppPreference.getInstance().getVersionInfo();
                emitter.onNext(versionBo);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<VersionBo>() {
                    @Override
                    public void accept(VersionBo bo) {
                        boolean isUpdate = false;

                        // A newer stored version shows the mark: versionNum 120 against installed
                        // code 118 makes it visible. A missing VersionBo, or an equal or lower
                        // number, hides it.
                        if (bo != null && bo.getVersionNum() > LoginUtils.getVersionCode(hostActivity)) {
                            isUpdate = true;
                        }
                        tvNewVersion.setVisibility(isUpdate ? View.VISIBLE : View.GONE);
                    }
                });
    }

    private void updateSilentSwitch() {
        MainDBHelper mainDBHelper = MainDBHelper.INSTANCE;
        // The switch is on only when the homepage gray config exists and its short video voice
        // switch is true; a missing config turns it off.
        mSwitchButtonSilent.setCurrentState(
                mainDBHelper.getHomepageGray() != null &&
                        mainDBHelper.getHomepageGray().getShortVideoVoiceSwitch());
    }

    private void updateVideoSwitch() {
        boolean isVideoItems = AppPreference.getInstance().getVideoSwitch();
        // Mirrors the stored video preference; the listener in initClickListeners writes changes
        // back directly, without the presenter.
        mSwitchButtonVideo.setCurrentState(isVideoItems);
    }

    public void showVipShopCloseDialog() {
        // Any dialog still registered under the same tag is removed in the same transaction that
        // shows the new one, so at most one is present.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag(VipShopCloseDialog.TAG);
        if (prev != null) {
            ft.remove(prev);
        }
        final VipShopCloseDialog dialog = VipShopCloseDialog.newInstance("");
        dialog.show(ft, VipShopCloseDialog.TAG);
        dialog.setClickListener(new VipShopCloseDialog.ShopDialogFragmentClickImpl() {
            @Override
            public void onCodeClick() {
                // The code option opens the invite screen with an empty code. The shop option asks
                // the presenter, whose result arrives in onVipInviteShopLoaded or
                // onVipInviteShopFailed.
                ACT_VipInvite.startWithWxCode(activity, "", 4);
                dialog.dismiss();
            }

            @Override
            public void onShopClick() {
                presenter.loadVipInviteShop();
                dialog.dismiss();
            }

            @Override
            public void dismiss() {
            }
        });
    }

    /**
     * Set when the change-shop row is tapped and not cleared afterwards, so from then on every VIP
     * resume reloads the current consumer and its shop row.
     */
    private boolean shouldRefreshOnResume = false;

    @Override
    public void onResume() {
        super.onResume();
        // The presenter refresh runs for every user before the role-specific steps.
        loadPresenterData();
        if (Authentication.getInstance().isSeller()) {
            // Sellers re-read the red dots and secret-free payment state from AppPreference,
            // picking up values written while the screen was not in front.
            refreshSettingStatus();
            updateAccountSecRedDot();
        } else if (Authentication.getInstance().isVip()) {
            // VIPs reload the consumer only after a change-shop tap, so returning from the invite
            // flow updates the shop row.
            if (presenter != null && shouldRefreshOnResume)
                presenter.loadCurrentConsumer();
        }
    }

    @Override
    public void initView() {
        SmartStatusBarUtil.setStatusBar(this, Cxt.getColor(R.color.them), 1.0f);
        SmartStatusBarUtil.addStatusBarHeightAndPadding(this, findViewById(R.id.new_topnav_layout));
        // hostActivity and shopSummary are set before initViewRefs, which uses them through
        // loadSettingData, the version check and updateTeacherLayout.
        hostActivity = this;
        shopSummary = BoHelp.getInstance().getShopSummaryBo();
        if (shopSummary != null) shopId = shopSummary.getShopId();
        if (getIntent() != null) {
            // A consumer passed as the userInfo extra saves the VIP branch of initViewRefs a
            // loadCurrentConsumer call.
            vipUserInfo = (VipUserInfoEntity) getIntent().getSerializableExtra("userInfo");
        }
        // Order matters: the presenter must exist before initViewRefs calls it, and initViewRefs
        // finds the views that initClickListeners then wires.
        initPresenter();
        initViewRefs();
        initClickListeners();
        presenter.loadAboutObleToAgreement(mIvOval);

        if (Authentication.getInstance().isSeller()) {
            mTvUserInfo.setText(Cxt.getStr(R.string.yj_user_member_info));
        } else {
            mTvUserInfo.setText(Cxt.getStr(R.string.yj_user_account_page));
        }
        mTvAccountSecNew.setBackground(new ShapeBuilder().solid(R.color.bg_F10D3B).radius(8).build());
        // Runs again on seller resumes, so the badge follows the stored flag.
        updateAccountSecRedDot();

        // Comes last, so the edition row already has its final visibility from initClickListeners
        // when the scroll check runs.
        scrollToSwitchEdition();
    }


    /**
     * 初始化 presenter，加载开关
     */
    private void initPresenter() {
        // The presenter is registered under the same id it is built with, and this activity is
        // attached as its view before any load starts, so the callbacks can reach it.
        presenter = addPresenter(1002, new SettingPersenter(this, 1002));
        presenter.putView(1002, this);
        // The role button state is loaded for everyone. Seller configuration and entrances are
        // loaded here only for sellers; VIP ones are loaded later in initViewRefs.
        presenter.loadShowSwitchButton();

        if (Authentication.getInstance().isSeller()) {
            presenter.loadSellerConfig();
            presenter.loadSellerEntrances();
        }
    }

    private void loadPresenterData() {
        if (presenter != null) {
            presenter.refreshOnResume();
        }
    }

    private void updateWebSwitchVisibility() {
        // The test environment row is shown whenever AppUrlConfig.pendingRequestCount is non-zero.
        if (AppUrlConfig.pendingRequestCount != 0) {
            rlSwitchWeb.setVisibility(View.VISIBLE);
        } else {
            rlSwitchWeb.setVisibility(View.GONE);
        }
    }

    /**
     * 恢复店主/会员切换开关
     */
    private void restoreVip2ShopSwitch() {
        if (getIntent() != null) {
            // Reads the extra written by startForSwitch. The switch row shows only when the data
            // marks isYunMamaBizSwitch, with the switch on for getVipToShopSwitch 1.
            Vip2ShopSwitchBo bo = (Vip2ShopSwitchBo) getIntent().getSerializableExtra("switchBo");
            if (null != bo && null != bo.getData() && bo.getData().isYunMamaBizSwitch()) {
                vip2shopSwitchLL.setVisibility(View.VISIBLE);
                vip2shopSwitch.setCurrentState(bo.getData().getVipToShopSwitch() == 1);
            } else {
                vip2shopSwitchLL.setVisibility(View.GONE);
                // Without the row there is nothing to point at, so a pending red dot is consumed
                // here as well.
                if (AppPreference.getInstance().needShowVip2ShopRedDot()) {
                    AppPreference.getInstance().saveVip2ShopRedDot(1);
                    vip2shopReddot.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void finish() {
        // Every exit through finish, including the title back button, notifies the preference and
        // returns RESULT_OK to a caller that used startForSwitch.
        AppPreference.getInstance().onSettingFinished();
        setResult(RESULT_OK);
        super.finish();
    }

    @OnClick({9107, 9108, 9102, 10413, 10624, 9784})
    public void onViewClicked(View view) {
        // ButterKnife routes the listed views here, and each branch matches one view id.
        if (view.getId() == R.id.layout_notification) {
            ACT_ModelSetting.startSettingActivity(this);
        } else if (view.getId() == R.id.layout_permissions) {
            ACTLaunch.getInstance().openWebUrl(BaseYJConstants.systemPermissionSettingsUrl());
        } else if (view.getId() == R.id.layout_home_tab) {
            ACTLaunch.getInstance().openWebUrl(IBaseUrl.HOME_PAGE_TAB_SWITCH);
        } else if (view.getId() == R.id.tv_change_role_layout) {
            if (Authentication.getInstance().isSeller()) {
                // A seller with several accounts goes to account switching, with tracking.
                // Otherwise, and for VIPs, the identity change flow starts.
                if (moreAccountSwitch == 1) {
                    YJReportTrack.trackOperation("btn_账号切换");
                    YjReportEvent.others()
                            .withPageId("10024").withPointId("24638")
                            .send();
                    //切换账号
                    ACTLaunch.getInstance().openSwitchAccount(false);
                } else {
                    ChangeIdentityUtil.getInstance().startChangeIdentity(activity);
                }
            } else if(Authentication.getInstance().isVip()){
                YJReportTrack.trackOperation("btn_切换店主");
                ChangeIdentityUtil.getInstance().startChangeIdentity(activity);
            }
        } else if (view.getId() == R.id.tv_quit_layout) {
            LogoutUtil.showLogoutDialog(this);
        } else if (view.getId() == R.id.rl_vip_change_shop) {
            // The flag is set before any branch, so even a toast-only result triggers the consumer
            // reload on the next resume.
            shouldRefreshOnResume = true;
            YJReportTrack.trackOperation("btn_更换邀请店铺");
            if (null != vipUserInfo) {
                // shopChangble selects the flow: 2 offers the shop-closed dialog, 1 asks for
                // confirmation before opening the invite screen, and 0 shows the server error
                // message. Other values do nothing.
                if (vipUserInfo.getShopChangble() == 2) {
                    showVipShopCloseDialog();
                } else if (vipUserInfo.getShopChangble() == 1) {
                    YJDialog dialog = new YJDialog(activity, getString(R.string.change_shop_tip), getString(R.string.change_shop_title), "确认更换", "取消");
                    dialog.setStyle(YJDialog.Style.Style4);
                    dialog.setClickListener(new YJDialog.OnDialagClickListener() {
                        @Override
                        public void onConfirmClick() {
                            ACT_VipInvite.start(activity);
                        }

                        @Override
                        public void onCancelClick() {
                        }
                    });
                    dialog.show();
                } else if (vipUserInfo.getShopChangble() == 0) {
                    CommonTools.showToastMessage(activity, vipUserInfo.getChangeErrorMessage());
                }
            }
        }
    }

    @CatchException
    @Override
    public void onDestroy() {
        // Dialogs from the upgrade helper are dismissed before the window goes away.
        if (updateVersionHelper != null) {
            updateVersionHelper.dismissDialogs();
        }
        // Dropping the shared listener reference cuts the link it holds back to this activity.
        commonClickListener = null;
        super.onDestroy();
        // The identity change helper is told to finish only after the activity's own teardown in
        // super.onDestroy.
        ChangeIdentityUtil.getInstance().finishChange(activity);
    }

    private void initViewRefs() {
        // The clear-cache row uses the shared commonClickListener, which the field initializer has
        // already assigned by the time this runs.
        rlCleanCache = findViewById(R.id.tvCleanCache);
        rlCleanCache.setOnClickListener(commonClickListener);
        tvUpdateName = findViewById(R.id.setting_update_name);
        rlUpgrade = findViewById(R.id.upgrade);
        rlSwitchWeb = findViewById(R.id.switch_web_layout);
        tvCacheSize = findViewById(R.id.setting_cachesize_tv);
        tvNewVersion = findViewById(R.id.setting_newversion_bv);
        rlAccountSec = findViewById(R.id.rl_accounsec);
        rlFeedback = findViewById(R.id.feedback_layout);
        AppPreference prefs = AppPreference.getInstance();
        // The stored VersionBo drives both the VIP WeChat login flag and the feedback row below.
        VersionBo versionBo = prefs.getVersionInfo();

        // Sellers get the seller-only rows. The account-and-security row shown here can be hidden
        // again by onLogoutSwitchLoaded or onLogoutSwitchFailed.
        if (Authentication.getInstance().isSeller()) {
            addressLayout.setVisibility(View.VISIBLE);
            mNotificationLayout.setVisibility(View.VISIBLE);
            balanceLayout.setVisibility(View.VISIBLE);
            rlAccountSec.setVisibility(View.VISIBLE);
            //老师入口
            updateTeacherLayout();
            mLlGoodsRegister.setVisibility(View.VISIBLE);
            loadSettingData(true);
        } else if (Authentication.getInstance().isVip()) {
            // For a VIP, the account-and-security row follows loginSwitchForWechat; without stored
            // version info the row keeps its layout visibility.
            if (versionBo != null) {
                loginSwitchForWechat = versionBo.getLoginSwitchForWechat();
                rlAccountSec.setVisibility(loginSwitchForWechat ? View.VISIBLE : View.GONE);
            }
            presenter.loadVipConfig();
            loadSettingData(false);
            // A consumer from the intent is applied at once; otherwise it is fetched and applied
            // in onCurrentConsumerLoaded.
            if (vipUserInfo != null) {
                updateShopChangeView(vipUserInfo);
            }else {
                presenter.loadCurrentConsumer();
            }
            presenter.loadVipEntrances();
        }
        // Feedback shows only when the stored switch is 1; a missing VersionBo hides it.
        if (versionBo != null && versionBo.getFeedbackSwitch() == 1) {
            rlFeedback.setVisibility(View.VISIBLE);
        } else {
            rlFeedback.setVisibility(View.GONE);
        }
        setupVersionDebugClick();
        String versionName = PhoneUtils.getAppVersionName(this);
        tvUpdateName.setText(String.format("%s", versionName));
        setupVersionDebugClick();
        // When RNUtils reports a bundle version it is appended in parentheses, so version 5.2.0
        // with bundle 37 reads 5.2.0(37).
        if (StringUtils.isNotEmptyObject(RNUtils.getBundleVersion())) {
            tvUpdateName.setText(String.format("%s(%s)", versionName, RNUtils.getBundleVersion()));
        }
        refreshVersionText();
        // The EventBus observer lets receiveVersionChange get XinJiangVersionChangeMsg events on
        // the main thread.
        addObserver(new EventBusObserver(this));
    }

    private void setupVersionDebugClick() {
        // The tap listener is attached only while AppUrlConfig.pendingRequestCount is non-zero.
        if (AppUrlConfig.pendingRequestCount != 0) {
            tvUpdateName.setOnClickListener(new View.OnClickListener() {
                long[] hits = new long[5];

                @Override
                public void onClick(View v) {
                    // Shifts the five tap times left by one and stores the newest at the end, so
                    // hits[0] holds the time of the fifth most recent tap.
                    System.arraycopy(hits, 1, hits, 0, hits.length - 1);
                    hits[hits.length - 1] = SystemClock.uptimeMillis();
                    long uptimeMillis = hits[0];
                    long currentUptimeMillis = SystemClock.uptimeMillis();
                }
            });
        }
    }

    private void initClickListeners() {
        // The title back button goes through finish, so the result and the preference hook run.
        new NewTitleView(this, getString(R.string.activity_setting), new NewTitleView.BackInterface(){

            @Override
            public void onBack() {
                finish();
            }
        });
        findViewById(R.id.rl_accountinfo).setOnClickListener(this);
        CommonTools.setClickListener(findViewById(R.id.test_network), new Consumer() {
            @Override
            public void accept(Object o) throws Throwable {
                ACT_networkTest.start(ACT_Setting.this);
            }
        });
        rlAccountSec.setOnClickListener(this);
        rlUpgrade.setOnClickListener(commonClickListener);
        findViewById(R.id.tvAbout).setOnClickListener(commonClickListener);
        rlFeedback.setOnClickListener(commonClickListener);
        rlSwitchWeb.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        mTeacherLayout.setOnClickListener(this);
        rlMarsBank = findViewById(R.id.rl_mars_bank);
        rlMarsBank.setOnClickListener(this);
        tvMarsBankStatus = findViewById(R.id.tv_mars_bank_status);
        mTvWithoutCodeLimit.setOnClickListener(this);
        switchXinjiangRl.setOnClickListener(this);
        // Balance changes go to the presenter; the outcome returns through onSwitchChanged, which
        // rolls the switch back when the change is not confirmed.
        balanceSwitch.setOnChangedListener(new SwitchButton.OnChangedListener() {
            @Override
            public void onChanged(boolean isChecked) {
                presenter.switchChange(SWITCH_BALANCE_ID, isChecked);
                YJReportTrack.trackAreaOperation("", "btn_余额开启按钮", isChecked ? "开启" : "关闭");
            }
        });

        mSbWithoutCode.setOnChangedListener(new SwitchButton.OnChangedListener() {
            @Override
            public void onChanged(boolean isChecked) {
                // Turning the switch on requires pay password verification first. Turning it off
                // asks for confirmation and restores the switch if cancelled. On confirm it
                // requests the close, whose result is handled by onWithoutCodePayUpdated or
                // onWithoutCodePayUpdateFailed.
                if (isChecked) {
                    VerifyPayPwdActivity.start(activity, 0);
                } else {
                    new YJDialog(activity)
                            .setContentText("确认要关闭余额免密支付吗？")
                            .setConfirmText("确认关闭")
                            .setClickListener(new YJDialog.OnDialagClickListener() {
                                @Override
                                public void onCancelClick() {
                                    mSbWithoutCode.setCurrentState(true);
                                }

                                @Override
                                public void onConfirmClick() {
                                    presenter.updateWithoutCodePay(0,0);
                                }
                            }).showWithStyle(YJDialog.Style.Style2);
                }
            }
        });

        vip2shopSwitch.setOnChangedListener(new SwitchButton.OnChangedListener() {
            @Override
            public void onChanged(boolean isChecked) {
                // Sends 1 or 0 to the presenter; onVip2ShopSwitchFailed flips the switch back if
                // the request fails.
                presenter.switchVip2Shop(isChecked ? 1 : 0);
            }
        });

        mSwitchButtonVideo.setOnChangedListener(new SwitchButton.OnChangedListener() {
            @Override
            public void onChanged(boolean isChecked) {
                // The video preference is saved locally, with no server round trip.
                AppPreference.getInstance().saveVideoSwitch(isChecked);
            }
        });


        //屏蔽首页短视频声音
        mSwitchButtonSilent.setOnChangedListener(new SwitchButton.OnChangedListener() {
            @Override
            public void onChanged(boolean isChecked) {
                // The silent switch is routed through the presenter like the balance switch and is
                // rolled back in onSwitchChanged when not confirmed.
                presenter.switchChange(SWITCH_SILENT_ID, isChecked);
            }
        });

        // A VIP without a did loses the edition, account-and-security and change-shop rows.
        // Because this runs after initViewRefs, it overrides the visibility set there.
        if (Authentication.getInstance().isVip() && StringUtils.isNullOrEmpty(Authentication.getInstance().getDid())) {
            switchXinjiangRl.setVisibility(View.GONE);
            rlAccountSec.setVisibility(View.GONE);
            mVipChangeShop.setVisibility(View.GONE);
        }
    }

    @CatchException
    @Interval(frequency = 7, interval = 2500L)
    public void onOpenH5(View view) {
    }

    @Interval(frequency = 5, interval = 2000L)
    public void onUploadLogFile(View view) {
        YjLog.appInfoLog("ACT_Setting", "上报来源：设置页面-手动发起");
        YjLog.uploadToService(this, false);
        MonitorService.start(this);
    }

    private void updateWithoutCodeState(boolean state) {
        // The switch and its subtitle are set together, so the subtitle text follows the switch
        // state.
        mSbWithoutCode.setCurrentState(state);
        mTvWithoutCodeSubtitle.setText(state ? R.string.yj_user_without_code_sub_open : R.string.yj_user_without_code_sub);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_accountinfo) {
            ACTLaunch.getInstance().openMemberInfo();
        } else if (v.getId() == R.id.rl_accounsec) {
            YJReportTrack.trackOperation("btn_账户与安全");
            // Sellers open the shared account security page. VIPs pass the cached consumer along
            // with the latest cancel and WeChat login flags from the callbacks.
            if (Authentication.getInstance().isSeller()) {
                //账户与安全
                ACTLaunch.getInstance().openAccountSecurity();
            } else if(Authentication.getInstance().isVip()){
                ACTUserLaunch.getInstance().openVipAccountSecurity(vipUserInfo, cancelUserSwitch, loginSwitchForWechat);
            }
        } else if (v.getId() == R.id.switch_web_layout) {
            ACTLaunch.getInstance().openTestWebView();
        } else if (v.getId() == R.id.addr_rl) {
            ACTLaunch.getInstance().openObletoBuyDefault();
        } else if (v.getId() == R.id.training_teacher_rl) {
            ACTLaunch.getInstance().openTeacherWxCard();
        } else if (v.getId() == R.id.rl_mars_bank) {
            if (!StringUtils.isNullOrEmpty(marsBankUrl)) {
                ACTLaunch.getInstance().openWebUrl(marsBankUrl);
            }
        } else if (v.getId() == R.id.tvWithoutCodeLimit) {
            // Tapping the quota opens verification with mode 1, unlike turning the switch on,
            // which uses 0.
            VerifyPayPwdActivity.start(activity, 1);
        } else if (v.getId() == R.id.switch_xijiang_version_rl) {
            ACTLaunch.getInstance().openXinjiangSwitchVersion();
        }
    }

    private void initRegisterSwitch() {
        AppPreference appPreference = AppPreference.getInstance();
        // The stored register value is inverted: 0 shows the switch on. Turning it off sends
        // switchChange with false, and a confirmed result saves 1 in onSwitchChanged.
        int registerState = appPreference.getRegisterSwitch();
        mSbRegisterSwitch.setCurrentState(registerState == 0);
        mSbRegisterSwitch.setOnChangedListener(new SwitchButton.OnChangedListener() {
            @Override
            public void onChanged(boolean isChecked) {
                presenter.switchChange(SWITCH_REGISTER_ID, isChecked);
                String type = isChecked ? "开启" : "关闭";
                //注册开关埋点
                YjReportEvent.others().withPageId("10024")
                        .withPointId("24367").withBusinessState(type)
                        .send();
            }
        });
    }

    /**
     * 刷新设置页红点与免密支付状态
     */
    private void refreshSettingStatus() {
        AppPreference appPreference = AppPreference.getInstance();
        //通知
        boolean showNotification = appPreference.needShowNotificationRedDot() || appPreference.needShowSettingRedDot();
        ivNotificationIconStatue.setVisibility(showNotification ? View.VISIBLE : View.INVISIBLE);
        //店主/会员切换的红点
        boolean showReddot = appPreference.needShowVip2ShopRedDot();
        vip2shopReddot.setVisibility(showReddot ? View.VISIBLE : View.GONE);
        WithoutCodePayBo bo = AppPreference.getInstance().getWithoutCodePayInfo();
        // The secret-free row shows only for sellers whose stored info enables it. The quota text
        // is refreshed even while its group stays hidden because the switch is off.
        mLayoutWithoutCode.setVisibility(Authentication.getInstance().isSeller() && bo.getSecretFreePaySwitch() == 1
                ? View.VISIBLE : View.GONE);
        updateWithoutCodeState(bo.getSwitchStatus() == 1);
        mTvWithoutCodeLimit.setText(String.valueOf(bo.getSecretFreeQuota()));
        if(bo.getSwitchStatus() == 1){
            mGroupWithoutCodeLimit.setVisibility(View.VISIBLE);
        } else {
            mGroupWithoutCodeLimit.setVisibility(View.GONE);
        }
    }

    private void loadCacheSize() {
        // Called at load and after each clear; the label updates on the main thread once the io
        // computation emits.
        createCacheSizeObservable().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        tvCacheSize.setText(s);
                    }
                });
    }

    private void updateBalanceSwitch() {
        balanceSwitchState = AppPreference.getInstance().getBalanceSwitch();
        // A stored 1 means on; any other value, including 0, shows the switch off with the off
        // text.
        if (balanceSwitchState == 1) {
            balanceSwitch.setCurrentState(true);
            balanceTv.setText(R.string.yj_user_btn_balance_on);
        } else {
            balanceSwitch.setCurrentState(false);
            balanceTv.setText(R.string.yj_user_btn_balance_off);
        }
    }

    private void updateShopChangeView(VipUserInfoEntity vipUserInfo) {
        // isMerchant 0 hides the change-shop row. Otherwise the title reads as a first invite when
        // shopChangble is 0, and as a change for any other value.
        if (vipUserInfo.getIsMerchant() == 0) {
            mVipChangeShop.setVisibility(View.GONE);
        } else {
            mVipChangeShop.setVisibility(View.VISIBLE);
            if (vipUserInfo.getShopChangble() == 0) {
                mTvChangeTitle.setText("邀请店铺");
            } else {
                mTvChangeTitle.setText("更换邀请店铺");
            }
        }
        VipLoginResultEntity vipResult = Authentication.getInstance().getVipLoginResult();
        // The shop name comes from the VIP login result, not from the passed entity; a missing or
        // empty name leaves the previous text.
        if (vipResult != null && vipResult.getShopInfo() != null) {
            String shopName = vipResult.getShopInfo().getShopName();
            if (!TextUtils.isEmpty(shopName)) {
                mTvChangeName.setText(shopName);
            }
        }
    }

    private void updateTeacherLayout() {
        // Without a shop summary the teacher row keeps its layout visibility. mergeSwitch 0 shows
        // it, and any other value hides it.
        if (shopSummary == null) {
            return;
        }
        if (shopSummary.getMergeSwitch() == 0) {
            mTeacherLayout.setVisibility(View.VISIBLE);
        } else {
            mTeacherLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public String getPageId() {
        return "page-10024";
    }

    /**
     * 更新账户与安全的红点
     */
    private void updateAccountSecRedDot() {
        AppPreference prefs = AppPreference.getInstance();
        // Badge visibility follows the stored change-inviter flag.
        if (prefs.needShowChangeInviterRedDot()) {
            mTvAccountSecNew.setVisibility(View.VISIBLE);
        } else {
            mTvAccountSecNew.setVisibility(View.GONE);
        }
    }

    /**
     * 带 anchor=switchEdition 打开时滚动到版本切换入口
     */
    private void scrollToSwitchEdition() {
        if (getIntent() == null) {
            return;
        }
        // The scroll happens only when the anchor extra equals switchEdition and the edition row
        // is visible.
        if (!"switchEdition".equals(getIntent().getStringExtra("anchor"))) {
            return;
        }
        if (switchXinjiangRl != null && switchXinjiangRl.getVisibility() == View.VISIBLE) {
            if (mSettingScrollView != null) {
                // Posting waits until the scroll view has been laid out, so getTop returns a
                // measured position. Visibility is checked again because it may change before the
                // runnable runs.
                mSettingScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mSettingScrollView != null) {
                            if (switchXinjiangRl != null && switchXinjiangRl.getVisibility() == View.VISIBLE) {
                                mSettingScrollView.smoothScrollTo(0, switchXinjiangRl.getTop());
                            }
                        }
                    }
                });
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveVersionChange(XinJiangVersionChangeMsg msg) {
        // Re-reads the edition flag, so the version label follows an edition switch made
        // elsewhere.
        refreshVersionText();
    }

    private View.OnClickListener commonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tvCleanCache) {
                // Cache clearing first asks for the storage permission group and runs only when
                // the permission is granted.
                checkPermission(new BaseYJActivity.CheckPermListener() {
                    @Override
                    public void superPermission(boolean isOpen) {
                        if (isOpen)
                            clearCache();
                    }
                }, 21, "存储", PermissionConstant.PermissionGroup.storagePermissions);
            } else if (v.getId() == R.id.upgrade) {
                VersionBo uplistBo = AppPreference.getInstance().getVersionInfo();
                //版本开关命中当前版本时不检查升级
                if (uplistBo != null && uplistBo.getSwitchFinance2() == PhoneUtils.getAppVersionCode(Cxt.get()) && !RomUitls.checkRom()) {
                    return;
                }
                // The helper is created once and reused; onDestroy dismisses its dialogs.
                if (updateVersionHelper == null) {
                    updateVersionHelper = new UpdateVersionViewHelper(ACT_Setting.this);
                }
                updateVersionHelper.checkAndShow();
            } else if (v.getId() == R.id.tvAbout) {
                startActivity(new Intent(hostActivity, ACT_About.class));
            } else if (v.getId() == R.id.feedback_layout) {
                ACTOrderLaunch.getInstance().openFunctionFeedback(null);
            }
        }
    };

}
