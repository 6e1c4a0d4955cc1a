/*
 * Builds the header of the talent ranking list from a layout: a week selector row, the
 * current-week text, a rule link and a bottom options picker. The constructor must call initViews
 * before initPicker, because initPicker registers the click on ruleText, which initViews looks up.
 * A separate subscriber fills weekLabels and the two label-keyed maps through the static
 * accessors. Picking a row then looks up that label's cycle and start day, updates the text and
 * reports both to the week listener. bindRankingWeek instead shows one fixed range from a search
 * result and does not touch the picker data.
 */
package com.obleto.found.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.UIUtil;
import com.prirarix.yunjicore.pickerview.OptionsPickerView;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.obleto.found.R;
import com.obleto.foundlib.bo.TalentForSearchBo;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TalentListHeaderView {

    public Context context;
    public GenericViewHolder viewHolder;

    public RelativeLayout weekSelectorLayout;
    public TextView weekText;
    public TextView ruleText;
    public ImageView expandDownIcon;

    //week label (starting day - ending day) -> cycle
    public Map<String, Integer> weekCycleMap;

    //week label (starting day - ending day) -> starting day
    public Map<String, Long> weekStartDayMap;

    /**
     * Picker rows in display order; the row index chosen in the picker indexes into this list.
     */
    public List<String> weekLabels;

    /**
     * The week loader sets this for every non-null response item, so after a load it holds the last
     * such item's start day; a pick sets it to the picked week's start day.
     */
    public long selectedStartDay;

    /**
     * Assigned only when the user picks a week, so it stays null until the first pick.
     */
    public Integer selectedCycle;

    public OptionsPickerView pickerView;

    public OnSelectWeekListener selectWeekListener;

    public onRuleClickListener ruleClickListener;

    public View getView() {
        return viewHolder != null ? viewHolder.getRootView() : null;
    }

    public TalentListHeaderView(Context context) {
        this.context = context;

        initViews();

        initPicker(context);
    }

    // accessors used by the week selector subscriber
    public static Map getWeekCycleMap(TalentListHeaderView view) {
        return view.weekCycleMap;
    }

    public static Map getWeekStartDayMap(TalentListHeaderView view) {
        return view.weekStartDayMap;
    }

    public static List getWeekLabels(TalentListHeaderView view) {
        return view.weekLabels;
    }

    public static TextView getWeekText(TalentListHeaderView view) {
        return view.weekText;
    }

    /**
     * Returns the value it was given.
     */
    public static long setSelectedStartDay(TalentListHeaderView view, long selectedStartDay) {
        view.selectedStartDay = selectedStartDay;
        return selectedStartDay;
    }

    public static RelativeLayout getWeekSelectorLayout(TalentListHeaderView view) {
        return view.weekSelectorLayout;
    }

    public static OptionsPickerView getPickerView(TalentListHeaderView view) {
        return view.pickerView;
    }

    public static ImageView getExpandDownIcon(TalentListHeaderView view) {
        return view.expandDownIcon;
    }

    public final void initPicker(Context context) {
        pickerView = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int option3, View v) {
                try {
                    // The maps are looked up by the chosen row's label text, so picker rows,
                    // labels and map keys must stay in step.
                    if (weekCycleMap != null && weekCycleMap.size() != 0 && !CollectionUtils.isEmpty(weekLabels) && (options1 > 0 || options1 < weekLabels.size())) {
                        String week = weekLabels.get(options1);
                        weekText.setText(String.format(Cxt.getStr(R.string.yj_market_week_selector), week));
                        selectedCycle = weekCycleMap.get(week);
                        // The start day is passed on formatted with DateUtils.formatDateHyphenRaw,
                        // while the cycle is passed as stored.
                        selectedStartDay = weekStartDayMap.get(week);
                        selectWeekListener.onWeekSelected(weekCycleMap.get(week), DateUtils.formatDateHyphenRaw(selectedStartDay));
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        })
                .setContentTextSize(20)
                .setButtonTextSize(16)
                .setTextColor(Color.parseColor("#212121"))
                .setSubmitColor(Color.parseColor("#007AFF"))
                .setSubmitText(Cxt.getStr(R.string.yj_market_done))
                .build();

        // The rule text click calls ruleClickListener, so setRuleClickListener must be called
        // before the user can tap the rule text.
        CommonTools.setClickListener(ruleText, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                ruleClickListener.onRuleClick();
            }
        });
    }

    public final void initViews() {
        // The collections start empty, so the picker has no rows until a week load fills them.
        weekCycleMap = new HashMap<>();
        weekStartDayMap = new HashMap<>();
        weekLabels = new ArrayList<>();
        viewHolder = new GenericViewHolder(context, R.layout.yj_market_talent_list_header_view);
        weekSelectorLayout = (RelativeLayout) viewHolder.findRawView(R.id.rl_week_selector);
        weekText = (TextView) viewHolder.findRawView(R.id.tv_week);
        expandDownIcon = (ImageView) viewHolder.findRawView(R.id.iv_expand_down);
        ruleText = (TextView) viewHolder.findRawView(R.id.tv_rule);
    }

    public void bindRankingWeek(TalentForSearchBo talentForSearchBo) {
        if (talentForSearchBo != null) {
            // The range is shown only when begin is strictly before end; equal or reversed times,
            // or a null result, hide the week text.
            if (talentForSearchBo.getRankingWeekBeginTime() < talentForSearchBo.getRankingWeekEndTime()) {
                StringBuffer buffer = new StringBuffer();
                buffer.append(DateUtils.formatMonthDaySlash(talentForSearchBo.getRankingWeekBeginTime()));
                buffer.append(" - ");
                buffer.append(DateUtils.formatMonthDaySlash(talentForSearchBo.getRankingWeekEndTime()));
                weekText.setText(String.format(Cxt.getStr(R.string.yj_market_week_selector), buffer.toString()));
                UIUtil.setViewVisibility(weekText, UIUtil.ViewState.VISIBLE);
            } else {
                UIUtil.setViewVisibility(weekText, UIUtil.ViewState.GONE);
            }
        } else {
            UIUtil.setViewVisibility(weekText, UIUtil.ViewState.GONE);
        }
    }

    public void setRuleClickListener(onRuleClickListener ruleClickListener) {
        this.ruleClickListener = ruleClickListener;
    }

    public void setSelectWeekListener(OnSelectWeekListener selectWeekListener) {
        this.selectWeekListener = selectWeekListener;
    }

    public interface OnSelectWeekListener {
        void onWeekSelected(Integer selectedCycle, String time);
    }

    public interface onRuleClickListener {
        void onRuleClick();
    }
}
