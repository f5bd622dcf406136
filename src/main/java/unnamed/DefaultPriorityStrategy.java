package unnamed;

/**
 * Every event goes to the common queue.
 */
public class DefaultPriorityStrategy implements PriorityStrategy {
    @Override
    public int getPriority(BaseEventBuilder event) {
        return 0;
    }
}
