/*
 * Declares an empty event class with no fields or methods.
 */
package com.obleto.prirarix.item.model.eventbus;

public class ShelfEventBo
{
}
