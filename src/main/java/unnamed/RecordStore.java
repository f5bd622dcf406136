package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The events created and not sent yet; a timed log record is found again by its id and name.
 */
public class RecordStore {
    private final List<BaseEventBuilder> records = new ArrayList<>();

    public synchronized void save(BaseEventBuilder record) {
        records.add(record);
    }

    public void submitTrack(EventBuilder record) {
        remove(record);
        record.submit();
    }

    public void submitLog(RetryTask record) {
        remove(record);
    }

    public synchronized RetryTask getLogRecord(int id, String name) {
        for (BaseEventBuilder record : records) {
            if (record instanceof RetryTask && record.matches2(id, name)) {
                return (RetryTask) record;
            }
        }
        return null;
    }

    public void addRecordListener(ActivityTimer timer) {
        remove(timer);
    }

    private synchronized void remove(BaseEventBuilder record) {
        records.remove(record);
    }
}
