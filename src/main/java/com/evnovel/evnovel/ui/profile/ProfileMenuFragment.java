/*
 * Shows the profile and settings menu and switches it between a signed-out layout with login and
 * register buttons and a signed-in layout with a header, notification setting, chat, risk level
 * and logout rows. On view creation it first binds the activity-scoped ProfileMenuViewModel and
 * its observers, then wires click handlers and requests the profile. The profile LiveData drives
 * bindProfile, which sets row visibility and then calls updateMenuState to reveal the menu. All
 * menu rows share one listener that matches the clicked view's id against each row, and views are
 * looked up through getChildView, whose id-keyed cache is emptied in onDestroyView.
 */
package com.evnovel.evnovel.ui.profile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.activity.ScanQRActivity;
import com.evnovel.evnovel.activity.webView.LoginActivity;
import com.evnovel.evnovel.base2.BaseFragment;
import com.evnovel.evnovel.dialog.DialogListener;
import com.evnovel.evnovel.dialog.MessageDialogFragment;
import com.evnovel.evnovel.config.UrlConfig;
import com.evnovel.evnovel.data.api.response.paperless.ProfileResponse;
import com.evnovel.evnovel.data.api.response.paperless.ProfileResult;
import com.evnovel.evnovel.manager.Contextor;
import com.evnovel.evnovel.manager.MarketingToolsManager;
import com.evnovel.evnovel.manager.analytics.FinalyticHandler;
import com.evnovel.evnovel.manager.tws.AuthManager;
import com.evnovel.evnovel.ui.main.webview.WebViewSetting.NormalSetting;
import com.evnovel.evnovel.ui.profile.editprofile.EditProfileActivity;
import com.evnovel.evnovel.ui.profile.termcondition.TermConditionPolicyMenuActivity;
import com.evnovel.evnovel.util.Util;
import com.evnovel.evnovel.view.ProfileMenuItem;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

public final class ProfileMenuFragment extends BaseFragment {

    /*
     *  Clients -----------------------------------------------------------------------------------
     */

    public static final class Companion {
        /**
         * Private so that the static companion field holds the only instance of this factory.
         */
        private Companion() {
        }

        /**
         * Returns a new fragment each call, with an empty arguments Bundle; nothing in this class
         * reads those arguments back.
         */
        public final ProfileMenuFragment newInstance() {
            final ProfileMenuFragment fragment = new ProfileMenuFragment();
            final Bundle args = new Bundle();
            fragment.setArguments(args);
            return fragment;
        }
    }

    /*
     *  Members -----------------------------------------------------------------------------------
     */

    public static final ProfileMenuFragment.Companion companion = new ProfileMenuFragment.Companion();
    /**
     * Passed as the first argument of every analytics event sent from this screen.
     */
    private final String tag = ProfileMenuFragment.class.getSimpleName();
    /**
     * Holds the most recently built sign-out dialog; showSignOutDialog replaces it on every call.
     */
    private MessageDialogFragment signOutDialog;

    /**
     * Scoped to the host activity rather than to this fragment, so it is assigned in
     * onTertiaryAction and read by the click handlers and fetch calls afterwards.
     */
    public ProfileMenuViewModel activityViewModel;

