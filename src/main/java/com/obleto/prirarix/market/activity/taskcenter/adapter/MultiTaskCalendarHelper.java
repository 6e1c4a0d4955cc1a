/*
 * Builds and drives a monthly reward calendar inside a given root view. bindCalendar finds the
 * calendar view and takes the day details from the reward calendar or from rewardDetails. It
 * copies the server's today and begin dates, installs the selection listener and scrolls to the
 * begin date, then turns each detail into a calendar entry whose scheme object is that detail. On
 * a tap, isSelectable decides between a toast from showSelectMessage and forwarding the tap to the
 * registered OnCalendarItemClick. showTaskDetail and showDialog present a day's text in one reused
 * dialog; detailMap is reset on every bind while schemeMap keeps growing.
 */
package com.obleto.prirarix.market.activity.taskcenter.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.entitys.MultiTaskDayRewardDetailBo;
import com.obleto.prirarix.market.view.calendar.RewardMonthView;
import com.obleto.prirarix.personalized.bo.CurrentRewardBo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiTaskCalendarHelper {
    /**
     * Looked up from rootView on each bindCalendar; updateSchemes and isSelectable use it, so they
     * assume a bind has already set it.
     */
    public CalendarView calendarView;
    /**
     * Calendar entries keyed by the calendar's toString; this map is never cleared here, so
     * entries from earlier binds stay, and a repeated key overwrites the earlier entry.
     */
    public Map<String, Calendar> schemeMap = new HashMap<>();
    /**
     * Details keyed by day of month only; bindCalendar clears it and isSelectable refills it, so
     * two details with the same day number keep only the later one.
     */
    public Map<Integer, CurrentRewardBo.RewardCalendar.RewardCalendarDetail> detailMap = new HashMap<>();
    /**
     * Fallback day list used by bindCalendar when the reward calendar is null or has no details;
     * it starts empty.
     */
    public List<CurrentRewardBo.RewardCalendar.RewardCalendarDetail> rewardDetails = new ArrayList<>();
    public Context context;
    public OnCalendarItemClick itemClickListener;
    public View rootView;
    public YJDialog dialog;
    /**
     * Both default to the device clock until bindCalendar copies the server values; toCalendar
     * reads both to set its flags.
     */
    public long beginDate = System.currentTimeMillis();
    public long today = System.currentTimeMillis();
    // Set while binding so the selection event fired by the initial scroll is ignored
    public boolean isLoading = false;

    /**
     * Only stores the context and root view; the calendar view is resolved later in bindCalendar,
     * and a null rootView makes bindCalendar and setVisible do nothing.
     */
    public MultiTaskCalendarHelper(Context context, final View rootView) {
        this.context = context;
        this.rootView = rootView;
    }

    /**
     * Copies year, month and day, and stores the detail as the single scheme object that
     * findDetail reads back. The current-month flag compares only the month number with beginDate,
     * and the current-day flag only the day of month with today, so with today on the 15th a
     * detail for the 15th of any month is flagged as current day.
     */
    public final Calendar toCalendar(CurrentRewardBo.RewardCalendar.RewardCalendarDetail reward) {
        Calendar calendar = new Calendar();
        calendar.setYear(reward.getYear());
        calendar.setMonth(reward.getMonth());
        calendar.setDay(reward.getDay());
        calendar.setCurrentMonth(DateUtils.getMonthOfYear(beginDate) == reward.getMonth());
        calendar.setCurrentDay(DateUtils.getDayOfMonth(today) == reward.getDay());
        Calendar.Scheme scheme = new Calendar.Scheme();
        scheme.setObj(reward);
        List<Calendar.Scheme> schemes = new ArrayList<>();
        schemes.add(scheme);
        calendar.setSchemes(schemes);
        return calendar;
    }

    public void showTaskDetail(MultiTaskDayRewardDetailBo detail) {
        // Both the title and the first content line must be non-empty to open the dialog,
        // otherwise a reloading toast is shown; the content joins the first and second lines with
        // a newline, so "A" and "B" give "A\nB".
        if (detail != null && !StringUtils.isNullOrEmpty(detail.getTitle()) && !StringUtils.isNullOrEmpty(detail.getContentFirst())) {
            StringBuilder content = new StringBuilder();
            boolean isEmptyFirst = StringUtils.isNullOrEmpty(detail.getContentFirst());
            boolean isEmptySecond = StringUtils.isNullOrEmpty(detail.getContentSecond());
            if (!isEmptyFirst) {
                content.append(detail.getContentFirst());
                if (!isEmptySecond) {
                    content.append("\n");
                    content.append(detail.getContentSecond());
                }
            } else if (!isEmptySecond) {
                content.append(detail.getContentSecond());
            }

            showDialog(detail.getTitle(), content.toString());
        } else {
            CommonTools.showGlobalToastMessage(Cxt.getStr(R.string.data_reloading));
        }

    }

    /**
     * Returns the detail that toCalendar stored as the first scheme object, or null for a null
     * calendar or one without schemes; the cast expects schemes to hold only such details.
     */
    public final CurrentRewardBo.RewardCalendar.RewardCalendarDetail findDetail(Calendar calendar) {
        if (calendar == null) {
            return null;
        }

        return CollectionUtils.isNotEmpty(calendar.getSchemes()) ? (CurrentRewardBo.RewardCalendar.RewardCalendarDetail) calendar.getSchemes().get(0).getObj() : null;
    }

    /**
     * Status 6 shows the not-rewarded toast. A day without reward detail gets a toast only when
     * calendar.isCurrentMonth() is true. It is "not today" when compareDates(today, calendar.getTimeInMillis()) is negative,
     * and the not-rewarded toast otherwise.
     */
    public final void showSelectMessage(Calendar calendar) {
        CurrentRewardBo.RewardCalendar.RewardCalendarDetail detail = findDetail(calendar);
        if (detail != null) {
            // A detail with any other status shows no toast.
            if (detail.getDayStatus() == 6) {
                CommonTools.showGlobalToastMessage(Cxt.getStr(R.string.yj_market_task_not_reward_today));
            }
        } else if (calendar.isCurrentMonth()) {
            if (DateUtils.compareDates(today, calendar.getTimeInMillis()) < 0) {
                CommonTools.showGlobalToastMessage(Cxt.getStr(R.string.yj_market_task_not_today));
            } else {
                CommonTools.showGlobalToastMessage(Cxt.getStr(R.string.yj_market_task_not_reward_today));
            }
        }
    }

    /**
     * Replaces any earlier listener on calendarView, so each bind captures its own position,
     * reward calendar and details. A true isSelectable result leads only to a toast; on a false
     * one, a day that has a detail forwards that detail's date.
     */
    public final void bindSelectListener(final int position, final CurrentRewardBo.RewardCalendar calendarBo, final List<CurrentRewardBo.RewardCalendar.RewardCalendarDetail> details) {
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {
            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                // The flag swallows exactly one selection event and then clears itself, so the
                // first real tap after a bind is handled normally.
                if (isLoading) {
                    isLoading = false;
                    return;
                }

                if (isSelectable(calendar, details)) {
                    showSelectMessage(calendar);
                } else if (itemClickListener != null) {
                    CurrentRewardBo.RewardCalendar.RewardCalendarDetail detail = findDetail(calendar);
                    if (detail != null) {
                        itemClickListener.onItemClick(position, detail.getDate());
                    } else {
                        // A day with no reward detail is forwarded only when calendar.isCurrentDay() is true
                        // and calendarBo exists. It is then passed the server's today value, not a
                        // date of its own.
                        if (calendar.isCurrentDay() && calendarBo != null) {
                            itemClickListener.onItemClick(position, calendarBo.getToday());
                        }
                    }
                }
            }
        });
    }


    /**
     * With no details, a placeholder detail dated today is added; otherwise each detail is first
     * marked with isCashReward. toCalendar runs twice per entry, once for the key and once for the
     * value, and setSchemeDate receives the whole accumulated map.
     */
    public final void updateSchemes(boolean isCashReward, List<CurrentRewardBo.RewardCalendar.RewardCalendarDetail> details) {
        if (CollectionUtils.isEmpty(details)) {
            CurrentRewardBo.RewardCalendar.RewardCalendarDetail detail = new CurrentRewardBo.RewardCalendar.RewardCalendarDetail();
            detail.setDate(today);
            detail.setCurrentDay(today);
            schemeMap.put(toCalendar(detail).toString(),
                    toCalendar(detail));
        } else {
            for (CurrentRewardBo.RewardCalendar.RewardCalendarDetail reward : details) {
                reward.setCashReward(isCashReward);
                schemeMap.put(toCalendar(reward).toString(),
                        toCalendar(reward));
            }
        }

        calendarView.setSchemeDate(schemeMap);
    }

    /**
     * isLoading is raised and detailMap cleared before the null checks, so an early return still
     * leaves both in that state. today and beginDate are copied before updateSchemes, because
     * toCalendar reads them to set the current-month and current-day flags.
     */
    public void bindCalendar(final int position, final boolean isCashReward, CurrentRewardBo.RewardCalendar calendarBo) {
        isLoading = true;
        detailMap.clear();
        if (rootView == null) {
            return;
        }

        calendarView = rootView.findViewById(R.id.calendar_task);
        if (calendarView == null) {
            return;
        }

        List<CurrentRewardBo.RewardCalendar.RewardCalendarDetail> details;
        if (calendarBo != null && CollectionUtils.isNotEmpty(calendarBo.getRewardCalendarDetail())) {
            details = calendarBo.getRewardCalendarDetail();
        } else {
            details = rewardDetails;
        }

        if (calendarBo != null) {
            today = calendarBo.getToday();
            beginDate = calendarBo.getBeginDate();
        }

        calendarView.setMonthView(RewardMonthView.class);
        // The listener is installed only after isLoading has been raised and before calendarView.scrollToCalendar
        // is called.
        bindSelectListener(position, calendarBo, details);
        calendarView.setMonthViewScrollable(false);

        // A begin date of 0 counts as absent, and the view then scrolls to the device's current
        // date instead.
        if (calendarBo != null && calendarBo.getBeginDate() != 0) {
            calendarView.scrollToCalendar(calendarBo.getBeginYear(), calendarBo.getBeginMonth(), calendarBo.getBeginDay());
        } else {
            long data = System.currentTimeMillis();
            calendarView.scrollToCalendar(DateUtils.getYear(data), DateUtils.getMonthOfYear(data), DateUtils.getDayOfMonth(data));
        }

        updateSchemes(isCashReward, details);
    }

    /**
     * Returns false for a detail whose current day matches this date and for statuses 1 to 4.
     * Status 6 returns true. Any other day returns true unless it equals calendarView.getCurDay().
     * When calendar.isCurrentMonth() is false, the result is always true.
     */
    public final boolean isSelectable(Calendar calendar, List<CurrentRewardBo.RewardCalendar.RewardCalendarDetail> details) {
        // The detail is looked up by day number alone, so only the isCurrentMonth gate keeps a
        // same-numbered day of another month from matching.
        boolean selectable = true;
        if (calendar.isCurrentMonth()) {
            int day = calendar.getDay();

            // detailMap is filled only while empty, so it holds the list passed on the first tap
            // after a bind; the clear in bindCalendar is what lets it refresh.
            if (detailMap.isEmpty()) {
                for (CurrentRewardBo.RewardCalendar.RewardCalendarDetail detail : details) {
                    detailMap.put(detail.getDay(), detail);
                }
            }

            if (!detailMap.isEmpty() && detailMap.containsKey(day)) {
                CurrentRewardBo.RewardCalendar.RewardCalendarDetail rewardDetail = detailMap.get(day);
                if (rewardDetail != null) {
                    int state = rewardDetail.getDayStatus();
                    // Checked before the status, so a detail on its own current day is always
                    // forwarded, even with status 6.
                    if (DateUtils.compareDates(rewardDetail.getCurrentDay(), calendar.getTimeInMillis()) == 0) {
                        return false;
                    }
                    if (state == 6) {
                        return true;
                    } else if (state == 4
                            || state == 3
                            || state == 2
                            || state == 1) {
                        return false;
                    }
                }
            }
            selectable = day == calendarView.getCurDay() ? false : selectable;
        }

        return selectable;
    }

    /**
     * Hides with GONE so the calendar takes no layout space.
     */
    public void setVisible(boolean visible) {
        if (rootView == null) {
            return;
        }

        rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setItemClickListener(OnCalendarItemClick itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The dialog is built and styled only on the first call; later calls reuse it and replace only
     * the title and content.
     */
    public final void showDialog(String title, String content) {
        if (dialog == null) {
            dialog = new YJDialog(context);
            dialog.setStyle(YJDialog.Style.Style3).setTitleText(title)
                    .setTitleTextSize(16)
                    .setTitleTextColor(Cxt.getColor(R.color.text_333333))
                    .setContentText(content).setContentTextSize(14)
                    .setContentTextColor(Cxt.getColor(R.color.text_333333)).
                    setContentGravity(Gravity.CENTER)
                    .setConfirmText(Cxt.getStr(R.string.live_i_know))
                    .setConfirmTextColor(Cxt.getColor(R.color.F10D3B));
        } else {
            dialog.setTitleText(title).setContentText(content);
        }

        dialog.show();
    }

    /**
     * Receives the position given to bindCalendar and either a detail's date or the reward
     * calendar's today value.
     */
    public interface OnCalendarItemClick {
        void onItemClick(int position, long date);
    }
}
