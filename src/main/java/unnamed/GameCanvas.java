package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.rms.RecordStore;

import src.fun.Midlet;

/**
 * The game screen, one frame per tick. States: 0 title, 1 bars open over the story, 2 story
 * scrolls, 3 bars close, 26 main screen, 25 pause menu over it, 27 exit to the name form.
 */
public class GameCanvas extends javax.microedition.lcdui.game.GameCanvas {

	public int state;
	public boolean menuDone;
	// Pending key as Menu reads it: 1 left soft, 2 right soft, 3 up, 4 down, 8 fire, 0 other.
	public int pendingKey;
	public boolean musicOn;

	private Midlet midlet;
	private Graphics graphics;
	private Painter painter;
	private int width;
	private int height;
	private int charWidth;
	private int lineHeight;

	private Vector texts;

	private FadeText title;
	private SlidingBars bars;
	private ScrollingStory story;
	private ScrollingText ticker;
	private Image backdrop;
	private Menu menu;

	// One slot more than the five shown, so a new entry can sort in before the last drops out.
	private String[] rankNames = new String[6];
	private int[] rankSeconds = new int[6];
	private int rankCount;

	/**
	 * Only carries the Midlet to launch(); the Midlet's onCreate builds the real canvas.
	 */
	public GameCanvas(Midlet midlet, int mode) {
		super(false);
		this.midlet = midlet;
	}

