package cloud.evrerex.sdk.api.user.generated.model;

import com.google.gson.Gson;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** User API models: a device TOTP read from JSON keeps its wire names (plain JUnit, no Android). */
public class DeviceTOTPTest {

    @Test
    public void readsDeviceTOTP() {
        DeviceTOTP totp = new Gson().fromJson("{\"algorithm\":\"SHA256\",\"digits\":6,\"period\":30}", DeviceTOTP.class);
        assertEquals(DeviceTOTP.Algorithm.SHA256, totp.getAlgorithm());
        assertEquals(Integer.valueOf(6), totp.getDigits());
        assertEquals(Integer.valueOf(30), totp.getPeriod());
    }
}
