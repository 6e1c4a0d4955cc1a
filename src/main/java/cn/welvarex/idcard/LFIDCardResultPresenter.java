/*
 * Sends an ID card image to the ID card OCR endpoint with the LFCardOcr credentials and reduces
 * each reply to at most one callback. A reply succeeds only when it is non-empty, its status
 * equals the literal tested below, its validity object is present with at least one true flag, its
 * side agrees with the requested side and it carries a card; every other path ends in onError. On
 * success the card receives the reply's type and a numeric side, and the image64 string is passed
 * along with it.
 */
package cn.welvarex.idcard;

import android.text.TextUtils;
import android.util.Log;

import cn.welvarex.ocr.LFCardOcr;
import cn.welvarex.utils.LogDebug;
import cn.welvarex.utils.net.LFHttpRequestUtils;
import cn.welvarex.utils.net.LFNetworkCallback;

import java.util.Map;

public class LFIDCardResultPresenter {
    /**
     * side is the requested side: 0 demands a "front" reply and 1 a "back" reply, and any other
     * value skips the comparison.
     */
    public void recognize(int contentType, boolean bestImage, byte[] file, final int side, Map<String, Object> sdkInfo, final IIDCardResultCallback resultCallback) {
        // A null file throws here, before the request is sent.
        LogDebug.debug("file length:" + file.length);
        LFHttpRequestUtils.request("https://cloudapi.ocrvendor.example/ocr/idcard/sdk", LFCardOcr.appId, LFCardOcr.appSecret,
                contentType, bestImage, file, sdkInfo, new LFNetworkCallback() {
                    @Override
                    public void onError(int code, String message) {
                        // Only the message is logged and forwarded; the error code is not passed
                        // on.
                        Log.e("LFCardDetector", message);
                        if (resultCallback != null) {
                            resultCallback.onError(message);
                        }
                    }

                    @Override
                    public void onResult(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            LFIDCardResult idcardResult = LFIDCardParser.parse(result);
                            if (idcardResult != null) {
                                LogDebug.debug("response:" + result);
                                // Any other status is forwarded as the error message, including
                                // null when the body was not valid JSON.
                                if ("".equals(idcardResult.getStatus())) {
                                    LFIDCardValidity validity = idcardResult.getValidity();
                                    if (validity != null) {
                                        // isValid is true as soon as any single field flag is
                                        // true, so one valid field is enough to continue.
                                        if (validity.isValid()) {
                                            // Example: side 0 with reply side "back" fails here,
                                            // and side 1 with "front" fails on the next branch.
                                            if (side == 0 && !"front".equals(idcardResult.getSide())) {
                                                Log.e("LFCardDetector", "正反面不一致");
                                                if (resultCallback != null)
                                                    resultCallback.onError("正反面不一致");
                                            } else if (side == 1 && !"back".equals(idcardResult.getSide())) {
                                                Log.e("LFCardDetector", "正反面不一致");
                                                if (resultCallback != null)
                                                    resultCallback.onError("正反面不一致");
                                            } else {
                                                LFIDCard simpleIDCard = idcardResult.getCard();
                                                if (simpleIDCard != null) {
                                                    // The card's type comes from the top-level reply,
                                                    // not from the info object.
                                                    simpleIDCard.setType(idcardResult.getType());
                                                    if (resultCallback != null) {
                                                        // The numeric side follows the reply rather than the
                                                        // request: "front" gives 0 and anything else 1, so
                                                        // side 2 with a "back" reply passes both checks and
                                                        // the card gets 1.
                                                        if ("front".equals(idcardResult.getSide())) {
                                                            simpleIDCard.setSide(0);
                                                        } else {
                                                            simpleIDCard.setSide(1);
                                                        }
                                                        resultCallback.onSuccess(simpleIDCard, idcardResult.getImage64());
                                                    }
                                                } else {
                                                    Log.e("LFCardDetector", "");
                                                    if (resultCallback != null) {
                                                        resultCallback.onError("");
                                                    }
                                                }
                                            }
                                        } else {
                                            // Reached when every validity flag is false or was
                                            // missing.
                                            Log.e("LFCardDetector", "");
                                            if (resultCallback != null) {
                                                resultCallback.onError("");
                                            }
                                        }
                                    } else {
                                        Log.e("LFCardDetector", "");
                                        if (resultCallback != null) {
                                            resultCallback.onError("");
                                        }
                                    }
                                } else {
                                    Log.e("LFCardDetector", "errorCode:" + idcardResult.getStatus());
                                    if (resultCallback != null) {
                                        resultCallback.onError(idcardResult.getStatus());
                                    }
                                }
                            } else {
                                Log.e("LFCardDetector", "");
                                if (resultCallback != null) {
                                    resultCallback.onError("");
                                }
                            }
                        } else {
                            Log.e("LFCardDetector", "");
                            if (resultCallback != null) {
                                resultCallback.onError("");
                            }
                        }
                    }
                }
        );
    }

    public interface IIDCardResultCallback {
        void onSuccess(LFIDCard simpleIDCard, String fullImage);

        void onError(String message);
    }
}
