package com.obleto.prirarix.personalized.bo.im;

import java.io.Serializable;

public class ImCustomTextBo implements Serializable {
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
        private UsersBean users;

        public ReplyBean() {
        }

        public int getShowTime() {
            return showTime;
        }

        public UsersBean getUsers() {
            return users;
        }

        public static class UsersBean implements Serializable {

            public UsersBean() {
            }

            public String get(int a0) {
                return null;
            }
        }
    }
}
