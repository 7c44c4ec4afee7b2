/*
 * A titled numeric form field built from an inflated layout: a title with a status icon, an edit
 * text, a unit label and an error row, all configured from XML attributes when the view is
 * constructed. When a non-empty mask is set, each edit strips commas from the input and rewrites
 * the field through FormatUtilsKt.formatWholeNumber, and getText returns the value without commas.
 * A TextWatcher passes every text event to an optional TextWatcherListener and refreshes the title
 * status icon. The updating flag keeps the watcher from formatting its own rewrite again. Child
 * views are looked up once by id and kept in a map.
 */
package com.evnovel.evnovel.view.form;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.StyleableAttrs;
import com.evnovel.evnovel.callback.TextWatcherListener;
import com.evnovel.evnovel.manager.Contextor;
import com.evnovel.evnovel.util.format.DimensionUtils;
import com.evnovel.evnovel.util.format.FormatUtilsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import androidx.core.content.ContextCompat;

import kotlin.collections.ArraysKt;
import kotlin.text.StringsKt;

public final class TitleEditTextNumberCommaUnit extends FrameLayout {

  /**
   * Maps a view id to its child view and is filled lazily by findCachedViewById.
   */
  private java.util.HashMap viewCache;
  private TextWatcherListener listener;
  /**
   * Only emptiness matters: any non-empty value turns on comma formatting in formatInput and comma
   * stripping in getText. A null or empty value turns both off.
   */
  private String mask;
  /**
   * True only while formatInput replaces the field text, so the nested afterTextChanged call does
   * not format again.
   */
  private boolean updating;

  /**
   * Does nothing unless both the mask and the input are non-empty. For example, "1,2345" becomes
   * "12345" before formatWholeNumber runs, and its result replaces the field text.
   */
  private final void formatInput(CharSequence s) {
    CharSequence currentMask = this.mask;
    if (((currentMask == null || currentMask.length() == 0) ? 1 : 0) == 0) {
      if (((s == null || s.length() == 0) ? 1 : 0) == 0) {
        // Set before setText because setText fires the watcher synchronously, and afterTextChanged
        // checks this flag to skip the nested call.
        this.updating = true;
        String input = s.toString();
        ((AppCompatEditText)this.findCachedViewById(ViewIds.edtDetail)).setText(FormatUtilsKt.formatWholeNumber(StringsKt.replace(input, ",", "", false)));
        EditText editText = (AppCompatEditText)this.findCachedViewById(ViewIds.edtDetail);
        AppCompatEditText detail = (AppCompatEditText)this.findCachedViewById(ViewIds.edtDetail);
        Editable editable = detail != null ? detail.getText() : null;
        // Puts the cursor at the end of the reformatted text so typing continues after the last
        // digit. Both branches clear the flag once the rewrite is done.
        if (editable != null) {
          editText.setSelection(editable.length());
          this.updating = false;
        } else {
          editText.setSelection(0);
          this.updating = false;
        }

      }
    }
  }

  /**
   * Inflation must come first because applyAttributes and bindListeners both look up children of
   * the inflated layout.
   */
  private final void initView(Context context, AttributeSet attrs) {
    LayoutInflater.from(context).inflate(R.layout.view_title_edittext_unit, this, true);
    this.applyAttributes(context, attrs);
    this.bindListeners();
  }

  /**
   * Reads attributes by index from StyleableAttrs.title_edit_text. Visibility attributes are raw
   * View constants passed straight to setVisibility. If any step throws, the error is logged and
   * the remaining attributes are skipped, but the TypedArray is always recycled in finally.
   */
  private final void applyAttributes(final Context context, AttributeSet attrs) {
    TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, StyleableAttrs.title_edit_text, 0, 0);

