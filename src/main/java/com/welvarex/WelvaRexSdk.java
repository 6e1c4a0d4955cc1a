/*
 * Static entry point around a card OCR and face liveness SDK. initSDK sets the credentials and
 * logging. The start and scan methods launch the SDK's activities for a result, with their options
 * packed into Intent extras, and the deal methods turn what comes back into bitmaps or plain
 * result objects. Liveness results arrive in the returned Intent, while card scans arrive through
 * the LFIntentTransportData store; each deal call reads and then removes its entries, so a scan
 * result can be consumed once. Every launch has an Activity form and a Fragment form that share
 * one intent builder.
 */
package com.welvarex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import cn.welvarex.LFLivenessSDK;
import cn.welvarex.bankcard.LFBankCard;
import cn.welvarex.idcard.LFIDCard;
import cn.welvarex.liveness.bean.LFLivenessImageResult;
import cn.welvarex.liveness.enums.LFLivenessComplexity;
import cn.welvarex.liveness.enums.LFLivenessMotion;
import cn.welvarex.liveness.enums.LFLivenessOutputType;
import cn.welvarex.ocr.LFCardOcr;
import cn.welvarex.utils.LogDebug;

import com.welvarex.bankcard.BankCardActivity;
import com.welvarex.idcard.IDCardActivity;
import com.welvarex.liveness.ui.LivenessActivity;
import com.welvarex.liveness.util.LFReturnResult;
import com.welvarex.utils.LFIntentTransportData;
import com.welvarex.utils.LFLog;

import java.util.ArrayList;

public class WelvaRexSdk {

    private static final String TAG = "WelvaRexSdk";

    /**
     * Same as the four-argument form, with debug logging off.
     */
    public static void initSDK(@NonNull Context context, @NonNull String appId, @NonNull String appKey) {
        initSDK(context, appId, appKey, false);
    }

    /**
     * Credentials go to both the OCR engine, which gets the application context, and the liveness
     * engine. isDebug drives both the wrapper's LFLog flag and the SDK's LogDebug output.
     */
    public static void initSDK(@NonNull Context context, @NonNull String appId, @NonNull String appKey, boolean isDebug) {
        // init OCR
        LFCardOcr.init(context.getApplicationContext(), appId, appKey);
        // init Liveness
        LFLivenessSDK.getInstance(context).setCredentials(appId, appKey);

        LFLog.sIsDebug = isDebug;
        LogDebug.setEnabled(isDebug);
    }

    /**
     * needHackDetect travels as the music_tip_switch extra and isSaveVideo as
     * key_detect_video_result. The outcome arrives in onActivityResult under requestCode; read it
     * with dealLivenessResult and checkHackPassable.
     */
    public static void startLiveness(@NonNull Activity activity, int requestCode, boolean needHackDetect,
                                     boolean isSaveVideo) {
        activity.startActivityForResult(getLivenessIntent(activity, needHackDetect, isSaveVideo), requestCode);
    }

    public static void startLiveness(@NonNull Fragment fragment, int requestCode, boolean needHackDetect,
                                     boolean isSaveVideo) {
        // Needs an attached fragment, since its context is used to build the intent.
        fragment.startActivityForResult(getLivenessIntent(fragment.getContext(), needHackDetect, isSaveVideo),
                requestCode);
    }

    /**
     * Defaults to no hack-detect flag and no saved video.
     */
    public static void startLiveness(@NonNull Activity activity, int requestCode) {
        startLiveness(activity, requestCode, false, false);
    }

    public static void startLiveness(@NonNull Fragment fragment, int requestCode) {
        startLiveness(fragment, requestCode, false, false);
    }

