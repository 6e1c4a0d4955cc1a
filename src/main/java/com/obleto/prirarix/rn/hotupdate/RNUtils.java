/*
 * Helpers for React Native hot updates: buffered logging, copying the asset zip, zip extraction
 * confined to a target directory, file delete, copy and move, numeric version comparison, and
 * bundle path resolution. startLog opens logBuffer, logMessage appends to it, and endLog flushes
 * it through the aspect. getBundlePath fixes the shared bundleVersion on the first request for the
 * common bundle, and later calls build paths from it. Failures are reported to TryCatchAspect
 * through join points that the static block at the end builds.
 */
package com.obleto.prirarix.rn.hotupdate;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;

import com.prirarix.utils.EmptyUtils;
import com.prirarix.utils.secure.MD5Util;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.rn.utils.RNLogUtils;
import com.obleto.xaop.annotation.CatchException;
import com.obleto.xaop.aspectj.SecureAspectJ;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.nio.channels.FileChannel;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import jni.intremetalupdate.EasyIncrementalUpdate;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.jetbrains.annotations.NotNull;

/**
 * react-native相关的工具类
 */
public class RNUtils {
	/**
	 * Empty until getBundlePath resolves it; an empty value yields names like "x..bak".
	 */
	public static String bundleVersion = "";

	@CatchException
	public static void endLog() {
		try {
			JoinPoint joinPoint = Factory.makeJP(endLogExecutionPoint, null, null);
			SecureAspectJ aspect = SecureAspectJ.aspectOf();
			Object[] state = {joinPoint};
			// flushLog runs only if the aspect runs this closure.
			ProceedingJoinPoint proceedingJoinPoint = new RNUtils$AjcClosure1(state).linkClosureAndJoinPoint(65536);
			Annotation annotation = endLogAnnotation;
			// The CatchException annotation is looked up by reflection once, then reused from
			// endLogAnnotation.
			if (annotation == null) {
				annotation = RNUtils.class.getDeclaredMethod("endLog").getAnnotation(CatchException.class);
				endLogAnnotation = annotation;
			}
			aspect.aroundCatchException(proceedingJoinPoint, (CatchException) annotation);
		} catch (Throwable t) {
			// Rethrows any Throwable unchanged, including checked ones, without declaring it.
			throw sneakyThrow(t);
		}
	}

	/** 输出并清空缓存的日志 */
	public static final void flushLog(JoinPoint joinPoint) {
		StringBuffer buffer = logBuffer;
		if (buffer != null) {
			YjLog.appInfoLog(TAG, buffer.toString());
			// Clearing the buffer stops logMessage from appending until the next startLog.
			logBuffer = null;
		}
	}

	public static StringBuffer logBuffer = null; // 日志
	public static void startLog(String title) {
		// Replaces any unflushed buffer, so text logged since an earlier startLog is dropped.
		logBuffer = new StringBuffer();
		logMessage(title);
	}

	public static void logMessage(String msg) {
		try {
			YjLog.appInfoLog(TAG, msg);
		} catch (Exception e) {
			TryCatchAspect.aspectOf().handleException(Factory.makeJP(logMessagePoint, null, null, e));
			e.printStackTrace();
		}
		// Appending still happens after a logging failure, because the catch above does not
		// return.
		if (null != logBuffer) {
			logBuffer.append(msg).append("\r\n");
		}
	}

	/**
	 * 将assets中的package.zip复制到指定路径
	 */
	public static void copyAssetZip(Context context, String targetFilePath) {
		try {
			InputStream is = context.getAssets().open("package.zip"); // 从assets中获取文件流
			File f = new File(targetFilePath); // 目标文件
			OutputStream os;
			try {
				os = new FileOutputStream(f);
			} catch (IOException e) {
				// The input is closed here because the finally below is not reached when the
				// output cannot open; the rethrow goes to the outer catch, so the method never
				// throws.
				is.close();
				throw e;
			}
			byte[] buffer = new byte[1024];
			int length;
			try {
				while ((length = is.read(buffer)) > 0) {
					os.write(buffer, 0, length); // 将复制过的文件写到os中
				}
			} catch (IOException e) {
				TryCatchAspect.aspectOf().handleException(Factory.makeJP(copyAssetReadPoint, null, null, e));
				e.printStackTrace();
			} finally {
				is.close(); // 关闭输入文件流
				os.close(); // 关闭输出文件流
			}
		} catch (IOException e) {
			TryCatchAspect.aspectOf().handleException(Factory.makeJP(copyAssetOutputPoint, null, null, e));
			e.printStackTrace();
		}
	}

