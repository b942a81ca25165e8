/*
 * Holds a user-defined meal (identifier, caption, last-modified time, entry count and entry list)
 * and lets Android pass it between components as a Parcel. The base class writes and reads its own
 * fields first. After that, writeToParcel and the Parcel constructor handle this class's fields in
 * the same fixed order.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.domain;

import android.os.Parcel;
import android.os.Parcelable;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.domain.DbObject;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.ParcelableUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CustomMeal extends DbObject {
    private String uuid;
    private Date lastModified;
    /**
     * Kept separately from entries, and nothing here keeps it equal to entries.size().
     */
    private int totalEntries;
    private String caption;
    private List<CustomMealEntry> entries;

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

    public int getTotalEntries() {
        return totalEntries;
    }

    public void setTotalEntries(int totalEntries) {
        this.totalEntries = totalEntries;
    }

    /**
     * The empty list is new on each call and is not stored, so items added to it are lost; use
     * setEntries to keep them.
     */
    public List<CustomMealEntry> getEntries() {
        // return an empty list instead of null
        return entries == null ? new ArrayList<CustomMealEntry>() : entries;
    }

    public void setEntries(List<CustomMealEntry> entries) {
        this.entries = entries;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }


    public CustomMeal() {}

    /**
     * Must read fields in exactly the order writeToParcel writes them, after super(in); reordering
     * either side breaks the other.
     */
    public CustomMeal(Parcel in) {
        super(in);
        this.uuid = ParcelableUtils.readString(in, null);
        this.caption = ParcelableUtils.readString(in, null);
        Long lastModifiedTime = ParcelableUtils.readLong(in, null);
        // A missing timestamp stays null rather than becoming a Date.
        this.lastModified = lastModifiedTime == null ? null : new Date(lastModifiedTime);
        this.totalEntries = in.readInt();
        // If writeTypedList was given a null list, this yields null again, which getEntries then
        // masks.
        this.entries = in.createTypedArrayList(CustomMealEntry.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        ParcelableUtils.writeObject(dest, uuid, String.class);
        ParcelableUtils.writeObject(dest, caption, String.class);
        // Read back in the constructor as a nullable Long, so both sides must keep agreeing.
        ParcelableUtils.writeObject(dest, lastModified, Date.class);
        dest.writeInt(totalEntries);
        dest.writeTypedList(entries);
    }

    public static final Parcelable.Creator<CustomMeal> CREATOR = new Parcelable.Creator<CustomMeal>() {
        @Override
        public CustomMeal createFromParcel(Parcel in) {
            return new CustomMeal(in);
        }

        @Override
        public CustomMeal[] newArray(int size) {
            return new CustomMeal[size];
        }
    };

    @Override
    public String toString() {
        // Entries are left out.
        return String.format("<[CustomMeal]: uuid: %s | appUuid: %s | dbId: %d | caption:%s>", uuid, getAppUuid(), getDbId(), caption);
    }

}
