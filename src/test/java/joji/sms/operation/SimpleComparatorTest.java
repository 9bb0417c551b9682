/*
 * Checks that SimpleComparator orders records by the first word or the last word of the name.
 */
package joji.sms.operation;

import static org.junit.Assert.assertEquals;

import javax.microedition.rms.RecordComparator;

import org.junit.Test;

public class SimpleComparatorTest {

    @Test
    public void lastNameOrderComparesTheLastWordOfTheName() {
        byte[] annLee = SimpleRecord.createRecord("Ann Lee", "111", "");
        byte[] bobAdams = SimpleRecord.createRecord("bob adams", "222", "");
        assertEquals(RecordComparator.PRECEDES, new SimpleComparator(SimpleComparator.SORT_BY_FIRST_NAME).compare(annLee, bobAdams));
        // By last name "Lee" follows "adams": the case-sensitive order would put 'L' (76) before
        // 'a' (97), so case is ignored.
        assertEquals(RecordComparator.FOLLOWS, new SimpleComparator(SimpleComparator.SORT_BY_LAST_NAME).compare(annLee, bobAdams));
    }
}
