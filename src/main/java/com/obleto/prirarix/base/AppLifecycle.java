/*
 * Activity lifecycle callbacks extended with foreground and top-activity queries, a teardown
 * method and two app-state notifications keyed by an int.
 */
package com.obleto.prirarix.base;

import android.app.Activity;
import android.app.Application;

public abstract interface AppLifecycle
  extends Application.ActivityLifecycleCallbacks
{
  public abstract boolean isForeground();
  
  public abstract Activity getTopActivity();
  
  public abstract void destroy();
  
  public abstract void onAppStateChanged(int stateId);
  
  public abstract void onAppStateSettled(int stateId);
}
