/*
 * Renders a framed panel whose text, cut into fixed-width chunks of characters, scrolls upward
 * inside the panel's inner area. The constructor computes every position and size once into the
 * layout array and splits the text. A caller then loops: it checks canScroll, calls scroll to move
 * the text's y position up by the scroll speed, and calls draw to paint the gradient, frame and
 * clipped text. Calling finish makes canScroll return false, and the colour setters change what
 * the next draw uses.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ScrollingStory
{
  private Painter painter;
  private int charWidth;
  private int lineHeight;
  /**
   * Slots: 0-3 outer x, y, width, height; 4-5 inner size; 6-7 inner origin; 8 start y; 9 end y; 10
   * characters per line; 11 line count; 12-13 text block size; 14-15 current text x and y; 16
   * border; 17 speed; 18 duration; 19 leftover pixels.
   */
  private int layout[];
  private short startColor[];
  private short endColor[];
  private short borderColor[];
  private short textColor[];
  private int kind;
  private boolean done;
  private String lines[];

  public final void finish()
  {
    this.done = true;
  }

  public final void setBorderColor(int r, int g, int b)
  {
    this.borderColor[0] = (short) r;
    this.borderColor[1] = (short) g;
    this.borderColor[2] = (short) b;
  }

  public final void setStartColor(int r, int g, int b)
  {
    this.startColor[0] = (short) r;
    this.startColor[1] = (short) g;
    this.startColor[2] = (short) b;
  }

  public final void setEndColor(int r, int g, int b)
  {
    this.endColor[0] = (short) r;
    this.endColor[1] = (short) g;
    this.endColor[2] = (short) b;
  }

  // Splits the text into chunks of layout[10] characters, one per line.
  private String[] splitLines(String text)
  {
    char[] chars = text.toCharArray();
    String[] result = new String[this.layout[11]];
    try
    {
      // Chunk i starts at i*layout[10] and takes a full chunk if more remains, else the rest; 25
      // characters at 10 per line give chunks of 10, 10 and 5.
      for (int i = 0; i < result.length; i++) {
        if (chars.length - i * this.layout[10] > this.layout[10])
          result[i] = new String(chars, i * this.layout[10], this.layout[10]);
        else {
          result[i] = new String(chars, i * this.layout[10], chars.length - i * this.layout[10]);
        }
      }
    } catch (Exception e) {
      log("(Class)Statement:TypesetString() ERR:");
      e.printStackTrace();
    }
    return result;
  }

  public final byte getKind()
  {
    // The cast to byte wraps kind values outside -128 to 127.
    return (byte)this.kind;
  }

  public ScrollingStory(Painter painter, String text, int x, int y, int width, int height, int charWidth, int lineHeight, int borderSize, int scrollSpeed, boolean flag, int colorR, int colorG, int colorB, int displayDuration, int kind)
  {
    this.kind = kind;
    this.startColor = new short[3];
    this.endColor = new short[3];
    this.borderColor = new short[3];
    this.textColor = new short[3];

    this.done = false;

    this.textColor[0] = ((short)colorR);
    this.textColor[1] = ((short)colorG);
    this.textColor[2] = ((short)colorB);

    this.painter = painter;
    this.charWidth = charWidth;
    this.lineHeight = lineHeight;
    this.layout = new int[20];
    this.layout[0] = x;
    this.layout[1] = y;
    this.layout[2] = width;
    this.layout[3] = height;
    this.layout[16] = borderSize;
    this.layout[4] = (this.layout[2] - 2 * this.layout[16]);
    this.layout[5] = (this.layout[3] - 2 * this.layout[16]);
    this.layout[6] = (this.layout[0] + this.layout[16]);
    this.layout[7] = (this.layout[1] + this.layout[16]);
    // Width 100, border 5 and charWidth 7 give an inner width of 90, 12 characters per line and 6
    // leftover pixels. If charWidth exceeds the inner width this is 0, and the modulo below
    // throws.
    this.layout[10] = (this.layout[4] / this.charWidth);
    this.layout[19] = (this.layout[4] % this.charWidth);
    if (text.length() % this.layout[10] != 0)
      this.layout[11] = (text.length() / this.layout[10] + 1);
    else {
      this.layout[11] = (text.length() / this.layout[10]);
    }
    this.layout[12] = (this.layout[10] * this.charWidth);
    this.layout[13] = (this.layout[11] * this.lineHeight);
    // Text starts at the inner bottom edge, just out of view, and stops once its whole height has
    // passed above the inner top edge.
    this.layout[8] = (this.layout[1] + this.layout[3] - this.layout[16]);
    this.layout[9] = (this.layout[1] + this.layout[16] - this.layout[13]);
    this.layout[14] = this.layout[6];
    this.layout[15] = this.layout[8];
    this.layout[17] = scrollSpeed;
    this.layout[18] = displayDuration;

    this.lines = splitLines(text);
  }

  public final boolean canScroll()
  {
    if (!this.done) {
      // Because the test is strict and the step is scrollSpeed, the last step can overshoot the
      // end position by less than one step.
      if (this.layout[15] > this.layout[9]) {
        return true;
      }
    }
    return false;
  }

  public final void scroll()
  {
    this.layout[15] -= this.layout[17];
  }

  public final void draw()
  {
    this.painter.fillGradient(this.layout[0], this.layout[1], this.layout[2], this.layout[3], this.startColor[0], this.startColor[1], this.startColor[2], this.endColor[0], this.endColor[1], this.endColor[2], 40);

    this.painter.fillFrame(this.layout[0], this.layout[1], this.layout[2], this.layout[3], this.borderColor[0], this.borderColor[1], this.borderColor[2], this.layout[16]);

    // The clip hides the parts of lines that are above or below the inner area while they scroll.
    this.painter.graphics.setClip(this.layout[6], this.layout[7], this.layout[4], this.layout[5]);
    for (int j = 0; j < this.lines.length; j++) {
      this.painter.graphics.setColor(this.textColor[0], this.textColor[1], this.textColor[2]);
      // Text color goes one pixel up and left, then white on top, so order sets which layer shows.
      this.painter.graphics.drawString(this.lines[j], this.layout[6] + this.layout[19] / 2, this.layout[15] + j * this.lineHeight - 1, Graphics.TOP | Graphics.LEFT);
      this.painter.graphics.setColor(255, 255, 255);
      this.painter.graphics.drawString(this.lines[j], this.layout[6] + 1 + this.layout[19] / 2, this.layout[15] + j * this.lineHeight, Graphics.TOP | Graphics.LEFT);
    }
  }

  private static void log(String message) {
    System.out.println(message);
  }
}
