package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.info.domain;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * An entry of a topic's article list, stored per topic for offline use.
 */
@Root(name = "article", strict = false)
public class ArticleReference {
    @Attribute(name = "id")
    private Long _id;
    @Element
    private String title;
    @Element(required = false)
    private String imageUrl;

    private String topic;

    public Long getId() {
        return _id;
    }

    public void setId(Long id) {
        this._id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }
}
