/*
 * Fills the emulated phone book file before the MIDlet starts, then opens Contacts, Copy from
 * Phone. The tests check which contacts the list shows, how many get added, and which number each
 * one keeps.
 */
package joji.sms.GUI;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CopyFromPhoneTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Phone phone(String... phoneBook) throws Exception {
        Phone phone = new Phone(folder.getRoot());
        // Each line is "family; given; numbers", as the PhoneBook stub reads it, and the file must
        // exist before start.
        Files.write(phone.phoneBook.toPath(), Arrays.asList(phoneBook));
        phone.start();
        phone.pick("Contacts");
        phone.pick("Copy from Phone");
        return phone;
    }

    @Test
    public void pickedPhoneContactsAreAddedWithTheirLastNumber() throws Exception {
        Phone phone = phone("Lee; Ann; 111", "Okafor; Chidi; 222; +333", "Novak; Petra; 444");
        // Entries show as "given family", and "Ann Lee" comes before "Chidi Okafor" and "Petra
        // Novak".
        assertArrayEquals(new String[] {"Ann Lee", "Chidi Okafor", "Petra Novak"}, Phone.entries(phone.listWith("Ann Lee")));
        phone.tick("Chidi Okafor", "Ann Lee");
        phone.press("Add");
        phone.dismiss("2 contacts added successfully");
        phone.pick("View Contact");
        assertArrayEquals(new String[] {"Ann Lee", "Chidi Okafor"}, Phone.entries(phone.listWith("Ann Lee")));
        phone.pick("Ann Lee");
        assertEquals("111", phone.read("Phone Number:"));
        phone.press("Back");
        phone.pick("Chidi Okafor");
        // Chidi has 222 and +333, and the last number, +333, is the one stored.
        assertEquals("+333", phone.read("Phone Number:"));
    }

    @Test
    public void emptyPhoneBookShowsAnEmptyListThatGoesBack() throws Exception {
        // With no lines the phone book file is empty, so the list has zero entries.
        Phone phone = phone();
        phone.waitUntil("the phone contacts", d -> "Phone Contacts".equals(d.getTitle()));
        assertEquals(0, phone.list().size());
        phone.press("Add");
        // Add with nothing ticked still reports a count, here 0.
        phone.dismiss("0 contacts added successfully");
        phone.pick("Copy from Phone");
        phone.waitUntil("the phone contacts", d -> "Phone Contacts".equals(d.getTitle()));
        phone.press("Back");
        phone.listWith("Copy from Phone");
    }
}
