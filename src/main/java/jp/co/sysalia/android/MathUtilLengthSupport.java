package jp.co.sysalia.android;

import android.graphics.Point;
import android.graphics.PointF;
import android.view.MotionEvent;

public class MathUtilLengthSupport extends MathUtilMaxSupport {
  /**
   * 原点からの距離を取得します。
   * @param   x,y  double  座標
   * @return  double
   */
  public static double length(double x, double y) {
    return length(0, 0, x, y);
  }

  /**
   * 座標間の距離を取得します。
   * @param   x1, y1  double  座標
   * @param   x2, y2  double  座標
   * @return  double
   */
  public static double length(double x1, double y1, double x2, double y2) {
    double lx = x1 - x2;
    double ly = y1 - y2;
    return Math.sqrt(lx * lx + ly*ly);
  }

  /**
   * 原点からの距離を取得します。
   * @param   x,y  float  座標
   * @return  float
   */
  public static float length(float x, float y) {
    return length(0, 0, x, y);
  }

  /**
   * 座標間の距離を取得します。
   * @param   x1, y1  float  座標
   * @param   x2, y2  float  座標
   * @return  float
   */
  public static float length(float x1, float y1, float x2, float y2) {
    float lx = x1 - x2;
    float ly = y1 - y2;
    return (float)Math.sqrt(lx * lx + ly*ly);
  }

  /**
   * 線と点間の距離を取得します。
   * a*x+b*y+c = 0
   */
  public static float length(float a, float b, float c, float x, float y) {
    // Point-line distance |ax+by+c| / √(a²+b²). With a=3, b=4, c=0 and point (3,4): 25/5 = 5. a =
    // b = 0 describes no line and returns 0.
    double d = Math.sqrt(a*a + b*b);
    if (d == 0) {
      return 0;
    }
    return (float)(Math.abs(a*x + b*y + c) / d);
  }

  /**
   * 線と点間の距離を取得します。
   * a*x+b*y+c = 0
   */
  public static float length(float a, float b, float c, MotionEvent point) {
    return length(a, b, c, new PointF(point.getX(), point.getY()));
  }

  /**
   * 線と点間の距離を取得します。
   * a*x+b*y+c = 0
   */
  public static float length(float a, float b, float c, Point point) {
    return length(a, b, c, point.x, point.y);
  }

  /**
   * 線と点間の距離を取得します。
   * a*x+b*y+c = 0
   */
  public static float length(float a, float b, float c, PointF point) {
    return length(a, b, c, point.x, point.y);
  }

  /**
   * 原点からの距離を取得します。
   * @param   x,y  int  座標
   * @return  float
   */
  public static float length(int x, int y) {
    return length(0, 0, x, y);
  }

  /**
   * 座標間の距離を取得します。
   * @param   x1, y1  int  座標
   * @param   x2, y2  int  座標
   * @return  float
   */
  public static float length(int x1, int y1, int x2, int y2) {
    // Squares are computed in int. This is valid while each difference stays within ±32767, so the
    // sum of squares fits.
    int lx = x1 - x2;
    int ly = y1 - y2;
    return (float)Math.sqrt(lx * lx + ly*ly);
  }

  /**
   * 座標間の距離を取得します。
   * @param   motion1, motion2  MotionEvent  タッチ座標
   * @return  float
   */
  public static float length(MotionEvent motion1, MotionEvent motion2) {
    return length(motion1.getX(), motion1.getY(), motion2.getX(), motion2.getY());
  }

  /**
   * 原点からの距離を取得します
   * @param Point p
   * @return float
   */
  public static float length(Point p) {
    // 0, 0 are int literals, so this resolves to length(Point, int, int).
    return length(p, 0, 0);
  }

  /**
   * ２点間の距離を取得します
   * @param Point p
   * @return float
   */
  public static float length(Point p, float x, float y) {
    // p.x and p.y widen to float, selecting the float overload.
    return length(p.x, p.y, x, y);
  }

  /**
   * ２点間の距離を取得します
   * @param Point p
   * @return float
   */
  public static float length(Point p, int x, int y) {
    // Same int range rule as length(int, int, int, int).
    int lx = p.x - x;
    int ly = p.y - y;
    return (float)Math.sqrt(lx * lx + ly*ly);
  }

  /**
   * ２点間の距離を取得します
   * @param Point p
   * @return float
   */
  public static float length(Point p, MotionEvent event) {
    return length(p, event.getX(), event.getY());
  }

  /**
   * ２点間の距離を取得します
   * @param Point p
   * @param Point q
   * @return float
   */
  public static float length(Point p, Point q) {
    float lx = p.x - q.x;
    float ly = p.y - q.y;
    return (float)Math.sqrt(lx * lx + ly*ly);
  }

  /**
   * ２点間の距離を取得します
   * @param Point p
   * @param PointF q
   * @return float
   */
  public static float length(Point p, PointF q) {
    float lx = p.x - q.x;
    float ly = p.y - q.y;
    return (float)Math.sqrt(lx * lx + ly*ly);
  }

  /**
   * ２点間の距離を取得します
   * @param PointF p
   * @return float
   */
  public static float length(PointF p, float x, float y) {
    return length(p.x, p.y, x, y);
  }

  /**
   * ２点間の距離を取得します
   * @param PointF p
   * @param MotionEvent event
   * @return float
   */
  public static float length(PointF p, MotionEvent event) {
    return length(p, event.getX(), event.getY());
  }

  /**
   * ２点間の距離を取得します
   * @param PointF p
   * @param Point q
   * @return float
   */
  public static float length(PointF p, Point q) {
    float lx = p.x - q.x;
    float ly = p.y - q.y;
    return (float)Math.sqrt(lx * lx + ly*ly);
  }

  /**
   * ２点間の距離を取得します
   * @param PointF p
   * @param PointF q
   * @return float
   */
  public static float length(PointF p, PointF q) {
    float lx = p.x - q.x;
    float ly = p.y - q.y;
    return (float)Math.sqrt(lx * lx + ly*ly);
  }

  /**
   * 直線と点間の距離を取得します
   * @param PointF p
   * @param PointF q
   * @param MotionEvent e
   * @return float
   */
  public static float length(PointF p, PointF q, MotionEvent e) {
    return length(p, q, new PointF(e.getX(), e.getY()));
  }

  /**
   * 直線pqと点g間の距離を取得します
   * @param PointF p
   * @param PointF q
   * @param PointF g
   * @return float
   */
  public static float length(PointF p, PointF q, PointF g) {

    // For a vertical line the distance is the horizontal offset. For a horizontal line it is the
    // vertical offset.
    if ( p.x == q.x ) {
      return Math.abs(g.x - p.x);
    }
    if ( p.y == q.y ) {
      return Math.abs(g.y - p.y);
    }

    float slope = MathUtil.getSlope(p, q);
    float intercept;

    // Picks the form whose coefficient has magnitude below 1 to keep it bounded. With p(0,0),
    // q(2,1): 0.5x - y = 0, and g(0,5) gives 5/√1.25 ≈ 4.47.
    if (MathUtil.abs(slope) < 1) {

      // y = ax + b -> a*x - y + (-a*px + py) = 0
      // A x + B y + C = 0
      intercept = -slope*p.x + p.y;
      return length(slope, -1, intercept, g);
    }

    // x = ay + b -> x - a*y - b = 0
    // A x + B y + C = 0
    slope = MathUtil.getSlopeInvert(p, q);
    // x = slope*y + intercept rewritten as -x + slope*y + intercept = 0.
    intercept = p.x - slope * p.y;
    return length(-1, slope, intercept, g);

  }
}
