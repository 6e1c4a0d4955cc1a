/*
 * Uploads local pictures to cloud storage after fetching an upload token, and reports a stored
 * address for each picture through YJUploadCallBack. requestUploadToken can show a loading dialog
 * and posts the token request off the main thread. On the main thread it hands the parsed token
 * and the paths to compressAndUpload. That method answers known addresses at once, uploads small
 * files directly and compresses larger ones with Luban2 before uploadFile stores them. getToken
 * wraps this flow for a single picture.
 */
package com.prirarix.obleto.utils;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.prirarix.utils.GsonUtils;
import com.prirarix.obleto.ObleToApp;
import com.prirarix.obleto.bo.BaseObject;
import com.prirarix.obleto.listener.LoadResponseCallback;
import com.prirarix.obleto.activity.myshop.wenan.ACT_WenAnEdit;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.yunjicore.image.Luban2;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.FileSizeUtil;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.CloudTokenInfo;
import com.obleto.prirarix.personalized.bo.UploadTokenResponse2024;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.qiniu.CloudTools;
import com.obleto.prirarix.personalized.qiniu.CloudUploadListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

/**
 * 图片多选上传共用类
 */
@Deprecated
public class UploadPhotoUtils {

    public Context context;
    /**
     * Stays null until a call to requestUploadToken asks for loading; after that the same dialog
     * is shown again on later calls even when showLoading is false.
     */
    public LoadingDialog loadingDialog;

    public UploadPhotoUtils(Context context) { this.context = context; }

    public void dismissDialog() {
        if (loadingDialog != null){ loadingDialog.dismiss(); }
    }

    /**
     * Uploads the shop's WeChat card picture at uri; once stored, its address becomes the shop
     * summary's WeChat QR code and the callback hears success, else failure.
     */
    public void getToken(boolean showLoading, Uri uri, final LoadResponseCallback callback) {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(uri.getPath());
        requestUploadToken(paths, 0, showLoading, new YJUploadCallBack() {
            @Override
            public void onSuccess2(String path, String imgUrl) {
                dismissDialog();
                // An empty address is a picture that could not be stored.
                if (StringUtils.isNullOrEmpty(imgUrl)) {
                    callback.onFailed();
                    return;
                }
                ObleToApp.getInstance().getShopSummaryBo().setWxQRcode(imgUrl);
                callback.onSuccess(new BaseObject());
            }

            @Override
            public void onFailure() {
                dismissDialog();
                callback.onFailed();
            }
        });
    }

