package unnamed;

/**
 * The content of a message, by the IM SDK's content type value (its ordinal + 1).
 */
public enum ContentType {
    CONTENT_TYPE_TEXT, CONTENT_TYPE_GEO, CONTENT_TYPE_IMAGE, CONTENT_TYPE_AUDIO, CONTENT_TYPE_CUSTOM
}
