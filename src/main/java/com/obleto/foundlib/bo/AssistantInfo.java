package com.obleto.foundlib.bo;

/**
 * An assistant an anchor appointed to a live room.
 */
public class AssistantInfo {

    private int assistantId;
    private String assistantName;
    private String mobile;

    public int getAssistantId() {
        return assistantId;
    }

    public String getAssistantName() {
        return assistantName;
    }

    public String getMobile() {
        return mobile;
    }
}
