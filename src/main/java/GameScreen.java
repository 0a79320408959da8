/*
 * Shows the current level on a plain canvas and routes two soft-key commands: one opens a level
 * list and the other opens a registration form, and each is handed this screen so it can call back
 * selectLevel, cancelRegistration or onRegistered. The level is stored zero-based and drawn
 * one-based. The register command is added only while no valid licence is stored, and onRegistered
 * removes it.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public final class GameScreen
  extends Canvas
  implements CommandListener
{
  public Display display;
  private int level;
  private Command levelCommand;
  private Command registerCommand;
  // Levels run 0..maxLevel: ten levels.
  private static final int maxLevel = 9;

  public GameScreen(Display display) {
    this.display = display;
    levelCommand = new Command("Livello", Command.SCREEN, 1);
    registerCommand = new Command("Registrazione", Command.SCREEN, 2);

    addCommand(levelCommand);
    if (!Registration.isRegistered()) {
      addCommand(registerCommand);
    }
    setCommandListener(this);
  }

  protected void paint(Graphics g) {
    g.setColor(0xFFFFFF);
    g.fillRect(0, 0, getWidth(), getHeight());
    g.setColor(0);
    // The level is drawn one-based, so level 0 shows "Level: 1" and level 9 shows "Level: 10".
    g.drawString("Level: " + (level + 1), 2, 2, Graphics.TOP | Graphics.LEFT);
  }

  public final void commandAction(Command command, Displayable displayable) {
    if (command == levelCommand) {
      display.setCurrent(new LevelSelectList("Livello", this, level, maxLevel));
    }
    else if (command == registerCommand) {
      display.setCurrent(new RegistrationForm("Registrazione", this));
    }
  }

  public void selectLevel(int level) {
    this.level = level;
    repaint();
    display.setCurrent(this);
  }

  public void cancelRegistration() {
    display.setCurrent(this);
  }

  public void onRegistered() {
    removeCommand(registerCommand);
  }
}
