/*
 * Checks the two history screens against the pref store, where keys second0 to second10 hold
 * session dates, second0 the newest. Answer records today and shows it above ten earlier entries.
 * Answer2 only shows what is stored. Labels are compared with their full-width spaces, so any
 * change to that padding fails these tests.
 */
package jp.co.solradex.worldculturelab.e_himekata_sapo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

	/**
	 * Builds the date as year/month/day with no zero padding. Calendar months start at 0, hence
	 * the +1.
	 */
	private static String today() {
		Calendar now = Calendar.getInstance();
		return now.get(Calendar.YEAR) + "/" + (now.get(Calendar.MONTH) + 1) + "/" + now.get(Calendar.DATE);
	}

	/** Stores eleven sessions, "d0" the newest. */
	private static void eleven() {
		SharedPreferences.Editor editor = Screens.pref().edit();
		for (int i = 0; i <= 10; i++) {
			editor.putString("second" + i, "d" + i);
		}
		editor.commit();
	}

	@Test
	public void answerRecordsTodayAndKeepsTheLastEleven() {
		// With an empty store only This time is filled, and in blue. Every earlier row reads No
		// Data.
		Answer first = Robolectric.buildActivity(Answer.class).setup().get();
		assertEquals("　　　This time　 " + today(), Screens.text(first, R.id.value_id11));
		assertEquals(Color.BLUE, ((TextView) first.findViewById(R.id.value_id11)).getCurrentTextColor());
		assertEquals("　　　Last time　 No Data", Screens.text(first, R.id.value_id10));
		assertEquals("　10 times before　 No Data", Screens.text(first, R.id.value_id1));

		// After d0 to d10 are stored, Answer shifts each entry one slot older and writes today
		// into second0. So d0 becomes Last time, d9 becomes 10 times before and lands in second10,
		// and d10 drops out.
		eleven();
		Answer answer = Robolectric.buildActivity(Answer.class).setup().get();
		assertEquals("　　　This time　 " + today(), Screens.text(answer, R.id.value_id11));
		assertEquals("　　　Last time　 d0", Screens.text(answer, R.id.value_id10));
		assertEquals("　　2 times before　 d1", Screens.text(answer, R.id.value_id9));
		assertEquals("　10 times before　 d9", Screens.text(answer, R.id.value_id1));
		assertEquals(today(), Screens.pref().getString("second0", null));
		assertEquals("d9", Screens.pref().getString("second10", null));
	}

	@Test
	public void answer2ShowsTheHistoryAndAddsNothing() {
		// Answer2 reads the same eleven entries without shifting them: second0 is This time and
		// second10 is 10 times before.
		eleven();
		Answer2 answer2 = Robolectric.buildActivity(Answer2.class).setup().get();
		assertEquals("　　　This time　 d0", Screens.text(answer2, R.id.value_id11));
		assertEquals("　　5 times before　 d5", Screens.text(answer2, R.id.value_id6));
		assertEquals("　10 times before　 d10", Screens.text(answer2, R.id.value_id1));
		assertEquals("d0", Screens.pref().getString("second0", null));
	}

	@Test
	public void bothHistoryScreensLeadBackToStart() {
		Answer answer = Robolectric.buildActivity(Answer.class).setup().get();
		Screens.click(answer, "Back to menu");
		Screens.next(answer, Start.class, -1);
		assertTrue(answer.isFinishing());
		Answer2 answer2 = Robolectric.buildActivity(Answer2.class).setup().get();
		Screens.click(answer2, "Back to menu");
		Screens.next(answer2, Start.class, -1);
		assertTrue(answer2.isFinishing());
	}

	@Test
	public void startsHistoryButtonOpensAnswer2() {
		Start start = Robolectric.buildActivity(Start.class).setup().get();
		Screens.click(start, "History");
		Screens.next(start, Answer2.class, -1);
	}
}
