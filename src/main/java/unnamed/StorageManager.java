/*
 * Lazily creates one shared instance under the class lock, wiring a StorageDao from the registry
 * that StorageInitializer returns. It then queries StorageRecord rows whose NAMESPACE equals a
 * given key.
 */
package unnamed;

import android.content.Context;

import com.valdevia.database.core.StorageDao;

import de.greenrobot.dao.query.Query;

import java.util.List;

public class StorageManager {

    public static StorageManager instance;
    public StorageDao dao;
    public SessionRegistry registry;

    public static StorageManager getInstance(Context context) {
        synchronized (StorageManager.class) {
            if (instance == null) {
                instance = new StorageManager();
                instance.registry = StorageInitializer.initialize();
                instance.dao = instance.registry.register(StorageDao.class);
            }
            return instance;
        }
    }

    public List<StorageRecord> queryEntries(String keyName) {
        Query<StorageRecord> query = dao.queryBuilder().where(StorageDao.Properties.NAMESPACE.eq(keyName)).build();
        List<StorageRecord> records = null;
        // records stays null when build() returns null, so callers must handle a null result as
        // well as an empty list.
        if (query != null) {
            records = query.list();
        }
        return records;
    }
}
