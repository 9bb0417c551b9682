/*
 * Stand-in for the phone's messaging API (JSR 120): only the members that the app calls.
 */
package javax.wireless.messaging;

public interface TextMessage extends Message {

    void setPayloadText(String data);
}
