package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * discoverCount is set on its own and is not taken from the size of discoverList, so the two can
 * differ. The list may also be null.
 */
public class HeadLineAndChoiceBo extends BaseYJBo {
	private List<FoundBo> discoverList;

	private int discoverCount;

	private int labelId;

	public int getDiscoverCount() {
		return discoverCount;
	}

	public List<FoundBo> getDiscoverList() {
		return discoverList;
	}

	public int getLabelId() {
		return labelId;
	}


	public void setDiscoverCount(int discoverCount) {
		this.discoverCount = discoverCount;
	}

	public void setDiscoverList(List<FoundBo> discoverList) {
		this.discoverList = discoverList;
	}

	public void setLabelId(int labelId) {
		this.labelId = labelId;
	}
}
