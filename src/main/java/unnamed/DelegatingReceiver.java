/*
 * Forwards short-array data and its metadata to a replaceable DataReceiver, and drops calls made
 * while none is set.
 */
package unnamed;

public class DelegatingReceiver {

    public DataReceiver delegate;

    public void forwardData(short[] data, int length, long timestamp, long origin, int rate, String tag, String source) {
        // The field is read once, so the null check and the call use the same receiver.
        DataReceiver target = this.delegate;
        if (target != null) {
            target.onData(data, length, timestamp, origin, rate, tag, source);
        }
    }

    public void setDelegate(DataReceiver receiver) {
        this.delegate = receiver;
    }
}
