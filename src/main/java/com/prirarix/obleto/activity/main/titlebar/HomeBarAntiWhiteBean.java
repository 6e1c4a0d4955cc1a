/*
 * Declares an empty class with no fields or methods.
 */
package com.prirarix.obleto.activity.main.titlebar;

public class HomeBarAntiWhiteBean {
}
