/*
 * Wraps a response whose payload sits in one DataBean. That bean holds a score summary (average
 * and count), ids and int codes, a viewer image, a description, a list of viewer entries, and a
 * pick-one-of-two tally split into a left and a right Pick. Every type here is a plain holder:
 * nothing validates or derives values, so readers get back exactly what was set. Each object-typed
 * field, whether a list or a nested bean, stays null until its setter runs.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class StarAndChooseResultBo extends BaseYJBo {

    /**
     * Null until setData runs, so callers must check it before reading any DataBean field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private PickOneOfTwoStatistics pickOneOfTwoStatistics;
        private double      avgScore;
        /**
         * Four int fields are declared together here; like avgScore and markType they default to
         * 0, so an unset id or count reads as 0 rather than failing.
         */
        private int         consumerId, direction, recId, scoreNumbers;
        private String      viewerConsumerImg;
        private int         markType;
        /**
         * Typed with the outer class's ViewList, not a type nested in DataBean; the setter stores
         * the given list reference itself, so later edits to that list show up here.
         */
        private List<ViewList> viewerList;
        private String         playDesc;

        public double getAvgScore() {
            return avgScore;
        }

        public int getConsumerId() {
            return consumerId;
        }

        public int getDirection() {
            return direction;
        }

        public int getMarkType() {
            return markType;
        }

        public PickOneOfTwoStatistics getPickOneOfTwoStatistics() {
            return pickOneOfTwoStatistics;
        }

        public String getPlayDesc() {
            return playDesc;
        }

        public int getRecId() {
            return recId;
        }

        public int getScoreNumbers() {
            return scoreNumbers;
        }

        public String getViewerConsumerImg() {
            return viewerConsumerImg;
        }

        public List<ViewList> getViewerList() {
            return viewerList;
        }

        public void setAvgScore(double avgScore) {
            this.avgScore = avgScore;
        }

        public void setConsumerId(int consumerId) {
            this.consumerId = consumerId;
        }

        public void setDirection(int direction) {
            this.direction = direction;
        }

        public void setMarkType(int markType) {
            this.markType = markType;
        }

        public void setPickOneOfTwoStatistics(PickOneOfTwoStatistics pickOneOfTwoStatistics) {
            this.pickOneOfTwoStatistics = pickOneOfTwoStatistics;
        }

        public void setPlayDesc(String playDesc) {
            this.playDesc = playDesc;
        }

        public void setRecId(int recId) {
            this.recId = recId;
        }

        public void setScoreNumbers(int scoreNumbers) {
            this.scoreNumbers = scoreNumbers;
        }

        public void setViewerConsumerImg(String viewerConsumerImg) {
            this.viewerConsumerImg = viewerConsumerImg;
        }

        public void setViewerList(List<ViewList> viewerList) {
            this.viewerList = viewerList;
        }

        /**
         * Groups exactly two options in two fields and has no list, so supporting more than two
         * choices would need new fields and accessors here.
         */
        public static class PickOneOfTwoStatistics {
            private Pick leftPick;
            private Pick rightPick;

            public Pick getLeftPick() {
                return leftPick;
            }

            public Pick getRightPick() {
                return rightPick;
            }

            public void setLeftPick(Pick leftPick) {
                this.leftPick = leftPick;
            }

            public void setRightPick(Pick rightPick) {
                this.rightPick = rightPick;
            }

            public static class Pick {
                String desc;
                /**
                 * Kept as a String, so comparing or adding the left and right counts needs parsing
                 * first, and a non-numeric value only fails at that parse.
                 */
                String votes;

                public String getDesc() {
                    return desc;
                }

                public String getVotes() {
                    return votes;
                }

                public void setDesc(String desc) {
                    this.desc = desc;
                }

                public void setVotes(String votes) {
                    this.votes = votes;
                }
            }

        }
    }


    /**
     * Element type of DataBean.viewerList; it is declared at the outer level, so code outside
     * refers to it as StarAndChooseResultBo.ViewList.
     */
    public static class ViewList {

        private String nickImage;
        private String playDesc;

        public String getNickImage() {
            return nickImage;
        }

        public void setNickImage(String nickImage) {
            this.nickImage = nickImage;
        }

    }

}
