/*
 * Keeps string values as files in one directory, with one ACache per directory and process id. A
 * key maps to a file named by its hashCode. put2 writes the value and passes the finished file to
 * putFile, which evicts the least recently used files until the new one fits. getAsString reads
 * the whole file and drops it if a leading timestamp-seconds header shows it has expired. The byte
 * counter, file counter and last-use map are shared by the writer, reader, remover and a
 * background scan. IOExceptions are reported to TryCatchAspect.
 */
package com.obleto.prirarix.rn.hotupdate;

import android.os.AsyncTask;

import com.prirarix.obleto.aop.TryCatchAspect;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Cache class
 */
public class ACache {
	/**
	 * Keyed by absolute directory path plus the process suffix, in a plain HashMap with no
	 * locking.
	 */
	public static Map<String, ACache> cacheMap = new HashMap<>();
	public ACacheManager mCache;
	public static ACache getInstance() {
		return open(RNFileConstant.rootDir, RNFileConstant.debugOrReleaseFolder);
	}

	public static ACache getCache(File cacheDir, long max_size, int max_count) {
		// A File's string form is its path, so this lookup key matches the key stored below. The
		// size and count passed by later calls are ignored once an instance exists.
		ACache cacheManager = cacheMap.get(cacheDir.getAbsoluteFile() + getProcessSuffix());
		if (cacheManager == null) {
			cacheManager = new ACache(cacheDir, max_size, max_count);
			cacheMap.put(cacheDir.getAbsolutePath() + getProcessSuffix(), cacheManager);
		}
		return cacheManager;
	}

	/**
	 * open the cache stored in the given directory
	 */
	public static ACache open(String path, String dirName) {
		File cacheDir = new File(path, dirName);
		// The limits are 50,000,000 bytes and an effectively unbounded file count, so for caches
		// opened here only the byte limit evicts.
		return getCache(cacheDir, 50000000L, Integer.MAX_VALUE);
	}

	public static String getProcessSuffix() {
		return "_" + android.os.Process.myPid();
	}

	public ACache(File cacheDir, long max_size, int max_count) {
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
		// Creating the manager starts a background scan of the files already in the directory.
		mCache = new ACacheManager(cacheDir, max_size, max_count);
	}

	// =======================================
	// ============== String数据 读写 ==============
	// =======================================

	/**
	 * get String value
	 *
	 * @param key
	 * @return String value
	 */
	public String getAsString(String key) {
		// Reading counts as use: the file's time is refreshed so that eviction treats it as
		// recent.
		File file = mCache.touchKey(key);
		BufferedReader bw = null;
		String result = "";
		boolean expired = false;
		if (file.exists()) {
			try {
				FileReader reader = new FileReader(file);
				bw = new BufferedReader(reader);
				char[] buf = new char[1024];
				int n;
				// The file is read as raw characters, so line breaks in a saved value are kept.
				while ((n = bw.read(buf)) != -1) {
					result += new String(buf, 0, n);
				}
				// If the header time plus its seconds has passed, null is returned and the finally
				// block deletes the file after closing it. A value without a valid header is
				// returned whole.
				if (Utils.hasExpired(result)) {
					expired = true;
					return null;
				} else {
					return Utils.getValue(result);
				}
			} catch (IOException e) {
				JoinPoint point = Factory.makeJP(readCatchPoint, this, null, e);
				TryCatchAspect.aspectOf().handleException(point);
				e.printStackTrace();
			} finally {
				try {
					if (bw != null) {
						bw.close();
					}
				} catch (IOException e) {
					JoinPoint point = Factory.makeJP(readClosePoint, this, null, e);
					TryCatchAspect.aspectOf().handleException(point);
					e.printStackTrace();
				}
				// 过期的数据在关闭文件后删除
				if (expired) {
					remove(key);
				}
			}
		}
		// Reached when the file is missing or reading failed.
		return null;
	}
	/**
	 * save String to cache
	 *
	 * @param value
	 */
	public void put2(String key, String value) {
		File file = mCache.fileOf(key);
		if (file.exists()) {
			// When overwriting, the old file is first taken off both counters, since putFile adds
			// the new size and one file.
			mCache.getTotalSize().addAndGet(-mCache.sizeOf(file));
			mCache.getFileCount().addAndGet(-1);
		}
		BufferedWriter bw = null;
		boolean written = false;
		try {
			bw = new BufferedWriter(new FileWriter(file), 1024);
			// The value is written as given; it expires only if it already begins with the header
			// that Utils parses.
			bw.write(value);
			written = true;
		} catch (IOException e) {
			JoinPoint point = Factory.makeJP(writeCatchPoint, this, null, e);
			TryCatchAspect.aspectOf().handleException(point);
			e.printStackTrace();
		} finally {
			try {
				if (bw != null) {
					bw.flush();
					bw.close();
				}
			} catch (IOException e) {
				written = false;
				JoinPoint point = Factory.makeJP(writeClosePoint, this, null, e);
				TryCatchAspect.aspectOf().handleException(point);
				e.printStackTrace();
			} finally {
				// Only a completely written file is admitted and counted; a partial one is deleted.
				if (written) {
					mCache.putFile(file);
				} else {
					file.delete();
				}
			}
		}
	}

