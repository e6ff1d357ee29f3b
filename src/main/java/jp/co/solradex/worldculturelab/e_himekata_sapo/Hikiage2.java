package jp.co.solradex.worldculturelab.e_himekata_sapo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

import jp.beyond.bead.Bead;
import jp.maru.mrd.IconCell;
import jp.maru.mrd.IconLoader;

/**
 * First pull-up exercise, the one before Hikiage3. Each repetition pulls the pelvic floor up while
 * the ue frames step up, then releases while they step back down. After kaisuu repetitions a
 * dialog chosen by kyuu leads on.
 */
public class Hikiage2 extends Activity{
	private Bead mBeadExit = null;

	/** アイコン管理  */
	IconLoader<Integer> myIconLoader;
	//回数
	int kaisuu;
	int counter2=0;

	/**
	 * One repetition: the pull-up holds until 4000 ms, then the release fades the arrow for the
	 * 4000 ms left of the period.
	 */
	int TIMER_PERIOD = 8000;
	//状態
	int kyuu;
	//imageView
	ImageView imageView3 = null;
	//テキストビュー
	TextView textView2 = null;
	//カウンター計測用
	int counter6=0;
	TextView textView6 = null;
	//タイマー
	Timer timer = null;
	//振動
	Vibrator vibrator = null;
	//animation
	AlphaAnimation alpha3 = null;
	//時間
	private Chronometer chronometer;

	//上矢印のコマ、0は矢印
	private final int[] ue = { R.drawable.yajirusi_ue, R.drawable.ue1, R.drawable.ue2,
			R.drawable.ue3, R.drawable.ue4, R.drawable.ue5, R.drawable.ue6, R.drawable.ue7,
			R.drawable.ue8, R.drawable.ue9, R.drawable.ue10, R.drawable.ue11, R.drawable.ue12 };

	//上矢印のコマを表示する処理
	private Runnable ue(final int koma) {
		return new Runnable(){public void run(){
			imageView3 = (ImageView) findViewById(R.id.value_id3);
			imageView3.setImageResource(ue[koma]);
		}};
	}

	//脱力処理
	private final Runnable daturyoku1 = new Runnable(){public void run(){
		textView2 = (TextView) findViewById(R.id.value_id2);
		textView2.setText("Release");

		//不透明から透明
		alpha3 = new AlphaAnimation(1.0f, 0.1f);
		alpha3.setDuration(4000);
		imageView3.startAnimation(alpha3);
	}};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hikiage2);
		// Both a stored 0 and a missing value fall back to 8 repetitions.
		kaisuu=getSharedPreferences("pref",MODE_PRIVATE).getInt("kaisuu", kaisuu);
		if(kaisuu==0){
			kaisuu=8;
		}
		mBeadExit = Bead.createExitInstance("YOUR_BEAD_SID");
		mBeadExit.requestAd(this);

		if (myIconLoader == null) {
			myIconLoader = new IconLoader<Integer>("YOUR_MEDIA_CODE", this);
			((IconCell) findViewById(R.id.myCell1)).addToIconLoader(myIconLoader);
			((IconCell) findViewById(R.id.myCell2)).addToIconLoader(myIconLoader);
			((IconCell) findViewById(R.id.myCell3)).addToIconLoader(myIconLoader);
			((IconCell) findViewById(R.id.myCell4)).addToIconLoader(myIconLoader);
			((IconCell) findViewById(R.id.myCell5)).addToIconLoader(myIconLoader);
			((IconCell) findViewById(R.id.myCell6)).addToIconLoader(myIconLoader);
			myIconLoader.setRefreshInterval(30);
		}

		//前のポジションから移動する場合の処理
		kyuu=this.getIntent().getExtras().getInt("kyuu");

		//振動初期化
		vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);

		//画面、終了時に0.5に戻す
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.screenBrightness = 1.0f;
		getWindow().setAttributes(lp);

		//タイムのインターフェイスから現在の時時間を取得
		chronometer = (Chronometer) findViewById(R.id.chronometer1);
		chronometer.setBase(SystemClock.elapsedRealtime());
		chronometer.start();

		textView2 = (TextView) findViewById(R.id.value_id2);
		imageView3 = (ImageView) findViewById(R.id.value_id3);
		imageView3.setImageResource(R.drawable.yajirusi_ue);

		//タイマーの設定（3秒後から8秒ごと）、表示はメインスレッドで
		final Handler handler = new Handler();
		timer = new Timer(false);
		timer.schedule(new TimerTask() {
			public void run() {
				handler.post(new Runnable() {
					public void run() {
						counter2++;
						if( counter2 > kaisuu){
							System.gc();
							timer.cancel();
							vibrator.cancel();
							new Handler().postDelayed(onClickNextButton, 0);
						}
						else{
							// Three short pulses and a long one, 4000 ms in all: the pull-up.
							long[] pattern1 = { 0, 300, 700, 300, 700, 300, 700, 800, 200 };
							vibrator.vibrate( pattern1, -1 );

							textView2.setText("“Pull up” the pelvic floor.");
							counter6++;
							textView6 = (TextView) findViewById(R.id.value_id6);
							textView6.setText(counter6 +"/"+ kaisuu + "times");

							//矢印を上げて、4000ミリ秒から下げる
							for (int koma = 1; koma <= 12; koma++) {
								handler.postDelayed(ue(koma), koma * 100);
							}
							for (int koma = 12; koma >= 0; koma--) {
								handler.postDelayed(ue(koma), 4000 + (12 - koma) * 100);
							}
							handler.postDelayed(daturyoku1, 4000);
						}
					}
				});
			}
		}, 3000, TIMER_PERIOD);
	}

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

	/**
	 * Shows the end dialog: its first button opens next, and exit, where given, is offered as
	 * "Exit". kyuu is passed on.
	 */
	public void change_gamen(String label, Class<?> next, Class<?> exit) {
		AlertDialog.Builder builder = new AlertDialog.Builder(Hikiage2.this);
		builder.setMessage("Cheers for good work. Place your hands on the stomach. Let's take one minute break to relax the pelvic floor.");
		builder.setPositiveButton(label, change_gamen_1(next));
		if (exit != null) {
			builder.setNeutralButton("Exit", change_gamen_1(exit));
		}
		builder.create().show();
	}

	private DialogInterface.OnClickListener change_gamen_1(final Class<?> next) {
		return new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which) {
				Hikiage3.cleanupView(findViewById(R.id.allview));
				dialog.dismiss();
				Intent intent = new Intent(Hikiage2.this, next);
				intent.putExtra("kyuu", kyuu);
				startActivity(intent);
				finish();
			}
		};
	}

	@Override
	protected void onDestroy() {
		Hikiage3.cleanupView(findViewById(R.id.allview));
		super.onDestroy();
		timer.cancel();
		vibrator.cancel();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// Back finishes at once, without the end dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private final Runnable onClickNextButton = new Runnable() { public void run(){
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.screenBrightness = 0.5f;
		getWindow().setAttributes(lp);

		//クロノメーター停止
		chronometer.stop();
		// The intermediate course ends here; the advanced one goes on to Hikiage3.
		if(kyuu==0||kyuu==1){
			change_gamen("OK", Answer.class, null);
		}
		if(kyuu==2){
			change_gamen("Next exercise", Hikiage3.class, null);
		}
		if(kyuu==3){
			change_gamen("Next exercise", Okonomi.class, Answer.class);
		}
	}};
}
