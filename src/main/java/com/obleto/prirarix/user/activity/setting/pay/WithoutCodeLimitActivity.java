/*
 * Lets the user pick a per-payment password-free balance quota from preset rows plus one trailing
 * manual-input row, then submits the choice through the presenter. initView builds limitList from
 * the saved WithoutCodePayBo, or from fixed defaults, with one row selected. LimitAdapter renders
 * those same row objects, keeps the selection exclusive, and attaches a LimitTextWatcher to the
 * last row's EditText, which writes typed text back into that row. Tapping finish validates the
 * selected row against zero and quotaLimit, shows a loading dialog and calls updateWithoutCodePay.
 * Both presenter callbacks dismiss that dialog; the failure callback also saves the selection,
 * posts FreePayEventBo and closes this screen and VerifyPayPwdActivity.
 */
package com.obleto.prirarix.user.activity.setting.pay;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.utils.IMEUtils;
import com.prirarix.utils.SpanUtils;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.dialog.YJLoadingDialog;
import com.prirarix.yunjicore.drawables.SelectorBuilder;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.kt.DrawableUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.base.util.ActivityManagers;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.base.BaseActivity;
import com.obleto.prirarix.personalized.bo.WithoutCodePayBo;
import com.obleto.prirarix.personalized.bo.WithoutCodePayLimitBo;
import com.obleto.prirarix.personalized.eventbusbo.FreePayEventBo;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.R2;
import com.obleto.prirarix.user.activity.setting.contract.SettingContract;
import com.obleto.prirarix.user.activity.setting.presenter.SettingPersenter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WithoutCodeLimitActivity extends BaseActivity implements SettingContract.IWithoutCodePayUpdateView {
    @BindView(R2.id.rvLimit)
    RecyclerView mRvLimit;
    @BindView(R2.id.tvFinish)
    AppCompatTextView mTvFinish;
    @BindView(R2.id.tvLimitTip)
    AppCompatTextView mTvLimitTip;
    @BindView(R2.id.tvTitle)
    AppCompatTextView mTvTitle;
    @BindView(R2.id.tvCancel)
    AppCompatTextView mTvCancel;
    @BindView(R2.id.ivCancel)
    AppCompatImageView mIvCancel;
    /**
     * Preset rows in list order followed by exactly one manual-input row as the last element;
     * initView selects exactly one row and row clicks keep it that way.
     */
    public List<WithoutCodePayLimitBo> limitList;
    public YJDialog dialog;
    public SettingPersenter presenter;
    /**
     * Upper bound checked when finish is tapped; the same value is handed to LimitAdapter, which
     * clamps the manual row to it on bind.
     */
    public int quotaLimit;

    public YJLoadingDialog loadingDialog;
    public WithoutCodePayBo payBo;
    public LimitAdapter adapter;

    /**
     * isOpen is read in initView: when true, a back icon replaces the cancel text, and the title
     * and "used today" tip text are left unchanged.
     */
    public static void start(Context context, boolean isOpen) {
        Intent intent = new Intent(context, WithoutCodeLimitActivity.class);
        intent.putExtra("isOpen", isOpen);
        context.startActivity(intent);
    }

    @Override
    public void onWithoutCodePayUpdated(String message) {
        // loadingDialog is only created on the first valid finish tap, so it can still be null
        // here.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        CommonTools.showGlobalToastMessage(message);
    }


    @Override
    public int setLayoutId() {
        return R.layout.yj_user_act_without_code_limit;
    }

    @Override
    public void initView() {
        mRvLimit.setBackground(new ShapeBuilder().solid(R.color.white).radius(4f).build());
        mTvFinish.setBackground(SelectorBuilder.normal(new ShapeBuilder().solid(R.color.F10D3B).radius(20f))
                .disabled(new ShapeBuilder().solid(R.color.color_c8c8c8).radius(20f)).build());

        limitList = new ArrayList<>();
        payBo = AppPreference.getInstance().getWithoutCodePayBo();
        // Becomes true only when a positive saved quota matches none of the presets, so that it
        // goes into the manual row.
        boolean isSelect = false;
        List<Integer> quotaList = payBo.getQuotaList();
        if (CollectionUtils.isNotEmpty(quotaList)) {
            int secretFreeQuota = payBo.getSecretFreeQuota();
            // Defaults to the last preset. With presets [50, 100, 200]: saved 0 selects 200 and
            // leaves the manual row empty; saved 100 selects index 1; saved 150 gives index -1,
            // selects no preset and puts 150 into the manual row.
            int index = quotaList.size() - 1;
            if (secretFreeQuota > 0) {
                // The int is autoboxed, so this is List.indexOf(Object) matching by equals, not a
                // removal-style index overload.
                index = quotaList.indexOf(secretFreeQuota);
                // a saved quota that is not one of the presets goes into the manual-input row
                isSelect = index == -1;
            }
            for (int i = 0; i < quotaList.size(); i++) {
                limitList.add(new WithoutCodePayLimitBo(quotaList.get(i), index == i));
            }
            if (isSelect) {
                limitList.add(new WithoutCodePayLimitBo(secretFreeQuota, true));
            } else {
                // A quota of 0 makes the adapter show an empty field with the hint text.
                limitList.add(new WithoutCodePayLimitBo(0, false));
            }
            quotaLimit = payBo.getQuotaLimit();
        } else {
            // Fallback when no quota list is saved: presets 50, 100 and 200 with 50 selected, an
            // empty manual row, and a limit of 200.
            limitList.add(new WithoutCodePayLimitBo(50, true));
            limitList.add(new WithoutCodePayLimitBo(100, false));
            limitList.add(new WithoutCodePayLimitBo(200, false));
            limitList.add(new WithoutCodePayLimitBo(0, false));
            quotaLimit = 200;
        }
        this.adapter = new LimitAdapter(limitList, quotaLimit);
        mRvLimit.setAdapter(adapter);
        mRvLimit.setNestedScrollingEnabled(false);

        // The presenter is registered and bound to this view under key 1; callbacks arrive through
        // the IWithoutCodePayUpdateView methods.
        presenter = addPresenter(1, new SettingPersenter(context, 1));
        presenter.putView(1, this);
        boolean isOpen = getIntent().getBooleanExtra("isOpen", false);
        // The daily maximum always appears; the amount used today is appended only when isOpen is
        // false.
        SpanUtils spanBuilder = new SpanUtils().append("每日累计免密额度最大值：").append(CommonTools.formatDecimal(payBo.getMaxQuotaPerDay())).setForegroundColor(ContextCompat.getColor(this, R.color.text_333333));
        if (!isOpen) {
            spanBuilder.append(" 今日已使用：").append(CommonTools.formatDecimal(payBo.getUsedCurrentDay())).setForegroundColor(ContextCompat.getColor(this, R.color.text_333333));
            mTvTitle.setText("修改免密额度");
        }else{
            mIvCancel.setVisibility(View.VISIBLE);
            DrawableUtils.setImageWithTint(mIvCancel, R.drawable.ic_svg_back, ContextCompat.getColor(this, R.color.text_333333));
            mTvCancel.setVisibility(View.INVISIBLE);
        }
        mTvLimitTip.setText(spanBuilder.create());

    }

    @Override
    public void onWithoutCodePayUpdateFailed() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        // Only the first selected row is stored: the switch is set to status 1 and its quota is
        // saved, then the event is posted.
        for (WithoutCodePayLimitBo bo : limitList) {
            if (bo.getSelected()) {
                payBo.setSwitchStatus(1);
                payBo.setSecretFreeQuota(bo.getSecretFreeQuota());
                AppPreference.getInstance().saveWithoutCodePayBo(payBo);
                EventBus.getDefault().post(new FreePayEventBo(true));
                break;
            }
        }

        // The password-verification screen still in the activity stack is closed together with
        // this one.
        ActivityManagers.getInstance().finishActivity(VerifyPayPwdActivity.class);
        finish();
    }

    @OnClick({R2.id.tvCancel, R2.id.ivCancel, R2.id.ivTip, R2.id.tvFinish})
    public void onClick(View v) {
        // Hides the keyboard for every bound click before dispatching.
        IMEUtils.hideInput(v);
        int id = v.getId();
        if (id == R.id.tvCancel || id == R.id.ivCancel) {
            finish();
        } else if (id == R.id.ivTip) {
            // Built once and reused; its text is the saved popupText when present, otherwise the
            // built-in description.
            if (dialog == null) {
                WithoutCodePayBo payBo = AppPreference.getInstance().getWithoutCodePayBo();
                String content = payBo != null && payBo.getPopupText() != null ? payBo.getPopupText() : "开通余额小额免密支付后，在确认订单页使用余额时无需输入支付密码（限使用余额不超过设置的免密额度，若超出仍需输入支付密码），使您的余额使用流程更加便捷";
                dialog = new YJDialog(activity, content, "余额小额免密支付", "我知道了", "");
            }
            dialog.showWithStyle(YJDialog.Style.Style3);
        } else if (id == R.id.tvFinish) {
            // Only the first selected row is handled; return or break ends the loop.
            for (WithoutCodePayLimitBo bo : limitList) {
                if (bo.getSelected()) {
                    int secretFreeQuota = bo.getSecretFreeQuota();
                    // An empty manual field reads as 0 through the watcher; the row is bumped to 1
                    // and rebound, so the user sees 1 and must tap again.
                    if (secretFreeQuota == 0) {
                        CommonTools.showGlobalToastMessage("单笔免密额度最小为1");
                        bo.setSecretFreeQuota(1);
                        adapter.notifyDataSetChanged();
                        return;
                    }
                    // Rebinding makes the adapter clamp the manual row. For example, typed 500
                    // with a limit of 200 becomes 200, and the next tap passes.
                    if (secretFreeQuota > quotaLimit) {
                        CommonTools.showGlobalToastMessage(String.format("余额免密额度最大为%s", quotaLimit));
                        adapter.notifyDataSetChanged();
                        return;
                    }
                    if (loadingDialog == null) {
                        loadingDialog = new YJLoadingDialog(this);
                    }
                    loadingDialog.showWithTitleRes(R.string.loading);
                    // The loading dialog stays up until onWithoutCodePayUpdated or
                    // onWithoutCodePayUpdateFailed dismisses it.
                    presenter.updateWithoutCodePay(1, secretFreeQuota);
                    break;
                }
            }
        }
    }

    public class LimitAdapter extends BaseQuickAdapter<WithoutCodePayLimitBo, BaseViewHolder> {
        /**
         * Cap for the manual row, fixed when the adapter is built; it is shown in the hint and
         * used for clamping.
         */
        public int maxQuota;

        private LimitAdapter(List<WithoutCodePayLimitBo> list, int quota) {
            super(R.layout.yj_user_item_without_code_pay, list);
            this.maxQuota = quota;
        }

        @Override
        public void convert(BaseViewHolder helper, WithoutCodePayLimitBo item) {
            ImageView ivSelector = helper.getView(R.id.ivSelector);
            TextView tvQuota = helper.getView(R.id.tvQuota);
            EditText etQuota = helper.getView(R.id.etQuota);
            TextView tvMask = helper.getView(R.id.tvMask);
            View divider = helper.getView(R.id.divider);

            boolean selected = item.getSelected();
            // The position and selected flag are captured at bind time and used later by the click
            // listener; notifyDataSetChanged rebinds, so they are refreshed after each change.
            int position = helper.getAdapterPosition();
            ivSelector.setImageResource(selected ? R.drawable.icon_whistle_blowing_pressed : R.drawable.icon_whistle_blowing_normal);
            int secretFreeQuota = item.getSecretFreeQuota();
            // The last position is always the manual-input row; every other row shows a fixed
            // amount.
            if (position == mData.size() - 1) {
                divider.setVisibility(View.GONE);
                etQuota.setVisibility(View.VISIBLE);
                tvMask.setVisibility(View.VISIBLE);
                tvQuota.setVisibility(View.GONE);
                tvMask.setText("¥ ");
                etQuota.setHint(String.format("手动输入，单笔免密额度最大为%s", maxQuota));
                // An unselected manual row cannot take focus, so a tap reaches the click listener
                // and selects the row first.
                etQuota.setFocusable(selected);
                etQuota.setFocusableInTouchMode(selected);
                if (selected) {
                    etQuota.requestFocusFromTouch();
                    etQuota.requestFocus();
                }
                if (secretFreeQuota == 0) {
                    etQuota.setText("");
                } else {
                    // The clamped value is written back into the row so that finish validation
                    // sees the same number the field shows.
                    if (secretFreeQuota > maxQuota) {
                        secretFreeQuota = maxQuota;
                        item.setSecretFreeQuota(secretFreeQuota);
                    }
                    String quota = String.valueOf(secretFreeQuota);
                    etQuota.setText(quota);
                    // Puts the cursor after the text so typing appends to it.
                    etQuota.setSelection(quota.length());
                }

                // A recycled EditText would otherwise keep older watchers writing into stale rows;
                // the tag remembers the current watcher so it can be removed on the next bind.
                if (etQuota.getTag() instanceof TextWatcher) { //第一次setTag is null
                    etQuota.removeTextChangedListener((TextWatcher) etQuota.getTag());
                }
                LimitTextWatcher watcher = new LimitTextWatcher(item);
                etQuota.addTextChangedListener(watcher);
                etQuota.setTag(watcher);
                etQuota.setClickable(true);
            } else {
                divider.setVisibility(View.VISIBLE);
                etQuota.setVisibility(View.GONE);
                tvMask.setVisibility(View.GONE);
                tvQuota.setVisibility(View.VISIBLE);
                tvQuota.setText(String.format("¥ %s", secretFreeQuota));
            }

            // Tapping the selected row does nothing. Any other tap selects only that row, rebinds
            // everything, and shows the keyboard for the manual row or hides it otherwise.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selected) {
                        return;
                    }
                    for (int i = 0; i < mData.size(); i++) {
                        mData.get(i).setSelected(i == position);
                    }
                    notifyDataSetChanged();
                    if (position != mData.size() - 1) {
                        IMEUtils.hideInput(v);
                    } else {
                        IMEUtils.showInput(mRvLimit);
                    }
                }
            };

            // Attached to both the field and the whole row, so a tap inside the input also selects
            // the row.
            etQuota.setOnClickListener(listener);
            helper.itemView.setOnClickListener(listener);
        }
    }

    /**
     * Static, holds no activity reference; it only keeps the row whose quota it updates.
     */
    public static class LimitTextWatcher implements TextWatcher {
        public WithoutCodePayLimitBo bo;

        private LimitTextWatcher(WithoutCodePayLimitBo bo) {
            this.bo = bo;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Clearing the field stores 0, which finish rejects; any other text is parsed as an
            // integer into the row.
            if (TextUtils.isEmpty(s)) {
                bo.setSecretFreeQuota(0);
            } else {
                bo.setSecretFreeQuota(Integer.parseInt(s.toString()));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
