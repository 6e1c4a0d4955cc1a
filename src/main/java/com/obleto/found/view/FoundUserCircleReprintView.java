/*
 * Renders one timeline entry for a forwarded post: the forward's description, a day, date or year
 * header, the time, and the forwarded content through ReprintContentView. bindViewHolder must run
 * first to find the views and create contentView, and bindData then reads the forward from the
 * post's TextReprintDTO. Both the header and the card's rounded background depend on comparing
 * this entry's creation time with its neighbours in the adapter data. Without an adapter, every
 * entry counts as same-day and no background is set. getDayDiffType supplies the comparison codes
 * 0, 1 and 4 used throughout.
 */
package com.obleto.found.view;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prirarix.utils.SpanUtils;
import com.prirarix.yunjicore.utils.DateRuleUtils;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.view.YJBaseItemView;
import com.obleto.found.R;
import com.obleto.found.adapter.UserCircleAdapter;
import com.obleto.found.utils.ShoppingCircleUtil;
import com.obleto.prirarix.personalized.bo.UserTextBo;

import io.reactivex.rxjava3.functions.Action;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * @desc 转发用户圈
 */
public class FoundUserCircleReprintView extends YJBaseItemView {
    public TextView yearView;
    public TextView dateView;
    public TextView timeView;
    public TextView descView;
    /**
     * Shown only for entries on the same day as the previous entry; entries that start a new date
     * header hide it.
     */
    public View topLineView;
    public View bottomSeparateView;
    public UserTextBo textBo;
    /**
     * The forward held by the bound post. Its description and creation time drive bindDesc and
     * bindDate, while contentView receives the whole post.
     */
    public UserTextBo reprintBo;
    public View reprintContainer;
    public ReprintContentView contentView;
    public View contentItemView;
    public Context context2;
    public UserCircleAdapter adapter;
    // 来源类型
    public int fromPage;
    public int position3;

    public FoundUserCircleReprintView(@NonNull Context context) {
        super(context);
        this.context2 = context;
    }

