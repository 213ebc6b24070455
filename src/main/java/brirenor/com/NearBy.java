/*
 * Shows a screen of five buttons: the two NGO buttons open their screens directly, while the
 * hospital, police and hotels buttons each start ServiceColorActivity with an integer CODE extra
 * (4, 5 and 8) that the service uses to pick a nearby-places search. Before any of those three
 * services starts, a connectivity check runs, and a toast appears instead when no network is
 * connected.
 */
package brirenor.com;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import java.util.Locale;

public class NearBy extends Activity implements View.OnClickListener{

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//Prevent any showing of Topbar
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		//set default language in Appliction
		Locale mylocale = Locale.getDefault();
		mylocale.getCountry();
		
		// A fresh Configuration carrying only the locale is applied to the base context's
		// resources, so strings loaded afterwards follow the device default locale.
		Configuration config = new Configuration();
        config.locale = mylocale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
		
        // Comes after requestWindowFeature and the locale update, so the title bar is already
        // suppressed and the layout resolves its resources with the updated configuration.
        setContentView(R.layout.yellow);
		Button b_hotels = findViewById(R.id.yellow_hotels);
		Button b_hospital = findViewById(R.id.yellow_hospital);
		Button b_police = findViewById(R.id.yellow_police);
		Button b_ngoALL = findViewById(R.id.yellow_AllNGODetails);
		Button b_NGOREg = findViewById(R.id.yellow_NGOsEntry);
		
			
		b_ngoALL.setOnClickListener(this);
		b_NGOREg.setOnClickListener(this);
		
		b_hospital.setOnClickListener(this);
		b_police.setOnClickListener(this);
		b_hotels.setOnClickListener(this);
	
		
	}

	@Override
	public void onClick(View v) {
		
		// Ids not listed fall to default and do nothing; the service reads CODE to choose the
		// search type, so 4, 5 and 8 must match its branches.
		switch (v.getId()) {
	
		case R.id.yellow_NGOsEntry:

			startActivity(new Intent(getApplicationContext(),
					NGOSEntry.class));
			break;
			
		case R.id.yellow_AllNGODetails:

			startActivity(new Intent(getApplicationContext(),
					NGOSDetails.class));
			break;
	
		case R.id.yellow_hospital:

			if (isNetworkAvailable()) {

				Intent in_color1 = new Intent(getApplicationContext(),
						ServiceColorActivity.class);

				Bundle b = new Bundle();
				b.putInt("CODE", 4);
				in_color1.putExtras(b);
				startService(in_color1);
			} else {
				Toast.makeText(getApplicationContext(),
						"Plz on Internet  ", Toast.LENGTH_SHORT).show();
			}
		
			break;
		case R.id.yellow_police:
			if (isNetworkAvailable()) {

				Intent in_color1 = new Intent(getApplicationContext(),
						ServiceColorActivity.class);

				Bundle b = new Bundle();
				b.putInt("CODE", 5);
				in_color1.putExtras(b);
				startService(in_color1);
			} else {
				Toast.makeText(getApplicationContext(),
						"Plz on Internet  ", Toast.LENGTH_SHORT).show();
			}
			
			break;
		case R.id.yellow_hotels:
			if (isNetworkAvailable()) {

				Intent in_color1 = new Intent(getApplicationContext(),
						ServiceColorActivity.class);

				Bundle b = new Bundle();
				b.putInt("CODE", 8);
				in_color1.putExtras(b);
				startService(in_color1);
			} else {
				Toast.makeText(getApplicationContext(),
						"Plz on Internet  ", Toast.LENGTH_SHORT).show();
			}
			break;
		

		default:
			break;
		}
	}
	
	private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager 
              = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // False when there is no active network (null info) or when the active one is not
        // connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

}
