/*
 * Builds the withdrawal page header from the cashwithdrawal_top layout once, in the constructor.
 * It keeps references to the fee text, the bank row and the description block. Clicks on the bank
 * row go to the ClickListener the owner passed in. The owner places the view returned by getView,
 * then calls setData to show the fee for each withdrawal and setVisibility to show or hide the
 * description block.
 */
package com.prirarix.obleto.activity.earnings.cashwithdrawal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirarix.obleto.R;
import com.prirarix.obleto.utils.CommonTools;

public class CashWithDrawalTopView {

    private View v;
    private Context context;
    //手续费展示
    private TextView poundageTv;
    //布局局控
    private LinearLayout cashBankLayout;
    private LinearLayout descLayout;
    //设置监听
    private ClickListener listener;


    public CashWithDrawalTopView(Context context, ClickListener listener) {
        this.context = context;
        this.listener = listener;
        // The layout is inflated with no parent. The owner must add getView() to a container
        // itself.
        v = LayoutInflater.from(context).inflate(R.layout.cashwithdrawal_top, null);
        init();
    }

    /**
     * 获取view
     */
    public View getView() {
        return v;
    }


    private void init() {
        poundageTv = (TextView)v.findViewById(R.id.cahswithdrawal_poundage_tv);
        cashBankLayout = (LinearLayout)v.findViewById(R.id.cashwithdrawal_bank_layout);
        descLayout = (LinearLayout)v.findViewById(R.id.cahswithdrawal_desc_layout);
        cashBankLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // With a null listener, taps on the bank row do nothing.
                if (listener != null) {
                    listener.onClickListener();
                }
            }
        });
    }

    //设置手续费的view是否可见
    public void setVisibility(int visibility) {
        // Only the description block changes. The fee text and the bank row stay visible.
        descLayout.setVisibility(visibility);
    }


    /**
     * 手续费的钱数
     */
    public void setData(double poundage) {
        StringBuffer buffer = new StringBuffer();
        // A fee of 0 shows the no_cash_money text in full-width brackets. A positive fee, such as
        // 2.5, shows the result of doubleToString(2, 2.5) inside the per-withdrawal fee text.
        if (poundage == 0) {
            buffer.append("（" + context.getString(R.string.no_cash_money) + "）");
        } else if (poundage > 0) {
            buffer.append("（手续费￥" + CommonTools.doubleToString(2, poundage) + "/每笔）");
        } else {
            // A negative fee returns before setText, so the fee text shown before stays on screen.
            return;
        }
        poundageTv.setText(buffer.toString());
    }


    public interface ClickListener {
        public void onClickListener();
    }
}
