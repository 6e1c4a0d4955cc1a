/*
 * Balance recharge screen: it reads the maximum recharge amount from the stored version info and
 * checks the typed amount against it on every edit. An amount over the limit shows a red hint and
 * turns the pay button gray. Tapping pay checks the amount again and starts a CITIC payment with
 * it. When the payment callback reports "citic_xiaob", it waits 2 seconds, posts an event on the
 * default EventBus and closes the screen.
 */
package com.obleto.prirarix.user.activity.cash;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.NewTitleView;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.utils.PayTools;
import com.obleto.prirarix.user.R;
import com.obleto.xaop.annotation.CatchException;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

/**
 * 立即充值
 */
@Route(path = "/yjuser/balancepay")
public class BalancePayActivity extends YJSwipeBackActivity {
    @BindView(R.id.u_balance_rb_input_ed)
    EditText moneyEd;
    @BindView(R.id.u_balance_rb_limit)
    TextView limitHint;
    @BindView(R.id.u_balance_rb_pay)
    TextView goPay;
    @BindView(R.id.u_balance_rb_limit_redhint)
    TextView limitInputHint;

    /**
     * Loaded once from the app assets and used for the amount input.
     */
    private Typeface amountTypeface;
    /**
     * maxRechargeMoney is the limit as a decimal string; inputMoney is the last usable trimmed
     * input, or "" when the field is empty or holds only a dot.
     */
    private String maxRechargeMoney,inputMoney;

    @Override
    public void initView() {
        initTypeface();
        maxRechargeMoney = YJPersonalizedPreference.getInstance().getVersionInfo().getMaximumRechargeMoney();

        new NewTitleView(this, "余额充值", new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                onBackPressed();
            }
        });
        moneyEd.setTypeface(amountTypeface);
        limitHint.setText("*限￥"+ maxRechargeMoney+"以下充值金额");
        limitInputHint.setText("超过￥"+ maxRechargeMoney+"额度上限");
        //输入框提示大小设置
        SpannableString ss = new SpannableString(Cxt.getStr(R.string.u_balance_money_input_hint));
        // 20 is in dip because the second argument is true, and the span covers the whole hint
        // text.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(20,true);
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        moneyEd.setHint(new SpannedString(ss));

        moneyEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A lone "." is excluded because BigDecimal cannot parse it.
                if(s!=null&& StringUtils.isNotEmptyObject(s.toString()) && !".".equals(s.toString().trim())){
                    inputMoney = s.toString().trim();

                    // Example: with a limit of "5000", input "5000.01" is over the limit and shows
                    // the hint, while "5000" is allowed. An empty limit string never counts as
                    // exceeded here.
                    if (inputMoney.length()> 0 && maxRechargeMoney.length() > 0
                            && new BigDecimal(inputMoney).doubleValue() > new BigDecimal(maxRechargeMoney).doubleValue()) {
                        limitInputHint.setVisibility(View.VISIBLE);
                        goPay.setBackgroundResource(R.drawable.yj_order_bg_pay_button_gray);
                    }else {
                        // INVISIBLE keeps the hint's space in the layout, so the screen does not
                        // shift as the amount crosses the limit.
                        limitInputHint.setVisibility(View.INVISIBLE);
                        goPay.setBackgroundResource(R.drawable.yj_order_bg_pay_button);
                    }

                }else {
                    inputMoney = "";
                    goPay.setBackgroundResource(R.drawable.yj_order_bg_pay_button_gray);
                    limitInputHint.setVisibility(View.INVISIBLE);
                }
            }
        });

        //【立即充值】
        goPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Changing the background does not disable clicks, so the click handler repeats
                // the empty and limit checks itself.
                if(StringUtils.isNotEmptyObject(inputMoney)&&new BigDecimal(inputMoney).doubleValue()
                        <= new BigDecimal(maxRechargeMoney).doubleValue()){
                    PayTools.startCiticPay(activity, "", new Consumer() {
                        @Override
                        public void accept(Object result) {
                            // Only the "citic_xiaob" result closes the screen; any other result
                            // leaves it open.
                            if (result.toString().equals("citic_xiaob")) {
                                // After 2000 ms, an Action instance is posted on the default
                                // EventBus and the activity finishes.
                                goPay.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        EventBus.getDefault().post(new Action() {
                                            @Override
                                            public void run() throws Exception {

                                            }
                                        });
                                        finish();
                                    }
                                }, 2000);
                            }
                        }
                    }, "citic_xiaob", inputMoney);
                }
            }
        });
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_user_activity_balance_pay;
    }


    @CatchException
    private void initTypeface() {
        // The typeface is created at most once per activity instance.
        if (amountTypeface == null) {
            amountTypeface = Typeface.createFromAsset(Cxt.get().getAssets(), "fonts/D-DIN-PRO-600-SemiBold.ttf");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
