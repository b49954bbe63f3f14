/*
 * Shows a full-screen dialog for browsing readable directories and picking a file whose name ends
 * in png, jpg or gif, and passes the pick to a registered listener. showDialog checks the storage
 * read permission, then shows the dialog and starts a LoadFilesTask on the external storage root.
 * The task builds the name list off the UI thread through readFileList and puts it into the
 * ListView. Tapping a directory loads that directory the same way, and tapping a file calls the
 * listener and closes the dialog. currentPath is set by readFileList and read by getChosenFile to
 * turn a tapped name back into a File.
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

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;

/**
 * Class for a file chooser.
 */
public class GraphicFileChooser
{
    /**
     * Lower-case suffixes compared against the lower-cased file name; if this were null,
     * readFileList would accept every readable file.
     */
    private String[] extensions = { "png", "jpg", "gif" };
    private final Activity activity;
    private Dialog dialog;
    private ListView list;
    /**
     * Optional callback; when null, tapping a file only closes the dialog.
     */
    private FileSelectedListener fileListener;
    /**
     * Directory whose contents the list currently shows; written by readFileList on the background
     * thread and read by getChosenFile on the UI thread.
     */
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
    public GraphicFileChooser(Activity activity)
    {
        this.activity = activity;

        // The dialog is built once and reused by every showDialog call; only the adapter of its
        // list changes.
        dialog = new Dialog(activity);
        // Android requires window features to be requested before setContentView, which is why
        // this comes first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        linearLayout.setBackgroundColor(activity.getResources().getColor(R.color.black));

        list = new ListView(activity);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id)
            {
                // Entries are the bare names produced by readFileList, so the string must be
                // resolved against currentPath to get a File.
                String fileName = (String) list.getItemAtPosition(position);
                File file = getChosenFile(fileName);
                // Directories, including the parent reached through '..', reload the list inside
                // the same dialog instead of closing it.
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
                        fileListener.fileSelected(file);
                    }
                    //close dialog
                    dismissDialog(dialog);
                }
            }
        });

        linearLayout.addView(list);
        // The layout holds only the list, so the list fills the whole dialog.
        dialog.setContentView(linearLayout);

        //make the dialog be full screen
        if (dialog.getWindow() != null)
        {
            // Applied after setContentView so the window fills the screen instead of wrapping the
            // list.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Sets the file listener.
     *
     * @param fileListenerIn file listener to set.
     * @return this.
     */
    public GraphicFileChooser setFileListener(FileSelectedListener fileListenerIn)
    {
        this.fileListener = fileListenerIn;
        // Returning this allows chaining, for example new
        // GraphicFileChooser(activity).setFileListener(listener).showDialog().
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
        // A path that doesn't exist yields null, and onPostExecute then keeps the list that was
        // already shown.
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
                                // The suffix is matched without a dot, so 'Photo.JPG' becomes
                                // 'photo.jpg' and matches 'jpg'.
                                if (file.getName().toLowerCase().endsWith(extension))
                                {
                                    return true;
                                }
                            }
                        }
                    }
                    // Directories and files with none of the suffixes end up here.
                    return false;
                }
            };
            File[] files = path.listFiles(fileFilter);

            // File.listFiles returns null when the path is not a directory or cannot be read; then
            // currentPath stays unchanged and null is returned.
            if (directories != null && files != null)
            {
                //save current path
                this.currentPath = path;

                //inform activity about the new path
                if (activity != null)
                {
                    // readFileList runs inside doInBackground, so the dialog must be touched on
                    // the UI thread.
                    activity.runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (dialog != null)
                            {
                                //change dialog title
                                dialog.setTitle(currentPath.getPath());
                            }
                        }
                    });
                }

				/* sort directories and files alphabetically */
                File parentFile = path.getParentFile();
                int i = 0;
                String[] fileList = null;
                // At the filesystem root there is no parent, so no '..' slot is reserved. Example:
                // a non-root path with 3 directories and 2 files gives 6 entries, with '..' at
                // index 0, directories at 1 to 3 and files at 4 and 5.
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
                    // Directories are written before any file, so in the list all folders come
                    // ahead of all images.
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
        // Null signals that the listing could not be made.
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
        // it. This relies on currentPath having been set by a successful listing.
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
        // When the permission is not yet granted, nothing is shown in this call; showing the
        // dialog needs another call once the permission has been granted.
        if (checkStorageReadPermission())
        {
            dialog.show();
            LoadFilesTask task = new LoadFilesTask(Environment.getExternalStorageDirectory());
            task.execute();
        }
    }

    /**
     * Returns true below Android 6.0, where runtime permission checks don't apply; otherwise
     * returns true only if READ_EXTERNAL_STORAGE is already granted, and else requests it and
     * returns false.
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
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1100);
            // The request is asynchronous: the answer goes to the activity's
            // onRequestPermissionsResult with request code 1100, not back to this class.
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
         * Spinner shown from onPreExecute to onPostExecute; touching outside it does not cancel
         * it.
         */
        private ProgressDialog progressDialog;
        private final File file;

        LoadFilesTask(File file)
        {
            this.file = file;
        }

        @Override
        protected void onPreExecute()
        {
            // onPreExecute runs on the UI thread before doInBackground starts.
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
            // Runs on a worker thread, so the filesystem scan does not block the UI.
            return readFileList(file);
        }

        @Override
        protected void onPostExecute(String[] files)
        {
            if (progressDialog != null && progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }
            // On null the previous adapter stays in place, so the shown names still match
            // currentPath, which readFileList also left unchanged.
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
