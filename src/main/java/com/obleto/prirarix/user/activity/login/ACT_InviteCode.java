/*
 * Collects an invite code plus an area code, looks it up through UserLoginPresenter, and acts on
 * the reply in one of two modes chosen by the fromType extra. initView registers the presenter
 * before anything else, then reads fromType and sets up the layout. Replies come back through the
 * show* methods of the three contract views implemented here. The next button captures inviteCode
 * and areaCodeText, and the result dialog and its confirm action reuse them. Mode 1 changes the
 * bound recommender and then opens a success screen; other modes open the registration web page.
 */
package com.obleto.prirarix.user.activity.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.base.util.ActivityManagers;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.ConfigParameterBo;
import com.obleto.prirarix.personalized.bo.RecruitActiveDocBo;
import com.obleto.prirarix.personalized.bo.RecruitedPhoneBo;
import com.obleto.prirarix.personalized.comm.ACTLoginLaunch;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.R2;
import com.obleto.prirarix.user.activity.login.dialog.InvitePhoneDialog;
import com.obleto.prirarix.user.activity.login.net.UserLoginContract;
import com.obleto.prirarix.user.activity.login.net.UserLoginPresenter;
import com.obleto.prirarix.user.activity.recruit.RegisterSuccessActivity;
import com.obleto.prirarix.user.activity.setting.ACT_AccountSecurity;
import com.obleto.prirarix.user.activity.setting.binding.ACT_BindingInviter;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.report.behavior.news.YjReportEvent;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/yjuser/invitecode")
public class ACT_InviteCode extends YJSwipeBackActivity implements UserLoginContract.RecruitedInfoView,
        UserLoginContract.IChangeRecommendedView, UserLoginContract.IRecruitActiveDocView {

    @BindView(R2.id.new_topnav_back)
    AppCompatImageView mNavBack;
    @BindView(R2.id.new_topnav_title)
    TextView mNavTitle;
    @BindView(R2.id.below_cutline)
    View belowCutline;
    @BindView(R2.id.tv_page_num)
    TextView tvPageNum;
    @BindView(R2.id.et_user_register_invite_code)
    EditText etInviteCode;
    @BindView(R2.id.iv_user_register_del_btn)
    ImageView ivDelBtn;
    @BindView(R2.id.tv_user_register_desc)
    TextView tvDesc;
    @BindView(R2.id.tv_user_register_next_btn)
    TextView tvNextBtn;
    @BindView(R2.id.tv_invite_area_code)
    TextView tvAreaCode;
    @BindView(R2.id.tv_user_register_invite_code_desc)
    TextView tvInviteCodeDesc;
    @BindView(R2.id.tv_user_register_btn)
    TextView tvRegisterBtn;
    @BindView(R2.id.ll_user_register_layout)
    LinearLayout registerLayout;
    @BindView(R2.id.tv_user_register_no_invite_desc)
    TextView tvNoInviteDesc;

    /**
     * Set from the trimmed edit text on each next click, then read again by the result dialog and
     * by changeRecommendedUser.
     */
    public String inviteCode; //邀请码
    /**
     * Written only by the area picker result in onActivityResult; the click and confirm paths
     * build their own local area code from tvAreaCode's text instead.
     */
    public String areaCode;
    public String areaCodeText; //输入框的地区
    /**
     * Read from the "fromType" extra in initView, defaulting to 0. Value 1 hides the no-code row
     * and step count and makes the dialog's confirm change the recommender; any other value
     * registers through the web page.
     */
    public int fromType;

    public UserLoginPresenter presenter;


    /**
     * Launches this screen carrying fromType; the extra key must match the one read in initView.
     */
    public static void start(Activity activity, int fromType) {
        Intent intent = new Intent(activity, ACT_InviteCode.class);
        intent.putExtra("fromType", fromType);
        activity.startActivity(intent);

    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_user_act_invite_code;
    }


    /**
     * Ignores the pageId and modelId passed in, always reports the fixed pair shown, and forwards
     * only params.
     */
    @Override
    public void pageLoad(String pageId, String modelId, Map<String, Object> params) {
        super.pageLoad("80350", "23081", params);
    }

    @Override
    public String getPageId() {
        return "page-10142";
    }

    @Override
    public void initView() {
        belowCutline.setVisibility(View.GONE);
        etInviteCode.setFocusable(true);
        etInviteCode.setFocusableInTouchMode(true);
        etInviteCode.requestFocus();

        // Must run before the fromType branch, which calls presenter.getRecruitActiveDoc;
        // presenter is still null until this call.
        initPresenter(5001);

        if (getIntent() != null) {
            fromType = getIntent().getIntExtra("fromType", 0);
            if (fromType == 1) {
                registerLayout.setVisibility(View.GONE);
                tvPageNum.setVisibility(View.GONE); //去掉步骤显示


            } else {
                tvPageNum.setVisibility(View.VISIBLE);
                ConfigParameterBo configBo = AppPreference.getInstance().getConfigPerference();
                // If the config is missing or the switch is anything other than 1, the no-code row
                // stays hidden and no recruit text is requested.
                if (configBo != null && configBo.getInviteCodeRegisterSwitch() == 1) { //0：隐藏 1：展示

                    //招募合伙人文案数据
                    recruitTitle = configBo.getOfficialsRecruitTitle();
                    recruitContent = configBo.getOfficialsRecruitContent();

                    registerLayout.setVisibility(View.VISIBLE); //无邀请码注册
                    // The reply arrives in showRecruitActiveDoc or showRecruitActiveEmpty, which
                    // fill tvNoInviteDesc.
                    presenter.getRecruitActiveDoc();
                } else {
                    registerLayout.setVisibility(View.GONE); //无邀请码注册

                }
            }
        }


        etInviteCode.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Checks the raw, untrimmed text. A lone space enables the next button, but the
                // click handler trims it to empty and returns without a request.
                if (s.toString().length() == 0) {
                    ivDelBtn.setVisibility(View.GONE);
                    tvNextBtn.setBackground(getResources().getDrawable(R.drawable.shape_round_gray_bg_4dp));
                    tvNextBtn.setEnabled(false);
                } else {
                    ivDelBtn.setVisibility(View.VISIBLE);
                    tvNextBtn.setBackground(getResources().getDrawable(R.drawable.shape_round_red_bg_4dp));
                    tvNextBtn.setEnabled(true);
                }

            }
        });

        etInviteCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View arg0, boolean focus) {
                // Reports a tracking event each time the box gains focus; losing focus reports
                // nothing.
                if (focus) {
                    if (arg0.getId() == etInviteCode.getId()) {
                        YJReportTrack.trackOperation("btn_邀请人手机号码输入");

                    }
                }

            }
        });


    }

    /**
     * 添加presenter
     *
     * @param presenterKey
     */
    public final void initPresenter(int presenterKey) {
        // Adds a new UserLoginPresenter under presenterKey, fetches it back as the typed field the
        // rest of the class uses, and registers this activity with it under the same key.
        addPresenter(presenterKey, new UserLoginPresenter(activity, presenterKey));
        presenter = getPresenter(presenterKey, UserLoginPresenter.class);
        presenter.putView(presenterKey, this);

    }

    @Override
    public void showRecruitedPhone(RecruitedPhoneBo recruitedPhoneBo) {
        // A null reply, or one without data, shows the empty-data toast and opens no dialog.
        if (recruitedPhoneBo == null || recruitedPhoneBo.getData() == null) {
            CommonTools.showToastFromResource(activity, R.string.load_data_empty);
            return;
        }

        // The dialog receives areaCodeText and inviteCode as captured by the latest next click, so
        // they describe the code that was looked up.
        InvitePhoneDialog dialog = new InvitePhoneDialog(activity, fromType, areaCodeText, inviteCode, recruitedPhoneBo.getData());
        dialog.onInvitePhoneChanged(getPageId());


        // A stray tap outside the dialog does not dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setListener(new InvitePhoneDialog.OnDialagClickListener() {
            @Override
            public void onConfirmClick() {
                if (fromType == 1) { //更换绑定上级
                    // Built the same way as in the next-button handler: "+44" becomes "44", and
                    // text without a plus leaves it empty. The result is prefixed to the code, so
                    // "44" and "5678" give "445678".
                    String areaCode = "";
                    if (areaCodeText.contains("+")) {
                        areaCode = areaCodeText.replace("+", "");
                    }

                    presenter.changeRecommendedUser(areaCode + inviteCode);
                } else {
                    // Any other mode opens the registration web page at the URL the lookup
                    // returned.
                    ACT_RegisterWebview.launchRandom(activity, recruitedPhoneBo.getData().getUrl(), false);

                }
            }
        });
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface mDialogInterface) {
                // Reports an exposure event each time the dialog is shown.
                YJReportTrack.trackOthersBySource("80339", "22996", new HashMap<>(0));
            }
        });
        dialog.show();


    }

    @Override
    public void showRecruitedError(String error) {
        // Falls back to the timeout message when the error text is null or empty.
        if (!TextUtils.isEmpty(error)) {
            CommonTools.showToastMessage(activity, error);
        } else {
            CommonTools.showToastFromResource(activity, R.string.timeout_error);
        }

    }

    /**
     * 招募合伙人文案数据
     */
    public String recruitTitle;
    public String recruitContent;

    @Override
    public void showRecruitActiveDoc(RecruitActiveDocBo recruitActiveDocBo) {
        // A missing reply, missing data or empty subtitle clears the text rather than leaving
        // earlier content in place.
        if (recruitActiveDocBo == null || recruitActiveDocBo.getData() == null
                || TextUtils.isEmpty(recruitActiveDocBo.getData().getAppRegisterNoRecruitSubTitle())) {
            tvNoInviteDesc.setText("");
            return;
        }

        tvNoInviteDesc.setText(recruitActiveDocBo.getData().getAppRegisterNoRecruitSubTitle());
    }

    @Override
    public void showRecruitActiveEmpty() {
        tvNoInviteDesc.setText("");
    }


    @Override
    public void showRecommendedError(String error) {
        // An empty error shows nothing here, unlike showRecruitedError, which falls back to a
        // timeout message.
        if (!TextUtils.isEmpty(error)) {
            CommonTools.showToastMessage(activity, error);
        }
    }

    /**
     * 更换绑定上级 成功回调
     */
    @Override
    public void showRecommendedResult(BaseYJBo bo) {
        // Closing the account-security and inviter-binding screens is best effort: any exception
        // is printed and the success screen still opens.
        try {
            ActivityManagers.getInstance().finishActivity(ACT_AccountSecurity.class);
            ActivityManagers.getInstance().finishActivity(ACT_BindingInviter.class);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Opens the success screen with argument 2, then finishes this one.
        RegisterSuccessActivity.start(this, 2);
        finish();

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results that carry data are handled; request code 3001 matches the one
        // passed to openCitySelect in onViewClicked.
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) return;

            switch (requestCode) {
                case 3001://国家代码选择
                    areaCode = data.getStringExtra("code");
                    // The "+" added here is what the click handler strips back out: code "44"
                    // shows as "+44" and is sent as "44".
                    tvAreaCode.setText("+" + areaCode);
                    break;

                default:
                    break;
            }
        }
    }


    @OnClick({R2.id.new_topnav_back, R2.id.iv_user_register_del_btn, R2.id.tv_user_register_next_btn, R2.id.tv_user_register_btn, R2.id.tv_invite_area_code})
    public void onViewClicked(View view) {
        // Dispatches on the clicked view's id for the five views wired to this method.
        int i = view.getId();
        if (i == R.id.new_topnav_back) {
            finish();


        } else if (i == R.id.iv_user_register_del_btn) {
            // Clearing the text also fires onTextChanged with empty text, which restores the gray
            // background; the two lines below repeat its hide and disable steps.
            etInviteCode.setText("");
            ivDelBtn.setVisibility(View.GONE);
            tvNextBtn.setEnabled(false);

        } else if (i == R.id.tv_user_register_next_btn) {
            // Both tracking calls run before validation, so clicks with empty input are still
            // counted.
            YJReportTrack.trackOperation("btn_下一步");

        YjReportEvent.others().withPageId("80350").withPointId("23082").send();
            areaCodeText = tvAreaCode.getText().toString();
            inviteCode = etInviteCode.getText().toString().trim();
            // Returns silently when either field is empty; the button is normally disabled then,
            // but whitespace-only input still reaches this check.
            if (TextUtils.isEmpty(inviteCode) || TextUtils.isEmpty(areaCodeText)) {
                return;
            }

            // Shadows the areaCode field and is rebuilt from the displayed text: "+44" gives "44",
            // and text without a plus gives an empty code.
            String areaCode = "";
            if (areaCodeText.contains("+")) {
                areaCode = areaCodeText.replace("+", "");
            }

            // The first argument is passed as null; the answer comes back through
            // showRecruitedPhone or showRecruitedError.
            presenter.getRecruitedPhoneInfo(null, inviteCode, areaCode);


        } else if (i == R.id.tv_user_register_btn) {
            YJReportTrack.trackOperation("btn_无邀请码注册");

            // Opens the registration page with an empty URL and the flag true, unlike the dialog
            // path, which passes the looked-up URL and false.
            ACT_RegisterWebview.launchRandom(activity, "", true);

        } else if (i == R.id.tv_invite_area_code) {
            ACTLoginLaunch.getInstance().openCitySelect(activity, 3001); //跳转到选择区号页面
        }
    }


}
