package unnamed;

/**
 * One H5 web-storage row: a namespace, a key and its value.
 */
public class StorageRecord {
    public String namespace;
    public String key;
    public String value;
}
