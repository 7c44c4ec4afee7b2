/*
 * Writes a PlanSelectTypeData to a Parcel and restores it through CREATOR. CREATOR creates an
 * empty object and applies the setters in exactly the order writeToParcel used. Text fields use
 * the string adapter, the four primitive flags go out as int 1 or 0, and closeForTWS is a nullable
 * Boolean with a presence marker. The parcel holds only a sequence of values, so changing one side
 * without the other misaligns every later field.
 */
package com.evnovel.evnovel.data.api.response.plan;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;
import paperparcel.internal.Utils;

final class PaperParcelPlanSelectTypeData {

  static final Parcelable.Creator<PlanSelectTypeData> CREATOR = new Parcelable.Creator<PlanSelectTypeData>() {
    public PlanSelectTypeData createFromParcel(Parcel source) {
      // The object starts empty so that each setter can be applied as soon as its value is read.
      PlanSelectTypeData value = new PlanSelectTypeData();
      value.setPlan(StaticAdapters.STRING_ADAPTER.readFromParcel(source));
      value.setName(StaticAdapters.STRING_ADAPTER.readFromParcel(source));
      value.setBeyond(StaticAdapters.STRING_ADAPTER.readFromParcel(source));
      // requireLogin and requireTws are consecutive plain ints. Reading them in swapped order
      // would silently exchange the two flags with no error.
      value.setRequireLogin(source.readInt() == 1);
      value.setRequireTws(source.readInt() == 1);
      value.setTwsDisclaimer(StaticAdapters.STRING_ADAPTER.readFromParcel(source));
      value.setShortDesc(StaticAdapters.STRING_ADAPTER.readFromParcel(source));
      value.setLongDesc(StaticAdapters.STRING_ADAPTER.readFromParcel(source));
      // popular and dynamic follow the three text fields written after the require flags. 1 means
      // true and any other int means false.
      value.setPopular(source.readInt() == 1);
      value.setDynamic(source.readInt() == 1);
      value.setMinimumInitial(StaticAdapters.STRING_ADAPTER.readFromParcel(source));
      value.setMinimumContribution(StaticAdapters.STRING_ADAPTER.readFromParcel(source));
      value.setDescLink(StaticAdapters.STRING_ADAPTER.readFromParcel(source));
      value.setCreatePlanLink(StaticAdapters.STRING_ADAPTER.readFromParcel(source));
      value.setImg(StaticAdapters.STRING_ADAPTER.readFromParcel(source));
      value.setCategory(StaticAdapters.STRING_ADAPTER.readFromParcel(source));
      // This is the only nullable Boolean in the type. A 0 marker restores null; a 1 marker
      // followed by the Boolean restores true or false. All three states therefore survive the
      // round trip.
      value.setCloseForTWS(Utils.readNullable(source, StaticAdapters.BOOLEAN_ADAPTER));
      return value;
    }

    public PlanSelectTypeData[] newArray(int size) {
      return new PlanSelectTypeData[size];
    }
  };

  private PaperParcelPlanSelectTypeData() {}

  /**
   * Mirrors CREATOR: plan, name, beyond, the two require flags, twsDisclaimer, shortDesc,
   * longDesc, popular, dynamic, the two minimums, the two links, img, category, then closeForTWS.
   */
  static void writeToParcel(PlanSelectTypeData value, Parcel dest, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getPlan(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getName(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getBeyond(), dest, flags);
    // Writing 1 or 0 keeps each flag to one int, which matches the == 1 tests on the read side.
    dest.writeInt(value.getRequireLogin() ? 1 : 0);
    dest.writeInt(value.getRequireTws() ? 1 : 0);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getTwsDisclaimer(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getShortDesc(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getLongDesc(), dest, flags);
    dest.writeInt(value.isPopular() ? 1 : 0);
    dest.writeInt(value.isDynamic() ? 1 : 0);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getMinimumInitial(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getMinimumContribution(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getDescLink(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getCreatePlanLink(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getImg(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getCategory(), dest, flags);
    Utils.writeNullable(value.getCloseForTWS(), dest, flags, StaticAdapters.BOOLEAN_ADAPTER);
  }
}
