/*
 * Checks a list of requested face motions on camera frames, one frame per detect call, and then
 * uploads the captured image for a remote check. Each NV21 frame becomes a bitmap that goes
 * through the face model (face present, face count, eye spacing, whole face in view), then a
 * brightness test and a head-pose run, and then a check for the current motion that uses head-pose
 * outputs, mouth landmarks or two eye-model runs. Model input buffers and output arrays are
 * allocated once and reused, so every run overwrites the values from the previous one. Callers
 * must set a progress listener and then call setMotions before detect. Each passed motion is
 * removed from the head of the list, and when the list is empty the collected results are
 * submitted.
 */
package cn.welvarex;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;

import cn.welvarex.liveness.bean.FrameImage;
import cn.welvarex.liveness.bean.LFLivenessHackResult;
import cn.welvarex.liveness.bean.LFLivenessImageResult;
import cn.welvarex.liveness.enums.LFLivenessComplexity;
import cn.welvarex.liveness.enums.LFLivenessDetectorError;
import cn.welvarex.liveness.enums.LFLivenessMotion;
import cn.welvarex.liveness.enums.LFLivenessOutputType;
import cn.welvarex.liveness.listener.LFDetectProgressListener;
import cn.welvarex.liveness.listener.LFNetworkCallback;
import cn.welvarex.liveness.transformation.AffineJNI;
import cn.welvarex.liveness.utils.LFBitmapUtils;
import cn.welvarex.liveness.utils.LogDebug;
import cn.welvarex.liveness.utils.Util;
import cn.welvarex.liveness.utils.net.LFHttpRequestUtils;
import cn.welvarex.liveness.utils.net.LFLivenessHackParser;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;

import org.tensorflow.liteliveness.c_2;

public class LFLivenessDetector implements ILivenessDetector {
    // 人脸检测小模型输入和输出
    private c_2 faceModel;
    /**
     * Direct buffer of 160 × 160 × 3 floats (307200 bytes) in native byte order, refilled by
     * fillFaceInput before each face-model run.
     */
    private ByteBuffer faceInput;
    // 头抬起HeadPose小模型输入和输出
    private c_2 headPoseModel;
    private ByteBuffer headPoseInput = null;
    // 眼睛小模型输入和输出
    private c_2 eyePoseModel;
    private ByteBuffer eyeInput = null;
    /**
     * Must be set before setMotions and detect: setMotions calls it without a null check, and
     * detect returns early while it is null.
     */
    private LFDetectProgressListener progressListener;
    private static final String TAG = "LFLivenessDetector";
    // 眨眼动作成功标识
    private boolean leftEyeBlinked = false;
    /**
     * Both blink flags persist across frames, so the two eyes may pass in different frames; only
     * setMotions clears them.
     */
    private boolean rightEyeBlinked = false;
    // 客户端传入的活体检测顺序
    private ArrayList<LFLivenessMotion> motions;
    /**
     * Results for the final request: motion checks append passed results, while NO_POSE keeps one
     * entry per motion.
     */
    private ArrayList<LFLivenessImageResult> results = new ArrayList<LFLivenessImageResult>();
    /**
     * Blur score of every saved frame in arrival order; isStable reads only the last four.
     */
    private ArrayList<Double> blurValues = new ArrayList<Double>();
    private Context context;
    // 活体检测超时时间限制
    private int timeoutSeconds = -1;
    // lastDetectTime：本次动作完成时的时间。
    private long lastDetectTime = 0;
    /**
     * Supplies the blink, mouth, nod and shake thresholds used by the motion checks.
     */
    private LFLivenessComplexity complexity;
    private LFLivenessOutputType outputType;
    private LFLivenessImageResult currentResult;
    private boolean debugMode;
    private float threshold;
    /**
     * Eye-spacing bounds in dp used by detectFrame. They are static, so a width or height passed
     * to any constructor replaces them for every instance.
     */
    private static int minEyeSpacing = 70;
    private static int maxEyeSpacing = 140;
    // 输出人脸大小：图片比例
    private float faceArea = 0.0f;

    /**
     * Pixel scratch arrays sized to each model's input; the fill methods read width × height ints
     * into them, so bitmaps must already be scaled to these sizes.
     */
    private int[] facePixels = new int[160 * 160];
    private int[] headPosePixels = new int[64 * 64];
    private int[] eyePixels = new int[64 * 64];

    // 人脸检测小模型结果存放容器
    private HashMap<Integer, Object> faceOutputs = new HashMap<Integer, Object>();
    // 头抬起HeadPose小模型和眼睛小模型结果存放容器
    private HashMap<Integer, Object> headPoseOutputs = new HashMap<Integer, Object>();
    /**
     * Each map binds output index 0 (indices 0 to 3 for the face map) to arrays created in the
     * init methods, and the checks read those same arrays after each model call.
     */
    private HashMap<Integer, Object> eyeOutputs = new HashMap<Integer, Object>();
    // 人脸检测小模型中输出数组定义：
    private float detectionBuffer[] = null;
    private float landmarkBuffer[] = null;
    private float scoreBuffer[] = null;
    private float boxBuffer[] = null;
    // 头抬起检测输出
    private float headPoseOutput[][] = null;
    // 眨眼检测输出
    private float eyeOutput[][] = null;

