/*
 * Reads a JSON reply and passes its numeric money value to the LoadCallback2 in callback, or
 * reports onFailure. The callback field must be set before the subscriber receives anything. A
 * reply without a money key calls neither onSuccess nor onFailure.
 */
package com.obleto.prirarix.order.activity.sales;

import com.prirarix.obleto.aop.TryCatchAspect;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.order.activity.listner.LoadCallback2;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

class SalesModel$16 extends BaseJsonSubscriber<String> {
  public static JoinPoint.StaticPart exceptionPoint;
  public LoadCallback2 callback;

  static {
    initExceptionPoint();
  }

  public static void initExceptionPoint() {
    Factory factory = new Factory("SalesModel.java", SalesModel$16.class);
    exceptionPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.order.activity.sales.SalesModel$16", "java.lang.Exception", "e"), 415);
  }
  
  @Override
  public void doNext(JSONObject o) {
    try {
      if (o.has("money")) {
        double money = o.getDouble("money");
        this.callback.onSuccess(Double.valueOf(money));
      } 
    } catch (Exception e) {
      // A non-numeric money value makes getDouble throw. The exception is then reported to
      // TryCatchAspect through the catch-clause join point built at class load, printed, and
      // turned into onFailure.
      JoinPoint joinPoint = Factory.makeJP(exceptionPoint, this, null, e);
      TryCatchAspect.aspectOf().handleException(joinPoint);
      e.printStackTrace();
      this.callback.onFailure();
    } 
  }
  
  @Override
  public void doNextError(int code, String msg) {
    this.callback.onFailure();
  }
}
