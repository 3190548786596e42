/*
 * Sends a login as a JSON POST and fetches pictures by GET, each on a pooled worker thread, then
 * hands the outcome back on the main looper. Login results and venue or offer pictures arrive as a
 * ServerResponse on the default EventBus, told apart by its type; thumbnails go straight to a
 * CameraItem. clearQueue advances a counter that every request copies when built, so results still
 * in flight are dropped on arrival, though their network work still runs.
 */
package com.eltatec.oneroomplayer.data.connections;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.eltatec.oneroomplayer.CameraItem;
import com.eltatec.oneroomplayer.R;
import com.eltatec.oneroomplayer.common.BaseActivity;
import com.eltatec.oneroomplayer.common.RITJsonHelper;
import com.eltatec.oneroomplayer.common.Settings;
import com.eltatec.oneroomplayer.data.models.ServerResponse;
import com.eltatec.oneroomplayer.data.models.StreamData;
import com.eltatec.oneroomplayer.data.models.UserDetails;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import de.greenrobot.event.EventBus;

/**
 * Talks to the venue's video service at the address of the server_url resource. Requests run on
 * worker threads; their results are delivered on the main thread.
 */
public class DataConnector implements IConnector {

    /**
     * Tags each posted ServerResponse; CONNECTION_ERROR is set only when a login answer can't be
     * had or read.
     */
    public enum ResponseType {
        LOGIN,
        VENUE_IMAGE,
        OFFER_IMAGE,
        CONNECTION_ERROR
    }

    /**
     * Minutes from now until the logged-in stream's start (its start_utc), rounded up; 0 when it
     * has begun or has no start. Set by each login.
     */
    public static long mTimeRemaining = 0;

    protected static final String LOGIN_PATH = "login";
    protected static final String UTC_FORMAT = "yyyy-MM-dd HH:mm:ss";
    protected static final int TIMEOUT = 15000;

    protected String mServerUrl;
    protected ExecutorService mWorkers = Executors.newCachedThreadPool();
    /**
     * Each request remembers the value it was sent under; clearQueue moves it on, so older
     * results are dropped.
     */
    protected AtomicInteger mQueueId = new AtomicInteger();

    public DataConnector(Context pContext) {
        mServerUrl = pContext.getString(R.string.server_url);
    }

    /**
     * Work done off the main thread whose result is delivered on the main thread, unless
     * clearQueue ran in between.
     */
    protected abstract class Request<T> implements Runnable {
        /**
         * Read when the request object is built on the calling thread, not when it runs, so a
         * clearQueue anywhere between building and delivery cancels it.
         */
        private final int mQueue = mQueueId.get();

        protected abstract T load();

        protected abstract void deliver(T pResult);

