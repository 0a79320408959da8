import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public final class GameMIDlet
  extends MIDlet
{
  private GameScreen game;

  protected void startApp() {
    // startApp runs again after pauseApp; the game is made once.
    if (game == null) {
      game = new GameScreen(Display.getDisplay(this));
    }
    game.display.setCurrent(game);
  }

  protected void pauseApp() {
  }

  protected void destroyApp(boolean unconditional) {
  }
}
