/*
 * Builds every screen of a phone SMS tool once, in the constructor. The screens are a main menu, a
 * send-mode menu, two send forms and a contact menu with add and edit forms. One send form goes
 * through SMSSender; the other goes through HTTPSMSSender with login fields whose values
 * RecordStoreOperation can keep. Contacts are stored by AddressBook. Anonymous CommandListeners
 * move the user between screens by swapping the current Displayable on the shared static display.
 * Static fields and static methods (smsType, fieldType, displaySend, displaySendForm, setAlert)
 * let other classes put text into the right form without a reference to the instance. startApp
 * then hands mainList to SplashScreen.
 */
package joji.sms.GUI;

import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

import joji.display.splash.SplashScreen;
import joji.sms.operation.AddPhoneContact;
import joji.sms.operation.AddressBook;
import joji.sms.operation.FileChooser;
import joji.sms.operation.FileOperations;
import joji.sms.operation.HTTPSMSSender;
import joji.sms.operation.PIMOperation;
import joji.sms.operation.RecordStoreOperation;
import joji.sms.operation.SMSSender;

/**
 * The MIDlet's screens and input fields that other classes must reach are held in static fields,
 * so there is effectively one shared set of them per running application.
 */
public class ZionDengon extends MIDlet {

    PIMOperation pimOperation;
    AddressBook addressBook;
    /**
     * Assigned in the constructor from Display.getDisplay(this); every static helper below uses
     * it, so they only work once the constructor has reached that point.
     */
    public static Display display;
    private Form addContactForm, editContactForm, aboutForm, helpForm;
    /**
     * Static so that displaySend, displaySendForm and setAlert callers can bring these forms back
     * without holding the MIDlet instance.
     */
    private static Form sendNomalMessageForm, sendWay2smsForm;
    private static List mainList, groupList;
    private Command updateCommand;
    private Command selectCommand;
    private Command addContactCmd, browseContactCmd;
    private Command backCommand;
    private Command exitCommand;
    private Command sendMessageCmd;
    private Command deleteCommand;
    private Command editCommand;
    private Command quickSearchCommand;
    private Command browseCommand, editNosCommand, addNosCommand, resetCmd;
    private Command doneCommand;
    private Command browseway2smsContactCmd;
    /**
     * Static because displayMain shows it and several alerts return to it.
     */
    private static List contactListOption;
    private TextField contactName, editContactName;
    /**
     * Static so displaySend can write a browsed message or number list straight into whichever
     * send form asked for it.
     */
    private static TextField normalmessageField, phoneNosField,
            way2smsmessageField, way2smsphoneNosField,
            way2smsloginField, way2smspasswordfield;
    private TextField phoneNumber, editPhonenumber;
    private List contactList, contactListedit_delete, messageOptionsList;
    /**
     * Static so setBrowseDirectory can write to browseDirectory from outside the instance.
     */
    static TextField browseDirectory, fileName;
    static TextBox editorPane;
    FileChooser chooser;
    /**
     * Record id of the contact opened for editing; set when Edit (or a selection) opens the edit
     * form and read by the Update command, so the update always targets the last opened entry.
     */
    int recordId;
    /**
     * Semicolon-terminated phone numbers gathered by the Done command of the multi-select contact
     * list, e.g. "111;222;".
     */
    String numberList = "";
    /**
     * smsType picks the send form (0 for sendNomalMessageForm, 1 for sendWay2smsForm), and
     * fieldType picks the field within it (0 for message, 1 for recipients); the browse commands
     * set both before starting FileOperations, and displaySend and displaySendForm read them.
     */
    static int smsType = 0, fieldType = 0;
    /**
     * Holds the single "Remember me" option; its state decides whether the login fields are
     * written to the record store.
     */
    ChoiceGroup rememberme;
    RecordStoreOperation recordStoreOperation;
    /**
     * Records which form opened the multi-select contact list (1 for the normal form, 2 for the
     * way2sms form) so its Back and Done commands return there; it stays 0 until Add Recipients is
     * first used.
     */
    int contactSearchType = 0;
    Image contact, copy, addcontact, viewcontact, sendsms, cntitem,
            manualsms, way2sms, sms, about, help, exit;
    /**
     * Static because the static setAlert methods use it as the default alert image.
     */
    static Image logo;
    List phoneContacts;
    /**
     * Every image load, screen and listener is created inside one try block. If any
     * Image.createImage throws IOException, the catch only prints the trace and nothing after that
     * statement is built.
     */
    public ZionDengon() {
        try {
            // Created first because the Remember me setup further down reads the saved status and
            // credentials from it.
            recordStoreOperation = new RecordStoreOperation();

            logo = Image.createImage("/images/zion.png");
            copy = Image.createImage("/images/copy.png");
            contact = Image.createImage("/images/contact.png");
            addcontact = Image.createImage("/images/addcontact.png");
            viewcontact = Image.createImage("/images/viewcontact.png");
            sendsms = Image.createImage("/images/sendsms.png");
            way2sms = Image.createImage("/images/way2sms.png");
            manualsms = Image.createImage("/images/manualsms.png");
            help = Image.createImage("/images/help.png");
            about = Image.createImage("/images/about.png");
            sms = Image.createImage("/images/sms.png");
            exit = Image.createImage("/images/exit.png");


            addressBook = new AddressBook();

            // In MIDP a lower priority value marks a more important command, so Exit (1) and Send
            // (0) rank ahead of Back (4) and the browse commands (8, 9) when the device places
            // them.
            backCommand = new Command("Back", Command.BACK, 4);
            // selectCommand and addContactCmd share the label "Add" but are separate objects; the
            // listeners compare commands by reference, so each screen reacts only to its own
            // instance.
            selectCommand = new Command("Add", Command.ITEM, 2);
            exitCommand = new Command("Exit", Command.EXIT, 1);
            addContactCmd = new Command("Add", Command.ITEM, 2);
            sendMessageCmd = new Command("Send", Command.ITEM, 0);
            doneCommand = new Command("Done", Command.ITEM, 3);
            deleteCommand = new Command("Delete", Command.ITEM, 1);
            editCommand = new Command("Edit", Command.ITEM, 2);
            updateCommand = new Command("Update", Command.ITEM, 1);
            browseCommand = new Command("Browse Message", Command.ITEM, 9);
            quickSearchCommand = new Command("Quick Search", Command.ITEM, 8);
            addNosCommand = new Command("Add Recipients", Command.ITEM, 1);
            editNosCommand = new Command("Edit Numbers", Command.ITEM, 5);
            resetCmd = new Command("Clear", Command.ITEM, 1);
            browseContactCmd = new Command("Nos from file", Command.ITEM, 7);
            browseway2smsContactCmd = new Command("Nos from file", Command.ITEM, 8);


            // Name and phone fields accept at most 20 characters; the phone fields use the
            // PHONENUMBER constraint so the device offers numeric entry.
            contactName = new TextField("Name:", "", 20, TextField.ANY);
            phoneNumber = new TextField("Phone Number:", "", 20, TextField.PHONENUMBER);
            editContactName = new TextField("Last name:", "", 20, TextField.ANY);
            editPhonenumber = new TextField("Phone Number:", "", 20, TextField.PHONENUMBER);
            // A very large maximum size is requested for the message and recipient fields; a MIDP
            // implementation may grant a smaller maximum, which then limits how much text the
            // fields accept.
            normalmessageField = new TextField("Massage:", "", 100000, TextField.ANY);
            phoneNosField = new TextField("To:", "", 100000, TextField.ANY);
            way2smsmessageField = new TextField("Massage:", "", 100000, TextField.ANY);
            way2smsphoneNosField = new TextField("To:", "", 100000, TextField.ANY);
            way2smsloginField = new TextField("Way2sms Username:", "", 100000, TextField.ANY);
            way2smspasswordfield = new TextField("Password:", "", 100000, TextField.PASSWORD);
            browseDirectory = new TextField("Directory:", "", 100000, TextField.ANY);
            editorPane = new TextBox("Zion Dengon", "", 100000, TextField.ANY);


            // A MULTIPLE group with one element acts as a single checkbox that can be ticked and
            // unticked independently.
            rememberme = new ChoiceGroup("", ChoiceGroup.MULTIPLE);
            rememberme.append("Remember me", null);
            String status = recordStoreOperation.getStatus();
            System.out.println("Status==>" + status);
            // A missing status, or one that trims to "no", leaves the box unticked; any other
            // stored value ticks it and prefills the login fields with the saved, trimmed username
            // and password.
            if (status == null || status.trim().equals("no")) {
                rememberme.setSelectedIndex(0, false);
            } else {
                rememberme.setSelectedIndex(0, true);
                way2smsloginField.setString(recordStoreOperation.getUserName().trim());
                way2smspasswordfield.setString(recordStoreOperation.getPassword().trim());
            }
            helpForm = new Form("Zion Help");
            aboutForm = new Form("About");
            aboutForm.addCommand(backCommand);
            helpForm.addCommand(backCommand);
            // The same logo image is appended to both forms, followed by their text.
            aboutForm.append(logo);
            helpForm.append(logo);
            aboutForm.append("\nZion Dengon 1.0(Beta)\n\n*Send sms(normal way and using way2sms) to multiple contacts"
                    + "\n\nDeveloped By Sam Carter \ne-mail:contact@zionapps.example"
                    + "\nweb:http://zionapps.example\nPhone:0000000000");
            helpForm.append("\n*Zion Dengon 1.0(Beta) allows you to send sms by normal way and using way2sms account "
                    + "\n* If you want need to add numbers from contact \"Zion Degon\" has facility to maintain your own contact list(you can add edit or delete contacts) "
                    + "\n* It also has a feature to browse for text file messages in your phone(like feature present in Zion SMS Mania and Zion SMS)."
                    + "\n*For more details visit \"http://zionapps.example\".");

            //commandListener for help and about forms
            aboutForm.setCommandListener(new CommandListener() {

                @Override
                public void commandAction(Command c, Displayable d) {
                    // Only Back is handled, returning to the main menu.
                    if (c == backCommand) {
                        display.setCurrent(mainList);
                    }

                }
            });
            //commandListener for help and about forms
            helpForm.setCommandListener(new CommandListener() {

                @Override
                public void commandAction(Command c, Displayable d) {
                    if (c == backCommand) {
                        display.setCurrent(mainList);
                    }

                }
            });




            // From here on the static display is usable; the listeners registered around this
            // point only run later, on user input.
            display = Display.getDisplay(this);
            // As an IMPLICIT list, selecting an entry fires List.SELECT_COMMAND, which the
            // listener treats by the selected index; the append order 0 to 4 must match the index
            // checks in that listener.
            mainList = new List("Zion Dengon", List.IMPLICIT);
            mainList.append("Send SMS", sms);
            mainList.append("Contacts", contact);
            mainList.append("About", about);
            mainList.append("Help", help);
            mainList.append("Exit", exit);
            mainList.addCommand(exitCommand);

            // Index 0 opens the way2sms form and index 1 the manual form; the listener depends on
            // this order.
            messageOptionsList = new List("Zion Dengon", List.IMPLICIT);
            messageOptionsList.append("Using Way2Sms", way2sms);
            messageOptionsList.append("Manual SMS", manualsms);
            messageOptionsList.addCommand(backCommand);

            // Index 0 is Add Contact, 1 is View Contact and 2 is Copy from Phone, matching the
            // listener's index checks.
            contactListOption = new List("Zion Dengon", List.IMPLICIT);
            contactListOption.append("Add Contact", addcontact);
            contactListOption.append("View Contact", viewcontact);
            contactListOption.append("Copy from Phone", copy);
            contactListOption.addCommand(backCommand);
            contactListOption.addCommand(exitCommand);

            // add form
            addContactForm = new Form("Add Contact");
            addContactForm.append(contactName);
            addContactForm.append(phoneNumber);
            addContactForm.addCommand(backCommand);
            addContactForm.addCommand(addContactCmd);

            // The message field is appended before the recipients field, so it appears first on
            // screen.
            sendNomalMessageForm = new Form("Zion Dengon");
            sendNomalMessageForm.addCommand(backCommand);
            sendNomalMessageForm.addCommand(browseCommand);
            sendNomalMessageForm.addCommand(browseContactCmd);
            sendNomalMessageForm.addCommand(sendMessageCmd);
            sendNomalMessageForm.append(normalmessageField);
            sendNomalMessageForm.append(phoneNosField);
            sendNomalMessageForm.addCommand(resetCmd);
            sendNomalMessageForm.addCommand(addNosCommand);


            //way2sms sending form
            sendWay2smsForm = new Form("Zion Dengon");
            sendWay2smsForm.addCommand(backCommand);
            sendWay2smsForm.addCommand(browseCommand);
            sendWay2smsForm.addCommand(browseContactCmd);
            sendWay2smsForm.addCommand(sendMessageCmd);
            sendWay2smsForm.append(way2smsloginField);
            sendWay2smsForm.append(way2smspasswordfield);
            sendWay2smsForm.append(rememberme);
            sendWay2smsForm.append(way2smsmessageField);
            sendWay2smsForm.append(way2smsphoneNosField);
            sendWay2smsForm.addCommand(resetCmd);
            sendWay2smsForm.addCommand(addNosCommand);

            //edit form
            editContactForm = new Form("Edit Contact");
            editContactForm.addCommand(backCommand);
            editContactForm.addCommand(updateCommand);
            editContactForm.append(editContactName);
            editContactForm.append(editPhonenumber);

            //sms screen commandlisteners
            sendWay2smsForm.setCommandListener(new CommandListener() {

                @Override
                public void commandAction(Command c, Displayable d) {
                    // Browsing for numbers sets fieldType 1 and browsing for a message sets
                    // fieldType 0, both with smsType 1, before FileOperations is constructed;
                    // displaySend later uses these flags to pick the target field.
                    if (c == browseContactCmd) {
                        fieldType = 1;
                        smsType = 1;
                        new FileOperations();
                    } else if (c == browseCommand) {
                        smsType = 1;
                        fieldType = 0;
                        new FileOperations();
                    } else if (c == backCommand) {
                        display.setCurrent(messageOptionsList);
                    } else if (c == sendMessageCmd) {
                        // The Remember me choice is saved before sending: ticked stores status
                        // "yes" with the trimmed credentials, unticked stores "no" and blanks
                        // both.
                        if (rememberme.isSelected(0)) {
                            recordStoreOperation.setStatus("yes");
                            System.out.println("New status==>" + recordStoreOperation.getStatus());
                            recordStoreOperation.setUserName(way2smsloginField.getString().trim());
                            recordStoreOperation.setPassword(way2smspasswordfield.getString().trim());

                        } else {
                            recordStoreOperation.setStatus("no");
                            recordStoreOperation.setUserName("");
                            recordStoreOperation.setPassword("");
                        }
                        // A new sender is built for each send and given this form and the address
                        // book; message, recipients, username and password are all passed trimmed.
                        HTTPSMSSender httpSMSSender = new HTTPSMSSender(display, sendWay2smsForm, addressBook);
                        httpSMSSender.send(way2smsmessageField.getString().trim(), way2smsphoneNosField.getString().trim(),
                                way2smsloginField.getString().trim(), way2smspasswordfield.getString().trim());
                    } else if (c == resetCmd) {
                        way2smsphoneNosField.setString("");
                        way2smsmessageField.setString("");
                    } else if (c == addNosCommand) {
                        // contactSearchType 2 makes the multi-select list return to, and append
                        // numbers into, the way2sms form.
                        contactSearchType = 2;
                        setupMultipleList();
                    }
                }
            });
            sendNomalMessageForm.setCommandListener(new CommandListener() {

                @Override
                public void commandAction(Command c, Displayable d) {
                    if (c == browseContactCmd) {
                        // Same flag scheme as the way2sms form, but with smsType 0 so the browsed
                        // text lands in this form's fields.
                        smsType = 0;
                        fieldType = 1;
                        new FileOperations();
                    } else if (c == browseCommand) {
                        smsType = 0;
                        fieldType = 0;
                        new FileOperations();
                    } else if (c == backCommand) {
                        display.setCurrent(messageOptionsList);
                    } else if (c == sendMessageCmd) {
                        // A fresh SMSSender gets the trimmed message and recipient text together
                        // with the form to show afterwards.
                        SMSSender sMSSender = new SMSSender(display, sendNomalMessageForm, addressBook);
                        sMSSender.send(normalmessageField.getString().trim(), phoneNosField.getString().trim(), sendNomalMessageForm);

                    } else if (c == resetCmd) {
                        phoneNosField.setString("");
                        normalmessageField.setString("");
                    } else if (c == addNosCommand) {
                        // contactSearchType 1 routes the multi-select list's Back and Done to this
                        // form.
                        contactSearchType = 1;
                        setupMultipleList();
                    }
                }
            });
            editContactForm.setCommandListener(new CommandListener() {

                @Override
                public void commandAction(Command c, Displayable d) {
                    if (c == backCommand) {
                        display.setCurrent(contactListedit_delete);
                    } else if (c == updateCommand) {
                        // Both values are trimmed first, so input of only spaces counts as empty
                        // and raises the error alert.
                        String name = editContactName.getString().trim();
                        String number = editPhonenumber.getString().trim();
                        if (name.equals("") || number.equals("")) {
                            setAlert("Name and phone number required", null, AlertType.ERROR, editContactForm);
                        } else {
                            // updateContact is called with the recordId saved when the edit form
                            // was opened; a false result is reported as a duplicate name.
                            // setUpList rebuilds the contact list either way before the outcome
                            // alert is shown over it.
                            boolean status = addressBook.updateContact(name, number, "", recordId);
                            setUpList();
                            if (status == true) {
                                display.setCurrent(contactListedit_delete);
                                setAlert("Contact update successfully..", null, AlertType.INFO, contactListedit_delete);
                            } else {
                                display.setCurrent(contactListedit_delete);
                                setAlert("Contact name already exists..", null, AlertType.WARNING, contactListedit_delete);
                            }

                        }
                    }
                }
            });

            messageOptionsList.setCommandListener(new CommandListener() {

                @Override
                public void commandAction(Command c, Displayable d) {
                    // The selected index is read before the command is checked; Back is tested
                    // first so it never triggers an entry.
                    int val = messageOptionsList.getSelectedIndex();
                    if (c == backCommand) {
                        display.setCurrent(mainList);
                    } else if (val == 0) {
                        // Entering the way2sms form also saves the Remember me state and clears
                        // the message and recipients, while leaving the login fields as they are.
                        if (rememberme.isSelected(0)) {
                            recordStoreOperation.setStatus("yes");
                            recordStoreOperation.setUserName(way2smsloginField.getString().trim());
                            recordStoreOperation.setPassword(way2smspasswordfield.getString().trim());

                        } else {
                            recordStoreOperation.setStatus("no");
                            recordStoreOperation.setUserName("");
                            recordStoreOperation.setPassword("");
                        }
                        way2smsmessageField.setString("");
                        way2smsphoneNosField.setString("");
                        display.setCurrent(sendWay2smsForm);
                    } else if (val == 1) {
                        // The manual form always opens with both of its fields cleared.
                        phoneNosField.setString("");
                        normalmessageField.setString("");
                        display.setCurrent(sendNomalMessageForm);
                    }

                }
            });
            mainList.setCommandListener(new CommandListener() {

                @Override
                public void commandAction(Command c, Displayable d) {
                    // The Exit command and entry 4 both end the MIDlet through notifyDestroyed.
                    int val = mainList.getSelectedIndex();
                    if (c == exitCommand) {
                        notifyDestroyed();
                    } else if (val == 1) {
                        display.setCurrent(contactListOption);
                    } else if (val == 0) {
                        display.setCurrent(messageOptionsList);
                    } else if (val == 2) {
                        display.setCurrent(aboutForm);
                    } else if (val == 3) {
                        display.setCurrent(helpForm);
                    } else if (val == 4) {
                        notifyDestroyed();
                    }

                }
            });

            contactListOption.setCommandListener(new CommandListener() {

                @Override
                public void commandAction(Command c, Displayable d) {

                    int val = contactListOption.getSelectedIndex();



                    // Commands are checked before the selected index, so Exit and Back never act
                    // as an entry selection.
                    if (c == exitCommand) {
                        notifyDestroyed();
                    } else if (c == backCommand) {
                        display.setCurrent(mainList);
                    } else if (val == 0) {
                        contactName.setString("");
                        phoneNumber.setString("");
                        display.setCurrent(addContactForm);
                    } else if (val == 1) {
                        // genRecords builds a fresh list on every View Contact, with last argument
                        // 0, where setupMultipleList passes 1; a null result is handled as an
                        // empty address book.
                        contactListedit_delete = addressBook.genRecords("My Contacts", null, null, true, 0);
                        if (contactListedit_delete == null) {
                            setAlert("No contacts found", null, AlertType.INFO, contactListOption);
                        } else {


                            // The commands and listener attached here mirror those that setUpList
                            // attaches to its own rebuilt list.
                            contactListedit_delete.addCommand(backCommand);
                            contactListedit_delete.addCommand(deleteCommand);
                            contactListedit_delete.addCommand(editCommand);
                            contactListedit_delete.setCommandListener(new CommandListener() {

                                @Override
                                public void commandAction(Command c, Displayable d) {
                                    // The selected entry's text is the key for every AddressBook
                                    // lookup below.
                                    String val = contactListedit_delete.getString(contactListedit_delete.getSelectedIndex());
                                    if (c == backCommand) {
                                        display.setCurrent(contactListOption);
                                    } else if (c == deleteCommand) {
                                        // After a delete the list is rebuilt through setUpList, so
                                        // the removed entry disappears from view.
                                        if (val != null) {
                                            addressBook.deleteRecord(val);

                                        }
                                        setUpList();
                                    } else if (c == editCommand) {
                                        editContactName.setString(addressBook.getName(val));
                                        editPhonenumber.setString(addressBook.getPhone(val));
                                        recordId = addressBook.getRecordId(val);
                                        display.setCurrent(editContactForm);

                                    } else {
                                        editContactName.setString(addressBook.getName(val));
                                        editPhonenumber.setString(addressBook.getPhone(val));
                                        recordId = addressBook.getRecordId(val);
                                        display.setCurrent(editContactForm);
                                    }
                                }
                            });
                            display.setCurrent(contactListedit_delete);

                        }
                    } else if (val == 2) {
                        // A new MULTIPLE list is built each time; PIMOperation receives it
                        // together with the display.
                        phoneContacts = new List("Phone Contacts", List.MULTIPLE);
                        new PIMOperation(display, phoneContacts);
                        phoneContacts.addCommand(selectCommand);
                        phoneContacts.addCommand(backCommand);
                        phoneContacts.setCommandListener(new CommandListener() {

                            @Override
                            public void commandAction(Command c, Displayable d) {
                                if (c == backCommand) {
                                    display.setCurrent(contactListOption);
                                } else if (c == selectCommand) {
                                    // Only checked entries are tried, and count rises only when
                                    // addContact returns true. For example, with three entries
                                    // checked and one refused, the alert reads "2 contacts added
                                    // successfully".
                                    int size = phoneContacts.size();

                                    AddPhoneContact addPhoneContact = new AddPhoneContact(display, contactListOption, addressBook);
                                    numberList = "";
                                    int count = 0;
                                    for (int i = 0; i < size; i++) {
                                        if (phoneContacts.isSelected(i)) {
                                            String name = phoneContacts.getString(i);
                                            // The phone number is looked up from the entry's
                                            // display text through the static
                                            // PIMOperation.getPhone.
                                            String number = PIMOperation.getPhone(phoneContacts.getString(i));
                                            if (addPhoneContact.addContact(name, number)) {
                                                count = count + 1;
                                            }
                                        }
                                    }
                                    // The alert carries the logo and returns to the contact menu
                                    // after it is dismissed.
                                    setAlert(count + " contacts added successfully", logo, AlertType.INFO, contactListOption);


                                }
                            }
                        });




                    }


                }
            });



            //commandlistener of the add contact form
            addContactForm.setCommandListener(new CommandListener() {

                @Override
                public void commandAction(Command c, Displayable d) {
                    if (c == backCommand) {
                        display.setCurrent(contactListOption);
                    } else if (c == addContactCmd) {
                        // Checks run in order: blank name or number, then an existing record with
                        // the same name, then the result of addEntry. On success the fields are
                        // cleared and the form stays open for the next contact.
                        String name = contactName.getString().trim();
                        String number = phoneNumber.getString().trim();
                        if (name.equals("") || number.equals("")) {
                            setAlert("Name and phone number required", null, AlertType.ERROR, addContactForm);
                        } else {
                            if (addressBook.isRecordExists(name.trim())) {
                                setAlert("Contact name already exists..", null, AlertType.WARNING, addContactForm);
                            } else if (addressBook.addEntry(name, number, "")) {
                                setAlert("Contact added successfully..", null, AlertType.INFO, addContactForm);
                                contactName.setString("");
                                phoneNumber.setString("");
                            } else {
                                setAlert("Error occured..", null, AlertType.ERROR, addContactForm);
                            }
                        }
                    }

                }
            });



        } catch (IOException ex) {
            // Only the stack trace is printed; no alert is shown, because the screens may not
            // exist yet.
            ex.printStackTrace();
        }


    }

