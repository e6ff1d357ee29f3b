/*
 * Runs a timed exercise session screen. After a 3 s delay a Timer fires every 4 s, and each tick
 * is posted to the main thread, where it vibrates, updates the instruction and count text, and
 * schedules frame-by-frame image swaps on two ImageViews followed by a fade. The number of
 * repetitions, kaisuu, comes from SharedPreferences and defaults to 8. Once that many repetitions
 * have run, the timer is cancelled and onClickNextButton shows a dialog chosen by the "kyuu"
 * intent extra. The dialog strips drawables with cleanupView, starts the next activity with kyuu
 * passed on, and finishes this one.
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

public class Hayai1 extends Activity {
	IconLoader<Integer> myIconLoader;
	/**
	 * Target repetition count; compared against counter2 on every tick and shown as the
	 * denominator of the progress text.
	 */
	int kaisuu;
	/**
	 * Counts timer ticks, including the one extra tick that ends the session.
	 */
	int counter1 = 0;
	int counter2 = 0;
	/**
	 * Tick period in milliseconds. It must stay longer than the 3200 ms frame sequence each tick
	 * schedules, so one tick's reverse frames finish before the next tick's forward frames start
	 * at 4100 ms.
	 */
	int TIMER_PERIOD = 4 * 1000;
	int flag2 = 0;
	int flag3 = 0;
	int flag4 = 0;
	ImageView imageView3 = null;
	ImageView imageView4 = null;
	ImageView imageView5 = null;
	TextView textView2 = null;
	TextView textView6 = null;
	/**
	 * Number of repetitions shown to the user, as in "3/8times".
	 */
	int counter6 = 0;
	private Chronometer chronometer;
	private long startDate;
	int second_now;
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
	 * The sime0 to sime12 runnables each look up value_id5 again and swap in one frame. sime0
	 * restores the resting arrow that onCreate also sets, so a run that ends on sime0 leaves the
	 * view in its starting state.
	 */
	private final Runnable sime0 = new Runnable() {
		public void run() {
			imageView5 = (ImageView) findViewById(R.id.value_id5);
			imageView5.setImageResource(R.drawable.yajirusi_sime);

		}
	};
	private final Runnable sime1 = new Runnable() {
		public void run() {
			imageView5 = (ImageView) findViewById(R.id.value_id5);
			imageView5.setImageResource(R.drawable.sime1);

		}
	};

	private final Runnable sime2 = new Runnable() {
		public void run() {
			imageView5 = (ImageView) findViewById(R.id.value_id5);
			imageView5.setImageResource(R.drawable.sime2);

		}
	};

	private final Runnable sime3 = new Runnable() {
		public void run() {
			imageView5 = (ImageView) findViewById(R.id.value_id5);
			imageView5.setImageResource(R.drawable.sime3);

		}
	};
	private final Runnable sime4 = new Runnable() {
		public void run() {
			imageView5 = (ImageView) findViewById(R.id.value_id5);
			imageView5.setImageResource(R.drawable.sime4);

		}
	};
	private final Runnable sime5 = new Runnable() {
		public void run() {
			imageView5 = (ImageView) findViewById(R.id.value_id5);
			imageView5.setImageResource(R.drawable.sime5);

		}
	};

	private final Runnable sime6 = new Runnable() {
		public void run() {
			imageView5 = (ImageView) findViewById(R.id.value_id5);
			imageView5.setImageResource(R.drawable.sime6);

		}
	};

	private final Runnable sime7 = new Runnable() {
		public void run() {
			imageView5 = (ImageView) findViewById(R.id.value_id5);
			imageView5.setImageResource(R.drawable.sime7);

		}
	};
	private final Runnable sime8 = new Runnable() {
		public void run() {
			imageView5 = (ImageView) findViewById(R.id.value_id5);
			imageView5.setImageResource(R.drawable.sime8);

		}
	};
	private final Runnable sime9 = new Runnable() {
		public void run() {
			imageView5 = (ImageView) findViewById(R.id.value_id5);
			imageView5.setImageResource(R.drawable.sime9);

		}
	};

	private final Runnable sime10 = new Runnable() {
		public void run() {
			imageView5 = (ImageView) findViewById(R.id.value_id5);
			imageView5.setImageResource(R.drawable.sime10);

		}
	};

	private final Runnable sime11 = new Runnable() {
		public void run() {
			imageView5 = (ImageView) findViewById(R.id.value_id5);
			imageView5.setImageResource(R.drawable.sime11);

		}
	};

	private final Runnable sime12 = new Runnable() {
		public void run() {
			imageView5 = (ImageView) findViewById(R.id.value_id5);
			imageView5.setImageResource(R.drawable.sime12);

		}
	};
	/**
	 * The ue0 to ue12 runnables do the same for value_id3, with ue0 restoring its resting arrow.
	 */
	private final Runnable ue0 = new Runnable() {
		public void run() {
			imageView3 = (ImageView) findViewById(R.id.value_id3);
			imageView3.setImageResource(R.drawable.yajirusi_ue);
		}
	};
	private final Runnable ue1 = new Runnable() {
		public void run() {
			imageView3 = (ImageView) findViewById(R.id.value_id3);
			imageView3.setImageResource(R.drawable.ue1);

		}
	};
	private final Runnable ue2 = new Runnable() {
		public void run() {
			imageView3 = (ImageView) findViewById(R.id.value_id3);
			imageView3.setImageResource(R.drawable.ue2);

		}
	};

	private final Runnable ue3 = new Runnable() {
		public void run() {
			imageView3 = (ImageView) findViewById(R.id.value_id3);
			imageView3.setImageResource(R.drawable.ue3);

		}
	};
	private final Runnable ue4 = new Runnable() {
		public void run() {
			imageView3 = (ImageView) findViewById(R.id.value_id3);
			imageView3.setImageResource(R.drawable.ue4);

		}
	};
	private final Runnable ue5 = new Runnable() {
		public void run() {
			imageView3 = (ImageView) findViewById(R.id.value_id3);
			imageView3.setImageResource(R.drawable.ue5);

		}
	};

	private final Runnable ue6 = new Runnable() {
		public void run() {
			imageView3 = (ImageView) findViewById(R.id.value_id3);
			imageView3.setImageResource(R.drawable.ue6);

		}
	};

	private final Runnable ue7 = new Runnable() {
		public void run() {
			imageView3 = (ImageView) findViewById(R.id.value_id3);
			imageView3.setImageResource(R.drawable.ue7);

		}
	};
	private final Runnable ue8 = new Runnable() {
		public void run() {
			imageView3 = (ImageView) findViewById(R.id.value_id3);
			imageView3.setImageResource(R.drawable.ue8);

		}
	};
	private final Runnable ue9 = new Runnable() {
		public void run() {
			imageView3 = (ImageView) findViewById(R.id.value_id3);
			imageView3.setImageResource(R.drawable.ue9);

		}
	};

	private final Runnable ue10 = new Runnable() {
		public void run() {
			imageView3 = (ImageView) findViewById(R.id.value_id3);
			imageView3.setImageResource(R.drawable.ue10);

		}
	};

	private final Runnable ue11 = new Runnable() {
		public void run() {
			imageView3 = (ImageView) findViewById(R.id.value_id3);
			imageView3.setImageResource(R.drawable.ue11);

		}
	};

	private final Runnable ue12 = new Runnable() {
		public void run() {
			imageView3 = (ImageView) findViewById(R.id.value_id3);
			imageView3.setImageResource(R.drawable.ue12);

		}
	};
	/**
	 * Runs 2000 ms into each repetition. It switches the text to "Release" and fades both images
	 * from full to 0.1 alpha over 2 s. Without fillAfter, the views return to full alpha when the
	 * animation ends.
	 */
	private final Runnable daturyoku1 = new Runnable() {
		public void run() {
			WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
			wm.getDefaultDisplay();

			textView2 = (TextView) findViewById(R.id.value_id2);
			textView2.setText("Release");
			alpha3 = new AlphaAnimation(1, 0.1f);
			alpha3.setDuration(2 * 1000);
			alpha5 = new AlphaAnimation(1, 0.1f);
			alpha5.setDuration(2 * 1000);

			imageView3.startAnimation(alpha3);
			imageView5.startAnimation(alpha5);
		}
	};
	private Bead mBeadExit = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hayai1);
		// 回数の読み込み
		kaisuu = loadkaisuu("pref",kaisuu);
		// With no stored value, loadkaisuu returns the field's initial 0 as its fallback, and a
		// stored 0 is also replaced. Either way the session defaults to 8 repetitions.
		if(kaisuu == 0){
			kaisuu = 8;
		}
		
		mBeadExit = Bead.createExitInstance("YOUR_BEAD_EXIT_SID");
		mBeadExit.requestAd(this);
		// Creates the loader and attaches the six icon cells once. onResume and onPause then start
		// and stop loading, so they rely on this running first.
		if (myIconLoader == null) {
			myIconLoader = new IconLoader<Integer>("YOUR_ICON_MEDIA_CODE",
					this);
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
			myIconLoader.setRefreshInterval(30);
		}
		Bundle extras = getIntent().getExtras();
		// kyuu is only carried along here; onClickNextButton uses it to pick the closing dialog,
		// and every next activity receives it again.
		kyuu = extras.getInt("kyuu");
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

		/** スリープにならないようにする */
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		/** 画面の明るさを最大にする */
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Forces full brightness for the session; onClickNextButton lowers it to 0.5 when the
		// session ends.
		lp.screenBrightness = 1.0f;
		getWindow().setAttributes(lp);
		/** カウンター関連 */
		chronometer = (Chronometer) findViewById(R.id.chronometer1);
		chronometer.setBase(SystemClock.elapsedRealtime());
		// Wall-clock start used only to compute second_now at the end; the chronometer keeps its
		// own elapsed-realtime base.
		startDate = System.currentTimeMillis();
		chronometer.setBase(SystemClock.elapsedRealtime());
		chronometer.start();
		textView2 = (TextView) findViewById(R.id.value_id2);
		imageView3 = (ImageView) findViewById(R.id.value_id3);
		imageView3.setImageResource(R.drawable.yajirusi_ue);

		imageView5 = (ImageView) findViewById(R.id.value_id5);
		imageView5.setImageResource(R.drawable.yajirusi_sime);

		final Handler handler = new Handler();
		// TimerTask.run executes on the timer's own thread, so every UI change is posted to the
		// handler created here on the main thread.
		timer = new Timer(false);
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				handler.post(new Runnable() {

					@Override
					public void run() {

						counter2++;

						// The check uses > rather than >=, so the session ends one tick after the
						// last repetition. With kaisuu 8, ticks at 3, 7, …, 31 s run repetitions 1
						// to 8, and the ninth tick at 35 s ends it, after the last 3200 ms
						// animation has finished.
						if (counter2 > kaisuu) {

							System.gc();
							timer.cancel();
							vibrator.cancel();
							
							// A zero delay still queues the runnable, so the dialog opens after
							// this tick's run returns rather than inside it.
							new Handler()
									.postDelayed(onClickNextButton, 0);

						} else {

						
							// Timings in ms: wait 0, buzz 300, pause 700, buzz 800, pause 200.
							// That totals 2000 ms, matching the 2000 ms "Release" point; the -1
							// plays it once.
							long[] pattern = { 0, 300, 700, 800, 200 }; // OFF/ON/OFF/ON...
							vibrator.vibrate(pattern, -1);
							textView2 = (TextView) findViewById(R.id.value_id2);
							textView2.setText("“Pull up” the pelvic floor while “tightening firmly.”");
							counter6++;
							textView6 = (TextView) findViewById(R.id.value_id6);
							textView6.setText(counter6 + "/" + kaisuu +"times");
							// Forward sweep: sime1 to sime12 replace value_id5's image every 100
							// ms, from 100 to 1200 ms.
							new Handler().postDelayed(sime1, 100);
							new Handler().postDelayed(sime2, 200);
							new Handler().postDelayed(sime3, 300);
							new Handler().postDelayed(sime4, 400);
							new Handler().postDelayed(sime5, 500);
							new Handler().postDelayed(sime6, 600);

							new Handler().postDelayed(sime7, 700);
							new Handler().postDelayed(sime8, 800);
							new Handler().postDelayed(sime9, 900);
							new Handler().postDelayed(sime10, 1000);
							new Handler().postDelayed(sime11, 1100);
							new Handler().postDelayed(sime12, 1200);

							// ue0 to ue12 sweep value_id3 forward at 100 ms steps, ending at 1300
							// ms, one step after the sime sweep.
							new Handler().postDelayed(ue0, 100);
							new Handler().postDelayed(ue1, 200);
							new Handler().postDelayed(ue2, 300);
							new Handler().postDelayed(ue3, 400);
							new Handler().postDelayed(ue4, 500);
							new Handler().postDelayed(ue5, 600);

							new Handler().postDelayed(ue6, 700);
							new Handler().postDelayed(ue7, 800);
							new Handler().postDelayed(ue8, 900);
							new Handler().postDelayed(ue9, 1000);
							new Handler().postDelayed(ue10, 1100);
							new Handler().postDelayed(ue11, 1200);
							new Handler().postDelayed(ue12, 1300);
							
							// Reverse sweep from 2000 ms: sime12 back down to sime0 at 100 ms
							// steps, ending at 3200 ms on the resting image.
							new Handler().postDelayed(sime12, 2000);
							new Handler().postDelayed(sime11, 2100);

							new Handler().postDelayed(sime10, 2200);
							new Handler().postDelayed(sime9, 2300);
							new Handler().postDelayed(sime8, 2400);
							new Handler().postDelayed(sime7, 2500);
							new Handler().postDelayed(sime6, 2600);
							new Handler().postDelayed(sime5, 2700);

							new Handler().postDelayed(sime4, 2800);
							new Handler().postDelayed(sime3, 2900);
							new Handler().postDelayed(sime2, 3000);
							new Handler().postDelayed(sime1, 3100);
							new Handler().postDelayed(sime0, 3200);

							// value_id3 reverses on the same 2000 to 3200 ms schedule, ending on
							// ue0.
							new Handler().postDelayed(ue12, 2000);
							new Handler().postDelayed(ue11, 2100);
							new Handler().postDelayed(ue10, 2200);
							new Handler().postDelayed(ue9, 2300);
							new Handler().postDelayed(ue8, 2400);
							new Handler().postDelayed(ue7, 2500);

							new Handler().postDelayed(ue6, 2600);
							new Handler().postDelayed(ue5, 2700);
							new Handler().postDelayed(ue4, 2800);
							new Handler().postDelayed(ue3, 2900);
							new Handler().postDelayed(ue2, 3000);
							new Handler().postDelayed(ue1, 3100);
							new Handler().postDelayed(ue0, 3200);

							new Handler().postDelayed(daturyoku1, 2000);

							// flag3 takes flag2's value before flag2 advances, and flag2
							// alternates 0, 1, 0, 1 across repetitions. flag4 counts repetitions.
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
		}, 3 * 1000, TIMER_PERIOD);

	}
	// 回数の読み込み
	private int loadkaisuu(String name, int kaisuu) {
		// The passed-in kaisuu is only the fallback when the key is absent.
		SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
		// Always reads the file named "pref"; the name argument does not choose the file.
		kaisuu = pref.getInt("kaisuu", kaisuu);
		return kaisuu;
	}

	@Override
	public void onPause() {
		// Pairs with startLoading in onResume, so icons load only while the screen is in the
		// foreground.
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

	int kyuu;

	/**
	 * Runs once when the tick count passes kaisuu. It lowers brightness, stops the chronometer,
	 * records the elapsed whole seconds, and opens the dialog for kyuu.
	 */
	private final Runnable onClickNextButton = new Runnable() {
		public void run() {

			getWindow()
					.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.screenBrightness = 0.5f;
			getWindow().setAttributes(lp);

			chronometer.stop();
			// Integer division truncates; for example, 35 900 ms since startDate gives 35.
			second_now = (int) ((System.currentTimeMillis() - startDate) / 1000);

			// kyuu 0 or 1 leads to change_gamen1, 2 to change_gamen3, and 3 to change_gamen2. Any
			// other value shows no dialog.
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

	/**
	 * A single OK button strips the layout's drawables, dismisses the dialog, starts the next
	 * screen, and then finishes this activity, which triggers onDestroy.
	 */
	public void change_gamen1() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Cheers for good work. Place your hands on the stomach. Let's take one minute break to relax the pelvic floor.");			

		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				cleanupView(Hayai1.this
						.findViewById(R.id.allview));
				dialog.dismiss();
				change_gamen1_1();

				finish();

			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Starts Start, passing kyuu forward unchanged.
	 */
	public void change_gamen1_1() {
		Intent intent = new Intent(Hayai1.this, Start.class);
		intent.putExtra("kyuu", kyuu);
		startActivity(intent);
	}

	/**
	 * Offers two exits: "Next exercise" goes to Okonomi and "Exit" goes to Answer. Both clean up
	 * and finish this activity the same way.
	 */
	public void change_gamen2() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Cheers for good work. Place your hands on the stomach. Let's take one minute break to relax the pelvic floor.");			
		builder.setPositiveButton("Next exercise", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				cleanupView(Hayai1.this
						.findViewById(R.id.allview));
				dialog.dismiss();
				change_gamen2_1();

				finish();

			}
		});
		builder.setNeutralButton("Exit", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				cleanupView(Hayai1.this
						.findViewById(R.id.allview));
				dialog.dismiss();
				change_gamen2_2();

				finish();

			}
		});

		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Starts Okonomi with the same kyuu.
	 */
	public void change_gamen2_1() {
		Intent intent = new Intent(Hayai1.this, Okonomi.class);
		intent.putExtra("kyuu", kyuu);
		startActivity(intent);
	}

	/**
	 * Starts Answer with the same kyuu.
	 */
	public void change_gamen2_2() {
		Intent intent = new Intent(Hayai1.this, Answer.class);
		intent.putExtra("kyuu", kyuu);
		startActivity(intent);
	}

	/**
	 * Single "Next exercise" button that leads to Hayai2.
	 */
	public void change_gamen3() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Cheers for good work. Place your hands on the stomach. Let's take one minute break to relax the pelvic floor.");			
		builder.setPositiveButton("Next exercise", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				cleanupView(Hayai1.this
						.findViewById(R.id.allview));
				dialog.dismiss();
				change_gamen3_1();

				finish();

			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Starts Hayai2 with the same kyuu.
	 */
	public void change_gamen3_1() {
		Intent intent = new Intent(Hayai1.this, Hayai2.class);
		intent.putExtra("kyuu", kyuu);
		startActivity(intent);
	}

	/**
	 * Covers every way out, including dialog buttons and Back. Cancelling the timer stops further
	 * ticks from posting UI work to a destroyed activity, and cancelling the vibrator cuts off any
	 * pattern still playing.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// タイマーとバイブレーションを止める
		timer.cancel();
		vibrator.cancel();

	}

	/**
	 * すべてのViewについてBackgroundDrawableを解除し、
	 * ImageButton・ImageViewはsetImageDrawable(null)する。
	 * ViewGroupの場合は配下のViewにも同じ処理を行う。
	 * 
	 * @param view
	 */
	public static final void cleanupView(View view) {
		// viewごとに作成されたImage系のものはこの場で解放してしまう。
		if (view instanceof ImageButton) {
			// ImageButton is a subclass of ImageView, so it must be tested first for its own
			// branch to be reached.
			ImageButton ib = (ImageButton) view;
			ib.setImageDrawable(null);
		} else if (view instanceof ImageView) {
			ImageView iv = (ImageView) view;
			iv.setImageDrawable(null);
		} else if (view instanceof TextView) {
			// Buttons and other TextView subclasses also take this branch; here only the
			// background is removed.
			TextView iv = (TextView) view;
			iv.setBackgroundDrawable(null);
		} else if (view instanceof SeekBar) {
			// SeekBar is not an ImageView or TextView, so this branch is reached for seek bars,
			// clearing both the track and the thumb drawables.
			SeekBar sb = (SeekBar) view;
			sb.setProgressDrawable(null);
			sb.setThumb(null);
		}

		// どんなViewであってもBackgroundDrawableは解放する
		view.setBackgroundDrawable(null);

		// ViewGroupの場合は、その配下にあるViewについても同じ処理を行う
		if (view instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup) view;
			int size = vg.getChildCount();
			for (int i = 0; i < size; i++) {
				// Recurses depth-first. A child that is itself a ViewGroup has its own children
				// cleared before the loop moves to the next sibling.
				cleanupView(vg.getChildAt(i));
			}
		}
	}
	
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {

		final boolean result;

		// Back finishes directly and consumes the event; timer and vibration cleanup then happens
		// in onDestroy. All other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			result = true;
		} else
			result = super.onKeyDown(keyCode, event);

		return result;
	}

}
