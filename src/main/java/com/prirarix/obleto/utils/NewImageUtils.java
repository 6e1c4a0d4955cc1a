/*
 * Fetches a bitmap by URL and rounds its corners with radius 13 through BitmapTools.
 * getBitmapFromUrl downloads over HttpURLConnection. With isSave it hands the raw stream to
 * DiskImageCache, rounds the bitmap that comes back and puts it in MemoryCache under the URL.
 * getBitmapFromMemory reads MemoryCache first, then DiskImageCache, and rounds a disk hit before
 * storing it in memory.
 */
package com.prirarix.obleto.utils;

import com.obleto.prirarix.personalized.utils.BitmapTools;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.xiaoneng.image.MemoryCache;

import com.prirarix.obleto.utils.cache.DiskImageCache;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NewImageUtils {

	public Bitmap getBitmapFromUrl(String urlStr, boolean isSave) {

		Bitmap bitmap = null;
		// Null, empty or "NULL" (any case) URLs return null without opening a connection.
		if (StringUtils.isEmpty(urlStr)) {
			return null;
		}

		URL url;
		HttpURLConnection conn = null;
		InputStream is = null;
		try {
			url = new URL(urlStr);
			conn = (HttpURLConnection) url.openConnection();
			is = conn.getInputStream();
			if (isSave) {
				DiskImageCache cache = new DiskImageCache();
				bitmap = cache.addBitmap2FileCache(urlStr, is);
				bitmap = BitmapTools.toRoundCorner(bitmap, 13);

				MemoryCache memcache = new MemoryCache();
				memcache.put(urlStr, bitmap);
			} else {
				bitmap = BitmapFactory.decodeStream(is);
				bitmap = BitmapTools.toRoundCorner(bitmap, 13);
			}

		} catch (IOException e) {
			// Any IOException yields null; the finally block still closes the stream and
			// disconnects either way.
			bitmap = null;
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}

		return bitmap;
	}

	public Bitmap getBitmapFromMemory(String absoluteUrl) {

		MemoryCache memoryCache = new MemoryCache();
		Bitmap bmp = memoryCache.get(absoluteUrl);

		if (bmp != null) {
			return bmp;
		} else {
			DiskImageCache cache = new DiskImageCache();
			bmp = cache.getBitmap(absoluteUrl);

			if (bmp != null) {
				bmp = BitmapTools.toRoundCorner(bmp, 13);
				memoryCache.put(absoluteUrl, bmp);
			}

		}

		return bmp;
	}
}
