/* Stand-in for the Novate HTTP library (not served by any registry): the registry of requests in
 * flight, by path; cancel(path) cancels those of that path. */
package com.tamic.novate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

public class RxApiManager {

    private static final RxApiManager INSTANCE = new RxApiManager();

    private final Map<String, List<Future<?>>> calls = new HashMap<>();

    public static RxApiManager get() {
        return INSTANCE;
    }

    /**
     * Cancels every request in flight under path; a cancelled request delivers nothing.
     */
    public synchronized void cancel(String path) {
        List<Future<?>> list = calls.remove(path);
        if (list != null) {
            for (Future<?> call : list) {
                call.cancel(true);
            }
        }
    }

    public synchronized void add(String path, Future<?> call) {
        List<Future<?>> list = calls.get(path);
        if (list == null) {
            list = new ArrayList<>();
            calls.put(path, list);
        }
        list.add(call);
    }

    /**
     * False when the call is no longer registered, i.e. it was cancelled.
     */
    public synchronized boolean remove(String path, Future<?> call) {
        List<Future<?>> list = calls.get(path);
        if (list == null || !list.remove(call)) {
            return false;
        }
        if (list.isEmpty()) {
            calls.remove(path);
        }
        return true;
    }
}
