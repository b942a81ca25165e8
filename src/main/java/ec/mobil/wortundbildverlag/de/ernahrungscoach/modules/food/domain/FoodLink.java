package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain;

public class FoodLink {

    public enum LinkType {
        VIDEO
    }

    private Long _id;

    private LinkType linkType;

    private String linkReference;

    public LinkType getLinkType() {
        return linkType;
    }

    public void setLinkType(LinkType linkType) {
        this.linkType = linkType;
    }

    public String getLinkReference() {
        return linkReference;
    }

    public void setLinkReference(String linkReference) {
        this.linkReference = linkReference;
    }
}
