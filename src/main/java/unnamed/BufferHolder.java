package unnamed;

/**
 * A byte buffer with the number of bytes in use; reset empties it.
 */
public abstract class BufferHolder {
    public int size;
    public byte[] data;

    public abstract void reset();
}
