package brirenor.com;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: Robolectric, as the host, starts the launcher activity MainClass and prints what its
 * screen shows. -Dtaps="Near By,Hospital" taps those labels in turn; -Dfix=LAT,LNG is the location
 * the device gives a started service. The screen is printed after each tap.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void start() {
		Activity screen = show(Host.open(MainClass.class, new Intent(Intent.ACTION_MAIN)));
		String[] fix = System.getProperty("fix", "13.6288,79.4192").split(",");
		for (String label : System.getProperty("taps", "").split(",")) {
			if (label.isEmpty()) {
				continue;
			}
			ArrayList<View> found = new ArrayList<View>();
			screen.getWindow().getDecorView().findViewsWithText(found, label,
					View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
			System.out.println("> tap " + label);
			// the first view whose whole text or description is the label
			for (View view : found) {
				if (label.equals(view instanceof TextView ? ((TextView) view).getText().toString()
						: String.valueOf(view.getContentDescription()))) {
					view.performClick();
					break;
				}
			}
			// what the tap starts comes within a few seconds
			for (int i = 0; i < 100; i++) {
				Host.pass(30);
				if (Host.service() != null) {
					Host.fix(Double.parseDouble(fix[0]), Double.parseDouble(fix[1]));
				}
				Activity next = Host.next();
				if (next != null) {
					screen = next;
				}
			}
			show(screen);
		}
	}

	private static Activity show(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName() + "\n" + Host.screen(activity));
		return activity;
	}
}
