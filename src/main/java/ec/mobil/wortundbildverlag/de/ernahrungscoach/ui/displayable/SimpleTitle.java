/*
 * Mutable list item holding one title string. It always reports SIMPLE_TITLE and is always
 * enabled, unlike the other displayables here, which report themselves disabled.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.displayable;

/**
 * Simple title
 */
public class SimpleTitle implements ListViewDisplayable {

    private String mTitle;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public SimpleTitle(String title) {
        mTitle = title;
    }

    @Override
    public ViewType getViewType() {
        return ViewType.SIMPLE_TITLE;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
