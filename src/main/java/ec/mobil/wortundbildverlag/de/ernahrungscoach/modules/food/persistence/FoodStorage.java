package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.persistence;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.persistance.FoodPersistence;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.CupboardSQLiteOpenHelper;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.scope.ApplicationScope;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.business.FoodFilter;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain.AlternativeFoods;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain.Food;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain.FoodGroup;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.Config;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import nl.qbusict.cupboard.DatabaseCompartment;
import nl.qbusict.cupboard.DatabaseCompartment.QueryBuilder;

import org.apache.commons.lang3.StringUtils;

import static nl.qbusict.cupboard.CupboardFactory.cupboard;

/**
 * Stores foods and food groups through Cupboard on the injected helper's database. Every read and
 * write opens the database from that helper.
 */
@ApplicationScope
public class FoodStorage implements FoodPersistence {

    /**
     * Set by field injection after construction, so it is null until the members injector has run.
     */
    @Inject
    CupboardSQLiteOpenHelper helper;

    @Inject
    public FoodStorage() {
    }

    /**
     * Creates a new instance of {@link Food} in the database,
     * setting the generated primary key value in the primary key field of that instance.
     *
     * @param food upon successful creation the resulting object will have its primary key (ID) set on this object
     * @return the same {@code food} object whose primary key will have now been set
     */
    @Override
    public Food create(Food food) {
        SQLiteDatabase db = this.helper.getWritableDatabase();
        // Cupboard's put returns the row id, which is written back so later updates and deletes
        // hit the same row.
        long ret = cupboard().withDatabase(db).put(food);
        food.setDbId(ret);
        return food;
    }

    /**
     * create a new foodgroup
     *
     * @param foodgroup
     * @return the created foodgroup
     */
    @Override
    public FoodGroup create(FoodGroup foodgroup) {
        SQLiteDatabase db = this.helper.getWritableDatabase();
        long ret = cupboard().withDatabase(db).put(foodgroup);
        foodgroup.setDbId(ret);
        return foodgroup;
    }


    /**
     * Updates an existing {@link Food} in the database and returns the latest representation from the database.
     *
     * @param food
     * @return
     */
    @Override
    public Food update(Food food) {
        DatabaseCompartment dbCp = cupboard().withDatabase(this.helper.getWritableDatabase());
        dbCp.put(food);
        // Re-reads the row, so the result shows what the database actually stored, not the
        // passed-in object.
        return dbCp.get(food);
    }

    /**
     * Deletes an {@link Food} instance from the data store.
     *
     * @param food the instance to be deleted
     * @return true if the object was deleted, otherwise false
     */
    @Override
    public boolean delete(Food food) {
        return cupboard().withDatabase(this.helper.getWritableDatabase()).delete(food);
    }

    /**
     * Gets food object by it's app uuid
     *
     * @param appUuid app uuid of the food
     * @return food object with passed {@code appUuid} or null if object not found
     */
    @Override
    public Food getFood(final String appUuid) {
        if (appUuid == null) {
            throw new IllegalArgumentException("Get food: AppUuid cannot be null");
        }
        return cupboard().withDatabase(this.helper.getReadableDatabase()).query(Food.class).withSelection("appUuid = ?", appUuid).get();
    }

    /**
     * Gets foodgroup object by it's id
     *
     * @param id id of the food group
     * @return foodgroup object with passed {@code id} or null if object not found
     */
    @Override
    public FoodGroup getFoodGroup(final Long id) {
        if (id == null) {
            throw new IllegalArgumentException("Get food group: id object cannot be null");
        }
        // Selection arguments are strings, so the id goes in as its decimal text, for example 42
        // becomes "42".
        return cupboard().withDatabase(this.helper.getReadableDatabase()).query(FoodGroup.class).withSelection("id = ?", String.format("%d", id)).get();
    }

    /**
     * Gets ALL foodgroup objects
     *
     * @return a list of food group objects
     */
    @Override
    public List<FoodGroup> getAllFoodGroups() {
        return cupboard().withDatabase(this.helper.getReadableDatabase()).query(FoodGroup.class).list();
    }

