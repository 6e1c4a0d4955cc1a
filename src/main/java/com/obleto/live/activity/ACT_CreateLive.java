/*
 * Screen where an anchor sets a cover image, title, optional schedule time, goods, audience and
 * task before starting a live stream now, scheduling one, or editing a scheduled one, as chosen by
 * the createLiveType extra. initView picks the mode, wires the presenter and listeners, then
 * requests server data whose results return through the LiveRoomContract callbacks. Picker screens
 * report back through onActivityResult by request code, and each handler updates fields and then
 * refreshes the submit button from isCreateReady. submitLive validates, uploads a local cover when
 * needed, then either calls the presenter or opens the anchor screen, with isSubmitting blocking
 * repeat taps until a result arrives. onDestroy is routed through an aspect before the parent
 * teardown and event bus cleanup run.
 */
package com.obleto.live.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.obleto.monitor.RenderAspect;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.pickerview.TimePickerView;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.ImageUtils;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.found.R;
import com.obleto.found.R2;
import com.obleto.foundlib.bo.AnchorLiveRoomExtraInfo;
import com.obleto.foundlib.bo.AnchorTaskBo;
import com.obleto.foundlib.bo.AnchorTaskStatusResponse;
import com.obleto.foundlib.bo.BasicAnchorTaskBo;
import com.obleto.foundlib.bo.ConsumerLiveStatusResponse;
import com.obleto.foundlib.bo.LiveRoomInfoBo;
import com.obleto.prirarix.album.CropImageActivity;
import com.obleto.prirarix.album.PickOrTakeImageActivity;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.base.BaseActivity;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.live.LiveCanLookBo;
import com.obleto.prirarix.personalized.comm.ACTItemLaunch;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.eventbusbo.CloseCreateEventBusBo;
import com.obleto.prirarix.personalized.live.AddLiveItemUtils;
import com.obleto.prirarix.personalized.qiniu.CloudCompressUtils;
import com.obleto.live.bo.CreateLiveBo;
import com.obleto.live.contract.LiveRoomContract;
import com.obleto.live.presenter.LiveRoomPresenter;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.report.behavior.tools.ReportNewUtils;

import io.reactivex.rxjava3.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 创建直播
 */
@Route(path = "/found/create_live")
public class ACT_CreateLive extends BaseActivity implements LiveRoomContract.CreatePreLiveView, LiveRoomContract.EditPreLiveView, LiveRoomContract.ConsumerLiveStatusView, LiveRoomContract.IAnchorMyTaskView, LiveRoomContract.AnchorPreLiveRoomView {

