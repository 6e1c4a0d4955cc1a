/*
 * Holds three AspectJ static join-point descriptors, each for a catch clause of
 * java.lang.Exception in SQLiteManager. They are built once when the class loads.
 */
package com.obleto.im.db;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SQLiteManager {
    //@formatter:off

    public static JoinPoint.StaticPart firstExceptionPoint;
    public static JoinPoint.StaticPart secondExceptionPoint;
    public static JoinPoint.StaticPart thirdExceptionPoint;

    static{initJoinPoints();}

    /**
     * Each call replaces all three fields with new descriptors. The three differ only in their
     * final numeric argument.
     */
    public static void initJoinPoints(){
        Factory factory=new Factory("SQLiteManager.java",SQLiteManager.class);
        firstExceptionPoint= factory.makeSJP("exception-handler",factory.makeCatchClauseSig("com.obleto.im.db.SQLiteManager","java.lang.Exception","e"),63);

        secondExceptionPoint= factory.makeSJP("exception-handler",factory.makeCatchClauseSig("com.obleto.im.db.SQLiteManager","java.lang.Exception","e"),77);

        thirdExceptionPoint= factory.makeSJP("exception-handler",factory.makeCatchClauseSig("com.obleto.im.db.SQLiteManager","java.lang.Exception","e"),106);
    }
    //@formatter:on
}