    /**
     * 加载活体检测模型
     */
    private MappedByteBuffer loadModelFile(Context appContext, String modelName) {

        MappedByteBuffer modelByteBuffer;
        try {
            // openFd needs an uncompressed asset, and the descriptor can point inside the APK, so
            // the mapping starts at getStartOffset and spans getDeclaredLength bytes instead of
            // the whole file.
            AssetFileDescriptor fileDescriptor = appContext.getAssets().openFd(modelName);
            FileInputStream inputStream = new FileInputStream(fileDescriptor.getFileDescriptor());
            FileChannel fileChannel = inputStream.getChannel();
            long startOffset = fileDescriptor.getStartOffset();
            long declaredLength = fileDescriptor.getDeclaredLength();
            modelByteBuffer = fileChannel.map(FileChannel.MapMode.READ_ONLY, startOffset, declaredLength);
            byte[] tempBytes = new byte[modelByteBuffer.remaining()];
            modelByteBuffer.get(tempBytes, 0, tempBytes.length);
        } catch (IOException e) {
            // Any IOException, including a missing asset, yields null, which each init method
            // turns into an IllegalArgumentException.
            modelByteBuffer = null;
        }

        return modelByteBuffer;
    }

    /**
     * Copies the options, lets a positive width or height replace the eye-spacing bounds, then
     * loads all three models; a missing model asset makes construction throw.
     */
    public LFLivenessDetector(DetectorOptions builderOptions) {
        context = builderOptions.getContext();
        motions = builderOptions.getMotions();
        complexity = builderOptions.getComplexity();
        timeoutSeconds = builderOptions.getDuration();
        outputType = builderOptions.getOutputType();
        debugMode = builderOptions.getEnabled();
        threshold = builderOptions.getThreshold();

        if (builderOptions.getWidth() > 0) {
            minEyeSpacing = builderOptions.getWidth();
        }
        if (builderOptions.getHeight() > 0) {
            maxEyeSpacing = builderOptions.getHeight();
        }

        initFaceModel();
        initHeadPoseModel();
        initEyeModel();

    }

    /**
     * 初始化人脸检测模型
     */
    private void initFaceModel() {

        // 人脸检测模型

        MappedByteBuffer faceModelBuffer = loadModelFile(context, "live_face.model");

        if (faceModelBuffer == null) {
            throw new IllegalArgumentException("");
        }
        int faceModelNumThread = 1;

        faceModel = new c_2(faceModelBuffer, faceModelNumThread);

        // Four output arrays of 1080 rows times 2, 21, 1 and 2 floats, registered at output
        // indices 0 to 3 and read back by precessDetections after each run.
        detectionBuffer = new float[1080 * 2];
        landmarkBuffer = new float[1080 * 21];
        scoreBuffer = new float[1080 * 1];
        boxBuffer = new float[1080 * 2];
        faceOutputs.put(0, detectionBuffer);
        faceOutputs.put(1, landmarkBuffer);
        faceOutputs.put(2, scoreBuffer);
        faceOutputs.put(3, boxBuffer);

        // 1 image × 160 × 160 pixels × 3 channels × 4 bytes per float = 307200 bytes.
        faceInput = ByteBuffer.allocateDirect(1 * 160 * 160 * 3 * 4);
        // 通过ByteOrder设置为本地机器使用的字节顺序。
        faceInput.order(ByteOrder.nativeOrder());
    }

    /**
     * Writes R, G, B floats pixel by pixel. The rewind lets each frame overwrite from position 0;
     * without it the second fill would overflow the exactly sized buffer.
     */
    private void fillFaceInput(Bitmap bitmap) {

        if (faceInput == null) {
            return;
        }

        // rewind()是将缓冲的位置设置回起始位置
        faceInput.rewind();

        int frameX = bitmap.getWidth();
        int frameY = bitmap.getHeight();

        // 将 RGB 各通道从 0-255 归一化到 (-1, 1)
        bitmap.getPixels(facePixels, 0, frameX, 0, 0, frameX, frameY);
        int pixel_idx = 0;

        for (int i = 0; i < 160; ++i) {
            for (int j = 0; j < 160; ++j) {
                int pixelValue = facePixels[pixel_idx];

                // Each ARGB int is split by shifts of 16, 8 and 0 into red, green and blue, then
                // mapped to about −1..1: 255 gives 1.0, 0 gives −1.0, 200 gives (200 − 127.5) /
                // 127.5 ≈ 0.569.
                faceInput.putFloat((((pixelValue >> 16) & 0xFF) - 127.5f) / 127.5f);
                faceInput.putFloat((((pixelValue >> 8) & 0xFF) - 127.5f) / 127.5f);
                faceInput.putFloat(((pixelValue & 0xFF) - 127.5f) / 127.5f);

                pixel_idx++;
            }
        }
    }

