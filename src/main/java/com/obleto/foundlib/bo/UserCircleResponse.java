/*
 * Carries a UserCircleBo as data, and that object in turn wraps a list of UserTextBo entries.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.UserTextBo;

import java.util.List;

/**
 * com.obleto.foundlib.bo
 */
public class UserCircleResponse extends BaseYJBo {


    private UserCircleBo data;

    public UserCircleBo getData() {
        return data;
    }

    public void setData(UserCircleBo data) {
        this.data = data;
    }

    /**
     * A static nested class, so it can be created on its own. Its list stays null until
     * setUserTextBos is called.
     */
    public static class UserCircleBo{
        private List<UserTextBo> userTextBos;

        public List<UserTextBo> getUserTextBos() {
            return userTextBos;
        }

        public void setUserTextBos(List<UserTextBo> userTextBos) {
            this.userTextBos = userTextBos;
        }
    }
}
