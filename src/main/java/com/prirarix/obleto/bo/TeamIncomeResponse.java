/*
 * Response that carries a list of team income records; the list is returned as set, null included.
 */
package com.prirarix.obleto.bo;

import java.util.List;

public class TeamIncomeResponse extends BaseObject {

	List<TeamIncomeBo> teamList;//团队列表

	public List<TeamIncomeBo> getTeamList() {
		return teamList;
	}

	public void setTeamList(List<TeamIncomeBo> teamList) {
		this.teamList = teamList;
	}
	
	
}
