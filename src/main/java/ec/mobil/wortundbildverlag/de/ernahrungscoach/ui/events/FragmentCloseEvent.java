/*
 * Immutable event telling listeners that a fragment closed, whether it finished successfully, and
 * optionally which object it produced, identified by an app UUID.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.events;

public class FragmentCloseEvent extends Event {

    private final boolean successful;
    private final String objectAppUuid;

    /**
     * Used when there is no object to report, so getAppUuid returns null.
     */
    public FragmentCloseEvent(boolean successful) {
        super();
        this.successful = successful;
        objectAppUuid = null;
    }

    public FragmentCloseEvent(boolean successful, String objectAppUuid) {
        super();
        this.successful = successful;
        this.objectAppUuid = objectAppUuid;
    }

    /**
     * Null if not provided
     */
    public String getAppUuid() {
        return objectAppUuid;
    }

    public boolean isSuccessful() {
        return successful;
    }
}
