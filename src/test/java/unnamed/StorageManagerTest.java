/*
 * Checks that storage rows written through the manager's DAO come back filtered by namespace, in
 * insertion order, with null values kept.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StorageManagerTest {

    private static StorageRecord record(String namespace, String key, String value) {
        StorageRecord record = new StorageRecord();
        record.namespace = namespace;
        record.key = key;
        record.value = value;
        return record;
    }

    @Test
    public void webStorageRowsAreReadByNamespace() {
        // Clears the singleton so getInstance builds a manager bound to this test's application.
        StorageManager.instance = null;
        StorageManager manager = StorageManager.getInstance(RuntimeEnvironment.getApplication());
        manager.dao.insert(record("order", "id", "42"));
        manager.dao.insert(record("user", "name", "li"));
        manager.dao.insert(record("order", "state", null));

        // Only the two order rows return; the user row is filtered out.
        List<StorageRecord> rows = manager.queryEntries("order");
        assertEquals(2, rows.size());
        assertEquals("id", rows.get(0).key);
        assertEquals("42", rows.get(0).value);
        assertEquals("state", rows.get(1).key);
        // A null value is stored and read back as null.
        assertEquals(null, rows.get(1).value);
        // An unknown namespace yields an empty list.
        assertEquals(0, manager.queryEntries("none").size());
    }
}
