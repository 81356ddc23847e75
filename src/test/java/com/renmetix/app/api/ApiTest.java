/*
 * Calls the real ApiClient Retrofit instances against the local content server, with blockingFirst
 * turning each Observable into a plain result. The tests cover a page of sets and the addresses
 * initSetUrl derives, and an HTTP error for a missing page. They also cover a picture copied byte
 * for byte to a temporary file, and a channel list that is null for an unknown key.
 */
package com.renmetix.app.api;

import com.renmetix.app.bean.PictureSetBean;
import com.renmetix.app.bean.PictureSetDetailBean;
import com.renmetix.app.utils.FileUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import okhttp3.ResponseBody;
import retrofit2.HttpException;
import stubs.ContentServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Runs ApiClient's services against the content server stand-in, reached through the proxy setting.
 */
public class ApiTest {
    /**
     * The expected prefix of every derived picture address; the server maps it to
     * stubs/content/images.example/content/img/qqset/.
     */
    private static final String IMAGES = "http://images.example/content/img/qqset/";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void startContentServer() throws Exception {
        // Port 0 picks a free port, and the proxy properties route requests for the content hosts
        // to the local server, so both the JSON client and the image client reach the stub files.
        HttpServer server = ContentServer.start(0, new File("stubs/content"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    private ApiService service(retrofit2.Retrofit retrofit) {
        return retrofit.create(ApiService.class);
    }

    @Test
    public void pageOfPictureSetsGetsItsAddresses() {
        // The page's addresses are null until initSetUrl runs, so it must come before the checks
        // below.
        PictureSetBean page = service(ApiClient.getJsonRetrofit()).getPictureSet(1).blockingFirst();
        PictureSetBean.initSetUrl(page);
        assertEquals(2, page.getData().size());
        PictureSetDetailBean sea = page.getData().get(0);
        assertEquals(IMAGES + "sea.png", sea.getCardBaseUrl());
        assertEquals(IMAGES + "sea.png?size=thumbnail", sea.getCardThumbnailUrl());
        assertEquals(IMAGES + "sea-avatar.png", sea.getAvatarBaseUrl());
        assertEquals(IMAGES + "sea-avatar.png?size=thumbnail", sea.getAvatarThumbnailUrl());
    }

    @Test(expected = HttpException.class)
    public void missingPageIsAnError() {
        // Page 99 has no file on the server, so the 404 surfaces as an HttpException from
        // blockingFirst.
        service(ApiClient.getJsonRetrofit()).getPictureSet(99).blockingFirst();
    }

    @Test
    public void pictureIsDownloadedAndSaved() throws Exception {
        // The server ignores the query string, so the thumbnail address downloads the same bytes
        // as forest.png, which the comparison below depends on.
        ResponseBody body = service(ApiClient.getImageRetrofit()).downloadFromUrl(IMAGES + "forest.png?size=thumbnail")
                .blockingFirst();
        File file = new File(folder.getRoot(), "forest.png");
        assertTrue(FileUtils.copyStream(body.byteStream(), file));
        assertArrayEquals(Files.readAllBytes(new File("stubs/content/images.example/content/img/qqset/forest.png")
                .toPath()), Files.readAllBytes(file.toPath()));
    }

    @Test
    public void channelsAreReadAndAbsentWithoutTheirKey() {
        ApiService channels = service(ApiClient.getChannelRetrofit());
        assertEquals("[official, store]", Arrays.toString(channels.getChannels("renmetix").blockingFirst().getChannel()));
        // The unlisted key still gets a parsed response, but without a channel array.
        assertNull(channels.getChannels("unlisted").blockingFirst().getChannel());
    }
}
