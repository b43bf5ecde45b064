/*
 * Shows a bottom-sheet dialog with a title, an HTML body and a usage-period warning, which
 * onCreate reads from the arguments. onViewCreated fills the texts, restyles the buttons from the
 * ticket view model's events and attaches click handlers after a delay set in resources.
 * buttonFrame reports success to the parent UniversalTicketFragment before dismissing, while
 * actionButton only dismisses. Every dismissal asks the parent to reset its activation modal.
 */
package ticket.disclaimer

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.core2.DimenIds
import app.core2.DrawableIds
import app.core2.IdIds
import app.core2.StringIds
import app.core2.StyleIds
import app.ticket.ClockTheme
import app.ticket.WidgetBundle
import app.ticket.ui.TicketButtonsBinding
import app.ui.ext.TicketFragmentArgs
import app.ui.ext.ButtonExtensionsKt
import app.ui.ext.TextViewExtensionsKt
import app.ui.presentation.FragmentDisplayKt
import app.ui.presentation.HtmlKt
import app.ticket6.UniversalTicketFragment
import com.belsavik.justride.sdk.ui.features.universalticket.TicketViewModel
import exceptions.IllegalArgumentsException

class ActivationDisclaimerFragment : DialogFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so the views can be reached only between
     * those two calls.
     */
    private var _binding: TicketButtonsBinding? = null

    private var title: String? = null
    private var body: String? = null
    private var usagePeriodWarning: String? = null

    /**
     * Guards confirmAndDismiss so that observeSdkSuccess runs at most once per instance, even when
     * the button is tapped repeatedly.
     */
    private var dismissing = false

    /**
     * checkNotNull throws IllegalStateException when this is read outside the view's lifetime,
     * while _binding is null.
     */
    private val binding get() = checkNotNull(_binding)

    private val viewModel: TicketViewModel
        get() = TicketFragmentArgs.instance.getViewModel(arguments,
            requireActivity()
        )

    private val screenHeight: Int
        get() = FragmentDisplayKt.fragmentDisplayMetrics(this).heightPixels

    private fun configureTicketButton() = with(binding.buttonFrame) {
        setButtonId(DrawableIds.disclaimerButton)
        setButtonText(getString(StringIds.disclaimerButtonText))
    }

    private fun setupCloseButton() {
        ButtonExtensionsKt.setTintedStartDrawable(binding.actionButton, DimenIds.closeButtonIcon)
    }

    private fun confirmAndDismiss() {
        if (dismissing) return
        dismissing = true
        (parentFragment as UniversalTicketFragment).observeSdkSuccess()
        dismiss()
    }

    /**
     * Runs for each events emission: it restyles buttonFrame and actionButton with the theme
     * values and tints the icon again.
     */
    private fun applyDisplayConfiguration(theme: ClockTheme) {
        binding.buttonFrame.updateStyle(theme.backgroundCount, theme.scale)
        binding.actionButton.setTextColor(theme.borderWidth)

        ButtonExtensionsKt.setTintedStartDrawable(binding.actionButton, DimenIds.closeButtonIcon)
    }

    private fun updateWarningVisibility() {
        // The divider separates the body from the warning, so it shows only when both are
        // non-blank.
        binding.divider.visibility = if (body.isNullOrBlank() || usagePeriodWarning.isNullOrBlank())
            View.GONE
        else
            View.VISIBLE
    }

    /**
     * A null or blank body hides the whole scroll view; otherwise a new start-styled TextView
     * becomes its content.
     */
    private fun setupBodyText() {
        if (body.isNullOrBlank()) {
            binding.scrollView.visibility = View.GONE
            return
        }

        binding.scrollView.visibility = View.VISIBLE
        binding.scrollView.setContent(TextView(requireContext()).apply {
            TextViewExtensionsKt.applyStartStyle(this)
            setTextOrHide(body)
        })
    }

    private fun TextView.setTextOrHide(text: String?) {
        // Null and blank text both hide the view; non-blank text is rendered as HTML spans.
        val txt = text.takeUnless { it.isNullOrBlank() }
        visibility = if (txt != null) View.VISIBLE else View.GONE
        if (txt != null) {
            this.text = HtmlKt.toSpannedHtml(txt)
        }
    }

    private fun setupClickListeners() {
        // The safe call skips wiring when the view was destroyed before the delayed post ran.
        _binding?.apply {
            actionButton.setOnClickListener {
                dismiss()
            }
            buttonFrame.setOnClickListener {
                confirmAndDismiss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // Tapping outside cancels the dialog, which still reaches onDismiss and resets the parent
        // modal.
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.window?.apply {
            // Bottom gravity, full width and wrapped height place the dialog along the screen
            // bottom, with the content behind dimmed at 0.6.
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setDimAmount(0.6f)
            setGravity(Gravity.BOTTOM)
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setWindowAnimations(StyleIds.dialogAnimation)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each event is cast to WidgetBundle, and its display configuration restyles the buttons.
        viewModel.events.observe(viewLifecycleOwner) { widgetBundle ->
            applyDisplayConfiguration((widgetBundle as WidgetBundle).ticketDisplayConfiguration)
        }
        // Caps the sheet at 87 percent of the screen height; for example, 2000 px gives a limit of
        // 1740 px.
        binding.root.`setMaxHeight$Android_release`((screenHeight* 0.87).toInt())
        val defaultTitle = getString(StringIds.disclaimerTitle)

        val primary = binding.primaryText.apply { TextViewExtensionsKt.applyCenterStyle(this) }
        val secondary = binding.secondaryText.apply { TextViewExtensionsKt.applyStartStyle(this) }

        // A null title falls back to the default string, but a blank title still hides the title
        // view.
        primary.setTextOrHide(title ?: defaultTitle)
        secondary.setTextOrHide(usagePeriodWarning)

        setupBodyText()
        updateWarningVisibility()
        configureTicketButton()
        setupCloseButton()

        // Click listeners are attached only after the configured delay
        view.postDelayed({
            // Until this runs, neither button responds, so early taps neither dismiss the dialog
            // nor confirm.
            setupClickListeners()
        }, resources.getInteger(IdIds.clickListenerDelay).toLong())
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Runs on every way of dismissing; the safe cast skips the reset when the parent is not a
        // UniversalTicketFragment.
        super.onDismiss(dialog)
        (parentFragment as? UniversalTicketFragment)?.resetActivationModal()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, 0)

        // Arguments are required, and missing ones throw IllegalArgumentsException.
        val bundle = arguments
            ?: throw IllegalArgumentsException("Cannot load activation disclaimer fragment with null arguments.")

        // Each value may be null: the title then falls back to a default, and a missing body or
        // warning is hidden.
        title = bundle.getString(TITLE)
        body = bundle.getString(BODY)
        usagePeriodWarning = bundle.getString(USAGE_PERIOD_WARNING)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = TicketButtonsBinding.inflate(inflater, container, false)
        return binding.root
    }

    companion object Factory {
        private const val TITLE = "TITLE"
        private const val BODY = "BODY"
        private const val USAGE_PERIOD_WARNING = "USAGE_PERIOD_WARNING"

        fun newInstance(
            ticketId: String,
            title: String?,
            body: String?,
            usagePeriodWarning: String?
        ): ActivationDisclaimerFragment = ActivationDisclaimerFragment().apply {
            // Builds the ticket arguments that viewModel later reads, then adds the three optional
            // texts under the keys above.
            arguments = TicketFragmentArgs.instance.createArguments(ticketId, true).apply {
                putString(TITLE, title)
                putString(BODY, body)
                putString(USAGE_PERIOD_WARNING, usagePeriodWarning)
            }
        }
    }
}
