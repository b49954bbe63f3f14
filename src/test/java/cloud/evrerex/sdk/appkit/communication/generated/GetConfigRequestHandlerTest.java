package cloud.evrerex.sdk.appkit.communication.generated;

import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import cloud.evrerex.sdk.appkit.communication.generated.model.request.GetConfigRequest;
import cloud.evrerex.sdk.appkit.communication.generated.model.request.GetSecureDataRequest;
import cloud.evrerex.sdk.appkit.communication.generated.model.request.GetTOTPRequest;
import cloud.evrerex.sdk.appkit.communication.generated.model.request.Request;
import cloud.evrerex.sdk.appkit.communication.generated.model.request.SetSecureDataRequest;
import cloud.evrerex.sdk.appkit.communication.generated.model.request.SetTOTPRequest;
import cloud.evrerex.sdk.appkit.communication.generated.model.response.CloseResult;
import cloud.evrerex.sdk.appkit.communication.generated.model.response.GetConfigResponse;
import cloud.evrerex.sdk.appkit.communication.generated.model.response.GetConfigResult;
import cloud.evrerex.sdk.appkit.communication.generated.model.response.Result;
import cloud.evrerex.sdk.appkit.communication.generated.model.response.SetSecureDataResult;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** App-kit bridge: the getConfig handler answers one request message through the listener. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GetConfigRequestHandlerTest {

    @Test
    public void answersGetConfigRequest() {
        long[] timeout = new long[1];
        List<String> sent = new ArrayList<>();
        CommunicationManager manager = new CommunicationManager(new CommunicationManager.Listener() {
            public GetConfigResult getConfig(long t, GetConfigRequest request) {
                timeout[0] = t;
                return new GetConfigResult(new GetConfigResult.Success(new GetConfigResponse("dark")));
            }
            public CloseResult close(long t) { throw new AssertionError(); }
            public Result getSecureData(long t, GetSecureDataRequest request) { throw new AssertionError(); }
            public SetSecureDataResult setSecureData(long t, SetSecureDataRequest request) { throw new AssertionError(); }
            public Result getTraceId(long t) { throw new AssertionError(); }
            public Result getTOTP(long t, GetTOTPRequest request) { throw new AssertionError(); }
            public Result setTOTP(long t, SetTOTPRequest request) { throw new AssertionError(); }
        }, json -> {
            sent.add(json);
            return Unit.INSTANCE;
        });

        String message = "{\"id\":\"7\",\"header\":{\"Keep-Alive\":2},\"body\":{}}";
        Request<?> request = manager.getGson().fromJson(message, Request.class);
        GetConfigRequestHandlerKt.handleGetConfig(manager, request, message, new Continuation<Unit>() {
            public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
            public void resumeWith(Object result) { }
        });
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2000L, timeout[0]);
        assertEquals(1, sent.size());
        JsonObject response = JsonParser.parseString(sent.get(0)).getAsJsonObject();
        assertEquals("7", response.get("id").getAsString());
        assertEquals(200, response.get("status").getAsInt());
        assertEquals("dark", response.getAsJsonObject("body").get("value").getAsString());
    }
}
