/*
 * Response object whose data is a PickupTips: two int flags, a service text and a top text. isFree
 * combines the two flags into a single yes or no check, comparing them against the class constants
 * IS_OPEN and FREE.
 */
package com.obleto.prirarix.order.entity;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class PickupTipsBo extends BaseYJBo {

	public static  class PickupTips {
		//是否开启
		public static int IS_OPEN = 1;
		//需要支付的金额为0
		public static int FREE = 0;


		//1开启 0不开启
		private int logisticsFeeIsOpen;
		//0 免费取货 1非免费取货
		private int needToPay;
		//服务
		private String service;
		//弹框的顶部内容
		private String top;

		public int getLogisticsFeeIsOpen() {
			return logisticsFeeIsOpen;
		}

		public int getNeedToPay() {
			return needToPay;
		}

		public String getService() {
			return service;
		}

		public String getTop() {
			return top;
		}

		/**
		 *
		 * @return 是否免费取货
		 */
		public boolean isFree(){
			// True only when logisticsFeeIsOpen is IS_OPEN (1) and needToPay is FREE (0). For
			// example, flags 1 and 0 give true, flags 1 and 1 give false, and a logisticsFeeIsOpen
			// of 0 gives false whatever needToPay is.
			return getLogisticsFeeIsOpen() == IS_OPEN && getNeedToPay() == FREE ;
		}

		public void setLogisticsFeeIsOpen(int logisticsFeeIsOpen) {
			this.logisticsFeeIsOpen = logisticsFeeIsOpen;
		}

		public void setNeedToPay(int needToPay) {
			this.needToPay = needToPay;
		}

		public void setService(String service) {
			this.service = service;
		}

		public void setTop(String top) {
			this.top = top;
		}
	}

	private PickupTips data;

	public PickupTips getData() {
		return data;
	}

	public void setData(PickupTips data) {
		this.data = data;
	}
}
