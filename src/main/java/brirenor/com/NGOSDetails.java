/*
 * Starts an AsyncTask as soon as the screen is created. On a background thread it checks the
 * network, fetches the portal search as JSON, and turns each entry of "providers" into a five-line
 * string. On the main thread it then either fills the list or shows the "No Internet" toast. That
 * toast appears for every null result: no network, a failed fetch or parse, or an empty provider
 * list.
 */
package brirenor.com;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the registered service providers from the portal's search.
 */
public class NGOSDetails extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ngosdetails);

		// The search key is fixed, so every opening of this screen runs the same query.
		new AsyncTaskDetails().execute(
				"http://portal.example/Venkateshwara/search.php?skey=h");
	}

	public boolean isNetworkAvailable() {
		NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	class AsyncTaskDetails extends AsyncTask<String, Void, ArrayList<String>> {

		@Override
		protected ArrayList<String> doInBackground(String... url) {
			// Called on the background thread; without an active connected network the task
			// returns null at once and the toast follows.
			if (!isNetworkAvailable()) {
				return null;
			}
			try {
				// HttpUtils gives "" when the request fails, which makes the JSONObject
				// constructor throw JSONException, so the catch below returns null.
				JSONArray jarray = new JSONObject(HttpUtils.getContents(url[0]))
						.getJSONArray("providers");
				ArrayList<String> providers = new ArrayList<String>();
				for (int i = 0; i < jarray.length(); i++) {
					JSONObject j = jarray.getJSONObject(i);
					// getString throws for a missing field, so one provider lacking any of the
					// five fields drops the whole list into the catch.
					providers.add(j.getString("name") + "\n" + j.getString("interestedarea")
							+ "\n" + j.getString("mobileno") + "\n" + j.getString("emailid")
							+ "\n" + j.getString("location"));
				}
				// An empty array is returned as null so it takes the same toast path as a failure.
				return providers.isEmpty() ? null : providers;
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(ArrayList<String> providers) {
			// onPostExecute runs on the main thread, so the ListView can be touched here.
			if (providers != null) {
				((ListView) findViewById(R.id.ngos_list)).setAdapter(new ArrayAdapter<String>(
						NGOSDetails.this, android.R.layout.simple_list_item_1, providers));
			} else {
				Toast.makeText(getApplicationContext(), "No Internet",
						Toast.LENGTH_LONG).show();
			}
		}
	}
}
