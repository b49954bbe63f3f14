/*
 * Shows a full-screen dialog for browsing readable directories and picking a sound file by one of
 * several audio suffixes, and passes the pick to a registered listener. A fixed header row above
 * the list copies the bundled raw resource danger to a file named danger.sound and closes the
 * dialog without calling the listener. showDialog checks the storage read permission, then shows
 * the dialog and starts a LoadFilesTask on the external storage root, which lists the directory
 * off the UI thread through readFileList. Tapping a directory reloads the list for it and tapping
 * a file reports it and closes the dialog. currentPath is written by readFileList and read by
 * getChosenFile.
 */
package de.lordetor.util;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import de.lordetor.R;
import de.lordetor.application.LordetorApplication;
import de.lordetor.logging.L;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * Class for a file chooser.
 */
public class SoundFileChooser
{
    /**
     * Bound to the main looper in the constructor; readFileList posts the title change through it
     * because it runs on a background thread.
     */
    private Handler viewHandler = null;
    /**
     * Lower-case suffixes matched against the lower-cased file name; null here would accept every
     * readable file.
     */
    private String[] extensions = { "3gp", "m4a", "aac", "flac", "mp3", "mid", "xmf", "rtttl", "ogg", "wav" };
    /**
     * Used as context for the dialog, the views and the progress spinner, and as the target of the
     * permission request.
     */
    private final Activity activity;
    private Dialog dialog;
    private ListView list;
    private FileSelectedListener fileListener;
    private File currentPath;

    /**
     * Interface used for selecting a file.
     */
    public interface FileSelectedListener
    {
        /**
         * File selected.
         *
         * @param file selected file.
         */
        void fileSelected(File file);
    }

