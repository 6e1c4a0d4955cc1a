/*
 * Shows one anchor task's details for the id passed in the launching intent, and lets the user
 * apply for it. initView sets up the presenter, the click listeners and four list adapters, then
 * asks the presenter for the detail. The presenter answers through onTaskDetailLoaded or
 * onTaskDetailFailed, and an apply request answers through onApplyLiveTaskFailed. The loaded data
 * is copied into plain lists that back the adapters. A countdown under the key
 * "timer_task_details" on the shared TimeUtils timer shows time left until the apply deadline. A
 * LoadViewHelper wrapped around the scroll view switches between loading, content and a retry view
 * that loads the detail again.
 */
package com.obleto.live.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.SpanUtils;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateRuleUtils;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.found.R;
import com.obleto.found.R2;
import com.obleto.foundlib.bo.AnchorTaskBo;
import com.obleto.foundlib.bo.BasicAnchorTaskBo;
import com.obleto.foundlib.bo.TaskDetailResponse;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.adapter.CommonBaseQuickAdapter;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.base.BaseActivity;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.config.ConfigUtil;
import com.obleto.prirarix.personalized.eventbusbo.TaskStatusEventBo;
import com.obleto.prirarix.personalized.utils.TimeUtils;
import com.obleto.live.contract.LiveRoomContract;
import com.obleto.live.presenter.LiveRoomPresenter;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements both view contracts, so one presenter can report detail loads and apply results back
 * to this screen.
 */
public class TaskDetailActivity extends BaseActivity implements LiveRoomContract.ITaskDetailView, LiveRoomContract.IApplyLiveTaskView {

    @BindView(R2.id.img_back)
    ImageView mImgBack;
    @BindView(R2.id.tv_rule)
    TextView mTvRule;
    @BindView(R2.id.tv_task_title)
    TextView mTvTaskTitle;
    @BindView(R2.id.iv_task_pic)
    ImageView mIvTaskPic;
    @BindView(R2.id.tv_nick_name)
    TextView mTvNickName;
    @BindView(R2.id.tv_limit_num)
    TextView mTvLimitNum;
    @BindView(R2.id.line1)
    View mLine1;
    @BindView(R2.id.tv_task_desc)
    TextView mTvTaskDesc;
    @BindView(R2.id.tv_count_down)
    TextView mTvCountDown;
    @BindView(R2.id.tv_task_time)
    TextView mTvTaskTime;
    @BindView(R2.id.tv_task_condition_tip)
    TextView mTvTaskConditionTip;
    @BindView(R2.id.rv_condition)
    RecyclerView mRvCondition;
    @BindView(R2.id.tv_task_award)
    TextView mTvTaskAward;
    @BindView(R2.id.rv_task_award)
    RecyclerView mRvTaskAward;
    @BindView(R2.id.tv_business_res)
    TextView mTvBusinessTips;
    @BindView(R2.id.rv_task_business)
    RecyclerView mRvBusinessSupport;
    @BindView(R2.id.line2)
    View mLine2;
    @BindView(R2.id.tv_items)
    TextView mTvItems;
    @BindView(R2.id.tv_items_num)
    TextView mTvItemNum;
    @BindView(R2.id.rv_items)
    RecyclerView mRvItems;
    @BindView(R2.id.line3)
    View mLine3;
    @BindView(R2.id.tv_task_detail_desc_tip)
    TextView mTvTaskDetailDescTip;
    @BindView(R2.id.tv_task_detail_desc)
    TextView mTvTaskDetailDesc;
    @BindView(R2.id.tv_apply)
    TextView mTvApply;
    @BindView(R2.id.group_business)
    Group mGroupBusi;
    @BindView(R2.id.group_item)
    Group mGroupItem;
    @BindView(R2.id.csl_content)
    ConstraintLayout mCslContent;
    @BindView(R2.id.nsv)
    NestedScrollView mNestScv;


