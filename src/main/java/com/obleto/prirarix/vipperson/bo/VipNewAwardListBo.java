/*
 * Response type extending BaseYJBo whose data field carries one NewAwardItemBo. That nested holder
 * keeps a maximum message id, a list of VipMessageInfo and a total count, each set and read
 * through plain accessors.
 */
package com.obleto.prirarix.vipperson.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * 消息列表响应对象
 */
public class VipNewAwardListBo extends BaseYJBo{
	private NewAwardItemBo data;



	public NewAwardItemBo getData() {
		return data;
	}

	public void setData(NewAwardItemBo data) {
		this.data = data;
	}

	public static class NewAwardItemBo{
		/**最大消息ID*/
		private int maxId;
		/**消息列表*/
		private List<VipMessageInfo> messageList;
		/**消息总数*/
		private int totalCount;

		public int getMaxId() {
			return maxId;
		}

		/**
		 * Returns the stored list reference itself, so it is null until setMessageList runs.
		 */
		public List<VipMessageInfo> getMessageList() {
			return messageList;
		}

		public int getTotalCount() {
			return totalCount;
		}

		public void setMaxId(int maxId) {
			this.maxId = maxId;
		}

		public void setMessageList(List<VipMessageInfo> messageList) {
			this.messageList = messageList;
		}

		public void setTotalCount(int totalCount) {
			this.totalCount = totalCount;
		}
	}
}
