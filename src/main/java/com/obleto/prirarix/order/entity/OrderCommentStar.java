/*
 * Holds star-rating configuration for comments: a commentstarSwitch int and a list of dimensions.
 * Each dimension has an id, a name and one OrderComStarItem per star level, whose children are the
 * content types listed for that level. Only the outer data has a setter; the dimension list and
 * switch are read-only here. OrderComHaveRated reuses OrderComStarItem but keeps a single star
 * entry per dimension.
 */
package com.obleto.prirarix.order.entity;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class OrderCommentStar extends BaseYJBo {
    /**
     * Null unless setData or other filling supplied it.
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
         * commentstarSwitch : 0
         * commentStarList : [{"commentContentTypeId":1,"commentContentTypeName":"品质","starMapList":[{"star":1,"commentContentTypeList":[{"commentContentTypeId":1,"commentContentTypeName":"品控不好","parentId":0,"createTime":"2018-04-16 18:08:39","modifyTime":"2018-04-16 18:08:39","version":1},{"commentContentTypeId":2,"commentContentTypeName":"与描述不符","parentId":0,"createTime":"2018-04-17 18:08:39","modifyTime":"2018-04-17 18:08:39","version":1},{"commentContentTypeId":3,"commentContentTypeName":"感觉有做工","parentId":0,"createTime":"2018-04-18 18:08:39","modifyTime":"2018-04-18 18:08:39","version":1}]},{"star":2},{"star":3},{"star":4},{"star":5}]},{"commentContentTypeId":2,"commentContentTypeName":"物流","starMapList":[{"star":1,"commentContentTypeList":[{"commentContentTypeId":6,"commentContentTypeName":"快递员爆粗口","parentId":0,"createTime":"2018-04-16 18:08:39","modifyTime":"2018-04-16 18:08:39","version":1},{"commentContentTypeId":7,"commentContentTypeName":"大化小效率低","parentId":0,"createTime":"2018-04-17 18:08:39","modifyTime":"2018-04-17 18:08:39","version":1},{"commentContentTypeId":8,"commentContentTypeName":"快似闪电","parentId":0,"createTime":"2018-04-18 18:08:39","modifyTime":"2018-04-18 18:08:39","version":1},{"commentContentTypeId":9,"commentContentTypeName":"外包装中谜之被踢过的痕迹？","parentId":0,"createTime":"2018-04-18 18:08:39","modifyTime":"2018-04-18 18:08:39","version":1}]},{"star":2},{"star":3},{"star":4},{"star":5}]},{"commentContentTypeId":3,"commentContentTypeName":"服务","starMapList":[{"star":1,"commentContentTypeList":[{"commentContentTypeId":10,"commentContentTypeName":"客服爱理不理","parentId":0,"createTime":"2018-04-16 18:08:39","modifyTime":"2018-04-16 18:08:39","version":1},{"commentContentTypeId":11,"commentContentTypeName":"售后没人理","parentId":0,"createTime":"2018-04-17 18:08:39","modifyTime":"2018-04-17 18:08:39","version":1},{"commentContentTypeId":12,"commentContentTypeName":"有损容光","parentId":0,"createTime":"2018-04-18 18:08:39","modifyTime":"2018-04-18 18:08:39","version":1},{"commentContentTypeId":13,"commentContentTypeName":"关起门来跟卖家吵一架","parentId":0,"createTime":"2018-04-18 18:08:39","modifyTime":"2018-04-18 18:08:39","version":1}]},{"star":2},{"star":3},{"star":4},{"star":5}]},{"commentContentTypeId":6,"commentContentTypeName":"价格","starMapList":[{"star":1,"commentContentTypeList":[{"commentContentTypeId":14,"commentContentTypeName":"性比价太低","parentId":0,"createTime":"2018-04-16 18:08:39","modifyTime":"2018-04-16 18:08:39","version":1},{"commentContentTypeId":15,"commentContentTypeName":"性比价极低","parentId":0,"createTime":"2018-04-16 18:08:39","modifyTime":"2018-04-17 18:08:39","version":1},{"commentContentTypeId":16,"commentContentTypeName":"热烈地抛弃百货商店！拥抱有品优物！【无标题】","parentId":0,"createTime":"2018-04-16 18:08:39","modifyTime":"2018-04-18 18:08:39","version":1},{"commentContentTypeId":16,"commentContentTypeName":"有光环照耀的商品一样不便宜","parentId":0,"createTime":"2018-04-16 18:08:39","modifyTime":"2018-04-19 18:08:39","version":1}]},{"star":2},{"star":3},{"star":4},{"star":5}]}]
         */

        private int commentstarSwitch;

        /**
         * Returns the raw int; the sample above shows 0, and no constant here defines which values
         * enable anything.
         */
        public int getCommentstarSwitch() {
            return commentstarSwitch;
        }

        /**
         * Returned as stored, possibly null. In the sample the dimension ids are 1, 2, 3 and 6, so
         * ids are not contiguous and must not be used as list indexes.
         */
        public List<CommentStarListBean> getCommentStarList() {
            return commentStarList;
        }

        private List<CommentStarListBean> commentStarList;

        /**
         * One dimension. In the sample, starMapList has five entries for stars 1 to 5, and only
         * star 1 carries a content type list. Lookups should therefore match on getStar() and
         * handle a null child list.
         */
        public static class CommentStarListBean {
            /**
             * commentContentTypeId : 1
             * commentContentTypeName : 品质
             * starMapList : [{"star":1,"commentContentTypeList":[{"commentContentTypeId":1,"commentContentTypeName":"品控不好","parentId":0,"createTime":"2018-04-16 18:08:39","modifyTime":"2018-04-16 18:08:39","version":1},{"commentContentTypeId":2,"commentContentTypeName":"与描述不符","parentId":0,"createTime":"2018-04-17 18:08:39","modifyTime":"2018-04-17 18:08:39","version":1},{"commentContentTypeId":3,"commentContentTypeName":"感觉有做工","parentId":0,"createTime":"2018-04-18 18:08:39","modifyTime":"2018-04-18 18:08:39","version":1}]},{"star":2},{"star":3},{"star":4},{"star":5}]
             */

            private int commentContentTypeId;
            private String commentContentTypeName;
            /**
             * The sample lists stars in ascending order, so index = star - 1 holds there (star 3
             * sits at index 2), but nothing in this class enforces that order.
             */
            private List<OrderComStarItem> starMapList;

            public int getCommentContentTypeId() {
                return commentContentTypeId;
            }

            public String getCommentContentTypeName() {
                return commentContentTypeName;
            }

            /**
             * Returned without a null guard.
             */
            public List<OrderComStarItem> getStarMapList() {
                return starMapList;
            }
        }

    }
}
