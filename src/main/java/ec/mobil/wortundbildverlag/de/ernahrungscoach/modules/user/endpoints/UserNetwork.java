/*
 * Entry point for user account requests: each method turns its arguments into the matching request
 * body (UserUpdate, EmailUpdate, PasswordUpdate or Abo) and returns the Observable from the
 * UserService call. The injected fields are still null after the constructor runs, so mUserService
 * must be filled, as UserNetwork_MembersInjector does, before any method is called. Only findUser
 * adds handling of its own, by routing errors through ErrorWrapper.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.endpoints;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.operators.ErrorWrapper;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.scope.ApplicationScope;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.domain.Contract;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.domain.FindUserException;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.domain.User;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.persistence.ContractPersistence;

import javax.inject.Inject;

import rx.Observable;

@ApplicationScope
public class UserNetwork {
    @Inject
    UserService mUserService;
    @Inject
    ContractPersistence mContractPersistence;

    @Inject
    public UserNetwork() {
    }

    /**
     * Body for setAboCode; appOS is fixed to "android" for every instance, so callers supply only
     * the code.
     */
    static class Abo {
        final String appOS;
        final String code;

        Abo(String code) {
            this.appOS = "android";
            this.code = code;
        }
    }

    /**
     * onErrorResumeNext hands a failed lookup to an ErrorWrapper built with
     * FindUserException.class, so subscribers get what that wrapper produces instead of the raw
     * request error.
     */
    public Observable<User> findUser() {
        return mUserService.findUser().onErrorResumeNext(new ErrorWrapper<>(FindUserException.class));
    }

    /**
     * Sends gender, names, postal code, city and part of the profile. Email and password changes
     * go through changeEmail and changePassword instead.
     */
    public Observable<Void> update(User user) {
        return mUserService.update(UserUpdate.fromUser(user));
    }

    public Observable<Void> changeEmail(User user) {
        return mUserService.changeEmail(EmailUpdate.fromUser(user));
    }

    public Observable<Void> changePassword(String oldPassword, String newPassword) {
        return mUserService.changePassword(new PasswordUpdate(oldPassword, newPassword));
    }

    public Observable<Void> resetPassword(String emailOrUsername) {
        return mUserService.resetPassword(emailOrUsername);
    }

    public Observable<Void> confirmationResetPassword(String accountId, String confirmationCode, String password) {
        return mUserService.confirmationResetPassword(accountId, confirmationCode, password);
    }

    public Observable<Void> confirmationEmail(String accountId, String confirmationCode) {
        return mUserService.confirmationEmail(accountId, confirmationCode);
    }

    public Observable<Void> deleteAccount() {
        return mUserService.deleteAccount();
    }

    public Observable<Void> setAboCode(String code) {
        return mUserService.setAboCode(new Abo(code));
    }

    public Observable<Void> quitMembership() {
        return mUserService.quitMembership();
    }

    public Observable<Contract> getContractConditions() {
        return mUserService.getContractConditions();
    }

    public Observable<Contract> getContractConditionsNewOrTrial() {
        return mUserService.getContractConditionsNewOrTrial();
    }


}
