/*
 * Runs a timed exercise session in which a Timer, after a 3000 ms lead-in, fires every 2000 ms and
 * hands each tick to the main thread through a Handler. Each tick vibrates, updates the repetition
 * text and posts a chain of delayed Runnables that step two ImageViews through numbered frames and
 * then fade them. Once the tick count passes kaisuu, the timer is cancelled and onClickNextButton
 * stops the chronometer and, depending on the kyuu extra, shows a dialog that opens the next
 * activity. A Bead instance and an IconLoader are set up in onCreate, and the loader is started
 * and stopped with the activity lifecycle.
 */
package jp.co.solradex.worldculturelab.e_himekata_sapo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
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

public class Hayai2 extends Activity {
	private Chronometer chronometer;
	private Bead mBeadExit = null;
	int counter1 = 0;
	/**
	 * Counts timer ticks, including the one that ends the session, so with kaisuu 8 the ninth tick
	 * (at 3000 + 8 × 2000 = 19000 ms) ends it.
	 */
	int counter2 = 0;
	/**
	 * Number of repetitions, read from preferences in onCreate and replaced by 8 when it comes
	 * back as 0.
	 */
	int kaisuu;
	/**
	 * Read once, when the timer is scheduled; each tick's frame chain ends at 1900 ms, so it
	 * finishes before the next tick arrives.
	 */
	int TIMER_PERIOD = 2000;
	/**
	 * flag2 alternates 0, 1, 0, … per repetition, flag3 copies flag2's value from before the
	 * toggle, and flag4 counts repetitions.
	 */
	int flag2 = 0;
	int flag3 = 0;
	int flag4 = 0;
	ImageView imageView3 = null;
	ImageView imageView4 = null;
	ImageView imageView5 = null;
	TextView textView2 = null;
	TextView textView6 = null;
	/**
	 * Repetitions shown to the user; unlike counter2 it does not count the final, ending tick.
	 */
	int counter6 = 0;
	/**
	 * Taken from the launching Intent's "kyuu" extra; it selects which dialog and next activity
	 * follow the session.
	 */
	int kyuu;
	Timer timer = null;
	Vibrator vibrator = null;
	MediaPlayer se = null;
	AlphaAnimation alpha3 = null;
	AlphaAnimation alpha4 = null;
	AlphaAnimation alpha5 = null;
	ScaleAnimation scale3 = null;
	ScaleAnimation scale4 = null;
	ScaleAnimation scale5 = null;
	TranslateAnimation translate3 = null;
	/**
	 * Whole seconds from startDate to the session's end, set in onClickNextButton.
	 */
	int second_now;
	/**
	 * Wall-clock start time, measured separately from the chronometer's elapsedRealtime base.
	 */
	private long startDate;
	IconLoader<Integer> myIconLoader;
	/**
	 * Each sime Runnable looks up value_id5 again and shows one frame on it; a tick posts them on
	 * the main thread at 100 ms steps.
	 */
	private final Runnable sime0 = new Runnable() {

		@Override
		public void run() {
			imageView5 = (ImageView) findViewById(R.id.value_id5);
			imageView5.setImageResource(R.drawable.yajirusi_sime);

		}
	};
	private final Runnable sime1 = new Runnable() {

		@Override
		public void run() {
			imageView5 = (ImageView) findViewById(R.id.value_id5);
			imageView5.setImageResource(R.drawable.sime1);

		}
	};
	private final Runnable sime2 = new Runnable() {

		@Override
		public void run() {
			imageView5 = (ImageView) findViewById(R.id.value_id5);
			imageView5.setImageResource(R.drawable.sime2);

		}
	};
	private final Runnable sime3 = new Runnable() {

		@Override
		public void run() {
			imageView5 = (ImageView) findViewById(R.id.value_id5);
			imageView5.setImageResource(R.drawable.sime3);

		}
	};
	private final Runnable sime4 = new Runnable() {

		@Override
		public void run() {
			imageView5 = (ImageView) findViewById(R.id.value_id5);
			imageView5.setImageResource(R.drawable.sime4);

		}
	};
	private final Runnable sime5 = new Runnable() {

		@Override
		public void run() {
			imageView5 = (ImageView) findViewById(R.id.value_id5);
			imageView5.setImageResource(R.drawable.sime5);

		}
	};
	private final Runnable sime6 = new Runnable() {

		@Override
		public void run() {
			imageView5 = (ImageView) findViewById(R.id.value_id5);
			imageView5.setImageResource(R.drawable.sime6);

		}
	};
	private final Runnable sime7 = new Runnable() {

		@Override
		public void run() {
			imageView5 = (ImageView) findViewById(R.id.value_id5);
			imageView5.setImageResource(R.drawable.sime7);

		}
	};
	private final Runnable sime8 = new Runnable() {

		@Override
		public void run() {
			imageView5 = (ImageView) findViewById(R.id.value_id5);
			imageView5.setImageResource(R.drawable.sime8);

		}
	};
	private final Runnable sime9 = new Runnable() {

		@Override
		public void run() {
			imageView5 = (ImageView) findViewById(R.id.value_id5);
			imageView5.setImageResource(R.drawable.sime9);

		}
	};
	private final Runnable sime10 = new Runnable() {

		@Override
		public void run() {
			imageView5 = (ImageView) findViewById(R.id.value_id5);
			imageView5.setImageResource(R.drawable.sime10);

		}
	};
	private final Runnable sime11 = new Runnable() {

		@Override
		public void run() {
			imageView5 = (ImageView) findViewById(R.id.value_id5);
			imageView5.setImageResource(R.drawable.sime11);

		}
	};
	private final Runnable sime12 = new Runnable() {

		@Override
		public void run() {
			imageView5 = (ImageView) findViewById(R.id.value_id5);
			imageView5.setImageResource(R.drawable.sime12);

		}
	};
	/**
	 * The ue Runnables do the same for value_id3, with ue0 restoring the arrow image shown at
	 * start.
	 */
	private final Runnable ue0 = new Runnable() {

		@Override
		public void run() {
			imageView3 = (ImageView) findViewById(R.id.value_id3);
			imageView3.setImageResource(R.drawable.yajirusi_ue);

		}
	};
	private final Runnable ue1 = new Runnable() {

		@Override
		public void run() {
			imageView3 = (ImageView) findViewById(R.id.value_id3);
			imageView3.setImageResource(R.drawable.ue1);

		}
	};
	private final Runnable ue2 = new Runnable() {

		@Override
		public void run() {
			imageView3 = (ImageView) findViewById(R.id.value_id3);
			imageView3.setImageResource(R.drawable.ue2);

		}
	};
	private final Runnable ue3 = new Runnable() {

		@Override
		public void run() {
			imageView3 = (ImageView) findViewById(R.id.value_id3);
			imageView3.setImageResource(R.drawable.ue3);

		}
	};
	private final Runnable ue4 = new Runnable() {

		@Override
		public void run() {
			imageView3 = (ImageView) findViewById(R.id.value_id3);
			imageView3.setImageResource(R.drawable.ue4);

		}
	};
	private final Runnable ue5 = new Runnable() {

		@Override
		public void run() {
			imageView3 = (ImageView) findViewById(R.id.value_id3);
			imageView3.setImageResource(R.drawable.ue5);

		}
	};
	private final Runnable ue6 = new Runnable() {

		@Override
		public void run() {
			imageView3 = (ImageView) findViewById(R.id.value_id3);
			imageView3.setImageResource(R.drawable.ue6);

		}
	};
	private final Runnable ue7 = new Runnable() {

		@Override
		public void run() {
			imageView3 = (ImageView) findViewById(R.id.value_id3);
			imageView3.setImageResource(R.drawable.ue7);

		}
	};
	private final Runnable ue8 = new Runnable() {

		@Override
		public void run() {
			imageView3 = (ImageView) findViewById(R.id.value_id3);
			imageView3.setImageResource(R.drawable.ue8);

		}
	};
	private final Runnable ue9 = new Runnable() {

		@Override
		public void run() {
			imageView3 = (ImageView) findViewById(R.id.value_id3);
			imageView3.setImageResource(R.drawable.ue9);

		}
	};
	private final Runnable ue10 = new Runnable() {

		@Override
		public void run() {
			imageView3 = (ImageView) findViewById(R.id.value_id3);
			imageView3.setImageResource(R.drawable.ue10);

		}
	};
	private final Runnable ue11 = new Runnable() {

		@Override
		public void run() {
			imageView3 = (ImageView) findViewById(R.id.value_id3);
			imageView3.setImageResource(R.drawable.ue11);

		}
	};
	private final Runnable ue12 = new Runnable() {

		@Override
		public void run() {
			imageView3 = (ImageView) findViewById(R.id.value_id3);
			imageView3.setImageResource(R.drawable.ue12);

		}
	};

