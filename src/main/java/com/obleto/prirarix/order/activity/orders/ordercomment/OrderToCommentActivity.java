/*
 * Hosts the screen where a buyer rates a bought item or, when commentType is 1, fills in a
 * feedback report. The intent extras from launch set the ids, initPresenter asks OrderPresenter
 * for the star config, the page settings and the labels, and the show* callbacks fill the views
 * from the replies. On submit, validateAndSubmit checks the input and clears earlier upload
 * results. It then starts the video compress-and-upload, which reports through messageHandler, and
 * the image upload side by side; each of them calls submitComment when it finishes, and that
 * method waits until every needed address is present before sending. A failed send sets needsRetry
 * and keeps a snapshot of the media cells so that an unchanged retry skips the upload, and a
 * successful one leads to gotoCommentSuccess.
 */
package com.obleto.prirarix.order.activity.orders.ordercomment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.utils.ClicksUtils;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.utils.GoHandler;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.nineimg.base.AbstractRenderAdapter;
import com.prirarix.yunjicore.utils.CameraCheckUtil;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.FileUtils;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.ResUtils;
import com.prirarix.yunjicore.utils.SmartStatusBarUtil;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.MultiLineEditText;
import com.prirarix.yunjicore.view.NewTitleView;
import com.prirarix.yunjicore.view.ratingbar.GitRatingBar;
import com.video.mrecord.MainRecordActivity;
import com.video.mrecord.PermissionConstant;
import com.obleto.prirarix.album.PickBigImagesActivity;
import com.obleto.prirarix.album.PickOrTakeImageActivity;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.util.ActivityManagers;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.orders.OrderListWebVip;
import com.obleto.prirarix.order.activity.orders.contract.OrderContract;
import com.obleto.prirarix.order.activity.orders.ordercomment.listener.OnComFlexItemCheckListener;
import com.obleto.prirarix.order.activity.orders.ordercomment.widget.CommentImagePickerListAdapter;
import com.obleto.prirarix.order.activity.orders.ordercomment.widget.CommentShareGuideDialog;
import com.obleto.prirarix.order.activity.orders.presenter.OrderPresenter;
import com.obleto.prirarix.order.activity.orders.view.SmilingFaceControlView;
import com.obleto.prirarix.order.activity.orders.view.StartControlView;
import com.obleto.prirarix.order.entity.CommentLabelBo;
import com.obleto.prirarix.order.entity.CommentPageResponse;
import com.obleto.prirarix.order.entity.CommentSubmitResponse;
import com.obleto.prirarix.order.entity.OrderComStarItem;
import com.obleto.prirarix.order.entity.OrderCommentStar;
import com.obleto.prirarix.order.eventbusbo.EventOrderDetailBo;
import com.obleto.prirarix.order.utils.ArrayUtils;
import com.obleto.prirarix.order.utils.CommentVideoUtils;
import com.obleto.prirarix.order.utils.UploadHelper;
import com.obleto.prirarix.order.views.OrderCommentLabelView;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.CommentSelectBo;
import com.obleto.prirarix.personalized.bo.VersionBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.eventbusbo.OrderEventBo;
import com.obleto.prirarix.personalized.popwin.SelectPhontePopWindow;
import com.obleto.prirarix.personalized.qiniu.CloudCompressUtils;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.report.behavior.news.YjReportEvent;
import com.obleto.xaop.annotation.CatchException;
import com.obleto.xaop.aspectj.SecureAspectJ;

import io.reactivex.rxjava3.functions.Consumer;

import java.io.File;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

/**
 * 商品评论界面
 */
@Route(path = "/order/ordertocomment")
public class OrderToCommentActivity extends YJSwipeBackActivity implements OrderContract.IOrderCommentView, OrderContract.OrderCommentLabelView, OrderContract.CommentPageView {
    /**
     * This holds the view inflated from commmentTitleViewSub. A ViewStub can be inflated only
     * once, so it is inflated on the first initCommentViewStub call and reused afterwards.
     */
    public View titleView;
    /**
     * 设置允许上传的图片最大尺寸，单位Mb
     */
    public int maxFileSizeMb = 50;
    /**
     * 照片列表适配器
     */
    public CommentImagePickerListAdapter pickImageAdapter;
    /**
     * 照片列表
     */
    public List<CommentSelectBo> selectItems = new ArrayList<>();
    /**
     * 保存选择的图片本地路径，用于本地展示图片
     */
    public List<String> imagePaths = new ArrayList<>();
    /**
     * 上传图片后，图片url, 多个图片逗号分隔， 共提交给服务器（uploadedUrls保存的是一个上传批次的图片）
     */
    public String uploadedImages;

    /**
     * A new buffer is made by each uploadFiles call that has paths, and that call's success
     * callback fills it with every returned URL followed by a comma.
     */
    public StringBuffer uploadedUrls = null;
    /**
     * Added and fetched under key 1003 in initPresenter; every load and the final submit go
     * through it.
     */
    public OrderPresenter orderPresenter;
    /**
     * Replaced by a new dialog on each showLoading call, so dismissLoading only reaches the most
     * recent one.
     */
    public LoadingDialog loadingDialog;
    public String orderId;//订单ID
    public String itemId;// 商品ID
    public String barCode;// 商品cartBarCode
    public int commentType = 0;//评论类型，为1的时候是反馈报告
    /**
     * Set to an empty string in initIntentData when the extra is missing, because it is passed on
     * to the page load and to the submit call.
     */
    public String subOrderId;
    /**
     * A value above zero makes showCommentPage open the share guide dialog by itself, unless the
     * preference flag is already set.
     */
    public int taskId;
    /**
     * Sent unchanged with the submit call.
     */
    public String entranceSource;
    /**
     * Holds the data of the last submit reply that had data; gotoCommentSuccess and
     * showBusinessTips read it.
     */
    public CommentSubmitResponse.DataBean submitResult;
    /**
     * 选中标签的父级ID，逗号分隔，用于接口提交
     */
    public String labelIds = "";
    /**
     * 选中的标签，逗号分隔，用于接口提交
     */
    public String labelNames = "";
    /**
     * Built on first use in toPickImg and kept for later taps.
     */
    public SelectPhontePopWindow selectPopWindow;
    /**
     * 暂存图片路径（拍照使用中转）
     */
    public String pendingImagePath;
    /**
     * Set by the star callback when parentCommentId is 1, while starLevelFour takes the level when
     * it is 4; both are sent with the comment.
     */
    public int starLevelOne;//星级一的等级
    public int starLevelFour;//星级四的等级
    /**
     * Indexed by star count minus one, so three stars shows the third label and five stars the
     * last one.
     */
    public static String[] ratingLabels = {"很差", "较差", "一般", "满意", "超赞"};
    /**
     * Parent ids of the selected star children, stored as strings without duplicates; parseLabels
     * joins them into labelIds.
     */
    public List<String> parentIds;
    /**
     * Maps a parent label key to the labels checked under it. The LinkedHashMap keeps insertion
     * order, and parseLabels reads only its first entry.
     */
    public LinkedHashMap<String, HashMap<String, String>> checkedLabelMap;
    /**
     * The latest child list handed over by either star callback; parseLabels collects the parent
     * ids from it.
     */
    public List<OrderComStarItem.StarItemChild> selectedStarChildren;
    /**
     * 是否改变了评分，在判断是否为空草稿的时候用到，为true时表示不为空草稿
     */
    public boolean ratingChanged;
    /**
     * 保存选择的视频本地路径，用于本地展示缩略图
     */
    public ArrayList<String> videoPaths = new ArrayList<>();
    /**
     * 上传视频地址
     */
    public String uploadedVideoPath;
    /**
     * Created on the first prepareVideo call, with messageHandler as the target for its results.
     */
    public CommentVideoUtils videoUtils;
    /**
     * Cover image address from the video upload message; submitComment waits for it whenever a
     * video is attached.
     */
    public String uploadedCoverPath;
    /**
     * 点击笑脸评论项形成的label
     */
    public String smileyLabelData;
    public String proposeText;//意见反馈文本
    /**
     * 是否需要重新提交
     */
    public boolean needsRetry;
    /**
     * 最后一次提交时的快照，便于判断用户是否动过
     */
    public List<CommentSelectBo> lastSubmittedItems = new ArrayList<>();

