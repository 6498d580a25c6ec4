/*
 * Static helpers for Android Rect and RectF. They cover area, rotation to a bounding box,
 * translation, scaling, int/float conversion, point containment, and fitting a source size into a
 * window so that it either covers it (outline) or sits inside it (inline). Most integer overloads
 * convert to a RectF, do the work on a fresh RectF, and convert back with get(RectF), which
 * truncates each edge toward zero. The in-place helpers add(RectF, PointF), sub(RectF, PointF) and
 * both mul methods change and return the object passed in, while addF and subF work on a copy.
 * Null input gives null here, except where a helper logs and returns 0, -1 or false instead.
 */
package jp.co.sysalia.android;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

/** 矩形操作拡張 */
public class RectEX {

//#################################################################################################

    /**
     * 矩形の大きさ取得
     * 整数値で取得できる
     * @param rect 矩形
     * @return 結果
     */
    public static int getSize(final Rect rect) {
        // A null rect gives -1, so an empty rect's 0 can be told apart from missing input. The
        // result is the signed product of width and height, e.g. Rect(2,3,7,5) gives 5 * 2 = 10; a
        // rect with right < left and bottom > top gives a negative value.
        if (rect == null) { return -1; }
        return RectEX.getWidth(rect) * RectEX.getHeight(rect);
    }

    /**
     * 矩形の大きさ取得
     * 実数値で取得できる
     * @param rect 矩形
     * @return 結果
     */
    public static float getSize(final RectF rect) {
        // Float twin of the integer version: null gives -1.0f, otherwise width * height, e.g.
        // RectF(0,0,2.5,4) gives 10.0f.
        if (rect == null) { return -1.0f; }
        return RectEX.getWidth(rect) * RectEX.getHeight(rect);
    }

//#################################################################################################
//■回転

    /** 矩形を回転する [整数値] */
    public static Rect rotate(Rect r, float radian) {
        // The four corners each go through PointEX.rotate with the same angle, and the result is
        // the axis-aligned box spanning their smallest and largest x and y. Each edge is then cast
        // to int, which truncates toward zero: -1.7 becomes -1 and 3.9 becomes 3, so the box can
        // lose up to one unit per side.
        if (r == null) { return null; }
        PointF p1 = PointEX.rotate(new PointF(r.left, r.top), radian);
        PointF p2 = PointEX.rotate(new PointF(r.right, r.top), radian);
        PointF p3 = PointEX.rotate(new PointF(r.right, r.bottom), radian);
        PointF p4 = PointEX.rotate(new PointF(r.left, r.bottom), radian);
        return new Rect(
                (int)MathUtil.min(p1.x, p2.x, p3.x, p4.x),
                (int)MathUtil.min(p1.y, p2.y, p3.y, p4.y),
                (int)MathUtil.max(p1.x, p2.x, p3.x, p4.x),
                (int)MathUtil.max(p1.y, p2.y, p3.y, p4.y));
    }

    /** 矩形を中心を基準に回転する [整数値] */
    public static Rect rotate(Rect r, Point center, float radian) {
        // Shifts the rect so center becomes the origin, rotates it, and shifts it back. sub(Rect,
        // Point) builds a new Rect, so the caller's r is not changed. A null r or null center
        // turns into null at the first step and stays null through rotate and add.
        return add(rotate(sub(r, center), radian), center);
    }

    /** 矩形を回転する [実数値] */
    public static RectF rotate(RectF r, float radian) {
        // Same corner-and-bounding-box method as the integer version, but the edges keep their
        // float values with no truncation.
        if (r == null) { return null; }
        PointF p1 = PointEX.rotate(new PointF(r.left, r.top), radian);
        PointF p2 = PointEX.rotate(new PointF(r.right, r.top), radian);
        PointF p3 = PointEX.rotate(new PointF(r.right, r.bottom), radian);
        PointF p4 = PointEX.rotate(new PointF(r.left, r.bottom), radian);
        return new RectF(
                MathUtil.min(p1.x, p2.x, p3.x, p4.x),
                MathUtil.min(p1.y, p2.y, p3.y, p4.y),
                MathUtil.max(p1.x, p2.x, p3.x, p4.x),
                MathUtil.max(p1.y, p2.y, p3.y, p4.y));
    }

