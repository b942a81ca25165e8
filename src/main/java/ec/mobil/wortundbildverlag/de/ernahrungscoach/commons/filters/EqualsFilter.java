/*
 * Rx predicate that passes values equal to a fixed value; null inputs never pass, even when the
 * fixed value is null.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.filters;

import rx.functions.Func1;

public class EqualsFilter<T> implements Func1<T, Boolean> {

    private final T value;

    public EqualsFilter(T value) {
        this.value = value;
    }

    @Override
    public Boolean call(T t) {
        return t != null && t.equals(value);
    }
}
