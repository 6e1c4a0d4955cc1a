package com.obleto.prirarix.user.activity.qrcode.rule;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.IBaseUrl;
import com.obleto.prirarix.personalized.utils.TouchpointUtils;
import com.obleto.prirarix.personalized.utils.WebViewUtils;
import com.obleto.prirarix.user.R;
import com.obleto.report.behavior.news.YjReportEvent;
import com.obleto.xaop.annotation.CatchException;

import java.util.Map;
import java.util.Objects;

public class QrCodeScanRuleInterceptor implements BaseQrCodeRule {

    private String titleText;

    private String contentText;

    private String cancelText;

    private String confirmText;

    private String knowText;

    private Activity activity;

    private OnScanExtraStatusListener listener;

    private String scanResult = "";

    /**
     * Keeps the most recent confirmation dialog so that reset can cancel it.
     */
    private YJDialog dialog;

    /**
     * The activity hosts the dialog and is finished before most jumps; the dialog strings are
     * resolved once here.
     */
    public QrCodeScanRuleInterceptor(Activity activity) {
        this.activity = activity;
        titleText = Cxt.getStr(R.string.yj_user_scan_out_link_title);
        contentText = Cxt.getStr(R.string.yj_user_scan_out_link_content);
        cancelText = Cxt.getStr(R.string.yj_user_scan_out_link_cancel);
        confirmText = Cxt.getStr(R.string.yj_user_scan_out_link_confirm);
        knowText = Cxt.getStr(R.string.yj_user_scan_out_link_know);
    }

