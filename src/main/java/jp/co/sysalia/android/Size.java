/*
 * Holds an integer width and height built from maps, views, strings, floats, rectangles or other
 * sizes. serialize writes the same "width" and "height" keys that the map constructor reads, so a
 * Size survives a round trip through HashMapEX.
 */
package jp.co.sysalia.android;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import java.util.List;

/**
 * Size.java
 * Size
 *
 */

public class Size {
	/** width */ public int width = 0;
	/** height */ public int height = 0;
	/** constructor */
	public Size() {
	}
	/** constructor */
	public Size(HashMapEX data) {
		// A null or empty map leaves both sides at 0.
		if(HashMapEX.empty(data)) return;
		this.width = data.getInteger("width");
		this.height = data.getInteger("height");
	}
	/** constructor */
	public Size(View view) {
		if(view == null) return;
		this.width = view.getWidth();
		this.height = view.getHeight();
	}
	/** constructor */
	public Size(String width, String height) {
		// Text that is not a number makes Integer.valueOf throw NumberFormatException.
		this.width = Integer.valueOf(width);
		this.height = Integer.valueOf(height);
	}
	/** constructor */
	public Size(int width, int height) {
		this.width = width;
		this.height = height;
	}
	/** constructor */
	public Size(float width, float height) {
		// The cast truncates toward zero, so 10.9f becomes 10 and -2.5f becomes -2.
		this.width = (int)width;
		this.height = (int)height;
	}
	/** constructor */
	public Size(Size size) {
		this.width = size.width;
		this.height = size.height;
	}
	/** constructor */
	public Size(SizeF size) {
		this.width = (int)size.width;
		this.height = (int)size.height;
	}
	/** constructor */
	public Size(Rect rect) {
		// A rect from (2,3) to (12,8) gives width 10 and height 5.
		this.width = rect.right - rect.left;
		this.height = rect.bottom - rect.top;
	}
	/** constructor */
	public Size(RectF rect) {
		this.width = (int)(rect.right - rect.left);
		this.height = (int)(rect.bottom - rect.top);
	}
	/** getSize */
	public int getSize() {
		// The area is an int product, which can overflow when the sides are very large.
		return this.width * this.height;
	}
	/** equals */
	public boolean equals(Size size) {
		if(size == null) return false;
		return (this.width == size.width) && (this.height == size.height);
	}
	/** serialize */
	public HashMapEX serialize() {
		HashMapEX data = new HashMapEX();
		data.set("width", this.width);
		data.set("height", this.height);
		return data;
	}
	/** empty */
	public static boolean empty(Size size) {
		// Only null counts as empty; a 0 by 0 size does not.
		if(size == null) return true;
		return false;
	}
	/** empty */
	public static boolean empty(List<Size> sizes) {
		if(sizes == null) return true;
		return sizes.size() == 0;
	}
}
