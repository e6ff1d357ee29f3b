package jp.maru.mrd;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the icon-ad SDK's cell, which cannot be had here. Ad services are not rebuilt: it is
 * a plain empty box where an icon ad would be.
 */
public class IconCell extends View {

	public IconCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.LTGRAY);
	}

	public void addToIconLoader(IconLoader<?> loader) {
	}
}
