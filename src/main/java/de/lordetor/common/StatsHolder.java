/*
 * Lazily created singleton that keeps both user counts in static fields and pushes each new count
 * to the registered screens: every setter stores its value, then posts a MainScreenFixRunnable
 * carrying the count and a kind tag to each observer's viewHandler, so the screen updates on that
 * handler's thread.
 */
package de.lordetor.common;

import de.lordetor.activity.MainScreen;
import de.lordetor.activity.MainScreenFixRunnable;
import de.lordetor.application.LordetorApplication;

import java.util.ArrayList;
import java.util.Properties;

/**
 * Holds the user counts from the stats server and which of them the main screen shows
 * (selectedMode 1 = all users, 2 = users around). New counts are passed on to the observing
 * screens.
 */
public final class StatsHolder {

    public static StatsHolder instance;

    public static int totalNumberOfUsers;
    public static int totalNumberOfAroundUsers;

    public int selectedMode = 1;

    public final ArrayList<IStatsObserverActivity> observers = new ArrayList<IStatsObserverActivity>();

    /**
     * Read when the singleton is first built, so LordetorApplication's instance must already exist
     * by then.
     */
    public final Properties properties = PropertyHelper.getProperties(LordetorApplication.getInstance().getResources());

    public static synchronized StatsHolder getInstance() {
        if (instance == null) {
            instance = new StatsHolder();
        }
        return instance;
    }

    public void setTotalNumberOfUsers(int numberOfUsers) {
        totalNumberOfUsers = numberOfUsers;
        // Loops over a copy, so observers joining or leaving the list during the loop do not
        // disturb it.
        for (IStatsObserverActivity observer : new ArrayList<IStatsObserverActivity>(observers)) {
            // Every observer must be a MainScreen; any other implementation makes this cast throw.
            MainScreen mainScreen = (MainScreen) observer;
            // 4: count of all users
            mainScreen.viewHandler.post(new MainScreenFixRunnable(mainScreen, numberOfUsers, 4));
        }
    }

    public void setTotalNumberOfAroundUsers(int numberOfAroundUsers) {
        totalNumberOfAroundUsers = numberOfAroundUsers;
        for (IStatsObserverActivity observer : new ArrayList<IStatsObserverActivity>(observers)) {
            MainScreen mainScreen = (MainScreen) observer;
            // 5: count of users around
            mainScreen.viewHandler.post(new MainScreenFixRunnable(mainScreen, numberOfAroundUsers, 5));
        }
    }

    /**
     * Screens that show the user counts.
     */
    public interface IStatsObserverActivity {
    }
}
