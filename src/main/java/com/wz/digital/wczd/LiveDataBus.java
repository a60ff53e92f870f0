/*
 * Eagerly created singleton that hands out one MutableLiveData per key and creates it on first
 * request.
 */
package com.wz.digital.wczd;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Map;

/**
 * App-wide state bus: one shared MutableLiveData per key ("user", "company", "notification",
 * "todo_count").
 */
public class LiveDataBus {

    private static final LiveDataBus instance = new LiveDataBus();

    private final Map<String, MutableLiveData<Object>> bus = new HashMap<>();

    private LiveDataBus() {
    }

    public static LiveDataBus getInstance() {
        return instance;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> MutableLiveData<T> with(String key, Class<T> type) {
        if (!bus.containsKey(key)) {
            bus.put(key, new MutableLiveData<>());
        }
        // The cast is unchecked and the same object comes back for a key whatever type is passed,
        // so each key must always be used with one type.
        return (MutableLiveData<T>) bus.get(key);
    }
}
