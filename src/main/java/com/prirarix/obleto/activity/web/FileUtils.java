/*
 * Helpers here split a path at its last separator, create missing parent directories, and write a
 * string to a file. writeStringToFile calls ensureParentDirs, which calls parentPath, then opens a
 * FileWriter and closes it through IOUtils.closeOrRethrow. An I/O failure is first reported to
 * TryCatchAspect as a catch-clause join point built from a static descriptor, then rethrown
 * unchecked. The descriptors are AspectJ static parts held in public static fields. initJoinPoints
 * fills them once from the static initializer, so they are set before any method here runs.
 */
package com.prirarix.obleto.activity.web;

import com.prirarix.obleto.aop.TryCatchAspect;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class FileUtils {
    public final String lazyTag = "LAZY";

    /**
     * Throwing here, rather than only hiding the constructor, means even a reflective call cannot
     * create an instance, so the class is used only through its static members.
     */
    private FileUtils() {
        throw new AssertionError();
    }

    /**
     * filePath为空字符串时原样返回；如果filePath没有分隔符则返回空字符串，
     * 否则返回filePath最后一个分隔符前面的path
     * @param filePath 路径
     * @return 上层路径
     */
    public static String parentPath(String filePath){
        // isBlank also covers null, so null comes back as null and a whitespace-only path such as
        // "  " comes back unchanged, not trimmed. Callers that need a usable parent must test the
        // result with isBlank, as ensureParentDirs does.
        if(StringUtils.isBlank(filePath)){
            return filePath;
        }
        // The split uses only the platform separator. Where it is "/", "logs/a/b.txt" gives
        // lastIndex 6 and returns "logs/a". "b.txt" gives -1 and returns "". "/b.txt" gives 0 and
        // also returns "", because substring(0, 0) is empty.
        int lastIndex = filePath.lastIndexOf(File.separator);
        if(lastIndex == -1){
            return "";
        }
        return filePath.substring(0, lastIndex);
    }
    
    /**
     * Returns true when the parent directory already exists or was just created. Returns false
     * when there is no usable parent (null, blank, no separator, or a file directly under the root
     * as traced in parentPath), or when mkdirs fails, for example because a regular file already
     * sits at that path.
     */
    public static boolean ensureParentDirs(String filePath){
        String parent = parentPath(filePath);
        if(StringUtils.isBlank(parent)){
            return false;
        }
        File f = new File(parent);
        // isDirectory is checked because exists alone is also true for a regular file. In that
        // case the call falls through to mkdirs, which then returns false.
        if(f.exists() && f.isDirectory()){
            return true;
        }
        return f.mkdirs();
    }

    /**
     * 将字符串写入到文件中。
     * @param filePath 目标文件路径
     * @param content 要写入的字符串
     * @param append  如果文件存在，是否进行追加写入，否则 会覆盖写入
     * @return 成功返回true.
     */
    public static boolean writeStringToFile(String filePath, String content, boolean append){
        // Blank content, including null or text that is only whitespace such as "\n", returns
        // false before any file is opened or created. This is the only false return, since an I/O
        // failure below ends in an exception instead.
        if(StringUtils.isBlank(content) ){
            return false;
        }
        FileWriter fw = null;
        try {
            // The boolean result is not checked. If the directories cannot be made, the FileWriter
            // constructor fails with an IOException that the catch block handles.
            ensureParentDirs(filePath);
            // With append true the text goes to the end of an existing file, and with false the
            // file is truncated first; either way a missing file is created. FileWriter encodes
            // with the default charset.
            fw = new FileWriter(filePath, append);
            fw.write(content);
            return true;
        } catch (IOException e) {
            // The join point has no this or target because the method is static. After reporting,
            // the exception is wrapped so callers get an unchecked exception rather than false.
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(writeCatchPoint100, null, null, e));
            throw new RuntimeException("IOException occurred. ", e);
        } finally {
            // This also runs after "return true". A failing close throws from closeOrRethrow and
            // replaces that return with an exception. fw is still null if the constructor threw,
            // and closeOrRethrow skips null.
            IOUtils.closeOrRethrow(fw);
        }
    }

    /**
     * Each static part describes a catch clause (declaring type, caught exception type and
     * variable name) for AspectJ. Factory.makeJP pairs one with the live exception when it is
     * reported to TryCatchAspect. Each stays null until initJoinPoints runs.
     */
    public static JoinPoint.StaticPart writeCatchPoint70;

    public static JoinPoint.StaticPart writeCatchPoint100;

    public static JoinPoint.StaticPart closeCatchPoint601;

    public static JoinPoint.StaticPart closeCatchPoint635;

    public static JoinPoint.StaticPart closeCatchPoint628;

    public static JoinPoint.StaticPart closeCatchPoint635b;

    public static JoinPoint.StaticPart closeCatchPoint635c;

    public static JoinPoint.StaticPart exceptionCatchPoint652;

    public static JoinPoint.StaticPart closeCatchPoint703;

    public static JoinPoint.StaticPart closeCatchPoint697;

    public static JoinPoint.StaticPart closeCatchPoint703b;

    public static JoinPoint.StaticPart closeCatchPoint703c;

    public static JoinPoint.StaticPart writeCatchPoint734;

    public static JoinPoint.StaticPart exceptionCatchPoint759;

    public static JoinPoint.StaticPart exceptionCatchPoint830;

    public static JoinPoint.StaticPart writeCatchPoint136;

    public static JoinPoint.StaticPart exceptionCatchPoint887;

    public static JoinPoint.StaticPart exceptionCatchPoint880;

    public static JoinPoint.StaticPart exceptionCatchPoint887b;

    public static JoinPoint.StaticPart exceptionCatchPoint887c;

    public static JoinPoint.StaticPart exceptionCatchPoint913;

    public static JoinPoint.StaticPart readFailPointA;

    public static JoinPoint.StaticPart mkdirFailPointB;

    public static JoinPoint.StaticPart writeFailPointC;

    public static JoinPoint.StaticPart writeFailPointD;

    public static JoinPoint.StaticPart fileNotFoundPoint236;

    public static JoinPoint.StaticPart writeCatchPoint238;

    public static JoinPoint.StaticPart fileNotFoundPoint292;

    public static JoinPoint.StaticPart writeCatchPoint327;

    static {
        // Runs at class initialization, so writeStringToFile never builds a join point from a null
        // descriptor.
        initJoinPoints();
    }

    /**
     * One Factory bound to this class creates every descriptor with kind "exception-handler" and a
     * catch-clause signature. The method is public and reassigns all of the fields above on each
     * call.
     */
    public static void initJoinPoints() {
        Factory fac = new Factory("FileUtils.java", FileUtils.class);
        writeCatchPoint70 = fac.makeSJP("exception-handler",
                fac.makeCatchClauseSig(
                        "com.prirarix.obleto.activity.web.FileUtils", "java.io.IOException", "e"),70);
        writeCatchPoint100 = fac.makeSJP("exception-handler",
                fac.makeCatchClauseSig("com.prirarix.obleto.activity.web.FileUtils", "java.io.IOException", "e"), 100);
        closeCatchPoint635b = fac.makeSJP("exception-handler",
                fac.makeCatchClauseSig(
                        "com.prirarix.obleto.activity.web.FileUtils", "java.io.IOException",
                        "<missing>"), 635);
        closeCatchPoint635c = fac.makeSJP("exception-handler",
                fac.makeCatchClauseSig(
                        "com.prirarix.obleto.activity.web.FileUtils", "java.io.IOException",
                        "<missing>"), 635);
        exceptionCatchPoint652 = fac.makeSJP("exception-handler",
                fac.makeCatchClauseSig(
                        "com.prirarix.obleto.activity.web.FileUtils", "java.lang.Exception", "e"), 652);
        closeCatchPoint703 = fac.makeSJP("exception-handler",
                fac.makeCatchClauseSig(
                        "com.prirarix.obleto.activity.web.FileUtils", "java.io.IOException",
                        "<missing>"), 703);
        closeCatchPoint697 = fac.makeSJP("exception-handler",
                fac.makeCatchClauseSig(
                        "com.prirarix.obleto.activity.web.FileUtils", "java.io.IOException",
                        "<missing>"), 697);
        closeCatchPoint703b = fac.makeSJP("exception-handler",
                fac.makeCatchClauseSig(
                        "com.prirarix.obleto.activity.web.FileUtils", "java.io.IOException",
                        "<missing>"), 703);
        closeCatchPoint703c = fac.makeSJP("exception-handler",
                fac.makeCatchClauseSig(
                        "com.prirarix.obleto.activity.web.FileUtils", "java.io.IOException",
                        "<missing>"), 703);
        writeCatchPoint734 = fac.makeSJP("exception-handler",
                fac.makeCatchClauseSig(
                        "com.prirarix.obleto.activity.web.FileUtils", "java.io.IOException", "e"), 734);
        exceptionCatchPoint759 = fac.makeSJP("exception-handler",
                fac.makeCatchClauseSig(
                        "com.prirarix.obleto.activity.web.FileUtils", "java.lang.Exception", "ex"), 759);
        exceptionCatchPoint830 = fac.makeSJP("exception-handler",
                fac.makeCatchClauseSig(
                        "com.prirarix.obleto.activity.web.FileUtils", "java.lang.Exception", "ex"), 830);
        writeCatchPoint136 = fac.makeSJP("exception-handler",
                fac.makeCatchClauseSig(
                        "com.prirarix.obleto.activity.web.FileUtils", "java.io.IOException", "e"), 136);
        exceptionCatchPoint887 = fac.makeSJP("exception-handler",
                fac.makeCatchClauseSig(
                        "com.prirarix.obleto.activity.web.FileUtils", "java.lang.Exception",
                        "<missing>"), 887);
        exceptionCatchPoint880 = fac.makeSJP("exception-handler",
                fac.makeCatchClauseSig(
                        "com.prirarix.obleto.activity.web.FileUtils", "java.lang.Exception", "e"), 880);
        exceptionCatchPoint887b = fac.makeSJP("exception-handler",
                fac.makeCatchClauseSig(
                        "com.prirarix.obleto.activity.web.FileUtils", "java.lang.Exception",
                        "<missing>"), 887);
        exceptionCatchPoint887c = fac.makeSJP("exception-handler",
                fac.makeCatchClauseSig(
                        "com.prirarix.obleto.activity.web.FileUtils", "java.lang.Exception",
                        "<missing>"), 887);

        exceptionCatchPoint913 = fac.makeSJP("exception-handler",
                fac.makeCatchClauseSig(
                        "com.prirarix.obleto.activity.web.FileUtils", "java.lang.Exception", "e"), 913);
        readFailPointA = fac.makeSJP("exception-handler",
                fac.makeCatchClauseSig(
                        "com.prirarix.obleto.activity.web.FileUtils", "java.lang.Exception", "e"), 913);

        mkdirFailPointB = fac.makeSJP("exception-handler",
                fac.makeCatchClauseSig(
                        "com.prirarix.obleto.activity.web.FileUtils", "java.lang.Exception", "ex"), 951);
        writeFailPointC = fac.makeSJP("exception-handler",
                fac.makeCatchClauseSig(
                        "com.prirarix.obleto.activity.web.FileUtils", "java.lang.Exception", "ex"), 981);
        writeFailPointD = fac.makeSJP("exception-handler",
                fac.makeCatchClauseSig(
                        "com.prirarix.obleto.activity.web.FileUtils", "java.lang.Exception", "e"), 1002);

        fileNotFoundPoint236 = fac.makeSJP("exception-handler",
                fac.makeCatchClauseSig("com.prirarix.obleto.activity.web.FileUtils",
                        "java.io.FileNotFoundException", "e"), 236);
        writeCatchPoint238 = fac.makeSJP("exception-handler",
                fac.makeCatchClauseSig(
                        "com.prirarix.obleto.activity.web.FileUtils", "java.io.IOException", "e"), 238);
        fileNotFoundPoint292 = fac.makeSJP("exception-handler",
                fac.makeCatchClauseSig("com.prirarix.obleto.activity.web.FileUtils",
                        "java.io.FileNotFoundException", "e"), 292);
        writeCatchPoint327 = fac.makeSJP("exception-handler",
                fac.makeCatchClauseSig(
                        "com.prirarix.obleto.activity.web.FileUtils", "java.io.IOException", "e"), 327);
        closeCatchPoint601 = fac.makeSJP("exception-handler",
                fac.makeCatchClauseSig(
                        "com.prirarix.obleto.activity.web.FileUtils", "java.io.IOException", "ex"), 601);
        closeCatchPoint635 = fac.makeSJP("exception-handler",
                fac.makeCatchClauseSig(
                        "com.prirarix.obleto.activity.web.FileUtils", "java.io.IOException",
                        "<missing>"), 635);
        closeCatchPoint628 = fac.makeSJP("exception-handler",
                fac.makeCatchClauseSig(
                        "com.prirarix.obleto.activity.web.FileUtils", "java.io.IOException", "e"), 628);
    }


}
