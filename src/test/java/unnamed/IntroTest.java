/*
 * Runs one started MIDlet through its intro and main screen with the timer stopped, ticking frames
 * by hand. NAME_ASCENDING keeps the tests in order, so each one starts from the canvas state the
 * previous test left.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Display;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Jobs 1, 2, 3, 8 and 10 on one started MIDlet, in order: the intro runs once.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class IntroTest {

	@BeforeClass
	public static void start() throws Exception {
		Phone.start();
	}

	@Test
	public void job1StartShowsTheCanvasAndTicks() {
		assertSame(Phone.midlet.screen, Display.getDisplay(Phone.midlet).getCurrent());
		assertTrue(Phone.midlet.ticks > 0);
	}

	@Test
	public void job2IntroRunsTitleBarsStoryBars() {
		GameCanvas canvas = Phone.midlet.screen;
		// States 0 and 1 must each hand over within 200 ticks; state 1 moves to 2 when the opening
		// bars report their phase.
		for (int state = 0; state < 2; state++) {
			for (int n = 0; canvas.state == state; n++) {
				assertTrue("stuck in state " + state, n < 200);
				Phone.ticks(1);
			}
		}
		// The story scrolls on until a key ends it.
		Phone.ticks(100);
		assertEquals(2, canvas.state);

		// Any key ends the story, not only those Menu knows.
		Phone.press('5');
		Phone.ticks(1);
		// keyPressed called story.finish(), so on the next tick canScroll is false: closing bars
		// are built and the state becomes the story's kind, 3.
		assertEquals(3, canvas.state);
		for (int n = 0; canvas.state == 3; n++) {
			assertTrue(n < 200);
			Phone.ticks(1);
		}
		// The closing bars were built with phase 26, so their end lands on the main screen.
		assertEquals(26, canvas.state);
	}

	@Test
	public void job3MainScreenShowsBackdropAndTickerThenSoftKeyOpensMenu() {
		Phone.toMainScreen();
		int bottom = Phone.midlet.screen.getHeight() - 1;
		assertEquals(0x101828, Phone.pixel(88, 110));
		// Both bottom-row colours are among the colour arguments GameCanvas passes to the ticker.
		assertEquals(0xFF0000, Phone.pixel(0, bottom));
		assertEquals(0x1D0000, Phone.pixel(3, bottom - 3));

		// Three passes of the ticker, then it is gone.
		Phone.ticks(1000);
		// The ticker is now null, so the bottom row shows the same colour as the point checked
		// before.
		assertEquals(0x101828, Phone.pixel(0, bottom));

		Phone.press(Phone.SOFT1);
		assertEquals(25, Phone.midlet.screen.state);
	}

	@Test
	public void job8PauseDropsTheKeyAndResumeKeepsTheCanvas() throws Exception {
		GameCanvas canvas = Phone.midlet.screen;
		int state = canvas.state;
		// DOWN sets pendingKey to 4, so the following check shows that pauseApp cleared it.
		canvas.keyPressed(Phone.DOWN);
		Phone.midlet.pauseApp();
		assertEquals(0, canvas.pendingKey);

		Phone.midlet.startApp();
		Phone.ticks(1);
		assertSame(canvas, Phone.midlet.screen);
		assertEquals(state, canvas.state);
	}

	@Test
	public void job10TextsAreUtf8Lines() {
		for (int i = 0; i < 6; i++) {
			assertTrue(Phone.midlet.screen.readString(i).length() > 0);
		}
		// Index 4 is the line the name form uses as its label.
		assertEquals("Ваше имя", Phone.midlet.screen.readString(4));
	}
}
