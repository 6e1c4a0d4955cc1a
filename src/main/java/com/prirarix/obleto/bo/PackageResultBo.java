/*
 * Pairs a list of packages with a memo string. The list has a getter and setter, the memo only a
 * getter, and both start as null.
 */
package com.prirarix.obleto.bo;

import java.util.List;

public class PackageResultBo extends BaseObject {
	private List<PackageBo> packageBoList;
	private String inviteMemo;

	public String getInviteMemo() {
		return inviteMemo;
	}

	public List<PackageBo> getPackageBoList() {
		return packageBoList;
	}

	public void setPackageBoList(List<PackageBo> packageBoList) {
		this.packageBoList = packageBoList;
	}


    

}
