/*
 * Renders one anchor-task card in one of four display modes. bindViewHolder looks up the child
 * views, and it must run before bindTask. bindTask then rebuilds the three inner list adapters,
 * copies the task's fields into the views, and branches on displayMode for the button and
 * visibility rules. Finally it refills the award and commission lists. The inner lists hand their
 * touches to this view's onTouchEvent, so a touch on a list behaves like a touch on the card.
 */
package com.obleto.found.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.SpanUtils;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateRuleUtils;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.view.YJBaseItemView;
import com.obleto.found.R;
import com.obleto.foundlib.bo.AnchorTaskBo;
import com.obleto.foundlib.bo.BasicAnchorTaskBo;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.adapter.CommonBaseQuickAdapter;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.live.activity.TaskDetailActivity;
import com.obleto.live.model.LiveRoomModel;

import io.reactivex.rxjava3.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 主播任务展示
 *
 */

public class AnchorTaskItemView extends YJBaseItemView {
    public TextView title;
    public TextView applyButton;
    public TextView limitNum;
    public TextView endTime;
    public TextView validTimeTip;
    public TextView validTime;
    public TextView conditionTip;
    public RecyclerView conditionList;
    public Group conditionGroup;
    /**
     * Shows each finish target's description together with its progress text from
     * buildProcessText.
     */
    public CommonBaseQuickAdapter<BasicAnchorTaskBo.TaskFinishTarget,BaseViewHolder> conditionAdapter;
    public TextView commisionTips;
    public RecyclerView commisionList;
    public Group commisionGroup;
    public CommonBaseQuickAdapter<ItemBo,BaseViewHolder> commisionAdapter;
    public TextView awardTitle;
    public RecyclerView awardList;
    public CommonBaseQuickAdapter<String,BaseViewHolder> awardAdapter;
    public Group awardGroup;
    /**
     * The three lists below are the backing data of the three adapters: the bind methods change
     * them in place and then notify or add through the adapter.
     */
    public List<BasicAnchorTaskBo.TaskFinishTarget> conditionTargets = new ArrayList<>();
    public List<ItemBo> commisionItems = new ArrayList<>();
    public List<String> awardItems = new ArrayList<>();
    public BasicAnchorTaskBo.AnchorTaskExternalAggregate externalAggregate;
    public AnchorTaskBo anchorTask;
    public BasicAnchorTaskBo basicAnchorTask;
    public LiveRoomModel liveRoomModel;
    public boolean applied;
    public ImageView headImage;
    public TextView nickName;
    public TextView applyTime;
    public View orderRemindTips;
    public int position2;
    /**
     * The count of every item in the task's item list, including items without a commission; the
     * placeholder commission cell shows it.
     */
    public int itemTotal;
    /**
     * Mode 0 is an applyable task, 1 is an applied task that can be cancelled, 2 is a task time
     * window with live progress, and 3 is a task that was not approved; the mode also picks the
     * button width.
     */
    public int displayMode;
    /**
     * Builds new adapters and layout managers on every call, replacing those of the previous bind,
     * so bindViewHolder must already have filled the list fields.
     */
    public final void initAdapters(){
        conditionList.setLayoutManager(new LinearLayoutManager(context));
        conditionAdapter = new CommonBaseQuickAdapter<BasicAnchorTaskBo.TaskFinishTarget, BaseViewHolder>(conditionTargets) {
            @Override
            public void convertItem(BaseViewHolder helper, BasicAnchorTaskBo.TaskFinishTarget item) {
                helper.setText(R.id.tv_condition_name,item.getDesc());
                helper.setText(R.id.tv_condition_process, buildProcessText(item));
                helper.setVisible(R.id.tv_condition_process,true);
                // The condition name follows the list's enabled flag, which mode 2 sets from
                // whether the task has started.
                helper.getView(R.id.tv_condition_name).setEnabled(conditionList.isEnabled());
            }

            @Override
            public int getLayoutId() {
                return R.layout.yj_found_task_condition_text;
            }
        };
        // Hands list touches to the card's own onTouchEvent, so a press on the inner list reaches
        // the item view rather than ending in the RecyclerView.
        conditionList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onTouchEvent(event);
            }
        });
        conditionAdapter.bindToRecyclerView(conditionList);

        awardList.setLayoutManager(new LinearLayoutManager(context));
        awardAdapter = new CommonBaseQuickAdapter<String, BaseViewHolder>(awardItems) {

            @Override
            public void convertItem(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_award_name,item);
                // Awards of a task whose apply status is 1 are drawn in grey; this reads
                // anchorTask, so a task must already be bound.
                if(anchorTask.getApplyStatus() == 1){
                    helper.setTextColor(R.id.tv_award_name, Cxt.getColor(R.color.color_666666));
                }
            }

            @Override
            public int getLayoutId() {
                return R.layout.yj_found_task_award_blue_text;
            }
        };
        awardList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onTouchEvent(event);
            }
        });
        awardAdapter.bindToRecyclerView(awardList);
         // The commission strip scrolls horizontally, one cell per item plus an optional count
         // cell.
         commisionList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL,false));
        commisionAdapter = new CommonBaseQuickAdapter<ItemBo, BaseViewHolder>(commisionItems) {
            @Override
            public int getLayoutId() {
                return R.layout.yj_found_task_commision_item_layout;
            }
            @Override
            public void convertItem(BaseViewHolder holder, ItemBo itemBo) {

                //商品图片
                ImageView itemCover = holder.getView(R.id.iv_item_cover);
                //任务商品总数
                if(holder.getAdapterPosition() == 3){
                    holder.setText(R.id.tv_item_num,itemTotal + "件\n商品");
                }else {
                    ImageLoaderUtils.setImageRandomRound2(2.0f, itemBo.getItemImgSmall(), itemCover);
                    holder.setText(R.id.tv_item_name, itemBo.getItemName());
                    if (itemBo.getItemCommission() != null) {
                        holder.setText(R.id.tv_task_commission_price, String.format(Cxt.getStr(R.string.str_found_commission_unit), CommonTools.formatDecimal(itemBo.getItemCommission().getCommissionValue())));
                    }else {
                        holder.setText(R.id.tv_task_commission_price, "");
                    }
                }
            }
        };
        commisionList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onTouchEvent(event);
            }
        });
        commisionAdapter.bindToRecyclerView(commisionList);
    }

    /**
     * Keeps at most the first three items that have a commission, then adds an empty placeholder
     * when exactly three were kept. For example, with 5 items of which 4 have a commission, the
     * first three with a commission plus the placeholder give 4 cells, and itemTotal is 5. With
     * only 2 such items there is no placeholder. With no such items, the group is hidden and the
     * adapter is not notified.
     */
    public final void bindCommisionItems(List<ItemBo> items){
        commisionItems.clear();
        if(CollectionUtils.isNotEmpty(items)){
            itemTotal = items.size();
            for (ItemBo item : items) {
                if(item.getItemCommission() == null){
                    continue;
                }
                if(commisionItems.size() < 3) {
                    commisionItems.add(item);
                }
            }
            if(commisionItems.size() == 3){
                commisionItems.add(new ItemBo());
            }
        }
        if(commisionItems.size() > 0 ) {
            commisionAdapter.notifyDataSetChanged();
            commisionGroup.setVisibility(View.VISIBLE);
        }else{
            commisionGroup.setVisibility(View.GONE);
        }
    }
    /**
     * Only appends the non-empty descriptions and never clears, so the caller empties awardItems
     * first. A null or empty list leaves the group's visibility as it was.
     */
    public final void bindAwardItems(List<BasicAnchorTaskBo.TaskFinishReward> items){
        if(CollectionUtils.isNotEmpty(items)){
            for (BasicAnchorTaskBo.TaskFinishReward item : items) {
                if(TextUtils.isEmpty(item.getDesc())){
                    continue;
                }
                awardItems.add(item.getDesc());
            }
            if(awardItems.size() > 0) {
                awardAdapter.notifyDataSetChanged();
                awardGroup.setVisibility(View.VISIBLE);
            }else{
                awardGroup.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.yj_fonud_anchor_task_item;
    }

    /**
     * Looks up every child view from the holder; the bind and adapter methods below read these
     * fields.
     */
    @Override
    public void bindViewHolder(GenericViewHolder viewHolder) {
        title = viewHolder.findTextView(R.id.tv_task_title);
        applyButton = (TextView) viewHolder.findView(R.id.tv_apply_status);
        limitNum = viewHolder.findTextView(R.id.tv_limit_num);
        endTime = viewHolder.findTextView(R.id.tv_task_end_time);
        validTimeTip = (TextView) viewHolder.findView(R.id.tv_task_valid_time_tip);
        validTime = (TextView) viewHolder.findView(R.id.tv_task_valid_time);
        conditionTip = (TextView) viewHolder.findView(R.id.tv_task_condition_tip);
        conditionList = (RecyclerView) viewHolder.findView(R.id.rv_condition);
        conditionGroup = (Group) viewHolder.findView(R.id.group_condition);
        commisionTips = (TextView) viewHolder.findView(R.id.tv_live_commision_tips);
        commisionList = (RecyclerView) viewHolder.findView(R.id.rv_live_commision);
        commisionGroup = (Group) viewHolder.findView(R.id.group_live_commision);
        awardTitle = (TextView) viewHolder.findView(R.id.tv_task_award);
        awardList = (RecyclerView) viewHolder.findView(R.id.rv_task_award);
        awardGroup = (Group) viewHolder.findView(R.id.group_award);
        headImage = (ImageView) viewHolder.findView(R.id.iv_task_head);
        nickName = (TextView) viewHolder.findView(R.id.tv_nick_name);
        applyTime = (TextView) viewHolder.findView(R.id.tv_apply_time);
        orderRemindTips = viewHolder.findView(R.id.ll_order_remind_tips);
    }

    public AnchorTaskItemView(@NonNull Context context) {
        super(context);
    }

    public AnchorTaskItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnchorTaskItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A null bo keeps the task fields from the previous bind, and the following lines read those
     * fields.
     */
    public void bindTask(int position, AnchorTaskBo bo,int displayMode) {
        initAdapters();
        if(bo != null) {
            this.anchorTask = bo;
            this.basicAnchorTask = anchorTask.getBasicAnchorTask();
            this.externalAggregate = basicAnchorTask.getAnchorTaskExternalAggregate();
        }
        this.position2 = position;
        this.displayMode = displayMode;
        title.setText(basicAnchorTask.getDescription());
        limitNum.setText(String.format(Cxt.getStr(R.string.str_task_limit_num),basicAnchorTask.getTargetNum()));
        endTime.setText(formatApplyEndTime(basicAnchorTask.getApplyEndTime()));
        applyTime.setText(formatApplyTime(anchorTask.getApplyTime()));
        // The circular head image loads only when the task has external info; otherwise the image
        // view keeps whatever it showed before.
        if(basicAnchorTask.getAnchorTaskExternalAggregate() != null && basicAnchorTask.getAnchorTaskExternalAggregate().getTaskExternalInfo()!= null) {
            ImageLoaderUtils.setImageCircle(basicAnchorTask.getAnchorTaskExternalAggregate().getTaskExternalInfo().getTaskPic(), headImage, R.drawable.icon_new2018cirle);
        }
       nickName.setText(basicAnchorTask.getBrandName());
        // This must come after displayMode is stored above, because it uses the mode to choose the
        // width.
        updateApplyButtonWidth();
        // In mode 0 an already applied task shows a disabled "已申请" button, and any other task
        // shows an enabled "申请" button; the apply time is hidden.
        if(displayMode == 0) {
            applyButton.setBackgroundResource(R.drawable.selector_fa3c3c_cccccc);
            applyButton.setTextColor(Cxt.getColor(R.color.white));
            if(anchorTask.getApplied()){
                applyButton.setText("已申请");
                applyButton.setEnabled(false);
            }else{
                applyButton.setText("申请");
                applyButton.setEnabled(true);
            }
            applyTime.setVisibility(View.GONE);
        }else if(displayMode == 1){
            applyButton.setBackground(new ShapeBuilder().radius(20).stroke(R.color.text_B0B0B0,.5f).solid(R.color.transparent).build());
            applyButton.setTextColor(Cxt.getColor(R.color.text_666666));
            applyButton.setText("取消申请");
            applied = false;
            applyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!applied){
                        requestApply();
                    }else {
                        Intent intent = new Intent(context, TaskDetailActivity.class);
                        intent.putExtra("task_id", basicAnchorTask.getTaskid());
                        context.startActivity(intent);
                    }
                }
            });
        }else if(displayMode == 2){
            limitNum.setVisibility(GONE);
            endTime.setVisibility(GONE);
            validTimeTip.setVisibility(View.VISIBLE);
            validTime.setVisibility(View.VISIBLE);
            validTime.setText(DateRuleUtils.formatTimeRange(basicAnchorTask.getStartTime(),basicAnchorTask.getEndTime()));
            conditionGroup.setVisibility(View.VISIBLE);
            boolean enabled = AnchorTaskBo.CURRENT_TIME > basicAnchorTask.getStartTime();
            validTimeTip.setEnabled(enabled);
            validTime.setEnabled(enabled);
            conditionTip.setEnabled(enabled);
            conditionList.setEnabled(enabled);
            orderRemindTips.setVisibility(View.GONE);
            // The button reflects the phase. Before the start it reads "发布预告", between start and
            // end it reads "开直播", and after the end it shows the completion status (0, 2 or 3)
            // with the order reminder. A time exactly equal to the start or the end matches none
            // of the three branches and leaves the button as it was.
            if(AnchorTaskBo.CURRENT_TIME < basicAnchorTask.getStartTime()){
                applyButton.setBackgroundResource(R.drawable.shape_corner_4384d3_50);
                applyButton.setTextColor(Cxt.getColor(R.color.c_4384d3));
                applyButton.setText("发布预告");
            }else if(AnchorTaskBo.CURRENT_TIME > basicAnchorTask.getStartTime() && AnchorTaskBo.CURRENT_TIME < basicAnchorTask.getEndTime()){
                applyButton.setBackgroundResource(R.drawable.shape_corner_fa3c3c_50);
                applyButton.setTextColor(Cxt.getColor(R.color.color_fa3c3c));
                applyButton.setText("开直播");
            }else if(AnchorTaskBo.CURRENT_TIME > basicAnchorTask.getEndTime()){
                applyButton.setBackgroundResource(R.color.transparent);
                applyButton.setTextColor(Cxt.getColor(R.color.color_fa3c3c));
                orderRemindTips.setVisibility(View.VISIBLE);
                if(anchorTask.getCompletionStatus() == 0){
                    applyButton.setText(Cxt.getStr(R.string.str_live_task_not_start_live));
                }else if(anchorTask.getCompletionStatus() == 2){
                    applyButton.setText(Cxt.getStr(R.string.str_live_task_not_completed));
                }else if(anchorTask.getCompletionStatus() == 3){
                    applyButton.setText(Cxt.getStr(R.string.str_live_task_completed));
                    applyButton.setTextColor(Cxt.getColor(R.color.color_2ba93e));
                }
            }
            // Before the end time a tap opens the anchor home screen, and this cast needs the
            // view's context to be an Activity; after the end the click handler is removed.
            if(AnchorTaskBo.CURRENT_TIME < basicAnchorTask.getEndTime()) {
                CommonTools.setClickListener(applyButton, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        ACTLaunch.getInstance().openAnchorMain((Activity) AnchorTaskItemView.this.context);
                    }
                });
            }else{
                applyButton.setOnClickListener(null);
            }
            // The condition targets are cleared, then addData appends the new targets to the
            // adapter's list, which is conditionTargets.
            conditionTargets.clear();
            if(externalAggregate != null) {
                conditionAdapter.addData(externalAggregate.getTaskFinishTargets());
            }
        }else if(displayMode == 3){ //未过审
            applyButton.setTextColor(Cxt.getColor(R.color.color_fa3c3c));
            applyButton.setText("未过审");
            awardTitle.setTextColor(Cxt.getColor(R.color.color_666666));
        }
        // This clear is needed because bindAwardItems only appends.
        awardItems.clear();
        if(externalAggregate != null) {
            bindAwardItems(externalAggregate.getTaskFinishRewards());
        }
        // Null is passed when there is no external info, and bindCommisionItems then hides the
        // commission group.
        bindCommisionItems(externalAggregate != null && externalAggregate.getTaskExternalInfo() != null ? externalAggregate.getTaskExternalInfo().getItemList() : null);
    }

    /**
     * The width is 60dp in mode 0 and 74dp in every other mode.
     */
    public final void updateApplyButtonWidth(){
        int width = 60;
        if(displayMode == 0) {
            width = 60;
        }else{
            width = 74;
        }
        ViewGroup.LayoutParams layoutParams = applyButton.getLayoutParams();
        layoutParams.width = CommonTools.dpToPx(width);
        applyButton.setLayoutParams(layoutParams);
    }

    /**
     * Progress is the live value times 100 divided by the target count, with the fraction dropped.
     * Type 1 uses sales, type 2 live period and type 3 viewer count; any other type gives 0. For
     * example, sales of 37 against a count of 50 give 74, which shows as red "74%". At 100 or
     * above the text becomes the completed string in green. A count of 0 divides as a double: with
     * a positive value it gives Infinity, which casts to Integer.MAX_VALUE and shows as completed;
     * 0 divided by 0 gives NaN, which casts to 0.
     */
    public final SpannableStringBuilder buildProcessText(BasicAnchorTaskBo.TaskFinishTarget target){
        int red = Cxt.getColor(R.color.color_fa3c3c);
        String text = "";
        double process = target.getCount();
        int percent = 0;
        if(target.getFinishType() == 1){    //目标销售量
            percent = (int) (anchorTask.getLiveSales() * 100.0 / process );
        }else if(target.getFinishType() == 2){  //直播时长
            percent =(int) (anchorTask.getLivePeriod() * 100.0 / process);
        }else if(target.getFinishType() == 3){   //观看人数
            percent = (int) (anchorTask.getLiveViewerCount() * 100f / process);
        }
        if(percent < 100){
            text = String.valueOf(percent).concat("%");
        }else{
            text = Cxt.getStr(R.string.str_live_task_completed);
            red = Cxt.getColor(R.color.color_2ba93e);
        }
        return new SpanUtils().append(text).setForegroundColor(red).create();
    }

    /**
     * The model is created on first use and then reused. When the request succeeds, the button
     * returns to the "申请" look and applied becomes true. An error leaves the button and the flag
     * unchanged.
     */
    public final void requestApply(){
        if(liveRoomModel == null){
            liveRoomModel = new LiveRoomModel();
        }
        liveRoomModel.fetchBaseBoByType(anchorTask.getBasicAnchorTask().getTaskid())
                .subscribe(new BaseYJSubscriber<BaseYJBo>() {
                    @Override
                    public void doNext(BaseYJBo baseYJBo) {
                        applyButton.setText("申请");
                        applyButton.setBackgroundResource(R.drawable.selector_fa3c3c_cccccc);
                        applyButton.setTextColor(Cxt.getColor(R.color.white));
                        applied = true;
                    }

                    @Override
                    public void doNextError(int code,String msg) {}
                });
    }

    /**
     * The time is in epoch milliseconds and is formatted in the default time zone. The Chinese
     * suffix is not an ASCII pattern letter, so SimpleDateFormat copies it as literal text. A
     * non-positive time gives an empty string.
     */
    public final String formatApplyTime(long time){
        if(time > 0) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss 申请");
            return format.format(new Date(time));
        }else{
            return "";
        }
    }

    /**
     * Unlike formatApplyTime, there is no check for zero here, so a zero time is formatted as the
     * epoch date.
     */
    public final String formatApplyEndTime(long time){
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm 截止申请");
        return format.format(new Date(time));
    }

}
