/*
 * Holds a header URL, a link URL, an int open flag and text lines; ServerBo wraps one instance as
 * data on a BaseYJBo response.
 */
package com.prirarix.obleto.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class MyTeacherInfoBo {

    public String headUrl;
    public String linkUrl;
    public int isOpen;
    public List<String> content;

    public static class ServerBo extends BaseYJBo {

        public MyTeacherInfoBo data;
    }

}