    /**
     * Gets food objects matching the filter, without the foods with the given app uuids
     *
     * @return a list of food objects, ordered by name
     */
    @Override
    public List<Food> getAllFoods(FoodFilter filter, Set<String> withoutUuids) {

        // These two lists stay in step: each "?" added to where needs exactly one entry in args,
        // in the same order.
        List<String> args = new ArrayList<>();
        List<String> where = new ArrayList<>();

        Long foodGroup = null;

        if (filter != null) {
            filter.addWhereClauseArgs(args, where);
            foodGroup = filter.getFoodGroup();
        }

        // A group matches on either group column, so the same id is added twice, once for each
        // placeholder.
        if (foodGroup != null) {
            where.add("(primaryGroupId = ? OR secondaryGroupId = ?)");
            args.add(String.format("%d", foodGroup));
            args.add(String.format("%d", foodGroup));
        }

        // Each excluded uuid gets its own clause. An empty set adds none.
        if (withoutUuids != null) {
            for(String appUuid : withoutUuids){
                where.add("appUuid <> ?");
                args.add(appUuid);
            }
        }

        String whereStr = StringUtils.join(where, " AND ");

        QueryBuilder<Food> tmp = cupboard().withDatabase(this.helper.getReadableDatabase()).query(Food.class);

        // Without arguments no selection is set, so every food is returned.
        if (args.size() > 0) {
            tmp = tmp.withSelection(whereStr, args.toArray(new String[args.size()]));
        }

        // Sorts names without regard to case.
        return tmp.orderBy("name COLLATE NOCASE ASC").list();
    }

    /**
     * Get alternatives for a given foodAppUuid. Return value may contain unset values
     * => If foodAppUuid is not in db, then an object with all internal fields = null is returned.
     * <p/>
     * If there are no alternatives, then an empty list and null should be returned
     *
     * @param foodAppUuid
     * @param crumbed  Get alternatives for crumbed
     * @return alternatives
     */
    @Override
    public AlternativeFoods getAlternatives(@NonNull final String foodAppUuid, final boolean crumbed) {

        final SQLiteDatabase db = this.helper.getReadableDatabase();

        List<Food> list = cupboard().withDatabase(db).query(Food.class).withSelection("appUuid = ?", foodAppUuid).list();

        AlternativeFoods alternatives;

        // Zero or several matches both give a result with a null food and no alternatives.
        if(list.size() != 1){
            // just return empty set
            alternatives = new AlternativeFoods(null, false);
        } else {
            Food food = list.get(0);
            long density;
            if (crumbed) {
                density = food.getCrumbedEnergyDensity();
            } else {
                density = food.getEnergyDensity();
            }

            // Upper bound for alternatives, used as "energyDensity < maxDensity". Below the green
            // limit, density 5 gives "6", so foods of density 5 or less qualify. Higher densities
            // use the band limit below them.
            String maxDensity;
            if (food.isBeverage()) {
                maxDensity = String.valueOf(1);
            } else if (density < Config.GREEN_MAX_DENSITY_CAL_1) {
                maxDensity = Long.toString(1 + density);
            } else if (density < Config.YELLOW_MAX_DENSITY_CAL_1) {
                maxDensity = Long.toString(Config.GREEN_MAX_DENSITY_CAL_1);
            } else {
                maxDensity = Long.toString(Config.YELLOW_MAX_DENSITY_CAL_1);
            }

            alternatives = new AlternativeFoods(food, crumbed);

            // Looks up the primary group. Other alternatives need it, because getOtherAlts reads
            // the group's include and exclude lists.
            List<FoodGroup> groupList = cupboard().withDatabase(db).query(FoodGroup.class).withSelection("id = ?", Long.toString(food.getPrimaryGroupId())).list();

            // Both helpers set their own selection, distinct flag and order on this one builder
            // before listing.
            QueryBuilder<Food> tmp = cupboard().withDatabase(db).query(Food.class);

            if (!groupList.isEmpty()) {
                // set primary group field
                alternatives.setGroup(groupList.get(0));
                getOtherAlts(food, maxDensity, alternatives, tmp);
            }

            // Highlighted alternatives are fetched even when the primary group is missing.
            getHighlightAlts(food, alternatives, tmp);
        }
        return alternatives;
    }

