/*
 * Records the date of each visit to a result screen and shows the last eleven of them. onCreate
 * formats today's date and loads the eleven saved slots second0 to second10 from the private
 * preferences file "pref". It then shifts each slot one place older so the oldest falls off, puts
 * today's date in second0, writes all slots back through saveRireki, and fills eleven text views
 * from oldest to newest. Answer2 reads the same keys without writing, so the two screens share
 * this history. Icon loading is paused and resumed with the activity, and cleanupView clears
 * drawables before the screen goes away.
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

import java.util.Calendar;

import jp.beyond.bead.Bead;
import jp.maru.mrd.IconCell;
import jp.maru.mrd.IconLoader;

public class Answer extends Activity {
	
	
	// 変数を宣言　過去10回分の記録と現在の記録Now
	String second_now;
	/**
	 * Each slot starts as "No Data" and is passed to its loader as the default, so a key that has
	 * never been saved reads back as "No Data".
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
	
	//Beadで広告表示
	private Bead mBeadExit=null;
	//アイコン広告の変数
	IconLoader<Integer> myIconLoader;

//オンクリエイト

	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, or they find no views.
		setContentView(R.layout.answer);
		
		//Beadで広告表示-------------------------------------------------------------------------
		mBeadExit = Bead.createExitInstance("YOUR_BEAD_SID");
		mBeadExit.requestAd(this);
//--------------------------------------------------------------------------------------------
		
		//アイコン広告部分------------------------------------
		if(myIconLoader ==null){
			// On a new instance the field is still null, so this block builds one loader and
			// attaches all seven IconCell views from the layout to it.
			myIconLoader = new IconLoader<Integer>("YOUR_MEDIA_CODE", Answer.this);
			((IconCell)findViewById(R.id.myCell1)).addToIconLoader(myIconLoader);
			((IconCell)findViewById(R.id.myCell2)).addToIconLoader(myIconLoader);
			((IconCell)findViewById(R.id.myCell3)).addToIconLoader(myIconLoader);
			((IconCell)findViewById(R.id.myCell4)).addToIconLoader(myIconLoader);
			((IconCell)findViewById(R.id.myCell5)).addToIconLoader(myIconLoader);
			((IconCell)findViewById(R.id.myCell6)).addToIconLoader(myIconLoader);
			((IconCell)findViewById(R.id.myCell7)).addToIconLoader(myIconLoader);
			// The refresh interval passed here is 60; Answer2 passes 30 to the same call.
			myIconLoader.setRefreshInterval(60);		
		}
		// システム日時の取得＞変数の設定
		// Calendarクラスのインスタンス作成
		Calendar cal1 = Calendar.getInstance();
		int year = cal1.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so 1 is added and January becomes 1. No zero padding is
		// applied, so month 3 and day 7 end in "/3/7".
		int month = cal1.get(Calendar.MONTH) + 1;
		int day = cal1.get(Calendar.DATE);
		second_now = year+"/"+month+"/"+day;
		// 過去のデータ記録の読み込み
		second10 = loadSecond10("pref", second10);
		// Each loader returns the stored string for its key, or the field's current value when the
		// key is absent. No load depends on another, so their order does not matter.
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
		// 年月日シフト処理
		second10 = second9;
		// The copy runs from oldest to newest so that each slot is read before it is overwritten,
		// and the previous second10 is dropped. Example: with stored second0 "X" and second1 "Y",
		// the result is second0 = today, second1 = "X", second2 = "Y".
		second9 = second8;
		second8 = second7;
		second7 = second6;
		second6 = second5;
		second5 = second4;
		second4 = second3;
		second3 = second2;
		second2 = second1;
		second1 = second0;
		// Today's date goes into the newest slot only after the old second0 has moved to second1.
		second0 = second_now;
		// 記録の保存
		saveRireki("pref", second0, second1, second2, second3, second4,
				second5, second6, second7, second8, second9, second10);
		//表示データ設定
		TextView answerTextView1 = (TextView) findViewById(R.id.value_id1);
		// Views are filled oldest first: value_id1 shows second10 and value_id11 shows second0,
		// the entry just added.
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
		// Only the current entry is drawn in blue, to set it apart from the history.
		answerTextView11.setTextColor(Color.BLUE);
		answerTextView11
				.setText("　　　This time　 " + second0);		
	}

//オンクリエイト終了
	
	@Override
	public void onPause() {
		// Icon refresh stops while the screen is not in front. It depends on the loader built in
		// onCreate.
		myIconLoader.stopLoading();
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The platform calls onResume after onCreate, so the loader exists by the time loading
		// restarts here.
		myIconLoader.startLoading();
	}
	
	// 情報の保存
	private void saveRireki(String prefName, String second0, String second1,
			String second2, String second3, String second4, String second5,
			String second6, String second7, String second8, String second9,
			String second10) {
		// 設定の読み込み
		SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
		// All eleven slots are written through one editor, so they are stored together. The file
		// name "pref" is fixed here, so prefName does not change where the data goes.
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("second0", second0);
		editor.putString("second1", second1);
		editor.putString("second2", second2);
		editor.putString("second3", second3);
		editor.putString("second4", second4);
		editor.putString("second5", second5);
		editor.putString("second6", second6);
		editor.putString("second7", second7);
		editor.putString("second8", second8);
		editor.putString("second9", second9);
		editor.putString("second10", second10);
		// commit writes before returning, so a later read of "pref", as in Answer2, sees these
		// values.
		editor.commit();
	}

	// 記録を読み込む処理
	public String loadSecond10(String prefName, final String second10) {
		// A null default returns "No Data" without reading. Otherwise getString yields the value
		// saved under "second10", or the default itself when that key has never been written.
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
		// Unlike loadSecond3 to loadSecond10, there is no null branch, so a null default comes
		// back as null when the key is absent.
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
		// Drawables under the root view "allview" are cleared before the activity is torn down.
		// After modoru this runs a second time, over drawables that are already null.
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
		// ImageButton is a subclass of ImageView and is tested first. Either branch sets the image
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
			// A SeekBar loses both its progress drawable and its thumb.
			SeekBar sb = (SeekBar) view;
			sb.setProgressDrawable(null);
			sb.setThumb(null);
		}
		// The background is cleared on every view, whatever its type.
		view.setBackgroundDrawable(null);
		// Containers are walked depth-first, so every descendant of the root gets cleared. A view
		// that is not a group, or a group with no children, ends the recursion.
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
		// Drawables are cleared first, then Start is opened, and finish removes this screen from
		// the back stack.
		cleanupView(findViewById(R.id.allview));
		Intent intent = new Intent(this, Start.class);
		startActivity(intent);
		finish();
	}

	// 戻るボタンが押されたときの処理
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back only finishes this screen, without opening Start. It returns true so the key counts
		// as handled, and every other key goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
