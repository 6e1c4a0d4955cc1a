/*
 * Holds the settings for a nine-grid pattern view as plain mutable fields, each read and written
 * only through its own getter and setter, with no checks and no defaults beyond Java's zero, false
 * and null. Two static helpers reset a user's stored failure counters. The two-argument form looks
 * up the pattern and PIN counters for a user number in SecureStore. For each counter that holds a
 * non-empty value, it calls the three-argument form, which encrypts the text "0" in a way chosen
 * by the Android API level and writes it back under the same key.
 */
package cn.com.dalrevex.fido.ui.pattern;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import cn.com.dalrevex.fido.util.CryptoTools;
import cn.com.dalrevex.fido.util.TransactionUtils;
import cn.com.dalrevex.fido.util.SecureStore;
import cn.com.dalrevex.fido.util.FidoKeyUtils;

import java.security.KeyPair;

/**
 * 初始化九宫格的参数
 */
public class PatternParameters {
    /**
     * Boxed, so it stays null until set, and a caller that unboxes it before setPathDuration runs
     * gets a NullPointerException. The primitive truePathDuration and errorPathDuration below are
     * separate fields that default to 0.
     */
    private Long pathDuration;
    private boolean showPath;
    private boolean showArrow;
    private boolean penetrated;
    private boolean highlighted;
    private boolean vibrated;
    private float pathColor;
    private float innerCircleRatio;
    private int innerCircleColor;
    private int innerCircleFilledColor;
    /**
     * Read and written through getOuterCircleColo and setOuterCircleColo. Likewise,
     * normalOuterCircleColor uses getNormalOuterCircleColo and setNormalOuterCircleColo.
     */
    private int outerCircleColor;
    private float normalInnerCircleRatio;
    private int normalInnerCircleColor;
    private int normalInnerCircleFilledColor;
    private int normalOuterCircleColor;
    private float normalOuterCircleRadiusRatio;
    private int minSwipePointsNum;
    private int minKinkPointsNum;
    private Activity activity;
    /**
     * The setter keeps the caller's array reference and the getter hands back that same array, so
     * element writes made by either side are seen by the other.
     */
    private int[] location;
    private int bCircleColor;
    private int highlightColor;
    private int backgroundColor;
    private int alpha;
    /**
     * Separate from showArrow above: each has its own accessors, and setting one leaves the other
     * unchanged.
     */
    private boolean showArrows;
    private long truePathDuration;
    private long errorPathDuration;
    /**
     * Exposed as getSetVibrator and setSetVibrator rather than under its own name.
     */
    private long vibratorDuration;
    private int inputLength;
    private int breakpoint;
    /**
     * Exposed as getSetBCircleSize and setSetBCircleSize.
     */
    private float bCircleSize;
    private int pathMode;
    private int thumbnailsWH;
    /**
     * The two thumbnail colours are reached through getThumbunUncheckedColor and
     * getThumbuncheckedColor, with matching setters. The second name maps to thumbCheckedColor,
     * not to the unchecked one.
     */
    private int thumbUncheckedColor;
    private int thumbCheckedColor;
    private Bitmap userImg;
    /**
     * Exposed as getUserNumb and setUserNumb. It is an instance field, while the static
     * resetErrorCount helpers take the user number as an argument and never read it.
     */
    private String userNumber;

    public Long getPathDuration() {
        return pathDuration;
    }

    public void setPathDuration(Long pathDuration) {
        this.pathDuration = pathDuration;
    }

    public boolean isShowPath() {
        return showPath;
    }

    public void setShowPath(boolean showPath) {
        this.showPath = showPath;
    }

    public boolean isShowArrow() {
        return showArrow;
    }

