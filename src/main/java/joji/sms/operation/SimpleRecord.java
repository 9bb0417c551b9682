/*
 * Packs a name, a number and a group into a 60-character space-padded record, with 20 characters
 * per field at offsets 0, 20 and 40, and reads each field back trimmed. All calls share one static
 * buffer.
 */
package joji.sms.operation;

public final class SimpleRecord {

    private static final int FIRST_NAME_INDEX = 0;
    private static final int FIELD_LEN = 20;
    private static final int PHONE_INDEX = FIELD_LEN;
    private static final int GROUP_INDEX = FIELD_LEN + PHONE_INDEX;
    private static final int MAX_REC_LEN = FIELD_LEN + GROUP_INDEX;
    private static StringBuffer recBuf = new StringBuffer(MAX_REC_LEN);

    private SimpleRecord() {
    }

    private static void clearBuf() {
        for (int i = 0; i < MAX_REC_LEN; i++) {
            recBuf.insert(i, ' ');
        }
        recBuf.setLength(MAX_REC_LEN);
    }

    /**
     * Each insert shifts the spaces right, and the final setLength cuts the buffer back to 60, so
     * a value longer than 20 characters spills into the next field's slot.
     */
    public static byte[] createRecord(String first, String num, String group) {
        // Create a space-filled fixed-len record
        clearBuf();
        recBuf.insert(FIRST_NAME_INDEX, first);
        recBuf.insert(PHONE_INDEX, num);
        recBuf.insert(GROUP_INDEX, group);
        recBuf.setLength(MAX_REC_LEN);
        return recBuf.toString().getBytes();
    }

    public static String getFirstName(byte[] data) {
        return new String(data, FIRST_NAME_INDEX, FIELD_LEN).trim();
    }

    public static String getPhoneNum(byte[] data) {
        return new String(data, PHONE_INDEX, FIELD_LEN).trim();
    }

    public static String getGroup(byte[] data) {
        return new String(data, GROUP_INDEX, FIELD_LEN).trim();
    }
}
