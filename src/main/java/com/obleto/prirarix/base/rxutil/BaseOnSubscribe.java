/*
 * Empty abstract subclass of BaseObserver that adds no members.
 */
package com.obleto.prirarix.base.rxutil;

public abstract class BaseOnSubscribe<T> extends BaseObserver<T> {

}
