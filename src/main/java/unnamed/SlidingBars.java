/*
 * Animates two bars of one colour as a screen transition. In mode 0 the bars start covering the
 * top and bottom halves and move apart. In mode 1 they start outside the area and move together.
 * The caller calls advance and draw each frame until isFinished returns true. Any other mode never
 * moves and never finishes. phase is only stored and returned.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SlidingBars {

	private int[][] rects;
	private int color;

	private byte mode;

	private int step;
	private int width;
	private int phase;
	private int height;
	
	private Graphics graphics;

	public SlidingBars(Graphics graphics, int mode, int width, int height, int phase, int speed, int colorR, int colorG, int colorB) {

		this.graphics = graphics;
		this.width = width;
		this.height = height;
		// Packs the channels as 0xRRGGBB; each must lie in 0 to 255, or its bits spill into the
		// neighbouring channel.
		color = (colorR << 16) | (colorG << 8) | colorB;
		this.mode = (byte)mode;
		this.phase = phase;
		step = speed;
		rects = new int[2][4];

		for (int i = 0; i < 2; i++) {
			rects[i][2] = width + 1;
			// Each bar is one pixel wider and taller than half the area, so the halves overlap.
			// For height 51 the bars are 26 tall at y 0 and y 25, covering every row.
			rects[i][3] = height / 2 + 1;
		}

		switch (mode) {
		case 0:
			rects[0][0] = 0;
			rects[0][1] = 0;
			rects[1][0] = 0;
			rects[1][1] = height / 2;
			break;
			
		case 1:
			rects[0][0] = 0;
			rects[0][1] = -(height / 2);
			rects[1][0] = 0;
			rects[1][1] = height;
			break;
		}

	}

	public final boolean isFinished() {
	
		switch (mode) {
		case 0:
			if (rects[0][1] >= -(height / 2)) {
				return false;
			} else {
				return true;
			}
	
		case 1:
			// Mode 1 ends once the lower bar's top rises above the middle: with height 100 and
			// step 10 that takes 6 advances.
			if (rects[1][1] >= height / 2) {
				return false;
			} else {
				return true;
			}
	
		default:
			return false;
		}
	}

	public final void advance() {
	
		switch (mode) {
		case 0:
			rects[0][1] -= step;
			rects[1][1] += step;
			break;
	
		case 1:
			rects[0][1] += step;
			rects[1][1] -= step;
			break;
		}
	}

	public final void draw() {
	
		graphics.setColor(color);
		graphics.setClip(0, 0, width, height);
	
		for (int i = 0; i < rects.length; i++) {
			graphics.fillRect(rects[i][0], rects[i][1],
							  rects[i][2], rects[i][3]);
		}
	
	}

	public final byte getPhase() {
		return (byte)phase;
	}
}
