/*
 * greenDAO data-access object for StorageRecord rows in the H5_WEB_STORAGE table, which has three
 * nullable text columns: namespace, key and value. The key type is Void and no property is marked
 * as primary key, so the key hooks all return null. Property ordinals 0 to 2 line up with cursor
 * offsets offset+0 to offset+2 and with statement bind indices 1 to 3, and all three must stay
 * aligned.
 */
package com.valdevia.database.core;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import unnamed.StorageRecord;

public class StorageDao extends AbstractDao<StorageRecord, Void> {

    public static final String TABLENAME = "H5_WEB_STORAGE";

    /**
     * Column metadata, where the fourth constructor argument false marks none of the columns as a
     * primary key.
     */
    public static class Properties {
        public final static Property NAMESPACE = new Property(0, String.class, "namespace", false, "NAMESPACE");
        public final static Property KEY = new Property(1, String.class, "key", false, "KEY");
        public final static Property VALUE = new Property(2, String.class, "value", false, "VALUE");

        private Properties() {
        }
    }

    public StorageDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public Void updateKeyAfterInsert(StorageRecord entity, long rowId) {
        return null;
    }

    @Override
    public void readEntity(Cursor cursor, StorageRecord entity, int offset) {
        // Reads into an existing entity and writes null for NULL columns, so stale values in a
        // reused entity are overwritten.
        entity.namespace = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.key = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.value = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
    }

    @Override
    public StorageRecord readEntity(Cursor cursor, int offset) {
        StorageRecord entity = new StorageRecord();
        // On a fresh entity, NULL columns are simply left at their default null.
        if (!cursor.isNull(offset + 0)) {
            entity.namespace = cursor.getString(offset + 0);
        }
        if (!cursor.isNull(offset + 1)) {
            entity.key = cursor.getString(offset + 1);
        }
        if (!cursor.isNull(offset + 2)) {
            entity.value = cursor.getString(offset + 2);
        }
        return entity;
    }

    @Override
    public boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public void bindValues(SQLiteStatement stmt, StorageRecord entity) {
        // Clearing first matters because a null field skips its bind. Without it, the slot could
        // keep the previous row's value on this reused statement: binding a record with value null
        // after one with value "a" would write "a" again.
        stmt.clearBindings();

        String namespace = entity.namespace;
        if (namespace != null) {
            // Bind indices are one-based, so ordinal 0 binds at 1.
            stmt.bindString(1, namespace);
        }

        String key = entity.key;
        if (key != null) {
            stmt.bindString(2, key);
        }

        String value = entity.value;
        if (value != null) {
            stmt.bindString(3, value);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public Void getKey(StorageRecord entity) {
        return null;
    }
}
