package joji.sms.operation;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

/**
 * Contacts live in the RMS store "TheAddressBook". The three tables are lookup caches rebuilt only
 * by genRecords, so they go stale after addEntry, updateContact or deleteRecord until it runs
 * again.
 */
public class AddressBook{

  private RecordStore addrBook;
  private static final int FN_LEN = 10;
  private static final int LN_LEN = 20;
  private static final int PN_LEN = 15;
  private static final int ERROR = 0;
  private static final int INFO  = 1;
  private int sortOrder = INFO;
  private Vector phoneNums;
  private List nameScr;
  Hashtable idHashtable;
  Hashtable phoneHashtable;
  Hashtable nameHashTable;
  Image cntitem;


  public AddressBook() {
     
      try {
            cntitem = Image.createImage("/images/cntitem.png");

    } catch (IOException ex) {
        ex.printStackTrace();
    }

   try {

      addrBook = RecordStore.openRecordStore("TheAddressBook", true);
    }catch (RecordStoreException e) {
      // With the store unopened, genRecords hits its catch-all and returns null, leaving every
      // table null.
      addrBook = null;
    }

  }

  public boolean addEntry(String name, String phoneNumber, String group){
      byte[] b = SimpleRecord.createRecord(name, phoneNumber, group);//b holds the new record
      try{
          // RMS assigns the record ID. A RecordStoreException gives false.
          addrBook.addRecord(b, 0,b.length);
            //add the user entry to rms

    }catch (RecordStoreException rse) {return false;}
      return true;
  }

  //Gets the name stored in the record of the given name
  public String getName(String name){
        byte[] data = null;
       try {
           // Needs idHashtable built by genRecords, with name matching a stored trimmed key.
           // Unlike getRecordId, the argument is not trimmed. A missing key throws
           // NullPointerException, which is not caught here.
           data = addrBook.getRecord(Integer.parseInt(idHashtable.get(name).toString()));
       } catch (RecordStoreNotOpenException ex) {
           ex.printStackTrace();
       } catch (InvalidRecordIDException ex) {
           ex.printStackTrace();
       } catch (RecordStoreException ex) {
           ex.printStackTrace();
       }
       return SimpleRecord.getFirstName(data);
  }

  //gets the phone number associated to the user
  public String getPhone(String name){
         byte[] data = null;
       try {
           // Same key rules as getName.
           data = addrBook.getRecord(Integer.parseInt(idHashtable.get(name).toString()));
       } catch (RecordStoreNotOpenException ex) {
           ex.printStackTrace();
       } catch (InvalidRecordIDException ex) {
           ex.printStackTrace();
       } catch (RecordStoreException ex) {
           ex.printStackTrace();
       }
       return SimpleRecord.getPhoneNum(data);
  }

  //gets the id associted with the name of a user
  public int getRecordId(String name){
       return Integer.parseInt(idHashtable.get(name.trim()).toString());
  }


  //update contact
  public boolean updateContact(String name, String number, String group, int id){
       boolean retStstus = false;
      try{

        byte[] oldRec = addrBook.getRecord(id);//We get old record
        // Deleting first means the isRecordExists rebuild below no longer sees this record, so
        // keeping the same name does not count as a clash.
        addrBook.deleteRecord(id);             //we delete old record
        boolean status  = isRecordExists(name);

        if(status){
              //the new name is already used by another record,
              //so we do not add it and restore the old record instead
               addEntry(SimpleRecord.getFirstName(oldRec), SimpleRecord.getPhoneNum(oldRec), SimpleRecord.getGroup(oldRec));
               // The restored record gets a new RMS ID, so id no longer refers to it. false is
               // also returned after any exception.
               retStstus = false;
        }else{
              //we know that the new name provided is Ok, then we addentry
              retStstus = addEntry(name, number, group);    //we add user new record
              if(!retStstus){
                  //the new record could not be stored, so the old one is put back
                  addEntry(SimpleRecord.getFirstName(oldRec), SimpleRecord.getPhoneNum(oldRec), SimpleRecord.getGroup(oldRec));
              }
        }
 
      }catch (Exception ex) {ex.printStackTrace();}

      return retStstus;

  }
  
  
  public void deleteRecord(String name){
        try {
            Enumeration x = idHashtable.keys();
            while (x.hasMoreElements()) {
                System.out.println(x.nextElement().toString());
            }
                // The key is the trimmed name. The tables are not refreshed after the delete.
                addrBook.deleteRecord(Integer.parseInt(idHashtable.get(name.trim()).toString()));
        } catch (RecordStoreNotOpenException ex) {
            ex.printStackTrace();
        } catch (InvalidRecordIDException ex) {
            ex.printStackTrace();
        } catch (RecordStoreException ex) {
            ex.printStackTrace();
        }
  }


