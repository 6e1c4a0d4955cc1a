/*
 * A reply whose data is a list of entries, each holding an int id and a picture path string.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.io.Serializable;
import java.util.List;

public class SignAdvertBo extends BaseYJBo {
    /**
     * This is null, not empty, when the body omits the list, so guard before iterating.
     */
    private List<DataBean> data;

    public SignAdvertBo() {
    }

    public List<DataBean> getData() {
        return data;
    }

    /** One day-sign poster: its id and its picture. */
    public static class DataBean implements Serializable {
        private int id;
        private String signPicPath;

        /**
         * Both fields have getters only, so an entry's values come only from parsing.
         */
        public int getId() {
            return id;
        }

        public String getSignPicPath() {
            return signPicPath;
        }
    }
}
