/*
 * Popup with a text field for one spec's changed stock. bind must come after initView has looked
 * up the views; it prefills the current value and opens the keyboard. Confirming parses the text,
 * stores it on the spec itself and notifies the listener with the spec and position. Both buttons
 * hide the keyboard and dismiss the popup.
 */
package com.obleto.prirarix.personalized.view.liveitem;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.prirarix.utils.IMEUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.bo.LiveItemSpecBo;

import io.reactivex.rxjava3.functions.Consumer;

public class LiveAdjustStockPw extends BasePopupWindow {

    public EditText stockInput;
    public TextView sureView, cancelView;
    public int position;
    public LiveItemSpecBo spec;
    public OnStockChangedListener stockListener;

    public LiveAdjustStockPw(Activity mActivity) {
        super(mActivity, false);
    }

    public void bind(LiveItemSpecBo spec, int position, OnStockChangedListener stockListener) {
        this.spec = spec;
        this.position = position;
        this.stockListener = stockListener;

        // A negative stored value, meaning no change, prefills an empty field.
        if (spec.getChangedStock() >= 0) {
            stockInput.setText(spec.getChangedStock() + "");
        } else {
            stockInput.setText("");
        }
        IMEUtils.showInput(stockInput);
    }

    @Override
    public void initView(GenericViewHolder viewHolder) {
        stockInput = (EditText)viewHolder.findRawView(R.id.et_stock);
        sureView = (TextView)viewHolder.findRawView(R.id.tv_sure);
        cancelView = (TextView)viewHolder.findRawView(R.id.tv_cancel);

        initListeners();
    }

    public final void initListeners() {
        CommonTools.setClickListener(cancelView, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                CommonTools.hideKeyboard(mActivity, stockInput);
                dismiss();
            }
        });
        CommonTools.setClickListener(sureView, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                String stock = stockInput.getText().toString();
                // Text that fails to parse, like "abc" or "99999999999", keeps Integer.MAX_VALUE,
                // which the row then flags as over the available stock; "-5" parses and is stored
                // as -5.
                int changedStock = Integer.MAX_VALUE;
                if (!TextUtils.isEmpty(stock)) {
                    try {
                        changedStock = Integer.parseInt(stock);
                    } catch (Exception e) {
                    }
                } else {
                    changedStock = -1; // 标识不修改
                }
                // Mutates the spec held in the adapter's list, so the list sees the change.
                spec.setChangedStock(changedStock);
                if (stockListener != null) {
                    stockListener.onStockChanged(spec, position);
                }
                CommonTools.hideKeyboard(mActivity, stockInput);
                dismiss();
            }
        });
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_found_popwin_adjust_stock;
    }

    public interface OnStockChangedListener {
        void onStockChanged(LiveItemSpecBo spec, int position);
    }
}
