/*
 * Immutable list item that pairs a reference title with an id, always reporting view type
 * INFO_REFERENCE and always enabled.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.info.models;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.displayable.ListViewDisplayable;

public class ReferenceTextViewModel implements ListViewDisplayable {
    private final String title;
    /**
     * This is the value handed to click handlers; the title is only displayed.
     */
    private final String id;

    public ReferenceTextViewModel(String title, String id) {
        this.title = title;
        this.id = id;
    }

    @Override
    public ViewType getViewType() {
        return ViewType.INFO_REFERENCE;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }
}
