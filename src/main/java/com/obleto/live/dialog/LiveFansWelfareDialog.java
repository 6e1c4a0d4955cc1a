/*
 * Shows a centred dialog listing fan-welfare price items in a RecyclerView, with a background and
 * title chosen from mode and from how many prices there are. The constructor first runs initViews,
 * which inflates the layout, finds the views and attaches a WelFareAdapter over the prices list.
 * It then runs refreshContent, which depends on those views, and finally bindListeners, which
 * makes the close button dismiss the dialog. WelFareAdapter binds each LiveFansPriceBo row: its
 * price value with a size rule, its name, its scope description and a start–end date range built
 * from two millisecond timestamps.
 */
package com.obleto.live.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.yunjicore.dialog.BaseDialog;
import com.obleto.found.R;
import com.obleto.prirarix.personalized.bo.LiveFansPriceBo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * @desc 成为粉丝福利弹窗
 */
public class LiveFansWelfareDialog extends BaseDialog {

    /**
     * Used to inflate the dialog layout and to build the RecyclerView's LinearLayoutManager.
     */
    public Context context;

    //0 使用粉丝福利背景，其他使用关注成功背景
    public int mode;
    public ImageView closeButton;
    public TextView ticketNumText;

    /**
     * The same list is handed to the adapter, and its size drives refreshContent. More than one
     * item selects the "multi" backgrounds and a title with the count, while null, empty or a
     * single item selects the single backgrounds.
     */
    public List<LiveFansPriceBo> prices;
    public RecyclerView itemsRecycler;

    public WelFareAdapter adapter;

    public LinearLayout contentLayout;

    /**
     * The call order matters: refreshContent and bindListeners dereference views that only
     * initViews assigns, so calling either one earlier would throw a NullPointerException.
     */
    public LiveFansWelfareDialog(@NonNull Context context, int mode, List<LiveFansPriceBo> prices) {
        super(context, R.style.dialog);
        this.context = context;
        this.mode = mode;
        this.prices = prices;
        initViews();
        refreshContent();
        bindListeners();
    }

    /**
     * Example: mode 0 with 3 prices gives live_fans_welfare_bg_mul_new and the title "恭喜获得 3
     * 张粉丝福利". Mode 5 with 1 price gives live_fans_focus_success_bg_new, a wrap-content list height
     * and the title without a count.
     */
    public final void refreshContent() {

        if (mode == 0) {
            if (prices != null && prices.size() > 1) {
                contentLayout.setBackgroundResource(R.drawable.live_fans_welfare_bg_mul_new);
            } else {
                contentLayout.setBackgroundResource(R.drawable.live_fans_welfare_bg_new);
                //改为正常高度
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemsRecycler.getLayoutParams();
                // Only the single-item branches reset the height, so with several items the list
                // keeps the height set in the XML layout. The cast assumes the RecyclerView's
                // parent is a LinearLayout.
                layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                itemsRecycler.setLayoutParams(layoutParams);
            }
        } else {
            if (prices != null && prices.size() > 1) {
                contentLayout.setBackgroundResource(R.drawable.live_fans_focus_success_bg_mul_new);
            } else {
                contentLayout.setBackgroundResource(R.drawable.live_fans_focus_success_bg_new);
                //改为正常高度
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemsRecycler.getLayoutParams();
                layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                itemsRecycler.setLayoutParams(layoutParams);
            }
        }

        String titleStr;
        // A null list is checked before size(), so a dialog built with null prices still gets the
        // plain title.
        if (prices != null && prices.size() > 1) {
            //禮包
            titleStr = "恭喜获得 " + prices.size() + " 张粉丝福利";
        } else {
            titleStr = "恭喜获得粉丝福利";
        }
        ticketNumText.setText(titleStr);

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public final void bindListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public final void initViews() {
        View rootView = View.inflate(context, R.layout.dialog_live_fans_welfare_layout, null);
        setContentView(rootView);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.getAttributes().gravity = Gravity.CENTER;
        }
        setCancelable(true);//false点击返回钮时，对话框不消失
        setCanceledOnTouchOutside(false);//false点击屏幕时，对话框不消失

        contentLayout = rootView.findViewById(R.id.ll_content);
        closeButton = rootView.findViewById(R.id.iv_close);
        ticketNumText = rootView.findViewById(R.id.tv_num_ticket);

        itemsRecycler = rootView.findViewById(R.id.rv_item_fans_welfare);
        itemsRecycler.setLayoutManager(new LinearLayoutManager(context));
        // The adapter receives the dialog's own prices reference, and a null list is accepted
        // there.
        adapter = new WelFareAdapter(R.layout.dialog_item_fans_welfare, prices);
        itemsRecycler.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        setPriority(-1);

    }

    @Override
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
    }


    @Override
    public void show() {
        super.show();

    }

    public static class WelFareAdapter extends BaseQuickAdapter<LiveFansPriceBo, BaseViewHolder> {

        /**
         * -1 is a "not yet captured" marker. The first bound row stores its XML text size in
         * pixels here, so later rows can restore it after a recycled view was enlarged to 36sp.
         */
        private float layoutPriceTextSize = -1f;

        public WelFareAdapter(int layoutResId, @Nullable List<LiveFansPriceBo> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, LiveFansPriceBo item) {
            TextView priceText = helper.getView(R.id.tv_fans_price);
            if (layoutPriceTextSize < 0) {
                layoutPriceTextSize = priceText.getTextSize();
            }
            TextView ruleText = helper.getView(R.id.tv_fans_use_rule);
            TextView timeText = helper.getView(R.id.tv_fans_time_limit);
            TextView scopeText = helper.getView(R.id.tv_fans_tips);

            if (item != null) {
                try {
                    priceText.setText(item.getValue());
                    // Example: the value "9" restores the cached pixel size, while "100" (three
                    // characters) switches to 36sp through setTextSize(float), which is in sp
                    // units. A null value passes setText but throws at length(), and the catch
                    // then skips the remaining fields of that row.
                    if (item.getValue().length() >= 3) {
                        priceText.setTextSize(36.f);
                    } else {
                        priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutPriceTextSize);
                    }
                    ruleText.setText(item.getName());
                    scopeText.setText(item.getUseScopeDesc());
                    // The format gives dates such as 2024.01.05, joined with "-". They are
                    // formatted in the device's default time zone, because SimpleDateFormat uses
                    // it unless one is set.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
                    // Both values are treated as epoch milliseconds by new Date.
                    long startTimeLong = Long.valueOf(item.getStartTime());
                    long endTimeLong = Long.valueOf(item.getEndTime());
                    String timeStr = sdf.format(new Date(startTimeLong)) + "-" + sdf.format(new Date(endTimeLong));
                    timeText.setText(timeStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }
    }


}
