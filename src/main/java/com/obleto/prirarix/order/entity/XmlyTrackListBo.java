/*
 * Carries a page of Ximalaya Track results in an inner XmlyListBo with rows, totalPage and
 * totalRecord counts; getResults returns the stored list itself, so a caller's changes to it show
 * up in the held data.
 */
package com.obleto.prirarix.order.entity;

import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class XmlyTrackListBo extends BaseYJBo {
    private XmlyListBo data;

    public XmlyListBo getData() {
        return data;
    }

    public class XmlyListBo{
       private List<Track> results;
       private int rows;
       private int totalPage;
       private int totalRecord;

        public int getRows() {
            return rows;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public int getTotalRecord() {
            return totalRecord;
        }

        public List<Track> getResults() {
            return results;
        }

    }
}
