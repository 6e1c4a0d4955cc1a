/*
 * Carries one follow flag, set at construction and read through the public field or getFollow().
 */
package com.prirarix.yunjicore.utils;

public class JudgeIsFollowEvent {

    public boolean follow;

    public JudgeIsFollowEvent(boolean follow) {
        this.follow = follow;
    }

    public boolean getFollow() {
        return follow;
    }
}
