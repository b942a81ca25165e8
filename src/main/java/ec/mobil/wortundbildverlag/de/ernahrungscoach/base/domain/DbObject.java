/*
 * Base for stored objects: a nullable database id plus an app UUID, both written to and read back
 * from a Parcel.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.base.domain;

import android.os.Parcel;
import android.os.Parcelable;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.ParcelableUtils;

import java.util.UUID;

public abstract class DbObject implements Parcelable {
    private Long _id;
    /**
     * Each new instance gets a random UUID when it is built; the Parcel constructor then
     * overwrites it with the parcelled value.
     */
    private String appUuid = UUID.randomUUID().toString();

    public DbObject() {
    }

    /**
     * Reads appUuid first and then _id, matching the order writeToParcel writes them; changing
     * only one of the two orders would mix up the fields.
     */
    public DbObject(Parcel in) {
        this.appUuid = ParcelableUtils.readString(in, null);
        this._id = ParcelableUtils.readLong(in, null);
    }

    public Long getDbId() {
        return _id;
    }

    public void setDbId(Long _id) {
        this._id = _id;
    }

    public String getAppUuid() {
        return appUuid;
    }

    public void setAppUuid(String appUuid) {
        this.appUuid = appUuid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableUtils.writeObject(dest, appUuid, String.class);
        ParcelableUtils.writeObject(dest, _id, Long.class);
    }
}
