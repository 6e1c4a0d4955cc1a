/*
 * Turns a bank card OCR reply into an LFBankCardResult, copying the top-level ids and status and,
 * when a nested result object is present, the card fields.
 */
package cn.welvarex.bankcard;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LFBankcardParser {
    public static LFBankCardResult parse(String data) {
        // Null or empty input is the only case that returns null.
        if (TextUtils.isEmpty(data)) {
            return null;
        }

        JSONObject object = null;
        try {
            object = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return parseObject(object);
    }

    public static LFBankCardResult parseObject(JSONObject object) {
        LFBankCardResult result = new LFBankCardResult();
        // A null object throws on the first optString and is caught below, leaving every field
        // null; missing keys instead give empty strings.
        try {
            String requestId = object.optString("request_id");
            result.setRequestId(requestId);
            result.setStatus(object.optString("status"));
            result.setImageId(object.optString("image_id"));
            JSONObject resObject = object.optJSONObject("result");
            if (resObject != null) {
                LFBankCard card = new LFBankCard();
                card.setBankName(resObject.optString("bank_name"));
                card.setCardName(resObject.optString("card_name"));
                card.setCardType(resObject.optString("card_type"));
                card.setCardNumber(resObject.optString("card_number"));

                // The card text holds the reply's request id, not a recognised field.
                card.setText(requestId);
                card.setBankIdentificationNumber(resObject.optString("bank_identification_number"));
                result.setCard(card);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
