/*
 * Carries one timeline entry's id, title and content, plus a selection state kept in two separate
 * fields: the int selected and the boolean isSelected.
 */
package com.obleto.prirarix.personalized.bo;

public class TimeLineAbstractBo {

    //状态1:选中  0:未选中
    private int selected;
    private String timeLineContent;
    private int timeLineId;
    private String timeLineTitle;
    /**
     * The setSelected overloads write different fields. setSelected(int) changes selected, which
     * getSelected reads, and setSelected(boolean) changes this flag, which isSelected() reads.
     * Neither updates the other, so after setSelected(1), isSelected() still returns false.
     */
    private boolean isSelected;

    public int getSelected() {
        return selected;
    }

    public String getTimeLineContent() {
        return timeLineContent;
    }

    public int getTimeLineId() {
        return timeLineId;
    }

    public String getTimeLineTitle() {
        return timeLineTitle;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public void setTimeLineContent(String timeLineContent) {
        this.timeLineContent = timeLineContent;
    }

    public void setTimeLineId(int timeLineId) {
        this.timeLineId = timeLineId;
    }

    public void setTimeLineTitle(String timeLineTitle) {
        this.timeLineTitle = timeLineTitle;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
