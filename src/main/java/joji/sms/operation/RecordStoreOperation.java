/*
 * Keeps a remember-me status, a user name and a password in three device record stores, each
 * created on first use. Every setter appends a new record rather than replacing one, and the
 * getters return the text of the last record through getRecord.
 */
package joji.sms.operation;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotOpenException;

public class RecordStoreOperation {

    private RecordStore rememberMeStore;
    private RecordStore usernameStore;
    private RecordStore passwordStore;

    /**
     * If opening a store fails, the exception is only printed, and that store and any after it
     * stay unopened.
     */
    public RecordStoreOperation() {
        try {
            rememberMeStore = RecordStore.openRecordStore("RememberMe", true);
            usernameStore = RecordStore.openRecordStore("UserNameStore", true);
            passwordStore = RecordStore.openRecordStore("passwordStore", true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setStatus(String status) {
        try {
            rememberMeStore.addRecord(status.getBytes(), 0, status.getBytes().length);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setUserName(String userName) {
        try {
            usernameStore.addRecord(userName.getBytes(), 0, userName.getBytes().length);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setPassword(String password) {
        try {
            passwordStore.addRecord(password.getBytes(), 0, password.getBytes().length);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public String getUserName() {
        return getRecord(usernameStore);
    }

    public String getPassword() {
        return getRecord(passwordStore);
    }

    /**
     * Returns null for an empty status store, where getUserName and getPassword give an empty
     * string.
     */
    public String getStatus() {
        String data = null;
        try {
            if (rememberMeStore.getNumRecords() > 0) {
                data = getRecord(rememberMeStore);
            }
        } catch (RecordStoreNotOpenException ex) {
            ex.printStackTrace();
        }
        return data;
    }

    /**
     * Reads record ids 1 to getNumRecords() in turn into one buffer that only grows, so the result
     * is the last record. For example, "alice" then "bob" leaves length 3 and gives "bob". An
     * empty store, or an error before any read, yields an empty string.
     */
    public String getRecord(RecordStore recordStore) {
        byte[] byteInputData = new byte[1];
        int length = 0;
        try {
            for (int x = 1; x <= recordStore.getNumRecords(); x++) {
                if (recordStore.getRecordSize(x) > byteInputData.length) {
                    byteInputData = new byte[recordStore.getRecordSize(x)];
                }
                length = recordStore.getRecord(x, byteInputData, 0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return new String(byteInputData, 0, length);
    }
}
