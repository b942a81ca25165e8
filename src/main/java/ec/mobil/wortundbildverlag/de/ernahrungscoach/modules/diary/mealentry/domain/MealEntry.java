/*
 * Holds one diary meal entry: food references, name, weight, energy, a derived density and a
 * crumbed flag, plus a meal database id and an optional revert snapshot. An entry can be built
 * empty, copied from a CustomMealEntry, or read back from a Parcel through CREATOR. writeToParcel
 * writes the same fields in the same order that the Parcel constructor reads them. revertReplace
 * rolls the food-related fields back to a stored MealEntryRevert and clears that snapshot.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.domain;

import android.os.Parcel;
import android.os.Parcelable;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.domain.DbObject;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.domain.CustomMealEntry;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.ParcelableUtils;

import java.util.Date;

public class MealEntry extends DbObject {
    /**
     * Lets Android rebuild entries from a Parcel; createFromParcel delegates to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<MealEntry> CREATOR = new Parcelable.Creator<MealEntry>() {
        @Override
        public MealEntry createFromParcel(Parcel source) {
            return new MealEntry(source);
        }

        @Override
        public MealEntry[] newArray(int size) {
            return new MealEntry[size];
        }
    };
    private String uuid;
    private String uuidFood;
    private String appUuidFood;
    private String name;
    /**
     * Boxed, so unlike the primitive fields it can be null, which is why it is parceled through
     * the null-aware helpers.
     */
    private Long mealDbId;
    private long weight;
    private long energy;
    /**
     * Derived from energy and weight by the CustomMealEntry constructor and by revertReplace;
     * setEnergy and setWeight do not update it.
     */
    private long density;
    private boolean crumbed;
    private Date lastModified;
    private MealEntryRevert revert;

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

    public Date getLastModified() {
        return lastModified;
    }

    public void setLastModified(Date lastModified) {
        this.lastModified = lastModified;
    }

    public MealEntryRevert getRevert() {
        return revert;
    }

    public void setRevert(MealEntryRevert revert) {
        this.revert = revert;
    }

    public Long getMealDbId() {
        return mealDbId;
    }

    public void setMealDbId(Long meaDbId) {
        this.mealDbId = meaDbId;
    }

    public MealEntry() {

    }

    /**
     * Copies the food data from a custom meal entry; uuid, mealDbId, lastModified and revert stay
     * null.
     */
    public MealEntry(CustomMealEntry customMealEntry) {
        this.uuidFood = customMealEntry.getUuidFood();
        this.appUuidFood = customMealEntry.getAppUuidFood();
        this.name = customMealEntry.getName();
        this.weight = customMealEntry.getWeight();
        this.energy = customMealEntry.getEnergy();
        // Density is energy per 100 units of weight, rounded: energy 250 and weight 500 give
        // round(25000f / 500) = 50. A weight of 0 makes the float division infinite, which
        // Math.round turns into Integer.MAX_VALUE. If energy is also 0 the result is NaN, which
        // rounds to 0.
        this.density = Math.round((energy * 100f) / weight);
        this.crumbed = customMealEntry.isCrumbed();
    }

    public MealEntry(Parcel in) {
        // The superclass fields come first, and the reads below must mirror writeToParcel field
        // for field, because a Parcel carries no field names. lastModified and revert are not
        // read, so they are null after a round trip.
        super(in);
        uuid = ParcelableUtils.readString(in, null);
        uuidFood = ParcelableUtils.readString(in, null);
        appUuidFood = ParcelableUtils.readString(in, null);
        name = ParcelableUtils.readString(in, null);
        mealDbId = ParcelableUtils.readLong(in, null);
        weight = in.readLong();
        energy = in.readLong();
        density = in.readLong();
        crumbed = in.readInt() == 1;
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
        ParcelableUtils.writeObject(dest, mealDbId, Long.class);
        dest.writeLong(weight);
        dest.writeLong(energy);
        dest.writeLong(density);
        dest.writeInt(crumbed ? 1 : 0);
    }

    public String getAppUuidFood() {
        return appUuidFood;
    }

    public void setAppUuidFood(String appUuidFood) {
        this.appUuidFood = appUuidFood;
    }

    /**
     * entry.getRevert() must be non-null, otherwise a NullPointerException is thrown before any
     * field changes. Density is recomputed from the restored values, while uuid, mealDbId and
     * lastModified keep their current values.
     */
    public static void revertReplace(MealEntry entry) {
        MealEntryRevert revert = entry.getRevert();
        entry.appUuidFood = revert.getAppUuidFood();
        entry.uuidFood = revert.getUuidFood();
        entry.crumbed = revert.isCrumbed();
        entry.weight = revert.getWeight();
        entry.energy = revert.getEnergy();
        entry.name = revert.getName();
        entry.density = Math.round((entry.energy * 100f) / entry.weight);
        entry.setRevert(null);
    }

    @Override
    public String toString() {
        return dump(false);
    }

    /**
     * toString passes false, so only the identifying line is produced; the full form adds food,
     * weight and energy details.
     */
    private String dump(boolean full) {
        String result = String.format("<[MealEntry]: name: %s | uuid: %s | appUuid: %s | dbId: %d | mealDbId: %d>",
                name, uuid, getAppUuid(), getDbId(), mealDbId);
        if (full) {
            result = String.format("\n%s\n" +
                            "foodUuid: %s | foodAppUuid: %s | lastModified: %s\n" +
                            "weight: %s | energy: %d | denisty: %s | crumbed: %s>\n",
                    result, uuidFood, appUuidFood, lastModified, weight, energy, density, crumbed);
        }

        return result;
    }
}