    /**
     * Returns true only when the frame passes every face check and the motion check in
     * dispatchMotion. Every failure goes through reportError, which notifies the listener and
     * returns false.
     */
    private boolean detectFrame(FrameImage imageBytes, Bitmap bitmap, LFLivenessMotion motion) {
        if (faceModel == null) {
            return reportError(motion, LFLivenessDetectorError.SDK_INIT_ERROR);
        }
        // The face model always gets a 160 × 160 copy, whatever the camera frame size.
        Bitmap smallBitmap = LFBitmapUtils.scaleBitmap(bitmap, 160, 160);
        fillFaceInput(smallBitmap);
        Object[] inputs = {this.faceInput};

        faceModel.a(inputs, faceOutputs);

        // The returned array holds 49 values per face; index 1 is compared with 0.99 as the
        // face-present test.
        float[] landmarks = AffineJNI.precessDetections(2, 540, 0.2f, detectionBuffer, landmarkBuffer, scoreBuffer, boxBuffer);

        // 判断是否存在人脸
        if (!(landmarks[1] > 0.99f)) {
            return reportError(motion, LFLivenessDetectorError.NO_FACE);

            // landmarks.length 是人脸数x49
        }
        else if (landmarks.length / 49 > 1) {
            // Several faces fail the frame only for NO_POSE; other motions call detectInterrupt(1)
            // and continue with the same landmarks.
            if (motion == LFLivenessMotion.NO_POSE) {
                return reportError(motion, LFLivenessDetectorError.MORE_THAN_ONE_FACE);
            }
            else {
                progressListener.detectInterrupt(1);
            }
        }

        // 人脸框（相对整张图片的比例坐标）
        float[] faceBoxes = AffineJNI.headPoseEstimationProcess(landmarks, 1);

        // The box must have four ratio values. Its area is then a fraction of the image: box
        // [0.25, 0.2, 0.75, 0.7] gives 0.5 × 0.5 = 0.25.
        if (faceBoxes == null || faceBoxes.length != 4) {
            return reportError(motion, LFLivenessDetectorError.NO_FACE);
        }

        // Face Area
        faceArea = (faceBoxes[2] - faceBoxes[0]) * (faceBoxes[3] - faceBoxes[1]);

        // Each eye position averages three landmark values, and their difference is scaled by the
        // screen width in dp. For example, 0.40 and 0.60 on a 360 dp screen give 72, which lies
        // inside the default 70..140 range.
        int screenWidth = Util.pxToDp(context, context.getResources().getDisplayMetrics().widthPixels);
        // eye Spacing
        float leftEye = (landmarks[19] + landmarks[21] + landmarks[39]) / 3.0f;
        float rightEye = (landmarks[23] + landmarks[25] + landmarks[41]) / 3.0f;
        float eyeSpacing = (rightEye - leftEye) * screenWidth;

        if (eyeSpacing > maxEyeSpacing) {
            return reportError(motion, LFLivenessDetectorError.LARGE_EYE_SPACING);
        }

        if (eyeSpacing < minEyeSpacing) {
            return reportError(motion, LFLivenessDetectorError.SMALL_EYE_SPACING);
        }

        // Checked last, so spacing errors are reported before partial-face errors.
        if (!isFaceComplete(landmarks)) {
            return reportError(motion, LFLivenessDetectorError.PART_OF_FACE);
        }

        return dispatchMotion(imageBytes, bitmap, motion, landmarks, faceBoxes);
    }

    /**
     * 检查人脸区域亮度，运行头部姿态模型，再按动作类型分发检测
     */
    private boolean dispatchMotion(FrameImage imageBytes, Bitmap bitmap, LFLivenessMotion motion, float landmarks[], float faceBoxes[]) {

        // Turns the ratio box into pixels: on a 480 × 640 bitmap, box [0.25, 0.2, 0.75, 0.7] gives
        // x 120, y 128, width 240 and height 320.
        int bWidth = bitmap.getWidth();
        int bHeight = bitmap.getHeight();
        float face_w = faceBoxes[2] * bWidth - faceBoxes[0] * bWidth;
        float face_h = faceBoxes[3] * bHeight - faceBoxes[1] * bHeight;

        Bitmap headPart = Bitmap.createBitmap(bitmap, (int) (faceBoxes[0] * bWidth), (int) (faceBoxes[1] * bHeight), // Start
                                                                                                                     // x,
                                                                                                                     // y
                (int) face_w, (int) face_h); // Width, height

        // Head pose detection
        byte[] faceBytes = LFBitmapUtils.bitmapToBytes(headPart);
        int w = headPart.getWidth();
        int h = headPart.getHeight();

        // Java端计算
        long brightValue = LFBitmapUtils.averageBrightness(faceBytes, w, h);
        // Mean brightness of the face crop must lie in 40..250 inclusive; a darker or brighter
        // frame fails before the head-pose run.
        if (brightValue < 40) {
            return reportError(motion, LFLivenessDetectorError.BACKGROUND_TOO_DARK);
        }

        Bitmap faceResize;
        if (brightValue > 250) {
            return reportError(motion, LFLivenessDetectorError.BACKGROUND_TOO_BRIGHT);
        }

        faceResize = LFBitmapUtils.scaleBitmap(headPart, 64, 64);
        fillHeadPoseInput(faceResize);

        Object[] headInputs = new Object[] { headPoseInput };

        // Fills headPoseOutput, the single row of values that the blink, nod, shake and no-pose
        // checks read.
        headPoseModel.a(headInputs, headPoseOutputs);

        switch (motion) {
            case NO_POSE:

                return checkNoPose(imageBytes, landmarks, bitmap, motion);
            case OPEN_MOUTH:

                return checkOpenMouth(imageBytes, motion, landmarks);
            case SHAKE_HEAD:

                return checkShakeHead(imageBytes, motion);
            case NOD_HEAD:

                return checkNodHead(imageBytes, motion);
            case BLINK:

                return checkBlink(imageBytes, bitmap, landmarks, motion);
            // A motion not listed here returns false without calling detectFail.
            default:
                break;
        }
        return false;
    }