    /** 矩形を中心を基準に回転する [実数値] */
    public static RectF rotate(RectF r, PointF center, float radian) {
        // sub(RectF, PointF) shifts its rect in place, so it is given a copy and the caller's r
        // stays as it was. A null r or null center yields null.
        return add(rotate(sub(r == null ? null : new RectF(r), center), radian), center);
    }

//#################################################################################################
//■追加 [基準点を中心に座標系を移動する]

    /** 矩形を座標系を移動する [整数] */
    public static Rect add(Rect r, Point p) { return p == null ? null : add(r, p.x, p.y); }
    /**
     * Each integer add overload goes through addF, which returns a new RectF, then through
     * get(RectF), which truncates. Example: Rect(0,0,10,10) moved by (0.6f, -0.6f) becomes
     * RectF(0.6,-0.6,10.6,9.4) and then Rect(0,0,10,9), so fractional offsets can change the size.
     */
    public static Rect add(Rect r, int dx, int dy) { return get(addF(r, dx, dy)); }
    public static Rect add(Rect r, float dx, float dy) { return get(addF(r, dx, dy)); }
    public static Rect add(RectF r, int dx, int dy) { return get(addF(r, dx, dy)); }
    public static Rect add(RectF r, float dx, float dy) { return get(addF(r, dx, dy)); }

    /**
     * Unlike addF, this writes the offset straight into rect and returns that same object, so the
     * caller's RectF is moved. rotate(RectF, PointF, float) relies on this working on the fresh
     * RectF that rotate returned.
     */
    public static RectF add(RectF rect, PointF point) {
        if (rect == null || point == null) { return null; }
        rect.left += point.x;
        rect.top += point.y;
        rect.right += point.x;
        rect.bottom += point.y;
        return rect;
    }



    /** 矩形を座標系を移動する [実数] */
    public static RectF addF(Rect r, float dx, float dy) { return addF(RectEX.get(r), dx, dy); }
    /**
     * new RectF(r) copies the input first, so r stays as it was and each call returns a separate
     * object.
     */
    public static RectF addF(RectF r, float dx, float dy) {
        if (r == null) { return null; }
        RectF rect = new RectF(r);
        rect.left += dx;
        rect.top += dy;
        rect.right += dx;
        rect.bottom += dy;
        return rect;
    }

    /** 矩形を座標系を移動する [整数] */
    public static RectF addF(Rect r, int dx, int dy) { return RectEX.addF(r, (float) dx, (float) dy); }
    /**
     * The explicit float casts are required: with int arguments this call would resolve to this
     * same method and recurse without end.
     */
    public static RectF addF(RectF r, int dx, int dy) { return RectEX.addF(r, (float) dx, (float) dy); }

//#################################################################################################
//■減算 [基準点を原点とする座標系に移動する]

    /**
     * 矩形を減算 [PointFを使う]
     * @param rect (RectF)矩形
     * @param point (PointF)点
     * @return (RectF)結果
     */
    public static RectF sub(RectF rect, PointF point) {
        // Moves rect in place by -point and returns the same object; the caller's RectF changes,
        // which is why rotate(RectF, PointF, float) passes in a copy.
        if (rect == null || point == null) { return null; }
        rect.left -= point.x;
        rect.top -= point.y;
        rect.right -= point.x;
        rect.bottom -= point.y;
        return rect;
    }



    /** 矩形を座標系を移動する [整数] */
    public static Rect sub(Rect r, Point p) { return p == null ? null : sub(r, p.x, p.y); }
    /**
     * Same path as the add overloads: subF yields a new RectF, and get(RectF) truncates it back to
     * int edges.
     */
    public static Rect sub(Rect r, int dx, int dy) { return get(subF(r, dx, dy)); }
    public static Rect sub(Rect r, float dx, float dy) { return get(subF(r, dx, dy)); }
    public static Rect sub(RectF r, int dx, int dy) { return get(subF(r, dx, dy)); }
    public static Rect sub(RectF r, float dx, float dy) { return get(subF(r, dx, dy)); }

    /** 矩形を座標系を移動する [実数] */
    public static RectF subF(Rect r, float dx, float dy) {
        // get(Rect) turns r into a new RectF, or passes null through, before the float
        // subtraction.
        return subF(get(r), dx, dy);
    }

