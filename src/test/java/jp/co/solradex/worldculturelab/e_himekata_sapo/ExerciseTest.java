/*
 * Checks the own-choice menu Okonomi, opened with kyuu 3, and how an exercise is ended or left
 * early. The first test opens each of the eight exercises from its menu label, runs it to its end
 * dialog and checks both dialog buttons. The second checks the menu's way back to Start. The third
 * checks that Back stops an exercise's timer and vibration.
 */
package jp.co.solradex.worldculturelab.e_himekata_sapo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Vibrator;
import android.view.KeyEvent;

import java.util.TimerTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ExerciseTest {

	@Test
	public void eachOwnChoiceRunsItsExerciseThenOffersTheMenuOrExit() throws Exception {
		// Four repetitions keep each run short, and Screens.run reads this same value back to
		// expect a final count of 4/4times.
		Screens.pref().edit().putInt("kaisuu", 4).commit();
		String[] labels = { "Relaxation", "Tighten", "Pull up 1", "Pull up 2", "Quick 1", "Quick 2", "Breathe and pull up", "Endurance" };
		Class<?>[] screens = { Relax.class, Kihon.class, Hikiage2.class, Hikiage3.class, Hayai1.class, Hayai2.class, Ouyou1.class, Jikyuuryoku.class };
		for (int i = 0; i < labels.length; i++) {
			Okonomi okonomi = Robolectric.buildActivity(Okonomi.class, new Intent().putExtra("kyuu", 3)).setup().get();
			Screens.click(okonomi, labels[i]);
			Intent intent = Screens.next(okonomi, screens[i], 3);
			ActivityController<?> exercise = Screens.run(intent);
			// The end dialog's two buttons are tapped in turn: positive must start Okonomi and
			// neutral must start Answer, both with kyuu 3.
			Screens.answer(DialogInterface.BUTTON_POSITIVE);
			Screens.next(exercise.get(), Okonomi.class, 3);
			Screens.answer(DialogInterface.BUTTON_NEUTRAL);
			Screens.next(exercise.get(), Answer.class, 3);
		}
	}

	@Test
	public void theOwnChoiceMenuLeadsBackToStart() {
		Okonomi okonomi = Robolectric.buildActivity(Okonomi.class, new Intent().putExtra("kyuu", 3)).setup().get();
		Screens.click(okonomi, "Back to menu");
		Screens.next(okonomi, Start.class, 3);
		assertTrue(okonomi.isFinishing());
	}

	@Test
	public void backLeavesAnExerciseAtOnceAndStopsItsTimerAndVibration() {
		ActivityController<Kihon> controller = Robolectric.buildActivity(Kihon.class, new Intent().putExtra("kyuu", 0)).setup();
		Kihon kihon = controller.get();
		kihon.vibrator.vibrate(1000);
		kihon.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(kihon.isFinishing());
		controller.pause().stop().destroy();
		assertFalse(shadowOf(kihon.getSystemService(Vibrator.class)).isVibrating());
		// A cancelled java.util.Timer rejects schedule with IllegalStateException, so reaching
		// fail means the timer was never cancelled.
		try {
			kihon.timer.schedule(new TimerTask() {
				public void run() {
				}
			}, 0);
			fail("the timer still runs");
		} catch (IllegalStateException cancelled) {
		}
	}
}