    /*
     *  Cycle -------------------------------------------------------------------------------------
     */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_option_menu, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before onPrimaryAction, because onPrimaryAction and its click handlers use
        // activityViewModel, which is only assigned here.
        onTertiaryAction();
        onPrimaryAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the hierarchy being destroyed; without clearing, getChildView
        // would hand back views from the old layout after the view is recreated.
        clearViewCache();
    }

    @Override
    public void onTertiaryAction() {
        super.onTertiaryAction();
        final FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null) {
            // ViewModelProviders.of with the activity returns the same view model instance for
            // every fragment of that activity, and it survives this fragment's view being
            // recreated.
            activityViewModel = ViewModelProviders.of(fragmentActivity).get(ProfileMenuViewModel.class);
        }
        // Observers are tied to the view lifecycle owner, so they are removed when the view is
        // destroyed and re-added without duplicates when onViewCreated runs again.
        activityViewModel.getProfileResponse().observe(this.getViewLifecycleOwner(), response -> bindProfile(response));
        // Each user info emission starts a new profile fetch, whose result then comes back through
        // the profile observer above into bindProfile.
        activityViewModel.getUserInfo().observe(this.getViewLifecycleOwner(), userInfo -> activityViewModel.fetchProfile());
        // Errors go to openErrorActivity only while the fragment is attached; a detached fragment
        // drops them.
        activityViewModel.getErrorResult().observe(this.getViewLifecycleOwner(), errorResponse -> {
            FragmentActivity currentActivity = ProfileMenuFragment.this.getActivity();
            if (currentActivity != null) {
                ProfileMenuFragment.this.openErrorActivity(currentActivity, errorResponse);
            }
        });
    }

    @Override
    public void onPrimaryAction() {
        super.onPrimaryAction();

        // Logged on every view creation, not only the first time the screen opens.
        FinalyticHandler.trackEvent(this.tag, "open", "on_click", "app_flow", "settings");

        LinearLayout menuLayout = (LinearLayout) getChildView(ViewIds.menuLayout);
        // Kept hidden until updateMenuState makes it visible after the first profile result, so
        // rows are not shown before the signed-in state is known.
        menuLayout.setVisibility(View.GONE);

        AppCompatTextView tvVersion = (AppCompatTextView) getChildView(ViewIds.tvVersion);
        // The app version from Util is formatted into the version string resource.
        tvVersion.setText(getString(R.string.txt_evnovel_app_version, Util.getInstance().getAppVersion()));

        final AppCompatButton btnRegister = (AppCompatButton) getChildView(ViewIds.btnRegister);
        // Register and login differ only in the analytics event and the mode extra placed on the
        // LoginActivity intent.
        btnRegister.setOnClickListener(view -> {
            FinalyticHandler.trackEvent(ProfileMenuFragment.this.tag, "click_register_setting", "on_click", "auth_flow", "settings");

            Intent intent = new Intent(ProfileMenuFragment.this.getActivity(), LoginActivity.class);
            intent.putExtra("mode", "register");
            // Started from the activity rather than the fragment, so the result is delivered to
            // the activity's onActivityResult under request code 1111.
            ProfileMenuFragment.this.requireActivity().startActivityForResult(intent, 1111);
        });

        final AppCompatButton btnLogin = (AppCompatButton) getChildView(ViewIds.btnLogin);
        btnLogin.setOnClickListener(view -> {
            FinalyticHandler.trackEvent(ProfileMenuFragment.this.tag, "click_login_setting", "on_click", "auth_flow", "settings");

            Intent intent = new Intent(ProfileMenuFragment.this.getActivity(), LoginActivity.class);
            intent.putExtra("mode", "login");
            FragmentActivity activity = ProfileMenuFragment.this.getActivity();
            if (activity != null) {
                activity.startActivityForResult(intent, 1111);
            }
        });

        AppCompatImageButton btnClose = (AppCompatImageButton) getChildView(ViewIds.btnClose);
        btnClose.setOnClickListener(view -> {
            Activity activity = ProfileMenuFragment.this.getActivity();
            if (activity != null) {
                Intent intent = new Intent();
                // The result intent carries require_refresh set to whether the view model reports
                // the user as linked.
                intent.putExtra("require_refresh", activityViewModel.isUserLinked());
                // setResult has to come before finish for the caller to receive this result.
                activity.setResult(Activity.RESULT_OK, intent);
            }

            Activity activityToFinish = ProfileMenuFragment.this.getActivity();
            if (activityToFinish != null) {
                activityToFinish.finish();
            }

            Activity activityToAnimate = ProfileMenuFragment.this.getActivity();
            if (activityToAnimate != null) {
                // Called after finish so that the activity's exit uses these animations instead of
                // the default transition.
                activityToAnimate.overridePendingTransition(R.anim.side_top_in, R.anim.side_top_out);
            }
        });

        // The signed-in header leads to the profile editor, which nothing else opens.
        getChildView(ViewIds.profileHeaderLayout).setOnClickListener(view -> {
            // Started from the fragment, then the host activity's transition is overridden with
            // the slide animations.
            startActivity(new Intent(ProfileMenuFragment.this.getActivity(), EditProfileActivity.class));
            requireActivity().overridePendingTransition(R.anim.from_right, R.anim.to_left);
        });

        // Every row uses the same listener, which tells rows apart by view id.
        final ProfileMenuItem menuNotificationSetting = (ProfileMenuItem) getChildView(ViewIds.menuNotificationSetting);
        menuNotificationSetting.setOnClickListener(menuClickListener);
        final ProfileMenuItem menuFaq = (ProfileMenuItem) getChildView(ViewIds.menuFaq);
        menuFaq.setOnClickListener(menuClickListener);
        final ProfileMenuItem menuQrScan = (ProfileMenuItem) getChildView(ViewIds.menuQrScan);
        menuQrScan.setOnClickListener(menuClickListener);
        final ProfileMenuItem menuRateApp = (ProfileMenuItem) getChildView(ViewIds.menuRateApp);
        menuRateApp.setOnClickListener(menuClickListener);
        final ProfileMenuItem menuFacebookPage = (ProfileMenuItem) getChildView(ViewIds.menuFacebookPage);
        menuFacebookPage.setOnClickListener(menuClickListener);
        final ProfileMenuItem menuLineAccountPort = (ProfileMenuItem) getChildView(ViewIds.menuLineAccountPort);
        menuLineAccountPort.setOnClickListener(menuClickListener);
        final ProfileMenuItem menuLineAccount = (ProfileMenuItem) getChildView(ViewIds.menuLineAccount);
        menuLineAccount.setOnClickListener(menuClickListener);
        final ProfileMenuItem menuContactUs = (ProfileMenuItem) getChildView(ViewIds.menuContactUs);
        menuContactUs.setOnClickListener(menuClickListener);
        final ProfileMenuItem menuTermCondition = (ProfileMenuItem) getChildView(ViewIds.menuTermCondition);
        menuTermCondition.setOnClickListener(menuClickListener);
        final ProfileMenuItem menuLogout = (ProfileMenuItem) getChildView(ViewIds.menuLogout);
        menuLogout.setOnClickListener(menuClickListener);
        final ProfileMenuItem menuChat = (ProfileMenuItem) getChildView(ViewIds.menuChat);
        menuChat.setOnClickListener(menuClickListener);

        // Starts the first profile load; its outcome arrives through the observers registered in
        // onTertiaryAction.
        activityViewModel.fetchProfile();
    }

    /*
     *  Events ------------------------------------------------------------------------------------
     */

    private final View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A null view gives a null id, so no branch below matches and the click does nothing.
            Integer id = v != null ? v.getId() : null;

            // Each branch looks its row up through getChildView's cache and compares ids,
            // returning at the first match.
            ProfileMenuItem menuNotificationSetting = (ProfileMenuItem) getChildView(ViewIds.menuNotificationSetting);
            if (id != null && id == menuNotificationSetting.getId()) {
                FinalyticHandler.trackEvent(ProfileMenuFragment.this.tag, "click_noti_setting", "on_click", "content", "settings");
                // Opens the notification settings page in a web view, passing the current
                // marketing user id in a string shaped as external_id=<id>; along with the
                // settings title and URL.
                openWebView(
                        new NormalSetting(getString(R.string.txt_setting_notification),
                                UrlConfig.getNotificationSettingsUrl(),
                                true,
                                false,
                                false,
                                "external_id=" + new MarketingToolsManager().getCurrentUserId() + ";",
                                false, null, 192, null));
                return;
            }

            ProfileMenuItem menuFaq = (ProfileMenuItem) getChildView(ViewIds.menuFaq);
            if (id != null && id == menuFaq.getId()) {
                FinalyticHandler.trackEvent(ProfileMenuFragment.this.tag, "click_help_center", "on_click", "content", "settings");
                // The FAQ title is read through the Contextor context rather than the fragment,
                // and the page opens through openBlog.
                openBlog(
                        Contextor.getInstance().getContext().getString(R.string.txt_setting_faq),
                        UrlConfig.getSupportUrl());
                return;
            }

            ProfileMenuItem menuQrScan = (ProfileMenuItem) getChildView(ViewIds.menuQrScan);
            if (id != null && id == menuQrScan.getId()) {
                FinalyticHandler.trackEvent(ProfileMenuFragment.this.tag, "click_scan_qr", "on_click", "content", "settings");

                Intent intent = new Intent(ProfileMenuFragment.this.getActivity(), ScanQRActivity.class);
                startActivity(intent);
                return;
            }

            ProfileMenuItem menuRateApp = (ProfileMenuItem) getChildView(ViewIds.menuRateApp);
            if (id != null && id == menuRateApp.getId()) {
                FinalyticHandler.trackEvent(ProfileMenuFragment.this.tag, "click_rate_this_app", "on_click", "content", "settings");
                // Opens a fixed store listing address through openUrl instead of the in-app web
                // view.
                openUrl("https://play.google.com/store/apps/details?id=com.evnovel.evnovel");
                return;
            }

            ProfileMenuItem menuFacebookPage = (ProfileMenuItem) getChildView(ViewIds.menuFacebookPage);
            if (id != null && id == menuFacebookPage.getId()) {
                FinalyticHandler.trackEvent(ProfileMenuFragment.this.tag, "click_finno_fb_page", "on_click", "content", "settings");
                // Same openBlog path as the FAQ row, with its own title and page URL.
                openBlog(
                        Contextor.getInstance().getContext().getString(R.string.txt_setting_facebook),
                        UrlConfig.getFacebookPageUrl());
                return;
            }

            ProfileMenuItem menuLineAccountPort = (ProfileMenuItem) getChildView(ViewIds.menuLineAccountPort);
            if (id != null && id == menuLineAccountPort.getId()) {
                FinalyticHandler.trackEvent(ProfileMenuFragment.this.tag, "click_line_evnovel_port", "on_click", "content", "settings");
                // Both account rows go through openUrl, each with a URL from UrlConfig.
                openUrl(UrlConfig.getLinePortUrl());
                return;
            }

            ProfileMenuItem menuLineAccount = (ProfileMenuItem) getChildView(ViewIds.menuLineAccount);
            if (id != null && id == menuLineAccount.getId()) {
                FinalyticHandler.trackEvent(ProfileMenuFragment.this.tag, "click_line_button", "on_click", "content", "settings");
                openUrl(UrlConfig.getLineOfficialUrl());
                return;
            }

            ProfileMenuItem menuContactUs = (ProfileMenuItem) getChildView(ViewIds.menuContactUs);
            if (id != null && id == menuContactUs.getId()) {
                FinalyticHandler.trackEvent(ProfileMenuFragment.this.tag, "click_contact_us", "on_click", "content", "settings");
                // Contact us uses openBlog like the FAQ and page rows.
                openBlog(
                        Contextor.getInstance().getContext().getString(R.string.txt_setting_contact_us),
                        UrlConfig.getContactUsUrl());
                return;
            }

            ProfileMenuItem menuTermCondition = (ProfileMenuItem) getChildView(ViewIds.menuTermCondition);
            if (id != null && id == menuTermCondition.getId()) {
                FinalyticHandler.trackEvent(ProfileMenuFragment.this.tag, "click_agreement", "on_click", "content", "settings");

                Intent intent = new Intent(ProfileMenuFragment.this.getActivity(), TermConditionPolicyMenuActivity.class);
                startActivity(intent);

                Activity activity = ProfileMenuFragment.this.getActivity();
                if (activity != null) {
                    // The slide animation is applied only if the fragment is still attached.
                    activity.overridePendingTransition(R.anim.from_right, R.anim.to_left);
                }
                return;
            }

            ProfileMenuItem menuChat = (ProfileMenuItem) getChildView(ViewIds.menuChat);
            if (id != null && id == menuChat.getId()) {
                FinalyticHandler.trackEvent(ProfileMenuFragment.this.tag, "click_talk_to_us", "on_click", "content", "settings");

                // Chat receives the display name and email held by the view model, tagged with the
                // source label setting.
                openChat(activityViewModel.getDisplayName(), activityViewModel.getEmail(), "setting");

                return;
            }

            // Logout is the last check, so it needs no return; it only opens a confirmation
            // dialog.
            ProfileMenuItem menuLogout = (ProfileMenuItem) getChildView(ViewIds.menuLogout);
            if (id != null && id == menuLogout.getId()) {
                showSignOutDialog();
            }
        }
    };

    /*
     *  Private functions -------------------------------------------------------------------------
     */

    private final void bindProfile(ProfileResponse response) {
        // A null response is treated as signed out. Example: null hides the header, notification
        // subtitle, notification row and chat row, shows login and register, then calls
        // updateMenuState(false, null).
        LinearLayout loginRegisterLayout = (LinearLayout) getChildView(ViewIds.loginRegisterLayout);

        if (response == null) {
            loginRegisterLayout.setVisibility(View.VISIBLE);

            ConstraintLayout profileHeaderLayout = (ConstraintLayout) getChildView(ViewIds.profileHeaderLayout);
            profileHeaderLayout.setVisibility(View.GONE);

            AppCompatTextView tvSubTitleNotification = (AppCompatTextView) getChildView(ViewIds.tvSubTitleNotification);
            tvSubTitleNotification.setVisibility(View.GONE);

            ProfileMenuItem menuNotificationSetting = (ProfileMenuItem) getChildView(ViewIds.menuNotificationSetting);
            menuNotificationSetting.setVisibility(View.GONE);

            ProfileMenuItem menuChat = (ProfileMenuItem) getChildView(ViewIds.menuChat);
            menuChat.setVisibility(View.GONE);

            updateMenuState(false, response);
        } else {
            // Any non-null response counts as signed in, even when its result is null.
            loginRegisterLayout.setVisibility(View.GONE);

            ConstraintLayout profileHeaderLayout = (ConstraintLayout) getChildView(ViewIds.profileHeaderLayout);
            profileHeaderLayout.setVisibility(View.VISIBLE);

            AppCompatTextView tvSubTitleNotification = (AppCompatTextView) getChildView(ViewIds.tvSubTitleNotification);
            tvSubTitleNotification.setVisibility(View.VISIBLE);

            ProfileMenuItem menuNotificationSetting = (ProfileMenuItem) getChildView(ViewIds.menuNotificationSetting);
            menuNotificationSetting.setVisibility(View.VISIBLE);

            ProfileMenuItem menuChat = (ProfileMenuItem) getChildView(ViewIds.menuChat);
            menuChat.setVisibility(View.VISIBLE);

            final ProfileResult profileResult = response.getResult();
            // When the result is null the header is shown but its image and name are not updated,
            // and the menu state is still set as linked.
            if (profileResult != null) {
                Context context = Contextor.getInstance().getContext();
                // Glide shows the placeholder drawable while loading and also when the load fails,
                // so the avatar never stays empty.
                RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(profileResult.getProfileUrl()).placeholder(R.drawable.ic_profile_placeholder);
                requestBuilder.error(R.drawable.ic_profile_placeholder).into((CircleImageView) getChildView(ViewIds.ivUserProfile));

                AppCompatTextView tvUserName = (AppCompatTextView) getChildView(ViewIds.tvUserName);
                String email = profileResult.getEmail();
                // The header name line shows the email, or an empty string when the email is null.
                tvUserName.setText(email != null ? email : "");
            }

            updateMenuState(true, response);
        }
    }

    /**
     * Sets the risk level and logout rows from the linked state, then always reveals the menu
     * layout. Example: linked with riskProfile "3" formats text_risk_level with args "3" and "8"
     * and shows the risk row; riskProfile null or empty hides it.
     */
    private final void updateMenuState(boolean isLinked, ProfileResponse response) {
        if (isLinked) {
            CharSequence riskProfile = null;
            if (response != null) {
                ProfileResult responseResult = response.getResult();
                if (responseResult != null) {
                    riskProfile = responseResult.getRiskProfile();
                }
            }

            // A null result, a null risk profile and an empty string all lead to the risk row
            // being hidden.
            if (riskProfile == null || riskProfile.length() == 0) {
                ProfileMenuItem menuRiskLevel = (ProfileMenuItem) getChildView(ViewIds.menuRiskLevel);
                menuRiskLevel.setVisibility(View.GONE);
            } else {
                ProfileMenuItem menuRiskLevel = (ProfileMenuItem) getChildView(ViewIds.menuRiskLevel);

                Context context = Contextor.getInstance().getContext();
                Object[] args = new Object[2];
                // Reads the same risk profile again from the response to fill the first format
                // argument.
                Object riskProfileText = null;
                if (response != null) {
                    ProfileResult profileResult = response.getResult();
                    if (profileResult != null) {
                        riskProfileText = profileResult.getRiskProfile();
                    }
                }

                args[0] = riskProfileText;
                // The second format argument is always the string "8".
                args[1] = String.valueOf(8);
                menuRiskLevel.setDetail(context.getString(R.string.text_risk_level, args));

                menuRiskLevel = (ProfileMenuItem) getChildView(ViewIds.menuRiskLevel);
                menuRiskLevel.setVisibility(View.VISIBLE);
            }

            ProfileMenuItem menuLogout = (ProfileMenuItem) getChildView(ViewIds.menuLogout);
            menuLogout.setVisibility(View.VISIBLE);
        } else {
            // Signed out hides both the risk level and logout rows whatever the response holds.
            ProfileMenuItem menuRiskLevel = (ProfileMenuItem) getChildView(ViewIds.menuRiskLevel);
            menuRiskLevel.setVisibility(View.GONE);

            ProfileMenuItem menuLogout = (ProfileMenuItem) getChildView(ViewIds.menuLogout);
            menuLogout.setVisibility(View.GONE);
        }

        LinearLayout menuLayout = (LinearLayout) getChildView(ViewIds.menuLayout);
        // Reached on both branches, undoing the hide done in onPrimaryAction.
        menuLayout.setVisibility(View.VISIBLE);
    }

    private final void showSignOutDialog() {
        // The title and the positive button share the sign-out text; the negative button shows the
        // cancel text.
        final MessageDialogFragment.Builder builder = new MessageDialogFragment.Builder();
        String string = getString(R.string.txt_setting_sign_out);
        builder.setTitle(string);
        string = getString(R.string.txt_sign_out_confirm);
        builder.setMessage(string);
        string = getString(R.string.txt_setting_sign_out);
        builder.setPositiveButtonText(string);
        string = getString(R.string.btn_txt_cancel);
        builder.setNegativeText(string);
        // Cancelable, so the dialog can be dismissed without choosing either button.
        builder.setCancelable(true);
        builder.setListener(new DialogListener() {
            @Override
            public void onShow(View v) {
                // Each callback first delegates to DialogListener's default implementation.
                DialogListener.DefaultImpls.onShow(this, v);
            }

            @Override
            public void onShowWithDialog(View v, Dialog d) {
                DialogListener.DefaultImpls.onShowWithDialog(this, v, d);
                if (d != null) {
                    d.dismiss();
                }

            }

            @Override
            public void onPositiveClick(View v) {
                DialogListener.DefaultImpls.onPositiveClick(this, v);
            }

            @Override
            public void onPositiveClickWithDialog(View v, Dialog d) {
                DialogListener.DefaultImpls.onPositiveClickWithDialog(this, v, d);
                // The sign-out event is sent with no label, unlike the other events on this
                // screen.
                FinalyticHandler.trackEvent(tag, "click_sign_out", "on_click", "auth_flow", null);
                if (d != null) {
                    d.dismiss();
                }
                // Logout runs after the dialog has been dismissed.
                AuthManager.getInstance().logout();
            }

            @Override
            public void onNegativeClick(View v) {
                DialogListener.DefaultImpls.onNegativeClick(this, v);
            }

            @Override
            public void onCancel(Dialog d) {
                DialogListener.DefaultImpls.onCancel(this, d);
            }

            @Override
            public void onButtonAction(int action, Dialog d) {
                DialogListener.DefaultImpls.onButtonAction(this, action, d);
            }
        });
        // The dialog is built on every call and stored in signOutDialog before being shown.
        signOutDialog = builder.build();

        // With no fragment manager, as when the fragment is detached, the dialog is built but not
        // shown.
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            DialogFragment dialogFragment = signOutDialog;
            if (dialogFragment != null) {
                // Shown under the tag requestSignOut.
                dialogFragment.show(fragmentManager, "requestSignOut");
            }
        }
    }

    /*
     *  Internal functions ------------------------------------------------------------------------
     */

    private HashMap viewCache;

    /**
     * Returns null when the fragment has no view. A lookup that finds a view stores it under its
     * id, so later calls for that id skip findViewById until clearViewCache runs. Example: the
     * first call for menuFaq searches the hierarchy and stores the result; the second returns it
     * straight from the map. A null find result is stored too, but because get then returns null,
     * the next call searches the hierarchy again.
     */
    public View getChildView(int id) {
        if (viewCache == null) viewCache = new HashMap();

        Object orPut = viewCache.get(id);
        if (orPut == null) {
            View view = getView();
            if (view == null) {
                return null;
            } else {
                orPut = view.findViewById(id);
                viewCache.put(id, orPut);
            }
        }
        return (View) orPut;
    }

    /**
     * Returns the shared view model, which is null until onTertiaryAction has assigned it.
     */
    public final ProfileMenuViewModel getActivityViewModel() {
        return activityViewModel;
    }

    @Override
    public void clearViewCache() {
        // The map is emptied but kept, so getChildView refills it on the next lookups.
        if (viewCache != null) {
            viewCache.clear();
        }
    }
}