    private boolean checkBlink(FrameImage imageBytes, Bitmap bitmap, float landmarks[], LFLivenessMotion motion) {
        // The pose gate passes when headPoseOutput[0][0] is in −7..23 and [0][1] is in −20..10,
        // both ends included. For example, 25 fails because |25 − 8| = 17 > 15.
        if (Math.abs(headPoseOutput[0][0] - 8) > 15 || Math.abs(headPoseOutput[0][1] + 5) > 15) {
            // 头部角度偏离正对屏幕

            return reportError(motion, LFLivenessDetectorError.FACING_THE_SCREEN_ERROR);
        }

        // The left eye was opened and closed
        int bWidth = bitmap.getWidth();
        int bHeight = bitmap.getHeight();
        // The left-eye crop is centred on landmarks 39 and 40, with width widened 1.2× and height
        // 1.6×. On a 480 px wide bitmap, values 0.30 and 0.40 give a width of (0.40 − 0.30) × 480
        // × 1.2 = 57.6, truncated to 57.
        double leftEyeWidth = (landmarks[11] - landmarks[7]) * bWidth * 1.2;
        double leftEyeHeight = (landmarks[40] - landmarks[10]) * bHeight * 1.6;
        Bitmap leftEyePart = Bitmap.createBitmap(bitmap, (int) (landmarks[39] * bWidth - leftEyeWidth / 2), (int) (landmarks[40] * bHeight - leftEyeHeight / 2), // 起始
                                                                                                                                                               // x,
                                                                                                                                                               // y
                (int) leftEyeWidth, (int) leftEyeHeight);

        Bitmap leftEyeResize = LFBitmapUtils.scaleBitmap(leftEyePart, 64, 64);
        fillEyeInput(leftEyeResize);
        Object[] leftInputs = new Object[] { eyeInput };
        // This is the output of the left-eye crop. Once a flag is set, a value above the blink
        // threshold at its index (0 for the left flag, 1 for the right) fails the frame.
        eyePoseModel.a(leftInputs, eyeOutputs);

        // 已完成眨眼的眼睛若仍超过阈值，则本帧失败
        if ((leftEyeBlinked && eyeOutput[0][0] > complexity.getBlinkValue())) {
            return reportError(motion, LFLivenessDetectorError.BLINK_ERROR);
        }

        else if ((rightEyeBlinked && eyeOutput[0][1] > complexity.getBlinkValue()) ) {
            return reportError(motion, LFLivenessDetectorError.BLINK_ERROR);
        }

        else {
            // save previous results
            float[][] pre_eyeOutput = new float[1][2];
            // eyeOutput is read again after the right-eye run, so the left-crop values are copied
            // out first.
            for (int i = 0; i < eyeOutput.length; i++)
                System.arraycopy(eyeOutput[i], 0, pre_eyeOutput[i], 0, eyeOutput[i].length);
            // Both values are joined with no separator: 0.8 and 0.3 give "0.80.3".
            currentResult.setTransactionId(pre_eyeOutput[0][0] + "" + pre_eyeOutput[0][1]);

            // The right eye was opened and closed
            double rightEyeWidth = (landmarks[17] - landmarks[13]) * bWidth * 1.2;
            double rightEyeHeight = (landmarks[42] - landmarks[16]) * bHeight * 1.6;
            Bitmap rightEyePart = Bitmap.createBitmap(bitmap, (int) (landmarks[41] * bWidth - rightEyeWidth / 2), (int) (landmarks[42] * bHeight - rightEyeHeight / 2), // 起始
            // x, y
            (int) rightEyeWidth, (int) rightEyeHeight);

            Bitmap rightEyeResize = LFBitmapUtils.scaleBitmap(rightEyePart, 64, 64);
            fillEyeInput(rightEyeResize);
            Object[] rightInputs = new Object[] { eyeInput };
            eyePoseModel.a(rightInputs, eyeOutputs);

            // right eye results
            float[][] pred_eyeOutput = new float[1][2];
            for (int i = 0; i < eyeOutput.length; i++)
                System.arraycopy(eyeOutput[i], 0, pred_eyeOutput[i], 0, eyeOutput[i].length);
            currentResult.setRequestId(pred_eyeOutput[0][0] + "" + pred_eyeOutput[0][1]);

            // 两次推理结果都超过阈值时置位眨眼标识
            if ((pred_eyeOutput[0][1] > complexity.getBlinkValue()) && (pre_eyeOutput[0][1] > complexity.getBlinkValue()) ) {
                rightEyeBlinked = true;
            }

            // A flag is set only when the same index is above the threshold in both crops'
            // outputs. With a threshold of 0.5, left-crop [0.7, 0.2] and right-crop [0.6, 0.9] set
            // only leftEyeBlinked.
            if ((pred_eyeOutput[0][0] > complexity.getBlinkValue()) && (pre_eyeOutput[0][0] > complexity.getBlinkValue())) {
                leftEyeBlinked = true;
            }

            // Passing needs both flags. A frame that leaves either flag unset ends in BLINK_ERROR
            // below, even without an earlier failure.
            if (leftEyeBlinked && rightEyeBlinked) {
                currentResult.setPassed(true);
                saveResult(imageBytes, motion);
                return true;
            }
        }

        return reportError(motion, LFLivenessDetectorError.BLINK_ERROR);
    }

    /**
     * Hands the current head-pose row and the nod threshold to the native check. On both outcomes,
     * videoPath gets headPoseOutput[0][1] joined with that threshold.
     */
    private boolean checkNodHead(FrameImage imageBytes, LFLivenessMotion motion) {

        // NOD
        if (AffineJNI.newNodHeadDetection(headPoseOutput[0], complexity.getNodHeadValue())) {

            currentResult.setVideoPath(headPoseOutput[0][1] + "" + complexity.getNodHeadValue());
            currentResult.setPassed(true);
            saveResult(imageBytes, motion);
            return true;
        }
        else {
            currentResult.setVideoPath(headPoseOutput[0][1] + "" + complexity.getNodHeadValue());
            return reportError(motion, LFLivenessDetectorError.NOD_HEAD_ERROR);
        }
    }

