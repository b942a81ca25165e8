/*
 * Keeps the current user as a single JSON string in AppPreferences. updateCurrentUser serializes
 * the User with Gson, getCurrentUser parses the stored string back, and removeCurrentUser writes
 * null under the same key so a later read finds nothing to parse.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.persistence;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.scope.ApplicationScope;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.domain.User;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppPreferences;

import javax.inject.Inject;

@ApplicationScope
public class UserPreferences implements UserPersistence {

    /**
     * The key is User's fully qualified class name, so moving or renaming User changes the key and
     * earlier stored data is no longer read.
     */
    private static final String USER_KEY = User.class.getName();
    /**
     * Dates are written and parsed with this one pattern, so stored users read back correctly only
     * while it stays unchanged.
     */
    private final Gson gson = new GsonBuilder()
            .setDateFormat("EEE, dd MMM yyyy HH:mm:ss z")
            .create();

    @Inject AppPreferences mPreferences;

    @Inject
    public UserPreferences() {
    }

    @Override
    public User getCurrentUser() {
        String userJson = mPreferences.read(USER_KEY);
        // A null stored value means no user; any other string is parsed as JSON.
        return userJson == null ? null : gson.fromJson(userJson, User.class);
    }

    @Override
    public void updateCurrentUser(User updatedUser) {
        String userJson = gson.toJson(updatedUser);
        mPreferences.save(USER_KEY, userJson);
    }

    @Override
    public void removeCurrentUser() {
        mPreferences.save(USER_KEY, null);
    }
}
