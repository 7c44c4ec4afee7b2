/*
 * Text view that underlines all of its text by wrapping every value passed to setText in an
 * underline span.
 */
package com.evnovel.evnovel.view.form;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public final class UnderlineTextView
        extends AppCompatTextView
{
  public UnderlineTextView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }
  
  @Override
  public void setText(CharSequence paramCharSequence, TextView.BufferType paramBufferType)
  {
    SpannableString localSpannableString = new SpannableString(paramCharSequence);
    // The span runs from 0 to the text length, so the whole value is underlined, and an empty
    // value gets an empty span.
    localSpannableString.setSpan(new UnderlineSpan(), 0, localSpannableString.length(), 0);
    super.setText(localSpannableString, paramBufferType);
  }
}
