/*
 * Covers the nearby search. A NearBy button starts ServiceColorActivity; Host runs it and gives
 * the location LAT, LNG; the service then opens MyLocationActivity with the places found. Found
 * rows and the map intent, a search started directly with a code, the offline case and
 * JSONParsingDemo's parsing are each checked.
 */
package brirenor.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NearbySearchTest {

	/**
	 * Used both as the simulated device location and as the expected saddr of the map link.
	 */
	static final double LAT = 13.6288, LNG = 79.4192;

	/** Runs the service that was started, gives it a fix and returns the screen it opens. */
	static MyLocationActivity found() {
		// Runs the service first and gives the location after, the order every test here uses.
		Host.service();
		Host.fix(LAT, LNG);
		return (MyLocationActivity) Host.awaitNext();
	}

	@Test
	public void hospitalButtonListsHospitalsInRangeNearestFirst() {
		NearBy nearBy = Host.open(NearBy.class, null);
		nearBy.findViewById(R.id.yellow_hospital).performClick();
		MyLocationActivity places = found();

		// The heading comes from search_titles at code minus 4; each place is its name line then
		// its address line.
		assertEquals("Hospitals near you\nRuia Government Hospital\nAlipiri Road, Tirupati\n"
				+ "SVIMS Hospital\nAlipiri Road, Tirupati\n", Host.screen(places));

		ListView list = places.findViewById(R.id.mylocation_list);
		// Position 1 is the second row (SVIMS Hospital), so the link ends at its coordinates
		// 13.632,79.418.
		list.performItemClick(null, 1, 1);
		Intent map = shadowOf(places).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, map.getAction());
		assertEquals("http://maps.google.com/maps?saddr=" + LAT + "," + LNG + "&daddr=13.632,79.418",
				map.getDataString());
	}

	@Test
	public void serviceSearchesAnyCodeItIsSent() {
		// Code 7 maps to search_titles index 3, which the expected heading shows as Mosques near
		// you.
		Host.app().startService(new Intent(Host.app(), ServiceColorActivity.class).putExtra("CODE", 7));
		assertEquals("Mosques near you\nJamia Masjid\nOld Market, Tirupati\n"
				+ "Masjid-e-Noor\nKorlagunta, Tirupati\n", Host.screen(found()));
	}

	@Test
	public void offlineOnlyToasts() {
		Host.offline();
		NearBy nearBy = Host.open(NearBy.class, null);
		nearBy.findViewById(R.id.yellow_police).performClick();
		// The expected toast text includes its two trailing spaces.
		assertEquals("Plz on Internet  ", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(Host.app()).getNextStartedService());
	}

	@Test
	public void placesResponseIsReadIntoMaps() {
		List<HashMap<String, String>> places = new JSONParsingDemo().parseJSONResponce(
				"{\"results\":[{\"name\":\"A\",\"vicinity\":\"Road 1\",\"geometry\":{\"location\":"
						+ "{\"lat\":1.5,\"lng\":2.5}}},{\"name\":\"B\"}],\"status\":\"OK\"}");
		// The second place has only a name, so its map has one key.
		assertEquals(2, places.size());
		assertEquals("{Lagitued=2.5, Hospital_address=Road 1, Latitued=1.5, Hospital_name=A}",
				places.get(0).toString());
		assertEquals("{Hospital_name=B}", places.get(1).toString()); // missing keys left out
		// An empty string and a response without "results" both make the parser return null.
		assertNull(new JSONParsingDemo().parseJSONResponce(""));
		assertNull(new JSONParsingDemo().parseJSONResponce("{\"status\":\"REQUEST_DENIED\"}"));
	}
}
