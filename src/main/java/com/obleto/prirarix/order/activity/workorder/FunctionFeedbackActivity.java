/*
 * Screen for sending a feedback or complaint ticket: it loads feedback types from the presenter,
 * shows them as tabs and each type's issues as single-choice tags, and collects a text
 * description, up to three images and one video. Clicking a tag only asks the presenter for that
 * issue's description, and the reply in showProblemDesc is what confirms the tab and tag used on
 * submit. Submitting builds a FeedbackBody, starts video compression through CommentVideoUtils,
 * whose messages MyHandler handles, and then image upload through UploadHelper. Both paths call
 * commitFeedback, which sends only once every needed upload result is present. The optional
 * FeedbackParam extra sets the title, channel, a preset image, a fixed product and a default tag,
 * and isLarger and onDestroy run through aspect advice whose closures call back into
 * isFileOversize and releaseOnDestroy.
 */
package com.obleto.prirarix.order.activity.workorder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.utils.ClicksUtils;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.utils.NetworkUtils;
import com.prirarix.obleto.monitor.RenderAspect;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.listener.EmojiFilter;
import com.prirarix.yunjicore.nineimg.base.AbstractRenderAdapter;
import com.prirarix.yunjicore.utils.CameraCheckUtil;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.FileUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.SmartStatusBarUtil;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.NewTitleView;
import com.prirarix.yunjicore.view.tagflowlayout.FlowLayout;
import com.prirarix.yunjicore.view.tagflowlayout.TagAdapter;
import com.prirarix.yunjicore.view.tagflowlayout.TagFlowLayout;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.tencent.ttpic.openapi.util.GeneralFpsService;
import com.video.mrecord.MainRecordActivity;
import com.video.mrecord.PermissionConstant;
import com.obleto.prirarix.album.PickBigImagesActivity;
import com.obleto.prirarix.album.PickOrTakeImageActivity;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.orders.ordercomment.widget.CommentImagePickerListAdapter;
import com.obleto.prirarix.order.activity.workorder.contract.FeedbackContract;
import com.obleto.prirarix.order.activity.workorder.presenter.FeedbackPresenterImpl;
import com.obleto.prirarix.order.dialog.SelectOrderListDialog;
import com.obleto.prirarix.order.entity.FeedbackBody;
import com.obleto.prirarix.order.entity.FeedbackDataBo;
import com.obleto.prirarix.order.entity.FeedbackProblemDescBo;
import com.obleto.prirarix.order.utils.ArrayUtils;
import com.obleto.prirarix.order.utils.CommentVideoUtils;
import com.obleto.prirarix.order.utils.UploadHelper;
import com.obleto.prirarix.order.views.ScrollableTabLayout;
import com.obleto.prirarix.personalized.aop.BasicsDataAspectJ;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.BaseDataBo;
import com.obleto.prirarix.personalized.bo.CommentSelectBo;
import com.obleto.prirarix.personalized.bo.OrderBo;
import com.obleto.prirarix.personalized.bo.OrderItemBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.ACTOrderLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.comm.IBaseUrl;
import com.obleto.prirarix.personalized.comm.param.FeedbackParam;
import com.obleto.prirarix.personalized.popwin.SelectPhontePopWindow;
import com.obleto.prirarix.personalized.utils.PermissionUtil;
import com.obleto.xaop.annotation.CatchException;
import com.obleto.xaop.aspectj.SecureAspectJ;

import io.reactivex.rxjava3.functions.BiConsumer;
import io.reactivex.rxjava3.functions.Consumer;

import java.io.File;
import java.lang.annotation.Annotation;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 功能反馈/投诉
 */
