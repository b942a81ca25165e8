/*
 * Describes one food as stored and synced. It holds identifiers (a local id, a uuid, and the app
 * uuid and database id from DbObject), the name and search tags, energy densities, primary and
 * secondary group ids, texts, the beverage, misc, user-own and favorite flags, units, alternative
 * references and an amount range. Most members are plain getters and setters, and a few getters
 * fill in defaults on first read. Equality and hashing rest only on id, so two objects with the
 * same id are equal whatever else differs.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.domain.DbObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Food extends DbObject {

    /**
     * Each constant carries a fixed max value read through max(), and the constants are declared
     * in order of increasing max.
     */
    public enum AmountRange {
        SMALL(100), MEDIUM(1000), BIG(2000);

        private final int max;

        AmountRange(int max) {
            this.max = max;
        }

        public int max() {
            return max;
        }
    }

    private long id;

    private Date dateModified;

    private String uuid;

    private String name;

    private List<String> nameSearchTags;

    private long energyDensity;

    /**
     * Boxed so it can be null, unlike energyDensity, which defaults to 0.
     */
    private Long crumbedEnergyDensity;

    private long primaryGroupId;

    private long secondaryGroupId;

    private String infoText;

    private String changeRatioText;

    private boolean beverage;

    private boolean misc;

    private List<FoodUnit> foodUnits;

    private List<String> highlightedAlternatives;

    private String token;

    private List<String> altIncludes;

    private List<String> altExcludes;

    private AmountRange amountRange;

    private FoodLink foodLink;

    private boolean userOwn;

    private boolean favorite;

    public long getId() {    
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Date getDateModified() {
        return dateModified;
    }

    public void setDateModified(Date dateModified) {
        this.dateModified = dateModified;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Creates and stores an empty list on the first call when none was set, so items added to the
     * returned list stay on this object. A null passed to the setter is replaced again on the next
     * get.
     */
    public List<String> getNameSearchTags() {
        if (nameSearchTags == null) {
            nameSearchTags = new ArrayList<>();
        }

        return nameSearchTags;
    }

    public void setNameSearchTags(List<String> nameSearchTags) {
        this.nameSearchTags = nameSearchTags;
    }

    public long getEnergyDensity() {
        return energyDensity;
    }

    public void setEnergyDensity(long energyDensity) {
        this.energyDensity = energyDensity;
    }

    public Long getCrumbedEnergyDensity() {
        return crumbedEnergyDensity;
    }

    public void setCrumbedEnergyDensity(Long crumbedEnergyDensity) {
        this.crumbedEnergyDensity = crumbedEnergyDensity;
    }

    public long getPrimaryGroupId() {
        return primaryGroupId;
    }

    public void setPrimaryGroupId(long primaryGroupId) {
        this.primaryGroupId = primaryGroupId;
    }

    public long getSecondaryGroupId() {
        return secondaryGroupId;
    }

    public void setSecondaryGroupId(long secondaryGroupId) {
        this.secondaryGroupId = secondaryGroupId;
    }

    public String getInfoText() {
        return infoText;
    }

    public void setInfoText(String infoText) {
        this.infoText = infoText;
    }

    public String getChangeRatioText() {
        return changeRatioText;
    }

    public void setChangeRatioText(String changeRatioText) {
        this.changeRatioText = changeRatioText;
    }

    public boolean isBeverage() {
        return beverage;
    }

    public void setBeverage(boolean beverage) {
        this.beverage = beverage;
    }

    public boolean isMisc() {
        return misc;
    }

    public void setMisc(boolean misc) {
        this.misc = misc;
    }

    /**
     * Uses the same lazy empty-list default as getNameSearchTags. highlightedAlternatives,
     * altIncludes and altExcludes have no such default and can return null.
     */
    public List<FoodUnit> getFoodUnits() {
        if (foodUnits == null) {
            foodUnits = new ArrayList<>();
        }
        return foodUnits;
    }

    public void setFoodUnits(List<FoodUnit> foodUnits) {
        this.foodUnits = foodUnits;
    }

    public List<String> getHighlightedAlternatives() {
        return highlightedAlternatives;
    }

    public void setHighlightedAlternatives(List<String> highlightedAlternatives) {
        this.highlightedAlternatives = highlightedAlternatives;
    }

    public List<String> getAltIncludes() {
        return altIncludes;
    }

    public void setAltIncludes(List<String> altIncludes) {
        this.altIncludes = altIncludes;
    }

    public List<String> getAltExcludes() {
        return altExcludes;
    }

    public void setAltExcludes(List<String> altExcludes) {
        this.altExcludes = altExcludes;
    }

    /**
     * A missing range defaults to BIG and is stored, so later reads return BIG until the setter
     * changes it.
     */
    public AmountRange getAmountRange() {
        if (amountRange == null) {
            amountRange = AmountRange.BIG;
        }
        return amountRange;
    }

    public void setAmountRange(AmountRange amountRange) {
        this.amountRange = amountRange;
    }

    public FoodLink getFoodLink() {
        return foodLink;
    }

    public void setFoodLink(FoodLink foodLink) {
        this.foodLink = foodLink;
    }

    public boolean isUserOwn() {
        return userOwn;
    }

    public void setUserOwn(boolean userOwn) {
        this.userOwn = userOwn;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    @Override
    public String toString() {
        return dump(false);
    }

    /**
     * Builds a one-line summary of the name and ids. With full set, it wraps that line in newlines
     * and adds the flags, group ids, energy density and token on two further lines.
     */
    private String dump(boolean full) {
        String result = String.format("<[Food]: name: %s | uuid: %s | appUuid: %s | dbId: %d | id: %d>",
                name, uuid, getAppUuid(), getDbId(), id);

        if (full) {
            result = String.format("\n%s\n" +
                            "beverage: %s | userOwn: %s | favorite: %s\n" +
                            "primGroupId: %d | secGroupId: %s | energyDensity: %d | token: %s\n",
                    result,
                    beverage, userOwn, favorite,
                    primaryGroupId, secondaryGroupId, energyDensity, token);
        }

        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Compares only id, so two unsaved foods that both have id 0 count as equal. The
        // instanceof check also makes a null argument return false.
        return o instanceof Food && ((Food) o).getId() == this.getId();
    }

    @Override
    public int hashCode() {
        return (int) this.getId();
    }
}
