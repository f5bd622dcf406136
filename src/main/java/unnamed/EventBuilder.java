package unnamed;

/**
 * A tracked event: built with its parameters, then {@link #submit()}ted.
 */
public class EventBuilder extends BaseEventBuilder<EventBuilder> {
    public EventBuilder(int eventId, String eventName) {
        super(eventId, eventName);
    }

    /** Sets the channel its events come from, on the tracker. */
    public EventBuilder setChannelId(int channelId) {
        EventTracker.peekInstance().setChannelId(channelId);
        return this;
    }

    /** Sets the event's value text. */
    public EventBuilder createShowRecord(String value) {
        return putText(value);
    }
}
