package com.melmeren.hometv.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import model.ChannelState;

/**
 * The app's Room database: the favourite, lock and order state of channels, categories, movies
 * and series. Queries may run on the main thread.
 */
@Database(entities = {ChannelState.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    // Renaming this file makes Room open a new, empty database; stored favourites, locks and
    // orders stay in the old file.
    private static final String NAME = "hometv.db";

    private static AppDatabase instance;

    public abstract ChannelStateDao channelStateDao();

    // synchronized so two threads calling this first at the same time still share one instance.
    // The application context keeps the singleton from holding an activity.
    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, NAME)
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }
}
