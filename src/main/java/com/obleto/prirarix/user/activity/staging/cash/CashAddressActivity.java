/*
 * Screen where the user picks a region from an AddressSelect picker and types a detail address,
 * then returns both to the caller as an activity result. launchForResult starts it from a
 * CashOcrFragment, and initView sets the title and creates the picker. The picker callback stores
 * the chosen string in selectedCity and shows it. A confirm tap validates both inputs, then
 * finishes with RESULT_OK and the extras addressCity and addressDetail, while a back tap finishes
 * with no result set.
 */
package com.obleto.prirarix.user.activity.staging.cash;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prirarix.utils.EmptyUtils;
import com.prirarix.utils.IMEUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.personalized.base.BaseActivity;
import com.obleto.prirarix.personalized.view.addrselect.AddressSelect;
import com.obleto.prirarix.user.R;

public class CashAddressActivity extends BaseActivity {
    /**
     * Created once in initView. onViewClicked checks it for null before showing it.
     */
    public AddressSelect addressSelect;
    @BindView(9409)
    TextView mNavTitle;
    @BindView(9406)
    TextView mNavRightTitle;
    @BindView(9399)
    AppCompatImageView mNewTopnavBack;
    @BindView(8118)
    View mBelowCutline;
    @BindView(10225)
    AppCompatTextView mTvCityInfo;
    @BindView(8442)
    AppCompatEditText mEtAddressDetail;
    /**
     * Raw picker string. It stays null until a non-empty selection arrives, and confirm is refused
     * while it is empty.
     */
    public String selectedCity;

    @Override // com.obleto.prirarix.personalized.base.BaseActivity
    public int setLayoutId() {
        return R.layout.yj_user_act_cash_address;
    }

    /**
     * A null fragment is ignored silently. Otherwise the result comes back to the fragment's
     * onActivityResult under requestCode.
     */
    public static void launchForResult(CashOcrFragment fragment, int requestCode) {
        if (fragment == null) {
            return;
        }
        Intent intent = new Intent(fragment.getContext(), CashAddressActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override // com.obleto.prirarix.personalized.base.BaseActivity
    public void initView() {
        this.mNavTitle.setText(R.string.cash_add_address);
        this.mBelowCutline.setVisibility(View.GONE);
        initAddressSelect();
    }

    @OnClick({9710, 9399, 10234})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Back finishes without setResult, so the caller sees the default canceled result.
        if (id != R.id.new_topnav_back) {
            if (id == R.id.rlAddressLayout) {
                if (this.addressSelect != null) {
                    this.addressSelect.show();
                }
            } else if (id == R.id.tvConfirmAddress) {
                if (TextUtils.isEmpty(this.selectedCity)) {
                    CommonTools.showGlobalToastFromResourceId(R.string.cash_select_city);
                    return;
                }
                // Null-safe read of the field, trimmed before the checks, so "  ab  " counts as 2
                // characters.
                String string = this.mEtAddressDetail.getText() != null ? this.mEtAddressDetail.getText().toString().trim() : "";
                if (TextUtils.isEmpty(string)) {
                    CommonTools.showGlobalToastFromResourceId(R.string.cg_supp_info_hint08);
                } else if (string.length() < 5) {
                    CommonTools.showGlobalToastFromResourceId(R.string.cash_detail_address_limit);
                } else {
                    IMEUtils.hideInput(view);
                    Intent intent = new Intent();
                    intent.putExtra("addressCity", this.selectedCity);
                    intent.putExtra("addressDetail", string);
                    // -1 is RESULT_OK. The extras keys are what the caller must read.
                    setResult(-1, intent);
                    finish();
                }
            }
        } else {
            finish();
        }
    }

    public final void initAddressSelect() {
        this.addressSelect = new AddressSelect(this.context, true);
        this.addressSelect.setOnAddressSelectedListener(new AddressSelect.AddreSelectedL() {
            @Override // com.obleto.prirarix.personalized.view.addrselect.AddressSelect.AddreSelectedL
            public void onComplete(String str) {
                if (EmptyUtils.isEmpty(str)) {
                    return;
                }
                // Stored before the format check, so a selection without exactly three
                // space-separated parts still passes the confirm check but leaves the label
                // unchanged.
                CashAddressActivity.this.selectedCity = str;
                // Example: "A B C" splits into three parts and is shown; "A B" stops at the length
                // check.
                String[] strArrSplit = str.split(" ");
                if (strArrSplit.length != 3) {
                    return;
                }
                String province = strArrSplit[0];
                String city = strArrSplit[1];
                String district = strArrSplit[2];
                // The label is null once bindings are cleared, so the update is skipped then.
                if (TextUtils.isEmpty(str) || CashAddressActivity.this.mTvCityInfo == null) {
                    return;
                }
                CashAddressActivity.this.mTvCityInfo.setText(str);
                // Switches the label from its placeholder styling to the normal text color once a
                // value is shown.
                CashAddressActivity.this.mTvCityInfo.setTextColor(CashAddressActivity.this.getResources().getColor(R.color.text_333333));
            }
        });
    }
}
