package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.persistence;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.domain.Contract;

/**
 * Keeps two contract texts apart: the normal one and the new or trial one, each stored and read
 * back separately.
 */
public interface ContractPersistence {

    /**
     * Returns the contract text
     */
    String getContract();

    /**
     * Save a contract
     *
     * @param contract to save
     */
    void storeContract(Contract contract);

    /**
     * Returns the new or trial contract text, can be null
     */
    String getContractNewOrTrial();

    /**
     * Save the new or trial contract
     *
     * @param contract to save
     */
    void storeContractNewOrTrial(Contract contract);

}
