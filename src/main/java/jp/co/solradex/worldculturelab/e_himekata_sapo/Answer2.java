/*
 * Shows the eleven visit dates kept in the private preferences file "pref" without changing them.
 * onCreate sets up the exit ad and seven icon ad cells, loads second0 to second10 through the
 * loadSecond methods, and writes them oldest first into the same answer layout that Answer uses.
 * No date is taken and nothing is saved, so opening this screen leaves the history as it was. Icon
 * loading stops in onPause and restarts in onResume, and cleanupView clears drawables in onDestroy
 * and before moving to Start.
 */
package jp.co.solradex.worldculturelab.e_himekata_sapo;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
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

public class Answer2 extends Activity {

	// 変数を宣言　過去10回分の記録と現在の記録Now
	String second_now;
	/**
	 * Each slot starts as "No Data", and that value becomes the loader's default, so a never-saved
	 * key shows "No Data".
	 */
	String second0 = "No Data";
	String second1 = "No Data";
	String second2 = "No Data";
	String second3 = "No Data";
	String second4 = "No Data";
	String second5 = "No Data";
	String second6 = "No Data";
	String second7 = "No Data";
	String second8 = "No Data";
	String second9 = "No Data";
	String second10 = "No Data";

	// Beadで広告表示
	private Bead mBeadExit = null;

	// アイコン広告の変数
	IconLoader<Integer> myIconLoader;

	// オンクリエイト

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// This reuses Answer's layout, so the same view ids value_id1 to value_id11 and myCell1 to
		// myCell7 are looked up below.
		setContentView(R.layout.answer);

		// Beadで広告表示-------------------------------------------------------------------------
		mBeadExit = Bead
				.createExitInstance("YOUR_BEAD_SID");
		mBeadExit.requestAd(this);
		// --------------------------------------------------------------------------------------------

		// アイコン広告部分------------------------------------
		if (myIconLoader == null) {
			// The seven IconCell views are found in the layout just set and all share this one
			// loader.
			myIconLoader = new IconLoader<Integer>("YOUR_MEDIA_CODE",
					Answer2.this);
			((IconCell) findViewById(R.id.myCell1))
					.addToIconLoader(myIconLoader);
			((IconCell) findViewById(R.id.myCell2))
					.addToIconLoader(myIconLoader);
			((IconCell) findViewById(R.id.myCell3))
					.addToIconLoader(myIconLoader);
			((IconCell) findViewById(R.id.myCell4))
					.addToIconLoader(myIconLoader);
			((IconCell) findViewById(R.id.myCell5))
					.addToIconLoader(myIconLoader);
			((IconCell) findViewById(R.id.myCell6))
					.addToIconLoader(myIconLoader);
			((IconCell) findViewById(R.id.myCell7))
					.addToIconLoader(myIconLoader);
			// The refresh interval passed here is 30; Answer passes 60 to the same call.
			myIconLoader.setRefreshInterval(30);
		}


		// 過去のデータ記録の読み込み
		second10 = loadSecond10("pref", second10);
		// Only loading happens here. There is no shift and no save, so every slot shows exactly
		// what Answer last stored, or "No Data" where nothing was stored.
		second9 = loadSecond9("pref", second9);
		second8 = loadSecond8("pref", second8);
		second7 = loadSecond7("pref", second7);
		second6 = loadSecond6("pref", second6);
		second5 = loadSecond5("pref", second5);
		second4 = loadSecond4("pref", second4);
		second3 = loadSecond3("pref", second3);
		second2 = loadSecond2("pref", second2);
		second1 = loadSecond1("pref", second1);
		second0 = loadSecond0("pref", second0);