    /**
     * Join-point descriptor for the exception handler in parseLabels, passed to TryCatchAspect.
     */
    public static JoinPoint.StaticPart catchPointSubmit;
    public static Annotation catchAnnotation;
    /**
     * Join-point descriptor for the exception handler in gotoCommentSuccess.
     */
    public static JoinPoint.StaticPart catchPointSuccess;
    @BindView(R.id.comment_goods_img)
    ImageView commentGoodsImg;
    @BindView(R.id.comment_star_layout)
    StartControlView commentStarLayout;
    @BindView(R.id.order_comment_star_ly)
    LinearLayout orderCommentStarLy;
    @BindView(R.id.comment_rating_bar)
    GitRatingBar commentRatingBar;
    @BindView(R.id.comment_rating_bar_tv)
    TextView commentRatingBarTv;
    @BindView(R.id.comment_pickimg_recycler)
    RecyclerView commentPickimgRecycler;
    @BindView(R.id.comment_desc_edit)
    MultiLineEditText commentDescEdit;
    @BindView(R.id.propose_edit_text)
    MultiLineEditText proposeEditText;
    @BindView(R.id.propose_layout)
    RelativeLayout proposeLayout;
    @BindView(R.id.comment_btn)
    TextView commentBtn;
    /**
     * Inflated once by initCommentViewStub to show a label loading error.
     */
    @BindView(R.id.comment_title_view_sub)
    ViewStub commmentTitleViewSub;
    @BindView(R.id.server_layout)
    LinearLayout serverLayout;
    @BindView(R.id.empty_layout)
    LinearLayout emptyLayout;
    @BindView(R.id.tv_network_msg)
    TextView tvNetworkMsg;
    @BindView(R.id.reload)
    TextView mReload;
    /**
     * Whether the avatar is shown with the comment; its state is the last argument of the submit
     * call.
     */
    @BindView(R.id.cb_avatar)
    CheckBox mCbAvatar;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.fl_share_reward)
    FrameLayout flShareReward;
    @BindView(R.id.tv_share_reward)
    TextView tvShareReward;
    /**
     * Its input text is put in front of the description when the comment is sent.
     */
    @BindView(R.id.label_view)
    OrderCommentLabelView mLabelView;
    /**
     * Shown only after the type 1 labels load; validateAndSubmit requires a choice on every one of
     * its items.
     */
    @BindView(R.id.smiling_face_control_view)
    SmilingFaceControlView smilingFaceControlView;
    /**
     * 分享引导弹窗
     */
    public CommentShareGuideDialog shareGuideDialog;

    static {
        // The descriptors must exist before any instance makes an aspect call, so they are built
        // when the class loads.
        initJoinPoints();
    }

    /**
     * Builds the static join-point descriptors with AspectJ's Factory. isLargerPoint is declared
     * near the end of the class without an initializer, so the value set here stays. Giving that
     * declaration an initializer would overwrite it, because static initializers run in source
     * order.
     */
    public static void initJoinPoints() {
        Factory factory = new Factory("OrderToCommentActivity.java", OrderToCommentActivity.class);
        catchPointSubmit = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.order.activity.orders.ordercomment.OrderToCommentActivity", "java.lang.Exception", "e"), 814);
        isLargerPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isLarger", "com.obleto.prirarix.order.activity.orders.ordercomment.OrderToCommentActivity", "java.lang.String", "path", "", "boolean"), 929);
        catchPointSuccess = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.order.activity.orders.ordercomment.OrderToCommentActivity", "java.lang.Exception", "e"), 1063);
    }

    /**
     * 打开评价页面，结果以 requestCode 34 返回
     */
    public static void launch(Activity activity, String orderId, String itemId, String barCode, String goodsImg, int commentType, String subOrderId, int taskId, String entranceSource) {
        // The extra keys must match the ones read in initIntentData: the image goes under itemUrl
        // and the source under commentEntranceSource. The caller receives the result for request
        // code 34, and gotoCommentSuccess sets RESULT_OK.
        Intent intent = new Intent(activity, OrderToCommentActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("itemId", itemId);
        intent.putExtra("barCode", barCode);
        intent.putExtra("itemUrl", goodsImg);
        intent.putExtra("commentType", commentType);
        intent.putExtra("subOrderId", subOrderId);
        intent.putExtra("taskId", taskId);
        intent.putExtra("commentEntranceSource", entranceSource);
        activity.startActivityForResult(intent, 34);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_order_order_to_comment;
    }

    @Override
    public void initView() {
        // Tints the status bar to the page background and pads the top bar by the status bar
        // height.
        SmartStatusBarUtil.applyStatusBar(this, ResUtils.getColor(R.color.bg_f2f2f2), 1.0F);
        SmartStatusBarUtil.addStatusBarHeightAndPadding(this, findViewById(R.id.new_topnav_layout));
        // The intent data must be read first, because initPropose and initPresenter branch on
        // commentType and use the ids.
        initIntentData();
        initPickRecycler();
        initPropose();
        initListeners9();
        initPresenter();
        // Reports the page load once the views and the presenter are set up.
        YjReportEvent.pageLoad().withPageId("80145").withPointId("23987").send();
    }

    @Override
    public String getPageId() {
        return "page-80145";
    }

    public final void initIntentData() {
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        itemId = intent.getStringExtra("itemId");
        barCode = intent.getStringExtra("barCode");
        // 0 is a normal review and 1 a feedback report; the button text, the title, the hints and
        // the extra fields all switch on this value.
        commentType = intent.getIntExtra("commentType", 0);
        String goodsImgBo = intent.getStringExtra("itemUrl");
        subOrderId = intent.getStringExtra("subOrderId");
        taskId = intent.getIntExtra("taskId", 0);
        entranceSource = intent.getStringExtra("commentEntranceSource");
        if (subOrderId == null) {
            subOrderId = "";
        }
        commentBtn.setText(commentType == 1 ? "提交" : "提交评价");
        int titleRes = commentType == 1 ? R.string.yj_order_send_test : R.string.yj_order_send_comment;
        NewTitleView titleView = new NewTitleView(this, titleRes, new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                onBackPressed();
                YjReportEvent.others().withPageId("80145").withPointId("23989").send();
            }
        });
        titleView.setBarBackgroundRes(R.color.bg_f2f2f2);
        titleView.setTitleColor("#333333");
        // 8 is the value of View.GONE, so the title divider is hidden.
        titleView.setCutlineVisibility(8);
        VersionBo bo = AppPreference.getInstance().getVersionInfo();

        // The right title button appears only when a title is configured, and it gets a click
        // action only when a link is configured as well.
        if (!TextUtils.isEmpty(bo.getEvaluateRightBtnTitle())) {
            titleView.setRightTextStyle(bo.getEvaluateRightBtnTitle(), R.color.text_333333, 12.0F);
            if (!TextUtils.isEmpty(bo.getEvaluateRightPushLink())) {
                titleView.setActionTvEvent(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ACTLaunch.getInstance().openWebUrl(bo.getEvaluateRightPushLink());
                    }
                });
            }
        }

        // The product image is loaded with 4-pixel rounded corners only when a URL was passed in.
        if (!StringUtils.isNullOrEmpty(goodsImgBo)) {
            ImageLoaderUtils.setImageRound(4.0F, goodsImgBo, commentGoodsImg, R.drawable.placeholde_square);
        }

        commentDescEdit.setHint(commentType == 1 ? getResources().getText(R.string.yj_order_comment_test_edithint) : getResources().getText(R.string.yj_order_comment_edithint));
        // Caps the description at 100 characters.
        commentDescEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        // Asks the parent not to intercept touches while a finger is on the field, so scrolling
        // inside the multi-line text is not taken over by the page's scroll container. The lock is
        // lifted on ACTION_UP, and returning false leaves the event to the field itself.
        commentDescEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if ((event.getAction() & event.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }

                return false;
            }
        });

        commentDescEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Sends a report event on every text change.
                YjReportEvent.others().withPageId("80145").withPointId("23992").send();
            }
        });
        // The share reward banner opens the dialog built in showCommentPage; until that reply
        // arrives, a tap only reports.
        CommonTools.setClickListener(flShareReward, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                if (shareGuideDialog != null) {
                    shareGuideDialog.show();
                }
                YjReportEvent.others().withPageId("80145").withPointId("23998").send();
            }
        });
    }

    public final void initPickRecycler() {
        // The list starts with only the two plus placeholders, one for images and one for video,
        // each with a count of 0.
        CommentSelectBo addImage = new CommentSelectBo("", "addImages", 0);//添加一个加号图片显示
        selectItems.add(addImage);
        CommentSelectBo addVideo = new CommentSelectBo("", "addVideo", 0);//添加一个加号视频显示
        selectItems.add(addVideo);
        // The adapter gets the same list object, so the later notifyDataSetChanged calls in
        // refreshPickList see the rebuilt cells.
        pickImageAdapter = new CommentImagePickerListAdapter(selectItems, activity);
        commentPickimgRecycler.setNestedScrollingEnabled(false);
        // Four columns, which matches spanCount in the decoration below.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 4, RecyclerView.VERTICAL, false);
        commentPickimgRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            /**
             * 当前RecyclerView的spanCount，在初始化时设置
             */
            private int spanCount = 4;
            /**
             * 盒子间隙
             */
            private int spacing = PhoneUtils.dpToPx(context, 10.0F);

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Splits the spacing so that every column keeps the same width and the same gaps.
                // With spacing at 30 px, itemSize is 150 / 4 = 37; column 0 gets left 30 and right
                // 7, and column 1 gets left 23 and right 14. The gap between those two columns is
                // therefore 7 + 23 = 30, and each cell gives up 37 in total. Rows after the first
                // also get spacing as a top margin.
                int position = parent.getChildAdapterPosition(view);
                int itemSize = (spacing * (spanCount + 1)) / spanCount;
                int totalOffset = spacing * (position % spanCount + 1);
                outRect.left = totalOffset - position % spanCount * itemSize;
                outRect.right = itemSize * (position % spanCount + 1) - totalOffset;
                if (position >= spanCount) {
                    outRect.top = spacing;
                }
            }
        });

        commentPickimgRecycler.setLayoutManager(layoutManager);
        commentPickimgRecycler.setAdapter(pickImageAdapter);
        pickImageAdapter.setOnItemClickListener(new AbstractRenderAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens the full-size preview for the tapped image under request 300; the preview
                // returns the kept paths in pick_data.
                PickBigImagesActivity.launch(activity, (ArrayList<String>) imagePaths, position, 1, 300);

            }

            @Override
            public void onItemChildClick(View view, int pos, int childPos) {
                // Child 0 is the image plus cell, and any other child is the video cell. On the
                // video cell, status 0 is the plus placeholder and any other status is a chosen
                // video.
                if (childPos == 0) {
                    toPickImg(view);
                    YjReportEvent.others().withPageId("80145").withPointId("23993").send();
                } else {
                    CommentSelectBo selectBo = pickImageAdapter.getItem(pos);
                    if (selectBo != null) {
                        if (selectBo.getVideoStatus() == 0) {
                            openVideoPicker();
                        } else {
                            // Plays the chosen video; playVideo checks that the file still exists.
                            playVideo(selectBo.getPath());
                        }
                    }
                    YjReportEvent.others().withPageId("80145").withPointId("23994").send();
                }
            }

            @Override
            public void onItemLongClick(View v, int position) {
                CommentSelectBo pickData = pickImageAdapter.getItem(position);
                if (pickData == null) {
                    return;
                }
                // Image cells come first in selectItems, so the adapter position equals the index
                // in imagePaths. A long press on the image plus cell changes no list but still
                // refreshes.
                if ("addNormal".equals(pickData.getStatus())) {
                    imagePaths.remove(position);
                } else if ("addVideo".equals(pickData.getStatus())) {
                    videoPaths.clear();
                }
                refreshPickList();
            }
        });

    }

    public final void initPropose() {
        // The suggestion box exists only for feedback reports; it has a 1000-character cap and the
        // same touch handling as the description.
        if (commentType == 1) {
            proposeLayout.setVisibility(View.VISIBLE);
            proposeEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1000)});
            proposeEditText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if ((event.getAction() & event.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    return false;
                }
            });
        } else {
            CommonTools.hideView(proposeLayout);
        }
    }

    public final void initListeners9() {
        // Both collections are created here, before the callbacks that fill them are set.
        parentIds = new ArrayList<>();
        checkedLabelMap = new LinkedHashMap<>();
        commentRatingBar.setOnRatingChangeListener(new GitRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChanged(int RatingCount) {
                // Counts 1 to 3 share one text color, while 4 and 5 each have their own.
                switch (RatingCount) {
                    case 1:
                    case 2:
                    case 3:
                        commentRatingBarTv.setTextColor(getResources().getColor(R.color.text_A2ACBD));
                        break;
                    case 4:
                        commentRatingBarTv.setTextColor(getResources().getColor(R.color.bg_FA6600));
                        break;
                    case 5:
                        commentRatingBarTv.setTextColor(getResources().getColor(R.color.text_F10D3B));
                        break;
                }
                // Marks the draft as not empty for isEmptyDraft and switches the submit button to
                // its active background.
                ratingChanged = true;
                // Expects a count from 1 to 5, since the label index is RatingCount - 1; for
                // example, 4 shows the fourth label.
                commentRatingBarTv.setText(ratingLabels[RatingCount - 1]);
                commentBtn.setBackgroundResource(R.drawable.round_bg_f10d3b_circle40);
                YjReportEvent.others().withPageId("80145").withPointId("23991").send();
            }
        });

        commentStarLayout.setCallBack(new OnComFlexItemCheckListener() {
            @Override
            public void onItemChecked(String parentLabelKey, List<OrderComStarItem.StarItemChild> checkedItems) {
                selectedStarChildren = checkedItems;
                // A plain check change means the labels under that parent were cleared, so its
                // entry is dropped before the names are rebuilt.
                if (checkedLabelMap.containsKey(parentLabelKey)) {
                    checkedLabelMap.remove(parentLabelKey);
                }
                parseLabels();
            }

            @Override
            public void onItemCheckedWithExtras(String parentLabelKey, HashMap<String, String> checkedLabels, List<OrderComStarItem.StarItemChild> checkedItems) {
                // Replaces the labels kept for this parent key with the new set.
                checkedLabelMap.put(parentLabelKey, checkedLabels);
                selectedStarChildren = checkedItems;
                parseLabels();
                YjReportEvent.others().withPageId("80145").withPointId("23997").send();
            }
        });
        commentStarLayout.setStarCallBack(new StartControlView.StarCallBack() {
            @Override
            public void onSelectionChanged(int parentCommentId, int starLevel, List<OrderComStarItem.StarItemChild> commentList) {
                // Only parent ids 1 and 4 have their star level stored; any other id only updates
                // the child list.
                if (1 == parentCommentId) {
                    starLevelOne = starLevel;
                } else if (4 == parentCommentId) {
                    starLevelFour = starLevel;
                }
                // A new star level drops every checked label before the names are rebuilt.
                selectedStarChildren = commentList;
                // 重置标签选择状态
                checkedLabelMap.clear();
                // 解析
                parseLabels();
                YjReportEvent.others().withPageId("80145").withPointId("23996").send();
            }
        });

        // After a failed send, the next tap goes through checkAndSubmit, so unchanged media are
        // not uploaded again; otherwise the full check and upload runs.
        ClicksUtils.setOnclickListener(commentBtn, 3, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                if (needsRetry) {
                    checkAndSubmit();
                } else {
                    validateAndSubmit();
                }
                YjReportEvent.others().withPageId("80145").withPointId("23999").send();
            }
        });
    }

    public final void initPresenter() {
        // The same key 1003 adds the presenter, fetches it back and binds this view to it.
        addPresenter(1003, new OrderPresenter(context, 1003));
        orderPresenter = getPresenter(1003, OrderPresenter.class);
        orderPresenter.putView(1003, this);
        // The star config and the page settings load for both types; the label source depends on
        // commentType, and values other than 0 or 1 load no labels.
        orderPresenter.loadOrderComStar();
        orderPresenter.loadCommentPage(itemId, orderId, subOrderId);
        if (commentType == 1) {
            orderPresenter.loadCommentLabels(itemId);
        } else if (commentType == 0) {
            orderPresenter.loadChangedOrderLabels();
        }

    }

    @OnClick(R.id.reload)
    public void onViewClicked() {
        // Only the feedback label load has a retry here; a normal review has nothing to reload.
        if (commentType == 1) {
            orderPresenter.loadCommentLabels(itemId);
        }
    }

    private void initCommentViewStub(String title) {
        if (titleView == null) {
            titleView = commmentTitleViewSub.inflate();
        }
        titleView.setVisibility(View.VISIBLE);
        TextView titleTv = titleView.findViewById(R.id.title_name);
        ImageView titleImg = titleView.findViewById(R.id.title_img);
        // Sets the error text on every call; the close image hides the bar again but keeps the
        // inflated view.
        titleTv.setText(title);
        titleImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleView != null) {
                    titleView.setVisibility(View.GONE);
                }
                YjReportEvent.others().withPageId("80145").withPointId("23990").send();
            }
        });
    }

    /**
     * 刷新图片列表，最多展示三张图片
     */
    public final void refreshPickList() {
        if (imagePaths.size() > 3) {
            for (int i = 3; i < imagePaths.size() - 1; i++) {
                imagePaths.remove(i);
            }
        }
        // Rebuilds the cells from the two path lists. Images come first, then an image plus cell
        // while there are fewer than three entries, then one video cell that is either the chosen
        // video (status 1) or a video plus (status 0). With two images and no video the list is
        // image, image, image plus, video plus; with three images and a video it is image, image,
        // image, video.
        selectItems.clear();
        int localSize = imagePaths.size();
        for (String path : imagePaths) {
            // Each cell gets the current image count as its third value.
            CommentSelectBo comment = new CommentSelectBo(path, "addNormal", localSize);
            selectItems.add(comment);
        }
        if (selectItems.size() < 3) {
            CommentSelectBo addImage = new CommentSelectBo("", "addImages", localSize);//添加一个加号

            selectItems.add(addImage);
        }
        // Only the first video path is shown, and the video result handler keeps at most one.
        if (videoPaths.size() > 0) {
            CommentSelectBo video = new CommentSelectBo(videoPaths.get(0), "addVideo",
                    localSize, 1);//视频，不需要加号
            selectItems.add(video);
        } else {
            CommentSelectBo addVideo = new CommentSelectBo("", "addVideo",
                    localSize, 0);//添加一个加号
            selectItems.add(addVideo);
        }
        pickImageAdapter.notifyDataSetChanged();
    }

    /**
     * 未填写任何内容时直接退出，否则弹出确认框
     */
    @Override
    public void onBackPressed() {
        // A draft with nothing entered closes at once; anything else asks first.
        if (isEmptyDraft()) {
            finish();
        } else {
            confirmExit();
        }
    }

    public final void confirmExit() {
        // The texts follow commentType. Confirming closes the page and drops the draft, while
        // cancelling keeps the page open.
        String msg = commentType == 1 ? "确认退出反馈报告" : "确认退出评论";
        String subContent = commentType == 1 ? "退出后，当前反馈信息不会保留" : "退出后，当前评价信息不会保留";
        YJDialog dialog = new YJDialog(activity, subContent, msg, "确认退出", "继续发布");
        // 设置对话框样式
        dialog.setStyle(YJDialog.Style.Style4);
        dialog.setClickListener(new YJDialog.OnDialagClickListener() {
            @Override
            public void onConfirmClick() {
                finish();
            }
            @Override
            public void onCancelClick() {
            }
        });
        dialog.show();
    }

    public final void parseLabels() {
        // labelNames is rebuilt only when some parent has checked labels; otherwise it keeps its
        // last value.
        if (null != checkedLabelMap && checkedLabelMap.size() > 0) {
            try {
                // 获取标签名标签列表
                labelNames = "";
                // Only the first entry in insertion order is read, and its keys become the names.
                // Keys A and B first give ",A,B" and then "A,B" once the leading comma is cut.
                // HashMap key order is not fixed, so the order of the names can vary.
                HashMap<String, String> checkedLabels = checkedLabelMap.entrySet().iterator().next().getValue();
                if (null != checkedLabels && checkedLabels.size() > 0) {
                    // 生成选择的标签名列表
                    for (String labels : checkedLabels.keySet()) {
                        labelNames += "," + labels;
                    }
                }
                if (labelNames.startsWith(",")) {
                    labelNames = labelNames.substring(1, labelNames.length());
                }
            } catch (Exception e) {
                // Routes the exception to TryCatchAspect with the parseLabels handler descriptor.
                JoinPoint joinPoint = Factory.makeJP(catchPointSubmit, this, null, e);
                TryCatchAspect.aspectOf().handleException(joinPoint);
                e.printStackTrace();
            }
        }
        // parentIds is only added to here, so labelIds holds every parent id collected since the
        // page opened. Ids 2 and 5 give ",2,5" and then "2,5".
        if (null != selectedStarChildren && selectedStarChildren.size() > 0) {
            for (OrderComStarItem.StarItemChild child : selectedStarChildren) {
                if (!parentIds.contains(child.getParentId() + "")) {
                    // 生成选择的标签ID列表
                    parentIds.add(child.getParentId() + "");
                }
            }
            labelIds = "";
            for (String ids : parentIds) {
                labelIds += "," + ids;
            }

            if (labelIds.startsWith(",")) {
                labelIds = labelIds.substring(1, labelIds.length());
            }

        }
    }

    /**
     * 检查图片视频列表是否改动过
     */
    public final void checkAndSubmit() {
        // Compares the current cells with the snapshot taken in showCommentError. refreshPickList
        // builds fresh cells on every refresh, so this test relies on CommentSelectBo equality.
        // When the test holds, the URLs kept from the last upload are sent as they are.
        if (selectItems.size() == lastSubmittedItems.size() && lastSubmittedItems.containsAll(selectItems)) {
            //图片视频未改动，直接提交
            showLoading();
            submitComment();
        } else {
            //改动过，需要重新校验
            validateAndSubmit();
        }
    }

    /**
     * validate data
     */
    public final void validateAndSubmit() {
        boolean starError = false;
        // A feedback report needs a choice on every smiling-face item and a description; the toast
        // names the first unanswered item.
        if (commentType == 1) {
            smileyLabelData = smilingFaceControlView.getData();
            // Captured here so that submitComment and submitToServer send the values seen during
            // validation.
            proposeText = proposeEditText.getText() == null ? "" : proposeEditText.getText().toString();
            HashMap<Integer, Integer> checkMap = smilingFaceControlView.getCheckMap();
            for (int i = 0; i < smilingFaceControlView.getItemViewCount(); i++) {
                if (!checkMap.containsKey(i)) {
                    String tips = String.format(Cxt.getStr(R.string.yj_order_comment_label_tips), smilingFaceControlView.getLabelList().get(i));
                    CommonTools.showToastNow(activity, tips);
                    starError = true;
                    break;
                }
            }
            if (starError) return;
            if (commentDescEdit.getText() == null || TextUtils.isEmpty(commentDescEdit.getText().toString())) {
                CommonTools.showToastNowFromResource(activity, R.string.yj_order_comment_label);
                return;
            }
        } else {
            // 低分评价需至少填写5个字
            if (commentRatingBar.getCountSelected() > 0 && commentRatingBar.getCountSelected() < 3) {
                starError = true;
            }
            // A one- or two-star review needs at least five characters after trimming.
            if (starError) {
                if (commentDescEdit.getText() != null && commentDescEdit.getText().toString().trim().length() < 5) {
                    CommonTools.showToastMessage(activity, "至少填写5个字再提交哦～");
                    return;
                }
            }
        }
        // Zero stars blocks both types, so a feedback report also needs a rating.
        if (commentRatingBar.getCountSelected() == 0) {
            CommonTools.showToastMessage(activity, "请给商品打分哦～");
            return;
        }
        // Earlier upload results are cleared so that submitComment waits for fresh ones.
        uploadedImages = null;
        uploadedVideoPath = null;
        uploadedCoverPath = null;
        showLoading();
        // Video and images upload side by side, and whichever finishes last lets submitComment
        // through. With no video this call does nothing, and with no images uploadFiles answers at
        // once with an empty string.
        prepareVideo();
        uploadFiles(imagePaths, new UploadHelper.UpLoadFileListener() {
            @Override
            public void onUploadResult(String result, boolean isHaveLoseUrl) {
                // An empty URL in the result counts as a failed upload: loading ends and nothing
                // is sent.
                if (isHaveLoseUrl) {
                    dismissLoading();
                    CommonTools.showToastWithDuration(context, "上传失败！", 100);
                    return;
                }
                uploadedImages = result;
                submitComment();
            }
        });
    }

    /**
     * 检查是否上传完毕、提交
     */
    public final synchronized void submitComment() {
        // 判断图片是否上传完成，有可能图片已清空
        if (imagePaths.size() > 0 && StringUtils.isNullOrEmpty(uploadedImages)) {
            return;
        }
        // Each guard returns without sending while a needed address is still missing, and the
        // other upload calls this method again when it finishes. synchronized keeps two callers
        // from running the checks and the send at the same time.
        if (videoPaths.size() > 0 && StringUtils.isNullOrEmpty(uploadedVideoPath)) {
            return;
        }
        if (videoPaths.size() > 0 && StringUtils.isNullOrEmpty(uploadedCoverPath)) {
            return;
        }
        // Null addresses and texts become empty strings before sending.
        uploadedVideoPath = uploadedVideoPath == null ? "" : uploadedVideoPath;
        uploadedCoverPath = uploadedCoverPath == null ? "" : uploadedCoverPath;
        smileyLabelData = smileyLabelData == null ? "" : smileyLabelData;

        proposeText = proposeText == null ? "" : proposeText;
        // 1 is the addReward flag of a normal send; the business tips dialog sends 0 instead.
        submitToServer("1");
    }

    /**
     * Sends everything in one presenter call. The text sent is the label view's input followed by
     * the trimmed description, and the reply comes back in showCommentSubmitResult or
     * showCommentError.
     */
    public final void submitToServer(String addReward) {
        // 提交评论信息
        orderPresenter.homeSubmitComment(itemId, labelIds, labelNames, commentRatingBar.getCountSelected(),
                mLabelView.getLabelInputText() + commentDescEdit.getText().toString().trim(), uploadedImages, barCode, orderId,
                starLevelFour, starLevelOne, uploadedVideoPath, uploadedCoverPath, commentType, proposeText, smileyLabelData, "1", subOrderId, addReward, entranceSource, mCbAvatar.isChecked());
    }

    /**
     * 经 SecureAspectJ 切面执行图片大小检查
     */
    @CatchException
    public boolean isLarger(final String path) {
        try {
            // Builds the join point and wraps the real check in IsImageTooLargeClosure, so
            // SecureAspectJ's around advice decides how the call runs and what happens on an
            // exception.
            JoinPoint joinPoint = Factory.makeJP(isLargerPoint, this, this, path);
            SecureAspectJ aspect = SecureAspectJ.aspectOf();
            Object[] args = {this, path, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new IsImageTooLargeClosure(args).linkClosureAndJoinPoint(69648);
            // The annotation is looked up by reflection only once and then cached in the static
            // field.
            Annotation annotation = catchAnnotation;
            if (annotation == null) {
                annotation = OrderToCommentActivity.class.getDeclaredMethod("isLarger", String.class)
                        .getAnnotation(CatchException.class);
                catchAnnotation = annotation;
            }
            return Conversions.booleanValue(aspect.aroundCatchException(proceedingJoinPoint, (CatchException) annotation));
        } catch (Throwable thrown) {
            // rethrow lets any Throwable, checked ones included, leave this method without a
            // throws clause.
            throw rethrow(thrown);
        }
    }

    public static final boolean isImageTooLarge(OrderToCommentActivity inst, final String path, JoinPoint joinPoint) {
        Uri uri = Uri.parse(path);
        // A URI that does not exist counts as too large. Otherwise the size divided by 1024 is
        // compared with maxFileSizeMb * 1024. With the default of 50 the bound is 51200: a size of
        // 52,428,800 gives exactly 51200 and passes, while 52,429,824 gives 51201 and is too
        // large.
        boolean isLarge = !FileUtils.uriExists(uri) || FileUtils.getFileSize(uri) / 1024 > inst.maxFileSizeMb * 1024;
        return isLarge;
    }

    /**
     * 上传图片
     *
     */
    public void uploadFiles(List<String> paths, final UploadHelper.UpLoadFileListener listener) {
        // A null list never calls the listener, so no submit follows.
        if (paths == null) {
            return;
        }
        // The compressor is named per shop id.
        String sharePreString = "comment" + BoHelp.getInstance().getShopSummaryBo().getShopId();
        final CloudCompressUtils compressUtils = CloudCompressUtils.createNamedWithFlag(context, sharePreString, BaseYJConstants.defaultVersion);
        // An empty list reports an empty result at once with no failure flag, which lets
        // submitComment go ahead for a comment without images.
        if (paths.size() <= 0) {
            listener.onUploadResult("", false);
            return;
        }

        // A fresh buffer for each call, so URLs from an earlier batch are not carried over.
        uploadedUrls = new StringBuffer();
        List<Uri> uris = new ArrayList<>();
        for (String path : paths) {
            uris.add(Uri.parse(path));
        }

        compressUtils.compressUrisForUpload(BaseYJConstants.defaultVersion, uris, new CloudCompressUtils.MultiUploadListener() {

            @Override
            public void onSuccess3(List<File> successes, List<String> uploadUrls) {
                String s;
                boolean hasLocalUrl = false;
                // Joins every URL with a comma and flags any empty one. The URLs "a", "" and "c"
                // become "a,,c" once the trailing comma is cut, with the flag set, and the caller
                // treats that as a failure.
                for (String url : uploadUrls) {
                    uploadedUrls.append(url).append(",");    //多个逗号隔开
                    if (StringUtils.isNullOrEmpty(url)) {
                        hasLocalUrl = true;
                    }
                }
                s = uploadedUrls.toString();
                if (s.endsWith(",")) {
                    s = s.substring(0, s.length() - 1);
                }
                listener.onUploadResult(s, hasLocalUrl);
            }

            @Override
            public void onFailure(List<File> successFiles, List<File> failures) {
                // On failure, loading ends and a toast shows; the listener is not called, so
                // submitComment is not reached from here.
                dismissLoading();
                YjLog.appInfoLog("OrderToCommentActivity", "评价视频图片失败");
                CommonTools.showToastWithDuration(context, "上传失败！", 100);
            }

        });
    }

    /**
     * 跳转到评价成功页面
     *
     */
    private void gotoCommentSuccess() {
        // Opens the success page first and then closes the confirm-receipt page if it is open.
        CommentSuccessActivity.start(this, submitResult, submitResult.isShowTaskFrame(), submitResult.getIsJimeiTrial() == 1);
        boolean isOpenTwoPage = false;
        try {
            // When the confirm-receipt page and the order list page are both in the stack, the
            // order list refresh event below is skipped.
            if (ActivityManagers.getInstance().hasActivityWithName("com.obleto.prirarix.order.activity.orders.confirmreceipt.ConfirmReceiptActivity") && ActivityManagers.getInstance().hasActivityWithName(OrderListWebVip.class.getName())) {
                isOpenTwoPage = true;
            }
            ACTLaunch.getInstance().finishActivityByName("com.obleto.prirarix.order.activity.orders.confirmreceipt.ConfirmReceiptActivity");
        } catch (Exception e) {
            JoinPoint joinPoint = Factory.makeJP(catchPointSuccess, this, null, e);
            TryCatchAspect.aspectOf().handleException(joinPoint);
            e.printStackTrace();
        }

        // 数据跟踪
        YJReportTrack.trackPointOperation("btn_提交评价", "21371", "提交评价按钮", "80145");

        dismissLoading();
        // Resets needsRetry so that the next tap runs the full check again.
        needsRetry = false;
        if (commentType == 1) {
            CommonTools.showToastNow(activity, "提交反馈成功");
        } else {
            CommonTools.showToastNow(activity, "评价成功");
        }
        //如果不是两个页面同时打开的话，那么通知订单列表刷新数据
        if (!isOpenTwoPage) {
            // Event code 3 asks the order list to refresh.
            EventBus.getDefault().post(new OrderEventBo(3, null));
        }

        //刷新订单详情的页面
        EventBus.getDefault().post(new EventOrderDetailBo());
        // RESULT_OK answers the request-34 launch; the page then closes after 200 ms.
        setResult(RESULT_OK);
        GoHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 200);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 100 is the album picker, 200 a capture whose path is already in
        // pendingImagePath, 300 the full-size preview, 2032 the video recorder, 4104 the video
        // player and 10001 the camera. Images stay capped at three throughout.
        switch (requestCode) {
            case 100:
                // The album result is read even when resultCode is not OK, as long as data is
                // present.
                if (imagePaths.size() != 3 && data != null) {
                    ArrayList<String> list = data.getStringArrayListExtra("data");
                    if (list != null && list.size() > 0) {
                        imagePaths.addAll(list);
                        refreshPickList();
                    }
                }
                break;
            case 200:
                if (imagePaths.size() == 3) {
                    return;
                }
                if (resultCode == RESULT_OK) {
                    //拍照
                    if (EmptyUtils.isEmpty(pendingImagePath) || isLarger(pendingImagePath)) {
                        CommonTools.showToastMessage(this, "图片超过50MB");
                        return;
                    }
                    imagePaths.add(pendingImagePath);
                    refreshPickList();
                }
                break;
            case 300:
                if (resultCode == RESULT_OK) {
                    if (data == null) {
                        return;
                    }
                    ArrayList<String> selectData = data.getStringArrayListExtra("pick_data");
                    // The preview returns the full list of kept images, so it replaces imagePaths
                    // instead of adding to it.
                    imagePaths.clear();
                    if (selectData != null && selectData.size() > 0) {
                        imagePaths.addAll(selectData);
                    }
                    refreshPickList();
                }
                break;
            case 2032:
                if (resultCode == RESULT_OK) {
                    // Replaces any earlier video, so only one is kept.
                    String videoAddress = data.getStringExtra("videoUrl");
                    if (!StringUtils.isNullOrEmpty(videoAddress)) {
                        videoPaths.clear();
                        videoPaths.add(videoAddress);
                        refreshPickList();
                    }
                }
                break;
            case 4104:
                if (resultCode == RESULT_OK) {
                    // A RESULT_OK from the player removes the attached video.
                    videoPaths.clear();
                    refreshPickList();
                }
                break;
            case 10001:
                // The camera path comes back in the YJImagePath extra and is kept only if it is
                // present and within the size limit.
                if (imagePaths.size() != 3 && data != null) {
                    pendingImagePath = data.getStringExtra("YJImagePath");//拍照
                    if (EmptyUtils.isEmpty(pendingImagePath) || isLarger(pendingImagePath)) {
                        CommonTools.showToastMessage(this, "图片超过50MB");
                    } else {
                        imagePaths.add(pendingImagePath);
                        refreshPickList();
                    }
                }
                break;
        }
    }

    @Override
    public void showCommentPage(CommentPageResponse response) {
        // Nothing changes when the reply has no data.
        if (response == null || response.getData() == null) {
            return;
        }
        CommentPageResponse.DataBean dataBean = response.getData();

        // The share reward banner shows only when a tips text comes back.
        if (StringUtils.isNotEmptyObject(dataBean.getCommentButtonTips())) {
            tvShareReward.setText(dataBean.getCommentButtonTips());
            flShareReward.setVisibility(View.VISIBLE);
        } else {
            flShareReward.setVisibility(View.GONE);
        }
        // The dialog is rebuilt on every reply, so a banner tap opens the latest title and
        // content.
        CommentShareGuideDialog.Builder builder = new CommentShareGuideDialog.Builder(this);
        builder.setTitle(dataBean.getButtonTipsClickTitle());
        builder.setContent(dataBean.getButtonTipsClickContent());
        shareGuideDialog = builder.build();
        boolean isFirst = YJPersonalizedPreference.getInstance().getBoolean("comment_share_dialog_show", false);
        // Opens by itself only for a task (taskId above 0), and only while the
        // comment_share_dialog_show preference is false.
        if (taskId > 0 && !isFirst) {
            if (shareGuideDialog != null) {
                shareGuideDialog.show();
            }
        }
        bindHeadImgOption(dataBean);
        // The guide label view hides when the list is empty.
        List<CommentPageResponse.LabelGuideConfig> labelGuideConfigs = dataBean.getLabelGuideConfigs();
        if (CollectionUtils.isNotEmpty(labelGuideConfigs)) {
            mLabelView.setVisibility(View.VISIBLE);
            mLabelView.setLabel(labelGuideConfigs);
        } else {
            mLabelView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCommentLabels(CommentLabelBo response) {
        // Hides the empty layout even when no labels come back; in that case the face view stays
        // hidden.
        emptyLayout.setVisibility(View.GONE);
        if (response == null || CollectionUtils.isEmpty(response.getData())) {
            return;
        }
        smilingFaceControlView.setVisibility(View.VISIBLE);
        smilingFaceControlView.bindLabels(response.getData());
    }

    @Override
    public void showCommentStar(OrderCommentStar response) {

        // Without a star list the whole service block hides.
        if (response == null || response.getData() == null || response.getData().getCommentStarList() == null) {
            //暂无星级评价内容
            CommonTools.hideView(serverLayout);
        } else {
            CommonTools.showView(serverLayout);
            // A switch value of 1 preselects five stars with the top label; any other value starts
            // at zero stars with the inactive button.
            if (response.getData().getCommentstarSwitch() == 1) {
                commentRatingBar.setCountSelected(5);
                commentRatingBarTv.setTextColor(getResources().getColor(R.color.text_F10D3B));
                commentRatingBarTv.setText(ratingLabels[4]);
                commentBtn.setBackgroundResource(R.drawable.round_bg_f10d3b_circle40);
            } else {
                commentRatingBar.setCountSelected(0);
                commentRatingBarTv.setText("");
                commentBtn.setBackgroundResource(R.drawable.round_bg_cccccc_circle40);
            }
            // The star view's callbacks, set in initListeners9, later fill the star levels and the
            // labels.
            commentStarLayout.setCommentList(response.getData().getCommentStarList());
        }
    }

    @Override
    public void showNoCommentContent() {
        CommonTools.hideView(serverLayout);
    }

    @Override
    public void showCommentError(int resultCode, String message) {
        // Ends loading, marks a retry and snapshots the media cells so that checkAndSubmit can
        // tell whether they change.
        dismissLoading();
        needsRetry = true;

        lastSubmittedItems.clear();
        lastSubmittedItems.addAll(selectItems);

        if (StringUtils.isNotEmptyObject(message)) {
            CommonTools.showToastNow(activity, message);
        } else {
            CommonTools.showToastNow(activity, "系统异常, 请稍后再试");
        }
    }

    @Override
    public void showCommentLabelError(String message) {
        // Empty messages are ignored; any other message shows in the title bar stub.
        if (StringUtils.isNullOrEmpty(message)) {
            return;
        }
        initCommentViewStub(message);
    }

    @Override
    public void showCommentSubmitResult(CommentSubmitResponse response) {
        if (response == null || response.getData() == null) {
            return;
        } else {
            submitResult = response.getData();

            // A business response shows a dialog before going on; without one, the success path
            // runs at once.
            if (submitResult.getCommentBusinessResp() != null) {
                showBusinessTips(submitResult);
            } else {
                gotoCommentSuccess();
            }
        }
    }

    /**
     * 绑定是否公开头像的选项
     */
    public final void bindHeadImgOption(CommentPageResponse.DataBean bean) {
        // The checkbox icon is swapped by hand to follow the checked state.
        mCbAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCbAvatar.setCompoundDrawablesWithIntrinsicBounds(mCbAvatar.isChecked() ? R.drawable.icon_check : R.drawable.icon_not_check, 0, 0, 0);
                YjReportEvent.others().withPageId("80145").withPointId("28080").send();
            }
        });

        // Starts from the state the page reply sets.
        mCbAvatar.setChecked(bean.isTickOpenHeadImg());
        mCbAvatar.setCompoundDrawablesWithIntrinsicBounds(mCbAvatar.isChecked() ? R.drawable.icon_check : R.drawable.icon_not_check, 0, 0, 0);
        if (!TextUtils.isEmpty(bean.getOpenHeadImgTips())) {
            mTvTip.setText(bean.getOpenHeadImgTips());
        }
    }

    public final void showBusinessTips(CommentSubmitResponse.DataBean data) {
        CommentSubmitResponse.CommentBusinessBean businessBean = data.getCommentBusinessResp();
        // The tips text is HTML, rendered with Html.fromHtml and shown in up to 20 lines.
        YJDialog dialog = new YJDialog(this, Html.fromHtml(businessBean.getTipsComment()), businessBean.getTipsTitle(), Cxt.getStr(R.string.yj_order_coninue_edit), Cxt.getStr(R.string.yj_order_coninue_submit));
        dialog.setContentMaxLines(20);
        dialog.setClickListener(new YJDialog.OnDialagClickListener() {
            @Override
            public void onConfirmClick() {
                // Confirm closes the page without sending.
                finish();
            }

            @Override
            public void onCancelClick() {
                // Cancel sends again with addReward 0, reusing the uploaded addresses and the
                // labels.
                submitToServer("0");
            }
        });
        dialog.showWithStyle(YJDialog.Style.Style6);
    }

    public void showLoading() {
        // A new dialog is made on every call, and a touch outside does not cancel it.
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setMessage("提交数据中...");
        loadingDialog.show();
    }

    public synchronized void dismissLoading() {
        // Does nothing when no dialog exists or when it is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    //播放视频
    public final void playVideo(String originPath) {
        // An empty path and a missing file give the same deleted-video toast; an existing file
        // opens the player under request 4104.
        if (StringUtils.isNullOrEmpty(originPath)) {
            CommonTools.showToastMessage(activity, "该视频已被删除");
            return;
        }
        File file = new File(originPath);
        if (file.exists()) {
            ACTLaunch.getInstance().openLibFoundVideo(this, Uri.fromFile(file).toString(), 0, 4104);
        } else {
            CommonTools.showToastMessage(activity, "该视频已被删除");
        }
    }

    /**
     * 进入视频选择界面
     */
    public final void openVideoPicker() {
        // The keyboards are hidden before leaving; the recorder returns videoUrl under request
        // 2032.
        CommonTools.hideKeyboard(context, commentDescEdit);
        CommonTools.hideKeyboard(context, proposeEditText);
        ACTLaunch.getInstance().openVideoRecordForResult(this, 2032);
    }

    /**
     * prepare video.
     */
    public void prepareVideo() {
        // Does nothing without a video. The first path is compressed together with a code built
        // from it, and the results come back to messageHandler.
        if (videoPaths.size() > 0) {
            if (videoUtils == null) {
                videoUtils = new CommentVideoUtils(activity, messageHandler);
            }
            String path = videoPaths.get(0);
            String qrCode = ArrayUtils.buildVideoQrCode(path);
            videoUtils.compressVideo(path, qrCode);
        }
    }

    /**
     * 处理视频压缩、上传的结果
     */
    public Handler messageHandler = new Handler() {
        // A Handler built without a Looper binds to the thread that constructs the activity, so
        // these messages run there. what 3 hands the file and cover paths to uploadVideo, what 1
        // stores the uploaded addresses and retries submitComment, and what 2 ends loading with a
        // failure toast.
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == videoUploadWhat && msg.getData() != null) {
                Bundle bundle = msg.getData();
                uploadedVideoPath = bundle.getString("videoAddress");
                uploadedCoverPath = bundle.getString("coverImage");
                // Either address missing counts as a failed upload.
                if (StringUtils.isNullOrEmpty(uploadedVideoPath) || StringUtils.isNullOrEmpty(uploadedCoverPath)) {
                    dismissLoading();
                    CommonTools.showToastWithDuration(context, "上传失败！", 100);
                } else {
                    // Goes through the same guards as the image path, so the send waits if the
                    // images are still uploading.
                    submitComment();
                }
            } else if (msg.what == uploadFailedWhat) {
                dismissLoading();
                YjLog.appInfoLog("OrderToCommentActivity", "评价视频上传失败");
                CommonTools.showToastWithDuration(context, "上传失败！", 100);
            } else if (msg.what == videoPickedWhat && msg.getData() != null) {
                String videoFilePath = msg.getData().getString("videoFilePath");
                String coverPath = msg.getData().getString("coverPath");
                if (videoUtils != null) {
                    videoUtils.uploadVideo(videoFilePath, coverPath);
                }
            }
        }
    };
    /**
     * Message codes for messageHandler; they must match the codes the sender uses.
     */
    public static int videoUploadWhat = 1;
    public static int uploadFailedWhat = 2;
    public static int videoPickedWhat = 3;

    //上传图片选择
    public void toPickImg(View view) {
        CommonTools.hideKeyboard(context, commentDescEdit);
        CommonTools.hideKeyboard(context, proposeEditText);
        // Built once with its video option hidden; the item listener is set again on every call.
        if (selectPopWindow == null) {
            selectPopWindow = new SelectPhontePopWindow(this, false);
            selectPopWindow.updateVideoVisibility(View.GONE);
        }
        selectPopWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        selectPopWindow.setPopOnItemClickListener(new SelectPhontePopWindow.PopOnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // Item 0 takes a photo once storage and camera permission are granted, returning
                // under request 10001. Item 1 opens the album for the remaining slots, 3 minus the
                // current count, with the size limit from maxFileSizeMb, returning under request
                // 100.
                if (pos == 0) {
                    if (activity != null && activity instanceof BaseYJActivity) {
                        ((BaseYJActivity) activity).checkPermission(new BaseYJActivity.CheckPermListener() {
                            @Override
                            public void superPermission(boolean granted) {
                                if (granted) {
                                    // Without a camera the tap ends silently.
                                    if (!CameraCheckUtil.hasCamera()) {
                                        return;
                                    }
                                    Intent intent = new Intent(OrderToCommentActivity.this, MainRecordActivity.class);
                                    intent.putExtra("selectType", 0);
                                    intent.putExtra("addVideo", 0);
                                    intent.putExtra("isOnlyVideo", 0);
                                    startActivityForResult(intent, 10001);
                                    overridePendingTransition(R.anim.recorde_enter, 0);
                                }
                            }
                        }, 24, "存储、摄像头", PermissionConstant.PermissionGroup.storageAndCamera);
                    }
                } else if (pos == 1) {
                    Intent i = new Intent(activity, PickOrTakeImageActivity.class);
                    i.putExtra("extra_nums", 3 - imagePaths.size());
                    i.putExtra("preview", true);
                    i.putExtra("FILESIZE", maxFileSizeMb);
                    activity.startActivityForResult(i, 100);
                }
                // The popup closes after either choice, even while the permission request is still
                // pending.
                selectPopWindow.dismiss();
            }
        });
    }

    /**
     * 是否未填写任何内容
     */
    public final boolean isEmptyDraft() {
        // A null text in either field counts as an empty draft.
        if (commentDescEdit.getText() == null || proposeEditText.getText() == null) {
            return true;
        }
        // A feedback report also checks the suggestion text; both types check the labels, the
        // description, the images, the video and whether the rating changed.
        if (commentType == 1) {
            return (TextUtils.isEmpty(labelIds) && TextUtils.isEmpty(labelNames) &&
                    TextUtils.isEmpty(proposeEditText.getText().toString()) &&
                    TextUtils.isEmpty(commentDescEdit.getText().toString()) && imagePaths.isEmpty() && !ratingChanged && videoPaths.size() == 0);
        } else {
            return (TextUtils.isEmpty(labelIds) && TextUtils.isEmpty(labelNames) &&
                    TextUtils.isEmpty(commentDescEdit.getText().toString()) && imagePaths.isEmpty() && !ratingChanged && videoPaths.size() == 0);
        }
    }

    /**
     * Descriptor for the isLarger execution join point, used each time isLarger runs.
     */
    public static JoinPoint.StaticPart isLargerPoint;

    /**
     * Casts to the type variable T, which erases to Throwable, so no checked exception has to be
     * declared; the RuntimeException return type only lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
