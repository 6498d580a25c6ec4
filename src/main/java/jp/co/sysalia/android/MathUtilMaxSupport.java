package jp.co.sysalia.android;

public class MathUtilMaxSupport extends MathUtilMinSupport {

    /**
     * 複数の数値間の最大値を取得します。
     * @param   val1, val2: float
     * @return  float
     */
    public static float max(float val1, float val2) {
        return max(new float[]{val1, val2});
    }

    /**
     * 複数の数値間の最大値を取得します。
     * @param   val1, val2, val3: float
     * @return  float
     */
    public static float max(float val1, float val2, float val3) {
        return max(new float[]{val1, val2, val3});
    }

    /**
     * 複数の数値間の最大値を取得します。
     * @param   val1, val2, val3, val4: float
     * @return  float
     */
    public static float max(float val1, float val2, float val3, float val4) {
        return max(new float[]{val1, val2, val3, val4});
    }

    /**
     * 複数の数値間の最大値を取得します。
     * @param   vals: float array
     * @return  float
     */
    public static float max(float[] vals) {
        // A null array logs an error and returns 0, which cannot be told apart from a real maximum
        // of 0.
        if (vals == null) {
            Logger.error(MathUtil.class, "get", "vals is null.");
            return 0;
        }

        // An empty array throws ArrayIndexOutOfBoundsException here.
        float max = vals[0];
        for (int i=0 ; i<vals.length ; i++) {
            // A NaN in vals[0] is returned. Later NaNs are skipped, since every comparison with
            // NaN is false.
            if (max < vals[i]) {
                max = vals[i];
            }
        }
        return max;
    }

    /**
     * 複数の数値間の最大値を取得します。
     * @param   val1, val2: int
     * @return  int
     */
    public static int max(int val1, int val2) {
        return max(new int[]{val1, val2});
    }

    /**
     * 複数の数値間の最大値を取得します。
     * @param   val1, val2, val3: int
     * @return  int
     */
    public static int max(int val1, int val2, int val3) {
        return max(new int[]{val1, val2, val3});
    }

    /**
     * 複数の数値間の最大値を取得します。
     * @param   val1, val2, val3, val4: int
     * @return  int
     */
    public static int max(int val1, int val2, int val3, int val4) {
        return max(new int[]{val1, val2, val3, val4});
    }

    /**
     * 複数の数値間の最大値を取得します。
     * @param   vals: int array
     * @return  int
     */
    public static int max(int[] vals) {
        if (vals == null) {
            Logger.error(MathUtil.class, "get", "vals is null.");
            return 0;
        }

        // Same empty-array rule as the float version.
        int max = vals[0];
        for (int i=0 ; i<vals.length ; i++) {
            if (max < vals[i]) {
                max = vals[i];
            }
        }
        return max;
    }

    /**
     * 複数の数値間の最大値を取得します。
     * @param   vals: String array
     * @return  int
     */
    public static int max(String[] vals) {
        // If parseInt returns null, the result is 0.
        return max(parseInt(vals));
    }

}
