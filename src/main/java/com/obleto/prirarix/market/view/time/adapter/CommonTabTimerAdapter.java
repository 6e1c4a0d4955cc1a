/*
 * Builds each time-line tab as a frame of fixed height that stacks two copies of the same title
 * and content text, a dark-and-grey one and an all-red one. A tab's width depends on canScroll. A
 * scrolling strip gives every tab 80dp, and a fixed strip splits the screen width evenly. The
 * strip reads getCount and asks getView for each position.
 */
package com.obleto.prirarix.market.view.time.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.DpUtil;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.personalized.bo.TimeLineAbstractBo;
import com.obleto.prirarix.personalized.view.ScrollAdapter;

import java.util.List;

/**
 * 时间轴的tab: one frame per time-line item holding its plain look (child 0) and its selected
 * look (child 1), which TimeScrollingView.updateSelection shows in turn.
 */
public class CommonTabTimerAdapter implements ScrollAdapter {

    private final Context context;
    private final List<? extends TimeLineAbstractBo> dataList;
    /**
     * Fixed at construction; it decides whether tabs are 80dp wide or share the screen width.
     */
    private final boolean canScroll;

    public CommonTabTimerAdapter(Context context, List<? extends TimeLineAbstractBo> dataList, boolean canScroll) {
        this.context = context;
        this.dataList = dataList;
        this.canScroll = canScroll;
    }

    @Override
    public int getCount() {
        // A null list gives a strip with no tabs.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public View getView(int position) {
        TimeLineAbstractBo bo = dataList.get(position);
        // A strip that cannot scroll shares the screen width among its tabs.
        int width = canScroll ? DpUtil.dp2px(80f) : DpUtil.getScreenWidth(context) / getCount();
        FrameLayout frame = new FrameLayout(context);
        frame.setLayoutParams(new LinearLayout.LayoutParams(width, DpUtil.dp2px(52f)));
        // Order matters: index 0 is the plain look and index 1 the selected look that the strip
        // switches between.
        frame.addView(createTab(bo, R.color.c_262626, R.color.color_808080));
        frame.addView(createTab(bo, R.color.c_EE2532, R.color.c_EE2532));
        return frame;
    }

    private View createTab(TimeLineAbstractBo bo, int titleColor, int contentColor) {
        LinearLayout tab = new LinearLayout(context);
        tab.setOrientation(LinearLayout.VERTICAL);
        tab.setGravity(Gravity.CENTER);
        tab.addView(createText(bo.getTimeLineTitle(), 15, titleColor, true));
        tab.addView(createText(bo.getTimeLineContent(), 10, contentColor, false));
        return tab;
    }

    private TextView createText(String text, int sizeDp, int colorRes, boolean bold) {
        TextView view = new TextView(context);
        view.setText(text);
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so text sizes follow screen density but not the
        // user's font scale.
        view.setTextSize(1, sizeDp);
        view.setTextColor(Cxt.getColor(colorRes));
        view.getPaint().setFakeBoldText(bold);
        // One line, cut with an ellipsis, and without font padding, so both lines fit the 52dp
        // tab.
        view.setMaxLines(1);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setIncludeFontPadding(false);
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
