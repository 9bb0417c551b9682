package joji.sms.operation;

/**
 * Sorts the names shown in the contact lists alphabetically, ignoring case as SimpleComparator does.
 */
public class ComparatorString {

    public static String[] sortArray(String[] names) {
        String[] sorted = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            String name = names[i];
            int j = i;
            // insertion sort: shift the larger names one place right
            while (j > 0 && sorted[j - 1].toLowerCase().compareTo(name.toLowerCase()) > 0) {
                sorted[j] = sorted[j - 1];
                j--;
            }
            sorted[j] = name;
        }
        return sorted;
    }
}
