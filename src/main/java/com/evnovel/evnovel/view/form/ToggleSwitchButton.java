package com.evnovel.evnovel.view.form;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.StyleableAttrs;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.callback.ItemViewListener;
import com.evnovel.evnovel.manager.Contextor;
import com.evnovel.evnovel.util.format.DimensionUtils;

import java.util.HashMap;

/**
 * Two-button yes/no selector with a title, a status icon and an error row. checkedValue holds
 * TRUE, FALSE or null for no selection.
 */
public final class ToggleSwitchButton
        extends FrameLayout
{
  /**
   * Never assigned, so it stays at Java's default 0. An attribute value of 0 therefore selects the
   * negative button.
   */
  private int negativeChecked;
  private Boolean checkedValue;
  private ItemViewListener<Boolean> listener;
  private HashMap viewCache;
  private final int positiveChecked;
  private final int noneChecked;
  
  public ToggleSwitchButton(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    positiveChecked = 1;
    noneChecked = -1;
    initView(paramContext, paramAttributeSet);
  }
  
  /**
   * Shows each button in bold while it is checked and in regular weight otherwise. Call it after
   * any change to the checked state.
   */
  private final void applyFonts()
  {
    Object localObject;
    Typeface localTypeface;

        if (((AppCompatRadioButton) findCachedView(ViewIds.btnPositive)).isChecked()) {
            localObject = (AppCompatRadioButton) findCachedView(ViewIds.btnPositive);
            localTypeface = ResourcesCompat.getFont(getContext(), R.font.rsu_bold);
        } else {
            localObject = (AppCompatRadioButton) findCachedView(ViewIds.btnPositive);
            localTypeface = ResourcesCompat.getFont(getContext(), R.font.rsu_regular);
        }
        ((AppCompatRadioButton)localObject).setTypeface(localTypeface);
        ((AppCompatRadioButton) findCachedView(ViewIds.btnNegative)).setTypeface((((AppCompatRadioButton) findCachedView(ViewIds.btnNegative)).isChecked()) ? ResourcesCompat.getFont(getContext(), R.font.rsu_bold) : ResourcesCompat.getFont(getContext(), R.font.rsu_regular));
  }
  
  private final void applyAttributes(Context paramContext, AttributeSet paramAttributeSet)
  {
    // Index 5 gives the title text, 7 and 6 the title text and icon visibility, 2 and 1 the button
    // labels, 4 the error row visibility and 3 the error text. recycle() in finally runs even if a
    // view lookup throws.
    TypedArray localTypedArray = paramContext.getTheme().obtainStyledAttributes(paramAttributeSet, StyleableAttrs.toggle_switch_button, 0, 0);
    try
    {
      TextView localTextView = (TextView)findCachedView(ViewIds.tvTitle);
      String str = localTypedArray.getString(5);
      if (str == null) {
        str = "";
      }
      localTextView.setText(str);
      localTextView = (TextView)findCachedView(ViewIds.tvTitle);
      // The default 0 (VISIBLE) shows the title text. The icon below defaults to 8 (GONE).
      localTextView.setVisibility(localTypedArray.getInt(7, 0));
      ImageView localImageView = (ImageView)findCachedView(ViewIds.ivTitle);
      localImageView.setVisibility(localTypedArray.getInt(6, 8));
      RadioButton localRadioButton = (RadioButton)findCachedView(ViewIds.btnPositive);
      str = localTypedArray.getString(2);
      if (str == null) {
        str = "";
      }
      localRadioButton.setText(str);
      localRadioButton = (RadioButton)findCachedView(ViewIds.btnNegative);
      str = localTypedArray.getString(1);
      if (str == null) {
          str = "";
      }
      localRadioButton.setText(str);
      localImageView = (ImageView)findCachedView(ViewIds.iv_error_status);
      // One attribute drives both the error icon and the error message, so they are always shown
      // or hidden together.
      localImageView.setVisibility(localTypedArray.getInt(4, 8));
      localTextView = (TextView)findCachedView(ViewIds.tv_error_message);
      localTextView.setVisibility(localTypedArray.getInt(4, 8));
      localTextView = (TextView)findCachedView(ViewIds.tv_error_message);

      str = localTypedArray.getString(3);
      if (str == null) {
          str = "";
      }
      localTextView.setText(str);
      // Initial selection: positiveChecked, negativeChecked or noneChecked
      int i = localTypedArray.getInt(0, noneChecked);
      RadioButton localObject1;
      RadioButton localRadioButton2;
      boolean bool;
      // These setChecked calls run before setupListeners, so they never reach the listener or the
      // font update. Fonts stay as inflated until the first user change.
      if (i == positiveChecked) {
          checkedValue = Boolean.TRUE;
          localObject1 = (RadioButton) findCachedView(ViewIds.btnPositive);
          localObject1.setChecked(true);
          localRadioButton2 = (RadioButton) findCachedView(ViewIds.btnNegative);
          localRadioButton = (RadioButton) findCachedView(ViewIds.btnPositive);
          // Negative ends up as the inverse of positive: false when positive is selected, true in
          // the branch below.
          bool = localRadioButton.isChecked() ^ true;
          localRadioButton2.setChecked(bool);
      } else if (i == negativeChecked) {
          checkedValue = Boolean.FALSE;
          localObject1 = (RadioButton) findCachedView(ViewIds.btnPositive);
          localObject1.setChecked(false);
          localRadioButton2 = (RadioButton) findCachedView(ViewIds.btnNegative);
          localRadioButton = (RadioButton) findCachedView(ViewIds.btnPositive);
          bool = localRadioButton.isChecked() ^ true;
          localRadioButton2.setChecked(bool);
      } else if (i == noneChecked) {
          checkedValue = null;
          localObject1 = (RadioButton) findCachedView(ViewIds.btnPositive);
          localObject1.setChecked(false);
          localRadioButton2 = (RadioButton) findCachedView(ViewIds.btnNegative);
          localRadioButton2.setChecked(false);
      } else {
          checkedValue = null;
          localObject1 = (RadioButton) findCachedView(ViewIds.btnPositive);
          localObject1.setChecked(false);
          localRadioButton2 = (RadioButton) findCachedView(ViewIds.btnNegative);
          localRadioButton2.setChecked(false);
      }

      // Must run after checkedValue is set above, because the icon is chosen from it.
      updateStatusIcon();
    }
    finally
    {
        localTypedArray.recycle();
    }
  }
  
  private final void initView(Context paramContext, AttributeSet paramAttributeSet)
  {
    // Inflates into this view, so children are found through findViewById on this layout.
    LayoutInflater.from(paramContext).inflate(R.layout.view_toggle_switch_button, this, true);
    applyAttributes(paramContext, paramAttributeSet);
    setupListeners();
  }
  
  private final void setupListeners()
  {
    ((RadioButton)findCachedView(ViewIds.btnPositive)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
    {
      @Override
      public final void onCheckedChanged(CompoundButton paramAnonymousCompoundButton, boolean paramAnonymousBoolean)
      {
        setCheckedValue(Boolean.valueOf(paramAnonymousBoolean));
        RadioButton localRadioButton = (RadioButton)ToggleSwitchButton.this.findCachedView(ViewIds.btnNegative);
        // Each listener sets the other button to the inverse state. The ping-pong stops because
        // setChecked does nothing, and fires no listener, when the state does not change.
        localRadioButton.setChecked(paramAnonymousBoolean ^ true);
        ToggleSwitchButton.this.applyFonts();
        ToggleSwitchButton.this.updateStatusIcon();
        ItemViewListener<Boolean> localItemViewListener = ToggleSwitchButton.this.getListener();
        if (localItemViewListener != null && paramAnonymousBoolean) {
          // The listener gets the positive button's state: true means positive is selected.
          localItemViewListener.onItemBound(Boolean.valueOf(paramAnonymousBoolean));
        }
      }
    });
    ((RadioButton)findCachedView(ViewIds.btnNegative)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
    {
      @Override
      public final void onCheckedChanged(CompoundButton paramAnonymousCompoundButton, boolean paramAnonymousBoolean)
      {
        setCheckedValue(Boolean.valueOf(paramAnonymousBoolean ^ true));
        paramAnonymousCompoundButton = (RadioButton)ToggleSwitchButton.this.findCachedView(ViewIds.btnPositive);
        paramAnonymousCompoundButton.setChecked(paramAnonymousBoolean ^ true);
        ToggleSwitchButton.this.applyFonts();
        ToggleSwitchButton.this.updateStatusIcon();
        ItemViewListener<Boolean> localItemViewListener = ToggleSwitchButton.this.getListener();
        if (localItemViewListener != null && paramAnonymousBoolean)
        {
          paramAnonymousCompoundButton = (RadioButton)ToggleSwitchButton.this.findCachedView(ViewIds.btnPositive);
          // Reads positive after syncing it above, so the value has the same meaning as in the
          // positive listener.
          localItemViewListener.onItemBound(Boolean.valueOf(paramAnonymousCompoundButton.isChecked()));
        }
      }
    });
  }
  
  /**
   * Lazily creates the map and caches each lookup by view id. A null result is stored too, but it
   * is looked up again on the next call because null counts as a miss.
   */
  public View findCachedView(int paramInt)
  {
    if (viewCache == null) {
      viewCache = new HashMap();
    }
    Object localObject2 = (View)viewCache.get(Integer.valueOf(paramInt));
    Object localObject1 = localObject2;
    if (localObject2 == null)
    {
      localObject1 = findViewById(paramInt);
      viewCache.put(Integer.valueOf(paramInt), localObject1);
    }
    return (View)localObject1;
  }
  
  /**
   * True if either button is checked. False only when both are unchecked.
   */
  public final boolean hasSelection()
  {
    RadioButton localRadioButton = (RadioButton)findCachedView(ViewIds.btnPositive);
    boolean bool;
    if (!localRadioButton.isChecked())
    {
      localRadioButton = (RadioButton)findCachedView(ViewIds.btnNegative);
      if (!localRadioButton.isChecked()) {
        bool = false;
      } else {
        bool = true;
      }
    } else {
      bool = true;
    }
    return bool;
  }
  
  // Only this view's own state is restored, not that of its child views
  @Override
  protected void dispatchRestoreInstanceState(SparseArray<Parcelable> paramSparseArray)
  {
    dispatchThawSelfOnly(paramSparseArray);
  }
  
  // Only this view's own state is saved, not that of its child views
  @Override
  protected void dispatchSaveInstanceState(SparseArray<Parcelable> paramSparseArray)
  {
    dispatchFreezeSelfOnly(paramSparseArray);
  }
  
  public final Boolean getCheckedValue()
  {
    return checkedValue;
  }
  
  public final ItemViewListener<Boolean> getListener()
  {
    return listener;
  }
  
  public final int getNEGATIVE_CHECKED()
  {
    return negativeChecked;
  }
  
  public final int getNONE_CHECKED()
  {
    return noneChecked;
  }
  
  public final int getPOSITIVE_CHECKED()
  {
    return positiveChecked;
  }
  
  /**
   * Returns null when nothing is selected, otherwise whether positive is the checked button.
   */
  public final Boolean getSelection()
  {
    Boolean checked;
    if (hasSelection())
    {
        RadioButton localRadioButton = (RadioButton)findCachedView(ViewIds.btnPositive);
        checked = Boolean.valueOf(localRadioButton.isChecked());
    }
    else
    {
      checked = null;
    }
    return checked;
  }
  
  public final void updateStatusIcon()
  {
      ImageView localObject;
    localObject = (ImageView)findCachedView(ViewIds.ivTitle);
    // Runs only while the title icon is VISIBLE (0). A null checkedValue shows the unsuccess icon,
    // any non-null value shows the success icon.
    if (((AppCompatImageView)localObject).getVisibility() == 0) {
      if (checkedValue == null) {
          localObject = (ImageView)findCachedView(ViewIds.ivTitle);
          ((AppCompatImageView)localObject).setImageResource(R.drawable.ic_state_unsuccess);
      } else {
          localObject = (ImageView)findCachedView(ViewIds.ivTitle);
          ((AppCompatImageView)localObject).setImageResource(R.drawable.ic_state_success);
      }
    }
  }
  
  public final void setErrorState(boolean paramBoolean)
  {
    setErrorVisible(paramBoolean);
    Context localContext;
    Contextor localContextor;
          RadioButton localRadioButton;
          int i;
    if (paramBoolean)
    {
        localRadioButton = (RadioButton)findCachedView(ViewIds.btnPositive);

            localContextor = Contextor.getInstance();
            localContext = localContextor.getContext();
            // Both buttons get the same drawable. It is loaded through the Contextor context, not
            // this view's context.
            i = R.drawable.shape_textbox_red_line;

    } else {
        localRadioButton = (RadioButton)findCachedView(ViewIds.btnPositive);

        localContextor = Contextor.getInstance();
        localContext = localContextor.getContext();
        i = R.drawable.selector_button_toggle;
    }
        localRadioButton.setBackground(ContextCompat.getDrawable(localContext, i));
        ((RadioButton)findCachedView(ViewIds.btnPositive)).setPadding(DimensionUtils.scaleByDensity(16), DimensionUtils.scaleByDensity(8), DimensionUtils.scaleByDensity(16), DimensionUtils.scaleByDensity(8));
        localRadioButton = (RadioButton)findCachedView(ViewIds.btnNegative);

        localContextor = Contextor.getInstance();
        localRadioButton.setBackground(ContextCompat.getDrawable(localContextor.getContext(), i));
        ((RadioButton)findCachedView(ViewIds.btnNegative)).setPadding(DimensionUtils.scaleByDensity(16), DimensionUtils.scaleByDensity(8), DimensionUtils.scaleByDensity(16), DimensionUtils.scaleByDensity(8));

  }
  
  public final void setErrorVisible(boolean paramBoolean)
  {
      int i;
      ImageView localImageView;

      if (paramBoolean)
    {
        // 0 is VISIBLE and 8 is GONE. The same value is applied to the error icon and the error
        // message.
        i = 0;
        localImageView = (ImageView)findCachedView(ViewIds.iv_error_status);

        ((AppCompatImageView)localImageView).setVisibility(i);
    }
    else
    {
        i = 8;
        localImageView = (ImageView)findCachedView(ViewIds.iv_error_status);

        ((AppCompatImageView)localImageView).setVisibility(i);
    }
    TextView localTextView = (TextView)findCachedView(ViewIds.tv_error_message);

    localTextView.setVisibility(i);
  }
  
  public final void setCheckedResult(boolean paramBoolean)
  {
      // Setting the buttons fires their change listeners, which update fonts and the status icon
      // and notify the listener.
      RadioButton localObject = (RadioButton)findCachedView(ViewIds.btnPositive);

      ((RadioButton)localObject).setChecked(paramBoolean);
      RadioButton localObject2 = (RadioButton)findCachedView(ViewIds.btnNegative);

      ((RadioButton)localObject2).setChecked(paramBoolean ^ true);
  }
  
  public final void setCheckedValue(Boolean paramBoolean)
  {
    checkedValue = paramBoolean;
  }
  
  public final void setErrorMessage(String paramString)
  {
      TextView localTextView = (TextView)findCachedView(ViewIds.tv_error_message);
    ((TextView)localTextView).setText((CharSequence)paramString);
  }
  
  public final void setListener(ItemViewListener<Boolean> paramItemViewListener)
  {
    listener = paramItemViewListener;
  }
  
  /**
   * Same field as setListener, so whichever is called last wins.
   */
  public final void setOnCustomViewListener(ItemViewListener<Boolean> paramItemViewListener)
  {
    listener = paramItemViewListener;
  }
}
