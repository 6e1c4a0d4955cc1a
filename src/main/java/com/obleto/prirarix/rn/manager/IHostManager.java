/*
 * An interface with no methods or constants, so implementing it adds no behaviour.
 */
package com.obleto.prirarix.rn.manager;

public interface IHostManager {

}
