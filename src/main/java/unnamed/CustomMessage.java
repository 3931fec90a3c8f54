package unnamed;

/**
 * A message of the app's own binary content.
 */
public class CustomMessage extends BaseMessage {
    public final byte[] binaryData;

    public CustomMessage(byte[] binaryData) {
        this.binaryData = binaryData;
    }

    public byte[] getBinaryData() {
        return binaryData;
    }
}
