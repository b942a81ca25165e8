/*
 * Describes one queued change to a local record, tied to it by the appUuid inherited from
 * DbObject. It records the kind of object that changed, the pending operation, its sync state and
 * when it was last modified locally. SyncStorage stores these rows, merges new operations into
 * waiting ones and orders them for upload.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.domain;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.domain.DbObject;

import java.util.Date;

public class SyncObject extends DbObject {

    private SyncState state;
    private Operation operation;
    private ObjectType objectType;

    private Date lastLocalModified;

    public SyncState getState() {
        return state;
    }

    public void setState(SyncState state) {
        this.state = state;
    }

    public Operation getOperation() {
        return operation;
    }

    public void setOperation(Operation operation) {
        this.operation = operation;
    }

    public Date getLastLocalModified() {
        return lastLocalModified;
    }

    public void setLastLocalModified(Date modifyDate) {
        this.lastLocalModified = modifyDate;
    }

    public ObjectType getObjectType() {
        return objectType;
    }

    public void setObjectType(ObjectType objectType) {
        this.objectType = objectType;
    }

    @Override
    public String toString() {
        return "SyncObject [" + this.objectType + " in " + this.state + " do " + this.operation + ", appUuid = " + getAppUuid() + "]";
    }

    /**
     * SyncStorage treats SYNCED as done: setSyncState deletes a row in that state, and
     * getAllNotSynced returns rows in every other state.
     */
    public enum SyncState {
        SYNCED, NOT_SYNCED, SYNCING, CONFLICT
    }

    public enum Operation {
        CREATE, UPDATE, DELETE, NONE, GET
    }

    public enum ObjectType {
        USER, WEIGHT, FOOD_GROUP, FOOD, BEVERAGE, MEAL, MEAL_ENTRY, CUSTOM_MEAL
    }

}
