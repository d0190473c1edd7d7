/*
 * Builds the local gallery from Android's MediaStore: a list of album summaries and, for a chosen
 * album, its media items. Each list is delivered as a single value through an RxJava Observable
 * that runs on the thread executor and emits on the post-execution scheduler. Album loading
 * queries image buckets and then video buckets from external and internal storage, adds video
 * counts into image albums with the same bucket id, and inserts synthetic albums with ids "-2"
 * (videos) and "-1" (all). Item loading uses the same ids: "-1" queries every bucket, "-2" queries
 * only videos, and any other id filters by bucket. Each query method closes its cursors in a
 * finally block through closeCursor and logs its exceptions instead of throwing them.
 */
package com.baidu.tieba.togetherhi.data.media;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.baidu.tieba.togetherhi.domain.entity.AlbumSummary;
import com.baidu.tieba.togetherhi.domain.entity.MediaItem;
import com.baidu.tieba.togetherhi.domain.executor.PostExecutionThread;
import com.baidu.tieba.togetherhi.domain.executor.ThreadExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class LocalAlbumLoader {

    /**
     * Root of the app's folder on external storage. A video stored under this path uses a
     * same-named .jpg next to it as its cover when that file exists.
     */
    private String appDataDir = Environment.getExternalStorageDirectory() + "/tieba/togetherhi/";
    private Context context;
    /**
     * getAlbums and getAlbumItems run their query work on this executor; postExecutionThread
     * supplies the scheduler the results are delivered on.
     */
    private final ThreadExecutor threadExecutor;
    private final PostExecutionThread postExecutionThread;

    /**
     * The context is kept for every ContentResolver query made here and in the inner item loader.
     */
    public LocalAlbumLoader(Context context, ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        this.context = context;
        this.threadExecutor = threadExecutor;
        this.postExecutionThread = postExecutionThread;
    }

    /**
     * Deferred: nothing is queried until subscription. Each subscription runs queryAlbums afresh
     * on the executor and emits one list on the post-execution scheduler.
     */
    public Observable<List<AlbumSummary>> getAlbums() {
        return Observable.create(new Observable.OnSubscribe<List<AlbumSummary>>() {
            @Override
            public void call(Subscriber<? super List<AlbumSummary>> subscriber) {
                loadAlbums(subscriber);
            }
        }).subscribeOn(Schedulers.from(threadExecutor)).observeOn(postExecutionThread.getScheduler());
    }

    private void loadAlbums(Subscriber<? super List<AlbumSummary>> subscriber) {
        // The whole album list arrives as a single onNext. The query methods already catch and log
        // their own failures, so those failures do not reach the subscriber.
        subscriber.onNext(queryAlbums());
    }

    /**
     * albumId is a MediaStore bucket id, or one of the synthetic ids that queryAlbums gives its
     * extra albums: "-1" for all media and "-2" for videos.
     */
    public Observable<List<MediaItem>> getAlbumItems(final String albumId) {
        return Observable.create(new Observable.OnSubscribe<List<MediaItem>>() {
            @Override
            public void call(Subscriber<? super List<MediaItem>> subscriber) {
                loadAlbumItems(albumId, subscriber);
            }
        }).subscribeOn(Schedulers.from(threadExecutor)).observeOn(postExecutionThread.getScheduler());
    }

    final void loadAlbumItems(String albumId, Subscriber<? super List<MediaItem>> subscriber) {
        // A new AlbumItemLoader is created per call, so its album id and thumbnailPath scratch
        // field are not shared between subscriptions.
        subscriber.onNext(new AlbumItemLoader(albumId).loadItems());
    }

    /**
     * 加载相册列表
     */
    private List<AlbumSummary> queryAlbums() {
        // Holds the directories already turned into image albums. Both image queries share it, so
        // a folder found on external storage is not listed again from internal storage.
        HashSet<String> loadedPath = new HashSet<>();
        List<AlbumSummary> external_img_list = queryImageAlbums(context, null, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, loadedPath);
        // The internal query appends to the list returned by the external query, so all_img_list
        // is that same list with external albums first.
        List<AlbumSummary> all_img_list = queryImageAlbums(context, external_img_list, MediaStore.Images.Media.INTERNAL_CONTENT_URI, loadedPath);
        // Video rows are grouped by mime type and bucket id, so one bucket can appear here more
        // than once.
        List<AlbumSummary> external_video_list = queryVideoAlbums(context, null, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, loadedPath);
        List<AlbumSummary> all_video_list = queryVideoAlbums(context, external_video_list, MediaStore.Video.Media.INTERNAL_CONTENT_URI, loadedPath);
        List<AlbumSummary> all_list = new ArrayList<>();
        AlbumSummary videoAlbum = null;
        int allCount = 0;

        // A video album with a matching image album adds its count to that album. Otherwise it
        // joins all_list as its own entry and adds to allCount. Example: image bucket A has 10
        // items, and video rows are A with 3 and B with 2. A becomes 13, B is added on its own,
        // allCount is 2 so far, and the video album totals 5.
        if (all_video_list.size() > 0) {
            for (AlbumSummary videoData : all_video_list) {
                boolean isSame = false;
                for (AlbumSummary imageData : all_img_list) {
                    if (videoData.getAlbumId().equals(imageData.getAlbumId())) {
                        isSame = true;
                        imageData.setCount(imageData.getCount() + videoData.getCount());
                        break;
                    }
                }
                if (!isSame) {
                    allCount = allCount + videoData.getCount();
                    all_list.add(videoData);
                }
                // The synthetic video album is created from the first video album, taking its
                // cover, and then sums every video album's count. AlbumItemLoader treats id "-2"
                // as videos only.
                if (videoAlbum == null) {
                    videoAlbum = new AlbumSummary();
                    videoAlbum.setAlbumId("-2");
                    videoAlbum.setAlbumName("视频");
                    videoAlbum.setInfo(videoData.getInfo());
                    videoAlbum.setCount(videoData.getCount());
                } else {
                    videoAlbum.setCount(videoAlbum.getCount() + videoData.getCount());
                }
            }
        }

        MediaItem lastFileInfo = null;
        // 图片列表
        for (AlbumSummary imageData : all_img_list) {
            // Image album counts already include the merged video counts. allCount therefore ends
            // as the sum of all image albums plus the unmerged video albums.
            allCount = allCount + imageData.getCount();
            // 优先显示相机胶卷
            if (imageData != null && imageData.getInfo() != null) {
                String filePath = imageData.getInfo().getFilePath();
                if (imageData.getInfo().getType() == 1) {
                    //是视频
                    filePath = imageData.getInfo().getVideoPath();
                }
                if (!TextUtils.isEmpty(filePath)) {
                    // The album's folder is its cover path up to the last slash. If that folder is
                    // Camera under DCIM, the album is renamed, moved to the front, and its cover
                    // reused for the all album.
                    String dir = filePath.substring(0, filePath.lastIndexOf("/"));
                    String dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Camera";
                    if (dir.equals(dcim)) {
                        imageData.setAlbumName("相机胶卷");
                        all_list.add(0, imageData);
                        lastFileInfo = imageData.getInfo();
                        // Skips the add below, so the camera album is not listed twice.
                        continue;
                    }
                }
            }
            all_list.add(imageData);
        }

        // 如果相册列表不为空，则在第二个位置插入视频相册
        if (videoAlbum != null) {
            // Inserts the video album right after the first entry; for example, [Camera, A]
            // becomes [Camera, 视频, A]. An empty list stays empty.
            switch (all_list.size()) {
                case 0:
                    break;
                default:
                    all_list.add(1, videoAlbum);
            }
        }

        // The all album counts allCount items and uses the camera album's cover, which stays null
        // when no camera album was found.
        AlbumSummary allAlbum = new AlbumSummary();
        allAlbum.setAlbumId("-1"); // 标识为全部的相册
        allAlbum.setAlbumName("全部");
        allAlbum.setInfo(lastFileInfo);
        allAlbum.setCount(allCount);
        // 如果相册列表不为空，则插入全部相册（有视频相册时排在其后）
        if (videoAlbum != null) {
            // With a video album, the all album goes right after it: [Camera, 视频, A] becomes
            // [Camera, 视频, 全部, A]. Without one, [Camera, A] becomes [Camera, 全部, A].
            switch (all_list.size()) {
                case 0:
                    break;
                case 1:
                    all_list.add(1, allAlbum);
                    break;
                default:
                    all_list.add(2, allAlbum);
            }
        } else {
            switch (all_list.size()) {
                case 0:
                    break;
                default:
                    all_list.add(1, allAlbum);
            }
        }

        // Result order: the first entry (the camera album if found, otherwise the first unmerged
        // video album or image album), then the video and all albums, then the rest in query
        // order.
        return all_list;
    }

    /**
     * 加载video相册数据
     *
     * @param uri MediaStore.Video.Media.EXTERNAL_CONTENT_URI / MediaStore.Video.Media.INTERNAL_CONTENT_URI
     */
    private List<AlbumSummary> queryVideoAlbums(Context context, List<AlbumSummary> list, Uri uri, HashSet<String> pathSet) {
        // Returns null only for a null context. Otherwise it appends to the given list, or to a
        // new one, and returns that list.
        if (context == null) {
            return null;
        }
        if (list == null) {
            list = new ArrayList<AlbumSummary>();
        }
        Uri thumbnailsUri = null;
        // Thumbnails are looked up in the store that matches the video URI, external or internal.
        if (uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)) {
            thumbnailsUri = MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI;
        } else {
            thumbnailsUri = MediaStore.Video.Thumbnails.INTERNAL_CONTENT_URI;
        }
        String[] projection_bucket = {MediaStore.Video.Media.MIME_TYPE, // 类型
                MediaStore.Video.Media.BUCKET_ID, // 去重后的相册Id
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME, // 去重后的相册名称
                MediaStore.Video.Media.DATA, // 路径
                MediaStore.Video.Media.DATE_ADDED, // 创建时间
                MediaStore.Video.Media._ID,
                "count(1)"};

        //bucket_group_by 的XX相同的都被合并
        String bucket_group_by = " 0=0) GROUP BY 1, (2";
        //bucket_order_by 相册排列的时间的顺序。XX DESC 时间顺序是倒序。ASC是正序。
        String bucket_order_by = MediaStore.Video.Media.DATE_ADDED + " DESC";
        Cursor cur = null;
        Cursor thumbnailCur = null;
        try {
            // The selection relies on the provider wrapping it in parentheses. Its text closes
            // that bracket and adds GROUP BY on the first two projected columns (mime type and
            // bucket id), so each row is one group with count(1) as its size, newest DATE_ADDED
            // first.
            cur = context.getContentResolver().query(uri, projection_bucket, bucket_group_by, null, bucket_order_by);
            // A null cursor throws here and is caught below, like any other failure, leaving the
            // list with the albums read so far.
            if (cur.moveToFirst()) {
                int bucketIdColumn = cur.getColumnIndex(MediaStore.Video.Media.BUCKET_ID);//相册ID
                int bucketColumn = cur.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);// 相册名称
                int dataColumn = cur.getColumnIndex(MediaStore.Video.Media.DATA);// 封面路径
                int countColumn = cur.getColumnIndex("count(1)"); // 数量
                int idColumn = cur.getColumnIndex(MediaStore.Video.Media._ID);// 视频ID
                int lastDateColumn = cur.getColumnIndex(MediaStore.Video.Media.DATE_ADDED); // 最后时间
                int mimeTypeColumn = cur.getColumnIndex(MediaStore.Video.Media.MIME_TYPE); // 类型
                do {
                    String albumId = cur.getString(bucketIdColumn);
                    String albumName = cur.getString(bucketColumn);
                    String videoPath = cur.getString(dataColumn);
                    String videoThumbnailPath = "";
                    int count = cur.getInt(countColumn);
                    String id = cur.getString(idColumn);
                    long lastDate = cur.getLong(lastDateColumn);
                    cur.getString(mimeTypeColumn);
                    // 键入id。获取文件图片
                    closeCursor(thumbnailCur);
                    // Thumbnails are matched by the row's video _ID, and only the first match's
                    // path is used.
                    thumbnailCur = this.context.getContentResolver().query(thumbnailsUri, new String[]{MediaStore.Video.Thumbnails.DATA}, MediaStore.Video.Thumbnails.VIDEO_ID + "=?", new String[]{id}, null);
                    //开始获取其中第一个图片
                    if (thumbnailCur.moveToFirst()) {
                        videoThumbnailPath = thumbnailCur.getString(thumbnailCur.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
                    }
                    MediaItem info = new MediaItem();
                    // The cover is set only if the thumbnail file exists; otherwise filePath stays
                    // unset.
                    if (fileExists(videoThumbnailPath)) {
                        info.setFilePath(videoThumbnailPath);
                    }
                    // 视频的封面图存在
                    if (videoPath.startsWith(appDataDir)) {
                        // Example: a video at appDataDir + "clip.mp4" gets appDataDir + "clip.jpg"
                        // as its cover when that file exists, replacing the thumbnail.
                        String[] splits = videoPath.split(".mp4");
                        if (splits != null && splits.length > 0) {
                            String temp = splits[0].concat(".jpg");
                            if (fileExists(temp)) {
                                info.setFilePath(temp);
                            }
                        }
                    }
                    AlbumSummary albumData = new AlbumSummary();
                    albumData.setAlbumId(albumId);
                    albumData.setCount(count);
                    info.setVideoPath(videoPath);
                    // Type 1 marks a video: the playable file is in videoPath, and filePath holds
                    // only the cover.
                    info.setType(1);
                    albumData.setInfo(info);
                    albumData.setAlbumName(albumName);
                    albumData.setLastDate(lastDate);
                    list.add(albumData);
                } while (cur.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cur);
            closeCursor(thumbnailCur);
        }
        return list;
    }

    /**
     * A null-safe close that logs instead of throwing, so a failing close cannot escape the
     * finally blocks that call it.
     */
    private void closeCursor(Cursor cursor) {
        try {
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载image相册数据
     */
    private List<AlbumSummary> queryImageAlbums(Context context, List<AlbumSummary> list, Uri uri, HashSet<String> pathSet) {
        if (context == null) {
            return null;
        }
        // Must match the whole mime string. For example, image/jpeg matches, but image/svg+xml
        // does not because of the plus sign.
        Pattern p = Pattern.compile("image\\/\\w+", Pattern.CASE_INSENSITIVE);
        if (list == null) {
            list = new ArrayList<AlbumSummary>();
        }
        String[] projection_bucket = {MediaStore.Images.Media.BUCKET_ID, // 去重后的相册Id
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME, // 去重后的相册名称
                MediaStore.Images.Media.DATA, // 路径
                MediaStore.Images.Media.DATE_ADDED, // 创建时间
                "count(*)"};

        //bucket_group_by 的XX相同的都被合并
        String bucket_group_by = MediaStore.Images.Media.MIME_TYPE + " like '" + "image/%" + "') GROUP BY 1, (2";
        //bucket_order_by 相册排列的时间的顺序。XX DESC 时间顺序是倒序。ASC是正序。
        String bucket_order_by = MediaStore.Images.Media.DATE_ADDED + " DESC";
        Cursor cur = null;
        try {
            // Uses the same bracket technique as the video query: rows with an image/% mime type
            // are grouped by bucket id and name, one row per album, newest DATE_ADDED first.
            cur = context.getContentResolver().query(uri, projection_bucket, bucket_group_by, null, bucket_order_by);
            if (cur.moveToFirst()) {
                int bucketIdColumn = cur.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);//相册ID
                int bucketColumn = cur.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);// 相册名称
                int dataColumn = cur.getColumnIndex(MediaStore.Images.Media.DATA);// 封面
                int countColumn = cur.getColumnIndex("count(*)");
                int lastDateColumn = cur.getColumnIndex(MediaStore.Images.Media.DATE_ADDED);
                do {
                    String albumId = cur.getString(bucketIdColumn);
                    String albumName = cur.getString(bucketColumn);
                    String lastImagePath = cur.getString(dataColumn);
                    int count = cur.getInt(countColumn);
                    long lastDate = cur.getLong(lastDateColumn);
                    int actualSize = 0;
                    // The album directory is taken from the row's path. A path without a slash
                    // throws here, and the catch below ends the scan.
                    String dir = lastImagePath.substring(0, lastImagePath.lastIndexOf("/"));
                    if (pathSet != null) {
                        // A directory already seen, in this query or the external one, is skipped.
                        // A continue inside a do-while still runs moveToNext.
                        if (pathSet.contains(dir)) {
                            continue;
                        }
                        pathSet.add(dir);
                    }
                    // 按目录中实际存在的图片文件计数
                    File dirFile = new File(dir);
                    if (dirFile.exists() && dirFile.isDirectory()) {
                        File[] files = dirFile.listFiles();
                        if (files != null) {
                            for (int i = 0; i < files.length; i++) {
                                String type = getMimeType(files[i].getAbsolutePath());
                                if (type != null) {
                                    Matcher matcher = p.matcher(type);
                                    if (matcher != null && matcher.matches()) {
                                        actualSize++;
                                    }
                                }
                            }
                        }
                    }
                    // Albums with no such file on disk, including those whose directory is
                    // missing, are left out.
                    if (actualSize != 0) {
                        count = actualSize;
                        AlbumSummary albumData = new AlbumSummary();
                        albumData.setAlbumId(albumId);
                        albumData.setCount(count);
                        MediaItem info = new MediaItem();
                        // The cover is the path from the grouped row, and type 0 marks an image.
                        info.setFilePath(lastImagePath);
                        info.setType(0);
                        albumData.setInfo(info);
                        albumData.setAlbumName(albumName);
                        albumData.setLastDate(lastDate);
                        list.add(albumData);
                    }
                } while (cur.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cur);
        }
        return list;
    }

    /**
     * Maps the lower-cased extension to a mime type with MimeTypeMap. getExtension returns ""
     * rather than null, so the lookup always runs, and its result may be null.
     */
    public String getMimeType(String url) {
        String type = null;
        String extension = getExtension(url);
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension.toLowerCase(Locale.getDefault()));
        }
        return type;
    }

    /**
     * Strips a '#' fragment and then a '?' query (each only when not at index 0), takes the text
     * after the last '/', and returns what follows its last dot. Example: "/a.b/photo.JPG?x=1"
     * gives "JPG"; "name." and "dir/" give ""; ".nomedia" gives "nomedia".
     */
    private String getExtension(String url) {
        if (!TextUtils.isEmpty(url)) {
            int fragment = url.lastIndexOf('#');
            if (fragment > 0) {
                url = url.substring(0, fragment);
            }
            int query = url.lastIndexOf('?');
            if (query > 0) {
                url = url.substring(0, query);
            }
            int filenamePos = url.lastIndexOf('/');
            String filename =
                    0 <= filenamePos ? url.substring(filenamePos + 1) : url;
            if (!TextUtils.isEmpty(filename)) {
                int dotPos = filename.lastIndexOf('.');
                if (0 <= dotPos && dotPos < filename.length() - 1) {
                    return filename.substring(dotPos + 1);
                }
            }
        }
        return "";
    }

    /**
     * A null or empty path counts as missing; otherwise File.exists decides.
     */
    public boolean fileExists(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        return file.exists();
    }

    /**
     * Loads the items of one album id. It keeps that id for the query methods, and thumbnailPath
     * as scratch space reset for each video row.
     */
    private class AlbumItemLoader {
        private String thumbnailPath;
        private String albumId;

        public AlbumItemLoader(String albumId) {
            this.albumId = albumId;
        }

        /**
         * For "-2", only videos are queried and returned in query order, external then internal.
         * For any other id, images and videos are both loaded and merged.
         */
        private List<MediaItem> loadItems() {
            List<MediaItem> external_video_list = new ArrayList<>();
            List<MediaItem> external_img_list;
            List<MediaItem> all_img_list = new ArrayList<>();
            if (!"-2".equals(albumId)) {
                external_img_list = queryImageItems(null, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                all_img_list = queryImageItems(external_img_list, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
            }
            // Videos are queried for every id. An id other than "-1" or "-2" filters them by
            // bucket, just like images.
            external_video_list = queryVideoItems(null, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            List<MediaItem> all_video_list = queryVideoItems(external_video_list, MediaStore.Video.Media.INTERNAL_CONTENT_URI);

            //照片和视频放在一起
            if (!"-2".equals(albumId)) {
                List<MediaItem> all_list = new ArrayList<>();
                all_list.addAll(all_img_list);
                all_list.addAll(all_video_list);
                // Sorts ascending by the decimal text of dateAdded and then reverses the list. For
                // example, an item added at 1600000000 ends up before one added at 1500000000.
                Collections.sort(all_list, new Comparator() {

                    @Override
                    public int compare(Object o, Object o1) {
                        return compareItems((MediaItem) o, (MediaItem) o1);
                    }

                    public int compareItems(MediaItem first, MediaItem second) {
                        return String.valueOf(first.getDateAdded()).compareTo(String.valueOf(second.getDateAdded()));
                    }
                });
                Collections.reverse(all_list);
                // The merged list replaces the video list as the result.
                all_video_list = all_list;
            }

            return all_video_list;
        }

        /**
         * Appends each video of the album, or of every bucket for "-1" and "-2", as a MediaItem
         * with bucket id, cover, duration, path and date, to the given list or a new one.
         */
        private List<MediaItem> queryVideoItems(List<MediaItem> items, Uri uri) {
            if (items == null) {
                items = new ArrayList<MediaItem>();
            }
            Uri thumbnailsUri = null;
            if (uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)) {
                thumbnailsUri = MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI;
            } else {
                thumbnailsUri = MediaStore.Video.Thumbnails.INTERNAL_CONTENT_URI;
            }
            String[] projection_bucket = {MediaStore.Video.Media._ID,
                    MediaStore.Video.Media.BUCKET_ID, // 去重后的相册Id
                    MediaStore.Video.Media.BUCKET_DISPLAY_NAME, // 去重后的相册名称
                    MediaStore.Video.Media.DATE_ADDED, // 创建时间
                    MediaStore.Video.Media.DATA, // 路径
                    MediaStore.Video.Media.DURATION, // 时长
                    MediaStore.Video.Media.MIME_TYPE, // 类型
            };

            String selection = MediaStore.Video.Media.BUCKET_ID + "=?";
            String[] selectionArgs = new String[]{albumId};
            //bucket_order_by 相册排列的时间的顺序。XX DESC 时间顺序是倒序。ASC是正序。
            String bucket_order_by = MediaStore.Video.Media.DATE_ADDED + " DESC";
            Cursor thumbnailCur = null;
            Cursor cur = null;

            try {
                // Ids "-1" and "-2" are synthetic, so these queries run without a selection; any
                // other id is bound as BUCKET_ID.
                if ("-1".equals(albumId) || "-2".equals(albumId)) {
                    cur = context.getContentResolver().query(uri, projection_bucket, null, null, bucket_order_by);
                } else {
                    cur = context.getContentResolver().query(uri, projection_bucket, selection, selectionArgs, bucket_order_by);
                }
                if (cur.moveToFirst()) {
                    int pathColums = cur.getColumnIndex(MediaStore.Video.Media.DATA);
                    int albumIdColums = cur.getColumnIndex(MediaStore.Video.Media.BUCKET_ID);
                    int albumNameColums = cur.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
                    int dateAddedColums = cur.getColumnIndex(MediaStore.Video.Media.DATE_ADDED);
                    int idColums = cur.getColumnIndex(MediaStore.Video.Media._ID);// 视频ID
                    int durationColumn = cur.getColumnIndex(MediaStore.Video.Media.DURATION); // 视频长度
                    int mimeTypeColumn = cur.getColumnIndex(MediaStore.Video.Media.MIME_TYPE); // 视频类型
                    do {
                        String path = cur.getString(pathColums);
                        // Shadows the albumId field, so each item gets its own row's real bucket
                        // id even when loading "-1" or "-2".
                        String albumId = cur.getString(albumIdColums);
                        long dateAdded = cur.getLong(dateAddedColums);
                        String id = cur.getString(idColums);
                        // 视频时长
                        long duration = cur.getLong(durationColumn);
                        // Reset for each row, so a video without a thumbnail does not take the
                        // previous row's path.
                        thumbnailPath = "";
                        closeCursor(thumbnailCur);
                        thumbnailCur = context.getContentResolver().query(thumbnailsUri, new String[]{MediaStore.Video.Thumbnails.DATA}, MediaStore.Video.Thumbnails.VIDEO_ID + "=?", new String[]{id}, null);
                        //开始获取其中第一个图片
                        if (thumbnailCur.moveToFirst()) {
                            thumbnailPath = thumbnailCur.getString(thumbnailCur.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
                        }
                        MediaItem info = new MediaItem();
                        info.setAlbumId(albumId);
                        if (fileExists(thumbnailPath)) {
                            info.setFilePath(thumbnailPath);
                        }
                        // 视频的封面图存在
                        if (path.startsWith(appDataDir)) {
                            String[] splits = path.split(".mp4");
                            if (splits != null && splits.length > 0) {
                                String temp = splits[0].concat(".jpg");
                                if (fileExists(temp)) {
                                    info.setFilePath(temp);
                                }
                            }
                        }
                        info.setType(1);
                        info.setVideoDuration(duration);
                        info.setVideoPath(path);
                        info.setDateAdded(dateAdded);
                        File file = new File(path);
                        // Only videos whose file exists and is non-empty are kept; the rest are
                        // dropped without a log.
                        if (file.exists() && file.length() > 0) {
                            items.add(info);
                        }
                    } while (cur.moveToNext());
                }
            } catch (Exception e) {
                // Any failure, including a null cursor, is logged, and the items read so far are
                // returned.
                e.printStackTrace();
            } finally {
                closeCursor(cur);
                closeCursor(thumbnailCur);
            }
            return items;
        }

        /**
         * Appends each image of the album, or of every bucket for "-1", with its bucket id, path
         * and date, to the given list or a new one.
         */
        private List<MediaItem> queryImageItems(List<MediaItem> items, Uri uri) {
            if (items == null) {
                items = new ArrayList<MediaItem>();
            }
            String[] projection_bucket = {MediaStore.Images.Media.BUCKET_ID,// 相册ID
                    MediaStore.Images.Media.DATE_ADDED,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME, // 去重后的相册名称
                    MediaStore.Images.Media.DATA// 路径
            };

            String selection = MediaStore.Images.Media.BUCKET_ID + "=?";
            String[] selectionArgs = new String[]{albumId};
            //bucket_order_by 相册排列的时间的顺序。XX DESC 时间顺序是倒序。ASC是正序。
            String bucket_order_by = MediaStore.Images.Media.DATE_ADDED + " DESC";
            Cursor cur = null;

            try {
                // Only "-1" skips the selection; loadItems never calls this method for "-2".
                if ("-1".equals(albumId)) {
                    cur = context.getContentResolver().query(uri, projection_bucket, null, null, bucket_order_by);
                } else {
                    cur = context.getContentResolver().query(uri, projection_bucket, selection, selectionArgs, bucket_order_by);
                }
                if (cur.moveToFirst()) {
                    int pathColums = cur.getColumnIndex(MediaStore.Images.Media.DATA);
                    int albumIdColums = cur.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
                    int albumNameColums = cur.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                    int dateAddedColums = cur.getColumnIndex(MediaStore.Images.Media.DATE_ADDED);
                    do {
                        String path = cur.getString(pathColums);
                        String albumId = cur.getString(albumIdColums);
                        long dateAdded = cur.getLong(dateAddedColums);
                        MediaItem info = new MediaItem();
                        info.setAlbumId(albumId);
                        info.setFilePath(path);
                        info.setType(0);
                        info.setDateAdded(dateAdded);
                        File file = new File(path);
                        // Entries whose file is missing or empty are skipped.
                        if (file.exists() && file.length() > 0) {
                            items.add(info);
                        }
                    } while (cur.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeCursor(cur);
            }
            return items;
        }

    }
}