    /**
     * initialise does nothing, so startApp only creates a full-screen splash that is handed
     * mainList as the screen to follow it.
     */
    public void startApp() {
        initialise();
        SplashScreen splashScreen = new SplashScreen(display, mainList);
        splashScreen.setFullScreenMode(true);
    }

    /**
     * Nothing is released or saved on pause.
     */
    public void pauseApp() {
    }

    /**
     * No cleanup is done on destroy; Remember me data is already written at the moment the user
     * sends or enters the way2sms form.
     */
    public void destroyApp(boolean unconditional) {
    }
    private void initialise() {
    }

    //to set up the list for multiple selection
    public void setupMultipleList() {

        contactList = addressBook.genRecords("My Contacts", null, null, true, 1);
        if (contactList == null) {
            if (contactSearchType == 1) {
                setAlert("No contacts found", null, AlertType.INFO, sendNomalMessageForm);
            } else if (contactSearchType == 2) {
                setAlert("No contacts found", null, AlertType.INFO, sendWay2smsForm);
            }

        } else {


            contactList.addCommand(backCommand);
            contactList.addCommand(doneCommand);
            contactList.setCommandListener(new CommandListener() {

                @Override
                public void commandAction(Command c, Displayable d) {
                    if (c == backCommand) {
                        if (contactSearchType == 1) {
                            display.setCurrent(sendNomalMessageForm);
                        } else if (contactSearchType == 2) {
                            display.setCurrent(sendWay2smsForm);
                        }
                    } else if (c == doneCommand) {
                        // Each checked contact adds its number followed by ";". For example,
                        // checking A (111) and B (222) gives "111;222;". If the recipients field
                        // already holds "333;", it becomes "333;111;222;". Existing text is joined
                        // with no separator added, so it must already end in ";".
                        int size = contactList.size();
                        numberList = "";
                        for (int i = 0; i < size; i++) {
                            if (contactList.isSelected(i)) {
                                numberList = numberList.concat(addressBook.getPhone(contactList.getString(i)) + ";");
                                System.out.println(numberList);
                            }
                        }

                        // When nothing is checked, the alert returns to the same list so the user
                        // can choose again.
                        if (numberList.trim().equals("")) {
                            setAlert("No contacts selected", null, AlertType.INFO, contactList);
                        } else {


                            if (contactSearchType == 1) {
                                // A field holding only spaces counts as empty and is replaced
                                // outright instead of being appended to.
                                if (phoneNosField.getString().trim().equals("")) {
                                    phoneNosField.setString(numberList);
                                } else {
                                    phoneNosField.setString(phoneNosField.getString() + numberList);
                                }
                                display.setCurrent(sendNomalMessageForm);
                            } else if (contactSearchType == 2) {
                                if (way2smsphoneNosField.getString().trim().equals("")) {
                                    way2smsphoneNosField.setString(numberList);
                                } else {
                                    way2smsphoneNosField.setString(way2smsphoneNosField.getString() + numberList);
                                }
                                display.setCurrent(sendWay2smsForm);
                            }
                        }
                    }
                }
            });
            display.setCurrent(contactList);

        }

    }

