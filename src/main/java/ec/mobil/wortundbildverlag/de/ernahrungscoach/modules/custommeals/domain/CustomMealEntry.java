/*
 * Represents one food item inside a custom meal: references to the food (uuidFood, appUuidFood),
 * its name, weight, energy and density, a crumbed flag, and customMealDbId linking it to the
 * parent meal's row. It can be built from a diary MealEntry, which copies the food and nutrition
 * fields but not uuid or customMealDbId. It goes to and from a Parcel in one fixed field order.
 * toString gives the short form of dump.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.domain;

import android.os.Parcel;
import android.os.Parcelable;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.domain.DbObject;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.domain.MealEntry;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.ParcelableUtils;

public class CustomMealEntry extends DbObject {
    private String uuid;
    private String uuidFood;
    private String appUuidFood;
    private String name;
    private long weight;
    private long energy;
    private long density;
    private boolean crumbed;
    /**
     * Boxed so it can stay null; it does so after either the no-arg or the MealEntry constructor
     * until a meal is assigned.
     */
    private Long customMealDbId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getWeight() {
        return weight;
    }

    public void setWeight(long weight) {
        this.weight = weight;
    }

    public long getEnergy() {
        return energy;
    }

    public void setEnergy(long energy) {
        this.energy = energy;
    }

    public long getDensity() {
        return density;
    }

    public void setDensity(long density) {
        this.density = density;
    }

    public void setUuidFood(String uuidFood) {
        this.uuidFood = uuidFood;
    }

    public String getUuidFood() {
        return uuidFood;
    }

    public void setCrumbed(boolean crumbed) {
        this.crumbed = crumbed;
    }

    public boolean isCrumbed() {
        return crumbed;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public Long getCustomMealDbId() {
        return customMealDbId;
    }

    public void setCustomMealDbId(Long customMealDbId) {
        this.customMealDbId = customMealDbId;
    }

    public CustomMealEntry() {}

    /**
     * Copies only the food reference, name and numbers, so uuid and customMealDbId stay null and
     * the entry must still be linked to a meal.
     */
    public CustomMealEntry(MealEntry mealEntry) {
        this.uuidFood = mealEntry.getUuidFood();
        this.appUuidFood = mealEntry.getAppUuidFood();
        this.name = mealEntry.getName();
        this.weight = mealEntry.getWeight();
        this.energy = mealEntry.getEnergy();
        this.density = mealEntry.getDensity();
        this.crumbed = mealEntry.isCrumbed();
    }

    /**
     * Order must mirror writeToParcel exactly: superclass, the four strings, the nullable Long,
     * then weight, energy and density, then crumbed.
     */
    public CustomMealEntry(Parcel in) {
        super(in);
        this.uuid = ParcelableUtils.readString(in, null);
        this.uuidFood = ParcelableUtils.readString(in, null);
        this.appUuidFood = ParcelableUtils.readString(in, null);
        this.name = ParcelableUtils.readString(in, null);
        this.customMealDbId = ParcelableUtils.readLong(in, null);
        // The primitive fields are read with the plain Parcel calls because they can never be
        // null.
        this.weight = in.readLong();
        this.energy = in.readLong();
        this.density = in.readLong();
        // Only the value 1 reads as true; writeToParcel writes 1 or 0.
        this.crumbed = in.readInt() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        ParcelableUtils.writeObject(dest, uuid, String.class);
        ParcelableUtils.writeObject(dest, uuidFood, String.class);
        ParcelableUtils.writeObject(dest, appUuidFood, String.class);
        ParcelableUtils.writeObject(dest, name, String.class);
        // The boxed Long goes through ParcelableUtils like the strings, while the primitives below
        // are written directly.
        ParcelableUtils.writeObject(dest, customMealDbId, Long.class);

        dest.writeLong(weight);
        dest.writeLong(energy);
        dest.writeLong(density);

        // Encodes the flag as an int, 1 for true and 0 for false, to match the read in the Parcel
        // constructor.
        dest.writeInt(crumbed ? 1 : 0);
    }

    public static final Parcelable.Creator<CustomMealEntry> CREATOR = new Parcelable.Creator<CustomMealEntry>() {
        @Override
        public CustomMealEntry createFromParcel(Parcel in) {
            return new CustomMealEntry(in);
        }

        @Override
        public CustomMealEntry[] newArray(int size) {
            return new CustomMealEntry[size];
        }
    };

    public String getAppUuidFood() {
        return appUuidFood;
    }

    public void setAppUuidFood(String appUuidFood) {
        this.appUuidFood = appUuidFood;
    }

    @Override
    public String toString() {
        return dump(false);
    }

    /**
     * With full set to false, only the one-line summary of name and ids is returned. With full set
     * to true, that summary is wrapped between newlines and followed by a line with the food uuids
     * and a line with weight, energy, density and crumbed. The result ends in ">\n". Weight and
     * density use %s and energy uses %d, and all three print long values.
     */
    public String dump(boolean full) {
        String result = String.format("<[CustomMealEntry]: name: %s | uuid: %s | appUuid: %s | dbId: %d | customMealDbId: %d>", name, uuid, getAppUuid(), getDbId(), customMealDbId);
        if (full) {
            result = String.format("\n%s\nfoodUuid: %s | foodAppUuid: %s\nweight: %s | energy: %d | denisty: %s | crumbed: %s>\n", result, uuidFood, appUuidFood, weight, energy, density, crumbed);
        }
        return result;
    }
}
