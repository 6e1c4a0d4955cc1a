/*
 * Drives sharing of the membership-invite content. requestAndShowVipShare fetches a ShareVipBo,
 * cached for the version info's mine cache time, and copies item fields onto it. It sets shareType
 * to 2000 for an item share or 1000 otherwise, then opens the share popup. A channel tap calls
 * requestItemPrice, whose result decides whether a price is shown; shareWithShortUrl then builds a
 * ShareBo around a short link, and handleShareChannel dispatches it. The loading dialog and both
 * popups are created lazily and kept in fields for reuse, and shareType must be set by
 * requestAndShowVipShare before popup clicks or channel 3 read it.
 */
package com.obleto.prirarix.personalized.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.bo.InviteVipItemBo;
import com.obleto.prirarix.personalized.bo.ShareBo;
import com.obleto.prirarix.personalized.bo.ShareItemPriceBo;
import com.obleto.prirarix.personalized.bo.ShareVipBo;
import com.obleto.prirarix.personalized.bo.VersionBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.comm.Constants;
import com.obleto.prirarix.personalized.dialog.QrCodeDialog;
import com.obleto.prirarix.personalized.dialog.ShareVipDialog;
import com.obleto.prirarix.personalized.dialog.VipManageQrCodeDialog;
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * @desc 邀请开通会员分享工具类
 **/

public class InviteVipUtil {

    /**
     * Host activity for every dialog, popup and toast this class creates.
     */
    public Activity activity;
    /**
     * Created on first request and then reused; the request callbacks dismiss it, so it must exist
     * before they run.
     */
    public LoadingDialog loadingDialog;
    /**
     * Popup for recruit shares, created and stored through setInviteWindow by
     * RecruitResultSubscriber and kept apart from weChatPopup.
     */
    public WeChatPopuWindow inviteWeChatPopup;
    /**
     * Share popup reused across calls to showWeChatPopup; doNextError in both loaders dismisses it
     * if it exists.
     */
    public WeChatPopuWindow weChatPopup;

    /**
     * 0 until requestAndShowVipShare sets 1000 (non-item) or 2000 (item); it picks the channel 3
     * dialog and the tracking event on popup clicks.
     */
    public int shareType = 0;


    public InviteVipUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * These static accessors take the instance as an argument; RecruitResultSubscriber uses
     * getActivity, getLoadingDialog, getInviteWindow, setInviteWindow and invokeAppendTimestamp.
     */
    public static Activity getActivity(InviteVipUtil util) {
        return util.activity;
    }

    public static LoadingDialog getLoadingDialog(InviteVipUtil util) {
        return util.loadingDialog;
    }

    public static WeChatPopuWindow getWeChatPopup(InviteVipUtil util) {
        return util.weChatPopup;
    }

    public static void invokeShowWeChatPopup(InviteVipUtil util, ShareVipBo vipBo, View view, boolean itemShare, boolean setView) {
        util.showWeChatPopup(vipBo, view, itemShare, setView);
    }

    public static void invokeRequestItemPrice(InviteVipUtil util, int channel, ShareVipBo vipBo, boolean itemShare) {
        util.requestItemPrice(channel, vipBo, itemShare);
    }

    public static int getShareType(InviteVipUtil util) {
        return util.shareType;
    }

    public static void invokeHandleShareChannel(InviteVipUtil util, int channel, ShareVipBo vipBo, ShareBo shareBo) {
        util.handleShareChannel(channel, vipBo, shareBo);
    }

    public static void invokeShareWithShortUrl(InviteVipUtil util, int channel, ShareVipBo vipBo, boolean itemShare, boolean isOpenPrice) {
        util.shareWithShortUrl(channel, vipBo, itemShare, isOpenPrice);
    }

    public static String invokeAppendTimestamp(InviteVipUtil util, String url) {
        return util.appendTimestamp(url);
    }

    public static WeChatPopuWindow getInviteWindow(InviteVipUtil util) {
        return util.inviteWeChatPopup;
    }

    /**
     * Stores the window and returns it unchanged, so the caller can use it in the same expression.
     */
    public static WeChatPopuWindow setInviteWindow(InviteVipUtil util, WeChatPopuWindow window) {
        util.inviteWeChatPopup = window;
        return window;
    }

    // 给链接追加时间戳参数
    public final String appendTimestamp(String url) {
        // url must be non-null. Example with millis 123: "a" gives "a?t=123", "a?" gives
        // "a?t=123", and "a?x=1" gives "a?x=1&t=123".
        String timestamp = "t=" + System.currentTimeMillis();
        return url.contains("?") ? !url.endsWith("?") ? url + "&" + timestamp : url + timestamp : url + "?" + timestamp;
    }

