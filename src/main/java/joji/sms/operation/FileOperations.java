/*
 * Lets the user browse the device file system, open and edit text files, and create, rename or
 * delete entries, while this Canvas shows a frame-based "Loading.." screen during each open. The
 * constructor builds every screen and starts a thread whose run fills the first List with the file
 * system roots. fileOpen descends by appending the chosen name to location and pushing a new List
 * at fileGroup[groupIndex]. All listeners share location, groupIndex and fileConnection, so each
 * Back handler trims location and moves groupIndex to stay in step with the List on screen, and
 * setUpAll must run after each new List is created to attach its commands and listeners.
 */
package joji.sms.operation;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import joji.sms.GUI.ZionDengon;

public class FileOperations extends Canvas implements Runnable{
    /**
     * Connection to the entry last opened by fileOpen; the text box's Save writes through it and
     * then closes it.
     */
    FileConnection fileConnection;
    FileSystemRegistry reg;
    String path;
    /**
     * Entry names of the directory being listed, written at position imageIndex by
     * listDirectories; every entry takes a slot, including names that are not shown.
     */
    String rootElem[] =new String[1000];
    /**
     * Has two roles: the animation frame drawn by paint, cycling 0 to 3, and the write position in
     * rootElem while listDirectories runs.
     */
    int imageIndex =0;
    /**
     * Depth of the List on screen: 0 is the root list and each opened directory adds one; Back and
     * the refresh steps subtract one.
     */
    int groupIndex =0;
    /**
     * One List per directory level, indexed by groupIndex; lower levels are kept so Back can show
     * the parent again without relisting it.
     */
    List fileGroup[] =new List[1000];
    Image images[]=new Image[9];
    int selected;
    /**
     * URL of the current directory, ending with "/", or of the file being shown; every open
     * appends to it and the Back handlers cut it back.
     */
    String location="file:///";
    Command backCommand,readBack,doneCommand,deleteCommand,saveCommand,createNew,exit,renameCommand,newCommand,
            backCommand1;
    TextBox displayField;
    Image errorImage,fileImage,folderImage;
    TextField fileName,newFileName;
    Form saveAsForm,newFileForm;
    /**
     * Creates every screen and command once; the first List is shown empty and filled later by run
     * on the started thread. An IOException from any image load skips the rest of the setup and
     * only raises an alert.
     */
    public FileOperations() {
        try {
              images[0] = Image.createImage("/images/1.png");
              images[1] = Image.createImage("/images/2.png");
              images[2] = Image.createImage("/images/3.png");
              images[3] = Image.createImage("/images/5.png");
              errorImage =Image.createImage("/images/error.png");
              fileImage =Image.createImage("/images/file.png");
              folderImage =Image.createImage("/images/folder.png");
              fileName =new TextField("File Name","newfile",64,TextField.ANY);
              newFileName =new TextField("File Name","newfile",64,TextField.ANY);
              displayField =new TextBox("Contents","",100000,TextField.ANY);
              fileGroup[groupIndex] =new List("Zion Dengon",List.IMPLICIT);
              ZionDengon.displayForm(fileGroup[groupIndex]);
              saveAsForm =new Form("Zion Dengon");
              newFileForm =new Form("Zion Dengon");
              readBack =new Command("Back",Command.BACK,1);
              backCommand =new Command("Back",Command.BACK,1);
              backCommand1 =new Command("Back",Command.BACK,1);
              saveCommand =new Command("Save",Command.OK,1);
              newCommand =new Command("New",Command.OK,1);
              createNew =new Command("New File",Command.OK,1);
              deleteCommand =new Command("Delete",Command.OK,0);
              renameCommand =new Command("Rename",Command.OK,0);
              doneCommand =new Command("Done",Command.OK,0);
              exit =new Command("Exit",Command.EXIT,0);
              newFileForm.addCommand(saveCommand);
              newFileForm.addCommand(backCommand1);
              newFileForm.append(fileName);
              displayField.addCommand(readBack);
              saveAsForm.addCommand(saveCommand);
              saveAsForm.addCommand(backCommand);
              saveAsForm.append(newFileName);
              // The text box carries Save and Done besides Back: Save writes to the file opened
              // last, and Done passes the text on.
              displayField.addCommand(saveCommand);
              displayField.addCommand(doneCommand);
              // Full screen so the loading frames fill the display whenever fileOpen shows this
              // canvas.
              setFullScreenMode(true);
              Thread t=new Thread(this);
              t.start();
        } catch (IOException ex){
        setAlert("Error occured ",errorImage);
        }
    }
    public void setAlert(String text,Image image){
		ZionDengon.setAlert(text, image,AlertType.INFO);
	}

/**
 * Shows the loading canvas, appends url to location and opens it. A directory strips the commands
 * from the List being left, pushes a new List and lists its entries; a file is shown in
 * displayField. Passing "" reopens location itself: the create, rename and delete handlers lower
 * groupIndex first, so the push lands on the same slot and replaces that List with a fresh
 * listing.
 */
private void fileOpen(String url){
     ZionDengon.display.setCurrent(this);
imageIndex++;
  // Only frames 0 to 3 are loaded, so the index wraps to 0 after 3.
  if(imageIndex==4){
      imageIndex=0;
  }

  repaint();
  try{
      location += url;
      System.out.println(location);
      fileConnection =(FileConnection)Connector.open(location);
      if (fileConnection.isDirectory()){
          Enumeration roots = fileConnection.list();
          // The List being left loses its commands; the Back handler calls setUpAll after showing
          // it again, which adds them back.
          fileGroup[groupIndex].removeCommand(exit);
          fileGroup[groupIndex].removeCommand(backCommand);
          fileGroup[groupIndex].removeCommand(deleteCommand);
          fileGroup[groupIndex].removeCommand(renameCommand);
          fileGroup[groupIndex].removeCommand(newCommand);
          groupIndex++;
          // Reset so listDirectories fills rootElem from slot 0 for the new directory.
          imageIndex=0;
          fileGroup[groupIndex] = new List("Zion Dengon",List.IMPLICIT);
           setUpAll();
          ZionDengon.displayForm(fileGroup[groupIndex]);
          listDirectories(roots);

      }else{
          InputStream inputStream = fileConnection.openInputStream();
          byte[] buffer = new byte[1024];
          // A single read of at most 1024 bytes, so at most that much of the file is shown; -1
          // (end of stream at once) gives an empty string.
          int length = inputStream.read(buffer,0,1024);
          String data= "";
          if(length==-1){
           data="";
          }else{
              // Bytes are decoded with the platform default encoding, the same one getBytes uses
              // on Save.
              data=new String(buffer,0,length);
          }
          displayField.setMaxSize(10000);
          displayField.setString(data);
          // The title is the entry name alone, not the full location.
          displayField.setTitle(url);
          ZionDengon.displayText(displayField);
          inputStream.close();
      }

  }catch(IOException ex){
     setAlert("Can't open an unexpected error occured",errorImage);
  }
}
private void backLocation(){
    StringBuffer temp = new StringBuffer(location);
    temp = temp.reverse();
    location = new String(temp);
    System.out.println("index is"+location.indexOf("/"));
    location = location.substring(location.indexOf("/")+1, location.length());
    temp = new StringBuffer(location);
    temp = temp.reverse();
    location = new String(temp);
    groupIndex--;
}
/**
 * Each name is stored in rootElem at imageIndex, which advances whether or not the name is shown.
 * The slash must come after position 0, so roots such as "e:/" count as folders; the ".txt" test
 * matches anywhere after the first character, so "a.txt.bak" is listed too.
 */
private void listDirectories(Enumeration roots){
     while(roots.hasMoreElements()){
         rootElem[imageIndex]=roots.nextElement().toString();
         // directory entries end with '/', only text files are listed otherwise
         if(rootElem[imageIndex].indexOf("/")>0){
             fileGroup[groupIndex].append(rootElem[imageIndex],folderImage);
         }else if(rootElem[imageIndex].indexOf(".txt")>0 ||rootElem[imageIndex].indexOf(".TXT")>0){
             fileGroup[groupIndex].append(rootElem[imageIndex],fileImage);
         }
        imageIndex++;
     }
}
/**
 * Adds this level's commands to fileGroup[groupIndex] and installs the listeners on it and on the
 * shared forms. Each listener reads location and groupIndex when a command arrives, not when it is
 * registered. At level 0 only Exit is added, so roots cannot be deleted, renamed or created in.
 */
private void setUpAll(){
    if(groupIndex!=0){
        fileGroup[groupIndex].addCommand(backCommand);
        fileGroup[groupIndex].addCommand(newCommand);
         fileGroup[groupIndex].addCommand(deleteCommand);
         fileGroup[groupIndex].addCommand(renameCommand);
    }
     fileGroup[groupIndex].addCommand(exit);
     newFileForm.setCommandListener(new CommandListener() {
           public void commandAction(Command command, Displayable displayable) {
               if(command==backCommand1){
                   StringBuffer temp = new StringBuffer(location);
                   temp = temp.reverse();
                   location = new String(temp);
                   location = location.substring(location.indexOf("/"), location.length());
                   temp = new StringBuffer(location);
                   temp = temp.reverse();
                   location = new String(temp);
                   ZionDengon.displayForm(fileGroup[groupIndex]);
               }
               else if(command==saveCommand){
                    try{
                        String name=fileName.getString().trim();
                        if(name.equals("")){
                            setAlert("Specify valid filename",errorImage);
                        }else{
                            FileConnection fileConnectionTemp;
                                // ".txt" is always added, so typing "notes" creates "notes.txt" in
                                // the current directory.
                                fileConnectionTemp =(FileConnection)Connector.open(location+name+".txt");
                                if(fileConnectionTemp.exists()){
                                    setAlert("File already exists",errorImage);
                                }else{
                                    fileConnectionTemp.create();
                                    
                                    // groupIndex is lowered because fileOpen("") raises it again;
                                    // the current List is replaced by a fresh listing that
                                    // includes the new file.
                                    groupIndex=groupIndex-1;
                                    fileOpen("");
                                }
                        }
                    }catch(Exception ex){
                        setAlert("Error occured..",errorImage);
                    }
               }
           }
       });
       saveAsForm.setCommandListener(new CommandListener() {
           public void commandAction(Command command, Displayable displayable) {
               if(command==backCommand){
                   StringBuffer temp = new StringBuffer(location);
                   temp = temp.reverse();
                   location = new String(temp);
                   location = location.substring(location.indexOf("/"), location.length());
                   temp = new StringBuffer(location);
                   temp = temp.reverse();
                   location = new String(temp);
                   ZionDengon.displayForm(fileGroup[groupIndex]);
               }
               else if(command==saveCommand){
                   try{
                       String name=newFileName.getString().trim();
                        // The selected entry's name is appended to the directory URL, and it is
                        // opened before the name check runs.
                        FileConnection  sourceConnection = (FileConnection) Connector.open(location+fileGroup[groupIndex].getString(fileGroup[groupIndex].getSelectedIndex()));
                        if(name.equals("")){
                            setAlert("Specify valid filename",errorImage);
                        }else{
                            FileConnection fileConnectionTemp;
                                // Directories keep the typed name; files get ".txt" added, both
                                // for the existence check and for the bare name passed to rename,
                                // so typing "b" turns "a.txt" into "b.txt".
                                if(sourceConnection.isDirectory()){
                                    fileConnectionTemp =(FileConnection)Connector.open(location+name);
                                }else{
                                    fileConnectionTemp =(FileConnection)Connector.open(location+name+".txt");
                                    name=name+".txt";
                                }
                                if(fileConnectionTemp.exists()){
                                    setAlert("File already exists",errorImage);
                                }else{
                                    sourceConnection.rename(name);
                                    groupIndex=groupIndex-1;
                                    fileOpen("");
                                }
                        }
                    }catch(Exception ex){
                        setAlert("Error occured..",errorImage);
                    }
               }
           }
       });
         displayField.setCommandListener(new CommandListener() {
           public void commandAction(Command command, Displayable displayable) {
               if(command==readBack){
                    StringBuffer temp = new StringBuffer(location);
                    temp = temp.reverse();
                    location = new String(temp);
                    location = location.substring(location.indexOf("/"), location.length());
                    temp = new StringBuffer(location);
                    temp = temp.reverse();
                    location = new String(temp);
                    ZionDengon.displayForm(fileGroup[groupIndex]);
               }
               else if(command ==saveCommand){
                   OutputStream dataOut=null;
                    try{
                        // Writes the whole text through the connection fileOpen left open for the
                        // shown file; the finally block closes the stream and that connection
                        // whether or not the write failed.
                        dataOut = fileConnection.openOutputStream();
                        String data = displayField.getString();
                        byte b[] = data.getBytes();
                        dataOut.write(b);
                        dataOut.flush();
                    }catch(IOException ex){
                        setAlert("Save Failed ",errorImage);
                    }finally{
                        try{
                            if(dataOut!=null){
                                dataOut.close();
                            }
                            fileConnection.close();
                        }catch(IOException ex){
                             setAlert("Save Failed ",errorImage);
                        }
                    }
               }else if(command==doneCommand){
                  // Done does not save; only the edited text, trimmed, is passed on.
                  ZionDengon.displaySend(displayField.getString().trim());
               }
           }
       });
      fileGroup[groupIndex].setCommandListener(new CommandListener(){
              public void commandAction(Command command, Displayable displayable) {
                  if(command ==backCommand){
                  
                      StringBuffer temp = new StringBuffer(location);
                      temp = temp.reverse();
                      location = new String(temp);
                      System.out.println("index is"+location.indexOf("/"));
                      location = location.substring(location.indexOf("/")+1, location.length());
                      temp = new StringBuffer(location);
                      temp = temp.reverse();
                      location = new String(temp);
                      System.out.println("Last String:"+location);
                      temp = new StringBuffer(location);
                      temp = temp.reverse();
                      location = new String(temp);
                      System.out.println("index is"+location.indexOf("/"));
                      location = location.substring(location.indexOf("/"), location.length());
                      temp = new StringBuffer(location);
                      temp = temp.reverse();
                      location = new String(temp);
                      System.out.println("Last String:"+location);
                      // The parent List still exists at the lower index; setUpAll restores the
                      // commands fileOpen removed from it and points the listeners at it.
                      groupIndex=groupIndex-1;
                      ZionDengon.displayForm(fileGroup[groupIndex]);
                      setUpAll();
                  }else if(command==exit){
                      ZionDengon.displaySendForm();
                  }else if(command==deleteCommand){
                      try{
                          FileConnection fileConnectionTemp;
                          // Deletes the selected entry, then lowers groupIndex so fileOpen("")
                          // relists the same directory in place; any IOException, from a non-empty
                          // folder or not, shows the folder message.
                          fileConnectionTemp =(FileConnection)Connector.open(location+fileGroup[groupIndex].getString(fileGroup[groupIndex].getSelectedIndex()));
                          fileConnectionTemp.delete();
                          groupIndex=groupIndex-1;
                          fileOpen("");
                      }catch(IOException ex){
                          setAlert("You can't delete a folder with contents..make sure that the folder is empty",errorImage);
                      }
                  }else if(command==renameCommand){
                      try{
                          ZionDengon.display.setCurrent(saveAsForm);
                      }catch(Exception ex){
                          setAlert("Can't do..try again..",errorImage);
                      }
                  }else if(command==newCommand){
                      try{
                          ZionDengon.display.setCurrent(newFileForm);
                      }catch(Exception ex){
                          setAlert("Can't do..try again..",errorImage);
                      }
                  }else{
                      // Any other command, including the implicit List's select, opens the chosen
                      // entry: a folder descends and a file opens in the text box.
                      selected=fileGroup[groupIndex].getSelectedIndex();
                      fileOpen(fileGroup[groupIndex].getString(selected));
                  }
              }
          });
}
    /**
     * Draws the current frame centred 10 pixels above the middle of a white screen with
     * "Loading.." just below it; only frames 0 to 3 are loaded, so imageIndex must be in that
     * range at repaint.
     */
    protected void paint(Graphics g) {
      int width = getWidth();
      int height = getHeight();
      g.setColor(255, 255, 255);
      g.fillRect(0, 0, width, height);
      g.drawImage(images[imageIndex], width/2 - images[imageIndex].getWidth()/2, height/2 - images[imageIndex].getHeight()/2 - 10, 0);
      
      g.setColor(0, 71, 159);
      Font f = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
      g.setFont(f);
      g.drawString("Loading..",width/2 - images[imageIndex].getWidth()/2+5, height/2 + images[imageIndex].getHeight()/2 - 5, 0);

      
    }

    /**
     * Runs on the thread the constructor starts: installs the level-0 commands and listeners, then
     * lists the file system roots into the first List.
     */
    public void run() {
        setUpAll();
        Enumeration roots = FileSystemRegistry.listRoots();
        listDirectories(roots);
    }

}
