/*
 * Builds the centred popup shown after an application succeeds. It shows an avatar, nickname,
 * title and a list of entries from dataBean.applySucPopupBo. initView binds the views and sets
 * their backgrounds and click handling, and initData fills them from the data passed to the
 * constructor. Cancel only dismisses. Accept sends a report event, dismisses, and opens
 * SelectionShareWindow with the same data.
 */
package com.obleto.prirarix.item.view.selectionofficer.popwin;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.OfficerIdentityBo;
import com.obleto.prirarix.item.widget.view.SelectionCommonItemView;
import com.obleto.report.behavior.news.YjReportEvent;
import com.obleto.xaop.annotation.CatchException;

public class SelectionAskSuccessWindow extends BasePopupWindow implements View.OnClickListener {

    public ConstraintLayout askLayout;

    public ImageView headView;

    public TextView titleView;

    public TextView tipView;

    public TextView cancelButton;

    public TextView acceptButton;

    public LinearLayout contentLayout;

    public Activity activity;

    /**
     * May be null; initData then leaves every view unfilled.
     */
    public OfficerIdentityBo.DataBean dataBean;

    public Drawable borderDrawable;

    public View anchorView;

    public PopupWindow.OnDismissListener dismissListener;

    @Override
    public int setLayoutId() {
        return R.layout.yj_item_popwin_ask_selection_success;
    }

    public SelectionAskSuccessWindow(Activity activity, OfficerIdentityBo.DataBean dataBean) {
        super(activity);
        this.activity = activity;
        this.dataBean = dataBean;
        // initData writes to headView, titleView, tipView and contentLayout, so those fields must
        // already be bound when it runs.
        initData();
    }

    @CatchException
    private void initData() {
        // Both levels are checked here. fillApplyList does not repeat the check, so it relies on
        // this guard when reached from here.
        if (dataBean != null && dataBean.applySucPopupBo != null) {
            ImageLoaderUtils.loadCircle(dataBean.headUrl, headView, R.drawable.icon_new2018cirle, 2.0F, Cxt.getColor(R.color.c_fad378));
            titleView.setText(dataBean.applySucPopupBo.nickName);
            tipView.setText(dataBean.applySucPopupBo.title);
            fillApplyList();
        }
    }

    /**
     * Clears contentLayout first, so a second call rebuilds the list instead of appending to it.
     * With three entries it adds item, dash, item, dash, item, which is five children. An empty
     * list leaves the layout empty. It returns early if contentLayout was never bound.
     */
    public final void fillApplyList() {
        if (contentLayout == null) {
            return;
        }
        contentLayout.removeAllViews();
        for (int i = 0; i < dataBean.applySucPopupBo.list.size(); i++) {
            // dashed separator between items
            if (i != 0) {
                LinearLayout.LayoutParams dashParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Each separator gets 15dp of space above and below, converted to pixels.
                dashParam.setMargins(0, PhoneUtils.dpToPx(Cxt.get(), 15.0F), 0, PhoneUtils.dpToPx(Cxt.get(), 15.0F));
                View dashLine = new View(activity);
                dashLine.setLayoutParams(dashParam);
                dashLine.setBackgroundResource(R.drawable.icon_dash_line);
                contentLayout.addView(dashLine);
            }
            LinearLayout.LayoutParams itemParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            SelectionCommonItemView itemView = new SelectionCommonItemView(activity);
            itemView.fillData(dataBean.applySucPopupBo.list.get(i));
            itemView.setLayoutParams(itemParam);
            // Only the last entry gets showEnd; with a single entry, that entry is both first and
            // last.
            if (i == dataBean.applySucPopupBo.list.size() - 1) {
                itemView.showEnd();
            }
            contentLayout.addView(itemView);
        }
    }



    @Override
    public void initView(GenericViewHolder holder) {
        askLayout = holder.findView(R.id.cl_ask);
        cancelButton = holder.findView(R.id.tv_cancel);
        acceptButton = holder.findView(R.id.tv_accept);
        headView = holder.findView(R.id.iv_head);
        titleView = holder.findView(R.id.tv_title);
        tipView = holder.findView(R.id.tv_tip);
        contentLayout = holder.findView(R.id.ll_content);

        // White card with 8 corner radius; the accept button gets a rounded red pill.
        // borderDrawable is a dashed line that is kept in a field and not applied here.
        Drawable popDrawable = new ShapeBuilder().radius(8.0F).solid(R.color.white).build();
        Drawable leftDrawable = new ShapeBuilder().radius(22.0F).solid(R.color.c_EE2532).build();
        borderDrawable = new ShapeBuilder().shape(GradientDrawable.LINE).dash(2.0F, 2.0F).stroke(R.color.line_e6e6e6, 0.5f).build();

        askLayout.setBackground(popDrawable);
        acceptButton.setBackground(leftDrawable);
        // Both buttons share onClick, which dispatches on the view id.
        cancelButton.setOnClickListener(this);
        acceptButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_cancel) {
            dismiss();
        } else if (i == R.id.tv_accept) {
            // The report event is sent before dismissing, and the share window is opened last.
            YjReportEvent.others().withPageId("80462").withPointId("24197").send();
            dismiss();
            // The new SelectionShareWindow is created from the same activity and dataBean, and no
            // reference to it is kept here.
            new SelectionShareWindow(activity, dataBean, true);
        }
    }


    @Override
    public boolean getIsShowMaskLayer() {
        return true;
    }

    /**
     * The listener is kept in dismissListener as well as being passed on to the base class.
     */
    @Override
    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        super.setOnDismissListener(onDismissListener);
        dismissListener = onDismissListener;
    }

    /**
     * anchorView is stored even when nothing is shown. Showing is skipped for a null anchor or a
     * null or finishing activity, since a window cannot be attached to an activity that is going
     * away.
     */
    public void show(View anchorView) {
        this.anchorView = anchorView;
        if (anchorView != null && activity != null && !activity.isFinishing()) {
            showAtLocation(anchorView, Gravity.CENTER, 0, 0);
        }
    }


    
}
