package unnamed;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A map from a key to a list of values, in insertion order. Subclasses choose the list type.
 */
public abstract class MultiValueMap<K, V> {
    private final Map<K, List<V>> map = new LinkedHashMap<>();

    public abstract List<V> createValueList();

    /** Replaces the key's values with this one value. */
    public void put(K key, V value) {
        List<V> values = createValueList();
        values.add(value);
        map.put(key, values);
    }

    public void add(K key, V value) {
        List<V> values = map.get(key);
        if (values == null) {
            values = createValueList();
            map.put(key, values);
        }
        values.add(value);
    }

    public List<V> get(K key) {
        return map.get(key);
    }

    public V getFirst(K key) {
        List<V> values = map.get(key);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    public Set<K> keySet() {
        return map.keySet();
    }

    public void putAll(MultiValueMap<K, V> other) {
        for (Map.Entry<K, List<V>> entry : other.map.entrySet()) {
            List<V> values = createValueList();
            values.addAll(entry.getValue());
            map.put(entry.getKey(), values);
        }
    }
}
