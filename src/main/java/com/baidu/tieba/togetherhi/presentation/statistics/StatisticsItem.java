/*
 * Builds one event from a key and named integer parameters through chained addParam calls;
 * toString gives the text that is logged.
 */
package com.baidu.tieba.togetherhi.presentation.statistics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一条统计事件：事件 id 加若干参数
 */
public class StatisticsItem {
    private final String key;
    /**
     * LinkedHashMap keeps parameters in the order they were added, and adding a name again
     * replaces its value in place: key "share" with ("type", 1) prints "share {type=1}".
     */
    private final Map<String, Integer> params = new LinkedHashMap<>();

    public StatisticsItem(String key) {
        this.key = key;
    }

    public StatisticsItem addParam(String name, int value) {
        params.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        return key + " " + params;
    }
}
