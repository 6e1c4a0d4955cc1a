/*
 * Gates card images through a local TensorFlow Lite detector before they are sent for server
 * recognition. The constructor loads the model from assets and allocates the input buffer and four
 * output arrays. Each recognize call runs checkCard, which shrinks the image to 128x128, runs the
 * model, post-processes the outputs natively, and accepts only a high-scoring detection of the
 * expected type whose corners fill the frame and whose centre is sharp. cropCard can then crop the
 * image from the corners checkCard stored, and the image is JPEG-encoded, sent, and reported to
 * the listener through callbacks. Buffers, corners and the crop are instance state that every call
 * reuses.
 */
package cn.welvarex.ocr;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import cn.welvarex.bankcard.LFBANKCardResultPresenter;
import cn.welvarex.bankcard.LFBankCard;
import cn.welvarex.idcard.LFIDCard;
import cn.welvarex.idcard.LFIDCardResultPresenter;
import cn.welvarex.transformation.AffineJNI;
import cn.welvarex.utils.LFBitmapUtils;
import cn.welvarex.utils.LogDebug;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.Map;

import org.tensorflow.lite.Interpreter;

/**
 * Detects ID and bank cards in an image with a local model
 * and sends accepted images for recognition.
 */
public class LFCardDetector {
    //Default thresholds.
    private static float scoreThreshold = 0.98f;
    /**
     * Static, so every detector shares it; isBlurry treats a centre score above this as blurry, so
     * raising it accepts blurrier images.
     */
    private static double blurThreshold = 6.5;

    private String  modelName;

    /**
     * Stays null when credentials are missing or the model fails to load, and after close;
     * checkCard then rejects every image.
     */
    private Interpreter interpreter;

    private Bitmap croppedBitmap = null;

    /**
     * Holds the 16384 ARGB pixels of one 128x128 model input and is overwritten on each
     * fillInputBuffer call.
     */
    private int[] pixelBuffer = new int[128 * 128];
    private ByteBuffer inputBuffer = null;
    /**
     * Maps each model output index to the array the interpreter fills; the constructor puts keys 0
     * to 3.
     */
    HashMap<Integer, Object> outputs = new HashMap<>();

    private float[] firstOutput = null;
    private float[] secondOutput = null;
    private float[] thirdOutput = null;
    private float[] fourthOutput = null;

    /**
     * Eight normalised coordinates from the latest detection, as four x,y points in the order
     * whose bands isValidLocation checks: near (0,0), (0,1), (1,1) and (1,0); cropCard reads them.
     */
    private float[] corners;

    /**
     * Constructor
     * @param context   context used to load the model from assets
     */
    public LFCardDetector(Context context) {
        super();

        // LFCardOcr.init must run first; returning early here leaves interpreter null rather than
        // throwing.
        if (TextUtils.isEmpty(LFCardOcr.appId)) {
            Log.e("LFCardDetector", "未设置appId");
            return;
        }

        if (TextUtils.isEmpty(LFCardOcr.appSecret)) {
            Log.e("LFCardDetector", "未设置appSecret");
            return;
        }
        modelName = "ocr.model";

        MappedByteBuffer buffer = loadModel(context);
        if (buffer == null) {
            Log.e("LFCardDetector", "sdk初始化失败");
            return;
        }
        // The second argument asks for a single inference thread.
        interpreter = new Interpreter(buffer, 1);

        // One image of 128x128 pixels with three channels of four-byte floats is 196608 bytes; the
        // buffer is direct and in native byte order.
        inputBuffer = ByteBuffer.allocateDirect(1 * 128 * 128 * 3 * 4);
        inputBuffer.order(ByteOrder.nativeOrder());

        // These sizes must match the model's four outputs, and 330 is also the count passed to
        // precessDetections in checkCard.
        firstOutput = new float[330 * 4];
        secondOutput = new float[330 * 8];
        thirdOutput = new float[330 * 4];
        fourthOutput = new float[330 * 4];

        outputs.put(0, firstOutput);
        outputs.put(1, secondOutput);
        outputs.put(2, thirdOutput);
        outputs.put(3, fourthOutput);
    }