    public static RectF subF(RectF r, float dx, float dy) {
        if (r == null) { return null; }
        // Works on a copy, so r is left as it was; for example RectF(5,5,15,15) minus (5,5)
        // returns a new RectF(0,0,10,10).
        RectF rect = new RectF(r);
        rect.left -= dx;
        rect.top -= dy;
        rect.right -= dx;
        rect.bottom -= dy;
        return rect;
    }

    /** 矩形を座標系を移動する [整数] */
    public static RectF subF(Rect r, int dx, int dy) { return subF(RectEX.get(r), (float) dx, (float) dy); }
    /**
     * As with addF, the float casts stop this call from resolving back to itself.
     */
    public static RectF subF(RectF r, int dx, int dy) { return subF(r, (float) dx, (float) dy); }

//#################################################################################################
//■変換

    public static Rect get(float left, float top, float right, float bottom) {
        // Each coordinate is cast separately, truncating toward zero (e.g. -0.5f becomes 0), and
        // the edges are not reordered.
        return new Rect((int)left, (int)top, (int)right, (int)bottom);
    }

    /**
     * 矩形を作成
     * @param rect (Rect)元
     * @return (RectF)作成した矩形
     */
    public static RectF get(final Rect rect) {
        // Copies the four int edges into a new RectF; a null rect gives null.
        if (rect == null) { return null; }
        return new RectF(rect.left, rect.top, rect.right, rect.bottom);
    }

    /**
     * 矩形を作成
     * @param rect (RectF)元
     * @return (Rect)作成した矩形
     */
    public static Rect get(RectF rect) {
        if (rect == null) { return null; }
        // The casts truncate toward zero rather than flooring, so RectF(-0.5,-0.5,9.9,9.9) becomes
        // Rect(0,0,9,9).
        return new Rect((int)rect.left, (int)rect.top, (int)rect.right, (int)rect.bottom);
    }

    /**
     * 矩形に乗算
     * @param rect (Rect)矩形
     * @param factor (float)乗数
     * @return (Rect)結果
     */
    public static Rect mul(Rect rect, float factor) {
        // Scales rect in place and returns it. Each int *= float is computed in float and cast
        // back, truncating: left 3 * 0.5f = 1.5 becomes 1. Scaling is about the origin, not the
        // rect's center.
        if (rect == null) { return null; }
        rect.left *= factor;
        rect.top *= factor;
        rect.right *= factor;
        rect.bottom *= factor;
        return rect;
    }

    /**
     * 矩形に乗算
     * @param rect (RectF)矩形
     * @param factor (float)乗数
     * @return (RectF)結果
     */
    public static RectF mul(RectF rect, float factor) {
        // Scales the caller's RectF in place about the origin and returns the same object; no copy
        // is made.
        if (rect == null) { return null; }
        rect.left *= factor;
        rect.top *= factor;
        rect.right *= factor;
        rect.bottom *= factor;
        return rect;
    }



    /** 矩形のサイズ（横・幅）を取得する [整数値] */
    public static int getWidth(Rect rect) {
        // A null rect is logged and gives 0 rather than throwing. The width is the signed right -
        // left, so it is negative when right < left.
        if (rect == null) {
            Logger.error(RectEX.class, "getWidth", "rect is null.");
            return 0;
        }
        return rect.right - rect.left;
    }

    /** 矩形のサイズ（縦・高さ）を取得する [整数値] */
    public static int getHeight(Rect rect) {
        // Same null handling as getWidth; the height is the signed bottom - top.
        if (rect == null) {
            Logger.error(RectEX.class, "getHeight", "rect is null.");
            return 0;
        }
        return rect.bottom - rect.top;
    }

    /** 矩形のサイズ（横・幅）を取得する [実数値] */
    public static float getWidth(RectF rect) {
        // Float twin of getWidth(Rect): a null rect is logged and gives 0.0f, otherwise right -
        // left.
        if (rect == null) {
            Logger.error(RectEX.class, "getWidth", "rect is null.");
            return 0.0f;
        }
        return rect.right - rect.left;
    }

    /** 矩形のサイズ（縦・高さ）を取得する [実数値] */
    public static float getHeight(RectF rect) {
        // Float twin of getHeight(Rect): a null rect is logged and gives 0.0f, otherwise bottom -
        // top.
        if (rect == null) {
            Logger.error(RectEX.class, "getHeight", "rect is null.");
            return 0.0f;
        }
        return rect.bottom - rect.top;
    }

//#################################################################################################
//■内外

