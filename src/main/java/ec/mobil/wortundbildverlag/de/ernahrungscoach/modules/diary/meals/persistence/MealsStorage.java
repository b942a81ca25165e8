/*
 * Stores meals and their entries in SQLite through Cupboard, and each public operation runs under
 * the instance lock inside one database transaction. Writes store the meal, then each entry with
 * its optional revert record. Each entry is linked to the meal by the meal's row id, and a missing
 * food app id is filled in from the food table. The meal's energy and weight are then recomputed
 * as sums over its entries and saved again. Reads find meals by app id, row id or filter, then
 * attach the entries stored under the meal's row id; the app-id, filter and update paths also swap
 * each revert for its stored copy.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.persistence;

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

/**
 * One instance serves the whole application scope, so the synchronized methods serialize all
 * callers' access to the helper's database.
 */
@ApplicationScope
public class MealsStorage implements Persistence<Meal> {

    /**
     * Null until the members injector assigns it after construction; every method dereferences it
     * first.
     */
    @Inject
    CupboardSQLiteOpenHelper helper;

    @Inject
    public MealsStorage() {

    }

    // Looks up the food's appUuid by its uuid when the appUuid is missing
    private static String checkFoodAppUuid(SQLiteDatabase db, String foodAppUuid, String foodUuid) {
        // A supplied appUuid is returned unchanged; the food table is consulted only when it is
        // null and a uuid is known.
        String resAppUuid = foodAppUuid;

        if(resAppUuid == null && foodUuid != null) {
            List<Food> list = cupboard().withDatabase(db).query(Food.class).withSelection("uuid = ?", foodUuid).list();

            // Only a single match is used: zero or several foods sharing the uuid leave the result
            // null.
            if (list != null && list.size() == 1) {
                Food fromDb = list.get(0);
                resAppUuid = fromDb.getAppUuid();
            }
        }

        return resAppUuid;
    }

    @Override
    public synchronized Meal create(Meal meal) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        Long ret;
        long totalEnergy = 0L;
        long totalWeight = 0L;

        try {
            // The meal is inserted first because its row id is the foreign key each entry needs
            // before it can be written.
            ret = cupboard().withDatabase(helper.getWritableDatabase()).put(meal);

            if(meal.getEntries() != null) {
                for(MealEntry mealEntry : meal.getEntries()) {
                    mealEntry.setMealDbId(ret);
                    MealEntryRevert revert = mealEntry.getRevert();

                    if(revert != null) {
                        revert.setAppUuidFood(checkFoodAppUuid(db, revert.getAppUuidFood(), revert.getUuidFood()));
                        // The revert is stored before its entry and gets its row id back, so the
                        // entry refers to a persisted revert when it is put.
                        revert.setDbId(cupboard().withDatabase(db).put(revert));
                    }

                    mealEntry.setAppUuidFood(checkFoodAppUuid(db, mealEntry.getAppUuidFood(), mealEntry.getUuidFood()));
                    long retEntry = cupboard().withDatabase(db).put(mealEntry);

                    // Totals start at zero, so a meal without entries stores 0; entries with
                    // energy 120 and 80 give the meal 200.
                    totalEnergy += mealEntry.getEnergy();
                    totalWeight += mealEntry.getWeight();
                    mealEntry.setDbId(retEntry);
                }
            }

            meal.setEnergy(totalEnergy);
            meal.setWeight(totalWeight);
            // Writes the meal a second time so its row holds the summed totals.
            cupboard().withDatabase(db).put(meal);

            // Without this call endTransaction rolls back every insert above, which is also what
            // happens when an exception escapes the try block.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        // The id comes from the first put, since the second put only rewrote the totals.
        meal.setDbId(ret);
        return meal;
    }

    @Override
    public synchronized Meal update(Meal meal) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        Meal retMeal;
        Long ret;
        long totalEnergy = 0L;
        long totalWeight = 0L;

