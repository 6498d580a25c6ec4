/*
 * Keeps one process-wide landscape flag in a static field, false until setLandscape is called.
 */
package jp.co.sysalia.mscore.ui.pva;

/**
 * The orientation of the PVA screen, set by the screen when it is built.
 */
public class MSPVAOrientation {
	private static boolean landscape = false;

	public static void setLandscape(boolean flg) {
		landscape = flg;
	}

	public static boolean isLandscape() {
		return landscape;
	}
}
