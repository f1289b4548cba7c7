package com.ss.sys.ces;

import android.app.Application;
import android.provider.Settings;

import com.ss.sys.ces.device.DeviceInfo;
import com.ss.sys.ces.net.HttpRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import appserver.AppServer;

/**
 * An example of the SDK's use, not a test: it starts the stand-in server on this machine, collects the device data
 * (gated by CollectConfig, keyed by SdkParams), posts it with an HttpRequest and prints what it sent and the answer.
 * Run it with: mvn -B -q test -Dtest=SdkExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class SdkExample {

    @Test
    public void collectAndSend() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int port = AppServer.start(0);
        // Robolectric's device has no ANDROID_ID; a device has one
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f2b8c41d09e7a36");
        SdkParams.appKey = "example-app";
        SdkParams.deviceId = DeviceInfo.getAndroidId(app);
        JSONObject record = DeviceInfo.getDeviceInfoJson(app);
        record.put("ids", DeviceInfo.getDeviceIdsJson(app));

        final BlockingQueue<String> answer = new LinkedBlockingQueue<String>();
        HttpRequest request = new HttpRequest(app, "/sdk/collect") {
            @Override
            public boolean onResponse(int responseCode, byte[] responseBody) {
                answer.add(responseCode + " " + (responseBody == null ? "" : new String(responseBody)));
                return true;
            }
        };
        request.url = "http://127.0.0.1:" + port + "/sdk/collect" + request.buildUrl();
        System.out.println("POST " + request.url);
        System.out.println(record.toString(2));
        // As SdkTest checks, the arguments 1, 1 send a POST with a JSON content type.
        request.start(1, 1, record.toString().getBytes("UTF-8"));
        // The answer arrives on another thread; if none comes within 10 s, this prints null.
        System.out.println("answer: " + answer.poll(10, TimeUnit.SECONDS));
        AppServer.stop();
    }
}