    /** 点が矩形内にあるかどうか */
    public static boolean inRect(RectF rect, Point point) {
        // A null point is logged and gives false; the Point's int coordinates are widened to float
        // for the shared check.
        if (point == null) {
            Logger.error(RectEX.class, "inRect", "point is null.");
            return false;
        }
        return inRect(rect, point.x, point.y);
    }

    /** 点が矩形内にあるかどうか */
    public static boolean inRect(RectF rect, PointF point) {
        if (point == null) {
            Logger.error(RectEX.class, "inRect", "point is null.");
            return false;
        }
        return inRect(rect, point.x, point.y);
    }

    /** 点が矩形内にあるかどうか */
    public static boolean inRect(RectF rect, float x, float y) {
        if (rect == null) {
            Logger.error(RectEX.class, "inRect", "rect is null.");
            return false;
        }
        // All four edges count as inside, so RectF(0,0,10,10) contains (10,10). If left > right,
        // no x passes both tests, so the answer is always false.
        if (x < rect.left || x > rect.right) { return false; }
        if (y < rect.top || y > rect.bottom) { return false; }
        return true;
    }



    /** 点が矩形内にあるかどうか */
    public static boolean inRect(Rect rect, Point point) {
        // A null point is logged and gives false before the Rect check is reached.
        if (point == null) {
            Logger.error(RectEX.class, "inRect", "point is null.");
            return false;
        }
        return inRect(rect, point.x, point.y);
    }

    /** 点が矩形内にあるかどうか */
    public static boolean inRect(Rect rect, PointF point) {
        // A null point is logged and gives false; its float coordinates are compared directly
        // against the int edges.
        if (point == null) {
            Logger.error(RectEX.class, "inRect", "point is null.");
            return false;
        }
        return inRect(rect, point.x, point.y);
    }

    /** 点が矩形内にあるかどうか */
    public static boolean inRect(Rect rect, float x, float y) {
        if (rect == null) {
            Logger.error(RectEX.class, "inRect", "rect is null.");
            return false;
        }
        // The check includes all four edges, unlike Rect.contains, which leaves out the right and
        // bottom edges; for Rect(0,0,10,10), the point (10,5) counts as inside here.
        if (x < rect.left || x > rect.right) { return false; }
        if (y < rect.top || y > rect.bottom) { return false; }
        return true;
    }

//#################################################################################################
//■算出

    /** 矩形の中央を軸とする矩形を求める */
    public static Rect getFitCenter(int sWidth, int sHeight, int wWidth, int wHeight) {
        // Centers an unscaled source in the window using integer division, which truncates toward
        // zero. For source 100x50 in a 301x200 window, x = 201/2 = 100 and y = 75, giving
        // Rect(100,75,200,125). A source larger than the window gives negative offsets.
        int x = (wWidth - sWidth) / 2;
        int y = (wHeight - sHeight) / 2;
        return new Rect(x, y, x + sWidth, y + sHeight);
    }

//#################################################################################################
//■求める

    public static float getFitOutlineScale(int sWidth, int sHeight, int wWidth, int wHeight) {
        // The int and mixed overloads only widen their arguments to float and delegate to the
        // all-float version.
        return getFitOutlineScale((float) sWidth, (float) sHeight, (float) wWidth, (float) wHeight);
    }

    public static float getFitOutlineScale(float sWidth, float sHeight, int wWidth, int wHeight) {
        return getFitOutlineScale(sWidth, sHeight, (float) wWidth, (float) wHeight);
    }

    public static float getFitOutlineScale(int sWidth, int sHeight, float wWidth, float wHeight) {
        return getFitOutlineScale((float) sWidth, (float) sHeight, wWidth, wHeight);
    }

    /**
     * Returns the larger of the width and height ratios, so the scaled source covers the whole
     * window; a tie uses the width ratio. For source 200x100 in a 400x400 window the ratios are 2
     * and 4, so the scale is 4 and the source becomes 800x400. A zero sWidth with a positive
     * wWidth gives Infinity.
     */
    public static float getFitOutlineScale(float sWidth, float sHeight, float wWidth, float wHeight) {
        if (wWidth / sWidth > wHeight / sHeight) {
            return wWidth / sWidth;
        } else if (wWidth / sWidth < wHeight / sHeight) {
            return wHeight / sHeight;
        } else {
            return wWidth / sWidth;
        }
    }



