/*
 * Shows a bottom-anchored dialog where the user attaches pictures and a text suggestion to a
 * work-order task and submits them. Pictures come back through onActivityResult from the recorder
 * or the image picker and land in imagePaths. From that list refreshItems rebuilds the adapter's
 * items, adding an add-picture tile while there is room. Submitting shows the loading dialog,
 * uploads imagePaths through CloudCompressUtils, stores the joined URLs in imageUrls and calls
 * submit, which hands the task codes, suggestion and URLs to OrderPresenter. The presenter answers
 * through showTaskHandled or showTaskHandleError, and both close the loading dialog.
 */
package com.obleto.prirarix.order.activity.service.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.utils.CameraCheckUtil;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.StringUtils;
import com.video.mrecord.MainRecordActivity;
import com.video.mrecord.PermissionConstant;
import com.obleto.prirarix.album.PickOrTakeImageActivity;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.R2;
import com.obleto.prirarix.order.activity.orders.contract.OrderContract;
import com.obleto.prirarix.order.activity.orders.presenter.OrderPresenter;
import com.obleto.prirarix.order.activity.service.adapter.SupplyMateriaAdapter;
import com.obleto.prirarix.order.eventbusbo.EventServiceBo;
import com.obleto.prirarix.order.utils.UploadHelper;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.base.BaseActivity;
import com.obleto.prirarix.personalized.bo.CommentSelectBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.popwin.SelectPhontePopWindow;
import com.obleto.prirarix.personalized.qiniu.CloudCompressUtils;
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
 * @desc 补充素材
 */
public class SupplyMaterialDialogActivity extends BaseActivity implements OrderContract.HandleTaskView {

    // join point and annotation used to route isLarger through the CatchException aspect
    public static JoinPoint.StaticPart isLargerStaticPart;
    public static Annotation isLargerAnnotation;

    static {
        // Runs once at class load, so isLargerStaticPart is set before the first isLarger call
        // builds its join point from it.
        initJoinPointStaticParts();
    }

    @BindView(R2.id.iv_close)
    ImageView mIvClose;

    @BindView(R2.id.rv_upload)
    RecyclerView mRvUpload;

    @BindView(R2.id.et_suggest)
    EditText mEtSuggest;

    @BindView(R2.id.tv_submit)
    TextView mTvSubmit;

    public SupplyMateriaAdapter imageAdapter;
    /**
     * Adapter rows: one addNormal entry per path in imagePaths, in the same order, then an
     * addImages tile while fewer than three rows exist. Seeded by initUploadList and rebuilt by
     * refreshItems.
     */
    public List<CommentSelectBo> items = new ArrayList<>();
    /**
     * Local picture paths or URI strings chosen so far; the source for both the adapter rows and
     * the upload.
     */
    public List<String> imagePaths = new ArrayList<>();
    public SelectPhontePopWindow photoPopWindow;
    public OrderPresenter presenter;
    public String taskCode;
    public String workOrderCode;
    /**
     * Last path returned by the recorder; request 200 reads it again instead of reading the result
     * intent.
     */
    public String imagePath;
    /**
     * Limit used both by isFileTooLarge and as the FILESIZE extra given to the picker.
     */
    public int maxFileSizeMb = 50;//文件大小允许上限
    /**
     * Recreated for each upload batch; collects the URLs with a comma after each one.
     */
    public StringBuffer uploadedUrls;
    /**
     * Comma-separated uploaded URLs, or an empty string when no pictures were chosen; submit sends
     * it as is.
     */
    public String imageUrls;
    public LoadingDialog loadingDialog;

    /**
     * Starts the dialog; the two extra keys must match the ones initView reads back.
     */
    public static void launch(Context context, String woTaskCode, String woCode) {
        Intent intent = new Intent(context, SupplyMaterialDialogActivity.class);
        intent.putExtra("woTaskCode", woTaskCode);
        intent.putExtra("woCode", woCode);
        context.startActivity(intent);
    }

