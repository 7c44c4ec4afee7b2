/*
 * Builds the DCA order request body from a DCA order record and an outstanding trading record,
 * reading each field null-safely so either source may be null. Risk flags become booleans and zero
 * day values become null. The buy value text is parsed into a Double, and an empty end date marks
 * the plan as having no end. The caller's action string is passed through unchanged.
 */
package com.evnovel.evnovel.util.format;

import kotlin.text.StringsKt;
import com.evnovel.evnovel.data.api.response.tws.TwsDcaOrderDao;
import com.evnovel.evnovel.data.internal.TradingTransactionDao;
import com.evnovel.evnovel.data.internal.postbody.DcaOrderTransactionDao;

public final class DcaOrderMapper {

    /**
     * amcCode (the agent account id) and unitholderId (the user id) come from dcaOutstandingDao, and every other field comes from
     * twsDcaOrderDao. A null source leaves its fields null.
     */
    public static final DcaOrderTransactionDao toDcaOrderTransaction(
            TwsDcaOrderDao twsDcaOrderDao, TradingTransactionDao dcaOutstandingDao, String action) {
        Integer acceptFxRisk = twsDcaOrderDao != null ? twsDcaOrderDao.getAcceptFxRisk() : null;
        // Only the value 1 means accepted; 0, any other number or a missing value gives false. The
        // high-risk flag below follows the same rule.
        Boolean isAcceptFxRisk = acceptFxRisk != null && acceptFxRisk.intValue() == 1;
        Integer acceptHighRisk = twsDcaOrderDao != null ? twsDcaOrderDao.getAcceptHighRisk() : null;
        Boolean isAcceptHighRisk = acceptHighRisk != null && acceptHighRisk.intValue() == 1;
        String accountCode = twsDcaOrderDao != null ? twsDcaOrderDao.getAccountCode() : null;
        String amcCode = dcaOutstandingDao != null ? dcaOutstandingDao.getAgentAccountID()
                : null;
        String amcName = twsDcaOrderDao != null ? twsDcaOrderDao.getAmcName() : null;
        String bankAccountNo = twsDcaOrderDao != null ? twsDcaOrderDao.getBankAccountNo() : null;
        String bankName = twsDcaOrderDao != null ? twsDcaOrderDao.getBankName() : null;
        // A zero day is sent as not set
        Integer rawCustomDate = twsDcaOrderDao != null ? twsDcaOrderDao.getCustomDate() : null;
        // For example, 0 becomes null, 15 stays 15 and a null day stays null. The kept value is
        // read from the getter a second time.
        Integer customDate = (rawCustomDate == null || rawCustomDate.intValue() != 0) && twsDcaOrderDao != null
                ? twsDcaOrderDao.getCustomDate() : null;
        String customMonth = twsDcaOrderDao != null ? twsDcaOrderDao.getCustomMonth() : null;
        Integer rawDateOfMonth = twsDcaOrderDao != null ? twsDcaOrderDao.getDateOfMonth() : null;
        // The day of month follows the same rule: 0 becomes null, and any other value or null
        // passes through.
        Integer dateOfMonth = (rawDateOfMonth == null || rawDateOfMonth.intValue() != 0) && twsDcaOrderDao != null
                ? twsDcaOrderDao.getDateOfMonth() : null;
        String dayOfWeek = twsDcaOrderDao != null ? twsDcaOrderDao.getDayOfWeek() : null;
        String dcaBuyValue;
        Double buyValue;
        if (twsDcaOrderDao != null && (dcaBuyValue = twsDcaOrderDao.getDcaBuyValue()) != null) {
            buyValue = StringsKt.toDoubleOrNull(dcaBuyValue);
        } else {
            buyValue = null;
        }
        String dcaStartDate = twsDcaOrderDao != null ? twsDcaOrderDao.getDcaStartDate() : null;
        String dcaEndDate = twsDcaOrderDao != null ? twsDcaOrderDao.getDcaEndDate() : null;
        // String.valueOf turns a missing source or id into the text "null" rather than a null
        // reference, and any other id into its text form.
        String dcaProfileId = String.valueOf(twsDcaOrderDao != null ? twsDcaOrderDao
                .getDcaProfileId() : null);
        Integer dcaType = twsDcaOrderDao != null ? twsDcaOrderDao.getDcaType() : null;
        String fundName = twsDcaOrderDao != null ? twsDcaOrderDao.getFundName() : null;
        String endDate;
        Boolean hasNoEndDate;
        if (twsDcaOrderDao != null && (endDate = twsDcaOrderDao.getDcaEndDate()) != null) {
            // True only for an empty end date and false for any other text. A missing end date
            // leaves the flag null, not true.
            hasNoEndDate = endDate.length() == 0;
        } else {
            hasNoEndDate = null;
        }
        String unitholderId = dcaOutstandingDao != null ? dcaOutstandingDao.getUserId()
                : null;
        // The argument order must match the DcaOrderTransactionDao constructor. The third value is
        // always false, and the value before unitholderId is always an empty string.
        return new DcaOrderTransactionDao(isAcceptFxRisk, isAcceptHighRisk, false,
                accountCode, action, amcCode, amcName, bankAccountNo, bankName, customDate, customMonth,
                dateOfMonth, dayOfWeek, buyValue, dcaEndDate,
                dcaProfileId, dcaStartDate, dcaType, fundName, hasNoEndDate, "",
                unitholderId);
    }
}
