/*
 * Keeps one shared, lazily created holder for a list of JSON event definitions and looks events up
 * by name, ignoring case. setEventList must be given a list with a non-null events array before
 * any lookup, because every lookup reads that array. getEvent remembers the last matched event, so
 * asking for the same name again skips the scan. hasPayloadField calls getEvent and then tests the
 * keys of that event's payload.
 */
package com.quarirex.presentation.net.dto.authentication;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MixPanelEvent
{
    /**
     * Shared by all callers of getInstance; replacing it leaves currentEvent unchanged, so
     * getEvent can still answer from the event matched before.
     */
    private MixPanelEventListResponseDTO mEventList;
    private static MixPanelEvent instance;
    private JsonObject currentEvent;

    private MixPanelEvent() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static MixPanelEvent getInstance() {
        if (MixPanelEvent.instance == null) {
            MixPanelEvent.instance = new MixPanelEvent();
        }
        return MixPanelEvent.instance;
    }

    public MixPanelEventListResponseDTO getEventList() {
        return this.mEventList;
    }

    public void setEventList(final MixPanelEventListResponseDTO mEventList) {
        this.mEventList = mEventList;
    }

    public boolean hasEvent(final String eventName) {
        for (int i = 0; i < this.mEventList.events.size(); ++i) {
            // Each element must be an object with a string EventName; the scan stops at the first
            // case-insensitive match.
            if (this.mEventList.events.get(i).getAsJsonObject().get("EventName").getAsString().equalsIgnoreCase(eventName)) {
                return true;
            }
        }
        return false;
    }

    public boolean hasPayloadField(final String eventName, final String fieldName) {
        final JsonObject event = this.getEvent(eventName);
        if (event == null) {
            return false;
        }
        // The payload object becomes a map only so its top-level keys can be read; for a payload
        // {"Screen":"Home"}, fieldName "screen" returns true.
        final Map<String, String> map = new Gson().fromJson(event.toString(), HashMap.class);
        final Iterator iterator = map.keySet().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().toString().equalsIgnoreCase(fieldName)) {
                return true;
            }
        }
        for (final Map.Entry entry : map.entrySet()) {
            if (fieldName.equalsIgnoreCase(entry.getKey().toString())) {
                return true;
            }
        }
        return false;
    }

    /** Returns the payload of the named event, reusing the last matched event when possible. */
    public JsonObject getEvent(final String eventName) {
        JsonElement payload = null;
        // Cache hit: when the last matched event has this name, its Payload is used without
        // scanning the list.
        if (this.currentEvent != null && this.currentEvent.get("EventName").getAsString().equalsIgnoreCase(eventName)) {
            payload = this.currentEvent.get("Payload");
        }
        else {
            int i;
            // Example: with events A and B, getEvent("b") matches at index 1 and caches B, so a
            // later getEvent("B") takes the cache branch above.
            for (i = 0; i < this.mEventList.events.size(); ++i) {
                final JsonObject event = this.mEventList.events.get(i).getAsJsonObject();
                if (event.get("EventName").getAsString().equalsIgnoreCase(eventName)) {
                    payload = event.get("Payload");
                    this.currentEvent = event;
                    break;
                }
            }
            // The loop ran to the end without a match, so null is returned and the cache keeps its
            // previous event.
            if (i >= this.mEventList.events.size()) {
                return null;
            }
        }
        return payload.getAsJsonObject();
    }
}
