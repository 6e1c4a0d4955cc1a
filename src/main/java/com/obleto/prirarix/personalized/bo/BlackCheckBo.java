/*
 * Holds the result of a blacklist and review check: a general notice, separate video and image
 * notices with matching integer restriction flags, a review-needed flag and a brand-account
 * marker. Every field is a plain getter/setter pair without validation, and the int flags read 0
 * when never set. Notices and flags are independent fields; nothing here links a flag to its
 * notice.
 */
package com.obleto.prirarix.personalized.bo;

public class BlackCheckBo{
    private String blackNotice;
    private String blackVideoNotice;
    private String blackImgNotice;
    private int blackVideoFlag;      //黑名单视频限制
    private int checkFlag;           //是否需要审核
    private int blackImgFlag;        //黑名单图文限制
    /**
     * Integer marker rather than a boolean; this class does not interpret its values.
     */
    private int isBrandAccount;

    public int getBlackImgFlag() {
        return blackImgFlag;
    }

    public String getBlackImgNotice() {
        return blackImgNotice;
    }

    public String getBlackNotice() {
        return blackNotice;
    }

    public int getBlackVideoFlag() {
        return blackVideoFlag;
    }

    public String getBlackVideoNotice() {
        return blackVideoNotice;
    }

    public int getCheckFlag() {
        return checkFlag;
    }

    public int getIsBrandAccount() {
        return isBrandAccount;
    }

    public void setBlackImgFlag(int blackImgFlag) {
        this.blackImgFlag = blackImgFlag;
    }

    public void setBlackImgNotice(String blackImgNotice) {
        this.blackImgNotice = blackImgNotice;
    }

    public void setBlackNotice(String blackNotice) {
        this.blackNotice = blackNotice;
    }

    public void setBlackVideoFlag(int blackVideoFlag) {
        this.blackVideoFlag = blackVideoFlag;
    }

    public void setBlackVideoNotice(String blackVideoNotice) {
        this.blackVideoNotice = blackVideoNotice;
    }

    public void setCheckFlag(int checkFlag) {
        this.checkFlag = checkFlag;
    }

    public void setIsBrandAccount(int isBrandAccount) {
        this.isBrandAccount = isBrandAccount;
    }
}
