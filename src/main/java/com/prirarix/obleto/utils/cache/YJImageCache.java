package com.prirarix.obleto.utils.cache;

import android.graphics.Bitmap;

import com.android.volley.toolbox.ImageLoader;

/**
 * Image cache that looks up bitmaps in memory first and then on disk, and stores new bitmaps in both.
 */
public class YJImageCache implements ImageLoader.ImageCache {
	private DiskImageCache diskCache = new DiskImageCache();
	private MemoryImageCache memoryCache = new MemoryImageCache();

	@Override
	public Bitmap getBitmap(String url) {
		// Check the memory cache first.
		Bitmap cachedBitmap = null;
		// Any exception from either cache is printed and counts as a miss, so callers get null
		// instead of a throw.
		try {
			if (memoryCache != null) {
				cachedBitmap = memoryCache.getBitmap(url);
			}
			// If it wasn't found in the memory cache, we'll
			// look in the disk cache.
			if (cachedBitmap == null && diskCache != null) {
				// A disk hit is not copied back into memory, so the next lookup for the same url
				// reads disk again.
				cachedBitmap = diskCache.getBitmap(url);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cachedBitmap;
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		// Memory is written first; an exception there skips the disk write.
		try {
			if (memoryCache != null) {
				memoryCache.putBitmap(url, bitmap);
			}
			if (diskCache != null) {
				diskCache.putBitmap(url, bitmap);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return;
	}


}
