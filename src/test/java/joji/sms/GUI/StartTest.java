/*
 * Checks the main list's entries after the splash, and that About and Help each open and go back
 * to that list.
 */
package joji.sms.GUI;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class StartTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void splashLeadsToMainListWhoseAboutAndHelpOpenAndGoBack() throws Exception {
        Phone phone = new Phone(folder.getRoot()).start();
        assertArrayEquals(new String[] {"Send SMS", "Contacts", "About", "Help", "Exit"}, Phone.entries(phone.list()));
        phone.pick("About");
        phone.waitUntil("About", d -> "About".equals(d.getTitle()));
        phone.press("Back");
        phone.pick("Help");
        phone.waitUntil("Help", d -> "Zion Help".equals(d.getTitle()));
        phone.press("Back");
        phone.listWith("Send SMS");
    }
}
