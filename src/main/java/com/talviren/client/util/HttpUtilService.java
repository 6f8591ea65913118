/*
 * Network helpers for the Android client: a connectivity check, image download into a Bitmap,
 * building a shortened invitation link, URL encoding and finding a browser user-agent string. For
 * the invitation, a JSON payload is encoded with BasicEncryption, placed in a CallBuilder URL and
 * passed to shortenUrl. shortenUrl posts that URL to a remote shortening service. Failures are
 * swallowed and turned into null results, logged through CrashHandlingService in some methods and
 * printed as stack traces in others.
 */
package com.talviren.client.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.talviren.client.http.CallBuilder;
import com.talviren.common.util.BasicEncryption;
import com.talviren.common.util.CrashHandlingService;
import com.talviren.common.util.IOService;
import com.talviren.common.util.StringUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class HttpUtilService {

  @Inject
  IOService ioService;

  @Inject
  CrashHandlingService crashHandlingService;

  @Inject
  TalviRenApplication application;

  @Inject
  public HttpUtilService() {
  }

  public boolean checkInternetConnection() {
    ConnectivityManager connectivityManager =
            (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

    // There are no active networks.
    if (activeNetworkInfo == null) {
      return false;
    } else {
      // True while a network is still connecting as well as once connected, so true does not prove
      // data can flow yet.
      return activeNetworkInfo.isConnectedOrConnecting();
    }
  }

  /**
   * Immutable pair of a success flag and a response body. As a non-static inner class, each
   * instance holds a reference to the enclosing service.
   */
  public final class RestResponse {
    public final boolean succesful;
    public final String content;

    public RestResponse(boolean succesful, String content) {
      this.succesful = succesful;
      this.content = content;
    }
  }

  /**
   * Download a remote image from a given URL
   *
   * @param url URL to the remote image
   * @return a {@link Bitmap} represents the downloaded image or null if an error occurred
   */
  public Bitmap downloadBitmap(URL url) {
    // Declared outside the try so finally can disconnect on every path, including the early null
    // return.
    HttpURLConnection conn = null;
    try {
      conn = (HttpURLConnection) url.openConnection();
      conn.connect();
      // Expect HTTP 200 OK, so we don't mistakenly
      // save error report instead of the image
      if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
        return null;
      }
      // decodeStream reads the body before finally disconnects, and it returns null if the bytes
      // are not a decodable image.
      return BitmapFactory.decodeStream(conn.getInputStream());
    } catch (IOException e) {
      // An IOException from connect, the status read or the stream is logged and ends in the null
      // return below.
      crashHandlingService.reportLog(e);
    } finally {
      if (conn != null) {
        conn.disconnect();
      }
    }
    return null;
  }

  /**
   * Download a remote image from a given URL string
   *
   * @param imgUrl URL to the remote image
   * @return a {@link Bitmap} represents the downloaded image or null if an error occurred
   */
  public Bitmap downloadBitmap(String imgUrl) {
    try {
      // A malformed string yields null, the same as a failed download, so callers cannot tell the
      // two apart.
      URL url = new URL(imgUrl);
      return downloadBitmap(url);
    } catch (MalformedURLException e) {
      // Malformed URL: no image is returned.
    }
    return null;
  }

  public String generateAndShortenInviteUrl(String invitingUserId, String invitedNumber){
    try {
      // The payload holds the invited number and the inviting user id; its encoded form travels as
      // the invite-token parameter of the invite call.
      JsonObject invitationJsonObj = new JsonObject();
      invitationJsonObj.addProperty("invited-user", invitedNumber);
      invitationJsonObj.addProperty("inviting-user", invitingUserId);
      BasicEncryption basicEncryption = new BasicEncryption();
      String jsonEncoded = basicEncryption.encode(invitationJsonObj.toString());
      CallBuilder callBuilder = new CallBuilder("invite");
      String inviteUrl = callBuilder.param("invite-token", jsonEncoded).getUrl();
      // Returns whatever shortenUrl gives, which is null on failure; an encoding failure also ends
      // in null.
      return shortenUrl(inviteUrl);
    } catch (UnsupportedEncodingException e) {
      crashHandlingService.reportLog(e);
    }
    return null;
  }

  public String shortenUrl(String url) {
    String shortUrl = null;
    HttpURLConnection conn = null;
    try {
      URL shortenerUrl = new URL("https://www.googleapis.com/urlshortener/v1/url?key=YOUR_API_KEY");
      conn = (HttpURLConnection) shortenerUrl.openConnection();
      // Output mode, method and headers must all be set before getOutputStream opens the
      // connection, because HttpURLConnection rejects them afterwards.
      conn.setDoOutput(true);
      String jsonPackage = null;
      JSONObject jsonObj = new JSONObject();
      jsonObj.accumulate("longUrl", url);
      conn.setRequestMethod("POST");
      jsonPackage = jsonObj.toString();
      conn.addRequestProperty("Content-Type", "application/json");
      ioService.writeToStream(jsonPackage, conn.getOutputStream());

      // Only a 200 reply with a non-empty body is parsed. optString returns an empty string when
      // id is missing, so the result can be empty as well as null.
      if (conn.getResponseCode() == HttpURLConnection.HTTP_OK){
        String result = ioService.getString(conn.getInputStream());
        if (StringUtils.isNotEmpty(result)){
          JSONObject resultJson = new JSONObject(result);
          shortUrl = resultJson.optString("id");
        }
      }
    } catch (JSONException e) {
      // Each of the three failures leaves shortUrl null.
      e.printStackTrace();
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (conn != null) {
        conn.disconnect();
      }
    }
    return shortUrl;
  }

  public String urlEncode(String parameter) throws UnsupportedEncodingException {
    // The Charset overload exists from API 33 on. Older releases take the charset name, which
    // declares the checked exception this method passes on.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      return URLEncoder.encode(parameter, StandardCharsets.UTF_8);
    } else {
      return URLEncoder.encode(parameter, "UTF-8");
    }
  }

  public String getDefaultUserAgentString(Context context) {
    String userAgent = null;

    try {
      // First source, needing no WebView instance; any failure falls through to the next one.
      userAgent = WebSettings.getDefaultUserAgent(context);
    } catch (Exception e) {
      e.printStackTrace();
    }

    if (userAgent == null) {
      try {
        // Creating a WebView must happen on a thread allowed to create views; any exception here
        // falls through to the fixed string.
        WebView webView = new WebView(context);
        userAgent = webView.getSettings().getUserAgentString();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    if (userAgent == null) {
      // Fixed fallback, so the method never returns null.
      userAgent = "Mozilla/5.0 (Linux; Android 4.0.4; Galaxy Nexus Build/IMM76B) AppleWebKit/535.19 " +
              "(KHTML, like Gecko) Chrome/18.0.1025.133 Mobile Safari/535.19";
    }

    return userAgent;
  }
}
