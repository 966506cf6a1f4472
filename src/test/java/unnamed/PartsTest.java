package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules the intro and the main screen rest on, drawn on an image of their own.
 */
public class PartsTest {

	private Image image = Image.createImage(40, 40);
	private Graphics graphics = image.getGraphics();

	@BeforeClass
	public static void start() throws Exception {
		Phone.start();
	}

	private int pixel(int x, int y) {
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0] & 0xFFFFFF;
	}

	@Test
	public void fadeTextWaitsFadesInHoldsAndFadesOut() {
		FadeText text = new FadeText(graphics, "x", 40, 40, 6, 8, 100, 0, 1);
		int updates = 0;
		while (!text.isDone()) {
			text.update();
			updates++;
			assertTrue(updates < 20);
		}
		// 1 wait, 3 in (100, 200, 255), 2 hold, 3 out (155, 55, 0).
		assertEquals(9, updates);
	}

	@Test
	public void barsEndOffScreenOrMetInTheMiddle() {
		SlidingBars opening = new SlidingBars(graphics, 0, 40, 40, 2, 4, 255, 0, 0);
		SlidingBars closing = new SlidingBars(graphics, 1, 40, 40, 26, 4, 255, 0, 0);
		SlidingBars[] bars = {opening, closing};
		int[] colors = {0, 0xFF0000};
		for (int i = 0; i < bars.length; i++) {
			for (int n = 0; !bars[i].isFinished(); n++) {
				assertTrue(n < 40);
				bars[i].advance();
			}
			graphics.setColor(0);
			graphics.fillRect(0, 0, 40, 40);
			bars[i].draw();
			assertEquals(colors[i], pixel(20, 19));
			assertEquals(colors[i], pixel(20, 20));
		}
		assertEquals(26, closing.getPhase());
	}

	@Test
	public void storyScrollsItsLinesPastTheTopOrStopsAtFinish() {
		Painter painter = new Painter(graphics, 40, 40, 7, 10, 7, 10);
		// Inner width 70 holds 10 characters, so 25 make 3 lines of 10 px.
		ScrollingStory story = new ScrollingStory(painter, "abcdefghijklmnopqrstuvwxy", 0, 0, 74, 50, 7, 10, 2, 5, false, 255, 0, 0, 0, 3);
		int steps = 0;
		while (story.canScroll()) {
			story.scroll();
			steps++;
		}
		// From the inner bottom, 48, until the 30 px block is above the inner top, 2.
		assertEquals(16, steps);
		assertEquals(3, story.getKind());

		story = new ScrollingStory(painter, "abc", 0, 0, 74, 50, 7, 10, 2, 5, false, 255, 0, 0, 0, 3);
		story.finish();
		assertFalse(story.canScroll());
	}

	@Test
	public void tickerRunsThreePasses() {
		Painter painter = new Painter(graphics, 40, 40, 10, 10, 10, 10);
		ScrollingText ticker = new ScrollingText(Phone.midlet.screen, painter, "abc", 10, 10, 40, 40, 0, 0, (byte)2, 0x1D0000, 0xFF0000, 0xFFFFFF);
		// A pass is 24 steps: from 40 until the 30 px text is left of 0.
		int steps = 1;
		while (!ticker.scrollStep()) {
			steps++;
			assertTrue(steps < 100);
		}
		assertEquals(72, steps);
	}
}
