/*
 * Turns a JSON response string into an LFLivenessHackResult holding request id, status, image id
 * and score. parse returns null for empty or malformed input, and parseResult reads each field
 * with opt getters, so a missing key gives an empty string or a 0 score instead of an error.
 */
package cn.welvarex.liveness.utils.net;

import android.text.TextUtils;

import cn.welvarex.liveness.bean.LFLivenessHackResult;

import org.json.JSONException;
import org.json.JSONObject;

public class LFLivenessHackParser {

    public static LFLivenessHackResult parse(String data) {

        // Both null and "" stop here before any JSON parsing.
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        JSONObject jsonObject = null;
        try {
            // Returns null for malformed JSON.
            jsonObject = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return parseResult(jsonObject);
    }

    private static LFLivenessHackResult parseResult(JSONObject object) {
        LFLivenessHackResult result = new LFLivenessHackResult();
        try {
            // 请求requestId
            result.setRequestId(object.optString("request_id"));
            // 返回Status
            result.setStatus(object.optString("status"));
            //图片Id
            result.setImageId(object.optString("image_id"));
            //活体综合分数
            result.setScore(object.optDouble("score", 0d));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

}
