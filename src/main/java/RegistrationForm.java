/*
 * Collects an authorization key for the app and reports whether registration succeeded. The form
 * shows the public key from Registration and a numeric field for the key. Unlock stores the
 * entered key, then asks Registration whether the app is now registered, and shows an alert that
 * stays until it is dismissed. On success, the game is told through onRegistered and becomes the
 * screen after the alert. On failure, the form comes back. Apply refreshes both fields, and Cancel
 * hands control to game.cancelRegistration.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public final class RegistrationForm
  extends Form
  implements CommandListener {
  private TextField publicKeyField;
  private TextField authorizationKeyField;
  private Command applyCommand;
  private Command unlockCommand;
  private Command cancelCommand;
  public GameScreen game;
  private static String alertTitle  = "Acme Lights Off Game";

  public RegistrationForm(String title,GameScreen game) {
    super(title);
    this.game = game;
    applyCommand = new Command("Applicare", Command.OK, 2);
    unlockCommand = new Command("Sbloccare", Command.OK, 1);
    cancelCommand = new Command("Cancellare", Command.OK, 3);

    // Both fields are capped at 10 characters. The DECIMAL constraint limits the authorization key
    // to numeric text.
    publicKeyField = new TextField("Chiave pubblica:", Registration.publicKey(), 10, TextField.ANY);
    authorizationKeyField = new TextField("Chiave dell'autorizzazione:", "", 10, TextField.DECIMAL);

    addCommand(applyCommand);
    addCommand(unlockCommand);
    addCommand(cancelCommand);
    append(publicKeyField);

    append(authorizationKeyField);
    setCommandListener(this);
  }

  public final void commandAction(Command command, Displayable displayable) {
    if (command == applyCommand) {
      // Refresh the public key and clear the entered authorization key
      publicKeyField.setString(Registration.publicKey());
      authorizationKeyField.setString("");
      return;
    }
    if (command == cancelCommand) {
      game.cancelRegistration();
      return;
    }
    if (command == unlockCommand) {
      // The key is stored before isRegistered is called, so the check runs with the newly entered
      // value.
      Registration.setAuthorizationKey(authorizationKeyField.getString());
      if (Registration.isRegistered()) {
        
        showAlert("La ringraziamo per la registrazione di questa applicazione! Vi auguriamo buon divertimento!", true);
      }
      else {
        showAlert("Dati errati! Vai alla www.acme-games.example e acquista il codice di registrazione!", false);
      }
    }
  }

  private void showAlert(String message, boolean registered) {
    Alert alert = new Alert(alertTitle, message, null, AlertType.INFO);
    alert.setTimeout(Alert.FOREVER);
    if (registered) {
      // onRegistered runs before the display changes. setCurrent then shows the alert and switches
      // to the game once it is dismissed.
      game.onRegistered();
      game.display.setCurrent(alert, game);
    }
    else {
      // The form returns with the entered key still in place, so the user can correct it and try
      // again.
      game.display.setCurrent(alert, this);
    }
  }
}
