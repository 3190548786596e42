/*
 * Carries a change notification through EventBus: a data type naming the part of the app it
 * concerns, an action, and optionally an integer id and an arbitrary payload. WebFragment, for
 * example, posts WEB with CLOSE when its close button is tapped.
 */
package com.eltatec.oneroomplayer.common;

public class DataChangedEvent {

    public enum EventDataTypes{
        WEB(1),
        INFO(10),
        MAIN(20),
        NAIL(30),
        TEXT(40);

        private int value;
        private EventDataTypes(int value) {
            this.value = value;
        }
        public int getValue() {
            return value;
        }
    }

    public enum EventActionTypes{
        SHOW(1),
        CLOSE(10),
        UPDATE(20),
        SELECT(30),
        PUSH(35),
        LIST(40);

        private int value;
        private EventActionTypes(int value) {
            this.value = value;
        }
        public int getValue() {
            return value;
        }
    }

    /**
     * These are set only by the constructors; the no-argument constructor leaves both null, so
     * subscribers should check before switching on them.
     */
    public EventDataTypes mDataType;
    public EventActionTypes mEventType;
    /**
     * The payload's type depends on the event; getData returns it as Object for the subscriber to
     * cast.
     */
    private Object mData;
    /**
     * Stays 0 when the event is built with the two-argument constructor.
     */
    private int mId;

    public DataChangedEvent(){

    }

    public DataChangedEvent(EventDataTypes pDataType, EventActionTypes pAction){
        this.mDataType = pDataType;
        this.mEventType = pAction;
    }

    public DataChangedEvent(EventDataTypes pDataType, EventActionTypes pAction, int pId){
        this.mDataType = pDataType;
        this.mEventType = pAction;
        this.mId = pId;
    }

    public Object getData() {
        return mData;
    }

    public void setData(Object mData) {
        this.mData = mData;
    }

    public int getId() {
        return mId;
    }

    public void setId(int mId) {
        this.mId = mId;
    }
}
