package brirenor.com;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import java.util.Locale;

/**
 * Home screen and launcher activity. Its button leads to the Near By screen.
 */
public class MainClass extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//Prevent any showing of Topbar
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		//set default language in Appliction
		Configuration config = new Configuration();
		config.locale = Locale.getDefault();
		getBaseContext().getResources().updateConfiguration(config,
				getBaseContext().getResources().getDisplayMetrics());

		setContentView(R.layout.main);
		findViewById(R.id.main_nearby).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		startActivity(new Intent(getApplicationContext(), NearBy.class));
	}
}
