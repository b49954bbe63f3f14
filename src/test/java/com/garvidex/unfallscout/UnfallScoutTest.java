package com.garvidex.unfallscout;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.common.base.BaseActivity;
import com.garvidex.unfallscout.sosview.SosStrap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import de.lordetor.R;
import de.lordetor.activity.MainScreen;
import de.lordetor.activity.preference.SharedPreferenceReader;
import de.lordetor.common.BackgroundInfoHolder;
import de.lordetor.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The accident-help screens (com.garvidex.unfallscout), one test per screen. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class UnfallScoutTest {

    /** The device geocoder, answering one address for any position. */
    @Implements(Geocoder.class)
    public static class AddressGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.GERMANY);
            address.setAddressLine(0, "Unter den Linden 1, 10117 Berlin");
            return Collections.singletonList(address);
        }
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** A tap as the user makes it; the looper then re-enables ButterKnife's debounced clicks. */
    private static void tap(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static BaseActivity.TrackedEvent lastEvent() {
        return BaseActivity.trackedEvents.get(BaseActivity.trackedEvents.size() - 1);
    }

    private static void assertDialed(String number, BaseActivity activity) {
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + number, dial.getDataString());
    }

    @Test
    public void strapOnTheMainScreenOpensTheDashboardForResult() throws Exception {
        Host.serveBindings(RuntimeEnvironment.getApplication());
        // as the options' SosStrapPositionRadigroup stores the choice "portrait left"
        SharedPreferenceReader.getInstance().prefs.edit().putInt("sosStrapPositionPortraitPreference", 1).apply();
        MainScreen main = Robolectric.buildActivity(MainScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Location location = new Location("gps");
        location.setLatitude(52.517);
        location.setLongitude(13.389);
        main.setMLocation(location);

        ViewGroup content = main.findViewById(android.R.id.content);
        SosStrap strap = null;
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof SosStrap) {
                strap = (SosStrap) content.getChildAt(i);
            }
        }
        assertNotNull("the strap is on the main screen", strap);
        assertEquals("portrait left", Gravity.LEFT, ((FrameLayout.LayoutParams) strap.getLayoutParams()).gravity & Gravity.HORIZONTAL_GRAVITY_MASK);

        assertTrue(strap.performClick());
        ShadowActivity.IntentForResult started;
        do {
            started = shadowOf(main).getNextStartedActivityForResult();
        } while (started != null && !DashboardActivity.class.getName().equals(started.intent.getComponent().getClassName()));
        assertNotNull("the dashboard is started", started);
        assertEquals(56789, started.requestCode);
        assertEquals(location, started.intent.getParcelableExtra("intent_extra_location"));
        assertTrue(BackgroundInfoHolder.getInstance().unfallScoutOrPaceStarted);

        shadowOf(main).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertFalse(BackgroundInfoHolder.getInstance().unfallScoutOrPaceStarted);
    }

    @Test
    @Config(shadows = AddressGeocoder.class)
    public void dashboardShowsAddressAndItsTilesCallAndReturn() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        prefs().edit().putString("usc__spKeyAutomobileClubName", "ADAC").apply();
        Location location = new Location("gps");
        location.setLatitude(52.517);
        location.setLongitude(13.389);
        ActivityController<DashboardActivity> controller = Robolectric.buildActivity(DashboardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DashboardActivity.class).putExtra("intent_extra_location", location)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        DashboardActivity dashboard = controller.get();

        assertEquals("Unter den Linden 1, 10117 Berlin", dashboard.locationAddress.getText().toString());
        assertTrue(dashboard.breakdownTile.isEnabled());

        tap(dashboard.findViewById(R.id.breakdown_tile));
        assertDialed("+498920204000", dashboard);
        assertEquals("panne", lastEvent().name);
        tap(dashboard.findViewById(R.id.emergency_tile));
        assertDialed("112", dashboard);
        // no personal contact yet: the settings open at the contact section
        tap(dashboard.findViewById(R.id.contact_tile));
        Intent settings = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        assertTrue(settings.getBooleanExtra("intent_extra_show_personal_contact", false));
        ActivityController<SettingsActivity> contact = Robolectric.buildActivity(SettingsActivity.class, settings).setup();
        contact.pause().stop().restart().resume(); // the user comes back from another app
        assertEquals("the contact section stays open", View.VISIBLE, contact.get().personalContactContent.getVisibility());
        contact.pause().stop().destroy();

        tap(dashboard.findViewById(R.id.cofu_tile));
        assertEquals(1, shadowOf(dashboard).getResultCode());
        assertEquals("invoke_onClickConnectedFueling", shadowOf(dashboard).getResultIntent().getAction());
        assertTrue(dashboard.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void accidentScreenCallsTheEmergencyCentre() {
        AccidentActivity accident = Robolectric.buildActivity(AccidentActivity.class).setup().get();
        tap(accident.findViewById(R.id.accident_call_emergency_center));
        assertDialed("+49696606600", accident);
        assertEquals("notrufzentrale", lastEvent().name);
        tap(accident.findViewById(R.id.accident_callback));
        assertEquals(CallBackActivity.class.getName(), shadowOf(accident).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void callbackRefusesAnEmptyPhoneAndRecordsAValidRequest() {
        prefs().edit().putString("usc__spKeySurname", "Stored").putString("usc__spKeyTelephoneNumber", "").apply();
        CallBackActivity callback = Robolectric.buildActivity(CallBackActivity.class).setup().get();
        assertEquals("Stored", callback.callbackSurname.getText().toString());
        callback.callbackDate.setText("24.12.2026");
        callback.callbackTime.setText("14:30");
        int events = BaseActivity.trackedEvents.size();

        tap(callback.findViewById(R.id.callback_send));
        assertNotNull(callback.callbackTelephoneNumber.getError());
        assertEquals(events, BaseActivity.trackedEvents.size());

        callback.callbackSurname.setText("Muster");
        callback.callbackTelephoneNumber.setText("+4930123456");
        tap(callback.findViewById(R.id.callback_send));
        assertNull(callback.callbackTelephoneNumber.getError());
        BaseActivity.TrackedEvent request = lastEvent();
        assertEquals("rueckruf", request.name);
        assertEquals("Muster", request.data.get("usc__spKeySurname"));
        assertEquals("+4930123456", request.data.get("usc__spKeyTelephoneNumber"));
        assertEquals("24.12.2026", request.data.get("usc__spKeyCallbackDate"));
        assertEquals("14,30", request.data.get("usc__spKeyCallbackTime"));
        assertEquals("the stored profile is restored", "Stored", prefs().getString("usc__spKeySurname", null));
    }

    @Test
    public void settingsPersistAcrossARestart() {
        ActivityController<SettingsActivity> first = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity settings = first.get();
        settings.personalSurname.setText("Muster");
        settings.insuranceSpinner.setSelection(2);
        settings.insuranceFullyRadioButton.setChecked(true);
        settings.letterOfProtectionNumber.setText("LP-7");
        settings.automobileClubSpinner.setSelection(1);
        settings.personalContactTelephoneNumber.setText("+49301234");
        first.pause().stop().destroy();

        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("Muster", again.personalSurname.getText().toString());
        assertEquals("AXA", again.insuranceSpinner.getSelectedItem());
        assertTrue(again.insuranceFullyRadioButton.isChecked());
        assertFalse(again.insuranceLiabilityRadioButton.isChecked());
        assertEquals("LP-7", again.letterOfProtectionNumber.getText().toString());
        assertEquals("ADAC", again.automobileClubSpinner.getSelectedItem());
        assertEquals("+49301234", again.personalContactTelephoneNumber.getText().toString());
        // the dashboard reads the same store
        assertEquals("ADAC", again.preferences.getBreakdownService());
        assertEquals("+49301234", again.preferences.getContactNumber());
    }

    @Test
    public void speedcamPageLoadsInItsWebView() {
        SpeedcamActivity speedcam = Robolectric.buildActivity(SpeedcamActivity.class).setup().get();
        assertEquals("https://short.linkservice.example/sosgut", shadowOf(speedcam.mWebView).getLastLoadedUrl());
        tap(speedcam.findViewById(R.id.speedcam_header_layout_close));
        assertTrue(speedcam.isFinishing());
    }

    @Test
    public void infoScreenOpensFromTheDashboardAndCloses() {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        tap(dashboard.findViewById(R.id.info_button_layout));
        Intent info = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(InfoActivity.class.getName(), info.getComponent().getClassName());
        InfoActivity screen = Robolectric.buildActivity(InfoActivity.class, info).setup().get();
        tap(screen.findViewById(R.id.info_header_layout_close));
        assertTrue(screen.isFinishing());
        dashboard.finish();
    }
}
