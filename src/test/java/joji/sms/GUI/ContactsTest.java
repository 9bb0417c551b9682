/*
 * Drives the contact screens through the Phone helper, with each test starting a fresh emulated
 * phone in a temporary home. The tests check the sort order of View Contact, the alerts that
 * refuse blank or duplicate names on add and update, and deleting down to an empty list.
 */
package joji.sms.GUI;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ContactsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Phone phone;

    @Before
    public void start() {
        phone = new Phone(folder.getRoot()).start();
    }

    private void viewContacts(String... names) {
        phone.pick("View Contact");
        // Waits for a list that holds the first name, then compares every entry in order, so at
        // least one name must be given.
        assertArrayEquals(names, Phone.entries(phone.listWith(names[0])));
    }

    /** Picks the contact, presses Edit and gives the form's name and number. */
    private String edit(String name) {
        phone.tick(name);
        phone.press("Edit");
        return phone.read("Last name:") + " " + phone.read("Phone Number:");
    }

    /**
     * After the alert is dismissed, waits for the contact list to show again with the given entry.
     */
    private void update(String alert, String entry) {
        phone.press("Update");
        phone.dismiss(alert);
        phone.listWith(entry);
    }

    @Test
    public void addedContactsShowInAlphabeticalOrderAndBadOnesAreRefused() {
        phone.addContact("Zoe", "222");
        phone.addContact("adam", "111");
        // A plain compareTo would put "Zoe" first, since 'Z' is 90 and 'a' is 97, so this order
        // shows that case is ignored.
        viewContacts("adam", "Zoe");
        phone.press("Back");

        phone.pick("Add Contact");
        phone.type("Name:", "Eve");
        phone.press("Add");
        // Only the name is filled in, so the blank number is refused.
        phone.dismiss("Name and phone number required");
        phone.type("Name:", "Zoe");
        phone.type("Phone Number:", "333");
        phone.press("Add");
        phone.dismiss("Contact name already exists..");
        phone.press("Back");
        viewContacts("adam", "Zoe");
    }

    @Test
    public void editFillsTheFormAndUpdateStoresUnlessTheNameIsTaken() {
        phone.addContact("Ann", "111");
        phone.addContact("Bob", "222");
        viewContacts("Ann", "Bob");
        assertEquals("Ann 111", edit("Ann"));
        phone.type("Last name:", "Anna");
        phone.type("Phone Number:", "333");
        update("Contact update successfully..", "Anna");
        assertEquals("Anna 333", edit("Anna"));

        // Renaming Anna to the taken name Bob is refused: Anna keeps 333 and Bob keeps 222.
        phone.type("Last name:", "Bob");
        update("Contact name already exists..", "Anna");
        assertEquals("Anna 333", edit("Anna"));
        phone.press("Back");
        assertEquals("Bob 222", edit("Bob"));
    }

    @Test
    public void deleteRemovesThePickedContactUntilNoneAreLeft() {
        phone.addContact("Ann", "111");
        phone.addContact("Bob", "222");
        viewContacts("Ann", "Bob");
        phone.tick("Ann");
        phone.press("Delete");
        // Delete rebuilds the list, so the test waits for a list of one entry instead of reading
        // it at once.
        phone.waitUntil("Bob alone", d -> d instanceof List && ((List) d).size() == 1);
        assertArrayEquals(new String[] {"Bob"}, Phone.entries(phone.list()));
        phone.tick("Bob");
        phone.press("Delete");
        // Deleting the last contact gives an alert and goes back to the Contacts menu rather than
        // to an empty list.
        phone.dismiss("No contacts found");
        phone.listWith("View Contact");
    }
}
