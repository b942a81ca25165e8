/*
 * Contract for the remote weight operations, each returning an Observable, implemented by
 * WeightEndpoint. The Date arguments are conditional-request times: modifiedSince for reads,
 * unmodifiedSince for update and delete.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.weight.endpoints;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.weight.domain.Weight;

import java.util.Date;
import java.util.List;

import rx.Observable;

public interface WeightNetwork {

    public abstract Observable<Weight> create(Weight weight);

    public abstract Observable<Weight> get(String uuid, Date modifiedSince);

    public abstract Observable<List<Weight>> getAll(Date modifiedSince, String date, Integer block);

    public abstract Observable<Weight> update(Weight weight, Date unmodifiedSince);

    public abstract Observable<Boolean> delete(Weight weight, Date unmodifiedSince);
}