	/** 获取当前状态栏的高度 */
	public static int getStatusBarHeight(Context context) {
		int result = 0;
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = context.getResources().getDimensionPixelSize(resourceId);
		} else {
			// Fallback of 24dp converted with the system display metrics; at density 3.0 this
			// gives 72 px.
			result = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, Resources.getSystem().getDisplayMetrics());
		}
		return result;
	}

	/**
	 * 版本号比较
	 * @param version1 顺序在前
	 * @param version2 顺序在后
	 * @return 0：相等 1：version1 > version2 -1：version1 < version2
	 */
	public static int compareVersions(String version1, String version2) {
		try {
			// Strings equal ignoring case return 0 at once; a null version1 throws here, and the
			// outer catch turns that into 0.
			if (version1.equalsIgnoreCase(version2)) {
				return 0;
			}

			try {
				String[] version1Parts = version1.split("\\.");
				String[] version2Parts = version2.split("\\.");

				// Only version1's parts are walked, and the first unequal part decides. "1.10.0"
				// vs "1.9.3" returns 1 at the second part. "1.2" vs "1.2.1" ends the loop with 0.
				// "1.2.1" vs "1.2" indexes past version2Parts, and the catches turn that into 0.
				for (int i = 0; i < version1Parts.length; ++i) {
					int v = compareVersionPart(version1Parts[i], version2Parts[i]);
					if (v != 0) {
						return v;
					}
				}

			} catch (Exception e) {
				TryCatchAspect.aspectOf().handleException(Factory.makeJP(compareLoopErrorPoint, null, null, e));
				TryCatchAspect.aspectOf().handleException(Factory.makeJP(compareLoopFlushPoint, null, null, e));
				// Rethrown so the outer catch reports it again and falls through to return 0.
				throw e;
			}
		} catch (Exception e) {
			TryCatchAspect.aspectOf().handleException(Factory.makeJP(compareExceptionPoint, null, null, e));
			e.printStackTrace();
		}

		return 0;
	}

	/**
	 * 版本的每一位进行比较
	 */
	public static int compareVersionPart(String part1, String part2) {
		// Integer.valueOf throws NumberFormatException for non-digits or values beyond int range;
		// compareVersions catches it and yields 0.
		Integer v1 = Integer.valueOf(part1);
		Integer v2 = Integer.valueOf(part2);
		if (v1 > v2) {
			return 1;
		} else if (v1 < v2) {
			return -1;
		} else {
			return 0;
		}
	}

	public static void unZip(String unzipTo, File zipFile) throws IOException {
		// If the file cannot be opened the IOException reaches the caller; otherwise unzip closes
		// the stream through the ZipInputStream.
		unzip(unzipTo, new FileInputStream(zipFile));
	}

	public static void unzip(String unzipTo, InputStream inputStream) {
		Long startTime = System.currentTimeMillis();

		ZipInputStream zis = null;
		try {
			zis = new ZipInputStream(inputStream);
			ZipEntry entry = null;
			// Entries are written in order, so a failure part way leaves the earlier entries
			// already extracted.
			while ((entry = zis.getNextEntry()) != null) {
				YjLog.appInfoLog(TAG, "解压:" + entry.getName());

				if (entry.isDirectory()) {
					File dir = new File(unzipTo, entry.getName());
					// Each entry is checked before anything is created, so an escaping name aborts
					// the whole extraction.
					checkInsideDir(unzipTo, dir);
					dir.mkdirs();
				} else {
					File file = new File(unzipTo, entry.getName());
					checkInsideDir(unzipTo, file);
					if (!file.getParentFile().exists()) {
						file.getParentFile().mkdirs();
					}
					// An existing file is kept by createNewFile and then truncated by the
					// FileOutputStream.
					file.createNewFile();
					FileOutputStream fos = new FileOutputStream(file);
					try {
						// 定义数据缓冲区
						byte[] buffer = new byte[8192];
						int len;
						while ((len = zis.read(buffer)) != -1) {
							fos.write(buffer, 0, len);
						}
						buffer = null;
					} finally {
						fos.close();
					}
				}
			}
			Long endTime = System.currentTimeMillis();
			// The duration is logged only when every entry was extracted.
			YjLog.appInfoLog(TAG, "解压完成，耗时：" + (endTime - startTime) + " ms");
		} catch (Exception e) {
			TryCatchAspect.aspectOf().handleException(Factory.makeJP(unzipErrorPoint, null, null, e));
			// Any failure, including a path check, is reported and then wrapped unchecked, so
			// callers see no checked exception.
			throw new RuntimeException("unzip error from ZipUtils", e);
		} finally {
			if (zis != null) {
				try {
					zis.close();
				} catch (IOException e) {
					TryCatchAspect.aspectOf().handleException(Factory.makeJP(zipCloseIoPoint, null, null, e));
					e.printStackTrace();
				}
			}
		}
	}

	/** 防止压缩包条目写到解压目录之外 */
	private static void checkInsideDir(String unzipTo, File file) throws IOException {
		// Canonical paths resolve ".." and links. With target "/a/rn", the entry "../x" becomes
		// "/a/x" and is rejected. The added separator stops a sibling such as "/a/rn2/x" from
		// matching the prefix.
		String dirPath = new File(unzipTo).getCanonicalPath() + File.separator;
		if (!file.getCanonicalPath().startsWith(dirPath)) {
			throw new IOException("Zip entry outside of target dir: " + file);
		}
	}

	/**
	 * 删除目录下的文件，子目录递归删除
	 * @param filenameNotToDelete 名称为该值的子目录不会被删除
	 * @return 是否删除成功
	 */
	public static boolean deleteFilesExcept(File dir, String filenameNotToDelete) {
		boolean succeed = true;
		// listFiles returns null for a non-directory or on an I/O error; that case reports success
		// with nothing deleted.
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isDirectory()) {
					// Kept directories are skipped at any depth, but plain files with that name
					// are deleted.
					if (file.getName().equals(filenameNotToDelete)) {
						YjLog.appInfoLog(TAG, "skip to delete " + file);
						continue;
					}
					boolean deleted = deleteFilesExcept(file, filenameNotToDelete);
					succeed &= deleted;
				}
				// A directory that still holds a kept child is not empty, so its delete fails and
				// the result becomes false.
				if (!file.delete()) {
					YjLog.appInfoLog(TAG, "Failed to delete " + file);
					succeed = false;
				}
			}
		}
		return succeed;
	}

	/**
	 *
	 * @param dirPath 文件夹路径
	 * @param filenameNotToDelete  指定要保留的子目录名
	 */
	public static boolean clearDirectory(String dirPath, String filenameNotToDelete) {
		File dir = new File(dirPath);
		// The directory itself is never deleted, only its contents; a missing path or a plain file
		// returns false.
		if (dir.exists() && dir.isDirectory()) {
			return deleteFilesExcept(dir, filenameNotToDelete);
		} else {
			return false;
		}
	}

	public static boolean deleteFile(String filePath) {
		boolean isSucceed = false;
		File delFile = new File(filePath);
		// Returns false for directories and missing paths.
		if (delFile.isFile() && delFile.exists()) {
			isSucceed = delFile.delete();
		}
		return isSucceed;
	}

	public static void copyFile(File source, File target) throws IOException {
		FileChannel in = null;
		FileChannel out = null;
		try {
			in = new FileInputStream(source).getChannel();
			out = new FileOutputStream(target).getChannel();
			// A single transferFrom of in.size() bytes copies the data, and the target is
			// truncated first by its FileOutputStream.
			out.transferFrom(in, 0L, in.size());
		} finally {
			if (in != null) {
				in.close();
			}
			if (out != null) {
				out.close();
			}
		}
	}

	/**
	 * Move a file.
	 * <p>
	 * Tries to use File.rename first and if it fails copies the file and deletes the source.
	 * @param source File to be moved
	 * @param target Destination file
	 */
	static public void moveFile(File source, File target) throws IOException {
		File targetDirectory = new File(target.getParent());
		if (!targetDirectory.exists()) {
			targetDirectory.mkdirs();
		}
		// When the rename fails, the file is copied and the source is deleted. If that delete
		// fails, the copy is removed and an exception is thrown, so only the source remains.
		if (!source.renameTo(target)) {
			copyFile(source, target);
			if (!source.delete()) {
				target.delete();
				throw new IOException("Failed to delete original file '" + source + "' after copy to '" + target + "'");
			}
		}
	}

	private static String getVersion = "1.46.17";
	public static String getZipVersion(){
		String version = ACache.getInstance().getAsString("js_bundle_zip_version");
		// An empty or absent cached value falls back to getVersion.
		if (EmptyUtils.isEmpty(version)){
			version = getVersion;
		}
		return version;
	}

	// 拿到正确的bundle路径
	public static synchronized String getBundlePath(@NotNull Context context, @NotNull String bundleName) {
		// common bundle首次加载时确定bundle版本
		if (bundleName.contains("common.android.bundle") && TextUtils.isEmpty(bundleVersion)) {
			// Runs only once bundleVersion is empty, and the method is synchronized, so concurrent
			// first calls resolve it only once.
			String zipVersion = RNUtils.getZipVersion();
			String backPathCommon = RNFileConstant.getBackupPath(zipVersion, bundleName);
			File file = new File(backPathCommon);
			if (!file.exists()) {
				String path = "";
				// Up to four attempts; if every attempt returns empty, bundleVersion stays empty
				// and the next common-bundle call tries again.
				for (int i = 0; i < 4; i++) { // 最多尝试4次
					path = HotUpdateService.resolveBundlePath(context, null, bundleName);
					if (!TextUtils.isEmpty(path)) {
						break;
					}
					RNLogUtils.print22SD("unZip", "加压失败index=" + i + ",下次解压");
				}
				// Stores the string returned by resolveBundlePath as the version used to build
				// backup paths.
				bundleVersion = path;
			} else {
				bundleVersion = zipVersion;
			}
		}

		YjLog.appInfoLog(TAG, "RN=>加载bundle：" + bundleName + ":" + bundleVersion);
		String bundlePath = RNFileConstant.getBackupPath(bundleVersion, bundleName);
		// The path is returned even when the file is missing; only the log differs.
		if (!new File(bundlePath).exists()) {
			RNLogUtils.print22SD("Js_unExits","Bundle文件发生未知原因,导致不存在");
		}else {
			YjLog.appInfoLog(TAG, "RN=>加载bundle-Md5：" + MD5Util.getMD5(new File(bundlePath)));
		}
		return bundlePath;
	}

	public static String getBundleVersion() {
		return bundleVersion;
	}

	/**
	 * 将补丁合并到旧文件，生成新文件
	 */
	public static boolean applyPatch(String oldfile, String patchfile,
			String outfile) throws Exception, Error {
		// Returns whatever the native patch call reports; its exceptions and errors reach the
		// caller.
		return EasyIncrementalUpdate.patch(oldfile, patchfile, outfile);
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is unchecked, so the compiler accepts a checked Throwable leaving without
		// a throws clause; the return type lets callers write "throw sneakyThrow(t)".
		throw (T) thrown;
	}

	private static final String TAG = "RNUtils";
	public static JoinPoint.StaticPart zipCloseIoPoint;
	public static JoinPoint.StaticPart unzipErrorPoint;
	public static JoinPoint.StaticPart zipStreamCloseIoPoint;
	public static JoinPoint.StaticPart logMessagePoint;
	public static JoinPoint.StaticPart endLogExecutionPoint;
	public static Annotation endLogAnnotation;
	public static JoinPoint.StaticPart compareLoopErrorPoint;
	public static JoinPoint.StaticPart compareLoopFlushPoint;
	public static JoinPoint.StaticPart compareExceptionPoint;
	public static JoinPoint.StaticPart copyAssetReadPoint;
	public static JoinPoint.StaticPart copyAssetOutputPoint;

	static {
		initJoinPoints();
	}

	public static void initJoinPoints() {
		Factory factory = new Factory("RNUtils.java", RNUtils.class);
		zipCloseIoPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.rn.hotupdate.RNUtils", "java.io.IOException", "e"), 94);
		unzipErrorPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.rn.hotupdate.RNUtils", "java.lang.Exception", "e"), 88);
		zipStreamCloseIoPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.rn.hotupdate.RNUtils", "java.io.IOException", "e"), 94);
		logMessagePoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.rn.hotupdate.RNUtils", "java.lang.Exception", "e"), 206);
		endLogExecutionPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "endLog", "com.obleto.prirarix.rn.hotupdate.RNUtils", "", "", "", "void"), 219);
		compareLoopErrorPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.rn.hotupdate.RNUtils", "java.lang.Exception", "e"), 245);
		compareLoopFlushPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.rn.hotupdate.RNUtils", "java.lang.Exception", "e"), 245);
		compareExceptionPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.rn.hotupdate.RNUtils", "java.lang.Exception", "e"), 245);
		copyAssetReadPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.rn.hotupdate.RNUtils", "java.io.IOException", "e"), 314);
		copyAssetOutputPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.rn.hotupdate.RNUtils", "java.io.IOException", "e"), 320);
	}
}