    //to set up a list of all contacts
    public void setUpList() {



        contactListedit_delete = addressBook.genRecords("My Contacts", null, null, true, 0);
        if (contactListedit_delete == null) {
            setAlert("No contacts found", null, AlertType.INFO, contactListOption);
        } else {


            contactListedit_delete.addCommand(backCommand);
            contactListedit_delete.addCommand(deleteCommand);
            contactListedit_delete.addCommand(editCommand);
            contactListedit_delete.setCommandListener(new CommandListener() {

                @Override
                public void commandAction(Command c, Displayable d) {
                    String val = contactListedit_delete.getString(contactListedit_delete.getSelectedIndex());
                    if (c == backCommand) {
                        display.setCurrent(contactListOption);
                    } else if (c == deleteCommand) {
                        // Deleting here immediately rebuilds the list through a recursive call,
                        // which replaces contactListedit_delete with a new List and listener.
                        addressBook.deleteRecord(val);
                        setUpList();
                    } else if (c == editCommand) {
                        editContactName.setString(addressBook.getName(val));
                        editPhonenumber.setString(addressBook.getPhone(val));
                        recordId = addressBook.getRecordId(val);
                        display.setCurrent(editContactForm);

                    } else {
                        editContactName.setString(addressBook.getName(val));
                        editPhonenumber.setString(addressBook.getPhone(val));
                        recordId = addressBook.getRecordId(val);
                        display.setCurrent(editContactForm);
                    }
                }
            });
            display.setCurrent(contactListedit_delete);

        }

    }

