/*
 * Callback that receives two boolean values in a single onResult call.
 */
package unnamed;

public interface BooleanPairCallback {
    void onResult(boolean param1, boolean param2);
}
