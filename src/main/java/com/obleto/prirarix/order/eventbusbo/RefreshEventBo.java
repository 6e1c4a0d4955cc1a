/*
 * Declares no fields or methods, so an instance carries no data beyond its type.
 */
package com.obleto.prirarix.order.eventbusbo;

public class RefreshEventBo
{
}
