package jp.co.solradex.worldculturelab.e_himekata_sapo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVibrator;

/**
 * What the tests do as a user would: tap a labelled button, run an exercise to its end dialog.
 */
final class Screens {

	static SharedPreferences pref() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("pref", Context.MODE_PRIVATE);
	}

	/** Taps the button that shows label, through the handler its layout names. */
	static void click(Activity activity, String label) {
		Button button = find(activity.getWindow().getDecorView(), label);
		assertNotNull("no button " + label, button);
		button.performClick();
	}

	private static Button find(View view, String label) {
		if (view instanceof Button && label.contentEquals(((Button) view).getText())) {
			return (Button) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				Button button = find(group.getChildAt(i), label);
				if (button != null) {
					return button;
				}
			}
		}
		return null;
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The screen that activity started last, checked to be of the given class and kyuu (-1: none). */
	static Intent next(Activity activity, Class<?> screen, int kyuu) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertNotNull("nothing started after " + activity.getClass().getSimpleName(), intent);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		assertEquals(kyuu, intent.getIntExtra("kyuu", -1));
		return intent;
	}

	/**
	 * Opens the exercise that intent names with a 20 ms tick and runs it until its end dialog
	 * shows; checks on the way that it vibrated and, where it counts, that it counted all
	 * repetitions.
	 */
	static ActivityController<? extends Activity> run(Intent intent) throws Exception {
		@SuppressWarnings("unchecked")
		Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent);
		screen.getDeclaredField("TIMER_PERIOD").setInt(controller.get(), 20);
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		ShadowVibrator.reset();
		controller.setup();
		Activity activity = controller.get();
		long end = System.currentTimeMillis() + 20000;
		while (ShadowAlertDialog.getLatestAlertDialog() == before || !ShadowAlertDialog.getLatestAlertDialog().isShowing()) {
			if (System.currentTimeMillis() > end) {
				fail(screen.getSimpleName() + " did not end");
			}
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
		assertNotNull(screen.getSimpleName() + " did not vibrate", shadowOf(activity.getSystemService(android.os.Vibrator.class)).getPattern());
		assertNotEquals("", text(activity, R.id.value_id2));
		if (screen != Relax.class) {
			int kaisuu = pref().getInt("kaisuu", 8);
			assertEquals(kaisuu + "/" + kaisuu + "times", text(activity, R.id.value_id6));
		}
		return controller;
	}

	/** Taps the end dialog's button. */
	static void answer(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
