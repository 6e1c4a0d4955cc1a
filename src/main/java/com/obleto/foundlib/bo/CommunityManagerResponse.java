/*
 * Carries the community manager list: data holds a CommunityManagerBean with a manager count and a
 * list of CommunityMemberBo.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * 圈子管理bo
 *
 */
public class CommunityManagerResponse extends BaseYJBo{

    private CommunityManagerBean data;

    public CommunityManagerBean getData() {
        return data;
    }

    public void setData(CommunityManagerBean data) {
        this.data = data;
    }

    public static class CommunityManagerBean {

        /**
         * Stored apart from the list, and nothing here keeps it equal to
         * communityManagerList.size(); show whichever one the screen actually needs.
         */
        private int communityManagerCount;
        private List<CommunityMemberBo> communityManagerList;

        public int getCommunityManagerCount() {
            return communityManagerCount;
        }

        public List<CommunityMemberBo> getCommunityManagerList() {
            return communityManagerList;
        }

        public void setCommunityManagerCount(int communityManagerCount) {
            this.communityManagerCount = communityManagerCount;
        }

        public void setCommunityManagerList(List<CommunityMemberBo> communityManagerList) {
            this.communityManagerList = communityManagerList;
        }
    }
}
