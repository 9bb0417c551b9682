/*
 * Sends one SMS through an HTTP gateway on a background thread while a full-screen Canvas shows a
 * cycling frame and a status line. Constructing it shows the canvas at once; send then stores the
 * message, number and credentials and starts run. run URL-encodes the message with formatMessage,
 * places all values in a GET query string and reads the reply body. It then reports "Message Sent"
 * or "Sent Failed" in an alert that moves on to the next Displayable.
 */
package joji.sms.operation;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import joji.sms.GUI.ZionDengon;

public class HTTPSMSSender extends Canvas implements Runnable{

	private String smsReceiverPort;
	private String message;
    private Display display;
	Image images[]=new Image[9];
	private String phoneNumber;
	private String userName;
	private String password;
	/**
	 * Screen the final alert leads to once the send is over.
	 */
	private Displayable next;
	AddressBook addressBook;
	 /**
	  * Frame index for paint; only frames 0 to 3 are loaded, so each step wraps it to 0 after 3.
	  */
	 int imageIndex;
	/**
	 * Progress text drawn under the "Connection status" label.
	 */
	String displayMesage ="";
    /**
     * Shows the canvas before any send begins; if an image fails to load, the error is only
     * printed and the frames after it stay null.
     */
    public HTTPSMSSender(Display display, Displayable next, AddressBook addressBook) {

    	try{

    		  this.display = display;
    		  this.next = next;
    		  this.addressBook=addressBook;
    		  images[0] = Image.createImage("/images/1.png");
    		  images[1] = Image.createImage("/images/2.png");
    		  images[2] = Image.createImage("/images/3.png");
    		  images[3] = Image.createImage("/images/5.png");
    		  imageIndex=0;
    		  display.setCurrent(this);
    		  setFullScreenMode(true);


    	}catch(IOException ex){
			ex.printStackTrace();
		}
    }

    /**
     * Send the message through the HTTP SMS gateway
     * and show the result as an alert
     */
    public void run() {


        String msgData = formatMessage(message);
        // Only the message goes through formatMessage; the other values are placed in the query
        // string as given.
        String url = "http://smsgateway.example/sms/sms.aspx?uid="+userName+"&pwd="+password+"&phone="+phoneNumber+"&msg="+msgData+"&provider=way2sms";
        // Kept as the reported result when the server answers with anything but HTTP 200.
        String status="Failed to connect";
       imageIndex++;
       if(imageIndex==4){
        imageIndex=0;
      }
       displayMesage = "Connecting.";
      repaint();
        HttpConnection connection = null;
        InputStream inputstream = null;
        try{


            connection = (HttpConnection)Connector.open(url);
            connection.setRequestMethod(HttpConnection.GET);
             imageIndex++;
            if(imageIndex==4){
                 imageIndex=0;
            }
            displayMesage = "Connecting..";
            repaint();
            connection.setRequestProperty("Content-Type", "//text plain");
            connection.setRequestProperty("Connection", "close");
            imageIndex++;
            if(imageIndex==4){
                 imageIndex=0;
            }
            displayMesage = "Sending.";
            repaint();
            if(connection.getResponseCode() == HttpConnection.HTTP_OK){

            	inputstream = connection.openInputStream();
            	// getLength returns -1 when the server sends no length, which selects the
            	// byte-by-byte loop below.
            	int length = (int)connection.getLength();
            	 imageIndex++;
                    if(imageIndex==4){
                         imageIndex=0;
                    }
                    displayMesage = "Sending..";
                    repaint();
            	if(length != -1){
                            byte incomingData[] = new byte[length];
                            inputstream.read(incomingData);
                            status = new String(incomingData);
                               // Any "1" anywhere in the reply counts as success: a body of "1" or
                               // "10" gives "Message Sent", while "0" gives "Sent Failed".
                               if(status.indexOf("1")>=0){
                                status ="Message Sent";
                            }else{
                                status ="Sent Failed";
                            }
            	}else{
                    imageIndex++;
                    if(imageIndex==4){
                         imageIndex=0;
                    }
                    displayMesage = "Sending..";
                    repaint();

                       // With no length known, the body is read one byte at a time until end of
                       // stream.
                       ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
                            int ch;
                            while((ch =inputstream.read()) != -1){
                                bytestream.write(ch);
                            }
                            status = new String(bytestream.toByteArray());
                            if(status.indexOf("1")>=0){
                                status ="Message Sent";
                            }else{
                                status ="Sent Failed";
                            }
                            bytestream.close();
                      }

                    System.out.println(status);
                    imageIndex++;
                    if(imageIndex==4){
                         imageIndex=0;
                    }
                      repaint();

            }

            }catch(Exception error){
                   // Any exception while connecting or reading raises this error alert; the final
                   // alert below still runs afterwards with whatever status holds.
                   ZionDengon.setAlert("Failed to connect", null, AlertType.ERROR);
            }
        finally{
            // Close failures are ignored, and each close has its own try, so the connection is
            // closed even if closing the stream fails.
            if(inputstream !=null){
                try{
                    inputstream.close();
                }catch(Exception error){

                }
            }
            if(connection !=null){
                try{
                    connection.close();
                }catch(Exception error){

                }
            }
        }
        // The result alert moves the display on to next.
        ZionDengon.setAlert(status,null,AlertType.INFO,next);
    }

