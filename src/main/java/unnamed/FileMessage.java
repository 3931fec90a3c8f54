package unnamed;

/**
 * A message whose content is a local file (a map snapshot, an image or a recording).
 */
public class FileMessage extends BaseMessage {
    public final String localPath;

    public FileMessage(String localPath) {
        this.localPath = localPath;
    }

    public String getLocalPath() {
        return localPath;
    }
}
