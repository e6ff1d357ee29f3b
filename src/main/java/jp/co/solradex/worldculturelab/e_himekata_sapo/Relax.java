/*
 * Runs a guided breathing session. After a 3 s delay, a Timer ticks every 5 s and posts each tick
 * to the main thread. Each of the first four ticks vibrates, shows an inhale or exhale prompt and
 * fades a circle image in or out. The fifth tick runs onClickNextButton, which stops the timer,
 * vibration and chronometer. It then shows a dialog chosen by the kyuu extra, and that dialog
 * starts the next screen and finishes this one.
 */
package jp.co.solradex.worldculturelab.e_himekata_sapo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

import jp.beyond.bead.Bead;
import jp.maru.mrd.IconCell;
import jp.maru.mrd.IconLoader;

public class Relax extends Activity {

	/**
	 * Shows elapsed time on screen; startDate records the wall-clock start separately, for
	 * computing second_now.
	 */
	private Chronometer chronometer;
	private long startDate;
	int second_now;
	int counter1 = 0;
	/**
	 * counter2 counts timer ticks: ticks 1–4 run breathing steps and tick 5 ends the session.
	 */
	int counter2 = 0;
	/**
	 * counter6 goes up on each inhale step; flag4 goes up on every step.
	 */
	int counter6 = 0;
	/**
	 * kyuu comes from the launching intent, picks the end dialog and is passed on to the next
	 * screen.
	 */
	int kyuu;
	/**
	 * Read once at scheduling: with the 3000 ms initial delay, ticks fall at 3, 8, 13, 18 and 23
	 * s.
	 */
	int TIMER_PERIOD = 5000;// 何秒ごとに実行するのか設定
	/**
	 * flag2 and flag3 form the phase toggle; flag3 == 0 means the next step is an inhale.
	 */
	int flag2 = 0, flag3 = 0, flag4 = 0;

	ImageView imageView2 = null;
	TextView textView2 = null;

	Timer timer = null;
	Vibrator vibrator = null;//バイブレータ

	MediaPlayer se = null;

	AlphaAnimation alpha1 = null;

