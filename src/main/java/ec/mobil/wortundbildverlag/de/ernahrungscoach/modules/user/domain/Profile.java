/*
 * Mutable holder for a user's body and subscription data, read and written only through
 * getter/setter pairs with no checks or conversion. UserType reads aboEndDate to tell a running
 * subscription from an ended one. ProfileUpdate copies only height and emailNotification when the
 * profile is sent back.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.domain;

public class Profile {
    private int height;
    private long weight;
    private long referenceWeight;
    /**
     * Dates are stored as raw strings with no parsing or validation here, so their format is set
     * by whoever fills them.
     */
    private String referenceDate;
    private String referenceEndDate;
    private String startDate;
    private String aboStartDate;
    private String aboEndDate;
    private boolean emailNotification;

    private String androidAboCode;

    /**
     * bmi is stored as given and is never recomputed when height or weight change.
     */
    private double bmi;

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getWeight() {
        return weight;
    }

    public void setWeight(long weight) {
        this.weight = weight;
    }

    public long getReferenceWeight() {
        return referenceWeight;
    }

    public void setReferenceWeight(long referenceWeight) {
        this.referenceWeight = referenceWeight;
    }

    public String getReferenceDate() {
        return referenceDate;
    }

    public void setReferenceDate(String referenceDate) {
        this.referenceDate = referenceDate;
    }

    public String getReferenceEndDate() {
        return referenceEndDate;
    }

    public void setReferenceEndDate(String referenceEndDate) {
        this.referenceEndDate = referenceEndDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getAboStartDate() {
        return aboStartDate;
    }

    public void setAboStartDate(String aboStartDate) {
        this.aboStartDate = aboStartDate;
    }

    public String getAboEndDate() {
        return aboEndDate;
    }

    public void setAboEndDate(String aboEndDate) {
        this.aboEndDate = aboEndDate;
    }

    public boolean isEmailNotification() {
        return emailNotification;
    }

    public void setEmailNotification(boolean emailNotification) {
        this.emailNotification = emailNotification;
    }

    public double getBmi() {
        return bmi;
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }

    /**
     * The aboCode accessors read and write the androidAboCode field, so the property name callers
     * see differs from the field name.
     */
    public String getAboCode() {
        return androidAboCode;
    }

    public void setAboCode(String aboCode) {
        this.androidAboCode = aboCode;
    }
}
