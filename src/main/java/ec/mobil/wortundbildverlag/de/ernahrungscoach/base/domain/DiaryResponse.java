/*
 * Response that carries a list of items together with the block and day they were loaded for; both
 * are fixed at construction.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.base.domain;

import java.util.List;

public class DiaryResponse<T> extends Response<T> {

    private final Integer block;
    private final String day;

    public DiaryResponse(Integer block, String day, List<T> items) {
        super(items);
        this.block = block;
        this.day = day;
    }

    public Integer getBlock() {
        return block;
    }

    public String getDay() {
        return day;
    }

}
