package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class GraySchemeBo extends BaseYJBo {

	private SchemeBo data;


	/**
	 * @return 数据
	 */
	public SchemeBo getData() {
		return this.data;
	}
	public static class SchemeBo {

		/**
		 * 未支付订单展示开关
		 */
		private String displayNoPayOrderSwitch;
		private String shopId;
		/**
		 * 首页Icon样式
		 */
		private int indexPageType;
		private int grayShare;

		/**
		 * The switch is kept as the raw string and is not parsed here, so callers compare its text
		 * themselves.
		 */
		public  String getDisplayNoPayOrderSwitch(){return displayNoPayOrderSwitch;}
		/**
		 * Sharing is grey only when grayShare is exactly 1. Zero, a missing value or any other
		 * number reads as false.
		 */
		public boolean getGrayShare(){
			return grayShare == 1;
		}
		public void setDisplayNoPayOrderSwitch(String displayNoPayOrderSwitch){this.displayNoPayOrderSwitch = displayNoPayOrderSwitch;}

		public int getIndexPageType() {
			return indexPageType;
		}

		public String getShopId() {
			return shopId;
		}

	}
}
