/*
 * An image message that carries only the local file path stored by FileMessage.
 */
package unnamed;

/**
 * An image message.
 */
public class ImageMessage extends FileMessage {
    public ImageMessage(String localPath) {
        super(localPath);
    }
}
