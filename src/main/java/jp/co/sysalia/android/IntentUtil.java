package jp.co.sysalia.android;

/**
 * Intent を作成するクラスです。
 *
 * @see IntentUtilRequestSupport
 */
public class IntentUtil extends IntentUtilRequestSupport {
}
