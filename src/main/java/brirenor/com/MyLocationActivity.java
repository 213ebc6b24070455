/*
 * Takes four parallel lists (names, addresses, latitudes, longitudes) and a "latlog" start point
 * from the intent extras. It shows one row per name as name and address on two lines. Tapping a
 * row opens a maps directions URL from latlog to that row's coordinates, so the lists must share
 * indexes with the rows.
 */
package brirenor.com;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Lists the places that ServiceColorActivity found. Choosing one opens the way there from the fix
 * on a map.
 */
public class MyLocationActivity extends Activity implements AdapterView.OnItemClickListener {

	/**
	 * Kept as fields because onItemClick reads them; index i matches list row i.
	 */
	ArrayList<String> hos_Latitued, hos_logitued;
	String latlog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mylocation);

		Bundle b = getIntent().getExtras();
		ArrayList<String> hos_name = b.getStringArrayList("hos_name");
		ArrayList<String> hos_address = b.getStringArrayList("hos_address");
		hos_Latitued = b.getStringArrayList("hos_Latitued");
		hos_logitued = b.getStringArrayList("hos_logitued");
		// latlog is put straight into the URL as "lat,lng", for example 13.6288,79.4192.
		latlog = b.getString("latlog");

		// codes 4 to 8: hospital, police, embassy, mosque, food
		((TextView) findViewById(R.id.mylocation_heading)).setText(getResources()
				.getStringArray(R.array.search_titles)[b.getInt("code") - 4]);

		ArrayList<String> places = new ArrayList<String>();
		// The row count comes from hos_name; hos_address must be at least as long, or get(i)
		// throws.
		for (int i = 0; i < hos_name.size(); i++) {
			places.add(hos_name.get(i) + "\n" + hos_address.get(i));
		}
		ListView list = findViewById(R.id.mylocation_list);
		list.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, places));
		list.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Example: latlog 13.6288,79.4192 and row 1 with 13.632 and 79.418 give
		// saddr=13.6288,79.4192&daddr=13.632,79.418.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr="
				+ latlog + "&daddr=" + hos_Latitued.get(position) + ","
				+ hos_logitued.get(position))));
	}
}
