/*
 * Runs a timed, repeated hold-and-release routine. onCreate reads the repetition count and the
 * kyuu value, keeps the screen on at full brightness, starts a stopwatch and schedules a timer
 * whose ticks run on the UI thread. Each tick starts one repetition: it vibrates, steps two arrow
 * images through frame sequences, updates the instruction and count texts, and queues a fade for
 * the release phase. Once the tick count passes the repetition total, the timer stops and
 * onClickNextButton picks a closing dialog by kyuu, whose buttons clear view drawables and move to
 * the next screen. Icon loading follows onResume and onPause, and onDestroy cancels the timer and
 * vibration.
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

public class Jikyuuryoku extends Activity
{
	private Bead mBeadExit = null;
	/**
	 * Read from the launching intent's extras; it selects the closing dialog in onClickNextButton
	 * and is passed unchanged to whichever activity starts next.
	 */
	int kyuu;
	int counter1 = 0;
	/**
	 * Counts timer ticks. The tick that raises it above kaisuu ends the session instead of
	 * starting a repetition, so the session ends on tick kaisuu + 1.
	 */
	int counter2 = 0;
	IconLoader<Integer> myIconLoader;
	/**
	 * Milliseconds between repetition starts. The 30-second hold plus the 10-second fade started
	 * at 30000 ms fill one period exactly. A shorter period would start the next repetition's
	 * frames while the previous reversal and fade are still pending.
	 */
	int TIMER_PERIOD = 40000;

	int flag2 = 0;
	int flag3 = 0;
	int flag4 = 0;

	ImageView imageView3 = null;
	ImageView imageView4 = null;
	ImageView imageView5 = null;
	TextView textView2 = null;

	/**
	 * Counts repetitions started and is shown as progress in textView6. Unlike counter2, the final
	 * ending tick does not raise it.
	 */
	int counter6 = 0;
	TextView textView6 = null;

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

	private Chronometer chronometer;
	/**
	 * Wall-clock start in milliseconds, used with currentTimeMillis to compute second_now; the
	 * chronometer keeps its own base from elapsedRealtime.
	 */
	private long startDate;

	/**
	 * second_now holds the whole elapsed seconds, set when the session ends; kaisuu is the
	 * repetition total.
	 */
	int second_now, kaisuu;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jikyuuryoku);
        
		// The field is still 0 at this point, so 0 is the fallback when no count is stored. A
		// stored 0 is treated the same as a missing value and becomes 8 below.
		kaisuu = loadkaisuu("pref", kaisuu);

		if(kaisuu == 0){
			kaisuu = 8;
		}

		mBeadExit = Bead.createExitInstance("YOUR_BEAD_EXIT_SID");
		mBeadExit.requestAd(this);

		// myIconLoader is null on a fresh instance, so the six icon cells are registered once per
		// activity instance; onResume then starts loading.
		if (myIconLoader == null) {
			myIconLoader = new IconLoader<Integer>("YOUR_ICON_MEDIA_CODE", this);
			((IconCell)findViewById(R.id.myCell1)).addToIconLoader(myIconLoader);
			((IconCell)findViewById(R.id.myCell2)).addToIconLoader(myIconLoader);
			((IconCell)findViewById(R.id.myCell3)).addToIconLoader(myIconLoader);
			((IconCell)findViewById(R.id.myCell4)).addToIconLoader(myIconLoader);
			((IconCell)findViewById(R.id.myCell5)).addToIconLoader(myIconLoader);
			((IconCell)findViewById(R.id.myCell6)).addToIconLoader(myIconLoader);
			myIconLoader.setRefreshInterval(30);
		}

		//intentで値を受け取る
		kyuu = getIntent().getExtras().getInt("kyuu");

		// Shared with the tick handler and onDestroy, which both cancel any pattern still playing.
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

		//スリープOFF＆明るさ超最強
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Full brightness set through the window attributes stays until onClickNextButton lowers
		// it.
		WindowManager.LayoutParams lp2 = getWindow().getAttributes();
		lp2.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
		getWindow().setAttributes(lp2);     

		// ストップウォッチの初期化
		chronometer = (Chronometer) findViewById(R.id.chronometer1);
		// The base is set again just before start, so the displayed time counts from the start
		// call.
		chronometer.setBase(SystemClock.elapsedRealtime());
		startDate=System.currentTimeMillis();

		//計測開始
		chronometer.setBase(SystemClock.elapsedRealtime());
		chronometer.start();
        

		textView2 = (TextView)findViewById(R.id.value_id2);
		imageView3 = (ImageView)findViewById(R.id.value_id3);
		// These starting arrows are the same images that ue0 and sime0 restore at the end of each
		// repetition.
		imageView3.setImageResource(R.drawable.yajirusi_ue);

		imageView5 = (ImageView)findViewById(R.id.value_id5);
		imageView5.setImageResource(R.drawable.yajirusi_sime);

		// Created on the UI thread in onCreate, so everything posted through it runs there. The
		// timer thread itself touches no views or counters.
		final Handler handler = new Handler();
		// Passing false makes the timer thread non-daemon. It keeps running until cancel is called
		// at the end of the session or in onDestroy.
		timer = new Timer(false);
		// The first tick comes after 3000 ms, then one every TIMER_PERIOD ms. With kaisuu 8,
		// repetitions start at 3, 43, …, 283 s, and the ninth tick at 323 s ends the session.
		timer.schedule(
				new TimerTask()
				{
					@Override
					public void run()
					{
						// handler経由でrunnableオブジェクトを送ることで
						// runメソッドの処理をUIスレッドに渡すことができる。
						handler.post(
								new Runnable()
								{
									public void run()
									{
										counter2++;
										// With counter2 over kaisuu no repetition starts: the
										// timer and any vibration are cancelled, and
										// onClickNextButton is queued on the main looper with no
										// delay.
										if(counter2 > kaisuu){
											System.gc();                                                        
											timer.cancel();
											vibrator.cancel();
											new Handler().postDelayed(onClickNextButton, 0);
										}else{
					
										// バイブレータを起動
										long[] pattern = {0, 300, 700, 300, 700, 300,700,800,200,300, 700, 300, 700, 300,700,800,200};
										// The pattern alternates off and on durations, starting
										// with a 0 ms wait. Its entries sum to 8000 ms, and repeat
										// index -1 plays it once.
										vibrator.vibrate(pattern, -1);

										//画面サイズ取得
										WindowManager wm = (WindowManager)getSystemService(WINDOW_SERVICE);
										wm.getDefaultDisplay();

										// Hold phase: sime1 to sime12 swap imageView5 frames every
										// 100 ms, finishing at 1200 ms.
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

										// ue0 first restores imageView3's base arrow at 4000 ms,
										// then ue1 to ue12 step its frames from 4100 to 5200 ms.
										new Handler().postDelayed(ue0, 4000);
										new Handler().postDelayed(ue1, 4100);
										new Handler().postDelayed(ue2, 4200);
										new Handler().postDelayed(ue3, 4300);
										new Handler().postDelayed(ue4, 4400);
										new Handler().postDelayed(ue5, 4500);
										new Handler().postDelayed(ue6, 4600);
										new Handler().postDelayed(ue7, 4700);
										new Handler().postDelayed(ue8, 4800);
										new Handler().postDelayed(ue9, 4900);
										new Handler().postDelayed(ue10, 5000);
										new Handler().postDelayed(ue11, 5100);
										new Handler().postDelayed(ue12, 5200);

										// At 30000 ms both sequences run backward in 100 ms steps.
										// They reach sime0 and ue0 at 31200 ms, so the next
										// repetition starts from the base images.
										new Handler().postDelayed(sime12, 30000);
										new Handler().postDelayed(sime11, 30100);
										new Handler().postDelayed(sime10, 30200);
										new Handler().postDelayed(sime9, 30300);
										new Handler().postDelayed(sime8, 30400);
										new Handler().postDelayed(sime7, 30500);
										new Handler().postDelayed(sime6, 30600);
										new Handler().postDelayed(sime5, 30700);
										new Handler().postDelayed(sime4, 30800);
										new Handler().postDelayed(sime3, 30900);
										new Handler().postDelayed(sime2, 31000);
										new Handler().postDelayed(sime1, 31100);
										new Handler().postDelayed(sime0, 31200);

										new Handler().postDelayed(ue12, 30000);
										new Handler().postDelayed(ue11, 30100);
										new Handler().postDelayed(ue10, 30200);
										new Handler().postDelayed(ue9, 30300);
										new Handler().postDelayed(ue8, 30400);
										new Handler().postDelayed(ue7, 30500);
										new Handler().postDelayed(ue6, 30600);
										new Handler().postDelayed(ue5, 30700);
										new Handler().postDelayed(ue4, 30800);
										new Handler().postDelayed(ue3, 30900);
										new Handler().postDelayed(ue2, 31000);
										new Handler().postDelayed(ue1, 31100);
										new Handler().postDelayed(ue0, 31200);

										//説明表示テロップ
										textView2 = (TextView)findViewById(R.id.value_id2);
										// Hold-phase instruction; daturyoku1 replaces it at 30000
										// ms and the next tick sets it back.
										textView2.setText("“Pull up” the pelvic floor while “tightening firmly.” Keep the pose.");

										//回数表示テロップ
										counter6++;
										textView6 = (TextView)findViewById(R.id.value_id6);
										textView6.setText(counter6 +"/"+kaisuu +"times");

										// Starts the release fade at the same moment the frames
										// begin reversing.
										new Handler().postDelayed(daturyoku1, 30000);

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
										flag4 ++;
										}}
								});}
				} , 3000, TIMER_PERIOD
		);}

	/**
	 * Ends the session on the UI thread. It lowers brightness, stops the stopwatch, stores the
	 * whole elapsed seconds in second_now, then opens the dialog chosen by kyuu.
	 */
	private final Runnable onClickNextButton = new Runnable()
	{
		public void run()
		{
			//スリープOFF＆明るさ半分
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			WindowManager.LayoutParams lp2 = getWindow().getAttributes();
			// BRIGHTNESS_OVERRIDE_FULL is 1.0f, so this sets brightness to 0.5f.
			lp2.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL/2;
			getWindow().setAttributes(lp2);
			//計測終了
			chronometer.stop();

			//経過時間計算
			second_now = (int) ((System.currentTimeMillis()-startDate)/1000);

			// kyuu 0 or 1 opens change_gamen1, 2 opens change_gamen3, and 3 opens change_gamen2.
			// Any other value shows no dialog, and the activity stays open with the timer already
			// cancelled.
			if( (kyuu == 0) || (kyuu == 1) ){
				change_gamen1();
			}
			if(kyuu == 2){
				change_gamen3();
			}              
			if(kyuu == 3){
				change_gamen2();
			}
			return;
		}
	};

	/**
	 * Restores imageView5 to its starting arrow; it is posted only at the end of a repetition's
	 * reversal.
	 */
	private final Runnable sime0 = new Runnable() 
	{ 
		public void run() 
		{ 
			imageView5 = (ImageView)findViewById(R.id.value_id5);
			imageView5.setImageResource(R.drawable.yajirusi_sime); 
		} 
	};	

	/**
	 * sime1 to sime12 each show one frame in imageView5. The tick handler posts them both forward
	 * and backward, so each frame appears twice per repetition.
	 */
	private final Runnable sime1 = new Runnable() 
	{ 
		public void run() 
		{ 
			imageView5 = (ImageView)findViewById(R.id.value_id5);
			imageView5.setImageResource(R.drawable.sime1); 
		} 
	};

	private final Runnable sime2 = new Runnable() 
	{ 
		public void run() 
		{ 
			imageView5 = (ImageView)findViewById(R.id.value_id5);
			imageView5.setImageResource(R.drawable.sime2); 
		} 
	};

	private final Runnable sime3 = new Runnable() 
	{ 
		public void run() 
		{ 
			imageView5 = (ImageView)findViewById(R.id.value_id5);
			imageView5.setImageResource(R.drawable.sime3); 
		} 
	};

	private final Runnable sime4 = new Runnable() 
	{ 
		public void run() 
		{ 
			imageView5 = (ImageView)findViewById(R.id.value_id5);
			imageView5.setImageResource(R.drawable.sime4); 
		} 
	};

	private final Runnable sime5 = new Runnable() 
	{ 
		public void run() 
		{ 
			imageView5 = (ImageView)findViewById(R.id.value_id5);
			imageView5.setImageResource(R.drawable.sime5); 
		} 
	};

	private final Runnable sime6 = new Runnable() 
	{ 
		public void run() 
		{ 
			imageView5 = (ImageView)findViewById(R.id.value_id5);
			imageView5.setImageResource(R.drawable.sime6); 
		} 
	};

	private final Runnable sime7 = new Runnable() 
	{ 
		public void run() 
		{ 
			imageView5 = (ImageView)findViewById(R.id.value_id5);
			imageView5.setImageResource(R.drawable.sime7); 
		} 
	};

	private final Runnable sime8 = new Runnable() 
	{ 
		public void run() 
		{ 
			imageView5 = (ImageView)findViewById(R.id.value_id5);
			imageView5.setImageResource(R.drawable.sime8); 
		} 
	};

	private final Runnable sime9 = new Runnable() 
	{ 
		public void run() 
		{ 
			imageView5 = (ImageView)findViewById(R.id.value_id5);
			imageView5.setImageResource(R.drawable.sime9); 
		} 
	};

	private final Runnable sime10 = new Runnable() 
	{ 
		public void run() 
		{ 
			imageView5 = (ImageView)findViewById(R.id.value_id5);
			imageView5.setImageResource(R.drawable.sime10); 
		} 
	};

	private final Runnable sime11 = new Runnable()
	{ 
		public void run() 
		{ 
			imageView5 = (ImageView)findViewById(R.id.value_id5);
			imageView5.setImageResource(R.drawable.sime11); 
		} 
	};

	private final Runnable sime12 = new Runnable() 
	{ 
		public void run() 
		{ 
			imageView5 = (ImageView)findViewById(R.id.value_id5);
			imageView5.setImageResource(R.drawable.sime12); 
		} 
	};

	/**
	 * Restores imageView3 to the arrow set in onCreate; it is posted at 4000 ms and at 31200 ms of
	 * each repetition.
	 */
	private final Runnable ue0 = new Runnable() 
	{ 
		public void run() 
		{ 
			imageView3 = (ImageView)findViewById(R.id.value_id3);
			imageView3.setImageResource(R.drawable.yajirusi_ue); 
		} 
	};	

	/**
	 * ue1 to ue12 show the imageView3 frames, posted in order from 4100 ms and in reverse from
	 * 30000 ms.
	 */
	private final Runnable ue1 = new Runnable() 
	{ 
		public void run() 
		{ 
			imageView3 = (ImageView)findViewById(R.id.value_id3);
			imageView3.setImageResource(R.drawable.ue1); 
		} 
	};

	private final Runnable ue2 = new Runnable() 
	{ 
		public void run() 
		{ 
			imageView3 = (ImageView)findViewById(R.id.value_id3);
			imageView3.setImageResource(R.drawable.ue2); 
		} 
	};

	private final Runnable ue3 = new Runnable() 
	{ 
		public void run() 
		{ 
			imageView3 = (ImageView)findViewById(R.id.value_id3);
			imageView3.setImageResource(R.drawable.ue3); 
		} 
	};
	private final Runnable ue4 = new Runnable() 
	{ 
		public void run() 
		{ 
			imageView3 = (ImageView)findViewById(R.id.value_id3);
			imageView3.setImageResource(R.drawable.ue4); 
		} 
	};

	private final Runnable ue5 = new Runnable() 
	{ 
		public void run() 
		{ 
			imageView3 = (ImageView)findViewById(R.id.value_id3);
			imageView3.setImageResource(R.drawable.ue5); 
		} 
	};

	private final Runnable ue6 = new Runnable() 
	{ 
		public void run() 
		{ 
			imageView3 = (ImageView)findViewById(R.id.value_id3);
			imageView3.setImageResource(R.drawable.ue6); 
		} 
	};

	private final Runnable ue7 = new Runnable() 
	{ 
		public void run() 
		{ 
			imageView3 = (ImageView)findViewById(R.id.value_id3);
			imageView3.setImageResource(R.drawable.ue7); 
		} 
	};	

	private final Runnable ue8 = new Runnable() 
	{ 
		public void run() 
		{ 
			imageView3 = (ImageView)findViewById(R.id.value_id3);
			imageView3.setImageResource(R.drawable.ue8); 
		} 
	};	

	private final Runnable ue9 = new Runnable() 
	{ 
		public void run() 
		{ 
			imageView3 = (ImageView)findViewById(R.id.value_id3);
			imageView3.setImageResource(R.drawable.ue9); 
		} 
	};

	private final Runnable ue10 = new Runnable()
	{ 
		public void run() 
		{ 
			imageView3 = (ImageView)findViewById(R.id.value_id3);
			imageView3.setImageResource(R.drawable.ue10); 
		} 
	};

	private final Runnable ue11 = new Runnable() 
	{ 
		public void run() 
		{ 
			imageView3 = (ImageView)findViewById(R.id.value_id3);
			imageView3.setImageResource(R.drawable.ue11); 
		} 
	};

	private final Runnable ue12 = new Runnable() 
	{ 
		public void run() 
		{ 
			imageView3 = (ImageView)findViewById(R.id.value_id3);
			imageView3.setImageResource(R.drawable.ue12); 
		} 
	};	

	/**
	 * Release phase: it sets the release text and fades both arrow images from alpha 1.0 to 0.1
	 * over 10000 ms, ending as the next tick at 40000 ms begins a repetition. The animations do
	 * not keep their end alpha, so the views return to full opacity once they finish.
	 */
	private final Runnable daturyoku1 = new Runnable() 
	{ 
		public void run() 
		{ 
			//画面サイズ取得
			WindowManager wm = (WindowManager)  getSystemService(WINDOW_SERVICE);
			wm.getDefaultDisplay();

			//脱力表示テロップ
			textView2 = (TextView)findViewById(R.id.value_id2);
			textView2.setText("Release(10sec)");

			alpha3 = new AlphaAnimation(1.0f, 0.1f); 
			alpha3.setDuration(10000); 

			alpha5 = new AlphaAnimation(1.0f, 0.1f); 
			alpha5.setDuration(10000);

			imageView3.startAnimation(alpha3);
			imageView5.startAnimation(alpha5);

		} 
	};

	private final Runnable daturyoku2 = new Runnable() 
	{ 
		public void run() 
		{ 
			//画面サイズ取得
			WindowManager wm = (WindowManager)  getSystemService(WINDOW_SERVICE);
			wm.getDefaultDisplay();

			//脱力表示テロップ
			textView2 = (TextView)findViewById(R.id.value_id2);
			textView2.setText("Release(10sec)");

			alpha3 = new AlphaAnimation(0.1f, 0.1f); 
			alpha3.setDuration(6000); 

			alpha5 = new AlphaAnimation(0.1f, 0.1f); 
			alpha5.setDuration(6000);

			imageView3.startAnimation(alpha3);
			imageView5.startAnimation(alpha5);

		} 
	};

	/**
	 * Reads key kaisuu from the private preference file named pref; the second argument is
	 * returned when the key is absent.
	 */
	private int loadkaisuu(String prefName, int kaisuu)
	{
		return getSharedPreferences("pref", MODE_PRIVATE).getInt("kaisuu", kaisuu);
	}

	/**
	 * Stops icon refresh while the activity is not in the foreground. onResume restarts it, and
	 * onCreate sets myIconLoader before either runs.
	 */
	@Override
	public void onPause() {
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

	/**
	 * Its single OK button clears drawables under allview, dismisses the dialog, starts Start with
	 * kyuu and finishes this activity.
	 */
	public void change_gamen1(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Cheers for good work. Place your hands on the stomach. Let's take one minute break to relax the pelvic floor.");
		builder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// OK ボタンクリック処理
						View view = findViewById(R.id.allview);
						Jikyuuryoku.cleanupView(view);
						dialog.dismiss();
						change_gamen1_1();
						finish();
					}
				});
		// AlertDialogを表示
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	public void change_gamen1_1(){
		Intent intent = new Intent(this, Start.class);
		intent.putExtra("kyuu", kyuu);
		startActivity(intent);
	}        

	/**
	 * Offers two choices: Next exercise continues to Okonomi and Exit goes to Answer. Each clears
	 * the view tree, dismisses, passes kyuu on and finishes this activity.
	 */
	public void change_gamen2(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Cheers for good work. Place your hands on the stomach. Let's take one minute break to relax the pelvic floor.");
		builder.setPositiveButton("Next exercise",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Next exercise ボタンクリック処理
						View view = findViewById(R.id.allview);
						Jikyuuryoku.cleanupView(view);
						dialog.dismiss();
						change_gamen2_1();
						finish();
					}
				});
		builder.setNeutralButton("Exit", 
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Exit ボタンクリック処理
						View view = findViewById(R.id.allview);
						Jikyuuryoku.cleanupView(view);
						dialog.dismiss();                      
						change_gamen2_2();
						finish();
					}
				});
		// AlertDialogを表示
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	public void change_gamen2_1(){
		Intent intent = new Intent(this, Okonomi.class);
		intent.putExtra("kyuu", kyuu);
		startActivity(intent);
	}

	public void change_gamen2_2(){
		Intent intent = new Intent(this, Answer.class);
		intent.putExtra("kyuu", kyuu);
		startActivity(intent);
	}

	/**
	 * Same flow as change_gamen1, but OK leads to Answer instead of Start.
	 */
	public void change_gamen3(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Cheers for good work. Place your hands on the stomach. Let's take one minute break to relax the pelvic floor.");
		builder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// OK ボタンクリック処理
						View view = findViewById(R.id.allview);
						Jikyuuryoku.cleanupView(view);
						dialog.dismiss();
						change_gamen3_1();
						finish();
					}
				});
		// AlertDialogを表示
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	public void change_gamen3_1(){
		Intent intent = new Intent(this, Answer.class);
		intent.putExtra("kyuu", kyuu);
		startActivity(intent);
	}

	/**
	 * Releases drawables under allview, then cancels the timer and vibration so no further ticks
	 * post to the ended activity.
	 */
	@Override
	protected void onDestroy() {
		View view = findViewById(R.id.allview);
		Jikyuuryoku.cleanupView(view);
		super.onDestroy();
		timer.cancel();
		vibrator.cancel();
	}

	/**
	 * Recursively detaches drawables: image content for ImageButton and ImageView, the background
	 * for TextView, and the progress and thumb drawables for SeekBar. It then clears every view's
	 * background and descends into each child of a ViewGroup.
	 */
	public static final void cleanupView(View view) {
		if(view instanceof ImageButton)
		{ // destroy button
			ImageButton ib = ((ImageButton)view);
			ib.setImageDrawable(null);
		}
		else if(view instanceof ImageView)
		{ // destroy imageview
			ImageView iv = ((ImageView)view);
			iv.setImageDrawable(null);
		}
		else if(view instanceof TextView)
		{ // destroy textview
			TextView iv = ((TextView)view);
			iv.setBackgroundDrawable(null);
		}    
		else if(view instanceof SeekBar)
		{
			SeekBar sb = (SeekBar)view;
			sb.setProgressDrawable(null);
			sb.setThumb(null);
		}    

		// Runs for every view, including those matched above, so each background in the tree is
		// cleared.
		view.setBackgroundDrawable(null);
		if (view instanceof ViewGroup)
		{
			ViewGroup vg = (ViewGroup) view;
			int size = vg.getChildCount();
			// size is read once; the loop only nulls drawables and never adds or removes children,
			// so the count stays valid.
			for(int i=0; i<size; i++) {
				cleanupView(vg.getChildAt(i));
			}
		return;
		}
	}

	/**
	 * Back finishes the activity and consumes the event, while other keys get default handling.
	 * The timer keeps running until onDestroy cancels it.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}}