    //to set alerts
    public static void setAlert(String text, Image image, AlertType type,
            final Displayable displayable) {
        if (image == null) {
            image = logo;
        }
        final Alert alert = new Alert("Zion Dengon", text, image, type);
        alert.setTimeout(Alert.FOREVER);

        // queued behind the screens asked for before it, so a progress canvas cannot cover it
        display.callSerially(new Runnable() {
            public void run() {
                display.setCurrent(alert, displayable);
            }
        });

    }

    /**
     * Shows the alert at once with no next screen given, so in MIDP the screen that was current
     * before it returns once it is dismissed.
     */
    public static void setAlert(String text, Image image, AlertType type) {
        if (image == null) {
            image = logo;
        }
        Alert alert = new Alert("Zion Dengon", text, image, type);
        alert.setTimeout(Alert.FOREVER);
        display.setCurrent(alert);
    }

    /**
     * Shows any List supplied by the caller on the shared display.
     */
    public static void displayForm(List t) {
        display.setCurrent(t);
    }

    /**
     * Returns to the send form chosen by smsType; a value other than 0 or 1 leaves the current
     * screen unchanged.
     */
    public static void displaySendForm() {
        if (smsType == 0) {
            display.setCurrent(sendNomalMessageForm);
        } else if (smsType == 1) {
            display.setCurrent(sendWay2smsForm);
        }
    }

