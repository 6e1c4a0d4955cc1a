/*
 * Builds two AspectJ static join-point descriptors once, at class load: one for a call to
 * WebView.loadUrl(String) and one for a handler catching Exception in this class.
 */
package com.obleto.prirarix.community.activity.performance;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PerformanceIntercept {
    public static JoinPoint.StaticPart loadUrlPointcut;
    public static JoinPoint.StaticPart exceptionPointcut;

    static {
        initPointcuts();
    }

    public static void initPointcuts() {
        // Both descriptors come from this one factory, tied to this class and source name.
        Factory factory = new Factory("PerformanceIntercept.java", PerformanceIntercept.class);
        loadUrlPointcut = factory.makeSJP("method-call", factory.makeMethodSig("1", "loadUrl", "android.webkit.WebView", "java.lang.String", "url", "", "void"), 62);
        exceptionPointcut = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.community.activity.performance.PerformanceIntercept", "java.lang.Exception", "e"), 96);
    }
}
