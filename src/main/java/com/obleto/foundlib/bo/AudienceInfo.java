/*
 * Carries an audience member's ID and a JSON userInfo string, which transferUserInfo unpacks into
 * name and avatar fields.
 */
package com.obleto.foundlib.bo;

import org.json.JSONException;
import org.json.JSONObject;

public class AudienceInfo {

    public String userID;
    public String userInfo;
    public String userAvatar;
    public String userName;

    /**
     * Call after userInfo is set. A missing key gives an empty string, and bad JSON leaves both
     * fields as they were.
     */
    public void transferUserInfo() {
        try {
            JSONObject object = new JSONObject(userInfo);
            userName = object.optString("userName");
            userAvatar = object.optString("userAvatar");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
