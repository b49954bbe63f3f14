/*
 * Connects the settings layout to SettingsActivity. The constructor looks up each view by id under
 * source, checks its type, and stores most results in the activity's public fields. It attaches
 * listener objects that route clicks, spinner selections and focus changes back to activity
 * methods. Five sections (personal, insurance, letter of protection, automobile club, personal
 * contact) repeat one pattern: layout, header with click listener, content container, open/close
 * icon, then input fields. The activity's fields stay unset until this constructor returns, so
 * setup that reads them has to run after binding.
 */
package com.garvidex.unfallscout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.lordetor.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * Runs top to bottom in layout order; any lookup or cast that fails throws at once, so the
   * fields and listeners after it stay unset and the activity is left only partly bound.
   */
  public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
    // Holds a view between lookup and listener setup whenever one view both fills a field and
    // receives a listener, so both act on the same instance.
    View view;
    // findRequiredView throws IllegalStateException quoting the description when source has no
    // view with that id, and castView throws likewise when the view is not an instance of the
    // given class.
    target.settingsRoot = Utils.castView(Utils.findRequiredView(source, R.id.settings_root, "field 'settingsRoot'"), R.id.settings_root, "field 'settingsRoot'", ViewGroup.class);
    // Some views are only looked up and type-checked, not stored in the activity
    Utils.castView(Utils.findRequiredView(source, R.id.settings_explanation, "field 'settingsExplanation'"), R.id.settings_explanation, "field 'settingsExplanation'", TextView.class);
    Utils.castView(Utils.findRequiredView(source, R.id.settings_header_layout, "field 'settingsHeaderLayout'"), R.id.settings_header_layout, "field 'settingsHeaderLayout'", ViewGroup.class);
    // The description names the click method too, so a missing close icon is reported together
    // with the handler that could not be attached.
    view = Utils.findRequiredView(source, R.id.settings_header_layout_close, "field 'settingsHeaderLayoutClose' and method 'settingsHeaderLayoutCloseClick'");
    // Only type-checked: the cast result is dropped, and the listener set next is what ties this
    // icon to the activity.
    Utils.castView(view, R.id.settings_header_layout_close, "field 'settingsHeaderLayoutClose'", ImageView.class);
    view.setOnClickListener(new SettingsHeaderCloseClickListener(target));
    target.settingsScrollView = Utils.castView(Utils.findRequiredView(source, R.id.settings_scrollview, "field 'settingsScrollView'"), R.id.settings_scrollview, "field 'settingsScrollView'", NestedScrollView.class);
    Utils.castView(Utils.findRequiredView(source, R.id.personal_layout, "field 'personalLayout'"), R.id.personal_layout, "field 'personalLayout'", ViewGroup.class);
    // Section header pattern: one lookup, stored as ViewGroup, then the click listener attached to
    // that same view.
    view = Utils.findRequiredView(source, R.id.personal_header, "field 'personalHeader' and method 'personalHeaderClick'");
    target.personalHeader = Utils.castView(view, R.id.personal_header, "field 'personalHeader'", ViewGroup.class);
    // PersonalHeaderClickListener unboxes a Boolean collapsed tag from this header on every click,
    // so the activity has to set that tag before the first tap.
    view.setOnClickListener(new PersonalHeaderClickListener(target));
    // Content and open/close icon are kept as separate fields; the header listeners receive only
    // the header view, never these.
    target.personalContent = Utils.castView(Utils.findRequiredView(source, R.id.personal_content, "field 'personalContent'"), R.id.personal_content, "field 'personalContent'", ViewGroup.class);
    target.personalOpenClose = Utils.castView(Utils.findRequiredView(source, R.id.personal_open_close, "field 'personalOpenClose'"), R.id.personal_open_close, "field 'personalOpenClose'", ImageView.class);
    // Plain input fields are stored with no listener attached to them here.
    target.personalSurname = Utils.castView(Utils.findRequiredView(source, R.id.personal_surname, "field 'personalSurname'"), R.id.personal_surname, "field 'personalSurname'", EditText.class);
    target.personalForename = Utils.castView(Utils.findRequiredView(source, R.id.personal_forename, "field 'personalForename'"), R.id.personal_forename, "field 'personalForename'", EditText.class);
    // The telephone field gets a focus listener rather than a click listener, reporting every
    // focus gain and loss to personalTelephoneNumberFocusChanged.
    view = Utils.findRequiredView(source, R.id.personal_telephone_number, "field 'personalTelephoneNumber' and method 'personalTelephoneNumberFocusChanged'");
    target.personalTelephoneNumber = Utils.castView(view, R.id.personal_telephone_number, "field 'personalTelephoneNumber'", EditText.class);
    view.setOnFocusChangeListener(new PersonalTelephoneFocusListener(target));
    Utils.castView(Utils.findRequiredView(source, R.id.insurance_layout, "field 'insuranceLayout'"), R.id.insurance_layout, "field 'insuranceLayout'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.insurance_header, "field 'insuranceHeader' and method 'insuranceHeaderClick'");
    target.insuranceHeader = Utils.castView(view, R.id.insurance_header, "field 'insuranceHeader'", ViewGroup.class);
    // InsuranceHeaderClickListener toggles on the same collapsed tag as the personal header. On
    // collapse it only hides the keyboard and resets no field focus.
    view.setOnClickListener(new InsuranceHeaderClickListener(target));
    target.insuranceContent = Utils.castView(Utils.findRequiredView(source, R.id.insurance_content, "field 'insuranceContent'"), R.id.insurance_content, "field 'insuranceContent'", ViewGroup.class);
    target.insuranceOpenClose = Utils.castView(Utils.findRequiredView(source, R.id.insurance_open_close, "field 'insuranceOpenClose'"), R.id.insurance_open_close, "field 'insuranceOpenClose'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.insurance_spinner, "field 'insuranceSpinner' and method 'insuranceSpinnerItemSelected'");
    // Stored as Spinner first; the next statement casts the same view to AdapterView because
    // setOnItemSelectedListener is not available on a plain View.
    target.insuranceSpinner = Utils.castView(view, R.id.insurance_spinner, "field 'insuranceSpinner'", Spinner.class);
    ((AdapterView<?>) view).setOnItemSelectedListener(new InsuranceSpinnerListener(target));
    target.insuranceNumber = Utils.castView(Utils.findRequiredView(source, R.id.insurance_number, "field 'insuranceNumber'"), R.id.insurance_number, "field 'insuranceNumber'", EditText.class);
    // The three coverage radio buttons and the protection checkbox are bound one by one; nothing
    // here groups them or reads their checked state.
    target.insuranceLiabilityRadioButton = Utils.castView(Utils.findRequiredView(source, R.id.insurance_liability_radio_button, "field 'insuranceLiabilityRadioButton'"), R.id.insurance_liability_radio_button, "field 'insuranceLiabilityRadioButton'", RadioButton.class);
    target.insurancePartialRadioButton = Utils.castView(Utils.findRequiredView(source, R.id.insurance_partial_radio_button, "field 'insurancePartialRadioButton'"), R.id.insurance_partial_radio_button, "field 'insurancePartialRadioButton'", RadioButton.class);
    target.insuranceFullyRadioButton = Utils.castView(Utils.findRequiredView(source, R.id.insurance_fully_radio_button, "field 'insuranceFullyRadioButton'"), R.id.insurance_fully_radio_button, "field 'insuranceFullyRadioButton'", RadioButton.class);
    target.insuranceProtectionCheckButton = Utils.castView(Utils.findRequiredView(source, R.id.insurance_protection_check_button, "field 'insuranceProtectionCheckButton'"), R.id.insurance_protection_check_button, "field 'insuranceProtectionCheckButton'", CheckBox.class);
    Utils.castView(Utils.findRequiredView(source, R.id.letter_of_protection_layout, "field 'letterOfProtectionLayout'"), R.id.letter_of_protection_layout, "field 'letterOfProtectionLayout'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.letter_of_protection_header, "field 'letterOfProtectionHeader' and method 'letterOfProtectionHeaderClick'");
    target.letterOfProtectionHeader = Utils.castView(view, R.id.letter_of_protection_header, "field 'letterOfProtectionHeader'", ViewGroup.class);
    // Letter-of-protection clicks toggle by the collapsed tag, which must likewise be set on this
    // header beforehand.
    view.setOnClickListener(new LetterOfProtectionHeaderClickListener(target));
    target.letterOfProtectionContent = Utils.castView(Utils.findRequiredView(source, R.id.letter_of_protection_content, "field 'letterOfProtectionContent'"), R.id.letter_of_protection_content, "field 'letterOfProtectionContent'", ViewGroup.class);
    target.letterOfProtectionOpenClose = Utils.castView(Utils.findRequiredView(source, R.id.letter_of_protection_open_close, "field 'letterOfProtectionOpenClose'"), R.id.letter_of_protection_open_close, "field 'letterOfProtectionOpenClose'", ImageView.class);
    // Provider and number are plain text fields with no listeners attached here.
    target.letterOfProtectionProvider = Utils.castView(Utils.findRequiredView(source, R.id.letter_of_protection_provider, "field 'letterOfProtectionProvider'"), R.id.letter_of_protection_provider, "field 'letterOfProtectionProvider'", EditText.class);
    target.letterOfProtectionNumber = Utils.castView(Utils.findRequiredView(source, R.id.letter_of_protection_number, "field 'letterOfProtectionNumber'"), R.id.letter_of_protection_number, "field 'letterOfProtectionNumber'", EditText.class);
    Utils.castView(Utils.findRequiredView(source, R.id.automobile_club_layout, "field 'automobileClubLayout'"), R.id.automobile_club_layout, "field 'automobileClubLayout'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.automobile_club_header, "field 'automobileClubHeader' and method 'automobileHeaderClick'");
    target.automobileClubHeader = Utils.castView(view, R.id.automobile_club_header, "field 'automobileClubHeader'", ViewGroup.class);
    // Same header pattern and collapsed-tag precondition as the sections above.
    view.setOnClickListener(new AutomobileClubHeaderClickListener(target));
    target.automobileClubContent = Utils.castView(Utils.findRequiredView(source, R.id.automobile_club_content, "field 'automobileClubContent'"), R.id.automobile_club_content, "field 'automobileClubContent'", ViewGroup.class);
    target.automobileClubOpenClose = Utils.castView(Utils.findRequiredView(source, R.id.automobile_club_open_close, "field 'automobileClubOpenClose'"), R.id.automobile_club_open_close, "field 'automobileClubOpenClose'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.automobile_club_spinner, "field 'automobileClubSpinner' and method 'automobileSpinnerItemSelected'");
    // Mirrors the insurance spinner: stored as Spinner, then given an item-selected listener
    // through the AdapterView cast, which forwards only the spinner to the activity.
    target.automobileClubSpinner = Utils.castView(view, R.id.automobile_club_spinner, "field 'automobileClubSpinner'", Spinner.class);
    ((AdapterView<?>) view).setOnItemSelectedListener(new AutomobileSpinnerListener(target));
    target.automobileClubNumber = Utils.castView(Utils.findRequiredView(source, R.id.automobile_club_number, "field 'automobileClubNumber'"), R.id.automobile_club_number, "field 'automobileClubNumber'", EditText.class);
    Utils.castView(Utils.findRequiredView(source, R.id.personal_contact_layout, "field 'personalContactLayout'"), R.id.personal_contact_layout, "field 'personalContactLayout'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.personal_contact_header, "field 'personalContactHeader' and method 'personalContactHeaderClick'");
    target.personalContactHeader = Utils.castView(view, R.id.personal_contact_header, "field 'personalContactHeader'", ViewGroup.class);
    // Unlike the other section headers, this listener reads no collapsed tag; it passes the
    // clicked view straight to personalContactHeaderClick.
    view.setOnClickListener(new PersonalContactHeaderClickListener(target));
    target.personalContactContent = Utils.castView(Utils.findRequiredView(source, R.id.personal_contact_content, "field 'personalContactContent'"), R.id.personal_contact_content, "field 'personalContactContent'", ViewGroup.class);
    target.personalContactOpenClose = Utils.castView(Utils.findRequiredView(source, R.id.personal_contact_open_close, "field 'personalContactOpenClose'"), R.id.personal_contact_open_close, "field 'personalContactOpenClose'", ImageView.class);
    target.personalContactName = Utils.castView(Utils.findRequiredView(source, R.id.personal_contact_name, "field 'personalContactName'"), R.id.personal_contact_name, "field 'personalContactName'", EditText.class);
    // Last lookup; the description again pairs the field with its focus method for the
    // missing-view error.
    view = Utils.findRequiredView(source, R.id.personal_contact_telephone_number, "field 'personalContactTelephoneNumber' and method 'personalContactTelephoneNumberFocusChanged'");
    target.personalContactTelephoneNumber = Utils.castView(view, R.id.personal_contact_telephone_number, "field 'personalContactTelephoneNumber'", EditText.class);
    // Once this focus listener is set, every field and listener is in place and the activity is
    // fully bound.
    view.setOnFocusChangeListener(new PersonalContactTelephoneFocusListener(target));
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
