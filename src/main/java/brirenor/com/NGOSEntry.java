/*
 * Collects a service provider's registration form, fills linked country, state and city spinners
 * from a remote master list, and submits the entry to a registration script as an HTTP GET.
 * onCreate starts an AsyncTaskURL with code 1. Each finished task parses its JSON array via
 * readList, turns it into name/code maps, puts a header row at the front and hands them to
 * showList, whose selection listeners start the next level (code 2 for states, 3 for cities). The
 * selected codes are kept in the country, state and city fields, and the register dialog reads
 * them to choose one of three request shapes in connectWithHttpGet. A success reply triggers an
 * email on a background thread before the details screen opens.
 */
package brirenor.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NGOSEntry extends Activity implements View.OnClickListener {
	/**
	 * Map keys used for every level of list, states and cities included; onPostExecute writes the
	 * same text as literals, so both must stay equal.
	 */
	public static final String COUNTRY_NAME = "COUNTRY_NAME";
	public static final String COUNTRY_CODE = "COUNTRY_CODE";

	EditText edt_Name, edt_Cellphone, edt_Email, edt_Address, edt_Remarks,
			edt_Organisation, edt_state, edt_city, ed_value;

	Button cancle, home, register, location;
	ImageView getLocation, img_Search;

	/**
	 * First letter of a country name mapped to the first spinner position with that letter.
	 * getIndexList builds it, and the search button reads it; that button's listener is set only
	 * after the index exists.
	 */
	Map<String, Integer> mapIndex;
	Spinner country_Spinn, state_Spinn, city_Spinn;
	/**
	 * Codes of the current selections as strings. Country "0" is the header row, which the
	 * register dialog rejects. For state and city, "-1" is the header row and "0" is the server
	 * entry that switches to typed-in names.
	 */
	String country = "0";
	String state = "0";
	String city = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Must run before setContentView, or the window feature cannot be requested any more.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		Locale locale = Locale.getDefault();
		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config,
				getBaseContext().getResources().getDisplayMetrics());

		setContentView(R.layout.citizenentry);

		getLocation = findViewById(R.id.citizen_location_internet);
		cancle = findViewById(R.id.citizen_cancle_button2);
		home = findViewById(R.id.homeButton);
		location = findViewById(R.id.Current_location);
		register = findViewById(R.id.citizen_register_button1);

		edt_Name = findViewById(R.id.citizen_name_editText1);
		edt_Cellphone = findViewById(R.id.citizen_phonenumber_editText2);
		edt_Email = findViewById(R.id.citizen_email_editText2);
		edt_Address = findViewById(R.id.citizen_address_editText2);
		edt_Remarks = findViewById(R.id.citizen_remarks_editText2);
		edt_Organisation = findViewById(R.id.citizen_organisation_editText2);

		edt_state = findViewById(R.id._editText_state);
		edt_city = findViewById(R.id._EditText_city);
		ed_value = findViewById(R.id.edt_value);
		img_Search = findViewById(R.id.but_search);
		register.setOnClickListener(this);
		cancle.setOnClickListener(this);
		home.setOnClickListener(this);
		location.setOnClickListener(this);
		getLocation.setOnClickListener(this);

		country_Spinn = findViewById(R.id.spinner_country);

		state_Spinn = findViewById(R.id.spinner_state);

		city_Spinn = findViewById(R.id.spinner_city);

		// Loads the country list; the reply goes through AsyncTaskURL.onPostExecute into showList
		// with code 1.
		new AsyncTaskURL(
				"http://portal.example/Venkateshwara/master.php?mtype=co", 1)
				.execute();
	}

	/**
	 * Splits each map into two parallel lists so that a spinner position indexes both the shown
	 * name and its code; the listeners below depend on that alignment.
	 */
	protected void showList(final ArrayList<HashMap<String, String>> country_list,
			int code) {

		ArrayList<String> names_list = new ArrayList<String>();
		final ArrayList<String> numbers = new ArrayList<String>();

		for (int i = 0; i < country_list.size(); i++) {
			HashMap<String, String> country_HasMap = country_list.get(i);
			names_list.add(country_HasMap.get(COUNTRY_NAME));
			numbers.add(country_HasMap.get(COUNTRY_CODE));
		}

		ArrayAdapter<String> country_adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, names_list);
		country_adapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// Loading countries also restores the state and city spinners over the free-text fields
		// and only then enables the letter search.
		if (code == 1) {
			country_Spinn.setAdapter(country_adapter);
			state_Spinn.setVisibility(View.VISIBLE);
			city_Spinn.setVisibility(View.VISIBLE);
			edt_state.setVisibility(View.INVISIBLE);
			edt_city.setVisibility(View.INVISIBLE);
			getIndexList(names_list);
			img_Search.setOnClickListener(this);
			country_Spinn.setOnItemSelectedListener(new OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					String n = numbers.get(position);
					// Integer.parseInt throws if the server sends a code that is not an integer,
					// and the listener does not catch it.
					int ch_no = Integer.parseInt(n);
					country = n;

					// The country header carries "0", so choosing it starts no request and the
					// state spinner keeps whatever it showed before.
					if (ch_no != 0) {
						String url_s = "http://portal.example/Venkateshwara/master.php?mtype=s&mid="
								+ n;
						new AsyncTaskURL(url_s, 2).execute();

					}
				}

				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
		}

		else if (code == 2) {
			state_Spinn.setAdapter(country_adapter);

			state_Spinn.setOnItemSelectedListener(new OnItemSelectedListener() {

				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					String n = numbers.get(position);
					int ch_no = Integer.parseInt(n);
					state = n;

					// A state entry coded "0" means the name is typed in by hand. Both spinners
					// are hidden and both text fields shown, since no city list can follow a typed
					// state.
					if (ch_no == 0) {
						state_Spinn.setVisibility(View.INVISIBLE);
						city_Spinn.setVisibility(View.INVISIBLE);
						edt_state.setVisibility(View.VISIBLE);
						edt_city.setVisibility(View.VISIBLE);
						edt_state.setFocusableInTouchMode(true);
						edt_state.requestFocus();

					}
					else if (ch_no != -1) {
						String url_s = "http://portal.example/Venkateshwara/master.php?mtype=ci&mid="
								+ n;
						new AsyncTaskURL(url_s, 3).execute();

					}
				}

				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
		}

		else if (code == 3) {
			city_Spinn.setAdapter(country_adapter);
			city_Spinn.setOnItemSelectedListener(new OnItemSelectedListener() {

				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					String n = numbers.get(position);
					int ch_no = Integer.parseInt(n);
					city = n;
					// As with states, a city coded "0" hands entry over to the city text field.
					if (ch_no == 0) {

						city_Spinn.setVisibility(View.INVISIBLE);
						edt_city.setVisibility(View.VISIBLE);
						edt_city.setFocusableInTouchMode(true);
						edt_city.requestFocus();
					}

					else if (ch_no != -1) {
						city = n;
					}
				}

				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
		}

	}

	/**
	 * The array key depends on the request code. Any other code leaves jarray null, and a parse
	 * error also gives null, which doInBackground treats as no data.
	 */
	public JSONArray readList(String result, int code) {
		try {
			JSONArray jarray = null;
			JSONObject jobj = new JSONObject(result);
			if (code == 1)
				jarray = jobj.getJSONArray("countrylist");
			else if (code == 2)
				jarray = jobj.getJSONArray("statelist");
			else if (code == 3)
				jarray = jobj.getJSONArray("citylist");
			return jarray;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * Gives back its argument unchanged.
	 */
	public ArrayList<HashMap<String, String>> returnasync(
			ArrayList<HashMap<String, String>> result) {
		return result;

	}

	/**
	 * True only when an active network exists and reports that it is connected.
	 */
	public boolean isNetworkAvailable() {

		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();

		return activeNetworkInfo != null && activeNetworkInfo.isConnected();

	}

	/**
	 * Keeps the first position for each initial. Example: ["SELECT
	 * COUNTRY","Albania","Algeria","Brazil"] gives A→1 and B→3. The search uppercases its letter,
	 * so only names that start with an uppercase letter are found.
	 */
	private void getIndexList(ArrayList<String> countryList) {
		mapIndex = new LinkedHashMap<String, Integer>();

		// entry 0 is the "SELECT COUNTRY" header, not a country
		for (int i = 1; i < countryList.size(); i++) {

			String country1 = countryList.get(i);

			String index = country1.substring(0, 1);

			if (mapIndex.get(index) == null) {
				mapIndex.put(index, i);
			}

		}

	}

	/**
	 * Fetches one level of the location list. The code (1 country, 2 state, 3 city) chooses both
	 * the JSON key to read and the showList branch to run.
	 */
	class AsyncTaskURL extends AsyncTask<Void, Void, JSONArray> {

		String URl;
		int code;

		public AsyncTaskURL(String URL, int requestCode) {
			this.URl = URL;
			this.code = requestCode;

		}

		@Override
		protected JSONArray doInBackground(Void... params) {

			// An offline device, an unreadable reply or an empty array all give null, so an empty
			// list also ends in the "No Internet" toast.
			if (isNetworkAvailable()) {

				String result = HttpUtils.getContents(URl);
				JSONArray array = readList(result, code);
				if (array != null && array.length() > 0)
					return array;
				else
					return null;

			} else {
				return null;

			}

		}

		@Override
		protected void onPostExecute(JSONArray result) {
			super.onPostExecute(result);

			// Only the list that matches the code is filled; the other two stay empty.
			ArrayList<HashMap<String, String>> country_list = new ArrayList<HashMap<String, String>>();
			ArrayList<HashMap<String, String>> state_list = new ArrayList<HashMap<String, String>>();
			ArrayList<HashMap<String, String>> city_list = new ArrayList<HashMap<String, String>>();
			HashMap<String, String> country_HasMap0;
			if (result != null) {
				JSONArray jarray = result;

				// A JSONException stops the loop, but rows parsed before it stay in the list and
				// are still shown.
				try {
					for (int i = 0; i < jarray.length(); i++) {
						HashMap<String, String> country_HasMap = new HashMap<String, String>();

						JSONObject j = jarray.getJSONObject(i);
						if (code == 1) {
							country_HasMap.put("COUNTRY_NAME",
									j.getString("DisplayName"));
							country_HasMap.put("COUNTRY_CODE",
									j.getString("countryID"));
							country_list.add(country_HasMap);
						} else if (code == 2) {
							country_HasMap.put("COUNTRY_NAME",
									j.getString("DisplayName"));
							country_HasMap.put("COUNTRY_CODE",
									j.getString("stateID"));
							state_list.add(country_HasMap);
						} else if (code == 3) {
							country_HasMap.put("COUNTRY_NAME",
									j.getString("DisplayName"));
							country_HasMap.put("COUNTRY_CODE",
									j.getString("cityID"));
							city_list.add(country_HasMap);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// Prepends a header row. The country header uses "0", which register checks. State
				// and city headers use "-1", so they differ from the "0" entries that trigger
				// manual typing.
				if (code == 1) {
					country_HasMap0 = new HashMap<String, String>();

					if (code == 1) {
						country_HasMap0.put("COUNTRY_NAME", "SELECT COUNTRY");
						country_HasMap0.put("COUNTRY_CODE", "0");
						country_list.add(0, country_HasMap0);
					}

					showList(country_list, code);
				} else if (code == 2) {
					if (code == 2) {
						country_HasMap0 = new HashMap<String, String>();
						country_HasMap0.put("COUNTRY_NAME", "SELECT STATE");
						country_HasMap0.put("COUNTRY_CODE", "-1");
						state_list.add(0, country_HasMap0);
					}

					showList(state_list, code);
				} else if (code == 3) {
					if (code == 3) {
						country_HasMap0 = new HashMap<String, String>();
						country_HasMap0.put("COUNTRY_NAME", "SELECT CITY");
						country_HasMap0.put("COUNTRY_CODE", "-1");
						city_list.add(0, country_HasMap0);
					}
					showList(city_list, code);
				}

			}

			else {
				Toast.makeText(getApplicationContext(), "No Internet",
						Toast.LENGTH_LONG).show();
			}
		}

	}

	@Override
	public void onClick(View v) {

		// Built once per click and given a different CODE extra by each location button before the
		// service starts.
		final Intent in_sos = new Intent(getApplicationContext(),
				ServiceColorActivity.class);
		switch (v.getId()) {
		case R.id.homeButton:
			startActivity(new Intent(getApplicationContext(), MainClass.class));
			break;
		case R.id.Current_location:
			Bundle b2 = new Bundle();
			b2.putInt("CODE", 123);
			in_sos.putExtras(b2);
			startService(in_sos);
			break;
		case R.id.citizen_location_internet:
			Bundle b1 = new Bundle();
			b1.putInt("CODE", 143);
			in_sos.putExtras(b1);
			// Cleared first so that the poll below waits for a fresh result rather than taking a
			// stale one.
			ServiceColorActivity.GETLOCATION = "";
			startService(in_sos);
			// the service sets GETLOCATION once its lookup ends; look again until it has
			edt_Address.postDelayed(new Runnable() {
				public void run() {
					if (ServiceColorActivity.GETLOCATION.length() > 0)
						edt_Address.setText(ServiceColorActivity.GETLOCATION);
					else
						edt_Address.postDelayed(this, 500);
				}
			}, 500);
			break;
		case R.id.but_search:
			// Only the first character counts, uppercased. "brazil" looks up "B", and with the
			// index above the spinner goes to position 3. An unknown letter leaves the selection
			// as it is.
			String s = ed_value.getText().toString();

			if (s.length() > 0) {
				String index = s.substring(0, 1).toUpperCase();
				Integer position = mapIndex.get(index);
				if (position != null) {
					country_Spinn.setSelection(position);
				}
			}

			break;
		case R.id.citizen_cancle_button2:
			edt_Name.setText("");
			// Position 0 is the header row of each spinner.
			country_Spinn.setSelection(0);
			state_Spinn.setSelection(0);
			city_Spinn.setSelection(0);
			edt_Address.setText("");
			edt_Cellphone.setText("");
			edt_Email.setText("");
			edt_Remarks.setText("");
			edt_Organisation.setText("");
			edt_state.setText("");
			edt_city.setText("");
			state_Spinn.setVisibility(View.VISIBLE);
			city_Spinn.setVisibility(View.VISIBLE);
			edt_state.setVisibility(View.INVISIBLE);
			edt_city.setVisibility(View.INVISIBLE);
			break;
		case R.id.citizen_register_button1:
			final String name = edt_Name.getEditableText().toString();

			// Copies taken at click time are what gets sent, while the dialog branches test the
			// live fields when YES is pressed.
			final String city = this.city;
			final String state = this.state;
			final String country = this.country;

			final String location = edt_Address.getEditableText().toString();

			final String mobileno = edt_Cellphone.getEditableText().toString();

			final String emailId = edt_Email.getEditableText().toString();

			final String remarks = edt_Remarks.getEditableText().toString();

			String interestedarea = edt_Organisation.getEditableText()
					.toString();

			AlertDialog.Builder ar = new AlertDialog.Builder(this);

			ar.setMessage("This data open for public search.");

			ar.setPositiveButton("YES", new AlertDialog.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// "ledu" marks a state or city name that was not typed in by hand
					if (!NGOSEntry.this.country.equals("0")) {
						// State "0" sends both typed names. City "0" sends the typed city with the
						// state marked. Real codes for both mark both names. If state holds a real
						// code and city is still "-1", no branch matches and nothing is sent.
						if (NGOSEntry.this.state.equals("0") && !NGOSEntry.this.state.equals("-1")) {
							connectWithHttpGet(name, city, state, country,
									location, mobileno, emailId, remarks,
									interestedarea, edt_state.getText()
											.toString(), edt_city.getText()
											.toString());
						} else if (NGOSEntry.this.city.equals("0") && !NGOSEntry.this.city.equals("-1")) {
							connectWithHttpGet(name, city, state, country,
									location, mobileno, emailId, remarks,
									interestedarea, "ledu", edt_city.getText()
											.toString());
						} else if (!NGOSEntry.this.state.equals("0") && !NGOSEntry.this.state.equals("-1")
								&& !NGOSEntry.this.city.equals("-1")) {
							connectWithHttpGet(name, city, state, country,
									location, mobileno, emailId, remarks,
									interestedarea, "ledu", "ledu");
						}
					} else {
						Toast.makeText(getApplicationContext(),
								"Plesase select Country", Toast.LENGTH_LONG)
								.show();
						ed_value.requestFocus();
					}
				}
			});

			// Declining goes back to MainClass without sending anything.
			ar.setNegativeButton("Not now", new AlertDialog.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					startActivity(new Intent(getApplicationContext(),
							MainClass.class));
				}
			});

			ar.show();

			break;

		default:
			break;
		}
	}

	/**
	 * Percent-encodes one query value, and a space becomes "+". Example: "a b&c" gives "a+b%26c".
	 * Null passes through as null. UTF-8 must be supported by every Java platform, so the fallback
	 * branch does not run in practice.
	 */
	private static String encode(String value) {
		if (value == null) {
			return null;
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	/**
	 * The eleven values travel through execute's varargs, and doInBackground reads them back by
	 * index, so the order here and there must match.
	 */
	private void connectWithHttpGet(final String name, final String city,
			final String state, final String country, final String location,
			final String mobileno, final String emailId, final String remarks,
			final String interestedarea, final String stateName,
			final String cityName) {

		class HttpGetAsyncTask extends AsyncTask<String, Void, String> {

			@Override
			protected String doInBackground(String... args) {

				String name = encode(args[0]);
				String city = encode(args[1]);
				String state = encode(args[2]);
				String country = encode(args[3]);
				String location = encode(args[4]);
				String mobileno = encode(args[5]);
				String emailId = encode(args[6]);
				String remarks = encode(args[7]);
				String interestedarea = encode(args[8]);
				String stateName = encode(args[9]);
				String cityName = encode(args[10]);

				HttpClient httpClient = new DefaultHttpClient();

				String main_url;

				// Encoding leaves "ledu" unchanged, so the tests still see it. Both marked omits
				// the name parameters, a marked state adds only cityname, and otherwise both
				// statename and cityname are added.
				if (stateName.equals("ledu") && cityName.equals("ledu")) {
					main_url = "http://portal.example/Venkateshwara/registration.php?name="
							+ name
							+ "&city="
							+ city
							+ "&state="
							+ state
							+ "&country="
							+ country
							+ "&location="
							+ location
							+ "&mobileno="
							+ mobileno
							+ "&emailid="
							+ emailId
							+ "&remarks="
							+ remarks
							+ "&interestedarea=" + interestedarea;
				} else if (stateName.equals("ledu") && !cityName.equals("ledu")) {
					main_url = "http://portal.example/Venkateshwara/registration.php?name="
							+ name
							+ "&city="
							+ city
							+ "&state="
							+ state
							+ "&country="
							+ country
							+ "&location="
							+ location
							+ "&mobileno="
							+ mobileno
							+ "&emailid="
							+ emailId
							+ "&remarks="
							+ remarks
							+ "&interestedarea="
							+ interestedarea + "&cityname=" + cityName;
				} else {
					main_url = "http://portal.example/Venkateshwara/registration.php?name="
							+ name
							+ "&city="
							+ city
							+ "&state="
							+ state
							+ "&country="
							+ country
							+ "&location="
							+ location
							+ "&mobileno="
							+ mobileno
							+ "&emailid="
							+ emailId
							+ "&remarks="
							+ remarks
							+ "&interestedarea="
							+ interestedarea
							+ "&statename="
							+ stateName
							+ "&cityname=" + cityName;
				}

				try {
					// Any newline or space still in the URL becomes %20, because the URI
					// constructor throws URISyntaxException on raw spaces.
					main_url = main_url.replace("\n", " ");
					URI uri = new URI(main_url.replace(" ", "%20"));
					HttpGet httpGet = new HttpGet(uri);

					try {
						HttpResponse httpResponse = httpClient.execute(httpGet);
						InputStream inputStream = httpResponse.getEntity()
								.getContent();

						InputStreamReader inputStreamReader = new InputStreamReader(
								inputStream);

						BufferedReader bufferedReader = new BufferedReader(
								inputStreamReader);

						StringBuilder stringBuilder = new StringBuilder();

						String bufferedStrChunk = null;

						// readLine strips the line breaks, so the reply arrives as one joined
						// line.
						while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
							stringBuilder.append(bufferedStrChunk);
						}

						System.out
								.println("Returninge of doInBackground :" + stringBuilder
										.toString());
						return stringBuilder.toString();

					} catch (ClientProtocolException cpe) {
						System.out
								.println("Exceptionrates caz of httpResponse :"
										+ cpe);
						cpe.printStackTrace();
					} catch (IOException ioe) {
						System.out
								.println("Secondption generates caz of httpResponse :"
										+ ioe);
						ioe.printStackTrace();
					}

				} catch (URISyntaxException e) {
					e.printStackTrace();
				} finally {
					// Runs on every path, including after the return inside the try, so the
					// client's connections are always released.
					httpClient.getConnectionManager().shutdown();
				}

				// Reached only after an exception. onPostExecute shows the same toast for this as
				// for no connection.
				return null;
			}

			@Override
			protected void onPostExecute(String result) {

				super.onPostExecute(result);
				if (result == null) {
					Toast.makeText(NGOSEntry.this, "No Internet", Toast.LENGTH_LONG).show();
					return;
				}
				// Splits the reply on double quotes. For {"status":"Your Registration Successfully
				// Completed"} the pieces are {, status, :, the message, }, so index 3 holds the
				// first string value. Replies with fewer than four pieces are ignored silently.
				String[] sub = result.split("\"");
				if (sub.length < 4) {
					return;
				}
				System.out.println(sub[3]);
				if (sub[3]
						.equals("Your Registration Successfully Completed")) {

					// Runs only when that first value matches the success text exactly; any other
					// reply leaves the screen as it is.
					final GMailSender mailsender = new GMailSender(
							"registrations@mail.example", "YOUR_PASSWORD");
					String[] toArr = { "apps@portal.example",
							"admin@portal.example" };
					 mailsender.set_to(toArr);
					 mailsender.set_from("registrations@mail.example");
					 mailsender.set_subject("New Service Provider Registerd(Thirumala APP) ");
					 mailsender
					 .setBody
					 ("If you want to see \" New Service Provider Registration details \",Click below link , \n\nhttp://portal.example/Venkateshwara/search.php?skey="
								+ emailId
								+

								"\n\n\n\nIf you want to see \"All Service Provider details\" Click below link , \n\nhttp://portal.example/Venkateshwara/search.php?skey=h"

								+

								" \n\n\n\nIf you want to \"Delete New Service Provider Delete\" , click Below link ,"
								+

								"\n\n     Hint  :- In this below Link last letter  having \"0\" number,this \"0\" posion you Reenter New Service Provider registrationID( get \"registrationID\" By the Help of First url). "
								+

						"\n\nhttp://portal.example/Venkateshwara/delete.php?dkey=0")

						;
					// the mail goes over the network, which the main thread may not use
					new Thread(new Runnable() {
						public void run() {
							try {
								// If send returns false nothing is shown. An exception is only
								// logged, and the user stays on this screen.
								if (mailsender.send()) {
									runOnUiThread(new Runnable() {
										public void run() {
											Toast.makeText(NGOSEntry.this,
													"Registration Successfully Completed",
													Toast.LENGTH_LONG).show();

											startActivity(new Intent(getApplicationContext(),
													NGOSDetails.class));
										}
									});
								}
							} catch (Exception e) {
								Log.e("MailApp", "Could not send email", e);
							}
						}
					}).start();
				}

			}
		}

		// A new task for each confirmed registration, since an AsyncTask can run only once.
		HttpGetAsyncTask httpGetAsyncTask = new HttpGetAsyncTask();

		httpGetAsyncTask.execute(name, city, state, country, location,
				mobileno, emailId, remarks, interestedarea, stateName,
				cityName);
	}

}
