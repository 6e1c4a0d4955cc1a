package com.prirarix.obleto.db.dao;

import com.j256.ormlite.dao.Dao;
import com.obleto.prirarix.base.db.DBBaseYJHelper;

import java.sql.SQLException;

/**
 * Access to one table of the app's database (the helper that the app opened at its start), for the
 * DAOs of this package.
 */
public class BaseDAO<T> {

	protected final Class<T> entityClass;

	public BaseDAO(Class<T> entityClass) {
		this.entityClass = entityClass;
	}

	@SuppressWarnings("unchecked")
	public Dao<T, Integer> getEntityDao() throws SQLException {
		return DBBaseYJHelper.getHelper().getDao(entityClass);
	}

	/**
	 * Inserts the row, or updates the row with the same id.
	 */
	public void insertOrUpdate(T item) throws SQLException {
		getEntityDao().createOrUpdate(item);
	}
}
