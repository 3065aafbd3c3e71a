/*
 * Subclasses fix T, e.g. UserDaoImpl extends DAOSupport<User>; each call resolves the table from
 * T, then builds ContentValues or reads a Cursor by reflection over the entity's declared fields,
 * using the database handle taken once in the constructor.
 */
package com.aldaria.image.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.aldaria.image.annotation.Column;
import com.aldaria.image.annotation.ID;
import com.aldaria.image.annotation.TableName;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

/**
 * Maps the entity type T (the type argument of the subclass) to its table through the runtime
 * annotations: @TableName gives the table, @Column the column of each field, and an @ID field
 * with autoincrement is left to the database on insert.
 */
public class DAOSupport<T> implements DAO<T> {
	protected SQLiteDatabase database;
	protected Context context;

	public DAOSupport(Context context) {
		this.context = context;
		this.database = DataBaseHelper.getInstanceDB(context);
	}

	@SuppressWarnings("unchecked")
	private Class<T> getEntityClass() {
		// Reads the type argument of the direct superclass, so it only works in a subclass that
		// names T; a plain new DAOSupport<User>(ctx) has Object as superclass, and the cast to
		// ParameterizedType throws ClassCastException.
		return (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass())
				.getActualTypeArguments()[0];
	}

	public String getTableName() {
		// If T has no @TableName, getAnnotation gives null and this throws NullPointerException.
		return getEntityClass().getAnnotation(TableName.class).value();
	}

	@Override
	public long insert(T entity) {
		ContentValues values = new ContentValues();
		try {
			// getDeclaredFields covers only the entity's own class, so @Column fields declared in
			// a superclass of the entity are not written.
			for (Field field : entity.getClass().getDeclaredFields()) {
				Column column = field.getAnnotation(Column.class);
				ID id = field.getAnnotation(ID.class);
				if (column == null || (id != null && id.autoincrement())) {
					continue;
				}
				field.setAccessible(true);
				Object value = field.get(entity);
				// Boxed numbers pick the typed put; anything else is stored as its toString(), so
				// a Short 5 or a Boolean true becomes the text "5" or "true".
				if (value == null) {
					values.putNull(column.value());
				} else if (value instanceof Integer) {
					values.put(column.value(), (Integer) value);
				} else if (value instanceof Long) {
					values.put(column.value(), (Long) value);
				} else if (value instanceof Float) {
					values.put(column.value(), (Float) value);
				} else if (value instanceof Double) {
					values.put(column.value(), (Double) value);
				} else {
					values.put(column.value(), value.toString());
				}
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			// An inaccessible field aborts the whole insert with -1, the same value
			// SQLiteDatabase.insert returns on failure, so callers check one failure code.
			return -1;
		}
		return database.insert(getTableName(), null, values);
	}

	@Override
	public List<T> findByCondition(String selection, String[] selectionArgs, String orderBy) {
		return findByCondition(null, selection, selectionArgs, null, null, orderBy);
	}

	/**
	 * Only the fields whose column is in the result are filled; the others keep their defaults.
	 */
	@Override
	public List<T> findByCondition(String[] columns, String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy) {
		ArrayList<T> list = new ArrayList<T>();
		Class<T> clazz = getEntityClass();
		Cursor cursor = null;
		try {
			// Arguments go straight to SQLiteDatabase.query; columns null selects every column, so
			// every @Column field can be filled.
			cursor = database.query(getTableName(), columns, selection, selectionArgs, groupBy,
					having, orderBy);
			while (cursor.moveToNext()) {
				T entity = clazz.newInstance();
				for (Field field : clazz.getDeclaredFields()) {
					Column column = field.getAnnotation(Column.class);
					int index = column == null ? -1 : cursor.getColumnIndex(column.value());
					if (index == -1) {
						continue;
					}
					field.setAccessible(true);
					Class<?> type = field.getType();
					if (type == int.class || type == Integer.class) {
						field.set(entity, cursor.getInt(index));
					} else if (type == long.class || type == Long.class) {
						field.set(entity, cursor.getLong(index));
					} else if (type == float.class || type == Float.class) {
						field.set(entity, cursor.getFloat(index));
					} else if (type == double.class || type == Double.class) {
						field.set(entity, cursor.getDouble(index));
					} else {
						// Any other field type receives the column as a String; a field that
						// cannot hold a String, such as boolean, makes set throw.
						field.set(entity, cursor.getString(index));
					}
				}
				list.add(entity);
			}
		} catch (Exception e) {
			// Any failure, in the query or in one row, is only printed: the rows completed so far
			// are returned, so an error shows up as a shorter or empty list, never null.
			e.printStackTrace();
		} finally {
			// Closes the cursor on every path, and skips it when query itself threw before
			// assigning it.
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}
}
