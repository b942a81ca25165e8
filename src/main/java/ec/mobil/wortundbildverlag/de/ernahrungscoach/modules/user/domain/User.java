package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.domain;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.domain.DbObject;

import org.apache.commons.lang3.StringUtils;

public class User extends DbObject {

    public enum Gender {
        MALE, FEMALE
    }

    public enum AccountState {
        // registered, e-mail address not confirmed yet
        REGISTERED,
        // e-mail address confirmed
        CONFIRMED
    }

    private String name;
    private String email;
    private Gender gender;
    private String firstName;
    private String lastName;
    private String postalCode;
    private String city;
    private boolean joined;
    private AccountState accountState;
    private Profile profile;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * Returns first and last name, or null if neither is known.
     */
    public String getFullname() {
        if (StringUtils.isBlank(firstName) && StringUtils.isBlank(lastName)) {
            return null;
        }
        return StringUtils.trim(StringUtils.defaultString(firstName) + " " + StringUtils.defaultString(lastName));
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public boolean isJoined() {
        return joined;
    }

    public void setJoined(boolean joined) {
        this.joined = joined;
    }

    public AccountState getAccountState() {
        return accountState;
    }

    public void setAccountState(AccountState accountState) {
        this.accountState = accountState;
    }

    public Profile getProfile() {
        return profile;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    /**
     * Returns the abo code of the user's profile.
     */
    public String getAboCode() {
        return profile == null ? null : profile.getAboCode();
    }

    @Override
    public String toString() {
        return String.format("<[User]: name: %s | joined: %s | accountState: %s>",
                name, joined, accountState);
    }
}
