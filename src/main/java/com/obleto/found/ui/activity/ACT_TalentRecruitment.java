/*
 * Expert application screen: initView sets the title, wires the apply button and registers a
 * ShoppingAroundPresenter under PRESENTER_ID, then loads the expert info. onExpertInfoLoaded shows
 * the introduction image and passes the application status to showStatus, which sets the status
 * text and decides whether the button is enabled. A tap disables the button and sends the
 * application; a failure enables it again, while success shows a toast, sets RESULT_OK and
 * finishes.
 */
package com.obleto.found.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.NewTitleView;
import com.obleto.found.R;
import com.obleto.foundlib.bo.ApplyForExpertResponse;
import com.obleto.foundlib.bo.ExpertTaskPlanResponse;
import com.obleto.foundlib.bo.FindExpertInfoResponse;
import com.obleto.foundlib.contract.ShoppingAroundContract;
import com.obleto.foundlib.presenter.ShoppingAroundPresenter;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;

/**
 * 达人招募: shows the expert introduction and the state of the user's application, and applies.
 * A granted application ends the screen with RESULT_OK, so a user center started for result
 * reloads its head.
 */
@Route(path = "/found/talent_recruitment")
public class ACT_TalentRecruitment extends YJSwipeBackActivity implements ShoppingAroundContract.FindExpertInfoView, ShoppingAroundContract.ApplyForExpertView {
    public static final int requestCodeBase = 1002;
    public static final int PRESENTER_ID = 1;

    public ImageView introImage;
    public TextView statusText;
    public TextView applyButton;
    public ShoppingAroundPresenter presenter;

    /**
     * From an activity the screen is started for result under requestCodeBase.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ACT_TalentRecruitment.class);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCodeBase);
        } else {
            // Without an activity there is no result to receive, and FLAG_ACTIVITY_NEW_TASK is
            // needed to start from such a context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_found_act_talent_recruitment;
    }

    @Override
    public void initView() {
        new NewTitleView(this, R.string.yj_found_talent_recruitment, new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });
        introImage = findViewById(R.id.iv_talent_intro);
        statusText = findViewById(R.id.tv_talent_status);
        applyButton = findViewById(R.id.tv_talent_apply);
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled before the request goes out, so repeated taps send one
                // application; onApplyExpertFailed enables it again, while success finishes the
                // screen.
                applyButton.setEnabled(false);
                presenter.applyForExpert();
            }
        });
        addPresenter(PRESENTER_ID, new ShoppingAroundPresenter(this, PRESENTER_ID));
        presenter = getPresenter(PRESENTER_ID, ShoppingAroundPresenter.class);
        presenter.putView(PRESENTER_ID, this);
        presenter.loadFindExpertInfo();
    }

    @Override
    public void onExpertInfoLoaded(FindExpertInfoResponse response) {
        // A null response, null data or a missing plan all end in showStatus(-1): blank status
        // text and an enabled apply button.
        ExpertTaskPlanResponse plan = response == null || response.getData() == null ? null : response.getData().getExpertTaskPlan();
        if (plan == null) {
            showStatus(-1);
            return;
        }
        // With no image URL the image view keeps whatever the layout gives it.
        if (!StringUtils.isNullOrEmpty(plan.getExpertIntroduceImg())) {
            ImageLoaderUtils.setImage(plan.getExpertIntroduceImg(), introImage);
        }
        showStatus(plan.getApplicationStatus());
    }

    @Override
    public void onExpertInfoFailed(int code, String msg) {
        // A failed load also enables the button, so the user can still apply.
        showStatus(-1);
        if (!StringUtils.isNullOrEmpty(msg)) {
            CommonTools.showToastMessage(this, msg);
        }
    }

    /**
     * 0 pending review and 1 granted leave nothing to apply for; 2 refused and -1 (no application)
     * offer the button.
     */
    public final void showStatus(int applicationStatus) {
        // Example: status 2 shows the refused text and enables the button; status 5 or -1 blanks
        // the text and enables it; status 0 or 1 disables it.
        if (applicationStatus == 0) {
            statusText.setText(R.string.yj_found_talent_status_reviewing);
        } else if (applicationStatus == 1) {
            statusText.setText(R.string.yj_found_talent_status_passed);
        } else if (applicationStatus == 2) {
            statusText.setText(R.string.yj_found_talent_status_refused);
        } else {
            statusText.setText("");
        }
        applyButton.setEnabled(applicationStatus != 0 && applicationStatus != 1);
    }

    @Override
    public void onApplyExpertSucceeded(ApplyForExpertResponse response) {
        CommonTools.showToastMessage(this, getString(R.string.yj_found_talent_apply_done));
        // The result is set before finish so that it goes back to the screen that started this one
        // for result.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onApplyExpertFailed(int code, String msg) {
        applyButton.setEnabled(true);
        if (!StringUtils.isNullOrEmpty(msg)) {
            CommonTools.showToastMessage(this, msg);
        }
    }
}