    /**
     * load model from assets
     * @param context   context whose assets hold the model
     * @return model
     */
    private MappedByteBuffer loadModel(Context context) {
        // openFd works only for assets stored uncompressed, so a compressed or absent model lands
        // in the catch and yields null; closing these resources does not invalidate the mapping.
        try (AssetFileDescriptor fileDescriptor = context.getAssets().openFd(modelName);
             FileInputStream inputStream = new FileInputStream(fileDescriptor.getFileDescriptor());
             FileChannel fileChannel = inputStream.getChannel()) {
            long startOffset = fileDescriptor.getStartOffset();
            long declaredLength = fileDescriptor.getDeclaredLength();
            // Maps only this asset's region inside the package, from its start offset for its
            // declared length.
            MappedByteBuffer buffer = fileChannel.map(FileChannel.MapMode.READ_ONLY, startOffset, declaredLength);
            byte[] modelByteArray = new byte[buffer.remaining()];
            buffer.get(modelByteArray, 0, modelByteArray.length);// 把缓冲区中的字节写入modelByteArray
            return buffer;
        } catch (IOException e) {
            Log.e("LFCardDetector", "未找到模型文件");
        }
        return null;
    }

    /**
     * filling input buffer
     * @param bitmap    128x128 input image
     */
    private void fillInputBuffer(Bitmap bitmap) {
        if (inputBuffer == null) {
            return;
        }
        // Rewinding makes each call overwrite the previous image from position zero.
        inputBuffer.rewind();

        // The bitmap must be 128x128 to fit pixelBuffer and to match the loop bounds.
        bitmap.getPixels(pixelBuffer, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        int pixel = 0;
        for (int i = 0; i < 128; ++i) {
            for (int j = 0; j < 128; ++j) {
                final int val = pixelBuffer[pixel++];
                // Writes R, G and B, dropping alpha, with each channel mapped from 0..255 to about
                // -1..1: 0 gives -1.0, 128 gives 0, 255 gives 127/128.
                inputBuffer.putFloat((((val >> 16) & 0xFF) - 128) / 128.0f);
                inputBuffer.putFloat((((val >> 8) & 0xFF) - 128) / 128.0f);
                inputBuffer.putFloat(((val & 0xFF) - 128) / 128.0f);
            }
        }
    }

    /**
     * Fails unless checkCard sees a bank card. On success it sends the whole original image, not
     * the crop, and the listener receives the original, the crop or null, no server image, and the
     * parsed card.
     */
    public void recognizeBankCard(final int isAuto, final boolean isVertical, boolean cropped, final Bitmap bitmap, Map<String, Object> extraData, final LFCardRecognizeListener listener) {
        // 2: bank card front
        if (!checkCard(bitmap, 2)) {
            if (listener != null) {
                listener.onRecognizeFail();
            }
            return;
        }

        // Must follow checkCard because it reads the corners of the latest detection. If cropping
        // is not requested, croppedBitmap is null.
        cropCard(cropped, bitmap);

        LogDebug.debug("isRequesting");
        new LFBANKCardResultPresenter().recognize(isAuto, isVertical, LFBitmapUtils.toJpegBytes(bitmap), extraData, new LFBANKCardResultPresenter.IBankCardResultCallback() {
            @Override
            public void onSuccess(LFBankCard lfBankCard) {
                LogDebug.debug("isResponse ok");
                if (listener != null) {
                    // croppedBitmap is read when the callback runs, so it holds whatever the
                    // latest cropCard on this detector set.
                    listener.onRecognizeSuccess(bitmap, croppedBitmap, null, lfBankCard);
                }
            }

            @Override
            public void onError(String s) {
                LogDebug.debug("isResponse fail");
                if (listener != null) {
                    listener.onRecognizeFail();
                }
            }
        });
    }

    /**
     * side selects the label checkCard accepts: 0 ID front, 1 ID back, 3 either; an unknown side
     * fails before any request is made.
     */
    public void recognizeIdCard(final int isAuto, final boolean isVertical, boolean cropped, final Bitmap bitmap, final int side, Map<String, Object> extraData, final LFCardRecognizeListener listener) {
        if (!checkCard(bitmap, side)) {
            if (listener != null) {
                listener.onRecognizeFail();
            }
            return;
        }

        cropCard(cropped, bitmap);

        LogDebug.debug("isRequesting");
        new LFIDCardResultPresenter().recognize(isAuto, isVertical, LFBitmapUtils.toJpegBytes(bitmap), side,extraData, new LFIDCardResultPresenter.IIDCardResultCallback() {
            @Override
            public void onSuccess(LFIDCard lfidCard, String imgs) {
                LogDebug.debug("isResponse ok");
                // imgs carries Base64 image data; decodeByteArray returns null if the bytes are
                // not a decodable image, and that bitmap is the listener's third image.
                byte[] decodeStr = Base64.decode(imgs, Base64.DEFAULT);

                Bitmap bit = BitmapFactory.decodeByteArray(decodeStr, 0, decodeStr.length);
                if (listener != null) {
                    listener.onRecognizeSuccess(bitmap, croppedBitmap, bit, lfidCard);
                }
            }

            @Override
            public void onError(String s) {
                LogDebug.debug("isResponse fail");
                if (listener != null) {
                    listener.onRecognizeFail();
                }
            }
        });
    }

    /**
     * Clears the previous crop first, so a call without cropping or without corners leaves null.
     */
    private void cropCard(boolean cropped, Bitmap bitmap) {
        croppedBitmap = null;
        if (cropped) {
            if (corners != null) {
                float a, b, c, d;
                // a is the smaller x of the two left points, b the smaller y of the two top
                // points, c the larger x of the two right points and d the larger y of the two
                // bottom points, giving an axis-aligned box around the card.
                if (corners[0] > corners[2]) {
                    a = corners[2];
                } else {
                    a = corners[0];
                }
                if (corners[1] > corners[7]) {
                    b = corners[7];
                } else {
                    b = corners[1];
                }
                if (corners[4] > corners[6]) {
                    c = corners[4];
                } else {
                    c = corners[6];
                }
                if (corners[3] > corners[5]) {
                    d = corners[3];
                } else {
                    d = corners[5];
                }

                // Normalised values become pixels: for a 1000x600 image with a=0.1, b=0.15, c=0.9,
                // d=0.85, the crop starts at (100, 90) and is 800x420.
                int x = (int)(a * bitmap.getWidth());
                int y = (int)(b * bitmap.getHeight());

                int width = (int)((c - a) * bitmap.getWidth());
                int hight = (int)((d - b) * bitmap.getHeight());

                Log.e("ocr", "图片宽高: " + "宽=" + bitmap.getWidth() + "高=" + bitmap.getHeight());
                Log.e("ocr", "a,b=(" + x + "," + y + ")");
                Log.e("ocr", "c,d=("+ width + "," + hight + ")");

                // For accepted detections the location bands keep a above 0.06 and c below 0.99
                // (and likewise in y), so the box stays inside the image and has positive size.
                croppedBitmap = Bitmap.createBitmap(bitmap, x, y, width, hight);
            }
        }
    }

    private boolean checkCard(Bitmap bitmap, int side) {
        if (interpreter == null) {
            Log.e("LFCardDetector", "sdk初始化错误.");
            return false;
        }
        // Scaling ignores aspect ratio, so the model always sees a 128x128 square.
        Bitmap bp128 = LFBitmapUtils.resize(bitmap, 128, 128);
        this.fillInputBuffer(bp128);
        Object[] input = new Object[]{this.inputBuffer};
        interpreter.runForMultipleInputsOutputs(input, outputs);

        // Native post-processing reduces the raw outputs to one detection; 330 matches the sizes
        // of the output arrays.
        float[] output = AffineJNI.precessDetections(1, 4, 330,
                1, firstOutput, secondOutput, thirdOutput, fourthOutput);

        // At least 15 entries are needed because index 1 holds the label, index 2 the score, and
        // indices 7 to 14 the corners.
        if (output == null || output.length < 15) {
            LogDebug.debug("output error");
            return false;
        }
        // Corners are stored before the score and type checks, so a rejected detection still
        // replaces them; cropCard only runs after acceptance.
        corners = new float[8];
        System.arraycopy(output, 7, corners, 0, 8);

        LogDebug.debug("score:" + output[2]);
        LogDebug.debug("label:" + output[1]);
        LogDebug.debug("corner:" + output[7] + "," + output[8] + "," + output[9] + "," + output[10] + "," + output[11] + "," + output[12] + "," + output[13] + "," + output[14]);

        // The score must reach 0.98, so 0.975, for example, is rejected.
        if (output[2] < scoreThreshold) {
            LogDebug.debug("low score");
            return false;
        }

        // The label arrives as a float, and each window of ±0.1 around 1, 2 or 3 selects ID front,
        // ID back or bank card; for example, 2.05 passes for side 1 or 3 only.
        switch (side) {
            case 0: // id card front
                if (!(output[1] > 0.9 && output[1] < 1.1)) {
                    LogDebug.debug("id card front error type");
                    return false;
                }
                break;
            case 1: // id card back
                if (!(output[1] > 1.9 && output[1] < 2.1)) {
                    LogDebug.debug("id card back error type");
                    return false;
                }
                break;
            case 2: // bank card front
                if (!(output[1] > 2.9 && output[1] < 3.1)) {
                    LogDebug.debug("bank card front error type");
                    return false;
                }
                break;
            case 3: // either id card side
                if (!(output[1] > 0.9 && output[1] < 1.1 || output[1] > 1.9 && output[1] < 2.1)) {
                    LogDebug.debug("smart error type");
                    return false;
                }
                break;
            default:
                return false;
        }

        if (!isValidLocation(output)) {
            LogDebug.debug("invalid location");
            return false;
        }

        // Blur is measured on the full-size bitmap, not the 128x128 copy.
        if (isBlurry(bitmap)) {
            LogDebug.debug("is blur");
            return false;
        }

        return true;
    }

    /**
     * After close, interpreter is null, so later recognize calls fail in checkCard; a second close
     * skips the interpreter call.
     */
    public void close() {
        if (interpreter != null) {
            interpreter.close();
        }
        interpreter = null;
    }

    /**
     * judge whether image blur or not
     * @param bitmap    input image
     * @return          is blur or not
     */
    private boolean isBlurry(Bitmap bitmap) {
        // Only the central 40% of width and height is scored, for example 400x300 of a 1000x750
        // image.
        Bitmap b = LFBitmapUtils.cropCenter(bitmap, 40);
        double score = AffineJNI.blurDetection(LFBitmapUtils.getPixelBytes(b), b.getWidth(), b.getHeight());
        LogDebug.debug("blur score:" + score);
        // A higher score counts as blurrier: 7.0 rejects the image and 6.5 passes it.
        return score > blurThreshold;
    }

    /**
     * locate card location
     * @param output    boundaries of the card
     * @return          is pass the location test
     */
    private boolean isValidLocation(float[] output) {
        // Each corner value must lie in the 0.06–0.2 band or the 0.8–0.99 band: the first point
        // has both values low, the second x low and y high, the third both high, the fourth x high
        // and y low. For example, a first x of 0.05 or 0.25 fails.
        if (output[7] > 0.06f && output[7] < 0.99f && output[7] < 0.2f &&output[8] > 0.06f && output[8] < 0.99f && output[8] < 0.2f
                && output[9] > 0.06f && output[9] < 0.99f && output[9] < 0.2f && output[10] > 0.06f && output[10] < 0.99f && output[10] > 0.8f
                && output[11] > 0.06f && output[11] < 0.99f && output[11] > 0.8f && output[12] > 0.06f && output[12] < 0.99f && output[12] > 0.8f
                && output[13] > 0.06f && output[13] < 0.99f && output[13] > 0.8f && output[14] > 0.06f && output[14] < 0.99f && output[14] < 0.2f) {
            return true;
        }
        return false;
    }
}