    /**
     * There is no null check on window, so a null window throws NullPointerException from width().
     * Rect.width() is an int and goes to the int overload.
     */
    public static float getFitOutlineScale(int sWidth, int sHeight, Rect window) {
        return getFitOutlineScale(sWidth, sHeight, window.width(), window.height());
    }

    public static float getFitOutlineScale(int sWidth, int sHeight, RectF window) {
        return getFitOutlineScale(sWidth, sHeight, window.width(), window.height());
    }

    /**
     * The Size and SizeF overloads read the width and height fields of src and window; a null
     * argument throws NullPointerException.
     */
    public static float getFitOutlineScale(Size src, Size window) {
        return getFitOutlineScale(src.width, src.height, window.width, window.height);
    }

    public static float getFitOutlineScale(Size src, SizeF window) {
        return getFitOutlineScale(src.width, src.height, window.width, window.height);
    }

    public static float getFitOutlineScale(SizeF src, Size window) {
        return getFitOutlineScale(src.width, src.height, window.width, window.height);
    }

    public static float getFitOutlineScale(SizeF src, SizeF window) {
        return getFitOutlineScale(src.width, src.height, window.width, window.height);
    }

//#################################################################################################

/** 矩形の中央を軸とする矩形を求める */
    public static RectF getFitOutlineF(Size src, Size window) {
        // The Size and SizeF overloads pass their width and height fields to the all-float
        // getFitOutlineF.
        return getFitOutlineF(src.width, src.height, window.width, window.height);
    }

    /** 矩形の中央を軸とする矩形を求める */
    public static RectF getFitOutlineF(Size src, SizeF window) {
        return getFitOutlineF(src.width, src.height, window.width, window.height);
    }

    /** 矩形の中央を軸とする矩形を求める */
    public static RectF getFitOutlineF(SizeF src, Size window) {
        return getFitOutlineF(src.width, src.height, window.width, window.height);
    }

    /** 矩形の中央を軸とする矩形を求める */
    public static RectF getFitOutlineF(SizeF src, SizeF window) {
        return getFitOutlineF(src.width, src.height, window.width, window.height);
    }

    /** 矩形の中央を軸とする矩形を求める */
    public static RectF getFitOutlineF(int sWidth, int sHeight, int wWidth, int wHeight) {
        return getFitOutlineF((float) sWidth, (float) sHeight, (float) wWidth, (float) wHeight);
    }

    /** 矩形の中央を軸とする矩形を求める */
    public static RectF getFitOutlineF(float sWidth, float sHeight, int wWidth, int wHeight) {
        return getFitOutlineF(sWidth, sHeight, (float) wWidth, (float) wHeight);
    }

    /** 矩形の中央を軸とする矩形を求める */
    public static RectF getFitOutlineF(int sWidth, int sHeight, float wWidth, float wHeight) {
        return getFitOutlineF((float) sWidth, (float) sHeight, wWidth, wHeight);
    }

    /** 矩形の中央を軸とする矩形を求める */
    public static RectF getFitOutlineF(float sWidth, float sHeight, float wWidth, float wHeight) {
        RectF rc = null;
        // The larger ratio wins, so the result covers the window and spills over on one axis,
        // centered on that axis. For source 200x100 in 400x400, the second branch gives width 800
        // and x = (400 - 800) * 0.5 = -200, so RectF(-200,0,600,400). The coordinates are relative
        // to the window's top-left at (0,0).
        if (wWidth / sWidth > wHeight / sHeight) {
            float height = wWidth / sWidth * sHeight;
            float y = (wHeight - height) * 0.5f;
            rc = new RectF(0.0f, y, wWidth, y + height);
        } else if (wWidth / sWidth < wHeight / sHeight) {
            float width = wHeight / sHeight * sWidth;
            float x = (wWidth - width) * 0.5f;
            rc = new RectF(x, 0.0f, x + width, wHeight);
        } else {
            // Equal ratios mean the source has the window's aspect ratio, so the window rectangle
            // itself is returned.
            rc = new RectF(0.0f, 0.0f, wWidth, wHeight);
        }
        return rc;
    }



    /** 矩形の中央を軸とする矩形を求める */
    public static Rect getFitOutline(Size src, Size window) {
        return getFitOutline(src.width, src.height, window.width, window.height);
    }

    /** 矩形の中央を軸とする矩形を求める */
    public static Rect getFitOutline(Size src, SizeF window) {
        return getFitOutline(src.width, src.height, window.width, window.height);
    }

