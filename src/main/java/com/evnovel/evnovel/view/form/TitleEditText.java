/*
 * Compound form field that inflates a title row, optional title, checkbox, status icon, error
 * message with icon, and an edit text, then configures them from styled XML attributes.
 * Construction runs in a fixed order: inflate the layout, apply attributes, then wire listeners,
 * since the last two look up the inflated children. Children are found through findCachedView,
 * which memoises findViewById results per id. Text changes and focus loss on the edit text are
 * forwarded to one replaceable TextWatcherListener. setErrorState and updateStatusIcon switch the
 * shared views between error and normal styling.
 */
package com.evnovel.evnovel.view.form;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.StyleableAttrs;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.callback.TextWatcherListener;
import com.evnovel.evnovel.manager.Contextor;
import com.evnovel.evnovel.util.format.DimensionUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;

import kotlin.collections.ArraysKt;

public final class TitleEditText extends FrameLayout {

  public TitleEditText(
      @NotNull Context context,
      @NotNull AttributeSet attrs
  ) {
    super(context, attrs);

      this.initView(context, attrs);
  }

    /**
     * setFilters replaces the whole filter array, so the length and character-type filters added
     * in applyAttributes are dropped and only the leading-symbol filter remains.
     */
    private void setVisiblePasswordInput(AppCompatEditText edtDetail) {
        edtDetail.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        // filter first symbol char.
        edtDetail.setFilters(new InputFilter[]{LeadingSymbolFilter.INSTANCE});
    }

    private void initView(Context context, AttributeSet attrs) {
    // Attaching to this FrameLayout makes the layout's views children of this field, which every
    // later findCachedView lookup relies on.
    LayoutInflater.from(context).inflate(R.layout.view_title_edittext, this, true);
    this.applyAttributes(context, attrs);
    this.setupListeners();
  }

