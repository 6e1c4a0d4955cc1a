/*
 * Lets the user edit a nickname and returns the saved value to the calling screen. launchForResult
 * passes the current nick under the "NICK" extra, and initView reads it back and builds the title
 * bar, watcher and shake animation. As the user types, nickWatcher toggles the save action and the
 * clear icon. saveNick either returns at once when the trimmed text is unchanged or sends an
 * update through AccountUpdateModel, and it finishes with the new nick under the same "NICK" key
 * only when the response carries error code 0.
 */
package com.obleto.prirarix.user.activity.setting.account;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.yunjicore.listener.FilterEmojiTextWatcher;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.view.NewTitleView;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.utils.FoundTaskCenterUtils;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.activity.setting.account.model.AccountUpdateModel;

@Route(path = "/yjuser/account_modify")
public class ACT_AccountModify extends YJSwipeBackActivity {
    @BindView(R.id.et_nick)
    EditText mEtNick;
    @BindView(R.id.iv_clear)
    ImageView mIvClear;
    @BindView(R.id.tv_input_tip)
    TextView mTvInputTip;

    public NewTitleView titleView;
    public boolean tipVisible;
    public String originalNick;

    public TranslateAnimation shakeAnimation;
    public AccountUpdateModel updateModel;

    /**
     * The caller gets the result in onActivityResult with the same requestCode and reads the new
     * nick from the "NICK" extra set by finishWithResult.
     */
    public static void launchForResult(Activity activity, String nick, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra("NICK", nick);
        intent.setClass(activity, ACT_AccountModify.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_user_act_account_modify;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        // May be null if the caller did not use launchForResult; the TextUtils.isEmpty checks in
        // setupViews cover that case.
        originalNick = intent.getStringExtra("NICK");
        updateModel = new AccountUpdateModel(this);
        setupViews();
    }

    @OnClick({R.id.iv_clear})
    public void onClick() {
        mEtNick.setText("");
    }

    /**
     * Runs after every edit, including the setText in setupViews, so the save action and the clear
     * icon follow the trimmed text from the start.
     */
    public FilterEmojiTextWatcher nickWatcher = new FilterEmojiTextWatcher() {
        @NonNull
        @Override
        public EditText getEditText() {
            return mEtNick;
        }

        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            String content = mEtNick.getText().toString().trim();
            // Whitespace-only input counts as empty, so "   " greys out Save and hides the clear
            // icon.
            boolean enabled = !TextUtils.isEmpty(content);
            titleView.setRightEnabled(enabled);
            if (enabled) {
                titleView.setRightTextStyle(getString(R.string.yj_user_save), R.color.black, 14.0F);
            } else {
                titleView.setRightTextStyle(getString(R.string.yj_user_save), R.color.text_676767, 14.0F);
            }
            mIvClear.setVisibility(enabled ? View.VISIBLE : View.GONE);

        }

        @Override
        public void showMessage(String msg){
            // tipVisible stays true from the start of the shake until 1500 ms after it ends, so
            // repeated messages in that window do not restart the animation.
            if (!tipVisible) {
                mTvInputTip.setVisibility(View.VISIBLE);
                mTvInputTip.startAnimation(shakeAnimation);
            }
        }
    };

    /**
     * The watcher is added before setText so that setting the original nick runs afterTextChanged
     * and sets the initial button and icon state.
     */
    public final void setupViews() {
        titleView = new NewTitleView(this, R.string.yj_user_modify_nikename, new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });
        titleView.setRightTextStyle(getString(R.string.yj_user_save), R.color.black, 14.0F);
        titleView.setActionListener(new NewTitleView.ActionInterface() {
            @Override
            public void onAction(View view) {
                saveNick();
            }

        });
        mEtNick.addTextChangedListener(nickWatcher);
        // Covers the empty-nick case, where no setText happens and the watcher never runs here.
        titleView.setRightEnabled(!TextUtils.isEmpty(originalNick));
        if (!TextUtils.isEmpty(originalNick)) {
            mEtNick.setText(originalNick);
            try {
                // EditText.setSelection throws when the index is past the current text length; the
                // catch logs the error and leaves the cursor where it is.
                mEtNick.setSelection(originalNick.length());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Slides the tip 20 px left and back. A 160 ms duration with 5 repeats in REVERSE mode
        // gives 6 passes, about 960 ms of shaking.
        shakeAnimation  = new TranslateAnimation(0, -20, 0, 0);
        shakeAnimation.setInterpolator(new OvershootInterpolator());
        shakeAnimation.setDuration(160);
        shakeAnimation.setRepeatCount(5);
        shakeAnimation.setRepeatMode(Animation.REVERSE);
        shakeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                tipVisible = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The Runnable hides the tip 1500 ms after the shake ends and clears tipVisible so
                // a later message can show it again.
                if(tipVisible){
                    mTvInputTip.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tipVisible = false;
                            mTvInputTip.setVisibility(View.GONE);
                        }
                    }, 1500);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public final void saveNick() {
        String currentNick = mEtNick.getText().toString().trim();
        // The trimmed text is compared with the unmodified original, so trailing spaces alone do
        // not count as a change. A null original never equals the text, so that case always sends
        // an update.
        if (currentNick.equals(originalNick)) {
            finishWithResult(currentNick);
            return;
        }
        updateModel.updateAccountEncoded(currentNick, new AccountUpdateModel.AccountListener() {
            @Override
            public void onSuccess(BaseYJBo httpBo) {
                // A non-zero error code shows the server message and keeps the screen open so the
                // user can try again.
                if (httpBo.getErrorCode() != 0) {
                    CommonTools.showToastMessage(ACT_AccountModify.this, httpBo.getErrorMessage());
                    return;
                }
                // finish() only schedules closing the screen, so the task-center report on the
                // next line still runs.
                finishWithResult(currentNick);
                FoundTaskCenterUtils.reportTaskCenter(2);
            }

            @Override
            public void onFailure(String msg, int errorCode) {
                CommonTools.showToastMessage(ACT_AccountModify.this, msg);
            }

            @Override
            public void onMessage(String msg) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the watcher so it no longer refers to this activity's views after destroy.
        mEtNick.removeTextChangedListener(nickWatcher);
    }

    public final void finishWithResult(String currentNick) {
        Intent retData = new Intent();
        retData.putExtra("NICK", currentNick);
        setResult(RESULT_OK, retData);
        finish();
    }
}
