/*
 * Immutable, always-disabled list item carrying a title, a view type, an id and a showInfo flag.
 * The one-argument constructor makes a HEADER with id 0 and no info. The two-argument constructor
 * accepts any type, with id 0 and no info. The three-argument constructor makes a HEADER with the
 * caller's id and flag.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.displayable;

public class TextViewModel implements ListViewDisplayable {

    private final String title;
    private final ViewType type;
    private final int id;
    private final boolean showInfo;

    public TextViewModel(String title) {
        this.title = title;
        this.type = ViewType.HEADER;
        this.id = 0;
        this.showInfo = false;

    }

    public TextViewModel(String title, ViewType type) {
        this.title = title;
        this.type = type;
        this.id = 0;
        this.showInfo = false;
    }

    public TextViewModel(String title, int id, boolean showInfo) {
        this.title = title;
        this.type = ViewType.HEADER;
        this.id = id;
        this.showInfo = showInfo;
    }

    @Override
    public ViewType getViewType() {
        return type;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShowInfo() {
        return showInfo;
    }

    public int getId() {
        return id;
    }
}
