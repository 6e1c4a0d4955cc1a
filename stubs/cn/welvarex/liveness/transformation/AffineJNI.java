// Stand-in for the liveness SDK's native face engine (vendor JNI library, not served): not rebuilt; it finds no face, and measures pose, mouth and blur from the numbers it is given.
package cn.welvarex.liveness.transformation;

public class AffineJNI {
    /** Size of one face record: label, score, then the landmark values. */
    private static final int FACE_RECORD = 49;

    /** Decodes the face model's outputs; without the native engine no face passes, so the one record has score 0. */
    public static float[] precessDetections(int maxFaces, int anchorCount, float threshold, float[] detections,
                                            float[] landmarks, float[] scores, float[] boxes) {
        return new float[FACE_RECORD];
    }

    /** Box [left, top, right, bottom] around the landmark points (x, y pairs after the 7-value header). */
    public static float[] headPoseEstimationProcess(float[] landmarks, int faceCount) {
        float left = Float.MAX_VALUE, top = Float.MAX_VALUE, right = -Float.MAX_VALUE, bottom = -Float.MAX_VALUE;
        for (int i = 7; i + 1 < landmarks.length; i += 2) {
            left = Math.min(left, landmarks[i]);
            right = Math.max(right, landmarks[i]);
            top = Math.min(top, landmarks[i + 1]);
            bottom = Math.max(bottom, landmarks[i + 1]);
        }
        if (left > right) {
            return new float[4];
        }
        return new float[]{left, top, right, bottom};
    }

    /** A nod: the pitch (second pose value) leaves the frontal range by more than the threshold. */
    public static boolean newNodHeadDetection(float[] pose, float threshold) {
        return Math.abs(pose[1]) > threshold;
    }

    /** A shake: the yaw (first pose value) leaves the frontal range by more than the threshold. */
    public static boolean newShakeHeadDetection(float[] pose, float threshold) {
        return Math.abs(pose[0]) > threshold;
    }

    public static boolean newOpenMouthDetection(float[] mouthLandmarks, float threshold) {
        return getOpenMouthDegrees(mouthLandmarks) > threshold;
    }

    /** Height over width of the mouth points' box (x, y pairs). */
    public static float getOpenMouthDegrees(float[] mouthLandmarks) {
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (int i = 0; i + 1 < mouthLandmarks.length; i += 2) {
            minX = Math.min(minX, mouthLandmarks[i]);
            maxX = Math.max(maxX, mouthLandmarks[i]);
            minY = Math.min(minY, mouthLandmarks[i + 1]);
            maxY = Math.max(maxY, mouthLandmarks[i + 1]);
        }
        float width = maxX - minX;
        return width > 0 ? (maxY - minY) / width : 0f;
    }

    /**
     * Blur score of RGBA pixels: 100 / (1 + mean absolute Laplacian of the grey values), so a flat
     * image scores high and a sharp one low.
     */
    public static double blurDetection(byte[] rgba, int width, int height) {
        if (rgba == null || width < 3 || height < 3 || rgba.length < width * height * 4) {
            return 100d;
        }
        int[] grey = new int[width * height];
        for (int i = 0; i < grey.length; i++) {
            int r = rgba[i * 4] & 0xff, g = rgba[i * 4 + 1] & 0xff, b = rgba[i * 4 + 2] & 0xff;
            grey[i] = (r * 299 + g * 587 + b * 114) / 1000;
        }
        long sum = 0;
        int count = 0;
        for (int y = 1; y < height - 1; y++) {
            for (int x = 1; x < width - 1; x++) {
                int i = y * width + x;
                sum += Math.abs(grey[i - 1] + grey[i + 1] + grey[i - width] + grey[i + width] - 4 * grey[i]);
                count++;
            }
        }
        return 100d / (1d + (double) sum / count);
    }
}
