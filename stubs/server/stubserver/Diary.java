package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

/**
 * Part of the server stand-in (see {@link StubServer}): one user's diary as the EC server keeps
 * it, with the user's own foods, favourites and custom meals. Objects are stored as the app sent
 * them (the JSON of its *Update / *Create classes) plus the fields the server adds (uuid, block,
 * lastModified); the totals, densities, evaluations and the sync answer are computed from them
 * in the field names of the app's domain classes (Meal, MealEntry, Beverage, Weight, CustomMeal,
 * Diary, Sync, Evaluation, EvaluationMessage, Food).
 */
final class Diary {

    private static final int BLOCK_DAYS = 14;
    private static final int COMPLETED_BLOCK_DAYS = 10;
    private static final List<String> MAIN_MEALS = Arrays.asList("MORNING", "NOON", "EVENING");

    /** A stored object and the time of its last change. */
    static final class Item {
        final JsonObject json;
        long modified;

        Item(JsonObject json, long modified) {
            this.json = json;
            this.modified = modified;
        }

        String get(String field) {
            JsonElement value = json.get(field);
            return value == null || value.isJsonNull() ? null : value.getAsString();
        }

        long getLong(String field) {
            JsonElement value = json.get(field);
            return value == null || value.isJsonNull() ? 0L : value.getAsLong();
        }
    }

    private final StubServer.Account mAccount;
    private final Catalog mCatalog;
    private final Map<String, Item> mMeals = new LinkedHashMap<>();
    private final Map<String, Map<String, Item>> mEntries = new HashMap<>();
    private final Map<String, Item> mBeverages = new LinkedHashMap<>();
    private final Map<String, Item> mWeights = new LinkedHashMap<>();
    private final Map<String, Item> mCustomMeals = new LinkedHashMap<>();
    private final Map<String, Item> mOwnFoods = new LinkedHashMap<>();
    private final Set<Long> mFavorites = new LinkedHashSet<>();
    private final Map<String, Long> mDaysModified = new HashMap<>();
    private final Set<Integer> mReadMessages = new HashSet<>();
    private long mNextFoodId;

    Diary(StubServer.Account account, Catalog catalog, long firstFoodId) {
        mAccount = account;
        mCatalog = catalog;
        mNextFoodId = firstFoodId;
    }

    /** Answers /api/diary/..., /api/customMeal/... and /api/sync for this user. */
    void handle(Http.Call call, String base) {
        String area = call.segment(1);
        if ("sync".equals(area) && call.is("GET", 2)) {
            sync(call);
        } else if ("customMeal".equals(area)) {
            customMeals(call, base);
        } else if ("diary".equals(area) && "meal".equals(call.segment(2))) {
            if (call.path.length >= 5 && "entry".equals(call.segment(4))) {
                mealEntries(call, base);
            } else {
                meals(call, base);
            }
        } else if ("diary".equals(area) && "beverage".equals(call.segment(2))) {
            beverages(call, base);
        } else if ("diary".equals(area) && "weight".equals(call.segment(2))) {
            weights(call, base);
        } else if ("diary".equals(area) && "evaluation".equals(call.segment(2))) {
            evaluations(call);
        } else {
            throw new Http.Status(404);
        }
    }

    // region meals and their entries

