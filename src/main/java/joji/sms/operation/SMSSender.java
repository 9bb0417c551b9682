/*
 * Sends one text message to each number in a semicolon-separated string on a background thread,
 * while a full-screen canvas animates a sending picture and names the current recipient through
 * the address book. The constructor only loads the frames and makes the canvas current; send must
 * then be called to set the text and numbers and to start the thread. When every number has been
 * handled, run shows an alert with the last outcome and then moves to next.
 */
package joji.sms.operation;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import joji.sms.GUI.ZionDengon;

public class SMSSender extends Canvas implements Runnable {

    private String smsReceiverPort;
    private String message;
    private Display display;
    Image[] images = new Image[4];
    private String phoneNumber;
    private Displayable next;
    AddressBook addressBook;
    int imageIndex;
    String displayNumber = "";

    public SMSSender(Display display, Displayable next, AddressBook addressBook) {
        try {
            this.display = display;
            this.next = next;
            this.addressBook = addressBook;
            images[0] = Image.createImage("/images/1.png");
            images[1] = Image.createImage("/images/2.png");
            images[2] = Image.createImage("/images/3.png");
            images[3] = Image.createImage("/images/5.png");
            imageIndex = 0;
            display.setCurrent(this);
            setFullScreenMode(true);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public void run() {
        String msgsendstatus = "Failed to send\n Make sure that ; is there after every number";
        // When ';' is missing or found only at index 0, one is appended, so "555" becomes "555;"
        // and is sent once.
        if (phoneNumber.indexOf(";") <= 0) {
            phoneNumber = phoneNumber + ";";
        }
        // Each pass cuts the text before the first ';' as the number and keeps the rest:
        // "111;222;" sends to 111, then to 222, then stops on the empty remainder.
        while (phoneNumber.indexOf(";") > 0) {
            imageIndex = (imageIndex + 1) % 4;
            repaint();
            String phoneNo = phoneNumber.substring(0, phoneNumber.indexOf(";"));
            displayNumber = phoneNo;
            System.out.println("No:=>" + phoneNo);
            phoneNumber = phoneNumber.substring(phoneNumber.indexOf(";") + 1, phoneNumber.length());
            System.out.println("full=>" + phoneNumber);
            String address = "sms://" + phoneNo;
            MessageConnection smsconn = null;
            try {
                smsconn = (MessageConnection) Connector.open(address);
                imageIndex = (imageIndex + 1) % 4;
                repaint();
                TextMessage txtmessage = (TextMessage) smsconn.newMessage(MessageConnection.TEXT_MESSAGE);
                txtmessage.setAddress(address);
                txtmessage.setPayloadText(message);
                smsconn.send(txtmessage);
                msgsendstatus = "Message Sent";
                imageIndex = (imageIndex + 1) % 4;
                repaint();
            } catch (Exception e) {
                // Each outcome overwrites the status, so only the last number's result is shown:
                // 111 failing and then 222 sending gives "Message Sent".
                msgsendstatus = "Failed to send\n to " + addressBook.getNameFromPhone(phoneNo.trim());
            }
            // The connection is closed after every number, whether or not sending succeeded.
            if (smsconn != null) {
                try {
                    smsconn.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
        }
        ZionDengon.setAlert(msgsendstatus, null, AlertType.INFO, next);
    }

    /**
     * phoneNumber must not be null, since run calls indexOf on it straight away.
     */
    public void send(String message, String phoneNumber, Form form) {
        this.message = message;
        this.phoneNumber = phoneNumber;
        Thread t = new Thread(this);
        t.start();
    }

    protected void paint(Graphics g) {
        int width = getWidth();
        int height = getHeight();
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, width, height);
        g.drawImage(images[imageIndex], width / 2 - images[imageIndex].getWidth() / 2, height / 2 - images[imageIndex].getHeight() / 2 - 10, 0);
        g.setColor(0, 0, 0);
        Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        g.setFont(font);
        // Before the first number is cut, displayNumber is empty, so the name shown is whatever
        // the address book returns for an empty number.
        g.drawString(addressBook.getNameFromPhone(displayNumber.trim()), width / 2 - images[imageIndex].getWidth() / 2 + 15, height / 2 + images[imageIndex].getHeight() / 2 + 10, 0);
        g.drawString("Sending message to", (width / 2 - images[imageIndex].getWidth() / 2) + 15, height / 2 + images[imageIndex].getHeight() / 2 - 5, 0);
    }
}
