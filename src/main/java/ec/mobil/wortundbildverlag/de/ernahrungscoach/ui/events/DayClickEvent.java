/*
 * Immutable event describing a tapped day: the day value, the start and end of its block, all as
 * long values, and the block's number.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.events;

public class DayClickEvent extends Event {

    private final long day;
    private final long blockStart;
    private final long blockEnd;
    private final int blockNumber;

    /**
     * Stores the four values as given, with no check that blockStart is at most blockEnd or that
     * day falls between them.
     */
    public DayClickEvent(long day, long blockStart, long blockEnd, int blockNumber) {
        super();
        this.day = day;
        this.blockStart = blockStart;
        this.blockEnd = blockEnd;
        this.blockNumber = blockNumber;
    }

    public int getBlockNumber() {
        return blockNumber;
    }

    public long getBlockEnd() {
        return blockEnd;
    }

    public long getBlockStart() {
        return blockStart;
    }

    public long getDay() {
        return day;
    }
}
