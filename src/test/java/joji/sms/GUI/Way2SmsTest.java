/*
 * Starts the local SMS gateway replacement on a free port and makes it the emulator JVM's HTTP
 * proxy, so the Using Way2Sms form reaches it. The tests check delivery with URL-special
 * characters, a wrong password, a stopped gateway, and that Remember me keeps the login across
 * restarts.
 */
package joji.sms.GUI;

import static org.junit.Assert.assertEquals;

import java.io.File;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

import smsgateway.SmsGatewayServer;

public class Way2SmsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Phone phone;
    private HttpServer gateway;
    private File gatewayOutbox;

    @Before
    public void start() throws Exception {
        gatewayOutbox = folder.newFile("gateway-outbox.txt");
        // Port 0 lets the system pick a free port, which is read back from the server's address
        // below.
        gateway = SmsGatewayServer.start(0, "joji", "secret", gatewayOutbox.getPath());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(gateway.getAddress().getPort()));
        // The phone gets its own subfolder as home, apart from the gateway outbox file.
        phone = new Phone(folder.newFolder("phone")).start();
    }

    @After
    public void stop() {
        // Stops the gateway after each test, including the one that already stopped it.
        gateway.stop(0);
    }

    private void openWay2Sms() {
        phone.pick("Send SMS");
        phone.pick("Using Way2Sms");
        phone.formWith("Way2sms Username:");
    }

    private void send(String password, String message, String numbers) {
        phone.type("Way2sms Username:", "joji");
        phone.type("Password:", password);
        phone.type("Massage:", message);
        phone.type("To:", numbers);
        phone.press("Send");
    }

    @Test
    public void messageWithSpecialCharactersReachesBothNumbers() throws Exception {
        openWay2Sms();
        // The characters "&", "?", "=" and "+" must survive URL encoding and the gateway's
        // decoding, and "111;222" gives one line for each number.
        send("secret", "Tea & cake? a = 1+2 ok", "111;222");
        phone.dismiss("Message Sent");
        assertEquals("to 111: Tea & cake? a = 1+2 ok\nto 222: Tea & cake? a = 1+2 ok\n", Phone.text(gatewayOutbox));
    }

    @Test
    public void wrongPasswordFailsToSendAndNoGatewayFailsToConnect() {
        openWay2Sms();
        send("wrong", "Hi", "111");
        // The gateway answers 0 for a wrong login, which the form reports as Sent Failed.
        phone.dismiss("Sent Failed");
        // The form still holds its fields, so Send again meets a closed port and the connection
        // fails.
        gateway.stop(0);
        phone.press("Send");
        phone.dismiss("Failed to connect");
    }

    private void rememberMe(boolean ticked) {
        Form form = phone.formWith("Way2sms Username:");
        for (int i = 0; i < form.size(); i++) {
            // Sets entry 0, the Remember me tick, of each choice group on the form.
            if (form.get(i) instanceof ChoiceGroup) {
                ((ChoiceGroup) form.get(i)).setSelectedIndex(0, ticked);
            }
        }
    }

    @Test
    public void rememberMeKeepsTheLoginForTheNextStart() {
        openWay2Sms();
        rememberMe(true);
        send("secret", "Hi", "111");
        phone.dismiss("Message Sent");
        // Starting again in the same home keeps the record store, so a remembered login shows up
        // in the fields.
        phone.start();
        openWay2Sms();
        assertEquals("joji", phone.read("Way2sms Username:"));
        assertEquals("secret", phone.read("Password:"));

        // Sending with the tick cleared leaves blank fields after the next start.
        rememberMe(false);
        send("secret", "Hi", "111");
        phone.dismiss("Message Sent");
        phone.start();
        openWay2Sms();
        assertEquals("", phone.read("Way2sms Username:"));
        assertEquals("", phone.read("Password:"));
    }
}
