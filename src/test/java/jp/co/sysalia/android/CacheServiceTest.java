/*
 * Checks CacheService's disk cache under Robolectric. After initialize, getDiskCacheDirectory
 * gives the same folder for null and for a context, and that folder is not the context's plain
 * cache dir. A file's name is Hash.sha1String of the full URL plus .mp4, so the query string is
 * part of the hash.
 */
package jp.co.sysalia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.io.FilenameFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CacheServiceTest {

	/** A video's cache path is <cache folder>/<sha1 of the URL>.mp4, the same string the listing gives. */
	@Test
	public void cachePathOfUrl() {
		Context context = RuntimeEnvironment.getApplication();
		assertTrue(CacheService.initialize(context));
		File dir = CacheService.getDiskCacheDirectory(null);
		assertEquals(dir, CacheService.getDiskCacheDirectory(context));
		assertNotEquals(context.getCacheDir(), dir);

		assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", Hash.sha1String("abc"));
		String url = "http://127.0.0.1/media/101.mp4?x=1";
		String path = CacheService.getFilePathDiskCache(url);
		assertEquals(new File(dir, Hash.sha1String(url) + ".mp4").getPath(), path);
		// A different URL hashes to a different name, so its path differs.
		assertNotEquals(path, CacheService.getFilePathDiskCache("http://127.0.0.1/media/102.webm"));

		// The folder is made again when it is gone; the file written is the one the listing shows.
		assertTrue(FileUtil.delete(dir));
		assertTrue(CacheService.putToDiskCache(url, new byte[] { 1, 2, 3 }));
		assertTrue(CacheService.putToDiskCache(url, new byte[] { 4 }));
		File[] listed = dir.listFiles(new FilenameFilter() {
			@Override
			public boolean accept(File d, String name) {
				return name.indexOf(".mp4") != -1;
			}
		});
		assertEquals(1, listed.length);
		assertEquals(path, listed[0].getPath());
		assertEquals(1, listed[0].length());
		// Null data is refused with false.
		assertFalse(CacheService.putToDiskCache(url, null));
	}
}
