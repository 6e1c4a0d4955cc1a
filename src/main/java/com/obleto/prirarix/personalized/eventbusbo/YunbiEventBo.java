/*
 * Holds one public, writable int type code.
 */
package com.obleto.prirarix.personalized.eventbusbo;

public class YunbiEventBo {
	/**
	 * The constructor always replaces this -2.
	 */
	public int type = -2;

	public YunbiEventBo(int type) {
		this.type = type;
	}
}
