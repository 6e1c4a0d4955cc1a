/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.obleto.prirarix.item.model;

public class VipFloatModel
{
}
