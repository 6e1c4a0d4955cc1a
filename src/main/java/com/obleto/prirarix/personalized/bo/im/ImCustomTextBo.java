/*
 * A chat body built on ImBaseBo that adds a nick, text, diamond count, rank and an optional reply
 * with users to mention. The full constructor passes customType, liveId and consumerId up to
 * ImBaseBo. diamond and rank have no setter, so they come only from parsing.
 */
package com.obleto.prirarix.personalized.bo.im;

import java.io.Serializable;
import java.util.List;

public class ImCustomTextBo extends ImBaseBo {
    private String nick;
    private int diamond;
    private String text;
    private String rank;
    private ReplyBean reply;
    /** Whether the sender leads the room's roles (1) and the sender's author type. */
    private int roleTypeLeader;
    private int authorTypeId;

    public ImCustomTextBo() {
    }

    /** A chat line text from the viewer consumerId (nick) in the room liveId, mentioning at if given. */
    public ImCustomTextBo(int customType, int liveId, int consumerId, String text, String nick, int roleTypeLeader, int authorTypeId, User at) {
        super(customType, liveId, consumerId);
        this.text = text;
        this.nick = nick;
        this.roleTypeLeader = roleTypeLeader;
        this.authorTypeId = authorTypeId;
        // When at is null, reply stays null, so code calling getReply() must handle null.
        // Otherwise reply holds a one-element users list containing at.
        if (at != null) {
            reply = new ReplyBean();
            reply.users = new java.util.ArrayList<>();
            reply.users.add(at);
        }
    }

    public String getNick() {
        return nick;
    }

    public int getDiamond() {
        return diamond;
    }

    public String getText() {
        return text;
    }

    public String getRank() {
        return rank;
    }

    public ReplyBean getReply() {
        return reply;
    }

    public static class ReplyBean implements Serializable {
        /**
         * The constructor never sets this, so it stays 0 unless a parsed body supplies it.
         */
        private int showTime;
        private List<User> users;

        public ReplyBean() {
        }

        public int getShowTime() {
            return showTime;
        }

        public List<User> getUsers() {
            return users;
        }
    }
}