	/**
	 * remove the key.
	 */
	public boolean remove(String key) {
		return mCache.removeKey(key);
	}

	public static class Utils {

		/**
		 * Works like Arrays.copyOfRange: if to runs past the end, the missing tail stays zero. For
		 * example, (0, 13) on a 20-byte array copies bytes 0 to 12.
		 */
		public static byte[] copyRange(byte[] original, int from, int to) {
			int newLength = to - from;
			if (newLength < 0) throw new IllegalArgumentException(from + " > " + to);
			byte[] copy = new byte[newLength];
			System.arraycopy(original, from, copy, 0, Math.min(original.length - from, newLength));
			return copy;
		}

		public static String[] splitHeader(byte[] header) {
			if (!isValidHeader(header)) {
				return null;
			}
			// Bytes 0 to 12 hold a millisecond timestamp, byte 13 is '-', and the bytes from 14 up
			// to the first space hold a lifetime in seconds. For "0000000001000-60 abc" this
			// returns {"0000000001000", "60"}.
			String headerString = new String(copyRange(header, 0, 13));
			String value = new String(copyRange(header, 14, indexOfByte(header, ' ')));
			return new String[]{headerString, value};
		}

		/**
		 * 判断缓存的String数据是否到期
		 *
		 * @param valueString 数字字符串，带（timestamp-data）头的，是否过期
		 * @return true：到期了 false：没有到期
		 */
		public static boolean hasExpired(String valueString) {
			return isExpiredValue(valueString);
		}

		/**
		 * 获取到真正的数据data
		 *
		 * @param data
		 * @return
		 */
		public static String getValue(String data) {
			return extractValue(data);
		}

		public static String extractValue(String data) {
			String str = data;
			if (data != null && isValidHeader(data.getBytes())) {
				// Keeps everything after the first space; for the example above, that is "abc".
				str = data.substring(data.indexOf(' ') + 1, data.length());
			}
			return str;
		}

		public static boolean isExpiredValue(String data) {
			byte[] btData = data.getBytes();
			return isExpiredBytes(btData);
		}

		public static boolean isExpiredBytes(byte[] bt) {
			//从头部取出保存时间和缓存时长
			String[] res = splitHeader(bt);
			if (res != null && 2 == res.length) {
				String timestamp = res[0];
				// 去掉开头"0"
				while (timestamp.startsWith("0")) {
					timestamp = timestamp.substring(1, timestamp.length());
				}
				long time;
				long awakenSafeTime;
				try {
					// An all-zero timestamp becomes empty, fails to parse, and counts as not
					// expired.
					time = Long.valueOf(timestamp);
					awakenSafeTime = Long.valueOf(res[1]);
				} catch (NumberFormatException e) {
					return false;
				}
				long now = System.currentTimeMillis();
				// Time is in milliseconds and the lifetime in seconds. For the example, 1000 + 60
				// * 1000 means it expires once the clock passes 61,000 ms.
				if (now > time + awakenSafeTime * 1000) {
					return true;
				}
			}
			return false;
		}

