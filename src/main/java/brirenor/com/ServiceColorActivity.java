/*
 * Runs in the background to get a network-provider location fix and turn it into a nearby-places
 * search or a reverse-geocoded address. onStartCommand copies CODE into code and code_loc, then
 * either opens ClassSMS (when offline or code_loc is 0, unless code is 108) or registers
 * networkLocationListener. On a fix with a handled code, the listener clears code_loc so later
 * fixes do nothing, then starts AsyncTaskPlaces for codes 4 to 8 or AsyncTaskAddress for 123 and
 * 143. Places results go to MyLocationActivity as parallel lists; address text goes to GETLOCATION
 * (143) or ClassSMS (123). Updates stop in onDestroy.
 */
package brirenor.com;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceColorActivity extends Service implements LocationListener {
	String provider;
	protected LocationManager locationManager;
	double dlat, dlog;
	public static int c = 0;
	public String SOS_FORMATE_Red;
	LocationListener locationListener;
	public static final String String_Array = "String_Array";
	Location location;
	/**
	 * Static, so the address text written for code 143 can be read from other classes without a
	 * reference to this service; it keeps its initial value until such a lookup finishes.
	 */
	public static String GETLOCATION = "";
	public String SOS_FORMATE_Yellow;
	public String SOS_FORMATE_Green;
	TextView text_location;
	String presend_Location = "";
	/**
	 * code keeps the request type for the async tasks' results, while code_loc is the one-shot
	 * trigger the location handlers clear to 0 after acting, so only the first usable fix per
	 * start is used.
	 */
	int code = 0, code_loc = 0;
	Bundle extras = new Bundle();
	boolean gps = false;

	@Override
	public IBinder onBind(Intent arg0) {
		// Started-only service: returning null means clients cannot bind to it.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		extras = intent == null ? null : intent.getExtras();

		// Without extras, or with no intent when the system restarts the service, code and
		// code_loc keep the values from the previous start of this instance.
		if (extras != null) {

			// Both fields take the same value; getInt gives 0 when CODE is missing, which sends
			// control to the no-location branch below.
			code = extras.getInt("CODE");
			code_loc = extras.getInt("CODE");

			extras.clear();

		}

		// Taken when offline or when code_loc is 0, for example a start without CODE; with CODE 4
		// and a connected network, control goes to the else branch instead.
		if (!isNetworkAvailable() || code_loc == 0) {

			Toast.makeText(getApplicationContext(),
					"plz on Gps  Enable", Toast.LENGTH_SHORT).show();
			if (isNetworkAvailable()) {
				
				// Code 108 only logs; every other code opens ClassSMS with a blank address, and
				// the new-task flag is needed because a Service has no activity task to launch
				// into.
				if (code != 108) {
					Intent in = new Intent(getApplicationContext(),
							ClassSMS.class);
					Bundle b = new Bundle();
					b.putString("address", "    ");
					b.putString("email", "");

					
					in.putExtras(b);
					in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(in);
				} else {
					System.out
							.println("\n++++++++++++++++++++++\nPower button send SMS\n++++++++++++++++++++++\n");
					System.out
							.println("\n++++++++++++++++++++++\nplz on Gps  Enable\n++++++++++++++++++++++\n");
				}
			} else {
				Toast.makeText(getApplicationContext(), " plz on Gps Enable & net",
						Toast.LENGTH_SHORT).show();

				// Same as the branch above, except the address passed is an empty string rather
				// than spaces.
				if (code != 108) {
					Intent in = new Intent(getApplicationContext(),
							ClassSMS.class);
					Bundle b = new Bundle();
					b.putString("address", "");
					b.putString("email", "");

					
					in.putExtras(b);
					in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(in);
				} else {
					System.out
							.println("\n++++++++++++++++++++++\nPower button send SMS\n++++++++++++++++++++++\n");
					System.out
							.println("\n++++++++++++++++++++++\nno gps, no net\n++++++++++++++++++++++\n");
				}
			}

		} else {

			locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

			// Network provider, at most every 5000 ms with a 0 m minimum distance; the listener
			// stays registered until onDestroy removes it, and code_loc gates it to act once.
			locationManager.requestLocationUpdates(
					LocationManager.NETWORK_PROVIDER, 5000, 0,
					networkLocationListener);

		}

		// Uses the base Service return value, which decides how the system restarts the service.
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Handles the same codes as networkLocationListener except 143; these methods belong to the
	 * service itself, not to the listener registered in onStartCommand.
	 */
	@Override
	public void onLocationChanged(Location location) {

		dlat = location.getLatitude();
		dlog = location.getLongitude();

		// Resetting code_loc first makes any later fix skip both branches until a new start
		// command sets it again.
		if (code_loc == 123) {

			code_loc = 0;
			String mapsLink = "http://maps.google.com/maps?q=" + dlat + "," + dlog;

			if (isNetworkAvailable()) {

				Toast.makeText(getApplicationContext(), "Please Wait",
						Toast.LENGTH_SHORT).show();

				String url = "http://maps.googleapis.com/maps/api/geocode/json?latlng="
						+ dlat + "," + dlog + "&sensor=false";

				new AsyncTaskAddress(url, mapsLink).execute();
			} else {

				// Offline: the bare link plus a notice goes straight to ClassSMS, except for code
				// 108, which gets nothing.
				if (code != 108) {

					Intent in = new Intent(getApplicationContext(),
							ClassSMS.class);
					Bundle b = new Bundle();
					b.putString("address", mapsLink + "\nSorry, No Network to find Location");
					b.putString("email", "");

					
					in.putExtras(b);
					in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(in);
				}

			}

		} 
		else if (code_loc != 0) {
			if (isNetworkAvailable()) {
				if (code_loc == 4) {
					code_loc = 0;
					Toast.makeText(getApplicationContext(), "Please Wait",
							Toast.LENGTH_SHORT).show();
					// Hospital searches use a 500 m radius; the other place types below use 5000
					// m.
					String radius = "&radius=500";
					String types = "&types=hospital";
					String sensor = "&sensor=false";
					String key = "&key=YOUR_PLACES_API_KEY";

					// With dlat 12.97 and dlog 77.59 this builds
					// .../nearbysearch/json?location=12.97,77.59&radius=500&types=hospital&sensor=false
					// followed by the key parameter.
					String placesUrl = "https://maps.googleapis.com/maps/api/place/nearbysearch/json?location="
							+ dlat
							+ ","
							+ dlog
							+ radius
							+ types
							+ sensor
							+ key;
					new AsyncTaskPlaces(placesUrl, dlat + "," + dlog).execute();
				}
				else if (code_loc == 5) {
					code_loc = 0;
					Toast.makeText(getApplicationContext(), "Please Wait",
							Toast.LENGTH_SHORT).show();
					String radius = "&radius=5000";
					String types = "&types=police";
					String sensor = "&sensor=false";
					String key = "&key=YOUR_PLACES_API_KEY";

					String placesUrl = "https://maps.googleapis.com/maps/api/place/nearbysearch/json?location="
							+ dlat
							+ ","
							+ dlog
							+ radius
							+ types
							+ sensor
							+ key;
					new AsyncTaskPlaces(placesUrl, dlat + "," + dlog).execute();
				}
				else if (code_loc == 6) {
					code_loc = 0;
					Toast.makeText(getApplicationContext(), "Please Wait",
							Toast.LENGTH_SHORT).show();
					String radius = "&radius=5000";
					String types = "&types=embassy";
					String sensor = "&sensor=false";
					String key = "&key=YOUR_PLACES_API_KEY";

					String placesUrl = "https://maps.googleapis.com/maps/api/place/nearbysearch/json?location="
							+ dlat
							+ ","
							+ dlog
							+ radius
							+ types
							+ sensor
							+ key;
					new AsyncTaskPlaces(placesUrl, dlat + "," + dlog).execute();
				}
				else if (code_loc == 7) {
					code_loc = 0;
					Toast.makeText(getApplicationContext(), "Please Wait",
							Toast.LENGTH_SHORT).show();
					String radius = "&radius=5000";
					String types = "&types=mosque";
					String sensor = "&sensor=false";
					String key = "&key=YOUR_PLACES_API_KEY";

					String placesUrl = "https://maps.googleapis.com/maps/api/place/nearbysearch/json?location="
							+ dlat
							+ ","
							+ dlog
							+ radius
							+ types
							+ sensor
							+ key;
					new AsyncTaskPlaces(placesUrl, dlat + "," + dlog).execute();
				}
				else if (code_loc == 8) {
					code_loc = 0;
					Toast.makeText(getApplicationContext(), "Please Wait",
							Toast.LENGTH_SHORT).show();
					// Code 8, sent by the hotels button, searches the food type.
					String radius = "&radius=5000";
					String types = "&types=food";
					String sensor = "&sensor=false";
					String key = "&key=YOUR_PLACES_API_KEY";

					String placesUrl = "https://maps.googleapis.com/maps/api/place/nearbysearch/json?location="
							+ dlat
							+ ","
							+ dlog
							+ radius
							+ types
							+ sensor
							+ key;
					new AsyncTaskPlaces(placesUrl, dlat + "," + dlog).execute();
				}
				
				

			} else {
				// Offline at fix time: clearing code_loc drops the request, so a later fix does
				// not retry it.
				Toast.makeText(getApplicationContext(),
						"No network connection", Toast.LENGTH_SHORT).show();

				code_loc = 0;

			}
		}
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
		// Unregisters this service object as a listener; networkLocationListener, the one
		// registered in onStartCommand, is not affected.
		locationManager.removeUpdates(ServiceColorActivity.this);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	/**
	 * Reverse-geocodes one fix off the main thread and delivers "address\nmaps link". The result
	 * is the maps link alone when offline or when the parsed address is shorter than two characters.
	 */
	class AsyncTaskAddress extends AsyncTask<Void, Void, String> {
		String url, mapsLink;

		public AsyncTaskAddress(String url, String mapsLink) {
			this.url = url;
			this.mapsLink = mapsLink;
		}

		@Override
		protected String doInBackground(Void... params) {
			String text = mapsLink;
			if (isNetworkAvailable()) {
				String result = HttpUtils.getContents(url);

				String address = readAddress(result);
				// Requires at least two characters, so readAddress's empty result on a parse
				// failure falls back to the link alone.
				if (address.length() > 1) {

					text = address + "\n" + mapsLink;
				}

			}
			return text;
		}

		@Override
		protected void onPostExecute(String text) {
			super.onPostExecute(text);
			// Only codes 143 and 123 act; code, not code_loc, is read because code_loc was cleared
			// before the task began.
			if (text != null && text.length() > 0) {

				if (code == 143) {

					GETLOCATION = text;
				} else if (code == 123) {
					Intent in = new Intent(getApplicationContext(),
							ClassSMS.class);
					Bundle b = new Bundle();
					b.putString("address", text);
					b.putString("email", "");

					
					in.putExtras(b);
					in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(in);
				}
			}
		}
	}

	/**
	 * Fetches and parses nearby places off the main thread, then opens MyLocationActivity; latlog
	 * is the searched origin as "lat,lng".
	 */
	private class AsyncTaskPlaces extends
			AsyncTask<Void, Void, List<HashMap<String, String>>> {

		String url, latlog = "";
		/**
		 * Stays null when offline at background time, which makes onPostExecute open nothing.
		 */
		List<HashMap<String, String>> listhospitals = null;

		public AsyncTaskPlaces(String url, String latlog) {
			this.url = url;
			this.latlog = latlog;
		}

		@Override
		protected List<HashMap<String, String>> doInBackground(Void... arg0) {

			// connecting to url
			if (isNetworkAvailable()) {
				String result = HttpUtils.getContents(url);

				listhospitals = parsePlaces(result);

				System.out.println("Result : " + listhospitals);

			}
			return listhospitals;
		}

		@Override
		protected void onPostExecute(List<HashMap<String, String>> listhospitals) {
			super.onPostExecute(listhospitals);
			System.out.println("latlog" + latlog);
			// An empty list still opens MyLocationActivity with four empty lists; only null skips
			// it.
			if (listhospitals != null) {

				Bundle b = new Bundle();

				ArrayList<String> hos_name = new ArrayList<String>();
				ArrayList<String> hos_address = new ArrayList<String>();
				ArrayList<String> hos_Latitued = new ArrayList<String>();
				ArrayList<String> hos_logitued = new ArrayList<String>();

				hos_name.clear();
				hos_address.clear();
				hos_Latitued.clear();
				hos_logitued.clear();
				// Builds four parallel lists so index i of each refers to the same place; a key
				// missing from a map adds a null entry.
				for (int i = 0; i < listhospitals.size(); i++) {

					HashMap<String, String> hashlist = listhospitals.get(i);

					hos_name.add(hashlist.get("Hospital_name"));
					hos_address.add(hashlist.get("Hospital_address"));
					hos_Latitued.add(hashlist.get("Latitued"));
					hos_logitued.add(hashlist.get("Lagitued"));
				}
				System.out.println("hos_name" + hos_name);
				
				System.out.println("hos_Latitued" + hos_Latitued);
				b.putString("latlog", latlog);

				b.putStringArrayList("hos_name", hos_name);
				b.putStringArrayList("hos_address", hos_address);
				b.putStringArrayList("hos_Latitued", hos_Latitued);
				b.putStringArrayList("hos_logitued", hos_logitued);
				// code is passed along so the receiving screen gets the request type that produced
				// the list.
				b.putInt("code", code);
				System.out.println("code:" + code);

				Intent in = new Intent(getApplicationContext(),
						MyLocationActivity.class);

				in.putExtras(b);
				in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(in);

			}

		}
	}

	/**
	 * The maps returned here are read with the keys used in AsyncTaskPlaces.onPostExecute, so
	 * the two must agree.
	 */
	protected List<HashMap<String, String>> parsePlaces(String result) {

		// A new parser is created on every call.
		return new JSONParsingDemo().parseJSONResponce(result);

	}

	/**
	 * Called both on the main thread and from doInBackground; false when there is no active
	 * network or it is not connected.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * Takes formatted_address from the first entry in results; an empty results array or malformed
	 * JSON throws JSONException, which is logged and leaves str empty so the caller's length check
	 * rejects it.
	 */
	public String readAddress(String result) {

		String str = "";
		try {
			JSONObject json = new JSONObject(result);

			JSONArray jarr = json.getJSONArray("results");

			JSONObject json1 = jarr.getJSONObject(0);

			str = json1.getString("formatted_address");

		} catch (JSONException e) {

			e.printStackTrace();

		}

		return str;
	}

	/**
	 * The listener registered in onStartCommand; its status and provider callbacks only show
	 * toasts, while onLocationChanged drives the lookups.
	 */
	private final LocationListener networkLocationListener = new LocationListener() {
		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {

			// Any other status value matches no case and shows nothing.
			switch (status) {
			case LocationProvider.OUT_OF_SERVICE:

				Toast.makeText(getApplicationContext(),
						"Network location out of service\n\n",
						Toast.LENGTH_SHORT).show();

				break;

			case LocationProvider.TEMPORARILY_UNAVAILABLE:

				Toast.makeText(getApplicationContext(),
						"Network location temporarily unavailable\n\n",
						Toast.LENGTH_SHORT).show();

				break;

			case LocationProvider.AVAILABLE:

				Toast.makeText(getApplicationContext(),
						"Network location available again\n", Toast.LENGTH_SHORT)
						.show();

				break;
			}

		}

		@Override
		public void onProviderEnabled(String provider) {

			Toast.makeText(getApplicationContext(),
					"Network Provider Enabled\n", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onProviderDisabled(String provider) {

			Toast.makeText(getApplicationContext(),
					"Network Provider Disabled\n\n", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onLocationChanged(Location location) {
			dlat = location.getLatitude();
			dlog = location.getLongitude();

			// Unlike the service's own onLocationChanged, this also accepts 143, whose address
			// AsyncTaskAddress stores in GETLOCATION instead of sending to ClassSMS.
			if (code_loc == 123 || code_loc == 143) {
				code_loc = 0;
				String mapsLink = "http://maps.google.com/maps?q=" + dlat + "," + dlog;

				if (isNetworkAvailable()) {

					Toast.makeText(getApplicationContext(), "Please Wait",
							Toast.LENGTH_SHORT).show();
					String url = "http://maps.googleapis.com/maps/api/geocode/json?latlng="
							+ dlat + "," + dlog + "&sensor=false";

					new AsyncTaskAddress(url, mapsLink).execute();
				} else {
					// Code 108 gets no screen when offline; other codes receive the bare link with
					// a notice.
					if (code != 108) {

						Intent in = new Intent(getApplicationContext(),
								ClassSMS.class);
						Bundle b = new Bundle();
						b.putString("address", mapsLink + "\nSorry, No Network to find Location");
						b.putString("email", "");

						
						in.putExtras(b);
						in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(in);
					}

				}

			}
			else if (code_loc != 0) {
				if (isNetworkAvailable()) {
					if (code_loc == 4) {
						code_loc = 0;
						Toast.makeText(getApplicationContext(),
								"Please Wait", Toast.LENGTH_SHORT)
								.show();
						// Same radii as the service's own handler: 500 m for hospitals, 5000 m for
						// the other types.
						String radius = "&radius=500";
						String types = "&types=hospital";
						String sensor = "&sensor=false";
						String key = "&key=YOUR_PLACES_API_KEY";
						String placesUrl = "https://maps.googleapis.com/maps/api/place/nearbysearch/json?location="
								+ dlat
								+ ","
								+ dlog
								+ radius
								+ types
								+ sensor
								+ key;
						new AsyncTaskPlaces(placesUrl, dlat + "," + dlog).execute();
					}
					else if (code_loc == 5) {
						code_loc = 0;
						Toast.makeText(getApplicationContext(),
								"Please Wait", Toast.LENGTH_SHORT)
								.show();
						String radius = "&radius=5000";
						String types = "&types=police";
						String sensor = "&sensor=false";
						String key = "&key=YOUR_PLACES_API_KEY";
						// For code 5 at 12.97, 77.59 this gives
						// location=12.97,77.59&radius=5000&types=police&sensor=false followed by
						// the key parameter.
						String placesUrl = "https://maps.googleapis.com/maps/api/place/nearbysearch/json?location="
								+ dlat
								+ ","
								+ dlog
								+ radius
								+ types
								+ sensor
								+ key;
						new AsyncTaskPlaces(placesUrl, dlat + "," + dlog).execute();
					}
					else if (code_loc == 6) {
						code_loc = 0;
						Toast.makeText(getApplicationContext(),
								"Please Wait", Toast.LENGTH_SHORT)
								.show();
						String radius = "&radius=5000";
						String types = "&types=embassy";
						String sensor = "&sensor=false";
						String key = "&key=YOUR_PLACES_API_KEY";
						String placesUrl = "https://maps.googleapis.com/maps/api/place/nearbysearch/json?location="
								+ dlat
								+ ","
								+ dlog
								+ radius
								+ types
								+ sensor
								+ key;
						new AsyncTaskPlaces(placesUrl, dlat + "," + dlog).execute();
					}
					else if (code_loc == 7) {
						code_loc = 0;
						Toast.makeText(getApplicationContext(),
								"Please Wait", Toast.LENGTH_SHORT)
								.show();
						String radius = "&radius=5000";
						String types = "&types=mosque";
						String sensor = "&sensor=false";
						String key = "&key=YOUR_PLACES_API_KEY";
						String placesUrl = "https://maps.googleapis.com/maps/api/place/nearbysearch/json?location="
								+ dlat
								+ ","
								+ dlog
								+ radius
								+ types
								+ sensor
								+ key;
						new AsyncTaskPlaces(placesUrl, dlat + "," + dlog).execute();
					}
					else if (code_loc == 8) {
						code_loc = 0;
						Toast.makeText(getApplicationContext(),
								"Please Wait", Toast.LENGTH_SHORT)
								.show();
						String radius = "&radius=5000";
						String types = "&types=food";
						String sensor = "&sensor=false";
						String key = "&key=YOUR_PLACES_API_KEY";
						String placesUrl = "https://maps.googleapis.com/maps/api/place/nearbysearch/json?location="
								+ dlat
								+ ","
								+ dlog
								+ radius
								+ types
								+ sensor
								+ key;
						new AsyncTaskPlaces(placesUrl, dlat + "," + dlog).execute();
					}
					

				} else {
					// Clearing code_loc here abandons the request rather than retrying it when the
					// network returns.
					Toast.makeText(getApplicationContext(),
							"No network connection", Toast.LENGTH_SHORT)
							.show();

					code_loc = 0;

				}
			}

		}

	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// updates are only requested when a network lookup was started
		if (locationManager != null) {
			locationManager.removeUpdates(networkLocationListener);
		}
	}

}
