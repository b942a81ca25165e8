/*
 * Stores Beverage records and their optional BeverageRevert companions in SQLite through Cupboard,
 * opening the database via the injected helper. Every public method is synchronized on the
 * instance and runs its work inside one transaction that commits only once
 * setTransactionSuccessful is reached, so an exception rolls back the revert and the beverage
 * together. Before writing, the food's app UUID is filled in from the Food table when only the
 * food's uuid is known. On reads, each loaded revert is replaced by the full row fetched by its
 * database id.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.persistence;

import android.database.sqlite.SQLiteDatabase;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.persistance.Persistence;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.CupboardSQLiteOpenHelper;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.scope.ApplicationScope;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.domain.Beverage;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.domain.BeverageRevert;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain.Food;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import nl.qbusict.cupboard.DatabaseCompartment;

import org.apache.commons.lang3.StringUtils;

import static nl.qbusict.cupboard.CupboardFactory.cupboard;

@ApplicationScope
public class BeveragesStorage implements Persistence<Beverage> {

    /**
     * Supplies the database; it is set by field injection after construction, so it is null until
     * the members injector has run, and no method may be called before that.
     */
    @Inject
    CupboardSQLiteOpenHelper helper;

    @Inject
    public BeveragesStorage() {
    }

    /**
     * Resolves a food's app UUID: when foodAppUuid is null and foodUuid is set, it queries Food
     * rows with that uuid and takes the appUuid of the single match. If the query finds zero or
     * several rows, foodAppUuid is already set, or both are null, foodAppUuid is returned
     * unchanged. For example, (null, "f1") with exactly one Food row of uuid f1 returns that row's
     * appUuid, while two such rows give null.
     */
    private static String checkFoodAppUuid(SQLiteDatabase db, String foodAppUuid, String foodUuid) {
        if (foodAppUuid == null && foodUuid != null) {
            List<Food> list = cupboard().withDatabase(db).query(Food.class).withSelection("uuid = ?", foodUuid).list();
            if (list != null && list.size() == 1)
                return list.get(0).getAppUuid();
        }
        return foodAppUuid;
    }

    /**
     * Saves the revert first and then the beverage, each with its food app UUID resolved.
     * Cupboard's put inserts when dbId is null and replaces otherwise, and the id it returns is
     * written back into the passed beverage, which is also the return value.
     */
    @Override
    public synchronized Beverage create(Beverage beverage) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            BeverageRevert revert = beverage.getRevert();
            if (revert != null) {
                revert.setAppUuidFood(checkFoodAppUuid(db, revert.getAppUuidFood(), revert.getUuidFood()));
                cupboard().withDatabase(db).put(revert);
            }

            beverage.setAppUuidFood(checkFoodAppUuid(db, beverage.getAppUuidFood(), beverage.getUuidFood()));
            long ret = cupboard().withDatabase(db).put(beverage);
            beverage.setDbId(ret);
            db.setTransactionSuccessful();
        } finally {

            // Runs on every path; if the try block threw before marking success, both writes are
            // rolled back and the exception propagates to the caller.
            db.endTransaction();
        }
        return beverage;
    }

    /**
     * Finds the beverage whose appUuid matches and returns null when there is none; a null appUuid
     * is rejected before the database is opened.
     */
    @Override
    public synchronized Beverage get(String appUuid) {
        if (appUuid == null) {
            throw new IllegalArgumentException("Get beverage: AppUuid cannot be null");
        }
        Beverage beverage;
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {

            beverage = cupboard().withDatabase(db).query(Beverage.class)
                    .withSelection("appUuid = ?", appUuid).get();
            if (beverage != null) {
                BeverageRevert revert = beverage.getRevert();
                // The loaded revert is swapped for the row fetched by its dbId; if no row has that
                // id, Cupboard's get returns null and the beverage is left with no revert.
                if (revert != null)
                    beverage.setRevert(cupboard().withDatabase(db).get(BeverageRevert.class, revert.getDbId()));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return beverage;
    }

    /**
     * Delegates to getAllBeverages, where each null filter is left out of the query.
     */
    @Override
    public synchronized List<Beverage> getAll(String date, Integer block, Boolean deep, Set<String> withoutUuids) {
        return getAllBeverages(date, block, withoutUuids);
    }

    /**
     * Requires both appUuid and dbId, since put overwrites the row with that dbId. The revert and
     * then the beverage are written, and the result is the beverage read back from the database
     * with its revert reloaded, not the passed object.
     */
    @Override
    public synchronized Beverage update(Beverage beverage) {
        if (beverage.getAppUuid() == null || beverage.getDbId() == null) {
            throw new IllegalArgumentException("Update beverage: DbId or AppUuid cannot be null");
        }
        Beverage newBeverage;
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            beverage.setAppUuidFood(checkFoodAppUuid(db, beverage.getAppUuidFood(), beverage.getUuidFood()));
            BeverageRevert revert = beverage.getRevert();
            if (revert != null) {
                revert.setAppUuidFood(checkFoodAppUuid(db, revert.getAppUuidFood(), revert.getUuidFood()));
                cupboard().withDatabase(db).put(revert);
            }

            cupboard().withDatabase(db).put(beverage);
            newBeverage = cupboard().withDatabase(db).get(beverage);

            BeverageRevert newBeverageRevert = newBeverage.getRevert();
            if (newBeverageRevert != null)
                newBeverage.setRevert(cupboard().withDatabase(db).get(BeverageRevert.class, newBeverageRevert.getDbId()));

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return newBeverage;
    }

    /**
     * Deletes the revert before the beverage in one transaction, so both go or neither does. The
     * result reflects only the beverage delete, and is false when no row had its dbId.
     */
    @Override
    public synchronized boolean delete(Beverage beverage) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        boolean result;
        try {
            BeverageRevert revert = beverage.getRevert();
            if (revert != null)
                cupboard().withDatabase(db).delete(revert);

            result = cupboard().withDatabase(db).delete(beverage);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return result;
    }

    /**
     * Builds the WHERE clause from whichever filters are non-null, joining the parts with AND and
     * binding each value as a ? argument. For example, date d, block 2 and withoutUuids {a, b}
     * give "date = ? AND block = ? AND appUuid <> ? AND appUuid <> ?" with args [d, 2, a, b]; an
     * empty set adds nothing.
     */
    synchronized private List<Beverage> getAllBeverages(String date, Integer block, Set<String> withoutUuids) {
        List<String> args = new ArrayList<>();
        List<String> where = new ArrayList<>();

        if (date != null) {
            where.add("date = ?");
            args.add(date);
        }
        if (block != null) {
            where.add("block = ?");
            args.add(block.toString());
        }
        if (withoutUuids != null) {
            for (String appUuid : withoutUuids) {
                where.add("appUuid <> ?");
                args.add(appUuid);
            }
        }

        String whereStr = StringUtils.join(where, " AND ");

        List<Beverage> beverages;
        SQLiteDatabase db = helper.getReadableDatabase();
        db.beginTransaction();
        try {
            DatabaseCompartment.QueryBuilder<Beverage> tmp = cupboard().withDatabase(db).query(Beverage.class);
            // With no arguments the joined clause is empty, so no selection is set and every
            // beverage is returned.
            if (args.size() > 0) {
                tmp = tmp.withSelection(whereStr, args.toArray(new String[args.size()]));
            }

            beverages = tmp.list();
            // Each revert is reloaded by dbId just as in get; null list entries are skipped.
            for (Beverage bev : beverages) {
                if (bev != null) {
                    BeverageRevert revert = bev.getRevert();
                    if (revert != null)
                        bev.setRevert(cupboard().withDatabase(db).get(BeverageRevert.class, revert.getDbId()));
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        return beverages;
    }
}
