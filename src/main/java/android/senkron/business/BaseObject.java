/*
 * Serves as the base for persisted and serialized entities. It turns any subclass to and from JSON
 * through the shared Gson setup, and wraps ORMLite DAO calls that read, insert, update and delete
 * rows and create or drop tables. Each DB method takes the caller's DAO and a
 * DBUtils.DBTransaction callback and runs the operation. It then calls onTransactionSucces or
 * onTransactionError with the runtime class and an integer code naming the operation. Exceptions
 * are caught inside, so callers learn of failure only through the callback or, for the boolean
 * methods, a false return. toString and compareTo are both built on toJson.
 */
package android.senkron.business;

import android.content.Context;
import android.senkron.DataLayer.DBUtils;

import com.google.gson.Gson;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.table.TableUtils;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

import net.senkron.sfmdemo.R;

public class BaseObject implements Serializable, IBaseObject, Comparable<BaseObject> {

    /**
     * Not transient, so Gson writes it into every subclass's JSON next to the subclass fields; it
     * is true for instances made with the no-arg constructor.
     */
    private boolean isNew = true;

    public BaseObject() {
    }

    /**
     * Marks the instance as already existing; only the flag changes, and the argument is not kept.
     */
    public BaseObject(int id) {
        isNew = false;
    }

    @Override
    public String toJson() {
        // Serializing with the runtime class includes subclass fields. The replacements below then
        // run on the finished JSON text, so keys and values are both rewritten: a value "Çay 5ºC"
        // comes out as "&Cay 5&&C".
        Gson serializer = BaseGsonBuilder.nesneYarat();
        String jsonResult = serializer.toJson(this, getClass());

        // Maps to a doubled ampersand so the sequence stays distinct from "&C", which Ç becomes.
        jsonResult = jsonResult.replace("ºC", "&&C");
        jsonResult = jsonResult.replace("ç", "&c");
        jsonResult = jsonResult.replace("Ç", "&C");
        jsonResult = jsonResult.replace("ğ", "&g");
        jsonResult = jsonResult.replace("Ğ", "&G");
        jsonResult = jsonResult.replace("ı", "&i");
        jsonResult = jsonResult.replace("İ", "&I");
        jsonResult = jsonResult.replace("ö", "&o");
        jsonResult = jsonResult.replace("Ö", "&O");
        jsonResult = jsonResult.replace("ş", "&s");
        jsonResult = jsonResult.replace("Ş", "&S");
        jsonResult = jsonResult.replace("ü", "&u");
        jsonResult = jsonResult.replace("Ü", "&U");
        // Only a space, non-breaking space, space triple is removed; a lone non-breaking space is
        // left as is.
        jsonResult = jsonResult.replace(" \u00a0 ", "");

        return jsonResult;
    }

    @Override
    public BaseObject fromJson(String pObject) {
        Gson serializer = BaseGsonBuilder.nesneYarat();
        // Returns a new instance of the runtime class and leaves this object unchanged. The
        // ampersand codes written by toJson are not turned back into letters here.
        BaseObject jsonResult = serializer.fromJson(pObject, this.getClass());
        return jsonResult;
    }

