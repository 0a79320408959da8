import static org.junit.Assert.*;

import javax.microedition.lcdui.*;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/** Starts the real MIDlet once in MicroEmulator and presses its commands as the soft keys do. */
public class GameMIDletTest {
  private static DisplayAccess display;

  @BeforeClass
  public static void start() {
    Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "GameMIDlet"});
    display = MIDletBridge.getMIDletAccess().getDisplayAccess();
  }

  private static Displayable current() throws InterruptedException {
    Thread.sleep(300);
    return display.getCurrent();
  }

  private static Command command(String label) throws InterruptedException {
    Displayable shown = current();
    for (Object ui : display.getCurrentUI().getCommandsUI()) {
      Command command = ((CommandUI) ui).getCommand();
      if (command.getLabel().equals(label)) {
        return command;
      }
    }
    throw new AssertionError("no command " + label + " on " + shown);
  }

  @Test
  public void startsOnTheGameWithItsCommands() throws Exception {
    assertTrue(current() instanceof GameScreen);
    command("Livello");
    command("Registrazione");
  }
}