  //The method is used to get a name from the incoming  number
  public String getNameFromPhone (String phone) {
        String newName =  null;

        // Tables are built lazily on the first lookup. With an empty store they stay null, so
        // every call re-enumerates.
        if(nameHashTable == null){
            //Check if the hash tabel has being generated
               genRecords(null,null, null, true, 0);
        }

        if(nameHashTable != null){
                // Keys are phone numbers exactly as stored, untrimmed. When two records share a
                // number, the last one enumerated wins.
                Object found = nameHashTable.get(phone);
                if(found != null){
                    newName = found.toString();
                }
        }
         // Unknown numbers come back unchanged, so callers get the number itself.
         if(newName == null){
             newName = phone;
         }
       
    return newName;
  }


  //checks if a record already exists

  public boolean isRecordExists(String name) {

        //After loading the adress book with new name and phone number then we extract
        //the name and compare it with the take record
        genRecords(null,null, null, true, 1);
          
        if (idHashtable != null) {
            // genRecords always rebuilds from the store first. An empty store leaves idHashtable
            // null and yields false.
            return idHashtable.containsKey(name.trim());
        }

    return false;
  }



  //This method loads all the records from the rms, and stores it in a hashtable

 public List genRecords(String title, String f, String l, boolean local, int option){

     String[] records = null;
     int i = 0;
     // Clearing first means an empty store or a failed enumeration leaves the tables null rather
     // than stale.
     idHashtable = null;
     nameHashTable = null;
     phoneHashtable = null;
     RecordEnumeration re = null;
     phoneNums = null;

    try{
        // No filter or comparator, so every record comes back in no guaranteed order; hence the
        // sort below.
        re = addrBook.enumerateRecords(null, null, false);
        
    }catch (Exception e) {
        return null;
    }

   nameScr = null;

   if (re.hasNextElement()){

       records = new String[re.numRecords()];
       idHashtable = new Hashtable();
       phoneHashtable = new Hashtable();
       nameHashTable = new Hashtable();

       try{
            while(re.hasNextElement()){

                int id = re.nextRecordId();            //Get each record id
                byte[] b = addrBook.getRecord(id);    //Get each record, and retrieve content into b
                String name = SimpleRecord.getFirstName(b);
                String phone = SimpleRecord.getPhoneNum(b);
                records[i] = name.trim();
                i++;
                // With duplicate names, the later record's ID overwrites the earlier one, though
                // records still lists both.
                idHashtable.put(name.trim(), String.valueOf(id));
                phoneHashtable.put(name.trim(), phone.trim());
                nameHashTable.put(phone, name.trim());
             
            }

        if(records!=null){
               // option 1 gives a multi-select list, as isRecordExists uses. Anything else gives
               // an implicit single-select list.
               if(option == 1)nameScr = new List(title,List.MULTIPLE);
               else nameScr = new List(title, List.IMPLICIT);
              String[] newRecords = ComparatorString.sortArray(records);
                    for (int temp = 0; temp < newRecords.length; temp++) {
                        nameScr.append(newRecords[temp], cntitem);
                    }

                
            }
        }
        catch (Exception e) {e.printStackTrace(); return null;}
  }

   re.destroy();
   // Null for an empty store, an unopened store or a read failure. A failure mid-loop leaves the
   // tables partly filled.
   return nameScr;
 }

}
