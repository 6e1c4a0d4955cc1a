/*
 * Holds a work state code as text and a flag for showing a prompt, as public fields with
 * accessors.
 */
package com.obleto.prirarix.community.entitys;

/**
 * 好运学堂 4G 更新
 *
 */
public class LuckySchool4GBo {
    public String workState; // 0未开始  1进行中 2已结束
    public boolean isPromptUsers; //展示 4G 提示

    public String getWorkState() {
        return workState;
    }

    /**
     * Shares its name with the field, while the setter drops the is prefix and is named
     * setPromptUsers.
     */
    public boolean isPromptUsers() {
        return isPromptUsers;
    }

    public void setPromptUsers(boolean promptUsers) {
        isPromptUsers = promptUsers;
    }

    public void setWorkState(String workState) {
        this.workState = workState;
    }
}
