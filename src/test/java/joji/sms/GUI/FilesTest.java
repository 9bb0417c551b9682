/*
 * Puts a notes folder with two text files on the emulated memory card c before start, then browses
 * it from the SMS forms and from a bare FileChooser. The tests check that Done fills only the
 * field of the form that opened the browser, and that new, rename, save and delete change the real
 * files. They also check the alerts for an empty or existing file name and for a folder that is
 * not empty, and the folder URL that the chooser leaves in ZionDengon.browseDirectory.
 */
package joji.sms.GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import joji.sms.operation.FileChooser;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FilesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Phone phone;
    private File notes;

    @Before
    public void start() throws Exception {
        phone = new Phone(folder.getRoot());
        // Folders under .microemulator/filesystem show as roots in the emulator, so "c" is listed
        // as "c/".
        notes = new File(folder.getRoot(), ".microemulator/filesystem/c/notes");
        assertTrue(notes.mkdirs());
        Files.write(new File(notes, "msg.txt").toPath(), "Happy birthday!".getBytes("UTF-8"));
        Files.write(new File(notes, "nums.txt").toPath(), "111;222;".getBytes("UTF-8"));
        phone.start();
    }

    /**
     * With a null file, stops at the notes folder listing without opening a file.
     */
    private void open(String command, String file) {
        phone.press(command);
        phone.pick("c/");
        phone.pick("notes/");
        if (file != null) {
            phone.pick(file);
            // An opened file shows in a text box whose title is the file name.
            assertEquals(file, phone.textBox().getTitle());
        }
    }

    @Test
    public void doneFillsTheMessageOrTheNumbersOfTheFormItCameFrom() {
        phone.pick("Send SMS");
        phone.pick("Manual SMS");
        open("Browse Message", "msg.txt");
        phone.press("Done");
        assertEquals("Happy birthday!", phone.read("Massage:"));
        // Opened from Manual SMS, Done fills the Massage field and leaves To empty.
        assertEquals("", phone.read("To:"));

        phone.press("Back");
        phone.pick("Using Way2Sms");
        open("Nos from file", "nums.txt");
        phone.press("Done");
        // Opened from Using Way2Sms through Nos from file, Done fills To and leaves Massage empty
        // instead.
        assertEquals("111;222;", phone.read("To:"));
        assertEquals("", phone.read("Massage:"));
    }

    private void newFile(String name) {
        phone.press("New");
        phone.type("File Name", name);
        phone.press("Save");
    }

    @Test
    public void newRenameSaveAndDeleteChangeTheFiles() throws Exception {
        phone.pick("Send SMS");
        phone.pick("Manual SMS");
        open("Browse Message", null);
        // The name typed without an extension is saved as draft.txt.
        newFile("draft");
        phone.listWith("draft.txt");
        assertTrue(new File(notes, "draft.txt").exists());
        // An empty name brings an alert, and the File Name field stays on show so a second name
        // can be typed.
        newFile("");
        phone.dismiss("Specify valid filename");
        phone.type("File Name", "draft");
        phone.press("Save");
        phone.dismiss("File already exists");
        phone.press("Back");

        phone.tick("draft.txt");
        phone.press("Rename");
        phone.type("File Name", "plan");
        phone.press("Save");
        phone.pick("plan.txt");
        assertFalse(new File(notes, "draft.txt").exists());
        // Save writes the text box's contents to plan.txt, which is read back as UTF-8.
        phone.textBox().setString("Meet at noon");
        phone.press("Save");
        assertEquals("Meet at noon", Phone.text(new File(notes, "plan.txt")));
        phone.press("Back");

        phone.tick("plan.txt");
        phone.press("Delete");
        // Delete rebuilds the listing, so the test waits until plan.txt is gone from a list that
        // still holds msg.txt.
        phone.waitUntil("plan.txt gone", d -> Phone.indexOf(phone.listWith("msg.txt"), "plan.txt") < 0);
        assertFalse(new File(notes, "plan.txt").exists());
        phone.press("Back");
        phone.tick("notes/");
        phone.press("Delete");
        // notes still holds msg.txt and nums.txt, so deleting it is refused and the folder stays.
        phone.dismiss("You can't delete a folder with contents..make sure that the folder is empty");
        assertTrue(notes.exists());
    }

    @Test
    public void folderChooserDoneGivesTheOpenedFolder() {
        // Building a FileChooser puts the root listing on show by itself, and Done stores the
        // opened folder's file URL.
        new FileChooser();
        phone.pick("c/");
        phone.pick("notes/");
        phone.press("Done");
        assertEquals("file:///c/notes/", ZionDengon.browseDirectory.getString());
    }

    @Test
    public void folderChooserKeepsItsPlaceWhenACardIsTakenOut() throws Exception {
        File card = new File(folder.getRoot(), ".microemulator/filesystem/e");
        assertTrue(card.mkdir());
        new FileChooser();
        phone.listWith("e/");
        assertTrue(card.delete());
        phone.pick("e/");
        phone.pick("c/");
        phone.press("Done");
        assertEquals("file:///c/", ZionDengon.browseDirectory.getString());
    }
}
