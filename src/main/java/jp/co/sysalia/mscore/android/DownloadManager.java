/*
 * Downloads a video with an HttpGetTask in byte mode, stores the bytes in the disk cache under the
 * video URL, and reports success or failure through one DownloadListener. It also wraps file
 * helpers used to manage that cache: listing, filtering, time-sorting and deleting files. Only one
 * download is tracked at a time: a new startDownloadVideo call or clear() cancels the running
 * task. Call clear() when done; after it, mContext is null and getAppCacheDirectoryPath must not
 * be called.
 */
package jp.co.sysalia.mscore.android;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.Comparator;

import jp.co.sysalia.android.CacheService;
import jp.co.sysalia.android.FileUtil;

public class DownloadManager {

    private Context mContext;
    private DownloadListener mDownloadListener;
    private HttpGetTask mDownloadHttpTask = null;

    public DownloadManager(Context context) {
        mContext = context;
    }


    public void startDownloadVideo(final String videoUrl, DownloadListener listener) {
        // The listener is read when callbacks fire.
        mDownloadListener = listener;

        // A download in flight is dropped: cleared first, its cancellation reaches no listener.
        if (mDownloadHttpTask != null) {
            mDownloadHttpTask.clear();
            mDownloadHttpTask.cancel(true);
            mDownloadHttpTask = null;
        }

        mDownloadHttpTask = new HttpGetTask(new HttpGetTask.HttpGetTaskByteListener() {

            @Override
            public void onSuccess(HttpGetTask httpGetTask, byte[] byteArray) {
                try {
                    // Null bytes mean that nothing was read: the fetch failed.
                    if (null == byteArray) {
                        if (mDownloadListener != null) {
                            mDownloadListener.onDownloadFailed();
                        }
                        return;
                    }

                    // The URL is the cache key, so a later download of the same URL goes to the
                    // same cache entry.
                    boolean ret = CacheService.putToDiskCache(videoUrl, byteArray);

                    if (ret) {
                        if (mDownloadListener != null) {
                            mDownloadListener.onDownloadSuccess();
                        }
                    } else {
                        if (mDownloadListener != null) {
                            mDownloadListener.onDownloadFailed();
                        }
                    }
                } finally {
                    // Runs whether caching succeeds, fails or throws, dropping the task's listener
                    // and buffered bytes once they are used.
                    httpGetTask.clear();
                }
            }


            @Override
            public void onFailure(HttpGetTask httpGetTask) {
                // Also reached when the task is cancelled without being cleared, as in clear();
                // there mDownloadListener is already null, so nothing is reported.
                if (mDownloadListener != null) {
                    mDownloadListener.onDownloadFailed();
                }
            }
        });
        mDownloadHttpTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, videoUrl);
    }


    public void deleteCacheFile(String videoPath) {
        FileUtil.deleteIfExist(videoPath);
    }


    public String getAppCacheDirectoryPath() {
        File file = CacheService.getDiskCacheDirectory(mContext);

        // Null when the cache directory can't be resolved; callers then get no path to list or
        // sort.
        if (file == null) {
            return null;
        }

        return file.getPath();
    }


    public boolean fileExistsAtPath(String fullPath) {
        return FileUtil.isExist(fullPath);
    }


    public File[] contentsOfDirectoryAtPath(String path, final String filterStr) {
        if (path == null) {
            return null;
        }

        FilenameFilter filter = new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                // Substring match anywhere in the name: filter ".mp4" accepts both "a.mp4" and
                // "a.mp4.tmp".
                if (name.indexOf(filterStr) != -1) {
                    return true;
                }
                return false;
            }
        };

        // File.listFiles returns null when the path is not a directory or cannot be read, so
        // callers must handle null as well as an empty array.
        return new File(path).listFiles(filter);
    }


    public long getFileTimeStamp(String fullPath) {
        return FileUtil.getLastModified(fullPath);
    }


    /**
     * Orders files by last-modified time, oldest first.
     */
    public File[] sortFileByLastModified(String fullPath, final String filterStr) {
        // Inherits the null cases of contentsOfDirectoryAtPath: a null path or an unreadable
        // directory.
        File[] files = contentsOfDirectoryAtPath(fullPath, filterStr);

        if (files == null) {
            return null;
        }

        java.util.Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File object1, File object2) {
                // Long.compare avoids the overflow that subtracting timestamps into an int could
                // cause; times 1000 and 2000 give a negative result, so the 1000 file sorts first.
                return Long.compare(object1.lastModified(), object2.lastModified());
            }
        });

        return files;
    }


    public void clear() {
        mContext = null;
        mDownloadListener = null;

        if (mDownloadHttpTask != null) {
            // Cancelled without clear(), so onCancelled still calls the task's listener, which
            // finds mDownloadListener null.
            mDownloadHttpTask.cancel(true);
            mDownloadHttpTask = null;
        }
    }


    public static interface DownloadListener {
        public void onDownloadSuccess();

        public void onDownloadFailed();
    }

}
