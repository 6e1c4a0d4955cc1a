/*
 * Holds a course id, a track id and a check model, all fixed by the constructor since no setters
 * exist.
 */
package com.obleto.prirarix.personalized.eventbusbo;

/**
 *
 * 描述：界面可见性的事件回调
 *
 */
public class XmlyResumeEventBo {

    public final static int XMLY_CHECK_MODEL_SAME = 1;

    public final static int XMLY_CHECK_MODEL_DIFF = 2;

    private String thirdCourseId;
    private String trackId;

    private int checkModel;

    /**
     * checkModel is stored unchecked, so values other than XMLY_CHECK_MODEL_SAME (1) and
     * XMLY_CHECK_MODEL_DIFF (2) pass through.
     */
    public XmlyResumeEventBo(String thirdCourseId, String trackId,int checkModel) {
        this.thirdCourseId = thirdCourseId;
        this.trackId = trackId;
        this.checkModel = checkModel;
    }


    public String getThirdCourseId() {
        return thirdCourseId;
    }

    public String getTrackId() {
        return trackId;
    }

    public int getCheckModel() {
        return checkModel;
    }
}
