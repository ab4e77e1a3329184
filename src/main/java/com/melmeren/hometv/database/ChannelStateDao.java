package com.melmeren.hometv.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import model.ChannelState;

/**
 * Reads and writes the stored ChannelState rows. Saving a row with an existing (id, type)
 * replaces it.
 */
@Dao
public interface ChannelStateDao {

    /**
     * REPLACE deletes the row with the same (id, type) key and inserts this one, so every column
     * is overwritten, not merged.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ChannelState state);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<ChannelState> states);

    /**
     * Returns an empty list, not null, when no row has the type.
     */
    @Query("SELECT * FROM channel_state WHERE type = :type")
    List<ChannelState> getByType(int type);

    /**
     * @return 1 when (id, type) is stored as a favourite, else 0
     */
    @Query("SELECT COUNT(*) FROM channel_state WHERE id = :id AND type = :type AND favorite = 1")
    int countFavorite(String id, int type);
}
