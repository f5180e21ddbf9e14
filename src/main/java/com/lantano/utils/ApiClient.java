/*
 * Builds URLs for the app's HTTP API and sends form requests, reporting results to an ApiCallback.
 * Endpoint helpers call postForm or executeRequest, which sets up the cookie handler once,
 * URL-encodes the form into a body and starts a RequestRunnable thread that runs performRequest.
 * performRequest sends the request and copies Set-Cookie values into the shared static cookie
 * fields. It then maps the status to onResponse or onError followed by onFinished, and on a 500
 * registers a LogonRetryCallback that logs in and repeats the request once. uploadFile instead
 * posts a multipart body on the caller's thread, with its own one-time retry through
 * UploadRetryCallback.
 */
package com.lantano.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;

import com.lantano.UserSession;
import com.lantano.data.ChartPoint;
import com.lantano.parts.EggType;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ApiClient
{
    /**
     * Value of the ASP.NET_Auth cookie as last seen by parseCookies. It is sent in the hand-built
     * Cookie header only when useCookieManager is false, and each logon-style call resets it to
     * empty before sending.
     */
    public static String authCookie = "";
    /**
     * Value of the ASP.NET_SessionId cookie, kept the same way as authCookie.
     */
    public static String sessionCookie = "";
    static String sessionCookieName = "ASP.NET_SessionId";
    static String authCookieName = "ASP.NET_Auth";
    /**
     * When true, a process-wide CookieManager stores cookies and performRequest skips the manual
     * Cookie header; parseCookies still updates the two fields either way.
     */
    public static boolean useCookieManager = false;
    private static String postMethod = "POST";
    /**
     * Internal error tokens handed to notifyError. Callbacks never receive them, because
     * notifyError substitutes a fixed user-facing message.
     */
    public static String notFoundCode = "404";
    public static String serverErrorCode = "500";
    /**
     * A 200 body exactly equal to this text is treated as an error, and notifyError turns it into
     * the maintenance message instead of networkErrorMessage.
     */
    public static String siteClosedMessage = "site closed";
    /**
     * Makes executeRequest set up the default CookieHandler on its next call. It starts true, and
     * a logout sets it back to true when the cookie manager is in use.
     */
    static boolean needCookieInit = true;
    public static String apiBaseUrl = System.getProperty("lantano.apiBaseUrl", "https://api.appservice.example");
    public static String siteBaseUrl = System.getProperty("lantano.siteBaseUrl", "https://www.appservice.example");
    /**
     * Computed once during class initialisation from siteBaseUrl's value at that moment; assigning
     * siteBaseUrl later does not change it.
     */
    public static String forumUrl = siteBaseUrl + "/bbs";
    public static String networkErrorMessage = "哎呀，网络不给力？出错了";
    public static String reloadHintMessage = "网络不给力哦，请点击标签尝试重新加载";

    static
    {
        // Any sdkVersion of 9 or above selects the cookie manager; for example, 8 leaves it false
        // and cookies travel in the manual header.
        useCookieManager = !(AppUtils.sdkVersion < 9);
    }

    public static String buildTaskHistoryUrl()
    {
        return apiBaseUrl + "/client/tasks/history?platform=android&rows=25";
    }

    /**
     * order 0 sorts by income, 1 by underling, and any other value sends no orderby at all; level
     * is sent one higher. For example, order 1 with level 0 gives
     * .../client/underlings?orderby=underling&level=1&rows=25, while order 5 with level 2 gives
     * ...?&level=3&rows=25.
     */
    public static String buildUnderlingsUrl(int order, int level)
    {
        String orderBy = "";
        String levelQuery = "&level=" + (level + 1);
        if (order == 0)
        {
            orderBy = "orderby=income";
        }
        else if (order == 1)
        {
            orderBy = "orderby=underling";
        }
        return apiBaseUrl + "/client/underlings?" + orderBy + levelQuery + "&rows=25";
    }

    /**
     * Concatenates every line with no separator, so line breaks in the response are lost, and
     * decodes with the platform default charset. A read failure is rethrown as RuntimeException,
     * and the stream is closed in finally with close errors ignored.
     */
    private static String readStream(InputStream inputStream)
    {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder stringBuilder = new StringBuilder();
        String line = null;
        try
        {
            while ((line = reader.readLine()) != null)
                stringBuilder.append(line);
        }
        catch (IOException e)
        {
            throw new RuntimeException(e);
        }
        finally
        {
            try
            {
                inputStream.close();
            }
            catch (IOException e)
            {
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Only the exact value web selects the web platform without a genre; any other category is
     * inserted unencoded as the genre of an android query.
     */
    public static String buildTasksUrl(String category)
    {
        if (category.equals("web"))
        {
            return apiBaseUrl + "/client/tasks?platform=web&rows=30";
        }
        else
        {
            return apiBaseUrl + "/client/tasks?platform=android&genre=" + category + "&rows=30";
        }
    }

    /**
     * Reads the string at Data.<name> of a JSON object. Malformed JSON, a missing Data object or a
     * missing field all yield an empty string rather than an exception.
     */
    public static String getJsonDataField(String response, String name)
    {
        String field = "";
        try
        {
            field = new JSONObject(response).getJSONObject("Data").getString(name);
        }
        catch (JSONException e)
        {
        }
        return field;
    }

    /**
     * Sent as a POST without a body; sinceId, page and page size all go into the query string.
     */
    public static void fetchMessages(long sinceId, int currentPage, int pageSize, Context context, ApiCallback callback)
    {
        String url = (new StringBuilder(String.valueOf(apiBaseUrl))).append("/client/messages?page=").append(currentPage).append("&rows=").append(pageSize).append("&since=").append(sinceId)
                .append("").toString();
        postForm(context, url, postMethod, null, callback);
    }

    // The income history the chart sums: the last 7 days (mode 0), 30 days (mode 1, ten three-day
    // spans) or a year (mode 2, twelve months).
    public static void loadChartData(Context context, ApiCallback callback, int mode)
    {
        int days = mode == ChartPoint.RANGE_DAY ? 7 : (mode == ChartPoint.RANGE_THREE_DAYS ? 30 : 366);
        // Start of the window in epoch seconds; the long literal keeps days * 86400 in long
        // arithmetic. For mode 0, since = now - 7 * 86400 = now - 604800.
        long since = SessionPrefs.currentTimeMillis() / 1000L - days * 86400L;
        // At most 1000 history rows are requested for the whole window.
        String url = (new StringBuilder(String.valueOf(apiBaseUrl))).append("/client/tasks/history?since=").append(since).append("&rows=1000")
                .toString();
        postForm(context, url, postMethod, null, callback);
    }

    public static void fetchCheckinHistory(Context context, int year, int month, ApiCallback callback)
    {
        String url = (new StringBuilder(String.valueOf(apiBaseUrl))).append("/client/checkin/history?month=").append(month).append("&year=").append(year)
                .toString();
        postForm(context, url, postMethod, null, callback);
    }

    /**
     * Asks for screenshot tasks of both platforms in one query.
     */
    public static void fetchScreenshotTasks(Context context, ApiCallback callback)
    {
        String url = (new StringBuilder(String.valueOf(apiBaseUrl))).append("/client/tasks?platform=android,web&genre=screenshot").toString();
        postForm(context, url, postMethod, null, callback);
    }

    public static void postTask(Context context, String taskId, ApiCallback callback)
    {
        String url = (new StringBuilder(String.valueOf(apiBaseUrl))).append("/client/tasks/").append(taskId).toString();
        postForm(context, url, postMethod, null, callback);
    }

    public static void postAppComment(Context context, String appId, String comment, int rate, ApiCallback callback)
    {
        String url = (new StringBuilder(String.valueOf(apiBaseUrl)))
                .append("/client/apps/")
                .append(appId)
                .append("/comments/post")
                .toString();
        // Both fields are URL-encoded later by executeRequest; the rating is sent as its decimal
        // string, so 4 becomes "4".
        HashMap<String, String> formData = new HashMap<String, String>();
        formData.put("content", comment);
        formData.put("rating", Integer.toString(rate));
        postForm(context, url, postMethod, formData, callback);
    }

    public static void sendMessage(Context context, String toUId, String message, ApiCallback callback)
    {
        // The recipient id goes into the path unencoded; only the message text goes in the form
        // body.
        String url = (new StringBuilder(String.valueOf(apiBaseUrl))).append("/client/messages/sendto/").append(toUId).toString();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("content", message);
        postForm(context, url, postMethod, params, callback);
    }

    /**
     * Posts one file plus text fields as multipart/form-data on the caller's thread, without
     * starting a new thread. isRetry false allows a single re-login and repeat after a 500, and
     * that repeat passes true. The response is read with readStream, so its line breaks are
     * dropped.
     */
    public static void uploadFile(Context context, final String url, final String params, final File file, final String uploadField, final String mimeType,
            final String fileName, final String referer, final String userAgent, final ApiCallback postCallback, final boolean isRetry)
    {
        FileInputStream fileInputStream = null;
        DataOutputStream outputStream = null;
        String lineEnd = "\r\n";
        String twoHyphen = "--";
        // The boundary is the current millisecond count wrapped in six equals signs on each side,
        // as in ======<millis>======, and must match the Content-Type header below.
        String boundary = "======" + Long.toString(System.currentTimeMillis()) + "======";

        try
        {
            fileInputStream = new FileInputStream(file);
            URL connectUrl = new URL(url);

            // Open a HTTP connection to the URL
            HttpURLConnection conn = (HttpURLConnection)connectUrl.openConnection();

            // Allow Inputs & Outputs
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);

            // Enable POST method
            conn.setRequestMethod("POST");
            // Asks the server to close the connection after this exchange.
            conn.setRequestProperty("Connection", "close");
            if (referer != null)
            {
                conn.setRequestProperty("Referer", referer);
            }
            if (userAgent != null)
            {
                conn.setRequestProperty("User-Agent", userAgent);
            }
            conn.setRequestProperty("Accept-Charset", "UTF-8");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

            outputStream = new DataOutputStream(conn.getOutputStream());
            // File part: delimiter line, disposition carrying the field and file names, type,
            // transfer encoding, then the blank line that ends the part headers.
            outputStream.writeBytes(twoHyphen + boundary + lineEnd);
            outputStream.writeBytes("Content-Disposition: form-data; name=\"" + uploadField + "\"; filename=\"" + fileName + "\"" + lineEnd);
            outputStream.writeBytes("Content-Type: " + mimeType + lineEnd);
            outputStream.writeBytes("Content-Transfer-Encoding: binary" + lineEnd);

            outputStream.writeBytes(lineEnd);

            // Each read takes at most min(available(), 1 MiB) bytes; the loop stops as soon as
            // read returns 0 or -1.
            int bufferSize = Math.min(fileInputStream.available(), 1024 * 1024);

            byte[] buffer = new byte[bufferSize];

            // Read file
            int bytesRead = fileInputStream.read(buffer, 0, bufferSize);

            while (bytesRead > 0)
            {
                outputStream.write(buffer, 0, bytesRead);
                bufferSize = Math.min(fileInputStream.available(), 1024 * 1024);
                bytesRead = fileInputStream.read(buffer, 0, bufferSize);
            }

            // CRLF that ends the file bytes before the next delimiter.
            outputStream.writeBytes(lineEnd);

            // 组装其它post参数
            String ps[] = params.split("&");
            StringBuilder endBuilder = new StringBuilder();
            // params is query-string text such as uid=42&note=a%20b. Each pair splits on its first
            // '=' only; the key is written as-is and the value is Uri-decoded and written as
            // UTF-8, giving parts uid = 42 and note = a b. A pair without '=' has no value and
            // raises an exception, which the catch below reports.
            for (int i = 0; i < ps.length; i++)
            {
                outputStream.writeBytes(twoHyphen + boundary + lineEnd);
                String kv[] = ps[i].split("=", 2);
                outputStream.writeBytes("Content-Disposition: form-data; name=\"" + kv[0] + "\"" + lineEnd);
                outputStream.writeBytes("Content-Type: text/plain" + lineEnd);
                outputStream.writeBytes(lineEnd);
                outputStream.write(Uri.decode(kv[1]).getBytes("utf8"));
                outputStream.writeBytes(lineEnd);
            }
            outputStream.writeBytes(endBuilder.toString());

            // 结束
            outputStream.writeBytes(twoHyphen + boundary + twoHyphen + lineEnd);
            // After the closing delimiter --boundary--, reading the status code completes the
            // request and waits for the server's reply.
            int serverResponseCode = conn.getResponseCode();

            if (serverResponseCode == 200)
            {
                InputStream respStream = conn.getInputStream();
                String response = readStream(respStream);
                // close the streams
                fileInputStream.close();
                respStream.close();
                outputStream.flush();
                outputStream.close();
                notifySuccess(postCallback, response);
            }
            else if (serverResponseCode == 500 && !isRetry)
            {
                // On a first 500 no callback method runs here. An UploadRetryCallback with the
                // same arguments is registered and login(false) is started, and that listener
                // either repeats the upload with isRetry true or reports an error.
                UserSession.getInstance(context).addListener(
                        new UploadRetryCallback(context, url, params, file, uploadField, mimeType, fileName, referer, userAgent, postCallback)).login(false);
            }
            else
            {
                // The composed text only matters for the site-closed check in notifyError; the
                // callback sees networkErrorMessage.
                notifyError(postCallback, "what" + serverResponseCode + serverErrorCode + conn.getResponseMessage());
            }

        }
        catch (Exception e)
        {
            // Any failure, such as a bad URL, an I/O error or a params pair without '=', becomes
            // an error callback.
            notifyError(postCallback, serverErrorCode);
        }
        finally
        {
            // Closes both streams whatever happened and ignores close errors; on success they were
            // already closed above.
            try
            {
                if (fileInputStream != null)
                    fileInputStream.close();
            }
            catch (IOException e)
            {
            }
            try
            {
                if (outputStream != null)
                    outputStream.close();
            }
            catch (IOException e)
            {
            }
        }
    }

    /**
     * Despite the name, method is passed through unchanged, so GET works too. No Referer or
     * User-Agent is given, so performRequest sends apiBaseUrl as Referer and sets no User-Agent.
     */
    public static void postForm(Context context, String url, String method, HashMap<String, String> formData, ApiCallback callback)
    {
        executeRequest(context, url, method, formData, callback, null, null);
    }

    public static void changePassword(Context context, String oldPassword, String newPassword, String newPasswordAgain, String captchaKey, String captchaValue,
            ApiCallback callback)
    {
        HashMap<String, String> formData = new HashMap<String, String>();
        formData.put("newpassword", newPassword);
        formData.put("confirmpassword", newPasswordAgain);
        formData.put("oldpassword", oldPassword);
        // The captcha field is added only for a non-empty key and is named after it, so key ab12
        // gives field __captcha_ab12.
        if (!captchaKey.equals(""))
        {
            formData.put("__captcha_" + captchaKey, captchaValue);
        }
        postForm(context, apiBaseUrl + "/client/changepassword", postMethod, formData, callback);
    }

    @SuppressLint("NewApi")
    public static void executeRequest(Context context, String url, String method, HashMap<String, String> formData, ApiCallback callback, String referer,
            String userAgent)
    {
        // Runs on the first call and again after a logout reset. It either installs an ACCEPT_ALL
        // CookieManager with its default in-memory store as the process-wide handler, or clears
        // the default so only the manual Cookie header carries cookies.
        if (needCookieInit)
        {
            needCookieInit = false;
            if (useCookieManager)
            {
                CookieManager cookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
                CookieHandler.setDefault(cookieManager);
            }
            else
            {
                CookieHandler.setDefault(null);
            }
        }
        String postData = "";
        // Builds a url-encoded body of key=value pairs joined by '&', with both parts encoded as
        // UTF-8. Pairs follow HashMap iteration order, not insertion order, and a null value
        // becomes the text null. For example, {content: "a b"} gives content=a+b, while a null or
        // empty map gives an empty body.
        if (formData != null && !formData.isEmpty())
        {
            for (String key : formData.keySet())
            {
                String value = encodeFormComponent((new StringBuilder(String.valueOf(formData.get(key)))).toString());
                String encodedKey = encodeFormComponent(String.valueOf(key));
                if (postData.equals(""))
                {
                    postData = (new StringBuilder(encodedKey)).append("=").append(value).toString();
                }
                else
                {
                    postData = (new StringBuilder(String.valueOf(postData)))
                            .append("&")
                            .append(encodedKey)
                            .append("=")
                            .append(value)
                            .toString();
                }
            }
        }
        // Every request gets its own thread, so callbacks run off the caller's thread;
        // RequestRunnable passes canRetry true.
        Runnable requestRunner = new RequestRunnable(context, url, method, postData, callback, referer, userAgent);
        (new Thread(requestRunner)).start();
    }

    /**
     * URLEncoder form encoding turns a space into '+' and '&' into %26. If UTF-8 were unsupported,
     * the text would be returned unencoded.
     */
    private static String encodeFormComponent(String text)
    {
        try
        {
            return URLEncoder.encode(text, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            return text;
        }
    }

    public static void fetchAppsByTags(Context context, String cat, int[] tagIds, int rows, ApiCallback callback)
    {
        String tagIdsString = "";
        // Comma-joins the ids, so {3, 7, 12} gives 3,7,12; an empty array leaves tagids empty.
        for (int i = 0; i < tagIds.length; i++)
        {
            tagIdsString = (new StringBuilder(String.valueOf(tagIdsString))).append(tagIds[i]).toString();
            if (i < tagIds.length - 1)
                tagIdsString = (new StringBuilder(String.valueOf(tagIdsString))).append(",").toString();
        }

        // Always asks for page 1 in random order; cat is inserted unencoded.
        String url = (new StringBuilder(String.valueOf(apiBaseUrl)))
                .append("/client/apps?platform=android&ab=")
                .append(cat)
                .append("&page=1&sort=rand&tagids=")
                .append(tagIdsString)
                .append("&rows=")
                .append(rows)
                .toString();
        postForm(context, url, postMethod, null, callback);
    }

    public static void logonWithPassword(Context context, String pwd, String captchaKey, String captchaValue, ApiCallback callback)
    {
        HashMap<String, String> formData = new HashMap<String, String>();
        String url = (new StringBuilder(String.valueOf(apiBaseUrl))).append("/client/logon").toString();
        formData.put("rebind", "true");
        // The exact pwd text maillink=true is treated as a flag: it sends maillink=true in place
        // of the password and captcha fields.
        if (pwd.equals("maillink=true"))
        {
            formData.put("maillink", "true");
        }
        else
        {
            formData.put("pwd", pwd);
            formData.put("__captcha_" + captchaKey, captchaValue);
        }
        // collectDeviceParams receives the form map, and its return value is sent as the Referer
        // header.
        String referer = DeviceInfo.collectDeviceParams(formData, context);
        // Clearing the fields only empties the manual Cookie header; the CookieManager store, when
        // in use, is not touched here.
        authCookie = "";
        sessionCookie = "";
        // User-Agent is ExampleClient/ followed by SessionPrefs.VERSION_NAME.
        executeRequest(context, url, postMethod, formData, callback, referer, (new StringBuilder("ExampleClient/")).append(SessionPrefs.VERSION_NAME).toString());
    }

    /**
     * pwd and the captcha field are always sent, even with an empty captchaKey, which yields a
     * field named just __captcha_. ucsync=true is added only when sync is set.
     */
    public static void logonWithSync(Context context, String pwd, String captchaKey, String captchaValue, ApiCallback callback, boolean sync)
    {
        HashMap<String, String> formData = new HashMap<String, String>();
        formData.put("pwd", pwd);
        if (sync)
        {
            formData.put("ucsync", "true");
        }
        formData.put("__captcha_" + captchaKey, captchaValue);
        String url = (new StringBuilder(String.valueOf(apiBaseUrl))).append("/client/logon").toString();
        String referer = DeviceInfo.collectDeviceParams(formData, context);
        authCookie = "";
        sessionCookie = "";
        executeRequest(context, url, postMethod, formData, callback, referer, (new StringBuilder("ExampleClient/")).append(SessionPrefs.VERSION_NAME).toString());
    }

    /**
     * Runs the request synchronously on the current thread. canRetry is true for first attempts
     * from RequestRunnable and false for LogonRetryCallback's repeat, which limits re-login to one
     * round.
     */
    static void performRequest(Context context, String url, String method, String postData, ApiCallback apiCallback, boolean canRetry, String referer,
            String useragent)
    {
        try
        {
            URL u = new URL(url);
            HttpURLConnection conn = (HttpURLConnection)u.openConnection();
            conn.setDoOutput(method == "POST");
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setInstanceFollowRedirects(true);

            // 设置超时
            conn.setConnectTimeout(10000);
            // Connect and read timeouts are 10 seconds each. A timeout raises
            // SocketTimeoutException, which is not a SocketException, so it reaches the generic
            // catch rather than onSocketError.
            conn.setReadTimeout(10000);
            conn.setRequestMethod(method);
            conn.setRequestProperty("Connection", "close");
            if (referer != null)
            {
                conn.setRequestProperty("Referer", referer);
            }
            else
            {
                conn.setRequestProperty("Referer", apiBaseUrl);
            }
            if (useragent != null)
            {
                conn.setRequestProperty("User-Agent", useragent);
            }
            if (!useCookieManager)
            {
                // The manual header is sent even when both values are empty, as
                // ASP.NET_SessionId=;ASP.NET_Auth=.
                String cookies = sessionCookieName + "=" + sessionCookie + ";" + authCookieName + "=" + authCookie;
                conn.setRequestProperty("Cookie", cookies);
            }

            conn.connect();

            // writeBytes sends the low byte of each char, which suffices because executeRequest's
            // body is URL-encoded ASCII.
            if (method == "POST" && postData != null)
            {
                DataOutputStream out = new DataOutputStream(conn.getOutputStream());
                out.writeBytes(postData);
                out.flush();
                out.close();
            }

            // onConnected fires after the body is sent and before the status is read, so it
            // precedes onResponse or onError.
            if (apiCallback != null)
                apiCallback.onConnected();

            int responseCode = conn.getResponseCode();
            // Cookies are captured for every status, not only 200. For any URL containing
            // /client/logon, SessionPrefs.setEnabled receives the negation of whether a non-empty
            // auth cookie arrived.
            boolean loggedOn = parseCookies(conn);
            if (url.contains("/client/logon"))
            {
                // 只在登录请求时更新登录状态
                SessionPrefs.setEnabled(!loggedOn);
            }

            if (responseCode == 200)
            {
                // Reads the body as UTF-8 and rejoins lines with \n, so a trailing newline is
                // dropped; a\nb\n becomes a\nb.
                BufferedReader stream = new BufferedReader(new InputStreamReader(conn.getInputStream(), "utf8"), 1024);
                String rline = "";
                String body = "";
                while ((rline = stream.readLine()) != null)
                {
                    if (body == "")
                    {
                        body = rline;
                    }
                    else
                    {
                        body = (new StringBuilder(String.valueOf(body)))
                                .append("\n")
                                .append(rline)
                                .toString();
                    }
                }
                stream.close();
                if (body.equals(siteClosedMessage))
                {
                    notifyError(apiCallback, siteClosedMessage);
                }
                else
                {
                    notifySuccess(apiCallback, body);
                }
            }
            else if (responseCode == 500)
            {
                // A 500 is retried only on a first attempt and never for logon URLs. The retry
                // listener reports the outcome later, so nothing is sent to the callback now.
                if (!canRetry)
                {
                    notifyError(apiCallback, serverErrorCode);
                }
                else
                {
                    if (url.contains("/client/logon"))
                    {
                        notifyError(apiCallback, serverErrorCode);
                    }
                    else
                    {
                        UserSession.getInstance(context).addListener(new LogonRetryCallback(context, url, method, postData, apiCallback, referer, useragent))
                                .login(false);
                    }
                }
            }
            else if (responseCode == 404)
            {
                notifyError(apiCallback, notFoundCode);
            }
            else
            {
                // notifyError discards the built text and shows networkErrorMessage.
                notifyError(apiCallback, (new StringBuilder(String.valueOf(responseCode))).append(" ").append(conn.getResponseMessage()).toString());
            }

            // 退出的处理
            if (url.equals(apiBaseUrl + "/client/logout"))
            {
                if (useCookieManager)
                {
                    needCookieInit = true;
                    CookieHandler.setDefault(null);
                }

                SessionPrefs.signOff();
            }
        }
        catch (SocketException se)
        {
            // A callback implementing SocketErrorCallback gets onSocketError alone, with no
            // onError or onFinished; other callbacks get the generic error.
            if (apiCallback == null || !SocketErrorCallback.class.isAssignableFrom(apiCallback.getClass()))
                notifyError(apiCallback, serverErrorCode);
            else
                ((SocketErrorCallback)apiCallback).onSocketError();
        }
        catch (Exception e)
        {
            // Everything else, such as a malformed URL, I/O errors or timeouts, becomes a generic
            // error.
            notifyError(apiCallback, serverErrorCode);
        }
    }

    public static void startupLogon(Context context, boolean agreePolicy, ApiCallback callback)
    {
        HashMap<String, String> formData = new HashMap<String, String>();
        String url = (new StringBuilder(String.valueOf(apiBaseUrl))).append("/client/logon").toString();
        // startup=true is sent only when agreePolicy is set; device parameters use
        // AppUtils.appContext rather than the context argument.
        if (agreePolicy)
            formData.put("startup", "true");
        String devInfo = DeviceInfo.collectDeviceParams(formData, AppUtils.appContext);
        authCookie = "";
        sessionCookie = "";
        executeRequest(context, url, postMethod, formData, callback, devInfo, (new StringBuilder("ExampleClient/")).append(SessionPrefs.VERSION_NAME).toString());
    }

    public static void claimLuckyTask(EggType eggType, Context context, String taskId, ApiCallback callback)
    {
        String claimUrl;
        // GOLD maps to luckyc, SILVER to luckyb, and any other value, null included, to luckya.
        if (eggType == EggType.GOLD)
            claimUrl = (new StringBuilder(String.valueOf(apiBaseUrl))).append("/client/tasks/").append(taskId).append("/luckyc").toString();
        else if (eggType == EggType.SILVER)
            claimUrl = (new StringBuilder(String.valueOf(apiBaseUrl))).append("/client/tasks/").append(taskId).append("/luckyb").toString();
        else
            claimUrl = (new StringBuilder(String.valueOf(apiBaseUrl))).append("/client/tasks/").append(taskId).append("/luckya").toString();
        postForm(context, claimUrl, postMethod, null, callback);
    }

    // Lets the retry callbacks report errors through the private notifier
    static void reportError(ApiCallback callback, String message)
    {
        notifyError(callback, message);
    }

    /**
     * Scans header names case-insensitively for Set-Cookie and skips the null-keyed status line. A
     * cookie starting with name= yields the text up to the first ';', so ASP.NET_Auth=abc; path=/
     * gives abc. Fields keep their old values when no such cookie arrives, and the result is true
     * only if the last auth cookie seen was non-empty.
     */
    @SuppressLint("DefaultLocale")
    private static boolean parseCookies(HttpURLConnection conn)
    {
        boolean loggedOn = false;
        Map<String, List<String>> headerMap = conn.getHeaderFields();
        for (Map.Entry<String, List<String>> entry : headerMap.entrySet())
        {
            if (entry.getKey() != null && entry.getKey().toLowerCase(Locale.US).equals("set-cookie"))
            {
                List<String> headerCookies = entry.getValue();
                for (int i = 0; i < headerCookies.size(); i++)
                {
                    String coo = headerCookies.get(i).toString();
                    if (coo.startsWith(sessionCookieName + "="))
                    {
                        sessionCookie = coo.split(sessionCookieName + "=")[1].split(";")[0];
                    }
                    if (coo.startsWith(authCookieName + "="))
                    {
                        authCookie = coo.split(authCookieName + "=")[1].split(";")[0];
                        loggedOn = !authCookie.equals("");
                    }
                }
            }
        }
        return loggedOn;
    }

    public static String buildSettleHistoryUrl()
    {
        return apiBaseUrl + "/client/settle/history?rows=25";
    }

    /**
     * Top-level counterpart of getJsonDataField, with the same empty-string fallback.
     */
    public static String getJsonField(String response, String name)
    {
        String field = "";
        try
        {
            field = new JSONObject(response).getString(name);
        }
        catch (JSONException e)
        {
        }
        return field;
    }

    public static void fetchBannerTasks(Context context, ApiCallback callback)
    {
        postForm(context, apiBaseUrl + "/client/tasks?platform=banner", "POST", null, callback);
    }

    public static void postAppUpdate(Context context, String packageList, ApiCallback callback)
    {
        String url = (new StringBuilder(String.valueOf(apiBaseUrl))).append("/client/apps/update").toString();
        HashMap<String, String> formData = new HashMap<String, String>();
        formData.put("pkgs", packageList);
        postForm(context, url, "POST", formData, callback);
    }

    public static void logon(Context context, String pwd, String captchaKey, String captchaValue, ApiCallback callback)
    {
        logonWithSync(context, pwd, captchaKey, captchaValue, callback, false);
    }

    /**
     * message only chooses between the maintenance text (for siteClosedMessage) and
     * networkErrorMessage. onFinished always follows, and a null callback gets nothing.
     */
    private static void notifyError(ApiCallback callback, String message)
    {
        if (callback != null)
        {
            callback.onError((siteClosedMessage.equals(message)) ? "服务器升级维护中，请不要走开，很快就好！ ^_^" : networkErrorMessage);
            callback.onFinished();
        }
    }

    /**
     * True only when the top-level OK value's string form is true; bad JSON or a missing field
     * gives false.
     */
    public static boolean isSuccess(String response)
    {
        return getJsonField(response, "OK").equals("true") ? true : false;
    }

    public static String getMessage(String result)
    {
        return getJsonField(result, "Message");
    }

    public static void fetchHotkeys(Context context, ApiCallback callback)
    {
        String url = apiBaseUrl + "/client/hotkeys";
        postForm(context, url, "POST", null, callback);
    }

    public static void fetchAppDetail(Context context, String appId, ApiCallback callback)
    {
        String url = (new StringBuilder(String.valueOf(apiBaseUrl)))
                .append("/client/apps/")
                .append(appId)
                .toString();
        postForm(context, url, postMethod, null, callback);
    }

    /**
     * Calls onResponse then onFinished; a null callback is ignored.
     */
    private static void notifySuccess(ApiCallback callback, String result)
    {
        if (callback != null)
        {
            callback.onResponse(result);
            callback.onFinished();
        }
    }

    public static void fetchTaskDetail(Context context, String queryTaskId, ApiCallback callback)
    {
        String url = (new StringBuilder(String.valueOf(apiBaseUrl)))
                .append("/client/tasks/")
                .append(queryTaskId)
                .toString();
        postForm(context, url, postMethod, null, callback);
    }

    public static void checkUpdate(Context context, ApiCallback callback)
    {
        String url = apiBaseUrl + "/client/update";
        // Sent as GET, and performRequest writes a body only for POST.
        postForm(context, url, "GET", null, callback);
    }

    public static void fetchInfo(Context context, ApiCallback callback)
    {
        String url = apiBaseUrl + "/client/info/";
        postForm(context, url, "GET", null, callback);
    }

    public static void checkIn(Context context, ApiCallback callback)
    {
        String url = (new StringBuilder(String.valueOf(apiBaseUrl))).append("/client/checkin").toString();
        postForm(context, url, postMethod, null, callback);
    }

    public static void fetchUnderlingStats(Context context, ApiCallback callback)
    {
        String url = (new StringBuilder(String.valueOf(apiBaseUrl))).append("/client/underlings/stat").toString();
        postForm(context, url, postMethod, null, callback);
    }

    public static void fetchAccount(Context context, ApiCallback callback)
    {
        String url = (new StringBuilder(String.valueOf(apiBaseUrl))).append("/client/account").toString();
        postForm(context, url, postMethod, null, callback);
    }

    public static void resetPassword(Context context, ApiCallback callback)
    {
        HashMap<String, String> formData = new HashMap<String, String>();
        String url = (new StringBuilder(String.valueOf(apiBaseUrl))).append("/client/logon").toString();
        formData.put("resetpwd", "true");
        // Cookies are cleared both before and after collecting device parameters. The form carries
        // only resetpwd=true plus whatever collectDeviceParams adds.
        authCookie = "";
        sessionCookie = "";
        String devInfo = DeviceInfo.collectDeviceParams(formData, AppUtils.appContext);
        authCookie = "";
        sessionCookie = "";
        executeRequest(context, url, postMethod, formData, callback, devInfo, (new StringBuilder("ExampleClient/")).append(SessionPrefs.VERSION_NAME).toString());
    }

    public static void logout(Context context, ApiCallback callback)
    {
        // performRequest recognises this exact URL and, after delivering the response, resets
        // cookie handling and calls SessionPrefs.signOff.
        postForm(context, apiBaseUrl + "/client/logout", postMethod, null, callback);
    }
}