    private void meals(Http.Call call, String base) {
        String uuid = call.segment(3);
        if (call.is("POST", 3)) {
            requireSubscription();
            JsonObject meal = call.json();
            String date = requireDate(meal);
            uuid = newUuid();
            meal.addProperty("uuid", uuid);
            mMeals.put(uuid, new Item(meal, Http.now()));
            mEntries.put(uuid, new LinkedHashMap<String, Item>());
            touch(date);
            call.created(base + "/api/diary/meal/" + uuid);
        } else if (call.is("GET", 3)) {
            String date = call.query("date");
            Integer block = call.queryInt("block");
            Long since = call.dateHeader("If-Modified-Since");
            boolean deep = Boolean.TRUE.equals(call.queryBoolean("deep"));
            JsonArray meals = new JsonArray();
            for (Item meal : mMeals.values()) {
                if (matches(meal, date, block, since)) {
                    meals.add(mealJson(meal, deep));
                }
            }
            call.json(200, meals);
        } else if (call.is("GET", 4)) {
            Item meal = find(mMeals, uuid);
            if (notModified(call, meal)) {
                call.status(304);
            } else {
                call.json(200, mealJson(meal, Boolean.TRUE.equals(call.queryBoolean("deep"))));
            }
        } else if (call.is("PUT", 4)) {
            requireSubscription();
            Item meal = find(mMeals, uuid);
            checkUnmodified(call, meal);
            JsonObject update = call.json();
            String oldDate = meal.get("date");
            requireDate(update);
            for (Map.Entry<String, JsonElement> field : update.entrySet()) {
                meal.json.add(field.getKey(), field.getValue());
            }
            meal.modified = Http.now();
            touch(oldDate);
            touch(meal.get("date"));
            call.updated(meal.modified);
        } else if (call.is("DELETE", 4)) {
            requireSubscription();
            Item meal = find(mMeals, uuid);
            checkUnmodified(call, meal);
            mMeals.remove(uuid);
            mEntries.remove(uuid);
            touch(meal.get("date"));
            call.status(204);
        } else {
            throw new Http.Status(404);
        }
    }

    private void mealEntries(Http.Call call, String base) {
        Item meal = find(mMeals, call.segment(3));
        Map<String, Item> entries = mEntries.get(meal.get("uuid"));
        String uuid = call.segment(5);
        if (call.is("POST", 5)) {
            requireSubscription();
            JsonObject entry = call.json();
            uuid = newUuid();
            entry.addProperty("uuid", uuid);
            entries.put(uuid, new Item(entry, Http.now()));
            touch(meal.get("date"));
            call.created(base + "/api/diary/meal/" + meal.get("uuid") + "/entry/" + uuid);
        } else if (call.is("GET", 6)) {
            Item entry = find(entries, uuid);
            if (notModified(call, entry)) {
                call.status(304);
            } else {
                call.json(200, entryJson(entry));
            }
        } else if (call.is("PUT", 6)) {
            requireSubscription();
            Item entry = find(entries, uuid);
            checkUnmodified(call, entry);
            for (Map.Entry<String, JsonElement> field : call.json().entrySet()) {
                entry.json.add(field.getKey(), field.getValue());
            }
            entry.modified = Http.now();
            touch(meal.get("date"));
            call.updated(entry.modified);
        } else if (call.is("DELETE", 6)) {
            requireSubscription();
            Item entry = find(entries, uuid);
            checkUnmodified(call, entry);
            entries.remove(uuid);
            touch(meal.get("date"));
            call.status(204);
        } else {
            throw new Http.Status(404);
        }
    }

    private JsonObject mealJson(Item meal, boolean deep) {
        JsonObject out = copy(meal.json);
        out.addProperty("block", blockOf(meal.get("date")));
        out.addProperty("lastModified", Http.formatDate(meal.modified));
        long[] energy = new long[3];
        long[] weight = new long[3];
        JsonArray entries = new JsonArray();
        for (Item entry : mEntries.get(meal.get("uuid")).values()) {
            long entryEnergy = entry.getLong("energy");
            long entryWeight = entry.getLong("weight");
            int color = color(entryWeight, entryEnergy);
            energy[color] += entryEnergy;
            weight[color] += entryWeight;
            entries.add(entryJson(entry));
        }
        long totalEnergy = energy[0] + energy[1] + energy[2];
        long totalWeight = weight[0] + weight[1] + weight[2];
        out.addProperty("energyGreen", energy[0]);
        out.addProperty("energyYellow", energy[1]);
        out.addProperty("energyRed", energy[2]);
        out.addProperty("energy", totalEnergy);
        out.addProperty("weightGreen", weight[0]);
        out.addProperty("weightYellow", weight[1]);
        out.addProperty("weightRed", weight[2]);
        out.addProperty("weight", totalWeight);
        out.addProperty("density", density(totalWeight, totalEnergy));
        out.addProperty("totalEntries", entries.size());
        if (deep) {
            out.add("entries", entries);
        }
        return out;
    }

