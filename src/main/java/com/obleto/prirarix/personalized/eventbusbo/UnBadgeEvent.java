/*
 * Empty marker type with no fields or methods.
 */
package com.obleto.prirarix.personalized.eventbusbo;

public class UnBadgeEvent {
}
