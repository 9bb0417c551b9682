/*
 * Stand-in for the phone's contact book API (JSR 75 PIM): only the members that the app calls.
 */
package javax.microedition.pim;

public interface ContactList extends PIMList {
}
