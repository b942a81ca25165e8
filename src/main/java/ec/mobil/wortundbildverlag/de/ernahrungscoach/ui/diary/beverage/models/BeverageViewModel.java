package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.beverage.models;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.domain.Beverage;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.displayable.ListViewDisplayable;

/**
 * View model to display a beverage entry inside of a list view.
 * 
 */
public class BeverageViewModel implements ListViewDisplayable {

	/**
	 * Name of the beverage.
	 */
	private String name;

	/**
	 * Volume of the beverage.
	 */
	private long volume;

	/**
	 * Calories the beverage represents in the diary.
	 */
	private long energy;

	/**
	 * Associated beverage to this entry.
	 */
	private Beverage model;

	/**
	 * Flag to indicate if the beverage has first calories.
	 */
	private boolean hasFirst;

	/**
	 * Flag indicating if an options button should be shown.
	 */
	private boolean showOptions;

	/**
	 * Flag indicating if an options button should be active and highlighted.
	 */
	private boolean active;

	/**
	 * Flag indicating if a corrected notice should be displayed.
	 */
	private boolean showChanged;

	/**
	 * Calories of the day.
	 */
	private long dayEnergy;

	/**
	 * Total energy from totals.
	 */
	private long totalEnergy;

	/**
	 * Total volume from totals.
	 */
	private long totalVolume;

	/**
	 * Density of beverage.
	 */
	private long density;

	/**
	 * Create a new view model for a list entry displaying a beverage.
	 * 
	 * @param beverage
	 *            Beverage model of a diary beverage.
	 * @param dayEnergy
	 *            Energy of the whole day.
	 */
	public BeverageViewModel(Beverage beverage, long dayEnergy) {
		// Energy and day energy are both divided by 1000 so the builder compares them in the same
		// unit. Integer division truncates, e.g. 150999 becomes 150. Volume keeps its unit.
		name = beverage.getName();
		volume = beverage.getVolume();
		energy = beverage.getEnergy() / 1000;
		// Any revert on the beverage marks the entry as changed; setShowChanged can override this
		// later.
		showChanged= beverage.getRevert() != null;
		// Totals start with this beverage alone; addTotals accumulates further ones.
		totalEnergy = energy;
		totalVolume = volume;
		this.dayEnergy = dayEnergy / 1000;
		model = beverage;
		showOptions = true;
		// Densities below 1000 become 0, which the builder draws as low calories.
		density = beverage.getDensity() / 1000;
	}

	/**
	 * Create a new view model for a list entry displaying a beverage.
	 * 
	 * @param beverage
	 *            Beverage model of a diary beverage.
	 * @param dayEnergy
	 *            Energy of the whole day.
	 * @param showOptions
	 *            True, if the options button should be shown, false if not.
	 */
	public BeverageViewModel(Beverage beverage, long dayEnergy, boolean showOptions) {
		this(beverage, dayEnergy);
		this.showOptions= showOptions;
	}

	/**
	 * Add energy and volume to the totals.
	 * 
	 * @param energy
	 *            Energy to add.
	 * @param volume
	 *            Volume to add.
	 */
	public void addTotals(long energy, long volume) {
		// Each added energy is truncated on its own, so adding 1500 twice adds 2, not 3.
		totalEnergy += energy / 1000;
		totalVolume += volume;
	}

	@Override
	public ViewType getViewType() {
		// ReplaceBeverageViewModel reports the same view type.
		return ViewType.BEVERAGE_ENTRY;
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

	/**
	 * @return the energy of the beverage
	 */
	public long getEnergy() {
		return energy;
	}

	/**
	 * @return the beverage's name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the beverage's volume
	 */
	public long getVolume() {
		return volume;
	}

	/**
	 * Have first calories.
	 * @param hasFirst
	 *            Flag to indicate if the beverage has first calories.
	 */
	public void setHasFirst(boolean hasFirst) {
		this.hasFirst= hasFirst;
	}

	/**
	 * Has first calories.
	 * 
	 * @return True, if the beverage has first calories.
	 */
	public boolean hasFirst() {
		// When true, the builder hides the bar and the calories circle.
		return hasFirst;
	}

	/**
	 * Set the flag if an active style should be used.
	 * 
	 * @param active
	 *            True to show active, false to show not-active.
	 */
	public void setActive(boolean active) {
		// Only the options button highlight depends on this; the button stays clickable either
		// way.
		this.active = active;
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
	 * Should a corrected notice should be displayed.
	 * 
	 * @return True to show a corrected notice, false to not show one.
	 */
	public boolean isShowChanged() {
		return showChanged;
	}

	/**
	 * @return the beverage model
	 */
	public Beverage getModel() {
		return model;
	}

	/**
	 * @return the totalVolume
	 */
	public long getTotalVolume() {
		return totalVolume;
	}

	/**
	 * @return the totalEnergy
	 */
	public long getTotalEnergy() {
		return totalEnergy;
	}

	/**
	 * @return the dayEnergy
	 */
	public long getDayEnergy() {
		return dayEnergy;
	}

	/**
	 * Sets whether or not a corrected notice should be displayed.
	 * 
	 * @param showChanged
	 *            True, if correction notice should be displayed, otherwise
	 *            false.
	 */
	public void setShowChanged(boolean showChanged) {
		this.showChanged= showChanged;
	}

	/**
	 * Is an options button shown.
	 * 
	 * @return True, if the options button is shown, false if not.
	 */
	public boolean isShowOptions() {
		return showOptions;
	}

	/**
	 * Set the flag indicating if an options button is shown.
	 * 
	 * @param showOptions
	 *            True, if the options button is shown, false if not.
	 */
	public void setShowOptions(boolean showOptions) {
		this.showOptions = showOptions;
	}

	/**
	 * @return the density
	 */
	public long getDensity() {
		return density;
	}

}
