package unnamed;

/**
 * A location message, sent as its map snapshot.
 */
public class GeoMessage extends FileMessage {
    public GeoMessage(String localPath) {
        super(localPath);
    }
}
