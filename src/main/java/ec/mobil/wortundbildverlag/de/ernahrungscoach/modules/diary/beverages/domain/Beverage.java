/*
 * Models one beverage entry in the diary, with its food reference ids, name, volume, energy,
 * density, block, date string, server uuid, last-modified time and an optional revert snapshot. As
 * a Parcelable it writes the DbObject part first and then its own fields, and the Parcel
 * constructor reads them back in the same order. lastModified and revert are not parcelled, so a
 * parcel round trip drops them. revertReplace copies the values held in a BeverageRevert back into
 * the entry and recomputes density from them.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.domain;

import android.os.Parcel;
import android.os.Parcelable;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.domain.DbObject;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.domain.DiaryItem;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.DateUtils;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.ParcelableUtils;

import java.util.Date;

public class Beverage extends DbObject implements DiaryItem {

    private String uuidFood;

    private String appUuidFood;

    private String name;

    private long volume;

    private long energy;

    private long density;

    private int block;

    /**
     * Kept as a string; setDate(Date) fills it through DateUtils.formatToSimple, and getDate
     * returns the string as stored.
     */
    private String date;

    private String uuid;

    /**
     * Set from the Date emitted after a remote update; this field is not written to the parcel.
     */
    private Date lastModified;

    /**
     * Snapshot of earlier food values; it is null unless set, and revertReplace clears it after
     * applying it.
     */
    private BeverageRevert revert;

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

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Converts the Date with DateUtils.formatToSimple, which is the same form
     * BeveragesEndpoint.getAll uses for its date query.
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

    public long getVolume() {
        return volume;
    }

    public void setVolume(long volume) {
        this.volume = volume;
    }

    public String getUuidFood() {
        return uuidFood;
    }

    public void setUuidFood(String uuidFood) {
        this.uuidFood = uuidFood;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getLastModified() {
        return lastModified;
    }

    public void setLastModified(Date lastModified) {
        this.lastModified = lastModified;
    }

    public BeverageRevert getRevert() {
        return revert;
    }

    public void setRevert(BeverageRevert revert) {
        this.revert = revert;
    }

    public Beverage() {
        // default constructor
    }

    /**
     * The read order must match writeToParcel field by field: superclass part, uuid, uuidFood,
     * appUuidFood, name, volume, energy, density, block, date. Changing one side without the other
     * shifts every later value.
     */
    public Beverage(Parcel in) {
        super(in);
        uuid = ParcelableUtils.readString(in,null);
        uuidFood = ParcelableUtils.readString(in,null);
        appUuidFood = ParcelableUtils.readString(in,null);
        name = ParcelableUtils.readString(in,null);
        volume = in.readLong();
        energy = in.readLong();
        density = in.readLong();
        block = in.readInt();
        date = ParcelableUtils.readString(in,null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        ParcelableUtils.writeObject(dest,uuid,String.class);
        ParcelableUtils.writeObject(dest,uuidFood,String.class);
        ParcelableUtils.writeObject(dest,appUuidFood,String.class);
        ParcelableUtils.writeObject(dest,name,String.class);
        dest.writeLong(volume);
        dest.writeLong(energy);
        dest.writeLong(density);
        dest.writeInt(block);
        ParcelableUtils.writeObject(dest,date,String.class);
    }

    public static final Parcelable.Creator<Beverage> CREATOR = new Parcelable.Creator<Beverage>() {
        public Beverage createFromParcel(Parcel in) {
            return new Beverage(in);
        }

        public Beverage[] newArray(int size) {
            return new Beverage[size];
        }
    };

    public String getAppUuidFood() {
        return appUuidFood;
    }

    public void setAppUuidFood(String appUuidFood) {
        this.appUuidFood = appUuidFood;
    }

    /**
     * Requires a non-null revert, otherwise the call fails with a NullPointerException at the
     * first getter. uuid, date, block and lastModified are left unchanged.
     */
    public static void revertReplace(Beverage beverage) {
        BeverageRevert revert = beverage.getRevert();
        beverage.appUuidFood = revert.getAppUuidFood();
        beverage.uuidFood = revert.getUuidFood();
        beverage.volume = revert.getVolume();
        beverage.energy = revert.getEnergy();
        beverage.name = revert.getName();
        // Density is energy per 100 volume units, rounded in float arithmetic. For energy 42 and
        // volume 200 it is 42 * 100 / 200 = 21. Volume 0 gives Integer.MAX_VALUE for positive
        // energy and 0 when energy is also 0.
        beverage.density = Math.round(beverage.energy * 100.0F / beverage.volume);
        // Clearing the snapshot makes getRevert return null afterwards, so a second call without a
        // new revert throws.
        beverage.setRevert(null);
    }

    @Override
    public String toString() {
        // Uses only the short form of dump, so the debug block never appears in toString output.
        return dump(false);
    }

    /**
     * Builds the one-line summary; with debug set it wraps that summary and appends the food ids,
     * lastModified, block, date, energy, volume and density.
     */
    private String dump(boolean debug) {
        String dump = String.format("<[Beverage]: name: %s | uuid: %s | appUuid: %s | dbId: %d>",
                name, uuid, getAppUuid(), getDbId());
        if (debug) {
            dump = String.format("\n%s\n" +
                            "foodUuid: %s | foodAppUuid: %s | lastModified: %s\n" +
                            "block: %d | date: %s | energy: %d | volume: %d density: %d\n",
                    dump, uuidFood, appUuidFood, lastModified,
                    block, date, energy, volume, density);
        }
        return dump;
    }
}
