/*
 * Models one diary meal: its day, block, type and skipped flag, its energy and weight totals split
 * into green, yellow and red shares, and its list of entries. The date is kept as a simple-format
 * string, and the Date overloads convert through DateUtils on the way in and out. Meals travel
 * between Android components as Parcelables, but the parcel carries only the superclass data plus
 * date, block, uuid and type, so all other fields arrive at their defaults. MealType ties each
 * kind of meal to a string resource for its label.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.domain;

import android.os.Parcel;
import android.os.Parcelable;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.domain.DbObject;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.domain.DiaryItem;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.domain.MealEntry;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.DateUtils;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.ParcelableUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Meal extends DbObject implements DiaryItem {

    /**
     * Rebuilds a meal through the Parcel constructor, which must read fields in exactly the order
     * writeToParcel writes them.
     */
    public static final Parcelable.Creator<Meal> CREATOR = new Parcelable.Creator<Meal>() {
        @Override
        public Meal createFromParcel(Parcel source) {
            return new Meal(source);
        }

        @Override
        public Meal[] newArray(int size) {
            return new Meal[size];
        }
    };

    private String uuid;
    private String date;
    private int block;
    private Date lastModified;
    private MealType type;
    private boolean skipped;
    private long energyGreen;
    private long energyYellow;
    private long energyRed;
    private long energy;
    private long weightGreen;
    private long weightYellow;
    private long weightRed;
    private long weight;
    private long density;
    private int totalEntries;
    private List<MealEntry> entries;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String getDate() {
        return date;
    }

    /**
     * Parses the stored string back into a Date, so a round trip through setDate(Date) keeps only
     * what the simple date format retains.
     */
    public Date getDateAsDate() {
        return DateUtils.parseSimple(date);
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Stores the date as formatted by DateUtils.formatToSimple, so the meal holds the string form
     * whichever setter was used.
     */
    public void setDate(Date date) {
        this.date = DateUtils.formatToSimple(date);
    }

    @Override
    public int getBlock() {
        return block;
    }

    public void setBlock(int block) {
        this.block = block;
    }

    public Date getLastModified() {
        return lastModified;
    }

    public void setLastModified(Date lastModified) {
        this.lastModified = lastModified;
    }

    public MealType getType() {
        return type;
    }

    public void setType(MealType type) {
        this.type = type;
    }

    public boolean isSkipped() {
        return skipped;
    }

    public void setSkipped(boolean skipped) {
        this.skipped = skipped;
    }

    public long getEnergyGreen() {
        return energyGreen;
    }

    public void setEnergyGreen(long energyGreen) {
        this.energyGreen = energyGreen;
    }

    public long getEnergyYellow() {
        return energyYellow;
    }

    public void setEnergyYellow(long energyYellow) {
        this.energyYellow = energyYellow;
    }

    public long getEnergyRed() {
        return energyRed;
    }

    public void setEnergyRed(long energyRed) {
        this.energyRed = energyRed;
    }

    public long getEnergy() {
        return energy;
    }

    public void setEnergy(long energy) {
        this.energy = energy;
    }

    public long getWeightGreen() {
        return weightGreen;
    }

    public void setWeightGreen(long weightGreen) {
        this.weightGreen = weightGreen;
    }

    public long getWeightYellow() {
        return weightYellow;
    }

    public void setWeightYellow(long weightYellow) {
        this.weightYellow = weightYellow;
    }

    public long getWeightRed() {
        return weightRed;
    }

    public void setWeightRed(long weightRed) {
        this.weightRed = weightRed;
    }

    public long getWeight() {
        return weight;
    }

    public void setWeight(long weight) {
        this.weight = weight;
    }

    public long getDensity() {
        return density;
    }

    public void setDensity(long density) {
        this.density = density;
    }

    public int getTotalEntries() {
        return totalEntries;
    }

    public void setTotalEntries(int totalEntries) {
        this.totalEntries = totalEntries;
    }

    public List<MealEntry> getEntries() {
        // A missing list yields a fresh empty list on each call; adding to that list does not
        // attach entries to the meal, which needs setEntries.
        return entries == null ? new ArrayList<MealEntry>() : entries;
    }

    public void setEntries(List<MealEntry> entries) {
        this.entries = entries;
    }

    public boolean isMainMeal() {
        // True for MORNING, NOON and EVENING; a meal with no type set also counts as main, since
        // null differs from OPTIONAL.
        return type != MealType.OPTIONAL;
    }

    public Meal() { }

    /**
     * Copies only date, block and type, giving a new meal for the same slot; uuid, totals, the
     * skipped flag and entries start at their defaults.
     */
    public Meal(Meal other) {
        date = other.getDate();
        block = other.getBlock();
        type = other.getType();
    }

    public Meal(Parcel in) {
        // Superclass state is read first, mirroring writeToParcel, and the four reads below must
        // stay in the same order as the four writes.
        super(in);
        date = ParcelableUtils.readString(in, null);
        block = ParcelableUtils.readInt(in, 0);
        uuid = ParcelableUtils.readString(in, null);
        // The stored ordinal indexes MealType.values(), so 2 gives NOON; reordering or inserting
        // enum constants changes how parcels decode.
        type = MealType.values()[ParcelableUtils.readInt(in, 0)];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        ParcelableUtils.writeObject(dest, date, String.class);
        ParcelableUtils.writeObject(dest, block, Integer.class);
        ParcelableUtils.writeObject(dest, uuid, String.class);
        // Type is written as its ordinal, so it must be set before parcelling; the Parcel
        // constructor maps the number back through values().
        ParcelableUtils.writeObject(dest, type.ordinal(), Integer.class);
    }

    @Override
    public String toString() {
        return dump(false);
    }

    /**
     * With fullDump false only the one-line summary is returned; true prefixes a newline and
     * appends skipped, lastModified, entry count, weight, energy and density.
     */
    private String dump(boolean fullDump) {
        String data = String.format("<[Meal]: uuid: %s | appUuid: %s | dbId: %d | date:%s | type:%s>", uuid, getAppUuid(), getDbId(), getDate(), type);
        if (fullDump) {
            data = String.format("\n%s | skipped:%s | lastModified: %s | entries: %d\n", data, skipped, lastModified, entries == null ? 0 : entries.size());
            data = data + String.format("weight: %s | energy: %d | density: %s>\n", weight, energy, density);
        }
        return data;
    }

    public enum MealType {
        /**
         * Declaration order sets the ordinals used in parcels: OPTIONAL 0, MORNING 1, NOON 2,
         * EVENING 3.
         */
        OPTIONAL(R.string.meal_optional_label),
        MORNING(R.string.meal_breakfast_label),
        NOON(R.string.meal_lunch_label),
        EVENING(R.string.meal_dinner_label);

        private final int labelId;

        MealType(int labelId) {
            this.labelId = labelId;
        }

        public int getLabelId() {
            return labelId;
        }
    }

}
