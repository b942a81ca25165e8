/*
 * Enabled list entry for a drinks row, holding a title, a volume, an energy and an active flag.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.day.models;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.displayable.ListViewDisplayable;

public class DrinksViewModelItem implements ListViewDisplayable {

    private String title;
    /**
     * Boxed, but always set from primitives, so never null.
     */
    private Long volume;
    private Long energy;
    private boolean active;

    public DrinksViewModelItem(String title, long volume, long calories, boolean active){
        this.title = title;
        this.volume = volume;
        // Divided by 1000 with truncation, e.g. 2500 becomes 2; volume is stored as given.
        this.energy = calories / 1000;
        this.active = active;
    }

    public String getTitle() {
        return title;
    }

    public Long getEnergy() {
        return energy;
    }

    public Long getVolume() {
        return volume;
    }

    @Override
    public ViewType getViewType() {
        return ViewType.DRINKS;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    public boolean isActive() {
        return active;
    }
}
