/*
 * Empty marker type holding no data; only its class matters to a receiver.
 */
package com.obleto.prirarix.personalized.eventbusbo;

public class PayResultEventBo {
}
