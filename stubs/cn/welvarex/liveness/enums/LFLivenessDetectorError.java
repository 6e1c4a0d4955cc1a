// Stand-in for the liveness SDK's error list (vendor SDK, not served): why a frame failed, with a code and a tip.
package cn.welvarex.liveness.enums;

public enum LFLivenessDetectorError {
    SDK_INIT_ERROR(1, "检测初始化失败"),
    NO_FACE(2, "请将正脸对准屏幕"),
    MORE_THAN_ONE_FACE(3, "请保持只有一张人脸"),
    LARGE_EYE_SPACING(4, "请离远一点"),
    SMALL_EYE_SPACING(5, "请靠近一点"),
    PART_OF_FACE(6, "请露出完整人脸"),
    BACKGROUND_TOO_DARK(7, "光线太暗"),
    BACKGROUND_TOO_BRIGHT(8, "光线太亮"),
    FACING_THE_SCREEN_ERROR(9, "请正对屏幕"),
    BLINK_FACING_THE_SCREEN_ERROR(10, "请正对屏幕眨眼"),
    BLINK_ERROR(11, "请眨眼"),
    NOD_HEAD_ERROR(12, "请点头"),
    OPEN_MOUTH_ERROR(13, "请张嘴"),
    SHAKE_HEAD_ERROR(14, "请摇头"),
    SHAKE_MOBILE(15, "请勿晃动手机");

    private final int value;
    private final String errorTip;

    LFLivenessDetectorError(int value, String errorTip) {
        this.value = value;
        this.errorTip = errorTip;
    }

    public int getValue() {
        return value;
    }

    public String getErrorTip() {
        return errorTip;
    }
}
