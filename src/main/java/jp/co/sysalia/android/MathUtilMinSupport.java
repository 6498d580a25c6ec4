package jp.co.sysalia.android;

public class MathUtilMinSupport extends MathUtilParseSupport {

    /**
     * 複数の数値間の最小値を取得します。
     * @param   val1, val2: float
     * @return  float
     */
    public static float min(float val1, float val2) {
        return min(new float[]{val1, val2});
    }

    /**
     * 複数の数値間の最小値を取得します。
     * @param   val1, val2, val3: float
     * @return  float
     */
    public static float min(float val1, float val2, float val3) {
        return min(new float[]{val1, val2, val3});
    }

    /**
     * 複数の数値間の最小値を取得します。
     * @param   val1, val2, val3, val4: float
     * @return  float
     */
    public static float min(float val1, float val2, float val3, float val4) {
        return min(new float[]{val1, val2, val3, val4});
    }

    /**
     * 複数の数値間の最小値を取得します。
     * @param   vals: float array
     * @return  float
     */
    public static float min(float[] vals) {
        // A null array logs an error and returns 0, which cannot be told apart from a real minimum
        // of 0.
        if (vals == null) {
            Logger.error(MathUtil.class, "min", "vals is null.");
            return 0;
        }

        // An empty array throws ArrayIndexOutOfBoundsException here.
        float min = vals[0];
        for (int i=0 ; i<vals.length ; i++) {
            // A NaN in vals[0] is returned. Later NaNs are skipped, since every comparison with
            // NaN is false.
            if (min > vals[i]) {
                min = vals[i];
            }
        }
        return min;
    }

    /**
     * 複数の数値間の最小値を取得します。
     * @param   val1, val2: int
     * @return  int
     */
    public static int min(int val1, int val2) {
        return min(new int[]{val1, val2});
    }

    /**
     * 複数の数値間の最小値を取得します。
     * @param   val1, val2, val3: int
     * @return  int
     */
    public static int min(int val1, int val2, int val3) {
        return min(new int[]{val1, val2, val3});
    }

    /**
     * 複数の数値間の最小値を取得します。
     * @param   val1, val2, val3, val4: int
     * @return  int
     */
    public static int min(int val1, int val2, int val3, int val4) {
        return min(new int[]{val1, val2, val3, val4});
    }

    /**
     * 複数の数値間の最小値を取得します。
     * @param   vals: int array
     * @return  int
     */
    public static int min(int[] vals) {
        if (vals == null) {
            Logger.error(MathUtil.class, "min", "vals is null.");
            return 0;
        }
        // Same empty-array rule as the float version.
        int min = vals[0];
        for (int i=0 ; i<vals.length ; i++) {
            if (min > vals[i]) {
                min = vals[i];
            }
        }
        return min;
    }

    /**
     * 複数の数値間の最小値を取得します。
     * @param   vals: String array
     * @return  int
     */
    public static int min(String[] vals) {
        // If parseInt returns null, the result is 0.
        return min(parseInt(vals));
    }

}