		public static boolean isValidHeader(byte[] header) {
			// Needs at least 16 bytes: 13 timestamp characters, '-', one lifetime digit and a
			// space.
			if (header == null || header.length <= 15) return false;
			if (header[13] != '-') return false;
			int index = indexOfByte(header, ' ');
			// The first space must come after index 14, so a space inside the timestamp or
			// directly after '-' rejects the header.
			if (index <= 14) {
				return false;
			}
			return true;
		}

		public static int indexOfByte(byte[] bytes, char c) {
			for (int i = 0; i < bytes.length; i++) {
				// Compares a byte to a char, so only single-byte characters such as ' ' are found.
				if (bytes[i] == c) return i;
			}
			return -1;
		}

	}

	/**
	 * Built once in the static initializer and passed to Factory.makeJP with the caught exception
	 * when reporting to TryCatchAspect.
	 */
	private static JoinPoint.StaticPart readCatchPoint;
	private static JoinPoint.StaticPart readClosePoint;
	private static JoinPoint.StaticPart writeCatchPoint;
	private static JoinPoint.StaticPart writeClosePoint;
	static {
		initTracePoints();
	}

	// 创建上报给 TryCatchAspect 的异常处理切点
	private static void initTracePoints() {
		Factory fac = new Factory("ACache.java", ACache.class);
		writeCatchPoint = fac.makeSJP("exception-handler",
				fac.makeCatchClauseSig("com.obleto.prirarix.rn.hotupdate.ACache", "java.io.IOException", "e"), 113);
		writeClosePoint = fac.makeSJP("exception-handler",
				fac.makeCatchClauseSig("com.obleto.prirarix.rn.hotupdate.ACache", "java.io.IOException", "e"), 120);
		readCatchPoint = fac.makeSJP("exception-handler",
				fac.makeCatchClauseSig("com.obleto.prirarix.rn.hotupdate.ACache", "java.io.IOException", "e"), 165);
		readClosePoint = fac.makeSJP("exception-handler",
				fac.makeCatchClauseSig("com.obleto.prirarix.rn.hotupdate.ACache", "java.io.IOException", "e"), 172);
	}

	/**
	 * An inner class, so each manager belongs to one ACache. Totals are kept in atomics, and
	 * per-file last-use times are kept in fileTimes, which eviction reads.
	 */
	public class ACacheManager {
		public final AtomicLong totalSize;
		public final AtomicInteger fileCount;
		public File cacheDir;
		public final long maxSize;
		public final int maxCount;
		/**
		 * A synchronized map, but iterating it still needs its lock, which evictOldest takes.
		 */
		public final Map<File, Long> fileTimes = Collections.synchronizedMap(new HashMap<File, Long>());

