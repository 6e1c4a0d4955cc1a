package com.prirarix.yunjicore.image.loader;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;

/*
 * Declares the constant tag, the annotation holders and the join point static
 * parts used by the class's aspect weaving.
 */
public class ImageLoaderUtils {
    /**
     * As a compile-time constant, this value is inlined into any class that reads it. Changing it
     * only takes effect in those classes once they are recompiled.
     */
    private static final String TAG = "ImageLoaderUtils";
    /**
     * Neither annotation field is final, and neither is assigned in this file, so both stay null
     * until something else sets them. Code that reads them must handle null.
     */
    private static Annotation annotation0;
    private static Annotation annotation1;
    /**
     * Each StaticPart holds the signature and source location of one join point and is shared by
     * every run of that join point. These fields are not final, so each one reads as null until
     * the static block assigns it, and advice that reads one too early gets null.
     */
    private static JoinPoint.StaticPart joinPointStatic0;
    private static JoinPoint.StaticPart joinPointStatic1;
    private static JoinPoint.StaticPart joinPointStatic10;
    private static JoinPoint.StaticPart joinPointStatic100;
    private static JoinPoint.StaticPart joinPointStatic101;
    private static JoinPoint.StaticPart joinPointStatic102;
    private static JoinPoint.StaticPart joinPointStatic103;
    private static JoinPoint.StaticPart joinPointStatic104;
    private static JoinPoint.StaticPart joinPointStatic105;
    private static JoinPoint.StaticPart joinPointStatic106;
    private static JoinPoint.StaticPart joinPointStatic107;
    private static JoinPoint.StaticPart joinPointStatic108;
    private static JoinPoint.StaticPart joinPointStatic109;
    private static JoinPoint.StaticPart joinPointStatic11;
    private static JoinPoint.StaticPart joinPointStatic110;
    private static JoinPoint.StaticPart joinPointStatic111;
    private static JoinPoint.StaticPart joinPointStatic112;
    private static JoinPoint.StaticPart joinPointStatic113;
    private static JoinPoint.StaticPart joinPointStatic114;
    private static JoinPoint.StaticPart joinPointStatic115;
    private static JoinPoint.StaticPart joinPointStatic116;
    private static JoinPoint.StaticPart joinPointStatic117;
    private static JoinPoint.StaticPart joinPointStatic118;
    private static JoinPoint.StaticPart joinPointStatic119;
    private static JoinPoint.StaticPart joinPointStatic12;
    private static JoinPoint.StaticPart joinPointStatic120;
    private static JoinPoint.StaticPart joinPointStatic121;
    private static JoinPoint.StaticPart joinPointStatic13;
    private static JoinPoint.StaticPart joinPointStatic14;
    private static JoinPoint.StaticPart joinPointStatic15;
    private static JoinPoint.StaticPart joinPointStatic16;
    private static JoinPoint.StaticPart joinPointStatic17;
    private static JoinPoint.StaticPart joinPointStatic18;
    private static JoinPoint.StaticPart joinPointStatic19;
    private static JoinPoint.StaticPart joinPointStatic2;
    private static JoinPoint.StaticPart joinPointStatic20;
    private static JoinPoint.StaticPart joinPointStatic21;
    private static JoinPoint.StaticPart joinPointStatic22;
    private static JoinPoint.StaticPart joinPointStatic23;
    private static JoinPoint.StaticPart joinPointStatic24;
    private static JoinPoint.StaticPart joinPointStatic25;
    private static JoinPoint.StaticPart joinPointStatic26;
    private static JoinPoint.StaticPart joinPointStatic27;
    private static JoinPoint.StaticPart joinPointStatic28;
    private static JoinPoint.StaticPart joinPointStatic29;
    private static JoinPoint.StaticPart joinPointStatic3;
    private static JoinPoint.StaticPart joinPointStatic30;
    private static JoinPoint.StaticPart joinPointStatic31;
    private static JoinPoint.StaticPart joinPointStatic32;
    private static JoinPoint.StaticPart joinPointStatic33;
    private static JoinPoint.StaticPart joinPointStatic34;
    private static JoinPoint.StaticPart joinPointStatic35;
    private static JoinPoint.StaticPart joinPointStatic36;
    private static JoinPoint.StaticPart joinPointStatic37;
    private static JoinPoint.StaticPart joinPointStatic38;
    private static JoinPoint.StaticPart joinPointStatic39;
    private static JoinPoint.StaticPart joinPointStatic4;
    private static JoinPoint.StaticPart joinPointStatic40;
    private static JoinPoint.StaticPart joinPointStatic41;
    private static JoinPoint.StaticPart joinPointStatic42;
    private static JoinPoint.StaticPart joinPointStatic43;
    private static JoinPoint.StaticPart joinPointStatic44;
    private static JoinPoint.StaticPart joinPointStatic45;
    private static JoinPoint.StaticPart joinPointStatic46;
    private static JoinPoint.StaticPart joinPointStatic47;
    private static JoinPoint.StaticPart joinPointStatic48;
    private static JoinPoint.StaticPart joinPointStatic49;
    private static JoinPoint.StaticPart joinPointStatic5;
    private static JoinPoint.StaticPart joinPointStatic50;
    private static JoinPoint.StaticPart joinPointStatic51;
    private static JoinPoint.StaticPart joinPointStatic52;
    private static JoinPoint.StaticPart joinPointStatic53;
    private static JoinPoint.StaticPart joinPointStatic54;
    private static JoinPoint.StaticPart joinPointStatic55;
    private static JoinPoint.StaticPart joinPointStatic56;
    private static JoinPoint.StaticPart joinPointStatic57;
    private static JoinPoint.StaticPart joinPointStatic58;
    private static JoinPoint.StaticPart joinPointStatic59;
    private static JoinPoint.StaticPart joinPointStatic6;
    private static JoinPoint.StaticPart joinPointStatic60;
    private static JoinPoint.StaticPart joinPointStatic61;
    private static JoinPoint.StaticPart joinPointStatic62;
    private static JoinPoint.StaticPart joinPointStatic63;
    private static JoinPoint.StaticPart joinPointStatic64;
    private static JoinPoint.StaticPart joinPointStatic65;
    private static JoinPoint.StaticPart joinPointStatic66;
    private static JoinPoint.StaticPart joinPointStatic67;
    private static JoinPoint.StaticPart joinPointStatic68;
    private static JoinPoint.StaticPart joinPointStatic69;
    private static JoinPoint.StaticPart joinPointStatic7;
    private static JoinPoint.StaticPart joinPointStatic70;
    private static JoinPoint.StaticPart joinPointStatic71;
    private static JoinPoint.StaticPart joinPointStatic72;
    private static JoinPoint.StaticPart joinPointStatic73;
    private static JoinPoint.StaticPart joinPointStatic74;
    private static JoinPoint.StaticPart joinPointStatic75;
    private static JoinPoint.StaticPart joinPointStatic76;
    private static JoinPoint.StaticPart joinPointStatic77;
    private static JoinPoint.StaticPart joinPointStatic78;
    private static JoinPoint.StaticPart joinPointStatic79;
    private static JoinPoint.StaticPart joinPointStatic8;
    private static JoinPoint.StaticPart joinPointStatic80;
    private static JoinPoint.StaticPart joinPointStatic81;
    private static JoinPoint.StaticPart joinPointStatic82;
    private static JoinPoint.StaticPart joinPointStatic83;
    private static JoinPoint.StaticPart joinPointStatic84;
    private static JoinPoint.StaticPart joinPointStatic85;
    private static JoinPoint.StaticPart joinPointStatic86;
    private static JoinPoint.StaticPart joinPointStatic87;
    private static JoinPoint.StaticPart joinPointStatic88;
    private static JoinPoint.StaticPart joinPointStatic89;
    private static JoinPoint.StaticPart joinPointStatic9;
    private static JoinPoint.StaticPart joinPointStatic90;
    private static JoinPoint.StaticPart joinPointStatic91;
    private static JoinPoint.StaticPart joinPointStatic92;
    private static JoinPoint.StaticPart joinPointStatic93;
    private static JoinPoint.StaticPart joinPointStatic94;
    private static JoinPoint.StaticPart joinPointStatic95;
    private static JoinPoint.StaticPart joinPointStatic96;
    private static JoinPoint.StaticPart joinPointStatic97;
    private static JoinPoint.StaticPart joinPointStatic98;
    private static JoinPoint.StaticPart joinPointStatic99;

    // Sets up the join point static parts before any woven advice runs.
    static {
        // The JVM runs this block once, on first use of the class, and other threads wait until it
        // ends. If it throws, that first use fails with ExceptionInInitializerError and every
        // later use fails with NoClassDefFoundError, so nothing in the class can run.
        initJoinPointStaticParts();
    }
}
