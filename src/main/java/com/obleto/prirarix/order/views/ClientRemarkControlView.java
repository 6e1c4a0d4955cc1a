/*
 * Shows client remarks as a timeline card. When there are more than three, it collapses to the
 * first three rows and adds an expand/collapse footer. init builds the fixed structure once: a
 * rounded container holding listLayout for the rows, followed by the footer from createToggleRow.
 * setRemarks stores the list and the expanded state, then calls renderRemarks, which rebuilds
 * every row from scratch. Tapping the footer flips expanded, re-renders the rows and notifies
 * toggleListener. An empty or null list hides the whole view.
 */
package com.obleto.prirarix.order.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirarix.utils.DpUtil;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.personalized.bo.OrderItemBo;

import java.util.List;

public class ClientRemarkControlView extends FrameLayout {

    public Context context;
    public LinearLayout container;
    public LinearLayout listLayout;
    public LinearLayout footer;
    public TextView toggleText;
    public ImageView arrowIcon;

    /**
     * Kept by reference, and renderRemarks reads it on every toggle, so edits to the list appear
     * on the next render.
     */
    public List<OrderItemBo.ClientRemarkBo> remarks;
    public boolean expanded = false;
    public OnToggleListener toggleListener;

    public ClientRemarkControlView(Context context) {
        this(context, null);
    }

    public ClientRemarkControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClientRemarkControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        this.context = context;

        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        LayoutParams containerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        containerParams.leftMargin = containerParams.rightMargin = DpUtil.dp2px(15);
        container.setLayoutParams(containerParams);
        int padding = PhoneUtils.dpToPx(context, 12);
        container.setPadding(padding, padding, padding, padding);
        container.setBackground(new ShapeBuilder().cornerRadius(4).solidColor(R.color.bg_fafafa).build());

        listLayout = new LinearLayout(context);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        listLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));

        footer = createToggleRow();

        container.addView(listLayout);
        container.addView(footer);

        addView(container);

        // Setting any click listener makes the view clickable. Taps on the card therefore stop
        // here instead of reaching a clickable parent.
        setOnClickListener(v -> {
            // 做一个事件吃掉
        });
    }

    /**
     * index is the row's position, and count is the full list size, not the number of rows shown.
     * The top connector is hidden only on row 0, and the bottom connector only on the last remark
     * of the whole list. In collapsed mode with five remarks, the third row therefore still shows
     * its bottom line.
     */
    public final View createRow(OrderItemBo.ClientRemarkBo remark, int index, int count) {
        View view = LayoutInflater.from(context).inflate(R.layout.yj_order_item_client_remark_row, listLayout, false);
        // LayoutParams resolves to the FrameLayout type inherited by this class; listLayout
        // converts it to its own type when the row is added.
        LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(rowParams);

        LinearLayout dateCol = view.findViewById(R.id.client_remark_date_col);
        ViewModifyUtils.setWidthWithFlags(dateCol, 54);
        ((TextView) view.findViewById(R.id.client_remark_date_tv)).setText(TextUtils.isEmpty(remark.getDateText()) ? "" : remark.getDateText());
        ((TextView) view.findViewById(R.id.client_remark_time_tv)).setText(TextUtils.isEmpty(remark.getTimeText()) ? "" : remark.getTimeText());

        view.findViewById(R.id.client_remark_dot).setBackground(new ShapeBuilder().cornerRadius(5).solidColor(R.color.bg_D9D9D9).build());

        // 第一行上边小线头不可见，以保证点的分割线是从点容器正中间划分 最后一行不可见
        view.findViewById(R.id.client_remark_top_line).setVisibility(index == 0 ? INVISIBLE : VISIBLE);
        view.findViewById(R.id.client_remark_bottom_line).setVisibility(index == count - 1 ? INVISIBLE : VISIBLE);
        ((TextView) view.findViewById(R.id.client_remark_content_tv)).setText(TextUtils.isEmpty(remark.getContent()) ? "" : remark.getContent());
        return view;
    }

    public final LinearLayout createToggleRow() {
        LinearLayout toggle = new LinearLayout(context);
        toggle.setOrientation(LinearLayout.HORIZONTAL);
        toggle.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        toggle.setLayoutParams(params);
        toggle.setPadding(0, PhoneUtils.dpToPx(context, 8), 0, 0);

        toggleText = new TextView(context);
        toggleText.setTextSize(12);
        toggleText.setTextColor(getResources().getColor(R.color.text_666666));

        arrowIcon = new ImageView(context);

        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(PhoneUtils.dpToPx(context, 12), PhoneUtils.dpToPx(context, 12));
        arrowParams.leftMargin = PhoneUtils.dpToPx(context, 4);
        arrowIcon.setLayoutParams(arrowParams);

        arrowIcon.setImageResource(R.drawable.order_detail_marks_down);

        // 添加到布局
        toggle.addView(toggleText);
        toggle.addView(arrowIcon);

        // After setRemarks, this tap is the only place that changes expanded. The listener
        // receives the new state after the rows have been redrawn.
        toggle.setOnClickListener(v -> {
            expanded = !expanded;
            renderRemarks();
            if (toggleListener != null) {
                toggleListener.onToggle(expanded);
            }
        });

        return toggle;
    }

    /**
     * Always removes the old rows first, so repeated calls never duplicate them. An empty or null
     * list hides the view and returns; this method never makes the view visible again, which is
     * left to setRemarks.
     */
    public final void renderRemarks() {
        listLayout.removeAllViews();

        // 无数据
        if(EmptyUtils.isEmpty(remarks)){
            setVisibility(GONE);
            return;
        }

        int total = remarks.size();
        // When collapsed it shows min(3, total) rows: 2 remarks show 2 rows, and 7 remarks show 3.
        // When expanded it shows every remark.
        int showCount = expanded ? total : Math.min(3, total);

        for (int i = 0; i < showCount; i++) {
            listLayout.addView(createRow(remarks.get(i), i, total));
        }

        // The footer appears only when collapsing can hide something, so exactly three remarks get
        // no footer.
        if (total > 3) {
            footer.setVisibility(VISIBLE);
            toggleText.setText(expanded ? "收起" : "展开");

            // 展开状态箭头旋转 180 度
            arrowIcon.setRotation(expanded ? 180 : 0);
        } else {
            footer.setVisibility(GONE);
        }
    }

    /**
     * isStatus becomes the expanded state directly, so a caller can pass back a state received
     * from onToggle when rebinding.
     */
    public void setRemarks(List<OrderItemBo.ClientRemarkBo> remarks, boolean isStatus) {
        this.remarks = remarks;
        this.expanded = isStatus;

        if (EmptyUtils.isEmpty(remarks)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            renderRemarks();
        }
    }

    public void setOnToggleListener(OnToggleListener listener) {
        this.toggleListener = listener;
    }

    public interface OnToggleListener {
        void onToggle(boolean expanded);
    }
}