	/**
	 * Posted 1000 ms into each tick, when the frame sequences start running backwards.
	 */
	private final Runnable daturyoku1 = new Runnable() {

		@Override
		public void run() {
			WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
			wm.getDefaultDisplay();

			textView2 = (TextView) findViewById(R.id.value_id2);
			textView2.setText("Release");
			// Both fades run 1000 ms, so they end as the next tick arrives; without fill-after the
			// views return to full opacity when the animation ends.
			alpha3 = new AlphaAnimation(1.0f, 0.1f);
			alpha3.setDuration(1000);
			alpha5 = new AlphaAnimation(1.0f, 0.1f);
			alpha5.setDuration(1000);
			imageView3.startAnimation(alpha3);

			imageView5.startAnimation(alpha5);

		}
	};

	/**
	 * Posted once, after the last repetition.
	 */
	private final Runnable onClickNextButton = new Runnable() {

		@Override
		public void run() {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			// Lowers brightness from the 1.0 set in onCreate.
			lp.screenBrightness = 0.5f;
			getWindow().setAttributes(lp);

			chronometer.stop();

			// 開始時間からの経過時間を秒単位で取得
			second_now = (int) ((System.currentTimeMillis() - startDate) / 1000);

			// kyuu 0 or 1 goes to Start, 2 to Ouyou1 and 3 to Okonomi or Answer; any other value
			// shows no dialog and leaves this screen open.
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

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hayai2);
		// The field is still 0 here, so a missing key and a stored 0 both end up as 8.
		kaisuu = loadkaisuu("pref", kaisuu);
		if (kaisuu == 0) {
			kaisuu = 8;
		}

		mBeadExit = Bead
				.createExitInstance("YOUR_BEAD_SID");
		mBeadExit.requestAd(this);

		if (myIconLoader == null) {
			// On a newly created activity the field is always null, so the loader is built and
			// bound to the six IconCells.
			myIconLoader = new IconLoader<Integer>("YOUR_MEDIA_CODE", this); // アイコンローダを生成する

			// XMLで配置したIconCellにIDで紐付ける
			((IconCell) findViewById(R.id.myCell1)).addToIconLoader(myIconLoader);
			((IconCell) findViewById(R.id.myCell2)).addToIconLoader(myIconLoader);
			((IconCell) findViewById(R.id.myCell3)).addToIconLoader(myIconLoader);
			((IconCell) findViewById(R.id.myCell4)).addToIconLoader(myIconLoader);
			((IconCell) findViewById(R.id.myCell5)).addToIconLoader(myIconLoader);
			((IconCell) findViewById(R.id.myCell6)).addToIconLoader(myIconLoader);

			myIconLoader.setRefreshInterval(30); // アイコンの更新間隔を設定する
		}

		Intent intent = getIntent();

		Bundle extras = intent.getExtras();

		// Bundle.getInt gives 0 when the key is absent.
		kyuu = extras.getInt("kyuu");

		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Full brightness for the duration of the exercise.
		lp.screenBrightness = 1.0f;
		getWindow().setAttributes(lp);

		// chronometer (初期化と測定開始)
		chronometer = (Chronometer) findViewById(R.id.chronometer1);
		chronometer.setBase(SystemClock.elapsedRealtime());

		// Recorded next to the chronometer base; second_now is computed from this wall-clock value
		// instead.
		startDate = System.currentTimeMillis();
		chronometer.setBase(SystemClock.elapsedRealtime());
		chronometer.start();

		textView2 = (TextView) findViewById(R.id.value_id2);
		imageView3 = (ImageView) findViewById(R.id.value_id3);
		imageView3.setImageResource(R.drawable.yajirusi_ue);
		imageView5 = (ImageView) findViewById(R.id.value_id5);
		imageView5.setImageResource(R.drawable.yajirusi_sime);

		// Created on the main thread, so runnables posted to it may touch views, which the Timer's
		// own background thread must not do.
		Handler handler = new Handler();

		// Timer(false) runs its task on a non-daemon thread.
		timer = new Timer(false);
		timer.schedule(new TimerTask() {
			public void run() {
				handler.post(new Runnable() {
					public void run() {

						counter2++;
						// End of the session: the timer and any vibration are stopped, and the
						// next step is posted rather than run inside this tick.
						if (counter2 > kaisuu) {
							System.gc();
							timer.cancel();
							vibrator.cancel();
							new Handler().postDelayed(onClickNextButton, 0);

						} else {
							// Waits 0 ms, vibrates 300 ms, then pauses 700 ms; -1 means the
							// pattern plays once.
							long pattern1[] = new long[] { 0, 300, 700 };

							vibrator.vibrate(pattern1, -1);

							textView2 = (TextView) findViewById(R.id.value_id2);
							textView2
									.setText("“Pull up” the pelvic floor while “tightening firmly.”");
							counter6++;
							textView6 = (TextView) findViewById(R.id.value_id6);
							// For example, the third repetition with kaisuu 8 shows "3/8times".
							textView6.setText(counter6 + "/" + kaisuu + "times");

							// 0.1s
							new Handler().postDelayed(sime1, 100);

							new Handler().postDelayed(sime2, 200);
							new Handler().postDelayed(sime3, 300);
							new Handler().postDelayed(sime4, 400);
							new Handler().postDelayed(sime5, 500);
							new Handler().postDelayed(sime6, 600);
							new Handler().postDelayed(sime7, 700);
							new Handler().postDelayed(sime8, 800);
							new Handler().postDelayed(sime9, 900);
							new Handler().postDelayed(ue0, 100);

							new Handler().postDelayed(ue1, 200);
							new Handler().postDelayed(ue2, 300);
							new Handler().postDelayed(ue3, 400);
							new Handler().postDelayed(ue4, 500);
							new Handler().postDelayed(ue5, 600);
							new Handler().postDelayed(ue6, 700);
							new Handler().postDelayed(ue7, 800);
							new Handler().postDelayed(ue8, 900);

							// Second half reverses the order, so value_id5 returns to its arrow at
							// 1900 ms and value_id3 returns to its arrow at 1800 ms.
							new Handler().postDelayed(sime9, 1000);
							new Handler().postDelayed(sime8, 1100);
							new Handler().postDelayed(sime7, 1200);
							new Handler().postDelayed(sime6, 1300);
							new Handler().postDelayed(sime5, 1400);
							new Handler().postDelayed(sime4, 1500);
							new Handler().postDelayed(sime3, 1600);
							new Handler().postDelayed(sime2, 1700);
							new Handler().postDelayed(sime1, 1800);
							new Handler().postDelayed(sime0, 1900);
							new Handler().postDelayed(ue8, 1000);
							new Handler().postDelayed(ue7, 1100);
							new Handler().postDelayed(ue6, 1200);
							new Handler().postDelayed(ue5, 1300);
							new Handler().postDelayed(ue4, 1400);
							new Handler().postDelayed(ue3, 1500);
							new Handler().postDelayed(ue2, 1600);
							new Handler().postDelayed(ue1, 1700);
							new Handler().postDelayed(ue0, 1800);

							new Handler().postDelayed(daturyoku1, 1000);

							// flag3 takes flag2's value before flag2 advances, so flag3 reads 0,
							// 1, 0, 1 across repetitions.
							if (flag2 == 0) {
								flag3 = 0;
							}
							if (flag2 == 1) {
								flag3 = 1;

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
		}, 3000, TIMER_PERIOD); // 開始

	}

	@Override
	public void onPause() {
		// Stops the icon loader before the superclass pause runs; onResume starts it again.
		myIconLoader.stopLoading(); // アイコンローダーの監視を停止する
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		myIconLoader.startLoading(); // アイコンローダーの監視を開始する
	}

	@Override
	protected void onStop() {
		super.onStop();
		// A cancelled Timer cannot be rescheduled and onResume does not create a new one, so the
		// repetitions do not resume after the activity stops; runnables already posted to a
		// Handler still run.
		timer.cancel();
		vibrator.cancel();
	}

	/**
	 * Always opens the preferences file "pref", whatever prefName holds, and returns the caller's
	 * kaisuu when the "kaisuu" key is absent.
	 */
	private int loadkaisuu(String prefName, int kaisuu) {
		SharedPreferences settings = getSharedPreferences("pref",
				Context.MODE_PRIVATE);
		return settings.getInt("kaisuu", kaisuu);
	}

	/**
	 * A single OK button opens Start; finish() then removes this screen so Back does not return to
	 * it.
	 */
	public void change_gamen1() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setMessage("Cheers for good work. Place your hands on the stomach. Let's take one minute break to relax the pelvic floor.");
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				change_gamen1_1();
				finish();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();

	}

	/**
	 * Each change_gamen*_ helper forwards kyuu to the next activity it starts.
	 */
	public void change_gamen1_1() {
		Intent intent = new Intent(this, Start.class);
		intent.putExtra("kyuu", kyuu);
		startActivity(intent);
	}

	/**
	 * Offers two routes: "Next exercise" opens Okonomi and "Exit" opens Answer; both finish this
	 * activity.
	 */
	public void change_gamen2() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setMessage("Cheers for good work. Place your hands on the stomach. Let's take one minute break to relax the pelvic floor.");
		builder.setPositiveButton("Next exercise",

		new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				change_gamen2_1();
				finish();
			}
		});
		builder.setNeutralButton("Exit",

		new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				change_gamen2_2();
				finish();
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

	/**
	 * A single "Next exercise" button opens Ouyou1 and finishes this activity.
	 */
	public void change_gamen3() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setMessage("Cheers for good work. Place your hands on the stomach. Let's take one minute break to relax the pelvic floor.");
		builder.setPositiveButton("Next exercise", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				change_gamen3_1();
				finish();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();

	}

	public void change_gamen3_1() {
		Intent intent = new Intent(this, Ouyou1.class);
		intent.putExtra("kyuu", kyuu);
		startActivity(intent);

	}

	/**
	 * Also reached without onStop in some cases; a second Timer.cancel call has no effect.
	 */
	protected void onDestroy() {
		super.onDestroy();

		timer.cancel();
		vibrator.cancel();

	}

	/**
	 * Depth-first, drops the drawables of a view and every descendant by setting their image,
	 * progress, thumb and background drawables to null.
	 */
	public static final void cleanupView(View view) {

		// ImageButton is tested before ImageView because it is a subclass and would otherwise
		// match the ImageView branch.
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

		// Runs for every view, including views that match none of the type branches above.
		view.setBackgroundDrawable(null);

		// Recurses into each child, so calling it on a root clears the whole tree.
		if (view instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup) view;
			int size = vg.getChildCount();
			for (int i = 0; i < size; i++) {
				cleanupView(vg.getChildAt(i));
			}

		}
	}

	/** 
	 * Listen for keyboard events 
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity and consumes the event; any other key gets the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
