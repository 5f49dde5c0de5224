/*
 * Fills request envelopes with device and session data and builds Retrofit proxies for the
 * backend's RestApi interface. Both build methods read the session through SessionManager and the
 * Android ID through the content resolver, so they need the activity given to the one-argument
 * constructor. createRestApi builds a client on the platform's default X509 trust manager and
 * stores the client and Retrofit instance in fields. createFallbackRestApi builds a separate local
 * client with shorter timeouts. getInstance shares one lazily created instance, which has no
 * activity.
 */
package app.util;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.os.Build;
import android.widget.Toast;

import com.google.gson.Gson;
import com.bratavik.efawatercom.datatransfer.RequestCommonDT;
import com.bratavik.mobile.R;
import com.bratavik.mobile.common.RestApi;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * Set by each successful createRestApi call and null before the first one;
     * createFallbackRestApi builds its own and leaves this alone.
     */
    public Retrofit retrofit;
    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    public static volatile ApiClient instance = null;
    public static Object lock = new Object();
    public Gson gson;
    public OkHttpClient okHttpClient;
    /**
     * Used by both build methods for preferences and the content resolver; null for instances made
     * by the no-argument constructor, including the shared one.
     */
    public Activity activity;



    /**
     * createRestApi and createFallbackRestApi each declare a local context with this name, so
     * neither assigns this field.
     */
    public SSLContext sslContext = null;

    public ApiClient(Activity act) {
        this.activity = act;
    }

    public ApiClient() {
    }

    /**
     * @return shared ApiClient instance
     */
    public static ApiClient getInstance() {

        // The unlocked check avoids synchronising once the instance exists; the second check
        // inside the lock stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (lock) {

                if (instance == null)
                    instance = new ApiClient();
            }
        }

        return instance;

    }


    /**
     * Fills the given request in place and returns the same object. A null functionCode is sent as
     * the empty string. Needs a non-null activity, because SessionManager opens preferences
     * through it.
     */
    public <T extends RequestCommonDT> T buildRequest(T reqCommDt, String wsM, String functionCode) {
        String password = "";
        SessionManager sessionManager = new SessionManager(activity);
        HashMap<String, String> session = sessionManager.getSessionData();
        BluetoothAdapter myDevice = BluetoothAdapter.getDefaultAdapter();

        reqCommDt.setBrand(Build.BRAND);
        String serial = Build.SERIAL;
        reqCommDt.setSerialDevice(serial);
        reqCommDt.setPassword(password);
        reqCommDt.setLang(session.get(SessionManager.LANG));
        // A missing client ID is sent as the empty string, but the hash input below still
        // concatenates the raw value.
        if (null == session.get(SessionManager.CLI_ID))
            reqCommDt.setClientId("");
        else
            reqCommDt.setClientId(session.get(SessionManager.CLI_ID));
        reqCommDt.setCustomerNo(session.get(SessionManager.CUS_NUM));
        reqCommDt.setWsMethod(wsM);
        reqCommDt.setChannelId("");
        reqCommDt.setOsRelease(Build.VERSION.RELEASE);
        if (null == functionCode)
            reqCommDt.setFunctionName("");
        else
            reqCommDt.setFunctionName(functionCode);
        reqCommDt.setModel(Build.MODEL);
        // The device name field carries the Android ID from Settings.Secure, not a user-visible
        // name.
        reqCommDt.setDeviceName(android.provider.Settings.Secure.getString(activity.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID));
        String cli_token = session.get(SessionManager.SESS_NUM);
        // Concatenation turns null into the text "null": client ID "C1", session "S9" and serial
        // "X" give "C1S9X", but with no client ID the input is "nullS9X".
        String hash = session.get(SessionManager.CLI_ID) + cli_token + serial;
        // A hashing failure is only printed; the request is still returned, with its hash value
        // left unchanged.
        try {
            reqCommDt.setHashValue(HashUtils.hash(hash));
        } catch (Exception e) {
            e.printStackTrace();
        }
        gson = new Gson();
        return reqCommDt;
    }


    /**
     * Repeats buildRequest's steps for the request type in the ws.datatransfer package, which
     * SessionManager.logout uses; change both bodies together.
     */
    public <T extends com.bratavik.ws.datatransfer.RequestCommonDT> T buildWsRequest(T reqCommDt,
                                                                    String wsM, String functionCode) {
        String password = "";
        SessionManager sessionManager = new SessionManager(activity);
        HashMap<String, String> session = sessionManager.getSessionData();
        BluetoothAdapter myDevice = BluetoothAdapter.getDefaultAdapter();

        reqCommDt.setBrand(Build.BRAND);
        String serial = Build.SERIAL;
        reqCommDt.setSerialDevice(serial);
        reqCommDt.setPassword(password);
        reqCommDt.setLang(session.get(SessionManager.LANG));
        if (null == session.get(SessionManager.CLI_ID))
            reqCommDt.setClientId("");
        else
            reqCommDt.setClientId(session.get(SessionManager.CLI_ID));
        reqCommDt.setCustomerNo(session.get(SessionManager.CUS_NUM));
        reqCommDt.setWsMethod(wsM);
        reqCommDt.setChannelId("");
        reqCommDt.setOsRelease(Build.VERSION.RELEASE);
        if (null == functionCode)
            reqCommDt.setFunctionName("");
        else
            reqCommDt.setFunctionName(functionCode);
        reqCommDt.setModel(Build.MODEL);
        reqCommDt.setDeviceName(android.provider.Settings.Secure.getString(activity.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID));
        String cli_token = session.get(SessionManager.SESS_NUM);
        String hash = session.get(SessionManager.CLI_ID) + cli_token + serial;
        try {
            reqCommDt.setHashValue(HashUtils.hash(hash));
        } catch (Exception e) {
            e.printStackTrace();
        }
        gson = new Gson();
        return reqCommDt;
    }

    /**
     * Builds a client with TLS on the default trust manager, 180-second read and connect timeouts,
     * BASIC logging and Gson conversion. The base URL comes from the system property bank.url or
     * the built-in default, and Retrofit requires it to end in a slash. On key store or TLS
     * failure it shows a toast and returns null, so callers must check; the IllegalStateException
     * below is not caught.
     */
    public RestApi createRestApi(Activity activity) {
        final X509TrustManager trustManager;

        SSLSocketFactory sslSocketFactory;
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the system's default trusted certificate
            // authorities.
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            // The builder needs the exact X509TrustManager behind the socket factory, so anything
            // other than one such manager is refused.
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
            }
            trustManager = (X509TrustManager) trustManagers[0];
            SSLContext sslContext = SSLContext.getInstance("TLS");
            X509TrustManager[] managers = {trustManager};
            sslContext.init(null, managers, null);
            sslSocketFactory = sslContext.getSocketFactory();

            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            // BASIC logs only the request and response lines, not headers or bodies.
            interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

            CertificatePinner certificatePinner = new CertificatePinner.Builder()
                    .build();

            // Splitting the base URL at its path segment keeps just the scheme and host.
            String hostName = "https://mobile.bank.example/mobile-banking/".split("/mobile-banking")[0];

            // Build OkHttpClient
            okHttpClient = new OkHttpClient.Builder()
                    .sslSocketFactory(sslSocketFactory, trustManager)
                    .readTimeout(180, TimeUnit.SECONDS)
                    .connectTimeout(180, TimeUnit.SECONDS)
                    .addInterceptor(interceptor)
                    .build();


            // Build Retrofit
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("bank.url", "https://mobile.bank.example/mobile-banking/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(okHttpClient)
                    .build();
        } catch (KeyStoreException | NoSuchAlgorithmException | KeyManagementException e) {
            Toast.makeText(activity, R.string.please_try_again, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            return null;
        }

        return retrofit.create(RestApi.class);

    }

    /**
     * Builds a second client with 120-second timeouts and BASIC logging, using local variables so
     * the fields stay as createRestApi left them. The trust manager and SSL context set up in the
     * try block are not passed to the builder, so OkHttp's default TLS setup applies. Setup
     * exceptions are printed and building continues.
     */
    public RestApi createFallbackRestApi(Activity activity) {
        final X509TrustManager trustManager;

        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            // This IllegalStateException is not in the catch list and reaches the caller.
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
            }
            trustManager = (X509TrustManager) trustManagers[0];
            SSLContext sslContext = SSLContext.getInstance("SSL");
            X509TrustManager[] managers = {trustManager};
            sslContext.init(null, managers, null);

        } catch (KeyStoreException | NoSuchAlgorithmException | KeyManagementException e) {

            e.printStackTrace();
        }
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        CertificatePinner certificatePinner = new CertificatePinner.Builder()
                .build();


        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(120, TimeUnit.SECONDS)
                .connectTimeout(120, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build();


        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("bank.url", "https://mobile.bank.example/mobile-banking/"))
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();


        return retrofit.create(RestApi.class);

    }
}
