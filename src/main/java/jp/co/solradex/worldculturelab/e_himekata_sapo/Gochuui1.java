package jp.co.solradex.worldculturelab.e_himekata_sapo;

/**
 * Guide page with the cautions.
 */
public class Gochuui1 extends Kotuban {

	@Override
	int layout() {
		return R.layout.gochuui;
	}
}