    private static JsonObject entryJson(Item entry) {
        JsonObject out = copy(entry.json);
        out.addProperty("density", density(entry.getLong("weight"), entry.getLong("energy")));
        out.addProperty("lastModified", Http.formatDate(entry.modified));
        return out;
    }

    // endregion

    // region beverages and weights

    private void beverages(Http.Call call, String base) {
        String uuid = call.segment(3);
        if (call.is("POST", 3)) {
            requireSubscription();
            JsonObject beverage = call.json();
            String date = requireDate(beverage);
            uuid = newUuid();
            beverage.addProperty("uuid", uuid);
            mBeverages.put(uuid, new Item(beverage, Http.now()));
            touch(date);
            call.created(base + "/api/diary/beverage/" + uuid);
        } else if (call.is("GET", 3)) {
            call.json(200, list(mBeverages, call));
        } else if (call.is("GET", 4)) {
            Item beverage = find(mBeverages, uuid);
            if (notModified(call, beverage)) {
                call.status(304);
            } else {
                call.json(200, itemJson(beverage));
            }
        } else if (call.is("PUT", 4)) {
            requireSubscription();
            Item beverage = find(mBeverages, uuid);
            checkUnmodified(call, beverage);
            JsonObject update = call.json();
            String oldDate = beverage.get("date");
            requireDate(update);
            for (Map.Entry<String, JsonElement> field : update.entrySet()) {
                beverage.json.add(field.getKey(), field.getValue());
            }
            beverage.modified = Http.now();
            touch(oldDate);
            touch(beverage.get("date"));
            call.updated(beverage.modified);
        } else if (call.is("DELETE", 4)) {
            delete(call, mBeverages, uuid);
        } else {
            throw new Http.Status(404);
        }
    }

    private void weights(Http.Call call, String base) {
        String uuid = call.segment(3);
        if (call.is("POST", 3)) {
            requireSubscription();
            JsonObject weight = call.json();
            String date = requireDate(weight);
            if (weightOf(date) != null) {
                throw new Http.Status(409);
            }
            uuid = newUuid();
            weight.addProperty("uuid", uuid);
            mWeights.put(uuid, new Item(weight, Http.now()));
            touch(date);
            call.created(base + "/api/diary/weight/" + uuid);
        } else if (call.is("GET", 3)) {
            call.json(200, list(mWeights, call));
        } else if (call.is("GET", 4)) {
            Item weight = find(mWeights, uuid);
            if (notModified(call, weight)) {
                call.status(304);
            } else {
                call.json(200, itemJson(weight));
            }
        } else if (call.is("PUT", 4)) {
            requireSubscription();
            Item weight = find(mWeights, uuid);
            checkUnmodified(call, weight);
            JsonObject update = call.json();
            if (!update.has("weight")) {
                throw new Http.Status(400);
            }
            weight.json.add("weight", update.get("weight"));
            weight.modified = Http.now();
            touch(weight.get("date"));
            call.updated(weight.modified);
        } else if (call.is("DELETE", 4)) {
            delete(call, mWeights, uuid);
        } else {
            throw new Http.Status(404);
        }
    }

    private JsonArray list(Map<String, Item> items, Http.Call call) {
        String date = call.query("date");
        Integer block = call.queryInt("block");
        Long since = call.dateHeader("If-Modified-Since");
        JsonArray out = new JsonArray();
        for (Item item : items.values()) {
            if (matches(item, date, block, since)) {
                out.add(itemJson(item));
            }
        }
        return out;
    }

