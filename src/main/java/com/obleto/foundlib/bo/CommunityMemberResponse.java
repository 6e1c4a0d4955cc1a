/*
 * Carries the member list: data holds a CommunityMemberBean with a member count and a list of
 * CommunityMemberBo. It has the same shape as CommunityManagerResponse, with member-named fields.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * 圈子成员响应
 */

public class CommunityMemberResponse extends BaseYJBo {

    private CommunityMemberBean data;

    public CommunityMemberBean getData() {
        return data;
    }

    public void setData(CommunityMemberBean data) {
        this.data = data;
    }

    public static class CommunityMemberBean {

        /**
         * Held apart from the list, and nothing here keeps it equal to
         * communityMembersList.size().
         */
        private int communityMembersCount;
        private List<CommunityMemberBo> communityMembersList;

        public int getCommunityMembersCount() {
            return communityMembersCount;
        }

        public List<CommunityMemberBo> getCommunityMembersList() {
            return communityMembersList;
        }

        public void setCommunityMembersCount(int communityMembersCount) {
            this.communityMembersCount = communityMembersCount;
        }

        public void setCommunityMembersList(List<CommunityMemberBo> communityMembersList) {
            this.communityMembersList = communityMembersList;
        }
    }
}
