/*
 * Holds two AspectJ static JoinPoint parts, built once by initJoinPoints in the class initializer.
 * Each describes a catch clause of java.lang.Exception named e in this class.
 */
package com.obleto.xaop.permission;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PermissionXmlCheck {

    static {
        initJoinPoints();
    }

    public static JoinPoint.StaticPart xmlCheckJp1;
    public static JoinPoint.StaticPart xmlCheckJp2;

    public static void initJoinPoints() {
        Factory factory = new Factory("PermissionXmlCheck.java", PermissionXmlCheck.class);
        xmlCheckJp1 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.xaop.permission.PermissionXmlCheck", "java.lang.Exception", "e"), 73);
        xmlCheckJp2 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.xaop.permission.PermissionXmlCheck", "java.lang.Exception", "e"), 73);
    }
}
