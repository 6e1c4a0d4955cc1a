/*
 * Gives the expected MD5 digests, the SDK version string and the download and local paths for the
 * downloaded native library package. Every field that depends on the CPU picks its 64-bit or
 * 32-bit value from SoUtils.isArm64Cpu() once, when the class initializes.
 */
package com.prirarix.yunjicore.HotLoadSo;

import java.io.File;

public class SoFileConstant {


    public static final String  sdkPackageMd5  = SoUtils.isArm64Cpu() ? "53b1a3db20588f4c0fe64800198ce7c5" : "c714ecbde1eb3ec37be07a8c177ef37e";
    public  static final String liteavSdkMd5       = SoUtils.isArm64Cpu() ? "b3e637e7f83432fee1ed974ef85ff1f0" : "93bd337a254496722f628aaa3e6aae14";
    public static final String ythandDetectorMd5  = SoUtils.isArm64Cpu() ? "1c2d401c8cfec03294d40fe62bae6002" : "dfb11abe7c901d33df6ed94b76b74180";
    public static final String ffmpegMd5  = SoUtils.isArm64Cpu() ? "af3624a3b471187d07e76ef181cf889a" : "019c6ae750f23bf33f4bc6cf1a210d2f";
    public static final String traeRtmpMd5  = SoUtils.isArm64Cpu() ? "9f80fdb099e034c5de4bb8c2c6393e5b" : "bd3f9885bcd0e27910d4cd16f6c02257";

    /**
     * On an arm64 device this gives "8.2.9809_64", and sdkZipFileName becomes "8.2.9809_64.zip".
     */
    public static final String sdkVersion = "8.2.9809" + (SoUtils.isArm64Cpu() ? "_64" : "_32");

    public static final String sdkZipFileName = sdkVersion + ".zip";

    /**
     * getSoDirPath returns a path ending in a separator, so the paths below append names directly.
     */
    public  static final String soRootDir = SoUtils.getSoDirPath();
    public  static final String soZipPath = SoFileConstant.soRootDir + sdkZipFileName;
    public static final String soLibDir = SoFileConstant.soRootDir + "soLib" + File.separator;

    /**
     * The remote file name is the same zip name that is stored locally at soZipPath.
     */
    public static final String sdkDownloadUrl = "https://static.example/qnUpload/app/TXLiteAVSDK/" + sdkZipFileName;



}