    private void delete(Http.Call call, Map<String, Item> items, String uuid) {
        requireSubscription();
        Item item = find(items, uuid);
        checkUnmodified(call, item);
        items.remove(uuid);
        touch(item.get("date"));
        call.status(204);
    }

    /** A beverage or weight with its block, time and, for a beverage, its density. */
    private JsonObject itemJson(Item item) {
        JsonObject out = copy(item.json);
        out.addProperty("block", blockOf(item.get("date")));
        out.addProperty("lastModified", Http.formatDate(item.modified));
        if (item.json.has("volume")) {
            out.addProperty("density", density(item.getLong("volume"), item.getLong("energy")));
        }
        return out;
    }

    private Item weightOf(String date) {
        for (Item weight : mWeights.values()) {
            if (date.equals(weight.get("date"))) {
                return weight;
            }
        }
        return null;
    }

    /** The user's latest weight in grams, or 0 if none is in the diary. */
    long latestWeight() {
        Item latest = null;
        for (Item weight : mWeights.values()) {
            if (latest == null || weight.get("date").compareTo(latest.get("date")) > 0) {
                latest = weight;
            }
        }
        return latest == null ? 0L : latest.getLong("weight");
    }

    // endregion

    // region custom meals

    private void customMeals(Http.Call call, String base) {
        String uuid = call.segment(2);
        if (call.is("POST", 2)) {
            requireSubscription();
            JsonObject meal = call.json();
            uuid = newUuid();
            meal.addProperty("uuid", uuid);
            giveEntriesUuids(meal);
            mCustomMeals.put(uuid, new Item(meal, Http.now()));
            call.created(base + "/api/customMeal/" + uuid);
        } else if (call.is("GET", 2)) {
            Long since = call.dateHeader("If-Modified-Since");
            JsonArray meals = new JsonArray();
            for (Item meal : mCustomMeals.values()) {
                if (since == null || meal.modified > since) {
                    meals.add(customMealJson(meal));
                }
            }
            call.json(200, entries(meals));
        } else if (call.is("GET", 3)) {
            Item meal = find(mCustomMeals, uuid);
            if (notModified(call, meal)) {
                call.status(304);
            } else {
                call.json(200, customMealJson(meal));
            }
        } else if (call.is("PUT", 3)) {
            requireSubscription();
            Item meal = find(mCustomMeals, uuid);
            checkUnmodified(call, meal);
            JsonObject update = call.json();
            for (Map.Entry<String, JsonElement> field : update.entrySet()) {
                meal.json.add(field.getKey(), field.getValue());
            }
            giveEntriesUuids(meal.json);
            meal.modified = Http.now();
            call.updated(meal.modified);
        } else if (call.is("DELETE", 3)) {
            requireSubscription();
            Item meal = find(mCustomMeals, uuid);
            checkUnmodified(call, meal);
            mCustomMeals.remove(uuid);
            call.status(204);
        } else {
            throw new Http.Status(404);
        }
    }

    private static void giveEntriesUuids(JsonObject meal) {
        if (meal.has("entries") && meal.get("entries").isJsonArray()) {
            for (JsonElement entry : meal.getAsJsonArray("entries")) {
                if (!entry.getAsJsonObject().has("uuid")) {
                    entry.getAsJsonObject().addProperty("uuid", newUuid());
                }
            }
        }
    }

    private static JsonObject customMealJson(Item meal) {
        JsonObject out = copy(meal.json);
        out.addProperty("lastModified", Http.formatDate(meal.modified));
        JsonArray entries = new JsonArray();
        if (meal.json.has("entries") && meal.json.get("entries").isJsonArray()) {
            for (JsonElement element : meal.json.getAsJsonArray("entries")) {
                JsonObject entry = copy(element.getAsJsonObject());
                entry.addProperty("density", density(longOf(entry, "weight"), longOf(entry, "energy")));
                entries.add(entry);
            }
        }
        out.add("entries", entries);
        out.addProperty("totalEntries", entries.size());
        return out;
    }

