/*
 * Immutable, always-disabled TIP list item holding a text and, optionally, the link type and link
 * reference copied out of a FoodLink when it is constructed.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.displayable;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain.FoodLink;

public class TipViewModel implements ListViewDisplayable {

    private final String text;
    private final FoodLink.LinkType linkType;
    private final String linkUrl;

    public TipViewModel(String text, FoodLink link) {
        this.text = text;
        // Without a link, both link fields stay null, so getLinkType and getLinkUrl return null
        // for a tip that has no link.
        if (link != null) {
            this.linkType = link.getLinkType();
            this.linkUrl = link.getLinkReference();
        } else {
            linkType = null;
            linkUrl = null;
        }
    }

    @Override
    public ViewType getViewType() {
        return ViewType.TIP;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    public String getText() {
        return text;
    }

    public FoodLink.LinkType getLinkType() {
        return linkType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

}
