/*
 * Immutable holder that pairs a date string and a block number with a millisecond timestamp. All
 * three values are set once in the constructor and are only read afterwards.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.base.domain;

public class DateBlockWrapper {
    private final String date;
    private final int block;
    private final long dateMilliseconds;

    public DateBlockWrapper(String date, int block, long dateMilliseconds) {
        this.date = date;
        this.block = block;
        this.dateMilliseconds = dateMilliseconds;
    }

    public String getDate() {
        return date;
    }

    public int getBlock() {
        return block;
    }

    public long getDateMilliseconds() {
        return dateMilliseconds;
    }
}
