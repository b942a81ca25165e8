/*
 * Immutable event carrying a header text and the end date of a block; the two getters return them
 * unchanged.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.events;

import java.util.Date;

public class BlockChangeEvent extends Event{


    private final String header;
    private final Date blockEndDate;

    public BlockChangeEvent(String header, Date blockEndDate) {
        super();
        this.header = header;
        this.blockEndDate = blockEndDate;
    }
    public String getHeader(){
        return header;
    }
    public Date getDate() {
        return blockEndDate;
    }

}
