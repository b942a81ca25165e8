package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.beverage.models;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.domain.Beverage;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain.Food;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.displayable.ListViewDisplayable;

/**
 * View model to display a beverage replacement entry inside of a list view.
 * 
 */
public class ReplaceBeverageViewModel implements ListViewDisplayable {

	/**
	 * Name of the replacement food.
	 */
	private String name;

	/**
	 * Volume of the beverage.
	 */
	private long volume;

	/**
	 * Energy difference the replacement would cause.
	 */
	private long energy;

	/**
	 * Active flag.
	 */
	private boolean active;

	/**
	 * Associated beverage to this entry.
	 */
	private Beverage model;

	/**
	 * Food replacement for beverage.
	 */
	private Food targetFood;

	/**
	 * Energy density of the replacement food.
	 */
	private long density;

	/**
	 * Create a new view model for a list entry displaying a beverage to replace.
	 * 
	 * @param beverage
	 *            Beverage model of a diary beverage.
	 * @param targetFood
	 *            Replacement Food.
	 * @param past
	 *            True, if displayed for the past day, false if not.
	 */
	public ReplaceBeverageViewModel(Beverage beverage, Food targetFood, boolean past) {
		// The name comes from the target food, while the volume comes from the replaced beverage.
		name = targetFood.getName();
		volume = beverage.getVolume();
		// This divides by 10, unlike BeverageViewModel, which divides its density by 1000.
		density = targetFood.getEnergyDensity() / 10;
		// Example: volume 250 and density 400 give 100000. With a beverage energy of 150000 the
		// difference is -50000, shown as -50. Division truncates toward zero, so -50500 also gives
		// -50.
		long newEnergy = volume * targetFood.getEnergyDensity();
		energy = (newEnergy - beverage.getEnergy()) / 1000;
		model = beverage;
		this.targetFood = targetFood;
		// Past days are inactive; the builder then hides the replace button.
		active = !past;
	}

	@Override
	public ViewType getViewType() {
		return ViewType.BEVERAGE_ENTRY;
	}

	@Override
	public boolean isEnabled() {
		// The row itself is not selectable; only the replace button reacts.
		return false;
	}

	/**
	 * @return the energy
	 */
	public long getEnergy() {
		return energy;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the volume
	 */
	public long getVolume() {
		return volume;
	}

	/**
	 * Is an active style used.
	 * 
	 * @return True to show active, false to show not-active.
	 */
	public boolean isActive() {
		return active;
	}

	/**
	 * @return the beverage
	 */
	public Beverage getModel() {
		return model;
	}

	/**
	 * @return the target food for replacement
	 */
	public Food getTargetFood() {
		return targetFood;
	}

	/**
	 * @return the density
	 */
	public long getDensity() {
		return density;
	}

}