	AlphaAnimation alpha2 = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.relax);
		mBeadExit = Bead.createExitInstance("6fe8e3ac5141d8732b1c69b4f37f6f18254bceff1ef2e80a");
		mBeadExit.requestAd(this);
		if (myIconLoader == null) {
			myIconLoader = new IconLoader<Integer>("ast00799hg5db9pkugo1", this);
			((IconCell) findViewById(R.id.myCell1)).addToIconLoader(myIconLoader);
			((IconCell) findViewById(R.id.myCell2)).addToIconLoader(myIconLoader);
			((IconCell) findViewById(R.id.myCell3)).addToIconLoader(myIconLoader);
			((IconCell) findViewById(R.id.myCell4)).addToIconLoader(myIconLoader);
			((IconCell) findViewById(R.id.myCell5)).addToIconLoader(myIconLoader);
			((IconCell) findViewById(R.id.myCell6)).addToIconLoader(myIconLoader);
			myIconLoader.setRefreshInterval(30);
		}
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Bundle.getInt returns 0 when the key is absent, which would select the kyuu 0–2 dialog.
		kyuu = bundle.getInt("kyuu");
		vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);//バイブレータ
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		WindowManager.LayoutParams lp = getWindow().getAttributes();//スクリーン明るさ調整
		// Full brightness for this window only; onClickNextButton later sets it to 0.5.
		lp.screenBrightness = 1;
		getWindow().setAttributes(lp);
		chronometer = (Chronometer) findViewById(R.id.chronometer1);
		chronometer.setBase(SystemClock.elapsedRealtime());
		startDate = System.currentTimeMillis();
		chronometer.setBase(SystemClock.elapsedRealtime());
		chronometer.start();

		textView2 = (TextView) findViewById(R.id.value_id2);//画面表示されるテキスト
		imageView2 = (ImageView) findViewById(R.id.value_id3);

		// Created on the main thread; the Timer thread must not touch views, so each tick posts
		// its work here.
		final Handler handler = new Handler();
		// Non-daemon timer thread; it stops only through cancel() in onClickNextButton or
		// onDestroy.
		timer = new Timer(false);
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				handler.post(new Runnable() {
					public void run() {
						counter2++;
						// Trace: counter2 becomes 5 on the tick at 23 s, so exactly four breathing
						// steps run.
						if (counter2 > 4) {//4回繰り返した場合
							System.gc();
							Handler h = new Handler();
							// A delay of 0 still queues onClickNextButton to run after the current
							// runnable returns.
							h.postDelayed(onClickNextButton, 0);
						} else {
						// Alternating off/on durations give four 300 ms pulses and one 800 ms
						// pulse, totalling 5000 ms to match the tick period; -1 plays it once.
						long[] pattern1 = { 0, 300, 700, 300, 700, 300, 700, 300, 700, 800, 200 };
						vibrator.vibrate(pattern1,-1);//バイブレーションの設定、パターンの繰り返しはしない
						if (flag3 == 0) {

								textView2 = (TextView) findViewById(R.id.value_id2);
								textView2.setText("Inhale slowly taking over 5 seconds.");
								counter6++;

								// Fades from 0.1 to 1.0 over 5000 ms, so the circle brightens for
								// the whole inhale tick.
								alpha1 = new AlphaAnimation(0.1F, 1.0F);//画像の点滅時間を設定、0.1f〜1.0fに変化し、
								alpha1.setDuration(5000);//5秒かけて画像を点灯させる
								imageView2.setImageResource(R.drawable.circle1);
								imageView2.startAnimation(alpha1);
							} else {

								textView2 = (TextView) findViewById(R.id.value_id2);
								textView2.setText("Exhale slowly taking over 5 seconds.");

								alpha1 = new AlphaAnimation(1.0F, 0.1F);
								alpha1.setDuration(5000);//5秒かけて点滅させる
								imageView2.setImageResource(R.drawable.circle1);
								imageView2.startAnimation(alpha1);
							}

							// Trace: tick 1 has flag2 0, so flag3 becomes 1 and flag2 1; tick 2
							// has flag2 1, so flag3 becomes 0 and flag2 wraps to 0. The steps
							// therefore run inhale, exhale, inhale, exhale.
							if (flag2 == 0) {
								flag3 = 1;

							}

							if (flag2 == 1) {
								flag3 = 0;
							}
							flag2++;
							if (flag2 == 2) {
								flag2 = 0;

							}
							flag4++;

						}
					}
				});
			}
		}, 3000, TIMER_PERIOD);

	}


	@Override
	public void onPause() {
		// Paired with startLoading in onResume; both assume onCreate has created the loader.
		myIconLoader.stopLoading();
		super.onPause();
	}


	@Override
	protected void onResume() {
		super.onResume();
		myIconLoader.startLoading();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}


	//繰り返し終了後にタイマーとバイブを止め、明るさを戻してダイアログを表示
	private final Runnable onClickNextButton = new Runnable() {
		public void run() {
			getWindow().addFlags(
					android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//スクリーン明るさ調整
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.screenBrightness = 0.5f;
			getWindow().setAttributes(lp);
			timer.cancel();
			vibrator.cancel();
			chronometer.stop();
			// Integer division truncates, e.g. 23,400 ms elapsed gives 23.
			second_now = (int) ((System.currentTimeMillis() - startDate) / 1000);//経過時間の取得
			// kyuu 0–2 gets the one-button dialog and 3 the two-button one; any other value shows
			// no dialog and leaves the stopped screen open.
			if(kyuu == 0 || kyuu == 1 || kyuu == 2){
				change_gamen1();
			}
			if(kyuu == 3){
				change_gamen2();
			}
		}
	};

	/**
	* ダイアログ表示イベント
	*/
	public void change_gamen1() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Cheers for good work.");
		// OKの処理
		builder.setPositiveButton("Next exercise", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				change_gamen1_1();
				// finish() after startActivity so the next screen replaces this one rather than
				// stacking on it.
				Relax.this.finish();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	public void change_gamen1_1() {
		Intent intent = new Intent(this, Kihon.class);
		intent.putExtra("kyuu", kyuu);
		startActivity(intent);
	}

	public void change_gamen2() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Cheers for good work.");
		// OKの処理
		builder.setPositiveButton("Next exercise", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				change_gamen2_1();
				Relax.this.finish();
			}
		});
		// Exitの処理
		builder.setNeutralButton("Exit", new DialogInterface.OnClickListener() {
			// Exit goes to Answer instead of Okonomi; both routes forward kyuu.
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				change_gamen2_2();
				Relax.this.finish();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	public void change_gamen2_1() {
		Intent intent = new Intent(this, Okonomi.class);
		intent.putExtra("kyuu", kyuu);
		startActivity(intent);
	}

	public void change_gamen2_2() {
		Intent intent = new Intent(this, Answer.class);
		intent.putExtra("kyuu", kyuu);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops pending ticks and vibration when the user leaves mid-session; calling cancel on an
		// already cancelled Timer has no effect.
		timer.cancel();
		vibrator.cancel();
	}

	IconLoader<Integer> myIconLoader;

	private Bead mBeadExit = null;


	/**
	 * Drops drawables from a view and, depth-first, from every descendant; every view's background
	 * is cleared whatever its type.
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
	/**
	 * Back finishes without any dialog or next screen; onDestroy then stops the timer and
	 * vibration.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
