/*
 * Closes a Closeable and turns a close failure into an unchecked exception after reporting it to
 * TryCatchAspect. FileUtils.writeStringToFile calls it from its finally block. Catch-clause
 * descriptors are built once in the static initializer, and closeOrRethrow reads closeCatchPoint31
 * from them.
 */
package com.prirarix.obleto.activity.web;

import com.prirarix.obleto.aop.TryCatchAspect;

import java.io.Closeable;
import java.io.IOException;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class IOUtils {

  /**
   * Always throws, so the class is used only through its static methods.
   */
  private IOUtils() {
    throw new AssertionError();
  }

  /**
   * A null argument is ignored. A failing close is reported to TryCatchAspect
   * and rethrown as RuntimeException, not swallowed.
   */
  public static void closeOrRethrow(Closeable closeable){
    if(closeable != null){
      try {
        closeable.close();
      } catch (IOException e) {
        // The join point carries null for this and target because the method is static, and the
        // exception is its only argument.
        TryCatchAspect.aspectOf().handleException(Factory.makeJP(closeCatchPoint31,
            null, null, e));
        throw new RuntimeException("IOException occurred. ", e);
      }
    }
  }

  public static JoinPoint.StaticPart closeCatchPoint31;
  public static JoinPoint.StaticPart closeCatchPoint47;
  public static JoinPoint.StaticPart exceptionCatchPoint70;

  static {
    // Static initialization fills closeCatchPoint31 before closeOrRethrow can use it.
    initJoinPoints();
  }

  /**
   * One Factory bound to IOUtils builds all three descriptors, and each call reassigns them.
   */
  public static void initJoinPoints() {
    Factory fac = new Factory("IOUtils.java", IOUtils.class);

    closeCatchPoint31 = fac.makeSJP("exception-handler",
        fac.makeCatchClauseSig("com.prirarix.obleto.activity.web.IOUtils",
            "java.io.IOException", "e"), 31);

    closeCatchPoint47 = fac.makeSJP("exception-handler",
        fac.makeCatchClauseSig("com.prirarix.obleto.activity.web.IOUtils",
            "java.io.IOException", "<missing>"), 47);

    exceptionCatchPoint70 = fac.makeSJP("exception-handler",
      fac.makeCatchClauseSig("com.prirarix.obleto.activity.web.IOUtils",
        "java.lang.Exception", "ee"), 70);
  }
}
