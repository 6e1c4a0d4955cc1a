/*
 * An empty class with no fields or methods, so an instance carries only its type.
 */
package com.obleto.prirarix.market.activity.classroom.item;

public class ChannelRspEventBo {
}
