/*
 * Response extending BaseYJBo carrying the teams' TeamIncomeBo list. The package-private field
 * stays null until setTeamList runs.
 */
package com.obleto.prirarix.community.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class TeamIncomeResponse extends BaseYJBo {

	List<TeamIncomeBo> teamList ;

	public List<TeamIncomeBo> getTeamList() {
		return teamList;
	}

	public void setTeamList(List<TeamIncomeBo> teamList) {
		this.teamList = teamList;
	}
}