    private boolean checkOpenMouth(FrameImage imageBytes, LFLivenessMotion motion, float[] landmarks) {

        // Takes the 42 landmark values at indices 7 through 48, the last 42 of the first face's
        // 49.
        float mouthLandmarks[] = new float[42];
        System.arraycopy(landmarks, 7, mouthLandmarks, 0, 42); // 0-41
        boolean mouthOpened = AffineJNI.newOpenMouthDetection(mouthLandmarks, complexity.getMouthValue());
        if (mouthOpened) {

            // The ticket reads like "true0.4": the outcome followed by the mouth threshold.
            currentResult.setTicket(mouthOpened + "" + complexity.getMouthValue());
            currentResult.setPassed(true);
            saveResult(imageBytes, motion);
            return true;
        }
        else {
            currentResult.setTicket(mouthOpened + "" + complexity.getMouthValue());
            return reportError(motion, LFLivenessDetectorError.OPEN_MOUTH_ERROR);
        }
    }

    /**
     * For a frontal capture, the head pose must lie strictly inside the checkBlink window (−7 <
     * [0][0] < 23 and −20 < [0][1] < 10), the mouth measure must not exceed the blink threshold,
     * and index 0 of both eye-crop outputs must be above it. The right-eye run is skipped when the
     * left one fails.
     */
    private boolean checkNoPose(FrameImage imageBytes, float[] landmarks, Bitmap bitmap, LFLivenessMotion motion) {
        // 头部角度偏离正对屏幕
        if (!(Math.abs(headPoseOutput[0][0] - 8) < 15) || !(Math.abs(headPoseOutput[0][1] + 5) < 15)) {
            return reportError(motion, LFLivenessDetectorError.FACING_THE_SCREEN_ERROR);
        }

        // The mouth measure is compared with complexity's blink value, not its mouth value.
        float mouthLandmarks[] = new float[42];
        System.arraycopy(landmarks, 7, mouthLandmarks, 0, 42);

        if (AffineJNI.getOpenMouthDegrees(mouthLandmarks) > complexity.getBlinkValue()) {
            return reportError(motion, LFLivenessDetectorError.FACING_THE_SCREEN_ERROR);
        }

        // The left eye was opened and closed
        int bWidth = bitmap.getWidth();
        int bHeight = bitmap.getHeight();
        double leftEyeWidth = (landmarks[11] - landmarks[7]) * bWidth * 1.2;
        double leftEyeHeight = (landmarks[40] - landmarks[10]) * bHeight * 1.6;
        Bitmap leftEyePart = Bitmap.createBitmap(bitmap, (int) (landmarks[39] * bWidth - leftEyeWidth / 2), (int) (landmarks[40] * bHeight - leftEyeHeight / 2), // 起始
                (int) leftEyeWidth, (int) leftEyeHeight);

        Bitmap leftEyeResize = LFBitmapUtils.scaleBitmap(leftEyePart, 64, 64);
        fillEyeInput(leftEyeResize);
        Object[] leftInputs = new Object[] { eyeInput };
        eyePoseModel.a(leftInputs, eyeOutputs);

        // 检测到该眼球闭着的样子就不再推理
        // right eye
        if (eyeOutput[0][0] <= complexity.getBlinkValue()) {
            return reportError(motion, LFLivenessDetectorError.BLINK_FACING_THE_SCREEN_ERROR);
        }
        else {
            // The right eye was opened and closed

            double rightEyeWidth = (landmarks[17] - landmarks[13]) * bWidth * 1.2;
            double rightEyeHeight = (landmarks[42] - landmarks[16]) * bHeight * 1.6;
            Bitmap rightEyePart = Bitmap.createBitmap(bitmap, (int) (landmarks[41] * bWidth - rightEyeWidth / 2), (int) (landmarks[42] * bHeight - rightEyeHeight / 2), // 起始
            (int) rightEyeWidth, (int) rightEyeHeight);

            Bitmap rightEyeResize = LFBitmapUtils.scaleBitmap(rightEyePart, 64, 64);
            fillEyeInput(rightEyeResize);
            Object[] rightInputs = new Object[] { eyeInput };

            eyePoseModel.a(rightInputs, eyeOutputs);

            if (!(eyeOutput[0][0] > complexity.getBlinkValue())) {
                return reportError(motion, LFLivenessDetectorError.BLINK_FACING_THE_SCREEN_ERROR);
            }
            else {
                // The frame is saved and enters keepBestResult before stability is applied, so an
                // unstable frame can still replace the stored NO_POSE result.
                boolean isStable = isStable();
                currentResult.setRequestId(String.valueOf(eyeOutput[0][0]));
                saveResult(imageBytes, motion);
                if (isStable) {
                    return true;
                }
                else {
                    return reportError(motion, LFLivenessDetectorError.SHAKE_MOBILE);
                }
            }
        }
    }

    /**
     * Notifies the listener with the current faceArea, which is 0 when the frame failed before
     * detectFrame computed it, and stores "value-tip" in imagePath. Always returns false, so
     * callers can return its result directly.
     */
    private boolean reportError(LFLivenessMotion motion, LFLivenessDetectorError error) {

        progressListener.detectFail(motion, error, faceArea);

        // 错误的视频检测结果二级分类
        currentResult.setImagePath(error.getValue() + "-" + error.getErrorTip());

        return false;
    }

