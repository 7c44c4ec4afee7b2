/*
 * A full-screen dialog asks the view model whether the user's TWS PIN can be used and reveals the
 * PIN keypad only when the check succeeds. The user id travels in the fragment arguments, set by
 * Factory or Builder. Outcomes go back through a DialogResultListener: a completed PIN goes to
 * onDialogConfirmed, a failed status check to onDialogMessage, and a cancel to onDialogCancelled.
 * onActivityCreated attaches the status observer before start() triggers checkPin. Every view
 * access goes through getCachedView, whose cache is emptied when the view is destroyed.
 */
package com.evnovel.evnovel.ui.main.trade.tws.pin;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockListener;
import com.andrognito.pinlockview.PinLockView;
import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.callback.DialogResultListener;
import com.evnovel.evnovel.data.api.response.tws.TWSPINStatus;
import com.evnovel.evnovel.manager.Contextor;
import com.evnovel.evnovel.ui.main.trade.tws.checkout.TWSPINResetActivity;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class PinDialogFragment extends DialogFragment {
  /**
   * A shared stateless factory; Builder creates its instances through
   * PinDialogFragment.Factory.newInstance.
   */
  public static final PinDialogFragment.Factory Factory = new PinDialogFragment.Factory();
  /**
   * Receives every outcome. It is held only in this field and not in the arguments, so a fragment
   * recreated by the system has no callback until setCallback is called again.
   */
  private DialogResultListener<String> callback;
  private final Lazy userIdDelegate;
  private final Lazy viewModelDelegate;
  private HashMap viewCache;

  public PinDialogFragment() {
    this.userIdDelegate = LazyKt.lazy(new Function0<String>() {
      @Override
      public final String invoke() {
        Bundle arguments = PinDialogFragment.this.getArguments();
        // Missing arguments, or a missing or null user_id, all yield an empty string.
        String userId = "";
        if (arguments != null) {
          String value = arguments.getString("user_id", "");
          if (value != null) {
            userId = value;
          }
        }
        return userId;
      }
    });
    this.viewModelDelegate = LazyKt.lazy(new Function0<PinViewModel>() {
      @Override
      public final PinViewModel invoke() {
        return ViewModelProviders.of(PinDialogFragment.this).get(PinViewModel.class);
      }
    });
  }

  public final String getUserId() {
    return (String) this.userIdDelegate.getValue();
  }

  public final PinViewModel getViewModel() {
    return (PinViewModel) this.viewModelDelegate.getValue();
  }

  public final void setCallback(DialogResultListener<String> callback) {
    this.callback = callback;
  }

  public final DialogResultListener<String> getCallback() {
    return this.callback;
  }

  /**
   * When status is true, errMsg is shown (0 is View.VISIBLE) and the entered digits are cleared
   * for a retry. When it is false, the error is hidden with View.GONE (8) and the digits are kept.
   */
  public final void showPinError(boolean status, String errMsg) {
    AppCompatTextView tvPinError = (AppCompatTextView) this.getCachedView(ViewIds.tvPinError);
    tvPinError.setText(errMsg);
    tvPinError.setVisibility(status ? 0 : 8);
    if (status) {
      PinLockView pinKeyboard = (PinLockView) this.getCachedView(ViewIds.pinKeyboard);
      if (pinKeyboard != null) {
        pinKeyboard.resetPinLockView();
      }
    }

  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // onActivityCreated runs after onViewCreated, so getCachedView can find the views here; the
    // observer is attached first, then start() hides the content and calls checkPin.
    this.observeStatus();
    this.start();
  }

  @Override
  public void onStart() {
    super.onStart();
    Dialog dialog = this.getDialog();
    if (dialog != null) {
      Window window = dialog.getWindow();
      if (window != null) {
        // Makes the dialog window fill the screen each time the fragment starts.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      }
    }
  }

  /**
   * The title bar is removed here: the window takes no more features once the fragment's view is
   * set as its content, which happens before onViewCreated.
   */
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    return dialog;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.dialog_fragment_tws_pin, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    Dialog dialog = this.getDialog();
    Window window;
    if (dialog != null) {
      window = dialog.getWindow();
      if (window != null) {
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      }
    }

    dialog = this.getDialog();
    if (dialog != null) {
      window = dialog.getWindow();
      if (window != null) {
        // A transparent window background leaves only the layout's own drawing visible.
        window.setBackgroundDrawableResource(R.color.transparent);
      }
    }

    // 1 is DialogFragment.STYLE_NO_TITLE.
    this.setStyle(1, android.R.style.Theme);
  }

  private final void setupListeners() {
    Dialog dialog = this.getDialog();
    if (dialog != null) {
      // Lets back presses and outside taps cancel the dialog, which fires the cancel listener set
      // below.
      dialog.setCancelable(true);
    }

    dialog = this.getDialog();
    if (dialog != null) {
      dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
        @Override
        public final void onCancel(DialogInterface dialogInterface) {
          DialogResultListener<String> listener = PinDialogFragment.this.getCallback();
          if (listener != null) {
            listener.onDialogCancelled(PinDialogFragment.this.getDialog(), "cancel");
          }

        }
      });
    }

    ((AppCompatTextView) this.getCachedView(ViewIds.tvForgetPin)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        FragmentActivity activity = PinDialogFragment.this.getActivity();
        if (activity != null) {
          Intent intent = new Intent(activity, TWSPINResetActivity.class);
          // Started from the fragment, so the reset screen's result is routed to this fragment
          // under request code 1000.
          PinDialogFragment.this.startActivityForResult(intent, 1000);
        }

      }
    });
    PinLockView pinKeyboard = (PinLockView) this.getCachedView(ViewIds.pinKeyboard);
    // Links the dots so that each typed digit fills one indicator.
    pinKeyboard.attachIndicatorDots((IndicatorDots) this.getCachedView(ViewIds.indicatorDots));
    Contextor contextor = Contextor.getInstance();
    pinKeyboard.setDeleteButtonDrawable(ContextCompat.getDrawable(contextor.getContext(), R.drawable.icon_arrow_delete_black));
    pinKeyboard.setPinLockListener(new PinLockListener() {
      @Override
      public void onComplete(String pin) {
        DialogResultListener<String> listener = PinDialogFragment.this.getCallback();
        if (listener != null) {
          // Called once PinLockView reaches its configured PIN length. The PIN is passed on
          // unchanged, and the dialog stays open for the callback to handle.
          listener.onDialogConfirmed(PinDialogFragment.this.getDialog(), pin);
        }

      }

      @Override
      public void onPinChange(int pinLength, String intermediatePin) {
        AppCompatTextView tvPinError = (AppCompatTextView) PinDialogFragment.this.getCachedView(ViewIds.tvPinError);
        CharSequence errorText = tvPinError.getText();
        // Typing any digit wipes a previous error message; the error view keeps its visibility but
        // shows no text.
        if (errorText.length() > 0) {
          tvPinError = (AppCompatTextView) PinDialogFragment.this.getCachedView(ViewIds.tvPinError);
          tvPinError.setText("");
        }

        // The delete button appears from the first digit on, and nothing here hides it again, even
        // when the PIN becomes empty.
        if (pinLength > 0) {
          PinLockView pinKeyboard = (PinLockView) PinDialogFragment.this.getCachedView(ViewIds.pinKeyboard);
          if (!pinKeyboard.isShowDeleteButton()) {
            pinKeyboard = (PinLockView) PinDialogFragment.this.getCachedView(ViewIds.pinKeyboard);
            pinKeyboard.setShowDeleteButton(true);
          }
        }

      }

      @Override
      public void onEmpty() {
      }
    });
    ((AppCompatImageButton) this.getCachedView(ViewIds.btnClose)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        // dismiss() does not fire the OnCancelListener, so this button sends nothing to the
        // callback, unlike a back press or an outside tap.
        Dialog shownDialog = PinDialogFragment.this.getDialog();
        if (shownDialog != null) {
          shownDialog.dismiss();
        }

      }
    });
  }

  /**
   * Hides the content until observeStatus sees a successful check, then wires the input handlers
   * and requests the PIN status for the user id in the arguments.
   */
  public final void start() {
    ConstraintLayout parentLayout = (ConstraintLayout) this.getCachedView(ViewIds.parentLayout);
    if (parentLayout != null) {
      parentLayout.setVisibility(View.GONE);
    }

    this.setupListeners();
    PinViewModel viewModel = this.getViewModel();
    String userId = this.getUserId();
    viewModel.checkPin(userId == null ? "" : userId);
  }

  public final void observeStatus() {
    this.getViewModel().getStatus().observe(this, new Observer<TWSPINStatus>() {
      @Override
      public final void onChanged(TWSPINStatus status) {
        // Success reveals the keypad. A failure leaves the content hidden and passes the server
        // error code and message to the callback.
        if (status.getSuccess()) {
          ConstraintLayout parentLayout = (ConstraintLayout) PinDialogFragment.this.getCachedView(ViewIds.parentLayout);
          if (parentLayout != null) {
            parentLayout.setVisibility(View.VISIBLE);
          }
        } else {
          DialogResultListener<String> listener = PinDialogFragment.this.getCallback();
          if (listener != null) {
            listener.onDialogMessage(PinDialogFragment.this.getDialog(), status.getError_code(), status.getMessage());
          }
        }

      }
    });
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Drops references to views of the destroyed hierarchy, so a recreated view is looked up
    // afresh instead of reusing detached views.
    this.clearViewCache();
  }

  public void clearViewCache() {
    HashMap cache = this.viewCache;
    if (cache != null) {
      cache.clear();
    }

  }

  /**
   * Returns null while the fragment has no view. Otherwise it finds the view once under the root
   * and caches it by id; a null result is stored but treated as a miss on the next call.
   */
  public View getCachedView(int viewId) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    View view = (View) this.viewCache.get(viewId);
    if (view == null) {
      View root = this.getView();
      if (root == null) {
        return null;
      }
      view = root.findViewById(viewId);
      this.viewCache.put(viewId, view);
    }

    return view;
  }

  public static final class Factory {
    private Factory() {
    }

    public final PinDialogFragment newInstance(String userId) {
      PinDialogFragment fragment = new PinDialogFragment();
      Bundle args = new Bundle();
      // Putting the id in the arguments lets it survive recreation, when the system rebuilds the
      // fragment through the no-argument constructor.
      args.putString("user_id", userId);
      fragment.setArguments(args);
      return fragment;
    }
  }

  public static final class Builder {
    private String userId;
    private DialogResultListener<String> callback;

    public final PinDialogFragment.Builder setUserId(String userId) {
      this.userId = userId;
      return this;
    }

    public final PinDialogFragment.Builder setCallback(DialogResultListener<String> listener) {
      this.callback = listener;
      return this;
    }

    /**
     * A null userId is stored as it is; the lazy getter turns it into an empty string.
     */
    public final PinDialogFragment build() {
      PinDialogFragment fragment = PinDialogFragment.Factory.newInstance(this.userId);
      fragment.setCallback(this.callback);
      return fragment;
    }
  }
}
