/*
 * Uploads a video file in chunks of chunkLength bytes, grouped into blocks of chunksPerBlock
 * chunks, each chunk sent as a signed multipart request. upload reads the chunks in order and
 * routes each one. The file's last chunk goes to uploadFile. A chunk that closes a block goes to
 * uploadBlock, whose reply supplies the uploadId sent with every later request. All other chunks
 * go to uploadChunk. After each accepted chunk, a VideoBlockUploadInfo record keyed by the file
 * md5 stores the uploadId and the number of chunks done, so a later call with the same file
 * resumes there; the record is deleted on success or on error 320033.
 */
package com.baidu.tieba.togetherhi.data.net.request;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.tieba.togetherhi.data.account.AccountSession;
import com.baidu.tieba.togetherhi.data.db.VideoBlockUploadInfo;
import com.baidu.tieba.togetherhi.data.media.StorageUtils;
import com.baidu.tieba.togetherhi.data.net.ApiServiceProvider;
import com.baidu.tieba.togetherhi.data.net.SignedMultipartBuilder;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 视频分块上传流程：
 * 1.上传视频块upload_chunk
 * 2.上传视频块列表upload_block
 * 3.上传视频文件upload_file
 **/
public class VideoBlockUploader {
    private static final MediaType MEDIA_TYPE = MediaType.parse("");
    private Context context;
    private OkHttpClient client;
    private VideoUploadListener listener;
    private final String forumId;
    private final int chunkLength;
    private final int chunksPerBlock;
    private Call call;
    /**
     * Set by upload and read by addChunkFields for the part's file name, so the request builders
     * depend on upload having run first.
     */
    private File file;

    /**
     * @param ctx         上下文信息
     * @param forumId     论坛ID
     * @param chunkLength 视频上传块的长度
     * @param blockLength 视频上传块列表长度
     */
    public VideoBlockUploader(Context ctx, String forumId,
                              int chunkLength, int blockLength) {
        this.context = ctx;
        client = ApiServiceProvider.buildHttpClient();
        this.forumId = forumId;
        this.chunkLength = chunkLength;
        // Integer division: a 4 MiB block with 1 MiB chunks gives 4, while 5 MiB over 2 MiB gives
        // 2. blockLength must be at least chunkLength, or this is 0 and the later % and / by
        // chunksPerBlock throw ArithmeticException.
        this.chunksPerBlock = blockLength / chunkLength;
    }

