/*
 * Stand-in for the phone's messaging API (JSR 120), which no served package has: only the members
 * that the app calls. org.microemu.cldc.sms.Connection does the sending.
 */
package javax.wireless.messaging;

public interface Message {

    void setAddress(String address);
}
