package unnamed;

/**
 * Turns an array into its JSON form.
 */
public interface Serializer {
    Object serializeArray(Object array);
}