    /**
     * Uploads fp chunk by chunk and resumes from a saved record keyed by the file's lowercased
     * md5. Returns null for an empty title, a null file, a short skip to the resume point or an
     * unreadable chunk.
     * Otherwise the error code and message come from the first failed request.
     */
    public UploadResult upload(String title, File fp) throws IOException {
        if (TextUtils.isEmpty(title) || fp == null) {
            return null;
        }
        this.file = fp;
        VideoBlockUploadInfo uploadInfo = null;
        UploadResult result = new UploadResult();
        // The md5 is lowercased so the record lookup and the video_md5 field always use one case.
        String md5 = StorageUtils.fileMd5(fp);
        if (!TextUtils.isEmpty(md5)) {
            md5 = md5.toLowerCase();
        }

        // Looks for a saved record with the same md5; only the first match is used.
        List<VideoBlockUploadInfo> savedRecords = com.orm.query.Select.from(VideoBlockUploadInfo.class)
                .where(com.orm.query.Condition.prop("filemd5").eq(md5))
                .list();
        if (null != savedRecords && savedRecords.size() > 0) {
            uploadInfo = savedRecords.get(0);
        }

        RandomAccessFile raf = new RandomAccessFile(fp, "r");
        long totalLength = fp.length();
        // Example: 10,500,000 bytes in 1,048,576-byte chunks is 10 full chunks plus 14,240 bytes,
        // so 11 chunks; with 4 per block that makes 3 blocks.
        int chunkCount = ceilDivide(totalLength, chunkLength);
        int blockCount = ceilDivide(chunkCount, chunksPerBlock);
        BlockUploadResult chunkResult = null;
        String uploadId = null;
        uploadId = (null != uploadInfo) ? uploadInfo.getLastUploadId() : null;
        // The saved index counts chunks already accepted, which is also the 0-based index of the
        // next chunk. For example, startId 3 skips 3 x chunkLength bytes and resumes with chunk
        // number 4.
        int startId = (null != uploadInfo) ? uploadInfo.getLastUploadSuccessIndex() : 0;
        //   实际上传
        if (startId < chunkCount) {
            // readChunk reads in sequence from the file pointer, so this skip is the only
            // positioning done. If startId is at least chunkCount, nothing is skipped, the loop
            // does not run, and the method reports success with no videoUrl.
            int skip_num = raf.skipBytes(chunkLength * startId);
            if (skip_num < chunkLength * startId) {
                raf.close();
                return null;
            }
        }

        for (int id = startId; id < chunkCount; id++) {
            // 每一次循环更新子进度
            notifyProgress(id, chunkCount, 10);

            // The 1-based chunk number drives the routing and is saved as the resume point.
            int currentId = id + 1;
            byte[] chunkData = readChunk(raf, id, chunkCount, totalLength);
            notifyProgress(id, chunkCount, 25);
            // An unreadable chunk ends the upload, as a short skip does: no request is sent for it.
            if (chunkData == null || chunkData.length <= 0) {
                raf.close();
                return null;
            }
            notifyProgress(id, chunkCount, 40);
            SignedMultipartBuilder multipartBuilder = new SignedMultipartBuilder();
            multipartBuilder.setType(MultipartBody.FORM);
            addCommonFields(multipartBuilder, md5, totalLength, blockCount, uploadId);
            // 发送请求
            notifyProgress(id, chunkCount, 55);

            // With 11 chunks and 4 per block, chunks 4 and 8 go to uploadBlock, chunk 11 goes to
            // uploadFile and the rest go to uploadChunk. This test comes first, so a last chunk
            // that also closes a block still goes to uploadFile.
            if (currentId == chunkCount) {
                chunkResult = uploadFile(multipartBuilder, chunkData, currentId, blockCount, chunkCount);
            } else if (currentId % chunksPerBlock == 0) {
                chunkResult = uploadBlock(multipartBuilder, chunkData, currentId, blockCount, chunkCount);
                // The block reply's uploadId replaces the current one and goes into
                // addCommonFields for every later chunk and into the saved record.
                uploadId = chunkResult.uploadId;
            } else {
                chunkResult = uploadChunk(multipartBuilder, currentId, chunkData, blockCount, chunkCount);
            }

            notifyProgress(id, chunkCount, 80);
            // The upload stops at the first failed request. The record still points past the last
            // accepted chunk, so the next call retries from there.
            if (chunkResult != null && !chunkResult.isSuccess()) {
                result.setDisplayMessage(chunkResult.getErrorMessage(context));
                result.setErrorCode(chunkResult.getErrorCode());
                result.setSuccess(false);
                // Error 320033 deletes the saved record, so the next call starts again from chunk
                // 1 with no uploadId.
                if (result.getErrorCode() == 320033 && null != uploadInfo) {
                    uploadInfo.delete();
                }
                raf.close();
                return result;
            } else {
                // Saving currentId after each accepted chunk makes the record point at the next
                // chunk to send.
                if (null == uploadInfo) {
                    uploadInfo = new VideoBlockUploadInfo();
                }
                uploadInfo.setFileMd5(md5);
                uploadInfo.setLastUploadId(uploadId);
                uploadInfo.setLastUploadSuccessIndex(currentId);
                uploadInfo.save();
            }
            notifyProgress(id, chunkCount, 100);
        }
        result.setErrorMessage(null);
        result.setErrorCode(0);
        result.setSuccess(true);
        // videoUrl comes from the last reply, which is uploadFile's when any chunk was sent in
        // this call.
        if (null != chunkResult) {
            result.setVideoUrl(chunkResult.videoUrl);
        }
        // Deleting the record on success means a later upload of the same file starts from the
        // beginning.
        if (null != uploadInfo) {
            uploadInfo.delete();
        }
        result.setVideoMd5(md5);
        raf.close();
        return result;
    }

