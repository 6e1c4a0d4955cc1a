/*
 * Screen for adding a follow-up review to an ordered item. It takes text, up to three images and
 * one video, with the rating shown from the intent. Pressing submit either uploads the media and
 * then submits, or, after a failed submit with an unchanged selection, reuses the earlier upload
 * results. Image upload goes through CloudCompressUtils. Video compression and upload report back
 * through messageHandler. Both paths end in submitComment, which only sends once every pending
 * upload result is present. Results from the camera, the album, preview and video screens come
 * back through onActivityResult by request code, change imagePaths and videoPaths, and are then
 * mirrored into the adapter's selectList by refreshSelectList.
 */
package com.obleto.prirarix.order.activity.orders.ordercomment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.prirarix.utils.ClicksUtils;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.nineimg.base.AbstractRenderAdapter;
import com.prirarix.yunjicore.utils.CameraCheckUtil;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.FileUtils;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.MultiLineEditText;
import com.prirarix.yunjicore.view.NewTitleView;
import com.prirarix.yunjicore.view.ratingbar.GitRatingBar;
import com.video.mrecord.MainRecordActivity;
import com.video.mrecord.PermissionConstant;
import com.obleto.prirarix.album.PickBigImagesActivity;
import com.obleto.prirarix.album.PickOrTakeImageActivity;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.R2;
import com.obleto.prirarix.order.activity.orders.contract.OrderContract;
import com.obleto.prirarix.order.activity.orders.ordercomment.widget.CommentImagePickerListAdapter;
import com.obleto.prirarix.order.activity.orders.presenter.OrderPresenter;
import com.obleto.prirarix.order.entity.CommentSubmitResponse;
import com.obleto.prirarix.order.entity.OrderCommentStar;
import com.obleto.prirarix.order.eventbusbo.EventOrderDetailBo;
import com.obleto.prirarix.order.utils.ArrayUtils;
import com.obleto.prirarix.order.utils.CommentVideoUtils;
import com.obleto.prirarix.order.utils.UploadHelper;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.BoHelp;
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
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

/**
 * 创建描述：追加评价页面
 */
public class AddCommentActivity extends YJSwipeBackActivity implements OrderContract.IOrderCommentView {

    //isLarger 切面织入所需的连接点和注解
    public static JoinPoint.StaticPart isLargerStaticPart;
    /**
     * Filled lazily on the first isLarger call, by a reflective lookup of the CatchException
     * annotation, and reused after that.
     */
    public static Annotation isLargerAnnotation;

    @BindView(R2.id.AddCommentDescEdit)
    MultiLineEditText mAddCommentDescEdit;
    @BindView(R2.id.AddCommentBtn)
    TextView mAddCommentBtn;
    @BindView(R2.id.AddCommentRatingBar)
    GitRatingBar mAddCommentRatingBar;
    @BindView(R2.id.comment_pickimg_recycler)
    RecyclerView commentPickimgRecycler;
    @BindView(R2.id.comment_goods_img)
    ImageView mCommentGoodsImg;

    /**
     * uploadedImages, videoAddress and coverImage hold the remote results of the current upload.
     * They are set to null at the start of each uploadAndSubmit, and submitComment waits on them.
     */
    public String orderId,//订单id
            itemId,     //商品id
            barCode,    //条形码
            pickedImagePath,//选择单个图片
            //上传后的图片地址
            uploadedImages,
            videoAddress,
            coverImage,
            commentExtra,//扩展字段
            subOrderId;

    /**
     * Message codes dispatched by messageHandler.
     */
    public static int uploadSuccessWhat = 1, uploadFailWhat = 2, selectVideoWhat = 3;
    public CommentVideoUtils videoUtils;
    /**
     * The size limit is checked locally by isLargerBody and is also passed to the album picker as
     * FILESIZE.
     */
    public int maxFileSizeMb = 50;
    //评论类型
    public int commentType;
    //评论分数
    public int itemCommentScore;

    //图片 or 视频是否上传过
    public boolean isLoaded;

    /**
     * The adapter is built over the same selectList instance, so clearing and refilling that list
     * and then notifying is how the grid is updated.
     */
    public CommentImagePickerListAdapter imageAdapter;
    public SelectPhontePopWindow pickPopWindow;
    public OrderPresenter presenter;

