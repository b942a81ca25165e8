package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.registration.domain;

import android.os.Parcel;
import android.os.Parcelable;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.ParcelableUtils;

/**
 * The account part of a {@link Registration}; passed between the registration screens.
 */
public class RegisterUser implements Parcelable {

    public static final Creator<RegisterUser> CREATOR = new Creator<RegisterUser>() {
        @Override
        public RegisterUser createFromParcel(Parcel source) {
            return new RegisterUser(source);
        }

        @Override
        public RegisterUser[] newArray(int size) {
            return new RegisterUser[size];
        }
    };

    private String userName;
    private String email;
    private String password;
    // a new registration joins at once; an existing account that has not joined yet sets false
    private boolean joined = true;

    public RegisterUser() {
    }

    private RegisterUser(Parcel in) {
        userName = ParcelableUtils.readString(in, null);
        email = ParcelableUtils.readString(in, null);
        password = ParcelableUtils.readString(in, null);
        joined = in.readInt() == 1;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isJoined() {
        return joined;
    }

    public void setJoined(boolean joined) {
        this.joined = joined;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableUtils.writeObject(dest, userName, String.class);
        ParcelableUtils.writeObject(dest, email, String.class);
        ParcelableUtils.writeObject(dest, password, String.class);
        dest.writeInt(joined ? 1 : 0);
    }
}
