/*
 * Plain holder for unusedCount, noteffectCount and expiredCount, each starting at 0, whose setters
 * store values without any checks.
 */
package com.obleto.prirarix.vipperson.bo;

public class VipYunbiBo {
    /**
     * Package-private fields, so classes in the same package can read or write them without the
     * setters.
     */
    int unusedCount = 0;
    int noteffectCount = 0;
    int expiredCount = 0;

    public int getUnusedCount() {
        return unusedCount;
    }

    public void setUnusedCount(int unusedCount) {
        this.unusedCount = unusedCount;
    }

    public int getNoteffectCount() {
        return noteffectCount;
    }

    public void setNoteffectCount(int noteffectCount) {
        this.noteffectCount = noteffectCount;
    }

    public int getExpiredCount() {
        return expiredCount;
    }

    public void setExpiredCount(int expiredCount) {
        this.expiredCount = expiredCount;
    }
}
