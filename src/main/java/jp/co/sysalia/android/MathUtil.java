package jp.co.sysalia.android;

import android.graphics.Point;
import android.graphics.PointF;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 計算用のユーティリティです
 */
public class MathUtil extends MathUtilAngleSupport {

  /**
   * ２PIです
   */
  public final static double PI2 = Math.PI*2;

  /**
   * random用
   */
  protected static Random rand = new Random();

  /**
   * from から to 間のランダム値を取得します 
   * @param	int	from	指定の数値以上
   * @param	int	to	指定の数値未満
   */
  public static int rand(int from, int to) {
    // Requires to > from. rand() is never negative, so the result lies in from..to-1. Equal bounds
    // divide by zero and throw ArithmeticException.
    return rand() % (to - from) + from;
  }

  /**
   * from から to 間のランダム値を取得します 
   * @param	long	from	指定の数値以上
   * @param	long	to	指定の数値未満
   */
  public static long rand(long from, long to) {
    // Same rule as the int version. The int from rand() widens to long, so the result stays below
    // from + Integer.MAX_VALUE + 1 whatever the span.
    return rand() % (to - from) + from;
  }

  /**
   * 0からto間のランダムな値を取得します 
   * @param	int	to	指定の数値未満
   */
  public static int rand(int to) {
    return rand(0, to);
  }

  /**
   * 0以上のランダムな値を取得します 
   */
  public static int rand() {
    // Reseeds from the previous output times the current milliseconds before every draw.
    rand.setSeed(rand.nextInt() * System.currentTimeMillis());
    // The unsigned shift clears the sign bit, giving 0..Integer.MAX_VALUE.
    return rand.nextInt() >>> 1;
  }

  /**
   * 値をランダムに取得します 
   * @param	int[]	vars	候補の配列
   */
  public static int rand(int[] vars) {
    // An empty array makes rand(0, 0) divide by zero.
    return vars[rand(vars.length)];
  }

  /**
   * 指定した確率で成否を返します。
   * @param	percentage	float	確率（0〜1）
   */
  public static boolean rand(float percentage) {
    // Draws 0..9999999. For example, 0.25 is true for 2,500,000 of the 10,000,000 values. A
    // percentage of 0 or less is never true, and 1 or more is always true.
    return rand(10000000) < (percentage*10000000);
  }

  /**
   * ３桁ごとにカンマをつけます
   * @param	int	val
   * @return	String
   */
  public static String numberformat(int val) {
    // Grouping follows the default locale, e.g. 1234567 becomes "1,234,567" where comma is the
    // separator.
    return NumberFormat.getInstance().format(val);
  }

  /**
   * 傾きを取得します
   * @param	PointF	p
   * @param	PointF	q 
   * @return	float
   */
  public static float getSlope(PointF p, PointF q) {
    Logger.trace(MathUtil.class, "getSlope", "( %.2f, %.2f), ( %.2f, %.2f )", p.x, p.y, q.x, q.y);
    // The horizontal test runs first, so two identical points give 0, not NaN.
    if ( p.y == q.y ) {
      return 0;
    }
    if ( p.x == q.x ) {
      return Float.NaN;
    }
    return (p.y-q.y)/(p.x-q.x);
  }

  /**
   * 傾きを取得します
   * @param	PointF	p
   * @param	PointF	q 
   * @return	float
   */
  public static float getSlopeInvert(PointF p, PointF q) {
    // Mirror of getSlope: returns dx/dy, 0 for a vertical line and NaN for a horizontal one.
    if ( p.x == q.x ) {
      return 0;
    }
    if ( p.y == q.y ) {
      return Float.NaN;
    }
    return (p.x-q.x)/(p.y-q.y);
  }

