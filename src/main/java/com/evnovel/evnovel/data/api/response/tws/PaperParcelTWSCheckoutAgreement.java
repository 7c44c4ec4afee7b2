/*
 * Parcels TWSCheckoutAgreement as one boolean followed by ten Strings: the checked flag, then the
 * fund and sw_in fund details, text, type, user risk and url. CREATOR fills a new
 * TWSCheckoutAgreement through its setters in the same order writeToParcel emits the values. The
 * two method bodies therefore define one shared positional layout.
 */
package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

final class PaperParcelTWSCheckoutAgreement {

  private PaperParcelTWSCheckoutAgreement() {
  }

  static final Parcelable.Creator<TWSCheckoutAgreement> CREATOR
      = new Parcelable.Creator<TWSCheckoutAgreement>() {
    @Override
    public TWSCheckoutAgreement createFromParcel(Parcel in) {
      TWSCheckoutAgreement value = new TWSCheckoutAgreement();
      boolean checked;
      // checked is the first value in the stream, encoded as an int. 1 reads as true, and anything
      // else, including the 0 written for false, reads as false.
      checked = in.readInt() == 1;
      value.setChecked(checked);
      String fundFactSheetUrl;
      // The local names are camelCase while the setters use underscores. Each local only holds the
      // value briefly, and the setter call alone decides which field receives it.
      fundFactSheetUrl = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
      value.setFund_fact_sheet_url(fundFactSheetUrl);
      String fundName;
      fundName = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
      value.setFund_name(fundName);
      String fundRisk;
      fundRisk = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
      value.setFund_risk(fundRisk);
      String fxUrl;
      fxUrl = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
      value.setFx_url(fxUrl);
      String swInFundFactSheetUrl;
      swInFundFactSheetUrl = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
      value.setSw_in_fund_fact_sheet_url(swInFundFactSheetUrl);
      String swInFundName;
      swInFundName = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
      value.setSw_in_fund_name(swInFundName);
      String text;
      text = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
      value.setText(text);
      String type;
      type = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
      value.setType(type);
      String userRisk;
      userRisk = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
      value.setUser_risk(userRisk);
      String url;
      url = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
      value.setUrl(url);
      return value;
    }

    @Override
    public TWSCheckoutAgreement[] newArray(int size) {
      return new TWSCheckoutAgreement[size];
    }
  };

  static void writeToParcel(TWSCheckoutAgreement value, Parcel dest, int flags) {
    // Writes the flag first and the strings after it. The reader expects this exact order, so a
    // new field must be added at the same position in both methods.
    dest.writeInt(value.getChecked() ? 1 : 0);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFund_fact_sheet_url(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFund_name(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFund_risk(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFx_url(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getSw_in_fund_fact_sheet_url(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getSw_in_fund_name(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getText(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getType(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getUser_risk(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getUrl(), dest, flags);
  }
}
