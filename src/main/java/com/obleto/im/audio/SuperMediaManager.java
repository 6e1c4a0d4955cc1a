/*
 * When the class loads, builds three AspectJ static join-point parts that describe catch clauses
 * in SuperMediaManager: one for Exception and two for IOException.
 */
package com.obleto.im.audio;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SuperMediaManager {

    public static JoinPoint.StaticPart recordCatch;
    public static JoinPoint.StaticPart ioCatchOne;
    public static JoinPoint.StaticPart ioCatchTwo;

    static {
        initJoinPoints();
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("SuperMediaManager.java", SuperMediaManager.class);
        recordCatch = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.im.audio.SuperMediaManager", "java.lang.Exception", "e"), 52);
        // ioCatchOne and ioCatchTwo are built from identical arguments, so they describe the same
        // catch clause.
        ioCatchOne = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.im.audio.SuperMediaManager", "java.io.IOException", "e"), 86);
        ioCatchTwo = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.im.audio.SuperMediaManager", "java.io.IOException", "e"), 86);
    }


}