  /**
   * 交点を取得します
   * @param	PointF	p
   * @param	PointF	q
   * @param	PointF	s
   * @param	PointF	t
   * @ret	PointF
   */
  public static PointF getCross(PointF p, PointF q, PointF s, PointF t) {
    float pa = Float.NaN;
    float sa = Float.NaN;

    // pa and sa stay NaN for vertical lines.
    if ( p.x != q.x ) {
      pa = (p.y-q.y)/(p.x-q.x);
    }
    if ( s.x != t.x )	{
      sa = (s.y-t.y)/(s.x-t.x);
    }

    if ( p.x == q.x && p.y == q.y )	{
      Logger.trace(String.format("[%s::%s] p, q is point.", MathUtil.class.getSimpleName(), "getCross"));
      return null;
    }
    if ( s.x == t.x && s.y == t.y )	{
      Logger.trace(String.format("[%s::%s] s, t is point.", MathUtil.class.getSimpleName(), "getCross"));
      return null;
    }
    // NaN never equals NaN, so two vertical lines need the explicit x test.
    if ( pa == sa || ( p.x == q.x && s.x == t.x )	) {
      Logger.trace(String.format("[%s::%s] p, q and s, t is parallel.", MathUtil.class.getSimpleName(), "getCross"));
      return null;
    }

    if ( p.x == q.x ) {
      Logger.trace(String.format("[%s::%s] p, q is vertical.", MathUtil.class.getSimpleName(), "getCross"));
      // p-q is the line x = p.x, so s-t is evaluated at that x.
      return new PointF(p.x, sa*(p.x-s.x)+s.y);
    }

    if ( s.x == t.x ) {
      Logger.trace(String.format("[%s::%s] s, t is vertical.", MathUtil.class.getSimpleName(), "getCross"));
      return new PointF(s.x, pa*(s.x-p.x)+p.y);
    }

    // Solves pa(x-p.x)+p.y = sa(x-s.x)+s.y. With p(0,0), q(1,1), s(0,2), t(2,0): pa=1, sa=-1,
    // x=2/2=1, y=1.
    float x = ( p.x*pa-p.y-s.x*sa+s.y ) / (pa-sa);
    float y = pa*(x-p.x)+p.y;

    return new PointF(x, y);
  }

  public static PointF getPoint(PointF p, PointF q, int distance, boolean isForward) {
    return getPoint(p, q, (float)distance, isForward);
  }

  /**
   * 指定の座標からdistance離れた位置を取得します
   * @param	PointF	p
   * @param	PointF	q
   * @param	float	distance
   * @param	boolean	isForward
   * @ret	PointF
   */
  public static PointF getPoint(PointF p, PointF q,  float distance, boolean isForward) {

    // The offset is perpendicular to p-q through p. A vertical line moves along x, a horizontal
    // one along y.
    if ( p.x == q.x )	{
      return isForward ?
        new PointF(p.x + distance, p.y) :
        new PointF(p.x - distance, p.y);
    }
    if ( p.y == q.y ){
      return isForward ?
        new PointF(p.x, p.y + distance) :
        new PointF(p.x, p.y - distance);
    }

    float slope = getSlope(p, q);
    int dx = 0;
    int dy = 0;

    // Dividing by whichever of slope or its inverse is at least 1 in magnitude keeps the divisor
    // away from zero.
    if( abs(slope) > 1 ) {
      // Scales (slope, -1) to length distance. With p(0,0), q(1,2) and distance 5: slope 2, dx =
      // 10/√5 ≈ 4.47 → 4, dy = -4/2 = -2.
      dx = (int) (slope * distance / Math.sqrt((double)(slope*slope+1)));
      if ( !isForward ) {
        dx = -dx;
      }
      dy = (int) (-(double)dx / slope);
    }
    else {
      slope = getSlopeInvert(p,q);
      dy = (int)(slope * distance / Math.sqrt((double)(slope*slope+1)));
      if ( !isForward ) {
        dy = -dy;
      }
      dx = (int) (-(double)dy / slope);
    }
		
    // Offsets are truncated to whole units, so the result is only close to distance away.
    return new PointF(p.x + dx, p.y + dy);
  }

  public static float abs(float val) {
    return val < 0 ? -val : val;
  }

  public static int abs(int val) {
    return val < 0 ? -val : val;
  }

  /**
   * centerを取得します
   * @param	Point	p
   * @param	Point	q
   * @ret	Point
   */
  public static Point center(Point p, Point q) {
    // The arithmetic shift rounds toward negative infinity: a sum of 3 gives 1, a sum of -3 gives
    // -2.
    return new Point((p.x + q.x) >> 1, (p.y + q.y) >> 1);
  }

  /**
   * シーケンスを生成します
   * @param	int	begin
   * @param	int	end 
   */
  public static int[] seq(int begin, int end) {
    return seq(begin, end, 1);
  }

  /**
   * シーケンスを生成します
   * @param	int	begin
   * @param	int	end 
   * @param	int	step
   */
  public static int[] seq(int begin, int end, int step) {
    List<Integer> seq = new ArrayList<Integer>();
    // end is inclusive, begin > end gives an empty array, and step must be positive. For example,
    // seq(1, 10, 3) gives {1, 4, 7, 10}.
    for (int i=begin; i<=end; i+=step) {
      seq.add(i);
    }
    int[] ret = new int[seq.size()];
    for (int j=0 ; j<seq.size() ; j++) {
      ret[j] = seq.get(j);
    }
    return ret;
  }

