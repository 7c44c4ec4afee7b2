/*
 * Declares insert, single-record read and clear-all operations on stored disclaimer records.
 */
package com.evnovel.evnovel.data.database.disclaimer;

import com.evnovel.evnovel.data.api.response.tws.TWSDisclaimer;

public interface TwsDisclaimerDao {

    void insert(TWSDisclaimer tws);

    TWSDisclaimer getDisclaimer();

    void deleteAll();
}
