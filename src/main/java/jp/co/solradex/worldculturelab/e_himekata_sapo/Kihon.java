/*
 * Runs a timed pelvic-floor tightening routine. After a 3 s lead-in, a timer fires every 6 s, and
 * each tick plays one tighten-and-release repetition using a vibration pattern, a frame-by-frame
 * image sequence and on-screen text. This continues until the repetition count loaded from
 * preferences is used up. Timer ticks are handed to a main-thread Handler, so counters and views
 * are only touched on the UI thread. When the count is exceeded, onClickNextButton stops the
 * timer, vibration and chronometer, then picks a follow-up dialog by the kyuu extra. Each dialog
 * button opens the next screen with kyuu and finishes this one.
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

public class Kihon extends Activity {
	
	
	/**
	 * Chooses the end-of-routine dialog (0, 1 or 2, or 3) and is forwarded unchanged to whichever
	 * screen follows.
	 */
	int kyuu;
	/**
	 * Number of repetitions for the session, loaded from preferences; 0 (unset) is turned into 8.
	 */
	int kaisuu;

	/**
	 * Whole seconds from startDate to the end of the routine; e.g. with 8 repetitions the ending
	 * tick comes at 3000 + 8 × 6000 = 51000 ms, giving about 51.
	 */
	int second_now; 	// 秒
	
	
	private Bead mBeadExit = null;
	
	IconLoader<Integer> myIconLoader;

	
	
	
	
	int counter1 = 0;
	/**
	 * Counts timer ticks; the tick that makes it exceed kaisuu ends the session instead of
	 * starting a repetition.
	 */
	int counter2 = 0;
	/**
	 * Tick period in ms; it equals the 6000 ms total of the vibration pattern, so each
	 * repetition's buzzing ends just as the next tick arrives.
	 */
	int TIMER_PERIOD = 6000;
	
	int flag2 = 0;
	int flag3 = 0;
	int flag4 = 0;
	
	ImageView imageView3 = null;
	ImageView imageView5 = null;

	TextView textView2 = null;
	
	/**
	 * Repetitions started so far, displayed as e.g. "3/8times".
	 */
	int counter6 = 0;
	TextView textView6 = null;

	Timer timer = null;
	Vibrator vibrator = null;
	MediaPlayer se = null;
	
	AlphaAnimation alpha1=null;
	AlphaAnimation alpha2=null;
	ScaleAnimation scale1 = null;
	AlphaAnimation alpha3=null;
	AlphaAnimation alpha4=null;
	AlphaAnimation alpha5=null;
	ScaleAnimation scale3=null;
	ScaleAnimation scale4=null;
	ScaleAnimation scale5=null;
	TranslateAnimation translate3 = null;
	
	// Chronometerをハンドルします。
	private Chronometer chronometer;
		
	// 開始時刻を記憶します。
	private long startDate;
		
	/**
	 * sime0 restores the resting arrow image, and sime1 to sime12 each show one frame of the
	 * tightening sequence; every one of them looks up imageView5 again before setting it.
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
	 * Starts the release phase: switches the prompt to "Release" and fades the image from full to
	 * 10% opacity over 2 s. An AlphaAnimation without fill-after lets the view return to full
	 * opacity when it ends, which is why daturyoku2 follows at once.
	 */
	private final Runnable daturyoku1 = new Runnable() {
		@Override
		public void run() {
			WindowManager wm; 
			wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE); 
			wm.getDefaultDisplay(); 
			textView2 = (TextView) findViewById(R.id.value_id2);
			textView2.setText("Release");
			alpha5 = new AlphaAnimation(1, 0.1f);
			alpha5.setDuration(2000);
			imageView5.startAnimation(alpha5);
		}
	};

	/**
	 * Keeps the image near 10% opacity for one more second (5000 to 6000 ms into the repetition),
	 * so it stays dim until the next tick.
	 */
	private final Runnable daturyoku2 = new Runnable() {
		@Override
		public void run() {
			WindowManager wm; 
			wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE); 
			wm.getDefaultDisplay(); 
			textView2 = (TextView) findViewById(R.id.value_id2);
			textView2.setText("Release");
			alpha5 = new AlphaAnimation(0.11f, 0.1f);
			alpha5.setDuration(1000);
			imageView5.startAnimation(alpha5);
		}
	};

	
	@Override
	 public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kihon);
		
		
		// The field's initial 0 is passed as the default, so a missing preference reads as 0 and
		// falls to the 8-repetition default below; a stored 0 is treated the same way.
		kaisuu = loadkaisuu("pref", kaisuu);
		if(kaisuu == 0){
			kaisuu = 8;
		}
		
		//Ad
		mBeadExit = Bead.createExitInstance("YOUR_BEAD_EXIT_APP_ID");
		mBeadExit.requestAd(this);

		
		// IconLoaderを動的に作成し、パブリッシャーIDを設定します。
		if (myIconLoader == null) {	
			// Only built when still null; onPause and onResume call stopLoading and startLoading
			// on it, so both depend on it existing after onCreate.
			myIconLoader = new IconLoader<Integer>(
					"YOUR_MARU_PUBLISHER_ID", this);		
			// レイアウトファイル上に定義したCellを、IconLoaderに登録します。
			((IconCell) findViewById(R.id.myCell1)).addToIconLoader(myIconLoader);
			((IconCell) findViewById(R.id.myCell2)).addToIconLoader(myIconLoader);
			((IconCell) findViewById(R.id.myCell3)).addToIconLoader(myIconLoader);
			((IconCell) findViewById(R.id.myCell4)).addToIconLoader(myIconLoader);
			((IconCell) findViewById(R.id.myCell5)).addToIconLoader(myIconLoader);
			((IconCell) findViewById(R.id.myCell6)).addToIconLoader(myIconLoader);
			myIconLoader.setRefreshInterval(30);
		}

		final Intent intent=getIntent();
		final Bundle extras=intent.getExtras();
		// kyuu picks the end-of-routine dialog; Bundle.getInt yields 0 when the key is absent,
		// which leads to the Answer route.
		kyuu=extras.getInt("kyuu");
		vibrator = (Vibrator) Kihon.this.getSystemService(VIBRATOR_SERVICE);

		
		// スクリーンロックさせない
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// 画面の輝度いじる
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Full brightness for the session; onClickNextButton lowers it to 0.5 at the end.
		lp.screenBrightness = 1f;
		getWindow().setAttributes(lp);
		
		
		// Chronometerクラスを取得します。
		chronometer = (Chronometer) findViewById(R.id.chronometer1);

		// base時間を設定します。
		chronometer.setBase(SystemClock.elapsedRealtime());
		startDate = System.currentTimeMillis(); // 開始時刻を記憶しておきます。
		chronometer.setBase(SystemClock.elapsedRealtime()); // 表示域をリセットします。
		chronometer.start(); // 計測を開始します。

		
		

		
		textView2 = (TextView) findViewById(R.id.value_id2);
		
		imageView3 = (ImageView) findViewById(R.id.value_id3);
		imageView5 = (ImageView) findViewById(R.id.value_id5);
		imageView5.setImageResource(R.drawable.yajirusi_sime);
		
		
		
		// Created on the main thread, so runnables posted to it from the timer's background thread
		// run on the UI thread, where views may be changed.
		Handler handler = new Handler();
		// A non-daemon Timer thread, cancelled in onClickNextButton and again in onDestroy.
		timer = new Timer(false);
	
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				handler.post(new Runnable() {
					@Override
					public void run() {
						
						counter2++;
						// Ticks 1 to kaisuu each play a repetition; tick kaisuu + 1 (the 9th with
						// the default 8) ends the session.
						if(counter2>kaisuu){
							
							System.gc();
							new Handler().postDelayed(onClickNextButton, 0);
						}
						else{

							
							// Android vibration patterns start with a delay and then alternate on
							// and off times: here no delay, two 300 ms pulses, an 800 ms buzz,
							// then the same again. The values sum to 6000 ms, one full tick.
							long pattern1[] = {
									0,
									300,
									700,
									300,
									700,
									800,
									200,
									300,
									700,
									300,
									700,
									800,
									200,
									
							};
							// A repeat index of -1 plays the pattern once without looping.
							vibrator.vibrate(pattern1, -1 );

							textView2 = (TextView) findViewById(R.id.value_id2);
							textView2.setText("“Tighten firmly” the pelvic floor.");
							
							counter6++;
							textView6 = (TextView) findViewById(R.id.value_id6);
							textView6.setText(counter6 + "/" +kaisuu+  "times");
							
							// Frames 1 to 12 play forward in 100 ms steps (100 to 1200 ms), the
							// last frame holds, then they play back from 3000 to 4100 ms, and the
							// resting arrow returns at 4200 ms.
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
							
							new Handler().postDelayed(sime12, 3000);
							new Handler().postDelayed(sime11, 3100);
							new Handler().postDelayed(sime10, 3200);
							new Handler().postDelayed(sime9, 3300);
							new Handler().postDelayed(sime8, 3400);
							new Handler().postDelayed(sime7, 3500);
							new Handler().postDelayed(sime6, 3600);
							new Handler().postDelayed(sime5, 3700);
							new Handler().postDelayed(sime4, 3800);
							new Handler().postDelayed(sime3, 3900);
							new Handler().postDelayed(sime2, 4000);
							new Handler().postDelayed(sime1, 4100);
							new Handler().postDelayed(sime0, 4200);
							
							
							// The release cues share the tick's timeline: the prompt changes and
							// the fade begins at 3000 ms, together with the reverse frame
							// sequence.
							new Handler().postDelayed(daturyoku1, 3000);
							new Handler().postDelayed(daturyoku2, 5000);
							
							
							if(flag2==0){
								flag3 = 0;
							}
							if(flag2==1){
								flag3 = 1;
							}
							flag2++;
							if(flag2==2){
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
	 * Reads the int stored under "kaisuu" in the private "pref" preferences, returning defaultNum
	 * when none is stored.
	 */
	private int loadkaisuu(String prefKey, int defaultNum) {

		SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
		return pref.getInt("kaisuu", defaultNum);
	}
	
	/**
	 * Ends the session: lowers brightness, stops timer, vibration and chronometer, and records
	 * elapsed seconds. It then opens a dialog by kyuu: 0 leads to change_gamen1, 1 or 2 to
	 * change_gamen3, and 3 to change_gamen2. Any other value shows no dialog.
	 */
	private final Runnable onClickNextButton = new Runnable() {
		@Override
		public void run() {
			// 画面の輝度いじる
						getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
						WindowManager.LayoutParams lp = getWindow().getAttributes();
						lp.screenBrightness = 0.5f;
						getWindow().setAttributes(lp);
			
			// timer停止
			timer.cancel();

			// vibration削除
			vibrator.cancel();
			
			
			// Chronometerを停止します。
			chronometer.stop();

			
			// second_nowの計算
			second_now = (int) ((System.currentTimeMillis() - startDate) / 1000);

			// kyuuに応じたダイアログを表示します。
			if (kyuu == 0) {
				
				change_gamen1();
			}
			if (kyuu == 1 || kyuu == 2) {
				
				
				
				change_gamen3();
			}
			if (kyuu == 3) {
				
				change_gamen2();
			}

		}

	};
	
	
	 @Override 
	  public void onPause() {
		 // Only the ad icon loading is paused here; the session timer is not touched.
		 myIconLoader.stopLoading();
		super.onPause();
	 }
	 
	    @Override 
	    protected void onResume() { 
	         super.onResume();
	    	// IconLoaderの読み込みを開始する。
	         myIconLoader.startLoading();
	    } 

	    @Override 
	    protected void onStop() { 
	         super.onStop();
	    

	}



	/**
	 * Dialog for kyuu 0: OK opens Answer, then finish removes this screen so Back does not return
	 * to the finished routine.
	 */
	public void change_gamen1(){
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		// AlertDialogにメッセージをセット
		builder.setMessage(
				"Cheers for good work. Place your hands on the stomach. Let's take one minute break to relax the pelvic floor.");
		// 肯定ボタンをセット
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			// 肯定ボタン押した時の振る舞い
			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();
				change_gamen1_1();
				finish();

			}
		});



		AlertDialog dialog = builder.create();

		dialog.show();
	}
	public void change_gamen1_1(){
		
		final Intent intent2 = new Intent(this, Answer.class
				);
		intent2.putExtra("kyuu",kyuu);
		startActivity(intent2);
		
	}

	

	/**
	 * Dialog for kyuu 3: "Next exercise" opens the Okonomi menu and "Exit" opens Answer; both pass
	 * kyuu on and finish this screen.
	 */
	public void change_gamen2(){
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		// AlertDialogにメッセージをセット
		builder.setMessage(
				"Cheers for good work. Place your hands on the stomach. Let's take one minute break to relax the pelvic floor.");
		// 肯定ボタンをセット
		builder.setPositiveButton("Next exercise", new DialogInterface.OnClickListener() {
			// 肯定ボタン押した時の振る舞い
			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();
				change_gamen2_1();
				finish();

			}
		});
		
		
		builder.setNeutralButton("Exit", new DialogInterface.OnClickListener() {
			// 中立ボタン押した時の振る舞い
			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();
				change_gamen2_2();
				finish();

			}
		});



		AlertDialog dialog = builder.create();

		dialog.show();
	}
	
	public void change_gamen2_1(){
		
		final Intent intent2 = new Intent(this, Okonomi.class
				);
		intent2.putExtra("kyuu",kyuu);
		startActivity(intent2);
		
	}
	
	public void change_gamen2_2(){
		
		final Intent intent2 = new Intent(this, Answer.class
				);
		intent2.putExtra("kyuu",kyuu);
		startActivity(intent2);
		
	}

	/**
	 * Dialog for kyuu 1 or 2: OK opens Hikiage2 with kyuu and finishes this screen.
	 */
	public void change_gamen3(){
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		// AlertDialogにメッセージをセット
		builder.setMessage(
				"Cheers for good work. Place your hands on the stomach. Let's take one minute break to relax the pelvic floor.");
		// 肯定ボタンをセット
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			// 肯定ボタン押した時の振る舞い
			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();
				change_gamen3_1();
				finish();

			}
		});



		AlertDialog dialog = builder.create();

		dialog.show();
	}
	
	public void change_gamen3_1(){
		
		final Intent intent2 = new Intent(this, Hikiage2.class
				);
		intent2.putExtra("kyuu",kyuu);
		startActivity(intent2);
		
	}

	
	/**
	 * Cancels the timer and vibration when the screen goes away before the routine ends, e.g. by
	 * Back; Timer.cancel has no effect on a timer already cancelled.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		timer.cancel();
		vibrator.cancel();
		
	}
	
	/**
	 * Recursively strips drawables from a view tree. ImageButton is tested before ImageView
	 * because it is a subclass. Every view loses its background, and a ViewGroup then repeats this
	 * for each child.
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

                return;
        }

        }
	
	
    /**
     * Back finishes the screen and consumes the key, and onDestroy then stops timer and vibration;
     * other keys get default handling.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent msg) { 
 	   if(keyCode == KeyEvent.KEYCODE_BACK) {
 		   finish();
 		   return true;
 		 } else {
 		   return super.onKeyDown(keyCode, msg);
 		 }
     } 
}
