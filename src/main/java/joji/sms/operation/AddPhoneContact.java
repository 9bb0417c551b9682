package joji.sms.operation;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Progress canvas shown while contacts are added. Each addContact call moves it on by one of four
 * frames.
 */
public class AddPhoneContact extends Canvas{

    private Display display; 
    Image[] images = new Image[4];
    private Displayable next; 
    /**
     * Starts empty, so a paint before the first addContact draws no name.
     */
    String name = ""; //holds the conatcts name
    String phone; //holds the contacts number
    int imageIndex = 0; 
    AddressBook addressBook; //hold the instance to add the new contact


    public AddPhoneContact (Display display, Displayable next, AddressBook addressBook){

        try {
            this.display = display;
            this.next = next;
            this.addressBook = addressBook;


            images[0] = Image.createImage("/images/1.png");
            images[1] = Image.createImage("/images/2.png");
            images[2] = Image.createImage("/images/3.png");
            images[3] = Image.createImage("/images/5.png");

            display.setCurrent(this);
            setFullScreenMode(true);


        } catch (IOException ex) {
            ex.printStackTrace();
        }


    }

    //Add the coontact to the adress book

    public boolean addContact(String name, String phone){

            this.name = name;
            this.phone = phone;

            // imageIndex cycles 1, 2, 3, 0, so the first contact shows images[1] and the fourth wraps
            // back to images[0].
            imageIndex++;

            if(imageIndex == 4){
                imageIndex = 0;
            }

            // name is stored before repaint so the frame shows the contact being added. The store
            // write comes after the repaint request.
            repaint();

            // Group is left empty. false tells the caller the store write failed.
            return addressBook.addEntry(name, phone, "");


    }

    //paint method
    
    protected void paint(Graphics g){

        //get the width and the height of the canvas
        int width  = getWidth();
        int height = getHeight();
            g.setColor(255, 255, 255);
            g.fillRect(0, 0, width, height);
            g.drawImage(images[imageIndex], width/2 - images[imageIndex].getWidth()/2, height/2 - images[imageIndex].getHeight()/2 - 10, 0);
            g.setColor(0, 0, 0);

            Font f = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
            // The font is set before both strings. The status text sits 15 px above the name.
            g.setFont(f);
            g.drawString(name, width/2 - images[imageIndex].getWidth()/2 + 15, height/2 + images[imageIndex].getHeight()/2 + 10, 0);
            g.drawString("Adding contact..", width/2 - images[imageIndex].getWidth()/2 + 15, height/2 + images[imageIndex].getHeight()/2 - 5, 0);

    }


}
