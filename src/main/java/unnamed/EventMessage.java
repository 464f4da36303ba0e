/*
 * Pairs a channel name with a payload of any type. EventChannel builds one per publish and
 * serialises it, and the public getters expose name and msg to the serialiser.
 */
package unnamed;

/**
 * An event message with its channel name and payload.
 */
public final class EventMessage<T> {

    private String name;
    private T msg;

    /**
     * Leaves both fields null.
     */
    public EventMessage() {}

    public EventMessage(String channelName, T data) {
        this.name = channelName;
        this.msg = data;
    }

    public final String getName() {
        return name;
    }

    private void setName(String name) {
        this.name = name;
    }

    public final T getMsg() {
        return msg;
    }

    private void setMsg(T msg) {
        this.msg = msg;
    }

    @Override
    public final String toString() {
        return "EventMessage [name=" + name + ", msg=" + msg + "]";
    }
}
