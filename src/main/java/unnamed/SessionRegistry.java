package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.ParameterizedType;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * The greenDAO session of the app's storage database: each DAO class registered here is made
 * once on the session's database.
 */
public class SessionRegistry extends AbstractDaoSession {

    public SessionRegistry(SQLiteDatabase db) {
        super(db);
    }

    /** Makes the DAO on this session's database and registers it under its entity class. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <D extends AbstractDao<?, ?>> D register(Class<D> daoClass) {
        try {
            D dao = daoClass.getDeclaredConstructor(DaoConfig.class, AbstractDaoSession.class)
                    .newInstance(new DaoConfig(getDatabase(), daoClass), this);
            Class entity = (Class) ((ParameterizedType) daoClass.getGenericSuperclass()).getActualTypeArguments()[0];
            registerDao(entity, (AbstractDao) dao);
            return dao;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + daoClass.getName(), e);
        }
    }
}
