package unnamed;

/**
 * Pool policy for one array type, as IntArrayPool gives it.
 */
public interface ObjectPool<T> {
    int getMaxPoolSize();

    T newArray(int length);

    int lengthOf(T array);

    String getTag();
}
