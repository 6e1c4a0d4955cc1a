/*
 * Response object carrying six double totals: sale, return and net sale money, and sale, return
 * and net commission. Each is readable only through its getter.
 */
package com.obleto.prirarix.order.entity;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class SalesCountResponse extends BaseYJBo {


	/**
	 * Java serialization uses this value to check class versions. Changing it makes earlier
	 * serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = -3915634568349793211L;
	private double netSaleMoney;
	private double returnCommission;
	private double returnMoney;
	private double saleCommission;
	private double saleMoney;
	private double saleNetCommission;
	public double getNetSaleMoney() {
		return netSaleMoney;
	}
	public double getReturnCommission() {
		return returnCommission;
	}
	public double getReturnMoney() {
		return returnMoney;
	}
	public double getSaleCommission() {
		return saleCommission;
	}
	public double getSaleMoney() {
		return saleMoney;
	}
	public double getSaleNetCommission() {
		return saleNetCommission;
	}

}