    /**
     * Needs at least one face (49 values) and six landmark values inside [0.02, 0.95]. For
     * example, 0.97 at index 20 returns false, which detectFrame reports as PART_OF_FACE.
     */
    private boolean isFaceComplete(float[] landmarks) {
        if (landmarks == null || landmarks.length < 49) {
            return false;
        }

        if (landmarks[19] < 0.02f || landmarks[19] > 0.950f) {
            return false;
        }

        if (landmarks[20] < 0.02f || landmarks[20] > 0.950f) {
            return false;
        }

        if (landmarks[25] < 0.02f || landmarks[25] > 0.950f) {
            return false;
        }

        if (landmarks[26] < 0.02f || landmarks[26] > 0.950f) {
            return false;
        }

        if (landmarks[37] < 0.02f || landmarks[37] > 0.950f) {
            return false;
        }

        if (landmarks[38] < 0.02f || landmarks[38] > 0.950f) {
            return false;
        }

        return true;

    }

    /**
     * 初始化头部姿态模型及其结果存放容器
     */
    private void initHeadPoseModel() {

        // 头抬起HeadPose模型
        MappedByteBuffer headPoseModelBuffer = loadModelFile(context, "live_head_pose.model");
        if (headPoseModelBuffer == null) {
            throw new IllegalArgumentException("");
        }

        // One row of three floats; the checks read indices 0 and 1.
        int dims = 3;
        headPoseOutput = new float[1][dims];
        headPoseOutputs.put(0, headPoseOutput);

        headPoseModel = new c_2(headPoseModelBuffer, 2);

        // 64 × 64 × 3 × 4 = 49152 bytes, matching the loop in fillHeadPoseInput.
        headPoseInput = ByteBuffer.allocateDirect(1 * 64 * 64 * 3 * 4);
        headPoseInput.order(ByteOrder.nativeOrder());
    }

    /**
     * Uses the same pixel order as fillFaceInput; the bitmap must already be 64 × 64.
     */
    private void fillHeadPoseInput(Bitmap bitmap) {
        if (headPoseInput == null) {
            return;
        }
        headPoseInput.rewind();

        int frameX = bitmap.getWidth();
        int frameY = bitmap.getHeight();
        bitmap.getPixels(headPosePixels, 0, frameX, 0, 0, frameX, frameY);
        int pixel_idx = 0;
        for (int i = 0; i < 64; ++i) {
            for (int j = 0; j < 64; ++j) {
                int pixelValue = headPosePixels[pixel_idx];

                // Unlike the face input, channels stay raw 0..255 floats (minus 0, divided by 1),
                // so 200 stays 200.0.
                headPoseInput.putFloat((((pixelValue >> 16) & 0xFF) - 0.f) / 1.0f);
                headPoseInput.putFloat((((pixelValue >> 8) & 0xFF) - 0.f) / 1.0f);
                headPoseInput.putFloat(((pixelValue & 0xFF) - 0.f) / 1.0f);

                pixel_idx++;
            }
        }
    }

    /**
     * On both outcomes, bestImagePath gets headPoseOutput[0][0] joined with the shake threshold.
     */
    private boolean checkShakeHead(FrameImage imageBytes, LFLivenessMotion motion) {
        if (AffineJNI.newShakeHeadDetection(headPoseOutput[0], complexity.getShakeHeadValue())) {
            currentResult.setBestImagePath(headPoseOutput[0][0] + "" + complexity.getShakeHeadValue());
            currentResult.setPassed(true);
            saveResult(imageBytes, motion);

            return true;
        }
        else {
            currentResult.setBestImagePath(headPoseOutput[0][0] + "" + complexity.getShakeHeadValue());
            return reportError(motion, LFLivenessDetectorError.SHAKE_HEAD_ERROR);
        }
    }

    /**
     * 初始化眼睛模型及其结果存放容器
     */
    private void initEyeModel() {

        // 眼睛模型
        MappedByteBuffer eyePoseModelBuffer = loadModelFile(context, "live_eye_pose.model");
        if (eyePoseModelBuffer == null) {
            throw new IllegalArgumentException("");
        }

        eyePoseModel = new c_2(eyePoseModelBuffer, 3);

        // One row of two floats; the blink and no-pose checks compare indices 0 and 1 with the
        // blink threshold.
        eyeOutput = new float[1][2];
        eyeOutputs.put(0, eyeOutput);

        eyeInput = ByteBuffer.allocateDirect(1 * 64 * 64 * 3 * 4);
        eyeInput.order(ByteOrder.nativeOrder());
    }

    /**
     * Same raw 0..255 layout as fillHeadPoseInput. The rewind lets each of the two eye crops in a
     * frame overwrite the buffer.
     */
    private void fillEyeInput(Bitmap bitmap) {
        if (eyeInput == null) {
            return;
        }

        eyeInput.rewind();

        int frameX = bitmap.getWidth();
        int frameY = bitmap.getHeight();
        bitmap.getPixels(eyePixels, 0, frameX, 0, 0, frameX, frameY);
        int pixel_idx = 0;
        for (int i = 0; i < 64; ++i) {
            for (int j = 0; j < 64; ++j) {
                int pixelValue = eyePixels[pixel_idx];

                eyeInput.putFloat((((pixelValue >> 16) & 0xFF) - 0.f) / 1.0f);
                eyeInput.putFloat((((pixelValue >> 8) & 0xFF) - 0.f) / 1.0f);
                eyeInput.putFloat(((pixelValue & 0xFF) - 0.f) / 1.0f);

                pixel_idx++;
            }
        }
    }

