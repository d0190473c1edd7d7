/*
 * Passes the picture through BitmapLocks.compress with 1920 and 1080 into a temporary JPEG, then
 * posts that file in 5 MiB chunks through OkHttp, one multipart request per chunk, and returns the
 * server's parsed reply. The server steers the loop: a success moves on to the next chunk, a
 * chunk-mismatch reply jumps to the chunk number it names, and any other reply stops the loop. The
 * current Call is kept in a field so cancel can stop the request in flight, and the loop checks
 * for that before each chunk. The temporary JPEG is deleted in a finally block.
 */
package com.baidu.tieba.togetherhi.data.net.request;

import android.content.Context;

import com.baidu.tieba.togetherhi.data.ResourceIds.StringIds;
import com.baidu.tieba.togetherhi.data.media.AppStorageDirs;
import com.baidu.tieba.togetherhi.data.media.BitmapLocks;
import com.baidu.tieba.togetherhi.data.media.StorageUtils;
import com.baidu.tieba.togetherhi.data.net.ApiServiceProvider;
import com.baidu.tieba.togetherhi.data.net.SignedMultipartBuilder;

import java.io.File;
import java.io.RandomAccessFile;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.commons.io.IOUtils;

/**
 * 负责处理图片分块上传的类
 *
 */
public class PictureUploader {

    /**
     * Opaque value passed back unchanged to the listener with each progress report.
     */
    private Object tag;
    private PictureUploadListener listener;
    /**
     * Chunk size in bytes, 5,242,880. It is also appended to the md5 to form resourceId, so
     * changing it gives the same picture a different resourceId.
     */
    private int CHUNK_SIZE = 1024 * 1024 * 5;
    /**
     * Sent as the groupId form field with every chunk request.
     */
    private String groupId = "1";
    private String filePath;
    private OkHttpClient client;
    /**
     * Latest chunk request, replaced for each chunk; both cancel and the loop's cancel check read
     * it.
     */
    private Call call;
    private Context context;

    public PictureUploader(Context context, File file) {
        client = ApiServiceProvider.buildHttpClient();
        filePath = file.toString();
        this.context = context;
    }

