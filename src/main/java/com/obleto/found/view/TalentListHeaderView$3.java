/*
 * Fills a TalentListHeaderView's week selector from a week-list response, reaching the header's
 * fields through its static accessors. On data, it rebuilds the label list and both label-keyed
 * maps, shows the first valid week as the current text, hands the labels to the picker and decides
 * whether the selector can open. Both error paths hide the selector row. A null or empty response
 * changes nothing.
 */
package com.obleto.found.view;

import android.view.View;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.UIUtil;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.DateUtils;
import com.obleto.found.R;
import com.obleto.foundlib.bo.WeekSelectorResponseListBo;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;

import java.util.List;

class TalentListHeaderView$3 extends BaseYJSubscriber<WeekSelectorResponseListBo> {
    /**
     * Must be assigned before any result arrives, because every callback dereferences it.
     */
    public TalentListHeaderView headerView;

    /**
     * Optional; when it is null, the current-week tag is left untouched.
     */
    public View currentWeekTag;

    @Override
    public void doNext(WeekSelectorResponseListBo weekSelectorResponseListBo) {
        if (weekSelectorResponseListBo != null && !CollectionUtils.isEmpty(weekSelectorResponseListBo.getData())) {
            TalentListHeaderView.getWeekSelectorLayout(headerView).setVisibility(View.VISIBLE);
            // The collections are cleared so that a reload replaces the weeks instead of
            // appending to them.
            TalentListHeaderView.getWeekCycleMap(headerView).clear();
            TalentListHeaderView.getWeekStartDayMap(headerView).clear();
            TalentListHeaderView.getWeekLabels(headerView).clear();
            List<WeekSelectorResponseListBo.WeekSelectorResponse> list = weekSelectorResponseListBo.getData();
            for (int index = 0; index < list.size(); index++) {
                WeekSelectorResponseListBo.WeekSelectorResponse selectorResponse = list.get(index);
                if (selectorResponse != null) {
                    TalentListHeaderView.setSelectedStartDay(headerView,selectorResponse.getStartDay());
                    // Items whose start is not before their end get no label, so label indexes can
                    // differ from response indexes.
                    if (selectorResponse.getStartDay() < selectorResponse.getEndDay()) {
                        StringBuffer stringBuffer = new StringBuffer();
                        stringBuffer.append(DateUtils.formatMonthDaySlash(selectorResponse.getStartDay()));
                        stringBuffer.append(" - ");
                        stringBuffer.append(DateUtils.formatMonthDaySlash(selectorResponse.getEndDay()));

                        TalentListHeaderView.getWeekLabels(headerView).add(stringBuffer.toString());

                        // Labels are map keys, so two items with the same range keep only the
                        // later cycle and start day.
                        TalentListHeaderView.getWeekCycleMap(headerView).put(stringBuffer.toString(), selectorResponse.getCycle());
                        TalentListHeaderView.getWeekStartDayMap(headerView).put(stringBuffer.toString(), selectorResponse.getStartDay());
                        // Only response index 0 sets the header text and the picker choice, so if
                        // the first item is null or has an invalid range, the text keeps its
                        // previous value.
                        if (index == 0) {
                            TalentListHeaderView.getWeekText(headerView).setText(String.format(Cxt.getStr(R.string.yj_market_week_selector), stringBuffer.toString()));
                            TalentListHeaderView.getPickerView(headerView).setSelectOptions(index);
                        }
                    }
                }
            }

            TalentListHeaderView.getPickerView(headerView).setPicker(TalentListHeaderView.getWeekLabels(headerView));

            // For example, three valid weeks show the expand arrow and make the row clickable,
            // while one valid week or none hides the arrow and disables the click.
            if (TalentListHeaderView.getWeekLabels(headerView).size() > 1) {
                TalentListHeaderView.getExpandDownIcon(headerView).setVisibility(View.VISIBLE);
                TalentListHeaderView.getWeekSelectorLayout(headerView).setClickable(true);
            } else {
                TalentListHeaderView.getExpandDownIcon(headerView).setVisibility(View.GONE);
                TalentListHeaderView.getWeekSelectorLayout(headerView).setClickable(false);
            }

            // list.get(0) cannot go out of range because the list was checked non-empty above. A
            // first-item cycle of 0 shows the tag, and any other cycle hides it.
            if (list.get(0) != null && currentWeekTag != null) {
                if (list.get(0).getCycle() == 0) {
                    UIUtil.setViewVisibility(currentWeekTag, UIUtil.ViewState.VISIBLE);
                } else {
                    UIUtil.setViewVisibility(currentWeekTag, UIUtil.ViewState.GONE);
                }
            }
        }
    }

    @Override
    public void doNextError(int i, String s) {
        TalentListHeaderView.getWeekSelectorLayout(headerView).setVisibility(View.GONE);
    }

    @Override
    public void onError(Throwable t) {
        super.onError(t);
        // Routes thrown failures through doNextError with code -1, so they hide the row just like
        // a server-reported error.
        doNextError(-1, t.getMessage());
    }
}
