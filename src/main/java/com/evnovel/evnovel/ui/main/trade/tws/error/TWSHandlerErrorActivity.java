/*
 * Shows a full-screen error for a TWS trade flow and picks its layout from the ErrorDialogState
 * that TWSErrorViewModel publishes. Five intent extras are read lazily and handed to the view
 * model in onDialogAttached. The observer registered in onDialogDestroyed then draws each state
 * through showError. Depending on the state, Next either finishes with RESULT_OK, finishes with no
 * result, or opens TWSPINResetActivity. A successful reset leads to a blocking notice whose Close
 * button ends the activity with RESULT_OK.
 */
package com.evnovel.evnovel.ui.main.trade.tws.error;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.base2.BaseDialogActivity;
import com.evnovel.evnovel.ui.error.ErrorViewModel;
import com.evnovel.evnovel.ui.main.trade.tws.checkout.TWSPINResetActivity;
import com.evnovel.evnovel.util.AppHelper;
import com.evnovel.evnovel.util.ErrorDialogState;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class TWSHandlerErrorActivity extends BaseDialogActivity {
  private AlertDialog dialog;
  /**
   * These lazy delegates defer work that needs a live activity: the view model needs a lifecycle
   * owner, and the extras need getIntent(), which still returns null while the constructor runs.
   */
  private final Lazy viewModelDelegate;
  private final Lazy deprecateDelegate;
  private final Lazy commingFlagDelegate;
  private final Lazy pinErrorDelegate;
  private final Lazy dataDelegate;
  private final Lazy errorOrderDelegate;
  private AlertDialog.Builder dialogBuilder;
  private int requestCode;
  /**
   * Maps view ids to views for findCachedView; it is created on first use and not cleared, since
   * the activity keeps one content view.
   */
  private HashMap viewCache;

  private final TWSErrorViewModel getViewModel() {
    return (TWSErrorViewModel) this.viewModelDelegate.getValue();
  }

  private final boolean getDeprecate() {
    return (Boolean) this.deprecateDelegate.getValue();
  }

  private final boolean getCommingFlag() {
    return (Boolean) this.commingFlagDelegate.getValue();
  }

  private final boolean getPinError() {
    return (Boolean) this.pinErrorDelegate.getValue();
  }

  private final String getData() {
    return (String) this.dataDelegate.getValue();
  }

  private final String getErrorOrder() {
    return (String) this.errorOrderDelegate.getValue();
  }

  public final AlertDialog getDialog() {
    return this.dialog;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.fragment_tws_error_general);
    // Registers the state observer before updateState runs in onDialogAttached. LiveData holds
    // delivery until the activity is started, so the first showError call happens after onCreate
    // returns.
    this.onDialogDestroyed();
    this.onDialogAttached();
  }

  @Override
  public void onDialogAttached() {
    super.onDialogAttached();
    // Hands all five extras to the view model; missing extras arrive as false or an empty string
    // because of the defaults in the lazy delegates.
    this.getViewModel().updateState(this.getDeprecate(), this.getCommingFlag(), this.getPinError(), this.getData(), this.getErrorOrder());
    ((ImageButton) this.findCachedView(ViewIds.btn_cancel)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        // Cancel reports RESULT_CANCELED with no data intent.
        TWSHandlerErrorActivity.this.setResult(RESULT_CANCELED, null);
        TWSHandlerErrorActivity.this.finish();
      }
    });
  }

  /**
   * Icon and title always come from getErrorDisplay(); the message and Next differ in three cases:
   * AndroidVersionDeprecate and TWSComing get a tappable link, TWSPinError routes to PIN reset,
   * and any other state is a plain acknowledgement.
   */
  private final void showError(final ErrorDialogState state) {
    final ErrorViewModel.ErrorDetailUI errorDetail = this.getViewModel().getErrorDisplay();
    ((ImageView) this.findCachedView(ViewIds.img_error_type)).setImageDrawable(ContextCompat.getDrawable(this, errorDetail.getIcon()));
    TextView txtErrorTitle = (TextView) this.findCachedView(ViewIds.txt_error_title);
    txtErrorTitle.setText(errorDetail.getTitle());
    boolean isDeprecate = state instanceof ErrorDialogState.AndroidVersionDeprecate;
    TextView txtError;
    if (!isDeprecate && !(state instanceof ErrorDialogState.TWSComing)) {
      txtError = (TextView) this.findCachedView(ViewIds.txt_error);
      txtError.setText(errorDetail.getMessage());
      Button btnNext = (Button) this.findCachedView(ViewIds.btn_next);
      btnNext.setText(this.getString(R.string.tws_error_back_btn));
      if (state instanceof ErrorDialogState.TWSPinError) {
        btnNext = (Button) this.findCachedView(ViewIds.btn_next);
        btnNext.setText(this.getString(R.string.txt_pin_error_btn_next));
        btnNext = (Button) this.findCachedView(ViewIds.btn_next);
        btnNext.setOnClickListener(new View.OnClickListener() {
          @Override
          public final void onClick(View it) {
            Intent intent = new Intent(TWSHandlerErrorActivity.this, TWSPINResetActivity.class);
            // The result returns through onActivityResult, which reacts only when this same
            // request code (1000) comes back with RESULT_OK.
            TWSHandlerErrorActivity.this.startActivityForResult(intent, TWSHandlerErrorActivity.this.requestCode);
          }
        });
      } else {
        // INVISIBLE still reserves the button's space; in this case Next, which reports RESULT_OK,
        // is the only way out.
        ImageButton btnCancel = (ImageButton) this.findCachedView(ViewIds.btn_cancel);
        btnCancel.setVisibility(View.INVISIBLE);
        btnNext = (Button) this.findCachedView(ViewIds.btn_next);
        btnNext.setOnClickListener(new View.OnClickListener() {
          @Override
          public final void onClick(View it) {
            TWSHandlerErrorActivity.this.setResult(RESULT_OK, null);
            TWSHandlerErrorActivity.this.finish();
          }
        });
      }
    } else {
      ClickableSpan clickableSpan = new ClickableSpan() {
        @Override
        public void updateDrawState(TextPaint ds) {
          super.updateDrawState(ds);
          ds.setUnderlineText(true);
        }

        @Override
        public void onClick(View textView) {
          AppHelper.getInstance().openUrl(TWSHandlerErrorActivity.this.getString(R.string.tws_error_deprecate_url));
        }
      };
      SpannableString spannable = new SpannableString(errorDetail.getMessage());
      // The link covers the message from a fixed offset to its end, starting 128 characters in for
      // the deprecation state and 104 for TWSComing. The message must be at least that long, or
      // setSpan throws IndexOutOfBoundsException.
      int spanStart = isDeprecate ? 128 : 104;
      spannable.setSpan(clickableSpan, spanStart, errorDetail.getMessage().length(), 0);
      txtError = (TextView) this.findCachedView(ViewIds.txt_error);
      // Without LinkMovementMethod, the TextView would not pass taps on to the ClickableSpan.
      txtError.setMovementMethod(LinkMovementMethod.getInstance());
      ((TextView) this.findCachedView(ViewIds.txt_error)).setText(spannable, TextView.BufferType.SPANNABLE);
      Button btnNext = (Button) this.findCachedView(ViewIds.btn_next);
      btnNext.setText(this.getString(R.string.tws_error_back_btn));
      btnNext = (Button) this.findCachedView(ViewIds.btn_next);
      btnNext.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View it) {
          // Finishes without setResult, so the caller receives the default RESULT_CANCELED.
          TWSHandlerErrorActivity.this.finish();
        }
      });
    }

  }

  @Override
  public void onDialogDestroyed() {
    super.onDialogDestroyed();
    // Each state the view model emits redraws the screen through showError; the observer is bound
    // to this activity's lifecycle.
    this.getViewModel().getState().observe(this, new Observer<ErrorDialogState>() {
      @Override
      public final void onChanged(ErrorDialogState it) {
        TWSHandlerErrorActivity.this.showError(it);
      }
    });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // -1 is RESULT_OK. Any other request code or result, such as backing out of the reset screen,
    // leaves this screen as it was.
    if (requestCode == this.requestCode && resultCode == -1) {
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      this.dialogBuilder = builder;
      // The title and message are fixed Thai text saying that an SMS for creating a new PIN will
      // be sent and that the PIN must be set within a time limit.
      builder.setTitle("สร้างรหัส PIN");
      this.dialogBuilder.setMessage("SMS สำหรับสร้าง PIN ใหม่จะถูกส่งไปยังเบอร์โทรศัพท์ของท่าน ภายใน 5 นาที กรุณาสร้างรหัส PIN ใหม่ภายใน 15 นาที\nมีปัญหาในการสร้างรหัส PIN? ติดต่อ EXAMPLEFUND ได้ที่เบอร์ 02-000-0000\n");
      this.dialogBuilder.setPositiveButton("ปิด", new DialogInterface.OnClickListener() {
        @Override
        public final void onClick(DialogInterface dialogInterface, int which) {
          // The dialog field is assigned before show(), so it is set by the time Close can be
          // pressed.
          if (TWSHandlerErrorActivity.this.getDialog() != null) {
            AlertDialog shownDialog = TWSHandlerErrorActivity.this.getDialog();
            shownDialog.dismiss();
          }

          TWSHandlerErrorActivity.this.setResult(RESULT_OK);
          TWSHandlerErrorActivity.this.finish();
        }
      });
      // Back presses and outside taps cannot close the notice, so Close is the only path, and it
      // always sets RESULT_OK and finishes.
      this.dialogBuilder.setCancelable(false);
      AlertDialog createdDialog = this.dialogBuilder.create();
      this.dialog = createdDialog;
      if (createdDialog != null) {
        createdDialog.show();
      }
    }

  }

  /**
   * Looks up each view once and reuses it, keyed by the boxed id. A null from findViewById is
   * stored too, but get() then returns null, so the lookup simply repeats on the next call.
   */
  public View findCachedView(int viewId) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    View view = (View) this.viewCache.get(viewId);
    if (view == null) {
      view = this.findViewById(viewId);
      this.viewCache.put(viewId, view);
    }

    return view;
  }

  public TWSHandlerErrorActivity() {
    TWSHandlerErrorActivity.class.getSimpleName();
    this.viewModelDelegate = LazyKt.lazy(new Function0<TWSErrorViewModel>() {
      @Override
      public final TWSErrorViewModel invoke() {
        return ViewModelProviders.of(TWSHandlerErrorActivity.this).get(TWSErrorViewModel.class);
      }
    });
    this.deprecateDelegate = LazyKt.lazy(new Function0<Boolean>() {
      @Override
      public final Boolean invoke() {
        return TWSHandlerErrorActivity.this.getIntent().getBooleanExtra("deprecate", false);
      }
    });
    this.commingFlagDelegate = LazyKt.lazy(new Function0<Boolean>() {
      @Override
      public final Boolean invoke() {
        return TWSHandlerErrorActivity.this.getIntent().getBooleanExtra("commingFlag", false);
      }
    });
    this.pinErrorDelegate = LazyKt.lazy(new Function0<Boolean>() {
      @Override
      public final Boolean invoke() {
        return TWSHandlerErrorActivity.this.getIntent().getBooleanExtra("mPINError", false);
      }
    });
    this.dataDelegate = LazyKt.lazy(new Function0<String>() {
      @Override
      public final String invoke() {
        String data = TWSHandlerErrorActivity.this.getIntent().getStringExtra("mData");
        // A missing string extra becomes an empty string, so updateState is not given null.
        return data == null ? "" : data;
      }
    });
    this.errorOrderDelegate = LazyKt.lazy(new Function0<String>() {
      @Override
      public final String invoke() {
        String errorOrder = TWSHandlerErrorActivity.this.getIntent().getStringExtra("mErrorOrder");
        return errorOrder == null ? "" : errorOrder;
      }
    });
    this.requestCode = 1000;
  }
}