    private void notifyProgress(int index, int count, int percent) {
        if (listener != null) {
            listener.onProgress(new UploadProgress(index, count, percent));
        }
    }

    /**
     * Reads the next chunk from the file's current position; id only sets the length, as nothing
     * seeks here. The last chunk takes the remainder, for example 10,500,000 - 10 x 1,048,576 =
     * 14,240 bytes. Returns null for a null file, a negative id, end of file or an IOException; a
     * short read returns the array with its tail left as zeros.
     */
    private byte[] readChunk(RandomAccessFile raf, int id, int chunkCount,
                             long totalLength) {
        if (raf == null || id < 0) {
            return null;
        }
        int size = (id == chunkCount - 1) ? (int) (totalLength - chunkLength * id) : chunkLength;
        byte[] chunk = new byte[size];
        boolean status = false;
        try {
            int ret = raf.read(chunk, 0, size);
            if (ret == -1) {
                status = false;
            } else {
                status = true;
            }
        } catch (IOException ignore) {
        }
        return status ? chunk : null;
    }

    /**
     * Ceiling division cast to int: 11 chunks at 4 per block is 2 with remainder 3, so 3.
     */
    private int ceilDivide(long totalLength, int unit) {
        if (totalLength % unit == 0) {
            return (int) (totalLength / unit);
        } else {
            return (int) (totalLength / unit + 1);
        }
    }


    /**
     * Cancels the latest request. If the cancel lands between creating a request and executing it,
     * executeUpload reports status 500 instead of sending.
     */
    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * Sends a chunk inside a block. With 4 per block, chunk 6 goes as chunk_no 6 % 4 = 2 of
     * block_no 6/4 + 1 = 2, with chunk_num 4; in the last block chunk_num is the chunks left, 11 -
     * 8 = 3.
     */
    private BlockUploadResult uploadChunk(SignedMultipartBuilder multipartBuilder, int id, byte[] chunkData,
                                          int blockCount, int chunkCount) throws IOException {
        int chunkId = id % chunksPerBlock;
        int chunkLen = chunkData.length;
        int blockId = id / chunksPerBlock + 1;

        int block_left_count = 0;
        if (blockId == blockCount) {
            block_left_count = chunkCount - (blockId - 1) * chunksPerBlock;
        } else {
            block_left_count = chunksPerBlock;
        }
        addChunkFields(multipartBuilder, chunkId, chunkLen, block_left_count,
                blockId, chunkData);
        call = client.newCall(new Request.Builder().url("http://api.example//c/c/video/uploadChunk")
                .post(multipartBuilder.build()).build());
        return executeUpload(call);
    }

    /**
     * Sends the chunk that closes a block: chunk 8 goes as chunk_no 4 of block_no 8/4 = 2, and its
     * reply carries the uploadId.
     */
    private BlockUploadResult uploadBlock(SignedMultipartBuilder multipartBuilder,
                                          byte[] chunkData, int id, int blockCount, int chunkCount)
            throws IOException {
        int chunkId = chunksPerBlock;
        int chunkLen = chunkData.length;
        int blockId = id / chunksPerBlock;

        int block_left_count = 0;
        if (blockId == blockCount) {
            block_left_count = chunkCount - (blockId - 1) * chunksPerBlock;
        } else {
            block_left_count = chunksPerBlock;
        }
        addChunkFields(multipartBuilder, chunkId, chunkLen, block_left_count,
                blockId, chunkData);
        call = client.newCall(new Request.Builder()
                .url("http://api.example//c/c/video/uploadBlock")
                .post(multipartBuilder.build()).build());
        return executeUpload(call);
    }

