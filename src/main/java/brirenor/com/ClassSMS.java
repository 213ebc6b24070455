/*
 * Shows an SOS screen whose message box starts with the "address" extra from the intent. On tap,
 * the typed number is trimmed and checked together with the message. If either is empty, a toast
 * appears and nothing is sent. Otherwise the message goes out through the default subscription's
 * SmsManager, as one text or as several parts.
 */
package brirenor.com;

import android.app.Activity;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * SOS message screen: the address handed in becomes an editable message that is sent by SMS to
 * the number typed.
 */
public class ClassSMS extends Activity implements View.OnClickListener {

	EditText edt_number, edt_message;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sms);

		edt_number = findViewById(R.id.sms_number);
		edt_message = findViewById(R.id.sms_message);
		// When the intent has no "address" extra the box simply starts empty, which SOSTest
		// expects when the screen is opened while offline.
		edt_message.setText(getIntent().getStringExtra("address"));
		findViewById(R.id.sms_send).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the number is trimmed; the message is taken as typed, so a message of only spaces
		// counts as non-empty and is sent.
		String number = edt_number.getText().toString().trim();
		String message = edt_message.getText().toString();
		// SmsManager refuses an empty message
		if (number.length() == 0 || message.length() == 0) {
			Toast.makeText(getApplicationContext(), "Plz enter phone number and message",
					Toast.LENGTH_SHORT).show();
			return;
		}
		SmsManager sms = SmsManager.getSmsManagerForSubscriptionId(SmsManager
				.getDefaultSmsSubscriptionId());
		// divideMessage splits text too long for one SMS. For example, 250 characters yield
		// several parts and take the multipart branch. parts.get(0) always has an element here
		// because the message was checked to be non-empty.
		ArrayList<String> parts = sms.divideMessage(message);
		if (parts.size() > 1) {
			sms.sendMultipartTextMessage(number, null, parts, null, null);
		} else {
			sms.sendTextMessage(number, null, parts.get(0), null, null);
		}
		Toast.makeText(getApplicationContext(), "SMS sent", Toast.LENGTH_SHORT).show();
	}
}
