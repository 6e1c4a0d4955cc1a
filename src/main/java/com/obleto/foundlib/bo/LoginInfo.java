package com.obleto.foundlib.bo;

/**
 * What MLVBLiveRoom.login signs in with: the IM SDK's app id and the user's IM identifier and
 * signature.
 */
public class LoginInfo {
    public long sdkAppID;
    public String userID;
    public String userSig;
}
