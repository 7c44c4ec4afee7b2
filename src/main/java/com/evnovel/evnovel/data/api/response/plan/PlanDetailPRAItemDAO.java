/*
 * Describes one item of a plan detail as Gson fills it: a text, an asset code, current and
 * suggested figures, a suggestion type and an amount, parcelled for passing between Android
 * components. The Parcel constructor reads assetCode, current, suggestion, suggestionType and
 * amount in the same order writeToParcel writes them; text is not among the parcelled fields, so
 * an instance rebuilt from a Parcel has text null.
 */
package com.evnovel.evnovel.data.api.response.plan;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PlanDetailPRAItemDAO implements Parcelable {
    @SerializedName("text")
    private String text;
    @SerializedName("asset_code")
    private String assetCode;
    /**
     * Primitive floats come out as 0 when the JSON omits current or suggestion, unlike amount,
     * which stays null.
     */
    @SerializedName("current")
    private float current;
    @SerializedName("suggestion")
    private float suggestion;
    @SerializedName("suggestionType")
    private String suggestionType;
    @SerializedName("amount")
    private Double amount;

    public static final Creator<PlanDetailPRAItemDAO> CREATOR = new Creator<PlanDetailPRAItemDAO>() {
        @Override
        public PlanDetailPRAItemDAO createFromParcel(Parcel in) {
            return new PlanDetailPRAItemDAO(in);
        }

        @Override
        public PlanDetailPRAItemDAO[] newArray(int size) {
            return new PlanDetailPRAItemDAO[size];
        }
    };

    /**
     * Read order must match writeToParcel exactly; parcelling text would mean adding it at the
     * same position in both methods.
     */
    protected PlanDetailPRAItemDAO(Parcel in) {

        assetCode = in.readString();
        current = in.readFloat();
        suggestion = in.readFloat();
        suggestionType = in.readString();
        // readValue restores what writeValue wrote, including null, so a missing amount survives
        // the trip as null; the floats carry no such null marker.
        amount = (Double) in.readValue(Double.class.getClassLoader());
    }

    public Double getAmount() {
        return amount;
    }

    public String getAssetCode() {
        return assetCode;
    }

    public float getCurrent() {
        return current;
    }

    public float getSuggestion() {
        return suggestion;
    }

    public String getSuggestionType() {
        return suggestionType;
    }

    public String getText() {
        return text;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setAssetCode(String assetCode) {
        this.assetCode = assetCode;
    }

    public void setCurrent(float current) {
        this.current = current;
    }

    public void setSuggestion(float suggestion) {
        this.suggestion = suggestion;
    }

    public void setSuggestionType(String suggestionType) {
        this.suggestionType = suggestionType;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(assetCode);
        dest.writeFloat(current);
        dest.writeFloat(suggestion);
        dest.writeString(suggestionType);
        // writeValue stores a type tag before the number, which is what lets the constructor tell
        // a null amount from a real one.
        dest.writeValue(amount);
    }
}
