/*
 * Shows a form with a message and a text field, and hands the typed text back to the game canvas.
 * The message is read from the canvas by messageIndex. The OK command passes the field's text to
 * screen.addRankEntry, and the back command passes an empty string. Any other command is ignored.
 * Any exception while the form is being built is printed and not thrown.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public final class InputForm extends Form implements CommandListener {

	public GameCanvas screen;
	public TextField input;
	private Command okCommand;
	private Command cancelCommand;
	public StringItem message;

	public int messageIndex;

	public String[] buttons = new String[] {"Выбор", "Отмена"};

	public InputForm(GameCanvas gameCanvas, String header, int messageIndex, int maxSize) {
		super("");
		// The limit of 15 set here is replaced by the maxSize argument a few lines below.
		input = new TextField("", "", 15, TextField.ANY);
		message = new StringItem("", "");

		input.setLabel(header);
		input.setMaxSize(maxSize);

		screen = gameCanvas;
		this.messageIndex = messageIndex;

		try {
			build();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void build() throws Exception {

		input.setPreferredSize(199, 43);

		okCommand = new Command(buttons[0], Command.OK, 0);
		cancelCommand = new Command(buttons[1], Command.BACK, 0);

		append(message);
		append(input);

		bindCommands();

		// The canvas supplies the text shown above the input field, chosen by messageIndex.
		message.setText(screen.readString(messageIndex));

	}

	private void bindCommands() {

		removeCommand(okCommand);
		removeCommand(cancelCommand);

		addCommand(okCommand);
		addCommand(cancelCommand);

		setCommandListener(this);

	}

	public final void commandAction(Command command, Displayable displayable) {

		// Commands are compared by identity, so only the two instances created in build() match.
		if (command == okCommand) {
			screen.addRankEntry(input.getString());
			return;
		}

		if (command != cancelCommand) {
			return;
		} else {
			screen.addRankEntry("");
			return;
		}
	}

}
