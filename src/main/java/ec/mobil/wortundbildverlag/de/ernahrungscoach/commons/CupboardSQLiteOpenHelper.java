/*
 * Owns the app's SQLite database and connects the Cupboard object mapper to it. A static block
 * runs once when the class loads. It installs a global Cupboard with custom converters for five
 * entity types and registers every entity class, so any later CupboardFactory.cupboard() call
 * anywhere sees the same setup. onCreate and onUpgrade let Cupboard build or upgrade tables from
 * those registrations, and resetDb drops and rebuilds them. cleanDatabase wipes user data in one
 * transaction, and tables it does not name keep their rows.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.commons;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.cupboardconverters.ArticleEntityConverter;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.cupboardconverters.CustomMealEntityConverter;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.cupboardconverters.FoodEntityConverter;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.cupboardconverters.FoodGroupEntityConverter;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.cupboardconverters.MealEntityConverter;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.domain.CustomMeal;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.domain.CustomMealEntry;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.domain.Beverage;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.domain.BeverageRevert;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.evaluation.domain.Evaluation;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.evaluation.domain.EvaluationMessage;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.domain.MealEntry;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.domain.MealEntryRevert;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.domain.Meal;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.weight.domain.Weight;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain.Food;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain.FoodGroup;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain.FoodLink;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain.FoodUnit;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.info.domain.Article;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.info.domain.ArticleReference;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.info.domain.Chapter;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.domain.SyncObject;

import javax.inject.Inject;

import nl.qbusict.cupboard.Cupboard;
import nl.qbusict.cupboard.CupboardBuilder;
import nl.qbusict.cupboard.CupboardFactory;
import nl.qbusict.cupboard.convert.EntityConverter;
import nl.qbusict.cupboard.convert.EntityConverterFactory;

public class CupboardSQLiteOpenHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "app.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs. onUpgrade
     * has no per-version steps, so every version jump goes through the same Cupboard table
     * upgrade.
     */
    public static final int DATABASE_VERSION = 5;

    static {
        // Cupboard asks the factory once per entity type. A null return tells Cupboard to use its
        // default converters for that type, so only the five types listed get custom mapping.
        Cupboard customCupboard = new CupboardBuilder()
                .registerEntityConverterFactory(new EntityConverterFactory() {
                    @Override
                    public <T> EntityConverter<T> create(Cupboard cupboard, Class<T> type) {
                        if (type == Food.class) {
                            // Each custom converter receives the global instance from
                            // CupboardFactory, not the cupboard argument passed to create.
                            return (EntityConverter<T>) new FoodEntityConverter(CupboardFactory.cupboard());
                        } else if (type == FoodGroup.class) {
                            return (EntityConverter<T>) new FoodGroupEntityConverter(CupboardFactory.cupboard());
                        } else if (type == Meal.class) {
                            return (EntityConverter<T>) new MealEntityConverter(CupboardFactory.cupboard());
                        } else if (type == Article.class) {
                            return (EntityConverter<T>) new ArticleEntityConverter(CupboardFactory.cupboard());
                        } else if (type == CustomMeal.class) {
                            return (EntityConverter<T>) new CustomMealEntityConverter(CupboardFactory.cupboard());
                        }
                        return null;
                    }
                })
                .build();
        // This must come before the register calls. They go through CupboardFactory.cupboard() and
        // would otherwise register on the default instance, without the custom converters.
        CupboardFactory.setCupboard(customCupboard);
        // Cupboard creates, upgrades and drops tables only for registered classes, so a new entity
        // type needs its own register line here.
        CupboardFactory.cupboard().register(SyncObject.class);
        CupboardFactory.cupboard().register(Meal.class);
        CupboardFactory.cupboard().register(MealEntry.class);
        CupboardFactory.cupboard().register(MealEntryRevert.class);
        CupboardFactory.cupboard().register(Beverage.class);
        CupboardFactory.cupboard().register(BeverageRevert.class);
        CupboardFactory.cupboard().register(Weight.class);
        CupboardFactory.cupboard().register(Food.class);
        CupboardFactory.cupboard().register(FoodGroup.class);
        CupboardFactory.cupboard().register(FoodLink.class);
        CupboardFactory.cupboard().register(FoodUnit.class);
        CupboardFactory.cupboard().register(Evaluation.class);
        CupboardFactory.cupboard().register(EvaluationMessage.class);
        CupboardFactory.cupboard().register(ArticleReference.class);
        CupboardFactory.cupboard().register(Article.class);
        CupboardFactory.cupboard().register(Chapter.class);
        CupboardFactory.cupboard().register(CustomMeal.class);
        CupboardFactory.cupboard().register(CustomMealEntry.class);
    }

    @Inject
    public CupboardSQLiteOpenHelper(Context context) {
        // A null cursor factory selects the default one. The database file is not opened here; it
        // is opened on the first getWritableDatabase or getReadableDatabase call.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when app.db does not exist yet, and builds one table for each class registered
        // in the static block.
        CupboardFactory.cupboard().withDatabase(db).createTables();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // oldVersion and newVersion are ignored. Cupboard brings each registered table in line
        // with its current class, and no rows are copied or converted here.
        CupboardFactory.cupboard().withDatabase(db).upgradeTables();
    }

    /**
     * Drops and recreates all tables.
     */
    public void resetDb() {
        // Unlike cleanDatabase, this also removes the rows of food groups, articles, chapters and
        // every other registered table. The drop and the create run without an enclosing
        // transaction.
        SQLiteDatabase db = getWritableDatabase();
        CupboardFactory.cupboard().withDatabase(db).dropAllTables();
        CupboardFactory.cupboard().withDatabase(db).createTables();
    }

    /**
     * Deletes every meal, meal entry, beverage, evaluation, weight, sync and custom meal row.
     * Foods are deleted only where userOwn is 1, and the foods that remain have their favorite
     * flag cleared.
     */
    public void cleanDatabase() {
        SQLiteDatabase db = getWritableDatabase();
        // With one transaction the wipe is all-or-nothing. If any step throws, endTransaction runs
        // without setTransactionSuccessful and all changes are rolled back.
        db.beginTransaction();
        try {
            // A null selection deletes every row of that table.
            CupboardFactory.cupboard().withDatabase(db).delete(MealEntryRevert.class, null);
            CupboardFactory.cupboard().withDatabase(db).delete(MealEntry.class, null);
            CupboardFactory.cupboard().withDatabase(db).delete(Meal.class, null);
            CupboardFactory.cupboard().withDatabase(db).delete(BeverageRevert.class, null);
            CupboardFactory.cupboard().withDatabase(db).delete(Beverage.class, null);
            CupboardFactory.cupboard().withDatabase(db).delete(EvaluationMessage.class, null);
            CupboardFactory.cupboard().withDatabase(db).delete(Evaluation.class, null);
            CupboardFactory.cupboard().withDatabase(db).delete(Weight.class, null);
            CupboardFactory.cupboard().withDatabase(db).delete(SyncObject.class, null);
            CupboardFactory.cupboard().withDatabase(db).delete(CustomMeal.class, null);
            // Only foods with userOwn equal to 1 are removed; the selection argument is passed as
            // the string "1".
            CupboardFactory.cupboard().withDatabase(db).delete(Food.class, "userOwn = ?", "1");
            // The remaining foods keep their rows, and any favorite value of 1 is reset to 0.
            ContentValues cv = new ContentValues();
            cv.put("favorite", 0);
            CupboardFactory.cupboard().withDatabase(db).update(Food.class, cv, "favorite = ?", "1");
            // Marks the transaction as committed; without this call endTransaction would roll
            // everything back.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

}
