package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.persistence;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.domain.User;

/**
 * Holds at most one current user. Update replaces it, and remove clears it.
 */
public interface UserPersistence {

    /**
     * Returns current user in case of success, or null if no one is stored
     */
    User getCurrentUser();

    /**
     * Update a current user
     *
     * @param updatedUser an updated current user object
     */
    void updateCurrentUser(User updatedUser);

    /**
     * Removing current user. After that getCurrentUser returns null.
     */
    void removeCurrentUser();

}