        try {
            // The existing row id is reused as the foreign key; put replaces entries that carry an
            // id and inserts those that don't.
            ret = meal.getDbId();
            if(meal.getEntries() != null) {
                for(MealEntry mealEntry : meal.getEntries()) {
                    mealEntry.setMealDbId(ret);
                    MealEntryRevert revert = mealEntry.getRevert();

                    if(revert != null) {
                        revert.setAppUuidFood(checkFoodAppUuid(db, revert.getAppUuidFood(), revert.getUuidFood()));
                        revert.setDbId(cupboard().withDatabase(db).put(revert));
                    }

                    mealEntry.setAppUuidFood(checkFoodAppUuid(db, mealEntry.getAppUuidFood(), mealEntry.getUuidFood()));
                    long retEntry = cupboard().withDatabase(db).put(mealEntry);

                    // The totals count only the entries passed in, not other entries already
                    // stored under this meal.
                    totalEnergy += mealEntry.getEnergy();
                    totalWeight += mealEntry.getWeight();
                    mealEntry.setDbId(retEntry);
                }
            }

            meal.setEnergy(totalEnergy);
            meal.setWeight(totalWeight);
            cupboard().withDatabase(db).put(meal);
            // Re-reads the row so the caller gets the stored state; if no row has this id, null is
            // returned.
            retMeal = cupboard().withDatabase(db).get(Meal.class, meal.getDbId());

            if(retMeal != null) {
                // Entries are reloaded by meal row id, so entries stored earlier appear even if
                // they were absent from the passed list.
                List<MealEntry> tmp = cupboard().withDatabase(db).query(MealEntry.class).withSelection("mealDbId = ?", retMeal.getDbId().toString()).list();

                if(tmp != null) {
                    retMeal.setEntries(tmp);

                    for(MealEntry entry : tmp) {
                        if(entry != null) {
                            MealEntryRevert revert = entry.getRevert();

                            // Each stored entry's revert is replaced by the revert record read by
                            // its row id.
                            if(revert != null)
                                entry.setRevert(cupboard().withDatabase(db).get(MealEntryRevert.class, revert.getDbId()));
                        }
                    }
                }
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        return retMeal;
    }

    @Override
    public synchronized boolean delete(Meal meal) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();

        try {
            // Entries go first, then the meal row; both deletes commit or roll back together.
            cupboard().withDatabase(helper.getWritableDatabase()).delete(MealEntry.class, "mealDbId = ?", meal.getDbId().toString());
            cupboard().withDatabase(helper.getWritableDatabase()).delete(meal);

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        // True whenever no exception escaped; a meal with no rows still yields true.
        return true;
    }

    @Override
    public synchronized Meal get(String appUuid) {
        // Rejected before the transaction starts, so a null id never opens one.
        if(appUuid == null)
            throw new IllegalArgumentException("Get meal: AppUuid cannot be null");

        Meal meal;
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();

        try {
            // Returns the first meal with this appUuid, or null, in which case no entries are
            // queried.
            meal = cupboard().withDatabase(helper.getReadableDatabase()).query(Meal.class).withSelection("appUuid = ?", appUuid).get();

            if(meal != null) {
                List<MealEntry> tmp = cupboard().withDatabase(db).query(MealEntry.class).withSelection("mealDbId = ?", meal.getDbId().toString()).list();

                if(tmp != null) {
                    meal.setEntries(tmp);

                    for(MealEntry entry : tmp) {
                        if(entry != null) {
                            MealEntryRevert revert = entry.getRevert();

                            if(revert != null)
                                entry.setRevert(cupboard().withDatabase(db).get(MealEntryRevert.class, revert.getDbId()));
                        }
                    }
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return meal;
    }

    @Override
    public synchronized List<Meal> getAll(String date, Integer block, Boolean deep, Set<String> withoutUuids) {
        // Entries and reverts are loaded whatever deep says.
        return getAllMeals(date, block, withoutUuids);
    }

    private synchronized List<Meal> getAllMeals(String date, Integer block, Set<String> withoutUuids) {
        List<Meal> meals;
        List<String> args = new ArrayList<>();
        List<String> where = new ArrayList<>();
        String whereStr;
        SQLiteDatabase db = helper.getReadableDatabase();
        db.beginTransaction();

        try {
            DatabaseCompartment.QueryBuilder<Meal> tmp = cupboard().withDatabase(db).query(Meal.class);

            // Each present filter adds one clause and one argument in step, so placeholders and
            // values stay aligned.
            if(date != null) {
                where.add("date = ?");
                args.add(date);
            }

            if(block != null) {
                where.add("block = ?");
                args.add(block.toString());
            }

            if(withoutUuids != null) {
                // Example: date "d", block 2 and withoutUuids {"a"} give "date = ? AND block = ?
                // AND appUuid <> ?" with arguments ["d", "2", "a"].
                for(String appUuid : withoutUuids) {
                    where.add("appUuid <> ?");
                    args.add(appUuid);
                }
            }

            whereStr = StringUtils.join(where, " AND ");

            // With no filters, or an empty withoutUuids set alone, no selection is applied and
            // every meal is returned.
            if(args.size() > 0)
                tmp = tmp.withSelection(whereStr, args.toArray(new String[args.size()]));

            meals = tmp.list();

            // Each meal costs one entry query plus one lookup per revert.
            for(Meal meal : meals) {
                if(meal != null) {
                    List<MealEntry> tmpEntries = cupboard().withDatabase(db).query(MealEntry.class).withSelection("mealDbId = ?", meal.getDbId().toString()).list();

                    if(tmpEntries != null) {
                        meal.setEntries(tmpEntries);

                        for(MealEntry entry : tmpEntries) {
                            if(entry != null) {
                                MealEntryRevert revert = entry.getRevert();

                                if(revert != null)
                                    entry.setRevert(cupboard().withDatabase(db).get(MealEntryRevert.class, revert.getDbId()));
                            }
                        }
                    }
                }
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        return meals;
    }

    /**
     * Loads a meal by row id with its stored entries; reverts are left as read from the entry
     * rows.
     */
    public synchronized Meal get(long dbId) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        Meal meal;

        try {
            meal = cupboard().withDatabase(helper.getReadableDatabase()).get(Meal.class, dbId);

            if(meal != null) {
                List<MealEntry> tmp;
                List<MealEntry> entries = meal.getEntries();
                tmp = cupboard().withDatabase(db).query(MealEntry.class).withSelection("mealDbId = ?", meal.getDbId().toString()).list();

                // Entries already on the object are kept, and the stored ones are appended after
                // them.
                if(entries == null)
                    meal.setEntries(tmp);
                else {
                    entries.addAll(tmp);
                    meal.setEntries(entries);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        return meal;
    }
}