    public final void loadVipShareDialog() {

        // Same lazy creation as in requestAndShowVipShare; both methods share one dialog.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        loadingDialog.showTransparent();

        VersionBo versionBo = AppPreference.getInstance().getVersionInfo();
        // Without stored version info, the cache time is 0.
        int mineCacheTime = versionBo != null ? versionBo.getMineCacheTime() : 0;

        final String url = Constants.getShareVipUrl();
        final int cacheSeconds = mineCacheTime;

        Observable.create(new ObservableOnSubscribe<ShareVipBo>() {
            @Override
            public void subscribe(ObservableEmitter<ShareVipBo> e) {
                // Runs on an io thread; because of observeOn, the callbacks below run on the main
                // thread, where the dialogs must be touched.
                YJApiNetTools.getInstance().getWithCache(url, cacheSeconds, e, ShareVipBo.class);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<ShareVipBo>() {
                    @Override
                    public void doNext(ShareVipBo vipBo) {

                        loadingDialog.dismiss();

                        // A null result only dismisses the loading dialog and shows nothing.
                        if (vipBo != null) {

                            ShareVipDialog shareVipDialog = new ShareVipDialog(activity, vipBo);
                            shareVipDialog.show4();
                        }

                    }

                    @Override
                    public void doNextError(int code, String message) {
                        if (!TextUtils.isEmpty(message)) {
                            CommonTools.showToastNow(activity, message);
                        }

                        loadingDialog.dismiss();

                        // Closes a share popup left open by the channel tap that led here.
                        if (weChatPopup != null) {
                            weChatPopup.popuwindowDismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only dismisses the dialog and logs; unlike doNextError, it shows no
                        // toast and leaves the popup open.
                        loadingDialog.dismiss();
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Channel ids are those of handleShareChannel. The switch is fetched with a fixed cache of 300
     * and only decides isOpenPrice; every failure path still shares, with the switch taken as off.
     */
    public final void requestItemPrice(final int channel, final ShareVipBo vipBo, final boolean itemShare) {
        String url = Constants.getShareAssemblyPriceSwitchUrl();

        Observable.create(new ObservableOnSubscribe<ShareItemPriceBo>() {
            @Override
            public void subscribe(ObservableEmitter<ShareItemPriceBo> e) {
                YJApiNetTools.getInstance().getWithCache(url, 300, e, ShareItemPriceBo.class);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<ShareItemPriceBo>() {
                    @Override
                    public void doNext(ShareItemPriceBo itemPriceBo) {
                        // A null response counts as the switch being off.
                        if (itemPriceBo != null) {
                            shareWithShortUrl(channel, vipBo, itemShare, itemPriceBo.isData());
                        } else {
                            shareWithShortUrl(channel, vipBo, itemShare, false);
                        }
                    }

                    @Override
                    public void doNextError(int code, String message) {
                        shareWithShortUrl(channel, vipBo, itemShare, false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        shareWithShortUrl(channel, vipBo, itemShare, false);

                    }
                });

    }

    //短链接回调
    public final void handleShareChannel(int channel, final ShareVipBo vipBo, ShareBo shareBo) {
        // Channels 1, 9 and 10 hand shareBo to ShareOtherUtils. Channel 2 copies the short link.
        // Channel 3 reloads the share dialog for shareType 1000 and otherwise shows a QR dialog
        // from vipBo. Channel 4 shows a QR code dialog for the item. Any other id does nothing.
        switch (channel) {
            case 1:
                ShareOtherUtils.shareToWechat(activity, shareBo, 1);
                break;
            case 9:
                ShareOtherUtils.shareToQQ(activity, shareBo);
                break;
            case 10:
                ShareOtherUtils.shareToSina(activity, shareBo);
                break;
            case 2:
                // A copy failure is caught and reported with a toast instead of ending the share
                // flow.
                try {
                    StringUtils.copyTextWithMessage(activity, shareBo.getUrl(), "链接已复制");
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonTools.showToastMessage(activity, "复制失败");
                }

                break;

            case 3:
                if (shareType == 1000) {
                    loadVipShareDialog();
                } else {
                    VipManageQrCodeDialog dialog = new VipManageQrCodeDialog(activity, vipBo);
                    dialog.showDialog();
                }
                break;
            case 4:
                // Needs vipBo.getData() non-null and passes the short link from shareBo, not the
                // original url.
                QrCodeDialog qrCodeDialog = new QrCodeDialog(activity, vipBo.getItemId(),
                        vipBo.getLimitActivityId(), vipBo.getData(), shareBo.getUrl(), "stype_recommend");
                qrCodeDialog.showDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Precondition: vipBo.getData() is non-null. The url is normalized and written back before the
     * short link is requested, so vipBo holds the adjusted url even before the callback runs.
     */
    public final void shareWithShortUrl(final int channel, final ShareVipBo vipBo, final boolean itemShare, final boolean isOpenPrice) {

        vipBo.getData().setUrl(BaseYJConstants.adjustNetworkUrl(vipBo.getData().getUrl()));
        String originUrl = vipBo.getData().getUrl();
        // This local string shadows the shareType field; it only labels the short-link request as
        // "item" or "conscribe".
        String shareType = itemShare ? "item" : "conscribe";

        ShareUrlUtils.getInstance().requestShortUrl(originUrl, shareType, new ShareUrlUtils.ShortUrlIntercept() {
            @Override
            public void onResult(String shortUrl, boolean isDefaultUrl) {
                ShareBo shareBo = new ShareBo();
                // An empty title leaves ShareBo's own title as it is.
                if (!TextUtils.isEmpty(vipBo.getData().getTitle())) {
                    shareBo.setTitle(vipBo.getData().getTitle());
                }
                shareBo.setBitmapID(R.drawable.inviteviplogo);
                // Item shares prefix the content with the price text chosen by isOpenPrice; other
                // shares use the content alone.
                shareBo.setDesc(!itemShare ? vipBo.getData().getContent() : vipBo.getItemPriceValue(isOpenPrice) + vipBo.getData().getContent());

                if (itemShare) {
                    shareBo.setImg(vipBo.getData().getHeadUrl());
                } else {
                    shareBo.setImg(Constants.inviteVipLogoUrl);
                }
                shareBo.setUrl(shortUrl);

                shareBo.setType(1);
                // Writes the short link back so that anything reading vipBo later, such as the
                // channel 3 QR dialog, gets it.
                vipBo.getData().setUrl(shortUrl);
                handleShareChannel(channel, vipBo, shareBo);
            }
        });
    }

    /**
     * itemShare and setView are passed straight to showInviteVipHint; the popup is reused and
     * reconfigured on every call.
     */
    public final void showWeChatPopup(final ShareVipBo vipBo, View view, final boolean itemShare, boolean setView) {

        if (weChatPopup == null) {
            weChatPopup = new WeChatPopuWindow(activity);
        }

        weChatPopup.showInviteVipHint(itemShare, setView);
        weChatPopup.hideShareLayouts();
        weChatPopup.setAutoShare(false);
        weChatPopup.show(view);

        // Set after show(); on any dismissal, it runs the popup's own cleanup.
        weChatPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                weChatPopup.popuwindowDismiss();
            }
        });
        weChatPopup.setWechatShareBlocked(true);

        weChatPopup.setOnWeChatItemClick(new WeChatPopuWindow.OnWeChatItemClick() {
            @Override
            public void callBack(int id) {

                // Id 0 starts no share, but still falls through to the tracking below.
                if (id != 0) {
                    requestItemPrice(id, vipBo, itemShare);
                }
                // Tracking depends on shareType. 1000 sends a page-content event with a label for
                // the channel id, 2000 sends an item-share event with the item id and the popup's
                // channel name, and any other value sends nothing.
                if (InviteVipUtil.this.shareType == 1000) {
                    String itemNameStr = id == 1 ? "微信" :
                            id == 9 ? "QQ" :
                                    id == 10 ? "微博" :
                                            id == 3 ? "邀请二维码" :
                                                    id == 2 ? "邀请链接" : "";
                    YJReportTrack.trackSharePageContent("", itemNameStr, "");

                } else if (InviteVipUtil.this.shareType == 2000) {
                    String channelType = WeChatPopuWindow.getShareTypeName(id);
                    YJReportTrack.trackItemShare("", "" + vipBo.getItemId(), channelType);
                }
            }
        });

    }


    /**
     * Entry point: chooses shareType and the url from itemShare, then opens the popup once the
     * data arrives. With itemShare true, bo is read for the item id, so it must be non-null.
     */
    public void requestAndShowVipShare(View view, final boolean itemShare, final InviteVipItemBo bo) {

        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        loadingDialog.showTransparent();

        VersionBo versionBo = AppPreference.getInstance().getVersionInfo();
        int mineCacheTime = versionBo != null ? versionBo.getMineCacheTime() : 0;

        final String url;

        if (itemShare) {
            shareType = 2000;
            url = Constants.getItemShareVipUrl(1, bo.getItemId());
        } else {
            shareType = 1000;
            url = Constants.getItemShareVipUrl(0, 0);
        }

        final int cacheSeconds = mineCacheTime;

        Observable.create(new ObservableOnSubscribe<ShareVipBo>() {
            @Override
            public void subscribe(ObservableEmitter<ShareVipBo> e) {
                YJApiNetTools.getInstance().getWithCache(url, cacheSeconds, e, ShareVipBo.class);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<ShareVipBo>() {
                    @Override
                    public void doNext(ShareVipBo vipBo) {

                        loadingDialog.dismiss();

                        // Copies the item fields from bo onto the response for the price text, QR
                        // dialog and tracking; with bo null, the response is used as fetched.
                        if (vipBo != null && bo != null) {
                            vipBo.setItemId(bo.getItemId());
                            vipBo.setItemPrice(bo.getItemPrice());
                            vipBo.setItemCategory(bo.getItemCategory());
                            vipBo.setActualPrice(bo.getActualPrice());
                            vipBo.setLimitActivityId(bo.getLimitActivityId());
                        }

                        // setView is always true on this path, and the popup opens even when vipBo
                        // is null.
                        showWeChatPopup(vipBo, view, itemShare, true);
                    }

                    @Override
                    public void doNextError(int code, String message) {
                        if (!TextUtils.isEmpty(message)) {
                            CommonTools.showToastNow(activity, message);
                        }

                        loadingDialog.dismiss();

                        if (weChatPopup != null) {
                            weChatPopup.popuwindowDismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.dismiss();
                        e.printStackTrace();
                    }
                });
    }

}
