/*
 * Extends the Android matrix with accessors that read one entry by column and row, and that set
 * the translation or a uniform scale from a single value.
 */
package jp.co.sysalia.android;

import android.graphics.Matrix;
import android.graphics.PointF;

public class MatrixEX extends Matrix {
	
	public float get(int column, int row) {
		// Values come back row by row, so column 2 of row 0 gives index 2, the X translation; an
		// index outside 0..8 is logged and reads as 0.
		int index = row*3+column;
		if ( index < 0 || index > 8 ) {
			Logger.error(this, "get", "index '%d' is not valid.", index);
			return 0;
		}
		float matrix[] = new float[9];
		getValues(matrix);
		return matrix[index];
	}
	

	public boolean setTranslate(PointF point) {
		if ( point == null ) return false;
		setTranslate(point.x, point.y);
		return true;
	}

	public boolean setTranslateY(float y) {
		// A post-translation moves the translation only, so any scale or rotation stays.
		postTranslate(0, y - getTranslateY());
		return true;
	}

	public boolean setTranslateX(float x) {
		postTranslate(x - getTranslateX(), 0);
		return true;
	}

	public float getTranslateX() {
		return get(2, 0);
	}

	public float getTranslateY() {
		return get(2, 1);
	}
	
	
	public float getScale() {
		return get(0, 0);
	}

	public boolean setScale(float scale) {
		super.setScale(scale, scale);
		return true;
	}
}
