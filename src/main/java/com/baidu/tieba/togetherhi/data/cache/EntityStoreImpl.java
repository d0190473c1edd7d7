/*
 * Keeps each cached object as a Java-serialized file, named by the md5 hex of its key. get wraps a
 * locked read in an Observable that runs on the ThreadExecutor and delivers on the
 * PostExecutionThread scheduler. put hands a locked write to the same executor and returns at
 * once. Because read and write share the instance lock, an appending write can read the old list
 * and rewrite the file without another read or write slipping in between.
 */
package com.baidu.tieba.togetherhi.data.cache;

import android.content.Context;

import com.baidu.tieba.togetherhi.domain.executor.PostExecutionThread;
import com.baidu.tieba.togetherhi.domain.executor.ThreadExecutor;

import org.apache.commons.codec.digest.DigestUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * CacheStore over serialized files in the app's cache folder, one file per key. Reads and writes
 * run on the ThreadExecutor, one at a time.
 */
public class EntityStoreImpl implements CacheStore {

    private final ThreadExecutor threadExecutor;
    private final PostExecutionThread postExecutionThread;
    private final File dir;

    @Inject
    public EntityStoreImpl(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread,
            Context context) {
        this.threadExecutor = threadExecutor;
        this.postExecutionThread = postExecutionThread;
        // Only the path is fixed here; the folder itself is created by the first write.
        this.dir = new File(context.getCacheDir(), "objects");
    }

    @Override
    public Observable<Serializable> get(final String key) {
        return Observable.create(new Observable.OnSubscribe<Serializable>() {
            @Override
            public void call(Subscriber<? super Serializable> subscriber) {
                subscriber.onNext(read(key));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.from(threadExecutor)).observeOn(postExecutionThread.getScheduler());
    }

    @Override
    public void put(final String key, final Serializable value, final boolean append) {
        // Returns at once: the caller is never told whether the write succeeded.
        threadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                write(key, value, append);
            }
        });
    }

    private File fileOf(String key) {
        // Hashing gives every key a fixed 32-character file name, whatever characters or length
        // the key has.
        return new File(dir, DigestUtils.md5Hex(key));
    }

    private synchronized Serializable read(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (Serializable) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            // An unreadable or stale file is removed, so the next get reports no entry instead of
            // failing the same way again.
            file.delete();
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    private synchronized void write(String key, Serializable value, boolean append) {
        Serializable stored = value;
        // Appending needs both the new and the stored value to be lists; for example, stored [a,
        // b] with new [c] becomes [a, b, c]. Otherwise the new value replaces the stored one.
        if (append && value instanceof List) {
            // The nested read takes the same lock again, which Java allows for the thread that
            // already holds it.
            Serializable old = read(key);
            if (old instanceof List) {
                ArrayList<Object> list = new ArrayList<>((List<Object>) old);
                list.addAll((List<Object>) value);
                stored = list;
            }
        }
        dir.mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(fileOf(key)))) {
            out.writeObject(stored);
        } catch (IOException e) {
            // A failed write removes the partial file, so a later read finds nothing rather than a
            // truncated object.
            fileOf(key).delete();
        }
    }
}
