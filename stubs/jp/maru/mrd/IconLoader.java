package jp.maru.mrd;

import android.content.Context;

/**
 * Stand-in for the icon-ad SDK's loader, which cannot be had here. Ad services are not rebuilt: it
 * only keeps whether it is loading, and its cells stay plain empty boxes.
 */
public class IconLoader<T> {

	private boolean loading;

	public IconLoader(String mediaCode, Context context) {
	}

	public void setRefreshInterval(int seconds) {
	}

	public void startLoading() {
		loading = true;
	}

	public void stopLoading() {
		loading = false;
	}

	public boolean isLoading() {
		return loading;
	}
}
