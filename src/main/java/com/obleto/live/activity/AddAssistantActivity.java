/*
 * Screen for adding a live-stream assistant by phone number. A TextWatcher keeps phoneInput in
 * step with the edit field. The add button checks that input, then asks VideoRecordPresenter to
 * validate the user, adding the "86" prefix when needed. The presenter reports back through
 * onValidUserResult or onValidUserFailed. On success the screen sets RESULT_OK, shows a toast and
 * closes; on failure it shows the server's message and stays open for another try.
 */
package com.obleto.live.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.utils.GoHandler;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.found.R;
import com.obleto.found.R2;
import com.obleto.foundlib.bo.ValidUserResponse;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.record.videorecord.VideoRecordContract;
import com.obleto.record.videorecord.VideoRecordPresenter;

import io.reactivex.rxjava3.functions.Consumer;

public class AddAssistantActivity extends BaseYJActivity implements VideoRecordContract.IsValidUserView {

    @BindView(R2.id.img_back)
    ImageView mImgBack;
    @BindView(R2.id.rl_titlebar)
    RelativeLayout mRlTitlebar;
    @BindView(R2.id.tv_assistant_name)
    TextView mTvAssistantName;
    @BindView(R2.id.edt_assistant_phone)
    EditText mEdtAssistantPhone;
    @BindView(R2.id.ll_assistant)
    LinearLayout mLlAssistant;
    @BindView(R2.id.tv_add_assistant)
    TextView mTvAddAssistant;
    @BindView(R2.id.rl_content)
    RelativeLayout mRlContent;

    /**
     * Holds the latest text of the phone field; it stays null until the first edit.
     */
    public String phoneInput;

    public VideoRecordPresenter presenter;

    public final void initVideoPresenter() {
        // One key is used to register, fetch and attach the view, so all three must match.
        addPresenter(533, new VideoRecordPresenter(context, 533));
        presenter = getPresenter(533, VideoRecordPresenter.class);
        presenter.putView(533, AddAssistantActivity.this);
    }

    @Override
    public void initView() {
        // Listeners are bound before the presenter exists; this works because presenter is read
        // only when the button is clicked.
        bindListeners();
        initVideoPresenter();
    }

    public final void bindListeners() {
        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        CommonTools.setClickListener(mTvAddAssistant, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                if (EmptyUtils.isEmpty(phoneInput)) {
                    CommonTools.showGlobalToastMessage("请输入手机号");
                    return;
                }
                // The length must be exactly 11 characters: for example, "13800000000" passes,
                // while "8613800000000" (13 characters) is rejected.
                if (11 != phoneInput.length()) {
                    CommonTools.showGlobalToastMessage("该手机号输入错误，请重新输入");
                    return;
                }
                try {
                    // Compares against the account phone in both bare and "86"-prefixed form. If
                    // reading the account throws, the trace is printed, the check is skipped and
                    // the request still goes ahead.
                    if (phoneInput.equals(Authentication.getInstance().getAuthVo().getPhone()) || ("86" + phoneInput).equals(Authentication.getInstance().getAuthVo().getPhone())) {
                        CommonTools.showGlobalToastMessage("不能添加自己为助理哦");
                        return;
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
                // The request is posted through GoHandler, and the runnable reads phoneInput when
                // it runs, not when it is posted.
                GoHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        // Adds "86" unless the input already starts with it; an 11-character input
                        // that begins with "86" is therefore sent unchanged.
                        if (phoneInput.startsWith("86")) {
                            presenter.requestValidUser(phoneInput);
                        } else {
                            presenter.requestValidUser("86"+phoneInput);
                        }
                    }
                });

            }
        });

        mEdtAssistantPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                phoneInput = s.toString();
            }
        });
    }

    @Override
    public void onValidUserFailed(int code, String message) {
        CommonTools.showGlobalToastMessage(message);
    }

    @Override
    public int setLayoutId() {
        return R.layout.layout_add_live_assistant_activity;
    }

    @Override
    public boolean isSetStatusBar() {
        return true;
    }

    @Override
    public ImmersionBar getImmersionBar() {
        return ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f);
    }

    @Override
    public void onValidUserResult(ValidUserResponse validUserResponse) {
        // Only error code 0 counts as success and closes the screen; any other code shows the
        // response's own message.
        if (validUserResponse.getErrorCode() == 0) {
            AddAssistantActivity.this.setResult(RESULT_OK);
            CommonTools.showGlobalToastMessage("添加成功");
            finish();
        } else {
            CommonTools.showGlobalToastMessage(validUserResponse.getErrorMessage());
        }
    }
}
