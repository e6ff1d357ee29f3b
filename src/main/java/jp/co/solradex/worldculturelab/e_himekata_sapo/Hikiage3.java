/*
 * Runs one timed session of a repeated exercise. On create it reads the repetition count from
 * shared preferences, sets up ad and icon loaders, keeps the screen on at full brightness, starts
 * a chronometer, and schedules a Timer that first fires after 3 s and then every 16 s. Each tick
 * is posted to the main thread, where it vibrates, updates the instruction and count text, and
 * queues delayed Runnables that step arrow frames in imageView5 and imageView3 and fade them out.
 * Once the count is passed, onClickNextButton picks a dialog from the "kyuu" extra. That dialog
 * clears the view tree's drawables, starts the next screen with the same kyuu and finishes.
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

public class Hikiage3 extends Activity{
	private Bead mBeadExit = null;

	/** アイコン管理  */
	IconLoader<Integer> myIconLoader;
	//回数
	int kaisuu;
	/**
	 * counter2 counts timer ticks. With kaisuu at 8, ticks 1 to 8 each run one repetition and tick
	 * 9 ends the session.
	 */
	int counter1=0;
	int counter2=0;

	/**
	 * Milliseconds between ticks. One repetition's last step starts at 10000 ms and runs a 6000 ms
	 * animation, so 10000 + 6000 = 16000 fills exactly one period.
	 */
	int TIMER_PERIOD = 16000;
	//状態
	int kyuu;
	//フラグ
	int flag2=0;
	/**
	 * flag2 alternates 0, 1, 0, ... once per repetition. flag3 takes the value flag2 had at the
	 * start of that repetition, and flag4 counts repetitions; this class only writes them.
	 */
	int flag3=0;
	int flag4=0;
	//imageView
	ImageView imageView3 = null;
	ImageView imageView4 = null;
	ImageView imageView5 = null;
	//テキストビュー
	TextView textView2 = null;
	//カウンター計測用
	int counter6=0;
	/**
	 * Shows "counter6/kaisuu times"; counter6 rises once per repetition, so it reads 1/8 through
	 * 8/8 with the default count.
	 */
	TextView textView6 = null;
	//タイマー
	Timer timer = null;
	//振動
	Vibrator vibrator = null;
	//サウンド再生
	MediaPlayer se = null;
	//animation
	AlphaAnimation alpha3 = null;
	AlphaAnimation alpha4 = null;
	AlphaAnimation alpha5 = null;
	ScaleAnimation scale3 = null;
	ScaleAnimation scale4 = null;
	ScaleAnimation scale5 = null;
	TranslateAnimation translate3 = null;
	//時間
	int second_now;
	private Chronometer chronometer;
	/**
	 * Wall-clock start in milliseconds, taken next to the chronometer start so both measure the
	 * same session.
	 */
	private long startDate;

	//矢印を縮める処理
	private final Runnable sime0 = new Runnable(){public void run(){
		// sime0 to sime12 each look up imageView5 again and set one frame. Posted 100 ms apart,
		// frames 1 to 12 play over 1.2 s, and posting them in reverse later plays the arrow back
		// to sime0.
		imageView5 = (ImageView) findViewById(R.id.value_id5);
		imageView5.setImageResource(R.drawable.yajirusi_sime);
	}};
	private final Runnable sime1 = new Runnable(){public void run(){
		imageView5 = (ImageView) findViewById(R.id.value_id5);
		imageView5.setImageResource(R.drawable.sime1);
	}};
	private final Runnable sime2 = new Runnable(){public void run(){
		imageView5 = (ImageView) findViewById(R.id.value_id5);
		imageView5.setImageResource(R.drawable.sime2);
	}};
	private final Runnable sime3 = new Runnable(){public void run(){
		imageView5 = (ImageView) findViewById(R.id.value_id5);
		imageView5.setImageResource(R.drawable.sime3);
	}};
	private final Runnable sime4 = new Runnable(){public void run(){
		imageView5 = (ImageView) findViewById(R.id.value_id5);
		imageView5.setImageResource(R.drawable.sime4);
	}};
	private final Runnable sime5 = new Runnable(){public void run(){
		imageView5 = (ImageView) findViewById(R.id.value_id5);
		imageView5.setImageResource(R.drawable.sime5);
	}};
	private final Runnable sime6 = new Runnable(){public void run(){
		imageView5 = (ImageView) findViewById(R.id.value_id5);
		imageView5.setImageResource(R.drawable.sime6);
	}};
	private final Runnable sime7 = new Runnable(){public void run(){
		imageView5 = (ImageView) findViewById(R.id.value_id5);
		imageView5.setImageResource(R.drawable.sime7);
	}};
	private final Runnable sime8 = new Runnable(){public void run(){
		imageView5 = (ImageView) findViewById(R.id.value_id5);
		imageView5.setImageResource(R.drawable.sime8);
	}};
	private final Runnable sime9 = new Runnable(){public void run(){
		imageView5 = (ImageView) findViewById(R.id.value_id5);
		imageView5.setImageResource(R.drawable.sime9);
	}};
	private final Runnable sime10 = new Runnable(){public void run(){
		imageView5 = (ImageView) findViewById(R.id.value_id5);
		imageView5.setImageResource(R.drawable.sime10);
	}};
	private final Runnable sime11= new Runnable(){public void run(){
		imageView5 = (ImageView) findViewById(R.id.value_id5);
		imageView5.setImageResource(R.drawable.sime11);
	}};
	private final Runnable sime12= new Runnable(){public void run(){
		imageView5 = (ImageView) findViewById(R.id.value_id5);
		imageView5.setImageResource(R.drawable.sime12);
	}};

	//テキストを変える処理
	private final Runnable change_text = new Runnable(){public void run(){
		// Posted 4000 ms into each repetition, replacing the "Tighten firmly" text set at the
		// tick.
		textView2 = (TextView) findViewById(R.id.value_id2);
		textView2.setText("“Pull up” the pelvic floor while keeping the pose.");
	}};

	//上矢印を少しで追加する処理
	private final Runnable ue0 = new Runnable(){public void run(){
		// ue0 to ue12 work like the sime Runnables but on imageView3. They run forward from 4000
		// to 5200 ms and backward from 8000 to 9200 ms.
		imageView3 = (ImageView) findViewById(R.id.value_id3);
		imageView3.setImageResource(R.drawable.yajirusi_ue);
	}};
	private final Runnable ue1 = new Runnable(){public void run(){
		imageView3 = (ImageView) findViewById(R.id.value_id3);
		imageView3.setImageResource(R.drawable.ue1);
	}};
	private final Runnable ue2 = new Runnable(){public void run(){
		imageView3 = (ImageView) findViewById(R.id.value_id3);
		imageView3.setImageResource(R.drawable.ue2);
	}};
	private final Runnable ue3 = new Runnable(){public void run(){
		imageView3 = (ImageView) findViewById(R.id.value_id3);
		imageView3.setImageResource(R.drawable.ue3);
	}};
	private final Runnable ue4 = new Runnable(){public void run(){
		imageView3 = (ImageView) findViewById(R.id.value_id3);
		imageView3.setImageResource(R.drawable.ue4);
	}};
	private final Runnable ue5 = new Runnable(){public void run(){
		imageView3 = (ImageView) findViewById(R.id.value_id3);
		imageView3.setImageResource(R.drawable.ue5);
	}};
	private final Runnable ue6 = new Runnable(){public void run(){
		imageView3 = (ImageView) findViewById(R.id.value_id3);
		imageView3.setImageResource(R.drawable.ue6);
	}};
	private final Runnable ue7 = new Runnable(){public void run(){
		imageView3 = (ImageView) findViewById(R.id.value_id3);
		imageView3.setImageResource(R.drawable.ue7);
	}};
	private final Runnable ue8 = new Runnable(){public void run(){
		imageView3 = (ImageView) findViewById(R.id.value_id3);
		imageView3.setImageResource(R.drawable.ue8);
	}};
	private final Runnable ue9= new Runnable(){public void run(){
		imageView3 = (ImageView) findViewById(R.id.value_id3);
		imageView3.setImageResource(R.drawable.ue9);
	}};
	private final Runnable ue10= new Runnable(){public void run(){
		imageView3 = (ImageView) findViewById(R.id.value_id3);
		imageView3.setImageResource(R.drawable.ue10);
	}};
	private final Runnable ue11= new Runnable(){public void run(){
		imageView3 = (ImageView) findViewById(R.id.value_id3);
		imageView3.setImageResource(R.drawable.ue11);
	}};
	private final Runnable ue12= new Runnable(){public void run(){
		imageView3 = (ImageView) findViewById(R.id.value_id3);
		imageView3.setImageResource(R.drawable.ue12);
	}};

	//脱力処理
	private final Runnable daturyoku1 = new Runnable(){public void run(){
		//ディスプレイの情報を獲得
		WindowManager wm = (WindowManager) Hikiage3.this.getSystemService(WINDOW_SERVICE);
		wm.getDefaultDisplay();

		//textview2変更
		textView2 = (TextView) findViewById(R.id.value_id2);
		// Runs 8000 ms into a repetition, the moment the vibration pattern ends.
		textView2.setText("Release");

		//不透明から透明
		alpha3 = new AlphaAnimation(1.0f, 0.1f);
		alpha3.setDuration(2000);
		alpha5 = new AlphaAnimation(1.0f, 0.1f);
		alpha5.setDuration(2000);

		//イメージたちに２つのアニメーションを一緒に実行
		imageView3.startAnimation(alpha3);
		imageView5.startAnimation(alpha5);

	}};


	private final Runnable daturyoku2 = new Runnable(){public void run(){
		//ディスプレイの情報を獲得
		WindowManager wm = (WindowManager) Hikiage3.this.getSystemService(WINDOW_SERVICE);
		wm.getDefaultDisplay();

		//textview2変更
		textView2 = (TextView) findViewById(R.id.value_id2);
		textView2.setText("Release");

		//透明から透明
		alpha3 = new AlphaAnimation(0.1f, 0.1f);
		alpha3.setDuration(6000);
		alpha5 = new AlphaAnimation(0.1f, 0.1f);
		alpha5.setDuration(6000);

		//イメージたちに２つのアニメーションを一緒に実行
		imageView3.startAnimation(alpha3);
		imageView5.startAnimation(alpha5);

	}};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hikiage3);
		// The field is still 0 here, so a missing key and a stored 0 both give 0, and both then
		// fall back to 8 repetitions.
		kaisuu=loadkaisuu("pref",kaisuu);
		if(kaisuu==0){
			kaisuu=8;
		}
		mBeadExit = Bead.createExitInstance("YOUR_BEAD_SID");

		// 広告の読み込み
		mBeadExit.requestAd(this);

		// The loader is null only on this instance's first create. All six icon cells share it,
		// and it is started and stopped in onResume and onPause.
		if (myIconLoader == null) {
			/** アイコンローダ  */
			myIconLoader = new IconLoader<Integer>("YOUR_MEDIA_CODE", this);
			IconCell iconCell;

			iconCell = (IconCell)findViewById(R.id.myCell1);
			iconCell.addToIconLoader(myIconLoader);
			iconCell = (IconCell)findViewById(R.id.myCell2);
			iconCell.addToIconLoader(myIconLoader);
			iconCell = (IconCell)findViewById(R.id.myCell3);
			iconCell.addToIconLoader(myIconLoader);
			iconCell = (IconCell)findViewById(R.id.myCell4);
			iconCell.addToIconLoader(myIconLoader);
			iconCell = (IconCell)findViewById(R.id.myCell5);
			iconCell.addToIconLoader(myIconLoader);
			iconCell = (IconCell)findViewById(R.id.myCell6);
			iconCell.addToIconLoader(myIconLoader);

			myIconLoader.setRefreshInterval(30);

		}


		//前のポジションから移動する場合の処理
		kyuu=this.getIntent().getExtras().getInt("kyuu");

		//振動初期化
		vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);

		//画面
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Full brightness while exercising; onClickNextButton lowers it to 0.5 when the session
		// ends.
		lp.screenBrightness = 1.0f;
		getWindow().setAttributes(lp);



		//タイムのインターフェイスから現在の時時間を取得
        chronometer = (Chronometer) findViewById(R.id.chronometer1);
        chronometer.setBase(SystemClock.elapsedRealtime());
        startDate = System.currentTimeMillis();
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.start();

		//それぞれのviewIdをしていして変数に入れていく
		textView2 = (TextView) findViewById(R.id.value_id2);
		imageView3 = (ImageView) findViewById(R.id.value_id3);
		imageView3.setImageResource(R.drawable. yajirusi_ue );
		imageView5 = (ImageView) findViewById(R.id.value_id5);
		imageView5.setImageResource(R.drawable. yajirusi_sime );

		//タイマーの設定（3秒後から16秒ごと）
		final Handler handler = new Handler();
		timer = new Timer(false);
		timer.schedule(new TimerTask() {
			public void run() {
				//繰り返し処理
				handler.post(new Runnable() {
					public void run() {
						//以下に繰り返し処理をする
						counter2++;
						//ｎ回数後最後ポップアウト避ける
						if( counter2 > kaisuu){
							//記憶のクリア
							System.gc();

							// Stopping the timer and vibration first means no further tick or buzz
							// overlaps the dialog. With kaisuu 8 this tick arrives at 3000 + 8 ×
							// 16000 = 131000 ms.
							timer.cancel();
							vibrator.cancel();
							new Handler().postDelayed(onClickNextButton, 0);


						}
						else{
						//振動の設定
						 long[] pattern1 = {
						0, 300, 700,300, 700,300, 700,800,200,
						300, 700,300, 700,300, 700,800,200
						  };



		             //パターンでバイブレーション
		            vibrator.vibrate( pattern1, -1 );


						//テキストの変更
						textView2 = (TextView) findViewById(R.id.value_id2);
						textView2.setText("“Tighten firmly” the pelvic floor.");

						//count
						counter6++;
						// The TextView is looked up again on each tick; the label shows, for
						// example, "3/8times".
						textView6 = (TextView) findViewById(R.id.value_id6);
						textView6.setText(String.valueOf(counter6) +"/"+ String.valueOf(kaisuu) + "times");
						//矢印を短く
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

						// Each call makes a new Handler on the main thread's looper, so these all
						// run on the UI thread in delay order.
						new Handler().postDelayed(change_text, 4000);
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
                        //expand
						new Handler().postDelayed(sime12, 8000);
						new Handler().postDelayed(sime11, 8100);
						new Handler().postDelayed(sime10, 8200);
						new Handler().postDelayed(sime9, 8300);
						new Handler().postDelayed(sime8, 8400);
						new Handler().postDelayed(sime7, 8500);
						new Handler().postDelayed(sime6, 8600);
						new Handler().postDelayed(sime5, 8700);
						new Handler().postDelayed(sime4, 8800);
						new Handler().postDelayed(sime3, 8900);
						new Handler().postDelayed(sime2, 9000);
						new Handler().postDelayed(sime1, 9100);
						new Handler().postDelayed(sime0, 9200);

						new Handler().postDelayed(ue12, 8000);
						new Handler().postDelayed(ue11, 8100);
						new Handler().postDelayed(ue10, 8200);
						new Handler().postDelayed(ue9, 8300);
						new Handler().postDelayed(ue8, 8400);
						new Handler().postDelayed(ue7, 8500);
						new Handler().postDelayed(ue6, 8600);
						new Handler().postDelayed(ue5, 8700);
						new Handler().postDelayed(ue4, 8800);
						new Handler().postDelayed(ue3, 8900);
						new Handler().postDelayed(ue2, 9000);
						new Handler().postDelayed(ue1, 9100);
						new Handler().postDelayed(ue0, 9200);
						new Handler().postDelayed(daturyoku1, 8000);
						new Handler().postDelayed(daturyoku2, 10000);


						// flag3 is set from flag2 before flag2 advances. The modulo-2 reset keeps
						// flag2 at 0 or 1, so flag3 reads 0 on odd repetitions and 1 on even ones.
						if(flag2 ==0){
							flag3 = 0;
						}
						if(flag2 ==1){
							flag3 = 1;

						}
						flag2++;
						if(flag2 ==2){
							flag2 = 0;
						}

						flag4++;

						}

				      }
				});
			}
		}

		, 3000, TIMER_PERIOD);


	}

	//現在の反復回数を特定
	private int loadkaisuu(String key ,int defValue) {
		// Reads "kaisuu" from the private "pref" file and returns defValue when the key is absent;
		// the key parameter is not consulted.
		SharedPreferences pref = getSharedPreferences("pref",MODE_PRIVATE);
		return pref.getInt("kaisuu", defValue);
		}


	@Override
	public void onPause() {
		// Icon loading pauses with the Activity and resumes in onResume, so loaded icons refresh
		// only while the screen is visible.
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

	public void change_gamen1() {
		// End dialog used when kyuu is 0 or 1; its one button leads to Start.
		AlertDialog.Builder builder = new AlertDialog.Builder(Hikiage3.this);
		// ダイアログの設定
		builder.setMessage("Cheers for good work. Place your hands on the stomach. Let's take one minute break to relax the pelvic floor.");             //メッセージ
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener(){
		        //OKボタンをクリックしたときの動作
		        public void onClick(DialogInterface dialog, int which) {
		        	// Drawables are cleared before the next Activity starts, and finish() closes
		        	// this screen so Back does not return to a finished session.
		        	Hikiage3.cleanupView(findViewById(R.id.allview));
		            dialog.dismiss();
		            change_gamen1_1();
		        	finish();
		        }
		    });
		AlertDialog dialog = builder.create();	// ダイアログの作成
		dialog.show();							// ダイアログの表示
	}

	public void change_gamen1_1() {
		Intent intent = new Intent(Hikiage3.this,Start.class);
		//遷移先
		intent.putExtra("kyuu", kyuu);
		startActivity(intent);


	}

	/**
	 * End dialog used when kyuu is 3: "Next exercise" opens Okonomi and "Exit" opens Answer, and
	 * both clear the views and finish.
	 */
	public void change_gamen2() {
		AlertDialog.Builder builder = new AlertDialog.Builder(Hikiage3.this);
		// ダイアログの設定
		builder.setMessage("Cheers for good work. Place your hands on the stomach. Let's take one minute break to relax the pelvic floor.");             //メッセージ
		builder.setPositiveButton("Next exercise", new DialogInterface.OnClickListener(){
		        //OKボタンをクリックしたときの動作
		        public void onClick(DialogInterface dialog, int which) {
		        	Hikiage3.cleanupView(findViewById(R.id.allview));
		            dialog.dismiss();
		            change_gamen2_1();
		        	finish();
		        }
		    });
		    builder.setNeutralButton("Exit", new DialogInterface.OnClickListener(){
		            //キャンセルボタンをクリックしたときの動作
		            public void onClick(DialogInterface dialog, int which) {
		            	Hikiage3.cleanupView(findViewById(R.id.allview));
			            dialog.dismiss();
			            change_gamen2_2();
			        	finish();
		            }
		        });
		AlertDialog dialog = builder.create();	// ダイアログの作成
		dialog.show();							// ダイアログの表示

	}

	public void change_gamen2_1() {
		Intent intent = new Intent(Hikiage3.this,Okonomi.class);
		//遷移先
		intent.putExtra("kyuu", kyuu);
		startActivity(intent);
	}

	public void change_gamen2_2() {
		Intent intent = new Intent(Hikiage3.this,Answer.class);
		//遷移先
		intent.putExtra("kyuu", kyuu);
		startActivity(intent);
	}

	public void change_gamen3() {
		// End dialog used when kyuu is 2; its one button leads to Hayai1.
		AlertDialog.Builder builder = new AlertDialog.Builder(Hikiage3.this);
		// ダイアログの設定
		builder.setMessage("Cheers for good work. Place your hands on the stomach. Let's take one minute break to relax the pelvic floor.");             //メッセージ
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener(){
		        //OKボタンをクリックしたときの動作
		        public void onClick(DialogInterface dialog, int which) {
		        	Hikiage3.cleanupView(findViewById(R.id.allview));
		            dialog.dismiss();
		            change_gamen3_1();
		        	finish();
		        }
		    });
		AlertDialog dialog = builder.create();	// ダイアログの作成
		dialog.show();							// ダイアログの表示

	}

	public void change_gamen3_1() {
		Intent intent = new Intent(Hikiage3.this,Hayai1.class);
		//遷移先
		intent.putExtra("kyuu", kyuu);
		startActivity(intent);
	}


	@Override
	protected void onDestroy() {
		// This covers leaving mid-session with Back: the timer and vibration stop here as well.
		// Timer.cancel has no effect when the timer was already cancelled at the session end.
		cleanupView(findViewById(R.id.allview));
    	super.onDestroy();
		timer.cancel();
		vibrator.cancel();
	}

	/**
	 * 再帰的にダウンロードしたドローアブルを開放
	 */
	public static final void cleanupView(View view){
		if(view instanceof ImageButton){
			ImageButton ib = (ImageButton)view;
			ib.setImageDrawable(null);
		} else if(view instanceof ImageView){
			ImageView iv = (ImageView)view;
			iv.setImageDrawable(null);
		} else if(view instanceof TextView){
			TextView iv = (TextView)view;
			iv.setBackgroundDrawable(null);
		} else if(view instanceof SeekBar){
			SeekBar sb = (SeekBar)view;
			sb.setProgressDrawable(null);
			sb.setThumb(null);
		}
		view.setBackgroundDrawable(null);
		if(view instanceof ViewGroup){
			ViewGroup vg = (ViewGroup)view;
			// The child count is read once before the loop; clearing drawables does not add or
			// remove children.
			for(int i=0, size=vg.getChildCount(); i < size; ++i){
				cleanupView(vg.getChildAt(i));
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
	      boolean ret;
	      switch (keyCode) {
	      // Back finishes without any dialog; onDestroy then stops the timer and vibration.
	      case KeyEvent.KEYCODE_BACK:
	          finish();
	          ret = true;
	          break;

	      default:
	          ret = super.onKeyDown(keyCode, event);
	          break;
	      }
	      return ret;
	    }
	/**
	 * Runs once, posted from the tick after the last repetition. It dims the screen to half
	 * brightness, stops the chronometer, records elapsed seconds and shows the dialog chosen by
	 * kyuu.
	 */
	private final Runnable onClickNextButton = new Runnable() { public void run(){
		///画面を保持する
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		WindowManager.LayoutParams lp = getWindow().getAttributes();
        	lp.screenBrightness = 0.5f;

        getWindow().setAttributes(lp);

		//クロノメーター停止
		chronometer.stop();
		// Integer division drops the fraction: 131700 ms elapsed gives 131.
		second_now = (int) ((System.currentTimeMillis()- startDate)/1000);
		//一個外の画面に移転
		if(kyuu==0||kyuu==1){
		change_gamen1();
		}

		if(kyuu==2){
		change_gamen3();
		}

		if(kyuu==3){
		change_gamen2();
		}



	}};




}
