/*
 * Stand-in for the phone's contact book API (JSR 75 PIM): only the members that the app calls.
 */
package javax.microedition.pim;

public class PIMException extends Exception {

    public PIMException(String message) {
        super(message);
    }
}
