package android.os.updater;

import android.content.Context;
import android.os.SystemProperties;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Asks the update server whether an update package may be installed. The server's address is the
 * setting persist.sys.ota.validate_url; it gets the package's MD5, size and the caller's token,
 * and answers with its verdict, which is empty when it refuses.
 */
public class ValidateChecker {
    private static final String URL_PROPERTY = "persist.sys.ota.validate_url";
    private static final int TIMEOUT_MS = 30000;

    private final Context mContext;
    private final File mPackageFile;
    private final boolean mSecure;
    private final String mToken;

    public ValidateChecker(Context context, File packageFile, boolean secure, String token) {
        mContext = context;
        mPackageFile = packageFile;
        mSecure = secure;
        mToken = token;
    }

    /**
     * The server's answer. A secure check only talks https. Throws IOException when there is no
     * server, the package can't be read or the request fails.
     */
    public String checkValidate() throws IOException {
        String url = SystemProperties.get(URL_PROPERTY, "");
        if (TextUtils.isEmpty(url)) {
            throw new IOException("No validation server set in " + URL_PROPERTY);
        }
        if (mSecure && !url.startsWith("https://")) {
            throw new IOException("Secure validation needs https: " + url);
        }
        String md5 = MD5.calculateMD5(mPackageFile);
        if (md5.isEmpty()) {
            throw new IOException("Cannot read " + mPackageFile);
        }
        String body = "md5=" + md5 + "&size=" + mPackageFile.length()
                + "&token=" + URLEncoder.encode(mToken == null ? "" : mToken, "UTF-8");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("Validation server answered " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream answer = new ByteArrayOutputStream();
                in.transferTo(answer);
                return answer.toString(StandardCharsets.UTF_8.name()).trim();
            }
        } finally {
            connection.disconnect();
        }
    }
}
