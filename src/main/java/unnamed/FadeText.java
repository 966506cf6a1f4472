/*
 * Fades a centred string in from black to white, holds it, then fades it back to black, moving one
 * step per update call. The caller alternates update and draw until isDone reports true. draw
 * fills the whole area black each time, then draws the text in the current colour. The three
 * channels always stay equal, so the text is grey at every step.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class FadeText {

	private byte state;
	private int width;
	private int height;
	private String text;
	private int step;
	private int[] colors;
	private int duration;

	public final byte getDuration() {
		return (byte)duration;
	}
	private int holdTime;
	private int x;
	private int y;
	private Graphics graphics;

	public FadeText(Graphics graphics, String text, int width, int height, int charWidth, int textHeight, int step, int duration, int holdTime) {

		this.graphics = graphics;
		this.text = text;
		this.step = step;
		colors = new int[3];
		state = 0;
		this.holdTime = holdTime;
		this.duration = duration;
		this.width = width;
		this.height = height;

		// Centres the text assuming fixed-width characters: width 240, charWidth 6 and 10
		// characters give x = 120 - 30 = 90.
		y = height / 2 - textHeight / 2;
		x = width / 2 - (charWidth * text.length()) / 2;

	}

	public final void update() {

		int i;

		switch (state) {
		// State 0 only moves to state 1, so fading starts one update after construction.
		case 0:
			state = 1;
			break;

		case 1:

			for (i = 0; i < 3; i++) {
				colors[i] += step;
			}

			// Only channel 0 is tested because all channels start at 0 and change by the same
			// step. Any overshoot past 255 is clamped back.
			if (colors[0] >= 255) {
				for (i = 0; i < 3; i++) {
					colors[i] = 255;
				}
				state = 2;
			}

			break;

		case 2:
			// The text stays at full brightness for holdTime + 1 updates: with holdTime 2 the
			// counter goes to 1 and then 0, and the third update starts the fade out.
			if (holdTime != 0) {
				holdTime--;
			} else {
				state = 3;
			}

			break;

		case 3:

			for (i = 0; i < 3; i++) {
				colors[i] -= step;
			}

			if (colors[0] <= 0) {
				for (i = 0; i < 3; i++) {
					colors[i] = 0;
				}
				state = 4;
			}

			break;
		}

	}

	public final boolean isDone() {
		if (state == 4) {
			return true;
		} else {
			return false;
		}
	}

	public final void draw() {

		graphics.setClip(0, 0, width, height);

		graphics.setColor(0);
		graphics.fillRect(0, 0, width, height);

		graphics.setColor(colors[0], colors[1], colors[2]);
		graphics.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);

	}
}