    /**
     * Matches any highlighted token exactly. With no tokens, the highlight list is never set.
     */
    private void getHighlightAlts(Food food, AlternativeFoods alternatives, QueryBuilder<Food> tmp) {

        List<String> args = new ArrayList<>();
        List<String> where = new ArrayList<>();

        if (food.getHighlightedAlternatives() != null) {
            for (String token : food.getHighlightedAlternatives()) {
                where.add("token = ?");
                args.add(token);
            }
        }

        String whereStr = StringUtils.join(where, " OR ");

        if (args.size() > 0) {
            alternatives.setHighlightAlt(tmp.withSelection(whereStr, args.toArray(new String[args.size()])).distinct().orderBy("energyDensity ASC, name ASC").list());
        }
    }

    private void getOtherAlts(Food food, String maxDensity, AlternativeFoods alternatives, QueryBuilder<Food> tmp) {
        String groupId = Long.toString(food.getPrimaryGroupId());

        List<String> argsInclude = new ArrayList<>();
        List<String> whereInclude = new ArrayList<>();
        // The sets merge food and group tokens and drop duplicates. Iteration order does not
        // matter because the clauses are joined uniformly.
        Set<String> tokensInclude =  new HashSet<>();
        if (food.getAltIncludes() != null) {
            // first add tokens from food, then from food groups
            tokensInclude.addAll(food.getAltIncludes());
        }
        if (alternatives.getGroup().getAltIncludes() != null) {
            tokensInclude.addAll(alternatives.getGroup().getAltIncludes());
        }
        if (alternatives.getGroup().getAltCustomIncludes() != null) {
            tokensInclude.addAll(alternatives.getGroup().getAltCustomIncludes());
        }
        Iterator<String> tokenIterator = tokensInclude.iterator();
        while(tokenIterator.hasNext()){
            String token = tokenIterator.next();

            // '*' is the wildcard in tokens and becomes SQL '%', so "veg*" turns into LIKE 'veg%'.
            if(token.contains("*")){
                whereInclude.add("token LIKE ?");
                argsInclude.add(token.replace('*', '%'));
            } else {
                whereInclude.add("token = ?");
                argsInclude.add(token);
            }
        }
        String whereStrInclude = "";
        // The leading " OR " widens the same-group match with the include tokens.
        if(!whereInclude.isEmpty()){
            // concatenate includes with OR
            whereStrInclude = " OR (" + StringUtils.join(whereInclude, " OR ") + ")";
        }

        List<String> argsExclude = new ArrayList<>();
        List<String> whereExclude = new ArrayList<>();
        Set<String> tokensExclude =  new HashSet<>();
        if (food.getAltExcludes() != null) {
            // first add tokens from food, then from food groups
            tokensExclude.addAll(food.getAltExcludes());
        }
        if (alternatives.getGroup().getAltExcludes() != null) {
            tokensExclude.addAll(alternatives.getGroup().getAltExcludes());
        }
        if (alternatives.getGroup().getAltCustomExcludes() != null) {
            tokensExclude.addAll(alternatives.getGroup().getAltCustomExcludes());
        }

        tokenIterator = tokensExclude.iterator();
        while(tokenIterator.hasNext()){
            String token = tokenIterator.next();
            if(token.contains("*")){
                whereExclude.add("token NOT LIKE ?");
                argsExclude.add(token.replace('*', '%'));
            } else {
                whereExclude.add("token <> ?");
                argsExclude.add(token);
            }
        }
        String whereStrExclude = "";
        // Excludes are ANDed onto the whole condition, so they also remove foods that came in
        // through includes.
        if(!whereExclude.isEmpty()){
            // concatenate excludes with AND
            whereStrExclude = " AND (" +  StringUtils.join(whereExclude, " AND ") + ")";
        }

        // Example shape: "energyDensity < ? AND ((primaryGroupId = ? AND appUuid <> ?) OR (token =
        // ?)) AND (token <> ?)". Arguments must follow the order maxDensity, groupId, appUuid,
        // includes, excludes.
        String where = "energyDensity < ? AND ((primaryGroupId = ? AND appUuid <> ?) " + whereStrInclude + ") " + whereStrExclude;
        // 3 is the number of fixed arguments before the token arguments.
        List<String> finalArgs = new ArrayList<>(3 + argsExclude.size() + argsInclude.size());
        finalArgs.add(maxDensity);
        finalArgs.add(groupId);
        finalArgs.add(food.getAppUuid());
        finalArgs.addAll(argsInclude);
        finalArgs.addAll(argsExclude);

        List<Food> otherAlts = tmp.withSelection(where, finalArgs.toArray(new String[finalArgs.size()])).distinct().orderBy("energyDensity ASC, name ASC").list();

        alternatives.setOtherAlts(otherAlts);
    }

