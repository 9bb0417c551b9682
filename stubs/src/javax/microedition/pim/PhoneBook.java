/*
 * Stand-in for the phone's contact book: read from the plain text file that the system property
 * pim.phonebook names, one contact a line: family name; given name; zero or more phone numbers.
 */
package javax.microedition.pim;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.Vector;

class PhoneBook implements ContactList {

    private final String file;

    PhoneBook(String file) {
        this.file = file;
    }

    public Enumeration items() throws PIMException {
        Vector contacts = new Vector();
        try {
            for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
                if (!line.trim().isEmpty()) {
                    contacts.addElement(new Entry(line.split(";")));
                }
            }
        } catch (IOException ex) {
            throw new PIMException("Cannot read the phone book " + file + ": " + ex);
        }
        return contacts.elements();
    }

    /**
     * Always 2 here, whatever the field; the JSR 75 method gives the array size of the field that
     * is asked for.
     */
    public int stringArraySize(int stringArrayField) {
        return 2;
    }

    public void close() {
    }

    private static class Entry implements Contact {

        // [family, given]: NAME_FAMILY 0, NAME_GIVEN 1
        private final String[] name = new String[2];
        private final Vector tels = new Vector();

        Entry(String[] fields) {
            for (int k = 0; k < fields.length; k++) {
                String value = fields[k].trim();
                if (k < 2) {
                    name[k] = value.isEmpty() ? null : value;
                } else if (!value.isEmpty()) {
                    tels.addElement(value);
                }
            }
        }

        public int countValues(int field) {
            if (field == TEL) {
                return tels.size();
            }
            return name[0] == null && name[1] == null ? 0 : 1;
        }

        /**
         * The field is ignored and a number is always returned; in JSR 75, getString gives the
         * value of the field that is asked for.
         */
        public String getString(int field, int index) {
            return (String) tels.elementAt(index);
        }

        public String[] getStringArray(int field, int index) {
            return name;
        }
    }
}
