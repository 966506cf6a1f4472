/*
 * Draws and drives the pause menu, its music on/off submenu and a help text, and writes the user's
 * choice back into the game canvas. render draws the panel for the current state (0 main list, 7
 * music submenu, 6 help text) and then calls handleInput. handleInput reads screen.pendingKey,
 * moves the selection or changes state, and clears the key. Leaving the menu sets screen.state and
 * screen.menuDone. The music choices toggle screen.musicOn, start or stop playback and save the
 * settings.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Menu {

	private byte state;
	private String[] items;
	private String[] lines;

	private byte selected;
	private byte lastIndex;

	private int panelWidth;
	private int panelHeight;
	private int panelX;
	private int panelY;

	private byte charWidth;
	private byte lineSpacing;
	private int lineLength;

	private int lineCount;
	private String[] subItems;

	private int width;
	private int height;

	private Painter painter;
	private GameCanvas screen;

	public Menu(GameCanvas screen, Painter painter, String text, int charWidth, int charHeight, int fontHeight, int lineSpacing, int width, int height) {
		this.painter = painter;
		this.screen = screen;
		selected = 0;
		// lastIndex is the highest index the selection may reach; 3 covers the four main items.
		lastIndex = 3;
		this.charWidth = (byte)charWidth;
		this.lineSpacing = (byte)lineSpacing;
		this.width = width;
		this.height = height;
		// The number of characters that fit across the width: width 240 with charWidth 8 gives 30.
		// charWidth must not be zero.
		lineLength = width / charWidth;

		// Rounds up: 60 characters at 29 per line give 3 lines.
		if (text.length() % lineLength != 0) {
			lineCount = text.length() / lineLength + 1;
		} else {
			lineCount = text.length() / lineLength;
		}

		// lineCount must be set before splitting.
		lines = splitLines(text);
		screen.menuDone = false;
		initMainItems();
		initSoundItems();
		panelX = 0;
		panelY = 40;
		panelWidth = width;
		// The panel fits four rows plus 3 px: lineSpacing 12 gives a height of 51.
		panelHeight = 4 * lineSpacing + 3;
	}

	public final void render(Graphics graphics) {

		switch (state) {
		case 0:
			graphics.setClip(0, 0, width, height);
			graphics.setColor(0x1D0000);
			graphics.fillRect(panelX, panelY, panelWidth, panelHeight);

			graphics.setColor(0xFF0000);
			// The highlight bar starts one pixel above its row's text: with panelY 40 and spacing
			// 12, item 2 is highlighted from y 65.
			graphics.fillRect(0, (panelY + 2 + lineSpacing * selected) - 1, width, lineSpacing);

			painter.drawFrame(panelX, panelY, panelWidth, panelHeight, 0xffffff, 2);

			for (int i = 0; i < items.length; i++) {
				painter.drawText(items[i], width / 2 - (items[i].length()
								 * charWidth) / 2, panelY + 2 + lineSpacing * i,
								 0xff0000, 0xffffff, 1, 6);
			}

			break;
            case 7:
    			graphics.setClip(0, 0, width, height);
    			graphics.setColor(0x1D0000);
    			graphics.fillRect(panelX, panelY, panelWidth, panelHeight);
    
    			graphics.setColor(0xFF0000);
			// Row 0 holds the title, so option i is highlighted on row i + 1. The clip is narrowed
			// to that bar.
			graphics.setClip(0, (panelY + 2 + lineSpacing * (selected + 1)) - 1, width, lineSpacing);
			graphics.fillRect(0, (panelY + 2 + lineSpacing * (selected + 1)) - 1, width, lineSpacing);

			painter.drawFrame(panelX, panelY, panelWidth, panelHeight, 0xffffff, 2);

			for (int i = 0; i < subItems.length; i++) {
				painter.drawText(subItems[i], width / 2 - (subItems[i].length()
								 * charWidth) / 2, panelY + 2 + lineSpacing * i,
								 0xff0000, 0xffffff, 1, 6);
			}

			break;
		case 6:
			graphics.setClip(0, 0, width, height);
			graphics.setColor(0x1D0000);
			graphics.fillRect(0, 0, width, height);
			painter.drawFrame(0, 0, width, height, 0xffffff, 2);

			graphics.setClip(0, 0, width, height);

			// selected is the first visible line, so scrolling shifts the text up. Line k is drawn
			// at y = 6 + lineSpacing * (k - selected).
			for (int k = selected; k < lines.length; k++) {
				painter.drawText(lines[k], width / 2 - (lines[k].length()
								 * charWidth) / 2, 6 + lineSpacing * (k - selected),
								 0xff0000, 0xffffff, 1, 6);
			}

			break;

		}

		handleInput();

	}

	private void initSoundItems() {

		subItems = new String[3];
		subItems[0] = "Музыка";
		subItems[1] = "Вкл";
		subItems[2] = "Выкл";

	}

	private void initMainItems() {

		items = new String[4];
		items[0] = "Продолжить";

		items[1] = "Музыка";
		
	    items[2] = "Справка";
		items[3] = "Выйти";
	}

	/**
	 * Cuts the text into lineCount fixed-width chunks, and the last chunk takes the remainder: 60
	 * characters at 29 per line give 29, 29 and 2.
	 */
	private String[] splitLines(String string) {

		char[] characters = string.toCharArray();
		int i = 0;

		String[] dividedLines = new String[lineCount];

		try {
			for (i = 0; i < dividedLines.length; i++) {
				if (characters.length - i * lineLength > lineLength) {
					dividedLines[i] = new String(characters, i *
												 lineLength, lineLength);
				} else {
					dividedLines[i] = new String(characters, i *
												 lineLength, characters.length
												 - i * lineLength);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return dividedLines;

	}

	private void setState(int newState) {

		switch (newState) {
		case 0:
			state = (byte)newState;

			panelX = 0;
			panelY = 40;
			panelWidth = width;
			panelHeight = 4 * lineSpacing + 3;

			selected = 0;
			// Selection wraps between 0 and lastIndex.
			lastIndex = 3;

			break;

		case 6:
			state = (byte)newState;
			selected = 0;
			// In the help view the selection is the first visible line, so it may reach the last
			// line index.
			lastIndex = (byte) (lines.length - 1);
			break;
		case 7:
			state = (byte)newState;
			panelWidth = width;
			// Three rows plus 3 px: the title and the two options.
			panelHeight = (3 * lineSpacing) + 3;
			selected = 0;
			// Only the two options are selectable, indexes 0 and 1; the title row cannot be
			// picked.
			lastIndex = 1;

			break;

		}
	}

	private void handleInput() {
	
		// The pending key is cleared at the end so each press acts once. Here 4 moves down, 3 up,
		// 1 and 8 select, 2 backs out.
		int k = screen.pendingKey;
	
		switch (state) {
		case 0:
	
			switch (k) {
			// In the main list the selection wraps at both ends.
			case 4:
				if (selected != lastIndex) {
					selected++;
				} else {
					selected = 0;
				}
				break;

			case 3:
	
				if (selected != 0) {
					selected--;
				} else {
					selected = lastIndex;
				}
	
				break;
	
			case 1:
			case 8:
				switch (selected) {
				case 0:
					// Continue, and key 2 below, set canvas state 26, while exit sets 27. menuDone
					// tells the canvas that the menu has finished.
					screen.state = 26;
					screen.menuDone = true;
					break;
	
				case 1:
					setState(7);
					break;
	
				case 2:
					setState(6);
					break;
	
				case 3:
					screen.state = 27;
					screen.menuDone = true;
					break;
				}
	
			break;
	
			case 2:
	
				screen.state = 26;
	
				screen.menuDone = true;
	
				break;
			}
	
			break;
	
		case 7:

			switch (k) {
			case 4:
			case 3:
				if (selected == 0) {
					selected = 1;
				} else {
					selected = 0;
				}
				break;
			case 1:
			case 8:
				if (selected == 0) {
					// Only a real change starts or stops the music and saves settings. Picking the
					// current setting just returns to the main list.
					if (!screen.musicOn) {
						screen.musicOn = true;
						screen.playMidi("/res/zd.mid", -1);
						screen.saveSettings();
					}
				} else {
					if (screen.musicOn) {
						screen.musicOn =  false;
						screen.stopMusic();
						screen.saveSettings();
					}	
				}

				setState(0);
               break;
			case 2:
				setState(0);
				break;
			}

			break;
		case 6:

			switch (k) {
			// Help scrolling stops at both ends instead of wrapping.
			case 3:

				if (selected > 0) {
					selected--;
				}
				break;

			case 4:

				if (selected < lastIndex) {
					selected++;
				}
				break;

			case 8:
			case 1:
			case 2:

				setState(0);
				break;
			}

		}
		screen.pendingKey = 0;
	
	}

}
