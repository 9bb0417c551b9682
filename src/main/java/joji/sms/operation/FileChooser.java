/*
 * Lets the user browse the device file system through a stack of implicit Lists, one per folder
 * level, and pick a folder. The constructor builds the first list from the file system roots;
 * choosing an entry opens it with a FileConnection, and a folder pushes a new List filled with its
 * contents. location holds the URL of the folder on screen and count indexes that folder's List in
 * fileGroup, so the two move together on open and Back. setUpAll runs after each new List is made,
 * attaching the commands and listener to fileGroup[count].
 */
package joji.sms.operation;

import java.io.IOException;
import java.util.Enumeration;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

import joji.sms.GUI.ZionDengon;

/* This class is used to display results for folders and files chosen by the
 * end user
 */
public class FileChooser {

    FileConnection fileConnection;
    FileSystemRegistry reg;
    String path;
    Form displayData;
    /**
     * rootElem grows when full, but fileGroup does not, so count can only reach 999 nested levels.
     */
    String[] rootElem = new String[1000];
    /**
     * i is the write position in rootElem and restarts for each folder; count is the depth on
     * screen, 0 for the roots.
     */
    int  i = 0, count = 0;
    List[] fileGroup = new List[1000];
    int selected;
    String location = "file:///";
    Command backCommand, readBack, exit, saveCommand, createNew, selectCommand;
    TextField displayField;
    Image errorImage, fileImage, folderImage;


    public FileChooser(){

        try{

    	displayData = new Form("Contents");
        fileImage = Image.createImage("/images/file.png");
        folderImage = Image.createImage("/images/folder.png");
        errorImage = Image.createImage("/images/error.png");

        //set the commands
        fileGroup[count] = new List("Zion Plus 2010", List.IMPLICIT);
        ZionDengon.displayForm(fileGroup[count]);
        readBack = new Command("Back",Command.BACK, 1);
        saveCommand = new Command("Save", Command.OK, 1);
        exit = new Command("Exit", Command.EXIT, 0);
        createNew = new Command("New", Command.OK, 1);

        // With count at 0, the roots list gets only Exit.
        setUpAll();

	Enumeration roots = FileSystemRegistry.listRoots();
        listDirectories(roots);


        }
        catch(IOException ex){
            ex.printStackTrace();
        }
    }

    //get the directories available
    private void listDirectories(Enumeration roots){
     while(roots.hasMoreElements()){
        // Doubles the array when full: at 1000 names it grows to 2000, keeping the names already
        // read.
        if(i == rootElem.length){
            String[] more = new String[i * 2];
            System.arraycopy(rootElem, 0, more, 0, i);
            rootElem = more;
        }
        rootElem[i] = roots.nextElement().toString();
         // Only names with a slash after their first character are shown, such as E:/ or Rock/; a
         // file like a.mp3 is kept in rootElem but not listed.
         if(rootElem[i].indexOf("/") > 0){
             fileGroup[count].append(rootElem[i], folderImage);}

             // i advances for every name, shown or not.
             i++;
     }
    }

    /* set up all the commands and actions associated with the commands */

    private void setUpAll(){

        backCommand = new Command("Back", Command.BACK, 1);
        selectCommand = new Command("Done", Command.OK, 1);

        // The roots have no parent to return to and are not a folder to choose, so Back and Done
        // appear only below them.
        if(count != 0 ){
            fileGroup[count].addCommand(backCommand);
            fileGroup[count].addCommand(selectCommand);
        }
        
        fileGroup[count].addCommand(exit);


        // The listener reads count and location when a command arrives, so it acts on the list on
        // top at that moment.
        fileGroup[count].setCommandListener( new CommandListener(){

            public void commandAction(Command c, Displayable displayable){

                if( c == backCommand){

                    StringBuffer temp = new StringBuffer(location);
                    temp = temp.reverse();
                    location = new String(temp);

                    location = location.substring(location.indexOf("/") + 1, location.length());

                    temp = new StringBuffer(location);
                    temp = temp.reverse();
                    location = new String(temp);

                    temp = new StringBuffer(location);
                    temp = temp.reverse();
                    location = new String(temp);

                    location = location.substring(location.indexOf("/"), location.length());

                    temp = new StringBuffer(location);
                    temp = temp.reverse();
                    location = new String(temp);


                    // The parent's List is shown as it was, without rereading the folder; setUpAll
                    // puts back the commands fileOpen removed from it.
                    count = count -1;
                    ZionDengon.displayForm(fileGroup[count]);

                    //set the command for the new fileChooser
                    setUpAll();
                }

                else if( c ==  selectCommand){

                    // Passes the folder on screen, not the highlighted entry.
                    ZionDengon.setBrowseDirectory(location); 
                
                }

                else if( c == exit){

                    ZionDengon.displaySub();
                
                }

                else{

                   // Any other command, including the implicit List's select on a row, opens the
                   // highlighted entry.
                   selected = fileGroup[count].getSelectedIndex();
                   fileOpen(fileGroup[count].getString(selected));
                }

            }


            private void fileOpen( String url ){
                     try{

                        // url is the list entry, such as "Rock/", appended to the current folder
                        // URL once it has opened and listed as a folder.
                        fileConnection  = (FileConnection) Connector.open(location + url);
                        if(fileConnection.isDirectory()){


                        Enumeration roots =  fileConnection.list();
                        // Grows only after the open succeeds and the target is a folder, so a
                        // failed open keeps the current folder.
                        location = location + url;

                        // Commands leave the parent before a child is pushed, and setUpAll
                        // restores them on Back.
                        fileGroup[count].removeCommand(exit);

                        if(count != 0 ){
                            fileGroup[count].removeCommand(backCommand);
                            fileGroup[count].removeCommand(selectCommand);
                        }

                        // The new folder's names overwrite rootElem from the start.
                        i = 0;
                        count = count + 1;
                        fileGroup[count] = new List("Zion Plus 2010", List.IMPLICIT);

                        setUpAll();

                       ZionDengon.displayForm(fileGroup[count]);

                        listDirectories(roots);

                        }
                        else{

                            // Not a folder: location still names the folder on screen.
                            ZionDengon.displayForm(fileGroup[count]);
                        }

                    }

                    catch (IOException ex )
                    {
                        ex.printStackTrace();
                        setAlert("An error occured try again", errorImage);
                    }

                    
                    try{

                    // Runs after both branches, and after a failed open if an earlier one
                    // succeeded. A close failure shows the error alert.
                    if(fileConnection != null) fileConnection.close();
                    }
                    catch(IOException ex){
                       setAlert("An error occured try again", errorImage);
                       
                     }

            }


            public void setAlert(String text, Image image){
            ZionDengon.setAlert(text, image, AlertType.ERROR );
          }

        });


    }

}
