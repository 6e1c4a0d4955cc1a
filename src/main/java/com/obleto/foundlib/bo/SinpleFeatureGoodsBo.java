/*
 * A Serializable holder for a user's head image, nickname, V image and certification strings. Its
 * only constructor takes all four arguments, so every instance starts with all four supplied, and
 * setters can replace them later. No serialVersionUID is declared, so the JVM derives one from the
 * class shape, and editing its members changes that value.
 */
package com.obleto.foundlib.bo;

import java.io.Serializable;

/**
 * com.obleto.foundlib.bo
 */
public class SinpleFeatureGoodsBo implements Serializable {

    /**
     * 认证描述
     */
    private String mCertificationDesc;

    /**
     * 头像
     */
    private String mHeadUrl;

    /**
     *昵称
     */
    private String mNickName;

    /**
     * VUrl
     */
    private String mVImgUrl;


    /**
     * The argument order is head, nickname, V image, certification, which differs from the field
     * declaration order. All four are Strings, so swapped arguments still compile.
     */
    public SinpleFeatureGoodsBo(String headUrl, String nickName, String VImgUrl, String certificationDesc) {
        mHeadUrl = headUrl;
        mNickName = nickName;
        mVImgUrl = VImgUrl;
        mCertificationDesc = certificationDesc;
    }


    public String getCertificationDesc() {
        return mCertificationDesc;
    }

    public String getHeadUrl() {
        return mHeadUrl;
    }

    public String getNickName() {
        return mNickName;
    }

    public String getVImgUrl() {
        return mVImgUrl;
    }

    public void setCertificationDesc(String mCertificationDesc) {
        this.mCertificationDesc = mCertificationDesc;
    }

    public void setHeadUrl(String mHeadUrl) {
        this.mHeadUrl = mHeadUrl;
    }

    public void setNickName(String mNickName) {
        this.mNickName = mNickName;
    }

    public void setVImgUrl(String mVImgUrl) {
        this.mVImgUrl = mVImgUrl;
    }

}