  private void applyAttributes(Context context, AttributeSet attrs) {
    // The numeric arguments below are indices into the StyleableAttrs.title_edit_text array, not
    // resource ids.
    final TypedArray a = context.getTheme().obtainStyledAttributes(attrs, StyleableAttrs.title_edit_text, 0, 0);
    try {

      AppCompatTextView tvTitle = (AppCompatTextView) findCachedView(ViewIds.tvTitle);
      String title = a.getString(14);
      // A missing string attribute is shown as empty text rather than passing null.
      if (title == null) title = "";
      tvTitle.setText(title);

      AppCompatTextView tvTitle1 = (AppCompatTextView) findCachedView(ViewIds.tvTitle);
      // The attribute is read as a raw int and handed to setVisibility, so it must hold one of the
      // View.VISIBLE, INVISIBLE or GONE values.
      tvTitle1.setVisibility(
              a.getInt(18, View.VISIBLE));

      AppCompatTextView tvOptionalTitle = (AppCompatTextView) findCachedView(ViewIds.tvOptionalTitle);
      String optionalTitle = a.getString(15);
      if (optionalTitle == null) optionalTitle = "";
      tvOptionalTitle.setText(optionalTitle);

      AppCompatTextView tvOptionalTitle1 = (AppCompatTextView) findCachedView(ViewIds.tvOptionalTitle);
      tvOptionalTitle1.setVisibility(
              a.getInt(16, View.GONE));

      AppCompatCheckBox checkboxOptional = (AppCompatCheckBox) findCachedView(ViewIds.checkboxOptional);
      String textCheckBox = a.getString(12);
      if (textCheckBox == null) textCheckBox = "";
      checkboxOptional.setText(textCheckBox);

      AppCompatCheckBox checkboxOptional1 = (AppCompatCheckBox) findCachedView(ViewIds.checkboxOptional);
      checkboxOptional1.setVisibility(
              a.getInt(7, View.GONE));

      AppCompatImageView ivTitle = (AppCompatImageView) findCachedView(ViewIds.ivTitle);
      ivTitle.setVisibility(
              a.getInt(17, View.GONE));

      TextView tv_error_message = (AppCompatTextView) findCachedView(ViewIds.tv_error_message);
      String message = a.getString(9);
      if (message == null) message = "";
      tv_error_message.setText(message);
      AppCompatTextView tv_error_message1 = (AppCompatTextView) findCachedView(ViewIds.tv_error_message);
      // The same attribute index sets the visibility of both the error message and the error icon,
      // so they always start shown or hidden together.
      tv_error_message1.setVisibility(
              a.getInt(10, View.GONE));
      AppCompatImageView iv_error_status = (AppCompatImageView) findCachedView(ViewIds.iv_error_status);
      iv_error_status.setVisibility(
              a.getInt(10, View.GONE));

      AppCompatEditText edtDetail = (AppCompatEditText) findCachedView(ViewIds.edtDetail);

      // When the layout has no edtDetail view, all editor settings in this block are skipped.
      if (edtDetail != null) {
        String hint = a.getString(13);
        if (hint == null) hint = "";
        edtDetail.setHint(hint);

        edtDetail.setInputType(a.getInt(5,
                InputType.TYPE_CLASS_TEXT));
        edtDetail.setEnabled(a.getBoolean(0,
            true));
          edtDetail.setLines(a.getInt(2, 1));
          edtDetail.setMinLines(a.getInt(3, 1));
          edtDetail.setMaxLines(a.getInt(1, 1));
          CharacterTypeFilter characterTypeFilter = CharacterTypeFilter.INSTANCE;
          // ArraysKt.plus returns a new array with the element appended, so filters already set
          // are kept. With no attribute the limit is 999999 characters. Filters run in array
          // order, so the length filter acts before CharacterTypeFilter.
          edtDetail.setFilters(ArraysKt.plus(edtDetail.getFilters(), new InputFilter.LengthFilter
                  (a.getInt(4, 999999))));
          edtDetail.setFilters(ArraysKt.plus(edtDetail.getFilters(), characterTypeFilter));
      }
        // The attribute holds a drawable name resolved at runtime. getIdentifier returns 0 for an
        // unknown name, which leaves the end drawable empty. The drawable goes in the end position
        // with 20 px padding.
        if(!TextUtils.isEmpty(a.getString(8))) {
            int id = a.getResources().getIdentifier(a.getString(8), "drawable", context.getPackageName());
            AppCompatEditText edtDetail1 = (AppCompatEditText) findCachedView(ViewIds.edtDetail);
            edtDetail1.setCompoundDrawablesWithIntrinsicBounds(0,0,id,0);
            edtDetail1.setCompoundDrawablePadding(20);
        }

    } catch (Exception exception) {
      Log.e(TitleEditText.class.getSimpleName(), "initAttribute : " + exception.getMessage());
    } finally {
      // Runs even after an exception, so the TypedArray is always recycled.
      a.recycle();
    }
  }

