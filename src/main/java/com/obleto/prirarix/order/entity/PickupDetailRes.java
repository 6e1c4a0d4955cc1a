/*
 * Response object that carries one ApplyPickupOrderBody in data, on top of what BaseYJBo provides.
 */
package com.obleto.prirarix.order.entity;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class PickupDetailRes extends BaseYJBo {

	private ApplyPickupOrderBody data;

	public ApplyPickupOrderBody getData() {
		return data;
	}

	public void setData(ApplyPickupOrderBody data) {
		this.data = data;
	}
}
