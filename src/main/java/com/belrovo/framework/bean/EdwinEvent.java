package com.belrovo.framework.bean;

/**
 * EventBus event: a code, an optional payload and the class that posted it.
 */
public class EdwinEvent<T> {

    private int eventCode;
    private T data;
    /**
     * BaseActivity compares this with == to its own class, so it should be the posting class
     * itself.
     */
    private Class<?> fromClass;

    public EdwinEvent(int eventCode, Class<?> fromClass) {
        // data is null when this constructor is used.
        this(eventCode, null, fromClass);
    }

    public EdwinEvent(int eventCode, T data, Class<?> fromClass) {
        this.eventCode = eventCode;
        this.data = data;
        this.fromClass = fromClass;
    }

    public int getEventCode() {
        return eventCode;
    }

    public T getData() {
        return data;
    }

    public Class<?> getFromClass() {
        return fromClass;
    }
}
