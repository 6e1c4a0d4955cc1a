/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.obleto.prirarix.item.bo;

public class TimeZoneBo {
}
