/*
 * Checks that MSPVATrackingCheck keeps a tracking URL whose call failed and drops the one whose
 * call succeeded. Its URL list and timer are static, so the test clears the list before it starts.
 * In finally it stops the timer, clears the list again and stops the server, leaving no state for
 * later tests.
 */
package jp.co.sysalia.mscore.ui.pva;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import stubs.AdServerStub;

@RunWith(RobolectricTestRunner.class)
public class MSPVATrackingCheckTest {

	@Test
	public void aFailedPingIsKeptForRetry() throws Exception {
		AdServerStub stub = AdServerStub.start(0);
		try {
			String bad = stub.baseUrl() + "/nope";
			String good = stub.baseUrl() + "/track?cid=201&event=start";
			MSPVATrackingCheck.getTrackingUrlArray().clear();
			MSPVATrackingCheck.addTrackingUrl(bad);
			MSPVATrackingCheck.addTrackingUrl(good);
			// The server answers /nope with 404 and /track with 200, so only the good URL should
			// leave the list.
			MSPVATrackingCheck.callTrackingApi(bad);
			MSPVATrackingCheck.callTrackingApi(good);
			// Waits up to about five seconds, idling the main looper, until one URL is left.
			for (int i = 0; i < 500 && MSPVATrackingCheck.getTrackingUrlArray().size() != 1; i++) {
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertEquals(Collections.singletonList(bad), MSPVATrackingCheck.getTrackingUrlArray());
			// The bad URL was really requested, so it stayed because its call failed, not because
			// it was never called.
			assertTrue(stub.requests().contains("/nope"));
		} finally {
			MSPVATrackingCheck.stopTimer();
			MSPVATrackingCheck.getTrackingUrlArray().clear();
			stub.stop();
		}
	}
}
