/*
 * Serves as the main menu. onCreate registers a weekly RTC_WAKEUP repeating alarm that broadcasts
 * to NotificationReceiver and starts the icon loader. The level buttons launch Relax with kyuu 0,
 * 1 or 2, and the okonomi button launches Okonomi with 3. The other buttons open further screens,
 * store a repeat count of 4, 8 or 16 under "kaisuu" in the "pref" preferences, or clear those
 * preferences. Each navigation finishes this menu.
 */
package jp.co.solradex.worldculturelab.e_himekata_sapo;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import jp.beyond.bead.Bead;
import jp.maru.mrd.IconCell;
import jp.maru.mrd.IconLoader;

public class Start extends Activity {

	int kyuu = 0;// 体力の種類決める変数kyuu 0=初級,1=中級,2=上級,3=おもしろ
	long level2;
	private long startDate;

	private static final long INTERVAL = 100000;
	/**
	 * The request code against which the receiver will be registered.
	 */
	public static final int NOTIFICATION_BROADCAST_REQUEST_CODE = 100;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The alarm below uses request code 0 and flags 0, so each onCreate gets the matching
		// existing PendingIntent. setRepeating therefore replaces the earlier alarm instead of
		// adding another; the first firing is one millisecond plus seven days after now.
		setContentView(R.layout.start);

		// インテントを生成
		Intent my_intent = new Intent(getBaseContext(), NotificationReceiver.class);
		// ペンディングインテントを作成
		PendingIntent sender = PendingIntent.getBroadcast(getBaseContext(), 0, my_intent, 0);
		// 現在時刻から指定時間後の時間を取得する
		long triggerTime = System.currentTimeMillis() + 1L * 1L;
		// Seven days: 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms. It is both the offset of the first
		// alarm from triggerTime and the repeat period.
		long intervalTime = 7L * 24L * 60L * 60L * 1000L;
		// AlarmManagerのインスタンス生成
		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		// アラーム設定
		am.setRepeating(AlarmManager.RTC_WAKEUP, triggerTime + intervalTime,
				intervalTime, sender);

		// インテントの作成
		Intent intent = new Intent(this, NotificationReceiver.class);
		// PendingIntentの作成
		PendingIntent pendingIntent =
				PendingIntent.getBroadcast(this, NOTIFICATION_BROADCAST_REQUEST_CODE, intent,
						PendingIntent.FLAG_CANCEL_CURRENT);

