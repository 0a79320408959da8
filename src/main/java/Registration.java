/*
 * Keeps a per-device public key and the user's typed authorization key in a record store. The game
 * counts as registered when the stored authorization key equals a code derived from the public
 * key. The public key is made on first request and reused after that, so every later check
 * compares against the same value. Each read or write opens and closes the store itself, and store
 * failures surface as unchecked exceptions.
 */
import java.util.Random;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/** The licence store and check: record 1 of one RecordStore holds the public key, record 2 the typed authorization key. */
public final class Registration
{
  private static final String storeName = "Registration";
  private static final int publicKeyRecord = 1;
  private static final int authorizationKeyRecord = 2;

  private Registration() {
  }

  public static String publicKey() {
    String key = read(publicKeyRecord);
    if (key == null) {
      // Eight digits, so it fits the form's 10-character field.
      key = String.valueOf(10000000 + new Random().nextInt(90000000));
      write(publicKeyRecord, key);
    }
    return key;
  }

  public static void setAuthorizationKey(String key) {
    write(authorizationKeyRecord, key);
  }

  public static boolean isRegistered() {
    String key = read(authorizationKeyRecord);
    return key != null && key.equals(authorizationCode(publicKey()));
  }

  private static String authorizationCode(String publicKey) {
    long code = 0x5A17L;
    for (int i = 0; i < publicKey.length(); i++) {
      // The remainder keeps code below 4294967291, so code * 131 stays well inside a long and
      // never overflows.
      code = (code * 131 + publicKey.charAt(i) * 7919) % 4294967291L;
    }
    return String.valueOf(code);
  }

  private static String read(int id) {
    byte[] data = null;
    try {
      RecordStore store = RecordStore.openRecordStore(storeName, true);
      // Ids at or past the next record id were never added, so they read as null instead of
      // throwing.
      if (id < store.getNextRecordID()) {
        data = store.getRecord(id);
      }
      store.closeRecordStore();
    }
    catch (RecordStoreException e) {
      throw new RuntimeException(e.toString());
    }
    return data == null ? null : new String(data);
  }

  private static void write(int id, String value) {
    byte[] data = value.getBytes();
    try {
      RecordStore store = RecordStore.openRecordStore(storeName, true);
      // Empty records keep the ids in place when record 2 is written before record 1.
      while (store.getNextRecordID() <= id) {
        store.addRecord(null, 0, 0);
      }
      store.setRecord(id, data, 0, data.length);
      store.closeRecordStore();
    }
    catch (RecordStoreException e) {
      throw new RuntimeException(e.toString());
    }
  }
}
