/*
 * Drives the MIDlet headless in MicroEmulator, reads the current screen after a short pause, and
 * fires commands by their labels as the soft keys would. All tests share one running MIDlet, so a
 * level chosen in one test carries into the next. For that reason the level tests start from the
 * current selection rather than assuming one.
 */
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
    // The MIDlet class is named last, and the record store is kept in memory for the run.
    Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "GameMIDlet"});
    display = MIDletBridge.getMIDletAccess().getDisplayAccess();
  }

  private static Displayable current() throws InterruptedException {
    // The pause gives a pressed command time to switch the screen before it is read.
    Thread.sleep(300);
    return display.getCurrent();
  }

  private static Command command(String label) throws InterruptedException {
    Displayable shown = current();
    // Looks the label up among the shown screen's commands, so a missing command fails with that
    // screen named.
    for (Object ui : display.getCurrentUI().getCommandsUI()) {
      Command command = ((CommandUI) ui).getCommand();
      if (command.getLabel().equals(label)) {
        return command;
      }
    }
    throw new AssertionError("no command " + label + " on " + shown);
  }

  private static Displayable press(String label) throws InterruptedException {
    // Hands the command to the display as a soft-key press on the current screen, then returns the
    // screen that follows.
    display.commandAction(command(label), display.getCurrent());
    return current();
  }

  private static String drawn(Displayable game) {
    final StringBuffer text = new StringBuffer();
    ((GameScreen) game).paint(new Graphics() {
      public void drawString(String s, int x, int y, int anchor) {
        text.append(s);
      }
    });
    return text.toString();
  }

  @Test
  public void startsOnTheGameWithItsCommands() throws Exception {
    assertTrue(current() instanceof GameScreen);
    command("Livello");
    command("Registrazione");
  }

  @Test
  public void choosesALevel() throws Exception {
    List list = (List) press("Livello");
    // Moves three places on from the current selection and wraps: with ten entries and selection
    // 8, level becomes 1.
    int level = (list.getSelectedIndex() + 3) % list.size();
    list.setSelectedIndex(level, true);
    Displayable game = press("Fatto");
    assertEquals("Level: " + (level + 1), drawn(game));
    // Reopening the list must preselect the level just chosen.
    assertEquals(level, ((List) press("Livello")).getSelectedIndex());
    press("Annullamento");
  }

  @Test
  public void resetKeepsTheListAndCancelKeepsTheLevel() throws Exception {
    List list = (List) press("Livello");
    int level = list.getSelectedIndex();
    list.setSelectedIndex((level + 1) % list.size(), true);
    // Reset must keep the same list current and restore the selection it opened with.
    assertSame(list, press("Ripristinare"));
    assertEquals(level, list.getSelectedIndex());
    list.setSelectedIndex((level + 2) % list.size(), true);
    // Cancel discards the changed selection, so the game still shows the earlier level.
    assertEquals("Level: " + (level + 1), drawn(press("Annullamento")));
  }

  private static RegistrationForm unlockIsRefused(String key) throws Exception {
    RegistrationForm form = (RegistrationForm) press("Registrazione");
    ((TextField) form.get(1)).setString(key);
    Alert alert = (Alert) press("Sbloccare");
    // A refused key shows an alert, and dismissing it must return to the same form.
    assertTrue(alert.getString().startsWith("Dati errati!"));
    display.commandAction(Alert.DISMISS_COMMAND, alert);
    assertSame(form, current());
    assertFalse(Registration.isRegistered());
    return form;
  }

  @Test
  public void aWrongKeyLeavesTheGameUnregistered() throws Exception {
    unlockIsRefused("12345");
    assertTrue(press("Cancellare") instanceof GameScreen);
  }

  @Test
  public void anEmptyKeyIsRefusedApplyRestoresAndCancelReturns() throws Exception {
    RegistrationForm form = unlockIsRefused("");
    TextField publicKey = (TextField) form.get(0);
    TextField authorizationKey = (TextField) form.get(1);
    String key = publicKey.getString();
    // The form shows the stored public key.
    assertEquals(key, Registration.publicKey());
    publicKey.setString("x");
    authorizationKey.setString("7");
    press("Applicare");
    // Apply restores the public key field to its stored value and empties the authorization field.
    assertEquals(key, publicKey.getString());
    assertEquals("", authorizationKey.getString());
    assertTrue(press("Cancellare") instanceof GameScreen);
  }
}