    /** 矩形の中央を軸とする矩形を求める */
    public static Rect getFitOutline(SizeF src, Size window) {
        return getFitOutline(src.width, src.height, window.width, window.height);
    }

    /** 矩形の中央を軸とする矩形を求める */
    public static Rect getFitOutline(SizeF src, SizeF window) {
        return getFitOutline(src.width, src.height, window.width, window.height);
    }

    /** 矩形の中央を軸とする矩形を求める */
    public static Rect getFitOutline(int sWidth, int sHeight, int wWidth, int wHeight) {
        // The integer result truncates each edge of the float fit toward zero, so -200.5 becomes
        // -200 and the size can be off by one.
        return get(getFitOutlineF((float) sWidth, (float) sHeight, (float) wWidth, (float) wHeight));
    }

    /** 矩形の中央を軸とする矩形を求める */
    public static Rect getFitOutline(float sWidth, float sHeight, int wWidth, int wHeight) {
        return get(getFitOutlineF(sWidth, sHeight, (float) wWidth, (float) wHeight));
    }

    /** 矩形の中央を軸とする矩形を求める */
    public static Rect getFitOutline(int sWidth, int sHeight, float wWidth, float wHeight) {
        return get(getFitOutlineF((float) sWidth, (float) sHeight, wWidth, wHeight));
    }

    /** 矩形の中央を軸とする矩形を求める */
    public static Rect getFitOutline(float sWidth, float sHeight, float wWidth, float wHeight) {
        return get(getFitOutlineF(sWidth, sHeight, wWidth, wHeight));
    }

    /** 矩形の中央を軸とする矩形を求める [windowの位置に移動] */
    public static Rect getFitOutline(int sWidth, int sHeight, Rect window) {
        // The fit is computed against the window's size at the origin, then moved by the window's
        // left and top with add(Rect, int, int), which builds a new Rect.
        return add(getFitOutline(sWidth, sHeight, window.width(), window.height()), window.left, window.top);
    }

    /** 矩形の中央を軸とする矩形を求める [windowの位置に移動] */
    public static Rect getFitOutline(int sWidth, int sHeight, RectF window) {
        // RectF.width() and height() are floats. The float left and top go through add(Rect,
        // float, float), which truncates again after adding.
        return add(getFitOutline(sWidth, sHeight, window.width(), window.height()), window.left, window.top);
    }

    /** 矩形の中央を軸とする矩形を求める [windowの位置に移動] */
    public static Rect getFitOutline(float sWidth, float sHeight, Rect window) {
        return add(getFitOutline(sWidth, sHeight, window.width(), window.height()), window.left, window.top);
    }

    /** 矩形の中央を軸とする矩形を求める [windowの位置に移動] */
    public static Rect getFitOutline(float sWidth, float sHeight, RectF window) {
        return add(getFitOutline(sWidth, sHeight, window.width(), window.height()), window.left, window.top);
    }

    /** 矩形の中央を軸とする矩形を求める [windowの位置に移動] */
    public static Rect getFitOutline(Size src, Rect window) {
        return add(getFitOutline(src.width, src.height, window.width(), window.height()), window.left, window.top);
    }

    /** 矩形の中央を軸とする矩形を求める [windowの位置に移動] */
    public static Rect getFitOutline(Size src, RectF window) {
        return add(getFitOutline(src.width, src.height, window.width(), window.height()), window.left, window.top);
    }

    /** 矩形の中央を軸とする矩形を求める [windowの位置に移動] */
    public static Rect getFitOutline(SizeF src, Rect window) {
        return add(getFitOutline(src.width, src.height, window.width(), window.height()), window.left, window.top);
    }

    /** 矩形の中央を軸とする矩形を求める [windowの位置に移動] */
    public static Rect getFitOutline(SizeF src, RectF window) {
        return add(getFitOutline(src.width, src.height, window.width(), window.height()), window.left, window.top);
    }




//#################################################################################################

    /** 矩形の中央を軸とする矩形を求める */
    public static RectF getFitInlineF(Size src, Size window) {
        // These overloads only unpack Size or SizeF fields, or widen ints, before the all-float
        // getFitInlineF.
        return getFitInlineF(src.width, src.height, window.width, window.height);
    }

    /** 矩形の中央を軸とする矩形を求める */
    public static RectF getFitInlineF(Size src, SizeF window) {
        return getFitInlineF(src.width, src.height, window.width, window.height);
    }

