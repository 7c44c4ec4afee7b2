package com.evnovel.evnovel.data.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.evnovel.evnovel.data.api.response.port.OrderTransaction;

import java.util.List;

import paperparcel.b.b;
import paperparcel.b.c;
import paperparcel.b.e_2;
import paperparcel.b.f_2;

@SuppressWarnings({"unchecked", "deprecation"})
final class PaperParcelTradingTransactionDao {

  static final Parcelable.Creator<TradingTransactionDao> creator;

  static final paperparcel.a<OrderTransaction> orderTransactionAdapter = new c<OrderTransaction>(null);

  static final paperparcel.a<List<OrderTransaction>> orderTransactionListAdapter = new b<OrderTransaction>(orderTransactionAdapter);

  static {
    creator = new Parcelable.Creator<TradingTransactionDao>() {
      @Override public TradingTransactionDao createFromParcel(Parcel parcel) {
        Integer goalSlot = f_2.a(parcel, e_2.a);
        String agentAccountID = e_2.e.b(parcel);
        String planID = e_2.e.b(parcel);
        String planName = e_2.e.b(parcel);
        String planType = e_2.e.b(parcel);
        String planRiskLevel = e_2.e.b(parcel);
        String fundTradingTransaction = e_2.e.b(parcel);
        List<OrderTransaction> fundOrderList = f_2.a(parcel, orderTransactionListAdapter);
        String transactionType = e_2.e.b(parcel);
        String userId = e_2.e.b(parcel);
        String agent = e_2.e.b(parcel);
        String accountType = e_2.e.b(parcel);
        // amount is a primitive and is read last, matching the final writeDouble.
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

  // Any change to field order or count here must be mirrored in createFromParcel above.
  static void writeToParcel(TradingTransactionDao value, Parcel dest, int flags) {
    f_2.b(value.getGoalSlot(), dest, flags, e_2.a);
    e_2.e.a(value.getAgentAccountID(), dest, flags);
    e_2.e.a(value.getPlanID(), dest, flags);
    e_2.e.a(value.getPlanName(), dest, flags);
    e_2.e.a(value.getPlanType(), dest, flags);
    e_2.e.a(value.getPlanRiskLevel(), dest, flags);
    e_2.e.a(value.getFundTradingTransaction(), dest, flags);
    f_2.b(value.getFundOrderList(), dest, flags, orderTransactionListAdapter);
    e_2.e.a(value.getTransactionType(), dest, flags);
    e_2.e.a(value.getUserId(), dest, flags);
    e_2.e.a(value.getAgent(), dest, flags);
    e_2.e.a(value.getAccountType(), dest, flags);
    dest.writeDouble(value.getAmount());
  }
}