    /**
     * Sends the file's last chunk. blockId rounds up, so chunk 11 is in block 11/4 + 1 = 3, and
     * chunk_no is set to that block's chunk count, 11 - 8 = 3, which numbers it as the block's
     * final chunk.
     */
    private BlockUploadResult uploadFile(SignedMultipartBuilder multipartBuilder,
                                         byte[] chunkData, int id, int blockCount, int chunkCount)
            throws IOException {
        int chunkId;
        int chunkLen = chunkData.length;
        int blockId = id / chunksPerBlock;
        if (id % chunksPerBlock == 0) {
            blockId = id / chunksPerBlock;
        } else {
            blockId = id / chunksPerBlock + 1;
        }

        int block_left_count = 0;
        if (blockId == blockCount) {
            block_left_count = chunkCount - (blockId - 1) * chunksPerBlock;
        } else {
            block_left_count = chunksPerBlock;
        }
        chunkId = block_left_count;
        addChunkFields(multipartBuilder, chunkId, chunkLen, block_left_count, blockId, chunkData);
        call = client.newCall(new Request.Builder()
                .url("http://api.example//c/c/video/uploadFile")
                .post(multipartBuilder.build()).build());
        return executeUpload(call);
    }

    /**
     * 执行上传
     */
    private BlockUploadResult executeUpload(Call call) throws IOException {
        BlockUploadResult uploadResult = new BlockUploadResult();
        int status = 0;
        String msg = null;
        // A call canceled before it runs is not executed; the result carries status 500 and a
        // fixed server-error message.
        if (call.isCanceled()) {
            status = 500;
            msg = "服务器错误";
        } else {
            Response res = call.execute();
            String data = res.body().string();
            // The parsed body's code and message are copied, so a server error reaches upload. A
            // non-2xx reply yields the HTTP code and message.
            if (res.isSuccessful()) {
                BlockUploadResult response = new Gson().fromJson(data, BlockUploadResult.class);
                if (response != null) {
                    status = response.getErrorCode();
                    msg = response.getErrorMessage(context);
                    uploadResult.uploadId = response.uploadId;
                    uploadResult.videoUrl = response.videoUrl;
                }
            } else if (res.code() == 0) {
                status = res.code();
                msg = res.message();
            } else {
                status = res.code();
                msg = res.message();
            }
        }
        uploadResult.setErrorCode(status);
        uploadResult.setErrorMessage(msg);
        return uploadResult;
    }

    /**
     * These fields go with every chunk request. upload_id is left out until a block reply supplies
     * one, so a file whose chunks fit in one block never sends it.
     */
    private void addCommonFields(SignedMultipartBuilder multipartBuilder,
                                 String fileMd5, long totalLength, int blockCount, String uploadId) {
        multipartBuilder.addParam("forum_id", forumId);
        multipartBuilder.addParam("tbs", AccountSession.getInstance().getTbs());
        multipartBuilder.addParam("total_length", String.valueOf(totalLength));
        multipartBuilder.addParam("video_md5", fileMd5);
        multipartBuilder.addParam("block_num", String.valueOf(blockCount));
        if (uploadId != null) {
            multipartBuilder.addParam("upload_id", uploadId);
        }
    }

    /**
     * chunkLen is the actual chunk length, which is shorter for the file's last chunk; every part
     * is labelled video/mp4.
     */
    private void addChunkFields(SignedMultipartBuilder multipartBuilder,
                                int chunkId, long chunkLen, int blockChunkCount, int blockId, byte[] chunk) {
        multipartBuilder.addParam("chunk_no", String.valueOf(chunkId));
        multipartBuilder.addParam("chunk_length", String.valueOf(chunkLen));
        multipartBuilder.addParam("chunk_num", String.valueOf(blockChunkCount));
        multipartBuilder.addParam("block_no", String.valueOf(blockId));
        multipartBuilder.addPart("video_chunk", file.getName(),
                RequestBody.create(MediaType.parse("video/mp4"), chunk));
    }

    /**
     * Receives one progress object per stage of each chunk.
     */
    public interface VideoUploadListener {
        void onProgress(UploadProgress progress);
    }

    /**
     * Holds the 0-based chunk index, the total chunk count and the stage percent within that
     * chunk, not overall progress.
     */
    public static class UploadProgress {
        private int index;
        private int count;
        private int percent;

        public UploadProgress(int index, int count, int percent) {
            this.index = index;
            this.count = count;
            this.percent = percent;
        }
    }
}
