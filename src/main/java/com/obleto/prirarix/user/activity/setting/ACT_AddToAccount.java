/*
 * Collects an area code and phone number to request an SMS verification code for adding another
 * account, then opens a register/login screen for a confirmed number. initView reads pageType and
 * accountIndex from the launching intent. With pageType 1 the inputs are locked and a saved
 * account is loaded from SwitchAccountDAO; otherwise the inputs stay editable and a formatting
 * watcher is attached. The bind button is active only while the phone text is non-empty. Its click
 * checks the length and asks the presenter registered under source 5001, whose callbacks
 * showVerificationCode and showSmsCodeError end the loading state. A new area code arrives through
 * onActivityResult from the city selector.
 */
package com.obleto.prirarix.user.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.GsonUtils;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.SmartStatusBarUtil;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.base.BaseActivity;
import com.obleto.prirarix.personalized.bo.LoginVerificationCodeBo;
import com.obleto.prirarix.personalized.comm.ACTLoginLaunch;
import com.obleto.prirarix.personalized.pay.TextWithBlankWatcher;
import com.obleto.prirarix.personalized.utils.LoginUtils;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.activity.login.net.UserLoginContract;
import com.obleto.prirarix.user.activity.login.net.UserLoginPresenter;
import com.obleto.prirarix.user.activity.setting.dao.SwitchAccountDAO;
import com.obleto.prirarix.user.activity.setting.dao.SwitchAccountInfoBo;
import com.obleto.report.behavior.news.YJReportTrack;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@Route(path = "/yjuser/add_account")
public class ACT_AddToAccount extends BaseActivity implements UserLoginContract.ISmsCodeView{

    @BindView(R.id.new_topnav_back)
    AppCompatImageView navBack;
    @BindView(R.id.tv_login_area_code)
    TextView tvAreaCode;
    @BindView(R.id.et_login_input_phone_num)
    EditText etPhoneNum;
    @BindView(R.id.iv_login_delete_num)
    ImageView ivDeleteNum;
    @BindView(R.id.tv_login_verifi_code)
    TextView tvVerifiCode;
    @BindView(R.id.bind_layout)
    RelativeLayout bindLayout;

    /**
     * Assigned in initLoginPresenter at the end of initView and read by the bind button's click
     * listener through getLoginPresenter.
     */
    public UserLoginPresenter presenter;
    /**
     * Passed to the city selector in onViewClicked and matched again in onActivityResult.
     */
    public final int areaCodeRequestCode = 9001;//去区域选择页面回来
    /**
     * Starts as "86" and can be replaced by a saved account's country code or by the city
     * selector's result. The value "86" turns on the 11-digit check, the spacing watcher and the
     * 13-character limit.
     */
    public String areaCode = "86";
    /**
     * Created only in bindPhoneInputListeners, so it is non-null only on the paths that make the
     * phone input editable.
     */
    public TextWithBlankWatcher phoneInputWatcher;
    @BindView(R.id.pb_bind_progress)
    ProgressBar bindProgressBar;
    //页面类型：1 时手机号不可编辑并加载已保存的账号；0默认值
    public int pageType;
    //要加载的已保存账号序号
    public int accountIndex;

    /**
     * Shows the server message as a toast, or the generic get_smscode_fail string when the message
     * is null or empty.
     */
    public final void showSmsCodeResult(String msg) {
        if(!TextUtils.isEmpty(msg))
            CommonTools.showToastNow(activity, msg);
        else
            CommonTools.showToastNowFromResource(activity, R.string.get_smscode_fail);
    }