	public GameCanvas(Midlet midlet) {
		super(false);
		this.midlet = midlet;
		// Full screen, so the soft keys come to keyPressed.
		setFullScreenMode(true);
		width = getWidth();
		height = getHeight();
		graphics = getGraphics();

		// Monospaced, so a string is charWidth times its length wide, as Painter and Menu assume.
		Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
		graphics.setFont(font);
		charWidth = font.charWidth('Ж');
		lineHeight = font.getHeight();
		painter = new Painter(graphics, width, height, charWidth, lineHeight, charWidth, lineHeight);

		title = new FadeText(graphics, readString(0), width, height, charWidth, lineHeight, 15, 0, 20);
		bars = new SlidingBars(graphics, 0, width, height, 2, 4, 60, 0, 0);
		story = new ScrollingStory(painter, readString(1), 8, 8, width - 16, height - 16, charWidth, lineHeight, 2, 1, false, 255, 0, 0, 0, 3);
		story.setStartColor(90, 0, 0);
		story.setEndColor(0, 0, 0);
		story.setBorderColor(255, 255, 255);
		ticker = new ScrollingText(this, painter, readString(2), charWidth, lineHeight, width, width, 0, height - lineHeight - 4, (byte)2, 0x1D0000, 0xFF0000, 0xFFFFFF);
		backdrop = Midlet.loadImage("back.png");

		byte[] data = readRecord("rank");
		if (data != null) {
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
			try {
				rankCount = in.readInt();
				for (int i = 0; i < rankCount; i++) {
					rankNames[i] = in.readUTF();
					rankSeconds[i] = in.readInt();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		data = readRecord("settings");
		musicOn = data != null && data[0] == 1;
		if (musicOn) {
			playMidi("/res/zd.mid", -1);
		}
	}

	public final void launch() {
		midlet.onCreate();
	}

	public final void refreshFrame() {

		painter.resetClip();
		graphics.setColor(0);
		graphics.fillRect(0, 0, width, height);

		switch (state) {
		case 0:
			title.update();
			title.draw();
			if (title.isDone()) {
				state = 1;
			}
			break;

		case 1:
		case 3:
			story.draw();
			bars.advance();
			bars.draw();
			if (bars.isFinished()) {
				state = bars.getPhase();
			}
			break;

		case 2:
			if (story.canScroll()) {
				story.scroll();
				story.draw();
			} else {
				// The key that ended the story must not open the menu.
				clearKeys();
				bars = new SlidingBars(graphics, 1, width, height, 26, 4, 60, 0, 0);
				state = story.getKind();
			}
			break;

		case 25:
		case 26:
			if (backdrop != null) {
				painter.drawImageCentered(backdrop);
			}

			for (int i = 0; i < rankCount; i++) {
				String row = rankNames[i] + " " + rankSeconds[i];
				painter.drawText(row, width / 2 - (row.length() * charWidth) / 2, 4 + (lineHeight + 2) * i, 0xff0000, 0xffffff, 1, 6);
			}

			if (ticker != null) {
				if (ticker.scrollStep()) {
					ticker = null;
				} else {
					ticker.draw(graphics);
				}
			}

			if (state == 25) {
				menu.render(graphics);
				if (menuDone) {
					menu = null;
					if (state == 27) {
						Display.getDisplay(midlet).setCurrent(new InputForm(this, readString(4), 5, 10));
					}
				}
			} else if (pendingKey == 1 || pendingKey == 2) {
				menu = new Menu(this, painter, readString(3), charWidth, lineHeight, lineHeight, lineHeight + 2, width, height);
				clearKeys();
				state = 25;
			}
			break;
		}

		flushGraphics();
	}

	protected void keyPressed(int keyCode) {

		if (state == 2) {
			story.finish();
		}

		// -6 and -7 are the soft keys' codes on the emulator's default device.
		if (keyCode == -6) {
			pendingKey = 1;
		} else if (keyCode == -7) {
			pendingKey = 2;
		} else {
			switch (getGameAction(keyCode)) {
			case UP:
				pendingKey = 3;
				break;
			case DOWN:
				pendingKey = 4;
				break;
			case FIRE:
				pendingKey = 8;
				break;
			default:
				pendingKey = 0;
			}
		}
	}

	public final void clearKeys() {
		pendingKey = 0;
	}

	/**
	 * Line index of /res/texts.txt, which is read on the first call.
	 */
	public final String readString(int index) {

		if (texts == null) {
			texts = new Vector();
			try {
				InputStreamReader reader = new InputStreamReader(getClass().getResourceAsStream("/res/texts.txt"), "UTF-8");
				StringBuffer line = new StringBuffer();
				int c;
				while ((c = reader.read()) != -1) {
					if (c == '\n') {
						texts.addElement(line.toString());
						line.setLength(0);
					} else {
						line.append((char)c);
					}
				}
				reader.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return (String)texts.elementAt(index);
	}

	/**
	 * Puts a non-empty name with the seconds played into the table, most seconds first and at
	 * most five, then quits.
	 */
	public final void addRankEntry(String name) {

		if (name.length() > 0) {
			int seconds = midlet.ticks / 20;
			int i = rankCount;
			while (i > 0 && rankSeconds[i - 1] < seconds) {
				rankNames[i] = rankNames[i - 1];
				rankSeconds[i] = rankSeconds[i - 1];
				i--;
			}
			rankNames[i] = name;
			rankSeconds[i] = seconds;
			if (rankCount < 5) {
				rankCount++;
			}
		}

		midlet.quit();
	}

	public final void playMidi(String path, int loops) {
		try {
			// A player from an earlier On would keep its sequencer open.
			if (midlet.player != null) {
				midlet.player.close();
			}
			midlet.player = Manager.createPlayer(getClass().getResourceAsStream(path), "audio/midi");
			midlet.player.addPlayerListener(midlet);
			midlet.player.setLoopCount(loops);
			midlet.player.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void stopMusic() {
		try {
			midlet.player.stop();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void saveSettings() {
		writeRecord("settings", new byte[] {(byte)(musicOn ? 1 : 0)});
	}

	public final void saveProgress() {

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			out.writeInt(rankCount);
			for (int i = 0; i < rankCount; i++) {
				out.writeUTF(rankNames[i]);
				out.writeInt(rankSeconds[i]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		writeRecord("rank", bytes.toByteArray());
	}

	/**
	 * Record 1 of the named store, or null when there is none yet.
	 */
	private static byte[] readRecord(String name) {
		try {
			RecordStore store = RecordStore.openRecordStore(name, false);
			byte[] data = store.getRecord(1);
			store.closeRecordStore();
			return data;
		} catch (Exception e) {
			return null;
		}
	}

	private static void writeRecord(String name, byte[] data) {
		try {
			RecordStore store = RecordStore.openRecordStore(name, true);
			if (store.getNumRecords() == 0) {
				store.addRecord(data, 0, data.length);
			} else {
				store.setRecord(1, data, 0, data.length);
			}
			store.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
