package com.library.fragment;

/**
 * Bus payload pairing an id with any object. obj may be null.
 */
public class EventObj {

    public int eventId;

    public Object obj;

    public EventObj(int eventId, Object obj){
        this.eventId = eventId;
        this.obj = obj;
    }

}