    /**
     * 保存当前帧的镜像图、裁剪图和清晰度到当前结果
     */
    private void saveResult(FrameImage imageBytes, LFLivenessMotion motion) {
        // The stored frame is rotated and then converted with height and width passed in swapped
        // order, unlike the unrotated detectImage path.
        Bitmap bitmap = LFBitmapUtils.nv21ToBitmap(LFBitmapUtils.rotateNv21(imageBytes.getData(), imageBytes.getWidth(), imageBytes.getHeight()), imageBytes.getHeight(), imageBytes.getWidth());
        double blurScore = computeBlur(bitmap);

        blurValues.add(blurScore);
        Matrix matrix = new Matrix();
        // A scale of (−1, 1) flips horizontally, so both stored images are mirrored.
        matrix.setScale(-1, 1);
        Bitmap mirroredBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        Bitmap croppedBitmap = cropAndScale(mirroredBitmap);

        currentResult.setFaceImage(LFBitmapUtils.bitmapToJpegBytes(croppedBitmap));
        currentResult.setImage(LFBitmapUtils.bitmapToJpegBytes(mirroredBitmap));
        currentResult.setMotion(motion);
        currentResult.setScore(blurScore);

        // Motion checks add only passed results, while NO_POSE keeps one entry chosen by blur
        // score.
        switch (motion) {
            case OPEN_MOUTH:
            case SHAKE_HEAD:
            case NOD_HEAD:
            case BLINK:
                collectResult();
                break;
            case NO_POSE:
                keepBestResult();
                break;
            default:
                break;
        }
    }

    /**
     * The native blur score feeds both currentResult's score and the stability test in isStable.
     */
    private double computeBlur(Bitmap bitmap) {
        byte[] data = LFBitmapUtils.bitmapToBytes(bitmap);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        return AffineJNI.blurDetection(data, w, h);
    }

    /**
     * 居中裁剪为 3:4 并缩放到 480x640，失败时返回原图
     */
    private Bitmap cropAndScale(Bitmap image) {
        if (image == null) {
            return null;
        }

        Bitmap croppedBitmap;
        int width;
        int height;
        try {
            width = image.getWidth();
            height = image.getHeight();
            // Centre crop to 3:4. A 720 × 1280 image gives targetHeight 960 and targetY 160, so
            // the 720 × 960 slice is scaled to 480 × 640.
            int targetHeight = (int) (width * (4.0 / 3));
            int targetY = (height - targetHeight) / 2;
            croppedBitmap = Bitmap.createBitmap(image, 0, targetY, width, targetHeight);
            return LFBitmapUtils.scaleBitmap(croppedBitmap, 480, 640);
        }
        catch (Exception e) {
            // A frame shorter than 4/3 of its width gives a negative targetY, createBitmap throws,
            // and the uncropped image is returned.
            return image;
        }
    }

    private void submitHackRequest() {
        // Runs when the last motion passes; nothing is sent or reported if no result was
        // collected.
        if (results.size() == 0) {
            return;
        }

        final LFLivenessImageResult[] images;
        // With SINGLE_IMAGE the listener gets only the first result; any other type passes all
        // collected results.
        if (LFLivenessOutputType.SINGLE_IMAGE.equals(outputType)) {
            images = new LFLivenessImageResult[1];
            images[0] = results.get(0);
        }
        else {
            images = results.toArray(new LFLivenessImageResult[0]);
        }

        if (progressListener != null) {
            progressListener.livenessFinishAndStartHackRequest(images);
        }

        String host = LFHttpRequestUtils.getHost();
        String url = host + "/sdk/hackness/selfie_hack_detect";

        // Only the mirrored full image of the first result is uploaded, whatever the output type.
        byte[] spImageData = results.get(0).getImage();

        LFHttpRequestUtils.post(url, LFLivenessSDK.appId, LFLivenessSDK.appKey, spImageData, new LFNetworkCallback() {
            @Override
            public void onSuccess(String result) {
                LogDebug.debug("request success：" + result);
                // An empty body or an unparsable result both end in hackLiveFail with an empty
                // message.
                if (TextUtils.isEmpty(result)) {
                    if (progressListener != null) {
                        progressListener.hackLiveFail(images, "");
                    }
                    return;
                }

                LFLivenessHackResult hackResult = LFLivenessHackParser.parse(result);
                if (hackResult == null) {
                    if (progressListener != null) {
                        progressListener.hackLiveFail(images, "");
                    }
                    return;
                }

                // Any status other than the empty string goes to hackLiveFail; otherwise
                // hackLiveSuccess receives the parsed result.
                if (!"".equals(hackResult.getStatus())) {

                    if (progressListener != null) {
                        progressListener.hackLiveFail(images, hackResult.getStatus());
                    }
                    return;
                }else{
                    if(progressListener != null){
                        progressListener.hackLiveSuccess(images,hackResult);
                    }
                }

            }

            @Override
            public void onError(int httpStatusCode, String error) {
                LogDebug.debug("request error：httpStatusCode：" + httpStatusCode + "  " + error);

                if (progressListener != null) {
                    progressListener.hackLiveFail(images, error);
                }

            }
        });
    }

    /**
     * Keeps only results marked passed.
     */
    private void collectResult() {
        if (currentResult.isPassed()) {
            results.add(currentResult);
        }
    }