    /**
     * Describes isLarger (public, one String parameter named path, returning boolean) as a
     * method-execution join point; isLarger passes it into every join point it builds for the
     * aspect.
     */
    public static void initJoinPointStaticParts() {
        Factory factory = new Factory("SupplyMaterialDialogActivity.java", SupplyMaterialDialogActivity.class);
        isLargerStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "isLarger",
                        "com.obleto.prirarix.order.activity.service.dialog.SupplyMaterialDialogActivity", "java.lang.String",
                        "path", "", "boolean"), 295);
    }

    /**
     * Sizes the window to 351 dp tall and the full display width and pins it to the bottom, then
     * reads the task codes before wiring listeners, the presenter and the upload list. Without
     * those extras both codes stay null and reach submitTask as null.
     */
    @Override
    public void initView() {
        Display d = this.getWindowManager().getDefaultDisplay();

        // 获取属性
        WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
        attributes.height = CommonTools.dpToPx(351);
        attributes.width = d.getWidth();
        this.getWindow().setAttributes(attributes);

        getWindow().setGravity(Gravity.BOTTOM);

        if (getIntent() != null) {
            taskCode = getIntent().getStringExtra("woTaskCode");
            workOrderCode = getIntent().getStringExtra("woCode");
        }

        bindClickListeners();
        initPresenter();
        initUploadList();
    }

    /**
     * Close finishes without submitting. Submit always uploads first; an empty imagePaths makes
     * uploadImages answer at once with an empty string and no error, so the task is still
     * submitted.
     */
    @SuppressLint("CheckResult")
    public final void bindClickListeners() {
        CommonTools.setClickListener(mIvClose, o -> finish());

        CommonTools.setClickListenerWithId(mTvSubmit, 3, (Consumer) o -> {
            showLoading();
            // A batch with a lost picture is not submitted. On upload failure the listener is
            // never called, so submit does not run.
            uploadImages(imagePaths, new UploadHelper.UpLoadFileListener() {
                @Override
                public void onUploadResult(String urls, boolean hasError) {
                    if (hasError) {
                        dismissLoading();
                        CommonTools.showToastWithDuration(context, "上传失败！", 100);
                        return;
                    }
                    imageUrls = urls;
                    submit();
                }
            });
        });
    }

    /**
     * Registers one OrderPresenter under key 1018, fetches it back and attaches this activity as
     * its view under the same key, so all three calls refer to the same presenter.
     */
    public final void initPresenter() {
        addPresenter(1018, new OrderPresenter(context, 1018));
        presenter = getPresenter(1018, OrderPresenter.class);
        presenter.putView(1018, this);
    }

    /**
     * Seeds the list with a single addImages tile, so an empty selection still shows the add
     * button; tapping it opens the picker popup through toPickImg.
     */
    public final void initUploadList() {
        CommentSelectBo item = new CommentSelectBo("", "addImages", 0);
        items.add(item);
        mRvUpload.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvUpload.setNestedScrollingEnabled(false);
        imageAdapter = new SupplyMateriaAdapter(this, items);
        mRvUpload.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new SupplyMateriaAdapter.OnItemClickListener() {
            @Override
            public void onDeleteClick(int position) {
                CommentSelectBo bo = imageAdapter.getItem(position);
                // Returns early for a position the adapter does not hold.
                if (bo == null) {
                    return;
                }
                // Only picture rows map to imagePaths; they come first and in the same order, so
                // position indexes imagePaths directly. Deleting the addImages tile removes
                // nothing but still rebuilds the rows.
                if ("addNormal".equals(bo.getStatus())) {
                    imagePaths.remove(position);
                }
                refreshItems();
            }

            @Override
            public void onImageClick(View view) {
                toPickImg(view);
            }
        });
    }

    public final void refreshItems() {
        int maxSize = 3;
        if (imagePaths.size() > maxSize) {
            for (int i = maxSize; i < imagePaths.size() - 1; i++) {
                imagePaths.remove(i);
            }
        }

        // Rebuilds rows from scratch, each carrying the picture count as its status. With two
        // paths, items becomes two addNormal rows plus one addImages tile, all with status 2; with
        // three paths no tile is added.
        items.clear();
        int status = imagePaths.size();
        for (String str : imagePaths) {
            CommentSelectBo item = new CommentSelectBo(str, "addNormal", status);
            items.add(item);
        }

        if (items.size() < maxSize) {
            CommentSelectBo item = new CommentSelectBo("", "addImages", status);
            items.add(item);
        }

        imageAdapter.notifyDataSetChanged();
    }

    public void showLoading() {
        // Reuses a single dialog and shows it only when hidden, so repeated submit taps do not
        // stack dialogs.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setMessage("提交数据中...");
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public synchronized void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 上传图片
     *
     * @param imagePathList
     */
    public void uploadImages(List<String> imagePathList, UploadHelper.UpLoadFileListener fileListener) {
        // A null list returns without calling fileListener, so submit never runs for it.
        if (imagePathList == null) return;

        // The compressor is named per shop by appending the shop id to a fixed prefix.
        String tokenName = "supplyMaterialDialog" + BoHelp.getInstance().getShopSummaryBo().getShopId();
        CloudCompressUtils compressUtils = CloudCompressUtils.createNamedWithFlag(context, tokenName, BaseYJConstants.defaultVersion);
        if (imagePathList.size() > 0) {
            uploadedUrls = new StringBuffer();
            List<Uri> uriList = new ArrayList<Uri>();
            for (int i = 0; i < imagePathList.size(); i++) {
                String localPath = imagePathList.get(i);
                Uri uri = Uri.parse(localPath);
                uriList.add(uri);
            }
            compressUtils.compressUrisForUpload(BaseYJConstants.defaultVersion, uriList, new CloudCompressUtils.MultiUploadListener() {
                @Override
                public void onSuccess3(List<File> successUploadFile, List<String> urlList) {
                    // Every URL is appended even when empty, and any empty one marks the batch as
                    // failed: for a, empty, c the string is a,,c and isError is true.
                    boolean isError = false;
                    for (String str : urlList) {
                        uploadedUrls.append(str).append(",");
                        if (StringUtils.isNullOrEmpty(str)) {
                            isError = true;
                        }
                    }
                    String urls = uploadedUrls.toString();
                    // Drops only the final separator: a,b, becomes a,b.
                    if (urls.endsWith(",")) {
                        urls = urls.substring(0, urls.length() - 1);
                    }
                    fileListener.onUploadResult(urls, isError);
                }

                @Override
                public void onFailure(List<File> uploadedFiles, List<File> failureUploadFile) {
                    // Closes the loading dialog, logs the failure and shows the same toast as the
                    // error branch in bindClickListeners.
                    dismissLoading();
                    YjLog.appInfoLog("SupplyMaterialDialogActivity", "补充材料图片失败");
                    CommonTools.showToastWithDuration(context, "上传失败！", 100);
                }
            });
        } else {
            // No pictures: reports success with an empty URL string, so the task is submitted
            // without images.
            fileListener.onUploadResult("", false);
        }
    }

    @Override
    public void showTaskHandleError() {
        dismissLoading();
    }

    @Override
    public void showTaskHandled() {
        // On success closes the loading dialog, posts an EventServiceBo marked finished to the
        // default EventBus for its subscribers, then closes this activity.
        dismissLoading();
        CommonTools.showGlobalToastMessage("提交成功");
        EventServiceBo bo = new EventServiceBo();
        bo.setFinished(true);
        EventBus.getDefault().post(bo);
        finish();
    }

    public final synchronized void submit() {
        // When pictures were chosen but imageUrls is empty it returns without calling the
        // presenter; with no pictures an empty imageUrls is allowed.
        if (imagePaths.size() > 0) {
            if (StringUtils.isNullOrEmpty(imageUrls)) {
                return;
            }
        }
        // Trimmed, so a suggestion of only whitespace is sent as an empty string.
        String suggestion = mEtSuggest.getText().toString().trim();
        presenter.submitTask(taskCode, workOrderCode, suggestion, imageUrls);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_order_supply_material_dialog;
    }

    public void toPickImg(View view) {
        // Hides the keyboard, builds the popup once with its video option hidden, and sets the
        // item listener again on every call.
        CommonTools.hideKeyboard(this, mEtSuggest);
        if (photoPopWindow == null) {
            photoPopWindow = new SelectPhontePopWindow(this, false);
            photoPopWindow.updateVideoVisibility(View.GONE);
        }
        photoPopWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        photoPopWindow.setPopOnItemClickListener(new SelectPhontePopWindow.PopOnItemClickListener() {
            @Override
            public void onItemClick(int type) {
                // Type 0 opens the recorder with request 10001, but only when the host activity is
                // a BaseYJActivity, storage and camera are granted and a camera exists; otherwise
                // nothing starts.
                if (type == 0) {
                    if (activity != null) {
                        if (activity instanceof BaseYJActivity) {
                            ((BaseYJActivity) activity).checkPermission(new BaseYJActivity.CheckPermListener() {
                                @Override
                                public void superPermission(boolean isAllGranted) {
                                    if (isAllGranted && CameraCheckUtil.hasCamera()) {
                                        Intent it = new Intent(activity, MainRecordActivity.class);
                                        it.putExtra("selectType", 0);
                                        it.putExtra("addVideo", 0);//视频事件
                                        it.putExtra("isOnlyVideo", 0);
                                        activity.startActivityForResult(it, 10001);
                                        activity.overridePendingTransition(R.anim.recorde_enter, 0);
                                    }
                                }
                            }, 24, "存储、摄像头", PermissionConstant.PermissionGroup.storageAndCamera);
                        }
                    }
                } else if (type == 1) {
                    // Type 1 opens the picker with request 100, asking for at most the remaining
                    // slots: with one picture chosen, extra_nums is 2.
                    Intent selectImageIntent = new Intent(activity, PickOrTakeImageActivity.class);
                    selectImageIntent.putExtra("extra_nums", 3 - imagePaths.size());
                    selectImageIntent.putExtra("preview", true);

                    selectImageIntent.putExtra("FILESIZE", maxFileSizeMb);
                    activity.startActivityForResult(selectImageIntent, 100);
                }
                // The popup closes after any item, including types other than 0 and 1.
                photoPopWindow.dismiss();
            }
        });
    }

    /**
     * Treats a missing path or a non-regular file as too large too. Size is compared in whole
     * kilobytes against maxFileSizeMb * 1024: at 50 the limit is 51200 KB, so a 52428800-byte file
     * (51200 KB) passes and 52429824 bytes (51201 KB) is rejected. Integer division drops any last
     * partial kilobyte.
     */
    public static final boolean isFileTooLarge(SupplyMaterialDialogActivity target, String path, JoinPoint joinPoint) {
        //判断文件是否存在
        File file = new File(Uri.parse(path).getPath());
        if (!file.exists() || !file.isFile() || file.length() / 1024L > target.maxFileSizeMb * 1024) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Runs isFileTooLarge through SecureAspectJ's around advice instead of calling it directly.
     * The call's arguments go into a closure, and the CatchException annotation is looked up by
     * reflection on the first call and cached in isLargerAnnotation. The advice's result is
     * unboxed to the boolean returned here.
     */
    @CatchException
    public boolean isLarger(String path) {
        try {
            JoinPoint joinPoint = Factory.makeJP(isLargerStaticPart, this, this, path);
            SecureAspectJ aspect = SecureAspectJ.aspectOf();
            Object[] state = {this, path, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new SupplyMaterialDialogActivity$AjcClosure1(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = isLargerAnnotation;
            if (annotation == null) {
                annotation = SupplyMaterialDialogActivity.class.getDeclaredMethod("isLarger", String.class)
                        .getAnnotation(CatchException.class);
                isLargerAnnotation = annotation;
            }
            return Conversions.booleanValue(aspect.aroundCatchException(proceedingJoinPoint, (CatchException) annotation));
        } catch (Throwable throwable) {
            // Any throwable from building the join point, the reflective lookup or the advice is
            // rethrown unchanged.
            throw rethrow(throwable);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Recorder result, skipped when exactly three pictures are held. The path is kept in
            // imagePath and added only if non-empty and isLarger returns false; an empty path
            // shows the same size toast.
            case 10001:
                if (imagePaths.size() != 3) {
                    if (data != null) {
                        imagePath = data.getStringExtra("YJImagePath");
                        if (!EmptyUtils.isEmpty(imagePath) && !isLarger(imagePath)) {
                            imagePaths.add(imagePath);
                            refreshItems();
                        } else {
                            CommonTools.showToastMessage(this, "图片超过50MB");
                        }
                    }
                }
                break;
            // Picker result: paths are added with no size check here; the picker was given
            // FILESIZE and extra_nums when it was started.
            case 100:
                if (imagePaths.size() != 3) {
                    if (data != null) {
                        ArrayList<String> response = data.getStringArrayListExtra("data");
                        if (response != null && response.size() > 0) {
                            imagePaths.addAll(response);
                            refreshItems();
                        }
                    }
                }
                break;

            // Reads the imagePath field left by an earlier recorder result rather than data, and
            // adds it only on RESULT_OK; at three pictures it returns before the result code is
            // checked.
            case 200:
                if (imagePaths.size() == 3) return;

                if (resultCode == RESULT_OK) {
                    if (EmptyUtils.isEmpty(imagePath) || isLarger(imagePath)) {
                        CommonTools.showToastMessage(this, "图片超过50MB");
                    } else {
                        imagePaths.add(imagePath);
                        refreshItems();
                    }
                }
                break;
        }
    }

    // rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked throwable leave isLarger without being declared. The
        // call never returns; the RuntimeException return type only lets callers write throw
        // rethrow(...).
        throw (T) thrown;
    }
}