    //获取七牛上传凭证
    public void requestUploadToken(ArrayList<String> paths, int type, boolean showLoading, YJUploadCallBack callBack){
        if (showLoading){
            loadingDialog = new LoadingDialog(context);
        }

        if (loadingDialog != null){ loadingDialog.show(); }

        String url = BaseYJConstants.uploadTokenUrl();
        Map<String, String> params = new HashMap<>();
        // Passing 0 sends no type parameter at all; any other value is sent as its decimal text,
        // e.g. 3 becomes "3".
        if (type != 0){
            params.put("type", type + "");
        }

        // The request is posted on an io thread and its result observed on the main thread, so the
        // callbacks below may show toasts and close the dialog.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Exception {
                YJApiNetTools.getInstance().postMapStringAsync(url, params, emitter);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseJsonSubscriber(){
            @Override
            public void doNextError(int error, String errorMsg) {
                CommonTools.showToastMessage(context, errorMsg);
                dismissDialog();
                if (callBack != null){
                    callBack.onFailure();
                }
            }

            @Override
            public void doNext(JSONObject json) {
                try {
                    // A parsing failure, or any exception thrown while the uploads are being
                    // started, goes to the catch below, which reports it to TryCatchAspect and
                    // then calls onFailure.
                    UploadTokenResponse2024 bean = GsonUtils.fromJson(json.toString(), UploadTokenResponse2024.class);
                    runCompressAndUpload(UploadPhotoUtils.this, paths, bean.getData(), callBack);
                } catch (Exception e) {
                    JoinPoint point = Factory.makeJP(subscriberPointcut, this, null, e);
                    TryCatchAspect.aspectOf().handleException(point);
                    dismissDialog();
                    if (callBack != null){
                        callBack.onFailure();
                    }
                }
            }
        });
    }

    /**
     *  压缩上传图片 并上传
     * @param paths  上传路径 传入的参数
     * @param cloudInfo  七牛token 七牛的信息
     * @param callBack  回调
     */
    public final boolean compressAndUpload(ArrayList<String> paths, CloudTokenInfo cloudInfo, YJUploadCallBack callBack) {
        // Collects the files that need compression; every other path is answered inside the loop,
        // so the callback can fire several times before this method returns, once per path.
        List<File> files = new ArrayList<>();
        for (int i = 0; i < paths.size(); i++) {
            String path = paths.get(i);
            // A path that already starts with http is treated as stored, so onSuccess2 receives
            // that same string as both path and address.
            if(!StringUtils.isNullOrEmpty(path) && path.startsWith("http")){
                callBack.onSuccess2(path, path);
            }else if(ACT_WenAnEdit.selectionMap.containsKey(path)){
                //已经上传的文件  比如第一次 图片上传 第二次并不上传
                callBack.onSuccess2(path, ACT_WenAnEdit.selectionMap.get(path));
            }else{
                try{
                    // Files whose FileSizeUtil measure (type 2) is above 256 are queued for
                    // compression; smaller ones are uploaded as they are.
                    if (FileSizeUtil.getFileSize(path, 2) > 256){
                        files.add(new File(path));
                    }else{
                        uploadFile(cloudInfo, path, path, callBack);
                    }
                }catch (Exception e){
                    JoinPoint point = Factory.makeJP(uploadPointcut, this, null, e);
                    TryCatchAspect.aspectOf().handleException(point);
                    e.printStackTrace();
                    // A file that cannot be measured or uploaded is reported as a success with an
                    // empty address, which getToken treats as a failure.
                    callBack.onSuccess2(path, "");
                }
            }
        }

        // With nothing to compress, every path has already been dispatched, so the method returns
        // without starting Luban2.
        if (CollectionUtils.isEmpty(files)){
            return true;
        }

        Luban2.with(context).load(files).executeMulti(new Luban2.OnMultiCompressListener(){
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(List<File> fileList) {
                // Compressed files are paired with the originals by position, so the callback gets
                // the caller's original path with the new address; this needs fileList in the same
                // order and length as files.
                for (int i = 0; i < fileList.size(); i++) {
                    File file = fileList.get(i);
                    try{
                        uploadFileSafely(UploadPhotoUtils.this, cloudInfo, file.getAbsolutePath(), files.get(i).getAbsolutePath(), callBack);
                    }catch (Exception e){
                        JoinPoint point = Factory.makeJP(compressPointcut, this, null, e);
                        TryCatchAspect.aspectOf().handleException(point);
                        e.printStackTrace();
                        callBack.onSuccess2(files.get(i).getPath(), "");
                    }
                }
            }

            @Override
            public void onError(Throwable e, Uri uri) {
                // A compression error reports one onFailure for the whole batch, with no result
                // for each path.
                callBack.onFailure();
            }
        });

        // Every path through this method returns true, so the value carries no outcome; results
        // arrive only through the callback.
        return true;
    }

    /**
     * 上传文件  并回调
     * @param cloudInfo  七牛token 七牛的信息
     * @param filePath  上传路径 传入的参数
     * @param oldFilePath  原始路径
     * @param callBack  回调
     */
    public final void uploadFile(CloudTokenInfo cloudInfo, String filePath, String oldFilePath, YJUploadCallBack callBack) throws Exception {
        // The storage key joins the consumer id with System.nanoTime, so repeated uploads by one
        // user get distinct names ending in .jpg.
        CloudTools.uploadWithToken(cloudInfo, new File(filePath).getAbsolutePath(), "wenan_" + Authentication.getInstance().getConsumerId() + "_" + System.nanoTime()+ ".jpg", new CloudUploadListener() {
            @Override
            public void onSuccess(@NonNull String url) {
                callBack.onSuccess2(oldFilePath, url);
            }

            @Override
            public void onFailed(@NonNull String err) {
                callBack.onFailure();
            }
        });
    }

    /**
     * Describe each catch site; initJoinPoints fills them from the static block, and
     * Factory.makeJP uses them when an exception is reported.
     */
    public static JoinPoint.StaticPart uploadPointcut;
    public static JoinPoint.StaticPart subscriberPointcut;
    public static JoinPoint.StaticPart compressPointcut;
    public static boolean runCompressAndUpload(UploadPhotoUtils utils, ArrayList paths, com.obleto.prirarix.personalized.bo.CloudTokenInfo cloudTokenInfo, YJUploadCallBack callBack) { return utils.compressAndUpload(paths, cloudTokenInfo, callBack); }
    /**
     * Lets the Luban2 listener call uploadFile, which declares Exception, without a checked
     * clause; the Throwable is rethrown unchanged and caught by the listener's own catch.
     */
    public static void uploadFileSafely(UploadPhotoUtils utils,CloudTokenInfo cloudTokenInfo,  String filePath,  String oldFilePath, YJUploadCallBack callBack) { try{ utils.uploadFile(cloudTokenInfo, filePath, oldFilePath, callBack); }catch(Throwable error){ throw rethrowUnchecked(error); } }
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable exception) throws T { throw (T) exception; }
    /** Aspect method for class initialization */
    public static void initJoinPoints() {
        Factory factory = new Factory("UploadPhotoUtils.java", UploadPhotoUtils.class);
        uploadPointcut = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.obleto.utils.UploadPhotoUtils", "java.lang.Exception", "e"), 145);
        subscriberPointcut = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.obleto.utils.UploadPhotoUtils$1", "java.lang.Exception", "e"), 107);
        compressPointcut = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.obleto.utils.UploadPhotoUtils$3", "java.lang.Exception", "e"), 175);
    }
    static { initJoinPoints(); }

    @Deprecated
    public interface YJUploadCallBack{
        void onSuccess2(String path, String imgUrl);
        void onFailure();
    }
}
