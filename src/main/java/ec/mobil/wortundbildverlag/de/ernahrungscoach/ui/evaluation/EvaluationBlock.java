/*
 * Derives display values for one evaluation block from an Evaluation: start and end dates, whether
 * today lies between them, the counted day span capped at 14, training and completeness flags, and
 * energy, beverage and weight figures. The constructor computes every derived field once. The
 * setters, setEvaluation included, only overwrite single fields and never recompute the others.
 * locked and oldWeight are not set by the constructor and stay false and 0 until their setters are
 * called.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.evaluation;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.evaluation.domain.Evaluation;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.DateUtils;

import java.util.Calendar;

public class EvaluationBlock {

    Evaluation evaluation;
    boolean complete;
    boolean locked;
    boolean actual;
    boolean training;
    int blockNumber;
    float calAllTotalValue;
    int calAllRedValue;
    int calAllYellowValue;
    int calAllGreenValue;
    int daysComplete;
    float calBevValue;
    float weightValue;
    float oldWeight;
    Calendar startDate;
    Calendar endDate;
    int daysInBlock;

    public EvaluationBlock(int blockNumber, Evaluation evaluation) {

        this.evaluation = evaluation;

        startDate = Calendar.getInstance();
        startDate.setTime(DateUtils.parseSimple(evaluation.getStartDate()));

        endDate = Calendar.getInstance();
        endDate.setTime(DateUtils.parseSimple(evaluation.getEndDate()));

        this.blockNumber = blockNumber;
        Calendar toDay = Calendar.getInstance();
        // Both comparisons are strict against the current instant, so a moment equal to either
        // bound does not count as actual.
        actual = toDay.after(startDate) && toDay.before(endDate);

        daysComplete = (int) evaluation.getCompletedDays();

        daysInBlock = DateUtils.daysBetween(startDate, endDate) + 1; // da der Start und der Endtag vollsttändig gezählt werden müssen

        // Ein Block umfasst höchstens 14 Tage
        if (daysInBlock > 14) {
            // A span of, for example, 20 counted days is stored as 14.
            daysInBlock = 14;
        }

        // Block 0 of the Evaluation marks the training block, regardless of the blockNumber
        // argument.
        training = (evaluation.getBlock() == 0);
        // A block counts as complete with at least 10 completed days, even though daysInBlock can
        // be 14.
        complete = (daysComplete >= 10);

        // Berechnung der Values
        calAllTotalValue = evaluation.getTotalEnergy() / 1000.0F / (daysComplete == 0 ? 1 : daysComplete);

        // The red, yellow and green values keep the raw Evaluation totals cast to int. Unlike the
        // total and beverage values, they are neither divided by 1000 nor averaged per day.
        calAllRedValue = (int) evaluation.getFoodEnergyRed();
        calAllYellowValue = (int) evaluation.getFoodEnergyYellow();
        calAllGreenValue = (int) evaluation.getFoodEnergyGreen();

        // Works like calAllTotalValue: divide by 1000, then by the completed days, using 1 as the
        // divisor when no day is complete. For example, 3,000,000 over 10 days gives 300.0, and
        // over 0 days gives 3000.0; a total of 18,000,000 over 10 days gives 1800.0 the same way.
        calBevValue = evaluation.getBeverageEnergy()/1000.0F / (daysComplete != 0 ? daysComplete : 1);
        // Divided by 1000 but not averaged per day, then clamped at 0 below.
        weightValue = evaluation.getWeight() / 1000.0F;

        // Negative Gewichtswerte auf 0 setzen
        if (Float.compare(weightValue, 0) < 0) {
            weightValue = 0;
        }
    }

    public Evaluation getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(Evaluation evaluation) {
        this.evaluation = evaluation;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isActual() {
        return actual;
    }

    public void setActual(boolean actual) {
        this.actual = actual;
    }

    public boolean isTraining() {
        return training;
    }

    public void setTraining(boolean training) {
        this.training = training;
    }

    public int getBlockNumber() {
        return blockNumber;
    }

    public void setBlockNumber(int blockNumber) {
        this.blockNumber = blockNumber;
    }

    public float getCalAllTotalValue() {
        return calAllTotalValue;
    }

    /**
     * Int overload of this setter, with the value widened to float; a float overload follows at
     * the end of the class.
     */
    public void setCalAllTotalValue(int calAllTotalValue) {
        this.calAllTotalValue = calAllTotalValue;
    }

    public int getCalAllRedValue() {
        return calAllRedValue;
    }

    public void setCalAllRedValue(int calAllredValue) {
        this.calAllRedValue = calAllredValue;
    }

    public int getCalAllYellowValue() {
        return calAllYellowValue;
    }

    public void setCalAllYellowValue(int calAllYellowValue) {
        this.calAllYellowValue = calAllYellowValue;
    }

    public int getCalAllGreenValue() {
        return calAllGreenValue;
    }

    public void setCalAllGreenValue(int calAllGreenValue) {
        this.calAllGreenValue = calAllGreenValue;
    }

    public int getDaysComplete() {
        return daysComplete;
    }

    public void setDaysComplete(int daysComplete) {
        this.daysComplete = daysComplete;
    }

    public float getCalBevValue() {
        return calBevValue;
    }

    /**
     * Int overload of this setter, with the value widened to float; a float overload follows at
     * the end of the class.
     */
    public void setCalBevValue(int calBevValue) {
        this.calBevValue = calBevValue;
    }

    public float getWeightValue() {
        return weightValue;
    }

    public void setWeightValue(float weightValue) {
        this.weightValue = weightValue;
    }

    public Calendar getEndDate() {
        return endDate;
    }

    public void setEndDate(Calendar endDate) {
        this.endDate = endDate;
    }

    public Calendar getStartDate() {
        return startDate;
    }

    public void setStartDate(Calendar startDate) {
        this.startDate = startDate;
    }

    public int getDaysInBlock() {
        return daysInBlock;
    }

    public void setDaysInBlock(int daysInBlock) {
        this.daysInBlock = daysInBlock;
    }

    public float getOldWeight() {
        return oldWeight;
    }

    public void setOldWeight(float oldWeight) {
        this.oldWeight = oldWeight;
    }

    public void setCalBevValue(float calBevValue) {
        this.calBevValue = calBevValue;
    }

    public void setCalAllTotalValue(float calAllTotalValue) {
        this.calAllTotalValue = calAllTotalValue;
    }
}
