/*
 * Generic callback that takes a P argument and a T value and returns nothing.
 */
package com.obleto.prirarix.personalized.comm;

public interface IDataSetter<P, T>
{
    void set(P param, T t);
}
