/*
 * Holds the member list used when setting managers, with totals for all entries, members and
 * managers. Unlike the other responses in this package, its fields sit on the class itself rather
 * than under a data field.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * 圈子-设置管理员响应
 *
 */

public class CommunitySetManagerResponse extends BaseYJBo {

    /**
     * The three counts and the list are set independently. Nothing here checks that the counts
     * agree with each other or with the list size.
     */
    private int totalCount;
    private int memberCount;
    private int managerCount;
    private List<CommunityMemberBo> list;

    public List<CommunityMemberBo> getList() {
        return list;
    }

    public int getManagerCount() {
        return managerCount;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setList(List<CommunityMemberBo> list) {
        this.list = list;
    }

    public void setManagerCount(int managerCount) {
        this.managerCount = managerCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
