/*
 * Runs the share flow of a live room. doShare counts and tracks the share, then opens a bottom
 * popup whose callback picks an action from a string key: a WeChat share, a copied link, a QR code
 * dialog or a cloud token. getLiveShareInfoSuccess caches the share details (URL, title, cover,
 * shop id and nickname), normally through getShareInfo; until then the link and QR options have
 * nothing to use. The link-based WeChat path runs asynchronously: getShortUrl builds mShareBo, the
 * short-link callback calls shareShortUrl, then getShareLanguage and setShareContent run before
 * shareToOther sends the share. Room values come from the LivePlayFragment, with fixed fallbacks
 * when it is null.
 */
package com.obleto.live.liveroom.share;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import com.prirarix.utils.EmptyUtils;
import com.prirarix.utils.GoHandler;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.found.R;
import com.obleto.foundlib.bo.LiveRoomInfoBo;
import com.obleto.foundlib.bo.LiveShareBo;
import com.obleto.foundlib.constants.Constants;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.bo.ShareBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.dialog.CloudToken;
import com.obleto.prirarix.personalized.popwin.ConsumerLiveSharePw;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;
import com.obleto.prirarix.personalized.utils.ShareUrlUtils;
import com.obleto.prirarix.rxlife.RxLife;
import com.obleto.live.bo.LiveStatusBo;
import com.obleto.live.dialog.LiveQrCodeDialog;
import com.obleto.live.fragment.LivePlayFragment;
import com.obleto.live.model.LiveRoomModel;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the share state for one room; the network callbacks in getShareLanguage and
 * increaseLiveShares are observed on the Android main thread before they touch this state.
 */
public class LivePlayShareManager {
    private Activity mActivity;
    private LivePlayFragment mLiveFragment;
    private LiveQrCodeDialog liveQrCodeDialog;
    private ConsumerLiveSharePw mConsumerLIveSharePw;
    /**
     * Last share data stored by getLiveShareInfoSuccess; it stays null until then, which makes the
     * QR option return early and makes getShortUrl use the fragment nickname for replays. The QR
     * option writes a status into this object before passing it to the dialog.
     */
    private LiveShareBo.DataBean mShareBoDatas;
    private int mShareShopId;
    private String mShareNickName;
    private String mShareUrl; // 分享链接
    private String mShareTitle;
    private String mShareCoverUrl;
    /**
     * Rebuilt on every getShortUrl call and filled in further by the asynchronous callbacks, which
     * read this field rather than a captured copy, so they act on whichever object the latest call
     * built.
     */
    private ShareBo mShareBo;
    private CloudToken mCloudToken; // 云口令分享
    private boolean mHasShareCloudToken; // 是否分享了云口令
    /**
     * doShare clears it on the first share, so the room notice appears once for each manager.
     */
    private boolean mIsFirstShare = true; // 是否是第一次点击分享

    /**
     * Run only by shareSuccessWhileResume, after the cloud-token share button was pressed; it may
     * be null.
     */
    private Action mOnShareSuccessListener;

    /**
     * Created lazily by getShareInfo and reused for later fetches.
     */
    private LiveRoomModel mLiveRoomModel;

    private static final String TAG = "LivePlayShareManager";

    /**
     * Only stores references; no share info is fetched here, so getShareInfo or
     * getLiveShareInfoSuccess must run before the link and QR options have data.
     */
    public LivePlayShareManager(Activity activity, LivePlayFragment liveFragment, Action onShareSuccessListener) {
        mActivity = activity;
        mLiveFragment = liveFragment;
        this.mOnShareSuccessListener = onShareSuccessListener;
    }

    private void getShareLanguage(final ShareBo shareBo, final int type, final boolean isClipBitmap) {
        // getShortUrl always sets mustContent to false, so on that path this goes straight to
        // shareToOther; only a ShareBo with mustContent true triggers the message request.
        if (!shareBo.isMustContent()) {
            shareToOther(shareBo, type, isClipBitmap);
        } else {
            // Requests a random share message keyed by the ShareBo's spike activity id; the string
            // under 'data' in the JSON becomes the description.
            final String url = BaseYJConstants.randomShareMsgUrl(shareBo.getSpikeActivityId());
            Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> observableEmitter) {
                    YJApiNetTools.getInstance().getStringAsync(url, observableEmitter);
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseJsonSubscriber<String>() {
                        @Override
                        public void doNext(JSONObject json) {
                            String shareContent;
                            // On success the early return skips the fallback below; a missing
                            // 'data' key throws JSONException and falls through to the default
                            // text.
                            try {
                                shareContent = json.getString("data");
                                setShareContent(type, shareContent, isClipBitmap);
                                return;
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            shareContent = mActivity.getString(R.string.defalut_share_firend);
                            setShareContent(type, shareContent, isClipBitmap);
                        }

                        @Override
                        public void doNextError(int code, String msg) {
                            // Server or network errors also continue with the default text, so a
                            // failed message request still leads to the share.
                            String shareContent = mActivity.getString(R.string.defalut_share_firend);
                            setShareContent(type, shareContent, isClipBitmap);
                        }
                    });
        }
    }

