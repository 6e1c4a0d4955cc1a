/*
 * Shows an ObleToDatePickerView in a full-width popup and dims the host activity's window while it
 * is open. The picker's OK view sends a date string to checkLimitTime. Only a date inside the
 * inclusive start/end range reaches the DatePickPopwinListener and closes the popup; any other
 * date leaves it open and shows a toast. Closing by any path restores the window's full opacity.
 */
package com.prirarix.obleto.view.datapicker;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.prirarix.obleto.R;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 弹出选择器
 */
public class DatePickPopWinDialog extends PopupWindow implements View.OnClickListener {
    /**
     * Host activity whose window attributes are changed to dim and later restore the screen around
     * the popup.
     */
    private Activity mContext;
    private View v;
    private View mEmptyView;
    private LinearLayout mLayout;
    private ObleToDatePickerView pickView;
    private DatePickPopwinListener onDatePickPopwinListener;
    /**
     * Inclusive limits in yyyy-MM-dd form; an empty start turns range checking off in
     * checkLimitTime.
     */
    private String mStartLimitTime;
    private String mEndLimitTime;

    public DatePickPopWinDialog(Activity context) {
        this.mContext = context;
        v = LayoutInflater.from(context).inflate(R.layout.popwin_datapicker, null);
        initView();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (!isShowing()) {
            WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
            lp.alpha = 0.5f;
            lp.dimAmount = 0.5f;
            mContext.getWindow().setAttributes(lp);
        }
        super.showAtLocation(parent, gravity, x, y);
    }

    private void initView() {
        setContentView(v);
        setWidth(WindowManager.LayoutParams.FILL_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // 0xffffff has a zero alpha byte, so this background is fully transparent.
        ColorDrawable dw = new ColorDrawable(0xffffff);
        setBackgroundDrawable(dw);
        update();
        setAnimationStyle(R.style.itemlist_style);
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                // Restores the activity's full opacity whenever the popup closes, then runs the
                // overridden dismiss, which restores it again.
                WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
                lp.alpha = 1f;
                mContext.getWindow().setAttributes(lp);
                DatePickPopWinDialog.this.dismiss();
            }
        });
        mEmptyView = v.findViewById(R.id.datapicker_empty);
        mLayout = (LinearLayout)v.findViewById(R.id.datapicker_container);
        // The picker is built here and its root is added to the container, so pickView is set once
        // the constructor returns; setTime relies on that.
        pickView = new ObleToDatePickerView(mContext);
        mLayout.addView(pickView.getView());
        mEmptyView.setOnClickListener(this);
        // When OK is pressed, only a date accepted by checkLimitTime goes to the listener, after
        // which the popup closes; a rejected date keeps it open for another choice.
        pickView.setOnDatePickListener(new ObleToDatePickerView.DatePickListener() {

            @Override
            public void onSelected(String dateTime) {
                //校验时间
                if (checkLimitTime(dateTime)) {
                    if (onDatePickPopwinListener != null) {
                        onDatePickPopwinListener.onComplete(dateTime);
                    }
                    dismiss();
                }

            }

        });
    }

    /**
     * 判断所选时间是否在指定范围内
     * 
     * @param time
     *        所选的时间
     * @return true-->所选时间 在 指定范围内，false-->所选时间 不在 指定范围内
     */
    private boolean checkLimitTime(String time) {
        // Starts as true, so a missing start limit accepts any date and the end limit is not
        // looked at.
        boolean result = true;
        try {
            if (StringUtils.isEmpty(mStartLimitTime)) {
                return result;
            }
            // The limits and the chosen date are parsed with the same pattern, so they compare as
            // whole days; any failure, such as an unparsable end limit, reaches the catch and
            // rejects the date.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date startTime = sdf.parse(mStartLimitTime);
            Date endTime = sdf.parse(mEndLimitTime);
            Date currDate = sdf.parse(time);

            // With limits 2020-01-01 and 2020-12-31, 2020-12-31 passes through the equals test and
            // 2021-01-01 fails every test.
            result = (currDate.before(endTime) && currDate.after(startTime)) || currDate.equals(endTime)
                    || currDate.equals(startTime);

            if (!result) {
                CommonTools.showShortToast(mContext, "不支持所选时间！请重新选择！");
            }
        } catch (Exception e) {
            CommonTools.showShortToast(mContext, "限制日期格式不对");
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * 设置可选范围
     * 
     * @param startTime
     * @param endTime
     */
    public void setLimitTime(String startTime, String endTime) {

        // Kept as given for checkLimitTime; the picker stores its own copies and blanks them when
        // start is after end, while these fields keep the given values.
        this.mStartLimitTime = startTime;
        this.mEndLimitTime = endTime;
        if (pickView != null) {
            pickView.setLimitTime(startTime, endTime);
        }

    }

    /**
     * 设置默认日期
     * 
     * @param time
     *        日期格式：yyyy-MM-dd
     */
    public void setTime(String time) {
        // Text that is empty or contains CJK ideographs makes the picker fall back to the start
        // limit or to today.
        pickView.initDateChange(time);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.datapicker_empty:
                dismiss();
                break;

            default:
                break;
        }
    }

    @Override
    public void dismiss() {
        // Restores full opacity after closing, so calling dismiss directly also leaves the window
        // undimmed.
        super.dismiss();
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = 1f;
        mContext.getWindow().setAttributes(lp);
    }

    public void setOnDatePickPopwinListener(DatePickPopwinListener onDatePickPopwinListener) {
        this.onDatePickPopwinListener = onDatePickPopwinListener;
    }

    public interface DatePickPopwinListener {
        void onComplete(String dateTime);
    }
}