    // endregion

    // region own foods and favourites

    Collection<JsonObject> ownFoods() {
        List<JsonObject> foods = new ArrayList<>();
        for (Item food : mOwnFoods.values()) {
            foods.add(food.json);
        }
        return foods;
    }

    /** Creates an own food from the app's FoodCreate, in the app's Food shape. */
    String createFood(JsonObject create) {
        requireSubscription();
        if (!create.has("name") || create.get("name").getAsString().trim().isEmpty()) {
            throw new Http.Status(400);
        }
        String uuid = create.has("uuid") && !create.get("uuid").isJsonNull()
                ? create.get("uuid").getAsString() : newUuid();
        if (mOwnFoods.containsKey(uuid)) {
            throw new Http.Status(409);
        }
        long id = mNextFoodId++;
        boolean beverage = create.has("beverage") && create.get("beverage").getAsBoolean();
        long now = Http.now();
        JsonObject food = new JsonObject();
        food.addProperty("id", id);
        food.addProperty("uuid", uuid);
        food.addProperty("name", create.get("name").getAsString().trim());
        food.addProperty("energyDensity", longOf(create, "energyDensity"));
        food.addProperty("primaryGroupId", longOf(create, "groupId"));
        food.addProperty("beverage", beverage);
        food.addProperty("userOwn", true);
        food.addProperty("token", "eigen-" + id);
        food.addProperty("dateModified", Http.formatDate(now));
        JsonArray units = new JsonArray();
        JsonObject unit = new JsonObject();
        unit.addProperty("value", 1);
        unit.addProperty("unit", beverage ? "ML" : "GRAM");
        units.add(unit);
        food.add("foodUnits", units);
        mOwnFoods.put(uuid, new Item(food, now));
        return uuid;
    }

    void deleteFood(Http.Call call, String idOrUuid) {
        requireSubscription();
        JsonObject food = Catalog.findFood(idOrUuid, ownFoods());
        if (food == null) {
            throw new Http.Status(404);
        }
        Item item = mOwnFoods.get(food.get("uuid").getAsString());
        checkUnmodified(call, item);
        mOwnFoods.remove(food.get("uuid").getAsString());
        mFavorites.remove(food.get("id").getAsLong());
    }

    void setFavorite(long foodId, boolean favorite) {
        if (favorite) {
            mFavorites.add(foodId);
        } else {
            mFavorites.remove(foodId);
        }
    }

    Set<Long> favorites() {
        return mFavorites;
    }

    /** A food as this user sees it: with its favourite flag. */
    JsonObject foodJson(JsonObject food) {
        JsonObject out = copy(food);
        out.addProperty("favorite", mFavorites.contains(food.get("id").getAsLong()));
        return out;
    }

    // endregion

    // region days, blocks and evaluations

    /** Block of a day: 0 before the reference date, then 1, 3, 5, ... for each 14 days from it. */
    int blockOf(String date) {
        LocalDate reference = mAccount.referenceDate();
        LocalDate day = parseDate(date);
        if (reference == null || day == null || day.isBefore(reference)) {
            return 0;
        }
        return (int) (ChronoUnit.DAYS.between(reference, day) / BLOCK_DAYS) * 2 + 1;
    }

    /** First and last day of a block. */
    private LocalDate[] blockRange(int block) {
        LocalDate reference = mAccount.referenceDate();
        if (block == 0) {
            return new LocalDate[] {mAccount.startDate(), reference.minusDays(1)};
        }
        LocalDate start = reference.plusDays((block - 1) * 7L);
        return new LocalDate[] {start, start.plusDays(BLOCK_DAYS - 1)};
    }

