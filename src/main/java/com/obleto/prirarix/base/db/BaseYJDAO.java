/*
 * Wraps an OrmLite Dao for one entity class, using the helper that subclasses supply through
 * getDBHelper. Most methods forward straight to that Dao and cast the result back to T without
 * checking. The constructor fetches the helper, so getDBHelper runs before the subclass's own
 * field initializers and must not depend on them. The batch insert and update, update(T) and
 * insertOrUpdate also stamp the entity's local timestamps before writing.
 */
package com.obleto.prirarix.base.db;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RawRowMapper;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.PreparedUpdate;

import java.sql.SQLException;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public abstract class BaseYJDAO<T extends DBBaseYJVO> {

    /**
     * Set once in the constructor. Each method looks the Dao up from it again on every call
     * instead of caching it.
     */
    protected DBBaseYJHelper dbHelper;
    protected Class<T> entityClass;

    public BaseYJDAO(Class<T> entityClass) {
        this.entityClass = entityClass;
        this.dbHelper = getDBHelper();
    }

    public abstract DBBaseYJHelper getDBHelper();

    public void batchDelete(final List<? extends T> entities) throws Exception {
        final Dao dao = getEntityDao();
        // The loop runs inside the Dao's batch mode. A SQLException from any single delete
        // propagates out of batchDelete.
        dao.callBatchTasks(new Callable<Void>() {
            public Void call() throws SQLException {
                for (DBBaseYJVO entity : entities) {
                    dao.delete(entity);
                }
                return null;
            }
        });
    }


    public void batchInsert(final List<? extends T> entities) throws Exception {
        final Dao dao = getEntityDao();
        dao.callBatchTasks(new Callable<Void>() {
            public Void call() throws SQLException {
                // One base time is read before the loop and offset by the list index, so each row
                // gets a distinct, rising stamp. With base 1000 and three entities the stamps are
                // 1000, 1001 and 1002, and sorting on them restores the list order. This replaces
                // the time set in each constructor.
                long localCreateTime = System.currentTimeMillis();
                for (int i = 0; i < entities.size(); i++) {
                    DBBaseYJVO entity = entities.get(i);
                    entity.setLocalCreateTime(localCreateTime + i);
                    entity.setLocalUpdateTime(localCreateTime + i);
                    dao.create(entity);
                }
                return null;
            }
        });
    }

    public void batchUpdate(final List<? extends T> entities) throws Exception {
        final Dao dao = getEntityDao();
        dao.callBatchTasks(new Callable<Void>() {
            public Void call() throws SQLException {
                // Here the offsets count down. With base 1000 and three entities the stamps are
                // 1003, 1002 and 1001, so the first entity in the list gets the latest time. The
                // create stamp is overwritten as well as the update stamp.
                long localCreateTime = System.currentTimeMillis();
                for (int i = 0; i < entities.size(); i++) {
                    DBBaseYJVO entity = entities.get(i);
                    entity.setLocalCreateTime(localCreateTime + entities.size() - i);
                    entity.setLocalUpdateTime(localCreateTime + entities.size() - i);
                    dao.update(entity);
                }
                return null;
            }
        });
    }


    /**
     * Runs any callable in batch mode on this entity's Dao, for callers grouping several
     * operations, and passes back its return value.
     */
    public Object callBatchTasks(Callable callable) throws Exception {
        return dbHelper.getDao(entityClass).callBatchTasks(callable);
    }

    /**
     * The helper receives the entity class rather than a Dao. Unlike its neighbours, this method
     * declares no SQLException.
     */
    public void clearTableData(){
        dbHelper.clearTableData(entityClass);
    }

    public long countOf() throws SQLException {
        return getEntityDao().countOf();
    }

    public int create(Object data) throws SQLException {
        return dbHelper.getDao(entityClass).create(data);
    }

    public Object createIfNotExists(Object data) throws SQLException {
        return dbHelper.getDao(entityClass).createIfNotExists(data);
    }

    public Dao.CreateOrUpdateStatus createOrUpdate(Object data) throws SQLException {
        return dbHelper.getDao(entityClass).createOrUpdate(data);
    }

    public int delete(T entity) throws SQLException {
        return getEntityDao().delete(entity);
    }

    public int deleteById(Object id) throws SQLException {
        return dbHelper.getDao(entityClass).deleteById(id);
    }

    public int deleteIds(Collection ids) throws SQLException {
        return dbHelper.getDao(entityClass).deleteIds(ids);
    }

    public int executeRaw(String statement, String... arguments) throws SQLException {
        return dbHelper.getDao(entityClass).executeRaw(statement, arguments);
    }

    public int executeRawNoArgs(String statement) throws SQLException {
        return dbHelper.getDao(entityClass).executeRawNoArgs(statement);
    }

    public Object extractId(Object data) throws SQLException {
        return dbHelper.getDao(entityClass).extractId(data);
    }

    public Dao getEntityDao() throws SQLException {
        return dbHelper.getDao(entityClass);
    }

    public boolean idExists(Object id) throws SQLException {
        return dbHelper.getDao(entityClass).idExists(id);
    }

    /**
     * Unlike update and insertOrUpdate, this leaves the timestamps untouched. A new entity keeps
     * its constructor values unless the caller changed them.
     */
    public int insert(T entity) throws SQLException {
        return getEntityDao().create(entity);
    }

    public Object insertIfNotExists(T entity) throws SQLException {
        return getEntityDao().createIfNotExists(entity);
    }

    /**
     * The update stamp is set on the object before the write, so the stored row and the in-memory
     * entity carry the same time. The create stamp is left as it is, and the status returned by
     * createOrUpdate is dropped.
     */
    public void insertOrUpdate(T entity) throws SQLException {
        Dao entityDao = getEntityDao();
        entity.setLocalUpdateTime(System.currentTimeMillis());
        entityDao.createOrUpdate(entity);
    }

    public List<T> query(PreparedQuery preparedQuery) throws SQLException {
        return (List<T>) dbHelper.getDao(entityClass).query(preparedQuery);
    }

    public List<T> queryForAll() throws SQLException {
        return (List<T>) getEntityDao().queryForAll();
    }

    public List<T> queryForEq(String fieldName, Object value) throws SQLException {
        return (List<T>) dbHelper.getDao(entityClass).queryForEq(fieldName, value);
    }

    public List<T> queryForFieldValues(Map fieldValues) throws SQLException {
        return (List<T>) dbHelper.getDao(entityClass).queryForFieldValues(fieldValues);
    }

    public List<T> queryForFieldValuesArgs(Map fieldValues) throws SQLException {
        return (List<T>) dbHelper.getDao(entityClass).queryForFieldValuesArgs(fieldValues);
    }

    /**
     * The result is cast to T but the declared return type is Object, so callers must cast again.
     */
    public Object queryForFirst(PreparedQuery preparedQuery) throws SQLException {
        return (T) dbHelper.getDao(entityClass).queryForFirst(preparedQuery);
    }

    public T queryForId(Object id) throws SQLException {
        return (T) dbHelper.getDao(entityClass).queryForId(id);
    }

    public List<T> queryForMatching(Object matchObj) throws SQLException {
        return (List<T>) dbHelper.getDao(entityClass).queryForMatching(matchObj);
    }

    public List<T> queryForMatchingArgs(Object matchObj) throws SQLException {
        return (List<T>) dbHelper.getDao(entityClass).queryForMatchingArgs(matchObj);
    }

    public Object queryForSameId(Object data) throws SQLException {
        return dbHelper.getDao(entityClass).queryForSameId(data);
    }

    public GenericRawResults queryRaw(String query, String... arguments) throws SQLException {
        return dbHelper.getDao(entityClass).queryRaw(query, arguments);
    }

    public long queryRawValue(String query, String... columnArgs) throws SQLException {
        return dbHelper.getDao(entityClass).queryRawValue(query, columnArgs);
    }

    /**
     * Stamps the update time the same way as insertOrUpdate, but only rewrites an existing row.
     * The returned count is 0 when no stored row matches the entity's id.
     */
    public int update(T entity) throws SQLException {
        Dao entityDao = getEntityDao();
        entity.setLocalUpdateTime(System.currentTimeMillis());
        return entityDao.update(entity);
    }

    /**
     * Moves the stored row of data to newId. No timestamp is changed.
     */
    public int updateId(Object data, Object newId) throws SQLException {
        return dbHelper.getDao(entityClass).updateId(data, newId);
    }

    public int updateRaw(String statement, String... arguments) throws SQLException {
        return dbHelper.getDao(entityClass).updateRaw(statement, arguments);
    }

    public long countOf(PreparedQuery preparedQuery) throws SQLException {
        return dbHelper.getDao(entityClass).countOf(preparedQuery);
    }

    /**
     * Deletes the whole collection in one Dao call, without the batch-mode wrapping that
     * batchDelete uses.
     */
    public int delete(Collection entities) throws SQLException {
        return dbHelper.getDao(entityClass).delete(entities);
    }

    public GenericRawResults queryRaw(String query, RawRowMapper mapper, String... arguments) throws SQLException {
        return dbHelper.getDao(entityClass).queryRaw(query, mapper, arguments);
    }

    public int update(PreparedUpdate preparedUpdate) throws SQLException {
        return dbHelper.getDao(entityClass).update(preparedUpdate);
    }

    public int delete(PreparedDelete preparedDelete) throws SQLException {
        return dbHelper.getDao(entityClass).delete(preparedDelete);
    }

    public GenericRawResults queryRaw(String query, DataType[] columnTypes, String... arguments) throws SQLException {
        return dbHelper.getDao(entityClass).queryRaw(query, columnTypes, arguments);
    }

}
