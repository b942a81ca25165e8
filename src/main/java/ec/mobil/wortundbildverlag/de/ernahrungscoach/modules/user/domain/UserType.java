/*
 * Maps a User to one of four categories by checking for an email first, then the joined flag, then
 * the subscription end date.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.domain;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.DateUtils;

public enum UserType {
    // A: no account, B: not joined, C: subscription still running, D: subscription ended
    A, B, C, D;

    public static UserType fromUser(User user) {
        final UserType result;

        if (user != null && user.getEmail() != null) {
            if (!user.isJoined()) {
                result = B;
            } else {
                // Only reached for joined users with an email. getProfile() is dereferenced
                // directly, so such a user needs a non-null profile.
                String endDate = user.getProfile().getAboEndDate();
                result = DateUtils.isAfterToday(endDate) ? C : D;
            }
        } else {
            result = A;
        }

        return result;
    }
}
