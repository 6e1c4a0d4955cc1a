/*
 * Empty class with no fields or methods.
 */
package com.obleto.prirarix.base;

public class BaseYJBizExceptionDeal {
}
