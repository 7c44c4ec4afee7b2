/*
 * Collects the one-time code sent to the new address as the second step of the change-email flow,
 * using the same activity-scoped ChangeEmailViewModel as the email step. onActivityCreated calls
 * onTertiaryAction to fetch the view model and observe the OTP success and failure results, then
 * onPrimaryAction to mark step 1 pending and wire the send button and the input watcher. Any
 * non-empty code shows progress and calls verifyOtp. Success hides progress and opens a completion
 * dialog whose close button dismisses it and calls completeStepWithSuccess; failure hides progress
 * and flags the field. Views go through a per-fragment cache cleared in onDestroyView.
 */
package com.evnovel.evnovel.ui.paperless.form.info.changeemail.otp;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.base2.BaseFragment;
import com.evnovel.evnovel.base2.ProgressListener;
import com.evnovel.evnovel.callback.TextWatcherListener;
import com.evnovel.evnovel.data.api.response.paperless.ChangeEmailResponse;
import com.evnovel.evnovel.dialog.DialogListener;
import com.evnovel.evnovel.dialog.ExplainDetailDialog;
import com.evnovel.evnovel.manager.Contextor;
import com.evnovel.evnovel.ui.paperless.form.info.changeemail.ChangeEmailViewModel;
import com.evnovel.evnovel.view.form.TitleEditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class EnterOtpFragment extends BaseFragment {
   /**
    * Holds the argument-free newInstance factory.
    */
   public static final EnterOtpFragment.Companion Companion = new EnterOtpFragment.Companion(null);
   /**
    * Assigned only in onTertiaryAction; getActivityViewModel and onPrimaryAction throw if it is
    * still unset.
    */
   public ChangeEmailViewModel activityViewModel;
   /**
    * Holds the last dialog built, so the dialog listener can dismiss it from its positive click.
    */
   private ExplainDetailDialog completeDialog;
   private HashMap viewCache;

   /**
    * Static entry point used by the OTP success observer to build and show the completion dialog.
    */
   public static final void openCompleteDialog(EnterOtpFragment fragment) {
      fragment.buildCompleteDialog();
   }

   /**
    * Strings come from the context held by Contextor rather than from the fragment; each
    * checkExpressionValueIsNotNull throws if the instance or a string is null.
    */
   private final void buildCompleteDialog() {
      ExplainDetailDialog.Builder builder = new ExplainDetailDialog.Builder();
      Contextor contextor = Contextor.getInstance();
      Intrinsics.checkExpressionValueIsNotNull(contextor, "Contextor.getInstance()");
      String text = contextor.getContext().getString(R.string.txt_dialog_change_email_complete_title);
      Intrinsics.checkExpressionValueIsNotNull(text, "Contextor.getInstance().\u2026nge_email_complete_title)");
      builder.setTitle(text);
      contextor = Contextor.getInstance();
      Intrinsics.checkExpressionValueIsNotNull(contextor, "Contextor.getInstance()");
      text = contextor.getContext().getString(R.string.txt_dialog_change_email_complete_detail);
      Intrinsics.checkExpressionValueIsNotNull(text, "Contextor.getInstance().\u2026ge_email_complete_detail)");
      builder.setMessage(text);
      builder.setImageSource(null);
      builder.setImageSourceWidth(R.drawable.bg_time_line_complete);
      Integer size = Integer.valueOf(40);
      builder.setImageSourceHeight(size);
      builder.setMessageColor(size);
      contextor = Contextor.getInstance();
      Intrinsics.checkExpressionValueIsNotNull(contextor, "Contextor.getInstance()");
      text = contextor.getContext().getString(R.string.txt_button_close);
      Intrinsics.checkExpressionValueIsNotNull(text, "Contextor.getInstance().\u2026.string.txt_button_close)");
      builder.setButtonText(text);
      // Only onPositiveClick does work here; every other callback forwards to the interface's
      // default implementation.
      builder.setListener(new DialogListener() {
         @Override
         public void onButtonAction(int index, Dialog dialog) {
            DialogListener.DefaultImpls.onButtonAction(this, index, dialog);
         }

         @Override
         public void onCancel(Dialog dialog) {
            DialogListener.DefaultImpls.onCancel(this, dialog);
         }

         @Override
         public void onNegativeClick(View v) {
            Intrinsics.checkParameterIsNotNull(v, "v");
            DialogListener.DefaultImpls.onNegativeClick(this, v);
         }

         @Override
         public void onPositiveClick(View v) {
            Intrinsics.checkParameterIsNotNull(v, "v");
            // The null check covers the case where no dialog was built.
            DialogFragment dialog = EnterOtpFragment.this.getCompleteDialog();
            if(dialog != null) {
               dialog.dismiss();
            }

            // The step is reported complete only after the dialog is dismissed, so the flow moves
            // on with the dialog gone.
            EnterOtpFragment.this.getActivityViewModel().completeStepWithSuccess();
         }

         @Override
         public void onPositiveClickWithDialog(View v, Dialog dialog) {
            Intrinsics.checkParameterIsNotNull(v, "v");
            DialogListener.DefaultImpls.onPositiveClickWithDialog(this, v, dialog);
         }

         @Override
         public void onShow(View v) {
            Intrinsics.checkParameterIsNotNull(v, "v");
            DialogListener.DefaultImpls.onShow(this, v);
         }

         @Override
         public void onShowWithDialog(View v, Dialog dialog) {
            Intrinsics.checkParameterIsNotNull(v, "v");
            DialogListener.DefaultImpls.onShowWithDialog(this, v, dialog);
         }
      });
      // Each OTP success builds a new dialog and overwrites the previous reference.
      this.completeDialog = builder.build();
      ExplainDetailDialog dialog = this.completeDialog;
      if(dialog != null) {
         // Showing through the child fragment manager ties the dialog to this fragment's
         // lifecycle.
         dialog.show(this.getChildFragmentManager(), "back_personal_id_code");
      }

   }

   /**
    * On a miss it searches the fragment's root view and stores the result; with no view it returns
    * null and caches nothing, and an id that is not found is cached as null and searched again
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
    * model.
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

   public final ExplainDetailDialog getCompleteDialog() {
      return this.completeDialog;
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      // onTertiaryAction must run first because onPrimaryAction reads activityViewModel and throws
      // if it is unset.
      this.onTertiaryAction();
      this.onPrimaryAction();
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkParameterIsNotNull(inflater, "inflater");
      // attachToRoot is false because the fragment manager adds the returned view to the container
      // itself.
      return inflater.inflate(R.layout.change_email_otp_fragment, container, false);
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Clearing stops a recreated view from being served views of the destroyed hierarchy.
      this.clearViewCache();
   }

   @Override
   public void onPrimaryAction() {
      ChangeEmailViewModel viewModel = this.activityViewModel;
      if(viewModel != null) {
         // Index 1 marks this step; the email step uses index 0.
         viewModel.updateItemState(1, "pending");
         ((AppCompatButton)this.findCachedView(ViewIds.btn_send_otp)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
               EnterOtpFragment.this.hideKeyboard();
               // Progress is shown after the emptiness check. Only a non-empty code leads to
               // verifyOtp, whose success and failure observers dismiss it.
               TitleEditText otpInput = (TitleEditText)EnterOtpFragment.this.findCachedView(ViewIds.edtOtpFromEmail);
               boolean hasOtp;
               // Only length is checked, so any non-empty text, even a single space, counts as a
               // code.
               if(((TitleEditText)EnterOtpFragment.this.findCachedView(ViewIds.edtOtpFromEmail)).getText().length() > 0) {
                  hasOtp = true;
               } else {
                  hasOtp = false;
               }

               // true ^ hasOtp is the negation: an empty field is flagged, a non-empty one
               // cleared.
               otpInput.setErrorState(true ^ hasOtp);
               // The length is read again from the field before deciding whether to send.
               if(((TitleEditText)EnterOtpFragment.this.findCachedView(ViewIds.edtOtpFromEmail)).getText().length() > 0) {
                  hasOtp = true;
               } else {
                  hasOtp = false;
               }

               if(hasOtp) {
                  ProgressListener.DefaultImpls.showProgress$default(EnterOtpFragment.this, false, 1, null);
                  EnterOtpFragment.this.getActivityViewModel().verifyOtp(((TitleEditText)EnterOtpFragment.this.findCachedView(ViewIds.edtOtpFromEmail)).getText());
               }

            }
         });
         ((TitleEditText)this.findCachedView(ViewIds.edtOtpFromEmail)).attachListener(new TextWatcherListener() {
            @Override
            public void onCharSequenceBeforeChanged(View view, CharSequence text, int start, int count, int after) {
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
               // Reads the field's own text rather than the callback's text argument, flagging the
               // field whenever it becomes empty.
               TitleEditText otpInput = (TitleEditText)EnterOtpFragment.this.findCachedView(ViewIds.edtOtpFromEmail);
               boolean hasOtp;
               if(((TitleEditText)EnterOtpFragment.this.findCachedView(ViewIds.edtOtpFromEmail)).getText().length() > 0) {
                  hasOtp = true;
               } else {
                  hasOtp = false;
               }

               otpInput.setErrorState(true ^ hasOtp);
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
         // Activity scope gives this fragment the same view model instance as the email step.
         ViewModel viewModel = ViewModelProviders.of(activity).get(ChangeEmailViewModel.class);
         Intrinsics.checkExpressionValueIsNotNull(viewModel, "ViewModelProviders.of(th\u2026ailViewModel::class.java)");
         this.activityViewModel = (ChangeEmailViewModel)viewModel;
      }

      ChangeEmailViewModel changeEmailViewModel = this.activityViewModel;
      if(changeEmailViewModel != null) {
         // The fragment is the lifecycle owner, so these observers receive results only while it
         // is started and are removed when it is destroyed.
         changeEmailViewModel.getOtpSuccess().observe(this, new Observer<ChangeEmailResponse>() {
            @Override
            public final void onChanged(ChangeEmailResponse response) {
               EnterOtpFragment.this.dismissProgress();
               // Progress is dismissed before the completion dialog opens, so the indicator from
               // the send click does not remain.
               EnterOtpFragment.openCompleteDialog(EnterOtpFragment.this);
            }
         });
         changeEmailViewModel = this.activityViewModel;
         if(changeEmailViewModel != null) {
            changeEmailViewModel.getOtpFailure().observe(this, new Observer<ChangeEmailResponse>() {
               @Override
               public final void onChanged(ChangeEmailResponse response) {
                  // Failure only hides progress and flags the field; the field's message is not
                  // changed here.
                  EnterOtpFragment.this.dismissProgress();
                  ((TitleEditText)EnterOtpFragment.this.findCachedView(ViewIds.edtOtpFromEmail)).setErrorState(true);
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
       * No arguments are needed, since the entered email lives in the shared view model.
       */
      public final EnterOtpFragment newInstance() {
         return new EnterOtpFragment();
      }
   }
}
