/*
 * Follows each course from Start's menu through its exercise screens to Answer. The course helper
 * taps the course button. For each screen it checks that the previous screen started it with kyuu,
 * runs it to its end dialog and taps the positive button. The three tests differ only in button
 * label, kyuu and screen list.
 */
package jp.co.solradex.worldculturelab.e_himekata_sapo;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CourseTest {

	/** Starts the course from Start's button and follows it through each end dialog to Answer. */
	private static void course(String button, int kyuu, Class<?>... screens) throws Exception {
		Activity previous = Robolectric.buildActivity(Start.class).setup().get();
		Screens.click(previous, button);
		for (Class<?> screen : screens) {
			Intent intent = Screens.next(previous, screen, kyuu);
			previous = Screens.run(intent).get();
			Screens.answer(DialogInterface.BUTTON_POSITIVE);
		}
		// After the last screen, the positive button must start Answer with the same kyuu.
		Screens.next(previous, Answer.class, kyuu);
	}

	@Test
	public void beginner() throws Exception {
		course("Beginner course", 0, Relax.class, Kihon.class);
	}

	@Test
	public void intermediate() throws Exception {
		course("Intermediate course", 1, Relax.class, Kihon.class, Hikiage2.class);
	}

	@Test
	public void advanced() throws Exception {
		course("Advanced course", 2, Relax.class, Kihon.class, Hikiage2.class, Hikiage3.class, Hayai1.class, Hayai2.class, Ouyou1.class, Jikyuuryoku.class);
	}
}
