package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.info.domain;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "articles", strict = false)
public class Articles {
    @ElementList(inline = true, entry = "article", required = false)
    private List<ArticleReference> references;

    public Articles() {
        references = new ArrayList<ArticleReference>();
    }

    public List<ArticleReference> getReferences() {
        return references;
    }
}
