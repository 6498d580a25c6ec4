/*
 * Checks that getImageDataFromeBase64Str gives null, without throwing, for null, for empty text
 * and for text that is not valid base-64.
 */
package jp.co.sysalia.mscore.util;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GVAImageUtilTest {

	@Test
	public void textThatDoesNotDecodeGivesNull() {
		assertNull(GVAImageUtil.getImageDataFromeBase64Str(null));
		assertNull(GVAImageUtil.getImageDataFromeBase64Str(""));
		// not base-64 (its length is no multiple of 4)
		assertNull(GVAImageUtil.getImageDataFromeBase64Str("iVBORw0KGgoAAAANSUhEUgA"));
	}
}
