/*
 * Contract for items shown in a list: each item reports which ViewType kind it is and whether it
 * counts as enabled. The implementations here return either a fixed type or one chosen by their
 * constructor.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.displayable;

public interface ListViewDisplayable {

    public enum ViewType {
        DAY_SUMMARY,
        MEAL_SUMMARY,
        HEADER,
        ADD_MEAL,
        MEAL,
        DRINKS,
        BEVERAGE_ENTRY,
        MEAL_ENTRY,
        WEIGHT,
        FOOD,
        SIMPLE_TITLE,
        FOOD_GROUP,
        INFO_TEXT,
        INFO_TEXT_LARGE,
        ADD_FOOD,
        CALENDAR_DAYLABELS,
        CALENDAR_WEEK_MAP,
        CALENDAR_WEEK_SUMMARY,
        TIP,
        CALENDAR_ALERT,
        SHOW_ALL,
        STATS,
        PIE_CHART,
        INFO_REFERENCE,
        CUSTOM_MEAL
    }

    ViewType getViewType();

    boolean isEnabled();
}
