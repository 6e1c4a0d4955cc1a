// Stand-in for the card OCR SDK's native engine (vendor JNI library, not served): not rebuilt; it finds no card, and scores blur like the liveness stand-in.
package cn.welvarex.transformation;

public class AffineJNI {
    /** Decodes the card model's outputs; without the native engine no card is found (null). */
    public static float[] precessDetections(int classCount, int boxSize, int anchorCount, int maxCards,
                                            float[] boxes, float[] corners, float[] scores, float[] labels) {
        return null;
    }

    public static double blurDetection(byte[] pixels, int width, int height) {
        return cn.welvarex.liveness.transformation.AffineJNI.blurDetection(pixels, width, height);
    }
}
