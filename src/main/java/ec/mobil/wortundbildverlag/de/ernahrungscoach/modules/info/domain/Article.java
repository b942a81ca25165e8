/*
 * Holds one info article with its chapters. It is mapped from an XML article element by Simple
 * XML, passed between Android components as a Parcelable, and rendered into a single HTML string
 * by toHtml. The id comes from the id attribute, and chapters come from inline chapter elements.
 * writeToParcel and readFromParcel must keep the same field order, because the parcel carries no
 * field names.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.info.domain;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.ParcelableUtils;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "article")
public class Article implements Parcelable {
    public static final Creator<Article> CREATOR = new Creator<Article>() {
        @Override
        public Article[] newArray(int size) {
            return new Article[size];
        }

        @Override
        public Article createFromParcel(Parcel source) {
            return new Article(source);
        }
    };
    @Attribute(name = "id")
    private Long _id;
    @Element
    private String title;
    @Element
    private String author;
    @Element
    private String leadText;
    @Element
    private String essentialPath;

    /**
     * Only imageUrl, imageCaption and htmlTitle may be missing from the XML; every other annotated
     * element is required, so parsing fails without it.
     */
    @Element(required = false)
    private String imageUrl;
    @Element(required = false)
    private String imageCaption;

    @Element
    private boolean isDefaultArticle;

    /**
     * Inline means chapter elements sit directly under article, with no wrapping list element.
     */
    @ElementList(inline = true, name = "chapter")
    private List<Chapter> chapters;
    /**
     * htmlTitle is not written to the parcel, so it is null on an article rebuilt from one.
     */
    @Element(required = false)
    private String htmlTitle;

    public Article() {
        chapters = new ArrayList<Chapter>();
    }

    /**
     * The list is created before reading because Parcel.readTypedList fills an existing list.
     */
    private Article(Parcel in) {
        chapters = new ArrayList<Chapter>();
        readFromParcel(in);
    }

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

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getLeadText() {
        return leadText;
    }

    public void setLeadText(String leadText) {
        this.leadText = leadText;
    }

    public void setChapters(List<Chapter> chapters) {
        this.chapters = chapters;
    }

    public void addChapter(Chapter _chapter) {
        chapters.add(_chapter);
    }


    /**
     * An index at or past the end yields null instead of throwing; a negative index still throws
     * from List.get.
     */
    public Chapter getChapterAt(int index) {
        return index < chapters.size() ? chapters.get(index) : null;
    }

    public List<Chapter> getChapters() {
        return chapters;
    }

    public int getAmountOfChapters() {
        return chapters.size();
    }


    public static Chapter newChapter()  {
        return new Chapter();
    }


    /**
     * Builds a span holding the bold title and lead text, then every chapter with non-empty
     * content followed by two line breaks, then the author. For title "T", lead "L", one chapter
     * "<div>x</div>" and no author, the result is "<span><b><h2>T</h2>L</b><br /><br
     * /><div>x</div><p font size="2"></p><br /><br /><br /><br /></span>". With nothing set, the
     * result is "<span><br /><br /></span>".
     */
    public String toHtml() {
        StringBuilder builder = new StringBuilder();
        builder.append("<span>");
        if (title != null || leadText != null) {
            builder.append("<b>");
            if (title != null) {
                builder.append("<h2>");
                builder.append(title);
                builder.append("</h2>");
            }
            if (leadText != null) {
                builder.append(leadText);
            }
            builder.append("</b>");
            // The gap after the bold block is added only when both the title and the lead text
            // exist.
            if (title != null && leadText != null) {
                builder.append("<br /><br />");
            }
        }

        for (Chapter c : chapters) {
            if (!TextUtils.isEmpty(c.getContent())) {
                String content = c.getContent().replace("</div>", "</div><p font size=\"2\"></p>");
                builder.append(content);
                builder.append("<br /><br />");
            }
        }
        if (!TextUtils.isEmpty(author)) {
            builder.append(author);
        }
        builder.append("<br /><br />");
        builder.append("</span>");
        return builder.toString();
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableUtils.writeObject(dest, _id, Long.class);
        ParcelableUtils.writeObject(dest, title, String.class);
        ParcelableUtils.writeObject(dest, author, String.class);
        ParcelableUtils.writeObject(dest, leadText, String.class);
        ParcelableUtils.writeObject(dest, essentialPath, String.class);
        ParcelableUtils.writeObject(dest, imageUrl, String.class);
        ParcelableUtils.writeObject(dest, imageCaption, String.class);
        // The boolean travels as an int, 1 for true and 0 for false; readFromParcel treats only 1
        // as true.
        dest.writeInt(isDefaultArticle ? 1 : 0);
        // Chapters are written through Chapter.writeToParcel, so only their title and content
        // survive the parcel.
        dest.writeTypedList(chapters);
    }

    private void readFromParcel(Parcel in) {
        _id = ParcelableUtils.readLong(in, null);
        title = ParcelableUtils.readString(in, null);
        author = ParcelableUtils.readString(in, null);
        leadText = ParcelableUtils.readString(in, null);
        essentialPath = ParcelableUtils.readString(in, null);
        imageUrl = ParcelableUtils.readString(in, null);
        imageCaption = ParcelableUtils.readString(in, null);
        isDefaultArticle = in.readInt() == 1;
        in.readTypedList(chapters, Chapter.CREATOR);
    }

    public String getHtmlTitle() {
        return htmlTitle;
    }

    public void setHtmlTitle(String htmlTitle) {
        this.htmlTitle = htmlTitle;
    }

    public String getEssentialPath() {
        return essentialPath;
    }

    public void setEssentialPath(String essentialPath) {
        this.essentialPath = essentialPath;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageCaption() {
        return imageCaption;
    }

    public void setImageCaption(String imageCaption) {
        this.imageCaption = imageCaption;
    }

    public boolean isDefaultArticle() {
        return isDefaultArticle;
    }

    public void setDefaultArticle(boolean isDefaultArticle) {
        this.isDefaultArticle = isDefaultArticle;
    }
}
