/*
 * Shows five collapsible settings sections (personal data, insurance, letter of protection,
 * automobile club, personal contact), fills their fields from preferencesStore in onCreate and
 * writes them back in saveSettings, which runs on every onPause and whenever the personal contact
 * section is collapsed by a click. Each section's open or closed state lives as a boolean tag on
 * its header view, set only by collapseSection and expandSection. onSaveInstanceState copies the
 * five tags into sectionCollapsed in a fixed order, and onCreate reads that array back to restore
 * them. onStart can force the contact section open and scroll to it when the launching intent asks
 * for that.
 */
package com.garvidex.unfallscout;

import app.core.common.AutomobileClubSpinnerAdapter;
import app.common.base.BaseActivity;
import app.core.common.InsuranceSpinnerAdapter;
import app.common.base.LayoutUtils;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnItemSelected;

import de.lordetor.R;

public class SettingsActivity extends BaseActivity
{
	/**
	 * Arrow icons, one per section, animated to rotation 0 when the section collapses and 180 when
	 * it expands.
	 */
	@BindView(R.id.personal_open_close)
	public ImageView personalOpenClose;
	@BindView(R.id.insurance_open_close)
	public ImageView insuranceOpenClose;
	@BindView(R.id.letter_of_protection_open_close)
	public ImageView letterOfProtectionOpenClose;
	@BindView(R.id.automobile_club_open_close)
	public ImageView automobileClubOpenClose;
	@BindView(R.id.personal_contact_open_close)
	public ImageView personalContactOpenClose;
	/**
	 * Content groups switched between GONE and VISIBLE by collapseSection and expandSection.
	 */
	@BindView(R.id.personal_content)
	public ViewGroup personalContent;
	@BindView(R.id.insurance_content)
	public ViewGroup insuranceContent;
	@BindView(R.id.letter_of_protection_content)
	public ViewGroup letterOfProtectionContent;
	@BindView(R.id.automobile_club_content)
	public ViewGroup automobileClubContent;
	@BindView(R.id.personal_contact_content)
	public ViewGroup personalContactContent;
	@BindView(R.id.insurance_spinner)
	public Spinner insuranceSpinner;
	@BindView(R.id.automobile_club_spinner)
	public Spinner automobileClubSpinner;
	/**
	 * Header views whose USC__VIEW_TAG_IS_COLLAPSED tag holds the section state; collapseSection
	 * and expandSection tell sections apart by comparing against these fields.
	 */
	@BindView(R.id.personal_header)
	public ViewGroup personalHeader;
	@BindView(R.id.insurance_header)
	public ViewGroup insuranceHeader;
	@BindView(R.id.letter_of_protection_header)
	public ViewGroup letterOfProtectionHeader;
	@BindView(R.id.automobile_club_header)
	public ViewGroup automobileClubHeader;
	@BindView(R.id.personal_contact_header)
	public ViewGroup personalContactHeader;
	@BindView(R.id.personal_surname)
	public EditText personalSurname;
	@BindView(R.id.personal_forename)
	public EditText personalForename;
	@BindView(R.id.personal_telephone_number)
	public EditText personalTelephoneNumber;
	@BindView(R.id.insurance_number)
	public EditText insuranceNumber;
	@BindView(R.id.insurance_liability_radio_button)
	public RadioButton insuranceLiabilityRadioButton;
	@BindView(R.id.insurance_partial_radio_button)
	public RadioButton insurancePartialRadioButton;
	@BindView(R.id.insurance_fully_radio_button)
	public RadioButton insuranceFullyRadioButton;
	@BindView(R.id.letter_of_protection_provider)
	public EditText letterOfProtectionProvider;
	@BindView(R.id.letter_of_protection_number)
	public EditText letterOfProtectionNumber;
	@BindView(R.id.automobile_club_number)
	public EditText automobileClubNumber;
	@BindView(R.id.insurance_protection_check_button)
	public CheckBox insuranceProtectionCheckButton;
	@BindView(R.id.personal_contact_name)
	public EditText personalContactName;
	@BindView(R.id.personal_contact_telephone_number)
	public EditText personalContactTelephoneNumber;
	@BindView(R.id.settings_root)
	public ViewGroup settingsRoot;
	@BindView(R.id.settings_scrollview)
	public NestedScrollView settingsScrollView;


	/**
	 * Index order is 0 personal, 1 insurance, 2 letter of protection, 3 automobile club, 4
	 * personal contact, matching both onCreate and onSaveInstanceState. The all-true default
	 * collapses every section on a fresh start. The array is only refreshed in
	 * onSaveInstanceState, so between saves it does not follow header clicks.
	 */
	public boolean[] sectionCollapsed =  {true, true, true, true, true};


