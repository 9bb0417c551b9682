/*
 * Accepts a record when its name field, read through SimpleRecord, starts with the given first
 * prefix, ignoring case; an empty prefix accepts every record.
 */
package joji.sms.operation;

import javax.microedition.rms.RecordFilter;

class SimpleFilter implements RecordFilter {

    private String first;
    private String last;

    public SimpleFilter(String firstPrefix, String lastPrefix) {
        first = firstPrefix.toLowerCase();
        last = lastPrefix.toLowerCase();
    }

    public boolean matches(byte[] record) {
        String name = SimpleRecord.getFirstName(record).toLowerCase();
        return name.startsWith(first);
    }
}
