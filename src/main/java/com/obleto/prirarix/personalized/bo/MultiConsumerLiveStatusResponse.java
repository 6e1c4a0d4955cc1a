/*
 * Wraps a server reply whose data field holds MultiConsumerLiveStatus, which in turn holds the
 * list of per-consumer MultiConsumerLiveStatusBo entries. Either level may be null, so reaching an
 * entry takes two null checks.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class MultiConsumerLiveStatusResponse extends BaseYJBo {

	private MultiConsumerLiveStatus data;

	public MultiConsumerLiveStatus getData() {
		return data;
	}

	public void setData(MultiConsumerLiveStatus data) {
		this.data = data;
	}

	public static class MultiConsumerLiveStatus {
		private List<MultiConsumerLiveStatusBo> consumerList;

		public List<MultiConsumerLiveStatusBo> getConsumerList() {
			return consumerList;
		}

		public void setConsumerList(List<MultiConsumerLiveStatusBo> consumerList) {
			this.consumerList = consumerList;
		}
	}
}
