/*
 * Scrolls one line of text leftward across a framed strip, repeating it a set number of times. The
 * caller calls scrollStep each frame and then draw. scrollStep moves the text 3 px left and
 * returns true once the text has passed the left edge after the last repeat.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ScrollingText {

	private String text;
	private int scrollX;
	private int textWidth;
	private int lineHeight;

	private int width;

	private int repeats;
	private int x;
	private int y;

	private int fillColor;
	private int borderColor;

	public ScrollingText(GameCanvas game, Painter painter, String text, int charWidth, int lineHeight, int width, int screenWidth, int x, int y, byte repeats, int fillColor, int borderColor, int textColor) {
		this.painter = painter;
		this.text = text;
		this.lineHeight = lineHeight;
		this.width = width;
		this.x = x;
		this.y = y;
		this.repeats = repeats;
		this.borderColor = borderColor;
		this.fillColor = fillColor;
		this.textColor = textColor;
		this.textWidth = text.length() * charWidth;
		// Starts at width, so the text enters from the right. The text is drawn at the absolute x
		// scrollX, not offset by the strip's x.
		scrollX = width;
	}

	public final boolean scrollStep() {
	
		scrollX -= 3;
	
		// With repeats 2 the text crosses three times before scrollStep returns true.
		if (scrollX < -textWidth) {
			if (repeats != 0) {
				repeats--;
				scrollX = width;
				return false;
			} else {
				return true;
			}
		} else {
			return false;
		}
	
	}

	public final void draw(Graphics graphics) {
	
		painter.resetClip();
	
		graphics.setColor(fillColor);
		// The strip is lineHeight + 4 tall, and the text sits 2 px below its top, inside the 2 px
		// frame.
		graphics.fillRect(x, y, width, lineHeight + 4);
	
		painter.drawFrame(x, y, width, lineHeight + 4, borderColor, 2);
	
		graphics.setColor(textColor);
		graphics.drawString(text, scrollX, y + 2, Graphics.TOP | Graphics.LEFT);
	}

	private Painter painter;
	
	private int textColor;
}
