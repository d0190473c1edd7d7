/*
 * Carries out one disk task described by a FileOperation, getting File objects from a
 * DiskFileFactory and reporting the outcome back on that same operation object. The constructor
 * checks its inputs, execute picks one handler from the operation type, and each handler finds the
 * file or directory and does the I/O. On success a handler sets the file info (where it has one)
 * and the success flag, then calls complete. cancel sets a shared AtomicBoolean that the handlers
 * check between steps, so another thread can stop a running task. Every handler except queryInfo
 * calls complete in a finally block, so it also runs after early returns and caught exceptions.
 */
package com.baidu.tieba.togetherhi.presentation.disk.worker;

import com.baidu.tieba.togetherhi.presentation.disk.worker.operation.FileOperation;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.security.InvalidParameterException;
import java.util.concurrent.atomic.AtomicBoolean;

public class DiskWorker {
    protected final int bufferSize = 1024;
    protected DiskFileFactory diskFileFactory = null;
    /**
     * Created once per worker in the constructor and only ever set to true, so a cancelled worker
     * stays cancelled; being atomic, a set from another thread is seen by the handler loops.
     */
    protected AtomicBoolean cancelled = null;
    private FileOperation fileOp = null;

    public DiskWorker(DiskFileFactory diskFileFactory, FileOperation fileOp) {
        // The type must be non-null because execute switches on it, and a switch on a null enum
        // throws NullPointerException.
        if (diskFileFactory == null || fileOp == null || fileOp.getOperationType() == null) {
            throw new InvalidParameterException("DiskWorker Parameter is null");
        }
        this.cancelled = new AtomicBoolean(false);
        this.diskFileFactory = diskFileFactory;
        this.fileOp = fileOp;
    }

    public void cancel() {
        this.cancelled.set(true);
    }

    /**
     * An operation type with no matching case leaves result false and runs no handler, so complete
     * is not called in that case.
     */
    public boolean execute() {
        boolean result = false;
        switch (this.fileOp.getOperationType()) {
            case WRITE:
                result = writeFile(false);
                break;
            case WRITE_FORCE:
                result = writeFile(true);
                break;
            case DELETE:
                result = deleteFile();
                break;
            case DELETE_FILES:
                result = deleteDirectory();
                break;
            case APPEND:
                result = appendFile(false);
                break;
            case APPEND_MORE:
                result = appendFile(true);
                break;
            case INFO:
                result = queryInfo();
                break;
            case RENAME:
                result = renameFile();
                break;
            case READ:
                result = readFile();
                break;
            case CUSTOM:
                result = runCustom();
                break;
        }
        return result;
    }

    // Recursively deletes the files accepted by the comparator, then the directory itself.
    private boolean deleteMatching(File directory) {
        // DELETE_FILES needs the operation itself to implement FileComparator; otherwise nothing
        // is deleted and false is returned.
        if (directory == null || !(this.fileOp instanceof FileComparator)) {
            return false;
        }
        FileComparator comparator = (FileComparator) this.fileOp;
        if (directory.isDirectory()) {
            File[] fileList = directory.listFiles();
            if (fileList != null) {
                int i = 0;
                // Cancelling stops the scan of this level, but the directory.delete below still
                // runs.
                while (i < fileList.length && !this.cancelled.get()) {
                    if (fileList[i].isDirectory()) {
                        // The recursion's result is ignored, and each subdirectory is handled by
                        // the same rules, including the attempt to delete it.
                        deleteMatching(fileList[i]);
                    } else if (comparator.accept(fileList[i])) {
                        fileList[i].delete();
                    }
                    i++;
                }
            }
            // File.delete fails on a non-empty directory, so if the comparator rejected any file
            // or a cancel cut the scan short, the directory stays. The method still returns true;
            // for example, with a.txt accepted and b.txt rejected, a.txt goes, b.txt and the
            // directory remain, and the result is true.
            directory.delete();
        } else if (comparator.accept(directory)) {
            directory.delete();
        }
        return true;
    }

