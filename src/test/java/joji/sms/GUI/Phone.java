package joji.sms.GUI;

import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.Predicate;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import joji.display.splash.SplashScreen;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Config;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/**
 * Runs the MIDlet in MicroEmulator, headless, on a phone of its own: a home folder that holds the
 * record store (.microemulator/suite-*), the memory cards (.microemulator/filesystem), the SMS outbox and the phone book.
 * Presses the commands of the screen on show as a user does.
 */
class Phone {

    final File home;
    final File outbox;
    final File phoneBook;
    private DisplayAccess displayAccess;

    Phone(File home) {
        this.home = home;
        outbox = new File(home, "outbox.txt");
        phoneBook = new File(home, "phonebook.txt");
        System.setProperty("user.home", home.getPath());
        System.setProperty("sms.outbox", outbox.getPath());
        System.setProperty("pim.phonebook", phoneBook.getPath());
        try {
            // the emulator keeps the first home it saw for the record store; this phone has its own
            Field meHome = Config.class.getDeclaredField("meHome");
            meHome.setAccessible(true);
            meHome.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the MIDlet: the splash runs, then the main list shows. */
    Phone start() {
        Headless.main(new String[] {"--rms", "file", "--appclassloader", "system",
            "--impl", "org.microemu.cldc.file.FileSystem", ZionDengon.class.getName()});
        displayAccess = MIDletBridge.getMIDletAccess().getDisplayAccess();
        waitUntil("the splash", d -> d instanceof SplashScreen);
        listWith("Send SMS");
        return this;
    }

    Displayable current() {
        return displayAccess.getCurrent();
    }

    /** Waits for a screen that the display has made current and shown: an alert is current a moment before it is shown. */
    Displayable waitUntil(String what, Predicate<Displayable> shown) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            Displayable d = current();
            if (d != null && d.isShown() && shown.test(d)) {
                return d;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        Displayable d = current();
        fail("waited for " + what + ", on screen: " + (d == null ? null : d.getClass().getSimpleName() + " "
                + (d instanceof Alert ? ((Alert) d).getString() : d.getTitle())));
        return null;
    }

    /** Waits for a list that holds the entry. */
    List listWith(String entry) {
        return (List) waitUntil("a list with " + entry, d -> d instanceof List && indexOf((List) d, entry) >= 0);
    }

    /** Waits for a form that holds the field. */
    Form formWith(String label) {
        return (Form) waitUntil("a form with " + label, d -> d instanceof Form && field((Form) d, label) != null);
    }

    TextBox textBox() {
        return (TextBox) waitUntil("a text box", d -> d instanceof TextBox);
    }

    /** Waits for an alert and gives its text. */
    String alert() {
        return ((Alert) waitUntil("an alert", d -> d instanceof Alert)).getString();
    }

    /** Waits for the alert, checks its text and dismisses it. */
    void dismiss(String text) {
        org.junit.Assert.assertEquals(text, alert());
        Displayable alert = current();
        press(Alert.DISMISS_COMMAND.getLabel());
        waitUntil("the alert to go", d -> d != alert);
    }

    List list() {
        return (List) waitUntil("a list", d -> d instanceof List);
    }

    static int indexOf(List list, String entry) {
        for (int i = 0; i < list.size(); i++) {
            if (list.getString(i).equals(entry)) {
                return i;
            }
        }
        return -1;
    }

    static String[] entries(List list) {
        String[] entries = new String[list.size()];
        for (int i = 0; i < entries.length; i++) {
            entries[i] = list.getString(i);
        }
        return entries;
    }

    /** Presses the command with this label, once the screen on show has it. */
    void press(String label) {
        Command[] found = new Command[1];
        Displayable d = waitUntil("a command " + label, shown -> {
            for (Object ui : displayAccess.getCurrentUI().getCommandsUI()) {
                found[0] = ((CommandUI) ui).getCommand();
                if (found[0].getLabel().equals(label)) {
                    return true;
                }
            }
            return false;
        });
        displayAccess.commandAction(found[0], d);
    }

    /** Picks an entry of the list on show, as the select key does. */
    void pick(String entry) {
        List list = listWith(entry);
        list.setSelectedIndex(indexOf(list, entry), true);
        displayAccess.commandAction(List.SELECT_COMMAND, list);
    }

    /** Ticks entries of the multiple-choice list on show. */
    void tick(String... entries) {
        List list = listWith(entries[0]);
        for (String entry : entries) {
            list.setSelectedIndex(indexOf(list, entry), true);
        }
    }

    static TextField field(Form form, String label) {
        for (int i = 0; i < form.size(); i++) {
            Item item = form.get(i);
            if (item instanceof TextField && label.equals(item.getLabel())) {
                return (TextField) item;
            }
        }
        return null;
    }

    void type(String label, String text) {
        field(formWith(label), label).setString(text);
    }

    String read(String label) {
        return field(formWith(label), label).getString();
    }

    /** Adds a contact through Contacts, Add Contact, and comes back to the Contacts menu. */
    void addContact(String name, String number) {
        if (indexOf(list(), "Contacts") >= 0) {
            pick("Contacts");
        }
        pick("Add Contact");
        type("Name:", name);
        type("Phone Number:", number);
        press("Add");
        dismiss("Contact added successfully..");
        press("Back");
        listWith("Add Contact");
    }

    String outbox() throws IOException {
        return text(outbox);
    }

    /** The file's text, or "" when there is no such file. */
    static String text(File file) throws IOException {
        return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
    }
}
