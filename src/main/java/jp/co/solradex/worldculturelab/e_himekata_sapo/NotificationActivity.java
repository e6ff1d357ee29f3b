package jp.co.solradex.worldculturelab.e_himekata_sapo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opened by tapping NotificationReceiver's notification: it leads into the app's menu and closes.
 */
public class NotificationActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(this, Start.class);
		startActivity(intent);
		finish();
	}
}
