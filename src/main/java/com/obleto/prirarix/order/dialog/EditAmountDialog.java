/*
 * Lets the user enter a refund amount that is capped by a maximum, with an optional 0–100
 * percentage kept in step with it through an edit box and a seek bar. The caller creates the
 * dialog, sets the maximum with setMaxAmount, and then calls bindData with the ratio list, the
 * starting ratio text and the starting amount. The percentage controls are wired and shown only
 * when that list is non-empty. Typing an amount recomputes the ratio and writes it into
 * percentEdit, whose watcher moves the seek bar. Dragging the seek bar or pressing minus/plus
 * recomputes the amount from the percentage. Confirm checks the amount against the maximum and
 * passes the floored amount and the current ratio text to the listener.
 */
package com.obleto.prirarix.order.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.GoHandler;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.yunjicore.dialog.BaseDialog;
import com.prirarix.yunjicore.drawables.ClipBuilder;
import com.prirarix.yunjicore.drawables.LayerListBuilder;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.kt.ExtensionsKt;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.entity.ApplyAfterSaleDataBo;
import com.obleto.prirarix.personalized.impl.TextWatcherImpl;
import com.obleto.prirarix.personalized.utils.BigDecimalUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 编辑退款金额的弹窗
 */
public class EditAmountDialog extends BaseDialog {

    private EditText costEdit;
    private TextView maxReturnText;
    private ConstraintLayout fruitPanel;
    private TextView cancelText;
    private TextView confirmText;
    private TextView minusText;
    private TextView plusText;
    private EditText percentEdit;
    private SeekBar percentSeekBar;

    private EditAmountDialogListener listener;

    /**
     * Only checked for emptiness here; a non-empty list turns on the percentage panel and keeps
     * amountText in step with the amount.
     */
    private List<ApplyAfterSaleDataBo.FruitRatioBean> fruitRatios;
    /**
     * Ratio of amount to maximum as a two-decimal string, such as "0.35". The listener receives it
     * on confirm.
     */
    private String amountText;
    private String initialAmount;
    private double maxAmount;

