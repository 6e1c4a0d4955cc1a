/*
 * Generic callback that produces a T from a single Param argument.
 */
package com.obleto.prirarix.personalized.comm;

public interface IDataGetter<T, Param>
{
    T get(Param param);
}
