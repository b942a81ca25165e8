/*
 * Stores meal entries in the local SQLite database through Cupboard, as the app's Persistence for
 * MealEntry. Create, get, update and delete each run inside one transaction, so an entry and its
 * linked MealEntryRevert row are written, loaded or removed together. Before a write, a missing
 * app food uuid is filled in from the Food table using the server food uuid. getAll builds an
 * AND-joined selection from a date, excluded app uuids and the meals of a block.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.persistence;

import android.database.sqlite.SQLiteDatabase;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.persistance.Persistence;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.CupboardSQLiteOpenHelper;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.scope.ApplicationScope;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.domain.MealEntry;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.domain.MealEntryRevert;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.domain.Meal;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain.Food;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import nl.qbusict.cupboard.DatabaseCompartment;

import org.apache.commons.lang3.StringUtils;

import static nl.qbusict.cupboard.CupboardFactory.cupboard;

@ApplicationScope
public class MealEntriesStorage implements Persistence<MealEntry> {

    /**
     * Field-injected, so it stays null until the members injector has run.
     */
    @Inject
    CupboardSQLiteOpenHelper helper;

    @Inject
    public MealEntriesStorage() {}


    /**
     * Fills in a missing app food uuid. If foodAppUuid is null, foodUuid is set and exactly one
     * Food row has that uuid, it returns that food's appUuid. In every other case, including zero
     * or several matching rows, it returns foodAppUuid unchanged, which may be null.
     */
    private static String checkFoodAppUuid(SQLiteDatabase db, String foodAppUuid, String foodUuid) {

        if(foodAppUuid == null && foodUuid != null) {
            List<Food> list = cupboard().withDatabase(db).query(Food.class).withSelection("uuid = ?", foodUuid).list();
            if(list != null && list.size() == 1) {
                foodAppUuid = list.get(0).getAppUuid();
            }
        }
        return foodAppUuid;
    }

    /**
     * The revert and the entry are written in one transaction; if any step throws, endTransaction
     * rolls both back because setTransactionSuccessful was never reached. The id returned by put
     * is stored on the entry, and the same object is returned.
     */
    @Override
    public MealEntry create(MealEntry mealEntry) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();

        try {
            MealEntryRevert revert = mealEntry.getRevert();
            if(revert != null) {
                revert.setAppUuidFood(checkFoodAppUuid(db, revert.getAppUuidFood(), revert.getUuidFood()));
                cupboard().withDatabase(db).put(revert);
            }

            mealEntry.setAppUuidFood(checkFoodAppUuid(db, mealEntry.getAppUuidFood(), mealEntry.getUuidFood()));
            long ret = cupboard().withDatabase(db).put(mealEntry);
            mealEntry.setDbId(ret);

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        return mealEntry;
    }

    /**
     * Throws on a null appUuid and returns null when no row matches. The revert attached to the
     * loaded entry is replaced by a full read of its MealEntryRevert row, looked up by db id.
     */
    @Override
    public MealEntry get(String appUuid) {

        if(appUuid == null) {
            throw new IllegalArgumentException("Get MealEntry: AppUuid cannot be null");
        }

        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();

        MealEntry mealEntry;

        try {
            mealEntry = cupboard().withDatabase(db).query(MealEntry.class).withSelection("appUuid = ?", appUuid).get();

            if (mealEntry != null) {

                MealEntryRevert revert = mealEntry.getRevert();
                if(revert != null) {
                    mealEntry.setRevert(cupboard().withDatabase(db).get(MealEntryRevert.class, revert.getDbId()));
                }
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        return mealEntry;
    }

    /**
     * Example: date "d", withoutUuids {a}, and a block with meals of db ids 5 and 7 give "date = ?
     * AND appUuid <> ? AND (mealDbId = ? OR mealDbId = ?)" with args d, a, 5, 7. Args are appended
     * in the same order as the clauses, and the placeholders depend on that order.
     */
    @Override
    public List<MealEntry> getAll(String date, Integer block, final Boolean deep, Set<String> withoutUuids) {
        List<String> args = new ArrayList<>();
        List<String> where = new ArrayList<>();
        SQLiteDatabase db = helper.getWritableDatabase();

        if (date != null) {
            where.add("date = ?");
            args.add(date);
        }

        if(withoutUuids != null) {
            for (String appUuid : withoutUuids) {
                where.add("appUuid <> ?");
                args.add(appUuid);
            }
        }

        if(block != null) {
            List<Meal> list = cupboard().withDatabase(db).query(Meal.class).withSelection("block = ?", Integer.toString(block)).list();

            // A block with no meals returns an empty list right away. Otherwise the clause would
            // be an empty "()", which is not valid SQL.
            if(list.isEmpty()) {
                return new ArrayList<>(); //quit here, no matching meals exist
            }

            List<String> whereMeal = new ArrayList<>();
            String whereDbStr = "(";
            for(Meal meal : list) {
                whereMeal.add("mealDbId = ?");
                args.add(Long.toString(meal.getDbId()));
            }
            whereDbStr = whereDbStr + StringUtils.join(whereMeal, " OR ");
            whereDbStr = whereDbStr + ")";

            where.add(whereDbStr);
        }

        String whereStr = StringUtils.join(where, " AND ");

        DatabaseCompartment.QueryBuilder<MealEntry> tmp = cupboard().withDatabase(db).query(MealEntry.class);

        // Every clause adds at least one argument, so when args is empty there are no clauses
        // either, and all MealEntry rows are returned.
        if (args.size() > 0) {
            tmp = tmp.withSelection(whereStr, args.toArray(new String[args.size()]));
        }

        return tmp.list();
    }

    /**
     * Requires both appUuid and dbId. After writing the revert and the entry, it reads the entry
     * back and reloads its revert, so the caller gets the stored state rather than the argument.
     */
    @Override
    public MealEntry update(MealEntry mealEntry) {
        if(mealEntry.getAppUuid() == null || mealEntry.getDbId() == null) {
            throw new IllegalArgumentException("Update MealEntry: DbId or AppUuid cannot be null");
        }

        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();

        MealEntry newMealEntry;

        try {
            mealEntry.setAppUuidFood(checkFoodAppUuid(db, mealEntry.getAppUuidFood(), mealEntry.getUuidFood()));
            MealEntryRevert revert = mealEntry.getRevert();
            if(revert != null) {
                revert.setAppUuidFood(checkFoodAppUuid(db, revert.getAppUuidFood(), revert.getUuidFood()));
                cupboard().withDatabase(db).put(revert);
            }

            cupboard().withDatabase(db).put(mealEntry);
            // Reads the row back through the entry's id, inside the same transaction as the
            // writes.
            newMealEntry = cupboard().withDatabase(db).get(mealEntry);

            MealEntryRevert newMealEntryRevert = newMealEntry.getRevert();
            if(newMealEntryRevert != null) {
                newMealEntry.setRevert(cupboard().withDatabase(db).get(MealEntryRevert.class, newMealEntryRevert.getDbId()));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return newMealEntry;

    }

    /**
     * Removes the revert row first, then the entry, in one transaction. The returned flag is
     * Cupboard's result for the entry row alone.
     */
    @Override
    public boolean delete(MealEntry mealEntry) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();

        boolean result;
        try {
            MealEntryRevert revert = mealEntry.getRevert();
            if(revert != null) {
                cupboard().withDatabase(db).delete(revert);
            }
            result = cupboard().withDatabase(db).delete(mealEntry);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        return result;
    }
}
