/*
 * Fieldless type: an instance carries no data beyond its class.
 */
package com.obleto.prirarix.order.eventbusbo;

public class EventAfterApplyListBo {
}
