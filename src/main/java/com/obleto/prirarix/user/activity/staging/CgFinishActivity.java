/*
 * Result page of the credit quota application. initView registers an InstallmentPresenter under
 * key 8001 and asks it for the application straight away. The presenter replies through
 * showQuotaApplication or showFinishFailure. The reply's audit state selects the status text, and
 * only an approved application shows the credit amount. The back arrow and the back-home button
 * both just finish the page.
 */
package com.obleto.prirarix.user.activity.staging;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.view.NewTitleView;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.QuotaApplicationBo;
import com.obleto.prirarix.personalized.bo.QuotaInfoBo;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.activity.staging.data.ICgFinishView;
import com.obleto.prirarix.user.activity.staging.data.InstallmentPresenter;

/**
 * 授信结果: after the credit agreement is confirmed, the quota application is asked for and its
 * state shown (submitted, approved with its amount, refused with the reason).
 */
public class CgFinishActivity extends YJSwipeBackActivity implements ICgFinishView {

    public static void start(Activity activity, int fromType) {
        activity.startActivity(new Intent(activity, CgFinishActivity.class).putExtra("fromType", fromType));
    }

    public InstallmentPresenter presenter;
    public TextView stateText;
    public TextView amountText;

    @Override
    public int setLayoutId() {
        return R.layout.yj_user_act_cg_finish;
    }

    @Override
    public void initView() {
        new NewTitleView(this, R.string.cg_finish_title02, new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });
        stateText = findViewById(R.id.tvStateText);
        amountText = findViewById(R.id.tvAmount);
        findViewById(R.id.btBackHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        presenter = addPresenter(8001, new InstallmentPresenter(this, 8001));
        presenter.putView(8001, this);
        // Requested only after the views and the presenter are ready, because both callbacks write
        // to stateText and amountText.
        presenter.loadQuotaApplication();
    }

    @Override
    public void showQuotaApplication(QuotaApplicationBo infoBo) {
        QuotaInfoBo info = infoBo.getData();
        // A reply without data is shown as the cash_apply_fail failure text.
        if (info == null) {
            showFinishFailure(getString(R.string.cash_apply_fail));
            return;
        }
        // 审核状态 0：未提交资料 1：已提交 2：审核通过 3：审核失败
        switch (info.getAuditState()) {
            case 2:
                stateText.setText(R.string.cg_finish_passed);
                // The credit amount is formatted with scale 2 and is made visible only in this
                // branch.
                amountText.setText(CommonTools.formatWithScale(2, info.getCreditAmount()));
                amountText.setVisibility(View.VISIBLE);
                break;
            case 3:
                // A refused application shows the reason text carried in the reply.
                stateText.setText(info.getErrorDesc());
                amountText.setVisibility(View.GONE);
                break;
            default:
                stateText.setText(R.string.cg_finish_submitted);
                amountText.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void showFinishFailure(String errMsg) {
        stateText.setText(errMsg);
        amountText.setVisibility(View.GONE);
    }
}