    /** The diary of a day in the app's Diary shape, with its meals (deep), beverages and weight. */
    private JsonObject dayJson(String date) {
        List<Item> meals = new ArrayList<>();
        for (Item meal : mMeals.values()) {
            if (date.equals(meal.get("date"))) {
                meals.add(meal);
            }
        }
        meals.sort(Comparator.comparingInt(meal -> {
            int index = MAIN_MEALS.indexOf(meal.get("type"));
            return index < 0 ? MAIN_MEALS.size() : index;
        }));

        JsonObject day = new JsonObject();
        day.addProperty("date", date);
        day.addProperty("block", blockOf(date));
        long totalEnergy = 0;
        long totalWeight = 0;
        Set<String> mainMealsDone = new HashSet<>();
        JsonArray mealsJson = new JsonArray();
        for (Item meal : meals) {
            JsonObject mealJson = mealJson(meal, true);
            long energy = mealJson.get("energy").getAsLong();
            totalEnergy += energy;
            totalWeight += mealJson.get("weight").getAsLong();
            boolean skipped = mealJson.has("skipped") && mealJson.get("skipped").getAsBoolean();
            if (skipped || energy > 0) {
                mainMealsDone.add(meal.get("type"));
            }
            mealsJson.add(mealJson);
        }
        JsonArray beverages = new JsonArray();
        for (Item beverage : mBeverages.values()) {
            if (date.equals(beverage.get("date"))) {
                totalEnergy += beverage.getLong("energy");
                beverages.add(itemJson(beverage));
            }
        }
        day.add("meals", mealsJson);
        day.add("beverages", beverages);
        Item weight = weightOf(date);
        if (weight != null) {
            day.add("weight", itemJson(weight));
        }
        day.addProperty("totalEnergy", totalEnergy);
        day.addProperty("totalWeight", totalWeight);
        day.addProperty("finished", mainMealsDone.containsAll(MAIN_MEALS));
        return day;
    }

    private void evaluations(Http.Call call) {
        if (mAccount.referenceDate() == null) {
            throw new Http.Status(403);
        }
        if (call.is("GET", 3)) {
            JsonArray all = new JsonArray();
            LocalDate today = LocalDate.now();
            for (int block = 0; !blockRange(block)[0].isAfter(today); block += block == 0 ? 1 : 2) {
                all.add(evaluation(block));
            }
            call.json(200, entries(all));
        } else if (call.is("GET", 4)) {
            call.json(200, evaluation(block(call.segment(3))));
        } else if (call.is("DELETE", 5) && "message".equals(call.segment(4))) {
            mReadMessages.add(block(call.segment(3)));
            call.status(204);
        } else {
            throw new Http.Status(404);
        }
    }

    private static int block(String segment) {
        try {
            int block = Integer.parseInt(segment);
            if (block < 0 || (block > 0 && block % 2 == 0)) {
                throw new Http.Status(404);
            }
            return block;
        } catch (NumberFormatException e) {
            throw new Http.Status(404);
        }
    }

