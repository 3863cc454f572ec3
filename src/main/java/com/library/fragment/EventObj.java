/*
 * Event payload pairing an integer id with an object of any type.
 */
package com.library.fragment;

public class EventObj<T> {

    public int eventId;

    public T obj;

    public EventObj(int eventId, T obj){
        this.eventId = eventId;
        this.obj = obj;
    }

}
