/*
 * Shows the user's current email and collects a new one as the first step of a change-email flow,
 * driven by a ChangeEmailViewModel that is shared at activity scope. onActivityCreated first calls
 * onTertiaryAction, which fetches that shared view model and subscribes to its change-email
 * success and failure results. It then calls onPrimaryAction, which marks step 0 pending, fills in
 * the current email, and wires the send button and the input's text watcher. A matching address
 * shows progress and calls changeEmail; the success observer hides progress and asks the view
 * model to advance, while the failure observer flags the field. Views are found through a
 * per-fragment cache that is emptied when the view is destroyed.
 */
package com.evnovel.evnovel.ui.paperless.form.info.changeemail.newemail;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.base2.BaseFragment;
import com.evnovel.evnovel.base2.ProgressListener;
import com.evnovel.evnovel.callback.TextWatcherListener;
import com.evnovel.evnovel.data.api.response.paperless.ChangeEmailResponse;
import com.evnovel.evnovel.ui.paperless.form.info.changeemail.ChangeEmailViewModel;
import com.evnovel.evnovel.util.format.FormatUtilsKt;
import com.evnovel.evnovel.view.form.TitleEditText;

import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EnterNewEmailFragment extends BaseFragment {
   /**
    * Holds the newInstance factory that packs the current email into the fragment arguments.
    */
   public static final EnterNewEmailFragment.Companion Companion = new EnterNewEmailFragment.Companion(null);
   /**
    * Assigned only in onTertiaryAction; getActivityViewModel and onPrimaryAction throw if it is
    * still unset.
    */
   public ChangeEmailViewModel activityViewModel;
   /**
    * A Kotlin Lazy, so the argument is read once, on the first getEmailArgument call, and the same
    * string is returned afterwards.
    */
   private final Lazy emailArgumentDelegate;
   /**
    * Created on first lookup; maps a view id to the view found for it in the current view
    * hierarchy.
    */
   private HashMap viewCache;

   public EnterNewEmailFragment() {
      // Reads the "email" argument on first use, falling back to an empty string
      final class EmailArgument extends Lambda<String> implements Function0<String> {
         EmailArgument() {
            super(0);
         }

         @Override
         public final String invoke() {
            Bundle arguments = EnterNewEmailFragment.this.getArguments();
            String email = "";
            if(arguments != null) {
               String value = arguments.getString("email", "");
               if(value != null) {
                  email = value;
               }
            }

            return email;
         }
      }

      this.emailArgumentDelegate = LazyKt.lazy(new EmailArgument());
   }

   public final String getEmailArgument() {
      return (String)this.emailArgumentDelegate.getValue();
   }

   /**
    * On a miss it searches the fragment's root view and stores the result, so a second call for
    * the same id is a map hit. With no view (before onCreateView or after onDestroyView) it
    * returns null and caches nothing; an id that is not found is cached as null and searched again
    * next time.
    */
   public View findCachedView(int id) {
      if(this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View)this.viewCache.get(id);
      if(view == null) {
         View root = this.getView();
         if(root == null) {
            return null;
         }

         view = root.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }

   /**
    * Throws UninitializedPropertyAccessException if onTertiaryAction never assigned the view
    * model, for example when no activity was attached.
    */
   public final ChangeEmailViewModel getActivityViewModel() {
      ChangeEmailViewModel viewModel = this.activityViewModel;
      if(viewModel != null) {
         return viewModel;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("activityViewModel");
         throw null;
      }
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      // Order matters: onPrimaryAction reads activityViewModel and throws if onTertiaryAction has
      // not set it first.
      this.onTertiaryAction();
      this.onPrimaryAction();
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkParameterIsNotNull(inflater, "inflater");
      // attachToRoot is false because the fragment manager adds the returned view to the container
      // itself.
      return inflater.inflate(R.layout.change_email_form_fragment, container, false);
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Without clearing, a recreated view would be served stale views from the destroyed
      // hierarchy.
      this.clearViewCache();
   }

   @Override
   public void onPrimaryAction() {
      ChangeEmailViewModel viewModel = this.activityViewModel;
      if(viewModel != null) {
         // Index 0 is this screen's step; the OTP screen marks index 1.
         viewModel.updateItemState(0, "pending");
         TextView currentEmail = (AppCompatTextView)this.findCachedView(ViewIds.tv_current_email);
         String viewName = "tv_current_email";
         // Throws if the layout has no current-email view.
         Intrinsics.checkExpressionValueIsNotNull(currentEmail, viewName);
         currentEmail.setText(this.getEmailArgument());
         ((AppCompatButton)this.findCachedView(ViewIds.btn_send_email)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
               // The click handler validates the input against the pattern checked by
               // matchesConfiguredPattern, flags the field, and only sends when it matches.
               EnterNewEmailFragment.this.hideKeyboard();
               TitleEditText emailInput = (TitleEditText)EnterNewEmailFragment.this.findCachedView(ViewIds.edtChangeEmail);
               boolean invalid;
               // invalid is the negation of the match, so a matching address clears the error
               // state.
               if(!FormatUtilsKt.matchesConfiguredPattern(((TitleEditText)EnterNewEmailFragment.this.findCachedView(ViewIds.edtChangeEmail)).getText())) {
                  invalid = true;
               } else {
                  invalid = false;
               }

               emailInput.setErrorState(invalid);
               // The pattern is checked again on the field's current text; a match starts progress
               // and sends that text, a mismatch shows the format error message.
               if(FormatUtilsKt.matchesConfiguredPattern(((TitleEditText)EnterNewEmailFragment.this.findCachedView(ViewIds.edtChangeEmail)).getText())) {
                  ProgressListener.DefaultImpls.showProgress$default(EnterNewEmailFragment.this, false, 1, null);
                  EnterNewEmailFragment.this.getActivityViewModel().changeEmail(((TitleEditText)EnterNewEmailFragment.this.findCachedView(ViewIds.edtChangeEmail)).getText());
               } else {
                  TitleEditText errorInput = (TitleEditText)EnterNewEmailFragment.this.findCachedView(ViewIds.edtChangeEmail);
                  String message = EnterNewEmailFragment.this.getString(R.string.txt_error_email_format);
                  Intrinsics.checkExpressionValueIsNotNull(message, "getString(R.string.txt_error_email_format)");
                  errorInput.setErrorMessage(message);
               }

            }
         });
         ((TitleEditText)this.findCachedView(ViewIds.edtChangeEmail)).attachListener(new TextWatcherListener() {
            @Override
            public void onCharSequenceBeforeChanged(View view, CharSequence text, int start, int count, int after) {
               // Each callback except onEditableAfterChanged only forwards to the interface's
               // default implementation.
               Intrinsics.checkParameterIsNotNull(view, "view");
               TextWatcherListener.DefaultImpls.onCharSequenceBeforeChanged(this, view, text, start, count, after);
            }

            @Override
            public void onCharSequenceChanged(View view, CharSequence text) {
               Intrinsics.checkParameterIsNotNull(view, "view");
               TextWatcherListener.DefaultImpls.onCharSequenceChanged(this, view, text);
            }

            @Override
            public void onCharSequenceChangedAt(View view, CharSequence text, int start, int before, int count) {
               Intrinsics.checkParameterIsNotNull(view, "view");
               TextWatcherListener.DefaultImpls.onCharSequenceChangedAt(this, view, text, start, before, count);
            }

            @Override
            public void onCharSequenceReplaced(View view, CharSequence oldText, CharSequence newText) {
               Intrinsics.checkParameterIsNotNull(view, "view");
               TextWatcherListener.DefaultImpls.onCharSequenceReplaced(this, view, oldText, newText);
            }

            @Override
            public void onEditableAfterChanged(View view, Editable text) {
               Intrinsics.checkParameterIsNotNull(view, "view");
               // Revalidates on every edit, so the error state follows the text as the user types.
               TitleEditText emailInput = (TitleEditText)EnterNewEmailFragment.this.findCachedView(ViewIds.edtChangeEmail);
               boolean invalid;
               // String.valueOf turns a null Editable into the text "null" before it is matched.
               if(!FormatUtilsKt.matchesConfiguredPattern(String.valueOf(text))) {
                  invalid = true;
               } else {
                  invalid = false;
               }

               emailInput.setErrorState(invalid);
               TitleEditText errorInput = (TitleEditText)EnterNewEmailFragment.this.findCachedView(ViewIds.edtChangeEmail);
               String message = EnterNewEmailFragment.this.getString(R.string.txt_error_email_format);
               Intrinsics.checkExpressionValueIsNotNull(message, "getString(R.string.txt_error_email_format)");
               errorInput.setErrorMessage(message);
            }

            @Override
            public void onEditableBeforeChanged(View view, Editable text) {
               Intrinsics.checkParameterIsNotNull(view, "view");
               TextWatcherListener.DefaultImpls.onEditableBeforeChanged(this, view, text);
            }

            @Override
            public void onEditableReplaced(View view, Editable oldText, Editable newText) {
               Intrinsics.checkParameterIsNotNull(view, "view");
               TextWatcherListener.DefaultImpls.onEditableReplaced(this, view, oldText, newText);
            }
         });
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("activityViewModel");
         throw null;
      }
   }

   @Override
   public void onTertiaryAction() {
      // Without an attached activity the view model is not fetched, and the null check below
      // throws.
      FragmentActivity activity = this.getActivity();
      if(activity != null) {
         // Scoping to the activity returns the same ChangeEmailViewModel instance to both
         // fragments of this flow, so the entered email and step state are shared.
         ViewModel viewModel = ViewModelProviders.of(activity).get(ChangeEmailViewModel.class);
         Intrinsics.checkExpressionValueIsNotNull(viewModel, "ViewModelProviders.of(th\u2026ailViewModel::class.java)");
         this.activityViewModel = (ChangeEmailViewModel)viewModel;
      }

      ChangeEmailViewModel changeEmailViewModel = this.activityViewModel;
      if(changeEmailViewModel != null) {
         // The fragment is the lifecycle owner, so LiveData delivers only while it is started and
         // drops these observers when it is destroyed.
         changeEmailViewModel.getChangeEmailSuccess().observe(this, new Observer<ChangeEmailResponse>() {
            @Override
            public final void onChanged(ChangeEmailResponse response) {
               EnterNewEmailFragment.this.dismissProgress();
               // Progress is dismissed before advancing, so the indicator shown by the send click
               // does not remain.
               EnterNewEmailFragment.this.getActivityViewModel().completeStepAndAdvance();
            }
         });
         // The field is read again before subscribing to failures, with the same throw if it is
         // unset.
         changeEmailViewModel = this.activityViewModel;
         if(changeEmailViewModel != null) {
            changeEmailViewModel.getChangeEmailFailure().observe(this, new Observer<ChangeEmailResponse>() {
               @Override
               public final void onChanged(ChangeEmailResponse response) {
                  // Failure hides progress, flags the field and replaces its message with the
                  // address-cannot-be-used text.
                  EnterNewEmailFragment.this.dismissProgress();
                  ((TitleEditText)EnterNewEmailFragment.this.findCachedView(ViewIds.edtChangeEmail)).setErrorState(true);
                  TitleEditText emailInput = (TitleEditText)EnterNewEmailFragment.this.findCachedView(ViewIds.edtChangeEmail);
                  String message = EnterNewEmailFragment.this.getString(R.string.txt_error_email_cannot_used);
                  Intrinsics.checkExpressionValueIsNotNull(message, "getString(R.string.txt_error_email_cannot_used)");
                  emailInput.setErrorMessage(message);
               }
            });
         } else {
            Intrinsics.throwUninitializedPropertyAccessException("activityViewModel");
            throw null;
         }
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("activityViewModel");
         throw null;
      }
   }

   @Override
   public void clearViewCache() {
      HashMap cache = this.viewCache;
      if(cache != null) {
         cache.clear();
      }

   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      /**
       * A null email is stored as an empty string, so getEmailArgument yields "" both for null and
       * for a missing argument.
       */
      public final EnterNewEmailFragment newInstance(String email) {
         EnterNewEmailFragment fragment = new EnterNewEmailFragment();
         Bundle arguments = new Bundle();
         if(email == null) {
            email = "";
         }

         arguments.putString("email", email);
         fragment.setArguments(arguments);
         return fragment;
      }
   }
}