    private static Intent getLivenessIntent(Context context, boolean needHackDetect, boolean isSaveVideo) {
        // 传递intent信息
        try {
            Bundle bundle = new Bundle();
            // Asks the liveness screen for a single output image, hard complexity and a list of
            // motions.
            bundle.putSerializable("outType", LFLivenessOutputType.SINGLE_IMAGE);
            ArrayList<LFLivenessMotion> motions = getActionSequence();
            // Putting NO_POSE first makes the order NO_POSE, BLINK, OPEN_MOUTH, NOD_HEAD,
            // SHAKE_HEAD. getActionSequence builds a fresh list on each call, so this insert
            // touches no shared state.
            motions.add(0, LFLivenessMotion.NO_POSE);
            bundle.putSerializable("cn.welvarex.liveness.motion", motions);
            bundle.putBoolean("music_tip_switch", needHackDetect);
            bundle.putSerializable("complexity", LFLivenessComplexity.HARD);
            Intent intent = new Intent();
            intent.setClass(context, LivenessActivity.class);
            intent.putExtras(bundle);
            // This extra goes on the Intent itself, outside the bundle.
            intent.putExtra("key_detect_video_result", isSaveVideo);
            return intent;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the first liveness image decoded as a Bitmap, or null when the Intent, the result,
     * the image array entries or the image bytes are absent.
     */
    public static Bitmap dealLivenessResult(Intent data) {
        if (data != null) {
            LFReturnResult result = (LFReturnResult) data.getSerializableExtra("key_detect_result");
            data.getDoubleExtra("key_detect_hack_score", 1);
            if (result != null) {
                LFLivenessImageResult[] livenessImageResults = result.getImageResults();
                if (livenessImageResults.length > 0) {
                    byte[] livenessImage = livenessImageResults[0].getImage();
                    if (livenessImage != null) {
                        return BitmapFactory.decodeByteArray(livenessImage, 0, livenessImage.length);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns false for a null Intent and never returns null.
     */
    public static Boolean checkHackPassable(Intent data) {
        if (data != null) {
            // A missing score reads as 1 and fails. A score at or below 0.98 passes, so 0.5 gives
            // true and 0.99 gives false.
            double hackScore = data.getDoubleExtra("key_detect_hack_score", 1);
            if (hackScore <= 0.98) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Builds a new list on each call, in the order the motions are requested.
     */
    private static ArrayList<LFLivenessMotion> getActionSequence() {
        ArrayList<LFLivenessMotion> motions = new ArrayList<>();
        motions.add(LFLivenessMotion.BLINK);
        motions.add(LFLivenessMotion.OPEN_MOUTH);
        motions.add(LFLivenessMotion.NOD_HEAD);
        motions.add(LFLivenessMotion.SHAKE_HEAD);
        return motions;
    }

    /**
     * isFront selects recognize mode 0 for the front side and 1 for the back. Pair this with
     * dealScanIDCardResult, which reads the transport store rather than the result Intent.
     */
    public static void scanIdCard(@NonNull Activity activity, int requestCode, String tips,
                                  boolean isFront, boolean isAutoTakePicture, boolean isShowLockBox) {
        activity.startActivityForResult(getScanIdCardIntent(activity, tips, isFront, isAutoTakePicture,
                isShowLockBox), requestCode);
    }

    public static void scanIdCard(@NonNull Fragment fragment, int requestCode, String tips,
                                  boolean isFront, boolean isAutoTakePicture, boolean isShowLockBox) {
        fragment.startActivityForResult(getScanIdCardIntent(fragment.getContext(), tips, isFront, isAutoTakePicture,
                isShowLockBox), requestCode);
    }

    private static Intent getScanIdCardIntent(@NonNull Context context, String tips,
                                              boolean isFront, boolean isAutoTakePicture, boolean isShowLockBox) {
        Intent intent = new Intent(context, IDCardActivity.class);
        intent.putExtra("com.welvarex.card.backDrawable", R.drawable.welvarex_icon_return);
        intent.putExtra("com.welvarex.idcard.recognizeMode", isFront ? 0 : 1);
        intent.putExtra("com.welvarex.card.scanTips", tips);
        // A title is added only for automatic capture; otherwise the extra is left out.
        if(isAutoTakePicture){
            intent.putExtra("com.welvarex.card.title", "请拍摄身份证");
        }
        // Orientation 1, image return and a standardized card bitmap are requested on every scan,
        // with a timeout value of 30 and autofocus off.
        intent.putExtra("com.welvarex.card.orientation", 1);
        intent.putExtra("com.welvarex.card.image", true);
        intent.putExtra("key_standard_card_bitmap" ,true);
        intent.putExtra("com.welvarex.card.guideColor", Color.parseColor("#78FFFFFF"));
        intent.putExtra("com.welvarex.card.scan.time.out", 30);
        intent.putExtra("com.welvarex.card.scan.auto.focus", false); // 自动对焦开关
        intent.putExtra("com.welvarex.card.scan.auto.recognize",isAutoTakePicture);
        // With automatic recognition the scan-line extra is always false, so isShowLockBox only
        // matters for manual capture.
        if(!isAutoTakePicture) {
            intent.putExtra("com.welvarex.card.scan.line.status", isShowLockBox);
        }else{
            intent.putExtra("com.welvarex.card.scan.line.status", false);
        }
        return intent;
    }

    /**
     * Takes the card, its image and its standard image out of the transport store. When no card is
     * stored, it returns null without touching the image entries.
     */
    public static ScanIDCardResult dealScanIDCardResult() {
        LFIDCard idCard = (LFIDCard) getReturnResult("com.welvarex.card.scanResult");
        if (idCard != null) {
            ScanIDCardResult result = new ScanIDCardResult(idCard);
            byte[] cardImage = (byte[]) getReturnResult("com.welvarex.card.image");
            // The card image is decoded without a null check, so it is expected with every card;
            // only the standard image is optional.
            result.image = BitmapFactory.decodeByteArray(cardImage, 0, cardImage.length);
            cardImage = (byte[]) getReturnResult("key_standard_card_bitmap");
            if(cardImage != null){
                result.standardImage = BitmapFactory.decodeByteArray(cardImage,0,cardImage.length);
            }
            return result;
        }
        return null;
    }

    /**
     * Removes the entry right after fetching it, so each stored result can be consumed one time.
     */
    private static Object getReturnResult(String key) {
        Object ret = LFIntentTransportData.getInstance().getData(key);
        LFIntentTransportData.getInstance().removeData(key);
        return ret;
    }

    /**
     * Public copy of the scanned ID card fields plus the decoded images; only this class can
     * construct it.
     */
    public static class ScanIDCardResult {

        public String name;
        public String sex;
        public String nation;
        public String year;
        public String month;
        public String day;
        public String address;
        public String number;
        public String authority;
        public String timelimit;
        public Bitmap image;
        public Bitmap standardImage;
        public int side;

        /**
         * Copies the text fields and side; image and standardImage are filled in afterward by
         * dealScanIDCardResult.
         */
        private ScanIDCardResult(LFIDCard idCard) {
            name = idCard.getName();
            sex = idCard.getSex();
            nation = idCard.getNation();
            year = idCard.getYear();
            month = idCard.getMonth();
            day = idCard.getDay();
            address = idCard.getAddress();
            number = idCard.getNumber();
            authority = idCard.getAuthority();
            timelimit = idCard.getTimelimit();
            side = idCard.getSide();
        }
    }

    /**
     * These entry points always scan bank cards in portrait; pair them with
     * dealScanBankCardResult.
     */
    public static void scanBankCard(@NonNull Activity activity, int requestCode, boolean isAutoTakePicture, boolean isShowLockBox) {
        activity.startActivityForResult(getScanBankCardIntent(activity, Configuration.ORIENTATION_PORTRAIT
                , isAutoTakePicture,isShowLockBox), requestCode);
    }

    public static void scanBankCard(@NonNull Fragment fragment, int requestCode, boolean isAutoTakePicture,boolean isShowLockBox) {
        fragment.startActivityForResult(getScanBankCardIntent(fragment.getContext(),
                Configuration.ORIENTATION_PORTRAIT, isAutoTakePicture,isShowLockBox), requestCode);
    }

    /**
     * Unlike the ID card builder, the scan tip here is a fixed string chosen by capture mode, and
     * icons for switching to vertical and horizontal layout are passed as resources.
     */
    private static Intent getScanBankCardIntent(Context context,
                                                int orientation, boolean isAutoTakePicture,boolean isShowLockBox) {
        Intent intent = new Intent(context, BankCardActivity.class);
        intent.putExtra("com.welvarex.card.scan.auto.recognize",isAutoTakePicture);
        if(isAutoTakePicture){
            intent.putExtra("com.welvarex.card.title", "请拍摄银行卡");
        }
        intent.putExtra("com.welvarex.card.backDrawable", R.drawable.welvarex_icon_return);
        intent.putExtra("com.welvarex.card.title.right.to.vertical",
                R.mipmap.icon_scan_bank_switch_to_vertical);
        intent.putExtra("com.welvarex.card.title.right.to.horizontal",
                R.mipmap.icon_scan_bank_switch_to_horizontical);
        intent.putExtra("com.welvarex.card.guideColor", Color.parseColor("#78FFFFFF"));
        intent.putExtra("com.welvarex.card.image", true);
        intent.putExtra("com.welvarex.card.orientation", orientation);

        if(!isAutoTakePicture) {
            intent.putExtra("com.welvarex.card.scanTips", "请将银行卡放入扫描框内");
        }else{
            intent.putExtra("com.welvarex.card.scanTips", "请将银行卡边缘与取景框重合");
        }

        if(!isAutoTakePicture) {
            intent.putExtra("com.welvarex.card.scan.line.status", isShowLockBox);
        }else{
            intent.putExtra("com.welvarex.card.scan.line.status", false);
        }

        intent.putExtra("com.welvarex.card.scan.time.out", 30);
        intent.putExtra("com.welvarex.card.scan.auto.focus", false); // 自动对焦开关
        return intent;
    }

    /**
     * Same take-once flow as the ID card result, but with only the card image.
     */
    public static ScanBankCardResult dealScanBankCardResult() {
        LFBankCard bankCard = (LFBankCard) getReturnResult("com.welvarex.card.scanResult");
        if (bankCard != null) {
            ScanBankCardResult result = new ScanBankCardResult(bankCard);
            byte[] cardImage = (byte[]) getReturnResult("com.welvarex.card.image");
            result.image = BitmapFactory.decodeByteArray(cardImage, 0, cardImage.length);
            return result;
        }
        return null;
    }

    /**
     * Public fields copied from the scanned bank card; image is set afterward by
     * dealScanBankCardResult.
     */
    public static class ScanBankCardResult {

        public String cardNumber;
        public String bankName;
        public String bankIdentificationNumber;
        public String cardName;
        public String cardType;
        public Bitmap image;

        private ScanBankCardResult(LFBankCard bankCard) {
            cardNumber = bankCard.getCardNumber();
            bankName = bankCard.getBankName();
            bankIdentificationNumber = bankCard.getBankIdentificationNumber();
            cardName = bankCard.getCardName();
            cardType = bankCard.getCardType();
        }
    }
}
