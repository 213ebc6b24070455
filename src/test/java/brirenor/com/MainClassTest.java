/*
 * Checks that tapping the home screen's Near By button starts NearBy; Host.next builds whatever
 * activity was started, and returns null when none was, which fails the instanceof check.
 */
package brirenor.com;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainClassTest {

	@Test
	public void homeScreenLeadsToNearBy() {
		MainClass home = Host.open(MainClass.class, new Intent());
		home.findViewById(R.id.main_nearby).performClick();
		assertTrue(Host.next() instanceof NearBy);
	}
}