    /**
     * @param resultUrl 扫码得到的链接
     */
    @CatchException
    private void jumpPage(boolean isAlbum, String resultUrl, boolean isSkipType) {
        // This local shadows the field of the same name, and every read in this method uses the
        // local.
        String scanResult = resultUrl;

        // The replacement applies only when the whole result is exactly "#", which leaves an empty
        // string; a "#" inside a longer URL is kept.
        if ("#".equalsIgnoreCase(resultUrl)) {
            scanResult = resultUrl.replace("#", "");
        }

        Uri uri = Uri.parse(scanResult);
        // Results carrying qrSkipType are routed only by that value and businessId, and they
        // return before the path checks below.
        if (isSkipType) {
            try {
                String businessId = uri.getQueryParameter("businessId");
                String qrSkipTypeStr = uri.getQueryParameter("qrSkipType");
                // If no qrSkipType value is found, 0 stays and falls into the final else, which
                // shows a toast and calls onCancel.
                int qrSkipType = 0;
                if(qrSkipTypeStr != null){
                    // A non-numeric value throws NumberFormatException, which the catch below
                    // turns into the same toast and onCancel.
                    qrSkipType = Integer.valueOf(qrSkipTypeStr);
                }

                // Uri.getQueryParameter matches names exactly, so a parsed query map is also
                // searched with case-insensitive keys. For example, "QRSKIPTYPE=2" is still found
                // here.
                if (TextUtils.isEmpty(businessId) || TextUtils.isEmpty(qrSkipTypeStr)) {
                    Map<String, String> map = StringUtils.parseUrlQuery(scanResult);
                    if (map != null && !map.isEmpty()) {
                        for (String key : map.keySet()) {
                            if ("businessId".equalsIgnoreCase(key)) {
                                businessId = map.get(key);
                            } else if("qrSkipType".equalsIgnoreCase(key)) {
                                // A null map value makes requireNonNull throw, and the catch
                                // handles it.
                                qrSkipType = Integer.valueOf(Objects.requireNonNull(map.get(key)));
                            }
                        }
                    }
                }

                // Type 1 reports businessId itself as the sub-page id. The scanner activity is
                // finished before the target screen is opened.
                if (qrSkipType == 1) {
                    reportScanEvent(businessId);
                    finishActivity();
                    //专题
                    ACTLaunch.getInstance().openSpecialTopicShare(businessId, true);
                } else if (qrSkipType == 2) {
                    reportScanEvent("10008");
                    finishActivity();
                    //商品
                    ACTLaunch.getInstance().openItemDetail(Integer.valueOf(businessId), 0, false);
                } else if (qrSkipType == 3 || qrSkipType == 4){
                    // Types 3 and 4 open the URL in-app only for allow-listed hosts. Other hosts
                    // get the non-web-view dialog, which only displays the URL, and both of its
                    // buttons end in onCancel.
                    if (!isWhiteListHost(scanResult)) {
                        showConfirmDialog(scanResult, false);
                        return;
                    }
                    reportScanEvent("000");
                    finishActivity();
                    ACTLaunch.getInstance().openWebUrl(scanResult);
                } else {
                    CommonTools.showGlobalToastFromResourceIdAlt(isAlbum ? R.string.yj_user_no_image_qrcode : R.string.yj_user_no_qrcode);
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            } catch (Exception e) {
                // Any parse failure in this branch gives the same outcome as an unknown type.
                e.printStackTrace();
                CommonTools.showGlobalToastFromResourceIdAlt(isAlbum ? R.string.yj_user_no_image_qrcode : R.string.yj_user_no_qrcode);
                if (listener != null) {
                    listener.onCancel();
                }
            }
            return;
        }

        // Each path route first checks with contains, then requires the URI path to end with the
        // route and a non-empty parameter. If that check fails, control drops to the generic web
        // fallback at the end.
        if (scanResult.contains("yjbuyer/transition")) {
            String exchangeCode = uri.getQueryParameter("exchange_code");
            if (!TextUtils.isEmpty(uri.getPath()) && uri.getPath().endsWith("yjbuyer/transition") && !TextUtils.isEmpty(exchangeCode)) {
                finishActivity();
                // The scanned exchange_code is passed on to the exchange page as its exchangeCode
                // parameter.
                ACTLaunch.getInstance().openWebUrl(IBaseUrl.EXCHANGE_URL + "?exchangeCode=" + exchangeCode);
                return;
            }

        } else if (scanResult.contains("yjbuyer/shop")) {
            String storeCode = uri.getQueryParameter("storeCode");
            if (!TextUtils.isEmpty(uri.getPath()) && uri.getPath().endsWith("yjbuyer/shop") && !TextUtils.isEmpty(storeCode)) {

                reportScanEvent("80238");

                finishActivity();
                //商店
                ACTLaunch.getInstance().openStoresWithTouchpoint(storeCode, TouchpointUtils.getConsumerIdFromUri(uri));
                return;
            }

        } else if (scanResult.contains("itemId") || scanResult.contains("subjectId")) {
            // If both names appear anywhere in the text, the result is rejected before any
            // parsing.
            if (scanResult.contains("itemId") && scanResult.contains("subjectId")) {
                CommonTools.showGlobalToastFromResourceIdAlt(isAlbum ? R.string.yj_user_no_image_qrcode : R.string.yj_user_no_qrcode);
                if (listener != null) {
                    listener.onCancel();
                }
                return;
            }

            String itemIdStr = uri.getQueryParameter("itemId");
            String subjectIdStr = uri.getQueryParameter("subjectId");
            try {
                int itemId = 0;
                int subjectId = 0;
                if (itemIdStr != null) {
                    itemId = Integer.valueOf(itemIdStr);
                }
                if (subjectIdStr != null) {
                    subjectId = Integer.valueOf(subjectIdStr);
                }

                // This uses the same case-insensitive fallback as the skip-type branch. A null map
                // value makes Integer.valueOf throw, and the catch below handles it.
                if (TextUtils.isEmpty(itemIdStr) || TextUtils.isEmpty(subjectIdStr)) {
                    Map<String, String> map = StringUtils.parseUrlQuery(scanResult);
                    if (map != null && !map.isEmpty()) {
                        for (String keystr : map.keySet()) {
                            if ("itemId".equalsIgnoreCase((keystr))) {
                                itemId = Integer.valueOf(map.get(keystr));
                            } else if("subjectId".equalsIgnoreCase(keystr)) {
                                subjectId = Integer.valueOf(map.get(keystr));
                            }
                        }
                    }
                }

                // For example, "?subjectId=12" gives subject 12 and item 0, so topic "12" opens,
                // while "?itemId=5" opens item 5. If both values are at most zero, as with
                // "itemId=0", the URL opens as a web page.
                if (subjectId > 0 && itemId <=0) {
                    reportScanEvent(subjectId + "");

                    finishActivity();
                    //专题
                    ACTLaunch.getInstance().openSpecialTopicShare(subjectId + "", true);
                } else if (itemId > 0 && subjectId <= 0) {
                    reportScanEvent("10008");
                    finishActivity();
                    //商品
                    ACTLaunch.getInstance().openItemDetail(itemId, 0, false);
                } else {
                    reportScanEvent("000");
                    finishActivity();
                    ACTLaunch.getInstance().openWebUrl(scanResult);
                }
            } catch (Exception e) {
                e.printStackTrace();
                CommonTools.showGlobalToastFromResourceIdAlt(isAlbum ? R.string.yj_user_no_image_qrcode : R.string.yj_user_no_qrcode);
                if (listener != null) {
                    listener.onCancel();
                }
            }
            return;

        } else if (scanResult.contains("yjbuyer/more")) {
            // Unlike most routes, this one and the live and group-buy routes below do not finish
            // the scanner activity.
            String activityTimesId = uri.getQueryParameter("activityTimesId");
            reportScanEvent("10001");
            // A missing or unparsable id is replaced by the default -50 passed here.
            int activityId = StringUtils.parseIntOrDefault(activityTimesId, -50);
            ACTLaunch.getInstance().openVipFragmentByAuth(activityId);
            return;
        }else if (scanResult.contains("yjcommodity/live-broadcasts")) {
            //直播
            String liveIdStr = uri.getQueryParameter("liveId");
            String consumerIdStr = uri.getQueryParameter("consumerId");

            int consumerId = 0;
            int liveId = 0;
            // Non-numeric ids stay 0, and the event is reported only when liveId is numeric.
            if(StringUtils.isNumeric(consumerIdStr)){
                consumerId = Integer.valueOf(consumerIdStr);
            }

            if(StringUtils.isNumeric(liveIdStr)){
                reportScanEvent("80067");
                liveId = Integer.valueOf(liveIdStr);
            }
            ACTLaunch.getInstance().openLiveDefault(activity, liveId, consumerId);
            return;
        }else if (scanResult.contains("groupon/group-details")) {
            //拼团链接
            String groupbuyId = uri.getQueryParameter("groupbuyId");
            // The group-buy id is reported only when it has length, but the page opens either way.
            if(StringUtils.hasLength(groupbuyId)){
                reportScanEvent(groupbuyId);
            }
            ACTLaunch.getInstance().openWebUrl(scanResult);
            return;
        }

        // This catches every result not handled above, including known paths whose stricter checks
        // failed.
        reportScanEvent("000");
        finishActivity();
        ACTLaunch.getInstance().openWebUrl(scanResult);
    }

    /**
     * A sub-page id that fails hasLength sends no event; the page and point ids are fixed.
     */
    private void reportScanEvent(String subpageId) {
        if(!StringUtils.hasLength(subpageId)){
            return;
        }
        YjReportEvent.pageLoad().withPageId("80348").withPointId("23108")
                .withSubPageId(subpageId)
                .send();
    }

    /**
     * The allow list is split on every run of characters other than letters, digits, dots and
     * hyphens. So "a.com, b.com" yields "a.com" and "b.com". A host must equal one entry, ignoring
     * case, so subdomains of an entry do not match. An empty host or list counts as not allowed.
     */
    private boolean isWhiteListHost(String url) {
        String hostName = WebViewUtils.extractDomain(url);
        String whiteList = IBaseUrl.QRCODE_WHITE_LIST;
        if (TextUtils.isEmpty(hostName) || TextUtils.isEmpty(whiteList)) {
            return false;
        }
        for (String entry : whiteList.split("[^A-Za-z0-9.\\-]+")) {
            if (hostName.equalsIgnoreCase(entry)) {
                return true;
            }
        }
        return false;
    }

    /**
     * This check lets the several jump paths call finish without ending an activity twice, and it
     * tolerates a null activity.
     */
    private void finishActivity() {
        if(activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    @Override
    public void handleScannedUrl(String scanResult, boolean fromAlbum) {
        // The prefix test is case-sensitive. Matching results are only handed to the listener, so
        // with no listener set nothing happens.
        if(scanResult.startsWith("http://") || scanResult.startsWith("https://")){
            if (listener != null) {
                listener.onScanUrl(scanResult, fromAlbum);
            }
        } else {
            processScanUrl(fromAlbum, scanResult, false);
        }
    }

    @Override
    public void processScanUrl(boolean fromAlbum, String scanResult, boolean isWebView) {
        // An empty result or the text "null" is dropped silently, without onCancel.
        if (!TextUtils.isEmpty(scanResult) && !"null".equals(scanResult)) {
            //判断域名安全
            boolean isUnSafeLink = !isWhiteListHost(scanResult);
            // "qrSkipType" anywhere in the text skips the dialog here; types 3 and 4 check the
            // host again inside jumpPage.
            boolean notFromInternal = !scanResult.contains("qrSkipType");

            if (isUnSafeLink && notFromInternal) {
                showConfirmDialog(scanResult, isWebView);
            } else {
                jumpPage(fromAlbum, scanResult, scanResult.contains("qrSkipType"));
            }
        }
    }

    @Override
    public void reset() {
        // The listener is cleared before the dialog is cancelled, so no cancel callback reaches
        // the old listener afterwards.
        listener = null;
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }

    /**
     * With isWebView true, the dialog shows fixed text and its confirm button opens the URL in an
     * external app via ACTION_VIEW. Otherwise it shows the URL itself, and both buttons only call
     * onCancel. The field is overwritten on each call, so reset cancels only the latest dialog.
     */
    private void showConfirmDialog(final String url, final boolean isWebView) {
        dialog = new YJDialog(activity)
                .setTitleText(titleText)
                .setContentText(isWebView ? contentText : url)
                .setConfirmText(isWebView ? confirmText : knowText)
                .setCancelText(cancelText)
                .setClickListener(new YJDialog.OnDialagClickListener() {
                    @Override
                    public void onConfirmClick() {
                        if (isWebView) {
                            reportScanEvent("000");
                            finishActivity();
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(url);
                            intent.setData(content_url);
                            // startActivity throws ActivityNotFoundException when no installed app
                            // handles the URI.
                            activity.startActivity(intent);
                        } else {
                            if (listener != null) {
                                listener.onCancel();
                            }
                        }
                    }

                    @Override
                    public void onCancelClick() {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .showWithStyle(isWebView ? YJDialog.Style.Style2 : YJDialog.Style.Style3);
    }

    @Override
    public void setExtraHandleStatusListener(OnScanExtraStatusListener listener) {
        // This replaces any earlier listener, and passing null turns callbacks off.
        this.listener = listener;
    }

    /**
     * onScanUrl receives http(s) results passed on unchanged by handleScannedUrl, and onCancel
     * signals that a scan led to no navigation.
     */
    public interface OnScanExtraStatusListener {

        void onScanUrl(String url, boolean fromAlbum);

        void onCancel();
    }
}
