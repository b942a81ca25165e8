/*
 * Stores two contract texts, a normal one and a new-or-trial one, as plain strings in the shared
 * AppPreferences under two fixed keys. Only the contract's text is kept, so each read returns a
 * String and never a Contract object. mPrefs has to be injected before any method runs, since
 * every method uses it.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.persistence;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.scope.ApplicationScope;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.domain.Contract;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppPreferences;

import javax.inject.Inject;

@ApplicationScope
public class ContractStorage implements ContractPersistence {

    /**
     * The two keys differ, so saving one contract text never overwrites the other.
     */
    private static final String CONTRACT_KEY = "NORMAL CONTRACT KEY";
    private static final String CONTRACT_KEY_NEW_OR_TRIAL = "NEW OR TRIAL CONTRACT KEY";

    @Inject AppPreferences mPrefs;

    @Inject
    public ContractStorage() {
    }

    @Override
    public String getContract() {
        return mPrefs.read(CONTRACT_KEY);
    }

    @Override
    public void storeContract(Contract contract) {
        // The contract must not be null, because getText() is called on it directly.
        mPrefs.save(CONTRACT_KEY, contract.getText());
    }

    @Override
    public String getContractNewOrTrial() {
        return mPrefs.read(CONTRACT_KEY_NEW_OR_TRIAL);
    }

    @Override
    public void storeContractNewOrTrial(Contract contract) {
        mPrefs.save(CONTRACT_KEY_NEW_OR_TRIAL, contract.getText());
    }
}
