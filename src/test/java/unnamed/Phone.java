package unnamed;

import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import src.fun.Midlet;

/**
 * Starts the MIDlet in MicroEmulator as its host does, then drives it one frame at a time.
 */
final class Phone {

	static final int SOFT1 = -6;
	static final int SOFT2 = -7;
	static final int UP = -1;
	static final int DOWN = -2;
	static final int FIRE = -5;

	static Midlet midlet;

	static void start() throws Exception {
		Headless.main(new String[] {"--appclassloader", "system", "src.fun.Midlet"});
		midlet = (Midlet)MIDletBridge.getCurrentMIDlet();
		Thread.sleep(150);
		midlet.ticker.stopTimer();
		// A tick already running finishes on the timer thread.
		Thread.sleep(100);
	}

	static void ticks(int count) {
		for (int i = 0; i < count; i++) {
			midlet.tick();
		}
	}

	static void press(int keyCode) {
		midlet.screen.keyPressed(keyCode);
		midlet.tick();
	}

	static void toMainScreen() {
		for (int i = 0; i < 2000 && midlet.screen.state != 26; i++) {
			if (midlet.screen.state == 2) {
				midlet.screen.keyPressed(FIRE);
			}
			midlet.tick();
		}
		// The frame that ends the bars still shows them.
		midlet.tick();
	}

	static int[] frame(GameCanvas canvas) {
		Image image = Image.createImage(canvas.getWidth(), canvas.getHeight());
		canvas.paint(image.getGraphics());
		int[] rgb = new int[image.getWidth() * image.getHeight()];
		image.getRGB(rgb, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
		return rgb;
	}

	static int pixel(int x, int y) {
		return frame(midlet.screen)[y * midlet.screen.getWidth() + x] & 0xFFFFFF;
	}
}
