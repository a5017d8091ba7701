/*
 * Maps plain Java objects to SQLite rows through reflection, using per-class metadata from
 * EntityManagerConfig that marks each mapped field as a simple column, a one-to-many link or a
 * many-to-many link. A one-to-many link is stored as a reference column in the child's table; a
 * many-to-many link uses a separate relation table of id pairs. Schema creation and upgrades run
 * the numbered script lists from the same config. save chooses insert or update by the id field
 * and then cascades into linked objects, and update and delete compare stored links with the
 * in-memory lists to remove orphans. readObject rebuilds an object and loads its linked lists at
 * once, recursing through findByFieldValue and findByIds.
 */
package by.renvidex.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Every operation gets its own handle from getWritableDatabase, and most close it before
 * returning, so a cascading save or delete reopens the database for each nested step instead of
 * sharing one handle or transaction.
 */
public class EntityManager extends SQLiteOpenHelper {

    /**
     * The database name and schema version both come from EntityManagerConfig; SQLiteOpenHelper
     * compares that version with the stored one on first open and calls onCreate or onUpgrade
     * accordingly.
     */
    public EntityManager(Context context) {
        super(context, EntityManagerConfig.dbName, null, EntityManagerConfig.currentVersion);
        Log.d("DB!!!", "EntityManager");
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        Log.d("DB!!!", "onCreate " + sqLiteDatabase.getVersion());

        // Builds a fresh schema by replaying every version's script list in order, so a new
        // install ends in the same state as an upgraded one; with currentVersion 3 it runs the
        // lists for 1, 2 and 3. Each version from 1 up must have an entry, since a missing list
        // gives null and size() then throws.
        for(int i = 1; i<= EntityManagerConfig.currentVersion; i++){
            List<String> scripts = EntityManagerConfig.getScripts().get(i);
            for(int j = 0; j<scripts.size(); j++){
                Log.d("DB!!!", i +  " exec: " + scripts.get(j));
                sqLiteDatabase.execSQL(scripts.get(j));
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        Log.d("DB!!!", "sqLiteDatabase " + oldVersion + " " + newVersion);
        // Runs only the versions after oldVersion, up to and including newVersion; going from 2 to
        // 4 executes the lists for 3 and then 4.
        for(int i = oldVersion+1; i<= newVersion; i++){
            List<String> scripts = EntityManagerConfig.getScripts().get(i);
            for(int j = 0; j<scripts.size(); j++){
                sqLiteDatabase.execSQL(scripts.get(j));
            }
        }
    }

    /**
     * An id of 0 marks an object that has never been stored, and createContentValues leaves the id
     * column out in that case so SQLite assigns one. Any nonzero id goes to update, which affects
     * no row if that id is not in the table.
     */
    public <T> T save(T object) {
        if(getId(object) == 0)  return create(object);
        return update(object);
    }

    public <T> T create(T object) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = createContentValues(object);
        // insert returns the new row id, or -1 if the insert fails, and setId writes that value
        // back into the object so the cascade below can use it as the owner id.
        Long id = db.insert(getTableName(object.getClass()), null, contentValues);

        setId(object, id);

        // The handle is closed before the cascade, and each nested save opens its own.
        db.close();

        try {
            EntityMetaData metaData = EntityManagerConfig.getMetadata().get(object.getClass());
            Map<Field, ColumnMetaData> columnMetaDataMap = metaData.getColumns();
            for (Field field : columnMetaDataMap.keySet()) {
                // The test is true only when the metadata's runtime class is JoinColumnMetaData or
                // a supertype of it, so in practice it selects exactly the one-to-many entries.
                if (columnMetaDataMap.get(field).getClass().isAssignableFrom(JoinColumnMetaData.class)) {
                    JoinColumnMetaData joinColumnMetaData = (JoinColumnMetaData) columnMetaDataMap.get(field);

                    // One-to-many: each child keeps the owner's id in the column named by
                    // getRefColumn. The matching field is found through the child's own metadata
                    // and set to the new id before the child is saved. A null list or null element
                    // is skipped.
                    List attachList = (List) field.get(object);
                    if (attachList != null) {
                        for (Object entity : attachList) {
                            if (entity == null)
                                continue;
                            Field refField = getFieldByColumnName(entity, joinColumnMetaData.getRefColumn());
                            refField.setAccessible(true);
                            refField.set(entity, getId(object));
                            save(entity);
                        }
                    }
                }
                // Many-to-many: each child is saved first so it has an id, and then a row pairing
                // the owner and child ids goes into the relation table.
                if (columnMetaDataMap.get(field).getClass().isAssignableFrom(JoinTableColumnMetaData.class)) {
                    JoinTableColumnMetaData joinTableColumnMetaData = (JoinTableColumnMetaData) columnMetaDataMap.get(field);

                    List attachList = (List) field.get(object);
                    if (attachList != null) {
                        for (Object entity : attachList) {
                            if (entity == null)
                                continue;
                            save(entity);
                            saveRelationRecord(joinTableColumnMetaData, getId(object), getId(entity));
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Reflection errors are rethrown unchecked; by then the owner row is already inserted,
            // so a failure here leaves it stored with only part of its links.
            throw new RuntimeException(e);
        }


        return object;
    }

    /**
     * The owner id goes in getRefColumn and the attached id in getInvColumn. The existence check
     * keeps a repeated save from adding a duplicate pair.
     */
    private void saveRelationRecord(JoinTableColumnMetaData joinTableColumnMetaData, long owner, long attach){
        if(isExistRelation(joinTableColumnMetaData,  owner, attach))
            return;

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put(joinTableColumnMetaData.getRefColumn(), owner);
        contentValues.put(joinTableColumnMetaData.getInvColumn(), attach);
        db.insert(joinTableColumnMetaData.getRefTable(), null, contentValues);

        db.close();
    }

    private boolean isExistRelation(JoinTableColumnMetaData joinTableColumnMetaData, long owner, long attach){
        SQLiteDatabase db = this.getWritableDatabase();
        // The two ids are longs written straight into the SQL text. A pair exists when at least
        // one row matches both columns.
        Cursor cursor = db.rawQuery("SELECT * FROM " + joinTableColumnMetaData.getRefTable() +
                " WHERE " + joinTableColumnMetaData.getRefColumn() +
                " = " + owner + " AND " + joinTableColumnMetaData.getInvColumn() + " = " + attach, null);
        int count = cursor.getCount();
        cursor.close();
        db.close();

        return count > 0? true: false;
    }

    /**
     * Removes only the pair row from the relation table; neither entity row is touched.
     */
    private void deleteRelation(JoinTableColumnMetaData joinTableColumnMetaData, long owner, long attach){
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(joinTableColumnMetaData.getRefTable(),
                joinTableColumnMetaData.getRefColumn() + " = ?" + " AND " + joinTableColumnMetaData.getInvColumn() + " = ?",
                new String[] {String.valueOf(owner), String.valueOf(attach)});
        db.close();
    }

    /**
     * Writes the simple columns to the row with this id, then syncs the links in two passes: first
     * one-to-many lists, then many-to-many lists. Each pass saves what the list holds and removes
     * what is stored but no longer listed.
     */
    public <T> T update(T object) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = createContentValues(object);
        db.update(getTableName(object.getClass()), contentValues, getIdColumnName(object.getClass()) + " = ?",
                new String[] { String.valueOf(getId(object)) });
        db.close();

        try {
            EntityMetaData metaData = EntityManagerConfig.getMetadata().get(object.getClass());
            Map<Field, ColumnMetaData> columnMetaDataMap = metaData.getColumns();

            for (Field field : columnMetaDataMap.keySet()) {
                if (columnMetaDataMap.get(field).getClass().isAssignableFrom(JoinColumnMetaData.class)) {
                    JoinColumnMetaData joinColumnMetaData = (JoinColumnMetaData) columnMetaDataMap.get(field);

                    List attachList = (List) field.get(object);
                    // The stored children are read before any child is saved, so the list reflects
                    // the database before this call. Example: stored children 4, 5 and 6 and a
                    // list holding 4 and one unsaved child; 5 and 6 are deleted and the new child
                    // is inserted. A null list deletes every stored child.
                    List databaseList = findByFieldValue(joinColumnMetaData.getRefClass(),
                            joinColumnMetaData.getRefColumn(),
                            getId(object));

                    List deleteList = getDeleteList(attachList, databaseList);

                    if (attachList != null) {
                        for (Object entity : attachList) {
                            if (entity == null)
                                continue;

                            // The reference field is reset on every child, so a child taken from
                            // another owner's list is re-pointed at this one when it is saved.
                            Field refField = getFieldByColumnName(entity, joinColumnMetaData.getRefColumn());
                            refField.setAccessible(true);
                            refField.set(entity, getId(object));
                            save(entity);
                        }
                    }

                    // Removed children are deleted only after the saves, and delete cascades into
                    // each child's own links.
                    for (Object delObject : deleteList) {
                        delete(delObject);
                    }
                }
            }

            for (Field field : columnMetaDataMap.keySet()) {
                if (columnMetaDataMap.get(field).getClass().isAssignableFrom(JoinTableColumnMetaData.class)) {
                    JoinTableColumnMetaData joinTableColumnMetaData = (JoinTableColumnMetaData) columnMetaDataMap.get(field);

                    List attachList = (List) field.get(object);
                    // The stored side here is the set of entities currently paired with this owner
                    // in the relation table, loaded by their ids.
                    List databaseList = findByIds(joinTableColumnMetaData.getRefClass(),
                            getRelationIds(joinTableColumnMetaData.getRefTable(),
                                    joinTableColumnMetaData.getRefColumn(),
                                    joinTableColumnMetaData.getInvColumn(),
                                    getId(object)));

                    List deleteList = getDeleteList(attachList, databaseList);

                    if (attachList != null) {
                        for (Object entity : attachList) {
                            if (entity == null)
                                continue;
                            save(entity);
                            saveRelationRecord(joinTableColumnMetaData, getId(object), getId(entity));
                        }
                    }

                    for (Object delObject : deleteList) {
                        // The pair is removed first, and then hasOtherRelation checks whether any
                        // other owner still holds the entity. Only an entity left with no pairs is
                        // deleted. Example: tag 9 paired with owners 1 and 2; dropping it from
                        // owner 1 removes pair (1, 9) but keeps the tag, because (2, 9) remains.
                        deleteRelation(joinTableColumnMetaData, getId(object), getId(delObject));
                        if(!hasOtherRelation(joinTableColumnMetaData, getId(object), getId(delObject))) {
                            delete(delObject);
                        }
                    }
                }

            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }


        return object;
    }

    /**
     * Counts pair rows for the attached id whose owner is any id other than the one given; a count
     * above zero means the attached entity is still shared.
     */
    public boolean hasOtherRelation(JoinTableColumnMetaData joinTableColumnMetaData, long owner, long attach){
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + joinTableColumnMetaData.getRefTable() +
                " WHERE " + joinTableColumnMetaData.getRefColumn() +
                " <> " + owner + " AND " + joinTableColumnMetaData.getInvColumn() + " = " + attach, null);
        int count = cursor.getCount();
        cursor.close();
        db.close();

        return count > 0? true: false;
    }

    /**
     * The entity row is deleted first. The in-memory id is still set afterwards, so the lookups
     * below can still find linked rows by it. One-to-many children are then deleted recursively,
     * and many-to-many children are unlinked and deleted only when no other owner holds them.
     */
    public <T> void delete(T object) {
        long id = getId(object);
        deleteEntity(object.getClass(), id);

        EntityMetaData metaData = EntityManagerConfig.getMetadata().get(object.getClass());
        Map<Field, ColumnMetaData> columnMetaDataMap = metaData.getColumns();
        for (Field field : columnMetaDataMap.keySet()) {
            ColumnMetaData columnMetaData = columnMetaDataMap.get(field);
            if (columnMetaData.getClass().isAssignableFrom(JoinColumnMetaData.class)) {
                JoinColumnMetaData joinColumnMetaData = (JoinColumnMetaData) columnMetaData;
                // Every row in the child table whose reference column holds this id is deleted,
                // whether or not it appears in the object's in-memory list.
                List childList = findByFieldValue(joinColumnMetaData.getRefClass(),
                        joinColumnMetaData.getRefColumn(), getId(object));
                for (Object child : childList)
                    delete(child);
            }
        }

        for (Field field : columnMetaDataMap.keySet()) {
            ColumnMetaData columnMetaData = columnMetaDataMap.get(field);
            if (columnMetaData.getClass().isAssignableFrom(JoinTableColumnMetaData.class)) {
                JoinTableColumnMetaData joinTableColumnMetaData = (JoinTableColumnMetaData) columnMetaData;

                List childList = findByIds(joinTableColumnMetaData.getRefClass(),
                        getRelationIds(joinTableColumnMetaData.getRefTable(),
                                joinTableColumnMetaData.getRefColumn(),
                                joinTableColumnMetaData.getInvColumn(),
                                getId(object)));
                for (Object child : childList) {
                    deleteRelation(joinTableColumnMetaData, getId(object), getId(child));
                    if(!hasOtherRelation(joinTableColumnMetaData, getId(object), getId(child))) {
                        delete(child);
                    }
                }

            }
        }
    }

    /**
     * Loads the full object, with its lists, so the cascade can run. If no row has that id,
     * findOne returns null and getId then throws a NullPointerException.
     */
    public <T> void delete(Class<T> clazz, long id) {
        T object = findOne(clazz, id);
        delete(object);
    }

    private <T> void deleteEntity(Class<T> clazz, long id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(getTableName(clazz), getIdColumnName(clazz) + " = ?", new String[] { String.valueOf(id) });
        db.close();
    }

    /**
     * Reads only the first matching row and returns null when there is none. This method does not
     * close its handle.
     */
    public <T> T findOne(Class<T> clazz, long id) {
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery("SELECT * FROM " + getTableName(clazz) + " WHERE " + getIdColumnName(clazz) + " = ?",
                    new String[] { String.valueOf(id) });

        if (cursor.moveToFirst()) {
            T object = readObject(clazz, cursor);
            cursor.close();
            return object;
        }

        cursor.close();
        return null;
    }

    public <T> List<T> findByIds(Class<T> clazz, List<Long> ids) {
        return findByIds(clazz, null, ids);
    }

    public <T> List<T> findByIds(Class<T> clazz, Order order, List<Long> ids) {
        List<T> list = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();

        // Joins the ids with ", "; for example [3, 7, 9] becomes "3, 7, 9", giving WHERE ID IN (3,
        // 7, 9). The filter uses a column literally named ID rather than getIdColumnName, so the
        // mapped table's id column must be named ID.
        String idsString = "";
        for(int i=0; i< ids.size(); i++){
            idsString += String.valueOf(ids.get(i));
            if(i < ids.size() - 1)
                idsString += ", ";
        }
        String sql = "SELECT * FROM " + getTableName(clazz) + " WHERE ID IN ("+ idsString +")";
        // With an Order, the query gains ORDER BY followed by the order's field and the name of
        // its sort direction; otherwise rows come back in whatever order SQLite returns them.
        Cursor cursor = db.rawQuery(order!= null? sql + " order by " + order.getField() + " " + order.getSort().getName(): sql,
                null);

        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                list.add(readObject(clazz, cursor));
                cursor.moveToNext();
            }
        }
        cursor.close();

        return list;
    }

    public <T> List<T> findAll(Class<T> clazz) {
        return findAll(clazz, null);
    }

    public <T> List<T> findAll(Class<T> clazz, Order order) {
        List<T> list = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "SELECT * FROM " + getTableName(clazz);
        Cursor cursor = db.rawQuery(order!= null? sql + " order by " + order.getField() + " " + order.getSort().getName(): sql,
                null);

        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                list.add(readObject(clazz, cursor));
                cursor.moveToNext();
            }
        }
        cursor.close();

        return list;
    }