@Route(path = "/order/functionfeedback")
public class FunctionFeedbackActivity extends YJSwipeBackActivity implements ScrollableTabLayout.OnTabChangeListener,
        TagFlowLayout.OnTagClickListener, FeedbackContract.FeedbackDataView, FeedbackContract.CommitFeedbackView,
        FeedbackContract.FeedbackProblemDescView, TextWatcher {
    /**
     * Join point descriptions and the cached CatchException annotation. ajc$preClinit fills the
     * static parts once in the static initializer, and every isLarger and onDestroy call then
     * reuses them.
     */
    private static JoinPoint.StaticPart isLargerStaticPart;
    private static Annotation isLargerAnnotation;
    private static JoinPoint.StaticPart onDestroyStaticPart;

    static {
        // Must run before any call to isLarger or onDestroy, because both build their join points
        // from the static parts set here.
        ajc$preClinit();
    }

    /**
     * A new helper is created on each submit. Its loading indicator is hidden again by MyHandler's
     * failure paths, showError2 and showCommitResult.
     */
    public UploadHelper uploadHelper;
    /**
     * Per-file image limit in megabytes. It is passed to the gallery picker and checked by
     * isFileOversize.
     */
    private int maxFileSizeMb = 50;
    /**
     * Cap on imagePaths. The gallery is told how many slots remain, so with 1 image chosen it may
     * return 2 more.
     */
    private int maxImageCount = 3;
    /**
     * Length cap for the description, enforced by the LengthFilter that afterTextChanged installs.
     */
    private int maxWordCount = 500;
    private FeedbackPresenterImpl feedbackPresenter;
    @BindView(R.id.tab_layout)
    ScrollableTabLayout mTabLayout;
    @BindView(R.id.tag_layout)
    TagFlowLayout mTagLayout;
    @BindView(R.id.detailed_desc_et)
    AppCompatEditText mDetailedDescEt;
    @BindView(8584)
    TextView mDescRequiredTv;
    @BindView(R.id.screen_shot)
    RecyclerView mPicsGridRv;
    @BindView(R.id.max_words_tv)
    TextView mMaxWordsTv;
    @BindView(R.id.select_req_tv)
    TextView mSelectRequiredTv;
    @BindView(R.id.select_order)
    View mSelectOrderLayout;
    @BindView(R.id.item_img)
    ImageView mItemImgIv;
    @BindView(R.id.item_name)
    TextView mItemNameTv;
    @BindView(9028)
    ImageView mItemArrowIv;
    @BindView(10434)
    TextView mSelectTypeTv;
    @BindView(8503)
    ViewGroup mContentLayout;
    @BindView(R.id.comment_btn)
    TextView mCommentBtn;

    private LoadViewHelper loadViewHelper;
    private FeedbackParam feedbackParam;
    private List<FeedbackDataBo.FeedbackData> feedbackDataList;
    /**
     * Backing list of the tag adapter. onTabSelected clears and refills it instead of replacing
     * it, so the adapter keeps the same list instance.
     */
    private List<FeedbackDataBo.FeedbackData> issueList = new ArrayList<>(2);
    /**
     * confirmedTypeIndex and selectedTagIndex change only when showProblemDesc answers.
     * selectedTypeIndex follows the visible tab, and pendingTagIndex holds the tag waiting for
     * that answer. -1 means nothing has been chosen yet.
     */
    private int confirmedTypeIndex = -1;
    private int selectedTypeIndex = -1;
    private int pendingTagIndex = -1;
    private int selectedTagIndex = -1;
    private String orderId;
    private TagAdapter<FeedbackDataBo.FeedbackData> tagAdapter;
    /**
     * Cleared when a default tag is preselected in showFeedbackData, which makes onTagClick ignore
     * clicks until showError sets it again.
     */
    private boolean canSelectTag = true;
    private CommentImagePickerListAdapter pickerAdapter;
    /**
     * Grid items that refreshPicList rebuilds from imagePaths and videoPaths: the images first,
     * then an add-image slot while under the limit, then one video slot.
     */
    private List<CommentSelectBo> commentSelectBos = new ArrayList<>();
    List<String> imagePaths = new ArrayList<>();
    List<String> videoPaths = new ArrayList<>();
    /**
     * Upload results. null means not uploaded yet, and commitFeedback keeps waiting while a needed
     * one is missing.
     */
    public String picturesUrl;
    private FeedbackBody feedbackBody;

    @Override
    public void getIntentDatas() {
        // Null when the screen is opened without this extra, so each later read checks for null
        // first.
        feedbackParam = (FeedbackParam) getIntent().getSerializableExtra("feedbackParam");
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_order_act_function_feedback;
    }

    @Override
    public void initView() {
        SmartStatusBarUtil.applyStatusBar(this, Cxt.getColor(R.color.them), 1f);
        // A non-null channel switches both the title and the right-hand label below from feedback
        // wording to complaint wording.
        int titleId = getChannel() == null ? R.string.yj_order_function_feedback : R.string.yj_order_service_complaint;
        NewTitleView titleView = new NewTitleView(this, titleId, new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                // Leave at once when nothing was typed or attached, or when the types never
                // loaded. Otherwise a confirm dialog appears before the input is discarded.
                boolean isDescEmpty = StringUtils.isNullOrEmpty(mDetailedDescEt.getText() == null ? "" : mDetailedDescEt.getText().toString());
                boolean isNoImg = CollectionUtils.isEmpty(imagePaths) && CollectionUtils.isEmpty(videoPaths);
                boolean isEdit = !isDescEmpty || !isNoImg; // 是否反馈过
                if (feedbackDataList == null || !isEdit) {
                    finish();
                    return;
                }
                new YJDialog(activity, getString(R.string.yj_order_confirm_feedback_exit), getString(R.string.yj_order_confirm_exit), getString(R.string.yj_order_just_think_again))
                        .setStyle(YJDialog.Style.Style2).setClickListener(new YJDialog.OnDialagClickListener() {
                    @Override
                    public void onCancelClick() {
                    }

                    @Override
                    public void onConfirmClick() {
                        finish();
                    }
                }).show();
            }
        });
        if (getChannel() != null) {
            titleView.setRightTextLabel(getString(R.string.yj_order_complaint_list));
        } else {
            titleView.setRightTextLabel(getString(R.string.yj_order_feedback_list));
        }
        titleView.setActionTvEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prefer the configured web work-order list. With no URL, fall back to the native
                // service progress screen.
                if (!TextUtils.isEmpty(IBaseUrl.WORK_ORDER_JUMP_URL)) {
                    ACTLaunch.getInstance().openWebUrl(IBaseUrl.WORK_ORDER_JUMP_URL);// 跳转到h5工单列表
                } else {
                    ACTOrderLaunch.getInstance().openServiceProgress(0);
                }
            }
        });
        mTabLayout.setOnTabChangeListener(this);// tab
        // Each tag shows an issue title from issueList. A max select count of 1 makes the tag
        // layout single-choice.
        tagAdapter = new TagAdapter<FeedbackDataBo.FeedbackData>(issueList) {
            @Override
            public View getView(FlowLayout parent, int position, FeedbackDataBo.FeedbackData feedbackData) {
                TextView textView = (TextView) (LayoutInflater.from(activity).inflate(R.layout.yj_order_layout_tag_item, parent, false));
                textView.setText(feedbackData.getTitle());
                return textView;
            }
        };
        mTagLayout.setOnTagClickListener(this);// tag
        mTagLayout.setMaxSelectCount(1);
        mTagLayout.setAdapter(tagAdapter);
        // Loading, empty and error-retry states are drawn over mContentLayout by this helper.
        if (loadViewHelper == null) {
            loadViewHelper = new LoadViewHelper(mContentLayout);
        }
        // initOrderInfo runs before initPicsGrid so a preset image from the param is already in
        // imagePaths when the grid is first built. initPresenter must run before loadFeedbackData,
        // which calls the presenter.
        initOrderInfo();
        initListeners10();
        initPresenter();
        loadFeedbackData();
        initPicsGrid();
    }

    private void initPicsGrid() {
        // Placeholder add-image and add-video slots. The refreshPicList call at the end of this
        // method replaces them with the real list.
        commentSelectBos.add(new CommentSelectBo("", "addImages", 0));
        commentSelectBos.add(new CommentSelectBo("", "addVideo", 0));
        pickerAdapter = new CommentImagePickerListAdapter(commentSelectBos, activity);
        mPicsGridRv.setNestedScrollingEnabled(false);
        GridLayoutManager manager = new GridLayoutManager(activity, 4, GridLayoutManager.VERTICAL, false);
        mPicsGridRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Spacing for 4 equal columns. With margin 8 px, splitW is 10, and columns 0 to 3
                // get left/right offsets of 8/2, 6/4, 4/6 and 2/8. Every item therefore loses the
                // same 10 px, the outer edges get 8 px and each inner gap is 8 px.
                final int margin = PhoneUtils.dpToPx(context, 4);
                final int pos = parent.getChildAdapterPosition(view);
                final int column = 4;
                final int splitW = margin * 5 / 4;
                outRect.left = margin * (1 + pos % column) - ((pos % column) * splitW);
                outRect.right = splitW * (1 + pos % column) - margin * (1 + pos % column);
            }
        });
        mPicsGridRv.setLayoutManager(manager);
        mPicsGridRv.setAdapter(pickerAdapter);
        pickerAdapter.setOnItemClickListener(new AbstractRenderAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping an image opens the large-image viewer over the current paths. Its result
                // comes back as request 300 and replaces imagePaths.
                PickBigImagesActivity.launchForResult(activity, (ArrayList<String>) imagePaths, position, 1, 300);
            }

            @Override
            public void onItemChildClick(View view, int position, int childPosition) {
                // Child 0 is the add-image button. Any other child acts on the video slot: status
                // 0 means it is empty and opens the recorder, otherwise the recorded file is
                // previewed.
                if (childPosition == 0) {
                    toPickImg(view);
                } else {
                    CommentSelectBo commentSelectBo = pickerAdapter.getItem(position);
                    if (commentSelectBo != null) {
                        if (commentSelectBo.getVideoStatus() == 0) {
                            pickVideo();
                        } else {
                            previewVideo(commentSelectBo.getPath());
                        }
                    }
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                CommentSelectBo commentSelectBo = pickerAdapter.getItem(position);
                if (commentSelectBo == null) {
                    return;
                }
                // A long press removes the image at that grid position or clears the video. An
                // add-image slot matches neither status and only causes a refresh.
                if ("addNormal".equals(commentSelectBo.getStatus())) {
                    // 删除相册选择的图片
                    imagePaths.remove(position);
                } else if ("addVideo".equals(commentSelectBo.getStatus())) {
                    // 删除视频
                    videoPaths.clear();
                }
                refreshPicList();
            }
        });
        refreshPicList();
    }

    /**
     * 预览视频
     *
     * @param path 文件path
     */
    private void previewVideo(String path) {
        if (StringUtils.isNullOrEmpty(path)) {
            CommonTools.showToastMessage(activity, "该视频已被删除");
            return;
        }

        File file = new File(path);
        // The preview result comes back as request 4104, where OK means the video should be
        // removed.
        if (file.exists()) {
            Uri uri = Uri.fromFile(file);
            ACTLaunch.getInstance().openLibFoundVideo(this, uri.toString(), 0, 4104);
        } else {
            CommonTools.showToastMessage(activity, "该视频已被删除");
        }
    }

    private void pickVideo() {
        CommonTools.hideKeyboard(context, mDetailedDescEt);
        // The recording result comes back as request 2032 and carries the file in videoUrl.
        ACTLaunch.getInstance().openVideoRecordForResult(this, 2032);
    }

    private void refreshPicList() {
        // 去掉多余的本地相册添加的图片
        if (imagePaths.size() > maxImageCount) {
            for (int i = maxImageCount; i < imagePaths.size() - 1; i++) {
                imagePaths.remove(i);
            }
        }
        // The list is rebuilt from scratch each time: one addNormal item per image, an addImages
        // slot only while fewer than maxImageCount images exist, and always a video slot last. For
        // example, 2 images give image, image, add, video, and 3 images give image, image, image,
        // video.
        commentSelectBos.clear();

        int itemId = imagePaths.size();
        for (String itemPath : imagePaths) {
            commentSelectBos.add(new CommentSelectBo(itemPath, "addNormal", itemId));
        }

        // 未达到上限时显示添加图片入口
        if (commentSelectBos.size() < maxImageCount) {
            commentSelectBos.add(new CommentSelectBo("", "addImages", itemId));
        }

        if (videoPaths.size() > 0) {
            // The four-argument form carries the video status that onItemChildClick reads: 1 with
            // a path, 0 for the empty slot.
            commentSelectBos.add(new CommentSelectBo(videoPaths.get(0), "addVideo", itemId, 1));
        } else {
            commentSelectBos.add(new CommentSelectBo("", "addVideo", itemId, 0));
        }

        pickerAdapter.notifyDataSetChanged();
    }

    /**
     * Message codes handled by MyHandler. The same handler is given to CommentVideoUtils in
     * prepareVideo.
     */
    private static final int MSG_VIDEO_UPLOADED = 0x01;
    private static final int MSG_UPLOAD_FAILED = 0x02;
    private MyHandler messageHandler = new MyHandler(this);
    private static final int MSG_VIDEO_COVER_READY = 0x03;
    public CommentVideoUtils commentVideoUtils;

    /**
     * 处理视频压缩、上传结果的handler
     */
    private static class MyHandler extends Handler {
        /**
         * The handler runs on the main looper and holds the activity only weakly. A message that
         * arrives after the activity is collected is dropped at the null check below.
         */
        private final WeakReference<FunctionFeedbackActivity> weakReference;

        MyHandler(FunctionFeedbackActivity reference) {
            super(Looper.getMainLooper());
            weakReference = new WeakReference<>(reference);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            FunctionFeedbackActivity feedbackActivity = weakReference.get();
            if (feedbackActivity == null) {
                return;
            }

            // The strings are stored first, then both the video URL and the cover must be
            // non-empty. If either is empty the upload counts as failed: loading is hidden and a
            // toast is shown. Otherwise the video URL goes on the body and commitFeedback is tried
            // again.
            if (msg.what == MSG_VIDEO_UPLOADED && msg.getData() != null) {
                Bundle bundle = msg.getData();
                feedbackActivity.videoAddress = bundle.getString("videoAddress");
                feedbackActivity.coverImage = bundle.getString("coverImage");
                if (StringUtils.isNullOrEmpty(feedbackActivity.videoAddress)
                        || StringUtils.isNullOrEmpty(feedbackActivity.coverImage)) {
                    GeneralFpsService.stop();
                    if (feedbackActivity.uploadHelper != null) {
                        feedbackActivity.uploadHelper.hideLoading();
                    }
                    CommonTools.showToastWithDuration(feedbackActivity.context, "上传失败！", 100);
                    return;
                }
                feedbackActivity.feedbackBody.setWoVideo(feedbackActivity.videoAddress);
                feedbackActivity.commitFeedback();
            } else if (msg.what == MSG_UPLOAD_FAILED) {
                GeneralFpsService.stop();
                if (feedbackActivity.uploadHelper != null) {
                    feedbackActivity.uploadHelper.hideLoading();
                }
                CommonTools.showToastWithDuration(feedbackActivity.context, "上传失败！", 100);
            } else if (msg.what == MSG_VIDEO_COVER_READY && msg.getData() != null) {
                Bundle bundle = msg.getData();
                String path = bundle.getString("videoFilePath");
                String coverPath = bundle.getString("coverPath");
                if (feedbackActivity.commentVideoUtils != null) {
                    feedbackActivity.commentVideoUtils.uploadVideo(path, coverPath);
                }
            }
        }
    }


    /**
     * 压缩视频
     */
    public void prepareVideo() {
        //视频压缩、上传处理
        if (videoPaths.size() > 0) {
            // The utility is reused across submits. Only the first path is compressed, and the
            // 2032 result clears videoPaths before adding, so there is never more than one.
            if (commentVideoUtils == null) {
                commentVideoUtils = new CommentVideoUtils(activity, messageHandler);
            }
            String pathName = videoPaths.get(0);
            String qrCode = ArrayUtils.buildVideoQrCode(pathName);

            commentVideoUtils.compressVideo(pathName, qrCode);
        }
    }

    /**
     * 获取选择类型对应所属的投诉列表
     */
    @Override
    public void onTabSelected(int position) {
        // Choosing the current tab again is ignored. Otherwise the tags switch to this type's
        // issues. Going back to the confirmed tab restores its chosen tag; any other tab only
        // redraws. feedbackDataList must already be loaded.
        if (position == selectedTypeIndex) return;
        FeedbackDataBo.FeedbackData feedbackData = feedbackDataList.get(position);
        if (feedbackData != null) {
            issueList.clear();
            issueList.addAll(feedbackData.getServiceIssueVoList());
        }
        if (tagAdapter != null) {
            if (confirmedTypeIndex == position && selectedTagIndex >= 0) {
                tagAdapter.setSelectedList(selectedTagIndex);
            } else {
                tagAdapter.notifyDataChanged();
            }
        }
        selectedTypeIndex = position;
    }

    /**
     * 获取选择的投诉所属的帮助信息
     */
    @Override
    public boolean onTagClick(View view, int position, FlowLayout tagFlowLayout) {
        // A click on the tag already confirmed for this tab is ignored, and so are clicks while
        // canSelectTag is false. Otherwise the tag becomes pending and its description is
        // requested. The selection is only committed in showProblemDesc.
        if (selectedTypeIndex == confirmedTypeIndex && selectedTagIndex == position) return false;
        if (!canSelectTag) return false;
        if (!CollectionUtils.isEmpty(issueList)) {
            pendingTagIndex = position;
            FeedbackDataBo.FeedbackData tagData = issueList.get(position);
            feedbackPresenter.loadProblemDesc(tagData.getServiceIssueId(), getChannel());
        }
        return false;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // While the text is within the limit, the counter shows the current length. The emoji and
        // length filters are then reinstalled on each change. Longer text only gets a toast here.
        if (s.length() <= maxWordCount) {
            if (!TextUtils.isEmpty(s)) {
                mMaxWordsTv.setText(String.format("%1$s字", s.length(), maxWordCount));
            } else {
                mMaxWordsTv.setText(String.format("%1$s字", 0, maxWordCount));
            }

            mDetailedDescEt.setFilters(new InputFilter[]{new EmojiFilter() {
                @Override
                public void onEmojiFiltered() {
                    CommonTools.showGlobalToastMessage(Cxt.getStr(R.string.yj_order_unsupport_emoji));
                }
            }, new InputFilter.LengthFilter(maxWordCount)});
        } else {
            // 超出字数的部分
            CommonTools.showToastMessage(FunctionFeedbackActivity.this, String.format("已输入%s字，不能继续输入！", maxWordCount));
        }

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    private void initListeners10() {
        mDetailedDescEt.addTextChangedListener(this);
        mDetailedDescEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the scrolling parent from taking touch moves so the multi-line field can
                // scroll its own text, and lets the parent intercept again on finger up. Returning
                // false lets the field handle the event normally.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });

        ClicksUtils.setOnclickListener(mSelectOrderLayout, new Consumer() {
            @Override
            public void accept(Object o) {
                CommonTools.hideKeyboard(context, mDetailedDescEt);
                new SelectOrderListDialog(activity, new BiConsumer<OrderBo, OrderItemBo>() {
                    @Override
                    public void accept(OrderBo orderBo, OrderItemBo orderItemBo) {
                        // The picked order is applied only when the visible type's clue type is 1
                        // or 4. selectedTypeIndex must point at a loaded type.
                        FeedbackDataBo.FeedbackData curFeedbackData = feedbackDataList.get(selectedTypeIndex);
                        if (curFeedbackData.getClueType() == 1 || curFeedbackData.getClueType() == 4) {
                            orderId = orderBo.getOrderId();
                            ImageLoaderUtils.setImage(orderItemBo.getItemImg(), mItemImgIv);
                            mItemNameTv.setText(orderItemBo.getItemName());
                        }
                    }
                }).show(mContentLayout);
            }
        });

        ClicksUtils.setOnclickListener(mCommentBtn, 2, new Consumer() {
            @Override
            public void accept(Object o) {
                // The submit click first goes through the permission check in requestLocation.
                requestLocation();
            }
        });
    }

    private void requestLocation() {
        // A confirmed tag is required. After the permission prompt, buildAndUpload runs whether or
        // not the permissions were granted, and the result only controls which device fields are
        // filled.
        if (selectedTagIndex < 0) {
            CommonTools.showToastFromResource(FunctionFeedbackActivity.this, R.string.yj_order_please_select_question);
            return;
        }
        PermissionUtil.checkPermissionsWithHint(activity, "", "需要获取相关权限以更好为您定位问题", new PermissionUtil.CheckPermListener() {
            @Override
            public void superPermission(boolean isAllPermissionOk) {
                buildAndUpload(isAllPermissionOk);
            }
        }, PermissionUtil.PermissionGroups.READ_PHONE, PermissionUtil.PermissionGroups.ACCESS_NETWORK_STATE);
    }

    private String videoAddress;
    private String coverImage;

    private void buildAndUpload(boolean isAllPermissionOk) {
        // Uses the confirmed type and tag, not the visible tab, so looking at other tabs after
        // choosing does not change what is sent. The reason joins the two titles, so "A" and "B"
        // become "A-B".
        FeedbackDataBo.FeedbackData curDesc = feedbackDataList.get(confirmedTypeIndex);
        FeedbackDataBo.FeedbackData selectedIssue = curDesc.getServiceIssueVoList().get(selectedTagIndex);
        String detailedDesc = mDetailedDescEt.getText() == null ? "" : mDetailedDescEt.getText().toString();
        feedbackBody = new FeedbackBody();
        feedbackBody.setChannel(getChannel());
        feedbackBody.setWoReason(curDesc.getTitle() + "-" + selectedIssue.getTitle());
        feedbackBody.setWoReasonId(String.valueOf(selectedIssue.getServiceIssueId()));
        // The param content is appended straight after the typed text, with no separator.
        feedbackBody.setWoDescribe(detailedDesc + (feedbackParam != null ? feedbackParam.getContent() : ""));
        feedbackBody.setClewType(curDesc.getClueType());
        feedbackBody.setServiceObject(curDesc.getServiceObject());
        int orderItemId = getOrderItemId();
        // A fixed product id from the param wins. Otherwise the order chosen in the dialog is
        // used, which stays null if none was picked.
        String orderIdApi = orderItemId != 0 ? String.valueOf(orderItemId) : orderId;
        feedbackBody.setClewCode(orderIdApi);

        // Param type 2 also sends the param's extra as the keyword and its timestamp as the search
        // time.
        if (feedbackParam != null && feedbackParam.getType() == 2) {
            feedbackBody.setKeyWord(feedbackParam.getExtra());
            feedbackBody.setSearchTime(feedbackParam.getTimestamp());
        }
        fillDeviceInfo(feedbackBody, isAllPermissionOk);

        // Results from any earlier attempt are cleared so commitFeedback cannot send stale URLs.
        // Video work starts before image upload, and commitFeedback is called from both paths, so
        // the send happens only once every needed result is present.
        picturesUrl = null;
        videoAddress = null;
        coverImage = null;
        prepareVideo();

        uploadHelper = new UploadHelper(this);
        uploadHelper.showLoading();
        // The success flag is not checked. If images exist but insertPics comes back empty,
        // commitFeedback returns without sending.
        uploadHelper.uploadRefundFiles(imagePaths, BaseYJConstants.defaultVersion, new UploadHelper.UpLoadFileListener() {//上传图片
            @Override
            public void onUploadResult(String insertPics, boolean isInsertPicSuccess) {
                picturesUrl = insertPics;
                feedbackBody.setWoPictures(picturesUrl);
                commitFeedback();
            }
        });
    }

    /**
     * Called from the image callback and from MyHandler, and synchronized on the activity. Each
     * guard returns while a needed upload result is missing, so with one image and one video
     * nothing is sent until picturesUrl, videoAddress and coverImage are all set. Missing video
     * fields are then turned into empty strings.
     */
    private synchronized void commitFeedback() {
        //图片尚未上传成功，暂不提交
        if (imagePaths.size() > 0 && StringUtils.isNullOrEmpty(picturesUrl)) {
            return;
        }
        //视频尚未上传成功，暂不提交
        if (videoPaths.size() > 0 && StringUtils.isNullOrEmpty(videoAddress)) {
            return;
        }
        //视频封面尚未上传成功，暂不提交
        if (videoPaths.size() > 0 && StringUtils.isNullOrEmpty(coverImage)) {
            return;
        }
        if (videoAddress == null) {
            videoAddress = "";
        }
        if (coverImage == null) {
            coverImage = "";
        }

        // On success the presenter calls showCommitResult, which hides loading, opens the result
        // screen and finishes this one.
        feedbackPresenter.commitFeedback(feedbackBody);

        BasicsDataAspectJ.uploadFeedback(feedbackBody.getWoPictures(), feedbackBody.getWoVideo());
    }

    @Override
    public void showCommitResult(BaseDataBo baseData) {
        if (uploadHelper != null) {
            uploadHelper.hideLoading();
        }
        FeedbackResultActivity.launch(this, getChannel());
        finish();
    }

    @SuppressLint("MissingPermission")
    private void fillDeviceInfo(@NonNull FeedbackBody body, boolean isAllPermissionOk) {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        // Recorded as height*width in real pixels, for example 2400*1080.
        body.setDisplaySize(metrics.heightPixels + "*" + metrics.widthPixels);
        body.setAppVersion(PhoneUtils.getAppVersion());
        body.setOsVersion(Build.VERSION.RELEASE);
        body.setVendor(Build.BRAND);
        body.setShoppingAroundModel(Build.MODEL);
        body.setCpuAbi(Build.CPU_ABI);
        // Carrier and network type are added only when the phone and network-state permissions
        // were all granted.
        if (isAllPermissionOk) {
            body.setPhoneCarrier(NetworkUtils.getNetworkOperatorName());
            body.setNetworkStatus(NetworkUtils.getNetworkType().value());
        }
    }

    private void initPresenter() {
        final int requestLoadType1 = 5000;
        final int requestCommitType = 5001;
        final int requestLoadType2 = 5004;
        // One presenter is registered under the first code and then bound as the view for all
        // three request codes. That routes its replies for loading types, committing and problem
        // descriptions back to this activity.
        addPresenter(requestLoadType1, new FeedbackPresenterImpl(context, requestLoadType1));
        feedbackPresenter = getPresenter(requestLoadType1, FeedbackPresenterImpl.class);
        feedbackPresenter.putView(requestLoadType1, this);
        feedbackPresenter.putView(requestCommitType, this);
        feedbackPresenter.putView(requestLoadType2, this);
    }

    private void loadFeedbackData() {
        if (loadViewHelper != null) {
            loadViewHelper.showLoadingByResId(R.string.new_loading);
        }
        // Param type 3 loads types by source. Otherwise types are loaded for the fixed product id,
        // which is 0 when there is none.
        if (feedbackParam != null && feedbackParam.getType() == 3) {
            feedbackPresenter.loadFeedbackInfo(feedbackParam.getSource());
        } else {
            feedbackPresenter.loadFeedbackData(getOrderItemId());
        }
    }

    private int getOrderItemId() {
        // The param's imageCount serves as the product id here and in initOrderInfo, and 0 means
        // there is no fixed product.
        return feedbackParam != null ? feedbackParam.getImageCount() : 0;
    }

    @Override
    public void showFeedbackData(FeedbackDataBo feedbackData) {
        // An empty type list shows the empty view and leaves feedbackDataList null, which onBack
        // treats as nothing to confirm.
        if (CollectionUtils.isEmpty(feedbackData.getData())) {
            if (loadViewHelper != null) {
                loadViewHelper.showEmptyText();
            }
            return;
        }

        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }

        this.feedbackDataList = feedbackData.getData();
        int defaultFeedbackIssueId = getDefaultIssueId();
        // The loop fills the tab titles and picks the type whose service issue id equals the
        // default id as the first tab, along with its default sub-issue. For example, with param
        // type 2, a type with id 591 at index 3 and an issue with id 958 at index 1 gives tab 3
        // and tag 1. Without a match, tab 0 is used and no tag is chosen.
        int iptCount = feedbackDataList.size(), defaultSelectedIssueIndex = -1, defaultSelectedTypeIndex = 0;
        List<String> titles = new ArrayList<>(iptCount);
        for (int i = 0; i < iptCount; i++) {
            FeedbackDataBo.FeedbackData data = feedbackDataList.get(i);
            titles.add(data.getTitle());
            if (defaultFeedbackIssueId == data.getServiceIssueId()) {
                defaultSelectedTypeIndex = i;
                defaultSelectedIssueIndex = findDefaultSubIssueIndex(data);
            }
        }
        // A default tab other than the first may be off screen, so the tab strip is scrolled to it
        // after its next layout.
        if (defaultSelectedTypeIndex > 0) {
            observeTabLayout();
        }
        if (mTabLayout != null) {
            mTabLayout.setVisibility(View.VISIBLE);
            mTabLayout.updateTabs(titles, defaultSelectedTypeIndex, defaultSelectedTypeIndex == 0);
        }
        // Preselecting the default tag sets canSelectTag to false, so onTagClick ignores clicks
        // until showError sets it again.
        if (mTagLayout != null && defaultSelectedIssueIndex >= 0) {
            mTagLayout.selectTag(defaultSelectedIssueIndex);
            canSelectTag = false;
        }
    }

    private int getDefaultIssueId() {
        if (feedbackParam == null) {
            return -1;
        }
        if (feedbackParam.getType() == 2) {// 搜索反馈，default类型固定写死 591
            return 591;
        }
        return -1;
    }

    private int findDefaultSubIssueIndex(FeedbackDataBo.FeedbackData data) {
        // Only param type 2 looks for a default sub-issue, and null entries are skipped.
        if (feedbackParam != null && feedbackParam.getType() == 2) {// 搜索反馈，会对子类型有特别处理
            List<FeedbackDataBo.FeedbackData> issues = data.getServiceIssueVoList();
            if (CollectionUtils.isEmpty(issues)) {
                return -1;
            }
            for (int i = 0, size = issues.size(); i < size; i++) {
                FeedbackDataBo.FeedbackData issueData = issues.get(i);
                if (issueData == null) continue;
                if (issueData.getServiceIssueId() == 958) {
                    return i;
                }
            }
        }
        return -1;
    }

    private void observeTabLayout() {
        View mTabLayoutView = mTabLayout;
        if (mTabLayoutView != null) {
            mTabLayoutView.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // The listener removes itself after its first call, so the scroll
                            // happens only once.
                            if (mTabLayout != null) {
                                mTabLayout.scrollToSelected();
                                mTabLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                        }
                    });
        }
    }

    @Override
    public void showProblemDesc(FeedbackProblemDescBo problemDescBo) {
        // Reply to loadProblemDesc. It first decides whether the order or product row is shown,
        // then confirms the pending tag together with the current tab.
        if (problemDescBo == null) return;
        // Without a fixed product, the order picker appears only for clue type 1 types whose
        // description has a field with code 1. With a fixed product, the row is always shown with
        // goods wording.
        if (getOrderItemId() == 0) {//未指定商品
            // 展示订单入口
            int typeCount = feedbackDataList != null ? feedbackDataList.size() : 0;
            FeedbackDataBo.FeedbackData currentFeedBackData = selectedTypeIndex >= 0 && selectedTypeIndex < typeCount && feedbackDataList != null ?
                    feedbackDataList.get(selectedTypeIndex) : null;
            if (mSelectOrderLayout != null) {
                mSelectOrderLayout.setVisibility(View.GONE);//入口不可见
            }
            List<FeedbackProblemDescBo.FeedbackProblemDescData> dataList = problemDescBo.getData();
            if (!CollectionUtils.isEmpty(dataList) && currentFeedBackData != null && currentFeedBackData.getClueType() == 1) { // 订单问题
                for (FeedbackProblemDescBo.FeedbackProblemDescData data : dataList) {
                    if (1 == data.getFieldCode()) {
                        if (mSelectOrderLayout != null) {
                            mSelectOrderLayout.setVisibility(View.VISIBLE);//是订单问题，入口可见
                        }
                        if (mSelectTypeTv != null) {
                            mSelectTypeTv.setText(R.string.yj_order_select_order);
                        }
                        break;
                    }
                }

            }
        } else {
            if (mSelectOrderLayout != null) {
                mSelectOrderLayout.setVisibility(View.VISIBLE);//入口可见
            }
            if (mSelectTypeTv != null) {
                mSelectTypeTv.setText(R.string.yj_order_feedback_goods);
            }
        }
        // The pending choice is committed only now, after the reply arrives. A failed request
        // therefore keeps the previously confirmed tag.
        if (tagAdapter != null) {
            tagAdapter.setSelectedList(pendingTagIndex);
        }
        confirmedTypeIndex = selectedTypeIndex;
        selectedTagIndex = pendingTagIndex;
    }

    private void initOrderInfo() {
        // With a param, its remark is added as a preset image path. A non-zero imageCount shows a
        // fixed product row that cannot be clicked, using the param's email as the image and its
        // contact as the name.
        if (feedbackParam == null) {
            mSelectOrderLayout.setVisibility(View.GONE);
            return;
        }
        if (!TextUtils.isEmpty(feedbackParam.getRemark())) {
            imagePaths.add(feedbackParam.getRemark());
        }
        if (feedbackParam.getImageCount() != 0) {
            mSelectOrderLayout.setVisibility(View.VISIBLE);
            ImageLoaderUtils.setImage(feedbackParam.getEmail(), mItemImgIv);
            mItemNameTv.setText(feedbackParam.getContact());
            mItemArrowIv.setVisibility(View.GONE);
            mSelectOrderLayout.setEnabled(false);
            mSelectTypeTv.setText(R.string.yj_order_feedback_goods);
        } else {
            mSelectOrderLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void showError(String msg) {
        // Lets tag clicks work again after a failed request, even after a default tag was
        // preselected.
        canSelectTag = true;
        CommonTools.showGlobalToastMessage(msg);
    }

    @Override
    public void showError2(String msg) {
        // Hides the upload loading indicator before showing the message.
        if (uploadHelper != null) {
            uploadHelper.hideLoading();
        }
        CommonTools.showGlobalToastMessage(msg);
    }

    @Override
    public void showError3(String msg) {
        // The content is replaced by a retry view that runs loadFeedbackData again.
        if (loadViewHelper != null) {
            loadViewHelper.showErrorRetry(new Consumer() {
                @Override
                public void accept(Object o) {
                    loadFeedbackData();
                }
            });
        }
    }

    private String getChannel() {
        // A non-null channel marks the complaint variant. It is sent with the description request
        // and the body, and is passed to the result screen.
        return feedbackParam != null ? feedbackParam.getTypeCode() : null;
    }

    /**
     * Photo path kept as a field: request 10001 stores the returned path here, and request 200
     * reads it back.
     */
    String path;
    SelectPhontePopWindow popWindow;

    /**
     * 弹出拍照/相册选择
     */
    public void toPickImg(View v) {
        CommonTools.hideKeyboard(context, mDetailedDescEt);

        // The pop-up is created once with its video option hidden. Its click listener is reset on
        // every show.
        if (popWindow == null) {
            popWindow = new SelectPhontePopWindow(this, false);
            popWindow.updateVideoVisibility(View.GONE);
        }
        popWindow.showAtLocation(v, Gravity.CENTER,
                0, 0);
        popWindow.setPopOnItemClickListener(new SelectPhontePopWindow.PopOnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Option 0 needs storage and camera permission and a device camera, then opens the
                // recorder with request 10001. Option 1 opens the gallery for the remaining slots
                // and the size limit, with request 100.
                if (position == 0) {
                    if (activity != null && activity instanceof BaseYJActivity) {
                        ((BaseYJActivity) activity).checkPermission(new BaseYJActivity.CheckPermListener() {
                            @Override
                            public void superPermission(boolean isAllPermissionOk) {
                                if (isAllPermissionOk && CameraCheckUtil.hasCamera()) {
                                    Intent intent = new Intent(FunctionFeedbackActivity.this, MainRecordActivity.class);
                                    intent.putExtra("selectType", 0);
                                    intent.putExtra("addVideo", 0);
                                    intent.putExtra("isOnlyVideo", 0);
                                    startActivityForResult(intent, 10001);
                                    overridePendingTransition(R.anim.recorde_enter, 0);
                                }
                            }
                        }, 24, "存储、摄像头", PermissionConstant.PermissionGroup.storageAndCamera);
                    }

                } else if (position == 1) {
                    // 从相册选照片
                    Intent intentGallery = new Intent(activity, PickOrTakeImageActivity.class);
                    intentGallery.putExtra("extra_nums", maxImageCount - imagePaths.size());
                    intentGallery.putExtra("preview", true);
                    intentGallery.putExtra("FILESIZE", maxFileSizeMb);
                    activity.startActivityForResult(intentGallery, 100);
                }
                popWindow.dismiss();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are matched to the request codes used in this class: 100 gallery, 10001 recorder
        // photo, 200 photo path, 300 image viewer, 2032 video recording and 4104 video preview.
        switch (requestCode) {
            //本地相册多选
            case 100:
                // Image results are dropped once the image limit has been reached.
                if (imagePaths.size() == maxImageCount) {
                    return;
                }
                if (data != null) {
                    ArrayList<String> pickImgs = data.getStringArrayListExtra("data");
                    if (pickImgs != null && pickImgs.size() > 0) {
                        imagePaths.addAll(pickImgs);
                        refreshPicList();
                    }
                }
                break;
            case 200:
                if (imagePaths.size() == maxImageCount) {
                    return;
                }
                if (resultCode == Activity.RESULT_OK) {
                    // An empty path also gets the size message.
                    if (EmptyUtils.isEmpty(path)) {
                        CommonTools.showToastMessage(FunctionFeedbackActivity.this, "图片超过50MB");
                        return;
                    }
                    if (!isLarger(path)) {// 不能超大小
                        imagePaths.add(path);
                        refreshPicList();
                    } else {
                        CommonTools.showToastMessage(FunctionFeedbackActivity.this, "图片超过50MB");
                    }
                }
                break;
            case 10001:
                //MainRecordActivity拍照返回
                if (imagePaths.size() == maxImageCount) {
                    return;
                }
                if (data != null) {
                    path = data.getStringExtra("YJImagePath");
                    // A missing, absent or oversized photo all get the same size message, because
                    // isFileOversize returns true when the file does not exist.
                    if (!EmptyUtils.isEmpty(path) && !isLarger(path)) {
                        imagePaths.add(path);
                        refreshPicList();
                    } else {
                        CommonTools.showToastMessage(FunctionFeedbackActivity.this, "图片超过50MB");
                    }
                }
                break;
            case 300:
                if (resultCode == Activity.RESULT_OK) {
                    if (data == null) {
                        return;
                    }
                    ArrayList<String> pickImgs = data.getStringArrayListExtra("pick_data");
                    // The viewer returns the full list of kept images, so it replaces imagePaths,
                    // and an empty return removes every image.
                    imagePaths.clear();
                    if (pickImgs != null && pickImgs.size() > 0) {
                        imagePaths.addAll(pickImgs);
                    }

                    refreshPicList();
                }
                break;
            case 2032:
                if (resultCode == Activity.RESULT_OK) {
                    // Only a non-empty URL replaces the single video.
                    String videoUrl = data.getStringExtra("videoUrl");
                    if (!StringUtils.isNullOrEmpty(videoUrl)) {
                        videoPaths.clear();
                        videoPaths.add(videoUrl);
                        refreshPicList();
                    }
                }

                break;
            case 4104:
                //预览视频返回：删除
                if (resultCode == Activity.RESULT_OK) {
                    videoPaths.clear();
                    refreshPicList();
                }
                break;
            default:
                break;
        }
    }


    /**
     * 判断图片是否超过 maxFileSizeMb，文件不存在时也视为超出
     */
    @CatchException
    public boolean isLarger(final String path) {
        try {
            // The size check runs inside the CatchException advice. The closure's state carries
            // the activity, the path and the join point.
            JoinPoint joinPoint = Factory.makeJP(isLargerStaticPart, this, this, path);
            SecureAspectJ aspect = SecureAspectJ.aspectOf();
            Object[] state = {this, path, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new FunctionFeedbackActivity$AjcClosure1(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = isLargerAnnotation;
            // The annotation is looked up by reflection once and then cached in the static field.
            if (annotation == null) {
                annotation = FunctionFeedbackActivity.class.getDeclaredMethod("isLarger", String.class)
                        .getAnnotation(CatchException.class);
                isLargerAnnotation = annotation;
            }
            // The advice result is unboxed back to a boolean. Any throwable is rethrown unchecked
            // through sneakyThrow.
            return Conversions.booleanValue(aspect.aroundCatchException(proceedingJoinPoint, (CatchException) annotation));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static final boolean isFileOversize(FunctionFeedbackActivity activity, String path, JoinPoint joinPoint) {
        Uri uri = Uri.parse(path);
        if (!FileUtils.uriExists(uri)) {
            return true;
        }
        long size = FileUtils.getFileSize(uri);
        // Compares whole kilobytes. With the 50 MB limit the bound is 51200 KB, so a
        // 52,428,800-byte file is 51200 KB and passes, while 52,429,824 bytes is 51201 KB and is
        // rejected.
        return (size / 1024) > activity.maxFileSizeMb * 1024;
    }

    @Override
    public void onDestroy() {
        // Destruction runs through the RenderAspect advice, and its closure calls releaseOnDestroy
        // to do the real teardown.
        JoinPoint joinPoint = Factory.makeJP(onDestroyStaticPart, this, this);
        RenderAspect aspect = RenderAspect.aspectOf();
        Object[] state = {this, joinPoint};
        aspect.aspectOnDestroy(new FunctionFeedbackActivity$AjcClosure3(state).linkClosureAndJoinPoint(69648));
    }

    public static final void releaseOnDestroy(FunctionFeedbackActivity activity, JoinPoint joinPoint) {
        // The superclass destroy goes through superOnDestroy because a static method cannot call
        // super. The text watcher added in initListeners10 is then removed.
        activity.superOnDestroy();
        activity.mDetailedDescEt.removeTextChangedListener(activity);
    }

    private void superOnDestroy() {
        super.onDestroy();
    }

    private static void ajc$preClinit() {
        // Builds the two method-execution static parts that isLarger and onDestroy use, describing
        // each method's name, declaring class, parameters and return type.
        Factory factory = new Factory("FunctionFeedbackActivity.java", FunctionFeedbackActivity.class);
        isLargerStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "isLarger",
                        "com.obleto.prirarix.order.activity.workorder.FunctionFeedbackActivity", "java.lang.String", "path", "",
                        "boolean"), 994);
        onDestroyStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy",
                        "com.obleto.prirarix.order.activity.workorder.FunctionFeedbackActivity", "", "", "", "void"), 1036);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Casting to the inferred type parameter lets any checked throwable escape without a
        // throws clause. The RuntimeException return type lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