    /**
     * Read from the "task_id" extra. It stays 0 when the extra is absent or the intent is null,
     * and that 0 is sent to the presenter as it is.
     */
    public int taskId;
    /**
     * Set only by onTaskDetailLoaded, so this and basicAnchorTaskBo stay null until a detail with
     * non-null data arrives.
     */
    public AnchorTaskBo anchorTaskBo;
    public BasicAnchorTaskBo basicAnchorTaskBo;
    public CommonBaseQuickAdapter<String, BaseViewHolder> taskConditionAdapter;
    public CommonBaseQuickAdapter<String, BaseViewHolder> taskAwardAdapter;
    public CommonBaseQuickAdapter<String, BaseViewHolder> businessSupportAdapter;
    public CommonBaseQuickAdapter<ItemBo, BaseViewHolder> itemAdapter;
    public LiveRoomPresenter liveRoomPresenter;
    public LoadViewHelper loadViewHelper;
    /**
     * These lists are handed to the adapters in initAdapters. The show methods add to them and
     * then notify the adapter, so the list objects must not be replaced or the views stop tracking
     * them.
     */
    public List<String> conditionList = new ArrayList<>();
    public List<String> awardList = new ArrayList<>();
    public List<String> businessSupportList = new ArrayList<>();
    public List<ItemBo> itemList = new ArrayList<>();

    @Override
    public int setLayoutId() {
        return R.layout.layout_activity_anchor_task_details;
    }

    @Override
    public void getIntentDatas() {
        Intent intent = getIntent();
        if (intent != null) {
            taskId = intent.getIntExtra("task_id", 0);
        }
    }

    @Override
    public void initView() {
        // The status bar is white with dark icons, and the content is laid out below it rather
        // than under it.
        ImmersionBar.with(this).statusBarColor(R.color.white).fitsSystemWindows(true).statusBarDarkFont(true, 0.2f).init();
        // Order matters here. The presenter must exist before loadTaskDetail, which returns early
        // when it is null. The adapters must exist before a load result calls notifyDataSetChanged
        // on them.
        initPresenter();
        initListeners();
        initAdapters();
        loadTaskDetail();
    }

    public final void initPresenter() {
        // The same id registers the presenter, looks it up and attaches this view. All three calls
        // must use one value, or the lookup or the callbacks go to the wrong place.
        addPresenter(5651365, new LiveRoomPresenter(context, 5651365));
        liveRoomPresenter = getPresenter(5651365, LiveRoomPresenter.class);
        liveRoomPresenter.putView(5651365, this);
    }

    @Override
    public void pageLoad(String pageCode, String pageName, Map<String, Object> desc){
        // Adds channel_name into the caller's map, then reports with fixed page codes and ignores
        // the pageCode and pageName passed in.
        desc.put("channel_name","示例app");
        super.pageLoad("80524","25353",desc);
    }

