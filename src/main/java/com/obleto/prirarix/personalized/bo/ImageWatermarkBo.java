/*
 * Holds watermark settings: a boolean switch, int dissolve and x/y offsets, a gravity string, an
 * image and a double markWs. The accessors store and return values unchanged, with no range
 * checks.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class ImageWatermarkBo extends BaseYJBo {
    /**
     * AppSwitch : true
     * markDissolve : 20
     * markDx : 0
     * markDy : 600
     * markGravity : south
     * markWs : 0.2
     */

    private boolean appSwitch;
    private int markDissolve;
    private int markDx;
    private int markDy;
    /**
     * Gravity is free text, so any string is accepted, not just the sample's value.
     */
    private String markGravity;
    private String markImage;
    /**
     * markWs is a double, while the dissolve and both offsets are ints.
     */
    private double markWs;

    public int getMarkDissolve() {
        return markDissolve;
    }

    public int getMarkDx() {
        return markDx;
    }

    public int getMarkDy() {
        return markDy;
    }

    public String getMarkGravity() {
        return markGravity;
    }

    public String getMarkImage() {
        return markImage;
    }

    public double getMarkWs() {
        return markWs;
    }

    public boolean isAppSwitch() {
        return appSwitch;
    }

    public void setAppSwitch(boolean appSwitch) {
        this.appSwitch = appSwitch;
    }

    public void setMarkDissolve(int markDissolve) {
        this.markDissolve = markDissolve;
    }

    public void setMarkDx(int markDx) {
        this.markDx = markDx;
    }

    public void setMarkDy(int markDy) {
        this.markDy = markDy;
    }

    public void setMarkGravity(String markGravity) {
        this.markGravity = markGravity;
    }

    public void setMarkImage(String markImage) {
        this.markImage = markImage;
    }

    public void setMarkWs(double markWs) {
        this.markWs = markWs;
    }
}