    /**
     * Watches costEdit. onTextChanged rewrites malformed input, and afterTextChanged checks the
     * range and syncs the percentage.
     */
    private TextWatcherImpl amountWatcher = new TextWatcherImpl() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            if (s.toString().contains(".")) {
                // Keeps at most two decimals. For "12.345" the dot is at index 2 and 6-1-2=3>2, so
                // the text becomes "12.34" with the caret at the end. The setText call re-enters
                // this watcher with text that no longer matches.
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                    costEdit.setText(s);
                    costEdit.setSelection(s.length());
                }
            }

            // A lone "." becomes "0." with the caret after the dot.
            if (s.toString().trim().equals(".")) {
                s = "0" + s;
                costEdit.setText(s);
                costEdit.setSelection(2);
            }

            // A leading zero may only be followed by a dot. For "05", the text is cut back to "0".
            if (s.toString().startsWith("0")
                    && s.toString().trim().length() > 1) {
                if (!s.toString().substring(1, 2).equals(".")) {
                    costEdit.setText(s.subSequence(0, 1));
                    costEdit.setSelection(1);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(s)) {
                return;
            }

            // With no maximum set, no colour change, toast or ratio sync happens.
            if (Double.compare(getMaxAmount(), 0) == 0) return;

            double amount;

            try {
                amount = Double.parseDouble(s.toString());
            } catch (Exception e) {
                TryCatchAspect.aspectOf().handleException(Factory.makeJP(amountWatcherPoint, this, null, e));
                // Unparseable text is treated as 0 for the checks below.
                amount = 0;
            }


            // Over-limit input is not removed. It only turns red and shows a toast with the
            // formatted maximum, and confirm rejects it later.
            if (Double.compare(amount, getMaxAmount()) > 0) {
                costEdit.setTextColor(ContextCompat.getColor(getContext(),R.color.c_E92E20));
                CommonTools.showGlobalToastMessage(String.format(Cxt.get().getString(R.string.max_refund_money_tip), CommonTools.formatDecimal(getMaxAmount())));
            }else{
                costEdit.setTextColor(ContextCompat.getColor(getContext(),R.color.text_333333));
            }

            // A negative amount is replaced by zero formatted to two decimals.
            if (Double.compare(amount, 0) < 0) {
                String text = CommonTools.formatFloor(0, 2);
                costEdit.setText(text);
                costEdit.setSelection(text.length());
            }

            if (CollectionUtils.isNotEmpty(fruitRatios)) {
                // The ratio is rounded down to two places. Amount 35 with max 100 gives 0.35 and
                // percentEdit "35". Amount 150 with max 100 gives 1.50 and "150", which the
                // percent watcher clamps to 100.
                BigDecimal ratio = new BigDecimal(String.valueOf(amount))
                        .divide(new BigDecimal(String.valueOf(getMaxAmount())), 2, RoundingMode.DOWN);
                amountText = CommonTools.formatFloor(ratio.doubleValue(), 2);
                // This setText runs the percent watcher, which calls setProgress. That progress
                // change has no user flag, so onProgressChanged does not write the amount back.
                percentEdit.setText(String.valueOf(ratio.movePointRight(2).intValue()));
            }
        }
    };
    /**
     * Static, so it is shared by every instance. Minus/plus set it around setProgress so that
     * onProgressChanged treats their change as user-driven and resets the amount.
     */
    private static volatile boolean manualChange = false;

    public void setListener(EditAmountDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Inflates the layout, binds the views and attaches the amount, cancel, confirm and percent
     * listeners. The seek bar and minus/plus are wired later, by initControls from bindData.
     */
    public EditAmountDialog(@NonNull Context context) {
        super(context, com.prirarix.yunjicore.R.style.yj_dialog);
        setContentView(R.layout.yj_order_edit_amount_dialog);
        costEdit = findViewById(R.id.et_cost);
        maxReturnText = findViewById(R.id.tv_max_return);
        fruitPanel = findViewById(R.id.cl_fruit_p);
        cancelText = findViewById(R.id.cancel_tv);
        confirmText = findViewById(R.id.confirm_tv);

        minusText = findViewById(R.id.tvMinus);
        plusText = findViewById(R.id.tvPlus);
        percentEdit = findViewById(R.id.tvPercent);
        percentSeekBar = findViewById(R.id.sbPercent);

        setupListeners();
    }


    /**
     * Called from bindData only when the ratio list is non-empty.
     */
    private void initControls() {
        percentSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                String value = String.valueOf(progress);
                // amountText follows every progress change. For example, progress 35 gives
                // formatFloor(0.35, 2).
                amountText = formatAmountFromPercent(Double.valueOf(value));

                // Only a drag, a minus/plus press or typing in a focused percentEdit rewrites the
                // amount. Progress pushed from the amount watcher passes none of these tests,
                // which stops a feedback loop.
                if (fromUser || isManualChange() || percentEdit.isFocused()) {
                    setManualChange(false);
                    percentEdit.setText(value);
                    // amount = progress/100 × max. For progress 35 and max 120 this gives 42.
                    // setCostText then runs the amount watcher, which writes "35" back into
                    // percentEdit.
                    double c_money = BigDecimalUtil.multiply2(((double) percentSeekBar.getProgress() / 100), getMaxAmount());// 手动修改进度重置金额
                    setCostText(c_money);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // 设置 SeekBar 样式
        Drawable progress = new LayerListBuilder()
                .addWithInset(new ShapeBuilder()
                        .solidColor(R.color.bg_e6e6e6)
                        .radius(3f),
                        new LayerListBuilder.LayerInset().id(android.R.id.background))
                .addWithInset(new ClipBuilder(new ShapeBuilder()
                        .solidColor(R.color.color_EE2532)
                        .radius(3f)), new LayerListBuilder.LayerInset().id(android.R.id.progress))
                .build();
        // The layers carry the background and progress ids so the SeekBar can find its track and
        // clip the progress layer.
        percentSeekBar.setProgressDrawable(progress);

        Drawable thumb = new LayerListBuilder()
                .add(new ShapeBuilder()
                        .solidColor(R.color.color_EE2532)
                        .shape(1)
                        .size(12, 12))
                .addWithInset(new ShapeBuilder()
                                .solidColor(R.color.white)
                                .shape(1)
                        , new LayerListBuilder.LayerInset().inset(3))
                .build();
        percentSeekBar.setThumb(thumb);

        // 设置 按钮背景
        minusText.setBackground(new ShapeBuilder()
                .solidColor(R.color.color_F2F6F9)
                .radii(2f, 0f, 2f, 0f).build());

        plusText.setBackground(new ShapeBuilder()
                .solidColor(R.color.color_F2F6F9)
                .radii(0f, 2f, 0f, 2f).build());

        findViewById(R.id.clPercent).setBackground(new ShapeBuilder().stroke(R.color.color_E0E4EC,1f).radius(2f).build());

        minusText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is needed because setProgress called from code reports fromUser as
                // false.
                setManualChange(true);
                int pro = percentSeekBar.getProgress();

                // Bounded at 0. At 0 the progress stays put and the field is rewritten as "0".
                if (pro > 0) {
                    percentSeekBar.setProgress(--pro);
                }
                setManualChange(false);

                // Its watcher calls setProgress with the same value again.
                String pr = String.valueOf(pro);
                percentEdit.setText(pr);
                percentEdit.setSelection(pr.length());
            }
        });

        plusText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setManualChange(true);
                int pro = percentSeekBar.getProgress();

                // Bounded at 100.
                if (pro < 100) percentSeekBar.setProgress(++pro);
                setManualChange(false);

                String pr = String.valueOf(pro);
                percentEdit.setText(pr);
                percentEdit.setSelection(pr.length());
            }
        });
    }

    /**
     * Converts a whole percentage to a two-decimal ratio string, for example 7 becomes
     * formatFloor(0.07, 2). A failure is reported to TryCatchAspect and then rethrown unchecked.
     */
    private String formatAmountFromPercent(Double percent) {
        try {
            return CommonTools.formatFloor(percent / 100, 2);
        } catch (Exception e) {
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(exceptionPoint, this, null, e));
            throw new RuntimeException(e);
        }
    }

    private void setupListeners() {
        costEdit.addTextChangedListener(amountWatcher);
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonTools.hideKeyboard(getContext(), costEdit);
                dismiss();
            }
        });
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the amount that is on screen, not a cached value.
                String amountCost = costEdit.getText().toString();

                if (TextUtils.isEmpty(amountCost)) {
                    CommonTools.showGlobalToastMessage(Cxt.getStr(R.string.please_enter_refund_money));
                    return;
                }

                double cost = 0;

                try {
                    // If parsing fails, cost stays 0, and the zero check below shows the same
                    // "enter amount" toast.
                    cost = Double.parseDouble(amountCost);
                } catch (Exception e) {
                    TryCatchAspect.aspectOf().handleException(Factory.makeJP(confirmPoint, this, null, e));
                    e.printStackTrace();
                }


                if (cost == 0) {
                    CommonTools.showGlobalToastMessage(Cxt.getStr(R.string.please_enter_refund_money));
                    return;
                }

                // The maximum check runs only when a listener is set. Without one, confirm just
                // hides the keyboard and closes.
                if (listener != null) {

                    if (Double.compare(cost, getMaxAmount()) > 0) {
                        CommonTools.showGlobalToastMessage(String.format(Cxt.get().getString(R.string.max_refund_money_tip), CommonTools.formatDecimal(getMaxAmount())));
                        return;
                    }

                    // The amount is floored to two decimals, so 42.999 becomes 42.99. It is sent
                    // with the last computed ratio text.
                    listener.onAmountConfirmed(Double.parseDouble(CommonTools.formatFloor(cost, 2)), amountText);
                }

                CommonTools.hideKeyboard(getContext(), costEdit);
                dismiss();
            }
        });

        // Keeps the percentage between 0 and 100 and drives the seek bar. It rewrites out-of-range
        // text, for example "150" becomes "100" with the caret at 3. That setText re-enters once
        // with an in-range value.
        percentEdit.addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void onTextChanged(@NonNull CharSequence s, int start, int before, int count) {
                int percentage = ExtensionsKt.parseIntOrZero(s.toString());

                if (percentage < 0) {
                    percentage = 0;
                    percentEdit.setText("0");
                    percentEdit.setSelection(1);
                } else if (percentage > 100) {
                    percentage = 100;
                    percentEdit.setText("100");
                    percentEdit.setSelection(3);
                }

                percentSeekBar.setProgress(percentage);
            }
        });
    }

    /**
     * Converts a ratio to a whole percentage by truncation, so 0.35 becomes 35. It sets both the
     * seek bar and the edit box.
     */
    private void syncPercent(double ratio) {
        int pro = new BigDecimal(String.valueOf(ratio)).movePointRight(2).intValue();
        percentSeekBar.setProgress(pro);
        percentEdit.setText(String.valueOf(pro));
    }

    /**
     * Should be called before bindData, because bindData's setCostText runs the amount watcher,
     * which skips all checks while the maximum is 0.
     */
    public void setMaxAmount(double maxAmount) {
        this.maxAmount = maxAmount;
    }

    /**
     * Null or empty text clears the label.
     */
    public void setMaxReturnText(String text) {
        maxReturnText.setText(TextUtils.isEmpty(text) ? "" : text);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After a 200 ms delay, focuses the amount field and opens the keyboard. The null check
        // guards the posted task.
        GoHandler.getInstance().postDelayed(() -> {
            if (costEdit != null) {
                CommonTools.requestEditFocus(costEdit);
                CommonTools.showKeyboard(costEdit);
            }
        }, 200);
    }

    private double getMaxAmount() {
        return maxAmount;
    }

    /**
     * Floors to two decimals and puts the caret at the end. Setting the text runs amountWatcher,
     * so the percentage syncs as well.
     */
    private void setCostText(double text) {
        costEdit.setText(CommonTools.formatFloor(text, 2));
        costEdit.setSelection(costEdit.length());
    }

    /**
     * amountText is expected in ratio form, such as "0.35", because it is parsed as a double and
     * multiplied by 100 for the percentage.
     */
    public void bindData(List<ApplyAfterSaleDataBo.FruitRatioBean> fruitRatios, String amountText, double cost) {
        this.fruitRatios = fruitRatios;
        this.amountText = amountText;
        this.initialAmount = amountText;

        setCostText(cost);
        // The percentage panel and its controls exist only when ratios are supplied. Otherwise it
        // is hidden and amountText keeps the passed value.
        if (CollectionUtils.isNotEmpty(this.fruitRatios)) {
            fruitPanel.setVisibility(View.VISIBLE);

            // 初始化瓜总管比例滚动选择器
            initControls();

            if (StringUtils.isNotEmptyObject(amountText)) {
                syncPercent(Double.parseDouble(amountText));
            }
        } else {
            fruitPanel.setVisibility(View.GONE);
        }
    }

    public void onAmountSelected(double cost) {
    }

    private static boolean isManualChange() {
        return manualChange;
    }

    /**
     * Returns the value it stored.
     */
    private static boolean setManualChange(boolean manual) {
        manualChange = manual;
        return manual;
    }

    public interface EditAmountDialogListener {
        /**
         * 退款金额确认回调
         *
         * @param cost       退款金额
         * @param amountText 比例
         */
        void onAmountConfirmed(double cost, String amountText);
    }

    /*--------------------------AOP Section Start-----------------------*/

    private static JoinPoint.StaticPart exceptionPoint;
    /**
     * Static descriptors are built once in the static initializer. They are passed to
     * TryCatchAspect together with the caught exception in the matching catch blocks.
     */
    private static JoinPoint.StaticPart amountWatcherPoint;
    private static JoinPoint.StaticPart confirmPoint;

    static {
        ajc$preClinit();
    }

    public static void ajc$preClinit() {
        Factory factory = new Factory("EditAmountDialog.java", EditAmountDialog.class);
        exceptionPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.order.dialog.EditAmountDialog", "java.lang.Exception", "e"), 184);
        amountWatcherPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.order.dialog.EditAmountDialog$8", "java.lang.Exception", "e"), 290);
        confirmPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.order.dialog.EditAmountDialog$3", "java.lang.Exception", "e"), 133);
    }

/*--------------------------AOP Section End-----------------------*/

}
