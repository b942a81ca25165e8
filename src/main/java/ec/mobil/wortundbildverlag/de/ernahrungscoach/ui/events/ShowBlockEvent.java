/*
 * Immutable event asking for a block to be shown, identified only by its block number.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.events;

public class ShowBlockEvent extends Event {

    private final int blockNumber;

    public ShowBlockEvent(int blockNumber) {
        super();
        this.blockNumber = blockNumber;
    }

    public int getBlockNumber() {
        return blockNumber;
    }




}
