package jp.co.sysalia.android;

/**
 * Runnable の拡張です.
 */
public abstract class RunnableEX implements Runnable {
}
