/*
 * Wraps a DataBean that pairs a long currentTime with an ArrayList of AnchorTaskBo results.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.ArrayList;

public class AnchorTaskStatusResponse extends BaseYJBo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean{
        /**
         * Package-private, unlike result, so classes in this package can set it without the
         * setter; a long, so values past the int range fit.
         */
        long currentTime;
        private ArrayList<AnchorTaskBo> result;

        public long getCurrentTime() {
            return currentTime;
        }

        public ArrayList<AnchorTaskBo> getResult() {
            return result;
        }

        public void setCurrentTime(long currentTime) {
            this.currentTime = currentTime;
        }

        public void setResult(ArrayList<AnchorTaskBo> result) {
            this.result = result;
        }
    }
}