		/**
		 * Runs on the AsyncTask pool. The counters stay 0 until it ends, and then the scanned totals
		 * are added, keeping admits recorded in the meantime.
		 */
		public final void scanExistingFiles() {
			AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
				@Override
				public void run() {
					File[] files = cacheDir.listFiles();
					int totalSize = 0;
					int fileCount = 0;
					if (files != null) {
						for (File file : files) {
							totalSize += sizeOf(file);
							fileCount++;
							// Seeds last-use times from file modification times, so eviction order
							// carries over from files already on disk.
							getFileTimes().put(file, file.lastModified());
						}
						getTotalSize().addAndGet(totalSize);
						getFileCount().addAndGet(fileCount);
					}
				}
			});
		}

		public final long sizeOf(File file) {
			return file.length();
		}

		public final File touchKey(String key) {
			File file = fileOf(key);
			Long now = System.currentTimeMillis();
			// Updates both the file's modification time and the map entry, keeping the on-disk and
			// in-memory order in step.
			file.setLastModified(now);
			getFileTimes().put(file, now);
			return file;
		}

		/**
		 * 得到这个文件
		 */
		public final File fileOf(String key) {
			// The file name is the key's decimal hashCode, so keys with equal hashes share a file:
			// "Aa" and "BB" both map to "2112".
			return new File(cacheDir, "" + key.hashCode());
		}

		public final void putFile(File file) {
			int curCount = getFileCount().get();
			// The count limit is enforced first, evicting one oldest file per step and lowering
			// both counters.
			while (curCount + 1 > maxCount) {
				long freedSize = evictOldest();
				getTotalSize().addAndGet(-freedSize);
				curCount = getFileCount().addAndGet(-1);
			}
			getFileCount().addAndGet(1);

			long valueSize = sizeOf(file);
			long curSize = getTotalSize().get();
			// Evicts the oldest files until the new size fits, stopping if an eviction frees
			// nothing, so a file larger than maxSize is still admitted. With maxSize 50,000,000, a
			// total of 49,990,000 and a 20,000-byte file, files are evicted until the total is at
			// most 49,980,000.
			while (curSize + valueSize > maxSize) {
				long freedSize = evictOldest();
				if (freedSize <= 0) {
					break;
				}
				curSize = getTotalSize().addAndGet(-freedSize);
			}
			getTotalSize().addAndGet(valueSize);
			// Stamping the current time makes the new file the newest entry.
			Long currentTime = System.currentTimeMillis();
			file.setLastModified(currentTime);
			getFileTimes().put(file, currentTime);
		}

		public final boolean removeKey(String key) {
			// Returns false if the file is absent or not deleted. A deleted file is taken off the
			// counters.
			File file = touchKey(key);
			// The size is read before deleting, because a file that no longer exists reports a
			// length of 0.
			long size = sizeOf(file);
			boolean deleted = file.delete();
			if (deleted) {
				getTotalSize().addAndGet(-size);
				getFileCount().addAndGet(-1);
			}
			if (!file.exists()) {
				getFileTimes().remove(file);
			}
			return deleted;
		}

		/**
		 * 删除最旧的文件并返回其大小
		 */
		public final long evictOldest() {
			// Picks the smallest time in fileTimes. The size is returned even if deletion fails,
			// and the entry is dropped either way.
			if (fileTimes.isEmpty()) {
				return 0;
			}
			Set<Map.Entry<File, Long>> entries = getFileTimes().entrySet();
			Map.Entry<File, Long> oldest = null;
			synchronized (fileTimes) {
				for (Map.Entry<File, Long> entry : entries) {
					if (oldest == null) {
						oldest = entry;
					} else {
						Long lastValueTime = oldest.getValue();
						Long curValueTime = entry.getValue();
						// Strict less-than keeps the first of several equal times.
						if (curValueTime < lastValueTime) {
							oldest = entry;
						}
					}
				}
			}
			long fileSize = 0;
			if (oldest != null) {
				File oldestFile = oldest.getKey();
				fileSize = sizeOf(oldestFile);
				oldestFile.delete();
				getFileTimes().remove(oldestFile);
			}
			return fileSize;
		}

		private ACacheManager(File cacheDir, long maxSize, int maxCount) {
			this.cacheDir = cacheDir;
			this.maxSize = maxSize;
			this.maxCount = maxCount;
			totalSize = new AtomicLong();
			fileCount = new AtomicInteger();
			// The counters start at zero and are filled in by the asynchronous scan.
			scanExistingFiles();
		}

		private Map<File, Long> getFileTimes() {
			return fileTimes;
		}

		private AtomicLong getTotalSize() {
			return totalSize;
		}

		private AtomicInteger getFileCount() {
			return fileCount;
		}
	}

}
