/*
 * Wraps the lesson activity's destroy logic in an AspectJ around closure; run reads the activity
 * and join point from its state array and calls onDestroyBody.
 */
package com.obleto.prirarix.community.activity.classroom;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ACT_LuckSchLessonDetail$AjcClosure1 extends AroundClosure {
   public ACT_LuckSchLessonDetail$AjcClosure1(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      ACT_LuckSchLessonDetail.onDestroyBody((ACT_LuckSchLessonDetail)state[0], (JoinPoint)state[1]);
      return null;
   }
}