    /** 矩形の中央を軸とする矩形を求める */
    public static RectF getFitInlineF(SizeF src, Size window) {
        return getFitInlineF(src.width, src.height, window.width, window.height);
    }

    /** 矩形の中央を軸とする矩形を求める */
    public static RectF getFitInlineF(SizeF src, SizeF window) {
        return getFitInlineF(src.width, src.height, window.width, window.height);
    }

    /** 矩形の中央を軸とする矩形を求める */
    public static RectF getFitInlineF(int sWidth, int sHeight, int wWidth, int wHeight) {
        return getFitInlineF((float) sWidth, (float) sHeight, (float) wWidth, (float) wHeight);
    }

    /** 矩形の中央を軸とする矩形を求める */
    public static RectF getFitInlineF(float sWidth, float sHeight, int wWidth, int wHeight) {
        return getFitInlineF(sWidth, sHeight, (float) wWidth, (float) wHeight);
    }

    /** 矩形の中央を軸とする矩形を求める */
    public static RectF getFitInlineF(int sWidth, int sHeight, float wWidth, float wHeight) {
        return getFitInlineF((float) sWidth, (float) sHeight, wWidth, wHeight);
    }

    /** 矩形の中央を軸とする矩形を求める */
    public static RectF getFitInlineF(float sWidth, float sHeight, float wWidth, float wHeight) {
        RectF rc = null;
        // The comparisons are mirrored from the outline version: the smaller ratio wins, so the
        // whole source fits inside the window and is centered with bars on the other axis. For
        // source 200x100 in 400x400, the first branch gives height 200 and y = (400 - 200) * 0.5 =
        // 100, so RectF(0,100,400,300).
        if (wWidth / sWidth < wHeight / sHeight) {
            float height = wWidth / sWidth * sHeight;
            float y = (wHeight - height) * 0.5f;
            rc = new RectF(0.0f, y, wWidth, y + height);
        } else if (wWidth / sWidth > wHeight / sHeight) {
            float width = wHeight / sHeight * sWidth;
            float x = (wWidth - width) * 0.5f;
            rc = new RectF(x, 0.0f, x + width, wHeight);
        } else {
            // With equal aspect ratios there is no spare space, so the result fills the window
            // exactly.
            rc = new RectF(0.0f, 0.0f, wWidth, wHeight);
        }
        return rc;
    }

    /** 矩形の中央を軸とする矩形を求める */
    public static Rect getFitInline(Size src, Size window) {
        return getFitInline(src.width, src.height, window.width, window.height);
    }

    /** 矩形の中央を軸とする矩形を求める */
    public static Rect getFitInline(Size src, SizeF window) {
        return getFitInline(src.width, src.height, window.width, window.height);
    }

    /** 矩形の中央を軸とする矩形を求める */
    public static Rect getFitInline(SizeF src, Size window) {
        return getFitInline(src.width, src.height, window.width, window.height);
    }

    /** 矩形の中央を軸とする矩形を求める */
    public static Rect getFitInline(SizeF src, SizeF window) {
        return getFitInline(src.width, src.height, window.width, window.height);
    }

    /** 矩形の中央を軸とする矩形を求める */
    public static Rect getFitInline(int sWidth, int sHeight, int wWidth, int wHeight) {
        // Converts the float fit with get(RectF), truncating each edge toward zero.
        return get(getFitInlineF((float) sWidth, (float) sHeight, (float) wWidth, (float) wHeight));
    }

    /** 矩形の中央を軸とする矩形を求める */
    public static Rect getFitInline(float sWidth, float sHeight, int wWidth, int wHeight) {
        return get(getFitInlineF(sWidth, sHeight, (float) wWidth, (float) wHeight));
    }

    /** 矩形の中央を軸とする矩形を求める */
    public static Rect getFitInline(int sWidth, int sHeight, float wWidth, float wHeight) {
        return get(getFitInlineF((float) sWidth, (float) sHeight, wWidth, wHeight));
    }

    /** 矩形の中央を軸とする矩形を求める */
    public static Rect getFitInline(float sWidth, float sHeight, float wWidth, float wHeight) {
        return get(getFitInlineF(sWidth, sHeight, wWidth, wHeight));
    }

