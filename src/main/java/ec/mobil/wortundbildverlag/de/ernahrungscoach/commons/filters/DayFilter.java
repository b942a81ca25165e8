/*
 * Rx predicate that keeps diary items whose date string equals the given day.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.filters;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.domain.DiaryItem;

import rx.functions.Func1;

public class DayFilter implements Func1<DiaryItem, Boolean> {

    private final String day;

    public DayFilter(String day) {
        this.day = day;
    }

    @Override
    public Boolean call(DiaryItem item) {
        // The match is an exact string match, so the day must use the same format as the item's
        // date.
        return item.getDate().equals(day);
    }
}
