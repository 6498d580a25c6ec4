/*
 * Formats and parses times with SimpleDateFormat in the device's default time zone and locale,
 * working mostly in whole seconds since the Unix epoch. The no-argument getters use the current
 * second from unixtime. The component getters (year, month and so on) format a single field and
 * parse it back as an int. Millisecond and Date inputs are truncated to seconds before formatting.
 */
package jp.co.sysalia.android;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * 時間に関する操作を行うクラスです。
 *
 */
public class DateUtil {
    
    /**
     * 年/月/日 時:分:秒の形式で、現在の時間を返します。
     */
    public static String getDate()
    {
        return getDate ("yyyy/MM/dd HH:mm:ss");
    }

    /**
     * 指定のフォーマットで、現在の時間を返します。
     * 
     * @param fmt
     * @return
     */
    public static String getDate (String fmt) {
        return getDate (fmt, unixtime());
    }
    
    /**
     * 指定タイムスタンプを年/月/日 時:分:秒に変換して返します。
     * 
     * @param unixtime
     * @return
     */
    public static String getDate (long unixtime) {
        return getDate ("yyyy/MM/dd HH:mm:ss", unixtime);
    }
    
    /**
     * 指定タイムスタンプを指定フォーマットに変換して返します。
     * 
     * @param fmt
     * @param unixtime
     * @return
     */
    public static String getDate (String fmt, long unixtime) {
        // unixtime is in seconds, so it is scaled to milliseconds for Date; a new SimpleDateFormat
        // is made per call, so no formatter is shared between threads.
        Date date = new Date(unixtime*1000L); 
        SimpleDateFormat simpledateformat = new SimpleDateFormat(fmt); 
        
        return simpledateformat.format(date);
    }

    /**
     * 年を返します。
     * 
     * @return
     */
    public static int getYear() {
    	return getYear(unixtime());
	}
    
    /**
     * 月を返します。
     * 
     * @return
     */
    public static int getMonth() {
    	return getMonth(unixtime());
	}
    
    /**
     * 日付を返します。
     * 
     * @return
     */
    public static int getDay() {
    	return getDay(unixtime());
	}
    
    /**
     * 時を返します。
     * 
     * @return
     */
    public static int getHour() {
    	return getHour(unixtime());
	}
    
    /**
     * 分を返します。
     * 
     * @return
     */
    public static int getMinute() {
    	return getMinute(unixtime());
	}
    
    /**
     * 秒を返します。
     * 
     * @return
     */
    public static int getSecond() {
    	return getSecond(unixtime());
	}
    
    /**
     * 指定のタイムスタンプの年を返します。
     * 
     * @param unixtime
     * @return
     */
    public static int getYear(long unixtime) {
    	return Integer.parseInt(getDate("yyyy", unixtime));
	}
    
    /**
     * 指定のタイムスタンプの月を返します。
     * 
     * @param unixtime
     * @return
     */
    public static int getMonth(long unixtime) {
    	// The zero-padded month text is parsed as a number, so "03" becomes 3; months run 1 to 12,
    	// unlike Calendar.MONTH.
    	return Integer.parseInt(getDate("MM", unixtime));
	}
    
    /**
     * 指定のタイムスタンプの日付を返します。
     * 
     * @param unixtime
     * @return
     */
    public static int getDay(long unixtime) {
    	return Integer.parseInt(getDate("dd", unixtime));
	}
    
    /**
     * 指定のタイムスタンプの時を返します。
     * 
     * @param unixtime
     * @return
     */
    public static int getHour(long unixtime) {
    	// HH gives the 0 to 23 hour in the default time zone.
    	return Integer.parseInt(getDate("HH", unixtime));
	}
    
    /**
     * 指定のタイムスタンプの分を返します。
     * 
     * @param unixtime
     * @return
     */
    public static int getMinute(long unixtime) {
    	return Integer.parseInt(getDate("mm", unixtime));
	}
    
    /**
     * 指定のタイムスタンプの秒を返します。
     * 
     * @param unixtime
     * @return
     */
    public static int getSecond(long unixtime) {
    	return Integer.parseInt(getDate("ss", unixtime));
	}
    
