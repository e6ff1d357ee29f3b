/*
 * Runs a timed, guided exercise screen. onCreate reads a repetition count from preferences and a
 * "kyuu" level from the launching Intent, keeps the screen on at full brightness and starts a
 * chronometer. It then schedules a Timer that first fires after 3 s and then every 8 s. Each tick
 * is handed to a main-thread Handler and alternates an exhale phase (counted, with arrow frames)
 * and an inhale phase, each with a vibration pattern and a fading circle. After twice the
 * repetition count of ticks, onClickNextButton stops everything and shows a dialog whose buttons
 * open a different next screen depending on "kyuu".
 */
package jp.co.solradex.worldculturelab.e_himekata_sapo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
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

public class Ouyou1 extends Activity {
	/**
	 * Exit-ad instance from the Bead library, created and asked for an ad in onCreate.
	 */
	private Bead mBeadExit = null;
	private Chronometer chronometer;
	int counter1 = 0;
	int counter2 = 0;
	/**
	 * Number of exhale/inhale pairs per session; the session runs kaisuu * 2 timer ticks.
	 */
	int kaisuu;
	/**
	 * Tick spacing in ms; it equals the total length of the vibration pattern in the tick body, so
	 * each buzz sequence ends as the next tick starts.
	 */
	int TIMER_PERIOD = 8000;
	/**
	 * flag2 and flag3 together alternate the phases, so the first tick is an exhale and the second
	 * an inhale.
	 */
	int flag2 = 0;
	int flag3 = 0;
	int flag4 = 0;
	int second_now;
	int kyuu;

	ImageView imageView3 = null;
	ImageView imageView4 = null;
	ImageView imageView5 = null;
	TextView textView2 = null;
	TextView textView6 = null;
	int counter6 = 0;
	Timer timer = null;
	/**
	 * Wall-clock start time in ms, used later to work out the elapsed seconds in second_now.
	 */
	private long startDate;
	Vibrator vibrator = null;
	MediaPlayer se = null;

