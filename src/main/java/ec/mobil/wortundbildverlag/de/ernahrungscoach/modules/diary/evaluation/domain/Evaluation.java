/*
 * Holds one block's evaluation figures (start and end dates, a count of completed days, food
 * energy and weight split into green, yellow and red, beverage energy and volume, totals, a weight
 * and a message) as a DbObject that can pass through an Android Parcel. writeToParcel flattens the
 * parent's part first and then every field in a fixed order. The Parcel constructor, reached
 * through CREATOR, reads them back in exactly that order, so the two methods must always change
 * together. isCompleted derives a flag from the day count, and toString returns a one-line summary
 * built by dump.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.evaluation.domain;

import android.os.Parcel;
import android.os.Parcelable;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.domain.DbObject;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.ParcelableUtils;

public class Evaluation extends DbObject implements Parcelable {

    /**
     * Android looks up this static field by name to rebuild instances. createFromParcel hands the
     * parcel to the Parcel constructor, and newArray only allocates an array of empty slots.
     */
    public static final Creator<Evaluation> CREATOR = new Creator<Evaluation>() {
        @Override
        public Evaluation createFromParcel(final Parcel in) {
            return new Evaluation(in);
        }

        @Override
        public Evaluation[] newArray(int size) {
            return new Evaluation[size];
        }
    };

    /**
     * The Parcel constructor reads these fields and writeToParcel writes them in the order
     * declared here. Adding a field means inserting its read and its write at the same position in
     * both methods, or every later value is read from the wrong bytes.
     */
    private int block;
    private String startDate;
    private String endDate;
    private long completedDays;
    private long foodEnergyGreen;
    private long foodEnergyYellow;
    private long foodEnergyRed;
    private long foodEnergy;
    private long foodWeightGreen;
    private long foodWeightYellow;
    private long foodWeightRed;
    private long foodWeight;
    private long beverageEnergy;
    private long beverageVolume;
    private long totalEnergy;
    private long totalWeight;
    private long totalDensity;
    private long weight;
    private EvaluationMessage message;

    public int getBlock() {
        return block;
    }

    public void setBlock(final int block) {
        this.block = block;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(final String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(final String endDate) {
        this.endDate = endDate;
    }

    public long getCompletedDays() {
        return completedDays;
    }

    public void setCompletedDays(final long completedDays) {
        this.completedDays = completedDays;
    }

    public long getFoodEnergyGreen() {
        return foodEnergyGreen;
    }

    public void setFoodEnergyGreen(final long foodEnergyGreen) {
        this.foodEnergyGreen = foodEnergyGreen;
    }

    public long getFoodEnergyYellow() {
        return foodEnergyYellow;
    }

    public void setFoodEnergyYellow(final long foodEnergyYellow) {
        this.foodEnergyYellow = foodEnergyYellow;
    }

    public long getFoodEnergyRed() {
        return foodEnergyRed;
    }

    public void setFoodEnergyRed(final long foodEnergyRed) {
        this.foodEnergyRed = foodEnergyRed;
    }

    public long getFoodEnergy() {
        return foodEnergy;
    }

    public void setFoodEnergy(final long foodEnergy) {
        this.foodEnergy = foodEnergy;
    }

    public long getFoodWeightGreen() {
        return foodWeightGreen;
    }

    public void setFoodWeightGreen(final long foodWeightGreen) {
        this.foodWeightGreen = foodWeightGreen;
    }

    public long getFoodWeightYellow() {
        return foodWeightYellow;
    }

    public void setFoodWeightYellow(final long foodWeightYellow) {
        this.foodWeightYellow = foodWeightYellow;
    }

    public long getFoodWeightRed() {
        return foodWeightRed;
    }

    public void setFoodWeightRed(final long foodWeightRed) {
        this.foodWeightRed = foodWeightRed;
    }

    public long getFoodWeight() {
        return foodWeight;
    }

    public void setFoodWeight(final long foodWeight) {
        this.foodWeight = foodWeight;
    }

    public long getBeverageEnergy() {
        return beverageEnergy;
    }

    public void setBeverageEnergy(final long beverageEnergy) {
        this.beverageEnergy = beverageEnergy;
    }

    public long getBeverageVolume() {
        return beverageVolume;
    }

    public void setBeverageVolume(final long beverageVolume) {
        this.beverageVolume = beverageVolume;
    }

    public long getTotalEnergy() {
        return totalEnergy;
    }

    public void setTotalEnergy(final long totalEnergy) {
        this.totalEnergy = totalEnergy;
    }

    public long getTotalWeight() {
        return totalWeight;
    }

    public void setTotalWeight(final long totalWeight) {
        this.totalWeight = totalWeight;
    }

    public long getTotalDensity() {
        return totalDensity;
    }

    public void setTotalDensity(final long totalDensity) {
        this.totalDensity = totalDensity;
    }

    public long getWeight() {
        return weight;
    }

    public void setWeight(final long weight) {
        this.weight = weight;
    }

    public EvaluationMessage getMessage() {
        return message;
    }

    public void setMessage(EvaluationMessage message) {
        this.message = message;
    }

    /**
     * Uses an inclusive threshold. For example, 9 completed days gives false, while 10 or more
     * gives true.
     */
    public boolean isCompleted() {
        return completedDays >= 10L;
    }

    /**
     * Must consume exactly what writeToParcel produced, in the same order and with the same types.
     * Each long here pairs with one writeLong there.
     */
    public Evaluation(final Parcel in) {
        // The parent's data comes first because writeToParcel calls super.writeToParcel before
        // writing anything else. Reading it later would shift every field.
        super(in);
        block = in.readInt();
        // Pairs with ParcelableUtils.writeObject in writeToParcel. Both dates must use this
        // matched helper pair rather than plain readString and writeString, so that both sides
        // agree on the encoding.
        startDate = ParcelableUtils.readString(in, null);
        endDate = ParcelableUtils.readString(in, null);
        completedDays = in.readLong();
        foodEnergyGreen = in.readLong();
        foodEnergyYellow = in.readLong();
        foodEnergyRed = in.readLong();
        foodEnergy = in.readLong();
        foodWeightGreen = in.readLong();
        foodWeightYellow = in.readLong();
        foodWeightRed = in.readLong();
        foodWeight = in.readLong();
        beverageEnergy = in.readLong();
        beverageVolume = in.readLong();
        totalEnergy = in.readLong();
        totalWeight = in.readLong();
        totalDensity = in.readLong();
        weight = in.readLong();
        // Passes EvaluationMessage's class loader so Android can resolve the class name stored by
        // writeParcelable. If the message was written as null, the result is null.
        message = in.readParcelable(EvaluationMessage.class.getClassLoader());
    }

    public Evaluation() {
        // allow super class's default constructor as well.
    }

    @Override
    public int describeContents() {
        // Zero means the flattened form carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the parent's fields ahead of this class's own fields. The Parcel constructor
        // reads them in the same order through super(in).
        super.writeToParcel(dest, flags);
        dest.writeInt(block);
        // The dates go through ParcelableUtils so they match ParcelableUtils.readString in the
        // Parcel constructor.
        ParcelableUtils.writeObject(dest, startDate, String.class);
        ParcelableUtils.writeObject(dest, endDate, String.class);
        dest.writeLong(completedDays);
        dest.writeLong(foodEnergyGreen);
        dest.writeLong(foodEnergyYellow);
        dest.writeLong(foodEnergyRed);
        dest.writeLong(foodEnergy);
        dest.writeLong(foodWeightGreen);
        dest.writeLong(foodWeightYellow);
        dest.writeLong(foodWeightRed);
        dest.writeLong(foodWeight);
        dest.writeLong(beverageEnergy);
        dest.writeLong(beverageVolume);
        dest.writeLong(totalEnergy);
        dest.writeLong(totalWeight);
        dest.writeLong(totalDensity);
        dest.writeLong(weight);
        // Writes the message's class name followed by its own parcel data, and passes the same
        // flags on to it.
        dest.writeParcelable(message, flags);
    }

    @Override
    public String toString() {
        // Uses the short form: block, dates, completed days and weight only.
        return dump(false);
    }

    /**
     * Builds the one-line summary first. When full is true, it embeds that summary after a newline
     * and appends the totals, food and beverage figures on further lines. For red, yellow and
     * green, the order in the output is R, Y, G, which is the reverse of the field order.
     */
    private String dump(final boolean full) {
        String result = String.format(
                "<[Evaluation]: block: %d | startDate: %s | endDate: %s | "
                        + "completedDays: %d | weight: %d>",
                block,
                startDate,
                endDate,
                completedDays,
                weight);

        // The short summary becomes the first %s argument. Because of that, the full text contains
        // it unchanged rather than rebuilding it.
        if (full) {
            result = String.format("\n%s\n"
                            +
                            "totalEnergy: %d | totalWeight: %d | totalDensity: %d\n"
                            + "foodEnergy: %d | foodEnergyR: %d | foodEnergyY: %d | foodEnergyG: %d\n"
                            + "foodWeight: %d | foodWeightR: %d | foodWeightY: %d | foodWeightG: %d\n"
                            + "bevEnergy: %d | bevVolume: %d>",
                    result,
                    totalEnergy,
                    totalWeight,
                    totalDensity,
                    foodEnergy,
                    foodEnergyRed,
                    foodEnergyYellow,
                    foodEnergyGreen,
                    foodWeight,
                    foodWeightRed,
                    foodWeightYellow,
                    foodWeightGreen,
                    beverageEnergy,
                    beverageVolume
            );
        }
        return result;
    }
}
