/*
 * Builds the on-device paths for hot-update files. getBundleDir picks a base directory and appends
 * "react_new_native/": the internal files dir in release builds, or external storage in debug
 * builds. The package zip paths, the hot-update folder and getBackupPath all build on that root.
 * The static block fills bundleDirErrorPoint before rootDir is computed, because the catch clause
 * in getBundleDir reports through that join point.
 */
package com.obleto.prirarix.rn.hotupdate;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.prirarix.utils.Cxt;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.yunjicore.utils.FileUtils;

import java.io.File;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 文件常量
 */

public class RNFileConstant {
	/**
	 * Join point handed to TryCatchAspect when reading the internal files dir fails; it is null
	 * until initJoinPoints runs.
	 */
	public static JoinPoint.StaticPart bundleDirErrorPoint;

	static {
		// 连接点必须在根目录计算之前初始化
		initJoinPoints();
	}

	public static final String debugOrReleaseFolder = Cxt.isDebug() ? "HotUpdateDebug" : ".HotUpdate";
	public static final String rootDir = getBundleDir();// 文件根目录
	public static final String packageZipPath = rootDir + "package.zip"; // package压缩文件路径
	public static final String assetPackageZipPath = rootDir + "packageForAsset.zip";
	public static final String newPackageZipPath = rootDir + "package.new.zip"; // package.new压缩文件路径
	public static final String mergePackageZipPath = rootDir + "packageForMerge.zip";
	/**
	 * No separator is appended here, unlike rootDir, so callers must add one before a file name.
	 */
	public static final String hotUpdateDir = rootDir + debugOrReleaseFolder;

	public static void initJoinPoints() {
		Factory factory = new Factory("RNFileConstant.java", RNFileConstant.class);
		bundleDirErrorPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.rn.hotupdate.RNFileConstant", "java.lang.Exception", "e"), 93);
	}

	public static String getBackupPath(String version, String bundleName) {
		// For example, a release build with version "1.46.17" and bundle "common.android.bundle"
		// gives rootDir + ".HotUpdate/common.android.bundle.1.46.17.bak".
		return rootDir + debugOrReleaseFolder + File.separator + bundleName + "." + version + ".bak"; // 文件夹名：bundle名 + 版本名
	}

	/**
	 * 获取bundle目录
	 */
	public static String getBundleDir() {
		Context context = Cxt.get();
		String path;
		// 如果是debug模式,创建文件放在sdcard卡
		if (Cxt.isDebug()) {
			// Internal storage is used only when external storage is both unmounted and removable;
			// otherwise getStorageDir chooses.
			if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable()) {
				path = context.getFilesDir().getPath();
			} else {
				path = getStorageDir(context);
			}
		} else {
			try {
				// 否则放在app内存空间
				path = context.getFilesDir().getPath();
			} catch (Exception e) {
				TryCatchAspect.aspectOf().handleException(Factory.makeJP(bundleDirErrorPoint, null, null, e));
				e.printStackTrace();
				if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable()) {
					// With an empty base, the returned path starts with a separator followed by
					// "react_new_native/".
					path = "";
				} else {
					path = getStorageDir(context);
				}
			}
		}
		return path + File.separator + "react_new_native" + File.separator;
	}

	@TargetApi(Build.VERSION_CODES.FROYO)
	public static String getStorageDir(Context context) {
		String path;
		File dir = context.getExternalFilesDir(null);
		// Falls back to FileUtils.getFilesDirectory when the external files dir is null or does
		// not exist.
		if (dir == null || !dir.exists()) {
			File temp = FileUtils.getFilesDirectory();
			path = temp.getAbsolutePath();
		} else {
			path = dir.getPath();
		}
		return path;
	}
}
