/*
 * Lists the remote beverage operations as Observables; BeveragesEndpoint implements them over the
 * REST service.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.endpoints;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.domain.Beverage;

import java.util.Date;

import rx.Observable;

public interface BeveragesNetwork {

    Observable<Beverage> create(Beverage beverage);

    Observable<Beverage> get(String uuid, Date modifiedDate);

    Observable<Beverage> getAll(Date modifiedSince, Date date, Integer block);

    /**
     * unmodifiedSince makes the update conditional on the server copy not having changed since
     * that time.
     */
    Observable<Beverage> update(Beverage beverage, Date unmodifiedSince);

    Observable<Boolean> delete(Beverage beverage, Date unmodifiedSince);

}
