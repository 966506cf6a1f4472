package src.fun;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import unnamed.GameCanvas;

/**
 * Application entry point; also listens to a media player so music resumes when the audio device
 * comes back.
 */
public class Midlet extends MIDlet implements PlayerListener {

	public Player player;

	public static int launchCount  = 0;
	public GameCanvas screen;
	public Midlet app;
	
	public int ticks;

	public GameTimer ticker;

	public void pauseApp() {
		screen.clearKeys();
	}
	
	public void onRestart() throws MIDletStateChangeException {
		
	}
	
	public void onCreate() {
		createUi();
	}
	
	public void onResume() throws MIDletStateChangeException {
		onRestart();
	}
	
	public void startApp() throws MIDletStateChangeException {
		// launchCount is static, so only the first start builds the canvas; later starts after a
		// pause go to onRestart.
		if (launchCount == 0) {
			new GameCanvas(this, 0).launch();
			launchCount ++;
		} else {onRestart();};
	}
	
	/**
	 * The timer stops first so tick no longer drives the canvas while it is taken off the display.
	 */
	public void destroyApp(boolean unconditional)
			throws MIDletStateChangeException {
	
		//Stop game timer
		ticker.stopTimer();
		
		//Switch screen to null, freeing the display for another application
		Display.getDisplay(this).setCurrent(null);
		
		screen.saveProgress();
		
		//Notify the application manager that the MIDlet has stopped
		notifyDestroyed();
	
	}
	
	/**
	 * Teardown is always unconditional here, so a state change exception is ignored.
	 */
	public final void quit() {
		try {
			destroyApp(true);
		} catch (MIDletStateChangeException e) {
		}
	}
	
	/**
	* Game tick method updates the canvas
	*/
	
	public final void tick() {
		
		// Counts timer callbacks; at the 50 ms period that is 20 per second.
		ticks++;
		
		//Notify canvas to update all logic and rendering for a frame
		screen.refreshFrame();
		
	}

	/**
	* Loads an image from the /res/ folder of the JAR archive
	* @param imageName
	* 	The name of the image file within /res/
	* @return
	*	Image which was loaded, or null if loading failed
	*/

	public static Image loadImage(String imageName) {
			// Returns null on any load failure, so callers must check before drawing.
			Image iLoadedImage = null;
			
			try{
					System.out.println("/res/" + imageName);
					//Attempt to load image data from specified filepath.
					iLoadedImage = Image.createImage("/res/" + imageName);
			} catch (Exception e) {
					e.printStackTrace();
			}
			
			return iLoadedImage;
	}
	
    public void playerUpdate(Player player, String event, Object eventData) {
        // Restarts the player held in the field, not necessarily the event's source.
        if(event == PlayerListener.DEVICE_AVAILABLE){
            try{
                this.player.start();
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }
    }
	//Allocates system resources and fires the user interface of the game
	public void createUi() {
		
		//Create the game's canvas and show it
		app = this;
		
		screen  = new GameCanvas(app);
	
		Display.getDisplay(this).setCurrent(screen);
		
		//Begin the game tick timer
		ticker  = 
			new GameTimer(this, app);
	
	}


}
