/*
 * A Runnable for a download that can be told whether its data was loaded.
 */
package de.lordetor.common;

public interface IDownloadRunnable extends Runnable {
    void setDataLoaded(boolean dataLoaded);
}
