/*
 * Holds a command pop-up's link, icon, text and title as public strings in a nested DataBean.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class CommandPopUpBo extends BaseYJBo {

    public DataBean data;

    public static class DataBean {
        public String link;
        public String commandIcon;
        public String commandText;
        public String commandTitle;
    }
}
