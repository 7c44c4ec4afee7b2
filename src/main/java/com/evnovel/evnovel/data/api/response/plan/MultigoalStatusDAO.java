/*
 * Holds status details parsed by Gson around the oaStatus code, and maps that code to a color
 * resource, a status label, and popup header and body texts read as string resources through the
 * context from Contextor.getInstance(). The object moves through a Parcel as two nested
 * Parcelables, OpActionDAO and DeliveryDAO, interleaved with nine strings, and the constructor
 * reads them back in that same order.
 */
package com.evnovel.evnovel.data.api.response.plan;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.manager.Contextor;

import com.google.gson.annotations.SerializedName;

public class MultigoalStatusDAO implements Parcelable {

    @SerializedName("opAction")
    private OpActionDAO opAction;
    @SerializedName("oaId")
    private String oaId;
    @SerializedName("delivery")
    private DeliveryDAO delivery;
    @SerializedName("oaStatus")
    private String oaStatus;
    @SerializedName("createdMethod")
    private String createdMethod;
    @SerializedName("filledFormDeliver")
    private String filledFormDeliver;
    @SerializedName("email")
    private String email;
    @SerializedName("nomuraId")
    private String nomuraId;
    @SerializedName("accountStatus")
    private String accountStatus;
    @SerializedName("goalSlot")
    private String goalSlot;
    @SerializedName("objective")
    private String objective;

    protected MultigoalStatusDAO(Parcel in) {
        // Any exception during reading is caught and logged with a blank tag, so the object is
        // still returned with the fields read so far set and the rest left null.
        try {
            // Nested objects are read with their own class loader so the Parcel can find their
            // CREATOR. The order must match writeToParcel exactly: opAction, oaId, delivery, then
            // the strings.
            opAction = in.readParcelable(OpActionDAO.class.getClassLoader());
            oaId = in.readString();
            delivery = in.readParcelable(DeliveryDAO.class.getClassLoader());
            oaStatus = in.readString();
            createdMethod = in.readString();
            filledFormDeliver = in.readString();
            email = in.readString();
            nomuraId = in.readString();
            accountStatus = in.readString();
            goalSlot = in.readString();
            objective = in.readString();
        } catch (Exception e) {
            // e.getMessage() can be null, and String.valueOf turns that into the text "null", so
            // Log.e still receives a non-null message.
            Log.e(" ", String.valueOf(e.getMessage()));
        }
    }

