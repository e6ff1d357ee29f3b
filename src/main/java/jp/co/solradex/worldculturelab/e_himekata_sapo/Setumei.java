package jp.co.solradex.worldculturelab.e_himekata_sapo;

/**
 * Guide page on how to use the app.
 */
public class Setumei extends Kotuban {

	@Override
	int layout() {
		return R.layout.setumei;
	}
}
