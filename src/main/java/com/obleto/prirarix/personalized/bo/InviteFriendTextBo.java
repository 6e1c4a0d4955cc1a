/*
 * Carries two invite texts, a note content and a tip, in a read-only DataBean reached through
 * getData. Both are null until filled, and data itself is null until the reply is read.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.io.Serializable;

public class InviteFriendTextBo extends BaseYJBo {
    private DataBean data;

    public InviteFriendTextBo() {
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String openFocusInviteNoteContent;
        private String openFocusInviteTip;

        public DataBean() {
        }

        public String getOpenFocusInviteNoteContent() {
            return openFocusInviteNoteContent;
        }

        public String getOpenFocusInviteTip() {
            return openFocusInviteTip;
        }
    }
}