    private boolean deleteDirectory() {
        boolean result = false;
        File directory = null;
        try {
            directory = this.diskFileFactory.getDirectory(this.fileOp.getDirectoryPath(), false, this.fileOp.getLocation());
            result = deleteMatching(directory);
        } catch (Exception e) {
            // A caught exception leaves result false, so only complete runs in the finally block.
            e.getMessage();
        } finally {
            if (result) {
                // The directory handed over as file info may no longer exist on disk at this
                // point.
                this.fileOp.setFileInfo(directory);
                this.fileOp.setSuccess(true);
            }
            this.fileOp.complete();
        }
        return result;
    }

    private boolean deleteFile() {
        boolean result = false;
        File file = null;
        try {
            file = this.diskFileFactory.getFile(this.fileOp.getPath(), this.fileOp.getName(), false, this.fileOp.getLocation());
            // Returning from inside the try still runs the finally block, so complete is called
            // while success stays unset.
            if (file == null || this.cancelled.get()) {
                return false;
            }
            // A file that is already missing counts as a failure, not as a successful delete.
            if (file.exists()) {
                result = file.delete();
            }
        } catch (Exception e) {
            e.getMessage();
        } finally {
            if (result) {
                this.fileOp.setFileInfo(file);
                this.fileOp.setSuccess(true);
            }
            this.fileOp.complete();
        }
        return result;
    }

