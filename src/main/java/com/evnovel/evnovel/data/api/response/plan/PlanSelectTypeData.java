/*
 * Describes one selectable plan type that Gson parses from JSON: codes, names, descriptions,
 * minimum amounts, links and flags for login and TWS requirements. Most string fields start as "",
 * and Gson creates the object through the no-arg constructor, so a missing key reads as empty
 * rather than null. getPlanLogo maps a plan code to a bundled drawable using the context held by
 * Contextor. The object crosses Android Parcels through its PaperParcel-generated CREATOR.
 */
package com.evnovel.evnovel.data.api.response.plan;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.manager.Contextor;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

import paperparcel.PaperParcel;
import paperparcel.PaperParcelable;

@PaperParcel
public final class PlanSelectTypeData implements PaperParcelable {

    @SerializedName("plan")
    @NonNull
    private String plan = "";

    @SerializedName("name")
    @NonNull
    private String name = "";

    @SerializedName("beyond")
    @NonNull
    private String beyond = "";

    /**
     * Primitive flags, so absent "require_login" and "require_tws" keys read as false.
     */
    @SerializedName("require_login")
    private boolean requireLogin;

    @SerializedName("require_tws")
    private boolean requireTws;

    @SerializedName("tws_disclaimer")
    @NonNull
    private String twsDisclaimer = "";

    @SerializedName("short_desc")
    private String shortDesc = "";

    @SerializedName("long_desc")
    private String longDesc = "";

    @SerializedName("minimum_initial")
    private String minimumInitial = "";

    @SerializedName("minimum_contribution")
    private String minimumContribution = "";

    @SerializedName("desc_link")
    private String descLink = "";

    @SerializedName("create_plan_link")
    private String createPlanLink = "";

    @SerializedName("img")
    private String img = "";

    @SerializedName("is_dynamic")
    private boolean isDynamic;

    @SerializedName("is_popular")
    private boolean isPopular;

    @SerializedName("category")
    private String category = "";

    /**
     * Boxed Boolean starting at false, so it is false when the key is absent.
     */
    @SerializedName("closeForTWS")
    private Boolean closeForTWS = false;

    @NonNull
    public String getTwsDisclaimer() {
        return twsDisclaimer;
    }

    // Unknown plan names have no logo, and null is returned for them.
    public Drawable getPlanLogo(final String planName) {
        Integer drawable = null;
        // Switching on a String throws NullPointerException when planName is null, so callers must
        // pass a code. The code comes from the argument, not from this object's plan field. Both
        // theme-immunity codes share one drawable, and all five bic codes share plantype_bic.
        switch (planName) {
            case "1stM":
                drawable = R.drawable.plantype_1stm_rebrand;
                break;
            case "GAR":
                drawable = R.drawable.plantype_gar_rebrand;
                break;
            case "GIF":
                drawable = R.drawable.plantype_gif_rebrand;
                break;
            case "goal-based":
                drawable = R.drawable.plantype_goal_rebrand;
                break;
            case "PLUS":
                drawable = R.drawable.plantype_plus_rebrand;
                break;
            case "TOP-5":
                drawable = R.drawable.plantype_top5_rebrand;
                break;
            case "GCP":
                drawable = R.drawable.plantype_gcp_rebrand;
                break;
            case "SPACE":
                drawable = R.drawable.plantype_diy_rebrand;
                break;
            case "theme-immunity-world":
                drawable = R.drawable.plantype_theme_rebrand;
                break;
            case "theme-immunity-set":
                drawable = R.drawable.plantype_theme_rebrand;
                break;
            case "bic-asia-ex-jap":
                drawable = R.drawable.plantype_bic;
                break;
            case "bic-thai-eq":
                drawable = R.drawable.plantype_bic;
                break;
            case "bic-property":
                drawable = R.drawable.plantype_bic;
                break;
            case "bic-tech":
                drawable = R.drawable.plantype_bic;
                break;
            case "bic-healthcare":
                drawable = R.drawable.plantype_bic;
                break;
        }
        if (drawable == null) {
            return null;
        }
        // Resolves the resource with the context that the Contextor singleton holds, not with one
        // supplied by the caller.
        final Context context = Contextor.getInstance().getContext();
        Drawable logo = ContextCompat.getDrawable(context, drawable);
        // Turns a missing drawable resource into an exception.
        if (logo == null) {
            throw new NullPointerException();
        }
        return logo;
    }

    public boolean getRequireLogin() {
        return requireLogin;
    }

    public boolean getRequireTws() {
        return requireTws;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDescLink() {
        return descLink;
    }

    public void setDescLink(String descLink) {
        this.descLink = descLink;
    }

    public String getMinimumInitial() {
        return minimumInitial;
    }

    public void setMinimumInitial(String minimumInitial) {
        this.minimumInitial = minimumInitial;
    }

    public String getMinimumContribution() {
        return minimumContribution;
    }

    public void setMinimumContribution(String minimumContribution) {
        this.minimumContribution = minimumContribution;
    }

    public String getLongDesc() {
        return longDesc;
    }

    public void setLongDesc(String longDesc) {
        this.longDesc = longDesc;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    public void setPlan(@NonNull String plan) {
        this.plan = plan;
    }

    public String getPlan() {
        return plan;
    }

    public String getCreatePlanLink() {
        return createPlanLink;
    }

    public void setCreatePlanLink(String createPlanLink) {
        this.createPlanLink = createPlanLink;
    }

    public String getName() {
        return name;
    }

    public void setName(@NonNull String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public boolean isDynamic() {
        return isDynamic;
    }

    public void setDynamic(boolean dynamic) {
        isDynamic = dynamic;
    }

    public boolean isPopular() {
        return isPopular;
    }

    public void setPopular(boolean popular) {
        isPopular = popular;
    }

    public String getBeyond() {
        return beyond;
    }

    public void setBeyond(@NonNull String beyond) {
        this.beyond = beyond;
    }

    public void setTwsDisclaimer(@NonNull String twsDisclaimer) {
        this.twsDisclaimer = twsDisclaimer;
    }

    public void setRequireLogin(boolean requireLogin) {
        this.requireLogin = requireLogin;
    }

    public void setRequireTws(boolean requireTws) {
        this.requireTws = requireTws;
    }

    /**
     * Returns the boxed value, so unboxing it in a condition throws if setCloseForTWS was given
     * null.
     */
    public Boolean getCloseForTWS() {
        return closeForTWS;
    }

    public void setCloseForTWS(Boolean closeForTWS) {
        this.closeForTWS = closeForTWS;
    }

    public static final Companion Companion = new Companion(null);
    /**
     * The PaperParcel annotation processor generates PaperParcelPlanSelectTypeData from this
     * class's fields, and reading from a parcel goes through it.
     */
    public static final Parcelable.Creator<PlanSelectTypeData> CREATOR = PaperParcelPlanSelectTypeData.CREATOR;

    public int describeContents() {
        return PaperParcelable.DefaultImpls.describeContents(this);
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Delegates to PaperParcelable's default implementation, which pairs with the generated
        // CREATOR above.
        PaperParcelable.DefaultImpls.writeToParcel(this, dest, flags);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
