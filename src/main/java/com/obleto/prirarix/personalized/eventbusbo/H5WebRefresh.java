/*
 * Empty marker type with no fields; only its class carries meaning.
 */
package com.obleto.prirarix.personalized.eventbusbo;

public class H5WebRefresh {
}
