/*
 * Disabled list entry that holds only the weight value of a Weight, for WeightViewBuilder to
 * format.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.day.models;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.weight.domain.Weight;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.displayable.ListViewDisplayable;

public class WeightViewModel implements ListViewDisplayable {

    private Long weight;

    public WeightViewModel(Weight weight){
        // A null Weight leaves the value null, which the builder shows as the empty-weight label.
        this.weight = weight == null ? null : weight.getWeight();
    }

    @Override
    public ViewType getViewType() {
        return ViewType.WEIGHT;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    public Long getWeight() {
        return weight;
    }
}
