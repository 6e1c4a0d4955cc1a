/*
 * Collects an inviter's phone number with a selectable area code, looks it up through the
 * presenter and, on success, opens ACT_InvitePeopleInfo with the result. initView reads fromType,
 * shows either the close or the bind button, caps input length and installs a watcher that toggles
 * the delete and next buttons. Picking an area code opens a selector with request code 3001, and
 * onActivityResult switches blank formatting and length limits between code 86 and other codes.
 * With fromType 1, swipe-back and key handling are suppressed. The change-recommender callbacks
 * close the security and inviter screens and reopen account security.
 */
package com.obleto.prirarix.user.activity.recruit;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.obleto.prirarix.base.util.ActivityManagers;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.RecruitedPhoneBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.ACTLoginLaunch;
import com.obleto.prirarix.personalized.pay.TextWithBlankWatcher;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.R2;
import com.obleto.prirarix.user.activity.login.net.UserLoginContract;
import com.obleto.prirarix.user.activity.login.net.UserLoginPresenter;
import com.obleto.prirarix.user.activity.setting.ACT_AccountSecurity;
import com.obleto.prirarix.user.activity.setting.binding.ACT_BindingInviter;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.report.behavior.news.YjReportEvent;

import org.jetbrains.annotations.NotNull;

/**
 * 说明：填写邀请码页
 */
@Route(path = "/yjuser/invite_phone")
public class ACT_InvitePhone extends YJSwipeBackActivity implements UserLoginContract.RecruitedInfoView, UserLoginContract.IChangeRecommendedView {