    /**
     * Get food by Uuid
     *
     * @param uuid of the food
     * @return Food, if found in db, else null. First, if multiple found, but there should at max be only one.
     */
    @Override
    public Food getFoodForUuid(String uuid) {
        if (uuid == null) {
            throw new IllegalArgumentException("Get food: AppUuid cannot be null");
        }
        // Matches the uuid column, not appUuid.
        return cupboard().withDatabase(this.helper.getReadableDatabase()).query(Food.class).withSelection("uuid = ?", uuid).get();
    }

    /**
     * Batch create foods and foods groups.
     * If foodGroups is not null, the existing foods groups are deleted first. The user's own foods (userOwn = 1) are not touched.
     * @param foodGroups
     * @param foods
     */
    @Override
    public void batchCreate(Collection<FoodGroup> foodGroups, Collection<Food> foods) {

        SQLiteDatabase db = this.helper.getReadableDatabase();

        // Deletes and inserts commit together or not at all. Without setTransactionSuccessful,
        // endTransaction rolls back.
        db.beginTransaction();

        try {

            // When foodGroups is null, nothing is deleted and the foods are only put.
            if(foodGroups != null){
                // reset dictionary with foods groups
                cupboard().withDatabase(db).delete(FoodGroup.class, null, new String[0]);

                // also delete all NON USER OWN foods
                cupboard().withDatabase(db).delete(Food.class, "userOwn = ?", "0");

                // Groups are inserted only after the old ones are cleared.
                cupboard().withDatabase(db).put(foodGroups);
            }

            cupboard().withDatabase(db).put(foods);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }


    }

    @Override
    public void syncFavorites(List<Food> favoritesFoods) {
        // Nothing to do here. This also keeps makePlaceholders from being called with zero, which
        // throws.
        if((favoritesFoods == null) || (favoritesFoods.isEmpty())){
            return;
        }

        final SQLiteDatabase db = this.helper.getReadableDatabase();

        db.beginTransaction();

        try {

            /*
            * SET favorite = 0 WHERE userOwn = 0 // reset previous favorites
            */

            ContentValues cv = new ContentValues();
            cv.put("favorite", 0);

            // Only non-user-own foods are reset. User-own foods keep their flag unless they are in
            // the list.
            cupboard().withDatabase(db).update(Food.class, cv, "userOwn = ?", "0");

            /*
            * SET favorite = 1 WHERE id IN ...
            */

            ContentValues cv1 = new ContentValues();
            cv1.put("favorite", 1);

            // One argument per food, matching the placeholders built below.
            String[] args = new String[favoritesFoods.size()];
            for(int i = 0; i < favoritesFoods.size(); i++){
                args[i] = String.valueOf(favoritesFoods.get(i).getId());
            }

            cupboard().withDatabase(db).update(Food.class, cv1, "id IN (" + makePlaceholders(favoritesFoods.size()) + ")", args);

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Builds n comma-separated placeholders, for example 3 gives "?,?,?". n below 1 throws.
     */
    private static String makePlaceholders(int len) {
        if (len < 1) {
            // It will lead to an invalid query anyway ..
            throw new RuntimeException("No placeholders");
        } else {
            // n marks plus n-1 commas, so the length is 2n-1, 5 for n=3.
            StringBuilder sb = new StringBuilder(len * 2 - 1);
            sb.append("?");
            for (int i = 1; i < len; i++) {
                sb.append(",?");
            }
            return sb.toString();
        }
    }

}
