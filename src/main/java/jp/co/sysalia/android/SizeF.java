/*
 * A float counterpart of Size, holding fractional width and height built from sizes, strings,
 * floats or rectangles. It has no map constructor and no serialize.
 */
package jp.co.sysalia.android;

import android.graphics.Rect;
import android.graphics.RectF;

/**
 * SizeF.java
 * SizeF
 * 
 */

public class SizeF {
	/** width */ public float width = 0;
	/** height */ public float height = 0;
	/** constructor */
	public SizeF() {
	}
	/** constructor */
	public SizeF(Size size) {
		this.width = size.width;
		this.height = size.height;
	}
	/** constructor */
	public SizeF(SizeF size) {
		this.width = size.width;
		this.height = size.height;
	}
	/** constructor */
	public SizeF(String width, String height) {
		// Float.valueOf accepts text such as "1.5" and throws NumberFormatException when the text
		// is not a number.
		this.width = Float.valueOf(width);
		this.height = Float.valueOf(height);
	}
	/** constructor */
	public SizeF(float width, float height) {
		this.width = width;
		this.height = height;
	}
	/** constructor */
	public SizeF(Rect rect) {
		// The integer edges are subtracted as ints and the result is then widened to float.
		this.width = rect.right - rect.left;
		this.height = rect.bottom - rect.top;
	}
	/** constructor */
	public SizeF(RectF rect) {
		this.width = rect.right - rect.left;
		this.height = rect.bottom - rect.top;
	}
	/** getSize */
	public float getSize() {
		return this.width * this.height;
	}
	/** equals */
	public boolean equals(Size size) {
		if(size == null) return false;
		return (this.width == size.width) && (this.height == size.height);
	}
}