    try {
      TextView tvTitle = (AppCompatTextView)this.findCachedViewById(ViewIds.tvTitle);
      String title = typedArray.getString(14);
      tvTitle.setText(title == null ? "" : title);
      tvTitle = (AppCompatTextView)this.findCachedViewById(ViewIds.tvTitle);
      // The title defaults to visible (0), and the title icon and error row default to gone (8).
      tvTitle.setVisibility(typedArray.getInt(18, 0));
      AppCompatImageView ivTitle = (AppCompatImageView)this.findCachedViewById(ViewIds.ivTitle);
      ivTitle.setVisibility(typedArray.getInt(17, 8));
      TextView tvUnit = (AppCompatTextView)this.findCachedViewById(ViewIds.tvUnit);
      CharSequence unit = typedArray.getString(StyleableAttrs.title_edit_text_unit);
      if (unit == null) {
        unit = "";
      }

      boolean isUnitEmpty;
      if (unit != null) {
        if (unit.length() == 0) {
          isUnitEmpty = true;
        } else {
          isUnitEmpty = false;
        }
      } else {
        isUnitEmpty = true;
      }

      // The unit label is hidden when no unit text is given.
      tvUnit.setVisibility(isUnitEmpty ? View.GONE : View.VISIBLE);
      tvUnit.setText(unit);
      TextView tvErrorMessage = (AppCompatTextView)this.findCachedViewById(ViewIds.tv_error_message);
      String errorMessage = typedArray.getString(9);
      tvErrorMessage.setText(errorMessage == null ? "" : errorMessage);
      tvErrorMessage = (AppCompatTextView)this.findCachedViewById(ViewIds.tv_error_message);
      // The error message and its icon read the same attribute, so they appear and disappear
      // together.
      tvErrorMessage.setVisibility(typedArray.getInt(10, 8));
      AppCompatImageView ivErrorStatus = (AppCompatImageView)this.findCachedViewById(ViewIds.iv_error_status);
      ivErrorStatus.setVisibility(typedArray.getInt(10, 8));
      EditText edtDetail = (AppCompatEditText)this.findCachedViewById(ViewIds.edtDetail);
      if (edtDetail != null) {
        String hint = typedArray.getString(13);
        edtDetail.setHint(hint == null ? "" : hint);
        // The defaults are input type 1 (plain text class), enabled, and one line.
        edtDetail.setInputType(typedArray.getInt(5, 1));
        edtDetail.setEnabled(typedArray.getBoolean(0, true));
        edtDetail.setLines(typedArray.getInt(2, 1));
        edtDetail.setMinLines(typedArray.getInt(3, 1));
        edtDetail.setMaxLines(typedArray.getInt(1, 1));
        // Appends a length limit to the filters already on the field instead of replacing them.
        // The default cap is 999999 characters.
        edtDetail.setFilters(ArraysKt.plus(edtDetail.getFilters(), new InputFilter.LengthFilter(typedArray.getInt(4, 999999))));
        String maskValue = typedArray.getString(11);
        // A missing mask is stored as an empty string, which leaves formatting off.
        this.mask = maskValue != null ? maskValue : "";
      }

      CharSequence drawableRight = typedArray.getString(8);
      boolean isDrawableEmpty;
      if (drawableRight != null) {
        if (drawableRight.length() == 0) {
          isDrawableEmpty = true;
        } else {
          isDrawableEmpty = false;
        }
      } else {
        isDrawableEmpty = true;
      }

      if (!isDrawableEmpty) {
        // The attribute holds a drawable name that is resolved at runtime. An unknown name gives
        // 0, which setCompoundDrawablesWithIntrinsicBounds treats as no drawable.
        int drawableId = typedArray.getResources().getIdentifier(typedArray.getString(8), "drawable", context.getPackageName());
        EditText editText = (AppCompatEditText)this.findCachedViewById(ViewIds.edtDetail);
        editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableId, 0);
        // This padding is in raw pixels, not dp.
        editText.setCompoundDrawablePadding(20);
      }
    } catch (Exception e) {
      Log.e(TitleEditTextNumberCommaUnit.class.getSimpleName(), "initAttribute : " + e.getMessage());
    } finally {
      typedArray.recycle();
    }

  }

  /**
   * afterTextChanged formats non-empty text and then calls onEditableBeforeChanged.
   * beforeTextChanged forwards to onCharSequenceChangedAt, and onTextChanged forwards to
   * onCharSequenceBeforeChanged. Losing focus reports the current text, commas included, through
   * onEditableAfterChanged.
   */
  private final void bindListeners() {
    ((AppCompatEditText)this.findCachedViewById(ViewIds.edtDetail)).addTextChangedListener(new TextWatcher() {
      @Override
      public void afterTextChanged(@Nullable Editable s) {
        boolean isEmpty;
        if (s != null) {
          if (s.length() == 0) {
            isEmpty = true;
          } else {
            isEmpty = false;
          }
        } else {
          isEmpty = true;
        }

        // Empty text and the nested call made during formatInput skip both the formatting and the
        // listener. beforeTextChanged and onTextChanged still forward during that rewrite.
        if (!isEmpty && !TitleEditTextNumberCommaUnit.this.updating) {
          TitleEditTextNumberCommaUnit.this.formatInput(s);
          TextWatcherListener listener = TitleEditTextNumberCommaUnit.this.getListener();
          if (listener != null) {
            listener.onEditableBeforeChanged(TitleEditTextNumberCommaUnit.this, s);
          }
        }
      }

      @Override
      public void beforeTextChanged(@Nullable CharSequence s, int start, int count, int after) {
        TextWatcherListener listener = TitleEditTextNumberCommaUnit.this.getListener();
        if (listener != null) {
          listener.onCharSequenceChangedAt(TitleEditTextNumberCommaUnit.this, s, start, count, after);
        }

      }

      @Override
      public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
        TextWatcherListener listener = TitleEditTextNumberCommaUnit.this.getListener();
        if (listener != null) {
          listener.onCharSequenceBeforeChanged(TitleEditTextNumberCommaUnit.this, s, start, before, count);
        }

        AppCompatImageView ivTitle = (AppCompatImageView)TitleEditTextNumberCommaUnit.this.findCachedViewById(ViewIds.ivTitle);
        // The status icon only tracks input while the title icon is visible. s is the field's
        // text after the edit, so an empty field shows the unsuccess icon.
        if (ivTitle.getVisibility() == 0) {
          TitleEditTextNumberCommaUnit.this.setStatusIcon(s != null && s.length() > 0);
        }

      }
    });
    ((AppCompatEditText)this.findCachedViewById(ViewIds.edtDetail)).setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public final void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
          TextWatcherListener listener = TitleEditTextNumberCommaUnit.this.getListener();
          if (listener != null) {
            Editable text = ((AppCompatEditText)TitleEditTextNumberCommaUnit.this.findCachedViewById(ViewIds.edtDetail)).getText();
            listener.onEditableAfterChanged(TitleEditTextNumberCommaUnit.this, text);
          }
        }

      }
    });
  }

  /**
   * Returns the text without commas only when both the text and the mask are non-empty, and null
   * otherwise. For example, with a mask set, "12,345" gives "12345".
   */
  private final String stripCommas(CharSequence text) {
    boolean isTextEmpty;
    if (text != null) {
      if (text.length() == 0) {
        isTextEmpty = true;
      } else {
        isTextEmpty = false;
      }
    } else {
      isTextEmpty = true;
    }

    if (!isTextEmpty) {
      CharSequence currentMask = this.mask;
      boolean isMaskEmpty;
      if (currentMask != null) {
        if (currentMask.length() == 0) {
          isMaskEmpty = true;
        } else {
          isMaskEmpty = false;
        }
      } else {
        isMaskEmpty = true;
      }

      if (!isMaskEmpty) {
        return StringsKt.replace(text.toString(), ",", "", false);
      }
    }

    return null;
  }

  /**
   * A missing id stores null. Because get then returns null, every later call searches the view
   * tree again. Callers cast and dereference the result, so the ids must exist in the inflated
   * layout.
   */
  public View findCachedViewById(int id) {
    if (this.viewCache == null) {
      this.viewCache = new java.util.HashMap();
    }

    View view = (View)this.viewCache.get(id);
    if (view == null) {
      view = this.findViewById(id);
      this.viewCache.put(id, view);
    }

    return view;
  }

  /**
   * Restores only this view's own state, not its children's. Several instances share child ids, so
   * restoring by id would otherwise give every instance the same child state.
   */
  @Override
  protected void dispatchRestoreInstanceState(@NotNull SparseArray<Parcelable> container) {
    super.dispatchThawSelfOnly(container);
  }

  /**
   * Saves only this view's state, which keeps the child ids shared between instances from
   * colliding in the container.
   */
  @Override
  protected void dispatchSaveInstanceState(@NotNull SparseArray<Parcelable> container) {
    super.dispatchFreezeSelfOnly(container);
  }

  @Nullable
  public final TextWatcherListener getListener() {
    return this.listener;
  }

  @Nullable
  public final String getMask() {
    return this.mask;
  }

  @NotNull
  public final String getText() {
    String input = String.valueOf(((AppCompatEditText)this.findCachedViewById(ViewIds.edtDetail)).getText());
    String stripped = this.stripCommas(input);
    // A null from stripCommas becomes an empty string, so callers never receive null.
    return stripped != null ? stripped : "";
  }

  public final void setNonNullListener(@NotNull TextWatcherListener listener) {
    this.listener = listener;
  }

  /**
   * When true, sets the unsuccess icon, shows the error text and icon, and turns the title and
   * outline red. When false, sets the success icon and restores the gray look, whatever the field
   * contains. Colors and drawables load through Contextor's context.
   */
  public final void setErrorState(boolean isThrowingError) {
    if (isThrowingError) {
      this.setStatusIcon(false);
      TextView tvErrorMessage = (AppCompatTextView)this.findCachedViewById(ViewIds.tv_error_message);
      tvErrorMessage.setVisibility(View.VISIBLE);
      AppCompatImageView ivErrorStatus = (AppCompatImageView)this.findCachedViewById(ViewIds.iv_error_status);
      ivErrorStatus.setVisibility(View.VISIBLE);
      TextView tvTitle = (AppCompatTextView)this.findCachedViewById(ViewIds.tvTitle);
      Contextor titleContextor = Contextor.getInstance();
      tvTitle.setTextColor(ContextCompat.getColor(titleContextor.getContext(), R.color.red_error));
      LinearLayout editTextLayout = (LinearLayout)this.findCachedViewById(ViewIds.editTextLayout);
      Contextor layoutContextor = Contextor.getInstance();
      editTextLayout.setBackground(ContextCompat.getDrawable(layoutContextor.getContext(), R.drawable.shape_textbox_red_line));
    } else {
      this.setStatusIcon(true);
      TextView tvErrorMessage = (AppCompatTextView)this.findCachedViewById(ViewIds.tv_error_message);
      tvErrorMessage.setVisibility(View.GONE);
      AppCompatImageView ivErrorStatus = (AppCompatImageView)this.findCachedViewById(ViewIds.iv_error_status);
      ivErrorStatus.setVisibility(View.GONE);
      TextView tvTitle = (AppCompatTextView)this.findCachedViewById(ViewIds.tvTitle);
      Contextor titleContextor = Contextor.getInstance();
      tvTitle.setTextColor(ContextCompat.getColor(titleContextor.getContext(), R.color.font_color_light));
      LinearLayout editTextLayout = (LinearLayout)this.findCachedViewById(ViewIds.editTextLayout);
      Contextor layoutContextor = Contextor.getInstance();
      editTextLayout.setBackground(ContextCompat.getDrawable(layoutContextor.getContext(), R.drawable.selector_edit_text_round_line_gray));
    }

    ((AppCompatEditText)this.findCachedViewById(ViewIds.edtDetail))
        .setPadding(DimensionUtils.scaleByDensity(16), DimensionUtils.scaleByDensity(8), DimensionUtils.scaleByDensity(16), DimensionUtils.scaleByDensity(8));
  }

  /**
   * Only changes the title icon image; its visibility is left as it is.
   */
  public final void setStatusIcon(boolean isEnabled) {
    if (isEnabled) {
      ((AppCompatImageView)this.findCachedViewById(ViewIds.ivTitle)).setImageResource(R.drawable.ic_state_success);
    } else {
      ((AppCompatImageView)this.findCachedViewById(ViewIds.ivTitle)).setImageResource(R.drawable.ic_state_unsuccess);
    }

  }

  public final void setErrorMessage(@NotNull String message) {
    TextView tvErrorMessage = (AppCompatTextView)this.findCachedViewById(ViewIds.tv_error_message);
    tvErrorMessage.setText(message);
  }

  public final void setHint(@NotNull String text) {
    EditText edtDetail = (AppCompatEditText)this.findCachedViewById(ViewIds.edtDetail);
    edtDetail.setHint(text);
  }

  public final void setInputType(@Nullable Integer type) {
    EditText edtDetail = (AppCompatEditText)this.findCachedViewById(ViewIds.edtDetail);
    if (edtDetail != null) {
      // A null type falls back to 1, the plain text class, which is also the attribute default.
      edtDetail.setInputType(type != null ? type.intValue() : 1);
    }

  }

  public final void setListener(@Nullable TextWatcherListener listener) {
    this.listener = listener;
  }

  public final void setMask(@Nullable String mask) {
    // Takes effect on the next edit; text already in the field is not reformatted.
    this.mask = mask;
  }

  /**
   * Goes through the watcher, so with a mask set the text is reformatted and the listener is
   * notified as if the user had typed it.
   */
  public final void setText(@NotNull String input) {
    ((AppCompatEditText)this.findCachedViewById(ViewIds.edtDetail)).setText(input);
  }

  public final void setTitle(@NotNull String text) {
    TextView tvTitle = (AppCompatTextView)this.findCachedViewById(ViewIds.tvTitle);
    tvTitle.setText(text);
  }

  /**
   * The only constructor takes an AttributeSet, so the view is built from XML and applyAttributes
   * always has attributes to read.
   */
  public TitleEditTextNumberCommaUnit(@NotNull Context context, @NotNull AttributeSet attrs) {
    super(context, attrs);
    this.initView(context, attrs);
  }
}