  /**
   * 負の無限大の方向に処理を丸めた値を返します
   * @param	double	value 
   */
  public static int floor(double value) {
    // The int cast clamps to the int range and turns NaN into 0. The other floor and ceil
    // overloads behave the same.
    return (int)Math.floor(value);
  }

  /**
   * 負の無限大の方向に処理を丸めた値を返します
   * @param	float	value
   */
  public static int floor(float value) {
    return (int)Math.floor(value);
  }

  /**
   * 正の無限大の方向に処理を丸めた値を返します
   * @param	double	value 
   */
  public static int ceil(double value) {
    return (int)Math.ceil(value);
  }

  /**
   * 正の無限大の方向に処理を丸めた値を返します
   * @param	float	value
   */
  public static int ceil(float value) {
    return (int)Math.ceil(value);
  }

  /**
   * v3がv1,v2の上にあるかを判定します
   */
  public static boolean isAbove(PointF v1, PointF v2, PointF v3) {
    float slope = getSlope(v1, v2);
    if (Float.isNaN(slope)) return false;
    // Shallow lines compare y with the line at v3.x. Steep lines use the inverse slope and compare
    // x with the line at v3.y.
    if (abs(slope) < 1) {
      // 傾きが１未満の場合
      return v3.y > (slope * (v3.x - v1.x) + v1.y);
    }
    else {
      // 傾きが１以上の場合
      // 逆数を求める
      slope = getSlopeInvert(v1, v2);
      // For steep lines the sign of the inverse slope picks which x side counts as above.
      if ( slope > 0 ){
        return v3.x < (slope * (v3.y - v1.y) + v1.x);
      }
      return v3.x > (slope * (v3.y - v1.y) + v1.x);
    }
  }

  public static boolean isEquals(float f1, float f2) {
    return isEquals(f1, f2, 0.01f);
  }

  public static boolean isEquals(float f1, float f2, float space) {
    // Compares truncated buckets of width space, not the distance. With 0.01, 0.015 and 0.019
    // match but 0.019 and 0.021 do not, and all of (-0.01, 0.01) is bucket 0.
    return (int)(f1 / space) == (int)(f2 / space);
  }

  /**
   * 指定した位置の数字を取得します.
   * 
   * digitは、0~で右から左へみていきます。
   * @param	int	number	数値
   * @param	int	digit
   * @return	int
   */
  public static int getDigit(int number, int digit) {
    String str = StringUtil.format("%d", number);
    // digit 0 maps to the last character index of the decimal string. For 1234, digit 1 gives
    // index 2.
    str = StringUtil.stringAt(str, str.length() - digit - 1);
    // An empty string from stringAt yields 0.
    if ( StringUtil.empty(str) ) return 0;
    return Integer.valueOf(str);
  }

  /**
   * 指定した位置の数字を取得します.
   * 
   * digitは、0~で右から左へみていきます。
   * @param	float	number	数値
   * @param	int	digit
   * @return	int
   */
  public static int getDigit(float number, int digit) {
    if (digit < 0) {
      // A negative digit reaches past the decimal point: 3.14 with digit -1 becomes 31.4, then
      // digit 0 of 31.
      number = number * (float)Math.pow(10, -digit);
      digit = 0;
    }
    return getDigit((int)number, digit);
  }

  /**
   * 10の乗数を計算します
   */
  public static int pow10(int digit) {
    // The cast saturates: pow10(10) gives Integer.MAX_VALUE, and negative digits give 0.
    return (int)Math.pow(10, digit);
  }

  /**
   * 2の乗数を計算します
   */
  public static int pow2(int digit) {
    // pow2(31) and above give Integer.MAX_VALUE, and negative digits give 0.
    return (int)Math.pow(2, digit);
  }

  /**
   * 指定の範囲内（両端含む）に値が収まっているかを確認します。
   * @param	int	val
   * @param	int	min
   * @param	int	max
   * @return	boolean
   */
  public static boolean inRange(int val, int min, int max) {
    // Both ends are inclusive. If min is greater than max, the result is always false.
    if ( val < min ) return false;
    if ( val > max ) return false;
    return true;
  }
}
