/*
 * Holds one team's income summary: a member list, the top member's name and id, team name, a role
 * code, an income figure, an org id and a member count. getOrgTypeDesc turns the numeric role code
 * into its Chinese label.
 */
package com.prirarix.obleto.bo;

import java.io.Serializable;
import java.util.List;

/**
 * 团队收益bo
 */
public class TeamIncomeBo implements Serializable {

    /**
     * Fields are public, so code can read or write them directly and bypass the accessors; the
     * accessors add no checks, so both routes give the same result.
     */
    public List<MemberIncomeBo> incomeList;//成员列表
    public String userName; //顶级成员姓名
    public String userId; //顶级成员编号
    public String orgName; //团队名称
    public int orgType; //组织身份   1-店主 2-客户主管  3-客户经理 4-首席客户经理
    public double teamIncome; //团队收益（出货量）

    public int orgId; //主管的id
    public int totalMember;	//总团队人数

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public int getOrgType() {
        return orgType;
    }

    public void setOrgType(int orgType) {
        this.orgType = orgType;
    }

    public double getTeamIncome() {
        return teamIncome;
    }

    public void setTeamIncome(double teamIncome) {
        this.teamIncome = teamIncome;
    }

    public List<MemberIncomeBo> getIncomeList() {
        return incomeList;
    }

    public void setIncomeList(List<MemberIncomeBo> incomeList) {
        this.incomeList = incomeList;
    }

    public int getOrgId() {
        return orgId;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public int getTotalMember() {
        return totalMember;
    }

    public void setTotalMember(int totalMember) {
        this.totalMember = totalMember;
    }

    /**
     * Maps orgType through the switch, for example orgType 3 returns "客户经理"; any value outside 1
     * to 4, including the default 0, matches no case and returns the empty string set first.
     */
    public String getOrgTypeDesc() {
        String orgTypeName = "";
        switch (orgType) {
            case 1:
                orgTypeName = "店主";
                break;
            case 2:
                orgTypeName = "客户主管";
                break;
            case 3:
                orgTypeName = "客户经理";
                break;
            case 4:
                orgTypeName = "首席客户经理";
                break;
        }
        return orgTypeName;
    }


}
