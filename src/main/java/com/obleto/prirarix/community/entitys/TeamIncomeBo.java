/*
 * Serializable record for one team's income: org id, name and type, team income, member count, the
 * owning user's id and name, and a list of MemberIncomeBo entries for each member. The fields are
 * public and also have getters and setters, so code may read or write them either way.
 */
package com.obleto.prirarix.community.entitys;

import java.io.Serializable;
import java.util.List;

public class TeamIncomeBo implements Serializable {
	/**
	 * Per-member entries. getIncomeList returns this same list object, so changes made through it
	 * change this record.
	 */
	public List<MemberIncomeBo> incomeList ;
	public int orgId ;
	public String orgName ;
	public int orgType ;
	/**
	 * A double total kept on its own. No code here links it to the entries in incomeList.
	 */
	public double teamIncome ;
	/**
	 * A stored count. No code here links it to the size of incomeList.
	 */
	public int totalMember ;
	public String userId ;
	public String userName ;

	public List<MemberIncomeBo> getIncomeList() {
		return incomeList;
	}

	public int getOrgId() {
		return orgId;
	}

	public String getOrgName() {
		return orgName;
	}

	public int getOrgType() {
		return orgType;
	}

	public double getTeamIncome() {
		return teamIncome;
	}

	public int getTotalMember() {
		return totalMember;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setIncomeList(List<MemberIncomeBo> incomeList) {
		this.incomeList = incomeList;
	}

	public void setOrgId(int orgId) {
		this.orgId = orgId;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public void setOrgType(int orgType) {
		this.orgType = orgType;
	}

	public void setTeamIncome(double teamIncome) {
		this.teamIncome = teamIncome;
	}

	public void setTotalMember(int totalMember) {
		this.totalMember = totalMember;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
