/*
 * Stores one food group and six foods through FoodStorage into a SQLite database opened by
 * CupboardSQLiteOpenHelper. It then checks which foods getAlternatives offers for a low-density
 * food and a dense one.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.persistence;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.CupboardSQLiteOpenHelper;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain.Food;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain.FoodGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FoodStorageTest {

    private FoodStorage mStorage = new FoodStorage();

    @Test
    public void alternativesAreLessDenseFoodsOfTheGroupAndItsIncludedTokens() {
        // The helper has to be set before the first storage call.
        mStorage.helper = new CupboardSQLiteOpenHelper(RuntimeEnvironment.getApplication());
        FoodGroup fruit = new FoodGroup();
        fruit.setId(1);
        // Group 1 pulls in foods of other groups whose token matches gem-* and drops its own whose
        // token matches obst-x*.
        fruit.setAltIncludes(Arrays.asList("gem-*"));
        fruit.setAltExcludes(Arrays.asList("obst-x*"));
        mStorage.create(fruit);
        Food banana = food("Banane", 1, 930, "obst-b");
        Food chocolate = food("Schokolade", 1, 2000, "obst-s");
        food("Apfel", 1, 520, "obst-a");
        // Birne is in group 1 and less dense than Banane, but its token is excluded; Wurst is in
        // group 2, and its token matches no include.
        food("Birne", 1, 400, "obst-x1");
        food("Gurke", 2, 300, "gem-g");
        food("Wurst", 2, 300, "fl-w");

        // green food: only foods less dense than it
        assertEquals(Arrays.asList("Gurke", "Apfel"), names(mStorage.getAlternatives(banana.getAppUuid(), false).getOtherAlts()));
        // yellow food: foods below the green limit
        assertEquals(Arrays.asList("Gurke", "Apfel", "Banane"), names(mStorage.getAlternatives(chocolate.getAppUuid(), false).getOtherAlts()));
    }

    /**
     * The name doubles as the app uuid; the food returned is the one create stored.
     */
    private Food food(String name, long group, long density, String token) {
        Food food = new Food();
        food.setAppUuid(name);
        food.setName(name);
        food.setPrimaryGroupId(group);
        food.setEnergyDensity(density);
        food.setToken(token);
        return mStorage.create(food);
    }

    private static List<String> names(List<Food> foods) {
        List<String> names = new ArrayList<>();
        for (Food food : foods) {
            names.add(food.getName());
        }
        return names;
    }
}