    /**
     * A block's evaluation in the app's Evaluation shape: its completed days (breakfast, lunch and
     * dinner eaten or skipped), their food energy and weight by density colour, their drinks,
     * the latest weight of the block and, once it has ten completed days, a message until it is read.
     */
    private JsonObject evaluation(int block) {
        LocalDate[] range = blockRange(block);
        long completedDays = 0;
        long[] energy = new long[3];
        long[] weight = new long[3];
        long beverageEnergy = 0;
        long beverageVolume = 0;
        long caloricVolume = 0;
        long latestWeight = 0;
        for (LocalDate day = range[0]; !day.isAfter(range[1]); day = day.plusDays(1)) {
            String date = day.toString();
            Item dayWeight = weightOf(date);
            if (dayWeight != null) {
                latestWeight = dayWeight.getLong("weight");
            }
            if (!dayJson(date).get("finished").getAsBoolean()) {
                continue;
            }
            completedDays++;
            for (Item meal : mMeals.values()) {
                if (date.equals(meal.get("date"))) {
                    for (Item entry : mEntries.get(meal.get("uuid")).values()) {
                        int color = color(entry.getLong("weight"), entry.getLong("energy"));
                        energy[color] += entry.getLong("energy");
                        weight[color] += entry.getLong("weight");
                    }
                }
            }
            for (Item beverage : mBeverages.values()) {
                if (date.equals(beverage.get("date"))) {
                    beverageEnergy += beverage.getLong("energy");
                    beverageVolume += beverage.getLong("volume");
                    if (beverage.getLong("energy") > 0) {
                        caloricVolume += beverage.getLong("volume");
                    }
                }
            }
        }
        long foodEnergy = energy[0] + energy[1] + energy[2];
        long foodWeight = weight[0] + weight[1] + weight[2];

        JsonObject evaluation = new JsonObject();
        evaluation.addProperty("block", block);
        evaluation.addProperty("startDate", range[0].toString());
        evaluation.addProperty("endDate", range[1].toString());
        evaluation.addProperty("completedDays", completedDays);
        evaluation.addProperty("foodEnergyGreen", energy[0]);
        evaluation.addProperty("foodEnergyYellow", energy[1]);
        evaluation.addProperty("foodEnergyRed", energy[2]);
        evaluation.addProperty("foodEnergy", foodEnergy);
        evaluation.addProperty("foodWeightGreen", weight[0]);
        evaluation.addProperty("foodWeightYellow", weight[1]);
        evaluation.addProperty("foodWeightRed", weight[2]);
        evaluation.addProperty("foodWeight", foodWeight);
        evaluation.addProperty("beverageEnergy", beverageEnergy);
        evaluation.addProperty("beverageVolume", beverageVolume);
        evaluation.addProperty("totalEnergy", foodEnergy + beverageEnergy);
        evaluation.addProperty("totalWeight", foodWeight + caloricVolume);
        evaluation.addProperty("totalDensity", density(foodWeight + caloricVolume, foodEnergy + beverageEnergy));
        evaluation.addProperty("weight", latestWeight);
        if (completedDays >= COMPLETED_BLOCK_DAYS && !mReadMessages.contains(block)) {
            evaluation.add("message", message(latestWeight, energy[0], foodEnergy));
        }
        return evaluation;
    }

    /** Message of a completed block in the app's EvaluationMessage shape (labels as EvaluationFragment reads them). */
    private static JsonObject message(long weight, long greenEnergy, long foodEnergy) {
        JsonObject message = new JsonObject();
        if (weight == 0) {
            message.addProperty("label", "F1");
            message.addProperty("heading", "Ihr Gewicht fehlt");
            message.addProperty("body", "Tragen Sie Ihr Gewicht ein, damit wir Ihren Verlauf zeigen können.");
        } else if (foodEnergy > 0 && greenEnergy * 2 >= foodEnergy) {
            message.addProperty("label", "F5");
            message.addProperty("heading", "Sehr gut!");
            message.addProperty("body", "Mindestens die Hälfte Ihrer Energie stammt aus <b>grünen</b> Lebensmitteln.");
        } else {
            message.addProperty("label", "F4");
            message.addProperty("heading", "Ihre Auswertung ist fertig");
            message.addProperty("body", "Sehen Sie sich in den Details an, welche Lebensmittel Sie austauschen können.");
        }
        return message;
    }

    // endregion

    // region sync

