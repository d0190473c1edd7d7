/*
 * Holds the session start in milliseconds, which every logged statistics event carries; it reads 0
 * until start runs.
 */
package com.baidu.tieba.togetherhi.presentation.statistics;

/**
 * 统计会话：进程启动时开始，之后记录的事件都带上会话开始的时间
 */
public class StatisticsSession {
    private static long startTime;

    public static void start() {
        startTime = System.currentTimeMillis();
    }

    static long getStartTime() {
        return startTime;
    }
}