    /**
     * Constructor of the file chooser.
     *
     * @param activity activity.
     */
    public SoundFileChooser(Activity activity)
    {
        this.activity = activity;

        this.viewHandler = new Handler(Looper.getMainLooper());

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        linearLayout.setBackgroundColor(activity.getResources().getColor(R.color.black));

        //create alert_sound row
        final View header = activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_1, linearLayout, false);
        // Gives the header the same pressed feedback as a list selector.
        header.setBackgroundDrawable(activity.getResources().getDrawable(android.R.drawable.list_selector_background));
        // Posted so the padding is checked once the view is attached; 6 dp of horizontal padding
        // is added only when the layout gave it none on the left.
        header.post(new Runnable()
        {
            @Override
            public void run()
            {
                if (header.getPaddingLeft() == 0)
                {
                    header.setPadding((int) Common.convertDpToPixel(6.0F, activity), 0,
                            (int) Common.convertDpToPixel(6.0F, activity), 0);
                }
            }
        });
        TextView text = header.findViewById(android.R.id.text1);
        // The header label is fixed text and does not depend on the listed directory.
        text.setText("Original_Sound.mp3");
        header.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Clicking the header stores a copy of the bundled sound instead of choosing a
                // file, and the listener is not notified.
                try
                {
                    //store copy of the alert sound
                    String fileName = "danger.sound";
                    // The raw resource is read through the application instance's resources rather
                    // than the activity's.
                    InputStream in = LordetorApplication.getInstance().getResources().openRawResourceFd(R.raw.danger).createInputStream();
                    Common.saveInputStreamToDisk(fileName, in);
                }
                catch (IOException e)
                {
                    // The dialog is still closed after a failed copy.
                    L.e("Copy of 'danger' to 'data' failed: ", e);
                }
                dismissDialog(dialog);
            }
        });

        list = new ListView(activity);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id)
            {
                // Rows hold the bare names from readFileList, resolved against currentPath.
                String fileName = (String) list.getItemAtPosition(position);
                File file = getChosenFile(fileName);
                // Directories, including the parent reached through '..', reload the list in place
                // instead of closing the dialog.
                if (file.isDirectory())
                {
                    LoadFilesTask task = new LoadFilesTask(file);
                    task.execute();
                }
                else
                {
                    //file selected: inform calling component
                    if (fileListener != null)
                    {
                        // Only list rows reach the listener; the header never does.
                        fileListener.fileSelected(file);
                    }
                    //close dialog
                    dismissDialog(dialog);
                }
            }
        });

        // The header is added first, so it stays above the list for every directory.
        linearLayout.addView(header);
        linearLayout.addView(list);
        // Window features were requested earlier, as Android requires before setContentView.
        dialog.setContentView(linearLayout);
        //make the dialog be full screen
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Sets the file listener.
     *
     * @param fileListenerIn file listener to set.
     * @return this.
     */
    public SoundFileChooser setFileListener(FileSelectedListener fileListenerIn)
    {
        this.fileListener = fileListenerIn;
        // Returning this allows chaining, for example new
        // SoundFileChooser(activity).setFileListener(listener).showDialog().
        return this;
    }

    /**
     * Reads the files and directories.
     *
     * @param path path to read from.
     * @return list of files in the path.
     */
    private String[] readFileList(File path)
    {
        // A path that doesn't exist returns null, and the list keeps its previous contents.
        if (path.exists())
        {
            //determine directories
            FileFilter directoryFilter = new FileFilter()
            {
                @Override
                public boolean accept(File file)
                {
                    // Unreadable directories are left out of the listing.
                    return file.isDirectory() && file.canRead();
                }
            };
            File[] directories = path.listFiles(directoryFilter);

            //determine files
            FileFilter fileFilter = new FileFilter()
            {
                @Override
                public boolean accept(File file)
                {
                    if (!file.isDirectory())
                    {
                        if (!file.canRead())
                        {
                            return false;
                        }
                        else if (extensions == null)
                        {
                            return true; // no filtering
                        }
                        else
                        {
                            // Check extension
                            for (String extension : extensions)
                            {
                                // The suffix is matched without a dot, so 'Song.MP3' becomes
                                // 'song.mp3' and matches 'mp3'.
                                if (file.getName().toLowerCase().endsWith(extension))
                                {
                                    return true;
                                }
                            }
                        }
                    }
                    return false;
                }
            };
            // File.listFiles returns null when the path is not a directory or cannot be read.
            File[] files = path.listFiles(fileFilter);

            // Only when both listings succeed does currentPath move to path, so the current
            // directory and the shown list change together.
            if (directories != null && files != null)
            {
                //save current path
                this.currentPath = path;

                //change dialog title (needs to run in UI thread)
                viewHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        dialog.setTitle(currentPath.getPath());
                    }
                });

                /* sort directories and files alphabetically */
                File parentFile = path.getParentFile();
                int i = 0;
                String[] fileList = null;
                // The root has no parent, so no '..' slot is reserved. Example: a non-root path
                // with 2 directories and 4 files gives 7 entries, '..' at 0, directories at 1 and
                // 2, files at 3 to 6.
                if (parentFile == null)
                {
                    fileList = new String[directories.length + files.length];
                }
                else
                {
                    //add '..' for reaching the parent directory and assign it to file list
                    fileList = new String[1 + directories.length + files.length];
                    fileList[i++] = "..";
                }

                //sort the directories
                Arrays.sort(directories);
                //sort the files
                Arrays.sort(files);

                //add all directories
                for (File file : directories)
                {
                    // All directories are written before any file.
                    fileList[i++] = file.getName();
                }
                //add all files
                for (File file : files)
                {
                    fileList[i++] = file.getName();
                }
                return fileList;
            }
        }
        // Null means no listing could be made; onPostExecute then leaves the list unchanged.
        return null;
    }

    /**
     * Gets file with given file name.
     *
     * @param fileName name of the file.
     * @return identified file.
     */
    private File getChosenFile(String fileName)
    {
        // '..' maps to the parent of the shown directory; any other name is taken as a child of
        // currentPath.
        if (fileName.equals(".."))
        {
            return currentPath.getParentFile();
        }
        else
        {
            return new File(currentPath, fileName);
        }
    }

    /**
     * Shows the dialog.
     */
    public void showDialog()
    {
        // When the permission is missing, nothing is shown in this call; showing the dialog needs
        // another call after it has been granted.
        if (checkStorageReadPermission())
        {
            dialog.show();
            LoadFilesTask task = new LoadFilesTask(Environment.getExternalStorageDirectory());
            task.execute();
        }
    }

    /**
     * Returns true below Android 6.0; otherwise true only if READ_EXTERNAL_STORAGE is already
     * granted, else requests it and returns false.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean checkStorageReadPermission()
    {
        //Check if it is a newer version than 6.0
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
        {
            return true;
        }

        //Permission not accepted jet?
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
        {
            //User shall accept or denie READ_EXTERNAL_STORAGE permission?
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1101);
            // The answer arrives asynchronously in the activity's onRequestPermissionsResult with
            // request code 1101.
            return false;
        }

        //User already accepted permission
        return true;
    }

    /**
     * Class allows for filtering in a non blocking way (async task)
     */
    private class LoadFilesTask extends AsyncTask<Void, Void, String[]>
    {
        /**
         * Spinner shown from onPreExecute until onPostExecute; touching outside it does not cancel
         * it.
         */
        private ProgressDialog progressDialog;
        private final File file;

        public LoadFilesTask(File file)
        {
            this.file = file;
        }

        @Override
        protected void onPreExecute()
        {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setIndeterminate(true);
            progressDialog.setIcon(0);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected String[] doInBackground(Void... voids)
        {
            // Runs on a worker thread; the title change inside readFileList is therefore posted to
            // viewHandler.
            return readFileList(file);
        }

        @Override
        protected void onPostExecute(String[] files)
        {
            if (progressDialog != null && progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }
            // On null the old adapter stays, which still matches currentPath because readFileList
            // did not change it.
            if (files != null)
            {
                //now get all the files of the current path
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, files)
                {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent)
                    {
                        View view = super.getView(position, convertView, parent);
                        //make text view be only one line
                        ((TextView) view).setSingleLine(true);
                        return view;
                    }
                };
                list.setAdapter(adapter);
            }
        }
    }

    /**
     * Closes the dialog only while the activity is not finishing and the dialog is showing; any
     * exception from dismiss is swallowed.
     */
    private void dismissDialog(Dialog dialog)
    {
        if (!activity.isFinishing())
        {
            if (dialog != null)
            {
                if (dialog.isShowing())
                {
                    try
                    {
                        dialog.dismiss();
                    }
                    catch (Exception e)
                    {
                        // failures while dismissing are ignored
                    }
                }
            }
        }
    }
}
