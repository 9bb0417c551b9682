/*
 * Stand-in for the phone's contact book API (JSR 75 PIM): only the members that the app calls.
 */
package javax.microedition.pim;

import java.util.Enumeration;

public interface PIMList {

    Enumeration items() throws PIMException;

    int stringArraySize(int stringArrayField);

    void close() throws PIMException;
}
