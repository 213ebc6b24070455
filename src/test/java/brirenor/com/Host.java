package brirenor.com;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part, for the tests and the launcher: builds the activities and services that the app
 * starts, gives location fixes, runs the main looper, and reads a screen as text.
 */
final class Host {

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The activity that the app started last, built and shown; null when it started none. */
	static Activity next() {
		Intent intent = shadowOf(app()).getNextStartedActivity();
		if (intent == null || intent.getComponent() == null) {
			return null;
		}
		try {
			return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Runs the service that the app started; null when it started none. */
	static ServiceColorActivity service() {
		Intent intent = shadowOf(app()).getNextStartedService();
		return intent == null ? null
				: Robolectric.buildService(ServiceColorActivity.class, intent).create().startCommand(0, 1).get();
	}

	/** Waits for the activity that the app starts next, and builds and shows it. */
	static Activity awaitNext() {
		await(() -> shadowOf(app()).peekNextStartedActivity() != null);
		return next();
	}

	/** The device loses its network. */
	static void offline() {
		shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
	}

	/** A network location fix, as the device gives it. */
	static void fix(double latitude, double longitude) {
		Location location = new Location(LocationManager.NETWORK_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		shadowOf(app().getSystemService(LocationManager.class)).simulateLocation(location);
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits until the app's AsyncTasks, which run one at a time, have ended, and delivers their results. */
	static void settle() throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		if (!done.await(20, TimeUnit.SECONDS)) {
			fail("timed out");
		}
		idle();
	}

	/** Runs the main looper until done holds, while background tasks go on; fails after 20 s. */
	static void await(BooleanSupplier done) {
		for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean();) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			pass(20);
		}
	}

	/** Lets ms of the device's time pass, running what falls due, while background tasks go on. */
	static void pass(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The text that a view shows: texts, hints in brackets, a spinner's choice, a list's items. */
	static String screen(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (view instanceof Spinner) {
			Object choice = ((Spinner) view).getSelectedItem();
			return choice == null ? "" : choice + "\n";
		}
		StringBuilder text = new StringBuilder();
		if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
			AdapterView<?> list = (AdapterView<?>) view;
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				text.append(list.getAdapter().getItem(i)).append('\n');
			}
		} else if (view instanceof TextView) {
			TextView label = (TextView) view;
			text.append(label.length() > 0 ? label.getText() : "[" + label.getHint() + "]").append('\n');
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				text.append(screen(((ViewGroup) view).getChildAt(i)));
			}
		}
		return text.toString();
	}

	static String screen(Activity activity) {
		return screen(activity.getWindow().getDecorView());
	}
}
