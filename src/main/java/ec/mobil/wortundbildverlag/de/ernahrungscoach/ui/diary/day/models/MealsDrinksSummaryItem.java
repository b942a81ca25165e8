/*
 * Disabled summary-row model for either the meals or the drinks total, read by
 * MealsDrinksSummaryViewBuilder. mBeverage chooses between the two, and mAmount holds the amount
 * shown beside the energy.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.day.models;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.displayable.ListViewDisplayable;

public class MealsDrinksSummaryItem implements ListViewDisplayable {

    private int mTitleId;
    private long mEnergy;
    private long mAmount;
    private boolean mFinished;
    private boolean mShowInfo;
    private boolean mBeverage;

    /**
     * Writes the same amount field that the constructors fill, whichever kind the item is.
     */
    public void setWeight(long weight){
        mAmount = weight;
    }

    /**
     * Stored as given, unlike the constructors, which divide calories by 1000.
     */
    public void setEnergy(long energy){
        mEnergy = energy;
    }

    public long getAmount() {
        return mAmount;
    }

    public long getEnergy() {
        return mEnergy;
    }


    public int getTitleId() {
        return mTitleId;
    }

    public void setTitleId(int mTitleId) {
        this.mTitleId = mTitleId;
    }

    /**
     * Meal form: mBeverage stays false. Calories are divided by 1000, e.g. 250000 becomes 250.
     */
    public MealsDrinksSummaryItem(int titleId, long amount,
                                  long calories, boolean finished, boolean showInfo){
        mTitleId = titleId;
        mEnergy = calories / 1000;
        mAmount = amount;
        mFinished = finished;
        mShowInfo = showInfo;
    }

    /**
     * Beverage form: always unfinished, shows info and is marked as a beverage, so the builder
     * uses the beverage format string.
     */
    public MealsDrinksSummaryItem(int titleId, long amount, long calories){
        mTitleId = titleId;
        mEnergy = calories / 1000;
        mAmount = amount;
        mFinished = false;
        mShowInfo = true;
        mBeverage = true;
    }

    @Override
    public ViewType getViewType() {
        return ViewType.MEAL_SUMMARY;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    public boolean isFinished() {
        return mFinished;
    }

    public void setFinished(boolean finished) {
        this.mFinished = finished;
    }

    public boolean isShowInfo() {
        return mShowInfo;
    }

    public void setShowInfo(boolean mShowInfo) {
        this.mShowInfo = mShowInfo;
    }

    public boolean isBeverage() {
        return mBeverage;
    }
}
