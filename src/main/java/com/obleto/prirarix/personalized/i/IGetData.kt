/*
 * Declares a marker interface, covariant in T, with no members.
 */
package com.obleto.prirarix.personalized.i

interface IGetData<out T>