    @BindView(R2.id.iv_info_close_btn)
    ImageView mIvCloseBtn;
    @BindView(R2.id.tvBindBtn)
    TextView mTvBindBtn;
    @BindView(R2.id.tv_invite_area_code)
    TextView tvAreaCode;
    @BindView(R2.id.et_user_register_telephone)
    EditText etInviteCode;
    @BindView(R2.id.iv_user_register_del_btn)
    ImageView ivDelBtn;
    @BindView(R2.id.tv_user_register_next_btn)
    TextView tvNextBtn;
    public LoadingDialog loadingDialog;
    public UserLoginPresenter presenter;
    public String inviteCode;
    public String areaCodeText;
    public TextWithBlankWatcher blankWatcher;
    public int fromType;
    /**
     * Default area code, shown as "+86" and reset only by a selector result.
     */
    public String areaCode = "86";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // fromType is read from the Intent only in initView, so this check sees 1 only if
        // super.onCreate has already run initView.
        if(fromType == 1){
            setSwipeBackEnable(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        YJReportTrack.trackTabLoad("10201",false);
    }

    public boolean shouldShowLoadingDialog() {
        return false;
    }

    @Override
    public void showRecruitedPhone(RecruitedPhoneBo phoneBo) {
        loadingDialog.dismiss();
        // A null response, null data or an unbound input field shows an empty-data toast and
        // stops.
        if (phoneBo == null || phoneBo.getData() == null || etInviteCode == null) {
            CommonTools.showToastFromResource(activity, R.string.load_data_empty);
            return;
        } else {
            RecruitedPhoneBo.DataBean dataBean = phoneBo.getData();
            // The phone and area code are passed as displayed, with blanks and "+";
            // ACT_InvitePeopleInfo strips them before binding.
            String phone = etInviteCode.getText().toString();
            String areaCode = tvAreaCode.getText().toString();
            if (!TextUtils.isEmpty(phone)) {
                ACT_InvitePeopleInfo.launch(activity, dataBean, areaCode ,phone, fromType);
            } else {
                CommonTools.showToastFromResource(activity, R.string.load_data_empty);
            }
        }

    }

    @Override
    public void showRecruitedError(String msg) {
        loadingDialog.dismiss();
        if (!TextUtils.isEmpty(msg)) {
            CommonTools.showToastMessage(activity, msg);
        } else {
            // Falls back to network_error when the server sends no message.
            CommonTools.showToastFromResource(activity, R.string.network_error);
        }
    }

    @Override
    public void showRecommendedResult(BaseYJBo baseYJBo) {  // 变更推荐人的返回结果
        // A failure while finishing either screen is caught and printed, so the account-security
        // navigation and finish still run.
        try {
            ActivityManagers.getInstance().finishActivity(ACT_AccountSecurity.class);
            ActivityManagers.getInstance().finishActivity(ACT_BindingInviter.class);
        } catch (Exception e){
            e.printStackTrace();
        }
        ACTLaunch.getInstance().openAccountSecurity();
        finish();
    }

    @Override
    public void showRecommendedError(String msg) {
        // An empty message shows nothing.
        if (!TextUtils.isEmpty(msg)) {
            CommonTools.showToastMessage(activity, msg);
        }
    }

    public final void initPresenter(int requestCode) {
        addPresenter(requestCode, new UserLoginPresenter(activity, requestCode));
        presenter = getPresenter(requestCode, UserLoginPresenter.class);
        presenter.putView(requestCode, this);
    }

    @Override
    public void initView() {
        if (getIntent() != null) {
            fromType = getIntent().getIntExtra("fromType", 0);
        }
        if(fromType == 1){
            mTvBindBtn.setVisibility(View.VISIBLE);
            mIvCloseBtn.setVisibility(View.GONE);
            mTvBindBtn.setBackground(new ShapeBuilder().corner(25.0F).stroke(R.color.bg_333333, 0.5f).build());

        } else {
            mIvCloseBtn.setVisibility(View.VISIBLE);
            mTvBindBtn.setVisibility(View.GONE);
        }
        tvAreaCode.setText("+" + areaCode);


        loadingDialog = new LoadingDialog(activity);

        etInviteCode.setFocusable(true);
        etInviteCode.setFocusableInTouchMode(true);
        etInviteCode.requestFocus();

        // The limit counts any blanks in the text; they are removed before the lookup.
        InputFilter[] filters = new InputFilter[] { new InputFilter.LengthFilter(13) };
        etInviteCode.setFilters(filters);


        // Attaches this activity to the presenter under 5001; lookup results come back to
        // showRecruitedPhone and showRecruitedError.
        initPresenter(5001);
        blankWatcher = new TextWithBlankWatcher(etInviteCode, TextWithBlankWatcher.getPhoneSpaceIndexes()) {
            @Override
            public void onTextUpdated(@NotNull String s) {
                // Empty text hides the delete icon and disables next; any text shows the icon and
                // enables next.
                if(s.isEmpty()){
                    ivDelBtn.setVisibility(View.INVISIBLE);
                    tvNextBtn.setBackground(getResources().getDrawable( R.drawable.shape_login_bg_normal));
                    tvNextBtn.setEnabled(false);
                } else {
                    ivDelBtn.setVisibility(View.VISIBLE);
                    tvNextBtn.setBackground(getResources().getDrawable(R.drawable.shape_login_bg_pressed));
                    tvNextBtn.setEnabled(true);
                }
            }
        };
        etInviteCode.addTextChangedListener(blankWatcher);
    }


    @Override
    public int setLayoutId() {
        return R.layout.yj_user_act_invite_phone;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            // 3001 matches the request code passed to openCitySelect below.
            if (requestCode == 3001) {
                areaCode = data.getStringExtra("code");
                // A null code returns before the input and the label are changed.
                if(areaCode == null){
                    return;
                }
                // Clears the input so text formatted for the previous area code does not carry
                // over.
                etInviteCode.getText().clear();

                // Code 86 turns blank formatting on with a 13-character limit; any other code
                // turns it off and allows 30.
                if("86".equals(areaCode)){
                    blankWatcher.setEnabled(true);
                    InputFilter[] filters = new InputFilter[] { new InputFilter.LengthFilter(13) };
                    etInviteCode.setFilters(filters);
                }
                else{
                    blankWatcher.setEnabled(false);
                    InputFilter[] filters = new InputFilter[] { new InputFilter.LengthFilter(30) };
                    etInviteCode.setFilters(filters);
                }

                tvAreaCode.setText("+"+areaCode);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, @NotNull KeyEvent event) {
        // With fromType 1, keys are not passed to the superclass, so its back-key handling does
        // not run.
        if(fromType == 1){
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R2.id.iv_user_register_del_btn, R2.id.tv_user_register_next_btn, R2.id.tv_invite_area_code, R2.id.iv_info_close_btn, R2.id.tvBindBtn})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_info_close_btn) {
            finish();
        } else if (viewId == R.id.iv_user_register_del_btn) {
            etInviteCode.setText("");
            ivDelBtn.setVisibility(View.INVISIBLE);
            tvNextBtn.setEnabled(false);
        } else if (viewId == R.id.tv_user_register_next_btn) {
            // The label holds the area code with its "+" prefix, e.g. "+86".
            areaCodeText = tvAreaCode.getText().toString();
            String phoneStr = etInviteCode.getText().toString();

            if(!TextUtils.isEmpty(phoneStr)) {
                 // Spaces are removed, e.g. "123 4567" becomes "1234567".
                 inviteCode = phoneStr.replace(" ", "");
            }
            YJReportTrack.trackOperation("btn_确定", "", areaCodeText + inviteCode);
            YjReportEvent.others().withPageId("80328").withPointId("22899").send();

            // Becomes the label without "+", e.g. "+86" gives "86". It stays "" when the label has
            // no "+".
            String areaCodeStr = "";
            if (TextUtils.isEmpty(inviteCode) || TextUtils.isEmpty(areaCodeText)){
                return;
            } else if (areaCodeText.contains("+")){
                areaCodeStr = areaCodeText.replace("+", "");
            }

            presenter.getRecruitedPhoneInfo(loadingDialog, inviteCode ,areaCodeStr);

        } else if (viewId == R.id.tv_invite_area_code) {
            // The selected code comes back through onActivityResult with request code 3001.
            ACTLoginLaunch.getInstance().openCitySelect(activity, 3001);
        } else if (viewId == R.id.tvBindBtn) {
            YjReportEvent.others().withPageId("80328").withPointId("22900").send();
            // Passes 1, where the info screen's fromType 1 success path passes 0.
            RegisterSuccessActivity.start(activity, 1);
        }
    }

}
