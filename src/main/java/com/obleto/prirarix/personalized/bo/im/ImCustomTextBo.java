package com.obleto.prirarix.personalized.bo.im;

import java.io.Serializable;
import java.util.List;

public class ImCustomTextBo extends ImBaseBo {
    private String nick;
    private int diamond;
    private String text;
    private String rank;
    private ReplyBean reply;

    public ImCustomTextBo() {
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