    /**
     * Stores the values run reads, then starts a new thread for it; the canvas is already on
     * screen from the constructor.
     */
    public void send(String message, String phoneNumber, String userName, String password){
    	this.message = message;
        this.phoneNumber = phoneNumber;
        this.userName = userName;
        this.password = password;
        Thread t=new Thread(this);
    	t.start();
    }
    /**
     * Draws the current frame centred 10 pixels above the middle, the "Connection status" label
     * just below it and displayMesage 15 pixels lower, both at x = 5.
     */
    protected void paint(Graphics g) {
      int width = getWidth();
      int height = getHeight();
      g.setColor(255, 255, 255);
      g.fillRect(0, 0, width, height);
      g.drawImage(images[imageIndex], width/2 - images[imageIndex].getWidth()/2, height/2 - images[imageIndex].getHeight()/2 - 10, 0);
      g.setColor(0, 0, 0);
      Font f = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
      g.setFont(f);
      g.drawString(displayMesage,5, height/2 + images[imageIndex].getHeight()/2 +10, 0);
      g.drawString("Connection status",5, height/2 + images[imageIndex].getHeight()/2 - 5, 0);
    }
    /**
     * Format the message string and replace some specific
     * characters with % specific strings
     */
    private String formatMessage(String message){
    	// Five passes run in order: "&" to "%26", "?" to "%3F", "=" to "%3D", "+" to "%2B", then
    	// spaces to "+". "+" is encoded before spaces become "+", or those would turn into "%2B"
    	// as well. Example: "a+b c&d" becomes "a+b c%26d", then "a%2Bb c%26d", then "a%2Bb+c%26d".
    	// "%" and all other characters pass through unchanged, and message must not be null.
    	String msgData = "";

    	if(message.indexOf("&")>=0){
    		msgData = "";
    		// Each round takes the text before the first match, adds it with the replacement, and
    		// keeps the rest for the next round; what follows the last match is appended after the
    		// loop.
    		while(message.indexOf("&")>=0){
    			String tmp = message.substring(0,message.indexOf("&"));
                message = message.substring(message.indexOf("&") + 1, message.length());
                msgData = msgData + tmp + "%26";
    		}
    		msgData = msgData + message;
    	}else{
    		msgData = message;
    	}
        message = msgData;
        if(message.indexOf("?")>=0){
            msgData = "";
            while(message.indexOf("?")>=0){
                String tmp = message.substring(0,message.indexOf("?"));
                message = message.substring(message.indexOf("?") + 1, message.length());
                msgData = msgData + tmp + "%3F";
            }
            msgData = msgData + message;
        }else{
            msgData = message;
        }

        message = msgData;
        if(message.indexOf("=")>=0){
            msgData = "";
            while(message.indexOf("=")>=0){
                String tmp = message.substring(0,message.indexOf("="));
                message = message.substring(message.indexOf("=") + 1, message.length());
                msgData = msgData + tmp + "%3D";
            }
            msgData = msgData + message;
        }else{
           msgData = message;
        }


    	message = msgData;
    	if(message.indexOf("+")>=0){
    		msgData = "";
    		while(message.indexOf("+")>=0){
    			String tmp = message.substring(0,message.indexOf("+"));
                message = message.substring(message.indexOf("+") + 1, message.length());
                msgData = msgData + tmp + "%2B";
    		}
    		msgData = msgData + message;
    	}else{
    		msgData = message;
    	}
    	message = msgData;
    	// Last pass: a space becomes "+", the query-string form of a space.
    	if(message.indexOf(" ")>=0){
    		msgData = "";
    		while(message.indexOf(" ")>=0){
    			String tmp = message.substring(0,message.indexOf(" "));
                message = message.substring(message.indexOf(" ") + 1, message.length());
                msgData = msgData + tmp + "+";
    		}
    		msgData = msgData + message;
    	}else{
    		msgData = message;
    	}
    	return msgData;
    }
}
