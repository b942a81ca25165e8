package ec.mobil.wortundbildverlag.de.ernahrungscoach.utils;

import android.text.Editable;
import android.text.Html;
import android.text.style.BulletSpan;

import org.xml.sax.XMLReader;

import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedList;

/**
 * Handles the list tags of the info articles' HTML, which {@link Html#fromHtml(String)} doesn't
 * know: the items of {@code <ul>} get a bullet, those of {@code <ol>} their number, each on its
 * own line. Since Android 7 Html shows {@code <ul>} and {@code <li>} itself, as bullets, and
 * leaves only {@code <ol>} to this handler, which then numbers the bullets of the list.
 */
public class MyTagHandler implements Html.TagHandler {

    /** per open list, innermost first: its start in the output and the number of its next item, 0 if unordered */
    private final LinkedList<int[]> mLists = new LinkedList<>();

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // Both the start and the end of a list begin a new line.
        if (tag.equalsIgnoreCase("ul") || tag.equalsIgnoreCase("ol")) {
            startLine(output);
            if (opening) {
                // Keeps the list's start for numberBullets and its counter: 1 for ol, 0 for ul.
                mLists.push(new int[]{output.length(), tag.equalsIgnoreCase("ol") ? 1 : 0});
            } else {
                int[] list = mLists.pop();
                // Only lists whose counter was never used still hold bullets to number.
                if (list[1] > 0) {
                    numberBullets(output, list[0]);
                }
            }
        } else if (tag.equalsIgnoreCase("li")) {
            startLine(output);
            if (opening) {
                // Four spaces for each enclosing list. An item in a third-level list gets 8
                // spaces.
                for (int i = 1; i < mLists.size(); i++) {
                    output.append("    ");
                }
                int[] list = mLists.peek();
                // An li outside any list gets a bullet.
                if (list == null || list[1] == 0) {
                    output.append("\u2022 ");
                } else {
                    // Post-increment: the first item reads "1. " and the counter moves on to 2.
                    output.append(Integer.toString(list[1]++)).append(". ");
                }
            }
        }
    }

    private static void startLine(Editable output) {
        // No newline at the very start of the output, and never two in a row.
        if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
            output.append('\n');
        }
    }

    /**
     * Replaces the bullets that Html gave the items of an ordered list by their numbers.
     */
    private static void numberBullets(final Editable output, int start) {
        BulletSpan[] bullets = output.getSpans(start, output.length(), BulletSpan.class);
        // Sorted by position so that i + 1 follows the item order.
        Arrays.sort(bullets, new Comparator<BulletSpan>() {
            @Override
            public int compare(BulletSpan lhs, BulletSpan rhs) {
                return output.getSpanStart(lhs) - output.getSpanStart(rhs);
            }
        });
        // Works back to front so each insertion leaves the starts of the earlier items unmoved.
        for (int i = bullets.length - 1; i >= 0; i--) {
            int itemStart = output.getSpanStart(bullets[i]);
            output.removeSpan(bullets[i]);
            output.insert(itemStart, (i + 1) + ". ");
        }
    }
}