    /**
     * 指定のミリ秒を年/月/日 時:分:秒に変換して返します。
     * 
     * @param millis
     * @return
     */
    public static String getDateMillis (long millis) {
        // Integer division drops the sub-second part: 1999 ms becomes second 1, and a negative
        // value truncates toward zero.
        return getDate (millis/1000);
    }
    
    /**
     * 指定のミリ秒を指定フォーマットに変換して返します。
     * 
     * @param millis
     * @return
     */
    public static String getDateMillis (long millis, String fmt) {
        return getDate (fmt, millis/1000);
    }

    /**
     * 指定の Date オブジェクトを指定フォーマットに変換して返します。
     * 
     * @param date
     * @param fmt
     * @return
     */
    public static String getDate (Date date, String fmt) {
        return getDateMillis (date.getTime(), fmt);
    }

    /**
     * 指定の Date オブジェクトを年/月/日 時:分:秒に変換して返します。
     * 
     * @param date
     * @return
     */
    public static String getDate (Date date) {
        return getDateMillis (date.getTime());
    }
    
    /**
     * 指定のタイムアウトを過ぎたか判別します。
     * 
     * @param timeout 
     */
    public static boolean isTimeout (long timeout) {
    	// timeout is in seconds; the strict comparison means a timeout equal to the current second
    	// has not yet passed.
    	return timeout < unixtime();
    }
    
    /**
     * 指定のタイムアウトを過ぎたか判別します。
     * 
     * @param timeoutMills 
     */
    public static boolean isTimeoutMillis (long timeoutMills) {
    	return timeoutMills < unixtimeMillis();
    }
    
    /**
     * 現在のタイムスタンプを取得します。
     * 
     * @return
     */
    public static long unixtime () {
        return System.currentTimeMillis()/1000;
    }
    
    /**
     * 現在のミリ秒のタイムスタンプを取得します。
     * 
     * @return
     */
    public static long unixtimeMillis () {
        return System.currentTimeMillis();
    }
    
    /**
     * 指定の日付をタイムスタンプに変換します。
     * 
     * @param str
     * @return
     */
    public static long strtotime (String str) {
    	String[] patterns = { "yyyy/MM/dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyyMMddHHmmss" };
    	for (String pattern : patterns)
    	{
    		// Patterns are tried in order and the first positive result wins. A parse that gives 0
    		// or a negative time, meaning the epoch or earlier, counts as failure, and -1 is
    		// returned if none succeeds.
    		long timestamp = strtotime (str, pattern); if (timestamp > 0) return timestamp;
    	}
        Logger.error (String.format ("[%s::%s] parse date time failed.", "Util", "strtotime"));
        return -1;
    }

    /**
     * 指定の日付をタイムスタンプに変換します。
     * 
     * @param str
     * @param pattern
     * @return
     */
    public static long strtotime (String str, String pattern) {
        SimpleDateFormat sformat = new SimpleDateFormat();
        sformat.applyPattern (pattern);
        
        Date date = null;
        try {
            // parse reads from the start of the string and ignores trailing text, and it is
            // lenient by default, so out-of-range fields roll over instead of failing; a null or
            // unparseable string returns -1.
            date = sformat.parse (str);
        } catch (Exception e) {
            return -1;
        }
        return date.getTime()/1000;
    }
    
    /**
     * 日付を使ったファイル名を生成して返します。
     * 
     * @param exte
     * @return
     */
    public static String getFilename (String exte)
    {
    	// The name is the current time as yyyyMMddHHmmss plus the extension, so two calls in the
    	// same second give the same name.
    	return String.format ("%s.%s", getDate ("yyyyMMddHHmmss"), exte);
    }
        
    /**
     * デフォルトのタイムゾーンの標準時からのオフセットを秒で取得します。
     * 
     * @return
     */
    public static String getTimeZoneRawOffset () {
    	// getRawOffset is in milliseconds and excludes daylight saving; a UTC+9 zone gives
    	// 32400000 / 1000 = "32400".
    	return String.valueOf(TimeZone.getDefault().getRawOffset() / 1000);
    }
}