    /**
     * What changed since the client's last sync (the "since" time, in ms, from the Date header of
     * its previous sync): the diary of every day changed since then, newest first (the app reverses
     * the list), and, as the app merges them whole, all own and favourite foods and custom meals.
     */
    private void sync(Http.Call call) {
        Long since;
        try {
            since = call.query("since") == null ? null : Long.valueOf(call.query("since"));
        } catch (NumberFormatException e) {
            throw new Http.Status(400);
        }
        Set<String> days = new TreeSet<>(Comparator.reverseOrder());
        for (Map.Entry<String, Long> day : mDaysModified.entrySet()) {
            if (since == null || day.getValue() >= since) {
                days.add(day.getKey());
            }
        }
        JsonArray diary = new JsonArray();
        for (String day : days) {
            diary.add(dayJson(day));
        }
        call.json(200, syncJson(diary));
    }

    private JsonObject syncJson(JsonArray diary) {
        JsonArray foods = new JsonArray();
        Set<Long> added = new HashSet<>();
        for (JsonObject food : ownFoods()) {
            foods.add(foodJson(food));
            added.add(food.get("id").getAsLong());
        }
        for (JsonObject food : mCatalog.getFoods()) {
            if (mFavorites.contains(food.get("id").getAsLong()) && added.add(food.get("id").getAsLong())) {
                foods.add(foodJson(food));
            }
        }
        JsonArray customMeals = new JsonArray();
        for (Item meal : mCustomMeals.values()) {
            customMeals.add(customMealJson(meal));
        }
        JsonObject sync = new JsonObject();
        sync.add("food", foods);
        sync.add("diary", diary);
        sync.add("customMeals", customMeals);
        return sync;
    }

    // endregion

    // region helpers

    private void requireSubscription() {
        if (!mAccount.hasRunningSubscription()) {
            // the diary can only be changed while a subscription runs (user type C)
            throw new Http.Status(402);
        }
    }

    private void touch(String date) {
        if (date != null) {
            mDaysModified.put(date, Http.now());
        }
    }

    private boolean matches(Item item, String date, Integer block, Long since) {
        return (date == null || date.equals(item.get("date")))
                && (block == null || block == blockOf(item.get("date")))
                && (since == null || item.modified > since);
    }

    private static Item find(Map<String, Item> items, String uuid) {
        Item item = uuid == null ? null : items.get(uuid);
        if (item == null) {
            throw new Http.Status(404);
        }
        return item;
    }

    private static void checkUnmodified(Http.Call call, Item item) {
        Long since = call.dateHeader("If-Unmodified-Since");
        if (since != null && item.modified > since) {
            throw new Http.Status(412);
        }
    }

    private static boolean notModified(Http.Call call, Item item) {
        Long since = call.dateHeader("If-Modified-Since");
        return since != null && item.modified <= since;
    }

    private static String requireDate(JsonObject object) {
        JsonElement date = object.get("date");
        if (date == null || date.isJsonNull() || parseDate(date.getAsString()) == null) {
            throw new Http.Status(400);
        }
        return date.getAsString();
    }

    static LocalDate parseDate(String date) {
        try {
            return date == null ? null : LocalDate.parse(date);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /** 0 green, 1 yellow, 2 red, by energy density in kcal/100 g (energy in cal, weight in g). */
    private static int color(long weight, long energy) {
        long density = density(weight, energy) / 1000L;
        return density < Catalog.GREEN_MAX_DENSITY_KCAL_100 ? 0
                : density < Catalog.YELLOW_MAX_DENSITY_KCAL_100 ? 1 : 2;
    }

    /** Density in cal/100 g, as the app's DiaryUtils.calculateDensity. */
    private static long density(long amount, long energy) {
        return amount == 0 ? 0 : Math.round((float) energy * 100 / amount);
    }

    private static long longOf(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? 0L : value.getAsLong();
    }

    static JsonObject entries(JsonArray list) {
        JsonObject entries = new JsonObject();
        entries.add("entries", list);
        return entries;
    }

    static JsonObject copy(JsonObject source) {
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> field : source.entrySet()) {
            copy.add(field.getKey(), field.getValue());
        }
        return copy;
    }

    private static String newUuid() {
        return UUID.randomUUID().toString();
    }

    // endregion
}
