/*
 * Checks the layout and view helpers on a real activity under Robolectric. One test puts a
 * TextView in a FrameLayout, sets its params, height, margin, text and tag, and reads the laid-out
 * size back. The other test shows each helper answering false instead of throwing when a call
 * can't be done. Every helper returns a boolean for success, and each step asserts it.
 */
package jp.co.sysalia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ViewTest {

	/** A view is laid out with LayoutUtil, filled with ViewUtil and seen by VisiblityChecker. */
	@Test
	public void layoutTextAndVisibility() {
		// setup() takes the activity through create, start and resume, so its window can lay out
		// the content view.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout parent = new FrameLayout(activity);
		activity.setContentView(parent);
		TextView child = new TextView(activity);

		// The params must come first: the refusals test shows setHeight and setMarginTop failing
		// on a view that has none.
		assertTrue(LayoutUtil.setLayoutParams(child, LayoutUtil.getMPWC()));
		assertTrue(LayoutUtil.setHeight(child, 80));
		assertTrue(LayoutUtil.addView(parent, child));
		assertTrue(LayoutUtil.setMarginTop(child, 10));
		assertTrue(LayoutUtil.has(parent, child));
		assertTrue(ViewUtil.setText(child, "テキスト"));
		// Running the main looper's pending work lets layout happen, so getHeight and getTop below
		// read the 80 and the 10 set above.
		ShadowLooper.idleMainLooper();

		assertEquals("テキスト", child.getText().toString());
		assertTrue(ViewUtil.setTag(child, 5));
		// The tag is the Integer 5 and comes back as its text "5".
		assertEquals("5", ViewUtil.getTagString(child));
		assertEquals(80, child.getHeight());
		assertEquals(10, child.getTop());
		VisiblityChecker checker = new VisiblityChecker();
		assertTrue(checker.isVisible(child, 100));
		View view = child;
		assertTrue(ViewUtil.setVisibility(view, false));
		// A shown view passes with 100, and a hidden one fails even with 0.
		assertFalse(checker.isVisible(child, 0));
	}

	/** A second parent, a view without params and a missing view are refused without throwing. */
	@Test
	public void layoutRefusals() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout parent = new FrameLayout(activity);
		View child = new View(activity);

		// A new View has no layout params until it is added, so margin and height are refused.
		assertFalse(LayoutUtil.setMarginTop(child, 10));
		assertFalse(LayoutUtil.setHeight(child, 10));
		assertTrue(LayoutUtil.addView(parent, child));
		// ViewGroup.addView throws IllegalStateException for a view that already has a parent, and
		// the helper is expected to answer false instead.
		assertFalse(LayoutUtil.addView(new FrameLayout(activity), child));
		assertFalse(LayoutUtil.has(new FrameLayout(activity), child));
		assertFalse(LayoutUtil.setLayoutParams(null, new ViewGroup.LayoutParams(1, 1)));
		// A null background is accepted on a real view, but a null view is refused.
		assertTrue(ImageUtil.setViewBackGround(child, null));
		assertFalse(ImageUtil.setViewBackGround(null, null));
	}
}
