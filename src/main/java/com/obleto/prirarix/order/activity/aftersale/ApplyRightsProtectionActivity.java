/*
 * Opened through start for a result. The request type decides the flow. Type 2 hides the reason
 * list and sends only the description against safGuardId. The other types first load the server's
 * reasons into radio buttons and then apply with the checked reason and the description. Results
 * come back through the view callbacks. Every success returns RESULT_OK and closes the screen, and
 * every error shows its message as a toast and keeps the screen open.
 */
package com.obleto.prirarix.order.activity.aftersale;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.aftersale.contract.AfterContract;
import com.obleto.prirarix.order.activity.aftersale.presenter.AfterSalePresenterImpl;
import com.obleto.prirarix.order.entity.ApplyProtectionBo;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;

/**
 * Asks for the order guarantee's protection of an after-sale (维权): type 2 supplies a description
 * as the voucher of the guarantee already applied for, the other types apply with one of the
 * reasons the server offers and a description. A success closes the screen with RESULT_OK, on
 * which the callers reload.
 */
public class ApplyRightsProtectionActivity extends YJSwipeBackActivity implements AfterContract.ApplySafeGuardView {
    /**
     * The presenter and this view are registered under the same key, so answers reach this screen.
     */
    private static final int PRESENTER_ID = 10013;

    private AfterSalePresenterImpl presenter;
    private RadioGroup reasonGroup;
    private EditText descEdit;
    private int applyType;
    private int safGuardId;
    private String returnId;
    private String orderId;

    /**
     * The extra keys must match the ones read in initView; the caller's reason becomes the
     * description's hint.
     */
    public static void start(Activity activity, int applyType, int safGuardId, String returnId, String orderId,
                             String reason, int requestCode) {
        Intent intent = new Intent(activity, ApplyRightsProtectionActivity.class);
        intent.putExtra("applyType", applyType);
        intent.putExtra("safGuardId", safGuardId);
        intent.putExtra("returnId", returnId);
        intent.putExtra("orderId", orderId);
        intent.putExtra("reason", reason);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_order_act_apply_rights_protection;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        // Missing extras read as 0 for the ids and the type, and as null for the strings.
        applyType = intent.getIntExtra("applyType", 0);
        safGuardId = intent.getIntExtra("safGuardId", 0);
        returnId = intent.getStringExtra("returnId");
        orderId = intent.getStringExtra("orderId");
        reasonGroup = findViewById(R.id.rg_safeguard_reasons);
        descEdit = findViewById(R.id.et_safeguard_desc);
        String reason = intent.getStringExtra("reason");
        if (!TextUtils.isEmpty(reason)) {
            // As a hint, the caller's reason is shown but never sent unless the user types it.
            descEdit.setHint(reason);
        }
        findViewById(R.id.tv_safeguard_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // The presenter is registered and given this view before loadApplyProtection, whose answer
        // arrives in onSafeGuardDetailLoaded.
        presenter = addPresenter(PRESENTER_ID, new AfterSalePresenterImpl(this, PRESENTER_ID));
        presenter.putView(PRESENTER_ID, this);
        if (applyType == 2) {
            reasonGroup.setVisibility(View.GONE);
        } else {
            presenter.loadApplyProtection();
        }
    }

    public final void submit() {
        // Trimmed, and sent even when empty.
        String description = descEdit.getText().toString().trim();
        if (applyType == 2) {
            presenter.loadSafeGuardInfo(String.valueOf(safGuardId), description, "");
            return;
        }
        // Without a chosen reason, a toast asks for one and nothing is sent.
        if (reasonGroup.getCheckedRadioButtonId() == View.NO_ID) {
            CommonTools.showToastMessage(this, "请选择维权原因");
            return;
        }
        // The checked button's id is the server's reason id, set in onSafeGuardDetailLoaded.
        presenter.applySafeGuard(returnId, orderId, reasonGroup.getCheckedRadioButtonId(), description, "");
    }

    @Override
    public void onSafeGuardDetailLoaded(ApplyProtectionBo bo) {
        // Clearing first means a repeated load replaces the buttons instead of doubling them; an
        // answer without reasons leaves the group empty.
        reasonGroup.removeAllViews();
        if (bo == null || bo.getData() == null || bo.getData().getSafGuardReasons() == null) {
            return;
        }
        for (ApplyProtectionBo.DataBean.SafGuardReasonsBean reason : bo.getData().getSafGuardReasons()) {
            RadioButton button = new RadioButton(this);
            // RadioGroup reports the checked view's id, so each button's id is its reason id.
            button.setId(reason.getSafGuardReasonId());
            button.setText(reason.getSafGuardReasonName());
            reasonGroup.addView(button);
        }
    }

    @Override
    public void onSafeGuardApplied(BaseYJBo bo) {
        // The apply, cancel and query successes all close the screen the same way.
        done();
    }

    @Override
    public void onSafeGuardCancelled(BaseYJBo bo) {
        done();
    }

    @Override
    public void onSafeGuardQueried(BaseYJBo bo) {
        done();
    }

    @Override
    public void onSafeGuardError(int code, String msg) {
        // The four error callbacks only show the message, so the user can try again.
        CommonTools.showToastMessage(this, msg);
    }

    @Override
    public void onSafeGuardApplyError(int code, String msg) {
        CommonTools.showToastMessage(this, msg);
    }

    @Override
    public void onSafeGuardCancelError(int code, String msg) {
        CommonTools.showToastMessage(this, msg);
    }

    @Override
    public void onSafeGuardQueryError(int code, String msg) {
        CommonTools.showToastMessage(this, msg);
    }

    private void done() {
        // The result is set before finish so the caller's onActivityResult sees RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }
}