    public void setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
    }

    public boolean isPenetrated() {
        return penetrated;
    }

    public void setPenetrated(boolean penetrated) {
        this.penetrated = penetrated;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public boolean isVibrated() {
        return vibrated;
    }

    public void setVibrated(boolean vibrated) {
        this.vibrated = vibrated;
    }

    public float getPathColor() {
        return pathColor;
    }

    public void setPathColor(float pathColor) {
        this.pathColor = pathColor;
    }

    public float getInnerCircleRatio() {
        return innerCircleRatio;
    }

    public void setInnerCircleRatio(float innerCircleRatio) {
        this.innerCircleRatio = innerCircleRatio;
    }

    public int getInnerCircleColor() {
        return innerCircleColor;
    }

    public void setInnerCircleColor(int innerCircleColor) {
        this.innerCircleColor = innerCircleColor;
    }

    public int getInnerCircleFilledColor() {
        return innerCircleFilledColor;
    }

    public void setInnerCircleFilledColor(int innerCircleFilledColor) {
        this.innerCircleFilledColor = innerCircleFilledColor;
    }

    public int getOuterCircleColo() {
        return outerCircleColor;
    }

    public void setOuterCircleColo(int outerCircleColo) {
        this.outerCircleColor = outerCircleColo;
    }

    public float getNormalInnerCircleRatio() {
        return normalInnerCircleRatio;
    }

    public void setNormalInnerCircleRatio(float normalInnerCircleRatio) {
        this.normalInnerCircleRatio = normalInnerCircleRatio;
    }

    public int getNormalInnerCircleColor() {
        return normalInnerCircleColor;
    }

    public void setNormalInnerCircleColor(int normalInnerCircleColor) {
        this.normalInnerCircleColor = normalInnerCircleColor;
    }

    public int getNormalInnerCircleFilledColor() {
        return normalInnerCircleFilledColor;
    }

    public void setNormalInnerCircleFilledColor(int normalInnerCircleFilledColor) {
        this.normalInnerCircleFilledColor = normalInnerCircleFilledColor;
    }

    public int getNormalOuterCircleColo() {
        return normalOuterCircleColor;
    }

    public void setNormalOuterCircleColo(int normalOuterCircleColo) {
        this.normalOuterCircleColor = normalOuterCircleColo;
    }

    public float getNormalOuterCircleRadiusRatio() {
        return normalOuterCircleRadiusRatio;
    }

    public void setNormalOuterCircleRadiusRatio(float normalOuterCircleRadiusRatio) {
        this.normalOuterCircleRadiusRatio = normalOuterCircleRadiusRatio;
    }

    public int getMinSwipePointsNum() {
        return minSwipePointsNum;
    }

    public void setMinSwipePointsNum(int minSwipePointsNum) {
        this.minSwipePointsNum = minSwipePointsNum;
    }

    public int getMinKinkPointsNum() {
        return minKinkPointsNum;
    }

    public void setMinKinkPointsNum(int minKinkPointsNum) {
        this.minKinkPointsNum = minKinkPointsNum;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public int[] getLocation() {
        return location;
    }

    public void setLocation(int[] location) {
        this.location = location;
    }

    public int getbCircleColor() {
        return bCircleColor;
    }

    public void setbCircleColor(int bCircleColor) {
        this.bCircleColor = bCircleColor;
    }

    public int getHighlightColor() {
        return highlightColor;
    }

    public void setHighlightColor(int highlightColor) {
        this.highlightColor = highlightColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public boolean isShowArrows() {
        return showArrows;
    }

    public void setShowArrows(boolean showArrows) {
        this.showArrows = showArrows;
    }

    public long getTruePathDuration() {
        return truePathDuration;
    }

    public void setTruePathDuration(long truePathDuration) {
        this.truePathDuration = truePathDuration;
    }

    public long getErrorPathDuration() {
        return errorPathDuration;
    }

    public void setErrorPathDuration(long errorPathDuration) {
        this.errorPathDuration = errorPathDuration;
    }

    public long getSetVibrator() {
        return vibratorDuration;
    }

    public void setSetVibrator(long setVibrator) {
        this.vibratorDuration = setVibrator;
    }

    public int getInputLength() {
        return inputLength;
    }

    public void setInputLength(int inputLength) {
        this.inputLength = inputLength;
    }

    public int getBreakpoint() {
        return breakpoint;
    }

    public void setBreakpoint(int breakpoint) {
        this.breakpoint = breakpoint;
    }

    public float getSetBCircleSize() {
        return bCircleSize;
    }

    public void setSetBCircleSize(float setBCircleSize) {
        this.bCircleSize = setBCircleSize;
    }

    public int getPathMode() {
        return pathMode;
    }

    public void setPathMode(int pathMode) {
        this.pathMode = pathMode;
    }

    public int getThumbnailsWH() {
        return thumbnailsWH;
    }

    public void setThumbnailsWH(int thumbnailsWH) {
        this.thumbnailsWH = thumbnailsWH;
    }

    public int getThumbunUncheckedColor() {
        return thumbUncheckedColor;
    }

    public void setThumbunUncheckedColor(int thumbunUncheckedColor) {
        this.thumbUncheckedColor = thumbunUncheckedColor;
    }

    public int getThumbuncheckedColor() {
        return thumbCheckedColor;
    }

    public void setThumbuncheckedColor(int thumbuncheckedColor) {
        this.thumbCheckedColor = thumbuncheckedColor;
    }

    public Bitmap getUserImg() {
        return userImg;
    }

    public void setUserImg(Bitmap userImg) {
        this.userImg = userImg;
    }

    public String getUserNumb() {
        return userNumber;
    }

    public void setUserNumb(String userNumb) {
        this.userNumber = userNumb;
    }

    /**
     * 清除错误次数
     */
    public static void resetErrorCount(String userNumb, Context context) {
        // Both counters live in SecureStore under the user number plus a fixed suffix. For
        // example, user number "1001" gives the keys "1001PatternErrorCount" and
        // "1001PINErrorCount".
        SecureStore secureStore = SecureStore.getInstance(context);
        String patternErrorCount = secureStore.get(userNumb + "PatternErrorCount");
        // A missing or empty counter is left as it is, so a user with no recorded failures gets no
        // new entry; only counters that already exist are overwritten.
        if (patternErrorCount != null && !patternErrorCount.equals("")) {
            // The SHA256 hash of the user number is the store password for both counters, so the
            // same user number always yields the same password.
            resetErrorCount(userNumb + "PatternErrorCount", context, CryptoTools.hash(userNumb, "SHA256"));
        }
        String pinErrorCount = secureStore.get(userNumb + "PINErrorCount");
        if (pinErrorCount != null && !pinErrorCount.equals("")) {
            resetErrorCount(userNumb + "PINErrorCount", context, CryptoTools.hash(userNumb, "SHA256"));
        }
    }

    /**
     * state is used as the SecureStore key and is also the first argument passed to
     * encryptWithKeyStore or FidoKeyUtils.getKeyPair.
     */
    public static void resetErrorCount(String state, Context context, byte[] storePwd) {
        String errorCount = null;
        // API 23 and above encrypt with encryptWithKeyStore and pass storePwd; no other path uses
        // storePwd.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            errorCount = CryptoTools.encryptWithKeyStore(state, "0".getBytes(), storePwd);
        }
        // API 18 to 22 instead fetch a key pair for state, encrypt "0" with its public key, and
        // turn the bytes into a String with TransactionUtils.encode. The two API ranges do not
        // overlap, so at most one branch runs.
        if (android.os.Build.VERSION.SDK_INT >= 18 && android.os.Build.VERSION.SDK_INT < 23) {
            KeyPair kp = FidoKeyUtils.getKeyPair(state, context);
            errorCount = TransactionUtils.encode(CryptoTools.encryptWithPublicKey("0".getBytes(), kp.getPublic()));
        }
        // Below API 18 neither branch runs, so errorCount is still null when it is written here.
        SecureStore.getInstance(context).put(state, errorCount);
    }

}
