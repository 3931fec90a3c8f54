/*
 * Shared empty arrays, plus null-safe equality and a binary search over the sorted start of an int
 * array.
 */
package unnamed;

public class ArrayUtils {

    public static final int[] EMPTY_INTS = new int[0];
    public static final Object[] EMPTY_OBJECTS = new Object[0];

    public static boolean equal(Object first, Object second) {
        return first == second || (first != null && first.equals(second));
    }

    public static int binarySearch(int[] array, int size, int valueToFind) {
        int lo = 0;
        int hi = size - 1;

        while (lo <= hi) {
            // The unsigned shift keeps the midpoint right even when lo + hi overflows int.
            final int mid = (lo + hi) >>> 1;
            final int midVal = array[mid];

            if (midVal < valueToFind) {
                lo = mid + 1;
            } else if (midVal > valueToFind) {
                hi = mid - 1;
            } else {
                return mid; // value found
            }
        }
        // A miss returns the bitwise complement of the insertion point: finding 4 in [1,3,5] ends
        // with lo = 2, so the result is -3.
        return ~lo; // value not present
    }
}
