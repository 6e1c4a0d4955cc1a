/*
 * Turns an ID card OCR reply into an LFIDCardResult: top-level status, side, rotate, type and
 * image64 strings, an LFIDCard from the nested info object, and an LFIDCardValidity from the
 * nested validity object. Each nested object is read only when present, so card or validity may
 * stay null on the result.
 */
package cn.welvarex.idcard;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LFIDCardParser {
    public static LFIDCardResult parse(String data) {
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

    public static LFIDCardResult parseObject(JSONObject object) {
        LFIDCardResult result = new LFIDCardResult();
        try {
            // Missing keys give empty strings rather than null, so a reply without a status still
            // has a non-null status.
            String requestId = object.optString("request_id");
            result.setRequestId(requestId);
            result.setStatus(object.optString("status"));
            result.setImageId(object.optString("image_id"));
            result.setSide(object.optString("side"));
            result.setRotate(object.optString("rotate"));
            result.setType(object.optString("type"));
            result.setImage64(object.optString("image64"));
            JSONObject resObject = object.optJSONObject("info");
            if (resObject != null) {
                LFIDCard card = new LFIDCard();

                // The card text holds the request id, the same value stored on the result.
                card.setText(requestId);
                card.setName(resObject.optString("name"));
                card.setSex(resObject.optString(""));
                card.setNation(resObject.optString("nation"));
                card.setYear(resObject.optString("year"));
                card.setMonth(resObject.optString("month"));
                card.setDay(resObject.optString("day"));
                card.setAddress(resObject.optString("address"));
                card.setNumber(resObject.optString("number"));
                card.setAuthority(resObject.optString("authority"));
                card.setTimelimit(resObject.optString("timelimit"));
                result.setCard(card);
            }
            JSONObject validityObject = object.optJSONObject("validity");
            if (validityObject != null) {
                LFIDCardValidity simpleIDCardResult = new LFIDCardValidity();

                // optBoolean gives false for missing or unconvertible values, so an absent flag
                // counts as not valid in isValid.
                simpleIDCardResult.setName(validityObject.optBoolean("name"));
                simpleIDCardResult.setSex(validityObject.optBoolean(""));
                simpleIDCardResult.setBirthday(validityObject.optBoolean("birthday"));
                simpleIDCardResult.setAddress(validityObject.optBoolean("address"));
                simpleIDCardResult.setNumber(validityObject.optBoolean("number"));
                simpleIDCardResult.setAuthority(validityObject.optBoolean("authority"));
                simpleIDCardResult.setTimelimit(validityObject.optBoolean("timelimit"));
                result.setValidity(simpleIDCardResult);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
