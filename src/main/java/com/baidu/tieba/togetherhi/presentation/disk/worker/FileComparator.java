/*
 * Filter with one test: accept returns true for each file to remove.
 */
package com.baidu.tieba.togetherhi.presentation.disk.worker;

import java.io.File;

/**
 * Picks the files a DELETE_FILES operation removes; the operation itself implements it.
 */
public interface FileComparator {
    boolean accept(File file);
}
