/*
 * Reads every entry of the device contact list on a background thread while a full-screen canvas
 * animates a loading picture. Once all entries are read, it adds the contact names in sorted order
 * to the caller's list and shows that list. The constructor loads the frames, makes this canvas
 * current and starts the thread, whose run calls fillContactFields. As that method works it
 * updates imageIndex and name, which paint reads to draw progress. It also fills the static
 * name-to-number table that getPhone serves.
 */
package joji.sms.operation;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.pim.Contact;
import javax.microedition.pim.ContactList;
import javax.microedition.pim.PIM;
import javax.microedition.pim.PIMException;

import joji.sms.GUI.ZionDengon;

public class PIMOperation extends Canvas implements Runnable {

    private Display display;
    private List next;
    private ContactList contactList;
    private Contact contact;
    Image[] images = new Image[4];
    private List listCnts;
    String phoneNumber = "Copying contact..";
    String name = "";
    int imageIndex = 0;
    Image cntitem;
    /**
     * Shared by all instances and replaced by each run that finds contacts, with trimmed names as
     * keys and trimmed numbers as values.
     */
    static Hashtable phoneHashtable;

    /**
     * If any image fails to load, the exception is caught before the canvas is made current, so no
     * thread starts and no contacts are read.
     */
    public PIMOperation(Display display, List next) {
        try {
            this.display = display;
            this.next = next;
            images[0] = Image.createImage("/images/1.png");
            images[1] = Image.createImage("/images/2.png");
            images[2] = Image.createImage("/images/3.png");
            images[3] = Image.createImage("/images/5.png");
            cntitem = Image.createImage("/images/cntitem.png");
            imageIndex = 0;
            display.setCurrent(this);
            setFullScreenMode(true);
            Thread t = new Thread(this);
            t.start();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public void fillContactFields() {
        int j = 0;
        String[] contcts = null;
        try {
            contactList = (ContactList) PIM.getInstance().openPIMList(PIM.CONTACT_LIST, PIM.READ_WRITE);
            Enumeration enm = contactList.items();
            // With no contacts, the empty list is shown and phoneHashtable keeps its previous
            // value, which may be null.
            if (!enm.hasMoreElements()) {
                contactList.close();
                display.setCurrent(next);
                return;
            }
            phoneHashtable = new Hashtable();
            listCnts = new List("Title", List.MULTIPLE);
            while (enm.hasMoreElements()) {
                // imageIndex picks the animation frame in images and wraps at 4, so paint always
                // indexes 0..3.
                imageIndex = (imageIndex + 1) % 4;
                repaint();
                contact = (Contact) enm.nextElement();
                // The array is sized from the list's name array size, so the given and family
                // indexes are valid even for a contact with no name; those slots then stay null
                // and the name becomes empty.
                String[] nameArr = new String[contactList.stringArraySize(Contact.NAME)];
                if (contact.countValues(Contact.NAME) > 0) {
                    nameArr = contact.getStringArray(Contact.NAME, 0);
                }
                imageIndex = (imageIndex + 1) % 4;
                repaint();
                // Name is the given name then the family name, e.g. "Ann" and "Lee" give "Ann Lee".
                name = nameArr[Contact.NAME_GIVEN] != null ? nameArr[Contact.NAME_GIVEN].trim() : "";
                if (nameArr[Contact.NAME_FAMILY] != null) {
                    name = name + " " + nameArr[Contact.NAME_FAMILY].trim();
                }
                imageIndex = (imageIndex + 1) % 4;
                repaint();
                if (contact.countValues(Contact.TEL) > 0) {
                    // Only the last number stored on the contact is kept: a contact with two
                    // numbers keeps the one at index 1.
                    phoneNumber = contact.getString(Contact.TEL, contact.countValues(Contact.TEL) - 1);
                } else {
                    phoneNumber = "";
                }
                listCnts.append(name, cntitem);
                // A later contact with the same trimmed name overwrites the earlier number, though
                // both names stay in the list. A family-only name " Lee" is listed with its
                // leading space but stored under "Lee".
                phoneHashtable.put(name.trim(), phoneNumber.trim());
                imageIndex = (imageIndex + 1) % 4;
                repaint();
            }
            contactList.close();

            // The names are copied out, sorted with ComparatorString.sortArray and appended to
            // next, so listCnts serves only as a scratch store and next gets them after any
            // entries it already holds.
            contcts = new String[listCnts.size()];
            for (int tmp = 0; tmp < listCnts.size(); tmp++) {
                contcts[tmp] = listCnts.getString(tmp);
            }
           
            if (contcts != null) {
                String[] newRecords = ComparatorString.sortArray(contcts);
                for (int temp = 0; temp < contcts.length; temp++) {                   
                    next.append(newRecords[temp], cntitem);
                }
            }
            display.setCurrent(next);
        } catch (PIMException e) {
            ZionDengon.setAlert("Error in fetching", null, AlertType.ERROR);
        }
    }

    /**
     * Returns null before any table is built; a name missing from a built table gives the text
     * "null", because String.valueOf is applied to the null lookup result.
     */
    public static String getPhone(String name) {
        String phoneNo = null;
        if (phoneHashtable != null) {
           phoneNo = String.valueOf(phoneHashtable.get(name));
        }
        return phoneNo;
    }

    /**
     * Centres the current frame 10 pixels above the middle and writes the status line and the
     * contact being read just below it, 15 pixels in from the frame's left edge.
     */
    protected void paint(Graphics g) {
        int width = getWidth();
        int height = getHeight();
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, width, height);
        g.drawImage(images[imageIndex], width / 2 - images[imageIndex].getWidth() / 2, height / 2 - images[imageIndex].getHeight() / 2 - 10, 0);
        g.setColor(0, 0, 0);
        Font f = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        g.setFont(f);
        g.drawString(name, (width / 2 - images[imageIndex].getWidth() / 2) + 15, height / 2 + images[imageIndex].getHeight() / 2 + 10, 0);
        g.drawString("Opening contact..", (width / 2 - images[imageIndex].getWidth() / 2) + 15, height / 2 + images[imageIndex].getHeight() / 2 - 5, 0);
    }

    public void run() {
        fillContactFields();
    }
}
