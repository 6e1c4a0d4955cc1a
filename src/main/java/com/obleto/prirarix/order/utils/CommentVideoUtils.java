/*
 * Connects comment-video steps to the owning screen's Handler. sendVideoMessage, and compressVideo
 * which only calls it, post a videoPickedWhat message with the video and cover paths. uploadVideo
 * fetches an upload signature, and on success passes the signature, paths and handler to
 * ACTLaunch.openV2Handler, while an error or a reply without a signature posts uploadFailedWhat.
 * The handler is the only channel back to the caller, so when it is null the request still runs
 * but nothing is reported.
 */
package com.obleto.prirarix.order.utils;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.order.activity.orders.ordercomment.OrderToCommentActivity;
import com.obleto.prirarix.personalized.bo.TxVideoSignBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 功能描述: 评价视频工具类
 */
public class CommentVideoUtils {

    public final int maxRetry = 10;
    public final String compressFilePrefix = "yjcompress_";//压缩文件统一前缀
    public Handler handler;
    public Activity activity;

    /**
     * Both fields stay null when activity is null, so a handler passed with a null activity is
     * dropped and no message is ever sent.
     */
    public CommentVideoUtils(final Activity activity, Handler handler){
        if(activity != null){
            this.activity = activity;
            this.handler = handler;
        }
    }

    public void requestSignature(final String videoFilePath, final String coverPath){
        // The request is issued on the io scheduler; doNext and doNextError run on the main
        // thread, where the handler is used.
        Observable.create((ObservableOnSubscribe<TxVideoSignBo>) emitter ->
                YJApiNetTools.getInstance().getAsync(BaseYJConstants.signatureUrl(), emitter, TxVideoSignBo.class)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<TxVideoSignBo>() {

                    @Override
                    public void doNext(TxVideoSignBo bo) {
                        // A reply without data or signature is reported as a failure, the same
                        // way as doNextError.
                        if(bo == null || bo.getData() == null || bo.getData().getSignature() == null){
                            if(handler != null){
                                Message msg = new Message();
                                msg.what = OrderToCommentActivity.uploadFailedWhat;
                                handler.sendMessage(msg);
                            }
                            return;
                        }
                        if(handler != null){
                            // Launch is skipped without a handler, since that Handler is passed on
                            // together with the signature and both paths.
                            ACTLaunch.getInstance().openV2Handler(activity, bo.getData().getSignature(), videoFilePath, handler,coverPath);
                        }
                    }

                    @Override
                    public void doNextError(int errorCode, String sb) {
                        if(handler != null){
                            Message msg = new Message();
                            msg.what = OrderToCommentActivity.uploadFailedWhat;
                            handler.sendMessage(msg);
                        }
                    }
                });
    }

    /**
     * 功能描述：发送视频上传到服务器的消息
     */
    public final void sendVideoMessage(String videoFilePath, String coverPath){
        // Nothing is posted without a handler or a non-empty video path; coverPath is not checked
        // and may be stored as null.
        if(handler == null || !StringUtils.isNotEmptyObject(videoFilePath)){
            return;
        }
        Message msg = new Message();
        msg.what = OrderToCommentActivity.videoPickedWhat;
        Bundle bundle = new Bundle();
        // The receiver of videoPickedWhat must read these same two keys from the message data.
        bundle.putString("videoFilePath", videoFilePath);
        bundle.putString("coverPath",coverPath);
        msg.setData(bundle);
        handler.sendMessage(msg);

    }


    /**
     * 功能描述: 压缩视频
     */
    public void compressVideo(final String videoFilePath, String coverPath){
        try {
            // Posts the picked-video message directly; any exception is logged under the
            // CommentVideoUtils tag and not rethrown.
            sendVideoMessage(videoFilePath, coverPath);
        }catch (Exception e){
            YjLog.appInfoLog("CommentVideoUtils", "评价视频压缩异常");
            e.printStackTrace();
        }
    }

    /**
     * 功能描述：上传视频
     */
    public void uploadVideo(final String videoFilePath, String coverPath){
        // Upload starts with the signature request; its outcome arrives only as handler messages
        // or through the launched handler flow.
        requestSignature(videoFilePath, coverPath);
    }

}