    public <T> List<T> findByFieldValue(Class<T> clazz, String field, Object value) {
        return findByFieldValue(clazz, field, value, null);
    }

    public <T> List<T> findByFieldValue(Class<T> clazz, String field, Object value, Order order) {
        // The value is bound as a string through toString, so it must not be null. The ORDER BY
        // clause is appended after the placeholder.
        String sql = "SELECT * FROM " + getTableName(clazz) + " WHERE " + field + " = ? ";
        sql = order!= null? sql + " order by " + order.getField() + " " + order.getSort().getName(): sql;
        return find(clazz, sql, new String[]{value.toString()});
    }

    public <T> List<T> find(Class<T> clazz, String sql, String[] params) {
        StringBuilder paramValues = new StringBuilder();
        if(params != null){
            for(String param: params){
                paramValues.append("'");
                paramValues.append(param);
                paramValues.append("', ");
            }

            if (paramValues.length() > 0)
                paramValues.deleteCharAt(paramValues.lastIndexOf(","));
        }

        List<T> list = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();


        // Each entry in params is bound to the next ? in sql, in order, and every row is turned
        // into an object through readObject, which also loads that object's links.
        Cursor cursor = db.rawQuery(sql,
                params);

        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                list.add(readObject(clazz, cursor));
                cursor.moveToNext();
            }
        }
        cursor.close();

        return list;
    }

    /**
     * Matches by id only. An unsaved element with id 0 never matches a stored row, so it causes no
     * deletion. When the list is null, the stored list itself is returned, not a copy.
     */
    private List getDeleteList(List attachList, List databaseList) {
        List deleteList = new ArrayList();
        if (attachList == null) {//all from database
            deleteList = databaseList;
        } else {
            for (Object dbElement : databaseList) {
                boolean isFounded = false;
                for (Object attElement : attachList) {
                    if (getId(dbElement) == getId(attElement)) {
                        isFounded = true;
                    }
                }
                if (!isFounded)
                    deleteList.add(dbElement);
            }
        }
        return deleteList;
    }

    /**
     * Searches only the simple columns in the given object's metadata and returns null when no
     * column has that database name; the callers call setAccessible on the result right away.
     */
    private Field getFieldByColumnName(Object object, String column) {
        Field field = null;
        EntityMetaData metaData = EntityManagerConfig.getMetadata().get(object.getClass());

        for(Field curField: metaData.getColumns().keySet()){
            ColumnMetaData columnMetaData = metaData.getColumns().get(curField);
            if(columnMetaData instanceof SimpleColumnMetaData
                    && (((SimpleColumnMetaData)columnMetaData).getDbFieldName()).equals(column)){
                field = curField;
                break;
            }
        }

        return field;
    }

    /**
     * Walks from the object's class up through each superclass and returns the first declared
     * field with that exact name. A subclass field therefore hides a superclass field of the same
     * name, and null is returned when the name is not found.
     */
    private Field getFieldByName(Object object, String name) {
        Class clazz = object.getClass();
        do {
            Field[] fields = clazz.getDeclaredFields();
            for (Field curField : fields) {
                if (name.equals(curField.getName())) {
                    return curField;
                }
            }
            clazz = clazz.getSuperclass();
        } while (clazz != null);

        return null;
    }

    private List<Long> getRelationIds(String table, String refColumn, String invColumn, long refId) {
        List<Long> ids = new ArrayList<>();

        SQLiteDatabase db = this.getWritableDatabase();
        // For every pair row whose owner column equals refId, the attached id is read from
        // invColumn. The result keeps row order and may be empty.
        Cursor cursor = db.rawQuery("SELECT * FROM " + table + " WHERE " + refColumn + " = " + refId , null);

        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                ids.add(cursor.getLong(cursor.getColumnIndex(invColumn)));
                cursor.moveToNext();
            }
        }
        cursor.close();

        return ids;
    }

    /**
     * The class needs a public no-argument constructor, since getConstructor finds only public
     * ones. Simple columns are read in a first pass so the id is set before the second pass uses
     * getId to load links; each loaded child runs readObject again, so links are loaded through
     * every level.
     */
    private <T> T readObject(Class clazz, Cursor cursor) {
        T object = null;
        try {
            object = (T) clazz.getConstructor().newInstance();
            EntityMetaData metaData = EntityManagerConfig.getMetadata().get(clazz);
            Map<Field, ColumnMetaData> columnMetaDataMap = metaData.getColumns();
            for (Field field : columnMetaDataMap.keySet()) {
                Class metaDataClass = columnMetaDataMap.get(field).getClass();
                if (metaDataClass.isAssignableFrom(SimpleColumnMetaData.class)) {
                    readField(object, cursor, field, ((SimpleColumnMetaData) columnMetaDataMap.get(field)).getDbFieldName());
                }
            }

            for (Field field : columnMetaDataMap.keySet()) {
                if (columnMetaDataMap.get(field).getClass().isAssignableFrom(JoinColumnMetaData.class)) {
                    JoinColumnMetaData joinColumnMetaData = (JoinColumnMetaData) columnMetaDataMap.get(field);
                    // One-to-many children are loaded with the order set in the link's metadata.
                    List attachList = findByFieldValue(joinColumnMetaData.getRefClass(),
                            joinColumnMetaData.getRefColumn(),
                            getId(object),
                            joinColumnMetaData.getOrder());

                    field.setAccessible(true);
                    field.set(object, attachList);
                }

                if (columnMetaDataMap.get(field).getClass().isAssignableFrom(JoinTableColumnMetaData.class)) {
                    JoinTableColumnMetaData joinTableColumnMetaData = (JoinTableColumnMetaData) columnMetaDataMap.get(field);
                    List<Long> ids = getRelationIds(joinTableColumnMetaData.getRefTable(),
                            joinTableColumnMetaData.getRefColumn(),
                            joinTableColumnMetaData.getInvColumn(),
                            getId(object));
                    // Many-to-many children are loaded with no order, so they follow SQLite's row
                    // order for the IN query.
                    List attachList = findByIds(joinTableColumnMetaData.getRefClass(), ids);

                    field.setAccessible(true);
                    field.set(object, attachList);
                }
            }

        } catch (Exception e) {
            // The stack trace is printed and then the error is rethrown unchecked, so callers
            // never receive a half-filled object.
            e.printStackTrace();
            throw new RuntimeException(e);
        }

        return object;
    }

    /**
     * The value is bound as a string, and the result is the number of rows the cursor holds.
     */
    public int count(Class clazz, String field, String value) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + getTableName(clazz) + " WHERE " + field + " = ?",
                new String[] { String.valueOf(value) });
        int count = cursor.getCount();
        cursor.close();
        db.close();

        return count;
    }

    public int count(Class clazz) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + getTableName(clazz),
                null);
        int count = cursor.getCount();
        cursor.close();
        db.close();

        return count;
    }

    /**
     * Picks a Cursor getter by the field's declared type. A boolean is true for any nonzero
     * integer. A char takes the first character of the stored text. Any other type is read as text
     * and handed to the converter registered for that type in EntityManagerConfig.
     */
    private <T> void readField(T object, Cursor cursor, Field field, String dbFieldName) {
        Class<?> type = field.getType();
        field.setAccessible(true);
        int columnIndex = cursor.getColumnIndex(dbFieldName);
        try {
            // isAssignableFrom with a primitive class is true only for that same primitive, so a
            // boxed field such as Integer skips these branches and needs a registered converter.
            if (type.isAssignableFrom(int.class)) {
                field.setInt(object, cursor.getInt(columnIndex));
            } else if (type.isAssignableFrom(float.class)) {
                field.setFloat(object, cursor.getFloat(columnIndex));
            } else if (type.isAssignableFrom(double.class)) {
                field.setDouble(object, cursor.getDouble(columnIndex));
            } else if (type.isAssignableFrom(long.class)) {
                field.setLong(object, cursor.getLong(columnIndex));
            } else if (type.isAssignableFrom(boolean.class)) {
                field.setBoolean(object, cursor.getInt(columnIndex) == 0 ? false : true);
            } else if (type.isAssignableFrom(byte.class)) {
                field.setByte(object, (byte) cursor.getInt(columnIndex));
            } else if (type.isAssignableFrom(short.class)) {
                field.setShort(object, (short) cursor.getInt(columnIndex));
            } else if (type.isAssignableFrom(char.class)) {
                field.setChar(object, cursor.getString(columnIndex).charAt(0));
            } else if (type.isEnum()) {
                String value = cursor.getString(columnIndex);
                // A null column reads back as a null enum. Other text must equal an enum constant
                // name, because valueOf rejects anything else.
                field.set(object, value == null ? null : Enum.valueOf((Class<Enum>)type, value));
            } else if (type.isAssignableFrom(String.class)) {
                field.set(object, cursor.getString(columnIndex));
            } else {
                if (EntityManagerConfig.getConverters().get(type) != null) {
                    String sval = cursor.getString(columnIndex);
                    field.set(object, EntityManagerConfig.getConverters().get(type).convert(sval));
                } else {
                    throw new RuntimeException(String.format("%s not supported", type.getName()));
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Looks up the id field's metadata and casts it to SimpleColumnMetaData, so the id must be
     * mapped as a simple column.
     */
    private String getIdColumnName(Class clazz) {
        Field idField = getIdField(clazz);
        SimpleColumnMetaData columnMetaData = (SimpleColumnMetaData)EntityManagerConfig.getMetadata().get(clazz)
                    .getColumns().get(idField);
        return columnMetaData.getDbFieldName();
    }

    /**
     * getLong also widens int, short, byte and char fields, so an id field of any of those types
     * reads as a long.
     */
    private <T> long getId(T object) {
        Field idField = getIdField(object.getClass());
        idField.setAccessible(true);
        try {
            return idField.getLong(object);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The long is boxed before set, which unboxes it and only allows widening, so the id field
     * must be a long. A narrower type such as int makes set throw, and that error is wrapped as
     * unchecked.
     */
    private <T> void setId(T object, long id) {
        Field idField = getIdField(object.getClass());
        idField.setAccessible(true);
        try {
            idField.set(object, id);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private Field getIdField(Class clazz) {
        EntityMetaData entityMetaData = EntityManagerConfig.getMetadata().get(clazz);
        return entityMetaData.getId();
    }

    private String getTableName(Class clazz) {
        EntityMetaData entityMetaData = EntityManagerConfig.getMetadata().get(clazz);
        return entityMetaData.getTableName();
    }

    /**
     * Only simple columns are written, since links are handled by the cascades in create and
     * update. A column whose key is left out is not changed by update and gets its default on
     * insert.
     */
    private <T> ContentValues createContentValues(T object) {
        try {
            ContentValues contentValues = new ContentValues();

            EntityMetaData metaData = EntityManagerConfig.getMetadata().get(object.getClass());
            Map<Field, ColumnMetaData> columnMetaDataMap = metaData.getColumns();

            for (Field field : columnMetaDataMap.keySet()) {
                field.setAccessible(true);

                ColumnMetaData columnMetaData = columnMetaDataMap.get(field);
                if (!(columnMetaData instanceof SimpleColumnMetaData)) {
                    continue;
                }

                SimpleColumnMetaData simpleColumnMetaData = (SimpleColumnMetaData) columnMetaData;
                // The id column is recognized by its database name; it is left out only while the
                // id is 0, so an update writes the id back unchanged.
                if (getIdColumnName(object.getClass()).equals(simpleColumnMetaData.getDbFieldName()) && getId(object) == 0) {
                    continue;
                }

                Class<?> type = field.getType();
                if (type.isAssignableFrom(int.class)) {
                    contentValues.put(simpleColumnMetaData.getDbFieldName(), field.getInt(object));
                } else if (type.isAssignableFrom(float.class)) {
                    contentValues.put(simpleColumnMetaData.getDbFieldName(), field.getFloat(object));
                } else if (type.isAssignableFrom(double.class)) {
                    contentValues.put(simpleColumnMetaData.getDbFieldName(), field.getDouble(object));
                } else if (type.isAssignableFrom(long.class)) {
                    contentValues.put(simpleColumnMetaData.getDbFieldName(), field.getLong(object));
                } else if (type.isAssignableFrom(boolean.class)) {
                    contentValues.put(simpleColumnMetaData.getDbFieldName(), field.getBoolean(object));
                } else if (type.isAssignableFrom(byte.class)) {
                    contentValues.put(simpleColumnMetaData.getDbFieldName(), field.getByte(object));
                } else if (type.isAssignableFrom(short.class)) {
                    contentValues.put(simpleColumnMetaData.getDbFieldName(), field.getShort(object));
                } else if (type.isAssignableFrom(char.class)) {
                    // A char is stored as a one-character string, which readField reads back with
                    // charAt(0).
                    contentValues.put(simpleColumnMetaData.getDbFieldName(), field.getChar(object) + "");
                } else if (type.isEnum()) {
                    // A null enum leaves its key out, so an update keeps the previous stored value
                    // rather than clearing it.
                    Enum enumValue = (Enum) field.get(object);
                    if(enumValue != null)
                        contentValues.put(simpleColumnMetaData.getDbFieldName(), enumValue.name());
                } else if (type.isAssignableFrom(String.class)) {
                    contentValues.put(simpleColumnMetaData.getDbFieldName(), (String) field.get(object));
                } else {
                    // Other types go through the converter registered for the field type, and its
                    // result is stored as that column's value.
                    if (EntityManagerConfig.getConverters().get(type) != null) {
                        contentValues.put(simpleColumnMetaData.getDbFieldName(),
                                EntityManagerConfig.getConverters().get(type).convert(field.get(object)));
                    } else {
                        throw new RuntimeException(String.format("%s not supported", type.getName()));
                    }
                }
            }

            return contentValues;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

}
