/*
 * data and both map fields are public and have no accessors, so callers read them directly and
 * must check data for null first.
 */
package com.obleto.prirarix.personalized.bo;

import java.io.Serializable;

public class GpsBo implements Serializable {
    public DataBean data;

    public GpsBo() {
    }

    public static class DataBean implements Serializable {
        public int mapRoGrantwitch;
        public String mapRoGrantUrl;

        public DataBean() {
        }
    }
}