    public final void initListeners() {
        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The rule label and the task description both open the same web page.
        CommonTools.setClickListener(mTvRule, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
            ACTLaunch.getInstance().openWebUrl(AppUrlConfig.ANCHORTASK_BANNER_URL);
            }
        });
        CommonTools.setClickListener(mTvTaskDesc, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                ACTLaunch.getInstance().openWebUrl(AppUrlConfig.ANCHORTASK_BANNER_URL);
            }
        });
        CommonTools.setClickListener(mTvApply, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // The report carries the task id as a string under content_id. It is sent before
                // the apply request, so it is recorded even when the request later fails.
                Map params = new HashMap<>();
                params.put("content_id",taskId+"");
                YJReportTrack.trackOthersMap("80524","24888","立即申请",params);
                liveRoomPresenter.applyLiveTask(taskId);
            }
        });
    }

    public final void initAdapters() {
        mRvCondition.setLayoutManager(new LinearLayoutManager(this));
        // Each condition row shows its string in grey, read straight from conditionList.
        taskConditionAdapter = new CommonBaseQuickAdapter<String, BaseViewHolder>(conditionList) {

            @Override
            public void convertItem(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_condition_name, item);
                helper.setTextColor(R.id.tv_condition_name, Cxt.getColor(R.color.color_808080));
            }

            @Override
            public int getLayoutId() {
                return R.layout.yj_found_task_condition_text;
            }
        };
        taskConditionAdapter.bindToRecyclerView(mRvCondition);

        mRvTaskAward.setLayoutManager(new LinearLayoutManager(this));
        taskAwardAdapter = new CommonBaseQuickAdapter<String, BaseViewHolder>(awardList) {
            @Override
            public void convertItem(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_award_name, item);
            }

            @Override
            public int getLayoutId() {
                return R.layout.yj_found_task_award_text;
            }
        };
        taskAwardAdapter.bindToRecyclerView(mRvTaskAward);

        mRvBusinessSupport.setLayoutManager(new LinearLayoutManager(this));
        businessSupportAdapter = new CommonBaseQuickAdapter<String, BaseViewHolder>(businessSupportList) {
            @Override
            public void convertItem(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_business_desc, item);
            }

            @Override
            public int getLayoutId() {
                return R.layout.yj_found_task_business_res_item;
            }
        };
        businessSupportAdapter.bindToRecyclerView(mRvBusinessSupport);


        mRvItems.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        // Horizontal list of the task's items. Each bind fetches the cover and commission views
        // again, so these two fields only hold the views of the last bound row.
        itemAdapter = new CommonBaseQuickAdapter<ItemBo, BaseViewHolder>(itemList) {

            public ImageView coverImage;
            public TextView commissionText;

            @Override
            public void convertItem(BaseViewHolder helper, ItemBo item) {
                coverImage = helper.getView(R.id.iv_item_cover);
                commissionText = helper.getView(R.id.tv_task_commission);

                // 直播佣金
                if (item.getItemCommission() != null) {
                    // The commission row is shown only when the item carries a commission object,
                    // with its value formatted into the unit string. Otherwise the row is hidden,
                    // so a recycled row does not keep an old value.
                    commissionText.setText(String.format(Cxt.getStr(R.string.str_found_commission_unit), CommonTools.formatDecimal(item.getItemCommission().getCommissionValue())));
                    helper.setVisible(R.id.ll_commission,true);
                }else {
                    helper.setVisible(R.id.ll_commission,false);
                }
                ImageLoaderUtils.setImageRandomRound2(4f, item.getItemImgSmall(), coverImage);

                helper.setText(R.id.tv_item_name, item.getItemName());
                formatPrice(helper.getView(R.id.tv_item_price), item);
            }

            public final void formatPrice(TextView textView, ItemBo item) {
                // Commission is added to the price only when all three checks pass: the user is a
                // seller, ConfigUtil.enabled is true, and the item allows it.
                boolean isShowCommission = Authentication.getInstance().isSeller() && ConfigUtil.enabled   ? true : false;
                if (isShowCommission && item.isShowCommission()){
                    // Builds "￥" in small dark text, then the price and " / " in larger dark text,
                    // then the profit text and the commission in red. For example, a price that
                    // formats as 99 and a commission that formats as 5 read as ￥99 / followed by
                    // the profit text and 5.
                    CharSequence priceSpannable = new SpanUtils().append("￥").setFontSize(10, true).setForegroundColor(Color.parseColor("#333333")).
                            append(CommonTools.formatDecimal(item.getItemPrice())+" / ").setFontSize(14, true).setForegroundColor(Color.parseColor("#333333")).
                            append(item.getProfitTxt()).setFontSize(14, true).setForegroundColor(Color.parseColor("#fa3c3c")).
                            append(CommonTools.formatDecimal(item.getMathCommission())).setFontSize(14, true).setForegroundColor(Color.parseColor("#fa3c3c")).create();
                    textView.setText(priceSpannable);

                }else{
                    // Without commission, only the currency sign and the formatted price are
                    // shown.
                    CharSequence priceSpannable = new SpanUtils().append("￥").setFontSize(10, true).setForegroundColor(Color.parseColor("#333333")).
                            append(CommonTools.formatDecimal(item.getItemPrice())).setFontSize(14, true).setForegroundColor(Color.parseColor("#333333")).
                            create();
                    textView.setText(priceSpannable);
                }

            }

            @Override
            public int getLayoutId() {
                return R.layout.yj_found_task_item_layout;
            }
        };
        itemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The position indexes itemList, which is the same list the adapter shows,
                        // so it matches the tapped row.
                        ItemBo itemBo = itemList.get(position);
                        ACTLaunch.getInstance().openItemDetailById(itemBo.getItemId());
                    }
                });
        itemAdapter.bindToRecyclerView(mRvItems);
    }

    /**
     * Also serves as the retry action that showRetryView installs.
     */
    public void loadTaskDetail() {
        if (liveRoomPresenter == null) {
            return;
        }
        // The helper is created once and reused, so repeated retries wrap the scroll view only
        // once.
        if (loadViewHelper ==null){
            loadViewHelper = new LoadViewHelper(mNestScv);
        }
        // The loading state stays until one of the two load callbacks restores the content.
        loadViewHelper.showLoadingByResId(R.string.new_loading);
        liveRoomPresenter.loadTaskDetail(taskId);
    }

    @Override
    public void onTaskDetailLoaded(TaskDetailResponse taskDetailResponse) {
        // The response, its data and its detail must all be non-null. Anything less goes to the
        // retry view instead.
        if (taskDetailResponse != null && taskDetailResponse.getData() != null && taskDetailResponse.getData().getDetail()!=null) {
            anchorTaskBo = taskDetailResponse.getData().getDetail();
            basicAnchorTaskBo = anchorTaskBo.getBasicAnchorTask();
            mTvTaskTitle.setText(basicAnchorTaskBo.getDescription());
            mTvNickName.setText(basicAnchorTaskBo.getBrandName());

            // When the aggregate is null, the picture, the long description and all four lists
            // keep whatever they held before.
            BasicAnchorTaskBo.AnchorTaskExternalAggregate anchorTaskExternalAggregate = basicAnchorTaskBo.getAnchorTaskExternalAggregate();
            if (anchorTaskExternalAggregate!=null){
                ImageLoaderUtils.setImageCircle(anchorTaskExternalAggregate.getTaskExternalInfo().getTaskPic(), mIvTaskPic,R.drawable.icon_new2018cirle);
                mTvTaskDetailDesc.setText(anchorTaskExternalAggregate.getTaskExternalInfo().getText());
            }
            mTvLimitNum.setText(String.format(Cxt.getStr(R.string.str_found_task_limit_num),basicAnchorTaskBo.getTargetNum()));
            mTvTaskTime.setText(DateRuleUtils.formatTimeRange(basicAnchorTaskBo.getStartTime(),basicAnchorTaskBo.getEndTime()));

            // 倒计时
            long now = System.currentTimeMillis();
            // A time strictly past the deadline shows the closed text. Otherwise the milliseconds
            // left go to startCountDown as whole seconds.
            if (now>basicAnchorTaskBo.getApplyEndTime()) {
                mTvCountDown.setText("已截止");
            }else {
                // Integer division truncates the remaining time. For example, 90,500 ms left
                // becomes 90 s, and 500 ms left becomes 0, which startCountDown shows as ended.
                startCountDown(mTvCountDown, (basicAnchorTaskBo.getApplyEndTime() - now) / 1000);
            }
            // Called in this order so that showItems can show the award section again after
            // showAwards hid it for having no rewards.
            if (anchorTaskExternalAggregate != null) {
                showConditions(anchorTaskExternalAggregate.getTaskFinishTargets());
                showAwards(anchorTaskExternalAggregate.getTaskFinishRewards());
                showBusinessSupports(anchorTaskExternalAggregate.getTaskBusinessSupportList());
                showItems(anchorTaskExternalAggregate.getTaskExternalInfo().getItemList());
            }

            // Once the task is applied, the button is disabled and relabelled. The button only
            // becomes visible after a successful load.
            if (anchorTaskBo.getApplied()) {
                mTvApply.setEnabled(false);
                mTvApply.setText(Cxt.getStr(R.string.str_found_already_applyed));
            }else {
                mTvApply.setEnabled(true);
                mTvApply.setText(Cxt.getStr(R.string.str_found_apply_task));
            }
            mTvApply.setVisibility(View.VISIBLE);
        }else {
            loadViewHelper.restore();
            showRetryView();
            return;
        }
        loadViewHelper.restore();
    }

    /**
     * Every load failure ends in the retry view, whatever the code. The error code and message are
     * not shown.
     */
    @Override
    public void onTaskDetailFailed(int errorCode, String errorMessage) {
        if (loadViewHelper != null){
            loadViewHelper.restore();
        }
        showRetryView();
    }

    @Override
    public void onApplyLiveTaskFailed(int errorCode, String errorMessage) {
        // An error code of 0 is handled as the task being applied. The button is locked in the
        // applied state, and a TaskStatusEventBo is posted on the default EventBus for its
        // subscribers.
        if (errorCode == 0) {
            mTvApply.setEnabled(false);
            mTvApply.setText(Cxt.getStr(R.string.str_found_already_applyed));
            EventBus.getDefault().post(new TaskStatusEventBo());
        } else {
            // Any other code only shows the message as a toast, and shows nothing when the message
            // is empty. The button stays enabled.
            if (!TextUtils.isEmpty(errorMessage)){
                CommonTools.showGlobalToastMessage(errorMessage);
            }
        }
    }

    /**
     * Descriptions are appended to whatever conditionList already holds. Null or empty input
     * leaves the list and its view unchanged.
     */
    public final void showConditions(List<BasicAnchorTaskBo.TaskFinishTarget> conditions){
        if (CollectionUtils.isNotEmpty(conditions)){
            for (BasicAnchorTaskBo.TaskFinishTarget taskFinishTarget:conditions){
                conditionList.add(taskFinishTarget.getDesc());
            }
            taskConditionAdapter.notifyDataSetChanged();
        }
    }

    public final void showAwards(List<BasicAnchorTaskBo.TaskFinishReward> awards){
        if (CollectionUtils.isNotEmpty(awards)){
            for (BasicAnchorTaskBo.TaskFinishReward taskFinishReward:awards){
                // Rewards with an empty description are skipped. The header stays visible even if
                // every entry was skipped.
                if (!TextUtils.isEmpty(taskFinishReward.getDesc())) {
                    awardList.add(taskFinishReward.getDesc());
                }
            }
            taskAwardAdapter.notifyDataSetChanged();
        }else {
            // Null or empty rewards hide both the award header and its list.
            mTvTaskAward.setVisibility(View.GONE);
            mRvTaskAward.setVisibility(View.GONE);
        }
    }

    public final void showBusinessSupports(List<BasicAnchorTaskBo.TaskBusinessSupport> businessSupports) {
        if (CollectionUtils.isNotEmpty(businessSupports)) {
            for (BasicAnchorTaskBo.TaskBusinessSupport businessSupport : businessSupports) {
                // Only support type 1 is listed. The group becomes visible on the first match and
                // stays hidden when nothing matches.
                if (businessSupport.getSupportType()==1) {
                    businessSupportList.add(businessSupport.getDesc());
                    mGroupBusi.setVisibility(View.VISIBLE);
                }
            }
            businessSupportAdapter.notifyDataSetChanged();
        }
    }

    public final void showItems(List<ItemBo> items) {
        if (CollectionUtils.isNotEmpty(items)) {
            mGroupItem.setVisibility(View.VISIBLE);
            // itemList is cleared and refilled, and the count label shows items.size().
            itemList.clear();
            itemList.addAll(items);
            mTvItemNum.setText(items.size() + "");
            // The loop stops at the first item with a commission. So the award list gains one
            // live-commission entry however many items have one, and the award section is shown
            // even if showAwards hid it.
            for (ItemBo itemBo:items){
                //是否有商品择佣
                if (itemBo.getItemCommission()!=null){
                    awardList.add("直播佣金");
                    mTvTaskAward.setVisibility(View.VISIBLE);
                    mRvTaskAward.setVisibility(View.VISIBLE);
                    taskAwardAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * time is the number of seconds left. Zero or less shows the ended text in grey at once, and
     * no timer starts.
     */
    public final void startCountDown(TextView countDownTextView, long time) {
        if (time <= 0) {
            countDownTextView.setText(Cxt.getStr(R.string.str_live_task_ended));
            countDownTextView.setTextColor(Cxt.getColor(R.color.c_999999));
        } else {
            // Cancelling the shared key first stops any earlier countdown before new listeners are
            // added. The seconds are then cast to int for the timer.
            TimeUtils.getDefault().cancel("timer_task_details");
            TimeUtils.getDefault().addCompletedListener("timer_task_details", new TimeUtils.OnCompletedListener() {
                @Override
                public void onCompleted() {
                    TimeUtils.getDefault().cancel("timer_task_details");
                    countDownTextView.setText(Cxt.getStr(R.string.str_live_task_ended));
                }
            }).addNextListener("timer_task_details", new TimeUtils.OnNextListener() {
                @Override
                public void onNext(Long aLong) {
                    // Each tick shows the time-left label followed by the remaining value in
                    // colon-separated form, in the c_f3742d colour.
                    countDownTextView.setText(Cxt.getStr(R.string.str_task_time_left) + " " + DateUtils.formatColonDuration(aLong));
                    countDownTextView.setTextColor(Cxt.getColor(R.color.c_f3742d));
                }
            }).startCountdownSeconds((int) time, "timer_task_details");
        }
    }

    /**
     * Does nothing until the helper exists. Its retry action calls loadTaskDetail, which shows
     * loading and requests the detail again.
     */
    public final void showRetryView(){
        if (loadViewHelper != null){
            loadViewHelper.showEmptyOrError(true, false, 0, "", "", 40, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    loadTaskDetail();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // Cancelled before super so that ticks stop updating the views of a destroyed activity.
        TimeUtils.getDefault().cancel("timer_task_details");
        super.onDestroy();
    }

}
