/*
 * Describes a submitted review of one order item. The DataBean holds the review text, images,
 * video, reply, labels, per-dimension content entries and an item score. An optional
 * AppendCommentBo holds a follow-up review with its own text, media and reply. Most accessors just
 * return fields. The exception is AppendCommentBo.getCommentRemark, which turns null into an empty
 * string, while DataBean.getCommentRemark does not. Only the share-prompt pair on DataBean has
 * setters.
 */
package com.obleto.prirarix.order.entity;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class OrderComHaveRated extends BaseYJBo {
    /**
     * The whole review sits under data; getData returns null unless setData or other filling
     * supplied it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * 添加追加评论信息
         */
        private AppendCommentBo appendCommentBo;
        /**
         * orderItemCommentDetailsId : 422492
         * commentRemark : 哇哇哇哇哇哇哇哦软软的
         * itemId : 1662
         * commentReply :
         * createTime : 1520867977000
         * itemName : 小米有品 MULITE轻量无界儿童智能手表S806/阿拉米高清彩屏大内存七天续航/拍照定位防丢
         * replyUserName : null
         * sellAdvice : 畅销推荐
         * itemPrice : 229.62
         * labels : [{"labelName":"服务周到","score":5},{"labelName":"货真价实","score":5}]
         */

        /**
         * 评价等级, 1:good, 2:intermediate, 3:bad
         */
        private int commentType;
        /**
         * Numeric ids here and below (this one, consumerId, itemId) read 0 when absent.
         */
        private int orderItemCommentDetailsId;
        private int consumerId;
        /**
         * commentImg is held as a single String here and in AppendCommentBo, and is returned
         * exactly as stored.
         */
        private String commentImg;
        private String commentRemark;
        private String itemName;
        private String coverImage;
        private String headImg;
        private String itemImg;
        private int itemId;
        private String commentReply;
        private String replyUserName;
        /**
         * Held as a long, while the follow-up review also carries a separate preformatted
         * appendCommentTime string.
         */
        private long createTime;
        private String sellAdvice;

        /**
         * Kept as a String, so a value such as "229.62" is shown exactly as sent, without
         * rounding; callers needing arithmetic must parse it.
         */
        private String itemPrice;

        /**
         * userName, headImg and the reply fields are plain strings and may be null.
         */
        private String userName;

        /**
         * 视频地址
         */
        private String videoAddress;

        /**
         * labels : [{"labelName":"服务周到","score":5},{"labelName":"货真价实","score":5}]
         */
        private List<LabelsBean> labels;

        // 晒图评价的标题
        private String shareCommentTips;

        // 是否显示 晒图评价引导
        private boolean showShareCommentButton;

        /**
         * @return 是否显示 晒图评价引导
         */
        public boolean isShowShareCommentButton() {
            return showShareCommentButton;
        }

        /**
         * @param showShareCommentButton 是否显示 晒图评价引导
         */
        public void setShowShareCommentButton(boolean showShareCommentButton) {
            this.showShareCommentButton = showShareCommentButton;
        }


        /**
         * Together with setShowShareCommentButton, these are the only DataBean setters, so the
         * share prompt is the one part a caller can change here.
         */
        public void setShareCommentTips(String shareCommentTips) {
            this.shareCommentTips = shareCommentTips;
        }

        public String getShareCommentTips() {
            return shareCommentTips;
        }
        /**
         * @return 追加评论信息
         */
        public AppendCommentBo getAppendCommentBo() {
            // Returns null when the review has no follow-up, so callers must check before reading
            // its fields.
            return appendCommentBo;
        }

        /**
         * @return 评价等级, 1:good, 2:intermediate, 3:bad
         */
        public int getCommentType() {
            return commentType;
        }

        /**
         * @return 追评的审核状态
         */
        public int getAppendStatus() {
            return appendStatus;
        }

        /**
         * Reads 0 when no value was set; no constants here name its values.
         */
        private int appendStatus;

        /**
         * Returns the stored item score, 0 when unset.
         */
        public int getItemCommentScore() {
            return itemCommentScore;
        }

        /**
         * Each entry pairs a content type id and name with one OrderComStarItem holding a star
         * value and its child list.
         */
        private List<ItemCommentConentListBean> itemCommentConentList;
        private int itemCommentScore;
        private int serviceScore;
        private int logisticsScore;

        /**
         * Follow-up review: text, image, cover, video and reply fields mirroring the main review,
         * plus an int days and the appendCommentTime string.
         */
        public static class AppendCommentBo {
            private long createTime;
            private String coverImage;
            private String replyUserName;
            private String commentReply;
            private String commentRemark;
            /**
             * Reads 0 when absent; the code gives no unit or meaning beyond the int.
             */
            private int days;
            private String commentImg;
            private String appendCommentTime;
            private String videoAddress;

            public String getAppendCommentTime() {
                return appendCommentTime;
            }

            public String getCommentImg() {
                return commentImg;
            }

            public String getCommentRemark() {
                // Normalizes a missing remark to "" so callers can measure or display it without a
                // null check.
                if(commentRemark != null){
                    return commentRemark;
                }else {
                    return "";
                }
            }

            public String getCommentReply() {
                return commentReply;
            }

            public String getCoverImage() {
                return coverImage;
            }

            public long getCreateTime() {
                return createTime;
            }

            public int getDays() {
                return days;
            }

            public String getReplyUserName() {
                return replyUserName;
            }

            public String getVideoAddress() {
                return videoAddress;
            }
        }

        /**
         * One review dimension as recorded for this item. It mirrors
         * OrderCommentStar.CommentStarListBean but holds a single OrderComStarItem instead of a
         * list.
         */
        public static class ItemCommentConentListBean {
            /**
             * commentContentTypeId : 1
             * commentContentTypeName : 品质
             * starMap : {"star":1,"childList":[{"commentContentTypeId":1,"commentContentTypeName":"品控不好","createTime":"2018-04-16 18:08:39","modifyTime":"2018-04-16 18:08:39","version":1},{"commentContentTypeId":2,"commentContentTypeName":"与描述不符","createTime":"感觉有做工","modifyTime":"2018-05-12 18:08:39","version":1}]}
             */

            private int commentContentTypeId;
            private String commentContentTypeName;
            private OrderComStarItem starMap;

            public int getCommentContentTypeId() {
                return commentContentTypeId;
            }

            public String getCommentContentTypeName() {
                return commentContentTypeName;
            }

            public OrderComStarItem getStarMap() {
                return starMap;
            }
        }

        /**
         * A label name with an int score; the score reads 0 when absent.
         */
        public static class LabelsBean {
            /**
             * labelName : 服务周到
             * score : 5
             */

            private String labelName;
            private int score;

            public String getLabelName() {
                return labelName;
            }

            public int getScore() {
                return score;
            }
        }

        public int getConsumerId() {
            return consumerId;
        }

        public String getCommentImg() {
            return commentImg;
        }

        /**
         * Unlike AppendCommentBo.getCommentRemark, returns null when no remark was recorded.
         */
        public String getCommentRemark() {
            return commentRemark;
        }

        public String getItemName() {
            return itemName;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getItemImg() {
            return itemImg;
        }

        public int getItemId() {
            return itemId;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getItemPrice() {
            return itemPrice;
        }

        /**
         * Returned as stored, so it may be null rather than empty.
         */
        public List<LabelsBean> getLabels() {
            return labels;
        }

        public String getCoverImage() {
            return coverImage;
        }

        public String getUserName() {
            return userName;
        }

        public String getCommentReply() {
            return commentReply;
        }

        public String getReplyUserName() {
            return replyUserName;
        }

        public String getSellAdvice() {
            return sellAdvice;
        }

        public String getVideoAddress() {
            return videoAddress;
        }
    }
}
