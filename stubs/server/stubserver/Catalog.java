package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.Config;

/**
 * Part of the server stand-in (see {@link StubServer}): the data every user shares, read once
 * at start. The food groups and foods are the ones the app ships as its preloaded data
 * (src/main/assets/food, on the test classpath); articles.json beside this class holds the info area's topics and
 * articles, which are answered as XML the way the app's Simple XML classes (Articles,
 * ArticleReference, Article, Chapter) map them.
 */
final class Catalog {

    /** Energy density limits in kcal/100 g, as the app's integer resources green/yellow_density_max. */
    static final int GREEN_MAX_DENSITY_KCAL_100 = 150;
    static final int YELLOW_MAX_DENSITY_KCAL_100 = 240;

    private final long mDateModified;
    private final Map<Long, JsonObject> mGroups = new LinkedHashMap<>();
    private final Map<Long, JsonObject> mFoods = new LinkedHashMap<>();
    private final Map<String, List<Long>> mTopics = new LinkedHashMap<>();
    private final Map<Long, JsonObject> mArticles = new LinkedHashMap<>();

    Catalog() throws IOException {
        mDateModified = Config.FOOD_JSON_GENERATION_TIMESTAMP * 1000;
        for (JsonElement group : read("/food/live-foodgroups.json").getAsJsonArray("foodGroups")) {
            mGroups.put(group.getAsJsonObject().get("id").getAsLong(), group.getAsJsonObject());
        }
        for (JsonElement element : read("/food/live-foods.json").getAsJsonArray("foods")) {
            JsonObject food = element.getAsJsonObject();
            food.addProperty("dateModified", Http.formatDate(mDateModified));
            mFoods.put(food.get("id").getAsLong(), food);
        }

        JsonObject info = read("articles.json");
        for (Map.Entry<String, JsonElement> topic : info.getAsJsonObject("topics").entrySet()) {
            List<Long> ids = new ArrayList<>();
            for (JsonElement id : topic.getValue().getAsJsonArray()) {
                ids.add(id.getAsLong());
            }
            mTopics.put(topic.getKey(), ids);
        }
        for (JsonElement article : info.getAsJsonArray("articles")) {
            mArticles.put(article.getAsJsonObject().get("id").getAsLong(), article.getAsJsonObject());
        }
    }

