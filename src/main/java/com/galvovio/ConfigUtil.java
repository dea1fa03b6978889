/*
 * Fetches remote settings and applies them to shared game flags. getConfig makes sure a
 * main-looper handler exists, then configCheck posts device and build details as a form on a new
 * thread. A 2xx reply body travels in a Message to ConfigHandler, which parses it as JSON and
 * passes it to initConfigData. That method overwrites GameCommon.AD_TYPE and GameCommon.GAME_TYPE
 * on the main thread, and any failure is only logged and leaves the earlier values in place.
 */
package com.galvovio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.galvovio.util.GameData;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigUtil {

    private static String TAG="ConfigUtil";
    /**
     * Milliseconds, used as both the connect timeout and the read timeout of each request.
     */
    private final static int NET_TIMEOUT=3000;
    /**
     * Created by the first getConfig and reused afterwards; it is bound to the main looper, so
     * results are applied on the UI thread whichever thread calls getConfig.
     */
    private Handler mHandler=null;

    private static final ConfigUtil instance = new ConfigUtil();
    private Activity mContext;

    private ConfigUtil() {
    }
    public static ConfigUtil getInstance() {
        return instance;
    }

    /**
     * Returns at once and leaves the work to a background thread. The context must be an Activity,
     * or the cast throws ClassCastException.
     */
    public void getConfig(Context context){
        Log.d(TAG, "start get config");
        if(mHandler==null){
            mHandler=new ConfigHandler();
        }
        mContext=(Activity)context;
        configCheck(mHandler);

    }

    /**
     * A key is applied only when it is present and greater than zero, so 0 or negative values keep
     * the current setting. For {"ad":0,"gt":3}, AD_TYPE stays as it was and GAME_TYPE becomes 3. A
     * JSONException, such as a non-numeric "ad", is logged and skips every key after it, including
     * "gt".
     */
    public void initConfigData(JSONObject obj)
    {
        if(obj!=null){
            try {
                if(obj.has("ad")) {
                    int adType=obj.getInt("ad");
                    if(adType>0){
                        GameCommon.AD_TYPE=adType;
                    }
                }
                if(obj.has("gt")) {
                    int gameType=obj.getInt("gt");
                    if(gameType>0){
                        GameCommon.GAME_TYPE=gameType;
                    }
                }
            }catch (JSONException e1) {
                Log.e(TAG, "JSONException:"+e1);
            }
        }

    }

    /**
     * The request runs on its own thread because Android does not allow network calls on the main
     * thread. Only a 2xx status sends message 0 with the body under "data". Other statuses and any
     * exception are just logged, so the handler never hears of a failure.
     */
    public void configCheck(final Handler mHandler) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                DefaultHttpClient httpClient=new DefaultHttpClient();
                httpClient.getParams().setParameter("http.connection.timeout", NET_TIMEOUT);
                httpClient.getParams().setParameter("http.socket.timeout", NET_TIMEOUT);
                HttpPost post=new HttpPost();
                try {
                    post.setURI(new URI(GameData.getConfigAddr()));
                    List<NameValuePair> postData = new ArrayList<NameValuePair>();
                    postData.add(new BasicNameValuePair("id",GameData.getInstance().getImei()));
                    postData.add(new BasicNameValuePair("ver",""+GameData.getInstance().getVer()));
                    postData.add(new BasicNameValuePair("qd",""+GameData.getInstance().getQudao()));
                    postData.add(new BasicNameValuePair("gid",""+GameData.GAME_ID));
                    postData.add(new BasicNameValuePair("mode",GameData.getInstance().getModel()));
                    postData.add(new BasicNameValuePair("mac",GameData.getInstance().getMac()));
                    postData.add(new BasicNameValuePair("brand",GameData.getInstance().getBrand()));
                    postData.add(new BasicNameValuePair("im",GameData.getInstance().getImsi()));
                    postData.add(new BasicNameValuePair("anv",""+GameData.getInstance().getAndroidVer()));
                    postData.add(new BasicNameValuePair("ann",GameData.getInstance().getAndroidName()));
                    post.setEntity(new UrlEncodedFormEntity(postData, HTTP.UTF_8));
                    HttpResponse resp = httpClient.execute(post);
                    int status = resp.getStatusLine().getStatusCode();
                    Log.e(TAG, "get config status:"+status);
                    // Status 200 through 299 counts as success; 300 and above is dropped.
                    if ((status >= HttpStatus.SC_OK) && (status < HttpStatus.SC_MULTIPLE_CHOICES)) {
                        HttpEntity entity = resp.getEntity();
                        String result =EntityUtils.toString(entity);
                        Log.e(TAG, "get config result:"+result);
                        Bundle b=new Bundle();
                        b.putString("data",result);
                        Message msg = new Message();
                        msg.setData(b);
                        msg.what = 0;
                        mHandler.sendMessage(msg);

                    }
                } catch (Exception e1) {
                    Log.e(TAG, "get config  resp failed 2"+e1.toString());
                } finally {
                    // Runs after success or failure, releasing the connections of the client made
                    // for this call.
                    httpClient.getConnectionManager().shutdown();
                }
            }
        });
        t.start();
    }

    @SuppressLint("HandlerLeak")
    private class ConfigHandler extends Handler {
        public ConfigHandler() {
            super(Looper.getMainLooper());
        }
        @Override
        public void dispatchMessage(Message msg){
            switch(msg.what){
                case 0:
                    Bundle b=msg.getData();
                    if(b!=null) {
                        try {
                            String result = b.getString("data");
                            initConfigData(new JSONObject(result));
                            Log.e(TAG, "config ok start set data");
                        } catch (JSONException e1) {
                            Log.e(TAG, "JSONException:" + e1);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
