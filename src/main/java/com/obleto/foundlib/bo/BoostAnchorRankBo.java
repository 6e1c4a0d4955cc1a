/*
 * Describes a boost leaderboard as seen for one anchor: the anchor's current place, an interval
 * value, and the board with its ID, name and task templates nested inside its extra info.
 * RankInfo, BoardInfo and LiveBoardExternalInfo are static nested types, so each can be created
 * without an outer instance.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class BoostAnchorRankBo extends BaseYJBo {
    private RankInfo curLiveBoardAnchorDetail;
    /**
     * A plain int with no unit enforced here. It defaults to 0 when never set.
     */
    private int interval;
    private BoardInfo liveBoard;

    public RankInfo getCurLiveBoardAnchorDetail() {
        return curLiveBoardAnchorDetail;
    }

    public int getInterval() {
        return interval;
    }

    public BoardInfo getLiveBoard() {
        return liveBoard;
    }

    public void setCurLiveBoardAnchorDetail(RankInfo curLiveBoardAnchorDetail) {
        this.curLiveBoardAnchorDetail = curLiveBoardAnchorDetail;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setLiveBoard(BoardInfo liveBoard) {
        this.liveBoard = liveBoard;
    }

    public static class RankInfo {

        int consumerId;
        /**
         * Unlike the int ranks in BoostBoardBo, this rank is a String, so a numeric comparison
         * needs parsing first.
         */
        String rank;

        public int getConsumerId() {
            return consumerId;
        }

        public String getRank() {
            return rank;
        }

        public void setConsumerId(int consumerId) {
            this.consumerId = consumerId;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }
    }

    /**
     * Fields are package-private, so code in this package can read them directly as well as
     * through the accessors.
     */
    public static class BoardInfo {
        int id;
        LiveBoardExternalInfo liveBoardExternalInfo;
        String name;

        public int getId() {
            return id;
        }

        public LiveBoardExternalInfo getLiveBoardExternalInfo() {
            return liveBoardExternalInfo;
        }

        public String getName() {
            return name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLiveBoardExternalInfo(LiveBoardExternalInfo liveBoardExternalInfo) {
            this.liveBoardExternalInfo = liveBoardExternalInfo;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class LiveBoardExternalInfo {

        /**
         * Reuses the FansTask type from LiveFansTaskDetailResponse, so any change to that type
         * changes what this list holds.
         */
        List<LiveFansTaskDetailResponse.FansTask> liveBoardTaskTemplates;

        public List<LiveFansTaskDetailResponse.FansTask> getLiveBoardTaskTemplates() {
            return liveBoardTaskTemplates;
        }

        public void setLiveBoardTaskTemplates(List<LiveFansTaskDetailResponse.FansTask> liveBoardTaskTemplates) {
            this.liveBoardTaskTemplates = liveBoardTaskTemplates;
        }
    }

}
