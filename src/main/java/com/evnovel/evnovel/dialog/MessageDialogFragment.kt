/*
 * Builds every part of the dialog in onViewCreated from its argument Bundle, using the one helper
 * showText for each text and button, so a null or empty value hides that view. BaseBuilder fills
 * that Bundle through chained setters that return the concrete builder type B, and build copies it
 * onto a new dialog from the create lambda along with the listener and cancelable flag. Because
 * the texts live in the arguments, they survive the fragment being recreated, while the listener
 * is a plain field and stays null on a recreated instance.
 */
package com.evnovel.evnovel.dialog

import android.content.DialogInterface
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment
import com.evnovel.evnovel.R

/**
 * A message dialog: optional image, title, message, description, positive and negative buttons,
 * a close button and a footer line with an action. Everything it shows comes from its arguments,
 * which the Builder fills; parts left unset stay hidden. The buttons and the close button reach the
 * listener (see DialogListener for which callbacks each reaches) and then dismiss the dialog; a
 * listener that dismisses it first does no harm.
 * The other message dialogs of this package are this dialog with their own builders.
 */
open class MessageDialogFragment : DialogFragment() {
    /**
     * Set by build; every callback is made with ?., so with no listener the buttons still dismiss
     * the dialog.
     */
    var listener: DialogListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_message, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A transparent window background leaves only what the layout itself draws visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // With no arguments every lookup returns its default, so every text, the image, the close
        // button and the list stay hidden.
        val args = arguments ?: Bundle()
        // One flag for all texts: when set, every text, the button labels included, is parsed as
        // HTML in compact mode.
        val html = args.getBoolean(KEY_HTML)
        // A view hidden for a null or empty text still gets its click handler, but a gone view
        // cannot be tapped.
        fun showText(id: Int, key: String, onClick: ((View) -> Unit)? = null) {
            val textView = view.findViewById<TextView>(id)
            val text = args.getString(key)
            textView.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
            // The null check hands a null text straight to the view instead of passing it to
            // fromHtml.
            textView.text = if (html && text != null) HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT) else text
            onClick?.let { click -> textView.setOnClickListener { click(it) } }
        }
        showText(R.id.tvTitle, KEY_TITLE)
        showText(R.id.tvMessage, KEY_MESSAGE)
        showText(R.id.tvDescription, KEY_DESCRIPTION)
        showText(R.id.tvFooterMessage, KEY_FOOTER_MESSAGE)
        // The footer action reports through onShow only and leaves the dialog open.
        showText(R.id.tvFooterAction, KEY_FOOTER_ACTION) { listener?.onShow(it) }
        showText(R.id.btnPositive, KEY_POSITIVE) {
            // A listener that overrides several of these forms is called once for each, in this
            // order, before the dialog closes.
            listener?.apply {
                onPositiveClick(it)
                onPositiveClick(it, dialog)
                onPositiveClickWithDialog(it, dialog)
                onButtonAction(BUTTON_POSITIVE, dialog)
            }
            // dismiss, not cancel, so a button click reports onDismiss but never onCancel.
            dismiss()
        }
        showText(R.id.btnNegative, KEY_NEGATIVE) {
            listener?.apply {
                onNegativeClick(it)
                onNegativeClick(it, dialog)
                onNegativeClickWithDialog(it, dialog)
                onShowWithDialog(it, dialog)
                // onButtonAction gets BUTTON_NEGATIVE (2) here and BUTTON_POSITIVE (1) for the
                // other button, so one method can tell them apart.
                onButtonAction(BUTTON_NEGATIVE, dialog)
            }
            dismiss()
        }
        // Zero, the Bundle default, means no icon; otherwise the drawable sits left of the
        // positive button's text at its intrinsic size.
        val positiveIcon = args.getInt(KEY_BUTTON_ICON)
        if (positiveIcon != 0) {
            view.findViewById<TextView>(R.id.btnPositive).setCompoundDrawablesWithIntrinsicBounds(positiveIcon, 0, 0, 0)
        }
        val image = view.findViewById<ImageView>(R.id.imgTitle)
        val imageRes = args.getInt(KEY_IMAGE)
        // The image shows only with a non-zero resource and while the visibility flag is true or
        // unset; setIconResId with showIcon(false) keeps it hidden.
        image.visibility = if (imageRes != 0 && args.getBoolean(KEY_IMAGE_VISIBLE, true)) View.VISIBLE else View.GONE
        if (imageRes != 0) image.setImageResource(imageRes)
        val imageHeight = args.getInt(KEY_IMAGE_HEIGHT)
        // The stored height is in dp and is converted by screen density: 120 dp at density 2.0
        // gives 240 px, and toInt drops any fraction. Zero or a negative value keeps the layout's
        // height.
        if (imageHeight > 0) image.layoutParams.height = (imageHeight * resources.displayMetrics.density).toInt()
        val messageColor = args.getInt(KEY_MESSAGE_COLOR)
        if (messageColor != 0) {
            // A value that names no colour resource makes getColor throw
            // Resources.NotFoundException, which is caught so the message keeps its layout colour.
            try {
                view.findViewById<TextView>(R.id.tvMessage).setTextColor(ContextCompat.getColor(requireContext(), messageColor))
            } catch (e: Resources.NotFoundException) {
            }
        }
        val close = view.findViewById<View>(R.id.btnClose)
        close.visibility = if (args.getBoolean(KEY_CLOSE)) View.VISIBLE else View.GONE
        // Close reports onCloseClick and onShowWithDialog but not onButtonAction, then dismisses
        // the dialog.
        close.setOnClickListener {
            listener?.apply {
                onCloseClick(it)
                onShowWithDialog(it, dialog)
            }
            dismiss()
        }
        val errors = args.getStringArrayList(KEY_LIST)
        val list = view.findViewById<TextView>(R.id.tvList)
        list.visibility = if (errors.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Each entry becomes a bullet line, so ["Name", "Email"] shows as "• Name" and "• Email"
        // on two lines; the list is never parsed as HTML.
        list.text = errors?.joinToString("\n") { "\u2022 $it" }
    }

    /**
     * A back press or outside touch on a cancelable dialog reports onCancel and then onDismiss, so
     * the listener hears both; this.dialog is passed because the parameter is only a
     * DialogInterface.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onCancel(this.dialog)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDismiss(this.dialog)
    }

    /**
     * Collects the texts and flags into the arguments of the dialog that build makes. The
     * listener is kept only on the built instance, not in the arguments.
     */
    @Suppress("UNCHECKED_CAST")
    abstract class BaseBuilder<B : BaseBuilder<B, D>, D : MessageDialogFragment>(private val create: () -> D) {
        /**
         * build copies args, so later setter calls do not change a dialog already built.
         */
        private val args = Bundle()
        private var listener: DialogListener? = null
        /**
         * Defaults to true, as DialogFragment's own cancelable flag does.
         */
        private var cancelable = true

        /**
         * The cast to B is unchecked; it holds only when each subclass passes itself as B, as
         * Builder does.
         */
        private fun put(key: String, value: String?): B = apply { args.putString(key, value) } as B
        private fun put(key: String, value: Int): B = apply { args.putInt(key, value) } as B
        private fun put(key: String, value: Boolean): B = apply { args.putBoolean(key, value) } as B

        fun setTitle(messageValue: String?): B = put(KEY_TITLE, messageValue)
        fun setMessage(messageValue: String?): B = put(KEY_MESSAGE, messageValue)
        fun setDescription(messageValue: String?): B = put(KEY_DESCRIPTION, messageValue)
        /**
         * Several setters share a key, such as these three for the positive text, so for one key
         * the last call wins.
         */
        fun setPositiveButtonText(textValue: String?): B = put(KEY_POSITIVE, textValue)
        fun setPositiveButton(textValue: String?): B = put(KEY_POSITIVE, textValue)
        fun setButtonText(textValue: String?): B = put(KEY_POSITIVE, textValue)
        fun setNegativeText(textValue: String?): B = put(KEY_NEGATIVE, textValue)
        fun setNegativeButtonText(textValue: String?): B = put(KEY_NEGATIVE, textValue)
        fun setNegativeButton(textValue: String?): B = put(KEY_NEGATIVE, textValue)
        fun setFooterMessage(textValue: String?): B = put(KEY_FOOTER_MESSAGE, textValue)
        fun setFooterAction(textValue: String?): B = put(KEY_FOOTER_ACTION, textValue)
        fun setImageTitle(imageRes: Int): B = put(KEY_IMAGE, imageRes)
        fun setIconResId(imageRes: Int): B = put(KEY_IMAGE, imageRes)
        fun setButtonIconResId(imageRes: Int): B = put(KEY_BUTTON_ICON, imageRes)
        fun setIconVisible(visible: Boolean): B = put(KEY_IMAGE_VISIBLE, visible)
        fun showIcon(visible: Boolean): B = put(KEY_IMAGE_VISIBLE, visible)
        fun setShowClose(show: Boolean): B = put(KEY_CLOSE, show)
        fun setShowCloseButton(show: Boolean): B = put(KEY_CLOSE, show)
        fun showCloseButton(show: Boolean): B = put(KEY_CLOSE, show)
        fun setHtmlTag(isHtml: Boolean): B = put(KEY_HTML, isHtml)

        /** The image of the dialog; a null or zero id keeps the one set before. */
        fun setImageSource(imageRes: Int?): B = if (imageRes != null && imageRes != 0) put(KEY_IMAGE, imageRes) else this as B
        /**
         * Sets the image resource the same way setImageSource does; no width is stored.
         */
        fun setImageSourceWidth(imageRes: Int?): B = setImageSource(imageRes)

        /** The image's height in dp. */
        fun setImageSourceHeight(heightDp: Int?): B = put(KEY_IMAGE_HEIGHT, heightDp ?: 0)

        /** The message's colour, a colour resource; a value that names none leaves the colour. */
        fun setMessageColor(colorRes: Int?): B = put(KEY_MESSAGE_COLOR, colorRes ?: 0)

        /**
         * Each element becomes text through toString; a null list stores null under the key, which
         * hides the list view.
         */
        fun setErrorList(list: List<*>?): B =
            apply { args.putStringArrayList(KEY_LIST, list?.mapTo(ArrayList()) { it.toString() }) } as B

        fun setCancelable(cancelable: Boolean): B = apply { this.cancelable = cancelable } as B
        fun setListener(listenerValue: DialogListener?): B = apply { listener = listenerValue } as B

        /**
         * create makes a fresh dialog on each call, so build can run again for a second dialog
         * with the same content.
         */
        fun build(): D = create().also {
            it.arguments = Bundle(args)
            it.listener = listener
            it.isCancelable = cancelable
        }
    }

    class Builder : BaseBuilder<Builder, MessageDialogFragment>({ MessageDialogFragment() })

    companion object {
        // The only two indexes this dialog passes to onButtonAction.
        const val BUTTON_POSITIVE = 1
        const val BUTTON_NEGATIVE = 2
        // The keys are private, so only BaseBuilder writes these arguments and only onViewCreated
        // reads them.
        private const val KEY_TITLE = "title"
        private const val KEY_MESSAGE = "message"
        private const val KEY_DESCRIPTION = "description"
        private const val KEY_POSITIVE = "positiveButtonText"
        private const val KEY_NEGATIVE = "negativeButtonText"
        private const val KEY_FOOTER_MESSAGE = "footerMessage"
        private const val KEY_FOOTER_ACTION = "footerAction"
        private const val KEY_IMAGE = "imageTitle"
        private const val KEY_IMAGE_VISIBLE = "isShowIcon"
        private const val KEY_BUTTON_ICON = "buttonIcon"
        private const val KEY_CLOSE = "isShowCloseBtn"
        private const val KEY_HTML = "isHtmlTag"
        private const val KEY_LIST = "list"
        private const val KEY_IMAGE_HEIGHT = "imageHeight"
        private const val KEY_MESSAGE_COLOR = "messageColor"
    }
}