    /**
     * 加载切换账号页数据
     */
    public final void loadSwitchAccountInfo() {

            // Only the saved entry whose getIndex equals accountIndex is applied. If none matches,
            // the inputs stay locked and empty and no click listener is set on the bind layout.
            List<SwitchAccountInfoBo> accountList = SwitchAccountDAO.getInstance().queryAllAccounts();
            YjLog.appInfoLog(TAG, "mAccountIndex = " + accountIndex + " , accountList:" + accountList);
            if(!CollectionUtils.isEmpty(accountList)) {
                for (SwitchAccountInfoBo bo : accountList) {
                    if(bo.getIndex() == accountIndex) {
                        // The country code overrides areaCode only when it is non-empty. The label
                        // is set later in initView, after this method returns, so it shows the
                        // loaded code.
                        if (!TextUtils.isEmpty(bo.getCountryCode()))
                            areaCode = bo.getCountryCode();
                        if (!TextUtils.isEmpty(bo.getSimplePhone())) {
                            etPhoneNum.setText(bo.getSimplePhone());
                            // The argument is always true inside this branch, so the bind button
                            // becomes active without any text watcher being attached.
                            updateBindLayoutState(!TextUtils.isEmpty(bo.getSimplePhone()), bindLayout);
                        }else {
                            // An empty saved phone falls back to the same editable setup that
                            // pageType 0 uses, so the user can type the number by hand.
                            YjLog.appInfoLog(TAG, "mAccountIndex = " + accountIndex + ";解码失败," + GsonUtils.getGson().toJson(bo));

                            etPhoneNum.setEnabled(true);
                            etPhoneNum.setFocusable(true);
                            tvAreaCode.setTextColor(activity.getResources().getColor(R.color.text_333333));
                            etPhoneNum.setTextColor(activity.getResources().getColor(R.color.text_333333));
                            etPhoneNum.setFocusableInTouchMode(true);
                            etPhoneNum.requestFocus();
                            // Uses the same limit as the pageType 0 path and the "86" branch of
                            // onActivityResult.
                            etPhoneNum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});

                            // The listeners are bound only on the editable paths, so the locked
                            // path never reacts to typing.
                            bindPhoneInputListeners();
                        }
                    }
                }
            }
    }
    /**
     * Each call adds another watcher and replaces the focus and click listeners, so each path
     * calls it once.
     */
    public final void bindPhoneInputListeners(){

        phoneInputWatcher = new TextWithBlankWatcher(etPhoneNum, TextWithBlankWatcher.getPhoneSpaceIndexes()) {
            @Override
            public void onTextUpdated(@NotNull String s) {
                // Spaces that the watcher inserts are stripped before the length checks. For
                // example, "138 0013" becomes "1380013" (7 characters), which shows the delete
                // icon and uses size 18.
                String phoneNumTxt = s.trim().replaceAll(" ", "");
                // Every text change re-evaluates whether the bind button gets its click listener.
                updateBindLayoutState(!TextUtils.isEmpty(phoneNumTxt), bindLayout);
                if (phoneNumTxt.length() > 0) {
                    ivDeleteNum.setVisibility(View.VISIBLE);
                } else {
                    ivDeleteNum.setVisibility(View.INVISIBLE);
                }

                if (phoneNumTxt.length() > 0) {
                    // The text is 18dp while it holds digits and falls back to 14dp when empty.
                    etPhoneNum.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                } else {
                    etPhoneNum.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                }
            }
        };

        etPhoneNum.addTextChangedListener(phoneInputWatcher);
        etPhoneNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String phoneNumTxt = etPhoneNum.getText().toString().trim();
                // Losing focus always hides the delete icon. Gaining focus shows it only when text
                // is present and otherwise leaves it unchanged.
                if (!hasFocus) {
                    ivDeleteNum.setVisibility(View.INVISIBLE);
                } else if (!TextUtils.isEmpty(phoneNumTxt)) {
                    ivDeleteNum.setVisibility(View.VISIBLE);
                }
            }
        });
        etPhoneNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YJReportTrack.trackAreaOperation("btn_输入手机号","","");
            }
        });
    }

    /**
     * These static accessors read fields of the given instance. The bind button's anonymous
     * listener in updateBindLayoutState uses them.
     */
    public static UserLoginPresenter getLoginPresenter(ACT_AddToAccount activity){
        return activity.presenter;
    }

    public static String getAreaCode(ACT_AddToAccount activity){
        return activity.areaCode;
    }

    public static Activity getHostActivity(ACT_AddToAccount activity){
        return activity.activity;
    }

    /**
     * Returns the same field as getHostActivity.
     */
    public static Activity getFallbackActivity(ACT_AddToAccount activity){
        return activity.activity;
    }

    @Override
    public void initView() {


        // Missing extras default to 0, so a plain launch opens the editable page with account
        // index 0.
        if (getIntent()!=null)
        {
            pageType = getIntent().getIntExtra("pageType",0);
            accountIndex = getIntent().getIntExtra("accountIndex",0);
            if (pageType == 1)
            {
                    // The locked mode greys out and disables both inputs before
                    // loadSwitchAccountInfo fills them.
                    tvAreaCode.setEnabled(false);
                    etPhoneNum.setEnabled(false);
                    tvAreaCode.setTextColor(activity.getResources().getColor(R.color.text_999999));
                    etPhoneNum.setTextColor(activity.getResources().getColor(R.color.text_999999));

                    loadSwitchAccountInfo();

            }
            else {

                tvAreaCode.setEnabled(true);
                etPhoneNum.setEnabled(true);
                etPhoneNum.setFocusable(true);
                tvAreaCode.setTextColor(activity.getResources().getColor(R.color.text_333333));
                etPhoneNum.setTextColor(activity.getResources().getColor(R.color.text_333333));
                etPhoneNum.setFocusableInTouchMode(true);
                etPhoneNum.requestFocus();
                etPhoneNum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});

                bindPhoneInputListeners();

            }
        }
        // This runs after the branches above so that it reflects any country code loaded from a
        // saved account.
        if ("86".equals(areaCode))
            tvAreaCode.setText("中国(+86)");
        else
            tvAreaCode.setText("+" + areaCode);
        // One rounded drawable is shared as the background of both input containers.
        Drawable drawable = new ShapeBuilder().solidColorRes(R.color.color_F9F8F8).cornerRadius(25.0F).build();
        findViewById(R.id.clAreaCode).setBackground(drawable);
        findViewById(R.id.clPhoneInput).setBackground(drawable);
        View view = findViewById(R.id.new_topnav_layout);
        // Tints the status bar and pads the top navigation by the status bar height, then makes
        // that navigation transparent.
        SmartStatusBarUtil.setStatusBar(this, Cxt.getColor(R.color.them), .4f);
        SmartStatusBarUtil.addStatusBarHeightAndPadding(this, view);
        ImageView backView = findViewById(R.id.new_topnav_back);
        backView.setImageResource(R.drawable.login_back_arrow);
        backView.setPadding(CommonTools.dpToPx(24), backView.getPaddingTop(), backView.getPaddingRight(), backView.getPaddingBottom());
        findViewById(R.id.below_cutline).setVisibility(View.GONE);
        view.setBackgroundResource(R.color.transparent);
        //添加账号获取验证码所用 presenter 的标识
        initLoginPresenter(5001);
    }

    /**
     * Registers a new presenter under the key smsCodeSource and reads it back. It then attaches
     * this activity as the view under the same key, so the SMS callbacks reach this screen.
     */
    public final void initLoginPresenter(int smsCodeSource){
        addPresenter(smsCodeSource, new UserLoginPresenter(this, smsCodeSource));
        presenter = getPresenter(smsCodeSource, UserLoginPresenter.class);
        presenter.putView(smsCodeSource,this);
    }

    @Override
    public void showSmsCodeError(int code, String msg, String phone) {
        // The loading state ends before the toast. The tracking value joins area code and phone,
        // for example "86" + "13800000000".
        LoginUtils.toggleLoading(false, tvVerifiCode, bindProgressBar);
        showSmsCodeResult(msg);

        YJReportTrack.trackAreaOperation("btn_获取验证码", "", areaCode + phone);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with data for areaCodeRequestCode is handled. A null "code" extra returns
        // before anything changes.
        if(resultCode == android.app.Activity.RESULT_OK) {
            if (data != null) {
                if (requestCode == areaCodeRequestCode) {
                    String code = data.getStringExtra("code");
                    if (code == null)
                        return;
                    areaCode = code;

                    // The phone is cleared because formatting and length rules depend on the
                    // region.
                    etPhoneNum.getText().clear();
                    // For "86" the spacing watcher is on with a 13-character limit. Other codes
                    // turn the watcher off and allow 30 characters.
                    if ("86".equals(areaCode)) {
                        phoneInputWatcher.setEnabled(true);
                        etPhoneNum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
                    } else {
                        phoneInputWatcher.setEnabled(false);
                        etPhoneNum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
                    }
                    // The label becomes "area(+code)", or just "+code" when no area name is
                    // returned.
                    String tmpLand = data.getStringExtra("area");
                    String area;
                    if (TextUtils.isEmpty(tmpLand))
                        area = "+" + areaCode;
                    else
                        area = String.format("%s(+%s)", tmpLand, areaCode);
                    tvAreaCode.setText(area);
                }
            }
        }
    }

    @OnClick({R.id.tv_login_area_code, R.id.iv_login_delete_num, R.id.new_topnav_back})
    public void onViewClicked(View view) {

        // Clicks are ignored while the progress bar shows, that is, while a code request is in
        // flight.
        if(LoginUtils.isProgressVisible(bindProgressBar))
            return;
        int id = view.getId();
        if (id == R.id.tv_login_area_code) {
            ACTLoginLaunch.getInstance().openCitySelect(activity, areaCodeRequestCode);
        } else if (id == R.id.new_topnav_back) {
            finish();
        } else if (id == R.id.iv_login_delete_num) {
            YJReportTrack.trackAreaOperation("btn_关闭输入手机号","","");
            etPhoneNum.getText().clear();
        }
    }

    /**
     * Swaps the background and either attaches the request listener or removes it. A null layout
     * is ignored.
     */
    public void updateBindLayoutState(boolean isActive, RelativeLayout bindLayout) {
        if (bindLayout == null) return;

        if (isActive) {
            bindLayout.setBackgroundResource(R.drawable.shape_login_bg_pressed);
            bindLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Repeated taps are dropped while a request is pending.
                    if(LoginUtils.isProgressVisible(bindProgressBar))
                        return;
                    // The loading state starts before validation. Each failed check turns it off
                    // before returning; on success it stays on until a presenter callback.
                    LoginUtils.toggleLoading(true, tvVerifiCode, bindProgressBar);
                    // The pattern "\\s*" removes all whitespace, including the watcher's spaces.
                    String phoneStr = etPhoneNum.getText().toString().trim().replaceAll("\\s*", "");
                    // The checks run only when both values are non-empty. Otherwise the request
                    // goes out without them.
                    if (!TextUtils.isEmpty(getAreaCode(ACT_AddToAccount.this)) && !TextUtils.isEmpty(phoneStr)) {
                        //判断国内手机格式
                        if ("86".equals(getAreaCode(ACT_AddToAccount.this)) && phoneStr.length() < 11) {
                            // For "86", fewer than 11 digits is rejected; for example, "1380013"
                            // (7 digits) shows login_phone_failed.
                            CommonTools.showToastNowFromResource(getHostActivity(ACT_AddToAccount.this),
                                    R.string.login_phone_failed);
                            LoginUtils.toggleLoading(false, tvVerifiCode, bindProgressBar);
                            YJReportTrack.trackAreaOperation("btn_获取验证码", "错误号码", getAreaCode(ACT_AddToAccount.this) + phoneStr);
                            return;
                        }

                        // Every area code needs at least 6 digits, so "+1" with "12345" is
                        // rejected here.
                        if (phoneStr.length() < 6) {
                            CommonTools.showToastNowFromResource(getFallbackActivity(ACT_AddToAccount.this),
                                    R.string.login_phone_failed);
                            LoginUtils.toggleLoading(false, tvVerifiCode, bindProgressBar);
                            YJReportTrack.trackAreaOperation("btn_获取验证码", "错误号码", getAreaCode(ACT_AddToAccount.this) + phoneStr);
                            return;
                        }
                    }

                    // The outcome comes back through showVerificationCode or showSmsCodeError.
                    getLoginPresenter(ACT_AddToAccount.this).requestSmsCode(phoneStr, getAreaCode(ACT_AddToAccount.this));
                }
            });
        } else {
            bindLayout.setBackgroundResource(R.drawable.shape_login_bg_normal);
            bindLayout.setOnClickListener(null);
        }
    }

    @Override
    public String getPageName() {
        return "page-10308";
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_user_act_binding_account;
    }
    /**
     * Ends the loading state and, when data is present, branches on getIsAppUser. Value 1 clears
     * the login extra and opens the register/login screen. Value 2 and any other value each show
     * their own rejection toast. A null data object skips all of this and only tracks the event.
     */
    @Override
    public void showVerificationCode(LoginVerificationCodeBo bo, String phone) {
        LoginUtils.toggleLoading(false, tvVerifiCode, bindProgressBar);
        int isAppUser;
        if(bo.getData()!=null) {

            isAppUser = bo.getData().getIsAppUser();
            if (isAppUser == 1) {
                AppPreference.getInstance().setLoginExtra("");
                if (!TextUtils.isEmpty(bo.getErrorMessage()))
                    showSmsCodeResult(bo.getErrorMessage());
                // addAccountStatus is 2 for the locked saved-account page and 1 otherwise. It is
                // passed on together with accountIndex.
                int addAccountStatus = 1;
                if (pageType == 1) {
                    addAccountStatus = 2;
                }
                else {
                    addAccountStatus = 1;
                }

                ACTLoginLaunch.getInstance().openRegisterLogin(phone, areaCode, isAppUser, addAccountStatus, accountIndex);

            }
            else {

                if (isAppUser == 2)
                {
                    CommonTools.showToastMessage(activity, "对不起，不能添加钻石会员账号！");
                }
                else {
                    CommonTools.showToastMessage(activity, "对不起，该号码不是悦购钻石团长！");
                }
            }
        }

        // The event is tracked for every response, including rejected numbers and null data.
        YJReportTrack.trackAreaOperation("btn_获取验证码", "", areaCode + phone);
    }
}
