/*
 * One chat message: the comMeg flag, the sender's icon and name, and the text. The fields have
 * getters only, so parsing fills them.
 */
package com.obleto.prirarix.personalized.bo;

import java.io.Serializable;

public class ChatMessageBo implements Serializable {
    private boolean comMeg;
    private String icon;
    private String name;
    private String content;

    public ChatMessageBo() {
    }

    public boolean isComMeg() {
        return comMeg;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }
}