  private void setupListeners() {
      AppCompatTextView tvOptionalTitle = (AppCompatTextView) findCachedView(ViewIds.tvOptionalTitle);
      AppCompatTextView tvOptionalTitle1 = (AppCompatTextView) findCachedView(ViewIds.tvOptionalTitle);
      // OR-ing keeps the existing paint flags and adds underlining.
      tvOptionalTitle.setPaintFlags(tvOptionalTitle1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

      AppCompatEditText edtDetail = (AppCompatEditText) findCachedView(ViewIds.edtDetail);
      // Each callback reads listener when it fires, so a listener attached after construction
      // still receives events. The callbacks map to listener methods whose names differ from
      // theirs: afterTextChanged goes to onEditableBeforeChanged, beforeTextChanged to
      // onCharSequenceChangedAt, and onTextChanged to onCharSequenceBeforeChanged.
      edtDetail.addTextChangedListener(new TextWatcher() {
      @Override
      public void afterTextChanged(Editable editable) {
          if(listener != null) {
              listener.onEditableBeforeChanged(TitleEditText.this, editable);
          }
      }

      @Override
      public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
          if (listener != null) {
              listener.onCharSequenceChangedAt(TitleEditText.this, charSequence, start, count, after);
          }
      }

      @Override
      public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
          if(listener != null) {
              listener.onCharSequenceBeforeChanged(TitleEditText.this, charSequence, start, before, count);
          }
          ImageView ivTitle = (AppCompatImageView) findCachedView(ViewIds.ivTitle);
          // charSequence is the field's text after the change. An empty field shows the
          // unsuccessful icon.
          if (ivTitle.getVisibility() == View.VISIBLE) {
              updateStatusIcon(charSequence.length() > 0);
          }
      }

    });
      AppCompatEditText edtDetail1 = (AppCompatEditText) findCachedView(ViewIds.edtDetail);
      // Losing focus reports the current text as a final edit, for example for validation after
      // the user leaves the field.
      edtDetail1.setOnFocusChangeListener((v, hasFocus) -> {
          if (!hasFocus) {
              if(listener != null) {
                  AppCompatEditText edtDetail2 = (AppCompatEditText) findCachedView(ViewIds.edtDetail);
                  listener.onEditableAfterChanged(TitleEditText.this, edtDetail2.getText());
              }
          }
      });

  }

  /**
   * Single receiver for text and focus events. Null means events are dropped, and a second attach
   * replaces the first.
   */
  private TextWatcherListener listener;

  public void clearText() {
    // Goes through the edit text's setText, so the watcher fires and the status icon turns
    // unsuccessful when visible.
    setText("");
  }

  /**
   * Raw map from boxed view id to View, created on first lookup.
   */
  private HashMap viewCache = null;

  public View findCachedView(int resid) {
      if (this.viewCache == null) {
          this.viewCache = new HashMap();
      }
      View cachedView = (View) this.viewCache.get(resid);
      // A null lookup result is stored as null, and get then returns null again, so ids missing
      // from the layout are searched on every call.
      if (cachedView == null) {
          cachedView = this.findViewById(resid);
          this.viewCache.put(resid, cachedView);
      }

      return cachedView;
  }


  @Override
  protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
      // Only this view's own state is restored. Child state is not, so several instances in one
      // layout whose children share ids cannot overwrite each other's entries.
      this.dispatchThawSelfOnly(container);
  }

  @Override
  protected void dispatchSaveInstanceState(SparseArray<Parcelable> container){
      // Pairs with the restore above. Child state, including the edit text content, is never
      // written to the container.
      this.dispatchFreezeSelfOnly(container);
  }

  /**
   * Replaces any current listener. Unlike setListener it takes a non-null value.
   */
  public void attachListener(@NotNull TextWatcherListener listener) {
      this.listener = listener;
  }

  public TextWatcherListener getListener() {
      return this.listener;
  }

  /**
   * Returns a String copy of the current editor text, detached from the live Editable.
   */
  public String getText() {
      AppCompatEditText edtDetail = (AppCompatEditText) findCachedView(ViewIds.edtDetail);
      return String.valueOf(edtDetail.getText());
  }

  /**
   * true shows the error message and icon, sets the unsuccessful status image, and applies a red
   * title and red-lined background. false hides them, sets the success image even for an empty
   * field, and restores the gray styling.
   */
  public void setErrorState(boolean errorState) {
      if (errorState) {
          updateStatusIcon(false);
          AppCompatTextView tv_error_message = (AppCompatTextView) findCachedView(ViewIds.tv_error_message);
          tv_error_message.setVisibility(View.VISIBLE);
          AppCompatImageView iv_error_status = (AppCompatImageView) findCachedView(ViewIds.iv_error_status);
          iv_error_status.setVisibility(View.VISIBLE);
          AppCompatTextView tvTitle2 = (AppCompatTextView) findCachedView(ViewIds.tvTitle);
          // Colors and drawables come from the Contextor context rather than the view's own
          // context.
          tvTitle2.setTextColor(ContextCompat.getColor(Contextor.getInstance().getContext(), R.color.red_error));
          AppCompatEditText edtDetail = (AppCompatEditText) findCachedView(ViewIds.edtDetail);
          edtDetail.setBackground(ContextCompat.getDrawable(Contextor.getInstance().getContext(), R.drawable.shape_textbox_red_line));
      } else {
          updateStatusIcon(true);
          AppCompatTextView tv_error_message1 = (AppCompatTextView) findCachedView(ViewIds.tv_error_message);
          tv_error_message1.setVisibility(View.GONE);
          AppCompatImageView iv_error_status1 = (AppCompatImageView) findCachedView(ViewIds.iv_error_status);
          iv_error_status1.setVisibility(View.GONE);
          AppCompatTextView tvTitle3 = (AppCompatTextView) findCachedView(ViewIds.tvTitle);
          tvTitle3.setTextColor(ContextCompat.getColor(Contextor.getInstance().getContext(), R.color.font_color_light));
          AppCompatEditText edtDetail1 = (AppCompatEditText) findCachedView(ViewIds.edtDetail);
          edtDetail1.setBackground(ContextCompat.getDrawable(Contextor.getInstance().getContext(), R.drawable.selector_edit_text_round_line_gray));
      }

      // setBackground can apply the new drawable's padding, so padding is set again after either
      // branch.
      AppCompatEditText edtDetail2 = (AppCompatEditText) findCachedView(ViewIds.edtDetail);
      edtDetail2.setPadding(
              DimensionUtils.scaleByDensity(16),
              DimensionUtils.scaleByDensity(8),
              DimensionUtils.scaleByDensity(16),
              DimensionUtils.scaleByDensity(8));

  }

  /**
   * Only the image changes. Visibility stays as the layout attribute or caller set it.
   */
  public void updateStatusIcon(boolean hasFunction) {
      if (hasFunction) {
          AppCompatImageView ivTitle = (AppCompatImageView) findCachedView(ViewIds.ivTitle);
          ivTitle.setImageResource(R.drawable.ic_state_success);
      } else {
          AppCompatImageView ivTitle1 = (AppCompatImageView) findCachedView(ViewIds.ivTitle);
          ivTitle1.setImageResource(R.drawable.ic_state_unsuccess);
      }
  }

  public void setErrorMessage(@NotNull String errorMessage) {
      AppCompatTextView tv_error_message = (AppCompatTextView) findCachedView(ViewIds.tv_error_message);
      tv_error_message.setText(errorMessage);
  }

  public void setHintEditText(@NotNull String hint) {
      AppCompatEditText edtDetail = (AppCompatEditText) findCachedView(ViewIds.edtDetail);
      if (edtDetail != null) {
          edtDetail.setHint(hint);
      }
  }

    public void setInputType(@Nullable Integer inputType) {
      AppCompatEditText appCompatEditText = (AppCompatEditText) findCachedView(ViewIds.edtDetail);
      if (appCompatEditText != null) {
          // Value 1 switches to visible-password input with the leading-symbol filter. Value 2 is
          // passed unchanged to setInputType. Null or any other value leaves the editor untouched.
          if (inputType != null && inputType == 1) {
              setVisiblePasswordInput(appCompatEditText);
          } else if (inputType != null && inputType == 2) {
              appCompatEditText.setInputType(inputType);
          }
      }
  }

  /**
   * Same effect as attachListener, but null is accepted and clears the listener.
   */
  public void setListener(
          @Nullable TextWatcherListener list
  ) {
      this.listener = list;
  }

  public void setMaxLengthEditText(int value){
      EditText edtDetail = (AppCompatEditText) findCachedView(ViewIds.edtDetail);
      if (edtDetail != null) {
          // The new array replaces every filter, so the character-type and leading-symbol filters
          // stop applying after this call.
          InputFilter.LengthFilter filterArray[] = {new InputFilter.LengthFilter(value)};
          edtDetail.setFilters(filterArray);
      }
  }

  public void setText(@NotNull String text) {
      AppCompatEditText edtDetail = (AppCompatEditText) findCachedView(ViewIds.edtDetail);
      // Fires the TextWatcher callbacks, just as typing does.
      edtDetail.setText(text);
  }

  public void setTitle(@NotNull String title) {
      AppCompatTextView tvTitle = (AppCompatTextView) findCachedView(ViewIds.tvTitle);
      // Changes only the text; the title color set by setErrorState is kept.
      tvTitle.setText(title);
  }

}
