/*
 * Immutable event that carries a single day string, set once in the constructor and returned by
 * getDay.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.events;

public class DayChangeEvent extends Event{


    private final String day;

    public DayChangeEvent(String day) {
        super();
        this.day = day;
    }

    public String getDay(){
        return day;
    }
}
