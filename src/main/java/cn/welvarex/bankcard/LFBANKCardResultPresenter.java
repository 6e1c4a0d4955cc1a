/*
 * Sends a bank card image to the bank card OCR endpoint with the LFCardOcr credentials and turns
 * each reply into at most one callback: onSuccess with the parsed card or onError with a message.
 * Network errors, empty bodies, other statuses and replies without a card all end in onError, and
 * a null callback makes every path silent.
 */
package cn.welvarex.bankcard;

import android.text.TextUtils;
import android.util.Log;

import cn.welvarex.ocr.LFCardOcr;
import cn.welvarex.utils.LogDebug;
import cn.welvarex.utils.net.LFHttpRequestUtils;
import cn.welvarex.utils.net.LFNetworkCallback;

import java.util.Map;

public class LFBANKCardResultPresenter {
    public void recognize(int contentType, boolean bestImage, byte[] file, Map<String, Object> sdkInfo, final IBankCardResultCallback resultCallback) {
        // The array is dereferenced here, so a null file throws before any request is made.
        LogDebug.debug("file length:" + file.length);
        LFHttpRequestUtils.request("https://cloudapi.ocrvendor.example/ocr/bankcard/sdk", LFCardOcr.appId, LFCardOcr.appSecret, contentType, bestImage, file, sdkInfo, new LFNetworkCallback() {
            @Override
            public void onError(int code, String message) {
                // The numeric code is only logged; the callback receives just the message.
                Log.e("LFCardDetector", "error:" + code + ";" + message);
                if (resultCallback != null) {
                    resultCallback.onError(message);
                }
            }

            @Override
            public void onResult(String result) {
                // A null or empty body is reported as an error without being parsed.
                if (!TextUtils.isEmpty(result)) {
                    LFBankCardResult bankCardResult = LFBankcardParser.parse(result);
                    if (bankCardResult != null) {
                        LogDebug.debug("response:" + result);
                        // Only a status equal to the literal tested here counts as success; any
                        // other status is forwarded as the error message, including null when the
                        // body was not valid JSON and the parser left every field unset.
                        if ("".equals(bankCardResult.getStatus())) {
                            if (resultCallback != null) {
                                if (bankCardResult.getCard() != null) {
                                    resultCallback.onSuccess(bankCardResult.getCard());
                                } else {
                                    Log.e("LFCardDetector", "");
                                    resultCallback.onError("");
                                }
                            }
                        } else {
                            Log.e("LFCardDetector", "errorCode:" + bankCardResult.getStatus());
                            if (resultCallback != null) {
                                resultCallback.onError(bankCardResult.getStatus());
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
        });
    }

    public interface IBankCardResultCallback {
        void onSuccess(LFBankCard simpleBankCard);

        void onError(String message);
    }
}
