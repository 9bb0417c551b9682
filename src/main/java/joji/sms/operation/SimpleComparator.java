package joji.sms.operation;

import javax.microedition.rms.RecordComparator;

/**
 * Orders records by a case-insensitive comparison of their names: the whole name field, or for
 * SORT_BY_LAST_NAME its last word, as records hold no separate last name.
 */
class SimpleComparator implements RecordComparator {

    public static final int SORT_BY_FIRST_NAME = 1;
    public static final int SORT_BY_LAST_NAME = 2;
    private int sortOrder = -1;

    /**
     * Any order other than SORT_BY_FIRST_NAME or SORT_BY_LAST_NAME falls back to SORT_BY_LAST_NAME.
     */
    SimpleComparator(int order) {
        switch (order) {
            case SORT_BY_FIRST_NAME:
            case SORT_BY_LAST_NAME:
                sortOrder = order;
                break;
            default:
                sortOrder = SORT_BY_LAST_NAME;
        }
    }

    public int compare(byte[] record1, byte[] record2) {
        String n1 = null;
        String n2 = null;
        // Lower-casing both names makes "ann" and "Ann" EQUIVALENT.
        if (sortOrder == SORT_BY_FIRST_NAME) {
            n1 = SimpleRecord.getFirstName(record1).toLowerCase();
            n2 = SimpleRecord.getFirstName(record2).toLowerCase();

        } else {
            n1 = SimpleRecord.getFirstName(record1).toLowerCase();
            n2 = SimpleRecord.getFirstName(record2).toLowerCase();
            n1 = n1.substring(n1.lastIndexOf(' ') + 1);
            n2 = n2.substring(n2.lastIndexOf(' ') + 1);
        }
        int n = n1.compareTo(n2);
        if (n < 0) {
            return RecordComparator.PRECEDES;
        }
        if (n > 0) {
            return RecordComparator.FOLLOWS;
        }
        return RecordComparator.EQUIVALENT;
    }
}