    /**
     * Shows the contact menu (contactListOption), not the main menu.
     */
    public static void displayMain() {
        display.setCurrent(contactListOption);
    }

    /**
     * Writes the given location into the static browseDirectory field.
     */
    public static void setBrowseDirectory(String location) {
        browseDirectory.setString(location);
    }

    /**
     * Shows the shared editorPane text box.
     */
    public static void displaySub() {
        display.setCurrent(editorPane);
    }

    /**
     * Shows the given TextBox.
     */
    public static void displayText(TextBox t) {
        display.setCurrent(t);
    }

    /**
     * smsType and fieldType together pick one of four targets. For example, smsType 1 with
     * fieldType 1 puts mesg into the way2sms recipients field and shows that form. The text
     * replaces the field's content, unlike Done in the multi-select list, which appends.
     */
    public static void displaySend(String mesg) {

        if (smsType == 0 && fieldType == 0) {
            normalmessageField.setString(mesg);
            display.setCurrent(sendNomalMessageForm);
        } else if (smsType == 1 && fieldType == 0) {

            way2smsmessageField.setString(mesg);
            display.setCurrent(sendWay2smsForm);
        } else if (smsType == 0 && fieldType == 1) {
            phoneNosField.setString(mesg);
            display.setCurrent(sendNomalMessageForm);
        } else if (smsType == 1 && fieldType == 1) {
            way2smsphoneNosField.setString(mesg);
            display.setCurrent(sendWay2smsForm);
        }
    }
}
