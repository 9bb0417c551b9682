/*
 * Stand-in for the phone's contact book API (JSR 75 PIM): only the members that the app calls.
 */
package javax.microedition.pim;

public interface Contact {

    int NAME = 106;
    int TEL = 115;
    int NAME_FAMILY = 0;
    int NAME_GIVEN = 1;

    int countValues(int field);

    String getString(int field, int index);

    String[] getStringArray(int field, int index);
}