    public LoadingDialog loadingDialog;
    //上传的url对象
    public StringBuffer uploadedUrls = null;
    //已选择的的列表
    public List<CommentSelectBo> selectList = new ArrayList<>();
    //已选择的图片的路径
    public List<String> imagePaths = new ArrayList<>();
    //已选择的视频的路径
    public ArrayList<String> videoPaths = new ArrayList<>();

    //保存的选择列表，用于判断上传图片视频是否更改
    public List<CommentSelectBo> savedSelectList = new ArrayList<>();

    /**
     * This handler is given to CommentVideoUtils in processVideo, and the video pipeline's results
     * arrive here on the main thread.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == uploadSuccessWhat) {
                // A success message must carry both the video and the cover address. If either is
                // missing, the upload is reported as failed and nothing is submitted.
                if (msg.getData() != null) {
                    BaseBundle bundle = msg.getData();
                    videoAddress = bundle.getString("videoAddress");
                    coverImage = bundle.getString("coverImage");
                    //上传视频和封面都成功后调用提交方法
                    if (!StringUtils.isNullOrEmpty(videoAddress) && !StringUtils.isNullOrEmpty(coverImage)) {
                        // submitComment can still return early here if the image upload has not
                        // yet filled uploadedImages. The image callback will call it again when it
                        // finishes.
                        submitComment();
                    } else {
                        dismissLoading();
                        CommonTools.showToastWithDuration(context, "上传失败！", 100);
                    }
                }
            } else if (msg.what == uploadFailWhat) {
                dismissLoading();
                YjLog.appInfoLog("AddCommentActivity", "评价视频上传失败");
                CommonTools.showToastWithDuration(context, "上传失败！", 100);
            } else if (msg.what == selectVideoWhat) {
                if (msg.getData() != null) {
                    String videoFilePath = msg.getData().getString("videoFilePath");
                    String coverPath = msg.getData().getString("coverPath");
                    if (videoUtils != null) {
                        videoUtils.uploadVideo(videoFilePath, coverPath);
                    }
                }
            }
        }
    };

    static {
        // This must run before any isLarger call, because isLarger builds its join point from
        // isLargerStaticPart.
        ajc$preClinit();
    }

    public static void ajc$preClinit() {
        Factory factory = new Factory("AddCommentActivity.java", AddCommentActivity.class);
        // Describes isLarger as a public method taking one String named path and returning
        // boolean. The join point each call creates is built on this.
        isLargerStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "isLarger",
                        "com.obleto.prirarix.order.activity.orders.ordercomment.AddCommentActivity", "java.lang.String", "path",
                        "", "boolean"), 642);
    }

    //启动该页面
    public static void start(Activity activity, String orderId, String itemId, String barCode, String itemUrl, int commentType, int itemCommentScore, String subOrderId) {
        Intent intent = new Intent(activity, AddCommentActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("itemId", itemId);
        intent.putExtra("barCode", barCode);
        intent.putExtra("itemUrl", itemUrl);
        intent.putExtra("commentType", commentType);
        intent.putExtra("itemCommentScore", itemCommentScore);
        intent.putExtra("subOrderId", subOrderId);
        // The caller gets the outcome under request code 34. This screen sets RESULT_OK only after
        // a successful submit.
        activity.startActivityForResult(intent, 34);
    }

    public final void initIntentAndTitle(){
        Intent intent = getIntent();
        //订单id
        orderId = intent.getStringExtra("orderId");
        //商品id
        itemId = intent.getStringExtra("itemId");
        //条形码
        barCode = intent.getStringExtra("barCode");
        // commentType and itemCommentScore default to 0 when missing. subOrderId is forced to an
        // empty string below, so it never reaches the presenter as null.
        commentType = intent.getIntExtra("commentType", 0);

        String itemUrl = intent.getStringExtra("itemUrl");
        itemCommentScore = intent.getIntExtra("itemCommentScore", 0);
        subOrderId = intent.getStringExtra("subOrderId");
        if (subOrderId == null) {
            subOrderId = "";
        }
        NewTitleView titleText = new NewTitleView(this, R.string.yj_order_add_comment_title, new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                onBackPressed();
                YjReportEvent.others().withPageId("80447")
                        .withPointId("24005").send();
            }
        });
        titleText.setBarBackgroundRes(R.color.bg_f2f2f2);
        titleText.setTitleColor("#333333");
        titleText.setCutlineVisibility(View.GONE);
        VersionBo versionBo = AppPreference.getInstance().getVersionInfo();
        // The right-hand title button appears only when the version info gives it a non-empty
        // title. It becomes clickable only if a link is also present.
        if(!TextUtils.isEmpty(versionBo.getEvaluateRightBtnTitle())) {
            titleText.setRightTextStyle(versionBo.getEvaluateRightBtnTitle(), R.color.text_333333, 12.0F);
            if(!TextUtils.isEmpty(versionBo.getEvaluateRightPushLink())) {
                titleText.setActionTvEvent(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ACTLaunch.getInstance().openWebUrl(versionBo.getEvaluateRightPushLink());
                    }
                });
            }
        }
        if (!StringUtils.isNullOrEmpty(itemUrl)) {
            ImageLoaderUtils.setImageRound(4.0F, itemUrl, mCommentGoodsImg, R.drawable.placeholde_square);
        }
        //设置最新分数
        mAddCommentRatingBar.resetRating(false, itemCommentScore);
        // 限长 100字
        mAddCommentDescEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        // While a finger is down on the multi-line edit, the parent is told not to steal the
        // gesture, so the text can scroll inside a scrolling page. ACTION_UP hands interception
        // back. Returning false leaves normal editing to the view.
        mAddCommentDescEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });
        mAddCommentDescEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                YjReportEvent.others().withPageId("80447")
                        .withPointId("24006").send();
            }
        });
    }

    public final void initImagePicker() {
        // The grid starts with two placeholder tiles, add image and add video. Later layouts come
        // from refreshSelectList.
        selectList.add(new CommentSelectBo("", "addImages", 0));
        //默认添加 加号
        selectList.add(new CommentSelectBo("", "addVideo", 0));
        imageAdapter = new CommentImagePickerListAdapter(selectList, activity);
        commentPickimgRecycler.setNestedScrollingEnabled(false);
        final int horizontalNum = 4;
        GridLayoutManager manager = new GridLayoutManager(activity, horizontalNum, GridLayoutManager.VERTICAL, false);
        commentPickimgRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                //省略到了边的间距之后剩余多少空间
                float space = PhoneUtils.dpToPx(context, 10.0F);
                //当前是第几列
                int column = parent.getChildAdapterPosition(view) % horizontalNum;
                //间距则累加 item 不但要减去自己已占用的空间 还需要减去之前item占用的空间
                int columnSpace = (int) (space * 5 / 4);
                outRect.left = (int) ((column + 1) * space - column * columnSpace);
                outRect.right = (int) ((column + 1) * columnSpace - (column + 1) * space);

                //第一行不需要上边距
                int row = parent.getChildAdapterPosition(view);
                // Items at adapter position 4 and above are in the second row or later, so only
                // they get a top gap.
                if (row >= horizontalNum) {
                    outRect.top = (int) space;
                }
            }
        });
        commentPickimgRecycler.setLayoutManager(manager);
        commentPickimgRecycler.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new AbstractRenderAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View id, int position) {
                // The preview returns under request code 300, where its edited image list replaces
                // imagePaths.
                PickBigImagesActivity.startPreview(activity, (ArrayList<String>) imagePaths, position, 1, 300);
            }

            @Override
            public void onItemChildClick(View id, int position, int selectIndex) {
                // selectIndex 0 is the image add tile. Any other child click is treated as the
                // video tile: status 0 records a new video, and any other status plays the current
                // one.
                if (selectIndex == 0) {
                    toPickImg(id);
                    YjReportEvent.others().withPageId("80447")
                            .withPointId("24007").send();
                } else {
                    CommentSelectBo commentSelectBo = imageAdapter.getItem(position);
                    if (commentSelectBo != null) {
                        if (commentSelectBo.getVideoStatus() == 0) {
                            openVideoRecorder();
                        } else {
                            playVideo(commentSelectBo.getPath());
                        }
                    }
                    YjReportEvent.others().withPageId("80447")
                            .withPointId("24008").send();
                }

            }

            @Override
            public void onItemLongClick(View id, int position) {
                CommentSelectBo commentSelectBo = imageAdapter.getItem(position);
                if (commentSelectBo == null) {
                    return;
                }
                // Image tiles come first in selectList, so the adapter position is also the index
                // into imagePaths. A long press on the video tile drops the single video.
                if ("addNormal".equals(commentSelectBo.getStatus())) {
                    imagePaths.remove(position);
                } else if ("addVideo".equals(commentSelectBo.getStatus())) {
                    videoPaths.clear();
                }
                refreshSelectList();
            }
        });
    }

    @Override
    public void initView() {
        initIntentAndTitle();
        //初始化图片选择控件
        initImagePicker();
        initPresenter();
        // With isLoaded set, a previous submit failed after its uploads, so the choice between
        // reusing and uploading again moves to validateAndSubmit.
        ClicksUtils.setOnclickListener(mAddCommentBtn, 3, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {

                if (isLoaded) {
                    validateAndSubmit();
                } else {
                    uploadAndSubmit();
                }
                YjReportEvent.others().withPageId("80447")
                        .withPointId("24009").send();
            }
        });
        YjReportEvent.pageLoad().withPageId("80447")
                .withPointId("24004").send();
    }


    @Override
    public int setLayoutId() {
        return R.layout.yj_order_add_comment;
    }

    public final void validateAndSubmit() {
        if (mAddCommentDescEdit.getText() == null || TextUtils.isEmpty(mAddCommentDescEdit.getText().toString())) {
            CommonTools.showToastMessage(activity, "请填写追评内容哦");
            return;
        }
        // Uploads are reused only when the current selection matches the snapshot taken in
        // showCommentError. Otherwise everything is uploaded again. On reuse, submitComment sends
        // the fields left from that earlier upload.
        if (selectList.size() != savedSelectList.size() || !savedSelectList.containsAll(selectList)) {
            uploadAndSubmit();
        } else {
            showLoading();
            submitComment();
        }
    }

    public final void uploadAndSubmit() {
        if (mAddCommentDescEdit.getText() == null || TextUtils.isEmpty(mAddCommentDescEdit.getText().toString())) {
            CommonTools.showToastMessage(activity, "请填写追评内容哦");
            return;
        }
        showLoading();
        // The results of the previous attempt are cleared so that submitComment cannot send stale
        // addresses while new uploads are in flight.
        videoAddress = null;
        coverImage = null;
        uploadedImages = null;
        //处理视频文件
        processVideo();
        //上传接入
        uploadImages(imagePaths, new UploadHelper.UpLoadFileListener() {
            @Override
            public void onUploadResult(String result, boolean isHaveLoseUrl) {
                // If any image came back without a URL, the whole submit is abandoned with a
                // failure toast.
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

    @CatchException
    public boolean isLarger(String path) {
        try {
            // The real check runs in isLargerBody through the AjcClosure1 closure, wrapped by
            // SecureAspectJ's aroundCatchException advice, which receives the method's
            // CatchException annotation.
            JoinPoint joinPoint = Factory.makeJP(isLargerStaticPart, this, this, path);
            SecureAspectJ aspect = SecureAspectJ.aspectOf();
            Object[] state = {this, path, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new AddCommentActivity$AjcClosure1(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = isLargerAnnotation;
            if (annotation == null) {
                annotation = AddCommentActivity.class.getDeclaredMethod("isLarger", String.class)
                        .getAnnotation(CatchException.class);
                isLargerAnnotation = annotation;
            }
            return Conversions.booleanValue(aspect.aroundCatchException(proceedingJoinPoint, (CatchException) annotation));
        } catch (Throwable throwable) {
            // rethrow lets a checked Throwable pass through a method that declares none.
            throw rethrow(throwable);
        }
    }

    //isLarger 的实际判断，由切面回调执行
    public static final boolean isLargerBody(AddCommentActivity activity, String path, JoinPoint joinPoint) {
        // A path whose URI does not exist counts as too large, so callers reject it the same way
        // as an oversized file.
        Uri uri = Uri.parse(path);
        if (!FileUtils.uriExists(uri)) {
            return true;
        }
        // The size in KB is compared with maxFileSizeMb times 1024. With the default of 50, the
        // limit is 51200 KB, so a 60 MB file (61440 KB) returns true.
        long filesize = FileUtils.getFileSize(uri) / 1024;
        return filesize > activity.maxFileSizeMb * 1024;
    }

    public final void initPresenter() {
        // The same key, 1003, must be used to register, fetch and attach the view, or getPresenter
        // will not find this presenter.
        addPresenter(1003, new OrderPresenter(context, 1003));
        presenter = getPresenter(1003, OrderPresenter.class);
        presenter.putView(1003, this);
    }

    @Override
    public void showCommentError(int type, String content) {
        dismissLoading();
        // A failed submit marks the uploads as done and snapshots the selection, so the next press
        // can skip re-uploading if nothing changed.
        isLoaded = true;
        savedSelectList.clear();
        savedSelectList.addAll(selectList);
        if (StringUtils.isNotEmptyObject(content)) {
            CommonTools.showToastNow(activity, content);
        } else {
            CommonTools.showToastNow(activity, "系统异常, 请稍后再试");
        }
    }

    @Override
    public void showCommentSubmitResult(CommentSubmitResponse addComment) {
        YJReportTrack.trackPointOperation("btn_提交评价", "21371", "提交评价按钮", "80145");
        dismissLoading();
        // The activity posts order-refresh events and finishes with RESULT_OK, which is what the
        // caller of start receives under code 34.
        isLoaded = false;
        CommonTools.showToastNow(activity, "发表追评成功");
        EventBus.getDefault().post(new OrderEventBo(3, null));
        EventBus.getDefault().post(new EventOrderDetailBo());
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void showNoCommentContent() {

    }

    @Override
    public void showCommentStar(OrderCommentStar data) {

    }

    //刷新选择列表
    public final void refreshSelectList() {
        if (imagePaths.size() > 3) {
            for (int i = 3; i < imagePaths.size() - 1; i++) {
                imagePaths.remove(i);
            }
        }
        selectList.clear();
        // The rebuilt list holds the image tiles first. The add-image tile follows when there are
        // fewer than three entries, and the video tile comes last, with status 1 if a video is
        // chosen and 0 otherwise. For example, two images and no video give image, image, add
        // image, add video(0).
        int imageLength = imagePaths.size();
        for (String path : imagePaths) {
            selectList.add(new CommentSelectBo(path, "addNormal", imageLength));
        }
        if (selectList.size() < 3) {
            selectList.add(new CommentSelectBo("", "addImages", imageLength));
        }
        if (videoPaths.size() > 0) {
            selectList.add(new CommentSelectBo(videoPaths.get(0), "addVideo", imageLength, 1));
        } else {
            selectList.add(new CommentSelectBo("", "addVideo", imageLength, 0));
        }
        imageAdapter.notifyDataSetChanged();
    }

    public void showLoading() {
        // The dialog is created once and reused. Calling show again while it is visible does
        // nothing.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setMessage("提交数据中...");
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 200:
                // Images are capped at three, and a result that arrives once the cap is reached is
                // ignored.
                if (imagePaths.size() == 3) {
                    return;
                }
                if (resultCode == Activity.RESULT_OK) {
                    // An empty path, or one that isLarger rejects (oversized or missing), shows
                    // the size toast and is not added.
                    if (EmptyUtils.isEmpty(pickedImagePath) || isLarger(pickedImagePath)) {
                        CommonTools.showToastMessage(this, "图片超过50MB");
                        return;
                    }
                    imagePaths.add(pickedImagePath);
                    refreshSelectList();
                }
                break;
            case 100: // 调用相册
                if (imagePaths.size() == 3 || data == null) {
                    return;
                }
                // The album returns the chosen paths under the "data" extra. Its maximum count was
                // set by extra_nums in toPickImg.
                ArrayList<String> paths = data.getStringArrayListExtra("data");
                if (paths == null || paths.size() <= 0) {
                    return;
                }
                imagePaths.addAll(paths);
                refreshSelectList();
                break;
            case 300:
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                if (data == null) {
                    return;
                }
                ArrayList<String> bigImgPaths = data.getStringArrayListExtra("pick_data");
                // The preview result replaces imagePaths wholesale. A missing or empty "pick_data"
                // list clears every image.
                imagePaths.clear();
                if (bigImgPaths != null && bigImgPaths.size() > 0) {
                    imagePaths.addAll(bigImgPaths);
                }
                refreshSelectList();
                break;
            case 2032:
                /** 录制视频 */
                if (resultCode == Activity.RESULT_OK) {
                    // The recorded video replaces any earlier one, because only a single video is
                    // kept.
                    String filepath = data.getStringExtra("videoUrl");
                    if (!StringUtils.isNullOrEmpty(filepath)) {
                        videoPaths.clear();
                        videoPaths.add(filepath);
                        refreshSelectList();
                    }
                }
                break;
            case 4104:
                /** 预览视频时删除了视频 */
                if (resultCode == Activity.RESULT_OK) {
                    // Result code 4104 comes from playVideo's player when the video was deleted
                    // there.
                    videoPaths.clear();
                    refreshSelectList();
                }
                break;
            case 10001: {
                /** 拍摄页返回的图片 */
                if (imagePaths.size() == 3 || data == null) {
                    return;
                }
                // Camera results from MainRecordActivity come back under 10001, as launched in
                // toPickImg, with the image path in "YJImagePath".
                pickedImagePath = data.getStringExtra("YJImagePath");
                if (EmptyUtils.isEmpty(pickedImagePath) || isLarger(pickedImagePath)) {
                    CommonTools.showToastMessage(this, "图片超过50MB");
                    return;
                }
                imagePaths.add(pickedImagePath);
                refreshSelectList();
            }
            break;
        }
    }

    /**
     * This is synchronized and null-safe, because both the upload callbacks and the handler may
     * call it.
     */
    public synchronized void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public final void playVideo(String filePath) {
        if (StringUtils.isNullOrEmpty(filePath)) {
            CommonTools.showToastMessage(activity, "该视频已被删除");
            return;
        }
        File file = new File(filePath);
        if (file.exists()) {
            // The player is opened for result 4104, so a deletion inside it comes back to
            // onActivityResult.
            ACTLaunch.getInstance().openLibFoundVideo(this,
                    Uri.fromFile(file).toString(), 0, 4104);
        } else {
            CommonTools.showToastMessage(activity, "该视频已被删除");
        }
    }

    public final void openVideoRecorder() {
        CommonTools.hideKeyboard(context, mAddCommentDescEdit);
        ACTLaunch.getInstance().openVideoRecordForResult(this, 2032);
    }

    /**
     * 提交评论
     */
    public final synchronized void submitComment() {
        //判断是否已经上传
        if (imagePaths.size() > 0 && (StringUtils.isNullOrEmpty(uploadedImages))) {
            return;
        }
        if (videoPaths.size() > 0 && (StringUtils.isNullOrEmpty(videoAddress))) {
            return;
        }
        if (videoPaths.size() > 0 && (StringUtils.isNullOrEmpty(coverImage))) {
            return;
        }
        // When there is no video, the null address and cover are sent as empty strings.
        if (videoAddress == null) {
            videoAddress = "";
        }
        if (coverImage == null) {
            coverImage = "";
        }

        if (commentExtra == null) {
            commentExtra = "";
        }
        // The text is trimmed, and uploadedImages is the comma-joined URL list built by
        // uploadImages.
        presenter.homeSubmitComment(itemId, "", "", 0, mAddCommentDescEdit.getText() == null ? "" : mAddCommentDescEdit.getText().toString().trim(),
                uploadedImages, barCode, orderId, 0, 0,
                videoAddress, coverImage, commentType, commentExtra, "", "2", subOrderId,
                "", "", false);
    }

    public void uploadImages(List<String> paths, @NonNull final UploadHelper.UpLoadFileListener listener) {
        if (paths == null) {
            return;
        }
        // The upload helper is named per shop, using "comment" followed by the shop id.
        String userId = "comment" + BoHelp.getInstance().getShopSummaryBo().getShopId();
        CloudCompressUtils mCloudCompressUtils = CloudCompressUtils.createNamedWithFlag(context, userId, BaseYJConstants.defaultVersion);
        // An empty list reports an empty result with no loss at once. That lets submitComment go
        // ahead when only text or a video is being sent.
        if (paths.size() <= 0) {
            listener.onUploadResult("", false);
            return;
        }
        // The shared buffer is reset on each call, so URLs do not carry over between attempts.
        uploadedUrls = new StringBuffer();
        List<Uri> uriList = new ArrayList<>();
        for (String path : paths) {
            uriList.add(Uri.parse(path));
        }
        mCloudCompressUtils.compressUrisForUpload(BaseYJConstants.defaultVersion, uriList, new CloudCompressUtils.MultiUploadListener() {
            @Override
            public void onSuccess3(List<File> files, List<String> urls) {
                boolean isHaveLoseUrl = false;
                for (String url : urls) {
                    // URLs are joined with commas and any empty URL raises the loss flag. For
                    // example, urls a and b give "a,b" once the trailing comma is cut, while a and
                    // an empty URL give "a," with the flag set.
                    uploadedUrls.append(url).append(",");
                    if (StringUtils.isNullOrEmpty(url)) {
                        isHaveLoseUrl = true;
                    }
                }
                String result = uploadedUrls.toString();
                if (result.endsWith(",")) {
                    result = result.substring(0, result.length() - 1);
                }
                listener.onUploadResult(result, isHaveLoseUrl);
            }

            @Override
            public void onFailure(List<File> files, List<File> net_files) {
                // On failure the listener is not called, so the loading dialog is dismissed here
                // and no submit follows.
                dismissLoading();
                YjLog.appInfoLog("AddCommentActivity", "评价视频图片失败");
                CommonTools.showToastWithDuration(context, "上传失败！", 100);
            }
        });
    }

    public void processVideo() {
        //如果视频文件存在路径
        if (videoPaths.size() > 0) {
            // CommentVideoUtils is created once and bound to messageHandler, which receives its
            // progress and result messages.
            if (videoUtils == null) {
                videoUtils = new CommentVideoUtils(activity, messageHandler);
            }
            String webFilePath = videoPaths.get(0);
            String coverPath = ArrayUtils.buildVideoQrCode(webFilePath);
            // Only the first video path is used, because videoPaths holds at most one entry.
            videoUtils.compressVideo(webFilePath, coverPath);
        }
    }

    public void toPickImg(View img) {

        CommonTools.hideKeyboard(context, mAddCommentDescEdit);
        if (pickPopWindow == null) {
            pickPopWindow = new SelectPhontePopWindow(this, false);
            pickPopWindow.updateVideoVisibility(View.GONE);
        }
        pickPopWindow.showAtLocation(img, Gravity.CENTER, 0, 0);
        pickPopWindow.setPopOnItemClickListener(new SelectPhontePopWindow.PopOnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Position 0 opens the camera after storage and camera permission is granted and
                // the camera is available. Position 1 opens the album. The popup is dismissed
                // either way.
                if (position == 0) {
                    if (activity != null && activity instanceof BaseYJActivity) {
                        ((BaseYJActivity) activity).checkPermission(new BaseYJActivity.CheckPermListener() {
                            @Override
                            public void superPermission(boolean granted) {
                                if (granted && CameraCheckUtil.isCameraAvailable()) {
                                    // 打开摄像头拍照
                                    Intent intent1 = new Intent();
                                    intent1.setClass(AddCommentActivity.this, MainRecordActivity.class);
                                    intent1.putExtra("selectType", 0);
                                    intent1.putExtra("addVideo", 0);
                                    intent1.putExtra("isOnlyVideo", 0);
                                    startActivityForResult(intent1, 10001);
                                    AddCommentActivity.this.overridePendingTransition(R.anim.recorde_enter, 0);//底部滑动切换
                                }
                            }
                        }, 24, "存储、摄像头", PermissionConstant.PermissionGroup.storageAndCamera);
                    }
                } else if (position == 1) {
                    Intent intent = new Intent(activity,
                            PickOrTakeImageActivity.class);
                    // The album may select only as many images as remain below the cap of three.
                    // With one image already chosen, two are allowed.
                    intent.putExtra("extra_nums", 3 - imagePaths.size());
                    intent.putExtra("preview", true);
                    intent.putExtra("FILESIZE", maxFileSizeMb);//需要上传到评论内容理的图片的最大值(MB为单位)。
                    activity.startActivityForResult(intent, 100);
                }
                pickPopWindow.dismiss();
            }
        });
    }

    /**
     * The unchecked cast to T lets any Throwable, checked or not, be thrown without being
     * declared. The RuntimeException return type lets callers write throw rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
