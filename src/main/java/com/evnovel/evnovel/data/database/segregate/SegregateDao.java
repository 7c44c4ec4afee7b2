package com.evnovel.evnovel.data.database.segregate;

import com.evnovel.evnovel.data.database.converters.SegregateRequiredInfo;

/**
 * Data access object to manage access to segregate information (parent and children).
 */
public interface SegregateDao {

    long insert(SegregateRequiredInfo segregateData);

    SegregateRequiredInfo getRequiredInfo();

    /**
     * Deletes every row before inserting, so the table ends up holding only segregateData.
     */
    default void replace(SegregateRequiredInfo segregateData) {

        deleteAll();
        insert(segregateData);
    }

    void deleteAll();
}
