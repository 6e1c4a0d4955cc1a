/*
 * Fetches share data for an anchor's live room, caches it in fields, and offers share actions
 * through a bottom popup. getShareInfo loads the data asynchronously, and doShare can run before
 * it arrives, so its branches must cope with null fields. The popup callback dispatches on a
 * share-type string to WeChat, link copy, QR code or cloud token. The WeChat path may go through a
 * short-URL chain that builds one shared ShareBo field: getShortUrl, then shareShortUrl,
 * getShareLanguage, setShareContent, shareToOther and shareFirend. onDestroy dismisses whichever
 * popup or dialogs are still showing.
 */
package com.obleto.live.liveroom.share;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;

import androidx.annotation.NonNull;

import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.found.R;
import com.obleto.foundlib.bo.LiveShareBo;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.bo.ShareBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.dialog.CloudToken;
import com.obleto.prirarix.personalized.popwin.ConsumerLiveSharePw;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;
import com.obleto.prirarix.personalized.utils.ShareUrlUtils;
import com.obleto.prirarix.rxlife.RxLife;
import com.obleto.live.dialog.LiveQrCodeDialog;
import com.obleto.live.fragment.LiveAnchorFragment;
import com.obleto.live.liveroom.LiveAnchorManager;
import com.obleto.live.model.LiveRoomModel;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveAnchorShareManager extends LiveAnchorManager {
    private static final String TAG = "LiveAnchorShareManager";
    private LiveRoomModel mLiveRoomModel;//直播分享网络请求实例
    private ConsumerLiveSharePw mConsumerLiveSharePw;//分享PopWindow
    /**
     * The four share text and image fields are filled by getLiveShareInfoSuccess, and doShare may
     * overwrite the title and cover with the current live's values.
     */
    String mShareTitle;
    String mShareCoverUrl;
    String mShareNickName;
    String mShareHeadUrl;
    private String mShareUrl;
    private int mShareShopId;
    /**
     * Stays null until a successful response, so the QR-code branch returns early and the
     * cloud-token branch sends an empty live id until then.
     */
    private LiveShareBo.DataBean mShareBoDatas;
    /**
     * Replaced on each cloud-token share, so onDestroy can only dismiss the most recent one.
     */
    private CloudToken mCloudToken;
    private Activity mActivity;
    public LiveAnchorShareManager(Activity activity, LiveAnchorFragment context) {
        super(context);
        mActivity = activity;
    }

    /**
     * The model is created on first call and reused afterwards; the request is composed with
     * RxLife against mActivity.
     */
    public void getShareInfo(int liveId , int anchorId, int shopId){
        if(mLiveRoomModel == null){
            mLiveRoomModel = new LiveRoomModel();
        }
        mLiveRoomModel.fetchLiveShare(liveId,anchorId,shopId).compose(RxLife.bindOnDestroyByContext(mActivity)).subscribe(new BaseYJSubscriber<LiveShareBo>() {
            @Override
            public void doNextError(int i, String s) {
                getLiveShareInfoFail();
            }

            @Override
            public void doNext(LiveShareBo bo) {
                // A null body and a body with null data both go to the failure handler.
                if (bo != null && bo.getData() != null) {
                    getLiveShareInfoSuccess(bo);
                }else{
                    getLiveShareInfoFail();
                }
            }
        });
    }

    /**
     * 获取直播间分享数据成功
     */
    public void getLiveShareInfoSuccess(LiveShareBo bo){
        // The check is repeated because the method is public and can be called without going
        // through getShareInfo.
        if (bo == null || bo.getData() == null) {
            return;
        }
        mShareBoDatas = bo.getData();
        mShareUrl = mShareBoDatas.getShareUrl();
        mShareShopId = mShareBoDatas.getShopId();
        mShareNickName = mShareBoDatas.getNickName();
        mShareHeadUrl = mShareBoDatas.getHeadUrl();
        mShareCoverUrl = mShareBoDatas.getCoverUrl();
        mShareTitle = mShareBoDatas.getTitle();

        // After a successful load the title is never empty, because a fixed fallback replaces an
        // empty server title.
        if(EmptyUtils.isEmpty(mShareTitle)){
            mShareTitle = "你的朋友正在直播，快来围观吧";
        }
    }

    /**
     * 获取直播间分享数据失败
     */
    public void getLiveShareInfoFail(){

    }

    /**
     * 分享显示框
     */
    public void doShare(){
        // The popup is built once and reused, but the callback is set again on every call, so it
        // always reads the current field values.
        if (mConsumerLiveSharePw == null) {
            mConsumerLiveSharePw = new ConsumerLiveSharePw(mActivity);
            mConsumerLiveSharePw.setCloudEnabled(true);
        }
        mConsumerLiveSharePw.setShareCallback(new Consumer(){
            @Override
            public void accept(Object o) throws Exception {
                // When the from-type is 1 and the live is not resumed from a previous one, the
                // current live's title and cover replace the server values. They are also written
                // into mShareBoDatas so the QR dialog shows the same text and image.
                if(getFromType() == 1){
                    if (!isResumeFromLastLive()) {
                        //使用当前直播的标题和封面
                        mShareTitle=getLiveTitle();
                        mShareCoverUrl=getCoverUrl();
                        if (mShareBoDatas != null) {
                            mShareBoDatas.setTitle(getLiveTitle());
                            mShareBoDatas.setCoverUrl(getCoverUrl());
                        }
                    }
                }
                // The popup is expected to pass a String, and a value of any other type would make
                // this cast throw.
                String shareType = (String) o;
                if (shareType != null) {
                    if("wechat".equals(shareType)){//微信好友
                        YJReportTrack.trackLiveOthers("20651","others",""+ BoHelp.getInstance().getConsumerId(),""+getLiveId(),"分享微信好友");
                        // When loadingState is 1 the share goes straight to WeChat. Otherwise it
                        // takes the short-URL path with type 1 and clip set to true.
                        if(AppUrlConfig.loadingState == 1){
                            ShareOtherUtils.shareLiveToWechat(mActivity,mShareCoverUrl,getNickname(),mShareTitle,getLiveId(),BoHelp.getInstance().getConsumerId(),mShareShopId,0,0L);
                        }else{
                            getShortUrl(1, mShareUrl, true);
                        }
                    }else if("url".equals(shareType)){//分享复制直播间链接
                        YJReportTrack.trackLiveOthers("20652","others",""+BoHelp.getInstance().getConsumerId(),""+getLiveId(),"分享直播链接");
                        try {
                            // Copied text is the title, a space and the share URL; when the title
                            // is empty it falls back to a sentence built from the nickname, or a
                            // default name if that is empty.
                            if (!EmptyUtils.isEmpty(mShareTitle)) {
                             StringUtils.copyTextWithMessage( mActivity,mShareTitle +" "+ mShareUrl,"复制成功");
                            }else {
                                String name = getNickname();
                                if (TextUtils.isEmpty(name)){
                                    name = "星河用户";
                                }
                               StringUtils.copyTextWithMessage(mActivity ,"快来看看" + name + "的精彩直播 "+mShareUrl ,"复制成功");
                            }

                        } catch(Exception e){
                            e.printStackTrace();
                            CommonTools.showToastNow(mActivity,"复制失败");
                        }
                    }else if("qrcode".equals(shareType)){//直播间二维码
                        // Without server data nothing is tracked or shown.
                        if(mShareBoDatas == null)return;
                        YJReportTrack.trackLiveOthers("20653","others",""+BoHelp.getInstance().getConsumerId(),""+getLiveId(),"分享直播二维码");
                        // A new dialog is built on each QR share, and the field keeps only the
                        // latest for onDestroy.
                        liveQrCodeDialog = new LiveQrCodeDialog(mActivity, mShareBoDatas,true);
                        liveQrCodeDialog.setLiveInfo(getLiveId(), BoHelp.getInstance().getConsumerId(),mShareShopId);
                        Window liveQrCodewin = liveQrCodeDialog.getWindow();
                        if (liveQrCodewin != null) {
                            // -1 is MATCH_PARENT, so the dialog window fills the screen in both
                            // dimensions.
                            liveQrCodewin.setLayout(-1, -1);
                        }
                        if (liveQrCodeDialog != null && !liveQrCodeDialog.isShowing()) {
                            liveQrCodeDialog.show();
                        }
                    }else if("cloud_order".equals(shareType)){//云口令
                        mCloudToken = new CloudToken(mActivity);
                        mCloudToken.requestToken(4,BoHelp.getInstance().getConsumerId()+"",mShareBoDatas != null ? (mShareBoDatas.getLiveId()+""):"");
                        YJReportTrack.trackLiveOthers("22361","others",""+BoHelp.getInstance().getConsumerId(),""+getLiveId(),"分享云口令");
                    }
                }
            }
        });
        // Shown anchored to the bottom of the root view, and only if it is not already visible.
        if (mConsumerLiveSharePw != null && !mConsumerLiveSharePw.isShowing()){
            mConsumerLiveSharePw.showAtLocation(getRootView(), Gravity.BOTTOM, 0, 0);
        }
    }

    private LiveQrCodeDialog liveQrCodeDialog;

    /**
     * 获取短链接并分享
     */
    private void getShortUrl(final int type, String url, boolean clip) {
        final String channel ;
        final String tempUrl = BaseYJConstants.adjustNetworkUrl(url);
        mShareBo = new ShareBo();

        // A null mShareNickName is treated as empty, so only the hint is used.
        String shareTitle = (mShareNickName == null ? "" : mShareNickName) + mActivity.getString(R.string.yj_market_share_hint1);
        String otherTitle = !EmptyUtils.isEmpty(mShareTitle) ? mShareTitle : mActivity.getString(R.string.yj_market_share_hint2);
        mShareBo.setTitle(shareTitle);
        mShareBo.setDesc(otherTitle);
        // With mustContent false, getShareLanguage skips fetching a share message and shares
        // directly.
        mShareBo.setMustContent(false);

        if (EmptyUtils.isEmpty(mShareCoverUrl)) {
            mShareBo.setBitmapID(R.drawable.logo);
        } else {
            mShareBo.setImg(mShareCoverUrl);
        }
        mShareBo.setUrl(mShareUrl);


        channel = "brandshop";
        YjLog.appInfoLog(TAG,"<分享短链接>类型" + channel);
        // The result flag is ignored; the returned URL, empty or not, is passed on with the
        // original type and clip values.
        ShareUrlUtils.getInstance().requestShortUrl(tempUrl, channel, new ShareUrlUtils.ShortUrlIntercept() {
            @Override
            public void onResult(String url, boolean isReturnSuc) {
                shareShortUrl(url, type, clip);
            }
        });
    }

    /**
     * 分享短链接
     */
    private void shareShortUrl(String url, int type, boolean clip) {
        YjLog.appInfoLog(TAG, "<分享短链接>短链：" + url + ",方式：" + type);
        // An empty short URL leaves the long mShareUrl set in getShortUrl as the share link.
        if (!EmptyUtils.isEmpty(url)) {
            mShareBo.setUrl(url);
        }
        // Types other than 1, 9 and 10 stop here. Of these, shareToOther acts only on type 1, so 9
        // and 10 produce no share.
        if (type == 1 || type == 9 || type == 10) {
            getShareLanguage(mShareBo, type, clip);
        }
    }

    /**
     * Rebuilt by each getShortUrl call and read by the later steps of the chain through this field
     * as well as their parameters.
     */
    private ShareBo mShareBo;

    private void getShareLanguage(final ShareBo bo, final int type, final boolean clipBitmap) {
        //是否必须要有分享语，要的话，则先获取分享语，并且分享
        if (!bo.isMustContent()) {
            shareToOther(bo, type, clipBitmap);
        } else {
            // The message request runs on the io scheduler and is delivered on the main thread.
            // The "data" string becomes the content, and a missing key or a request error falls
            // back to a default string resource.
            final String url = BaseYJConstants.randomShareMsgUrl(bo.getSpikeActivityId());
            Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> e) {
                    YJApiNetTools.getInstance().getStringAsync(url, e);
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseJsonSubscriber<String>() {
                        @Override
                        public void doNext(JSONObject json) {
                            try {
                                String content = json.getString("data");
                                setShareContent(type, content, clipBitmap);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                String defaultText = mActivity.getString(R.string.defalut_share_firend);
                                setShareContent(type, defaultText, clipBitmap);
                            }
                        }

                        @Override
                        public void doNextError(int code, String errormsg) {
                            String defaultText = mActivity.getString(R.string.defalut_share_firend);
                            setShareContent(type, defaultText, clipBitmap);
                        }
                    });
        }
    }


    @NonNull
    private void setShareContent(int type, String content, boolean clipBitmap) {
        setShareContent(type, null, content, clipBitmap);
    }


    /**
     * The description is replaced by the fetched content only when the ShareBo has no item price;
     * the title argument is not read.
     */
    private void setShareContent(int type, String title, String content, boolean clipBitmap) {
        //没有商品价格时，用分享语作为描述
        if (TextUtils.isEmpty(mShareBo.getItemPrice())) {
            mShareBo.setDesc(content);
        }
        shareToOther(mShareBo, type, clipBitmap);
    }

    private void shareFirend(ShareBo bo, boolean clip) {
        // Flag 1 is passed to the WeChat helper together with the clip choice.
        ShareOtherUtils.shareToWechatWithFlag(mActivity, bo, 1, clip);
    }

    /**
     * 去分享
     */
    private void shareToOther(ShareBo bo, int type, boolean clipBitmap) {
        // Only type 1, a WeChat friend share, leads to an actual share here.
        if (type == 1) {
            shareFirend(bo, clipBitmap);
        }
    }

    /**
     * Dismisses the popup, the latest cloud token and the latest QR dialog, each only if it exists
     * and is showing.
     */
    public void onDestroy() {
        if (mConsumerLiveSharePw != null && mConsumerLiveSharePw.isShowing()) {
            mConsumerLiveSharePw.dismiss();
        }
        if (mCloudToken != null && mCloudToken.isShowing()){
            mCloudToken.dismiss();
        }
        if (liveQrCodeDialog != null && liveQrCodeDialog.isShowing()) {
            liveQrCodeDialog.dismiss();
        }
    }
}