    /*
     * db ile ilgili islemler
     */
    public void getAll(DBUtils.DBTransaction transaction, Dao genericDao) {
        // Loads every row of the DAO's table and hands the list to the callback with code 0.
        // Nothing is returned, so results arrive only through the callback.
        List<? extends BaseObject> objects;
        try {
            objects = genericDao.queryForAll();
            transaction.onTransactionSucces(getClass(), 0,
                    objects);
        } catch (SQLException e) {
            transaction.onTransactionError(getClass(), 0,
                    e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * Drops the whole table for the runtime class rather than deleting rows, and reports code 1.
     * ignoreErrors is true, so a missing table does not throw. Afterwards the table is gone, so
     * CreateNewTable has to run before rows are written again.
     */
    public boolean DeleteAll(DBUtils.DBTransaction transaction, Dao genericDao) {
        boolean ret;
        try {
            TableUtils.dropTable(genericDao.getConnectionSource(), getClass(),
                    true);
            transaction.onTransactionSucces(getClass(), 1, null);
            ret = true;
        } catch (Exception e) {
            transaction.onTransactionError(getClass(), 1,
                    e.getMessage());
            ret = false;
            e.printStackTrace();
        }
        return ret;
    }

	/*-----------------------------------------------------------------------------
     * Verilen kayıtların alanını günceller.
	 *-----------------------------------------------------------------------------
	 */

    public boolean UpdateField(String fname, Object values,
                               String fname_queryBuilder, List<Object> id_penal, DBUtils.DBTransaction transaction,
                               Dao genericDao) {
        boolean ret;
        try {
            // Sets column fname to values on every row whose fname_queryBuilder column is in
            // id_penal, in one UPDATE statement. For example, column "ID" with [3, 7] touches rows
            // 3 and 7. Reports code 11.
            UpdateBuilder<? extends BaseObject, Integer> updateBuilder = genericDao
                    .updateBuilder();
            updateBuilder.updateColumnValue(fname, values);
            updateBuilder.where().in(fname_queryBuilder, id_penal);
            updateBuilder.update();
            transaction.onTransactionSucces(getClass(), 11, null);
            ret = true;
        } catch (Exception e) {
            transaction.onTransactionError(getClass(), 11,
                    e.getMessage());
            ret = false;
            e.printStackTrace();
        }
        return ret;
    }

	/*-----------------------------------------------------------------------------
     * Verilen id ye gore kaydı siler
	 *-----------------------------------------------------------------------------
	 */

    public boolean DeleteById(int id, DBUtils.DBTransaction transaction,
                              Dao genericDao) {
        boolean ret;
        try {
            // Reports code 2. The row count the DAO returns is not checked, so an id with no row
            // still reports success.
            genericDao.deleteById(id);
            transaction.onTransactionSucces(getClass(), 2, null);
            ret = true;
        } catch (Exception e) {
            transaction.onTransactionError(getClass(), 2,
                    e.getMessage());
            ret = false;
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Deletes all rows whose primary key is in pIdler and reports code 3; as with DeleteById, the
     * number of rows removed is not checked.
     */
    public boolean DeleteByIds(Collection<Integer> pIdler,
                               DBUtils.DBTransaction transaction, Dao genericDao) {
        boolean ret;
        try {
            genericDao.deleteIds(pIdler);
            transaction.onTransactionSucces(getClass(), 3, null);
            ret = true;
        } catch (Exception e) {
            transaction.onTransactionError(getClass(), 3,
                    e.getMessage());
            ret = false;
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Deletes the row matching this instance's id field and reports code 4.
     */
    public boolean DeleteByObject(Class<? extends BaseObject> baseObject,
                                  DBUtils.DBTransaction transaction, Dao genericDao) {
        boolean ret;
        try {
            genericDao.delete(this);
            transaction.onTransactionSucces(getClass(), 4,
                    null);
            ret = true;
        } catch (Exception e) {
            transaction.onTransactionError(getClass(), 4,
                    e.getMessage());
            ret = false;
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Deletes the given objects by their ids in one DAO call; the callback still names this
     * instance's class, with code 5.
     */
    public boolean DeleteByObjects(
            Collection<? extends BaseObject> pBaseObjectler,
            DBUtils.DBTransaction transaction, Dao genericDao) {
        boolean ret;
        try {

            genericDao.delete(pBaseObjectler);
            transaction.onTransactionSucces(getClass(), 5,
                    null);
            ret = true;
        } catch (Exception e) {
            transaction.onTransactionError(getClass(), 5,
                    e.getMessage());
            ret = false;
            e.printStackTrace();
        }
        return ret;
    }

	/*-----------------------------------------------------------------------------
     * Verilen condition a göre kaydı siler
	 *-----------------------------------------------------------------------------
	 */
    public boolean DeleteByField(String fname, List<Object> fvalue,
                                 DBUtils.DBTransaction transaction, Dao genericDao) {
        boolean ret;
        try {
            // Builds DELETE ... WHERE fname IN (fvalue), so one statement removes every row whose
            // column matches any listed value. Code 6 is shared with the int overload below.
            DeleteBuilder<? extends BaseObject, ?> deleteBuilder = genericDao
                    .deleteBuilder();
            deleteBuilder.where().in(fname, fvalue);
            PreparedDelete<? extends BaseObject> preparedDelete = deleteBuilder
                    .prepare();
            genericDao.delete(preparedDelete);

            transaction.onTransactionSucces(getClass(), 6,
                    null);
            ret = true;
        } catch (Exception e) {
            transaction.onTransactionError(getClass(), 6,
                    e.getMessage());
            ret = false;
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Single-value form: removes rows where fname equals fvalue; fname "MasterID" with 5 clears
     * every row whose MasterID is 5. It reports the same code 6 as the list form, so callbacks
     * cannot tell the two apart.
     */
    public boolean DeleteByField(String fname, int fvalue,
                                 DBUtils.DBTransaction transaction, Dao genericDao) {
        boolean ret;
        try {
            DeleteBuilder<? extends BaseObject, ?> deleteBuilder = genericDao
                    .deleteBuilder();
            deleteBuilder.where().eq(fname, fvalue);
            PreparedDelete<? extends BaseObject> preparedDelete = deleteBuilder
                    .prepare();
            genericDao.delete(preparedDelete);

            transaction.onTransactionSucces(getClass(), 6,
                    null);
            ret = true;
        } catch (Exception e) {
            transaction.onTransactionError(getClass(), 6,
                    e.getMessage());
            ret = false;
            e.printStackTrace();
        }
        return ret;
    }

	/*-----------------------------------------------------------------------------
     * Sınıfın tablosunu oluşturur.
	 *-----------------------------------------------------------------------------
	 */

    public boolean CreateNewTable(DBUtils.DBTransaction transaction,
                                  Dao genericDao) {
        boolean ret;
        try {
            // Builds the table from the ORMLite annotations of the runtime class. This is a plain
            // create, not create-if-not-exists, so a table that already exists raises an exception
            // and reports code 7 as an error.
            TableUtils.createTable(genericDao.getConnectionSource(),
                    getClass());
            transaction.onTransactionSucces(getClass(), 7,
                    null);
            ret = true;
        } catch (Exception e) {
            transaction.onTransactionError(getClass(), 7,
                    e.getMessage());
            ret = false;
            e.printStackTrace();
        }
        return ret;
    }

	/*-----------------------------------------------------------------------------
     * Verilen kaydı id ye göre yükler.
	 *-----------------------------------------------------------------------------
	 */

    public void getById(int pId, DBUtils.DBTransaction transaction,
                        Dao genericDao) {
        // The one-element list keeps the callback shape of the list-returning loaders. When no row
        // has pId the DAO returns null, so the list holds a single null and the call still reports
        // success with code 8.
        List<BaseObject> objects = new ArrayList<BaseObject>(1);
        BaseObject obj = null;
        try {
            obj = (BaseObject) genericDao.queryForId(pId);
            objects.add(obj);
            transaction.onTransactionSucces(getClass(), 8, objects);

        } catch (Exception e) {
            transaction.onTransactionError(getClass(), 8,
                    e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * Loads rows whose fieldName column equals obj and passes them on with code 9; an empty result
     * still counts as success.
     */
    public void getByField(Object obj, String fieldName, DBUtils.DBTransaction transaction, Dao dao) {

        List<? extends BaseObject> list;
        try {
            list = dao.queryForEq(fieldName, obj);
            transaction.onTransactionSucces(getClass(), 9, list);
        } catch (Exception e) {
            transaction.onTransactionError(getClass(), 9,
                    e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * Verilen alanın değeri <b>objects</b> listesindeki değerlerden biri olan kayıtları yükler.
     *
     * @param objects aranan değerler
     * @param fieldName alan adı
     * @param transaction
     * @param dao
     */
    public void getByField(List<Object> objects, String fieldName, DBUtils.DBTransaction transaction, Dao dao) {
        List<? extends BaseObject> list;
        try {
            // Runs SELECT ... WHERE fieldName IN (objects) and shares code 9 with the single-value
            // overload.
            QueryBuilder<? extends BaseObject, Integer> queryBuilder = dao
                    .queryBuilder();
            queryBuilder.where().in(fieldName, objects);
            PreparedQuery<? extends BaseObject> preparedQuery = queryBuilder.prepare();
            list = dao.query(preparedQuery);
            transaction.onTransactionSucces(getClass(), 9, list);
        } catch (Exception e) {
            transaction.onTransactionError(getClass(), 9,
                    e.getMessage());
            e.printStackTrace();
        }

    }

    /*-----------------------------------------------------------------------------
     * Bir Listeyi databaseye kaydeder.
	 *-----------------------------------------------------------------------------
	 */

    public boolean addObjectToDB(final List<? extends BaseObject> objects,
                                 DBUtils.DBTransaction transaction,
                                 final Dao dao,
                                 Context context) {
        // Inserts objects in groups whose size comes from the db_batch_size integer resource; each
        // group is written inside one callBatchTasks call so the DAO handles its inserts together.
        boolean ret;
        final List<BaseObject> list = new ArrayList<>();
        int batchSize = context.getResources().getInteger(R.integer.db_batch_size);
        final int size = objects.size();
        int i = 0;
        try {
            for (; i < size; i++) {
                list.add((BaseObject) objects.get(i));

                // A group is flushed whenever i is a multiple of batchSize, counting from i = 0.
                // With batchSize 50 and 120 objects, element 0 goes alone, then 1 to 50, then 51
                // to 100, and 101 to 119 are left for the final call below. A batchSize of 0 makes
                // the modulo throw, which ends in the error callback.
                if ((i % batchSize) == 0) {
                    // The callable reads the shared list when it runs, so it has to finish before
                    // the list is emptied on the next step.
                    dao.callBatchTasks(new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            for (Object object : list) {
                                dao.create((BaseObject) object);
                            }
                            return null;
                        }
                    });
                    // Clears every entry so the next group starts with the following element.
                    list.removeAll(list);
                }

            }

            // Writes whatever is left after the last flush; with an empty input it runs over an
            // empty list and the call still reports success.
            dao.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    for (Object data : list) {
                        dao.create((BaseObject) data);
                    }
                    return null;
                }
            });

            ret = true;
        } catch (Exception e) {
            // Any failure, including one inside a group, reports code 10 and returns false at
            // once; groups already written are not undone here.
            transaction.onTransactionError(getClass(), 10,
                    e.getMessage());
            ret = false;
            e.printStackTrace();
            return ret;
        } finally {
            // Runs on success and failure alike. It drops the DAO's object cache and closes any
            // iterator left open, and swallows errors so cleanup cannot change the result.
            try {
                dao.clearObjectCache();
                dao.closeLastIterator();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Success is reported only after cleanup and outside the try, so the error path, which has
        // already returned, never also reaches this callback.
        transaction.onTransactionSucces(getClass(), 10, null);
        return ret;
    }

    /*-----------------------------------------------------------------------------
     * Bir Listeyi databaseye günceller veya yeni kayıt ekler.
	 *-----------------------------------------------------------------------------
	 */

    public boolean createOrUpdate(final List<? extends BaseObject> objects,
                                  DBUtils.DBTransaction transaction,
                                  final Dao dao,
                                  Context context) {
        // Same grouping, flush rule and code 10 as addObjectToDB. Each object goes through the
        // DAO's createOrUpdate instead, which updates the row whose id already exists and inserts
        // otherwise. Because the code is shared, callbacks cannot tell the two methods apart.
        boolean ret;
        final List<BaseObject> list = new ArrayList<>();
        int batchSize = context.getResources().getInteger(R.integer.db_batch_size);
        final int size = objects.size();
        int i = 0;
        try {
            for (; i < size; i++) {
                list.add((BaseObject) objects.get(i));

                if ((i % batchSize) == 0) {
                    dao.callBatchTasks(new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            for (Object object : list) {
                                dao.createOrUpdate((BaseObject) object);
                            }
                            return null;
                        }
                    });
                    list.removeAll(list);
                }

            }

            dao.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    for (Object data : list) {
                        dao.createOrUpdate((BaseObject) data);
                    }
                    return null;
                }
            });

            ret = true;
        } catch (Exception e) {
            transaction.onTransactionError(getClass(), 10,
                    e.getMessage());
            ret = false;
            e.printStackTrace();
            return ret;
        } finally {
            try {
                dao.clearObjectCache();
                dao.closeLastIterator();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        transaction.onTransactionSucces(getClass(), 10, null);
        return ret;
    }

    @Override
    public String toString() {
        // Returns the full encoded JSON, so a logged instance shows ampersand codes in place of
        // Turkish letters, and each call builds a new Gson instance.
        return toJson();
    }

    @Override
    public int compareTo(BaseObject another) {
        // Orders instances by their JSON text, so the first differing character of the serialized
        // forms decides. Each comparison serializes both objects.
        return this.toString().compareTo(another.toString());
    }

}
