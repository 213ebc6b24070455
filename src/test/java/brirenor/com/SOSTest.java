/*
 * Checks the SOS path from NGOSEntry. Its Current location button starts the service; the
 * simulated location becomes an address plus a maps link; and ClassSMS opens with that message.
 * Sends are read back from the shadow SmsManager. Further tests cover a location with no known
 * address, loss of network, a start without a code, and the location icon filling the address
 * field.
 */
package brirenor.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.SmsManager;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SOSTest {

	/**
	 * The maps link for the location 13.6288, 79.4192, written as q=lat,lng.
	 */
	static final String LINK = "http://maps.google.com/maps?q=13.6288,79.4192";
	NGOSEntry entry;

	@Before
	public void openEntry() {
		entry = Host.open(NGOSEntry.class, null);
		// Clears activities recorded while setting up, so awaitNext returns only the ClassSMS
		// started by the test.
		shadowOf(Host.app()).clearNextStartedActivities();
	}

	static String message(ClassSMS sms) {
		return ((EditText) sms.findViewById(R.id.sms_message)).getText().toString();
	}

	/**
	 * Uses the default subscription's manager, the same one ClassSMS sends through, so its shadow
	 * records those sends.
	 */
	static ShadowSmsManager smsManager() {
		return shadowOf(SmsManager.getSmsManagerForSubscriptionId(SmsManager.getDefaultSmsSubscriptionId()));
	}

	@Test
	public void currentLocationIsSentBySms() {
		entry.findViewById(R.id.Current_location).performClick();
		Host.service();
		Host.fix(13.6288, 79.4192);
		ClassSMS sms = (ClassSMS) Host.awaitNext();
		assertEquals("Alipiri Road, Tirupati\n" + LINK, message(sms));

		sms.findViewById(R.id.sms_send).performClick(); // no number yet
		assertEquals("Plz enter phone number and message", ShadowToast.getTextOfLatestToast());
		// With an empty number the send is refused, so no text is recorded.
		assertNull(smsManager().getLastSentTextMessageParams());

		((EditText) sms.findViewById(R.id.sms_number)).setText("9440099999");
		sms.findViewById(R.id.sms_send).performClick();
		assertEquals("9440099999", smsManager().getLastSentTextMessageParams().getDestinationAddress());
		assertEquals("Alipiri Road, Tirupati\n" + LINK,
				smsManager().getLastSentTextMessageParams().getText());

		// "help " repeated 50 times is 250 characters, too long for one SMS. The multipart branch
		// runs, and the joined parts must equal the original.
		String longMessage = "help ".repeat(50);
		((EditText) sms.findViewById(R.id.sms_message)).setText(longMessage);
		sms.findViewById(R.id.sms_send).performClick();
		assertEquals(longMessage, String.join("",
				smsManager().getLastSentMultipartTextMessageParams().getParts()));
	}

	@Test
	public void noAddressFoundSendsTheLink() {
		entry.findViewById(R.id.Current_location).performClick();
		Host.service();
		Host.fix(20.0, 80.0); // far from every known place
		assertEquals("http://maps.google.com/maps?q=20.0,80.0", message((ClassSMS) Host.awaitNext()));
	}

	@Test
	public void offlineAtTheFixSendsTheLinkWithANote() {
		entry.findViewById(R.id.Current_location).performClick();
		Host.service();
		Host.offline();
		Host.fix(13.6288, 79.4192);
		// Without network the message is the link followed by a note.
		assertEquals(LINK + "\nSorry, No Network to find Location", message((ClassSMS) Host.awaitNext()));
	}

	@Test
	public void withoutCodeOrNetworkTheMessageIsBlank() {
		// the system restarts the killed service with no intent
		Robolectric.buildService(ServiceColorActivity.class).create().get().onStartCommand(null, 0, 1);
		// The expected message is four spaces, which ClassSMS counts as non-empty.
		assertEquals("    ", message((ClassSMS) Host.awaitNext()));

		Host.app().startService(new android.content.Intent(Host.app(), ServiceColorActivity.class)
				.putExtra("CODE", 0));
		Host.service();
		assertEquals("    ", message((ClassSMS) Host.awaitNext()));

		Host.offline();
		entry.findViewById(R.id.Current_location).performClick();
		Host.service();
		// Offline before the tap, the screen opens with an empty message.
		assertEquals("", message((ClassSMS) Host.awaitNext()));
	}

	@Test
	public void locationIconFillsTheAddress() {
		EditText address = entry.findViewById(R.id.citizen_address_editText2);
		entry.findViewById(R.id.citizen_location_internet).performClick();
		Host.service();
		Host.fix(13.6288, 79.4192);
		// The address comes back from background work, so the test waits for the field to change.
		Host.await(() -> address.getText().toString().equals("Alipiri Road, Tirupati\n" + LINK));
	}
}
