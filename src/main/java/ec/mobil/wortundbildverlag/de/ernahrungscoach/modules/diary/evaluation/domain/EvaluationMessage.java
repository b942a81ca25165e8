/*
 * Holds the label, heading and body text of a motivation message and carries them through an
 * Android Parcel on top of the state that DbObject writes. The Parcel constructor reads the three
 * strings in the same order that writeToParcel writes them, each after the superclass part.
 * CREATOR lets Android rebuild instances and arrays from a Parcel.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.evaluation.domain;

import android.os.Parcel;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.domain.DbObject;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.ParcelableUtils;

/**
 * Motivation message of an evaluated block; its label (F1, F2, ...) selects the dialog shown.
 */
public class EvaluationMessage extends DbObject {

    private String label;
    private String heading;
    private String body;

    public EvaluationMessage() {}

    /**
     * Calls super(in) first so the DbObject part is read before these fields. The reads must keep
     * the order label, heading, body that writeToParcel uses, or the fields get each other's
     * values. Each read passes null as its fallback.
     */
    public EvaluationMessage(Parcel in) {
        super(in);
        this.label = ParcelableUtils.readString(in, null);
        this.heading = ParcelableUtils.readString(in, null);
        this.body = ParcelableUtils.readString(in, null);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the superclass part first, matching the Parcel constructor, which calls super(in)
        // before reading the three strings.
        super.writeToParcel(dest, flags);
        ParcelableUtils.writeObject(dest, label, String.class);
        ParcelableUtils.writeObject(dest, heading, String.class);
        ParcelableUtils.writeObject(dest, body, String.class);
    }

    /**
     * Android uses this to rebuild an EvaluationMessage through the Parcel constructor, and to
     * create typed arrays of it.
     */
    public static final Creator<EvaluationMessage> CREATOR = new Creator<EvaluationMessage>() {
        @Override
        public EvaluationMessage createFromParcel(Parcel in) {
            return new EvaluationMessage(in);
        }

        @Override
        public EvaluationMessage[] newArray(int size) {
            return new EvaluationMessage[size];
        }
    };

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