    private void getShortUrl(final int type, String url, final boolean isClipBitmap) {
        // The normalized URL is used only for the short-link request; mShareBo gets the raw
        // mShareUrl below and receives a short form only if one comes back.
        url = BaseYJConstants.adjustNetworkUrl(url);
        this.mShareBo = new ShareBo();
        // mShareBo is replaced before this check, so returning here leaves a new ShareBo with no
        // fields set, and nothing is shared.
        if (mLiveFragment == null) {
            return;
        }
        // When not living this reads mShareBoDatas, which is set only by getLiveShareInfoSuccess;
        // until share info has loaded the fragment's nickname is used instead.
        String title = mLiveFragment.isLiving() ?
                (mShareNickName != null ? mShareNickName : getNickname()) + mActivity.getString(R.string.yj_market_share_hint1) :
                (mShareBoDatas != null ? mShareBoDatas.getCurNickName() : getNickname()) + mActivity.getString(R.string.yj_market_playback_share_hint);

        String desc;

        // After a successful load getLiveShareInfoSuccess never leaves mShareTitle empty; before
        // that, a fixed hint string is used.
        if (!EmptyUtils.isEmpty(mShareTitle)) {
            desc = mShareTitle;
        } else {
            desc = mActivity.getString(R.string.yj_market_share_hint2);
        }

        this.mShareBo.setTitle(title);
        this.mShareBo.setDesc(desc);
        this.mShareBo.setMustContent(false);

        // Without a cover URL the bundled logo drawable serves as the image.
        if (EmptyUtils.isEmpty(mShareCoverUrl)) {
            this.mShareBo.setBitmapID(R.drawable.logo);
        } else {
            this.mShareBo.setImg(mShareCoverUrl);
        }
        this.mShareBo.setUrl(mShareUrl);

        YjLog.appInfoLog(TAG, "<分享短链接>" + "类型" + "brandshop");
        // The share continues inside this callback even when hasShortUrl is false, because
        // shareShortUrl keeps the long URL when the short one is empty.
        ShareUrlUtils.getInstance().requestShortUrl(url, "brandshop", new ShareUrlUtils.ShortUrlIntercept() {
            @Override
            public void onResult(String shortUrl, boolean hasShortUrl) {
                // shareShortUrl puts a returned short URL in place of the mShareUrl set above.
                shareShortUrl(shortUrl, type, isClipBitmap);
            }
        });
    }

    /**
     * Entry point for the share button. With a null fragment only the channel event at the end is
     * reported: no count request, popup or notice.
     */
    public void doShare() {

        if (null != mLiveFragment) {
            // Assistant-role users still get the popup but do not raise the server-side share
            // count.
            if (!mLiveFragment.isAssistantRole()) {
                this.increaseLiveShares();
            }

            YJReportTrack.trackLiveRoomLive("btn_分享", "点击直播分享", getAnchorId() + "", BoHelp.getInstance().getConsumerId() + "", getLiveId() + "",
                    LiveStatusBo.sLiveStatus);

            share();

            if (mIsFirstShare) {
                mIsFirstShare = false;
                if (null != mLiveFragment) {
                    mLiveFragment.showNotice("分享了这则直播", 3);
                }
            }
        }

        // Reported on every call, outside the fragment check.
        YJReportTrack.trackLiveChannel("23867", "others", BoHelp.getInstance().getConsumerId() + "",getLiveId()+"","分享");
    }

