/*
 * Bundles the request as final fields and the worker's results as mutable ones, so one object goes
 * to the worker and back to the caller. The base defaults add no header, skip verification and
 * supply no custom action.
 */
package com.baidu.tieba.togetherhi.presentation.disk.worker.operation;

import com.baidu.tieba.togetherhi.presentation.disk.worker.DiskWorker;

import java.io.File;
import java.io.OutputStream;

/**
 * One request to a DiskWorker: what to do, on which file (path and name below the location
 * folder), with which bytes. The worker reports back through setData, setFileInfo, setSuccess and
 * complete. Subclasses may add a header (getFormatData), verify what is read (needsVerify,
 * verify), pick files to delete (FileComparator) or run their own action (getCustomAction).
 */
public class FileOperation {

    /**
     * The worker chooses what to do from this value, which is fixed for each operation.
     */
    public enum OperationType {
        WRITE, WRITE_FORCE, DELETE, DELETE_FILES, APPEND, APPEND_MORE, INFO, RENAME, READ, CUSTOM
    }

    private final OperationType operationType;
    private final File location;
    private final String path;
    private final String name;
    /**
     * Null until setDestination fills both.
     */
    private String destPath;
    private String destName;
    /**
     * Carries bytes in either direction: those to write, or those the worker hands back through
     * setData.
     */
    private byte[] data;
    private OutputStream outputStream;
    /**
     * Null until the worker calls setFileInfo.
     */
    private File file;
    /**
     * Starts false, so an operation the worker never marks reads as failed.
     */
    private boolean success;

    public FileOperation(OperationType operationType, File location, String path, String name) {
        this.operationType = operationType;
        this.location = location;
        this.path = path;
        this.name = name;
    }

    public OperationType getOperationType() {
        return operationType;
    }

    public File getLocation() {
        return location;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns path, the same value as getPath.
     */
    public String getDirectoryPath() {
        return path;
    }

    public String getDestPath() {
        return destPath;
    }

    public String getDestName() {
        return destName;
    }

    /**
     * Sets both fields at once; a later call replaces both.
     */
    public void setDestination(String destPath, String destName) {
        this.destPath = destPath;
        this.destName = destName;
    }

    /** Written ahead of getData, e.g. a header; none unless a subclass gives one. */
    public byte[] getFormatData() {
        return null;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    /**
     * Default false; a subclass that checks read bytes overrides this together with verify.
     */
    public boolean needsVerify() {
        return false;
    }

    /**
     * The default accepts any array, null included.
     */
    public boolean verify(byte[] data) {
        return true;
    }

    /** The stream an APPEND_MORE keeps open for the next append. */
    public OutputStream getOutputStream() {
        return outputStream;
    }

    public void setOutputStream(OutputStream outputStream) {
        this.outputStream = outputStream;
    }

    public File getFile() {
        return file;
    }

    public void setFileInfo(File file) {
        this.file = file;
    }

    /** The action a CUSTOM operation runs; a subclass gives one. */
    public DiskWorker.CustomAction getCustomAction() {
        return null;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * Only stores the flag; complete is a separate call.
     */
    public void setSuccess(boolean success) {
        this.success = success;
    }

    /** Called once when the worker is done, whatever the result. */
    public void complete() {
    }
}
