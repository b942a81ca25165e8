/*
 * Stores custom meals and their entries in SQLite through Cupboard, getting the database from the
 * injected helper. Each public method is synchronized and runs its work inside one database
 * transaction, so a failure part way leaves no partial writes. Writes store the meal row and then
 * each entry, with the meal's row id as the entry's customMealDbId. Reads load the meal and then
 * query its entries by that id. Before an entry is written, checkFoodAppUuid tries to fill in a
 * missing food app UUID from the food table. The helper must be injected before any method is
 * called.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.persistence;

import android.database.sqlite.SQLiteDatabase;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.CupboardSQLiteOpenHelper;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.scope.ApplicationScope;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.domain.CustomMeal;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.domain.CustomMealEntry;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain.Food;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import nl.qbusict.cupboard.DatabaseCompartment.QueryBuilder;

import org.apache.commons.lang3.StringUtils;

import static nl.qbusict.cupboard.CupboardFactory.cupboard;

@ApplicationScope
public class CustomMealsStorage implements CustomMealPersistence {

    /**
     * Supplies every database handle used here; it stays null until the members injector sets it
     * after construction.
     */
    @Inject
    CupboardSQLiteOpenHelper helper;

    @SuppressWarnings("unused")
    @Inject
    public CustomMealsStorage() {
    }

    /**
     * Returns the given app UUID unchanged unless it is null and a food uuid is present. In that
     * case it looks up Food rows by uuid and takes the app UUID only when exactly one row matches.
     * For example, a null app UUID with uuid "x" matching a single food whose app UUID is "y"
     * yields "y", while zero or several matches still yield null.
     */
    private static String checkFoodAppUuid(SQLiteDatabase db, String mealEntryAppFoodUuid, String mealEntryFoodUuid) {
        if (mealEntryAppFoodUuid == null && mealEntryFoodUuid != null) {
            // Check if we have a food with given food.uuid
            List<Food> list = cupboard().withDatabase(db).query(Food.class)
                    .withSelection("uuid = ?", mealEntryFoodUuid).list();
            if(list!=null && list.size()==1) {
                mealEntryAppFoodUuid = list.get(0).getAppUuid();
            }

        }

        return mealEntryAppFoodUuid;
    }

    @Override
    public synchronized CustomMeal create(CustomMeal customMeal) {

        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        Long ret;
        try {
            // ret is the row id returned by put. It becomes the foreign key of every entry and,
            // after commit, the meal's dbId.
            ret = cupboard().withDatabase(helper.getWritableDatabase()).put(customMeal);
           if(customMeal.getEntries()!=null) {
                for (CustomMealEntry mealEntry : customMeal.getEntries()) {
                    // Links the entry to its meal before it is stored, so later reads that select
                    // by customMealDbId find it.
                    mealEntry.setCustomMealDbId(ret);

                    // Try 'late matching' of food in case we did not HAVE a food at the
                    // time customMeal was created!
                    mealEntry.setAppUuidFood(checkFoodAppUuid(db, mealEntry.getAppUuidFood(), mealEntry.getUuidFood()));


                    long retEntry = cupboard().withDatabase(db).put(mealEntry);
                    // Writes the generated row id back so the caller's entry objects match the
                    // stored rows.
                    mealEntry.setDbId(retEntry);

                }
            }

            cupboard().withDatabase(db).put(customMeal);

            // Reached only if nothing above threw; endTransaction in finally then commits, and
            // otherwise rolls back every put made in this call.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        // Set only after the transaction ends; an exception propagates before this line, leaving
        // the meal's dbId untouched.
        customMeal.setDbId(ret);
        return customMeal;
    }

    @Override
    public synchronized CustomMeal update(CustomMeal customMeal) {

        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        CustomMeal retMeal;
        try {
            // The meal must already have a dbId; a null value fails when it is unboxed for
            // Long.toString.
            Long ret = customMeal.getDbId();
            // All stored entries of the meal are deleted and the current list is inserted again,
            // so entries removed from the list disappear and kept ones get new row ids.
            cupboard().withDatabase(db).delete(CustomMealEntry.class, "customMealDbId = ?", Long.toString(ret));

           if(customMeal.getEntries()!=null) {
                for (CustomMealEntry mealEntry : customMeal.getEntries()) {
                    mealEntry.setCustomMealDbId(ret);
                    // Try 'late matching' of food in case we did not HAVE a food at the
                    // time customMeal was created!
                    mealEntry.setAppUuidFood(checkFoodAppUuid(db, mealEntry.getAppUuidFood(), mealEntry.getUuidFood()));
                    long retEntry = cupboard().withDatabase(db).put(mealEntry);
                    mealEntry.setDbId(retEntry);
                }
            }

            cupboard().withDatabase(db).put(customMeal);

            // Reloads the meal and its entries from the database inside the same transaction, so
            // the caller receives the stored state. The result is null if no row has that dbId.
            retMeal = cupboard().withDatabase(db).get(CustomMeal.class, customMeal.getDbId());
            if (retMeal != null) {

                List<CustomMealEntry> tmp = cupboard().withDatabase(db).query(CustomMealEntry.class)
                        .withSelection("customMealDbId = ?", retMeal.getDbId().toString()).list();
                if (tmp != null)
                    retMeal.setEntries(tmp);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return retMeal;
    }

    @Override
    public synchronized boolean delete(CustomMeal customMeal) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            // Entries are removed before the meal and in the same transaction, so either both go
            // or neither does; the meal's dbId must be non-null.
            cupboard().withDatabase(helper.getWritableDatabase()).delete(CustomMealEntry.class, "customMealDbId = ?", customMeal.getDbId().toString());
            cupboard().withDatabase(helper.getWritableDatabase()).delete(customMeal);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Returns true whenever no exception was thrown, whether or not any row existed.
        return true;
    }

    /**
     * Looks a meal up by row id. Unlike the other reads, entries found in the database are
     * appended to any entry list the loaded object already carries instead of replacing it.
     */
    public synchronized CustomMeal get(long dbId) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();

        CustomMeal customMeal;
        try {
            customMeal = cupboard().withDatabase(helper.getReadableDatabase()).get(CustomMeal.class, dbId);
            if (customMeal != null) {
                List<CustomMealEntry> entries = customMeal.getEntries();

                List<CustomMealEntry> tmp = cupboard().withDatabase(db).query(CustomMealEntry.class)
                        .withSelection("customMealDbId = ?", customMeal.getDbId().toString()).list();
                if (entries == null)
                    customMeal.setEntries(tmp);
                else {
                    entries.addAll(tmp);
                    customMeal.setEntries(entries);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        return customMeal;

    }

    @Override
    public synchronized CustomMeal get(String appUuid) {
        CustomMeal customMeal;

        // A null app UUID is rejected before any transaction is opened.
        if (appUuid == null)
            throw new IllegalArgumentException("Get custom meal: AppUuid cannot be null");

        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {

            // The query's get() yields the first matching row or null, in which case null is
            // returned without loading entries.
            customMeal = cupboard().withDatabase(helper.getReadableDatabase()).query(CustomMeal.class)
                    .withSelection("appUuid = ?", appUuid).get();

            if (customMeal != null) {

                List<CustomMealEntry> tmp = cupboard().withDatabase(db).query(CustomMealEntry.class)
                        .withSelection("customMealDbId = ?", customMeal.getDbId().toString()).list();
                // Entries are replaced only when the query returns a list; otherwise the loaded
                // meal's own entry list is left as it is.
                if (tmp != null)
                    customMeal.setEntries(tmp);

            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        return customMeal;
    }

    @Override
    public synchronized CustomMeal getByCaption(String caption) {
        CustomMeal customMeal;

        // Null and "" are rejected; a caption made only of spaces passes and is searched as given.
        if (StringUtils.isEmpty(caption)) {
            throw new IllegalArgumentException("Get custom : AppUuid cannot be null");
        }

        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            // LOWER on both sides makes the match case-insensitive, so "Salad" finds a stored
            // "salad". If several captions match, only the first row is returned.
            customMeal = cupboard().withDatabase(helper.getReadableDatabase()).query(CustomMeal.class)
                    .withSelection("LOWER(caption) = LOWER(?)", caption).get();
            if (customMeal != null) {

                List<CustomMealEntry> tmp = cupboard().withDatabase(db).query(CustomMealEntry.class)
                        .withSelection("customMealDbId = ?", customMeal.getDbId().toString()).list();
                if (tmp != null)
                    customMeal.setEntries(tmp);

            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        return customMeal;
    }

    @Override
    public synchronized List<CustomMeal> getAll(Set<String> withoutAppUuids) {
        List<String> args = new ArrayList<>();
        List<String> where = new ArrayList<>();

        // Builds one "appUuid <> ?" clause per excluded UUID. The set {"a","b"} becomes "appUuid
        // <> ? AND appUuid <> ?" with arguments a and b. A null or empty set adds no clauses.
        if (withoutAppUuids != null) {

            for (String appUuid : withoutAppUuids) {
                where.add("appUuid <> ?");
                args.add(appUuid);
            }
        }
        String whereStr = StringUtils.join(where, " AND ");

        List<CustomMeal> customMeals;
        // This read uses the readable database handle for both the transaction and the queries.
        SQLiteDatabase db = helper.getReadableDatabase();
        db.beginTransaction();
        try {

            // Sorted by caption in ascending order, ignoring case.
            QueryBuilder<CustomMeal> tmp = cupboard().withDatabase(db).query(CustomMeal.class)
                    .orderBy("caption COLLATE NOCASE ASC");

             // The selection is only attached when there are arguments, so an empty where string
             // is never passed and every meal is returned.
             if (args.size()>0)
                tmp = tmp
                .withSelection(whereStr, args.toArray(new String[args.size()]));

            customMeals = tmp
                .list();
            // Entries are loaded with one query per meal inside the same transaction.
            for (CustomMeal customMeal : customMeals) {
                if (customMeal != null) {
                    List<CustomMealEntry> tmpEntries = cupboard().withDatabase(db).query(CustomMealEntry.class)
                            .withSelection("customMealDbId = ?", customMeal.getDbId().toString()).list();
                    if (tmpEntries != null)
                        customMeal.setEntries(tmpEntries);
                }
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        return customMeals;
    }

}