    /**
     * 增加直播分享次数
     */
    private void increaseLiveShares() {
        // Runs without waiting for a result: both callbacks are empty, so a failed increment is
        // ignored and nothing depends on it.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> observableEmitter) {
                YJApiNetTools.getInstance().getStringAsync(Constants.getIncreaseLiveSharesUrl(getLiveId()), observableEmitter);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseJsonSubscriber<String>() {
                    @Override
                    public void doNext(JSONObject json) {
                    }

                    @Override
                    public void doNextError(int code, String msg) {
                    }
                });
    }

    /**
     * share() passes the fragment's activity text to the popup as its activity image; without a
     * fragment this returns null.
     */
    public String getActivityImgUrl() {
        if (null != mLiveFragment) {
            return mLiveFragment.getActivityText();
        }

        return null;
    }

    /**
     * Returns 0 without a fragment; callers format the value into tracking fields and cloud-token
     * requests.
     */
    public int getAnchorId() {
        if (null != mLiveFragment) {
            return mLiveFragment.getAnchorId();
        }

        return 0;
    }

    public long getCurrentShareRedPackageId() {
        return null != mLiveFragment ? mLiveFragment.getShareRedPackageId() : 0;
    }

    /**
     * Falls back to the shared GoHandler instance, so callers get a handler even without a
     * fragment.
     */
    public Handler getHandler() {
        if (null != mLiveFragment) {
            return mLiveFragment.getHandler();
        }
        return GoHandler.getInstance();
    }

    /**
     * Returns 0 without a fragment; the value goes into tracking strings and into the
     * increaseLiveShares request URL.
     */
    public int getLiveId() {
        if (null != mLiveFragment) {
            return mLiveFragment.getLiveId();
        }

        return 0;
    }

    /**
     * Without a fragment this returns a fixed default nickname, the same literal the copied-link
     * text falls back to.
     */
    public String getNickname() {
        if (null != mLiveFragment) {
            return mLiveFragment.getNickname();
        }

        return "云集用户";
    }

    /**
     * This view anchors the share popup in share(); it is null without a fragment.
     */
    public View getRootView() {
        if (null != mLiveFragment) {
            return mLiveFragment.getPlayRootView();
        }

        return null;
    }

    /**
     * type is passed unchanged to fetchLiveShare. A response without data is handled like an
     * error, and both cases only log, so earlier share fields stay in place.
     */
    public void getShareInfo(int consumerId, int anchorId, int type) {
        if (null == mLiveRoomModel) {
            mLiveRoomModel = new LiveRoomModel();
        }

        mLiveRoomModel.fetchLiveShare(consumerId, anchorId, type)
                .compose(RxLife.bindOnDestroyByContext(mActivity))
                .subscribe(new BaseYJSubscriber<LiveShareBo>() {
                    @Override
                    public void doNextError(int code, String msg) {
                        getLiveShareInfoFail();
                    }

                    @Override
                    public void doNext(LiveShareBo bo) {
                        if (null != bo && bo.getData() != null) {
                            getLiveShareInfoSuccess(bo);
                        } else {
                            getLiveShareInfoFail();
                        }
                    }
                });
    }

    /**
     * 获取分享链接失败
     */
    public void getLiveShareInfoFail() {
        YjLog.appInfoLog(TAG, "获取分享链接失败");
    }

    /**
     * 获取分享链接成功
     */
    public void getLiveShareInfoSuccess(LiveShareBo bo) {
        // Checks null and data again because the method is public. Each successful load overwrites
        // every cached share field, so values from an earlier load do not mix with newer ones.
        if (null != bo && bo.getData() != null) {
            LiveShareBo.DataBean data = bo.getData();
            mShareBoDatas = data;
            mShareUrl = data.getShareUrl();
            mShareShopId = data.getShopId();
            mShareNickName = data.getNickName();
            mShareCoverUrl = data.getCoverUrl();
            mShareTitle = data.getTitle();
            // An empty server title is replaced by a fixed invitation text, so mShareTitle is
            // non-empty after any successful load.
            if (EmptyUtils.isEmpty(mShareTitle)) {
                mShareTitle = "你的朋友正在直播，快来围观吧";
            }
        }
    }

    public LiveShareBo.DataBean getShareInfoBoData() {
        return mShareBoDatas;
    }


    private void share() {
        // The popup is created once and reused, while the activity image and the callback are set
        // again on each call.
        if (mConsumerLIveSharePw == null) {
            mConsumerLIveSharePw = new ConsumerLiveSharePw(mActivity);
            mConsumerLIveSharePw.setCloudEnabled(false);//是否展示 云集口令
        }
        mConsumerLIveSharePw.setActivityImage(getActivityImgUrl());
        mConsumerLIveSharePw.setShareCallback(new Consumer() {
            @Override
            public void accept(Object obj) throws Exception {
                // Every option first saves the same authorization value, not only WeChat;
                // shareToWx saves it again.
                AppPreference.getInstance().saveWeiXinAuthorization(8);
                // The popup passes the chosen option as a String key; an unknown key does nothing.
                String indexServer = (String) obj;
                if (indexServer != null) {
                    if ("wechat".equals(indexServer)) {
                        shareToWx();
                    } else if ("url".equals(indexServer)) {

                        // 直播间分享链接
                        YJReportTrack.trackLiveChannel("20657", "others", BoHelp.getInstance().getConsumerId() + "", getLiveId() + "", "分享直播链接");
                        // mShareUrl is set only by getLiveShareInfoSuccess, so before share info
                        // loads this option only shows the copy-failed toast.
                        if (TextUtils.isEmpty(mShareUrl)) {
                            CommonTools.showToastNow(mActivity, "复制失败");
                            return;
                        }
                        try {
                            // With title 'Live now' and URL 'u' the copied text is 'Live now u'.
                            if (!EmptyUtils.isEmpty(mShareTitle)) {
                                String content = mShareTitle;
                                content += " " + mShareUrl;
                                StringUtils.copyTextWithMessage(mActivity, content, "复制成功");
                            } else {
                                String nickName = getNickname();
                                if (TextUtils.isEmpty(nickName)) nickName = "云集用户";
                                String content = "快来看看" + nickName + "的精彩直播 " + mShareUrl;
                                StringUtils.copyTextWithMessage(mActivity, content, "复制成功");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            CommonTools.showToastNow(mActivity, "复制失败");
                        }
                    } else if ("qrcode".equals(indexServer)) {
                        // Without loaded share data this returns before the tracking call, while
                        // the fragment check below comes after it.
                        if (null == mShareBoDatas) {
                            return;
                        }
                        YJReportTrack.trackLiveChannel("20658", "others",
                                BoHelp.getInstance().getConsumerId() + "", getLiveId() + "", "分享直播二维码");

                        if (mLiveFragment == null) return;

                        // Status is rewritten on the shared data object each time: 3 when not
                        // live, then 0 for a normal live, the later check winning if both hold;
                        // otherwise the server's status stays.
                        if (mLiveFragment.isLiving() == false) {
                            mShareBoDatas.setStatus(3);
                        }
                        if (mLiveFragment.isNormalLive()) {
                            mShareBoDatas.setStatus(0);
                        }

                        // A new dialog replaces the reference each time, so onDestroy can dismiss
                        // only the most recent one.
                        liveQrCodeDialog = new LiveQrCodeDialog(mActivity, mShareBoDatas, false);
                        liveQrCodeDialog.setLiveInfo(getLiveId(), getAnchorId(), mShareShopId);
                        // -1 for both sizes makes the dialog window match its parent's full width
                        // and height.
                        if (liveQrCodeDialog.getWindow() != null) liveQrCodeDialog.getWindow().setLayout(-1, -1);
                        if (liveQrCodeDialog != null && !liveQrCodeDialog.isShowing()) liveQrCodeDialog.show();
                    } else if ("cloud_order".equals(indexServer)) {
                        // Each choice builds a new CloudToken, and its token request receives 4
                        // together with the anchor id and the live id.
                        mCloudToken = new CloudToken(mActivity);
                        mCloudToken.requestToken(4, getAnchorId() + "", getLiveId() + "");
                        mCloudToken.setOnShareListener(new CloudToken.OnShareListener() {

                            @Override
                            public void onShareClick() {
                                // shareSuccessWhileResume consumes this flag when the host
                                // resumes, turning the button press into a share-success callback.
                                mHasShareCloudToken = true;
                                Map<String, String> params = new HashMap<>();
                                params.put("live_id", String.valueOf(getLiveId()));
                                YJReportTrack.trackOthersMap("80067", "22296", "云口令_去微信复制粘贴", params);

                            }
                        });
                        YJReportTrack.trackLiveChannel("22360", "others", BoHelp.getInstance().getConsumerId() + "", getLiveId() + "", "分享云口令");
                    }
                }
            }
        });
        // Shown at the bottom of the fragment's root view, and only when it is not already on
        // screen.
        if (mConsumerLIveSharePw != null && !mConsumerLIveSharePw.isShowing()) {
            mConsumerLIveSharePw.showAtLocation(getRootView(), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Only dismisses windows that are showing; no request is cancelled and the references stay
     * set.
     */
    public void onDestroy() {
        // The share window, the cloud token and the QR code dialog are dismissed here.
        if (mConsumerLIveSharePw != null && mConsumerLIveSharePw.isShowing()) {
            mConsumerLIveSharePw.dismiss();
        }
        if (mCloudToken != null && mCloudToken.isShowing()) {
            mCloudToken.dismiss();
        }
        if (liveQrCodeDialog != null && liveQrCodeDialog.isShowing()) {
            liveQrCodeDialog.dismiss();
        }
    }

    private void shareFirend(ShareBo wxShare, boolean isClipBitmap) {
        // The flag 1 and the clip-bitmap choice are passed unchanged to the WeChat helper.
        ShareOtherUtils.shareToWechatWithFlag(mActivity, wxShare, 1, isClipBitmap);
    }

    private void shareShortUrl(String shortUrl, int type, boolean isClipBitmap) {
        YjLog.appInfoLog(TAG, "<分享短链接>" + "短链：" + shortUrl + "," + "方式：" + type);
        // A null or empty short URL leaves the long mShareUrl in mShareBo. Types 1, 9 and 10 go on
        // to getShareLanguage; any other type ends here without a share.
        if (!EmptyUtils.isEmpty(shortUrl)) {
            mShareBo.setUrl(shortUrl);
        }
        switch (type) {
            case 1:
            case 9:
            case 10:
                getShareLanguage(mShareBo, type, isClipBitmap);
                break;
            default:
                break;
        }
    }

    private void shareToOther(ShareBo shareBo, int type, boolean isClipBitmap) {
        // Only type 1 sends anything; types 9 and 10 get through shareShortUrl but stop here.
        switch (type) {
            case 1:
                shareFirend(shareBo, isClipBitmap);
                break;
            default:
                break;
        }
    }

    @NonNull
    private void setShareContent(int type, String shareContent, boolean isClipBitmap) {
        // Delegates with a null title.
        setShareContent(type, null, shareContent, isClipBitmap);
    }

    private void setShareContent(int type, String title, String desc, boolean isClipBitmap) {
        // The description is replaced only while the ShareBo has no item price; the title argument
        // is not used.
        if(TextUtils.isEmpty(mShareBo.getItemPrice())){
            mShareBo.setDesc(desc);
        }

        shareToOther(mShareBo, type, isClipBitmap);
    }

    /**
     * Called on resume, it runs the listener at most once per cloud-token button press, because
     * the flag is cleared afterwards even when the listener throws.
     */
    public void shareSuccessWhileResume() {
        if (mHasShareCloudToken) {
            if (mOnShareSuccessListener != null) {
                try {
                    mOnShareSuccessListener.run();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            mHasShareCloudToken = false;
        }
    }

    /**
     * 分享到微信好友
     */
    public void shareToWx() {
        // Saves the same value as the popup callback, so the value is stored whether this is
        // reached from the popup or called directly.
        AppPreference.getInstance().saveWeiXinAuthorization(8);
        YJReportTrack.trackLiveChannel("20656", "others", BoHelp.getInstance().getConsumerId() + "", getLiveId() + "", "分享微信好友");
        // loadingState 1 shares the room directly from the fragment's room info, with no
        // short-link step; any other value goes through getShortUrl with type 1 and bitmap
        // clipping on.
        if (AppUrlConfig.loadingState == 1) {
            LiveRoomInfoBo bo = null;
            if (mLiveFragment != null) {
                bo = mLiveFragment.getRoomInfo();
            }
            if (null != bo && null != bo.getData()) {
                LiveRoomInfoBo.DataBean data = bo.getData();
                // Status 2 uses the herald title instead of the live title, and a zero live id
                // from the fragment is replaced by the room info's own id. Without room info
                // nothing is shared.
                ShareOtherUtils.shareLiveToWechat(mActivity, data.getCoverUrl(), data.getNickname(),
                        data.status == 2 ? data.heraldTitle : data.getTitle(),
                        getLiveId() == 0 ? data.getLiveId() : getLiveId(), getAnchorId(), mShareShopId, data.status,
                        getCurrentShareRedPackageId());
            }
        } else {
            getShortUrl(1, mShareUrl, true);
        }
    }
}
