/*
 * Holds the alternatives shown for one food: a highlighted list, a list of other alternatives, an
 * optional food group and a flag for showing the uncrumbed form. The list getters create empty
 * lists on first access, so callers can add to them without calling the setters first.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain;

import java.util.ArrayList;
import java.util.List;

public class AlternativeFoods {
    private List<Food> highlightAlt;
    private List<Food> otherAlts;
    private Food food;
    private boolean showUncrumbed;
    private FoodGroup group;

    public AlternativeFoods(Food food, boolean showUncrumbed) {
        this.food = food;
        this.showUncrumbed = showUncrumbed;
    }

    public List<Food> getHighlightAlt() {
        if (this.highlightAlt == null) {
            this.highlightAlt = new ArrayList<>();
        }

        return highlightAlt;
    }

    public void setHighlightAlt(List<Food> highlightAlt) {
        this.highlightAlt = highlightAlt;
    }

    public List<Food> getOtherAlts() {
        if (this.otherAlts == null) {
            this.otherAlts = new ArrayList<>();
        }
        return otherAlts;
    }

    public void setOtherAlts(List<Food> otherAlts) {
        this.otherAlts = otherAlts;
    }

    public Food getFood() {
        return this.food;
    }

    public FoodGroup getGroup() {
        return group;
    }

    public void setGroup(FoodGroup group) {
        this.group = group;
    }

    public boolean isShowUncrumbed() {
        return this.showUncrumbed;
    }

    /**
     * Reads the fields directly so the check does not allocate lists. For example, no alternatives
     * with showUncrumbed true still counts as not empty.
     */
    public boolean isEmpty() {
        boolean otherEmpty = otherAlts == null || otherAlts.isEmpty();
        boolean highlightEmpty = highlightAlt == null || highlightAlt.isEmpty();

        // if there are no highlight and other alternatives and when not showing uncrumbed we are empty
        return otherEmpty && highlightEmpty && !showUncrumbed;
    }
}
