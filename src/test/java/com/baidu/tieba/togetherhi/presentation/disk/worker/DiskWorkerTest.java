/*
 * Runs DiskWorker against real files in the app's cache, with one FileOperation per run. Each
 * helper builds an operation rooted at the disk directory with the notes folder. It hands that
 * operation, with a fresh DiskFileFactory, to a new DiskWorker. The tests then check both the
 * boolean from execute and the files left on disk. Reads are checked through subclasses that
 * override needsVerify and verify, and bulk deletion uses an operation that is also its own
 * FileComparator.
 */
package com.baidu.tieba.togetherhi.presentation.disk.worker;

import static com.baidu.tieba.togetherhi.presentation.disk.worker.operation.FileOperation.OperationType.APPEND;
import static com.baidu.tieba.togetherhi.presentation.disk.worker.operation.FileOperation.OperationType.DELETE_FILES;
import static com.baidu.tieba.togetherhi.presentation.disk.worker.operation.FileOperation.OperationType.READ;
import static com.baidu.tieba.togetherhi.presentation.disk.worker.operation.FileOperation.OperationType.RENAME;
import static com.baidu.tieba.togetherhi.presentation.disk.worker.operation.FileOperation.OperationType.WRITE;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.baidu.tieba.togetherhi.presentation.disk.worker.operation.FileOperation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DiskWorkerTest {
    private File root;

    @Before
    public void setUp() {
        // The worker resolves every operation against this root plus the notes folder, the same
        // layout that file rebuilds for direct checks.
        root = new File(RuntimeEnvironment.getApplication().getCacheDir(), "disk");
    }

    private boolean run(FileOperation op) {
        // A new worker for each operation; execute's boolean is the run's outcome, which the
        // operation can also report through isSuccess.
        return new DiskWorker(new DiskFileFactory(), op).execute();
    }

    private boolean write(FileOperation.OperationType type, String name, String text) {
        FileOperation op = new FileOperation(type, root, "notes", name);
        op.setData(text.getBytes(UTF_8));
        return run(op);
    }

    private File file(String name) {
        // Mirrors the root/notes/name layout, so the assertions read the file directly instead of
        // through another operation.
        return new File(root, "notes/" + name);
    }

    private String text(String name) throws Exception {
        return new String(Files.readAllBytes(file(name).toPath()), UTF_8);
    }

    /**
     * A READ that asks for verification and accepts the bytes only when they decode to expected;
     * on a mismatch the worker has to report failure and leave getData null.
     */
    private FileOperation readExpecting(final String expected) {
        return new FileOperation(READ, root, "notes", "a.txt") {
            @Override public boolean needsVerify() {
                return true;
            }

            @Override public boolean verify(byte[] data) {
                return expected.equals(new String(data, UTF_8));
            }
        };
    }

    @Test
    public void writeKeepsAnExistingFileAndCountsItAsWritten() throws Exception {
        assertTrue(write(WRITE, "a.txt", "hello"));
        // A second WRITE to a file that already exists: execute and isSuccess both report true,
        // yet the content stays "hello", so WRITE does not overwrite.
        FileOperation again = new FileOperation(WRITE, root, "notes", "a.txt");
        again.setData("other".getBytes(UTF_8));
        assertTrue(run(again) && again.isSuccess());
        assertEquals("hello", text("a.txt"));
    }

    @Test
    public void readHandsOverOnlyVerifiedData() {
        write(WRITE, "a.txt", "hello");
        FileOperation good = readExpecting("hello");
        FileOperation bad = readExpecting("other");
        assertTrue(run(good));
        assertEquals("hello", new String(good.getData(), UTF_8));
        // Verification compares "hello" with "other" and rejects it, so the run fails and no data
        // is handed over.
        assertFalse(run(bad));
        assertNull(bad.getData());
    }

    @Test
    public void appendAddsToTheEnd() throws Exception {
        write(WRITE, "a.txt", "hello");
        // APPEND writes after the five existing bytes: "hello" plus " world" gives "hello world".
        assertTrue(write(APPEND, "a.txt", " world"));
        assertEquals("hello world", text("a.txt"));
    }

    @Test
    public void renameMovesTheFile() throws Exception {
        write(WRITE, "a.txt", "hello");
        FileOperation rename = new FileOperation(RENAME, root, "notes", "a.txt");
        // The destination is given as the same folder and name pair as the source, so the move
        // stays inside notes.
        rename.setDestination("notes", "b.txt");
        assertTrue(run(rename));
        assertFalse(file("a.txt").exists());
        assertEquals("hello", text("b.txt"));
    }

    @Test
    public void renamingAMissingFileKeepsTheTarget() throws Exception {
        write(WRITE, "b.txt", "kept");
        FileOperation rename = new FileOperation(RENAME, root, "notes", "a.txt");
        rename.setDestination("notes", "b.txt");
        // With no source file the rename fails and must leave an existing destination untouched.
        assertFalse(run(rename));
        assertEquals("kept", text("b.txt"));
    }

    /**
     * A DELETE_FILES operation with a null name; the worker filters the folder's files through
     * accept, so only names ending in .txt are removed.
     */
    static class DeleteTextFiles extends FileOperation implements FileComparator {
        DeleteTextFiles(File root) {
            super(DELETE_FILES, root, "notes", null);
        }

        @Override public boolean accept(File file) {
            return file.getName().endsWith(".txt");
        }
    }

    @Test
    public void deleteFilesRemovesOnlyTheAcceptedOnes() {
        write(WRITE, "a.txt", "hello");
        write(WRITE, "b.log", "kept");
        // Of the two files only a.txt ends in .txt, so b.log survives.
        assertTrue(run(new DeleteTextFiles(root)));
        assertFalse(file("a.txt").exists());
        assertTrue(file("b.log").exists());
    }
}
