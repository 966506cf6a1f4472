/*
 * Wraps one Graphics object with drawing helpers: centred, clipped and strip-frame images,
 * two-colour text, split fills, banded gradients and rectangular frames. Each helper sets its own
 * clip before drawing. The clip and colour a helper leaves behind carry into the next draw on the
 * same Graphics. width and height give the full drawing area. charWidth and charHeight size the
 * clip for text, which assumes fixed-width characters.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Painter {

	public Graphics graphics;
	private int width;
	private int height;
	private int charWidth;
	private int charHeight;

	/**
	 * Maps a direction code to a horizontal shift: 1, 5 and 6 add the offset; 0, 4 and 7 subtract
	 * it; 2, 3 and any other code leave x unchanged.
	 */
	private static int offsetX(int originX, int offset, int direction) {

		int adjustedX = 0;

		switch (direction) {
		case 1:
			adjustedX = originX + offset;
			break;

		case 0:
			adjustedX = originX - offset;
			break;

		case 2:
			adjustedX = originX;
			break;

		case 3:
			adjustedX = originX;
			break;

		case 6:
			adjustedX = originX + offset;
			break;

		case 7:
			adjustedX = originX - offset;
			break;

		case 4:
			adjustedX = originX - offset;
			break;

		case 5:
			adjustedX = originX + offset;
			break;

		default:
			adjustedX = originX;
			break;
		}

		return adjustedX;
	}

	/**
	 * The vertical counterpart: 2, 6 and 7 add the offset; 3, 4 and 5 subtract it; 0, 1 and other
	 * codes leave y unchanged. Combined, direction 6 moves a point right and down.
	 */
	private static int offsetY(int originY, int offset, int direction) {

		int adjustedY = 0;

		switch (direction) {
		case 1:
			adjustedY = originY;
			break;

		case 0:
			adjustedY = originY;
			break;

		case 2:
			adjustedY = originY + offset;
			break;

		case 3:
			adjustedY = originY - offset;
			break;

		case 6:
			adjustedY = originY + offset;
			break;

		case 7:
			adjustedY = originY + offset;
			break;

		case 4:
			adjustedY = originY - offset;
			break;

		case 5:
			adjustedY = originY - offset;
			break;

		default:
			adjustedY = originY;
			break;
		}
		return adjustedY;
	}

	public Painter(Graphics graphics, int width, int height, int fontWidth, int fontHeight, int cellWidth, int cellHeight) {

		this.graphics = graphics;

		this.width = width;
		this.height = height;
		charWidth = fontWidth;
		charHeight = fontHeight;
	}

	public final void resetClip() {
		graphics.setClip(0, 0, width, height);
	}

	public final void drawImageCentered(Image backdrop) {
	
		resetClip();
	
		// Halving the area puts the image's centre at the centre of the drawing area.
		graphics.drawImage(backdrop, width >> 1, height >> 1, Graphics.HCENTER | Graphics.VCENTER);
	}

	public final void drawImageAt(Image image, int x, int y) {

		graphics.setClip(x, y, image.getWidth(), image.getHeight());
		graphics.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Shows one frame of a vertical strip image. The image is shifted up by frameIndex *
	 * frameHeight and clipped to one frame's height, so frame 2 of 16 px frames shows image rows
	 * 32 to 47.
	 */
	public final void drawImageClipped(Image image, int x, int y, int frameIndex, int frameHeight) {

		graphics.setClip(x, y, image.getWidth(), frameHeight);
		graphics.drawImage(image, x, y - frameIndex * frameHeight, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Draws the string twice: first in fontFColor at (x, y), then in fontSColor shifted by
	 * textOffset in the given direction, which leaves the second colour on top. Each pass is
	 * clipped to charWidth * length by charHeight, so glyphs wider than charWidth are cut off.
	 */
	public final void drawText(String string, int x, int y, int fontFColor,
							   int fontSColor, int textOffset,
							   int direction) {
	
		graphics.setColor(fontFColor);
	
		graphics.setClip(x, y, charWidth * string.length(), charHeight);
		graphics.drawString(string, x, y, Graphics.TOP | Graphics.LEFT);
	
		graphics.setColor(fontSColor);
		graphics.setClip(offsetX(x, textOffset, direction), offsetY(y,
														   textOffset,
														   direction),
						 charWidth
						 * string.length(), charHeight);
		graphics.drawString(string, offsetX(x, textOffset,
											direction), offsetY(y,
																textOffset,
															direction), Graphics.TOP | Graphics.LEFT);
	}


	/**
	 * The second half takes the odd row: height 9 gives 4 px and 5 px.
	 */
	public final void fillHalves(int x, int y, int width, int height, int colorHighlight, int colorShadow) {
	
		graphics.setColor(colorHighlight);
		graphics.setClip(x, y, width, height / 2);
		graphics.fillRect(x, y, width, height / 2);
	
		graphics.setColor(colorShadow);
		// Starting at height / 2 and spanning height - height / 2 makes the two halves meet with
		// no gap or overlap.
		graphics.setClip(x, y + height / 2, width, height - height / 2);
		graphics.fillRect(x, y + height / 2, width, height - height / 2);
	}

	public final void fillGradient(int x, int y, int width, int height,
			int colorStartR, int colorStartG, int colorStartB,
			int colorEndR, int colorEndG, int colorEndB,
			int bandCount) {

		// Each increment has the sign of start minus end, so subtracting it moves the channel
		// toward the end colour in either direction.
		int r_section_increment = 0;
		int g_section_increment = 0;
		int b_section_increment = 0;

		// The height is split into bandCount bands and the last band absorbs the remainder:
		// 50 px in 4 bands gives 12, 12, 12, 14. bandCount must not be zero.
		int bandHeight = height / bandCount;

		// A channel whose range is smaller than bandCount stays flat. Steps truncate, so
		// the end colour may not be reached: red 200 to 100 in 4 bands gives 200, 175, 150, 125.
		if (Math.abs(colorStartR - colorEndR) >= bandCount) {
			r_section_increment = (colorStartR - colorEndR) /
								  bandCount;
		}

		if (Math.abs(colorStartG - colorEndG) >= bandCount) {
			g_section_increment = (colorStartG - colorEndG) /
								  bandCount;
		}

		if (Math.abs(colorStartB - colorEndB) >= bandCount) {
			b_section_increment = (colorStartB - colorEndB) /
								  bandCount;
		}

		graphics.setClip(x, y, width, height);

		for (int i = 0; i < bandCount - 1; i++) {

			graphics.setColor((colorStartR - r_section_increment * i),
							  (colorStartG - g_section_increment * i),
							  (colorStartB - b_section_increment * i));
			graphics.setClip(x, y + bandHeight * i, width, bandHeight);
			graphics.fillRect(x, y + bandHeight * i, width, bandHeight);

		}

		// The last band continues the same colour sequence at index bandCount - 1. With bandCount
		// 1 the loop is skipped and this single band fills the whole height in the start colour.
		graphics.setColor((colorStartR -
						   r_section_increment *
						   (bandCount - 1)),
						   (colorStartG -
							g_section_increment *
						   (bandCount - 1)),
						   (colorStartB -
							b_section_increment *
							(bandCount - 1)));
		graphics.setClip(x, y + bandHeight * (bandCount - 1), width,
						 height - bandHeight * (bandCount - 1));
		graphics.fillRect(x, y + bandHeight * (bandCount - 1),
						 width, height - bandHeight *
						 (bandCount - 1));

	}

	/**
	 * All four strokes lie inside the rectangle, so the frame never enlarges it: a 100 by 50 frame
	 * with stroke 2 leaves a 96 by 46 interior. The colour is given as separate red, green and
	 * blue values.
	 */
	public final void fillFrame(int x, int y, int width, int height, 
							  int r, int g, int b, 
							  int strokeWidth) {
	
		graphics.setClip(x, y, width, height);

		graphics.setColor(r, g, b);
		graphics.fillRect(x, y, width, strokeWidth);

		// Right Border
		graphics.fillRect(x + width - strokeWidth, y,
						  strokeWidth, height);

		// Left Border
		graphics.fillRect(x, y, strokeWidth, height);

		// Bottom Border.
		graphics.fillRect(x, y + height - strokeWidth, width, strokeWidth);
	}


	/**
	 * Same frame as fillFrame, but the colour is one packed 0xRRGGBB value.
	 */
	public final void drawFrame(int x, int y, int width, int height,
							  int color, int strokeWidth) {
	
		graphics.setClip(x, y, width, height);
	
		// Top Border.
		graphics.setColor(color);
		graphics.fillRect(x, y, width, strokeWidth);
	
		// Right Border
		graphics.fillRect(x + width - strokeWidth, y,
						  strokeWidth, height);
	
		// Left Border
		graphics.fillRect(x, y, strokeWidth, height);
	
		// Bottom Border.
		graphics.fillRect(x, y + height - strokeWidth, width, strokeWidth);
	}
}