    private void keepBestResult() {
        // Finds the last entry with the same motion, because the loop keeps scanning after a
        // match.
        int existIndex = -1;
        for (int i = 0; i < results.size(); i++) {
            if (results.get(i).getMotion() == currentResult.getMotion()) {
                existIndex = i;
            }
        }

        if (existIndex == -1) {
            results.add(currentResult);
        }
        else {
            // compare score and replace
            LFLivenessImageResult exist = results.get(existIndex);
            // The lower blur score wins: an existing 12.0 against a current 8.5 is replaced at the
            // same index, so list order is kept.
            if (exist.getScore() > currentResult.getScore()) {
                results.remove(exist);
                results.add(existIndex, currentResult);
            }
        }
    }

    /**
     * 最近四帧清晰度的标准差小于 0.5 时视为手机稳定
     */
    private boolean isStable() {
        // Needs more than four blur values; with four or fewer it returns false.
        int blurSize = blurValues.size();
        if (blurSize <= 4) {

        }
        else {
            // Uses the mean and population standard deviation of the last four scores. For 10,
            // 10.5, 10 and 10.5 the mean is 10.25 and the SD is 0.25, below 0.5, so the result is
            // stable.
            double mean = (blurValues.get(blurSize - 1) + blurValues.get(blurSize - 2) + blurValues.get(blurSize - 3) + blurValues.get(blurSize - 4)) / 4;
            double sd = Math.sqrt((
                    (Math.pow(mean - blurValues.get(blurSize - 1), 2) + Math.pow(mean - blurValues.get(blurSize - 2), 2) + Math.pow(mean - blurValues.get(blurSize - 3), 2) + Math.pow(mean - blurValues.get(
                            blurSize - 4), 2)) / 4));

            return sd < 0.5;
        }

        return false;
    }

    private boolean isTimedOut() {
        if (timeoutSeconds <= 0) {
            return false;
        }
        // Measured from lastDetectTime, which setMotions and each passed motion reset, so the
        // limit applies per motion. A zero or negative timeoutSeconds disables it; 30 seconds
        // means 30000 ms.
        return System.currentTimeMillis() - lastDetectTime > timeoutSeconds * 1000;
    }

    @Override
    public void start() {
        // Releases the models and buffers and drops the listener. Afterwards detect returns at the
        // listener check; if a new listener is set, detectFrame reports SDK_INIT_ERROR because
        // faceModel is null.
        detectionBuffer = null;
        landmarkBuffer = null;
        scoreBuffer = null;
        boxBuffer = null;
        headPoseOutput = null;
        faceInput = null;
        headPoseInput = null;
        facePixels = null;
        headPosePixels = null;
        results.clear();
        blurValues.clear();
        progressListener = null;
        faceModel.close();
        faceModel = null;
        eyePoseModel.close();
        eyePoseModel = null;
        headPoseModel.close();
        headPoseModel = null;
    }

    @Override
    public void detect(FrameImage detectImage, FrameImage saveImage) {

        // A fresh result and a zero faceArea for every frame, so the stored strings and the
        // reported area belong to this frame only.
        currentResult = new LFLivenessImageResult();
        faceArea = 0;

        if (progressListener == null) {
            return;
        }

        if (isTimedOut()) {
            progressListener.detectTimeout();
            return;
        }

        Bitmap bitmap = null;
        // detectImage is converted without rotation, and saveImage is rotated first; if neither
        // has data, the frame is ignored.
        if (detectImage != null && detectImage.getData() != null) {
            bitmap = LFBitmapUtils.nv21ToBitmap(detectImage.getData(), detectImage.getHeight(), detectImage.getWidth());
        }
        else if (saveImage != null && saveImage.getData() != null) {
            bitmap = LFBitmapUtils.nv21ToBitmap(LFBitmapUtils.rotateNv21(saveImage.getData(), saveImage.getWidth(), saveImage.getHeight()), saveImage.getHeight(), saveImage.getWidth());
        }
        else {
            return;
        }

        LFLivenessMotion motion = motions.get(0);
        // saveImage, not detectImage, is the frame that saveResult stores.
        if (detectFrame(saveImage, bitmap, motion)) {
            // Only a passed motion advances the list; a failure keeps the same motion at the head
            // for the next frame.
            motions.remove(0);

            // 完成当前的动作

            lastDetectTime = System.currentTimeMillis();

            if (motions.isEmpty()) {

                submitHackRequest();
            }
            else {
                motion = motions.get(0);

                // 通知开始检测下个动作
                progressListener.detectSuccess(motion, faceArea);
            }
        }
    }

    @Override
    public void setProgressListener(LFDetectProgressListener listener) {

        // Must be called before setMotions, which notifies the listener straight away.
        progressListener = listener;
    }

    @Override
    public void setMotions(ArrayList<LFLivenessMotion> m) {

        // Keeps the caller's list object itself, which detect shortens as motions pass.
        motions = m;

        // Resets the blink flags, the timer and the collected data so that a new run starts clean.
        leftEyeBlinked = false;
        rightEyeBlinked = false;
        lastDetectTime = System.currentTimeMillis();
        results.clear();
        blurValues.clear();

        // 传给UI：检测第几个动作？
        LFLivenessMotion motion = m.get(0);

        // Needs a listener and a non-empty list, because m.get(0) and detectStart are called
        // without checks.
        progressListener.detectStart(motion);
    }

    @Override
    public void setEnabled(boolean enabled) {
        debugMode = enabled;
    }
}
