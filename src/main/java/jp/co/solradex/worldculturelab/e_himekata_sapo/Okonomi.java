/*
 * Shows a menu of exercise screens. Each public handler taking a View starts one activity, passes
 * kyuu along and finishes this one, so the menu does not stay on the back stack. kyuu arrives in
 * the launching intent's extras. An ad icon loader with seven cells is created in onCreate,
 * started in onResume and stopped in onPause.
 */
package jp.co.solradex.worldculturelab.e_himekata_sapo;

import android.app.Activity;
import android.content.Intent;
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

public class Okonomi extends Activity {
	
		
		
		/**
		 * The initial 3 is overwritten in onCreate; Bundle.getInt gives 0 when the extra is
		 * absent.
		 */
		int kyuu = 3;
		
		private Bead mBeadExit = null;
		
		IconLoader<Integer> myIconLoader;
		
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.okonomi);
			
			
			final Intent intent=getIntent();
			final Bundle extras=intent.getExtras();
			kyuu=extras.getInt("kyuu");
			
			//Ad
			mBeadExit = Bead.createExitInstance("YOUR_BEAD_EXIT_APP_ID");
			mBeadExit.requestAd(this);

			
			// IconLoaderを動的に作成し、パブリッシャーIDを設定します。
			if (myIconLoader == null) {	
				// Built only while null and needed afterwards by onPause and onResume; this screen
				// registers seven cells and uses a refresh interval of 60.
				myIconLoader = new IconLoader<Integer>(
						"YOUR_MARU_PUBLISHER_ID", this);		
				// レイアウトファイル上に定義したCellを、IconLoaderに登録します。
				((IconCell) findViewById(R.id.myCell1)).addToIconLoader(myIconLoader);
				((IconCell) findViewById(R.id.myCell2)).addToIconLoader(myIconLoader);
				((IconCell) findViewById(R.id.myCell3)).addToIconLoader(myIconLoader);
				((IconCell) findViewById(R.id.myCell4)).addToIconLoader(myIconLoader);
				((IconCell) findViewById(R.id.myCell5)).addToIconLoader(myIconLoader);
				((IconCell) findViewById(R.id.myCell6)).addToIconLoader(myIconLoader);
				((IconCell) findViewById(R.id.myCell7)).addToIconLoader(myIconLoader);
				myIconLoader.setRefreshInterval(60);
				
			}

	
			
			
			
		}
	    @Override 
	    public void onPause() {
			 myIconLoader.stopLoading();
	        super.onPause();
	    }
	    
	    @Override 
	    protected void onDestroy() { 
	         super.onDestroy();
	   		finish();
	   }
		/**
		 * Recursively strips drawables from a view tree. ImageButton is tested before ImageView
		 * because it is a subclass, and every view then loses its background before a ViewGroup
		 * repeats this for each child.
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
	    
	    
	    @Override 
	    protected void onResume() { 
	         super.onResume();
	    	// IconLoaderの読み込みを開始する。
	         myIconLoader.startLoading();
	    } 


	    /**
	     * Every handler here has the same shape: choose a target screen, attach kyuu, start it and
	     * finish this menu.
	     */
	    public void relax(View target) {
	    	
			final Intent intent=new Intent(this,Relax.class);
			intent.putExtra("kyuu", kyuu);
			startActivity(intent);
			finish();
	    }
	    /**
	     * Kihon reads kyuu to choose its end dialog, so the value passed here decides where the
	     * routine leads afterwards.
	     */
	    public void kihon(View target) {
	    	
			final Intent intent=new Intent(this,Kihon.class);
			intent.putExtra("kyuu", kyuu);
			startActivity(intent);
			finish();

	    }
	    /**
	     * Names and targets are shifted by one: hikiage1 opens Hikiage2 and hikiage2 opens
	     * Hikiage3.
	     */
	    public void hikiage1(View target) {
	    	
			final Intent intent=new Intent(this,Hikiage2.class);
			intent.putExtra("kyuu", kyuu);
			startActivity(intent);
			finish();

	    }
	    public void hikiage2(View target) {
	    	
			final Intent intent=new Intent(this,Hikiage3.class);
			intent.putExtra("kyuu", kyuu);
			startActivity(intent);
			finish();

	    }
	    public void hayai1(View target){
	    	
			final Intent intent=new Intent(this,Hayai1.class);
			intent.putExtra("kyuu", kyuu);
			startActivity(intent);
			finish();

	    }
	    public void hayai2(View target) {
	    	
			final Intent intent=new Intent(this,Hayai2.class);
			intent.putExtra("kyuu", kyuu);
			startActivity(intent);
			finish();

	    }
	    public void ouyou1(View target) {
	    	
			final Intent intent=new Intent(this,Ouyou1.class);
			intent.putExtra("kyuu", kyuu);
			startActivity(intent);
			finish();

	    }
	    public void jikyuuryoku(View target) {
	    	
			final Intent intent=new Intent(this,Jikyuuryoku.class);
			intent.putExtra("kyuu", kyuu);
			startActivity(intent);
			finish();

	    }
	    /**
	     * Returns to Start, still carrying kyuu.
	     */
	    public void modoru(View target) {
	    	
			final Intent intent=new Intent(this,Start.class);
			intent.putExtra("kyuu", kyuu);
			startActivity(intent);
			finish();

	    }
	    
	    
	    /**
	     * Back finishes the menu without opening another screen; other keys get default handling.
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