    public static final Creator<MultigoalStatusDAO> CREATOR = new Creator<MultigoalStatusDAO>() {
        @Override
        public MultigoalStatusDAO createFromParcel(Parcel in) {
            return new MultigoalStatusDAO(in);
        }

        @Override
        public MultigoalStatusDAO[] newArray(int size) {
            return new MultigoalStatusDAO[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAccountStatus() {
        return accountStatus;
    }

    /**
     * Returns R.color.greyBG for each of the seven listed codes and 0 for any other code, so
     * callers must treat 0 as no color. A null oaStatus makes the string switch throw
     * NullPointerException.
     */
    public int getAccountStatusBG() {
        switch (oaStatus) {
            case "OA_NONE":
            case "OA_CANCELED":
            case "OA_CREATED":
            case "OA_DELIVER_CUS":
            case "OA_DELIVER_FINNO":
            case "OA_DELIVER_NOMURA":
            case "OA_COMPLETED":
                return R.color.greyBG;
        }

        return 0;
    }

    /**
     * Maps oaStatus to a label. OA_NONE and OA_CANCELED share the open-account text,
     * OA_DELIVER_CUS shares the waiting-document text with the case below it, and unknown codes
     * give an empty string.
     */
    public String getAccountStatusText() {
        switch (oaStatus) {
            case "OA_NONE":
            case "OA_CANCELED":
                return Contextor.getInstance().getContext().getString(R.string.multigoal_status_open_account);
            case "OA_CREATED":
                // For OA_CREATED the label depends on filledFormDeliver: postal gives the
                // open-account text, express gives the appointment text, and anything else gives
                // an empty string. A null filledFormDeliver throws here, because equals is called
                // on it.
                if (getFilledFormDeliver().equals("postal")) {
                    return Contextor.getInstance().getContext().getString(R.string.multigoal_status_open_account);
                }

                if (getFilledFormDeliver().equals("express")) {
                    return Contextor.getInstance().getContext().getString(R.string.multigoal_status_appointment);
                }

                return "";
            case "OA_DELIVER_CUS":
            case "OA_DELIVER_FINNO":
                return Contextor.getInstance().getContext().getString(R.string.waiting_document);
            case "OA_DELIVER_NOMURA":
                return Contextor.getInstance().getContext().getString(R.string.multigoal_status_wait_nomura);
            case "OA_COMPLETED":
                return Contextor.getInstance().getContext().getString(R.string.multigoal_status_complete);
            default:
                return "";
        }
    }

    public String getCreatedMethod() {
        return createdMethod;
    }

    public DeliveryDAO getDelivery() {
        return delivery;
    }

    public String getEmail() {
        return email;
    }

    public String getFilledFormDeliver() {
        return filledFormDeliver;
    }

    public String getGoalSlot() {
        return goalSlot;
    }

    public String getNomuraId() {
        return nomuraId;
    }

    public String getOaId() {
        return oaId;
    }

    public String getOaStatus() {
        return oaStatus;
    }

    public String getObjective() {
        return objective;
    }

    public OpActionDAO getOpAction() {
        return opAction;
    }

    /**
     * Only three codes have popup body text; every other code, including OA_CREATED and OA_NONE,
     * yields an empty string.
     */
    public String getPopupBodyMessage() {
        switch (oaStatus) {
            case "OA_DELIVER_FINNO":
                return Contextor.getInstance().getContext().getString(R.string.multigoal_popup_body_deliver_finno);
            case "OA_DELIVER_NOMURA":
                return Contextor.getInstance().getContext().getString(R.string.multigoal_popup_body_deliver_nomura);
            case "OA_COMPLETED":
                return Contextor.getInstance().getContext().getString(R.string.multigoal_popup_body_complete);
            default:
                return "";
        }
    }

    /**
     * Covers the same three codes as getPopupBodyMessage, so every header has a matching body;
     * adding a code to one switch without the other leaves a popup with one blank part.
     */
    public String getPopupHeaderMessage() {
        switch (oaStatus) {
            case "OA_DELIVER_FINNO":
                return Contextor.getInstance().getContext().getString(R.string.multigoal_popup_head_deliver_finno);
            case "OA_DELIVER_NOMURA":
                return Contextor.getInstance().getContext().getString(R.string.multigoal_popup_head_deliver_nomura);
            case "OA_COMPLETED":
                return Contextor.getInstance().getContext().getString(R.string.multigoal_popup_head_complete);
            default:
                return "";
        }
    }

    public void setAccountStatus(String accountStatus) {
        this.accountStatus = accountStatus;
    }

    public void setCreatedMethod(String createdMethod) {
        this.createdMethod = createdMethod;
    }

    public void setDelivery(DeliveryDAO delivery) {
        this.delivery = delivery;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFilledFormDeliver(String filledFormDeliver) {
        this.filledFormDeliver = filledFormDeliver;
    }

    public void setGoalSlot(String goalSlot) {
        this.goalSlot = goalSlot;
    }

    public void setNomuraId(String nomuraId) {
        this.nomuraId = nomuraId;
    }

    public void setOaId(String oaId) {
        this.oaId = oaId;
    }

    public void setOaStatus(String oaStatus) {
        this.oaStatus = oaStatus;
    }

    public void setObjective(String objective) {
        this.objective = objective;
    }

    public void setOpAction(OpActionDAO opAction) {
        this.opAction = opAction;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name before the object's data, and readParcelable in
        // the constructor relies on that name along with the class loader.
        dest.writeParcelable(opAction, flags);
        dest.writeString(oaId);
        dest.writeParcelable(delivery, flags);
        dest.writeString(oaStatus);
        dest.writeString(createdMethod);
        dest.writeString(filledFormDeliver);
        dest.writeString(email);
        dest.writeString(nomuraId);
        dest.writeString(accountStatus);
        dest.writeString(goalSlot);
        dest.writeString(objective);
    }
}
