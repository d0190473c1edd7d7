package com.baidu.tieba.togetherhi.data.cache;

import java.io.Serializable;

import rx.Observable;

/**
 * A small object cache kept between runs (the first page of a list, shown before the network
 * answers).
 */
public interface CacheStore {

    /** Emits the object stored under key, or null when there is none, on the UI thread. */
    Observable<Serializable> get(String key);

    /** Stores value under key; with append a list value is added to the list already stored. */
    void put(String key, Serializable value, boolean append);
}
