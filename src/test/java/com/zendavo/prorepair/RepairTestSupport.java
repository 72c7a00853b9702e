/*
 * Bundles what the repair tests share. Constructing it starts a StubBackend with RepairEndpoints,
 * points Constants.BASE_URL and ApiService at it, and saves the user code and isProperty flag
 * through SP_Utils. waitFor polls a condition while idling the main looper, photo writes
 * solid-colour JPEGs into the public Pictures folder, and fileRepair posts a repair directly over
 * HTTP so the lists have records to show. Callers stop the backend themselves.
 */
package com.zendavo.prorepair;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import com.zendavo.prorepair.api.ApiService;
import com.zendavo.prorepair.utils.Constants;
import com.zendavo.prorepair.utils.SP_Utils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stub.backend.RepairEndpoints;
import stub.backend.StubBackend;

/** Shared set-up of the repair tests: the stand-in backend, the signed-in user, photos on the device. */
public final class RepairTestSupport {
    /**
     * Each instance owns its own backend; repairs is registered on it before the constructor
     * starts it.
     */
    public final StubBackend backend = new StubBackend();
    public final RepairEndpoints repairs = RepairEndpoints.register(backend);

    public RepairTestSupport(Context context, String userCode, String isProperty) throws IOException {
        backend.start();
        Constants.BASE_URL = backend.url() + "api/";
        ApiService.updateInstance(context);
        // Saved before any activity is built, so screens opened afterwards read this user and
        // flag.
        SP_Utils.getInstance(context).saveString(Constants.USERCODE, userCode);
        SP_Utils.getInstance(context).saveString("isProperty", isProperty);
    }

    /** Idles the main looper until the condition holds (the server answers on its own threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Idles before each check so queued main-thread work runs first; 250 rounds of 20 ms give
        // about five seconds before the AssertionError.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** Writes a real JPEG into the device's Pictures folder. */
    public static File photo(String name, int rgb) throws IOException {
        // mkdirs creates the folder if needed; its false result when the folder already exists is
        // ignored.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // A 64 x 48 image filled with one colour; callers pass different colours for different
        // files.
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        File file = new File(dir, name);
        ImageIO.write(image, "jpg", file);
        return file;
    }

    /** Files a repair through the backend's own repair/add, as another phone would. */
    public void fileRepair(String userId, String device, int photos) throws IOException {
        // Every record gets type 1 and the same place, phone and description; only the user and
        // device vary.
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("type", "1").addFormDataPart("userId", userId)
                .addFormDataPart("device", device).addFormDataPart("place", "A101")
                .addFormDataPart("tel", "13800000000").addFormDataPart("desc", "坏了");
        for (int i = 0; i < photos; i++) {
            // Each file is the JPEG start bytes FF D8 followed by the file's index, so the files'
            // contents differ.
            body.addFormDataPart("files", "p" + i + ".jpg",
                    RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) i}));
        }
        Request request = new Request.Builder().url(backend.url() + "api/repair/add").post(body.build()).build();
        // try-with-resources closes the response; a body without "code":1 throws, so a refused
        // setup fails before the test proper.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (!response.body().string().contains("\"code\":1")) {
                throw new IllegalStateException("repair/add refused");
            }
        }
    }
}
