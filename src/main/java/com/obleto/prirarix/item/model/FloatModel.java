/*
 * Declares a class whose only member is an empty nested callback interface.
 */
package com.obleto.prirarix.item.model;

public class FloatModel
{
    public interface OnGetRefundCallback
    {

    }

}
