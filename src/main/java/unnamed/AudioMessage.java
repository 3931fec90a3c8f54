/*
 * A FileMessage built from a local file path, with nothing added.
 */
package unnamed;

/**
 * A voice message.
 */
public class AudioMessage extends FileMessage {
    public AudioMessage(String localPath) {
        super(localPath);
    }
}