    private static JsonObject read(String name) throws IOException {
        try (InputStream in = Catalog.class.getResourceAsStream(name)) {
            if (in == null) {
                throw new IOException("Missing data file " + name);
            }
            return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** Time the food data was generated: its foods' dateModified. */
    long getDateModified() {
        return mDateModified;
    }

    Collection<JsonObject> getGroups() {
        return mGroups.values();
    }

    JsonObject getGroup(long id) {
        return mGroups.get(id);
    }

    Collection<JsonObject> getFoods() {
        return mFoods.values();
    }

    /** A food by its id or its uuid, or null. */
    JsonObject findFood(String idOrUuid) {
        return findFood(idOrUuid, mFoods.values());
    }

    static JsonObject findFood(String idOrUuid, Collection<JsonObject> foods) {
        for (JsonObject food : foods) {
            if (idOrUuid.equals(food.get("id").getAsString())
                    || (food.has("uuid") && idOrUuid.equals(food.get("uuid").getAsString()))) {
                return food;
            }
        }
        return null;
    }

    // region food queries over the shared foods plus a user's own ones

    static boolean isBeverage(JsonObject food) {
        return food.has("beverage") && food.get("beverage").getAsBoolean();
    }

    static long energyDensity(JsonObject food) {
        return food.has("energyDensity") ? food.get("energyDensity").getAsLong() : 0L;
    }

    static String token(JsonObject food) {
        return food.has("token") && !food.get("token").isJsonNull() ? food.get("token").getAsString() : null;
    }

    static boolean inGroup(JsonObject food, long groupId) {
        return (food.has("primaryGroupId") && food.get("primaryGroupId").getAsLong() == groupId)
                || (food.has("secondaryGroupId") && food.get("secondaryGroupId").getAsLong() == groupId);
    }

    /** Foods whose name or search tags contain the query, ignoring case, sorted by name. */
    static List<JsonObject> search(Collection<JsonObject> foods, String query, Boolean onlyBeverages) {
        String needle = query == null ? "" : query.trim().toLowerCase(Locale.GERMAN);
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject food : foods) {
            if (Boolean.TRUE.equals(onlyBeverages) && !isBeverage(food)) {
                continue;
            }
            boolean match = food.get("name").getAsString().toLowerCase(Locale.GERMAN).contains(needle);
            if (!match && food.has("nameSearchTags")) {
                for (JsonElement tag : food.getAsJsonArray("nameSearchTags")) {
                    match |= tag.getAsString().toLowerCase(Locale.GERMAN).contains(needle);
                }
            }
            if (match) {
                result.add(food);
            }
        }
        result.sort(Comparator.comparing(food -> food.get("name").getAsString().toLowerCase(Locale.GERMAN)));
        return result;
    }

    /**
     * Alternatives of a food, worked out as the app does offline (FoodStorage.getAlternatives):
     * first its highlighted alternatives, then the foods of lower energy density of its primary
     * group and of the include tokens of the food and its group, without the exclude tokens.
     */
    List<JsonObject> alternatives(JsonObject food, Collection<JsonObject> foods) {
        long density = energyDensity(food);
        long maxDensity;
        if (isBeverage(food)) {
            maxDensity = 1;
        } else if (density < GREEN_MAX_DENSITY_KCAL_100 * 10) {
            maxDensity = density + 1;
        } else if (density < YELLOW_MAX_DENSITY_KCAL_100 * 10) {
            maxDensity = GREEN_MAX_DENSITY_KCAL_100 * 10;
        } else {
            maxDensity = YELLOW_MAX_DENSITY_KCAL_100 * 10;
        }
        long groupId = food.has("primaryGroupId") ? food.get("primaryGroupId").getAsLong() : 0L;
        JsonObject group = mGroups.get(groupId);

        Set<String> includes = new LinkedHashSet<>();
        Set<String> excludes = new LinkedHashSet<>();
        addStrings(includes, food, "altIncludes");
        addStrings(excludes, food, "altExcludes");
        if (group != null) {
            addStrings(includes, group, "altIncludes");
            addStrings(includes, group, "altCustomIncludes");
            addStrings(excludes, group, "altExcludes");
            addStrings(excludes, group, "altCustomExcludes");
        }
        Set<String> highlighted = new LinkedHashSet<>();
        addStrings(highlighted, food, "highlightedAlternatives");

        Comparator<JsonObject> order = Comparator.<JsonObject>comparingLong(Catalog::energyDensity)
                .thenComparing(candidate -> candidate.get("name").getAsString());
        List<JsonObject> highlights = new ArrayList<>();
        List<JsonObject> others = new ArrayList<>();
        for (JsonObject candidate : foods) {
            String token = token(candidate);
            if (token != null && highlighted.contains(token)) {
                highlights.add(candidate);
                continue;
            }
            if (candidate == food || energyDensity(candidate) >= maxDensity) {
                continue;
            }
            boolean sameGroup = candidate.has("primaryGroupId") && candidate.get("primaryGroupId").getAsLong() == groupId;
            if ((sameGroup || matchesAny(token, includes)) && !matchesAny(token, excludes)) {
                others.add(candidate);
            }
        }
        highlights.sort(order);
        others.sort(order);
        highlights.addAll(others);
        return highlights;
    }

    private static void addStrings(Set<String> target, JsonObject object, String field) {
        if (object.has(field) && object.get(field).isJsonArray()) {
            for (JsonElement value : object.getAsJsonArray(field)) {
                target.add(value.getAsString());
            }
        }
    }

    /** Whether the token matches one of the patterns, where '*' stands for any text. */
    private static boolean matchesAny(String token, Set<String> patterns) {
        if (token == null) {
            return false;
        }
        for (String pattern : patterns) {
            String regex = "\\Q" + pattern.replace("*", "\\E.*\\Q") + "\\E";
            if (token.matches(regex)) {
                return true;
            }
        }
        return false;
    }

    // endregion

    // region info articles

    /** The article list of a topic as XML, or null for an unknown topic. */
    String topicXml(String topic) {
        List<Long> ids = mTopics.get(topic);
        if (ids == null) {
            return null;
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<articles>\n");
        for (Long id : ids) {
            JsonObject article = mArticles.get(id);
            xml.append("  <article id=\"").append(id).append("\">");
            element(xml, "title", article);
            element(xml, "imageUrl", article);
            xml.append("</article>\n");
        }
        return xml.append("</articles>\n").toString();
    }

    /** An article as XML, or null for an unknown id. */
    String articleXml(String id) {
        JsonObject article;
        try {
            article = mArticles.get(Long.parseLong(id));
        } catch (NumberFormatException e) {
            article = null;
        }
        if (article == null) {
            return null;
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        xml.append("<article id=\"").append(article.get("id").getAsLong()).append("\">\n");
        for (String field : new String[] {"title", "author", "leadText", "essentialPath", "imageUrl",
                "imageCaption", "isDefaultArticle", "htmlTitle"}) {
            element(xml, field, article);
        }
        xml.append('\n');
        for (JsonElement chapter : article.getAsJsonArray("chapters")) {
            xml.append("  <chapter>");
            element(xml, "title", chapter.getAsJsonObject());
            element(xml, "content", chapter.getAsJsonObject());
            xml.append("</chapter>\n");
        }
        return xml.append("</article>\n").toString();
    }

    private static void element(StringBuilder xml, String name, JsonObject source) {
        JsonElement value = source.get(name);
        if (value != null && !value.isJsonNull()) {
            xml.append('<').append(name).append('>')
                    .append(escape(value.getAsString()))
                    .append("</").append(name).append('>');
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // endregion

    static JsonArray array(Collection<? extends JsonElement> elements) {
        JsonArray array = new JsonArray();
        for (JsonElement element : elements) {
            array.add(element);
        }
        return array;
    }

    static JsonArray numbers(Collection<? extends Number> numbers) {
        JsonArray array = new JsonArray();
        for (Number number : numbers) {
            array.add(new JsonPrimitive(number));
        }
        return array;
    }
}
