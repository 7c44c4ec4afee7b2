/*
 * Writes a TradingTransactionDao into a Parcel and reads it back using PaperParcel type adapters.
 * writeToParcel writes the thirteen fields in a fixed order, and the creator reads them back in
 * that same order before calling the all-arguments constructor. The two sequences must be changed
 * together, or every later field is read from the wrong position. goalSlot and fundOrderList go
 * through the nullable read and write helpers, and amount is written last as a raw double.
 */
package com.evnovel.evnovel.data.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.evnovel.evnovel.data.api.response.port.OrderTransaction;

import java.util.List;

import paperparcel.TypeAdapter;

import paperparcel.internal.ListAdapter;
import paperparcel.internal.ParcelableAdapter;
import paperparcel.internal.StaticAdapters;
import paperparcel.internal.Utils;

@SuppressWarnings({"unchecked", "deprecation"})
final class PaperParcelTradingTransactionDao {

  // Exposed as TradingTransactionDao.CREATOR and assigned once in the static block below.
  static final Parcelable.Creator<TradingTransactionDao> creator;

  static final TypeAdapter<OrderTransaction> orderTransactionAdapter = new ParcelableAdapter<OrderTransaction>(null);

  // This is declared after orderTransactionAdapter because static fields initialise in text order;
  // if it were moved above, the list adapter would wrap a null element adapter.
  static final TypeAdapter<List<OrderTransaction>> orderTransactionListAdapter = new ListAdapter<OrderTransaction>(orderTransactionAdapter);

  static {
    creator = new Parcelable.Creator<TradingTransactionDao>() {
      @Override public TradingTransactionDao createFromParcel(Parcel parcel) {
        // goalSlot is read with readNullable to mirror the writeNullable call on the write side,
        // and each read must use the same form as its matching write.
        Integer goalSlot = Utils.readNullable(parcel, StaticAdapters.INTEGER_ADAPTER);
        String agentAccountID = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
        String planID = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
        String planName = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
        String planType = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
        String planRiskLevel = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
        String fundTradingTransaction = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
        // The order list is eighth in the stream, between fundTradingTransaction and
        // transactionType, matching writeToParcel.
        List<OrderTransaction> fundOrderList = Utils.readNullable(parcel, orderTransactionListAdapter);
        String transactionType = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
        String userId = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
        String agent = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
        String accountType = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
        // readDouble matches the final writeDouble, so amount has to stay last on both sides.
        double amount = parcel.readDouble();
        return new TradingTransactionDao(
          goalSlot,
          agentAccountID,
          planID,
          planName,
          planType,
          planRiskLevel,
          fundTradingTransaction,
          fundOrderList,
          transactionType,
          userId,
          agent,
          accountType,
          amount);
      }

      @Override public TradingTransactionDao[] newArray(int size) {
        return new TradingTransactionDao[size];
      }
    };
  }

  // Mirrors createFromParcel field for field and passes flags unchanged to each adapter.
  static void writeToParcel(TradingTransactionDao value, Parcel dest, int flags) {
    Utils.writeNullable(value.getGoalSlot(), dest, flags, StaticAdapters.INTEGER_ADAPTER);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getAgentAccountID(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getPlanID(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getPlanName(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getPlanType(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getPlanRiskLevel(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFundTradingTransaction(), dest, flags);
    // The list is written through writeNullable, which pairs with the readNullable call in the
    // creator.
    Utils.writeNullable(value.getFundOrderList(), dest, flags, orderTransactionListAdapter);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getTransactionType(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getUserId(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getAgent(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getAccountType(), dest, flags);
    dest.writeDouble(value.getAmount());
  }
}
