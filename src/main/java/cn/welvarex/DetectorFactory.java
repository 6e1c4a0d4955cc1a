/*
 * Builds a liveness detector from options: mode 1 yields an LFLivenessDetector with the options'
 * enabled flag applied, and any other mode returns null, so callers must null-check.
 */
package cn.welvarex;

public class DetectorFactory {
    public static ILivenessDetector create(DetectorOptions options) {
        ILivenessDetector detector = null;
        // 目前只支持LFLivenessDetector
        switch (options.getMode()) {
            //活体检测
            case 1: {
                detector = new LFLivenessDetector(options);
                detector.setEnabled(options.getEnabled());
                break;
            }
            default:
                break;
        }
        return detector;
    }
}
