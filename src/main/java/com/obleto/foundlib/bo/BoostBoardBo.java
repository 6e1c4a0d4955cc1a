/*
 * Describes a boost leaderboard from one consumer's point of view: that consumer's own rank, hot
 * value, intimacy rank and profile, plus the award tiers, fan tasks and a list of top entries.
 * Each top entry is a BoardInfoBo that repeats the same per-consumer fields. Because of that, the
 * viewer's entry and every listed entry share the HotValue, IntimateRank and UserInfoBo nested
 * types. All nested types are static, so they can be created without a BoostBoardBo instance.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class BoostBoardBo extends BaseYJBo{
    private List<AwardDetailBo> awardList;
    private int consumerId;
    /**
     * Uses the same FansTask type as the task templates in BoostAnchorRankBo.
     */
    private List<LiveFansTaskDetailResponse.FansTask> fansTaskDetails;
    private IntimateRank intimateAndRankResult;
    private HotValue liveBoardValue;
    /**
     * The consumer's place on this board. It is separate from intimateAndRankResult, which carries
     * a second rank value in its own object.
     */
    private int rank;
    /**
     * Named for ten entries, but nothing here limits the list size. A null list means no entries
     * were set.
     */
    private List<BoardInfoBo> top10LiveBoardList;
    private UserInfoBo userInfoBo;


    public List<AwardDetailBo> getAwardList() {
        return awardList;
    }

    public int getConsumerId() {
        return consumerId;
    }

    public List<LiveFansTaskDetailResponse.FansTask> getFansTaskDetails() {
        return fansTaskDetails;
    }


    public IntimateRank getIntimateAndRankResult() {
        return intimateAndRankResult;
    }

    public HotValue getLiveBoardValue() {
        return liveBoardValue;
    }

    public int getRank() {
        return rank;
    }

    public List<BoardInfoBo> getTop10LiveBoardList() {
        return top10LiveBoardList;
    }

    public UserInfoBo getUserInfoBo() {
        return userInfoBo;
    }

    public void setAwardList(List<AwardDetailBo> awardList) {
        this.awardList = awardList;
    }

    public void setConsumerId(int consumerId) {
        this.consumerId = consumerId;
    }

    public void setFansTaskDetails(List<LiveFansTaskDetailResponse.FansTask> fansTaskDetails) {
        this.fansTaskDetails = fansTaskDetails;
    }
    public void setIntimateAndRankResult(IntimateRank intimateAndRankResult) {
        this.intimateAndRankResult = intimateAndRankResult;
    }

    public void setLiveBoardValue(HotValue liveBoardValue) {
        this.liveBoardValue = liveBoardValue;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setTop10LiveBoardList(List<BoardInfoBo> top10LiveBoardList) {
        this.top10LiveBoardList = top10LiveBoardList;
    }

    public void setUserInfoBo(UserInfoBo userInfoBo) {
        this.userInfoBo = userInfoBo;
    }
    /**
     * Pairs a hot value with the ID of the board it belongs to, as in the sample below, where
     * value 120 belongs to board 1.
     */
    public static class HotValue{
        /**
         * value : 120
         * boardId : 1
         */

        private int value;
        private int boardId;

        public int getBoardId() {
            return boardId;
        }

        public int getValue() {
            return value;
        }

        public void setBoardId(int boardId) {
            this.boardId = boardId;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }
    /**
     * Wraps a single rank int. The sample value of 1600 shows it is not limited to small board
     * places.
     */
    public static class IntimateRank {
        /**
         * rank : 1600
         */

        private int rank;

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }
    }

    /**
     * Holds only an avatar URL and a nickname. The same type serves both the viewing consumer and
     * each top entry.
     */
    public static class UserInfoBo {

        private String headUrl;
        private String nickName;

        public String getHeadUrl() {
            return headUrl;
        }

        public String getNickName() {
            return nickName;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }
    }

    /**
     * Mirrors the per-consumer fields of BoostBoardBo without the awards or tasks, so a top-list
     * row is built from the same nested types.
     */
    public static class BoardInfoBo {

        private int consumerId;
        private IntimateRank intimateAndRankResult;
        private HotValue liveBoardValue;
        private int rank;
        private UserInfoBo userInfoBo;

        public int getConsumerId() {
            return consumerId;
        }

        public IntimateRank getIntimateAndRankResult() {
            return intimateAndRankResult;
        }

        public HotValue getLiveBoardValue() {
            return liveBoardValue;
        }

        public int getRank() {
            return rank;
        }

        public UserInfoBo getUserInfoBo() {
            return userInfoBo;
        }

        public void setConsumerId(int consumerId) {
            this.consumerId = consumerId;
        }

        public void setIntimateAndRankResult(IntimateRank intimateAndRankResult) {
            this.intimateAndRankResult = intimateAndRankResult;
        }

        public void setLiveBoardValue(HotValue liveBoardValue) {
            this.liveBoardValue = liveBoardValue;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public void setUserInfoBo(UserInfoBo userInfoBo) {
            this.userInfoBo = userInfoBo;
        }
    }

}
