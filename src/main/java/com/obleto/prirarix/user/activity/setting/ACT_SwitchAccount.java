/*
 * Shows up to three saved accounts in fixed slots and lets the user switch to one, delete accounts
 * that are not in use while in an edit mode, or add an account in an empty slot. initView stores
 * the current account through the DAO if it is missing, reads the isAddComplete extra, registers
 * the presenter and fills the slots from the DAO's account list. Tapping a saved account that is
 * not in use dims the other slots and asks the presenter to check that account's ticket.
 * onCheckTicketSuccess then logs in with the stored fields in switchAccount, while
 * onCheckTicketFailed restores the page and may offer rebinding. The click handlers and these
 * callbacks share currentIndex, accountList and showSwitchButton, so currentIndex must hold the
 * tapped slot until the check result arrives.
 */
package com.obleto.prirarix.user.activity.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.GoHandler;
import com.prirarix.utils.thread.Task;
import com.prirarix.utils.thread.ThreadUtils;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.transform.CornerTransform;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.SmartStatusBarUtil;
import com.obleto.prirarix.base.util.ActivityManagers;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.AccountSwitchImgBo;
import com.obleto.prirarix.personalized.bo.LoginInfoBo;
import com.obleto.prirarix.personalized.bo.ShowSwitchButtonBo;
import com.obleto.prirarix.personalized.bo.WeiXinResultBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.ACTLoginServiceLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.impl.ILoginConstant;
import com.obleto.prirarix.personalized.utils.OutlogUtils;
import com.obleto.prirarix.personalized.utils.ToastUtils;
import com.obleto.prirarix.personalized.utils.YjTextUtils;
import com.obleto.prirarix.personalized.utils.encryption.EncryptDelegate;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.activity.setting.contract.SettingContract;
import com.obleto.prirarix.user.activity.setting.dao.SwitchAccountDAO;
import com.obleto.prirarix.user.activity.setting.dao.SwitchAccountInfoBo;
import com.obleto.prirarix.user.activity.setting.presenter.SettingPersenter;
import com.obleto.prirarix.user.comm.ChangeIdentityUtil;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.report.behavior.news.YjReportEvent;

import java.util.List;

/**
 * Registered under this route path, so other modules can open the page through the router by path
 * instead of by class.
 */
@Route(path = "/yjuser/switch_account")
public class ACT_SwitchAccount extends YJSwipeBackActivity implements ILoginConstant, SettingContract.ISwitchingIdentityView, SettingContract.ICheckTicketView, SettingContract.IAccountSwitchImgView {

    private static final String TAG = "ACT_SwitchAccount";

    /**
     * The view fields ending in 01, 02 and 03 belong to account slots 1, 2 and 3, matching the
     * index values that loadAccountList and the click handlers compare against.
     */
    @BindView(9399)
    AppCompatImageView ivNavBack;
    @BindView(10028)
    TextView tvTitle01;
    @BindView(10029)
    TextView tvTitle02;
    @BindView(9405)
    LinearLayout navRightLayout;
    @BindView(9406)
    TextView navRightText;
    @BindView(9044)
    ImageView ivHead01;
    @BindView(9045)
    ImageView ivHead02;
    @BindView(9046)
    ImageView ivHead03;
    @BindView(10687)
    TextView tvLoginState01;
    @BindView(10688)
    TextView tvLoginState02;
    @BindView(10689)
    TextView tvLoginState03;
    @BindView(10690)
    TextView tvNickname01;
    @BindView(10691)
    TextView tvNickname02;
    @BindView(10692)
    TextView tvNickname03;
    @BindView(10686)
    TextView tvChangeBtn;
    @BindView(10685)
    TextView tvCancelEdit;
    @BindView(9041)
    ImageView ivDelete01;
    @BindView(9042)
    ImageView ivDelete02;
    @BindView(9043)
    ImageView ivDelete03;
    @BindView(7992)
    LinearLayout accountLayout01;
    @BindView(7993)
    LinearLayout accountLayout02;
    @BindView(7994)
    LinearLayout accountLayout03;
    @BindView(8918)
    ImageView ivBigImage;

    public int authType;

