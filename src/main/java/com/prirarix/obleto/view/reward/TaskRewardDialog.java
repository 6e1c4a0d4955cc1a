/*
 * Hosts the task-reward dialog, which runs one of two flows chosen by the constructor. The home
 * flow builds all three pop views over one content view and shows the home open-packet pop with
 * the pager hidden. When a packet opens, it hands the returned activity data to the plan A view at
 * once, or to the plan B view after 500 ms. The activity flow builds only the plan A or plan B
 * view named by the data and asks it to refresh the main layout. Both constructors inflate and set
 * the content, build the pop views, find the dialog's views and then set up the title, close
 * button and pop.
 */
package com.prirarix.obleto.view.reward;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.GoHandler;
import com.prirarix.obleto.R;
import com.prirarix.yunjicore.dialog.BaseDialog;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.personalized.bo.TaskRewardActivityResponseBo;
import com.obleto.prirarix.personalized.bo.TaskRewardHomeResponseBo;

/**
 * 任务有礼弹窗
 */
public class TaskRewardDialog extends BaseDialog {

    private View contentView;

    private ConstraintLayout popLayout;
    private ViewPager viewPager;
    private TextView titleView;
    private ImageView closeView;
    private ConstraintLayout mainLayout;
    private Typeface typeface;

    /**
     * Only the views a flow builds are non-null: the home flow creates all three, and the activity
     * flow creates exactly one of plan A and plan B.
     */
    private TaskRewardActivityBPopView planBPopView;
    private TaskRewardActivityAPopView planAPopView;
    private TaskRewardHomePopView homePopView;
    private TaskRewardActivityResponseBo.TaskRewardActivityBo activityBo;
    private TaskRewardHomeResponseBo.TaskRewardHomeBo homeBo;
    /**
     * Plan used by the current data; in the home flow it stays true until a packet is opened, then
     * follows the returned data.
     */
    private boolean planA = true;
    /**
     * Set first in each constructor, because the pop views and setupPop branch on it.
     */
    private boolean fromHome = false;

    /**
     * 首页弹窗，弹出开奖windows
     *
     * @param homeBo 服务器返回信任礼首页数据
     */
    public TaskRewardDialog(@NonNull Context context, TaskRewardHomeResponseBo.TaskRewardHomeBo homeBo) {
        super(context, R.style.Dialog);
        fromHome = true;
        this.homeBo = homeBo;
        contentView = View.inflate(context, getLayoutId(), null);
        setContentView(contentView);
        homePopView = new TaskRewardHomePopView(this, homeBo, contentView);
        // In the home flow the plan views start with null data and get it later through updateData
        // when a packet opens.
        planAPopView = new TaskRewardActivityAPopView(this, null, contentView, fromHome);
        planBPopView = new TaskRewardActivityBPopView(this, null, contentView);
        // initViews must come before setupPop, which writes titleView and closeView and reads
        // viewPager and mainLayout.
        initViews();
        setupPop();
    }

    /**
     * 弹出现金开奖弹窗
     *
     * @param activityBo 开奖接口服务器返回的现金数据
     */
    public TaskRewardDialog(@NonNull Context context, TaskRewardActivityResponseBo.TaskRewardActivityBo activityBo) {
        super(context, R.style.Dialog);
        fromHome = false;
        this.activityBo = activityBo;
        contentView = View.inflate(context, getLayoutId(), null);
        setContentView(contentView);
        // activityBo must be non-null here, since isPlanA is called on it directly.
        planA = activityBo.isPlanA();

        if (planA) {
            planAPopView = new TaskRewardActivityAPopView(this, activityBo, contentView, fromHome);
        } else {
            planBPopView = new TaskRewardActivityBPopView(this, activityBo, contentView);
        }

        initViews();
        setupPop();
    }

    public void initViews() {
        titleView = (TextView) contentView.findViewById(R.id.tv_task_title);
        closeView = (ImageView) contentView.findViewById(R.id.iv_close);
        mainLayout = (ConstraintLayout) contentView.findViewById(R.id.cl_task_reward_main);
        viewPager = (ViewPager) contentView.findViewById(R.id.vp_task_reward_activity);
        popLayout = (ConstraintLayout) contentView.findViewById(R.id.cl_task_reward_pop);
        popLayout.setBackgroundResource(R.drawable.bg_task_reward_dialog);
    }

    private void setupPop() {
        String measureShipFonts = "fonts/DINAlternateBold.ttf";
        try {
            // The title font loads before updateTitle reads it; if loading fails, typeface stays
            // null and the title keeps the default font.
            typeface = Typeface.createFromAsset(Cxt.get().getAssets(), measureShipFonts);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //设置标题
        updateTitle();
        if (fromHome) {
            if (homePopView != null) {
                // Alpha 0 hides the pager but keeps its place in the layout while the home pop is
                // showing.
                viewPager.setAlpha(0);
                homePopView.show();
                homePopView.setClickResponseListener(new TaskRewardHomePopView.OnOpenPacketClickListener() {
                    @Override
                    public void onOpenPacket(TaskRewardActivityResponseBo.TaskRewardActivityBo activityBo) {
                        // planA is updated so the dialog's state matches the opened packet.
                        planA = activityBo.isPlanA();
                        if (activityBo.isPlanA()) {
                            planAPopView.updateData(activityBo, mainLayout);
                        } else {
                            // Plan B data is applied 500 ms later on GoHandler, the same length as
                            // the home pop's exit animation; the null check runs when the delay
                            // ends.
                            GoHandler.getInstance().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (planBPopView != null) {
                                        planBPopView.updateData(activityBo, mainLayout);
                                    }
                                }
                            }, 500);
                        }
                    }
                });
            }
        } else {
            if (planA) {
                if (planAPopView != null) {
                    planAPopView.refreshView(mainLayout);
                }
            } else {
                if (planBPopView != null) {
                    planBPopView.refreshView(mainLayout);
                }
            }
        }
    }

    private void updateTitle() {
        if (fromHome) {
            // In both flows the title falls back to the reward_task_title string when the data or
            // its activity name is missing or empty.
            if (homeBo != null && StringUtils.isNotEmpty((Object) homeBo.getActivityName())) {
                titleView.setText(homeBo.getActivityName());
            } else {
                titleView.setText(Cxt.getStr(R.string.reward_task_title));
            }
        } else {
            if (activityBo != null && StringUtils.isNotEmpty((Object) activityBo.getActivityName())) {
                titleView.setText(activityBo.getActivityName());
            } else {
                titleView.setText(Cxt.getStr(R.string.reward_task_title));
            }
        }
        if(typeface != null){
            titleView.setTypeface(typeface);
        }
        //关闭按钮
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The home countdown stops before the dialog is dismissed; homePopView is null in
                // the activity flow, so this is skipped there.
                if (homePopView != null) {
                    homePopView.cancelCountDown();
                }
                dismiss();
            }
        });
    }

    /**
     * Both constructors inflate this layout, so it must hold every id that initViews looks up.
     */
    public int getLayoutId() {
        return R.layout.dialog_task_reward;
    }
}
