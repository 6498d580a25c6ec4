/*
 * Implementers receive a single int visibility value and apply it to their own part.
 */
package jp.co.sysalia.mscore.ui.pva;

/**
 * A part of the PVA screen that is brought up or hidden in landscape.
 */
public interface MSPVALandscapeComponent {
	void setComponentViewVisiblity(int visiblity);
}
