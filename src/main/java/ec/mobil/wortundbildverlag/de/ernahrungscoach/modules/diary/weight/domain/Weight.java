package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.weight.domain;

import android.os.Parcel;
import android.os.Parcelable;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.domain.DbObject;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.domain.DiaryItem;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.ParcelableUtils;

import java.util.Date;

public class Weight extends DbObject implements DiaryItem {

    public static final Parcelable.Creator<Weight> CREATOR = new Parcelable.Creator<Weight>() {
        @Override
        public Weight createFromParcel(Parcel source) {
            return new Weight(source);
        }

        @Override
        public Weight[] newArray(int size) {
            return new Weight[size];
        }
    };

    private String uuid;

    private String date;

    private int block;

    // weight in grams
    private long weight;

    private Date lastModified;

    public Weight() {
        // default constructor
    }

    public Weight(Parcel in) {
        super(in);
        uuid = ParcelableUtils.readString(in, null);
        date = ParcelableUtils.readString(in, null);
        block = in.readInt();
        weight = in.readLong();
    }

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

    @Override
    public int getBlock() {
        return block;
    }

    public void setBlock(int block) {
        this.block = block;
    }

    public long getWeight() {
        return weight;
    }

    public void setWeight(long weight) {
        this.weight = weight;
    }

    public Date getLastModified() {
        return lastModified;
    }

    public void setLastModified(Date lastModified) {
        this.lastModified = lastModified;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        ParcelableUtils.writeObject(dest, uuid, String.class);
        ParcelableUtils.writeObject(dest, date, String.class);
        dest.writeInt(block);
        dest.writeLong(weight);
    }

    @Override
    public String toString() {
        return String.format("<[Weight]: date: %s | block: %d | weight: %d | uuid: %s | appUuid: %s | dbId: %d>",
                date, block, weight, uuid, getAppUuid(), getDbId());
    }
}
