/*
 * Exercises the data and domain layers end to end against a per-test StubServer. wire() assembles
 * the repository from the generated factories. Each test runs use cases through ServerRule.run and
 * checks the results or the server's state. Helpers build album, operation and follow requests,
 * and the upload, download and failure tests reach uploader internals by reflection.
 */
package com.baidu.tieba.togetherhi.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;

import com.baidu.tieba.togetherhi.ServerRule;
import com.baidu.tieba.togetherhi.data.exception.DataException;
import com.baidu.tieba.togetherhi.data.executor.JobExecutorFactory;
import com.baidu.tieba.togetherhi.data.net.ApiServiceFactory;
import com.baidu.tieba.togetherhi.data.net.ApiServiceHolder;
import com.baidu.tieba.togetherhi.data.net.RestApiMembersInjector;
import com.baidu.tieba.togetherhi.data.net.FileDownloader;
import com.baidu.tieba.togetherhi.data.net.RestApiImplFactory;
import com.baidu.tieba.togetherhi.data.net.RestApi;
import com.baidu.tieba.togetherhi.data.net.request.PictureResult;
import com.baidu.tieba.togetherhi.data.net.request.PictureUploader;
import com.baidu.tieba.togetherhi.data.remote.DataStoreFactoryFactory;
import com.baidu.tieba.togetherhi.data.repository.HiDataRepositoryFactory;
import com.baidu.tieba.togetherhi.data.media.AppStorageDirs;
import com.baidu.tieba.togetherhi.domain.entity.AlbumDetail;
import com.baidu.tieba.togetherhi.domain.entity.network.FollowUser;
import com.baidu.tieba.togetherhi.domain.entity.network.TogetherAlbum;
import com.baidu.tieba.togetherhi.domain.entity.network.result.FollowListResult;
import com.baidu.tieba.togetherhi.domain.entity.network.result.HiActivityDetailResult;
import com.baidu.tieba.togetherhi.domain.entity.network.result.HiAlbumListResult;
import com.baidu.tieba.togetherhi.domain.entity.network.result.LocationResult;
import com.baidu.tieba.togetherhi.domain.entity.network.result.ThCreateHiResult;
import com.baidu.tieba.togetherhi.domain.executor.PostExecutionThread;
import com.baidu.tieba.togetherhi.domain.executor.ThreadExecutor;
import com.baidu.tieba.togetherhi.domain.repository.TogetherRepository;
import com.baidu.tieba.togetherhi.domain.usecase.ActivityDetailUseCase;
import com.baidu.tieba.togetherhi.domain.usecase.AddressUseCase;
import com.baidu.tieba.togetherhi.domain.usecase.AlbumDataUseCase;
import com.baidu.tieba.togetherhi.domain.usecase.AlbumListUseCase;
import com.baidu.tieba.togetherhi.domain.usecase.FollowListUseCase;
import com.baidu.tieba.togetherhi.domain.usecase.LocationUseCase;
import com.baidu.tieba.togetherhi.domain.usecase.OperationUseCase;
import com.baidu.tieba.togetherhi.presentation.MainThreadSchedulerFactory;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;

import javax.inject.Provider;

import dagger.internal.MembersInjectors;