    public FoundUserCircleReprintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context2 = context;
    }

    public FoundUserCircleReprintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context2 = context;
    }

    @Override
    public void bindViewHolder(GenericViewHolder viewHolder) {
        reprintContainer = viewHolder.findRawView(R.id.rl_reprint_content_container);
        yearView = viewHolder.findTextView(R.id.tv_year);
        dateView = viewHolder.findTextView(R.id.tv_date);
        timeView = viewHolder.findTextView(R.id.tv_time_new);
        bottomSeparateView = viewHolder.findRawView(R.id.view_bottom_separate);
        contentItemView = viewHolder.findRawView(R.id.rl_item_content);
        topLineView = viewHolder.findRawView(R.id.line_top);
        descView = viewHolder.findTextView(R.id.tv_desc);
        // A new ReprintContentView is created on each bindViewHolder call, so bindData must follow
        // bindViewHolder.
        contentView = new ReprintContentView(context, reprintContainer);
    }

    public void bindData(final UserTextBo bo, final int position) {
        // A post without a forward returns here and leaves the views as they were last bound.
        if (bo == null || bo.getTextReprintDTO() == null) {
            return;
        }
        textBo = bo;
        reprintBo = bo.getTextReprintDTO();
        this.position3 = position;
        bindDesc(reprintBo, position);
        bindDate(reprintBo, position);
        contentView.setSourceType(fromPage);
        contentView.bindData(bo, position);
    }

    public final void bindDesc(final UserTextBo bo, final int position) {
        if (!TextUtils.isEmpty(bo.getRecDesc())) {
            descView.setVisibility(VISIBLE);
            // Builds collapsible text with the arguments 3 and 90. Clicking the expand span
            // replaces it with the full description. The LinkMovementMethod set below is needed
            // for that span to receive clicks.
            descView.setText(ShoppingCircleUtil.buildClickableExpandText(descView, bo.getRecDesc(), 3, 90, new Action() {
                @Override
                public void run() throws Exception {
                    descView.setText(bo.getRecDesc());
                }
            }, context.getResources().getColor(R.color.text_333333)));
            descView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            descView.setVisibility(GONE);
        }
    }

    public final void bindDate(UserTextBo bo, int position) {
        // Code 0 means the entry is on the same day as the previous entry, so the header is hidden
        // and the top line shown. Code 1 means the same year but another day, so only the date
        // shows. Code 4 means another year, so the year is shown as well. getDayDiffType returns
        // no other values.
        int timeCategory = getTimeCategory(bo, position);
        if (timeCategory == 0) {
            // 同一天
            yearView.setVisibility(GONE);
            dateView.setVisibility(GONE);
            topLineView.setVisibility(VISIBLE);
        } else if (timeCategory == 1) {
            // 同一年，并且不是同一天
            yearView.setVisibility(GONE);
            dateView.setVisibility(VISIBLE);
            //显示 3月1号的视图
            setDateText(dateView, bo.getCreateTime());
            topLineView.setVisibility(GONE);
        } else if (timeCategory == 4) {
            // 不是同一年
            yearView.setVisibility(View.VISIBLE);
            dateView.setVisibility(VISIBLE);
            setDateText(dateView, bo.getCreateTime());
            yearView.setText(formatYear(bo.getCreateTime()));
            topLineView.setVisibility(GONE);
        }

        // The time is set for every category. updateBackground computes the category again itself.
        timeView.setText(DateRuleUtils.formatTime(bo.getCreateTime()));
        updateBackground(bo, position);
    }

    /**
     * Formats in the default time zone as the four-digit year followed by 年.
     */
    public static String formatYear(long time) {
        DateFormat df = new SimpleDateFormat("yyyy年");
        return df.format(new Date(time));
    }

    /**
     * 比较两个时间：同一天返回0，同一年不同天返回1，不同年返回4；time2为0时按当前时间比较年份
     */
    public static int getDayDiffType(long time1, long time2) {
        // 获取日历对象
        Calendar beginDate = Calendar.getInstance();
        // Both calendars start at the current time, and endDate keeps it when time2 is 0. In that
        // case only the year is compared, and a same-year result returns 1 even if time1 is today.
        Calendar endDate = Calendar.getInstance();
        boolean isSameDay = false;

        // 设置开始日期
        beginDate.setTimeInMillis(time1);

        if (time2 != 0) {
            // 设置结束日期
            endDate.setTimeInMillis(time2);
        }
        // 判断年
        isSameDay = (beginDate.get(Calendar.YEAR) == endDate.get(Calendar.YEAR));
        if (!isSameDay) {
            return 4;
        }

        if (time2 == 0) {
            return 1;
        }

        // 判断月
        isSameDay = (beginDate.get(Calendar.MONTH) == endDate.get(Calendar.MONTH));
        // Month and then day of month are compared only within the same year. A difference in
        // either returns 1.
        if (!isSameDay) {
            return 1;
        }

        // 判断日
        isSameDay = (beginDate.get(Calendar.DAY_OF_MONTH) == endDate.get(Calendar.DAY_OF_MONTH));
        if (!isSameDay) {
            return 1;
        }
        return 0;
    }

    /**
     * The first entry is compared only with the current year, so it always gets 1 or 4 and always
     * shows a date header. For later entries, a previous entry of source type 2 contributes its
     * forward's time. If that forward is missing, the time is 0, which again reduces the check to
     * a year comparison.
     */
    public final int getTimeCategory(final UserTextBo bo, int position) {
        if (adapter == null) {
            return 0;
        }
        if (position == 0) {
            // 第一个总是显示在最上面
            return getDayDiffType(bo.getCreateTime(), 0);
        }

        // position must be a valid index in the adapter data, because the previous entry is read
        // at position - 1.
        UserTextBo lastBo = adapter.getData().get(position - 1);
        //因为出现type2，是type2，当前createTime应取type1，否则当前createTime应取自身
        long time1 = bo.getCreateTime();
        long time2 = lastBo.getTextSourceType() == 2? (lastBo.getTextReprintDTO() == null ? 0 : lastBo.getTextReprintDTO().getCreateTime()) : lastBo.getCreateTime();
        return getDayDiffType(time1, time2);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.yj_market_new_found_content_reprint_circle_view;
    }

    /**
     * The background depends on whether the entry starts a day group (category not 0) and whether
     * the next entry is on the same day. A mid-group entry followed by the same day is plain
     * white. The last entry of a group gets bottom rounding and the separator. A group start gets
     * top rounding, or full rounding plus the separator if it stands alone.
     */
    public final void updateBackground(final UserTextBo bo, final int position) {
        if (adapter == null) {
            return;
        }

        final int timeCategory = getTimeCategory(bo, position);

        boolean isSameWithNextDay = false;

        int nextPos = position + 1;

        // A next entry of source type 2 with no forward gives a time of 0. getDayDiffType then
        // returns 1 or 4, so isSameWithNextDay stays false.
        if (nextPos < adapter.getData().size()) {
            UserTextBo nextBo = adapter.getData().get(nextPos);
            long time1 = bo.getCreateTime();
            //因为出现type2，是type2，当前createTime应取type1，否则当前createTime应取自身
            long time2 = nextBo.getTextSourceType() == 2? (nextBo.getTextReprintDTO() == null ? 0 : nextBo.getTextReprintDTO().getCreateTime()) : nextBo.getCreateTime();
            isSameWithNextDay = getDayDiffType(time1, time2) == 0;
        }

        // Hidden first because a reused view may still show the separator from an earlier bind.
        bottomSeparateView.setVisibility(GONE);
        if (timeCategory == 0) {
            if (isSameWithNextDay) {
                contentItemView.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                contentItemView.setBackgroundResource(R.drawable.round_bg_ffffff_4_bottom);
                bottomSeparateView.setVisibility(VISIBLE);
            }
            // 每隔10个位置，重置上一项的背景并隐藏其分隔线
            if (position % 10 == 0) {
                int prePos = position - 1;
                if (prePos > 0) {
                    final View preSeparateView = adapter.getViewByPosition(prePos, R.id.view_bottom_separate);
                    final View preContentItemView = adapter.getViewByPosition(prePos, R.id.rl_item_content);
                    if (preSeparateView != null && preContentItemView != null) {
                        UserTextBo preBo = adapter.getData().get(prePos);
                        UserTextBo preTimeBo = preBo.getTextSourceType() == 2 && preBo.getTextReprintDTO() != null ? preBo.getTextReprintDTO() : preBo;
                        // The previous entry becomes plain white if it shares a day with its own
                        // predecessor; otherwise it gets top rounding, as a group start.
                        if (getTimeCategory(preTimeBo, prePos) == 0) {
                            preContentItemView.setBackgroundColor(getResources().getColor(R.color.white));
                        } else {
                            preContentItemView.setBackgroundResource(R.drawable.round_bg_ffffff_4_top);
                        }
                        preSeparateView.post(new Runnable() {
                            @Override
                            public void run() {
                                preSeparateView.setVisibility(GONE);
                            }
                        });
                    }
                }
            }
        } else {
            if (isSameWithNextDay) {
                contentItemView.setBackgroundResource(R.drawable.round_bg_ffffff_4_top);
            } else {
                contentItemView.setBackgroundResource(R.drawable.round_bg_ffffff_4);
                bottomSeparateView.setVisibility(VISIBLE);
            }
        }
    }

    public void setAdapter(UserCircleAdapter adapter) {
        this.adapter = adapter;
    }

    public void setFromPage(int fromPage) {
        this.fromPage = fromPage;
    }

    /**
     * Today and yesterday are labelled in words. Yesterday means the same calendar day as the
     * moment exactly 24 hours before now. Any other day shows the two-digit day of month at size
     * 24, then the month number and 月 at size 12, both in the default time zone.
     */
    public final void setDateText(TextView mDateText, long time) {
        boolean isSameDay = getDayDiffType(time, System.currentTimeMillis()) == 0;
        boolean isYesterday = getDayDiffType(time, System.currentTimeMillis() - 1l * 24 * 60 * 60 * 1000) == 0;
        if (isSameDay) {
            mDateText.setText("今天");
        } else if (isYesterday) {
            mDateText.setText("昨天");
        } else {
            DateFormat sdf = new SimpleDateFormat("dd");
            DateFormat sdf2 = new SimpleDateFormat("M");
            String date = sdf.format(new Date(time));
            String date2 = sdf2.format(new Date(time));
            CharSequence text = new SpanUtils().append(date).setFontSize(24, true)
                    .append(date2).setFontSize(12, true).append("月").setFontSize(12, true)
                    .create();
            mDateText.setText(text);
        }
    }

}