    /**
     * Cancels only the request now in flight; the upload loop sees isCanceled before its next
     * chunk and stops.
     */
    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * Compresses the picture into a temporary JPEG and sends it in chunks. Returns the last parsed
     * server result. Returns null if no reply was parsed, if a chunk redirect could not be
     * followed or on an exception, which is printed, not thrown.
     */
    public PictureResult upload() {
        File renderFile = null;
        PictureResult pictureResult = null;
        RandomAccessFile raf = null;
        try {
            // The name uses the current time in milliseconds, so two uploads share a temporary
            // file only if they start in the same millisecond.
            renderFile = new File(AppStorageDirs.getTempDirPath() + "/"
                    + System.currentTimeMillis() + ".jpg");
            BitmapLocks.compress(filePath, renderFile.toString(), 1920, 1080);
            long fileTotalSize = renderFile.length();
            String fileMd5 = StorageUtils.fileMd5(renderFile);
            // An empty compressed file or a failed md5 gives an ERROR_FILE_NOT_EXIST result rather
            // than null, and the finally block still removes the temporary file.
            if (fileTotalSize == 0 || fileMd5 == null) {
                pictureResult = new PictureResult();
                pictureResult.errorCode = PictureResult.ERROR_FILE_NOT_EXIST;
                pictureResult.errorMessage = context.getString(StringIds.file_not_exist);
                return pictureResult;
            }

            // String concatenation, not addition: the md5 text followed by "5242880".
            String resourceId = fileMd5 + CHUNK_SIZE;
            // Ceiling division: a 12 MiB file gives 12/5 = 2 with a remainder, so 3 chunks, the
            // last one 2 MiB.
            long chunkCount = (fileTotalSize % CHUNK_SIZE == 0) ? (fileTotalSize / CHUNK_SIZE)
                    : (fileTotalSize / CHUNK_SIZE + 1);
            long currentSize = CHUNK_SIZE;
            long sentSize = 0;
            raf = new RandomAccessFile(renderFile, "r");
            // Caps the number of handled replies at twice the chunk count, 6 for 3 chunks, so
            // repeated mismatch jumps cannot loop without end.
            int max_count = 2 * (int) chunkCount;
            int count = 0;
            int iChunkNo = 1;
            byte[] chunkData = null;
            while (iChunkNo <= chunkCount) {
                if (call != null && call.isCanceled()) {
                    break;
                }
                if (iChunkNo > chunkCount) {
                    break;
                } else {
                    if (iChunkNo < chunkCount) {
                        currentSize = CHUNK_SIZE;
                    } else if (iChunkNo == chunkCount) {
                        // The last chunk holds what the full chunks leave: 12 MiB minus 2 x 5 MiB
                        // = 2 MiB.
                        currentSize = (int) (fileTotalSize - CHUNK_SIZE * (chunkCount - 1));
                    }
                    // The buffer is allocated on first use and again only when the length changes,
                    // which for a multi-chunk file happens at the last chunk.
                    if (chunkData == null || chunkData.length != currentSize) {
                        chunkData = new byte[(int) currentSize];
                    }
                    // Seeking by chunk number instead of reading in sequence is what lets a
                    // mismatch reply jump to any chunk.
                    raf.seek(CHUNK_SIZE * (iChunkNo - 1));
                    raf.read(chunkData, 0, (int) currentSize);
                }
                SignedMultipartBuilder multipartBuilder = new SignedMultipartBuilder();
                multipartBuilder.setType(MultipartBody.FORM);
                multipartBuilder.addParam("resourceId", resourceId);
                multipartBuilder.addParam("chunkNo", String.valueOf(iChunkNo));
                // isFinish is 1 only for the last chunk number or higher, so the server learns of
                // completion from that request.
                if (iChunkNo >= chunkCount) {
                    multipartBuilder.addParam("isFinish", String.valueOf(1));
                } else {
                    multipartBuilder.addParam("isFinish", String.valueOf(0));
                }
                multipartBuilder.addParam("groupId", String.valueOf(groupId));
                multipartBuilder.addParam("alt", "json");
                if (chunkData != null) {
                    multipartBuilder.addPart("chunk", renderFile.getName(),
                            RequestBody.create(MediaType.parse("image/jpeg"), chunkData));
                }
                multipartBuilder.addParam("saveOrigin", "0");
                call = client.newCall(new Request.Builder()
                        .url("http://api.example//c/s/uploadPicture")
                        .post(multipartBuilder.build()).build());
                Response response = call.execute();
                String result = response.body().string();
                // A reply that cannot be parsed ends the loop and leaves the null result.
                pictureResult = PictureResult.parse(result);
                if (result == null || pictureResult == null) {
                    break;
                }
                if (pictureResult.errorCode == 0 || pictureResult.errorCode == PictureResult.ERROR_CHUNK_MISMATCH) {
                    if (pictureResult.errorCode == PictureResult.ERROR_CHUNK_MISMATCH) {
                        // A mismatch that names the chunk just sent, or no valid chunk, cannot
                        // make progress, so the upload gives up and returns null.
                        if (iChunkNo == pictureResult.nextChunkNo || pictureResult.nextChunkNo <= 0) {
                            pictureResult = null;
                            break;
                        } else {
                            // The next pass seeks to the named chunk; for example, nextChunkNo 2
                            // after chunk 3 was sent resends chunk 2.
                            iChunkNo = pictureResult.nextChunkNo;
                        }
                    } else {
                        // The listener is notified only on success replies, never on jumps.
                        iChunkNo = iChunkNo + 1;
                        sentSize = sentSize + currentSize;
                        long sent = sentSize;
                        if (iChunkNo > 1) {
                            sent = sent + (iChunkNo - 1) * CHUNK_SIZE;
                        }
                        if (listener != null) {
                            listener.onProgress(filePath, tag, sent, fileTotalSize);
                        }
                    }
                    // Both success and jump replies count toward max_count; once count exceeds it
                    // the loop stops and the last parsed result is returned.
                    count++;
                    if (count <= max_count) {
                        continue;
                    }
                    break;
                } else {
                    break;
                }
            }
        } catch (Exception ex) {
            // Any exception, including a failed or canceled request, turns into a null result.
            ex.printStackTrace();
            pictureResult = null;
        } finally {
            IOUtils.closeQuietly(raf);
            if (renderFile != null && renderFile.exists()) {
                renderFile.delete();
            }
        }
        return pictureResult;
    }

    /**
     * Receives the original file path, the tag, the byte count computed in the loop and the
     * compressed file's size.
     */
    public interface PictureUploadListener {
        void onProgress(String path, Object tag, long uploadBytes, long totalBytes);
    }
}
