/*
 * Shows a centred splash image with a status caption on a white canvas, stepping through seven
 * frames before handing the display to a screen the caller supplies. The constructor loads images
 * and captions into parallel arrays, makes the canvas current and starts a CountDown thread that
 * advances the shared imageIndex and repaints every 500 ms. paint reads imageIndex to pick both
 * the image and the caption. The thread finishing or any key press leads to dismiss, which
 * switches to next only while the splash is still on screen.
 */
package joji.display.splash;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SplashScreen extends Canvas {

    private Display display; 
    /**
     * images and values are parallel: index k pairs a frame with its caption, and index 6 is the
     * final frame.
     */
    Image[] images = new Image[7];
    String[] values = new String[7];
    private Displayable next; 
    private Timer timer = new Timer(); 
    /**
     * Written by the CountDown thread and read by paint; it starts at 0, so a first paint shows
     * 0.png with "Loading.".
     */
    int imageIndex = 0; 

    public SplashScreen(Display display, Displayable next){

        try {
            this.display = display;
            this.next = next;

            images[0] = Image.createImage("/images/0.png");
            images[1] = Image.createImage("/images/1.png");
            images[2] = Image.createImage("/images/2.png");
            images[3] = Image.createImage("/images/3.png");
            images[4] = Image.createImage("/images/4.png");
            images[5] = Image.createImage("/images/5.png");
            images[6] = Image.createImage("/images/main.png");


            values[0] = "Loading.";
            values[1] = "Initialising.";
            values[2] = "Initialising..";
            values[3] = "Loading modules.";
            values[4] = "Loading modules..";
            values[5] = "Loading application.";
            values[6] = "Loading application..";

            // Made current before the countdown starts, so the getCurrent check in dismiss finds
            // this canvas.
            display.setCurrent(this);

            //step through the splash frames, then show the next screen
            CountDown cd = new CountDown(this);
            cd.start();

        } catch (IOException ex) {
            // If any image fails to load, the later images are not loaded, the canvas is never
            // made current and no countdown starts.
            ex.printStackTrace();
        }
    }

    protected void keyPressed(int keyCode) {
        dismiss();
    }

    protected void paint(Graphics g){

        //get the width and the height of the canvas
        int width  = getWidth();
        int height = getHeight();
            g.setColor(255, 255, 255);
            g.fillRect(0, 0, width, height);
            // Centres the image horizontally and raises it 10 px; a 240x320 canvas with a 100x80
            // image puts its top-left at (70, 110).
            g.drawImage(images[imageIndex], width/2 - images[imageIndex].getWidth()/2, height/2 - images[imageIndex].getHeight()/2 - 10, 0);
            g.setColor(0, 0, 0);

            Font f = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
            // Drawn before setFont, so the caption uses the font g already holds; with the image
            // raised 10 px, its top sits 5 px below the image and 15 px from its left edge.
            g.drawString(values[imageIndex], width/2 - images[imageIndex].getWidth()/2 + 15, height/2 + images[imageIndex].getHeight()/2 - 5, 0);

            g.setFont(f);
            // 15 px below the caption, in bold monospace.
            g.drawString("Zion Dengon", width/2 - images[imageIndex].getWidth()/2 + 15, height/2 + images[imageIndex].getHeight()/2 + 10, 0);

    }

    protected void pointerPressed(int x, int y) {
    }

    protected void showNotify() {
    }

    // Shows next, from a key press or at the end of the countdown, unless it already shows.
    private void dismiss(){
        timer.cancel();
        if(display.getCurrent() == this) display.setCurrent(next);
    }
    
    private static class CountDown extends Thread{

        private final SplashScreen splashScreen;
        
        private CountDown(SplashScreen sp){
            splashScreen = sp;
        }

        public void run() {


            // imageIndex is checked before it is incremented, so it stays within 1..6, the last
            // index of both arrays. Six 500 ms steps give about three seconds before next is shown.
            while(splashScreen.imageIndex <= 5){

                try{
                splashScreen.imageIndex++;
                splashScreen.repaint();
                Thread.sleep(500);

                }
                catch(Exception ex){
                    // An interrupted sleep is only printed; the index has already advanced, so the
                    // next step follows without the pause.
                    ex.printStackTrace();
                }

            }
            // Reached even if a key already dismissed the splash; dismiss then leaves the display
            // as it is.
            splashScreen.dismiss();

        }
    }

}
