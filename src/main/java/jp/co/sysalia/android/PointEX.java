/*
 * Static helpers for Android points: converting between Point, PointF and touch coordinates,
 * finding rectangle centers, scaling, mapping through a matrix, testing circle hits, copying,
 * adding, subtracting and rotating. Every point result is a new object, and the inputs are not
 * modified. Most methods return null for a null point, while add and sub treat a null operand as
 * the origin.
 */
package jp.co.sysalia.android;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

public class PointEX{
	public static Point get( PointF p ){
		if( p == null )
			return null;

		// Casting to int truncates toward zero, so (2.7, -1.5) becomes (2, -1).
		return new Point( (int)p.x, (int)p.y );
	}

	public static PointF get( Point p ){
		if( p == null )
			return null;
		
		return new PointF( p.x, p.y );
	}

	public static PointF get( MotionEvent e ){
		if( e == null )
			return null;
		
		return new PointF( e.getX(), e.getY() );
	}

	public static PointF getCenter( Rect rect ){
		// The sums are divided as floats, so a rect from (0,0) to (3,5) has its center at (1.5,
		// 2.5) rather than at a rounded whole point.
		return new PointF( (float)( rect.left + rect.right ) / 2.0f, (float)( rect.top + rect.bottom ) / 2.0f );
	}

	public static PointF getCenter( RectF rect ){
		return new PointF( ( rect.left + rect.right ) / 2.0f, ( rect.top + rect.bottom ) / 2.0f );
	}

	public static PointF mul( PointF p, float scale ){
		if( p == null )
			return null;
		
		return new PointF( p.x * scale, p.y * scale );
	}
	public static PointF mul( PointF point, Matrix matrix ){
		if( point == null || matrix == null ){
			Logger.error( PointEX.class, "mul", "point or matrix is null." );
			return null;
		}
		float[] ms = new float[9];
		matrix.getValues(ms);
		// Applies only the affine part of the 3x3 matrix and ignores the perspective row. For
		// example, scale 2 with translate (10,10) maps (3,4) to (16,18).
		float x = ms[Matrix.MSCALE_X]*point.x + ms[Matrix.MSKEW_X]*point.y + ms[Matrix.MTRANS_X]*1;
		float y = ms[Matrix.MSKEW_Y]*point.x + ms[Matrix.MSCALE_Y]*point.y + ms[Matrix.MTRANS_Y]*1;
		return new PointF( x, y );
	}


	public static boolean inCircle( Point center, float radius, Point point ){
		// The boundary counts as inside, since the test is less than or equal.
		return MathUtil.length( center, point ) <= radius;
	}

	public static boolean inCircle( PointF center, float radius, PointF point ){
		return MathUtil.length( center, point ) <= radius;
	}

	public static boolean inCircle( PointF center, float radius, Point point ){
		return MathUtil.length( center, point ) <= radius;
	}

	public static boolean inCircle( Point center, float radius, PointF point ){
		return MathUtil.length( center, point ) <= radius;
	}

	public static Point copy( Point point ){
		if( point == null )
			return null;
		
		return new Point( point.x, point.y );
	}
	
	public static PointF copy( PointF point ){
		if( point == null )
			return null;

		return new PointF( point.x, point.y );
	}
	
	public static PointF add( PointF p, float x, float y ){
		if( p == null )
			return null;
		
		return new PointF( p.x + x, p.y + y );
	}
	
	public static PointF add( PointF a, PointF b ){
		// A null operand counts as (0,0), so add(null, b) returns a copy of b.
		if( a == null )
			a = new PointF( 0, 0 );
		if( b == null )
			b = new PointF( 0, 0 );
		
		return new PointF( a.x + b.x, a.y + b.y );
	}
	
	public static PointF sub( PointF a, PointF b ){
		if( a == null )
			a = new PointF( 0, 0 );
		if( b == null )
			b = new PointF( 0, 0 );

		return new PointF( a.x - b.x, a.y - b.y );
	}
	
	public static Point sub( Point a, Point b ){
		if( a == null )
			a = new Point( 0, 0 );
		if( b == null )
			b = new Point( 0, 0 );

		return new Point( a.x - b.x, a.y - b.y );
	}
	
	public static Point rotate( Point p, float angle ){
		if( p == null )
			return null;

		// Rotates by -angle radians, e.g. (1,0) with angle = π/2 goes to (0,-1). Each coordinate is
		// rounded to the nearest whole number, so a value like -0.9999 becomes -1.
		int	x = (int)Math.round( p.x * Math.cos( -angle ) - p.y * Math.sin( -angle ) );
		int y = (int)Math.round( p.x * Math.sin( -angle ) + p.y * Math.cos( -angle ) );
		
		return new Point( x, y );
	}

	public static PointF rotate( PointF p, float angle ){
		if( p == null )
			return null;

		// Uses the same rotation as the Point version but without rounding, so (1,0) with angle
		// π/2 gives an x that is a tiny value near zero rather than exactly 0.
		float x = (float)( p.x * Math.cos( -angle ) - p.y * Math.sin( -angle ) );
		float y = (float)( p.x * Math.sin( -angle ) + p.y * Math.cos( -angle ) );
		return new PointF( x, y );
	}
}
