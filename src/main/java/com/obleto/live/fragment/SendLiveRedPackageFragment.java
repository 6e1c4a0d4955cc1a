/*
 * A red-packet form tab that keeps the typed amount, packet count and chosen rob delay in fields
 * and reports every change to an OnStateChangeListener. initView2 reads the packet type from the
 * arguments, adds text watchers to the two inputs and opens an options picker from the rob-time
 * label. Each watcher or picker choice updates its field, then notifyChanged sends the whole
 * current state together with the field that moved. With no listener set, changes are kept but not
 * reported, and without a ViewGroup container the picker is shown with no parent view set.
 */
package com.obleto.live.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obleto.found.R;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.prirarix.yunjicore.pickerview.OptionsPickerView;

import java.util.Arrays;
import java.util.List;

/**
 * One tab of the anchor's red-packet form: the amount (type 1, lucky: the total shared at random;
 * type 2, normal: each packet's amount), how many packets, and how long after sending viewers may
 * grab them. Every change is reported to the config dialog, which checks the limits.
 */
public class SendLiveRedPackageFragment extends BaseYJFragment {

    /** Which field the viewer just changed, so that the dialog only complains about that one. */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_AMOUNT = 1;
    public static final int TYPE_NUM = 2;

    /**
     * ROB_TIMES and ROB_TIME_NAMES are parallel: one picker index selects both the delay in
     * seconds and its label, e.g. index 2 gives 180 seconds.
     */
    private static final int[] ROB_TIMES = {0, 60, 180, 300};
    private static final List<String> ROB_TIME_NAMES = Arrays.asList("立即开抢", "1分钟后开抢", "3分钟后开抢", "5分钟后开抢");

    public interface OnStateChangeListener {
        void onStateChanged(boolean showMsg, int movedItem, int packageType, double totalAmount, int packetCount, int rewardType);
    }

    private int type;
    private double amount;
    private int redPackageNum;
    /**
     * Starts at 0, which matches the first label that initView2 shows until the picker is used.
     */
    private int robTimeSeconds;
    private OnStateChangeListener stateChangeListener;
    private View pickerContainer;
    private TextView robTimeView;

    public static SendLiveRedPackageFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        SendLiveRedPackageFragment fragment = new SendLiveRedPackageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.stateChangeListener = listener;
    }

    /** The view the rob-time picker opens over. */
    public void setPickerContainer(View container) {
        this.pickerContainer = container;
    }

    public int getType() {
        return type;
    }

    /** The amount typed: the total for a lucky packet, each packet's amount for a normal one. */
    public double getAmount() {
        return amount;
    }

    public int getRedPackageNum() {
        return redPackageNum;
    }

    public int getRobTimeSeconds() {
        return robTimeSeconds;
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_found_fragment_send_live_red_package;
    }

    @Override
    public void initView2() {
        // Falls back to type 1 (lucky) when there are no arguments or no "type" key, so the title
        // then names the total amount.
        type = getArguments() == null ? 1 : getArguments().getInt("type", 1);
        View root = getView();
        EditText amountEdit = root.findViewById(R.id.et_red_package_amount);
        EditText numEdit = root.findViewById(R.id.et_red_package_num);
        robTimeView = root.findViewById(R.id.tv_red_package_rob_time);
        ((TextView) root.findViewById(R.id.tv_red_package_amount_title)).setText(type == 1 ? "总金额" : "单个金额");
        robTimeView.setText(ROB_TIME_NAMES.get(0));
        amountEdit.addTextChangedListener(new AfterTextChanged() {
            @Override
            public void afterTextChanged(Editable s) {
                amount = parseDouble(s.toString());
                notifyChanged(TYPE_AMOUNT);
            }
        });
        numEdit.addTextChangedListener(new AfterTextChanged() {
            @Override
            public void afterTextChanged(Editable s) {
                // The count goes through the double parser and is truncated, so "3.7" gives 3 and
                // unparsable text gives 0.
                redPackageNum = (int) parseDouble(s.toString());
                notifyChanged(TYPE_NUM);
            }
        });
        robTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRobTimePicker();
            }
        });
    }

    private void showRobTimePicker() {
        OptionsPickerView<String> picker = new OptionsPickerView.Builder(getContext(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 indexes the list given to setPicker, so it is valid for both parallel
                // arrays.
                robTimeSeconds = ROB_TIMES[options1];
                robTimeView.setText(ROB_TIME_NAMES.get(options1));
                notifyChanged(TYPE_NONE);
            }
        }).setTitleText("开抢时间").build();
        picker.setPicker(ROB_TIME_NAMES);
        // A null or non-ViewGroup container fails instanceof, so the picker is shown with no
        // parent view set.
        if (pickerContainer instanceof ViewGroup) {
            picker.setParentView((ViewGroup) pickerContainer);
        }
        picker.show();
    }

    private void notifyChanged(int movedItem) {
        if (stateChangeListener != null) {
            // showMsg is always true here, and rewardType carries the rob delay in seconds.
            stateChangeListener.onStateChanged(true, movedItem, type, getAmount(), redPackageNum, robTimeSeconds);
        }
    }

    /**
     * Empty, blank or non-numeric text counts as 0, so clearing a field reports a zero value
     * instead of throwing.
     */
    private static double parseDouble(String text) {
        try {
            return text.trim().isEmpty() ? 0 : Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Adapter that leaves only afterTextChanged abstract for the anonymous watchers above.
     */
    private abstract static class AfterTextChanged implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
