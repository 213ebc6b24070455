/*
 * Opens the provider list through NearBy's all-NGO button and checks the list contents and the
 * offline toast. It also checks that mail sending with a wrong password throws.
 */
package brirenor.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NGOSDetailsTest {

	NGOSDetails open() {
		NearBy nearBy = Host.open(NearBy.class, null);
		nearBy.findViewById(R.id.yellow_AllNGODetails).performClick();
		return (NGOSDetails) Host.next();
	}

	@Test
	public void allNgoDetailsListsTheStoredProviders() {
		NGOSDetails details = open();
		// Host.await keeps the main looper running while the AsyncTask fetches, so onPostExecute
		// can deliver the list before the check.
		Host.await(() -> Host.screen(details).contains("Seva Trust"));
		assertTrue(Host.screen(details).contains("Seva Trust\nPilgrim help\n9440000001\n"
				+ "seva@trust.example\nTirumala Road, Tirupati\n"));
	}

	@Test
	public void offlineShowsTheToast() {
		// The network is dropped before the screen opens, so isNetworkAvailable is false in the
		// task and the toast path runs.
		Host.offline();
		open();
		Host.await(() -> "No Internet".equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * The test passes only if send() throws AuthenticationFailedException from the server's login
	 * check.
	 */
	@Test(expected = javax.mail.AuthenticationFailedException.class)
	public void mailIsNotSentWithAWrongPassword() throws Exception {
		GMailSender sender = new GMailSender("registrations@mail.example", "wrong");
		sender.set_to(new String[] { "apps@portal.example" });
		sender.set_from("registrations@mail.example");
		sender.set_subject("test");
		sender.setBody("test");
		sender.send();
	}
}
