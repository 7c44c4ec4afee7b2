/*
 * Builds a two-choice form field from an inflated layout: a title with an optional status icon, a
 * positive and a negative radio button, and an error icon with a message. The constructor inflates
 * the layout, reads styled attributes to set texts, visibilities and the initial selection, and
 * only then attaches the check listeners, so the initial state raises no callbacks. Child views
 * are fetched through findCachedView, which memoizes them by id. The two check listeners keep the
 * buttons mutually exclusive, copy the choice into checkedValue, restyle fonts and the status
 * icon, and report a new selection to the ItemViewListener.
 */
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

public final class ToggleSwitchButton
        extends FrameLayout
{
  /**
   * Never assigned in the shown code, so it keeps Java's default 0, and applyAttributes treats an
   * initial-state attribute of 0 as the negative choice.
   */
  private int negativeChecked;
  /**
   * Tri-state choice: TRUE for positive, FALSE for negative, null before any choice;
   * updateStatusIcon only checks whether it is null.
   */
  private Boolean checkedValue;
  private ItemViewListener<Boolean> listener;
  /**
   * Raw map from Integer view id to child View, created on first use by findCachedView.
   */
  private HashMap viewCache;
  private final int positiveChecked;
  private final int noneChecked;
  
  public ToggleSwitchButton(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    // These must be assigned before initView, since applyAttributes compares the initial-state
    // attribute against them; read any earlier they would still be 0.
    positiveChecked = 1;
    noneChecked = -1;
    initView(paramContext, paramAttributeSet);
  }
  
  /**
   * The bold font goes to whichever button is checked and the regular font to the other, each
   * decided from that button's own isChecked state.
   */
  private final void applyFonts()
  {
    Object positiveButton;
    Typeface positiveTypeface;

        if (((AppCompatRadioButton) findCachedView(ViewIds.btnPositive)).isChecked()) {
            positiveButton = (AppCompatRadioButton) findCachedView(ViewIds.btnPositive);
            positiveTypeface = ResourcesCompat.getFont(getContext(), R.font.rsu_bold);
        } else {
            positiveButton = (AppCompatRadioButton) findCachedView(ViewIds.btnPositive);
            positiveTypeface = ResourcesCompat.getFont(getContext(), R.font.rsu_regular);
        }
        ((AppCompatRadioButton)positiveButton).setTypeface(positiveTypeface);
        ((AppCompatRadioButton) findCachedView(ViewIds.btnNegative)).setTypeface((((AppCompatRadioButton) findCachedView(ViewIds.btnNegative)).isChecked()) ? ResourcesCompat.getFont(getContext(), R.font.rsu_bold) : ResourcesCompat.getFont(getContext(), R.font.rsu_regular));
  }
  
  private final void applyAttributes(Context paramContext, AttributeSet paramAttributeSet)
  {
    // Indexes into the toggle_switch_button styleable: 0 initial state, 1 negative text, 2
    // positive text, 3 error message, 4 error visibility, 5 title text, 6 title icon visibility, 7
    // title visibility. The array is recycled in the finally block even if a lookup throws.
    TypedArray localTypedArray = paramContext.getTheme().obtainStyledAttributes(paramAttributeSet, StyleableAttrs.toggle_switch_button, 0, 0);
    try
    {
      TextView localTextView = (TextView)findCachedView(ViewIds.tvTitle);
      // A missing string attribute becomes empty text rather than null, here and for the button
      // and error texts below.
      String text = localTypedArray.getString(5);
      if (text == null) {
        text = "";
      }
      localTextView.setText(text);
      localTextView = (TextView)findCachedView(ViewIds.tvTitle);
      // The title text defaults to VISIBLE. The icon below defaults to GONE.
      localTextView.setVisibility(localTypedArray.getInt(7, View.VISIBLE));
      ImageView localImageView = (ImageView)findCachedView(ViewIds.ivTitle);
      localImageView.setVisibility(localTypedArray.getInt(6, View.GONE));
      RadioButton localRadioButton = (RadioButton)findCachedView(ViewIds.btnPositive);
      text = localTypedArray.getString(2);
      if (text == null) {
        text = "";
      }
      localRadioButton.setText(text);
      localRadioButton = (RadioButton)findCachedView(ViewIds.btnNegative);
      text = localTypedArray.getString(1);
      if (text == null) {
          text = "";
      }
      localRadioButton.setText(text);
      localImageView = (ImageView)findCachedView(ViewIds.iv_error_status);
      // Index 4 drives both the error icon and the error message, so they start shown or hidden
      // together.
      localImageView.setVisibility(localTypedArray.getInt(4, View.GONE));
      localTextView = (TextView)findCachedView(ViewIds.tv_error_message);
      localTextView.setVisibility(localTypedArray.getInt(4, View.GONE));
      localTextView = (TextView)findCachedView(ViewIds.tv_error_message);

      text = localTypedArray.getString(3);
      if (text == null) {
          text = "";
      }
      localTextView.setText(text);
      // Initial selection: positiveChecked, negativeChecked or noneChecked
      int initialState = localTypedArray.getInt(0, noneChecked);
      RadioButton positiveButton;
      RadioButton negativeButton;
      boolean negativeState;
      // Example: a value of 1 sets checkedValue to TRUE and checks the positive button, then sets
      // the negative to the inverse of the positive, i.e. unchecked. The listeners are not
      // attached yet, so none of these setChecked calls call back.
      if (initialState == positiveChecked) {
          checkedValue = Boolean.TRUE;
          positiveButton = (RadioButton) findCachedView(ViewIds.btnPositive);
          positiveButton.setChecked(true);
          negativeButton = (RadioButton) findCachedView(ViewIds.btnNegative);
          localRadioButton = (RadioButton) findCachedView(ViewIds.btnPositive);
          negativeState = localRadioButton.isChecked() ^ true;
          negativeButton.setChecked(negativeState);
      } else if (initialState == negativeChecked) {
          checkedValue = Boolean.FALSE;
          positiveButton = (RadioButton) findCachedView(ViewIds.btnPositive);
          positiveButton.setChecked(false);
          negativeButton = (RadioButton) findCachedView(ViewIds.btnNegative);
          localRadioButton = (RadioButton) findCachedView(ViewIds.btnPositive);
          negativeState = localRadioButton.isChecked() ^ true;
          negativeButton.setChecked(negativeState);
      } else if (initialState == noneChecked) {
          checkedValue = null;
          positiveButton = (RadioButton) findCachedView(ViewIds.btnPositive);
          positiveButton.setChecked(false);
          negativeButton = (RadioButton) findCachedView(ViewIds.btnNegative);
          negativeButton.setChecked(false);
      } else {
          checkedValue = null;
          positiveButton = (RadioButton) findCachedView(ViewIds.btnPositive);
          positiveButton.setChecked(false);
          negativeButton = (RadioButton) findCachedView(ViewIds.btnNegative);
          negativeButton.setChecked(false);
      }

      // Brings the title icon in line with the checkedValue just chosen.
      updateStatusIcon();
    }
    finally
    {
        localTypedArray.recycle();
    }
  }
  
  private final void initView(Context paramContext, AttributeSet paramAttributeSet)
  {
    // The layout must be inflated into this view first, as every later step finds its children by
    // id.
    LayoutInflater.from(paramContext).inflate(R.layout.view_toggle_switch_button, this, true);
    applyAttributes(paramContext, paramAttributeSet);
    setupListeners();
  }
  
  private final void setupListeners()
  {
    ((RadioButton)findCachedView(ViewIds.btnPositive)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
    {
      @Override
      public final void onCheckedChanged(CompoundButton paramAnonymousCompoundButton, boolean isChecked)
      {
        // Changing the negative button fires its listener only when its state actually changes;
        // that handler then sets positive to the value it already has, so the pair settles without
        // looping.
        setCheckedValue(Boolean.valueOf(isChecked));
        RadioButton localRadioButton = (RadioButton)ToggleSwitchButton.this.findCachedView(ViewIds.btnNegative);
        localRadioButton.setChecked(isChecked ^ true);
        ToggleSwitchButton.this.applyFonts();
        ToggleSwitchButton.this.updateStatusIcon();
        ItemViewListener<Boolean> localItemViewListener = ToggleSwitchButton.this.getListener();
        // Only the side that became checked reports, so one user selection notifies once: choosing
        // positive reports TRUE from here, and choosing negative reports from the negative
        // handler.
        if (localItemViewListener != null && isChecked) {
          localItemViewListener.onItemBound(Boolean.valueOf(isChecked));
        }
      }
    });
    ((RadioButton)findCachedView(ViewIds.btnNegative)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
    {
      @Override
      public final void onCheckedChanged(CompoundButton paramAnonymousCompoundButton, boolean isChecked)
      {
        // Negative checked means the choice is FALSE; negative unchecked means TRUE.
        setCheckedValue(Boolean.valueOf(isChecked ^ true));
        paramAnonymousCompoundButton = (RadioButton)ToggleSwitchButton.this.findCachedView(ViewIds.btnPositive);
        paramAnonymousCompoundButton.setChecked(isChecked ^ true);
        ToggleSwitchButton.this.applyFonts();
        ToggleSwitchButton.this.updateStatusIcon();
        ItemViewListener<Boolean> localItemViewListener = ToggleSwitchButton.this.getListener();
        if (localItemViewListener != null && isChecked)
        {
          // By now positive has been set to the inverse of negative, so this reports FALSE
          // whenever negative is the selected side.
          paramAnonymousCompoundButton = (RadioButton)ToggleSwitchButton.this.findCachedView(ViewIds.btnPositive);
          localItemViewListener.onItemBound(Boolean.valueOf(paramAnonymousCompoundButton.isChecked()));
        }
      }
    });
  }
  
  /**
   * Looks up a child once per id and reuses it; a lookup that returns null is stored, but because
   * a null entry fails the cache check it is searched again on the next call.
   */
  public View findCachedView(int id)
  {
    if (viewCache == null) {
      viewCache = new HashMap();
    }
    View cached = (View)viewCache.get(Integer.valueOf(id));
    View view = cached;
    if (cached == null)
    {
      view = findViewById(id);
      viewCache.put(Integer.valueOf(id), view);
    }
    return view;
  }
  
  /**
   * True when either button is checked; false only when both are unchecked, as after a none or
   * unknown initial state.
   */
  public final boolean hasSelection()
  {
    RadioButton localRadioButton = (RadioButton)findCachedView(ViewIds.btnPositive);
    boolean selected;
    if (!localRadioButton.isChecked())
    {
      localRadioButton = (RadioButton)findCachedView(ViewIds.btnNegative);
      if (!localRadioButton.isChecked()) {
        selected = false;
      } else {
        selected = true;
      }
    } else {
      selected = true;
    }
    return selected;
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
   * Returns null with no selection, otherwise the positive button's checked state, so TRUE means
   * positive and FALSE means negative. Unlike getCheckedValue, this reads the buttons rather than
   * the stored field.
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
  
  /**
   * Called after the initial attributes are applied and after every check change.
   */
  public final void updateStatusIcon()
  {
      ImageView titleIcon;
    titleIcon = (ImageView)findCachedView(ViewIds.ivTitle);
    // Runs only while the title icon is VISIBLE. A null checkedValue shows the unsuccess icon,
    // any non-null value shows the success icon.
    if (((AppCompatImageView)titleIcon).getVisibility() == View.VISIBLE) {
      if (checkedValue == null) {
          titleIcon = (ImageView)findCachedView(ViewIds.ivTitle);
          ((AppCompatImageView)titleIcon).setImageResource(R.drawable.ic_state_unsuccess);
      } else {
          titleIcon = (ImageView)findCachedView(ViewIds.ivTitle);
          ((AppCompatImageView)titleIcon).setImageResource(R.drawable.ic_state_success);
      }
    }
  }
  
  /**
   * Shows or hides the error icon and message, then gives both buttons the red-line background on
   * error or the normal toggle selector otherwise, loading the drawables through the context held
   * by the Contextor singleton.
   */
  public final void setErrorState(boolean error)
  {
    setErrorVisible(error);
    Context localContext;
    Contextor localContextor;
          RadioButton localRadioButton;
          int backgroundRes;
    if (error)
    {
        localRadioButton = (RadioButton)findCachedView(ViewIds.btnPositive);

            localContextor = Contextor.getInstance();
            localContext = localContextor.getContext();
            backgroundRes = R.drawable.shape_textbox_red_line;

    } else {
        localRadioButton = (RadioButton)findCachedView(ViewIds.btnPositive);

        localContextor = Contextor.getInstance();
        localContext = localContextor.getContext();
        backgroundRes = R.drawable.selector_button_toggle;
    }
        // Padding is set again after each background change, because setting a background drawable
        // can replace the view's padding with the drawable's own; scaleByDensity is applied to 16
        // for the sides and 8 for top and bottom.
        localRadioButton.setBackground(ContextCompat.getDrawable(localContext, backgroundRes));
        ((RadioButton)findCachedView(ViewIds.btnPositive)).setPadding(DimensionUtils.scaleByDensity(16), DimensionUtils.scaleByDensity(8), DimensionUtils.scaleByDensity(16), DimensionUtils.scaleByDensity(8));
        localRadioButton = (RadioButton)findCachedView(ViewIds.btnNegative);

        localContextor = Contextor.getInstance();
        localRadioButton.setBackground(ContextCompat.getDrawable(localContextor.getContext(), backgroundRes));
        ((RadioButton)findCachedView(ViewIds.btnNegative)).setPadding(DimensionUtils.scaleByDensity(16), DimensionUtils.scaleByDensity(8), DimensionUtils.scaleByDensity(16), DimensionUtils.scaleByDensity(8));

  }
  
  public final void setErrorVisible(boolean visible)
  {
      int visibility;
      ImageView localImageView;

      if (visible)
    {
        // The same value is applied to the error icon and the error message.
        visibility = View.VISIBLE;
        localImageView = (ImageView)findCachedView(ViewIds.iv_error_status);

        ((AppCompatImageView)localImageView).setVisibility(visibility);
    }
    else
    {
        visibility = View.GONE;
        localImageView = (ImageView)findCachedView(ViewIds.iv_error_status);

        ((AppCompatImageView)localImageView).setVisibility(visibility);
    }
    TextView localTextView = (TextView)findCachedView(ViewIds.tv_error_message);

    localTextView.setVisibility(visibility);
  }
  
  /**
   * Sets positive to the given value and negative to its inverse. This runs with the listeners
   * attached, so checkedValue, fonts, icon and the ItemViewListener update as for a user
   * selection; a call that matches the current state changes nothing and fires nothing.
   */
  public final void setCheckedResult(boolean checked)
  {
      RadioButton positiveButton = (RadioButton)findCachedView(ViewIds.btnPositive);

      positiveButton.setChecked(checked);
      RadioButton negativeButton = (RadioButton)findCachedView(ViewIds.btnNegative);

      negativeButton.setChecked(checked ^ true);
  }
  
  /**
   * Stores the value without touching the buttons or the status icon; updateStatusIcon must be
   * called to refresh the icon.
   */
  public final void setCheckedValue(Boolean value)
  {
    checkedValue = value;
  }
  
  public final void setErrorMessage(String message)
  {
      TextView localTextView = (TextView)findCachedView(ViewIds.tv_error_message);
    localTextView.setText(message);
  }
  
  public final void setListener(ItemViewListener<Boolean> paramItemViewListener)
  {
    listener = paramItemViewListener;
  }
  
  /**
   * Writes the same field as setListener, so whichever is called last is the one notified.
   */
  public final void setOnCustomViewListener(ItemViewListener<Boolean> paramItemViewListener)
  {
    listener = paramItemViewListener;
  }
}