    private boolean readFile() {
        ByteArrayOutputStream byteArrayOutputStream = null;
        boolean result = false;
        FileInputStream fileInputStream = null;
        try {
            File file = this.diskFileFactory.getFile(this.fileOp.getPath(), this.fileOp.getName(), false, this.fileOp.getLocation());
            if (file == null || !file.exists() || this.cancelled.get()) {
                return false;
            }
            fileInputStream = new FileInputStream(file);
            byteArrayOutputStream = new ByteArrayOutputStream(1024);
            byte[] buffer = new byte[1024];
            while (true) {
                int numRead = fileInputStream.read(buffer, 0, 1024);
                // A cancel ends the loop early; the check after the loop keeps the partial bytes
                // from being handed to the operation.
                if (numRead == -1 || this.cancelled.get()) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, numRead);
            }
            if (!this.cancelled.get()) {
                byte[] response = byteArrayOutputStream.toByteArray();
                // When verification is required and fails, result stays false and no data is set
                // on the operation.
                if (!this.fileOp.needsVerify() || this.fileOp.verify(response)) {
                    this.fileOp.setData(response);
                    result = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Closing a ByteArrayOutputStream has no effect, so this is only for symmetry with the
            // file stream.
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (result) {
                this.fileOp.setSuccess(true);
            }
            this.fileOp.complete();
        }
        return result;
    }

    public boolean writeFile(boolean force) {
        File file = null;
        FileOutputStream fileStream = null;
        boolean result = false;
        try {
            file = this.diskFileFactory.getFile(this.fileOp.getPath(), this.fileOp.getName(), true, this.fileOp.getLocation());
            if (file == null || this.cancelled.get()) {
                return false;
            }
            if (file.exists()) {
                // An existing file only counts as written unless overwriting is forced.
                if (!force) {
                    result = true;
                    return true;
                }
                // The delete result is ignored; opening the FileOutputStream below truncates the
                // file anyway.
                file.delete();
            }
            byte[] input = this.fileOp.getFormatData();
            byte[] bin = this.fileOp.getData();
            // In forced mode the old file has already been deleted by this point, so an operation
            // with no data removes the file and returns false.
            if ((input == null && bin == null) || this.cancelled.get()) {
                return false;
            }
            fileStream = new FileOutputStream(file);
            // The formatted bytes are written before the raw bytes, so the file holds their
            // concatenation, for example a 10-byte header then 100 data bytes gives 110 bytes.
            if (input != null) {
                fileStream.write(input);
            }
            if (bin != null) {
                fileStream.write(bin);
            }
            fileStream.flush();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileStream != null) {
                try {
                    fileStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (result) {
                this.fileOp.setFileInfo(file);
                this.fileOp.setSuccess(true);
            }
            this.fileOp.complete();
        }
        return result;
    }

    public boolean appendFile(boolean persistStream) {
        // A stream kept by an earlier APPEND_MORE is reused; in that case the factory is skipped
        // and the file stored on the operation is what gets reported as file info.
        OutputStream fileStream = this.fileOp.getOutputStream();
        File file = this.fileOp.getFile();
        boolean result = false;
        try {
            if (fileStream == null) {
                file = this.diskFileFactory.getFile(this.fileOp.getPath(), this.fileOp.getName(), true, this.fileOp.getLocation());
                if (file == null || this.cancelled.get()) {
                    return false;
                }
                // The true flag opens the file in append mode, so existing content is kept and new
                // bytes go at its end.
                fileStream = new FileOutputStream(file, true);
            }
            byte[] input = this.fileOp.getFormatData();
            byte[] bin = this.fileOp.getData();
            // With a reused stream, returning here still runs the finally block, which closes the
            // stream unless persistStream is set.
            if ((input == null && bin == null) || this.cancelled.get()) {
                return false;
            }
            if (input != null) {
                fileStream.write(input);
            }
            if (bin != null) {
                fileStream.write(bin);
            }
            fileStream.flush();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (result) {
                this.fileOp.setFileInfo(file);
                this.fileOp.setSuccess(true);
            }
            // Keep the stream open for further appends, otherwise close it.
            if (!persistStream) {
                if (fileStream != null) {
                    try {
                        fileStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (result) {
                this.fileOp.setOutputStream(fileStream);
            }
            this.fileOp.complete();
        }
        return result;
    }

    public boolean queryInfo() {
        File file;
        // A null name means the path itself is queried as a directory rather than a file inside
        // it.
        if (this.fileOp.getName() != null) {
            file = this.diskFileFactory.getFile(this.fileOp.getPath(), this.fileOp.getName(), false, this.fileOp.getLocation());
        } else {
            file = this.diskFileFactory.getDirectory(this.fileOp.getPath(), false, this.fileOp.getLocation());
        }
        // complete is called on each return here instead of in a finally block, so an exception
        // thrown by the factory leaves this method without calling it.
        if (file == null || !file.exists()) {
            this.fileOp.complete();
            return false;
        }
        this.fileOp.setFileInfo(file);
        this.fileOp.setSuccess(true);
        this.fileOp.complete();
        return true;
    }

    public boolean renameFile() {
        boolean result = false;
        try {
            // The source is looked up with false and the destination with true, the same flags the
            // read and write handlers use.
            File input = this.diskFileFactory.getFile(this.fileOp.getPath(), this.fileOp.getName(), false, this.fileOp.getLocation());
            File desired = this.diskFileFactory.getFile(this.fileOp.getDestPath(), this.fileOp.getDestName(), true, this.fileOp.getLocation());
            // The existing target is removed first because File.renameTo may fail when the
            // destination exists; it is kept when there is no file to move onto it.
            if (!(input == null || desired == null) && input.exists()) {
                desired.delete();
            }
            // If the destination is null, renameTo throws NullPointerException, which the catch
            // turns into a false result.
            if (input != null) {
                result = input.renameTo(desired);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Unlike the other handlers, a successful rename sets no file info on the operation.
            if (result) {
                this.fileOp.setSuccess(true);
            }
            this.fileOp.complete();
        }
        return result;
    }

    public boolean runCustom() {
        boolean result = false;
        try {
            if (this.fileOp.getCustomAction() != null) {
                // The action gets this worker, the operation and the factory, and its boolean
                // return alone decides success; an exception it throws counts as failure.
                result = this.fileOp.getCustomAction().execute(this, this.fileOp, this.diskFileFactory);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (result) {
                this.fileOp.setSuccess(true);
            }
            this.fileOp.complete();
        }
        return result;
    }

    /**
     * Used by the CUSTOM operation type to plug in outside logic; returning true marks the
     * operation successful before complete is called.
     */
    public interface CustomAction {
        boolean execute(DiskWorker worker, FileOperation fileOp, DiskFileFactory diskFileFactory);
    }
}
