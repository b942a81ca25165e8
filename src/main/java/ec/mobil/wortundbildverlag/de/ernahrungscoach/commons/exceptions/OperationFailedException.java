/*
 * Checked exception that records which sync operation failed and the app UUID of the object it
 * failed for, and puts both in front of any message text.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.exceptions;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.domain.SyncObject;

public class OperationFailedException extends Exception {

    private SyncObject.Operation operation;
    private final String appUuid;

    public OperationFailedException(String appUuid, SyncObject.Operation operation) {
        this.operation = operation;
        this.appUuid = appUuid;
    }

    public OperationFailedException(String appUuid, SyncObject.Operation operation, String message) {
        super(message);
        this.operation = operation;
        this.appUuid = appUuid;
    }

    public String getAppUuid() {
        return appUuid;
    }

    public SyncObject.Operation getOperation() {
        return operation;
    }

    @Override
    public String getMessage() {
        // The prefix is rebuilt on every call. For example, operation X with UUID "a1" gives
        // "Operation X failed for object appUuid: a1\n" followed by the stored message. With the
        // two-argument constructor no message is stored, so the text ends in "null".
        String messageAppend = "Operation " + this.operation
                + " failed for object appUuid: " + appUuid + "\n";
        return messageAppend + super.getMessage();
    }
}
