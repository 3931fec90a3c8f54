package unnamed;

public final class EmptyBufferHolder extends BufferHolder {
    @Override
    public void reset() {
        // Resets to a fresh zero-length array rather than clearing the old one.
        size = 0;
        data = new byte[0];
    }
}
