/*
 * A debug dialog with three actions on local data. It can delete the static database file,
 * overwrite that file with the contents of another file, or delete the rows of one randomly chosen
 * type from the blitzerstat table opened through MiscDB. onCreateDialogView builds buttons with
 * ids 1 to 3 and fills rg. When the positive button is pressed, onClick reads rg and dispatches on
 * the checked id. Results and exception messages are shown as long Toasts.
 */
package de.lordetor.activity.preference;

import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import de.lordetor.R;
import de.lordetor.application.LordetorApplication;
import de.lordetor.database.MiscDB;
import de.lordetor.util.Common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

/**
 * Debug DialogPreference to modify the static database.
 */
public class DebugModifyLordetorDbRadioGroup extends DialogPreference
{
	/**
	 * RadioGroup containing all radio buttons.
	 */
	public RadioGroup rg;

	/**
	 * Constructor
	 *
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public DebugModifyLordetorDbRadioGroup(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	/**
	 * Constructor
	 *
	 * @param context
	 * @param attrs
	 */
	public DebugModifyLordetorDbRadioGroup(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * Make text view multi line
	 *
	 * @param view
	 */
	public final void makeMultiline(View view)
	{
		if (view instanceof ViewGroup)
		{
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
			{
				this.makeMultiline(group.getChildAt(i));
			}
		}
		else if (view instanceof TextView)
		{
			TextView tv = (TextView) view;
			tv.setSingleLine(false);
			tv.setEllipsize(null);

			tv.setPadding((int) Common.convertDpToPixel(12, this.getContext()), 0, 0, 0);

			if (view.getId() != android.R.id.summary)
			{
				tv.setTextAppearance(this.getContext(), android.R.style.TextAppearance_Large);
			}
		}
	}

	@Override
	public final void onBindView(View view)
	{
		super.onBindView(view);
		this.makeMultiline(view);
		view.setBackgroundDrawable(this.getContext().getResources().getDrawable(R.drawable.menu_line_states));
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		if (which == DialogInterface.BUTTON_POSITIVE)
		{
			// No case handles -1, so confirming without a choice does nothing.
			switch (rg.getCheckedRadioButtonId())
			{
				case 3:
					try
					{
						final MiscDB miscDB = new MiscDB(LordetorApplication.getInstance(), 1);
						int changedRows = 0;
						SQLiteDatabase writableDatabase = miscDB.getWritableDatabase();

						Random random = new Random();
						// nextInt(15) yields 0 to 14, so the type runs from 1 to 15 inclusive. For
						// example, nextInt returning 4 deletes the rows of type 5.
						final int alertType = 1 + random.nextInt(15);

						//BEGIN TRANSACTION
						writableDatabase.beginTransaction();

						final String idString = "-1";

						// The id > -1 condition matches every row of that type with a non-negative
						// integer id. delete returns the number of rows removed, which the Toast
						// then reports.
						changedRows = writableDatabase.delete("blitzerstat", "id>? AND type=?", new String[]{idString, String.valueOf(alertType)});

						Toast.makeText(this.getContext(), changedRows + " Einträge gelöscht", Toast.LENGTH_LONG).show();

						// Marking the transaction successful before endTransaction is what makes
						// the delete stay. Without this call, endTransaction would roll it back.
						writableDatabase.setTransactionSuccessful();

						//END TRANSACTION
						writableDatabase.endTransaction();

						writableDatabase.close();
						miscDB.close();
					}
					catch (Exception e)
					{
						// Any exception raised while opening the database, deleting or closing
						// ends up here and is shown with its message.
						Toast.makeText(this.getContext(), "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
					}
					break;
				case 1:
					// Remove static db
					getContext().getDatabasePath("lordetor.sqlite").delete();
					break;
				case 2:
					// Replace static db
					try
					{
						// createTempFile makes a new, uniquely named file with prefix lordetor and
						// suffix sqlite in the app's cache directory. Its bytes are then copied
						// over the database file.
						File tempDownloadFile = File.createTempFile("lordetor", "sqlite", this.getContext().getCacheDir());

						InputStream inputStream = new FileInputStream(tempDownloadFile);
						File outputFile = getContext().getDatabasePath("lordetor.sqlite");

						OutputStream outputStream = new FileOutputStream(outputFile);

						byte[] buffer = new byte[1024];
						int length;
						// Copies in 1024-byte chunks and writes only the length each read
						// returned. A return of -1 at the end of the stream ends the loop.
						while ((length = inputStream.read(buffer)) > 0)
						{
							outputStream.write(buffer, 0, length);
						}

						// Close the streams
						outputStream.flush();
						outputStream.close();
						inputStream.close();

						// The temporary file is removed only after both streams have been flushed
						// and closed.
						tempDownloadFile.delete();
					}
					catch (IOException e)
					{
						Toast.makeText(this.getContext(), "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
					}

					break;
			}
		}
	}

	@Override
	public final View onCreateDialogView()
	{
		ScrollView scrollView = new ScrollView(this.getContext());

		final int padding = (int) Common.convertDpToPixel(16, this.getContext());
		scrollView.setPadding(padding, padding, padding, padding);

		rg = new RadioGroup(this.getContext());

		RadioButton rButtonClose = new RadioButton(this.getContext());
		rButtonClose.setText("Statische DB entfernen");
		rButtonClose.setId(1);
		rg.addView(rButtonClose);

		RadioButton rButtonNotClose = new RadioButton(this.getContext());
		rButtonNotClose.setText("Statische DB durch andere Datei ersetzen");
		rButtonNotClose.setId(2);
		rg.addView(rButtonNotClose);

		RadioButton rButton3 = new RadioButton(this.getContext());
		rButton3.setText("Einträge aus der Statischen DB löschen");
		rButton3.setId(3);
		// The ids 1, 2 and 3 follow the display order and match the switch cases in onClick.
		rg.addView(rButton3);

		scrollView.addView(rg);

		return scrollView;
	}
}
