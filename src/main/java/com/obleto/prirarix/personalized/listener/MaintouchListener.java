/*
 * Empty interface with no methods, so implementing it needs no code.
 */
package com.obleto.prirarix.personalized.listener;

public interface MaintouchListener {
}
