/*
 * A float vector of fixed length with in-place and static arithmetic. Instance methods change this
 * vector and return false on a null argument or a length mismatch, while the static versions copy
 * the first operand and return a new vector, or null on failure, leaving both inputs unchanged.
 */
package jp.co.sysalia.android;

public class Vector {
	public float[]	vector = null;
	
	/**
	 * Copies the components into a new array, so later changes to either vector do not affect the
	 * other.
	 */
	public Vector(Vector v) {
		vector = new float[v.vector.length];
		for (int i = 0; i < v.vector.length; i++) {
			vector[i] = v.vector[i];
		}
	}
	
	public Vector(int size)
	{
		vector = new float[size];
	}

	public int size() {
		return vector.length;
	}

	/**
	 * Indices at or past the length log an error and return 0 instead of throwing.
	 */
	public float get(int index) {
		if (index >= vector.length) {
			Logger.error(this, "get", "index is out of bounds.");
			return 0.0f;
		}

		return vector[index];
	}

	public void set(Vector v) {
		if (null == v) {
			Logger.error(this, "set", "vector is null.");
			return;
		}
		
		// Only the components that both vectors have are copied.
		for (int i = 0; i < Math.min(vector.length, v.vector.length); i++) {
			vector[i] = v.vector[i];
		}
	}

	public boolean set(int index, float value) {
		if (index >= vector.length) {
			Logger.error(this, "set", "index is out of bounds.");
			return false;
		}

		vector[index] = value;
		return true;
	}

	public void clear() {
		for (int i = 0; i < vector.length; i++) {
			vector[i] = 0.0f;
		}
	}

	/**
	 * Lengths must match; on a mismatch it returns false without logging and leaves this vector
	 * unchanged.
	 */
	public boolean add(Vector v) {
		if (null == v) {
			Logger.error(this, "add", "vector is null.");
			return false;
		}
		
		if (vector.length != v.vector.length) {
			return false;
		}

		for (int i = 0; i < vector.length; i++) {
			vector[i] = vector[i] + v.vector[i];
		}

		return true;
	}

	public boolean sub(Vector v) {
		if (null == v) {
			Logger.error(this, "sub", "vector is null.");
			return false;
		}
		
		if (vector.length != v.vector.length) {
			Logger.error(this, "sub", "dimension is not valid.");
			return false;
		}

		for (int i = 0; i < vector.length; i++) {
			vector[i] = vector[i] - v.vector[i];
		}

		return true;
	}

	public static Vector add(Vector v1, Vector v2) {
		if (v1 == null || v2 == null) {
			Logger.error(Vector.class, "add", "vector is null.");
			return null;
		}
		
		if (v1.vector.length != v2.vector.length) {
			Logger.error(Vector.class, "add", "dimension is not valid.");
			return null;
		}

		Vector v = new Vector(v1);
		v.add(v2);

		return v;
	}

	public static Vector sub(Vector v1, Vector v2) {
		if (v1 == null || v2 == null) {
			Logger.error(Vector.class, "sub", "vector is null.");
			return null;
		}
		
		if (v1.vector.length != v2.vector.length) {
			Logger.error(Vector.class, "sub", "dimension is not valid.");
			return null;
		}

		Vector v = new Vector(v1);
		v.sub(v2);

		return v;
	}

	/**
	 * Dot product; a null or mismatched input also returns 0, the same result as for perpendicular
	 * vectors, so callers cannot tell the two apart from the value alone.
	 */
	public static float inner(Vector v1, Vector v2) {
		if (v1 == null || v2 == null) {
			Logger.error(Vector.class, "inner", "vector is null.");
			return 0;
		}
		
		if (v1.vector.length != v2.vector.length) {
			Logger.error(Vector.class, "inner", "dimension is not valid.");
			return 0.0f;
		}

		float inner = 0.0f;
		for (int i = 0; i < v1.vector.length; i++) {
			inner += v1.vector[i] * v2.vector[i];
		}

		return inner;
	}

	/**
	 * Euclidean length; e.g. (3, 4) gives 5.
	 */
	public float magnitude() {
		float magnitude = 0.0f;
		for (int i = 0; i < vector.length; i++) {
			magnitude += vector[i] * vector[i];
		}

		return (float) Math.sqrt(magnitude);
	}

	/**
	 * Scales to unit length in place; e.g. (3, 4) becomes (0.6, 0.8). A zero vector is left as is
	 * so there is no division by zero.
	 */
	public void norm() {
		float magnitude = magnitude();

		if (magnitude == 0.0f) {
			return;
		}

		for (int i = 0; i < vector.length; i++) {
			vector[i] = vector[i] / magnitude;
		}
	}
}
