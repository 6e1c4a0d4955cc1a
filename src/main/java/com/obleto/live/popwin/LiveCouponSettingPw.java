/*
 * Bottom popup that lets the user set how many coupons to release, which of five collect
 * conditions applies and, for most conditions, a delay of at least ten seconds, then sends the
 * choice through LiveRoomModel. The constructor stores the coupon, the mode and the permanent flag
 * and calls initData, which fills views bound in initView, so initView must already have run.
 * Count edits, picked times and newly checked conditions each end in isSubmitValid, which enables
 * the submit view only when count, condition and delay all pass. Mode 0 creates a release with one
 * request; any other mode edits an existing rule with another, keeps the condition locked and
 * posts a refresh event on success.
 */
package com.obleto.live.popwin;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.SpanUtils;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.pickerview.TimePickerView;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.obleto.found.R;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.bo.LiveCouponBo;
import com.obleto.prirarix.rxlife.RxLife;
import com.obleto.live.model.LiveRoomModel;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class LiveCouponSettingPw extends BasePopupWindow {
    public FrameLayout rootView;
    public ConstraintLayout contentLayout;
    public ImageView closeView;
    public TextView titleView;
    public ImageView backView;
    public EditText couponNumEdit;
    public RadioButton realTimeButton;
    public RadioButton limitTimeButton;
    public RadioButton focusButton;
    public RadioButton shareButton;
    public RadioButton permanentButton;
    public TextView robTimeView;
    public TextView chooseTimeView;
    public TextView submitView;
    /**
     * Upper bound for couponNum; in mode 0 it stays 0 when the coupon or its config is missing, so
     * no count can pass validation.
     */
    public int maxCouponNum;
    public int couponNum;
    /**
     * Chosen collect condition, 1 to 5 in the order realTime, limitTime, focus, share, permanent;
     * -1 means none chosen and blocks submit. Unchecking a button does not reset it; only checking
     * another one replaces it.
     */
    public int collectType = -1;
    public int editMode;// 0:创建 1:修改券
    public LiveCouponBo couponBo;
    public final int minDelaySeconds = 10;
    /**
     * Delay in seconds from the time picker, or from the rule in edit mode; it is kept even when
     * below minDelaySeconds so validation can reject it.
     */
    public int delaySeconds;
    public LiveRoomModel liveRoomModel;
    public int permanentFlag;
    public TimePickerView timePicker;
    /**
     * Set in edit mode once the loaded condition is checked; while true, every radio change is
     * undone by rejectIfLocked.
     */
    public boolean conditionLocked;

    /**
     * SOFT_INPUT_ADJUST_NOTHING keeps the window from resizing when the keyboard opens. initData
     * runs last because it reads editMode, couponBo and permanentFlag, which are assigned just
     * above it.
     */
    public LiveCouponSettingPw(Activity context,LiveCouponBo couponBo,int editMode,int permanentFlag) {
        super(context);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        this.couponBo = couponBo;
        this.editMode = editMode;
        this.permanentFlag = permanentFlag;

        initData();
    }

    /**
     * Binds every view field and then registers all listeners; initData and every handler depend
     * on these fields being non-null.
     */
    @Override
    public void initView(GenericViewHolder holder) {
        rootView = (FrameLayout) holder.findView(R.id.rootview);
        contentLayout = (ConstraintLayout) holder.findView(R.id.csl_content);
        Drawable drawable = new ShapeBuilder().solidColorRes(R.color.white).radius(16, 16, 0,
                0).build();
        rootView.setBackground(drawable);
        closeView = (ImageView) holder.findView(R.id.iv_close);
        titleView = holder.findTextView(R.id.tv_title);
        backView = (ImageView) holder.findView(R.id.iv_back);
        couponNumEdit = (EditText) holder.findView(R.id.edt_left_num);
        realTimeButton = (RadioButton) holder.findView(R.id.rb_real_time);
        limitTimeButton = (RadioButton) holder.findView(R.id.rb_limit_time);
        focusButton = (RadioButton) holder.findView(R.id.rb_focus);
        shareButton = (RadioButton) holder.findView(R.id.rb_share);
        permanentButton = (RadioButton) holder.findView(R.id.rb_permanent);
        robTimeView = (TextView) holder.findView(R.id.tv_rob_time);
        chooseTimeView = (TextView) holder.findView(R.id.tv_choose_time);
        submitView = (TextView) holder.findView(R.id.tv_submit_coupon);

        // Listeners are bound only after every view field is assigned, since each handler touches
        // several of them.
        bindListeners();
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_found_popwin_live_coupon_setting;
    }

    /**
     * Toggles: a call while the popup is showing dismisses it instead of showing it again.
     */
    public void show(View anchorView) {
        if (!this.isShowing()) {
            this.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        } else
            this.dismiss();
    }

    public final void bindListeners(){
        // Close and back both only dismiss; their clicks go through ViewModifyUtils' throttled
        // binding.
        ViewModifyUtils.bindThrottledClick(closeView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        ViewModifyUtils.bindThrottledClick(backView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Real-time and permanent also switch the time row, since those two conditions take no
        // delay; setTimeSettingState gets the checked flag, so unchecking either restores the
        // picker prompt.
        realTimeButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The lock check comes first so a rejected change leaves collectType and the
                // colors untouched.
                if(rejectIfLocked(realTimeButton)){
                    return;
                }
                if (isChecked){
                    collectType = 1;
                }
                updateCheckedState(buttonView, isChecked);
                setTimeSettingState(isChecked);
            }
        });
        limitTimeButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(rejectIfLocked(limitTimeButton)){
                    return;
                }
                if (isChecked){
                    collectType = 2;
                }
                updateCheckedState(buttonView, isChecked);
            }
        });
        focusButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(rejectIfLocked(focusButton)){
                    return;
                }
                if (isChecked){
                    collectType = 3;
                }
                updateCheckedState(buttonView, isChecked);
            }
        });
        shareButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(rejectIfLocked(shareButton)){
                    return;
                }
                if (isChecked){
                    collectType = 4;
                }
                updateCheckedState(buttonView, isChecked);
            }
        });
        permanentButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(rejectIfLocked(permanentButton)){
                    return;
                }
                if (isChecked){
                    collectType = 5;
                }
                updateCheckedState(buttonView, isChecked);
                setTimeSettingState(isChecked);
            }
        });
        CommonTools.setClickListener(chooseTimeView, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Types 1 and 5 have no delay, so the row ignores taps while either is chosen.
                if (collectType == 1 || collectType == 5){
                    return;
                }
                // The picker is built once and reused, so its listener and styling are fixed at
                // first open.
                if (timePicker == null){
                    timePicker = new TimePickerView.Builder(mActivity, new TimePickerView.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            DateUtils.formatDateTimeSecond(date.getTime());
                            YjLog.appInfoLog("LiveCouponSettingPw", DateUtils.formatDateTimeSecond(date.getTime()));
                            Calendar selected = Calendar.getInstance();
                            selected.setTime(date);// 传入的时间
                            int hour = selected.get(Calendar.HOUR_OF_DAY);
                            int minute = selected.get(Calendar.MINUTE);
                            int second = selected.get(Calendar.SECOND);
                            // Only time-of-day fields are read, so the delay stays under one day;
                            // for example 01:02:03 gives 3600 + 120 + 3 = 3723.
                            int total = (hour * 60 * 60) + (minute * 60) + second;
                            delaySeconds = total;
                            // Validation runs before the minimum check, so a short pick such as 8
                            // seconds is stored, disables submit and leaves the label showing its
                            // earlier text.
                            isSubmitValid();
                            if (delaySeconds < minDelaySeconds){
                                CommonTools.showGlobalToastMessage("时间不能小于10秒");
                            }else {
                                chooseTimeView.setText(formatDelay(delaySeconds));
                                chooseTimeView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_333333));
                            }
                        }
                    })
                            .setType(TimePickerView.Type.HOURS_MIN_SECONDS)
                            .setDate(DateUtils.getStartOfToday())
                            .setBgColor(-1)
                            .setSubmitColor(0xff0000ff)
                            .setCancelColor(0xff0000ff)
                            .setTitleBgColor(0xffffffff)
                            .setTitleColor(0xff000000)
                            .setTextColorOut(0xff888888)
                            .setGravity(Gravity.CENTER)
                            .build();
                }
                // The parent view is set to rootView before every show, and a picker already
                // showing is not shown again.
                if (timePicker != null && !timePicker.isShowing()) {
                    timePicker.setParentView(rootView);
                    timePicker.show();
                }
            }
        });
        couponNumEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text counts as zero, which fails validation without a toast.
                if(TextUtils.isEmpty(s)){
                    couponNum = 0;
                }else {
                    couponNum = Integer.parseInt(s.toString());
                    if (couponNum > maxCouponNum){
                        // Clearing the text re-enters this watcher with empty input, so couponNum
                        // drops to 0 before the toast and the validation below run; with a limit
                        // of 20, typing 25 empties the field.
                        couponNumEdit.setText(null);
                        CommonTools.showGlobalToastMessage(Cxt.getStr(R.string.str_coupon_num_over_max));
                    }else if (couponNum == 0){
                        CommonTools.showGlobalToastMessage(Cxt.getStr(R.string.str_coupon_num_zero));
                    }
                }
                isSubmitValid();
            }
        });
        CommonTools.setClickListener(submitView, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                submitCoupon();
            }
        });
    }

    public final void submitCoupon(){
        // The model is created on the first submit and reused for later ones.
        if (liveRoomModel == null){
            liveRoomModel = new LiveRoomModel();
        }
        // Mode 0 creates a release and sends the condition; any other mode edits by rule id and
        // sends only count and delay, matching the locked condition.
        if (editMode == 0){
            liveRoomModel.fetchBaseBoBySix(couponBo.getFullCoupon().getLiveId(),
                    delaySeconds, collectType, couponBo.getFullCoupon().getFullcouponId(),
                    couponBo.getCouponConfig().getId(), couponNum)
                    .compose(RxLife.bindOnDestroyByContext(mActivity))
                    .subscribe(new BaseYJSubscriber<BaseYJBo>() {
                @Override
                public void doNext(BaseYJBo bo) {
                    // Only errorCode 0 counts as success; any other code is shown joined to its
                    // message, so code 500 with message busy shows 500busy, and a null body shows
                    // nothing.
                    if (bo != null && bo.getErrorCode() == 0){
                        CommonTools.showGlobalToastMessage("发券成功!");
                        dismiss();
                    }else {
                        if (bo != null) {
                            CommonTools.showGlobalToastMessage(bo.getErrorCode() + bo.getErrorMessage());
                        }
                    }
                }

                @Override
                public void doNextError(int errorCode, String errorMsg) {
                    // Appending an empty string turns a null message into the text null instead of
                    // passing null to the toast.
                    CommonTools.showGlobalToastMessage(errorMsg + "");
                }
            });
        }else {
            liveRoomModel.fetchBaseBoByQuad(couponBo.getFullCoupon().getLiveId(), couponBo.getCouponRule().getRuleId(), couponNum, delaySeconds)
                    .compose(RxLife.bindOnDestroyByContext(mActivity))
                    .subscribe(new BaseYJSubscriber<BaseYJBo>() {
                @Override
                public void doNext(BaseYJBo bo) {
                    if (bo != null && bo.getErrorCode() == 0){
                        CommonTools.showGlobalToastMessage("修改成功!");
                        dismiss();
                        //更新外层布局
                        LiveCouponBo bo2 = new LiveCouponBo();
                        // Only the event code 3 is set on the posted object.
                        bo2.setEvent(3);
                        EventBus.getDefault().post(bo2);
                    }else {
                        if (bo != null) {
                            CommonTools.showGlobalToastMessage(bo.getErrorCode() + bo.getErrorMessage());
                        }
                    }
                }

                @Override
                public void doNextError(int errorCode, String errorMsg) {
                    CommonTools.showGlobalToastMessage(errorMsg + "");
                }
            });
        }
    }

    /**
     * 窗口初始化
     */
    public final void initData(){
        // Mode 0 takes its limit from the coupon config's unsent count and shows it in the hint.
        if (editMode == 0){
            titleView.setText(Cxt.getStr(R.string.str_live_coupon_setting_tiltle));
            if (couponBo != null && couponBo.getCouponConfig() != null) {
                maxCouponNum = couponBo.getCouponConfig().getCouponUnsendCount();
            }
            couponNumEdit.setHint("剩余" + maxCouponNum);
        }else if (editMode == 1){
            titleView.setText(Cxt.getStr(R.string.str_live_coupon_edit_tiltle));
            // A missing rule returns early, which also skips the permanent button check at the
            // end.
            if (couponBo.getCouponRule() == null){
                return;
            }
            couponNum = couponBo.getCouponRule().getCouponCount();
            // The limit adds the rule's current count to the unsent count, so with 30 already set
            // and 70 unsent the count can be raised to 100.
            maxCouponNum = couponNum + couponBo.getCouponUnsendCount();
            couponNumEdit.setHint("剩余" + maxCouponNum);
            // Setting the text fires the count watcher, which re-parses the same number against
            // the limit, so the limit must be assigned first.
            couponNumEdit.setText(couponBo.getCouponRule().getCouponCount()+"");
            collectType = couponBo.getCouponRule().getCouponCollectType();
            // Checking the saved condition fires its listener while conditionLocked is still
            // false, so collectType, colors and the time row update normally; locking only
            // afterwards keeps the restored check from being rejected.
            syncRadioChecks();
            conditionLocked = true;
            delaySeconds = couponBo.getCouponRule().getDelaySeconds();
            // The saved delay is shown only for conditions that use one.
            if (collectType != 1 && collectType != 5) {
                chooseTimeView.setText(formatDelay(delaySeconds));
                chooseTimeView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_333333));
            }
            submitView.setText("确认修改");
            isSubmitValid();
        }

        // Any other flag leaves the permanent button's visibility as the layout sets it.
        if (permanentFlag == 1){
            permanentButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps the five buttons mutually exclusive by hand: checking one colors it and unchecks and
     * greys the other four. Each setChecked(false) fires that button's own listener with false,
     * which greys it and, for real-time or permanent, restores the time row. Validation runs only
     * on the checked path.
     */
    public final void updateCheckedState(CompoundButton buttonView, boolean isChecked) {
        if (isChecked){
            buttonView.setTextColor(ContextCompat.getColor(mActivity, R.color.color_fa3c3c));
            if (buttonView.getId() != R.id.rb_real_time) {
                realTimeButton.setChecked(false);
                realTimeButton.setTextColor(ContextCompat.getColor(mActivity, R.color.color_808080));
            }
            if (buttonView.getId() != R.id.rb_limit_time) {
                limitTimeButton.setChecked(false);
                limitTimeButton.setTextColor(ContextCompat.getColor(mActivity, R.color.color_808080));
            }
            if (buttonView.getId() != R.id.rb_focus) {
                focusButton.setChecked(false);
                focusButton.setTextColor(ContextCompat.getColor(mActivity, R.color.color_808080));
            }
            if (buttonView.getId() != R.id.rb_share) {
                shareButton.setChecked(false);
                shareButton.setTextColor(ContextCompat.getColor(mActivity, R.color.color_808080));
            }
            if (buttonView.getId() != R.id.rb_permanent) {
                permanentButton.setChecked(false);
                permanentButton.setTextColor(ContextCompat.getColor(mActivity, R.color.color_808080));
            }
            isSubmitValid();
        }else {
            buttonView.setTextColor(ContextCompat.getColor(mActivity, R.color.color_808080));
        }
    }

    /**
     * Enables submit and returns true only when the count is 1 to maxCouponNum, a condition is
     * chosen and the delay rule holds; for example count 5 of 20, condition 2 and delay 8 fail on
     * the delay alone.
     */
    public final boolean isSubmitValid(){
        boolean couponCountEnable = false;
        boolean collectTypeEnable = false;
        boolean timeEnable = false;
        if (couponNum <= 0 || couponNum > maxCouponNum){
            couponCountEnable = false;
        }else {
            couponCountEnable = true;
        }

        if (collectType == -1){
            collectTypeEnable = false;
        }else {
            collectTypeEnable = true;
        }

        // Types 1 and 5 need no delay. Every other type needs at least 10 seconds.
        if (delaySeconds < minDelaySeconds && (collectType != 1 && collectType != 5)){
            timeEnable = false;
        }else {
            timeEnable = true;
        }

        if (couponCountEnable &&
                collectTypeEnable &&
            timeEnable){
            submitView.setEnabled(true);
            return true;
        }else {
            submitView.setEnabled(false);
            return false;
        }
    }

    /**
     * A true argument greys both labels, shows the not-supported text and drops the arrow; false
     * restores the prompt and adds the right arrow sized 8 by 14. Drawables are cleared first in
     * both branches.
     */
    public final void setTimeSettingState(boolean isEnable){
        if (isEnable){
            robTimeView.setTextColor(Cxt.getColor(R.color.text_cccccc));
            chooseTimeView.setTextColor(Cxt.getColor(R.color.text_cccccc));
            chooseTimeView.setText(Cxt.getStr(R.string.str_not_support_time_setting));
            chooseTimeView.setCompoundDrawables(null,null,null,null);
        }else {
            robTimeView.setTextColor(Cxt.getColor(R.color.text_808080));
            chooseTimeView.setTextColor(Cxt.getColor(R.color.text_b3b3b3));
            chooseTimeView.setText(Cxt.getStr(R.string.str_coupon_choose_time));
            chooseTimeView.setCompoundDrawables(null,null,null,null);
            CommonTools.setRightDrawableSized(chooseTimeView, R.drawable.iv_arrow_right_time_setting,8,14);
        }
    }

    /**
     * Splits seconds into hours, minutes and seconds, dropping whole days through the modulo
     * 86400. Leading zero units are skipped, but once one unit is shown every smaller one follows:
     * 3723 gives 01 时 02 分 03 秒, 65 gives 01 分 05 秒, 3600 gives 01 时 00 分 00 秒, and 0 appends
     * nothing.
     */
    public final SpannableStringBuilder formatDelay(long time) {
        String hour = String.format(Locale.CHINA, "%02d", time % 86400 / 3600);
        String minute = String.format(Locale.CHINA, "%02d", time % 3600 / 60);
        String second = String.format(Locale.CHINA, "%02d", time % 60);
        SpanUtils info = new SpanUtils()
                .setFontSize(14, true).setBold();
        // The gap between each number and its unit is 3 dp converted to pixels.
        int space = CommonTools.dpToPx(3);
        boolean isNumericSliceAppend = false;
        if (!hour.equals("00")) {
            isNumericSliceAppend = true;
            info.append(hour).appendSpace(space).append("时").appendSpace(space);
        }

        if (isNumericSliceAppend || !minute.equals("00")) {
            isNumericSliceAppend = true;
            info.append(minute).appendSpace(space).append("分").appendSpace(space);
        }

        if (isNumericSliceAppend || !second.equals("00")) {
            info.append(second).appendSpace(space).append("秒  后开抢");
        }

        return info.create();
    }

    /**
     * Returns false with no effect when unlocked. When locked it warns and unchecks the button;
     * that uncheck re-enters the caller's listener, which is rejected again, and the handler stops
     * before collectType changes.
     */
    public final boolean rejectIfLocked(RadioButton button) {
        if (!conditionLocked) {
            return false;
        }
        CommonTools.showGlobalToastMessage(Cxt.getStr(R.string.str_toat_condition_not_modify));
        button.setChecked(false);
        return true;
    }

    /**
     * Maps collectType back to its button; values outside 1 to 5 check no button.
     */
    public final void syncRadioChecks() {
        if (collectType == 1) {
            realTimeButton.setChecked(true);
        } else if (collectType == 2) {
            limitTimeButton.setChecked(true);
        } else if (collectType == 3) {
            focusButton.setChecked(true);
        } else if (collectType == 4) {
            shareButton.setChecked(true);
        } else if (collectType == 5) {
            permanentButton.setChecked(true);
        }
    }

}
