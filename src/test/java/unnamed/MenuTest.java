package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;

/**
 * Jobs 4, 6 and 7 through the pause menu; the exit comes last, as it ends the MIDlet.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {

	@BeforeClass
	public static void start() throws Exception {
		Phone.start();
		Phone.toMainScreen();
	}

	@Test
	public void job4MenuWrapsAndContinueOrRightSoftKeyGoesBack() {
		GameCanvas canvas = Phone.midlet.screen;
		Phone.press(Phone.SOFT1);
		assertEquals(25, canvas.state);
		// Up from Continue wraps to Exit, down from Exit back to Continue.
		Phone.press(Phone.UP);
		Phone.press(Phone.DOWN);
		Phone.press(Phone.FIRE);
		assertEquals(26, canvas.state);
		assertTrue(canvas.menuDone);

		Phone.press(Phone.SOFT2);
		assertEquals(25, canvas.state);
		Phone.press(Phone.SOFT2);
		assertEquals(26, canvas.state);
	}

	@Test
	public void job6HelpScrollsToItsLastLineAndGoesBack() {
		Phone.press(Phone.SOFT1);
		Phone.press(Phone.DOWN);
		Phone.press(Phone.DOWN);
		Phone.press(Phone.FIRE);
		for (int i = 0; i < 100; i++) {
			Phone.press(Phone.DOWN);
		}
		// The last line stays at the top of the box.
		int[] frame = Phone.frame(Phone.midlet.screen);
		int width = Phone.midlet.screen.getWidth();
		int lit = 0;
		for (int y = 6; y < 16; y++) {
			for (int x = 2; x < width - 2; x++) {
				if ((frame[y * width + x] & 0xFFFFFF) != 0x1D0000) {
					lit++;
				}
			}
		}
		assertTrue(lit > 0);

		// Menu draws before it reads the key, so the list shows a frame later.
		Phone.press(Phone.FIRE);
		Phone.ticks(1);
		assertEquals(0x101828, Phone.pixel(88, 30));
		Phone.press(Phone.SOFT2);
		assertEquals(26, Phone.midlet.screen.state);
	}

	@Test
	public void job7ExitAsksTheNameAndStoresItWithTheSeconds() throws Exception {
		GameCanvas canvas = Phone.midlet.screen;
		Phone.press(Phone.SOFT1);
		Phone.press(Phone.UP);
		Phone.press(Phone.FIRE);
		assertEquals(27, canvas.state);
		InputForm form = (InputForm)Display.getDisplay(Phone.midlet).getCurrent();
		assertEquals(canvas.readString(4), form.input.getLabel());
		assertEquals(canvas.readString(5), form.message.getText());

		// A phone may end the MIDlet at notifyDestroyed, so the table must be stored by then.
		final byte[][] atDestroy = new byte[1][];
		final MicroEmulator host = MIDletBridge.getMicroEmulator();
		MIDletBridge.setMicroEmulator((MicroEmulator)Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] {MicroEmulator.class}, (proxy, method, args) -> {
			if (method.getName().equals("notifyDestroyed")) {
				atDestroy[0] = RecordStore.openRecordStore("rank", true).getRecord(1);
			}
			return method.invoke(host, args);
		}));

		form.input.setString("Ann");
		Field ok = InputForm.class.getDeclaredField("okCommand");
		ok.setAccessible(true);
		form.commandAction((Command)ok.get(form), form);
		assertNull(Phone.midlet.ticker.timer);

		RecordStore store = RecordStore.openRecordStore("rank", false);
		assertArrayEquals(store.getRecord(1), atDestroy[0]);
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
		assertEquals(1, in.readInt());
		assertEquals("Ann", in.readUTF());
		assertEquals(Phone.midlet.ticks / 20, in.readInt());

		// The next start reads the table back and lists it at the top.
		GameCanvas next = new GameCanvas(Phone.midlet);
		next.state = 26;
		next.refreshFrame();
		int[] frame = Phone.frame(next);
		int lit = 0;
		for (int i = 4 * next.getWidth(); i < 16 * next.getWidth(); i++) {
			if ((frame[i] & 0xFFFFFF) != 0x101828) {
				lit++;
			}
		}
		assertTrue(lit > 0);
	}
}