	AlphaAnimation alpha1 = null;
	AlphaAnimation alpha3 = null;
	AlphaAnimation alpha4 = null;
	AlphaAnimation alpha5 = null;
	ScaleAnimation scale3 = null;
	ScaleAnimation scale4 = null;
	ScaleAnimation scale5 = null;
	TranslateAnimation translate3 = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ouyou1);

		// 回数の設定値読み取り
		kaisuu = loadkaisuu("pref", kaisuu);

		// The field starts at 0, so 0 comes back both when nothing is stored and when 0 is stored;
		// either case falls back to 8 repetitions.
		if (kaisuu == 0) {
			kaisuu = 8;
		}

		mBeadExit = Bead
				.createExitInstance("YOUR_BEAD_SID");
		mBeadExit.requestAd(this);


		// The guard keeps the six icon cells from being added to a second loader if this code runs
		// again on the same instance.
		if (this.myIconLoader == null) {
			myIconLoader = new IconLoader<Integer>("YOUR_ICON_MEDIA_CODE", this);
			((IconCell) findViewById(R.id.myCell1)).addToIconLoader(myIconLoader);
			((IconCell) findViewById(R.id.myCell2)).addToIconLoader(myIconLoader);
			((IconCell) findViewById(R.id.myCell3)).addToIconLoader(myIconLoader);
			((IconCell) findViewById(R.id.myCell4)).addToIconLoader(myIconLoader);
			((IconCell) findViewById(R.id.myCell5)).addToIconLoader(myIconLoader);
			((IconCell) findViewById(R.id.myCell6)).addToIconLoader(myIconLoader);
			this.myIconLoader.setRefreshInterval(30);
		}

		Bundle extras = this.getIntent().getExtras();
		// getInt returns 0 when the key is absent, which sends the session down the same route as
		// kyuu 1 at the end.
		kyuu = extras.getInt("kyuu");

		// バイブオブジェクト取得
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

		// このウィンドウがアクティブな間は画面が消えないようにする
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// このウィンドウ時に限りシステムで設定された画面輝度を無視して最大にする
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// 1f is full brightness for this window only; onClickNextButton later sets it to 0.5f.
		lp.screenBrightness = 1f;
		getWindow().setAttributes(lp);

		chronometer = (Chronometer) findViewById(R.id.chronometer1);

		chronometer.setBase(SystemClock.elapsedRealtime());
		startDate = System.currentTimeMillis();
		chronometer.setBase(SystemClock.elapsedRealtime());
		chronometer.start();

		textView2 = (TextView) findViewById(R.id.value_id2);

		imageView3 = (ImageView) findViewById(R.id.value_id3);
		// 画像を設定
		imageView3.setImageResource(R.drawable.circle1);

		imageView5 = (ImageView) findViewById(R.id.value_id5);

		imageView5.setImageResource(R.drawable.yajirusi_ue);

		// Created on the main thread in onCreate, so runnables posted to it run on the UI thread
		// even though the TimerTask runs on the Timer's own thread.
		final Handler handler = new Handler();

		// false makes the Timer thread non-daemon, so it keeps running until cancel is called here
		// or in onDestroy.
		timer = new Timer(false);
		timer.schedule(new TimerTask() {
			@Override
			public void run() {

				handler.post(new Runnable() {
					public void run() {
						counter2++;

						// With kaisuu 8, ticks 1 to 16 run the exercise, and tick 17 (counter2 17
						// > 16) ends the session at 3000 + 16 * 8000 = 131000 ms after scheduling.
						if (counter2 > kaisuu * 2) {

							System.gc();
							// Cancelling the timer first stops further ticks from being queued.
							// Vibration is cancelled because the last pattern may still be
							// playing.
							timer.cancel();
							vibrator.cancel();
							// 次画面へ遷移
							new Handler().postDelayed(onClickNextButton, 0);

						} else {
							// バイブ用配列
							long pattern[] = new long[] { 0, 300, 700, 300,
									700, 300, 700, 800, 200, 300, 700, 300,
									700, 300, 700, 800, 200 };
							// 繰り返しなし
							int repeat = -1;
							// The pattern alternates off and on durations starting with off, and
							// the two halves each add up to 4000 ms, 8000 ms in all. repeat -1
							// plays it once per tick.
							vibrator.vibrate(pattern, repeat);

							// 画像を設定
							if (flag3 == 1) {
								textView2 = (TextView) findViewById(R.id.value_id2);
								textView2
										.setText("Inhale slowly taking over 8 seconds.");
								// アルファアニメーションを生成
								alpha1 = new AlphaAnimation(0.1f, 1.0f);
								// アニメーション時間をミリ秒で設定(8秒)。
								alpha1.setDuration(8000);
								// 画像を設定
								imageView3
										.setImageResource(R.drawable.circle1);
								// 画像を動かす。
								imageView3.startAnimation(alpha1);

							} else {
								textView2 = (TextView) findViewById(R.id.value_id2);
								textView2
										.setText("“Pull up” the pelvic floor.Relax and exhale slowly taking over 8 seconds.");
								// Counts exhale phases only, so with kaisuu 8 the label reaches
								// "8/8times" on tick 15.
								counter6++;
								textView6 = (TextView) findViewById(R.id.value_id6);
								textView6.setText(counter6 + "/" + kaisuu
										+ "times");

								// アルファアニメーションを生成
								alpha1 = new AlphaAnimation(1.0f, 0.1f);
								// アニメーション時間をミリ秒で設定(8秒)。
								alpha1.setDuration(8000);
								// アニメーションが終了しても終了状態にとどまる設定
								alpha1.setFillAfter(true);

								// 画像を設定
								imageView3
										.setImageResource(R.drawable.circle1);
								// 画像を動かす。
								imageView3.startAnimation(alpha1);
								// Steps the arrow image up through frames ue0 to ue8 in 100 ms
								// steps. At 4000 ms it shows ue9, then steps back down to ue0 by
								// 4900 ms, all within the 8 s tick.
								new Handler().postDelayed(ue0, 100);
								new Handler().postDelayed(ue1, 200);
								new Handler().postDelayed(ue2, 300);
								new Handler().postDelayed(ue3, 400);
								new Handler().postDelayed(ue4, 500);
								new Handler().postDelayed(ue5, 600);
								new Handler().postDelayed(ue6, 700);
								new Handler().postDelayed(ue7, 800);
								new Handler().postDelayed(ue8, 900);

								new Handler().postDelayed(ue9, 4000);
								new Handler().postDelayed(ue8, 4100);
								new Handler().postDelayed(ue7, 4200);
								new Handler().postDelayed(ue6, 4300);
								new Handler().postDelayed(ue5, 4400);
								new Handler().postDelayed(ue4, 4500);
								new Handler().postDelayed(ue3, 4600);
								new Handler().postDelayed(ue2, 4700);
								new Handler().postDelayed(ue1, 4800);
								new Handler().postDelayed(ue0, 4900);
							}

							// Trace: tick 1 has flag2 0, so flag3 becomes 1 and flag2 becomes 1.
							// Tick 2 has flag2 1, so flag3 becomes 0 and flag2 wraps from 2 to 0.
							// This gives a two-tick cycle.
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

	/**
	 * Reads the int "kaisuu" from the private preferences file "pref" and returns the passed value
	 * when the key is missing.
	 */
	private int loadkaisuu(String key, int kaisuu) {
		SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
		return pref.getInt("kaisuu", kaisuu);

	}

	/**
	 * Assigned in onCreate, before onResume and onPause use it without a null check.
	 */
	IconLoader<Integer> myIconLoader;

	public void onPause() {
		this.myIconLoader.stopLoading();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 通信開始
		this.myIconLoader.startLoading();
	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	/**
	 * Used for kyuu 0 and 1. The single OK button clears the view tree's drawables, starts the
	 * Start screen with kyuu and finishes this activity.
	 */
	public void change_gamen1() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Cheers for good work. Place your hands on the stomach. Let's take one minute break to relax the pelvic floor.");
		builder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int id) {
						/** キャッシュ回り */
						Ouyou1.cleanupView(findViewById(R.id.allview));
						dialog.dismiss();
						change_gamen1_1();
						Ouyou1.this.finish();
					}
				});

		AlertDialog dialog = builder.create();
		// 表示
		dialog.show();
	}

	/**
	 * Forwards the same kyuu so the next screen keeps the level.
	 */
	public void change_gamen1_1() {
		Intent intent = new Intent(this, Start.class);
		// 内部パラメータここから
		intent.putExtra("kyuu", kyuu);
		// 内部パラメータここまで
		startActivity(intent);
	}

	/**
	 * Used for kyuu 3. "Next exercise" opens Okonomi and "Exit" opens Answer. Both clear drawables
	 * first and finish this activity after starting the next one.
	 */
	public void change_gamen2() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Cheers for good work. Place your hands on the stomach. Let's take one minute break to relax the pelvic floor.");

		builder.setPositiveButton("Next exercise",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						/** キャッシュ回り */
						Ouyou1.cleanupView(findViewById(R.id.allview));
						dialog.dismiss();
						/** 画面遷移 */
						change_gamen2_1();
						Ouyou1.this.finish();
					}
				});

		builder.setNeutralButton("Exit",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						/** キャッシュ回り */
						Ouyou1.cleanupView(findViewById(R.id.allview));
						dialog.dismiss();
						/** 画面遷移 */
						change_gamen2_2();
						Ouyou1.this.finish();
					}
				});
		AlertDialog dialog = builder.create();
		// 表示
		dialog.show();

	}

	public void change_gamen2_1() {
		// 次のエクササイズ画面に遷移
		Intent intent = new Intent(this, Okonomi.class);
		// 内部パラメータここから
		intent.putExtra("kyuu", kyuu);
		startActivity(intent);

	}

	public void change_gamen2_2() {
		// 終了画面に遷移
		Intent intent = new Intent(this, Answer.class);
		// 内部パラメータここから
		intent.putExtra("kyuu", kyuu);
		startActivity(intent);

	}

	/**
	 * Used for kyuu 2. It has only a "Next exercise" button, which leads to Jikyuuryoku.
	 */
	public void change_gamen3() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Cheers for good work. Place your hands on the stomach. Let's take one minute break to relax the pelvic floor.");

		builder.setPositiveButton("Next exercise",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						/** キャッシュ回り */
						Ouyou1.cleanupView(findViewById(R.id.allview));
						dialog.dismiss();
						/** 画面遷移 */
						change_gamen3_1();
						Ouyou1.this.finish();
					}
				});
		AlertDialog dialog = builder.create();
		// 表示
		dialog.show();

	}

	public void change_gamen3_1() {
		// 次のエクササイズ画面に遷移
		Intent intent = new Intent(this, Jikyuuryoku.class);
		// 内部パラメータここから
		intent.putExtra("kyuu", kyuu);
		// 内部パラメータここまで
		startActivity(intent);

	}

	@Override
	protected void onDestroy() {
		// Drawables are cleared again here, because the activity can be destroyed without a dialog
		// button being pressed, for example after the back key.
		Ouyou1.cleanupView(findViewById(R.id.allview));
		super.onDestroy();
		// タイマーとバイブを止める
		timer.cancel();
		vibrator.cancel();

	}

	/**
	 * メモリリーク回避サブルーチン
	 * 
	 * @param view
	 */
	public static final void cleanupView(View view) {
		// ImageButton is tested before ImageView because it is a subclass of it, so the order
		// decides which branch runs. Every view then has its background cleared, and ViewGroups
		// are walked depth-first through each child.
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
	 * Back closes the screen directly and returns true so the default handling does not also run.
	 * onDestroy then cancels the timer.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish(); // 画面を閉じる
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private final Runnable sime0 = new Runnable() {
		public void run() {
			imageView5 = (ImageView) findViewById(R.id.value_id5);
			// 画像を設定
			imageView5.setImageResource(R.drawable.yajirusi_sime);
		}
	};
	private final Runnable sime1 = new Runnable() {
		public void run() {
			imageView5 = (ImageView) findViewById(R.id.value_id5);
			// 画像を設定
			imageView5.setImageResource(R.drawable.sime1);
		}
	};
	private final Runnable sime2 = new Runnable() {

		public void run() {
			imageView5 = (ImageView) findViewById(R.id.value_id5);
			// 画像を設定
			imageView5.setImageResource(R.drawable.sime2);
		}
	};
	private final Runnable sime3 = new Runnable() {

		public void run() {
			imageView5 = (ImageView) findViewById(R.id.value_id5);
			// 画像を設定
			imageView5.setImageResource(R.drawable.sime3);
		}
	};
	private final Runnable sime4 = new Runnable() {

		public void run() {
			imageView5 = (ImageView) findViewById(R.id.value_id5);
			// 画像を設定
			imageView5.setImageResource(R.drawable.sime4);
		}
	};
	private final Runnable sime5 = new Runnable() {

		public void run() {
			imageView5 = (ImageView) findViewById(R.id.value_id5);
			// 画像を設定
			imageView5.setImageResource(R.drawable.sime5);
		}
	};

	private final Runnable sime6 = new Runnable() {

		public void run() {
			imageView5 = (ImageView) findViewById(R.id.value_id5);
			// 画像を設定
			imageView5.setImageResource(R.drawable.sime6);
		}
	};
	private final Runnable sime7 = new Runnable() {

		public void run() {
			imageView5 = (ImageView) findViewById(R.id.value_id5);
			// 画像を設定
			imageView5.setImageResource(R.drawable.sime7);
		}
	};
	private final Runnable sime8 = new Runnable() {

		public void run() {
			imageView5 = (ImageView) findViewById(R.id.value_id5);
			// 画像を設定
			imageView5.setImageResource(R.drawable.sime8);
		}
	};
	private final Runnable sime9 = new Runnable() {

		public void run() {
			imageView5 = (ImageView) findViewById(R.id.value_id5);
			// 画像を設定
			imageView5.setImageResource(R.drawable.sime9);
		}
	};
	private final Runnable sime10 = new Runnable() {

		public void run() {
			imageView5 = (ImageView) findViewById(R.id.value_id5);
			// 画像を設定
			imageView5.setImageResource(R.drawable.sime10);
		}
	};
	private final Runnable sime11 = new Runnable() {

		public void run() {
			imageView5 = (ImageView) findViewById(R.id.value_id5);
			// 画像を設定
			imageView5.setImageResource(R.drawable.sime11);
		}
	};
	private final Runnable sime12 = new Runnable() {

		public void run() {
			imageView5 = (ImageView) findViewById(R.id.value_id5);
			// 画像を設定
			imageView5.setImageResource(R.drawable.sime12);
		}
	};

	/**
	 * Each ueN runnable looks imageView5 up again and shows arrow frame N. The tick body posts
	 * them in timed order to animate the arrow.
	 */
	private final Runnable ue0 = new Runnable() {

		public void run() {
			imageView5 = (ImageView) findViewById(R.id.value_id5);
			// 画像を設定
			imageView5.setImageResource(R.drawable.yajirusi_ue);
		}
	};
	private final Runnable ue1 = new Runnable() {

		public void run() {
			imageView5 = (ImageView) findViewById(R.id.value_id5);
			// 画像を設定
			imageView5.setImageResource(R.drawable.ue1);
		}
	};
	private final Runnable ue2 = new Runnable() {

		public void run() {
			imageView5 = (ImageView) findViewById(R.id.value_id5);
			// 画像を設定
			imageView5.setImageResource(R.drawable.ue2);
		}
	};
	private final Runnable ue3 = new Runnable() {

		public void run() {
			imageView5 = (ImageView) findViewById(R.id.value_id5);
			// 画像を設定
			imageView5.setImageResource(R.drawable.ue3);
		}
	};
	private final Runnable ue4 = new Runnable() {

		public void run() {
			imageView5 = (ImageView) findViewById(R.id.value_id5);
			// 画像を設定
			imageView5.setImageResource(R.drawable.ue4);
		}
	};

	private final Runnable ue5 = new Runnable() {

		public void run() {
			imageView5 = (ImageView) findViewById(R.id.value_id5);
			// 画像を設定
			imageView5.setImageResource(R.drawable.ue5);
		}
	};
	private final Runnable ue6 = new Runnable() {

		public void run() {
			imageView5 = (ImageView) findViewById(R.id.value_id5);
			// 画像を設定
			imageView5.setImageResource(R.drawable.ue6);
		}
	};
	private final Runnable ue7 = new Runnable() {

		public void run() {
			imageView5 = (ImageView) findViewById(R.id.value_id5);
			// 画像を設定
			imageView5.setImageResource(R.drawable.ue7);
		}
	};
	private final Runnable ue8 = new Runnable() {

		public void run() {
			imageView5 = (ImageView) findViewById(R.id.value_id5);
			// 画像を設定
			imageView5.setImageResource(R.drawable.ue8);
		}
	};
	private final Runnable ue9 = new Runnable() {

		public void run() {
			imageView5 = (ImageView) findViewById(R.id.value_id5);
			// 画像を設定
			imageView5.setImageResource(R.drawable.ue9);
		}
	};
	private final Runnable ue10 = new Runnable() {

		public void run() {
			imageView5 = (ImageView) findViewById(R.id.value_id5);
			// 画像を設定
			imageView5.setImageResource(R.drawable.ue10);
		}
	};
	private final Runnable ue11 = new Runnable() {

		public void run() {
			imageView5 = (ImageView) findViewById(R.id.value_id5);
			// 画像を設定
			imageView5.setImageResource(R.drawable.ue11);
		}
	};
	private final Runnable ue12 = new Runnable() {

		public void run() {
			imageView5 = (ImageView) findViewById(R.id.value_id5);
			// 画像を設定
			imageView5.setImageResource(R.drawable.ue12);
		}
	};

	// 脱力表示
	private final Runnable daturyoku1 = new Runnable() {
		public void run() {
			WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
			wm.getDefaultDisplay();

			textView2 = (TextView) findViewById(R.id.value_id2);
			textView2.setText("Release");
			alpha3 = new AlphaAnimation(1.0f, 0.1f);
			// アニメーション時間をミリ秒で設定(8秒)。
			alpha3.setDuration(8000);
			// アルファアニメーションを生成
			alpha5 = new AlphaAnimation(1.0f, 0.1f);
			// アニメーション時間をミリ秒で設定(8秒)。
			alpha5.setDuration(8000);
			imageView3.startAnimation(alpha3);
			imageView5.startAnimation(alpha5);

		}
	};
	private final Runnable daturyoku2 = new Runnable() {
		public void run() {
			WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
			wm.getDefaultDisplay();

			textView2 = (TextView) findViewById(R.id.value_id2);
			textView2.setText("Release");
			alpha3 = new AlphaAnimation(0.1f, 0.1f);
			// アニメーション時間をミリ秒で設定(8秒)。
			alpha3.setDuration(8000);
			// アルファアニメーションを生成
			alpha5 = new AlphaAnimation(0.1f, 0.1f);
			// アニメーション時間をミリ秒で設定(8秒)。
			alpha5.setDuration(8000);
			imageView3.startAnimation(alpha3);
			imageView5.startAnimation(alpha5);

		}
	};

	// 処理を待機して次画面へ移行
	private final Runnable onClickNextButton = new Runnable() {
		// Posted with a 0 ms delay from the final tick, so it runs after that tick's runnable has
		// returned.
		public void run() {

			// 画面輝度を半分に戻す
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			// Brightness is set to 0.5f. FLAG_KEEP_SCREEN_ON stays set until the window goes away.
			lp.screenBrightness = 0.5f;
			getWindow().setAttributes(lp);

			chronometer.stop();

			// Whole seconds since startDate, truncated. For example, 131500 ms gives 131.
			second_now = (int) ((System.currentTimeMillis() - startDate) / 1000);// タイマー実測

			// 級に応じて次画面へ遷移
			if (kyuu == 0 || kyuu == 1) {
				change_gamen1();
			}

			if (kyuu == 2) {
				change_gamen3();
			}
			if (kyuu == 3) {
				change_gamen2();
			}
		}
	};
}
