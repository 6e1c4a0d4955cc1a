/*
 * Around closure for the album manager's onDestroy: run takes the stored activity and join point
 * from its state, calls ACT_AlbumManager.unregisterAndDestroy and returns null.
 */
package com.obleto.found.ui.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ACT_AlbumManagerOnDestroyClosure extends AroundClosure {
  public ACT_AlbumManagerOnDestroyClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = (Object[]) getState();
    {
      ACT_AlbumManager.unregisterAndDestroy((ACT_AlbumManager)state[0], (JoinPoint) state[1]);
    }
    return null;
  }
}
