package com.aldaria.image.db;

import java.util.List;

/**
 * Generic operations on the table of an entity annotated with @TableName/@Column/@ID.
 */
public interface DAO<T> {

	/**
	 * 插入一条记录，返回新行的rowid，失败返回-1
	 */
	public long insert(T entity);

	public List<T> findByCondition(String selection, String[] selectionArgs, String orderBy);

	public List<T> findByCondition(String[] columns, String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy);
}