		mBeadExit = Bead.createExitInstance("6fe8e3ac5141d8732b1c69b4f37f6f18254bceff1ef2e80a");
		mBeadExit.requestAd(this);
		// The loader is built only once per instance; onPause and onResume assume it is non-null.
		if (myIconLoader == null) {
			myIconLoader = new IconLoader<Integer>("ast00799hg5db9pkugo1", this);
			((IconCell) findViewById(R.id.myCell1)).addToIconLoader(myIconLoader);
			((IconCell) findViewById(R.id.myCell2)).addToIconLoader(myIconLoader);
			((IconCell) findViewById(R.id.myCell3)).addToIconLoader(myIconLoader);
			((IconCell) findViewById(R.id.myCell4)).addToIconLoader(myIconLoader);
			((IconCell) findViewById(R.id.myCell5)).addToIconLoader(myIconLoader);
			((IconCell) findViewById(R.id.myCell6)).addToIconLoader(myIconLoader);
			((IconCell) findViewById(R.id.myCell7)).addToIconLoader(myIconLoader);
			myIconLoader.setRefreshInterval(30);
		}
	}


	@Override
	public void onPause() {
		// Stops icon refresh while hidden; onResume restarts it.
		myIconLoader.stopLoading();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();

	}

	/**
	 * Same recursive drawable cleanup as in Relax: it clears images, backgrounds, SeekBar progress
	 * and thumb, then recurses into children.
	 */
	public static final void cleanupView(View view) {
		if (view instanceof ImageButton) {
			ImageButton ib = (ImageButton) view;
			ib.setImageDrawable(null);
		} else if (view instanceof ImageView) {
			ImageView iv = (ImageView) view;
			iv.setImageDrawable(null);
		} else if (view instanceof TextView) {
			TextView iv = (TextView) view;
			iv.setBackgroundDrawable(null);
		} else if (view instanceof SeekBar) {
			SeekBar sb = (SeekBar) view;
			sb.setProgressDrawable(null);
			sb.setThumb(null);
		}
		view.setBackgroundDrawable(null);
		if (view instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup) view;
			int size = vg.getChildCount();
			for (int i = 0; i < size; i++) {
				cleanupView(vg.getChildAt(i));
			}
		}
	}

	IconLoader<Integer> myIconLoader;
	@Override
	protected void onResume() {
		super.onResume();
		myIconLoader.startLoading();
	}

	/**
	 * 初級ボタンクリックイベント
	 *
	 * @param target
	 */
	public void shokyuu(View target) {
		// shokyuu, chuukyuu and joukyuu differ only in kyuu; Relax sends values 0–2 on to Kihon
		// when its session ends.
		kyuu = 0;
		Intent intent = new Intent(this, Relax.class);
		intent.putExtra("kyuu", kyuu);
		startActivity(intent);
		// Finishing keeps this menu from staying beneath the started screen.
		finish();
	}

	/**
	 * 中級ボタンクリックイベント
	 *
	 * @param target
	 */
	public void chuukyuu(View target) {
		kyuu = 1;
		Intent intent = new Intent(this, Relax.class);
		intent.putExtra("kyuu", kyuu);
		startActivity(intent);
		finish();
		// finish() does not destroy at once, so the views are still present; this strips drawables
		// from the whole tree under allview, and only this level's handler does so.
		cleanupView(findViewById(R.id.allview));
	}

	/**
	 * 上級ボタンクリックイベント
	 *
	 * @param target
	 */
	public void joukyuu(View target) {
		kyuu = 2;
		Intent intent = new Intent(this, Relax.class);
		intent.putExtra("kyuu", kyuu);
		startActivity(intent);
		finish();
	}

	/**
	 * 8回ボタンクリックイベント
	 *
	 * @param target
	 */
	public void kai8(View target) {
		SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);// 設定の読み込み
		SharedPreferences.Editor editor = pref.edit();// 取り出し
		// Overwrites any earlier "kaisuu"; commit writes synchronously before the confirmation
		// dialog appears.
		int kaisuu = 8;
		editor.putInt("kaisuu", kaisuu);// 上書き
		editor.commit();// 決定
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(
				"Number of times repeated was set to 8 times.");
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * 16回ボタンクリックイベント
	 *
	 * @param target
	 */
	public void kai16(View target) {
		SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);// 設定の読み込み
		SharedPreferences.Editor editor = pref.edit();// 取り出し
		// Same store as kai8 with 16.
		int kaisuu = 16;
		editor.putInt("kaisuu", kaisuu);// 上書き
		editor.commit();// 決定
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(
				"Number of times repeated was set to 16 times.");
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * 4回ボタンクリックイベント
	 *
	 * @param target
	 */
	public void kai4(View target) {// 回数の設定
		SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);// 設定の読み込み
		SharedPreferences.Editor editor = pref.edit();// 取り出し
		// Same store as kai8 with 4.
		int kaisuu = 4;
		editor.putInt("kaisuu", kaisuu);// 上書き
		editor.commit();// 決定
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(
				"Number of times repeated was set to 4 times.");
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * おこのみボタンクリックイベント
	 *
	 * @param target
	 */
	public void okonomi(View target) {
		// Value 3 makes Relax, when reached, end with the two-button dialog.
		kyuu = 3;
		Intent intent = new Intent(this, Okonomi.class);
		intent.putExtra("kyuu", kyuu);
		startActivity(intent);
		finish();
	}

	/**
	 * 骨盤底筋ボタンクリックイベント
	 */
	public void kotubanteikin(View target) {
		// Starts Kotuban with no kyuu extra.
		Intent intent = new Intent(this, Kotuban.class);
		startActivity(intent);
		finish();
	}

	/**
	 * 説明ボタンクリックイベント
	 */
	public void setumei(View target) {
		Intent intent = new Intent(this, Setumei.class);
		startActivity(intent);
		finish();
	}

	public void gochuui(View target) {
		Intent intent = new Intent(this, Gochuui1.class);
		startActivity(intent);
		finish();
	}

	/**
	 * 履歴確認ボタンクリックイベント
	 *
	 * @param target
	 */
	public void rirekiKakunin(View target) {
		Intent intent = new Intent(this, Answer2.class);
		startActivity(intent);
		finish();

	}

	public void rirekiShoukyo(View target) {
		SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);// 設定の読み込み
		SharedPreferences.Editor edit = pref.edit();// 取り出し
		// clear() removes every key in "pref", including the "kaisuu" repeat count, not only the
		// history.
		edit.clear();
		edit.commit();// 決定

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(
				"The history has been erased.");
		// The dialog has no buttons; Back or a touch outside dismisses it, as dialogs are
		// cancelable by default.
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	private Bead mBeadExit = null;

	/**
	 * Back finishes the menu without opening another screen and consumes the event.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