        @Override
        public void run() {
            final T result = load();
            // load runs on the worker; deliver is posted to the main looper, so listeners and
            // views are touched only there.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Checked at delivery time: one clearQueue since construction makes the ids
                    // differ and the result is dropped with no event.
                    if (mQueue == mQueueId.get()) {
                        deliver(result);
                    }
                }
            });
        }
    }

    @Override
    public void loginUser(UserDetails pUser) {
        BaseActivity activity = Settings.getInstance().getActivity();
        // The lock screen goes up on the calling thread before any work is queued.
        activity.showLockScreen(activity.getString(R.string.login_progress), null);
        // The body is turned into a string here, before the worker starts, so later changes to
        // pUser don't alter what is sent.
        final String body = RITJsonHelper.generateJsonObject(pUser).toString();
        mWorkers.execute(new Request<ServerResponse>() {
            @Override
            protected ServerResponse load() {
                ServerResponse response = null;
                // Any exception, from the network to JSON parsing, is caught here and ends as a
                // CONNECTION_ERROR response below.
                try {
                    response = RITJsonHelper.generateObjectFromJson(post(LOGIN_PATH, body), ServerResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (response == null) {
                    response = new ServerResponse();
                    response.setType(ResponseType.CONNECTION_ERROR);
                } else {
                    // Any parsed answer counts as LOGIN, even one from an HTTP error status, since
                    // post returns the error body too.
                    response.setType(ResponseType.LOGIN);
                    // Set on the worker before delivery, so subscribers to the LOGIN event read
                    // the new countdown.
                    mTimeRemaining = minutesUntil(response.getStream());
                }
                return response;
            }

            @Override
            protected void deliver(ServerResponse pResult) {
                EventBus.getDefault().post(pResult);
            }
        });
    }

    @Override
    public void getVenuePicture(String pUrl) {
        mWorkers.execute(new PictureRequest(pUrl, ResponseType.VENUE_IMAGE));
    }

    @Override
    public void getOfferPicture(String pUrl) {
        mWorkers.execute(new PictureRequest(pUrl, ResponseType.OFFER_IMAGE));
    }

    @Override
    public void getNailPicture(final String pUrl, int pIdx, final CameraItem pItem) {
        mWorkers.execute(new Request<Bitmap>() {
            @Override
            protected Bitmap load() {
                return fetchPicture(pUrl);
            }

            @Override
            protected void deliver(Bitmap pResult) {
                // A failed thumbnail fetch still gives the item the default picture rather than
                // leaving it without one.
                pItem.setImage(pResult != null ? pResult : Settings.getInstance().getDefNailImage());
            }
        });
    }

    @Override
    public void clearQueue() {
        mQueueId.incrementAndGet();
    }

    /**
     * Stores the venue or offer picture in Settings, then posts a response of its type. A picture
     * that can't be had leaves the image already there.
     */
    protected class PictureRequest extends Request<Bitmap> {
        private final String mUrl;
        private final ResponseType mType;

        PictureRequest(String pUrl, ResponseType pType) {
            mUrl = pUrl;
            mType = pType;
        }

        @Override
        protected Bitmap load() {
            return fetchPicture(mUrl);
        }

        @Override
        protected void deliver(Bitmap pResult) {
            // Null leaves the stored picture as it was, but the response below is posted either
            // way, so every delivered request is answered.
            if (pResult != null) {
                if (mType == ResponseType.VENUE_IMAGE) {
                    Settings.getInstance().setVenueImage(pResult);
                } else {
                    Settings.getInstance().setOfferImage(pResult);
                }
            }
            ServerResponse response = new ServerResponse();
            response.setType(mType);
            EventBus.getDefault().post(response);
        }
    }

    /**
     * Sends pBody as JSON and returns the answer's text, whatever its HTTP status.
     */
    protected String post(String pPath, String pBody) throws IOException {
        // LOGIN_PATH is appended straight to the server_url string, with no separator added.
        HttpURLConnection connection = (HttpURLConnection) new URL(mServerUrl + pPath).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(pBody.getBytes("UTF-8"));
            out.close();
            // Statuses of 400 and up are read from the error stream, so their body reaches the
            // caller instead of getInputStream throwing an IOException.
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // getErrorStream can return null when there is no body; then the loop never runs and
            // the result is an empty string.
            for (int count; in != null && (count = in.read(buffer)) > 0; ) {
                text.write(buffer, 0, count);
            }
            return text.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Returns null when there is no URL or the picture can't be fetched or read.
     */
    protected Bitmap fetchPicture(String pUrl) {
        if (pUrl == null) {
            return null;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(pUrl).openConnection();
            try {
                connection.setConnectTimeout(TIMEOUT);
                connection.setReadTimeout(TIMEOUT);
                // Only HTTP 200 is decoded; decodeStream gives null for data it can't read as an
                // image, and the disconnect in finally runs only after decoding has finished.
                return connection.getResponseCode() == HttpURLConnection.HTTP_OK ? BitmapFactory.decodeStream(connection.getInputStream()) : null;
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return null;
        }
    }

    protected static long minutesUntil(StreamData pStream) {
        if (pStream == null || pStream.getStartUTC() == null) {
            return 0;
        }
        try {
            // SimpleDateFormat holds parse state, so each call, which may come from any worker,
            // builds its own.
            SimpleDateFormat format = new SimpleDateFormat(UTC_FORMAT, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            long millis = format.parse(pStream.getStartUTC()).getTime() - System.currentTimeMillis();
            // Rounds up to whole minutes: 299,000 ms left gives (299,000 + 59,999) / 60,000 = 5,
            // 300,001 ms gives 6, and a past start gives 0.
            return millis > 0 ? (millis + 59999) / 60000 : 0;
        } catch (ParseException e) {
            return 0;
        }
    }
}
