/*
 * Opens each guide page from its Start button and checks it. Three arrays line up by index: the
 * button, the page class and a word from the page's text. For each page the test checks that Start
 * launched it without kyuu and that exactly one view shows the word. It also checks that Back to
 * menu starts Start and finishes the page.
 */
package jp.co.solradex.worldculturelab.e_himekata_sapo;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {

	@Test
	public void eachGuidePageShowsItsTextAndLeadsBackToStart() {
		String[] buttons = { "The pelvic floor muscles", "How to use", "Cautions" };
		Class<?>[] pages = { Kotuban.class, Setumei.class, Gochuui1.class };
		String[] words = { "hammock", "Repeat count", "hold your breath" };
		for (int i = 0; i < buttons.length; i++) {
			Start start = Robolectric.buildActivity(Start.class).setup().get();
			Screens.click(start, buttons[i]);
			// Passing -1 means the intent must carry no kyuu extra, since -1 is the default
			// Screens.next compares against.
			Intent intent = Screens.next(start, pages[i], -1);
			@SuppressWarnings("unchecked")
			Activity page = Robolectric.buildActivity((Class<? extends Activity>) pages[i], intent).setup().get();
			ArrayList<View> found = new ArrayList<View>();
			page.getWindow().getDecorView().findViewsWithText(found, words[i], View.FIND_VIEWS_WITH_TEXT);
			assertTrue(pages[i].getSimpleName() + " lacks its text", found.size() == 1);
			Screens.click(page, "Back to menu");
			Screens.next(page, Start.class, -1);
			assertTrue(page.isFinishing());
		}
	}
}
