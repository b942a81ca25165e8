package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.domain.DbObject;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.displayable.ListViewDisplayable;

import java.util.List;

public class FoodGroup extends DbObject implements ListViewDisplayable {

    private long id;

    private String name;

    private String token;

    private String infoText;

    private String changeRatioText;

    private List<String> altIncludes;

    private List<String> altExcludes;

    private List<String> altCustomIncludes;

    private List<String> altCustomExcludes;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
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

    public List<String> getAltCustomIncludes() {
        return altCustomIncludes;
    }

    public void setAltCustomIncludes(List<String> altCustomIncludes) {
        this.altCustomIncludes = altCustomIncludes;
    }

    public List<String> getAltCustomExcludes() {
        return altCustomExcludes;
    }

    public void setAltCustomExcludes(List<String> altCustomExcludes) {
        this.altCustomExcludes = altCustomExcludes;
    }

    @Override
    public ViewType getViewType() {
        return ViewType.FOOD_GROUP;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public String toString() {
        return String.format("<[FoodGroup]: name: %s | token: %s | appUuid: %s | dbId: %d | id: %d>",
                name, token, getAppUuid(), getDbId(), id);
    }
}