		//表示データ設定
		TextView answerTextView1 = (TextView) findViewById(R.id.value_id1);
		// value_id1 shows the oldest slot, second10, and value_id11 shows second0, the most recent
		// entry Answer saved.
		answerTextView1.setText("　10 times before　 " + second10);
		TextView answerTextView2 = (TextView) findViewById(R.id.value_id2);
		answerTextView2.setText("　　9 times before　 " + second9);
		TextView answerTextView3 = (TextView) findViewById(R.id.value_id3);
		answerTextView3.setText("　　8 times before　 " + second8);
		TextView answerTextView4 = (TextView) findViewById(R.id.value_id4);
		answerTextView4.setText("　　7 times before　 " + second7);
		TextView answerTextView5 = (TextView) findViewById(R.id.value_id5);
		answerTextView5.setText("　　6 times before　 " + second6);
		TextView answerTextView6 = (TextView) findViewById(R.id.value_id6);
		answerTextView6.setText("　　5 times before　 " + second5);
		TextView answerTextView7 = (TextView) findViewById(R.id.value_id7);
		answerTextView7.setText("　　4 times before　 " + second4);
		TextView answerTextView8 = (TextView) findViewById(R.id.value_id8);
		answerTextView8.setText("　　3 times before　 " + second3);
		TextView answerTextView9 = (TextView) findViewById(R.id.value_id9);
		answerTextView9.setText("　　2 times before　 " + second2);
		TextView answerTextView10 = (TextView) findViewById(R.id.value_id10);
		answerTextView10.setText("　　　Last time　 " + second1);
		TextView answerTextView11 = (TextView) findViewById(R.id.value_id11);
		// The newest entry is drawn in blue to set it apart.
		answerTextView11.setTextColor(Color.BLUE);
		answerTextView11.setText("　　　This time　 " + second0);
	}



	@Override
	public void onPause() {
		// The loader built in onCreate is stopped while the screen is hidden and started again in
		// onResume.
		myIconLoader.stopLoading();
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();
		myIconLoader.startLoading();
	}


	// 記録を読み込む処理
	public String loadSecond10(String prefName, final String second10) {
		// A null default returns "No Data" without reading. Otherwise getString gives the value
		// stored under "second10", or the default when the key is absent.
		SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
		if (second10 == null) {
			return "No Data";
		}
		return pref.getString("second10", second10);
	}

	// 記録を読み込む処理
	public String loadSecond9(String prefName, final String second9) {
		// Same pattern as loadSecond10, keyed on "second9".
		SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);

		if (second9 == null) {
			return "No Data";
		}
		return pref.getString("second9", second9);
	}

	// 記録を読み込む処理
	public String loadSecond8(String prefName, final String second8) {
		SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);

		if (second8 == null) {
			return "No Data";
		}
		return pref.getString("second8", second8);
	}

	// 記録を読み込む処理
	public String loadSecond7(String prefName, final String second7) {
		SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);

		if (second7 == null) {
			return "No Data";
		}
		return pref.getString("second7", second7);
	}

	// 記録を読み込む処理
	public String loadSecond6(String prefName, final String second6) {
		SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);

		if (second6 == null) {
			return "No Data";
		}
		return pref.getString("second6", second6);
	}

	// 記録を読み込む処理
	public String loadSecond5(String prefName, final String second5) {
		SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);

		if (second5 == null) {
			return "No Data";
		}
		return pref.getString("second5", second5);
	}

	// 記録を読み込む処理
	public String loadSecond4(String prefName, final String second4) {
		SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);

		if (second4 == null) {
			return "No Data";
		}
		return pref.getString("second4", second4);
	}

	// 記録を読み込む処理
	public String loadSecond3(String prefName, final String second3) {
		SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);

		if (second3 == null) {
			return "No Data";
		}
		return pref.getString("second3", second3);
	}

	// 記録を読み込む処理
	public String loadSecond2(String prefName, final String second2) {
		// There is no null branch here, so a null default would come back unchanged when the key
		// is absent.
		SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);

		return pref.getString("second2", second2);
	}

	// 記録を読み込む処理
	public String loadSecond1(String prefName, final String second1) {
		SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);

		return pref.getString("second1", second1);
	}

	// 記録を読み込む処理
	public String loadSecond0(String prefName, final String second0) {
		SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);

		return pref.getString("second0", second0);
	}

	@Override
	protected void onDestroy() {
		// ビットマップ破棄
		cleanupView(findViewById(R.id.allview));
		// Drawables under "allview" are cleared before super.onDestroy, using the same walk as in
		// Answer.
		super.onDestroy();

	}

	/*
	 * ---------------------------------------------------------------------------
	 * ---
	 * ------------ビットマップ破棄用
	 * メソット----------------------------------------
	 * ---------------------------------------
	 */
	public static final void cleanupView(View view) {
		// ImageButton, a subclass of ImageView, is tested first. Both branches set the image
		// drawable to null.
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
			// A SeekBar has both its progress drawable and its thumb removed.
			SeekBar sb = (SeekBar) view;
			sb.setProgressDrawable(null);
			sb.setThumb(null);
		}
		// Every view has its background cleared, whatever branch ran above.
		view.setBackgroundDrawable(null);
		// The recursion goes into each child of a ViewGroup, so the whole tree under the root is
		// cleared.
		if (view instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup) view;
			int size = vg.getChildCount();
			for (int i = 0; i < size; i++) {
				cleanupView(vg.getChildAt(i));
			}
		}

	}

	// 次画面に行くときの処理、ビットマップ破棄
	public void modoru(View target) {
		// Drawables are cleared, Start is opened, and finish keeps this screen off the back stack.
		cleanupView(findViewById(R.id.allview));
		Intent intent = new Intent(this, Start.class);
		startActivity(intent);
		finish();
	}

	// 戻るボタンが押されたときの処理
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes this screen without opening Start and returns true to mark the key as
		// handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
