/*
 * Holds one chapter of an article. Title and content come from the XML chapter element, while the
 * id, the article id and a cached display text are set only in code. getText turns the HTML
 * content into a Spanned and keeps the intermediate string in text for later calls. Only title and
 * content are carried through a parcel.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.info.domain;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.text.Spanned;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppLog;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict = false lets the parser skip child elements and attributes that this class does not map.
 */
@Root(name = "chapter", strict = false)
public class Chapter implements Parcelable {
    public static final Creator<Chapter> CREATOR = new Creator<Chapter>() {
        @Override
        public Chapter[] newArray(int size) {
            return new Chapter[size];
        }

        @Override
        public Chapter createFromParcel(Parcel source) {
            return new Chapter(source);
        }
    };
    private Long _id;
    @Element
    private String title;
    @Element
    private String content;
    private String text;
    private Long articleId;

    public Chapter() {
    }

    public Chapter(String title) {
        setTitle(title);
    }

    private Chapter(Parcel in) {
        readFromParcel(in);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * text is built once and never cleared, so setContent after the first call does not change
     * what this returns.
     */
    public Spanned getText() {
        if (content == null) {
            return null;
        }
        try {
            if (text == null) {
                // paragraph bodies are joined with line breaks
                if (content.contains("<p>")) {
                    int start = 0;
                    int end;
                    // E.g. "<p>A</p><p>B</p>": the first pass finds start 0 and end 4, giving text
                    // "A" and start 8; the second finds end 12, giving "A<br/>B" and start 16;
                    // then no match ends the loop. A missing </p> gives end -1, substring throws,
                    // and the text built so far is kept.
                    while ((start = content.indexOf("<p>", start)) != -1) {
                        end = content.indexOf("</p>", start + 3);
                        if (text == null) {
                            text = "";
                        } else {
                            text += "<br/>";
                        }
                        text += content.substring(start + 3, end);
                        start = end + 4;
                    }
                } else if (content.contains("<div>")) {
                    // Takes the content from the last </div> up to, but not including, the final
                    // character, e.g. "<div>x</div>yz" gives "</div>y". Without any </div> this
                    // throws, and text falls back to empty.
                    text = content.substring(content.lastIndexOf("</div>"), content.length() - 1);
                } else {
                    text = content;
                }
            }
        } catch (Exception e) {
            AppLog.e("Content error", e);
        }
        if (text == null) {
            text = "";
        }
        return Html.fromHtml(text);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
    }

    private void readFromParcel(Parcel in) {
        title = in.readString();
        content = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "Chapter{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", text='" + text + '\'' +
                '}';
    }

    public Long getArticleId() {
        return articleId;
    }

    public void setArticleId(Long articleId) {
        this.articleId = articleId;
    }

    public Long getId() {
        return _id;
    }

    public void setId(Long _id) {
        this._id = _id;
    }
}
