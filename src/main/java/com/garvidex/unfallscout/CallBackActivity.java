/*
 * Call-back request form: onCreate fills the name and telephone fields from the stored
 * preferences, and tapping date or time opens a picker dialog fragment that writes its formatted
 * choice back into the activity's TextView. Send validates the number, date and time and shows
 * inline errors on failure. On success it stores date and time under their own keys, then briefly
 * writes the form's names and number into the preferences around a tracking call before putting
 * the old values back. Cancel and the header close button both just finish the activity.
 */
package com.garvidex.unfallscout;

import app.common.base.BaseActivity;
import app.common.base.LayoutUtils;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.text.format.DateFormat;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.lordetor.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CallBackActivity extends BaseActivity
{

    @BindView(R.id.callback_root)
    public ViewGroup callbackRoot;
    @BindView(R.id.callback_surname)
    public EditText  callbackSurname;
    @BindView(R.id.callback_forename)
    public EditText  callbackForename;
    @BindView(R.id.callback_telephone_number)
    public EditText  callbackTelephoneNumber;
    @BindView(R.id.callback_date)
    public TextView  callbackDate;
    @BindView(R.id.callback_time)
    public TextView  callbackTime;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usc__activity_callback);

        ButterKnife.bind(this);

        // Prefilled from the profile, but edits made here do not persist after send, because the
        // old values are restored there.
        callbackSurname.setText(preferences.getSurname());
        callbackForename.setText(preferences.getForename());
        callbackTelephoneNumber.setText(preferences.getTelephoneNumber());

        LayoutUtils.applyInsets(this, callbackRoot);
    }

    @OnClick(R.id.callback_header_layout_close)
    public void callBackHeaderLayoutCloseClick()
    {
        finish();
    }

    @OnClick(R.id.callback_date)
    public void callBackDateClick()
    {
        DialogFragment newFragment = new DatePickerFragment();
        newFragment.show(getSupportFragmentManager(), "datePicker");
    }

    @OnClick(R.id.callback_time)
    public void callBackTimeClick()
    {
        DialogFragment newFragment = new TimePickerFragment();
        newFragment.show(getSupportFragmentManager(), "timePicker");
    }

    @OnClick(R.id.callback_cancel)
    public void callBackCancelLayoutClick()
    {
        finish();
    }

    @OnClick(R.id.callback_send)
    public void callBackSendLayoutClick()
    {
        // Reset errors.
        callbackTelephoneNumber.setError(null);
        callbackDate.setError(null);
        callbackTime.setError(null);

        // Set by any failed check; all three checks run regardless, so every invalid field shows
        // its error at once.
        boolean cancel = false;

        // Check if telephone number is not empty.
        if (callbackTelephoneNumber.length() >= 1)
        {
            boolean isValid = true;
            for (char c: callbackTelephoneNumber.getText().toString().toCharArray())
            {
                // isReallyDialable accepts only digits, '*', '#' and '+', so any space, hyphen or
                // bracket, as in '0123 456', fails the whole number.
                if (!PhoneNumberUtils.isReallyDialable(c))
                {
                    isValid = false;
                    break;
                }
            }

            if (!isValid)
            {
                callbackTelephoneNumber.setError(getString(R.string.usc__telephone_number_not_valid));
                cancel = true;
            }
        }
        else
        {
            callbackTelephoneNumber.setError(getString(R.string.usc__call_back_provide_number));
            cancel = true;
        }

        // Check if date is not empty.
        if (callbackDate.length() < 1)
        {
            callbackDate.setError(getString(R.string.usc__call_back_provide_date));
            cancel = true;
        }

        // Check if time is not empty.
        if (callbackTime.length() < 1)
        {
            callbackTime.setError(getString(R.string.usc__call_back_provide_time));
            cancel = true;
        }

        // On success the screen is not closed; only the stored values and the tracking event
        // change.
        if (!cancel)
        {
            // Remember the stored preferences.
            String surname         = preferences.getSurname();
            String forename        = preferences.getForename();
            String telephoneNumber = preferences.getTelephoneNumber();

            // Write date from fields.
            String date = String.valueOf(callbackDate.getText());
            if (date.equalsIgnoreCase("null"))
            { date = ""; }
            // Stored as the dd.MM.yyyy text produced by DatePickerFragment; apply() writes
            // asynchronously.
            preferences.sharedPreferences.edit().putString("usc__spKeyCallbackDate", date).apply();

            // Write time from fields with ':' replaced by ','.
            String time = String.valueOf(callbackTime.getText());
            // For example '07:05' is stored as '07,05'.
            time = time != null ? time.replace(":", ",") : time;
            if (time.equalsIgnoreCase("null"))
            { time = ""; }
            preferences.sharedPreferences.edit().putString("usc__spKeyCallbackTime", time).apply();

            // Write changed preferences.
            preferences.setSurname(String.valueOf(callbackSurname.getText()));
            preferences.setForename(String.valueOf(callbackForename.getText()));
            preferences.setTelephoneNumber(String.valueOf(callbackTelephoneNumber.getText()));

            // Generate event.
            trackEvent("rueckruf");

            // Reset preferences.
            preferences.setSurname(surname);
            // Because of this restore, the form values sit in preferences only while trackEvent
            // runs, so anything it reads sees the form, but the saved profile ends up as it was
            // before send.
            preferences.setForename(forename);
            preferences.setTelephoneNumber(telephoneNumber);
        }
    }

    /**
     * Dialog fragment that opens on today's date and, when the user confirms, formats the choice
     * and puts it into the hosting CallBackActivity's date field; the cast assumes that host.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener
    {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState)
        {
            // Use the current date as the default date in the picker.
            Calendar c      = Calendar.getInstance();
            int      year   = c.get(Calendar.YEAR);
            int      month  = c.get(Calendar.MONTH);
            int      day    = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it.
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day)
        {
            Calendar  c              = Calendar.getInstance();
            // DatePicker months are zero-based like Calendar's, so they pass straight through:
            // month 2 formats as '03'.
            c.set(year, month, day);
            SimpleDateFormat sdf    = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
            String           text   = sdf.format(c.getTime());

            // Do something with the date chosen by the user.
            if (getActivity() != null)
            {
                ((CallBackActivity) getActivity()).callbackDate.setText(text);
            }
        }
    }

    /**
     * Counterpart for the time: opens on the current hour and minute, in 24-hour mode when the
     * device setting asks for it, and writes the choice to callbackTime.
     */
    public static class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState)
        {
            // Use the current time as the default values for the picker
            final Calendar c = Calendar.getInstance();
            int hour   = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);

            // Create a new instance of TimePickerDialog and return it
            return new TimePickerDialog(getActivity(), this, hour, minute, DateFormat.is24HourFormat(getActivity()));
        }

        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute)
        {
            // Do something with the time chosen by the user.
            final Calendar  c   = Calendar.getInstance();
            // Only hour and minute matter because the pattern is HH:mm; hour 7, minute 5 gives
            // '07:05' even when the dialog showed 12-hour time.
            c.set(0, 0, 0, hourOfDay, minute);
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            String text = sdf.format(c.getTime());
            if (getActivity() != null)
            {
                ((CallBackActivity) getActivity()).callbackTime.setText(text);
            }
        }

    }

    @Override
    public void onPause()
    {
        super.onPause();
    }
}
