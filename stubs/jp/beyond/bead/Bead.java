package jp.beyond.bead;

import android.app.Activity;

/**
 * Stand-in for the Bead exit-ad SDK, which cannot be had here. Ad services are not rebuilt: it
 * shows no ad.
 */
public class Bead {

	public static Bead createExitInstance(String sid) {
		return new Bead();
	}

	public void requestAd(Activity activity) {
	}
}
