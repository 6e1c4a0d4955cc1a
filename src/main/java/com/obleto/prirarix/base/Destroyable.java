/*
 * Interface with a single no-argument destroy method.
 */
package com.obleto.prirarix.base;

public abstract interface Destroyable
{
  public abstract void destroy();
}
