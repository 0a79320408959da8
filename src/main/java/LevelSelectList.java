/*
 * Shows an exclusive list of levels and reports the chosen zero-based level index to the
 * GameScreen through selectLevel. The constructor builds one entry per level, preselects
 * initialLevel and sets this object as the command listener. Reset moves the highlight back to
 * initialLevel. Cancel does the same and then reports it. Done, which is also the list's select
 * action, reports the highlighted entry.
 */
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public final class LevelSelectList
  extends List
  implements CommandListener
{
  private GameScreen game;
  private int initialLevel;
  private int selectedLevel;
  private int maxLevel;
  private Command doneCommand;
  private Command cancelCommand;
  private Command resetCommand;
  private static String doneLabel = "Fatto";
  private static String cancelLabel = "Annullamento";
  private static String resetLabel = "Ripristinare";

  public LevelSelectList(String title, GameScreen game, int initialLevel, int maxLevel) {
    super(title, Choice.EXCLUSIVE);

    doneCommand = new Command(doneLabel, Command.ITEM, 1);
    resetCommand = new Command(resetLabel, Command.OK, 2);
    cancelCommand = new Command(cancelLabel, Command.OK, 3);

    this.game = game;
    this.maxLevel = maxLevel;
    this.initialLevel = initialLevel;

    addCommand(cancelCommand);
    addCommand(resetCommand);
    addCommand(doneCommand);
    // The device's select key on an entry fires doneCommand, so picking an item confirms it at
    // once.
    setSelectCommand(doneCommand);

    // Builds maxLevel+1 entries, with index i shown as i+1; for example, maxLevel 4 gives "Level:
    // 1" through "Level: 5".
    for (int i = 0; i <= maxLevel; i++) {
      append("Level: " + (i + 1), null);
    }

    // initialLevel must lie in 0..maxLevel, since setSelectedIndex throws
    // IndexOutOfBoundsException for an index outside the list.
    resetSelection();

    setCommandListener(this);
  }

  public final void commandAction(Command command, Displayable displayable)
  {
    if (command == resetCommand) {
      resetSelection();
    }
    else if (command == cancelCommand) {
      // Restore the initial level and hand it back unchanged
      resetSelection();
      confirmSelection();
    }
    else if (command == doneCommand)
      confirmSelection();
  }

  private void confirmSelection()
  {
    // An exclusive list holds at most one selected entry. If none is found, selectedLevel keeps
    // its earlier value.
    for (int i = 0; i <= maxLevel; i++) {
      if (isSelected(i)) {
        selectedLevel = i;
        break;
      }
    }
    game.selectLevel(selectedLevel);
  }

  private void resetSelection() {
    selectedLevel = initialLevel;
    setSelectedIndex(selectedLevel, true);
    System.out.println(selectedLevel);
  }
}
