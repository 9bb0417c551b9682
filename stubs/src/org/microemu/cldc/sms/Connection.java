/*
 * Stand-in for the phone's SMS radio. MicroEmulator's Connector opens "sms://NUMBER" with this
 * class. Sending a text message records it: the line "to NUMBER: TEXT" is printed and appended to
 * the outbox file that the system property sms.outbox names. An address that is not a phone number
 * (digits, an optional leading +) is refused with an IOException, as a phone refuses it.
 */
package org.microemu.cldc.sms;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements ClosedConnection, MessageConnection {

    private static final String PREFIX = "sms://";

    public javax.microedition.io.Connection open(String name) throws IOException {
        number(name);
        return new Connection();
    }

    private static String number(String address) throws IOException {
        String number = address.startsWith(PREFIX) ? address.substring(PREFIX.length()) : address;
        if (!number.matches("\\+?[0-9]+")) {
            throw new IOException("Not a phone number: " + number);
        }
        return number;
    }

    public Message newMessage(String type) {
        return new Text();
    }

    public void send(Message message) throws IOException {
        Text text = (Text) message;
        String line = "to " + number(text.address) + ": " + text.payload;
        System.out.println(line);
        try (Writer out = new OutputStreamWriter(new FileOutputStream(System.getProperty("sms.outbox"), true), "UTF-8")) {
            out.write(line + "\n");
        }
    }

    public void close() {
    }

    private static class Text implements TextMessage {

        String address;
        String payload;

        public void setAddress(String address) {
            this.address = address;
        }

        public void setPayloadText(String data) {
            payload = data;
        }
    }
}
