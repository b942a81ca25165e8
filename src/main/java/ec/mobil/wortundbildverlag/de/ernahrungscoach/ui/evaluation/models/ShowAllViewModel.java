/*
 * Holds only the id that a show all row reports when its link is tapped. It reports the SHOW_ALL
 * view type and returns false from isEnabled.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.evaluation.models;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.displayable.ListViewDisplayable;

public class ShowAllViewModel implements ListViewDisplayable {

    /**
     * The id of the item that has to be shown here
     */
    private final int id;

    public ShowAllViewModel(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    @Override
    public ViewType getViewType() {
        return ViewType.SHOW_ALL;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

}