/**
 * The data and domain layers wired as DaggerApplicationComponent wires them, against the server
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataLayerTest {

    /**
     * Gives each test a new server and a signed-out session, so no state carries over.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    private ThreadExecutor executor;
    private PostExecutionThread postThread;
    private TogetherRepository repository;

    @Before
    public void wire() {
        final Context context = RuntimeEnvironment.getApplication();
        // Every injection receives the same application context.
        Provider<Context> contextProvider = () -> context;
        // The background executor for use cases, and the main-thread scheduler their results come
        // back on.
        executor = JobExecutorFactory.create().get();
        postThread = MainThreadSchedulerFactory.create().get();
        final ApiServiceHolder holder = ApiServiceFactory.provider().get();
        // Builds the RestApi with its members injected from the context.
        final RestApi restApi = RestApiImplFactory.create(
                MembersInjectors.delegatingTo(RestApiMembersInjector.create(contextProvider)), () -> holder).get();
        // The provider lambdas read the fields when called, so executor and postThread must be set
        // before any use case runs.
        repository = HiDataRepositoryFactory.create(DataStoreFactoryFactory.create(contextProvider,
                () -> executor, () -> postThread, () -> restApi)).get();
        // Prepares the app's storage folders; the upload test checks the temp folder under them.
        AppStorageDirs.init(context);
    }

    private TogetherAlbum albumById(long id) throws Throwable {
        ActivityDetailUseCase detail = new ActivityDetailUseCase(repository, executor, postThread);
        detail.setParams(id, "");
        // run() blocks until the use case finishes and rethrows its error.
        HiActivityDetailResult.Data data = ServerRule.run(detail);
        return data.getAlbum();
    }

    /**
     * Sets every field the use case takes; callers pass 0, "" or null where the test has no value.
     */
    private Object operate(int type, long albumId, long userId, String portrait) throws Throwable {
        OperationUseCase operation = new OperationUseCase(repository, executor, postThread);
        operation.setOperationType(type);
        operation.setAlbumId(albumId);
        operation.setUserId(userId);
        operation.setPortrait(portrait);
        return ServerRule.run(operation);
    }

    @Test
    public void createdAlbumIsOnDiscoverAndFoundById() throws Throwable {
        rule.login("alice");
        AlbumDetail detail = new AlbumDetail();
        detail.setName("湖边野餐");
        // Times are in seconds, and the album spans an hour either side of now.
        long now = System.currentTimeMillis() / 1000;
        detail.setStartTime(now - 3600);
        detail.setEndTime(now + 3600);
        detail.setLocation("玉渊潭公园");
        detail.setLongitude("116.32");
        detail.setLatitude("39.92");
        AlbumDataUseCase create = new AlbumDataUseCase(repository, executor, postThread);
        create.setData(detail);
        ThCreateHiResult created = ServerRule.run(create);
        // A positive id means the server accepted and stored the album.
        assertTrue(created.getAlbum_id() > 0);

        AlbumListUseCase discover = new AlbumListUseCase(repository, executor, postThread);
        discover.setPageNumber(1);
        HiAlbumListResult.Data page = ServerRule.run(discover);
        // The new album is expected first on the first discover page.
        assertEquals(created.getAlbum_id(), page.getList().get(0).getAlbumId());

        // Reads the album back by id to check that its name and place round-trip.
        TogetherAlbum album = albumById(created.getAlbum_id());
        assertEquals("湖边野餐", album.getAlbumName());
        assertEquals("玉渊潭公园", album.getLocation());
    }

    private List<FollowUser> followsOf(long uid) throws Throwable {
        FollowListUseCase follows = new FollowListUseCase(repository, executor, postThread);
        follows.setType(3);
        follows.setUserId(uid);
        follows.setPortrait("");
        follows.setPageNumber(1);
        FollowListResult.Data data = ServerRule.run(follows);
        return data.getFollows();
    }

    /**
     * A linear scan by user id; an empty list gives false.
     */
    private static boolean contains(List<FollowUser> users, long uid) {
        for (FollowUser user : users) {
            if (user.getUserId() == uid) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void followThenUnfollow() throws Throwable {
        rule.login("bob");
        // The fresh server assigns ids, so they are looked up rather than hard-coded.
        long bob = rule.server.userIdOf("bob");
        long carol = rule.server.userIdOf("carol");
        // Baseline: on the fresh server bob does not follow carol, so the later true shows the
        // operation took effect.
        assertFalse(contains(followsOf(bob), carol));
        operate(4, 0, carol, "");
        assertTrue(contains(followsOf(bob), carol));
        operate(5, 0, carol, "");
        assertFalse(contains(followsOf(bob), carol));
    }

    @Test
    public void signUpAndCollectAlbum() throws Throwable {
        rule.login("bob");
        long planning = 2003;
        // The starting state must be not signed up, or the later assertion would prove nothing.
        assertFalse(albumById(planning).getHasSignup());
        // Two operations, after which both flags are checked together from one fresh read.
        operate(0, planning, 0, null);
        operate(1, planning, 0, null);
        TogetherAlbum album = albumById(planning);
        assertTrue(album.getHasSignup());
        assertTrue(album.getHasCollect());
        // Only the collect flag is checked after this operation.
        operate(2, planning, 0, null);
        assertFalse(albumById(planning).getHasCollect());
    }

    @Test
    public void placesByNameAndByCoordinates() throws Throwable {
        AddressUseCase byName = new AddressUseCase(repository, executor, postThread);
        byName.setAddressName("三里屯");
        LocationResult named = ServerRule.run(byName);
        assertFalse(named.getPoi_info().isEmpty());
        assertTrue(named.getPoi_info().get(0).getName().contains("三里屯"));

        LocationUseCase near = new LocationUseCase(repository, executor, postThread);
        // Latitude first, then longitude.
        near.setCoordinates("39.9087", "116.3975");
        LocationResult nearby = ServerRule.run(near);
        assertTrue(nearby.getPoi_info().get(0).getName().contains("天安门"));
    }

    /** A picture of noise, uploaded in chunks of 20000 bytes. */
    private PictureUploader noiseUploader() throws Exception {
        Bitmap noise = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        // Seeded noise compresses badly, so even at quality 100 the 400x300 JPEG stays well over
        // 40000 bytes, which is more than two chunks.
        Random random = new Random(1);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 400; x++) {
                noise.setPixel(x, y, Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256)));
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "noise.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            noise.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        PictureUploader uploader = new PictureUploader(RuntimeEnvironment.getApplication(), file);
        // CHUNK_SIZE is private; setting it by reflection makes the upload take several requests.
        Field chunk = PictureUploader.class.getDeclaredField("CHUNK_SIZE");
        chunk.setAccessible(true);
        chunk.setInt(uploader, 20000);
        return uploader;
    }

    /** Whether this process holds a file under the folder open. */
    private static boolean holdsOpen(String folder) throws IOException {
        // Each entry in /proc/self/fd is a symlink to what the descriptor has open, which makes
        // this check Linux-only.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            try {
                // A descriptor closed between listing and reading fails readSymbolicLink and is
                // skipped.
                if (Files.readSymbolicLink(fd.toPath()).toString().startsWith(folder)) {
                    return true;
                }
            } catch (IOException closedMeanwhile) {
            }
        }
        return false;
    }

    /**
     * Native graphics mode, so Bitmap.compress writes a real JPEG.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pictureUploadedInChunksArrivesWhole() throws Exception {
        rule.login("alice");
        PictureResult result = noiseUploader().upload();
        assertEquals(0, result.errorCode);
        byte[] stored = rule.server.storedMedia(result.picUrl);
        // More than two chunks' worth arrived as one stored file, so the chunks were joined in
        // full.
        assertTrue(stored.length > 2 * 20000);
        // After the upload, no descriptor is left open under the temp folder.
        assertFalse(holdsOpen(AppStorageDirs.getTempDirPath()));
    }

    /**
     * Native graphics mode, so the noise picture is a real JPEG.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pictureUploadCutOffAfterItsFirstChunkFails() throws Exception {
        rule.login("alice");
        PictureUploader uploader = noiseUploader();
        Field listener = PictureUploader.class.getDeclaredField("listener");
        listener.setAccessible(true);
        // The progress listener stops the server at its first report, so later chunks find no
        // server.
        listener.set(uploader, (PictureUploader.PictureUploadListener) (path, tag, sent, total) -> rule.server.stop());
        // upload() returns null rather than a result when a chunk fails.
        assertNull(uploader.upload());
    }

    @Test
    public void downloadThatCannotBeWrittenReportsAnError() throws Exception {
        // The folder "gone" is never created, so the file cannot be opened for writing.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone/voice.amr");
        Throwable[] error = new Throwable[1];
        // A real URL taken from the server's hi 3001, so only writing the file can fail.
        FileDownloader downloader = new FileDownloader(rule.hi(3001).getString("pic_url"), file);
        downloader.setListener(new FileDownloader.DownloadListenerAdapter() {
            @Override
            public void onError(String url, File file, Throwable e) {
                error[0] = e;
            }
        });
        downloader.download();
        // Checked right after download(), so onError must have run by the time download() returns.
        assertTrue(error[0] instanceof IOException);
    }

    @Test
    public void serverErrorReachesOnErrorWithItsMessage() throws Throwable {
        // Makes only the next discoverPage call answer with error 110 and this message.
        rule.server.failNext("discoverPage", "110", "服务暂不可用");
        try {
            ServerRule.run(new AlbumListUseCase(repository, executor, postThread));
            fail();
        } catch (Exception e) {
            // The server's message must reach the subscriber's error unchanged.
            assertEquals("服务暂不可用", e.getMessage());
        }
    }

    @Test
    public void noNetworkReachesOnError() throws Throwable {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the request never reaches the server.
        shadowOf(manager).setActiveNetworkInfo(null);
        try {
            ServerRule.run(new AlbumListUseCase(repository, executor, postThread));
            fail();
        } catch (DataException e) {
            // The error must be a DataException carrying this message; any other exception type
            // escapes the catch and fails the test.
            assertEquals("网络不可用", e.getMessage());
        }
    }
}
