package unnamed;

/**
 * A message the app sends, before it is given to the IM SDK.
 */
public class BaseMessage {
    public ContentType contentType;

    public void setContentType(ContentType contentType) {
        this.contentType = contentType;
    }
}
