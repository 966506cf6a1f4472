/*
 * Writes a full five-entry rank record straight to the store, builds a GameCanvas that loads it,
 * and adds one more entry. The saved table must still hold five entries, sorted by seconds, with
 * the lowest dropped.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rank table's order and cap: a full table read back at the start takes one more entry.
 */
public class RankTest {

	@BeforeClass
	public static void start() throws Exception {
		Phone.start();
	}

	@Test
	public void newEntrySortsInAndTheSixthDropsOut() throws Exception {
		int[] seconds = {9, 8, 5, 3, 1};
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeInt(seconds.length);
		for (int i = 0; i < seconds.length; i++) {
			out.writeUTF("n" + seconds[i]);
			out.writeInt(seconds[i]);
		}
		RecordStore store = RecordStore.openRecordStore("rank", true);
		store.addRecord(bytes.toByteArray(), 0, bytes.size());
		store.closeRecordStore();

		// As the next start's createUi does.
		Phone.midlet.screen = new GameCanvas(Phone.midlet);
		// addRankEntry divides ticks by 20, so 140 ticks give 7 seconds.
		Phone.midlet.ticks = 7 * 20;
		// The insert shifts 5, 3 and 1 down one slot; 1 lands in the sixth slot, which rankCount,
		// held at 5, leaves out.
		Phone.midlet.screen.addRankEntry("n7");

		DataInputStream in = new DataInputStream(new ByteArrayInputStream(RecordStore.openRecordStore("rank", false).getRecord(1)));
		assertEquals(5, in.readInt());
		int[] expected = {9, 8, 7, 5, 3};
		for (int i = 0; i < expected.length; i++) {
			assertEquals("n" + expected[i], in.readUTF());
			assertEquals(expected[i], in.readInt());
		}
	}
}
