/*
 * Switches the music setting through the pause menu and checks both the stored settings byte and
 * the player's state. It also checks that a DEVICE_AVAILABLE event restarts a stopped player.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Jobs 5 and 9: the music setting in the menu, its store, and the player's restart.
 */
public class MusicTest {

	@BeforeClass
	public static void start() throws Exception {
		Phone.start();
		Phone.toMainScreen();
	}

	/**
	 * Opens the menu and selects the entry below the first one; a nonzero key moves the choice
	 * before the second Fire confirms it, and SOFT2 leaves the menu.
	 */
	private static void chooseMusic(int key) {
		Phone.press(Phone.SOFT1);
		Phone.press(Phone.DOWN);
		Phone.press(Phone.FIRE);
		if (key != 0) {
			Phone.press(key);
		}
		Phone.press(Phone.FIRE);
		Phone.press(Phone.SOFT2);
	}

	private static int setting() throws Exception {
		// Byte 0 of record 1 is 1 when music is on, as saveSettings writes it.
		return RecordStore.openRecordStore("settings", false).getRecord(1)[0];
	}

	@Test
	public void job5MusicOnPlaysAndIsKeptOffStops() throws Exception {
		chooseMusic(0);
		Player first = Phone.midlet.player;
		assertEquals(Player.STARTED, first.getState());
		assertEquals(1, setting());

		// The next start reads the setting back and plays.
		new GameCanvas(Phone.midlet);
		// With the setting on, the new canvas calls playMidi, which closes the old player and
		// creates another.
		assertNotSame(first, Phone.midlet.player);
		assertEquals(Player.STARTED, Phone.midlet.player.getState());

		// With DOWN pressed before confirming, musicOn must end false and 0 must be stored.
		chooseMusic(Phone.DOWN);
		assertFalse(Phone.midlet.screen.musicOn);
		assertTrue(Phone.midlet.player.getState() != Player.STARTED);
		assertEquals(0, setting());
	}

	@Test
	public void job9DeviceAvailableRestartsThePlayer() throws Exception {
		Phone.midlet.screen.playMidi("/res/zd.mid", -1);
		Phone.midlet.player.stop();
		Phone.midlet.playerUpdate(Phone.midlet.player, PlayerListener.DEVICE_AVAILABLE, null);
		assertEquals(Player.STARTED, Phone.midlet.player.getState());
		// Closing the player releases the sequencer that the restarted player holds.
		Phone.midlet.player.close();
	}
}
