/*
 * Maps the AppBarLayout's offset to EXPANDED at 0, COLLAPSED once its magnitude reaches the total
 * scroll range, and IDLE in between. onStateChanged is called only when that state differs from
 * the stored one.
 */
package com.obleto.foundlib.utils;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {
   //实现折叠状态改变监听
   public enum State {
      EXPANDED, //展开
      COLLAPSED, //折叠
      IDLE //中间
   }

   public State state = State.IDLE;

   @Override
   public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
      // Example: with a scroll range of 300, offsets 0, -150 and -300 give EXPANDED, IDLE and
      // COLLAPSED, and repeated -150 offsets fire onStateChanged once.
      if (i == 0) {
         if (state != State.EXPANDED) {
            onStateChanged(appBarLayout, State.EXPANDED);
         }
         state = State.EXPANDED;
      } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
         if (state != State.COLLAPSED) {
            onStateChanged(appBarLayout, State.COLLAPSED);
         }
         state = State.COLLAPSED;
      } else {
         if (state != State.IDLE) {
            onStateChanged(appBarLayout, State.IDLE);
         }
         state = State.IDLE;
      }
   }

   public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
