/*
 * Response that carries the list of reasons for a protection request. DataBean turns that list
 * into parallel lists of reason names and selection cues in list order. It also maps a chosen name
 * back to its reason id. Because the lists share the same order, position i in the names list and
 * in the cues list refer to the same reason.
 */
package com.obleto.prirarix.order.entity;

import com.prirarix.utils.EmptyUtils;
import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.ArrayList;
import java.util.List;

public class ApplyProtectionBo extends BaseYJBo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<SafGuardReasonsBean> safGuardReasons;

        public List<SafGuardReasonsBean> getSafGuardReasons() {
            return safGuardReasons;
        }

        /**
         * Returns a new list on every call. It is empty when safGuardReasons is null or empty, and
         * it may contain null names as they come.
         */
        public List<String> getWhys() {
            List<String> mWhys = new ArrayList<>();
            if (EmptyUtils.isEmpty(safGuardReasons))
                return mWhys;
            for (SafGuardReasonsBean sg :
                    safGuardReasons) {
                mWhys.add(sg.safGuardReasonName);
            }
            return mWhys;
        }

        /**
         * Returns the safGuardReasonId of the first entry whose name equals why, not a position in
         * the list. It returns 0 when nothing matches. If safGuardReasons is null, or an entry
         * before the match has a null name, the NullPointerException is caught and printed, and
         * the method returns 0. Example: names ["A","B"] with ids [4,9] and why "B" gives 9; why
         * "C" gives 0.
         */
        public int getWhysIndex(String why) {
            int index = 0;
            try {
                for (SafGuardReasonsBean sg :
                        safGuardReasons) {
                    if (sg.safGuardReasonName.equals(why))
                        return sg.safGuardReasonId;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return index;
        }

        /**
         * Cue texts in the same order as getWhys, so the cue for the name at position i is at
         * position i here. Returns an empty list when safGuardReasons is null or empty.
         */
        public List<String> getWhysReson() {
            List<String> mWhys = new ArrayList<>();
            if (EmptyUtils.isEmpty(safGuardReasons))
                return mWhys;
            for (SafGuardReasonsBean sg :
                    safGuardReasons) {
                mWhys.add(sg.reasonSelectCue);
            }
            return mWhys;
        }

        public void setSafGuardReasons(List<SafGuardReasonsBean> safGuardReasons) {
            this.safGuardReasons = safGuardReasons;
        }

        public static class SafGuardReasonsBean {

            private String exampleUrl;
            private String reasonSelectCue;
            private int safGuardReasonId;
            private String safGuardReasonName;

            public String getExampleUrl() {
                return exampleUrl;
            }

            public void setExampleUrl(String exampleUrl) {
                this.exampleUrl = exampleUrl;
            }

            public String getReasonSelectCue() {
                return reasonSelectCue;
            }

            public void setReasonSelectCue(String reasonSelectCue) {
                this.reasonSelectCue = reasonSelectCue;
            }

            public int getSafGuardReasonId() {
                return safGuardReasonId;
            }

            public void setSafGuardReasonId(int safGuardReasonId) {
                this.safGuardReasonId = safGuardReasonId;
            }

            public String getSafGuardReasonName() {
                return safGuardReasonName;
            }

            public void setSafGuardReasonName(String safGuardReasonName) {
                this.safGuardReasonName = safGuardReasonName;
            }
        }
    }
}
