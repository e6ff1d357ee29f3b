/*
 * Checks Start's menu actions against the pref store. After setup, Start's icon loader must be
 * running. Each repeat button must store its count under kaisuu and confirm it in a dialog.
 * Erasing the history must empty the whole store.
 */
package jp.co.solradex.worldculturelab.e_himekata_sapo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void opensTheMenuWithItsIconLoaderStarted() {
		Start start = Robolectric.buildActivity(Start.class).setup().get();
		// isLoading turns true only through startLoading, so this shows the loader was started
		// during setup.
		assertTrue(start.myIconLoader.isLoading());
	}

	@Test
	public void eachRepeatButtonStoresItsCountAndSaysSo() {
		Start start = Robolectric.buildActivity(Start.class).setup().get();
		for (int kaisuu : new int[] { 4, 8, 16 }) {
			Screens.click(start, "Repeat " + kaisuu + " times");
			// Reading with a default of 0 makes a missing key fail the check, even for the count
			// 8.
			assertEquals(kaisuu, Screens.pref().getInt("kaisuu", 0));
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Number of times repeated was set to " + kaisuu + " times.", shadowOf(dialog).getMessage().toString());
			assertTrue(dialog.isShowing());
		}
	}

	@Test
	public void erasingTheHistoryClearsPrefAndSaysSo() {
		Screens.pref().edit().putInt("kaisuu", 4).putString("second0", "2026/12/1").commit();
		Start start = Robolectric.buildActivity(Start.class).setup().get();
		Screens.click(start, "Erase history");
		// An empty getAll means kaisuu was cleared along with the stored dates.
		assertTrue(Screens.pref().getAll().isEmpty());
		assertEquals("The history has been erased.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