    @BindView(R2.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R2.id.tv_create_live)
    TextView mTvCreateLive;
    @BindView(R2.id.fl_live_cover)
    FrameLayout mFlLiveCover;
    @BindView(R2.id.iv_live_cover)
    ImageView mIvLiveCover;
    @BindView(R2.id.iv_live_another_cover)
    ImageView mIvLiveAnotherCover;
    @BindView(R2.id.fl_live_another_cover)
    FrameLayout mFlLiveeAnotherCover;
    @BindView(R2.id.et_live_title)
    EditText mEtLiveTitle;
    @BindView(R2.id.ll_live_pre_time)
    LinearLayout mLlLivePreTime;
    @BindView(R2.id.ll_pop_time_picker)
    LinearLayout mLlPopTimePicker;
    @BindView(R2.id.iv_delete_live_cover)
    ImageView mIvDeleteLiveCover;
    @BindView(R2.id.iv_delete_live_another_cover)
    ImageView mIvDeleteLiveAnotherCover;
    @BindView(R2.id.tv_time_selected)
    TextView mTvTimeSelected;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.tv_add_cover)
    TextView mTvAddCover;
    @BindView(R2.id.tv_add_title)
    TextView mTvAddTitle;
    @BindView(R2.id.tv_add_goods)
    TextView mTvAddGoods;
    @BindView(R2.id.v_who_can_look_layout)
    View mWhoCanLookLayout;
    @BindView(R2.id.tv_who_look)
    TextView mTvWhoLook;
    @BindView(R2.id.v_root)
    View mRootView;
    @BindView(11904)
    FrameLayout mFlTaskSetting;
    @BindView(12732)
    TextView mTvTasks;

    /**
     * Static descriptor of the onDestroy execution, built once in ajc$preClinit and combined with
     * each instance in onDestroy to form the runtime join point.
     */
    public static JoinPoint.StaticPart onDestroyJoinPoint;
    @Override
    public int setLayoutId() {
        return R.layout.yj_found_create_live_layout;
    }

    /**
     * Registered and attached in initPresenter; every server request goes through it, so it must
     * exist before loadData runs.
     */
    public LiveRoomPresenter livePresenter;
    /**
     * Rebuilt on each tap of the time row, so its allowed range starts from the moment of that
     * tap.
     */
    public TimePickerView timePicker;

    /**
     * Identifies the scheduled room in edit mode; it is read from the intent only then and
     * otherwise stays 0, which is still passed to the goods picker.
     */
    public int liveId;
    public int createLiveType;//0:开播 1:预告 2：编辑预告
    /**
     * Selected task id; 0 stands for no task, and checkPreLiveTime enforces task time windows only
     * when it is above 0.
     */
    public int taskId;

    /**
     * 封面图片路径
     */
    public String coverUrl;
    /**
     * Second cover, picked without cropping; it is shown and deletable but plays no part in
     * isCreateReady.
     */
    public String anotherCoverUrl;
    /**
     * Kept trimmed by the title watcher; submitLive overwrites it with the raw EditText text
     * before validating.
     */
    public String liveTitle;
    /**
     * 0:立即开播，1:预告直播
     */
    public int liveTimeMode;
    /**
     * 预告开播时间
     */
    public long preLiveTime;
    /**
     * Count shown on the goods row; it comes from the picker's number extra or, when editing, from
     * the size of the loaded item list.
     */
    public int goodsCount;

    /**
     * When true, the audience row shows the public label and visibleStatuses is cleared, so no
     * audience restriction is sent.
     */
    public boolean isPublicVisible = true;

    /**
     * Set just before uploading or publishing, and cleared on upload failure, on either presenter
     * result, or right after opening the anchor screen; while set, submitLive returns at once.
     */
    public boolean isSubmitting;
    public ArrayList<ItemBo> addedItems;
    public ArrayList<LiveCanLookBo> canLookList;
    public String visibleText = "公开";
    /**
     * Comma-joined statuses of the chosen audience groups, built in refreshVisibleText and passed
     * to every publish path.
     */
    public String visibleStatuses = "";
    /**
     * Task choices handed to the task screen; the no-match placeholder is appended after the
     * server entries.
     */
    public ArrayList<AnchorTaskBo> taskList;
    /**
     * Starts as an empty task so a value exists to pass to the task screen before any task data
     * arrives.
     */
    public AnchorTaskBo matchedTask = new AnchorTaskBo();
    public LoadViewHelper loadViewHelper;

    @Override
    public void initView() {
        // Mode comes only from the intent: 0 starts now, 1 schedules, 2 edits a schedule; any
        // other value takes the same path here as 0.
        createLiveType = getIntent().getIntExtra("createLiveType", 0);
        if (isEditMode()) {
            liveId = getIntent().getIntExtra("liveId", 0);
        }
        loadViewHelper = new LoadViewHelper(mRootView);
        // Scheduled and edit modes both show the time row; the start-now branch alone subscribes
        // to the event bus, matching the create-mode check in onDestroyAdvice.
        if (isPreLive()) {
            ReportNewUtils.trackWithDefaultChannel("80431", "23839");
            mTvTitle.setText(R.string.create_pre_live);
            mLlLivePreTime.setVisibility(View.VISIBLE);
        } else {
            if (isEditMode()) {
                mTvTitle.setText(R.string.edit_pre_live);
                mLlLivePreTime.setVisibility(View.VISIBLE);
            } else {
                ReportNewUtils.trackWithDefaultChannel("80433", "23842");
                mTvTitle.setText(R.string.create_live);
                mLlLivePreTime.setVisibility(View.GONE);
                // Checked first because EventBus rejects registering the same subscriber twice.
                if (!EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().register(this);
                }
            }
        }
        // The button is first drawn disabled since no cover or title exists yet; presenter setup
        // must precede loadData, which calls into livePresenter.
        refreshCreateButton();
        initPresenter();
        bindListeners();
        loadData();
    }


    public final void initPresenter() {
        // The same key is used to register, fetch and attach, so results from this presenter come
        // back to this activity's view methods.
        addPresenter(5651365, new LiveRoomPresenter(context, 5651365));
        livePresenter = getPresenter(5651365, LiveRoomPresenter.class);
        livePresenter.putView(5651365, this);
    }

    public final void bindListeners() {
        mEtLiveTitle.addTextChangedListener(new TextWatcher() {
            public CharSequence previousString;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Keeps the text as it was before the edit; onTextChanged tests this earlier text
                // against the 19-character limit.
                previousString = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: with 20 characters already typed, the next keystroke shows a toast
                // suggesting a shorter, catchier title; typing is not blocked.
                if (previousString.length() > 19) {
                    CommonTools.showGlobalToastMessage("有趣精炼的标题更吸引人");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stores the trimmed title and reevaluates the submit button on every change.
                liveTitle = mEtLiveTitle.getText().toString().trim();
                refreshCreateButton();
            }
        });

        CommonTools.setClickListener(mFlLiveCover, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Requests storage permission first; the picker opens for a single image only when
                // every listed permission is granted, and it returns under request code 1563.
                checkPermission(new BaseYJActivity.CheckPermListener() {
                    @Override
                    public void superPermission(boolean isAllContains) {
                        if (isAllContains) {
                            Intent intent = new Intent();
                            intent.setClass(ACT_CreateLive.this, PickOrTakeImageActivity.class);
                            intent.putExtra("extra_nums", 1);
                            intent.putExtra("preview", true);
                            startActivityForResult(intent, 1563);
                        }
                    }
                }, 21, "存储", PermissionConstant.PermissionGroup.storagePermissions);
            }
        });

        CommonTools.setClickListener(mFlLiveeAnotherCover, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Same flow as the main cover, but request code 1564 makes the result skip
                // cropping.
                checkPermission(new BaseYJActivity.CheckPermListener() {
                    @Override
                    public void superPermission(boolean isAllContains) {
                        if (isAllContains) {
                            Intent intent = new Intent();
                            intent.setClass(ACT_CreateLive.this, PickOrTakeImageActivity.class);
                            intent.putExtra("extra_nums", 1);
                            intent.putExtra("preview", true);
                            startActivityForResult(intent, 1564);
                        }
                    }
                }, 21, "存储", PermissionConstant.PermissionGroup.storagePermissions);
            }
        });

        CommonTools.setClickListener(mIvDeleteLiveCover, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Clearing the path makes isCreateReady fail again, hence the button refresh.
                coverUrl = null;
                mIvDeleteLiveCover.setVisibility(View.GONE);
                mIvLiveCover.setVisibility(View.GONE);
                refreshCreateButton();
            }
        });
        CommonTools.setClickListener(mIvDeleteLiveAnotherCover, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // No button refresh here because this cover does not affect readiness.
                anotherCoverUrl = null;
                mIvDeleteLiveAnotherCover.setVisibility(View.GONE);
                mIvLiveAnotherCover.setVisibility(View.GONE);
            }
        });

        CommonTools.setClickListener(mRlBack, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                finish();
            }
        });
        CommonTools.setClickListener(mLlPopTimePicker, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The range runs from now to the same calendar day one year later; the end keeps
                // the current hour and minute, since only year, month and day are set.
                Calendar selectedDate = Calendar.getInstance();
                selectedDate.setTimeInMillis(System.currentTimeMillis());

                Calendar endDate = Calendar.getInstance();
                endDate.set(selectedDate.get(Calendar.YEAR) + 1, selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));
                timePicker = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // Scheduling rejects any past time, and editing requires 600000 ms (ten
                        // minutes) of lead. Example: at 10:00, editing refuses 10:05 but accepts
                        // 10:11, while scheduling accepts both; a refused pick leaves the stored
                        // time unchanged.
                        if (isPreLive() && date.getTime() < System.currentTimeMillis()) {
                            CommonTools.showGlobalToastMessage("开播时间不能早于当前时间");
                            return;
                        }
                        if (isEditMode() && date.getTime() < System.currentTimeMillis() + 60 * 10 * 1000) {
                            CommonTools.showGlobalToastMessage("只能选择十分钟后的时间开播");
                            return;
                        }
                        // An accepted time updates the label and may complete the required fields,
                        // so the button is rechecked.
                        setPreLiveTime(date.getTime());
                        refreshCreateButton();
                    }
                })
                        .setRangeDate(selectedDate, endDate)
                        .setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN)
                        .setTitleColor(Color.BLACK)
                        .setSubmitColor(Color.WHITE)
                        .setCancelColor(Color.WHITE)
                        .setTitleBgColor(Color.BLACK)
                        .setBgColor(Color.WHITE)
                        .setTextColorOut(Color.GRAY)
                        .setGravity(3)
                        .build();
                timePicker.show();
                // Dismisses the title keyboard while the picker is shown.
                CommonTools.hideKeyboard(context, mEtLiveTitle);
            }
        });
        CommonTools.setClickListener(mTvAddGoods, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (isPreLive()) {
                    YJReportTrack.trackOthersMap("80431", "23841", "创建预告页-“添加宝贝”点击", new HashMap<>());
                } else if (isCreateMode()) {
                    YJReportTrack.trackOthersMap("80433", "23843", "创建直播页-“添加宝贝”点击", new HashMap<>());
                }
                // Hands the current items, task id and edit flag to the goods picker; its result
                // returns under request code 1565.
                ACTItemLaunch.getInstance().openLiveAddItemForConsumer(ACT_CreateLive.this, 1565, liveId, addedItems, taskId, 2, isEditMode());
            }
        });
        // Reachable only when refreshCreateButton has enabled the button, yet submitLive still
        // revalidates every field.
        CommonTools.setClickListenerWithId(mTvCreateLive, 3, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                submitLive();
            }
        });

        CommonTools.setClickListenerWithId(mTvWhoLook, 3, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Opens the audience screen with the current choice; its result arrives under
                // request code 1566.
                ACTLaunch.getInstance().openWhoCanLook(ACT_CreateLive.this, isPublicVisible, canLookList, 1566);
            }
        });

        CommonTools.setClickListener(mFlTaskSetting, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Sends the task list and the current match to the task screen, which answers
                // under request code 1000.
                Intent intent = new Intent(activity, TaskSettingActivity.class);
                intent.putExtra("taskListInfo", taskList);
                intent.putExtra("matched_task", matchedTask);
                startActivityForResult(intent, 1000);
            }
        });
    }

    /**
     * Same checks as submitLive, without the toasts and the task window: a cover and a title must
     * be present, and a time must be chosen unless starting now, with 0 marking an unchosen time.
     */
    public final boolean isCreateReady() {
        if (TextUtils.isEmpty(coverUrl)) {
            return false;
        }
        if (TextUtils.isEmpty(liveTitle)) {
            return false;
        }
        if ((isPreLive() || isEditMode()) && preLiveTime == 0) {
            return false;
        }

        return true;
    }

    public final boolean isPreLive() {
        return createLiveType == 1;
    }

    public final boolean isCreateMode() {
        return createLiveType == 0;
    }

    public final boolean isEditMode() {
        return createLiveType == 2;
    }

    /**
     * Background, enabled and clickable states switch together; the label depends only on the
     * mode, so an unknown mode keeps the layout's text.
     */
    public final void refreshCreateButton() {
        if (isCreateReady()) {
            mTvCreateLive.setBackgroundResource(R.drawable.round_bg_fa3c3c_28dp);
            mTvCreateLive.setEnabled(true);
            mTvCreateLive.setClickable(true);
        } else {
            mTvCreateLive.setBackgroundResource(R.drawable.round_bg_cccccc_28dp);
            mTvCreateLive.setEnabled(false);
            mTvCreateLive.setClickable(false);
        }
        if (isPreLive() || isEditMode()) {
            mTvCreateLive.setText(R.string.publish_pre_live);
        } else if (isCreateMode()) {
            mTvCreateLive.setText(R.string.create_live);
        }
    }

    /**
     * Edit mode fetches the saved schedule, which also carries status and task data, and covers
     * the screen with a loading view until onPreLiveRoomLoaded or onPreLiveRoomFailed restores it;
     * other modes request the consumer live status and the task list separately.
     */
    public final void loadData() {
        if (isEditMode()) {
            livePresenter.loadAnchorPreLiveRoom(liveId, BoHelp.getInstance().getConsumerId());
            loadViewHelper.showLoadingByResId(R.string.new_loading);
        } else {
            livePresenter.loadDefaultConsumerLiveStatus(BoHelp.getInstance().getConsumerId());
            livePresenter.loadAnchorMyTask(2, 0, 10, true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch requires RESULT_OK and a data intent, so cancelled pickers leave all state
        // as it was.
        if (requestCode == 1566 && resultCode == Activity.RESULT_OK && data != null) {
            // Defaults to public when the extra is missing.
            isPublicVisible = data.getBooleanExtra("isSelectPublic", true);
            canLookList = (ArrayList<LiveCanLookBo>) data.getSerializableExtra("selectedPartList");
            refreshVisibleText();
        } else if (requestCode == 1562 && resultCode == Activity.RESULT_OK && data != null) {
            String outputPath = data.getStringExtra("RESULT_PATH");
            showCoverUrl(outputPath);
            refreshCreateButton();
        } else if (requestCode == 1563 && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<String> list = data.getStringArrayListExtra("data");
            if (list != null && list.size() > 0) {
                // The picked image goes to cropping at 800 by 800 and returns as request code
                // 1562, so the main cover is set only after cropping.
                CropImageActivity.CropBo cropBo = new CropImageActivity.CropBo(list.get(0), 800, 800);
                cropBo.rectangleStyle = true;
                CropImageActivity.start(this, cropBo, 1562);
                int[] imageSize = ImageUtils.getImageSize(list.get(0));
                // Warns only when both dimensions are below 800: 600 by 700 warns, 600 by 900 does
                // not; the crop is launched either way.
                if ((imageSize[0] < 800 && imageSize[1] < 800)) {
                    CommonTools.showGlobalToastMessage("上传图片太小 展示会不清晰哦～");
                }
            }
        } else if (requestCode == 1564 && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<String> list = data.getStringArrayListExtra("data");
            if (list != null && list.size() > 0) {
                // Unlike the main cover, the picked path is used directly without cropping.
                anotherCoverUrl = list.get(0);
                ImageLoaderUtils.setImageRandomRound2(4.0f, anotherCoverUrl, mIvLiveAnotherCover);
                mIvLiveAnotherCover.setVisibility(View.VISIBLE);
                mIvDeleteLiveAnotherCover.setVisibility(View.VISIBLE);
            }
            refreshCreateButton();
        } else if (requestCode == 1565 && resultCode == Activity.RESULT_OK && data != null) {
            goodsCount = data.getIntExtra("number", 0);
            // Items are read from AddLiveItemUtils instead of the intent, and the holder is
            // cleared right after the read.
            addedItems = AddLiveItemUtils.getAlreadyAddResultItems();
            AddLiveItemUtils.clearAlreadyAddResultItems();
            refreshGoodsText();
        } else if (requestCode == 1000 && resultCode == Activity.RESULT_OK && data != null) {
            // The returned task replaces matchedTask and supplies taskId, which checkPreLiveTime
            // and every publish call use.
            matchedTask = (AnchorTaskBo) data.getSerializableExtra("matched_task");
            taskId = matchedTask.getBasicAnchorTask().getTaskid();
            if (matchedTask != null && matchedTask.getBasicAnchorTask() != null) {
                mTvTasks.setText(matchedTask.getBasicAnchorTask().getDescription());
            }
        }
    }

    /**
     * Delivered on the main thread, so finish can be called directly; the subscription exists only
     * through the start-now branch of initView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseCreateEvent(CloseCreateEventBusBo closeEvent) {
        if (closeEvent != null && closeEvent.isCloseCreate()) {
            finish();
        }
    }

    @Override
    public void onMyTaskStatusLoaded(AnchorTaskStatusResponse anchorTaskStatusResponse) {
        // The task row shows even when the response is empty, in which case taskList keeps its
        // previous value.
        mFlTaskSetting.setVisibility(View.VISIBLE);
        if (anchorTaskStatusResponse != null && anchorTaskStatusResponse.getData() != null) {
            taskList = anchorTaskStatusResponse.getData().getResult();
            if (taskList == null) {
                taskList = new ArrayList<>();
            }
            // Resets matchedTask to the no-match placeholder and appends it, so the task screen
            // gets a no-task option after the server entries.
            setNoTaskPlaceholder();
            taskList.add(matchedTask);
        }
    }

    @Override
    public void onMyTaskFailed(int code, String msg) {

    }

    @Override
    public void onStatusLoaded(ConsumerLiveStatusResponse consumerLiveStatusResponse) {
        // The audience row appears only when visibleAuthority is 1; otherwise its layout
        // visibility stays.
        if (consumerLiveStatusResponse != null && consumerLiveStatusResponse.getData() != null && consumerLiveStatusResponse.getData().getVisibleAuthority() == 1) {
            mWhoCanLookLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStatusFailed(int code, String msg) {

    }

    @Override
    public void onPreLiveRoomLoaded(LiveRoomInfoBo liveRoomInfoBo) {
        // A missing body is handled like a failed request.
        if (liveRoomInfoBo == null || liveRoomInfoBo.getData() == null) {
            onPreLiveRoomFailed(-1, "接口异常");
            return;
        }
        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }
        LiveRoomInfoBo.DataBean data = liveRoomInfoBo.getData();
        showCoverUrl(data.getCoverUrl());
        fillLiveTitle(data.getHeraldTitle());
        setPreLiveTime(data.getHeraldTime());
        // The goods count derives from the saved list: null or empty gives 0, three items give 3.
        addedItems = (ArrayList<ItemBo>) data.getAddedItemList();
        if (CollectionUtils.isEmpty(addedItems)) {
            goodsCount = 0;
        } else {
            goodsCount = addedItems.size();
        }
        refreshGoodsText();
        ConsumerLiveStatusResponse consumerLiveStatusResponse = data.getConsumerLiveStatusResponse();
        if (consumerLiveStatusResponse != null && consumerLiveStatusResponse.getData() != null && consumerLiveStatusResponse.getData().getVisibleAuthority() == 1) {
            mWhoCanLookLayout.setVisibility(View.VISIBLE);
        }
        if (data.getAnchorLiveRoomExtraInfo() != null && data.getAnchorLiveRoomExtraInfo().getData() != null && !CollectionUtils.isEmpty(data.getAnchorLiveRoomExtraInfo().getData().getVisibleUserList())) {
            List<AnchorLiveRoomExtraInfo.VisibleUserDataBean> visibleUserList = data.getAnchorLiveRoomExtraInfo().getData().getVisibleUserList();
            LiveCanLookBo liveCanLookBo;
            // A single entry with status 1 means public with no groups; any other list becomes the
            // restricted groups, each marked visible. Example: entries with statuses 2 and 3 give
            // isPublicVisible false and two groups.
            if (visibleUserList.size() == 1 && visibleUserList.get(0).getStatus() == 1) {
                isPublicVisible = true;
                canLookList = new ArrayList<>();
            } else {
                isPublicVisible = false;
                canLookList = new ArrayList<>();
                for (AnchorLiveRoomExtraInfo.VisibleUserDataBean visibleUserDataBean : visibleUserList) {
                    liveCanLookBo = new LiveCanLookBo(visibleUserDataBean.getDesc(), visibleUserDataBean.getStatus());
                    liveCanLookBo.setCanLook(true);
                    canLookList.add(liveCanLookBo);
                }
            }
        } else {
            // No visibility data means public.
            isPublicVisible = true;
            canLookList = new ArrayList<>();
        }
        refreshVisibleText();
        AnchorTaskStatusResponse anchorTaskStatusResponse = data.getAnchorTaskStatusResponse();
        // Same task handling as onMyTaskStatusLoaded, since edit mode does not request the task
        // list separately.
        mFlTaskSetting.setVisibility(View.VISIBLE);
        if (anchorTaskStatusResponse != null && anchorTaskStatusResponse.getData() != null) {
            taskList = anchorTaskStatusResponse.getData().getResult();
            if (taskList == null) {
                taskList = new ArrayList<>();
            }
            setNoTaskPlaceholder();
            taskList.add(matchedTask);
        }
        // A saved task with a nonzero id replaces the placeholder as the match, while the list
        // keeps the placeholder entry appended above.
        if (data.getAnchorLiveRoomExtraInfo() != null && data.getAnchorLiveRoomExtraInfo().getData() != null && data.getAnchorLiveRoomExtraInfo().getData().getAnchorTask() != null && data.getAnchorLiveRoomExtraInfo().getData().getAnchorTask().getTaskid() != 0) {
            matchedTask = new AnchorTaskBo();
            matchedTask.setChecked(true);
            matchedTask.setBasicAnchorTask(data.getAnchorLiveRoomExtraInfo().getData().getAnchorTask());
        }
        // When a match with task details exists, taskId and the task label follow it.
        if (matchedTask != null && matchedTask.getBasicAnchorTask() != null) {
            taskId = matchedTask.getBasicAnchorTask().getTaskid();
            mTvTasks.setText(matchedTask.getBasicAnchorTask().getDescription());
        }
        // All fields may now be filled, so readiness is rechecked.
        refreshCreateButton();
    }

    @Override
    public void onPreLiveRoomFailed(int code, String msg) {
        // Removes the loading view and shows a generic busy message; the fields keep their
        // defaults.
        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }
        CommonTools.showGlobalToastMessage("系统繁忙，请稍后再试");
    }
    /**
     * Sets the field and the EditText; the text watcher then stores a trimmed copy as well.
     */
    public final void fillLiveTitle(String liveTitle) {
        this.liveTitle = liveTitle;
        mEtLiveTitle.setText(liveTitle);
    }

    public final void setNoTaskPlaceholder() {
        // Builds a checked task with id 0 described as no match; id 0 keeps checkPreLiveTime from
        // enforcing any window.
        matchedTask = new AnchorTaskBo();
        BasicAnchorTaskBo basicAnchorTaskBo = new BasicAnchorTaskBo();
        basicAnchorTaskBo.setTaskid(0);
        basicAnchorTaskBo.setDescription("不匹配");
        matchedTask.setChecked(true);
        matchedTask.setBasicAnchorTask(basicAnchorTaskBo);
    }

    /**
     * Stores milliseconds and switches the label to the darker color that marks a chosen time.
     */
    public final void setPreLiveTime(long preLiveTime) {
        this.preLiveTime = preLiveTime;
        mTvTimeSelected.setText(DateUtils.formatChineseMonthDayTimeSeconds(preLiveTime));
        mTvTimeSelected.setTextColor(ContextCompat.getColor(context, R.color.text_333333));
    }

    public final void showCoverUrl(String coverUrl) {
        // Empty or null paths are ignored, leaving the previous cover and delete button in place.
        if (EmptyUtils.isNotEmpty(coverUrl)) {
            this.coverUrl = coverUrl;

            ImageLoaderUtils.setImageRandomRound2(4.0f, coverUrl, mIvLiveCover);
            mIvLiveCover.setVisibility(View.VISIBLE);
            mIvDeleteLiveCover.setVisibility(View.VISIBLE);
        }
    }

    public final void refreshGoodsText() {
        // Example: 0 shows the placeholder in light grey; 3 shows the added-three text in dark
        // grey.
        if (goodsCount == 0) {
            mTvAddGoods.setText("请选择");
            mTvAddGoods.setTextColor(Cxt.getColor(R.color.text_cccccc));
        } else {
            mTvAddGoods.setText("已添加" + goodsCount + "件");
            mTvAddGoods.setTextColor(Cxt.getColor(R.color.text_333333));
        }
    }

    public final void refreshVisibleText() {
        // visibleText is left untouched in the public branch; only the label shows the public
        // text.
        if (isPublicVisible) {
            mTvWhoLook.setText("公开");
            visibleStatuses = "";
        } else {
            // Joins group names and statuses in parallel. Example: group A with status 1 and group
            // B with status 2 give the label A,B and the statuses 1,2.
            visibleText = "";
            visibleStatuses = "";
            for (LiveCanLookBo bo : canLookList) {
                if (!TextUtils.isEmpty(visibleText)) {
                    visibleText += ",";
                    visibleStatuses += ",";
                }
                visibleText += bo.getVisibleValue();
                visibleStatuses += bo.getVisibleStatus();
            }
            mTvWhoLook.setText(visibleText);
        }
    }

    public void submitLive() {
        // Returns early while a previous submission is still in flight.
        if (isSubmitting) {
            return;
        }
        if (TextUtils.isEmpty(coverUrl)) {
            CommonTools.showGlobalToastMessage("请选择直播封面");
            return;
        }
        // Re-reads the title from the field, untrimmed, instead of using the watcher's copy.
        liveTitle = mEtLiveTitle.getText().toString();
        if (TextUtils.isEmpty(liveTitle)) {
            CommonTools.showGlobalToastMessage("请填写直播标题");
            return;
        }
        if ((isPreLive() || isEditMode()) && preLiveTime == 0) {
            CommonTools.showGlobalToastMessage("请选择直播预告时间");
            return;
        }

        // liveTimeMode must be set before checkPreLiveTime, which uses it to pick the scheduled or
        // the immediate task rule.
        if (isPreLive()) {
            liveTimeMode = 1;
            YJReportTrack.trackOthersMap("80431", "23840", "创建预告页-“发布预告”点击", new HashMap<>());
        }

        if (isEditMode()) {
            liveTimeMode = 1;
        } else if (isCreateMode()) {
            liveTimeMode = 0;
            YJReportTrack.trackOthersMap("80433", "23844", "创建直播页-“开始直播”点击", new HashMap<>());
        }
        if (!checkPreLiveTime()) {
            return;
        }

        isSubmitting = true;
        // In edit mode an http address, as loaded by onPreLiveRoomLoaded, is published as is; any
        // other path is a local file that is compressed and uploaded first.
        if (isEditMode() && coverUrl.startsWith("http")) {
            publishLive(coverUrl);
        } else {
            // The upload name prefix combines a fixed label with the consumer id.
            String id = "live_cover" + Authentication.getInstance().getConsumerId() + "_";
            CloudCompressUtils cloudCompressUtils = CloudCompressUtils.createNamedWithFlag(context, id, BaseYJConstants.defaultVersion);
            List<Uri> uriList = new ArrayList<>();
            Uri mImageUri = Uri.fromFile(new File(coverUrl));
            uriList.add(mImageUri);//这个路径是本地路径
            cloudCompressUtils.compressUrisForUpload(BaseYJConstants.defaultVersion, uriList, new CloudCompressUtils.MultiUploadListener() {
                @Override
                public void onSuccess3(List<File> files, List<String> urls) {
                    // Only the first returned URL is used, matching the single file in uriList.
                    if (urls != null && urls.size() > 0) {
                        String imageUrl = urls.get(0);
                        publishLive(imageUrl);
                    }
                }

                @Override
                public void onFailure(List<File> files, List<File> failedFiles) {
                    CommonTools.showToastMessage(context, "图片上传失败");
                    // Clears the guard so the user can submit again.
                    isSubmitting = false;
                }
            });
        }
    }

    /**
     * Applies only when a real task is chosen. Scheduled: start < preLiveTime < end, so with start
     * 1000 and end 2000, a time of 1000 or 2000 fails and 1500 passes. Immediate: the current time
     * only has to have reached the start.
     */
    public final boolean checkPreLiveTime() {
        if (matchedTask != null && taskId > 0) {
            long taskStartTime = matchedTask.getBasicAnchorTask().getStartTime();
            long taskEndTime = matchedTask.getBasicAnchorTask().getEndTime();
            if (liveTimeMode == 1) {
                if (preLiveTime <= taskStartTime) {
                    CommonTools.showGlobalToastMessage(Cxt.getStr(R.string.str_live_time_front_task_tips));
                    return false;
                }
                if (preLiveTime >= taskEndTime) {
                    CommonTools.showGlobalToastMessage(Cxt.getStr(R.string.str_live_time_after_task_tips));
                    return false;
                }
            } else {
                if (System.currentTimeMillis() < taskStartTime) {
                    CommonTools.showGlobalToastMessage(Cxt.getStr(R.string.str_live_time_front_task_tips));
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * Scheduling and editing wait for presenter results to clear isSubmitting; start-now opens the
     * anchor screen directly and clears it at once.
     */
    public final void publishLive(String imageUrl) {
        if (isPreLive()) {//预告直播
            livePresenter.createPreLive(liveTitle, imageUrl, liveTitle, preLiveTime, visibleStatuses, taskId, addedItems);
        } else if (isEditMode()) {
            livePresenter.editPreLive(liveId, imageUrl, liveTitle, visibleStatuses, taskId, addedItems, preLiveTime);
        } else {//立即开播
            ACTLaunch.getInstance().openLiveAnchorWithItems(this, liveTitle, imageUrl, null, goodsCount, addedItems, visibleStatuses, taskId);
            isSubmitting = false;
        }
    }

    @Override
    public void onCreatePreLiveLoaded(CreateLiveBo bo) {
        // Both success results clear the guard and close the screen; failures keep it open and
        // show the server message.
        CommonTools.showGlobalToastMessage("发布成功");
        isSubmitting = false;
        finish();
    }

    @Override
    public void onCreatePreLiveFailed(String msg) {
        CommonTools.showGlobalToastMessage(msg);
        isSubmitting = false;
    }

    @Override
    public void onEditPreLiveLoaded(CreateLiveBo bo) {
        CommonTools.showGlobalToastMessage("发布成功");
        isSubmitting = false;
        finish();
    }

    @Override
    public void onEditPreLiveFailed(String msg) {
        CommonTools.showGlobalToastMessage(msg);
        isSubmitting = false;
    }

    @Override
    public void onDestroy() {
        // Builds the runtime join point and a closure holding this activity, then hands them to
        // RenderAspect; the parent teardown runs only when the aspect proceeds into the closure.
        JoinPoint joinPoint = Factory.makeJP(onDestroyJoinPoint, this, this);
        RenderAspect aspectOf = RenderAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = new ACT_CreateLive$AjcClosure1(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648);
        aspectOf.aspectOnDestroy(proceedingJoinPoint);
    }

    /**
     * Runs the parent teardown, then unregisters from the event bus in start-now mode if still
     * registered.
     */
    public static final void onDestroyAdvice(ACT_CreateLive live, JoinPoint joinPoint) {
        live.super$onDestroy();
        if (live.isCreateMode() && EventBus.getDefault().isRegistered(live)) {
            EventBus.getDefault().unregister(live);
        }
    }

    /**
     * Lets the static advice body reach the parent's onDestroy, which it cannot call through super
     * directly.
     */
    private void super$onDestroy() {
        super.onDestroy();
    }

    static {
        // Runs when the class loads, so onDestroyJoinPoint is set before any onDestroy.
        ajc$preClinit();
    }

    public static void ajc$preClinit() {
        // Describes onDestroy as a public, no-argument void method of this class for the join
        // point.
        Factory factory = new Factory("ACT_CreateLive.java", ACT_CreateLive.class);
        onDestroyJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onDestroy", "com.obleto.live.activity.ACT_CreateLive", "", "", "", "void"), 766);
    }
}