	@Override public void onStart()
	{
		super.onStart();

		// The section is expanded directly, so it stays open when it was restored as expanded.
		if (getIntent() != null && getIntent().getBooleanExtra("intent_extra_show_personal_contact", false))
		{
			// expand section
			expandSection(personalContactHeader);

			// The scroll is queued on the view rather than run at once, so the just-expanded
			// content gets laid out first and the bottom coordinate includes it.
			settingsScrollView.post(new Runnable()
			{
				@Override public void run()
				{
					// The target y is the scroll view's own bottom edge; smoothScrollTo clamps it
					// to the largest possible scroll, so the view ends at the end of the content,
					// where the contact section sits.
					settingsScrollView.smoothScrollTo(0, settingsScrollView.getBottom());
				}
			});
		}
	}

	/**
	 * Saving happens before super.onPause while the bound views still hold the user's input;
	 * because this runs on every pause, including a configuration change, the saved toast appears
	 * each time.
	 */
	@Override public void onPause()
	{
		saveSettings();
		super.onPause();
	}

	@Override public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usc__activity_settings);
		ButterKnife.bind(this);

		// A bundle without this key, or no bundle at all, keeps the all-collapsed default. The
		// stored array is expected to have the five entries indexed below.
		if (savedInstanceState != null && savedInstanceState.keySet().contains("state_view_tag_is_collapsed"))
		{
			sectionCollapsed = savedInstanceState.getBooleanArray("state_view_tag_is_collapsed");
		}

		// Every section goes through collapseSection or expandSection here, which also sets its
		// header tag; the later unboxing reads in onSaveInstanceState and the header click depend
		// on that tag being present.
		if (sectionCollapsed[0])
		{
			collapseSection(personalHeader);
		}
		else
		{
			expandSection(personalHeader);
		}

		personalSurname.setText(preferencesStore.getSurname());
		personalForename.setText(preferencesStore.getForename());
		personalTelephoneNumber.setText(preferencesStore.getTelephoneNumber());

		if (sectionCollapsed[1])
		{
			collapseSection(insuranceHeader);
		}
		else
		{
			expandSection(insuranceHeader);
		}

		InsuranceSpinnerAdapter insuranceSpinnerAdapter = new InsuranceSpinnerAdapter(this, this, R.layout.usc__spinner_item, getResources().getTextArray(R.array.usc__insurances_array));
		insuranceSpinner.setAdapter(insuranceSpinnerAdapter);

		// Selects the first item whose text matches the saved name ignoring case. With no saved
		// name the default is "", which matches nothing, so the spinner keeps the position it
		// already shows.
		for (int i = 0; i < insuranceSpinner.getAdapter().getCount(); i++)
		{
			if (((String) insuranceSpinner.getItemAtPosition(i)).equalsIgnoreCase(preferencesStore.preferences.getString("usc__spKeyInsuranceName", "")))
			{
				insuranceSpinner.setSelection(i);
				break;
			}
		}

		insuranceNumber.setText(preferencesStore.preferences.getString("usc__spKeyInsuranceNumber", ""));

		// The three radio buttons are restored from three independent booleans, so this code does
		// not force exactly one of them on.
		insuranceLiabilityRadioButton.setChecked(preferencesStore.preferences.getBoolean("usc__spKeyInsuranceLiability", false));
		insurancePartialRadioButton.setChecked(preferencesStore.preferences.getBoolean("usc__spKeyInsurancePartial", false));
		insuranceFullyRadioButton.setChecked(preferencesStore.preferences.getBoolean("usc__spKeyInsuranceFully", false));
		insuranceProtectionCheckButton.setChecked(preferencesStore.preferences.getBoolean("usc__spKeyInsuranceProtection", false));

		// Right-to-left direction mirrors each button's layout, putting the radio or check mark on
		// the opposite side of its label.
		ViewCompat.setLayoutDirection(insuranceLiabilityRadioButton, ViewCompat.LAYOUT_DIRECTION_RTL);
		ViewCompat.setLayoutDirection(insurancePartialRadioButton, ViewCompat.LAYOUT_DIRECTION_RTL);
		ViewCompat.setLayoutDirection(insuranceFullyRadioButton, ViewCompat.LAYOUT_DIRECTION_RTL);
		ViewCompat.setLayoutDirection(insuranceProtectionCheckButton, ViewCompat.LAYOUT_DIRECTION_RTL);

		if (sectionCollapsed[2])
		{
			collapseSection(letterOfProtectionHeader);
		}
		else
		{
			expandSection(letterOfProtectionHeader);
		}

		letterOfProtectionProvider.setText(preferencesStore.preferences.getString("usc__spKeyLetterOfProtectionProvider", ""));
		letterOfProtectionNumber.setText(preferencesStore.preferences.getString("usc__spKeyLetterOfProtectionNumber", ""));

		if (sectionCollapsed[3])
		{
			collapseSection(automobileClubHeader);
		}
		else
		{
			expandSection(automobileClubHeader);
		}

		AutomobileClubSpinnerAdapter automobileClubSpinnerAdapter = new AutomobileClubSpinnerAdapter(this, this, R.layout.usc__spinner_item, getResources().getTextArray(R.array.usc__automobile_clubs_array));
		automobileClubSpinner.setAdapter(automobileClubSpinnerAdapter);

		// Same matching as for the insurance spinner, but the saved name comes from
		// preferencesStore.getAutomobileClubName() rather than a direct preference read.
		for (int i = 0; i < automobileClubSpinner.getAdapter().getCount(); i++)
		{
			if (((String) automobileClubSpinner.getItemAtPosition(i)).equalsIgnoreCase(preferencesStore.getAutomobileClubName()))
			{
				automobileClubSpinner.setSelection(i);
				break;
			}
		}

		automobileClubNumber.setText(preferencesStore.preferences.getString("usc__spKeyAutomobileClubNumber", ""));

		if (sectionCollapsed[4])
		{
			collapseSection(personalContactHeader);
		}
		else
		{
			expandSection(personalContactHeader);
		}

		personalContactName.setText(preferencesStore.preferences.getString("usc__spKeyPersonalContactName", ""));
		personalContactTelephoneNumber.setText(preferencesStore.getPersonalContactTelephoneNumber());

		// customize spinner drawables
		Drawable spinnerDrawable_holder = getResources().getDrawable(R.drawable.usc__spinner_background);
		// The background resource has to be a StateListDrawable whose current state drawable is a
		// LayerDrawable, or these casts throw ClassCastException. Layer index 1 is tinted and then
		// set back under the spinner_arrow_background layer id.
		LayerDrawable spinnerLayerDrawable = (LayerDrawable) ((StateListDrawable) spinnerDrawable_holder).getCurrent();
		Drawable arrowDrawable = spinnerLayerDrawable.getDrawable(1);
		arrowDrawable.setTint(getColor(R.color.usc__c40233));
		spinnerLayerDrawable.setDrawableByLayerId(R.id.spinner_arrow_background, arrowDrawable);
		spinnerLayerDrawable.invalidateSelf();

		// set fonts
		LayoutUtils.setFonts(this, settingsRoot);
	}

	/**
	 * Rebuilds the array from the live header tags in the same index order onCreate reads, so the
	 * sections reopen as the user left them.
	 */
	@Override public void onSaveInstanceState(Bundle savedInstanceState)
	{
		super.onSaveInstanceState(savedInstanceState);

		// Each tag is unboxed from Object; a header that never passed through collapseSection or
		// expandSection would have a null tag here and throw NullPointerException.
		sectionCollapsed = new boolean[]{(boolean) personalHeader.getTag(R.id.USC__VIEW_TAG_IS_COLLAPSED),
				(boolean) insuranceHeader.getTag(R.id.USC__VIEW_TAG_IS_COLLAPSED),
				(boolean) letterOfProtectionHeader.getTag(R.id.USC__VIEW_TAG_IS_COLLAPSED),
				(boolean) automobileClubHeader.getTag(R.id.USC__VIEW_TAG_IS_COLLAPSED),
				(boolean) personalContactHeader.getTag(R.id.USC__VIEW_TAG_IS_COLLAPSED)};

		savedInstanceState.putBooleanArray("state_view_tag_is_collapsed", sectionCollapsed);
	}

	/**
	 * Personal name and telephone go through preferencesStore setters, and every other field is
	 * written with its own edit().apply(), which commits in memory at once and writes to disk in
	 * the background. The keys match those read in onCreate, except that the automobile club name
	 * and the contact telephone are read back through getters.
	 */
	public final void saveSettings()
	{
		preferencesStore.setSurname(String.valueOf(personalSurname.getText()));
		preferencesStore.setForename(String.valueOf(personalForename.getText()));
		preferencesStore.setTelephoneNumber(String.valueOf(personalTelephoneNumber.getText()));

		// String.valueOf turns a missing value into "null", which is stored as empty
		String insuranceName = String.valueOf(insuranceSpinner.getSelectedItem());
		// Because the comparison ignores case, a value the user actually typed as "null" or "NULL"
		// is stored as an empty string as well.
		preferencesStore.preferences.edit().putString("usc__spKeyInsuranceName", insuranceName.equalsIgnoreCase("null") ? "" : insuranceName).apply();
		String insuranceNumberText = String.valueOf(insuranceNumber.getText());
		preferencesStore.preferences.edit().putString("usc__spKeyInsuranceNumber", insuranceNumberText.equalsIgnoreCase("null") ? "" : insuranceNumberText).apply();
		preferencesStore.preferences.edit().putBoolean("usc__spKeyInsuranceLiability", insuranceLiabilityRadioButton.isChecked()).apply();
		preferencesStore.preferences.edit().putBoolean("usc__spKeyInsurancePartial", insurancePartialRadioButton.isChecked()).apply();
		preferencesStore.preferences.edit().putBoolean("usc__spKeyInsuranceFully", insuranceFullyRadioButton.isChecked()).apply();
		preferencesStore.preferences.edit().putBoolean("usc__spKeyInsuranceProtection", insuranceProtectionCheckButton.isChecked()).apply();
		String letterOfProtectionProviderText = String.valueOf(letterOfProtectionProvider.getText());
		preferencesStore.preferences.edit().putString("usc__spKeyLetterOfProtectionProvider", letterOfProtectionProviderText.equalsIgnoreCase("null") ? "" : letterOfProtectionProviderText).apply();
		String letterOfProtectionNumberText = String.valueOf(letterOfProtectionNumber.getText());
		preferencesStore.preferences.edit().putString("usc__spKeyLetterOfProtectionNumber", letterOfProtectionNumberText.equalsIgnoreCase("null") ? "" : letterOfProtectionNumberText).apply();
		String automobileClubName = String.valueOf(automobileClubSpinner.getSelectedItem());
		preferencesStore.preferences.edit().putString("usc__spKeyAutomobileClubName", automobileClubName.equalsIgnoreCase("null") ? "" : automobileClubName).apply();
		String automobileClubNumberText = String.valueOf(automobileClubNumber.getText());
		preferencesStore.preferences.edit().putString("usc__spKeyAutomobileClubNumber", automobileClubNumberText.equalsIgnoreCase("null") ? "" : automobileClubNumberText).apply();
		String personalContactNameText = String.valueOf(personalContactName.getText());
		preferencesStore.preferences.edit().putString("usc__spKeyPersonalContactName", personalContactNameText.equalsIgnoreCase("null") ? "" : personalContactNameText).apply();
		String personalContactTelephoneNumberText = String.valueOf(personalContactTelephoneNumber.getText());
		preferencesStore.preferences.edit().putString("usc__spKeyPersonalContactTelephoneNumber", personalContactTelephoneNumberText.equalsIgnoreCase("null") ? "" : personalContactTelephoneNumberText).apply();

		// The toast follows every save, whether it came from onPause or from collapsing the
		// contact section.
		showToast(getString(R.string.usc__user_input_saved));
	}

	/**
	 * Child 0 of the spinner is the view showing the current selection; its font and 16sp size are
	 * applied again on every selection. The null checks skip the restyling when that child does
	 * not exist yet.
	 */
	@OnItemSelected(value = R.id.automobile_club_spinner, callback = OnItemSelected.Callback.ITEM_SELECTED)
	public void automobileSpinnerItemSelected(AdapterView parent)
	{
		if (parent != null && parent.getChildAt(0) != null)
		{
			((TextView) parent.getChildAt(0)).setTypeface(
					Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/VerbCompRegular.otf"));
			((TextView) parent.getChildAt(0)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		}
	}

	@OnItemSelected(value = R.id.insurance_spinner, callback = OnItemSelected.Callback.ITEM_SELECTED)
	public void insuranceSpinnerItemSelected(AdapterView parent)
	{
		if (parent != null && parent.getChildAt(0) != null)
		{
			((TextView) parent.getChildAt(0)).setTypeface(
					Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/VerbCompRegular.otf"));
			((TextView) parent.getChildAt(0)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		}
	}

	/**
	 * Checks only when focus leaves a field that is not empty. Every character must pass
	 * PhoneNumberUtils.isReallyDialable (digits, '*', '#', '+'), so "0151 23" fails on the space.
	 * The error only marks the field; saveSettings still stores the text.
	 */
	@OnFocusChange({R.id.personal_telephone_number})
	public void personalTelephoneNumberFocusChanged(boolean hasFocus)
	{
		if (!hasFocus && personalTelephoneNumber.length() > 0)
		{
			char[] chars = personalTelephoneNumber.getText().toString().toCharArray();
			boolean isDialable = true;

			for (char aChar : chars)
			{
				if (!PhoneNumberUtils.isReallyDialable(aChar))
				{
					isDialable = false;
					break;
				}
			}

			if (!isDialable)
			{
				showToast(getString(R.string.usc__telephone_number_not_valid));
				personalTelephoneNumber.setError(getString(R.string.usc__telephone_number_not_valid));
			}
		}
	}

	/**
	 * Same check as for the personal telephone field, applied to the contact telephone field.
	 */
	@OnFocusChange({R.id.personal_contact_telephone_number})
	public void personalContactTelephoneNumberFocusChanged(boolean hasFocus)
	{
		if (!hasFocus && personalContactTelephoneNumber.length() > 0)
		{
			char[] chars = personalContactTelephoneNumber.getText().toString().toCharArray();
			boolean isDialable = true;

			for (char aChar : chars)
			{
				if (!PhoneNumberUtils.isReallyDialable(aChar))
				{
					isDialable = false;
					break;
				}
			}

			if (!isDialable)
			{
				showToast(getString(R.string.usc__telephone_number_not_valid));
				personalContactTelephoneNumber.setError(getString(R.string.usc__telephone_number_not_valid));
			}
		}
	}

	/**
	 * Expanding only opens the section. Collapsing first saves everything and then runs the
	 * contact number check by calling the focus handler with false, so an invalid number is
	 * flagged even though the field kept focus.
	 */
	@OnClick(R.id.personal_contact_header) public void personalContactHeaderClick(View personalContactHeaderView)
	{
		if (((boolean) personalContactHeaderView.getTag(R.id.USC__VIEW_TAG_IS_COLLAPSED)))
		{
			// expand section
			expandSection(personalContactHeaderView);
		}
		else
		{
			saveSettings();
			personalContactTelephoneNumberFocusChanged(false);

			// collapse section
			collapseSection(personalContactHeaderView);
		}
	}

	/**
	 * Collapses the section whose header equals headerView by turning its arrow back to 0 and
	 * hiding its content. A view matching none of the five headers still gets the collapsed tag.
	 */
	public final void collapseSection(View headerView)
	{
		if (headerView.equals(personalHeader))
		{
			ViewCompat.animate(personalOpenClose).rotation(0);
			personalContent.setVisibility(View.GONE);
		}
		else if (headerView.equals(insuranceHeader))
		{
			ViewCompat.animate(insuranceOpenClose).rotation(0);
			insuranceContent.setVisibility(View.GONE);
		}
		else if (headerView.equals(letterOfProtectionHeader))
		{
			ViewCompat.animate(letterOfProtectionOpenClose).rotation(0);
			letterOfProtectionContent.setVisibility(View.GONE);
		}
		else if (headerView.equals(automobileClubHeader))
		{
			ViewCompat.animate(automobileClubOpenClose).rotation(0);
			automobileClubContent.setVisibility(View.GONE);
		}
		else if (headerView.equals(personalContactHeader))
		{
			ViewCompat.animate(personalContactOpenClose).rotation(0);
			personalContactContent.setVisibility(View.GONE);
		}

		headerView.setTag(R.id.USC__VIEW_TAG_IS_COLLAPSED, true);
	}

	/**
	 * Mirror of collapseSection: turns the arrow to 180, shows the content and tags the header as
	 * expanded.
	 */
	public final void expandSection(View headerView)
	{
		if (headerView.equals(personalHeader))
		{
			ViewCompat.animate(personalOpenClose).rotation(180);
			personalContent.setVisibility(View.VISIBLE);
		}
		else if (headerView.equals(insuranceHeader))
		{
			ViewCompat.animate(insuranceOpenClose).rotation(180);
			insuranceContent.setVisibility(View.VISIBLE);
		}
		else if (headerView.equals(letterOfProtectionHeader))
		{
			ViewCompat.animate(letterOfProtectionOpenClose).rotation(180);
			letterOfProtectionContent.setVisibility(View.VISIBLE);
		}
		else if (headerView.equals(automobileClubHeader))
		{
			ViewCompat.animate(automobileClubOpenClose).rotation(180);
			automobileClubContent.setVisibility(View.VISIBLE);
		}
		else if (headerView.equals(personalContactHeader))
		{
			ViewCompat.animate(personalContactOpenClose).rotation(180);
			personalContactContent.setVisibility(View.VISIBLE);
		}

		headerView.setTag(R.id.USC__VIEW_TAG_IS_COLLAPSED, false);
	}

	/**
	 * Closing ends the activity; the onPause that follows still runs saveSettings, so the current
	 * input is stored.
	 */
	@OnClick(R.id.settings_header_layout_close) public void settingsHeaderLayoutCloseClick()
	{
		finish();
	}
}
