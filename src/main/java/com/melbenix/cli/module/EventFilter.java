/*
 * For each pair of event type and publisher account, remembers the newest publish time seen and
 * drops incoming events older than it. One instance holds the map for the life of the process.
 * Every call therefore compares against events from all earlier calls, not just the list it is
 * given.
 */
package com.melbenix.cli.module;

import com.netease.nimlib.sdk.event.model.Event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * 每一个事件类型的每一个发布账号，过滤出时间最新的那个; 需要注意的是：变量是全局的，需要及时更新;
 */
public class EventFilter {

    private EventFilter() {
    }

    /**
     * Holder class: the instance is created on the first getInstance call, with the JVM's class
     * initialization ensuring it is built once.
     */
    private static class Instance {
        private static EventFilter instance = new EventFilter();
    }

    public static EventFilter getInstance() {
        return Instance.instance;
    }

    private Map<KeyModel, Long> timeFilter = new HashMap<KeyModel, Long>();

    /**
     * Returns null, not an empty list, for null or empty input. Events are checked in list order,
     * and one passes when its key is new or its time is not older than the stored one. For
     * example, with 100 stored, times 100 then 120 both pass and raise the mark to 120, and a
     * later 90 is dropped. Equal times pass, so a repeated event is returned again.
     */
    public List<Event> filterOlderEvent(List<Event> events) {
        if (events == null || events.isEmpty()) {
            return null;
        }

        List<Event> newEvents = new ArrayList<>();
        for (Event event : events) {
            KeyModel key = new KeyModel(event.getEventType(), event.getPublisherAccount());
            long publishTime = event.getPublishTime();

            if (timeFilter.containsKey(key)) {
                long oldTime = timeFilter.get(key);
                if (publishTime >= oldTime) {
                    timeFilter.put(key, publishTime);
                    newEvents.add(event);
                }
            } else {
                timeFilter.put(key, publishTime);
                newEvents.add(event);
            }
        }

        return newEvents;
    }

    private static class KeyModel {
        public KeyModel(int eventType, String id) {
            this.eventType = eventType;
            this.id = id;
        }

        private int eventType;
        private String id = "";

        /**
         * Consistent with equals: a null id hashes to the type alone, any other id to the type
         * plus 32 times the id's hash.
         */
        public int hashCode() {
            if (id == null) {
                return eventType;
            } else {
                return eventType + id.hashCode() * 32;
            }
        }

        /**
         * Keys match only when the types are equal and the ids are both null or equal strings.
         */
        public boolean equals(Object object) {
            if (object == null || !(object instanceof KeyModel)) {
                return false;
            } else {
                KeyModel obj = (KeyModel) object;
                if (eventType == obj.eventType) {
                    if (id == null) {
                        return obj.id == null;
                    } else {
                        return id.equals(obj.id);
                    }
                } else {
                    return false;
                }
            }
        }
    }
}
