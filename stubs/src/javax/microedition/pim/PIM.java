/*
 * Stand-in for the phone's contact book API (JSR 75 PIM), which no served package has: only the
 * members that the app calls. The contact list is the phone book that PhoneBook reads.
 */
package javax.microedition.pim;

public class PIM {

    public static final int CONTACT_LIST = 1;
    public static final int READ_WRITE = 3;

    private static final PIM INSTANCE = new PIM();

    public static PIM getInstance() {
        return INSTANCE;
    }

    public PIMList openPIMList(int pimListType, int mode) throws PIMException {
        return new PhoneBook(System.getProperty("pim.phonebook"));
    }
}