    /** 矩形の中央を軸とする矩形を求める [windowの位置に移動] */
    public static Rect getFitInline(int sWidth, int sHeight, Rect window) {
        // Computes the fit at the window's size, then shifts it to the window's position. A null
        // window throws NullPointerException from width().
        return add(getFitInline(sWidth, sHeight, window.width(), window.height()), window.left, window.top);
    }

    /** 矩形の中央を軸とする矩形を求める [windowの位置に移動] */
    public static Rect getFitInline(int sWidth, int sHeight, RectF window) {
        return add(getFitInline(sWidth, sHeight, window.width(), window.height()), window.left, window.top);
    }

    /** 矩形の中央を軸とする矩形を求める [windowの位置に移動] */
    public static Rect getFitInline(float sWidth, float sHeight, Rect window) {
        return add(getFitInline(sWidth, sHeight, window.width(), window.height()), window.left, window.top);
    }

    /** 矩形の中央を軸とする矩形を求める [windowの位置に移動] */
    public static Rect getFitInline(float sWidth, float sHeight, RectF window) {
        return add(getFitInline(sWidth, sHeight, window.width(), window.height()), window.left, window.top);
    }

    /** 矩形の中央を軸とする矩形を求める [windowの位置に移動] */
    public static Rect getFitInline(Size src, Rect window) {
        return add(getFitInline(src.width, src.height, window.width(), window.height()), window.left, window.top);
    }

    /** 矩形の中央を軸とする矩形を求める [windowの位置に移動] */
    public static Rect getFitInline(Size src, RectF window) {
        return add(getFitInline(src.width, src.height, window.width(), window.height()), window.left, window.top);
    }

    /** 矩形の中央を軸とする矩形を求める [windowの位置に移動] */
    public static Rect getFitInline(SizeF src, Rect window) {
        return add(getFitInline(src.width, src.height, window.width(), window.height()), window.left, window.top);
    }

    /** 矩形の中央を軸とする矩形を求める [windowの位置に移動] */
    public static Rect getFitInline(SizeF src, RectF window) {
        return add(getFitInline(src.width, src.height, window.width(), window.height()), window.left, window.top);
    }

    /**
     * The int and mixed overloads widen to float and delegate to the all-float scale below.
     */
    public static float getFitInlineScale(int sWidth, int sHeight, int wWidth, int wHeight) {
        return getFitInlineScale((float) sWidth, (float) sHeight, (float) wWidth, (float) wHeight);
    }

    public static float getFitInlineScale(float sWidth, float sHeight, int wWidth, int wHeight) {
        return getFitInlineScale(sWidth, sHeight, (float) wWidth, (float) wHeight);
    }

    public static float getFitInlineScale(int sWidth, int sHeight, float wWidth, float wHeight) {
        return getFitInlineScale((float) sWidth, (float) sHeight, wWidth, wHeight);
    }

    /**
     * Returns the smaller ratio, so the scaled source fits inside the window; for source 200x100
     * in 400x400 the result is 2, giving 400x200, which matches getFitInlineF.
     */
    public static float getFitInlineScale(float sWidth, float sHeight, float wWidth, float wHeight) {
        if (wWidth / sWidth < wHeight / sHeight) {
            return wWidth / sWidth;
        } else if (wWidth / sWidth > wHeight / sHeight) {
            return wHeight / sHeight;
        } else {
            return wWidth / sWidth;
        }
    }

    /**
     * Like the outline scale, this has no null check on window.
     */
    public static float getFitInlineScale(int sWidth, int sHeight, Rect window) {
        return getFitInlineScale(sWidth, sHeight, window.width(), window.height());
    }

    public static float getFitInlineScale(int sWidth, int sHeight, RectF window) {
        return getFitInlineScale(sWidth, sHeight, window.width(), window.height());
    }

    /**
     * The Size and SizeF overloads pass their width and height fields to the numeric overloads.
     */
    public static float getFitInlineScale(Size src, Size window) {
        return getFitInlineScale(src.width, src.height, window.width, window.height);
    }

    public static float getFitInlineScale(Size src, SizeF window) {
        return getFitInlineScale(src.width, src.height, window.width, window.height);
    }

    public static float getFitInlineScale(SizeF src, Size window) {
        return getFitInlineScale(src.width, src.height, window.width, window.height);
    }

    public static float getFitInlineScale(SizeF src, SizeF window) {
        return getFitInlineScale(src.width, src.height, window.width, window.height);
    }
}
