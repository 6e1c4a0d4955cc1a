/*
 * Compresses and uploads local images through CloudCompressUtils for an activity held by a weak
 * reference, then reports the remote URLs as one comma-joined string. uploadRefundFiles uploads
 * under a name built from "refund" and the shop id, uploadShopFiles uses the default storage path,
 * and both go through uploadFiles. showLoading and hideLoading manage a progress dialog that
 * ignores outside touches; uploadFiles never shows it, but its failure path dismisses it.
 */
package com.obleto.prirarix.order.utils;

import android.app.Activity;
import android.net.Uri;

import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.qiniu.CloudCompressUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class UploadHelper {

    public interface UpLoadFileListener{
        /**
         * 上传结果
         * @param urls 上传成功后的url地址
         * @param isHaveLoseUrl 有无上传失败的数量
         */
        void onUploadResult(String urls, boolean isHaveLoseUrl);
    }

    /**
     * Weak, so a pending upload does not keep a finished activity alive; uploadFiles returns
     * without a callback once it is gone.
     */
    public WeakReference<Activity> activityRef;
    public StringBuffer uploadedUrls = null;
    public LoadingDialog loadingDialog;

    public UploadHelper(Activity activity){
        this.activityRef = new WeakReference<Activity>(activity);
    }

    public void showLoading() {

        Activity activity = activityRef.get();
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setMessage("提交数据中...");
        loadingDialog.show();
    }

    public void hideLoading(){
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
    }

    /**
     * 上传图片
     * @param key 云存储上传文件名前缀
     * @param isDefaultPath 是否使用默认云存储路径
     * @param imageUrls 本地地址list
     * @param maxSize 当前支持的最大图片数
     * @param listener 上传个字listener
     */
    public void uploadFiles(String key, final boolean isDefaultPath,List<String> imageUrls, final int maxSize,UpLoadFileListener listener){

        final Activity activity = activityRef.get();
        // A null list or collected activity returns with no callback; an empty list at once
        // reports an empty string and no failures.
        if(activity == null || imageUrls == null){
            return;
        }
        if(imageUrls.size() <= 0){
            listener.onUploadResult("",false);
            return;
        }

        CloudCompressUtils compressUtils;
        if(!isDefaultPath){
            // Example: key refund with shop id 88 names the upload refund88.
            compressUtils = CloudCompressUtils.createNamed(activity, key + BoHelp.getInstance().getShopSummaryBo().getShopId());
        }else{
            compressUtils = CloudCompressUtils.createDefault(activity);
        }

        // Reset on each call; the success callback below appends to this field rather than to a
        // local.
        uploadedUrls = new StringBuffer();
        List<Uri> fileUris = new ArrayList<>();

        for (String url : imageUrls) {
            fileUris.add(Uri.parse(url));
        }
        compressUtils.compressAndUploadMultiple(fileUris, new CloudCompressUtils.MultiUploadListener() {

            @Override
            public void onSuccess3(List<File> files, List<String> remoteUrls) {
                boolean isHaveLoseUrl = false;
                // Example: remote URLs a, empty, b build "a,b," which is trimmed to "a,b", with
                // isHaveLoseUrl true.
                for (String str : remoteUrls) {
                    if(StringUtils.isNotEmptyObject(str)){
                        uploadedUrls.append(str).append(",");
                    }else{
                        isHaveLoseUrl = true;
                    }
                }
                String uploadedUrl = uploadedUrls.toString();
                if(uploadedUrl.endsWith(",")){
                    uploadedUrl = uploadedUrl.substring(0, uploadedUrl.length() - 1);
                }
                YjLog.appInfoLog("UploadHelper", "=======成功======" + uploadedUrl);
                listener.onUploadResult(uploadedUrl,isHaveLoseUrl);
            }

            @Override
            public void onFailure(List<File> successFiles, List<File> failedFiles) {
                // The listener is not called on failure; the caller sees only the toast and the
                // dismissed dialog.
                hideLoading();
                CommonTools.showToastWithDuration(activity, "上传失败！", 100);
            }
        });
    }

    /**
     *退货上传图片
     * @param imageUrls 本地地址list
     * @param maxSize 当前支持的最大图片数
     * @param listener 上传个字listener
     */
    public void uploadRefundFiles(List<String> imageUrls,int maxSize,UpLoadFileListener listener) {
        uploadFiles("refund", false,imageUrls,maxSize,listener);
    }

    /**
     * 使用默认云存储路径上传图片
     * @param imageUrls 本地地址list
     * @param maxSize 当前支持的最大图片数
     * @param listener 上传个字listener
     */
    public void uploadShopFiles(List<String> imageUrls,int maxSize,UpLoadFileListener listener) {
        // key is null here, which the default-path branch never reads.
        uploadFiles(null,true,imageUrls,maxSize,listener);
    }
}
