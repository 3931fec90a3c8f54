package unnamed;

/**
 * The kind of a conversation (the IM SDK's type 1 or 2).
 */
public enum ConvType {
    CONV_TYPE_UNKNOW, CONV_TYPE_SINGLE, CONV_TYPE_GROUP
}
