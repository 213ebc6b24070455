package brirenor.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NGOSEntryTest {

	NGOSEntry entry;
	Spinner country, state, city;

	@Before
	public void openFromNearBy() {
		NearBy nearBy = Host.open(NearBy.class, null);
		nearBy.findViewById(R.id.yellow_NGOsEntry).performClick();
		entry = (NGOSEntry) Host.next();
		country = entry.findViewById(R.id.spinner_country);
		state = entry.findViewById(R.id.spinner_state);
		city = entry.findViewById(R.id.spinner_city);
		// Every test relies on the country items being present, so setup waits here until the
		// adapter is set.
		Host.await(() -> country.getAdapter() != null);
	}

	static String items(Spinner spinner) {
		StringBuilder items = new StringBuilder();
		for (int i = 0; i < spinner.getCount(); i++) {
			items.append(spinner.getItemAtPosition(i)).append('\n');
		}
		return items.toString();
	}

	/**
	 * Matches the whole item text with equals. Host.idle lets the selection callback run before
	 * the next step. An item that is not listed fails with an AssertionError.
	 */
	static void choose(Spinner spinner, String name) {
		for (int i = 0; i < spinner.getCount(); i++) {
			if (spinner.getItemAtPosition(i).equals(name)) {
				spinner.setSelection(i);
				Host.idle();
				return;
			}
		}
		throw new AssertionError(name + " not listed");
	}

	void type(int id, String text) {
		((EditText) entry.findViewById(id)).setText(text);
	}

	String text(int id) {
		return ((EditText) entry.findViewById(id)).getText().toString();
	}

	void chooseIndia() {
		choose(country, "India");
		// The state list is loaded only after a country is chosen, hence the wait.
		Host.await(() -> state.getAdapter() != null);
	}

	@Test
	public void placeListsFollowTheChoices() {
		assertEquals("SELECT COUNTRY\nIndia\nNepal\nSri Lanka\nSingapore\n", items(country));
		chooseIndia();
		assertEquals("SELECT STATE\nOther state\nAndhra Pradesh\nTamil Nadu\n", items(state));
		choose(state, "Andhra Pradesh");
		Host.await(() -> city.getAdapter() != null);
		assertEquals("SELECT CITY\nOther city\nTirupati\nNellore\n", items(city));

		choose(city, "Other city"); // ID 0: the city is typed by hand
		// Choosing Other city hides the city spinner and shows the hand-typed city field, while
		// the state spinner stays visible.
		assertEquals(View.INVISIBLE, city.getVisibility());
		assertEquals(View.VISIBLE, state.getVisibility());
		assertEquals(View.VISIBLE, entry.findViewById(R.id._EditText_city).getVisibility());
	}

	@Test
	public void searchSelectsTheFirstCountryWithTheLetter() {
		type(R.id.edt_value, "s");
		entry.findViewById(R.id.but_search).performClick();
		// Sri Lanka comes before Singapore in the list, so it is the first entry matching "s".
		assertEquals("Sri Lanka", country.getSelectedItem());

		type(R.id.edt_value, "Zambia"); // no such letter: the choice stays
		entry.findViewById(R.id.but_search).performClick();
		assertEquals("Sri Lanka", country.getSelectedItem());
	}

	@Test
	public void cancelClearsTheForm() {
		chooseIndia();
		choose(state, "Other state");
		type(R.id.citizen_name_editText1, "Asha");
		type(R.id._editText_state, "Telangana");
		// Cancel empties the typed fields, puts the country back to its first item and restores
		// the spinner and field visibility that Other state had changed.
		entry.findViewById(R.id.citizen_cancle_button2).performClick();

		assertEquals("", text(R.id.citizen_name_editText1));
		assertEquals("", text(R.id._editText_state));
		// Position 0 is the SELECT COUNTRY placeholder.
		assertEquals(0, country.getSelectedItemPosition());
		assertEquals(View.VISIBLE, state.getVisibility());
		assertEquals(View.VISIBLE, city.getVisibility());
		assertEquals(View.INVISIBLE, entry.findViewById(R.id._editText_state).getVisibility());
	}

	/**
	 * Fills the five fields, taps register, confirms the dialog and waits for NGOSDetails. A
	 * country must already be chosen, or no activity starts and awaitNext times out.
	 */
	NGOSDetails register(String email) {
		type(R.id.citizen_name_editText1, "Asha Foundation");
		type(R.id.citizen_organisation_editText2, "Medical help");
		type(R.id.citizen_phonenumber_editText2, "9440012345");
		type(R.id.citizen_email_editText2, email);
		type(R.id.citizen_address_editText2, "Gandhi Road, Tirupati");
		entry.findViewById(R.id.citizen_register_button1).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		return (NGOSDetails) Host.awaitNext();
	}

	@Test
	public void registerStoresMailsAndListsTheProvider() {
		chooseIndia();
		choose(state, "Andhra Pradesh");
		Host.await(() -> city.getAdapter() != null);
		choose(city, "Tirupati");
		// System.nanoTime makes the email unique on each run, so searches by it find only this
		// test's record.
		String email = "asha" + System.nanoTime() + "@ngo.example";

		NGOSDetails details = register(email);

		assertEquals("Registration Successfully Completed", ShadowToast.getTextOfLatestToast());
		Host.await(() -> Host.screen(details).contains(email));
		assertTrue(Host.screen(details).contains("Asha Foundation\nMedical help\n9440012345\n" + email
				+ "\nGandhi Road, Tirupati"));
		// Each admin inbox must hold a mail containing the search link for this email.
		for (String admin : new String[] { "apps@portal.example", "admin@portal.example" }) {
			String inbox = HttpUtils.getContents("http://127.0.0.1:8025/api/user/" + admin
					+ "/messages/INBOX/");
			assertTrue(inbox, inbox.contains("search.php?skey=" + email));
		}
	}

	@Test
	public void handTypedStateAndCityReachThePortal() {
		chooseIndia();
		choose(state, "Other state");
		assertEquals(View.INVISIBLE, state.getVisibility());
		assertEquals(View.INVISIBLE, city.getVisibility());
		type(R.id._editText_state, "Telangana");
		type(R.id._EditText_city, "Warangal");
		String email = "hand" + System.nanoTime() + "@ngo.example";

		register(email);

		// Reads the stored record from the portal by email; the match needs the JSON exactly as
		// "name": "value" with one space.
		String stored = HttpUtils.getContents(
				"http://portal.example/Venkateshwara/search.php?skey=" + email);
		assertTrue(stored, stored.contains("\"statename\": \"Telangana\""));
		assertTrue(stored, stored.contains("\"cityname\": \"Warangal\""));
	}

	/**
	 * ShadowToast.reset makes the latest toast this attempt's. Host.settle waits until the queued
	 * AsyncTasks end and delivers their results. assertNull then shows that no screen was opened.
	 */
	void registerSendsNothing() throws InterruptedException {
		ShadowToast.reset();
		entry.findViewById(R.id.citizen_register_button1).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE)
				.performClick();
		Host.settle();
		assertEquals("Plesase select Country", ShadowToast.getTextOfLatestToast());
		assertNull(Host.next());
	}

	@Test
	public void registerWithoutCountrySendsNothing() throws InterruptedException {
		registerSendsNothing();
		chooseIndia();
		choose(country, "SELECT COUNTRY"); // chosen, then put back
		registerSendsNothing();
	}
}