    /**
     * Read by the click handlers and by switchAccount to find the entry whose getIndex() equals a
     * slot number; it is replaced only when loadAccountList runs.
     */
    public List<SwitchAccountInfoBo> accountList;
    /**
     * Copied from the tapped entry in handleAccountClick after first being set to empty strings,
     * so a slot number other than 1 to 3 leaves all three empty.
     */
    public String ticket;
    public String shopId;
    public String phone;
    /**
     * Slot of the last tapped head; switchAccount, resetAccountViews and the rebind dialog read it
     * after the ticket check reports back.
     */
    public int currentIndex;

    /**
     * Set only by onSwitchButtonLoaded; cancel-edit, the one-account case after a delete, and a
     * failed check all use it to decide whether to show the switch button again.
     */
    public int showSwitchButton = 0;   // 0未展示，1展示
    public SettingPersenter presenter;
    public boolean isAddComplete = false;  // 是否是添加账号后跳转过来的
    public boolean isEditing = false;  // 是否是编辑模式

    /**
     * Debounce for head taps: a tap less than clickIntervalMs after the last accepted tap is
     * dropped. With taps at 0 ms and 800 ms, only the first runs; a third tap at 1300 ms runs
     * again.
     */
    public long lastClickTime;
    public static long clickIntervalMs = 1200;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateSwipeBackEnable();
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_user_act_switch_account;
    }

    @Override
    public String getPageId() {
        // The report events sent from handleAccountClick use the same page id, 10215.
        return "page-10215";
    }

    @Override
    public void initView() {
        // Called before loadAccountList reads the DAO, so anything it stores shows up in the
        // slots.
        SwitchAccountDAO.getInstance().saveCurrentAccountIfMissing();
        if (getIntent() != null) {
            // The extra defaults to false, so opening the page without it gives the normal
            // finish-on-back behaviour.
            isAddComplete = getIntent().getBooleanExtra("isAddComplete", false);
        }

        authType = Authentication.getInstance().getShopId();

        View navView = findViewById(R.id.new_topnav_layout);
        SmartStatusBarUtil.setStatusBar(this, Cxt.getColor(R.color.them), 0.4F);
        SmartStatusBarUtil.addStatusBarHeightAndPadding(this, navView);
        ivNavBack.setImageResource(R.drawable.login_back_arrow);
        ivNavBack.setPadding(CommonTools.dpToPx(24), ivNavBack.getPaddingTop(), ivNavBack.getPaddingRight(), ivNavBack.getPaddingBottom());
        findViewById(R.id.below_cutline).setVisibility(View.GONE);
        navView.setBackgroundResource(R.color.transparent);

        navRightText.setTextColor(activity.getResources().getColor(R.color.text_262626));
        navRightText.setTextSize(14.0F);

        // 1002 is the request id under which the presenter is registered and this activity
        // attached as its view.
        initPresenter(1002);
        loadAccountList();
    }

    /**
     * Binds each stored entry whose index is 1, 2 or 3 to the matching slot; entries with other
     * indices are skipped, and slots with no entry are left untouched. When the page was opened
     * after adding an account, it also shows a success toast and finishes the main activity.
     */
    public final void loadAccountList() {
        accountList = SwitchAccountDAO.getInstance().queryAllAccounts();
        YjLog.appInfoLog(TAG, "账号列表：" + accountList);
        boolean phoneFlag, simplePhoneFlag;
        if (!CollectionUtils.isEmpty(accountList)) {
            for (int i = 0; i < accountList.size(); i++) {
                SwitchAccountInfoBo bo = accountList.get(i);
                phoneFlag = EncryptDelegate.isNumeric(bo.getMobile());
                simplePhoneFlag = EncryptDelegate.isNumeric(bo.getSimplePhone());
                // If either phone field fails isNumeric, the entry is treated as bad data: it is
                // removed through the DAO and not bound, so its slot stays as it was.
                if (!phoneFlag || !simplePhoneFlag) {
                    YjLog.appInfoLog(TAG, "切换账号数据异常：" + phoneFlag + "," + simplePhoneFlag);
                    SwitchAccountDAO.getInstance().removeAccount(accountList, bo.getIndex());
                    continue;
                }
                int index = bo.getIndex();
                if (index == 1) {
                    bindAccountView(ivHead01, tvNickname01, tvLoginState01, bo);
                } else if (index == 2) {
                    bindAccountView(ivHead02, tvNickname02, tvLoginState02, bo);
                } else if (index == 3) {
                    bindAccountView(ivHead03, tvNickname03, tvLoginState03, bo);
                }
            }
            // The edit button needs two or more accounts, because the in-use account never gets a
            // delete icon, so a single account would leave nothing to delete.
            if (accountList.size() > 1) {
                navRightLayout.setVisibility(View.VISIBLE);
                navRightText.setText("编辑账号");
            }
        }

        if (isAddComplete) {
            CommonTools.showToastMessage(activity, "添加账号成功！");
            try {
                // The main activity is looked up by class name. If that class is not found, the
                // exception is only logged and nothing else is finished.
                ActivityManagers.getInstance().finishActivity(Class.forName("com.prirarix.obleto.activity.main.ACT_Main"));
            } catch (ClassNotFoundException e) {
                YjLog.appInfoLog(TAG, e.getMessage());
            }
        }
    }

    /**
     * After an account has been added, swipe-back is turned off. The page can then only be left
     * through the back button or back key, and both reopen the main page with
     * openActMainSwitch(true) instead of just finishing.
     */
    public final void updateSwipeBackEnable() {
        if (isAddComplete) {
            setSwipeBackEnable(false);
        } else {
            setSwipeBackEnable(true);
        }
    }

    /**
     * Registers the presenter under reqId, attaches this activity as its view for that id, then
     * requests the switch-button flag. The answer arrives in onSwitchButtonLoaded, or in
     * onSwitchingIdentityFailed if the request fails.
     */
    public final void initPresenter(int reqId){
        presenter = this.addPresenter(reqId, new SettingPersenter(this, reqId));
        presenter.putView(reqId, this);
        presenter.loadShowSwitchButton();
    }

    /**
     * A null entry turns the slot into an add-account placeholder. Otherwise the shop logo loads
     * through a 27 dp corner transform with only the third of its four corner flags set, falling
     * back to a default icon. An empty shop name shows a fixed member label, and only an entry
     * with currentAccount 1 gets the in-use label with a red dot.
     */
    public final void bindAccountView(ImageView ivHead, TextView tvNickname, TextView tvLoginState, SwitchAccountInfoBo bo) {
        if (bo == null) {
            ivHead.setImageResource(R.drawable.switch_account_add);
            tvNickname.setText("添加账号");
            tvLoginState.setVisibility(View.GONE);
            return;
        }
        CornerTransform mCornerTransform = new CornerTransform(this, PhoneUtils.dpToPx(Cxt.get(), 27.0F));
        mCornerTransform.setCorners(false, false, true, false);
        ImageLoaderUtils.setImageRandomRound(bo.getShopLogo(), ivHead, mCornerTransform, R.drawable.icon_new2018cirle, 0, 0);

        String shopName = bo.getShopName();
        if (!TextUtils.isEmpty(shopName)) {
            tvNickname.setText(shopName);
        } else {
            tvNickname.setText("钻石会员");
        }

        YjLog.appInfoLog(TAG, "shopName: " + shopName + ", currentAccount: " + bo.getCurrentAccount());
        if (bo.getCurrentAccount() == 1) {
            tvLoginState.setVisibility(View.VISIBLE);
            tvLoginState.setText("当前使用");
            YjTextUtils.setCompoundDrawableByPosition(activity, tvLoginState, R.drawable.shape_switch_account_reddot, 0, 2, 3);
        } else {
            tvLoginState.setVisibility(View.GONE);
            // Clears the compound drawable as well as hiding the label, so a slot that earlier
            // showed the in-use dot does not keep it.
            YjTextUtils.setCompoundDrawableByPosition(activity, tvLoginState, 0, 0, 0, 0);
        }
    }

    /**
     * Marks the tapped slot with a red logging-in label and dims the other two slots to 20%
     * opacity; resetAccountViews undoes both.
     */
    public final void setLoggingInState(TextView tvLoginState, LinearLayout layout01, LinearLayout layout02) {
        tvLoginState.setVisibility(View.VISIBLE);
        tvLoginState.setText("正在登录");
        tvLoginState.setTextColor(activity.getResources().getColor(R.color.F10D3B));
        layout01.setAlpha(0.2F);
        layout02.setAlpha(0.2F);
    }


    /**
     * The back button reopens the main page after an add and otherwise finishes. Edit and cancel
     * toggle the titles, buttons and delete icons. Head taps and delete taps pass the fixed slot
     * number and that slot's views to the helpers below.
     */
    @OnClick({9399, 9044, 9045, 9046, 10686, 9406, 10685, 9041, 9042, 9043})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.new_topnav_back) {
            if (isAddComplete) {
                ACTLaunch.getInstance().openActMainSwitch(true);
            } else {
                finish();
            }
        } else if (id == R.id.new_topnav_ivright_tv) {  // 编辑账号
            isEditing = true;
            navRightLayout.setVisibility(View.GONE);
            tvCancelEdit.setVisibility(View.VISIBLE);
            tvTitle01.setText("登录账号");
            tvTitle02.setText("管理");
            tvChangeBtn.setVisibility(View.GONE);
            // Only listed entries are visited, so empty slots get no delete icon. The in-use
            // entry's icon stays hidden, so the account in use cannot be removed.
            if (!CollectionUtils.isEmpty(accountList)) {
                    for (SwitchAccountInfoBo bo : accountList) {
                        int index = bo.getIndex();
                        int currentAccount = bo.getCurrentAccount();
                        if (index == 1) {
                            ivDelete01.setVisibility(currentAccount==1 ? View.GONE : View.VISIBLE);
                        } else if (index == 2) {
                            ivDelete02.setVisibility(currentAccount==1 ? View.GONE : View.VISIBLE);
                        } else if (index == 3) {
                            ivDelete03.setVisibility(currentAccount==1 ? View.GONE : View.VISIBLE);
                        }
                    }
            }
        } else if (id == R.id.tv_switch_account_cancel) {   // 取消编辑
            isEditing = false;
            navRightLayout.setVisibility(View.VISIBLE);
            tvCancelEdit.setVisibility(View.GONE);
            tvTitle01.setText("切换账号");
            tvTitle02.setText("点击头像以切换账号");
            // The switch button comes back only if the server flag was 1; while editing it stays
            // hidden.
            tvChangeBtn.setVisibility(showSwitchButton == 1 ? View.VISIBLE : View.GONE);
            ivDelete01.setVisibility(View.GONE);
            ivDelete02.setVisibility(View.GONE);
            ivDelete03.setVisibility(View.GONE);
        } else if (id == R.id.iv_switch_account_head01) {   // 点击账号1
            YJReportTrack.trackOperation("btn_账号1");
            handleAccountClick(1, ivDelete01);
        } else if (id == R.id.iv_switch_account_head02) {   // 点击账号2
            YJReportTrack.trackOperation("btn_账号2");
            handleAccountClick(2, ivDelete02);
        } else if (id == R.id.iv_switch_account_head03) {   // 点击账号3
            YJReportTrack.trackOperation("btn_账号3");
            handleAccountClick(3, ivDelete03);
        } else if (id == R.id.iv_switch_account_delete01) {     // 删除账号1
            deleteAccount(1, ivHead01, tvNickname01, tvLoginState01, ivDelete01);
        } else if (id == R.id.iv_switch_account_delete02) {     // 删除账号2
            deleteAccount(2, ivHead02, tvNickname02, tvLoginState02, ivDelete02);
        }  else if (id == R.id.iv_switch_account_delete03) {    // 删除账号3
            deleteAccount(3, ivHead03, tvNickname03, tvLoginState03, ivDelete03);
        } else if (id == R.id.tv_switch_account_change_btn) {   // 切换到vip
            YJReportTrack.trackOperation("btn_切换vip");
            ChangeIdentityUtil.getInstance().startChangeIdentity(activity);
        }
    }

    /**
     * Removes the slot's entry through the DAO and turns the slot into an add-account placeholder.
     * A false result or any exception shows the same retry toast, and the placeholder views are
     * set only after a true result. When accountList, checked after the removal, is non-empty with
     * at most one entry, edit mode ends and the edit button is hidden, matching loadAccountList's
     * two-account rule.
     */
    public final void deleteAccount(int index, ImageView ivHead, TextView tvNickname, TextView tvLoginState, ImageView ivDelete) {
        try {
            boolean isDeleteSuccess = SwitchAccountDAO.getInstance().removeAccount(accountList, index);
            if (isDeleteSuccess) {
                ivHead.setImageResource(R.drawable.switch_account_add);
                tvNickname.setText("添加账号");
                tvLoginState.setVisibility(View.GONE);
                ivDelete.setVisibility(View.GONE);

                if (!CollectionUtils.isEmpty(accountList) && accountList.size() <= 1) {
                    isEditing = false;
                    navRightLayout.setVisibility(View.GONE);
                    tvCancelEdit.setVisibility(View.GONE);
                    tvTitle01.setText("切换账号");
                    tvTitle02.setText("点击头像以切换账号");
                    tvChangeBtn.setVisibility(showSwitchButton == 1 ? View.VISIBLE : View.GONE);
                }
            } else {
                CommonTools.showToastMessage(activity, "删除失败，请重试！");
            }
        } catch (Exception e) {
            CommonTools.showToastMessage(activity, "删除失败，请重试！");
            YjLog.appInfoLog(TAG, e.getMessage());
        }
    }

    /**
     * After the debounce, taps do nothing more in edit mode or while the slot's delete icon is
     * visible. A slot holding the in-use account (currentAccount not 0) also does nothing. A slot
     * holding another account starts a ticket check. A slot with no entry opens the add-account
     * screen. If accountList is empty, no branch runs at all.
     */
    public final void handleAccountClick(int index, ImageView ivDelete) {
        if ((System.currentTimeMillis() - lastClickTime) < clickIntervalMs) {
            return;
        }
        lastClickTime = System.currentTimeMillis();

        // Set before the edit-mode check, so a tap that is then ignored still changes
        // currentIndex.
        currentIndex = index;

        if (ivDelete.getVisibility() == View.VISIBLE || isEditing) {
            return;
        }

        LoginInfoBo loginInfo = Authentication.getInstance().getLoginInfo();
        if (loginInfo != null) {
            YjLog.appInfoLog(TAG, "校验Ticket--当前登录手机号=" + loginInfo.getPhone());
        }

        if (!CollectionUtils.isEmpty(accountList)) {
            boolean flag = false;
            for (SwitchAccountInfoBo accountBo : accountList) {
                if (accountBo.getIndex() != currentIndex) {
                    continue;
                }
                if (accountBo.getCurrentAccount() == 0) {   // 非当前使用账号才去校验身份
                    // These controls stay hidden while the check runs; onCheckTicketFailed shows
                    // them again.
                    ivNavBack.setVisibility(View.GONE);
                    tvChangeBtn.setVisibility(View.GONE);
                    navRightLayout.setVisibility(View.GONE);

                    ticket = "";
                    shopId = "";
                    phone = "";
                    String maskPhone = "";
                    if (currentIndex == 1) {
                        ticket = accountBo.getTicket();
                        shopId = "" + accountBo.getShopId();
                        phone = accountBo.getSimplePhone();
                        maskPhone = accountBo.getMobile();
                        setLoggingInState(tvLoginState01, accountLayout02, accountLayout03);
                    } else if (currentIndex == 2) {
                        ticket = accountBo.getTicket();
                        shopId = "" + accountBo.getShopId();
                        phone = accountBo.getSimplePhone();
                        maskPhone = accountBo.getMobile();
                        setLoggingInState(tvLoginState02, accountLayout01, accountLayout03);
                    } else if (currentIndex == 3) {
                        ticket = accountBo.getTicket();
                        shopId = "" + accountBo.getShopId();
                        phone = accountBo.getSimplePhone();
                        maskPhone = accountBo.getMobile();
                        setLoggingInState(tvLoginState03, accountLayout01, accountLayout02);
                    }
                    AppPreference.getInstance().cacheHasVip("");
                    // The report carries the store id of the account being switched to; the
                    // empty-slot report below sends the same point without it.
                    YjReportEvent.others().withPageId("10215").withPointId("24494").putValue("store_id", shopId).send();

                    presenter.checkTicket(ticket, maskPhone);
                }
                // flag marks that the slot has an entry, whether or not it is in use, so only an
                // empty slot reaches the add-account branch.
                flag = true;
            }
            if (!flag) {
                YjReportEvent.others().withPageId("10215").withPointId("24494").send();
                // Passes 0 and the slot number; the rebind dialog in onCheckTicketFailed passes 1
                // for the same slot.
                ACTLaunch.getInstance().openAddAccount(0, currentIndex);
            }
        }
    }

    /**
     * Clears two cached items, then copies the stored fields of the entry at currentIndex into a
     * WeiXinResultBo wrapped in a LoginInfoBo. It hands this to the login launcher with 5006 and
     * the account's user-account text. It returns after the first match, and the launcher's
     * boolean result is only logged. An empty list or no matching index ends in an error toast
     * instead.
     */
    public final void switchAccount() {
        OutlogUtils.clearBrandDiscoverUnread();
        OutlogUtils.clearHelpCache();
        boolean result;
        if (!CollectionUtils.isEmpty(accountList)) {
            for (SwitchAccountInfoBo accountBo : accountList) {
                YjLog.appInfoLog(TAG, "accountBo.getIndex() = " + accountBo.getIndex() + " mCurrentIndex = " + currentIndex);
                if (accountBo.getIndex() != currentIndex) {
                    continue;
                }
                LoginInfoBo loginInfoBo = new LoginInfoBo();
                WeiXinResultBo weiXinResultBo = new WeiXinResultBo();
                weiXinResultBo.setTicket(accountBo.getTicket());
                weiXinResultBo.setShopId("" + accountBo.getShopId());
                weiXinResultBo.setCountryCode(accountBo.getCountryCode());
                weiXinResultBo.setIsAppUser(accountBo.getIsAppUser());
                weiXinResultBo.setSimplePhone(accountBo.getSimplePhone());
                // userId is copied only when present, so a null keeps whatever the new result
                // object starts with.
                if (accountBo.getUserId() != null) {
                    weiXinResultBo.setUserId(accountBo.getUserId());
                }
                YjLog.appInfoLog(TAG, "校验Ticket--accountList.size()=" + accountList.size() + "，切换后的手机号=" + accountBo.getSimplePhone());
                YjLog.appInfoLog(TAG, "切换账号，userId:" + accountBo.getUserId());

                // 切换账号，保存maskPhone
                weiXinResultBo.setMaskPhone(accountBo.getMaskPhone());
                // 切换账号，保存mobile
                weiXinResultBo.setMobile(accountBo.getMobile());
                weiXinResultBo.setConsumerId(accountBo.getConsumerId());
                weiXinResultBo.setRegisterTime(accountBo.getRegisterTime());
                weiXinResultBo.setRecruitChannel(accountBo.getRecruitChannel());
                weiXinResultBo.setUserName(accountBo.getUserName());
                weiXinResultBo.setDid(accountBo.getDid());

                loginInfoBo.setData(weiXinResultBo);
                String shopNameOrPhone = accountBo.getUserAccount();
                result = ACTLoginServiceLaunch.getInstance().loginWithInfoOptions(activity, 5006, loginInfoBo, shopNameOrPhone, 0, currentIndex, true);
                YjLog.appInfoLog(TAG, "保存登录信息" + (result ? "成功" : "失败！"));

                return;
            }
        }

        YjLog.appInfoLog(TAG, "账号切换异常，请退出当前页面后重试");
        CommonTools.showGlobalToastMessage("账号切换异常，请退出当前页面后重试");
    }

    /**
     * Hides the label on the tapped slot instead of rebinding it, so that slot shows no state
     * text, and brings all three slots back to full opacity.
     */
    public final void resetAccountViews() {
        if (currentIndex == 1) {
            tvLoginState01.setVisibility(View.GONE);
        } else if (currentIndex == 2) {
            tvLoginState02.setVisibility(View.GONE);
        } else if (currentIndex == 3) {
            tvLoginState03.setVisibility(View.GONE);
        }
        accountLayout01.setAlpha(1.0F);
        accountLayout02.setAlpha(1.0F);
        accountLayout03.setAlpha(1.0F);
    }

    @Override
    public void onSwitchButtonLoaded(ShowSwitchButtonBo bo) {
        if (bo.getData() != null) {
            showSwitchButton = bo.getData().getIsShowSwitchButton();
            if (showSwitchButton == 1) {
                tvChangeBtn.setVisibility(View.VISIBLE);
                tvChangeBtn.setText("切换到" + BaseYJConstants.vipTag + "身份");
                tvChangeBtn.setBackground(new ShapeBuilder().corner(14.0F)
                        .solid(R.color.white).stroke(R.color.bg_cccccc, 0.5F).build());
            } else {
                tvChangeBtn.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onSwitchingIdentityFailed(int errorCode, String errorMsg) {
        if (!TextUtils.isEmpty(errorMsg)) {
            CommonTools.showToastMessage(activity, errorMsg);
        }
        tvChangeBtn.setVisibility(View.GONE);
    }

    @Override
    public void onCheckTicketSuccess() {
        YjLog.appInfoLog(TAG, "ticket验证成功，保存数据并跳转");
        // When the version info allows it, switchAccount runs on a cached background thread; if it
        // throws there, it is posted to run again through GoHandler. Otherwise it runs directly on
        // the calling thread.
        if (AppPreference.getInstance().getVersionInfo().canSwitchAccountIoThread3()) {
            ThreadUtils.executeByCached(new Task.SimpleTask() {
                @Override
                public Object doInBackground() {
                    try {
                        YjLog.appInfoLog(TAG, "启动子线程保存数据");
                        switchAccount();
                    } catch (Exception e) {
                        YjLog.appInfoLog(TAG, "子线程保存数据异常，切换到主线程保存数据");
                        GoHandler.getInstance().post(new Runnable() {// 交给主线程处理
                            public void run() {
                                switchAccount();
                            }
                        });
                    }
                    return null;
                }
            });
        } else {
            switchAccount();
        }
    }

    @Override
    public void onCheckTicketFailed(int errorCode, String message, String errorMsg) {
        ivNavBack.setVisibility(View.VISIBLE);
        tvChangeBtn.setVisibility(showSwitchButton == 1 ? View.VISIBLE : View.GONE);
        navRightLayout.setVisibility(View.VISIBLE);
        resetAccountViews();

        YjLog.appInfoLog(TAG, "校验Ticket--errorCode--" + errorCode + "--errorMsg--" + message);
        // Connectivity is checked first, so an offline failure always gets the network toast, even
        // for error codes 2 or 3.
        if (!CommonTools.isNetworkConnected(activity)) {
            CommonTools.showToastFromResource(activity, R.string.network_failure);
        } else if (errorCode == 2 || errorCode == 3) {
            String msg;
            // Code 3 shows the server's message and code 2 shows a fixed long-inactivity text.
            // Both lead to a dialog whose confirm opens the add-account screen in rebind mode for
            // currentIndex; cancel does nothing.
            if (errorCode == 3) {
                msg = message;
            } else {
                msg = "您的账号因长时间未登录，需要\n重新绑定";
            }

            new YJDialog(activity).setContentText(msg).setConfirmText("重新绑定").setCancelText(R.string.cancel).setClickListener(new YJDialog.OnDialagClickListener() {
                @Override
                public void onConfirmClick() {
                    ACTLaunch.getInstance().openAddAccount(1, currentIndex);
                    YjLog.appInfoLog(TAG, "点击重新绑定按钮, mCurrentIndex = " + currentIndex);
                }

                @Override
                public void onCancelClick() {

                }
            }).setStyle(YJDialog.Style.Style2).show();
        } else {
            ToastUtils.showErrorToast(errorCode, activity.getResources().getString(R.string.change_account_failed));
        }
    }

    @Override
    public void onAccountSwitchImgLoaded(AccountSwitchImgBo accountSwitchImgBo) {
    }

    @Override
    public void onAccountSwitchImgFailed() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        YjLog.appInfoLog(TAG, "onDestroy");
        ChangeIdentityUtil.getInstance().finishChange(activity);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 这里重写返回键
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            if (isAddComplete) {
                YjLog.appInfoLog(TAG, "onKeyDown isAddComplete");
                ACTLaunch.getInstance().openActMainSwitch(true);
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
