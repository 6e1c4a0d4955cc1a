/*
 * Empty interface with no methods, so implementing it adds no behavior.
 */
package com.obleto.prirarix.order.activity.listner;

public  interface LoadCallbackErrorMsg {
}
