package jp.co.solradex.worldculturelab.e_himekata_sapo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

/**
 * Guide page on the pelvic floor muscles. Setumei and Gochuui1 are the same page with their own
 * layout.
 */
public class Kotuban extends Activity {

	int layout() {
		return R.layout.kotubanteikin;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layout());
	}

	// 戻るボタンクリックイベント
	public void modoru(View target) {
		Answer.cleanupView(findViewById(R.id.allview));
		Intent intent = new Intent(this, Start.class);
		startActivity(intent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
