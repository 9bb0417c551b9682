/*
 * Runs the Manual SMS form on a fresh emulated phone. The tests cover picking recipients from
 * saved contacts, sending each number a copy through the SMS stub that writes the outbox file, the
 * alerts for no contacts, no pick and a bad number, and Clear.
 */
package joji.sms.GUI;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ManualSmsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Phone phone;

    @Before
    public void start() {
        phone = new Phone(folder.getRoot()).start();
    }

    private void openManualSms() {
        phone.pick("Send SMS");
        phone.pick("Manual SMS");
        phone.formWith("To:");
    }

    @Test
    public void recipientsPickedFromMyContactsEachGetTheMessage() throws Exception {
        phone.addContact("Ann", "111");
        phone.addContact("Bob", "222");
        phone.press("Back");
        openManualSms();
        phone.press("Add Recipients");
        phone.tick("Ann", "Bob");
        phone.press("Done");
        // Done writes each picked number followed by ";", so two picks give "111;222;".
        assertEquals("111;222;", phone.read("To:"));
        phone.type("Massage:", "See you at 5");
        phone.press("Send");
        phone.dismiss("Message Sent");
        // The SMS stub writes one outbox line for each number.
        assertEquals("to 111: See you at 5\nto 222: See you at 5\n", phone.outbox());
    }

    @Test
    public void badNumberNoPickAndNoContactsAreReported() throws Exception {
        openManualSms();
        phone.press("Add Recipients");
        phone.dismiss("No contacts found");
        phone.type("Massage:", "Hi");
        phone.type("To:", "12ab");
        phone.press("Send");
        // "12ab" is not digits, so the SMS stub refuses it, the failure alert names it, and
        // nothing reaches the outbox.
        phone.dismiss("Failed to send\n to 12ab");
        assertEquals("", phone.outbox());

        phone.press("Back");
        phone.listWith("Manual SMS");
        phone.press("Back");
        phone.listWith("Contacts");
        phone.addContact("Ann", "111");
        phone.press("Back");
        openManualSms();
        phone.press("Add Recipients");
        phone.listWith("Ann");
        phone.press("Done");
        // Done with no contact ticked is refused, and the recipient list stays on show.
        phone.dismiss("No contacts selected");
        phone.listWith("Ann");
    }

    @Test
    public void clearEmptiesBothFields() {
        openManualSms();
        phone.type("Massage:", "Hi");
        phone.type("To:", "111;");
        phone.press("Clear");
        assertEquals("", phone.read("Massage:"));
        assertEquals("", phone.read("To:"));
    }
}
