/*
 * Drives a started MIDlet from the main screen through the pause menu's Exit entry to the name
 * form, then presses Cancel instead of OK. It checks that the timer has stopped and that the
 * stored rank table holds no entries.
 */
package unnamed;

import static org.junit.Assert.*;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Job 7's other way out: Cancel on the name form adds nothing and still quits.
 */
public class CancelTest {

	@BeforeClass
	public static void start() throws Exception {
		Phone.start();
		Phone.toMainScreen();
	}

	@Test
	public void cancelAddsNoEntry() throws Exception {
		Phone.press(Phone.SOFT1);
		Phone.press(Phone.UP);
		Phone.press(Phone.FIRE);
		// Pressing Fire on Exit has just put the name form on the display, so this cast holds.
		InputForm form = (InputForm)Display.getDisplay(Phone.midlet).getCurrent();
		form.input.setString("Ann");
		Field cancel = InputForm.class.getDeclaredField("cancelCommand");
		cancel.setAccessible(true);
		form.commandAction((Command)cancel.get(form), form);

		assertNull(Phone.midlet.ticker.timer);
		// Bytes 0 to 3 hold the big-endian entry count that saveProgress writes; the count never
		// exceeds five, so byte 3 being 0 means the table is empty.
		assertEquals(0, RecordStore.openRecordStore("rank", false).getRecord(1)[3]);
	}
}
