/*
 * Drives the game loop: the constructor schedules this task on a new Timer every 50 ms, starting
 * immediately, and each run calls owner.tick().
 */
package src.fun;

import java.util.Timer;
import java.util.TimerTask;

public final class GameTimer extends TimerTask {

	public Midlet owner;
	public Timer timer;

	public final void run() {
		owner.tick();
	}

	public final void stopTimer() {

		if (timer != null) {
			cancel();
			timer.cancel();
			timer = null;
		}

	}

	public GameTimer(Midlet midlet, Midlet owner) {
		//Pop a new timer open and begin
		this.owner = owner;
		timer = new Timer();
		timer.schedule(this, 0L, 50L);
	}
}
