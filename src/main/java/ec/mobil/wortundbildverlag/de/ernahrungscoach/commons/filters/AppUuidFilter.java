/*
 * Rx predicate that keeps only database objects whose app UUID equals the UUID given at
 * construction.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.filters;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.domain.DbObject;

import rx.functions.Func1;

public class AppUuidFilter<T extends DbObject> implements Func1<T, Boolean> {

    private final String appUuid;

    public AppUuidFilter(String appUuid) {
        this.appUuid = appUuid;
    }

    @Override
    public Boolean call(T t) {
        // Null objects and objects without a UUID are rejected, so a null filter UUID never
        // matches anything.
        return t != null && t.getAppUuid() != null && t.getAppUuid().equals(appUuid);
    }
}
