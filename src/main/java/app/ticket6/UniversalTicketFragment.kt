/*
 * Shows a single ticket inside a parent screen fragment. Each view model event builds a new
 * TicketInfoFormatter from the SDK service registry, and render then rearranges lazily created
 * views and child fragments (barcode, details, validation) to match the ticket state. setupViews
 * fills ticketColumn once the view exists, and applyLayoutPreset places the views in the scroll
 * content whenever the preset changes. A one-second timer runs while the fragment is resumed; it
 * watches for state changes and toggles the banner. Failures are passed to the parent as error
 * fragments, but only when the parent is a UniversalTicketScreenFragment.
 */
package app.ticket6

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentContainerView
import app.display.BarcodeFragment
import app.core2.R
import app.core2.SdkInstance
import app.layout.UnknownLayoutPresetException
import app.ticket.ClockTheme
import app.ticket.TicketStatus
import app.ticket.WidgetBundle
import app.ticket.detail.TicketDetailFragment
import app.ticket.ui.UniversalTicketBinding
import app.ui.actions.ActionsFragment
import app.ui.ext.RepeatingTimer
import app.ui.ext.TicketFragmentArgs
import app.ui.ext.ButtonExtensionsKt
import app.ui.ext.TextViewExtensionsKt
import app.ui.ext.TicketMapperKt
import app.ui.presentation.DimensionsKt
import app.ui.presentation.FragmentDisplayKt
import app.ui2.ShapeDrawableFactory
import app.validation.ValidationFragment
import com.belsavik.justride.sdk.ui.features.universalticket.TicketViewModel
import com.belsavik.justride.sdk.ui.features.universalticket.UniversalTicketScreenFragment
import com.belsavik.justride.sdk.ui.features.universalticket.components.UniversalTicketButtonFrame
import exceptions.SdkUnavailableException
import presenter.BaseFragment
import ticket.disclaimer.ActivationDisclaimerFragment

/**
 * Create instances through newInstance: ticketId, visualValidationEnabled and ticketViewModel all
 * read back the bundle that newInstance builds.
 */
class UniversalTicketFragment : BaseFragment() {

    /**
     * Set only between onCreateView and onDestroyView; reading binding outside that window throws
     * a NullPointerException.
     */
    private var viewBinding: UniversalTicketBinding? = null
    private val binding: UniversalTicketBinding
        get() = viewBinding!!

    /**
     * Replaced on every view model event. It is null until the first event, and render,
     * updateHeight and refreshTicketState return early while it is null.
     */
    private var ticketInfo: TicketInfoFormatter? = null
    /**
     * Once set, onActivateClicked ignores every tap until resetActivationModal clears it.
     */
    private var activationModalShown: Boolean = false
    /**
     * Calls refreshTicketState every 1000 ms; onResume starts it and onPause stops it, so it ticks
     * only while the fragment is resumed.
     */
    private val refreshTimer = RepeatingTimer({
        refreshTicketState()
    }, 1000L)
    /**
     * Like the other lazy views, this one is created on first access, which needs an attached
     * context, and the same instance is then kept for the life of the fragment object, across view
     * recreation.
     */
    private val barcodeContainer by lazy {
        FragmentContainerView(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val padding = dpToPx(5f).toInt()
            setPadding(0, padding, 0, padding)
            // findBarcodeFragment and the add in showBarcodeFragment both use this id, so the
            // container must already be in the view hierarchy when that add commits;
            // applyLayoutPreset puts it there.
            id = R.id.barcode_container
        }
    }
    /**
     * showDetails hides this container on every render, so the state methods only ever change its
     * alpha.
     */
    private val faceContainer by lazy {
        FrameLayout(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            id = R.id.face_container
        }
    }

    private val descriptionText by lazy {
        createTextView().apply {
            id = R.id.description_text
        }
    }
    /**
     * Holds the validation, details, face, notice, banner and state views that setupViews adds;
     * clipToOutline clips those children to the rounded background.
     */
    private val ticketColumn by lazy {
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = dpToPx(5f).toInt()
                bottomMargin = dpToPx(5f).toInt()
            }
            // drawableFactory is lateinit and is assigned in onViewCreated just before setupViews
            // first touches this view; any earlier access throws.
            background = drawableFactory.createUniformCornerDrawable(Color.TRANSPARENT, 8f)
            clipToOutline = true
            id = R.id.ticket_column
        }
    }
    private val stateText by lazy {
        createTextView().apply {
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.BLACK)
            id = R.id.state_text
        }
    }
    private val actionButton by lazy {
        UniversalTicketButtonFrame(requireContext(), null).apply {
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                val margin = dpToPx(3f).toInt()
                setMargins(0, margin, 0, margin)
            }
            id = R.id.action_button_frame
            setButtonId(R.id.action_button)
        }
    }
    /**
     * The colours are set only when a context is present; showBanner later replaces the background
     * with the formatter's configValue.
     */
    private val bannerText by lazy {
        createTextView().apply {
            this@UniversalTicketFragment.context?.let {
                setTextColor(ContextCompat.getColor(it, R.color.banner_text))
                setBackgroundColor(ContextCompat.getColor(it, R.color.banner_background))
            }
            id = R.id.banner_text
        }
    }
    private val detailsContainer by lazy {
        FragmentContainerView(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            id = R.id.details_container
        }
    }
    /**
     * Starts at a fixed 50 dp height; updateHeight swaps in a height taken from the formatter
     * whenever the face state is shown.
     */
    private val validationContainer by lazy {
        FragmentContainerView(requireContext()).apply {
            val height = dpToPx(50f).toInt()
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height
            )
            id = R.id.validation_container
        }
    }
    private val noticeText by lazy {
        createTextView().apply {
            id = R.id.notice_text
            setTextColor(ContextCompat.getColor(requireContext(), R.color.notice_text))
            setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.notice_background))
        }
    }
    private val statusText by lazy {
        createTextView().apply {
            id = R.id.status_text
        }
    }
    /**
     * Built with a black colour and the activate label; setupViews wires its click to
     * onActivateClicked.
     */
    private val activateButton by lazy {
        UniversalTicketButtonFrame(requireContext(), null, 0, Color.BLACK, getString(R.string.activate), 0f).apply {
            id = R.id.activate_button_frame
            setButtonId(R.id.activate_button)
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(0, 0, 0, dpToPx(3f).toInt())
            }
        }
    }
    private lateinit var drawableFactory: ShapeDrawableFactory

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false, so the fragment manager attaches the returned root to the
        // container.
        viewBinding = UniversalTicketBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before setupViews, because ticketColumn's background is drawn with this
        // factory.
        drawableFactory = ShapeDrawableFactory(FragmentDisplayKt.fragmentDisplayMetrics(this))
        setupViews()
    }

    /**
     * Any SdkUnavailableException from the base onCreate is caught here, so the restore cleanup
     * below still runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            super.onCreate(savedInstanceState)
        } catch (error: SdkUnavailableException) {
        }
        // Restored child fragments are dropped; they are added again when the ticket is rendered.
        if (savedInstanceState != null) {
            // The find calls create the lazy containers in order to read their ids; requireContext
            // succeeds here because onCreate runs after the fragment is attached.
            childFragmentManager.beginTransaction().apply {
                findBarcodeFragment()?.let(::remove)
                findDetailsFragment()?.let(::remove)
                findValidationFragment()?.let(::remove)
                commit()
            }
        }
    }

    /**
     * Observing with viewLifecycleOwner ends delivery at onDestroyView. This runs after
     * onViewCreated, so binding and the views that render touches already exist.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        ticketViewModel().events.observe(viewLifecycleOwner) { widgetProperties ->
            val previousLayoutPreset = ticketInfo?.layoutPreset
            val factory = justrideSDK.services()
                .get<TicketInfoFormatter.Factory>(TicketInfoFormatter.Factory::class.java)
            // Cleared on every event, before render reaches updateActions.
            justrideSDK.actions().cache.clear()
            // The cast throws ClassCastException if an event is not a WidgetBundle.
            ticketInfo = factory.create(widgetProperties as WidgetBundle, null, resources)
            render(previousLayoutPreset)
        }
    }

    override fun onPause() {
        super.onPause()
        refreshTimer.stop()
    }

    override fun onResume() {
        super.onResume()
        refreshTimer.start()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the binding is released here; the lazy views and ticketInfo stay on the fragment.
        viewBinding = null
    }

    /**
     * Does nothing unless the parent is a UniversalTicketScreenFragment.
     */
    fun observeSdkSuccess() {
        val fragment = parentFragment
        if (fragment is UniversalTicketScreenFragment) {
            fragment.observeSuccess()
        }
    }

    /**
     * Lets onActivateClicked act again after a previous tap set the flag.
     */
    fun resetActivationModal() {
        activationModalShown = false
    }

    /**
     * Example: on the first event previousLayoutPreset is null, so a "BARCODE_FIRST" preset is
     * applied; a later event with the same preset skips the rebuild. An unknown preset shows error
     * fragment 10 and returns before any text or state is updated.
     */
    private fun render(previousLayoutPreset: String?) {
        val info = ticketInfo ?: return
        val ticketDetails = info.ticketDetails
        val state = info.ticketState
        val styleInfo = info.displayConfiguration
        val layoutPreset = info.layoutPreset

        val baseColor = styleInfo.textColor
        if (layoutPreset != previousLayoutPreset) {
            try {
                applyLayoutPreset(layoutPreset)
            } catch (error: UnknownLayoutPresetException) {
                (parentFragment as? UniversalTicketScreenFragment)
                    ?.showErrorFragment(10)
                return
            }
        }

        binding.titleText.text = ticketDetails.title
        binding.titleText.setBackgroundColor(baseColor)

        val rating = ticketDetails.description
        // A null or empty description hides its row instead of showing a blank one.
        if (rating.isNullOrEmpty()) {
            descriptionText.visibility = View.GONE
        } else {
            descriptionText.text = rating
            descriptionText.visibility = View.VISIBLE
        }

        // Details and actions are refreshed on every event, before the state branch picks which
        // controls to show.
        showDetails()
        updateActions()

        // A live ticket can be activated, an active one shows its barcode and validation, one not
        // yet in its validity period or not usable now waits, and a terminal one shows its message.
        when {
            state == TicketStatus.LIVE -> showReadyState()
            state.isActive -> showFaceState()
            state == TicketStatus.BEFORE_VP || state == TicketStatus.LIVE_UNUSABLE -> showPendingState()
            state.isTerminal -> showMessageState()
            else -> showErrorState()
        }
        // Runs after the state methods, so the button styles come from the current
        // displayConfiguration.
        applyTheme(styleInfo)
    }

    /**
     * Hides the inline action button first, so it stays hidden on every early return below.
     */
    private fun updateActions() {
        actionButton.visibility = View.GONE
        val ticketData = ticketInfo?.ticketDetails?.let {
            TicketMapperKt.mapToTicketData(it)
        }
        if (ticketData == null) {
            binding.primaryButton.visibility = View.GONE
            return
        }
        // A null current provider and an empty list end the same way: both the primary button and
        // the inline action stay hidden.
        val actions = justrideSDK.actions().current?.getActions(ticketData)
        if (actions == null || actions.size <= 0) {
            binding.primaryButton.visibility = View.GONE
            return
        }
        binding.primaryButton.visibility = View.VISIBLE
        // Only the first action is shown inline; the modal opened by primaryButton lists all of
        // them.
        actions.firstOrNull()?.let { action ->
            actionButton.setButtonText(action.label)
            actionButton.setLeftDrawable(action.icon)
            actionButton.visibility = View.VISIBLE
            actionButton.setOnClickListener {
                action.handler.perform(it.context, ticketData)
            }
        }
    }

    /**
     * layoutHeightPercent is passed through dpToPx, so it is treated as a dp value. For example,
     * 40 becomes 40 dp in pixels. LinearLayout params are used because ticketColumn is the parent.
     */
    private fun updateHeight() {
        val info = ticketInfo ?: return
        val heightPercent = info.layoutHeightPercent
        validationContainer.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            dpToPx(heightPercent).toInt()
        )
    }

    /**
     * Also disables the button, so a click cannot reach onActivateClicked while the button is
     * hidden.
     */
    private fun hideActivationControls() {
        activateButton.visibility = View.GONE
        activateButton.isEnabled = false
        statusText.visibility = View.GONE
    }

    /**
     * The removal uses commit, which is asynchronous, while the adds use commitNow. The container
     * is hidden at once either way.
     */
    private fun removeValidationFragment() {
        findValidationFragment()?.let { fragment ->
            childFragmentManager.beginTransaction()
                .remove(fragment)
                .commit()
        }
        validationContainer.visibility = View.GONE
    }

    private fun removeBarcodeFragment() {
        findBarcodeFragment()?.let { fragment ->
            childFragmentManager.beginTransaction()
                .remove(fragment)
                .commit()
        }
        barcodeContainer.visibility = View.GONE
    }

    private fun hideNotice() {
        noticeText.visibility = View.GONE
    }

    private fun hideBanner() {
        bannerText.visibility = View.GONE
    }

    /**
     * updateHeight runs first, so the validation container has its new height before the
     * validation fragment is added.
     */
    private fun showFaceState() {
        updateHeight()
        stateText.visibility = View.GONE
        // Face and details stay close to full opacity here; showMessageState dims them to 0.2.
        detailsContainer.alpha = 0.99f
        faceContainer.alpha = 0.99f
        hideActivationControls()
        showBarcodeFragment()
        showValidationFragment()
        hideNotice()
        val info = ticketInfo
        // In this state the banner needs only recent activation; the timer tick also requires an
        // active state.
        if (info?.isRecentlyActivated == true) {
            showBanner()
        } else {
            hideBanner()
        }
    }

    /**
     * This is the LIVE state: activation is enabled, the barcode and validation are removed, and
     * the remaining-time notice may be shown.
     */
    private fun showReadyState() {
        stateText.visibility = View.GONE
        hideBanner()
        detailsContainer.alpha = 0.99f
        faceContainer.alpha = 0.99f
        showStatusWithEnabledAction()
        removeBarcodeFragment()
        removeValidationFragment()
        showNotice()
    }

    private fun showStatusWithEnabledAction() {
        activateButton.visibility = View.VISIBLE
        activateButton.isEnabled = true
        statusText.visibility = View.VISIBLE
        statusText.text = ticketInfo?.statusMessage
    }

    private fun showStatusWithDisabledAction() {
        activateButton.visibility = View.VISIBLE
        activateButton.isEnabled = false
        statusText.visibility = View.VISIBLE
        statusText.text = ticketInfo?.statusMessage
    }

    /**
     * Same layout as the ready state, except the activate button is visible but disabled and the
     * notice is hidden.
     */
    private fun showPendingState() {
        stateText.visibility = View.GONE
        hideBanner()
        detailsContainer.alpha = 0.99f
        faceContainer.alpha = 0.99f
        showStatusWithDisabledAction()
        removeBarcodeFragment()
        removeValidationFragment()
        hideNotice()
    }

    /**
     * Terminal state: the details are dimmed, activation is hidden, and stateText shows the
     * formatter's stateMessage over the details.
     */
    private fun showMessageState() {
        stateText.visibility = View.VISIBLE
        hideBanner()
        detailsContainer.alpha = 0.2f
        faceContainer.alpha = 0.2f
        hideActivationControls()
        removeBarcodeFragment()
        removeValidationFragment()
        hideNotice()
        stateText.text = ticketInfo?.stateMessage
    }

    /**
     * Every view added below is a lazy singleton, so clearing the scroll content first detaches
     * them. addView throws IllegalStateException for a view that still has a parent.
     */
    private fun applyLayoutPreset(preset: String) {
        val scrollContent = binding.scrollView.scrollSubview as ViewGroup
        scrollContent.removeAllViews()
        when (preset) {
            "BARCODE_FIRST" -> {
                scrollContent.addView(barcodeContainer)
                scrollContent.addView(descriptionText)
                scrollContent.addView(ticketColumn)
                scrollContent.addView(statusText)
                scrollContent.addView(activateButton)
                scrollContent.addView(actionButton)
            }

            "VISVAL_FIRST" -> {
                scrollContent.addView(ticketColumn)
                scrollContent.addView(statusText)
                scrollContent.addView(activateButton)
                scrollContent.addView(actionButton)
                scrollContent.addView(descriptionText)
                scrollContent.addView(barcodeContainer)
            }

            else -> throw UnknownLayoutPresetException("Unknown universal ticket layout preset - $preset")
        }
    }

    private fun showBarcodeFragment() {
        // render runs on every event, so the fragment is added only when none is attached, and at
        // once, so that the next event finds it: no duplicates.
        if (findBarcodeFragment() == null) {
            val fragment = BarcodeFragment.newInstance(justrideSDK, ticketId())
            childFragmentManager.beginTransaction()
                .add(barcodeContainer.id, fragment)
                .commitNow()
        }
        barcodeContainer.visibility = View.VISIBLE
    }

    /**
     * Like showBarcodeFragment, it adds only when no fragment is found, and passes the animation
     * flag taken from the arguments.
     */
    private fun showValidationFragment() {
        if (findValidationFragment() == null) {
            val fragment = ValidationFragment.newInstance(
                justrideSDK,
                ticketId(),
                visualValidationEnabled(),
            )
            childFragmentManager.beginTransaction()
                .add(validationContainer.id, fragment)
                .commitNow()
        }
        validationContainer.visibility = View.VISIBLE
    }

    /**
     * The background is recoloured on every call, and the text shows validFromTime; with no
     * formatter, only the visibility changes.
     */
    private fun showBanner() {
        bannerText.visibility = View.VISIBLE
        ticketInfo?.let {
            bannerText.setBackgroundColor(it.configValue)
            bannerText.text = it.validFromTime
        }
    }

    /**
     * Runs on every render; the details fragment is added once, and the face container is always
     * hidden in favour of the details.
     */
    private fun showDetails() {
        ticketInfo?.cachedValue
        if (findDetailsFragment() == null) {
            val fragment = TicketDetailFragment.newInstance(ticketId())
            childFragmentManager.beginTransaction()
                .add(detailsContainer.id, fragment)
                .commitNow()
        }
        faceContainer.visibility = View.GONE
        detailsContainer.visibility = View.VISIBLE
    }

    /**
     * Reached only for a state that none of render's branches match; it shows error fragment 2
     * through the parent.
     */
    private fun showErrorState() {
        (parentFragment as? UniversalTicketScreenFragment)?.showErrorFragment(2)
    }

    /**
     * Runs on each view creation with a new scroll content. ticketColumn outlives the old view, so
     * it is detached from its previous parent before being refilled; it joins the scroll content
     * only in applyLayoutPreset.
     */
    private fun setupViews() {
        val scrollContent = createRootLayout().apply {
            id = R.id.scroll_content
        }
        binding.scrollView.setContent(scrollContent)
        (ticketColumn.parent as? ViewGroup)?.removeAllViews()
        ticketColumn.removeAllViews()
        ticketColumn.addView(validationContainer)
        ticketColumn.addView(detailsContainer)
        ticketColumn.addView(faceContainer)
        ticketColumn.addView(noticeText)
        ticketColumn.addView(bannerText)
        ticketColumn.addView(stateText)
        binding.titleText.setBackgroundColor(ClockTheme.defaultTextColor)
        binding.titleText.isSelected = true
        activateButton.setOnClickListener {
            onActivateClicked()
        }
        // Primary opens the full actions modal; secondary asks the parent to show ticket details.
        binding.primaryButton.let { ButtonExtensionsKt.setTintedStartDrawable(it, R.drawable.ic_actions) }
        binding.primaryButton.setOnClickListener {
            showActionsModal()
        }
        binding.secondaryButton.let { ButtonExtensionsKt.setTintedStartDrawable(it, R.drawable.ic_details) }
        binding.secondaryButton.setOnClickListener {
            (parentFragment as? UniversalTicketScreenFragment)?.showTicketDetails()
        }
    }

    /**
     * The flag is set whether the disclaimer is shown or observeSdkSuccess is called. With no
     * formatter it returns without setting the flag, and a TicketDisplayException shows error
     * fragment 3.
     */
    private fun onActivateClicked() {
        if (activationModalShown) {
            return
        }
        try {
            val info = ticketInfo
            if (info != null) {
                if (!info.hasDisplayableState()) {
                    observeSdkSuccess()
                } else {
                    ActivationDisclaimerFragment.newInstance(
                        ticketId(),
                        info.subLabel,
                        info.label,
                        info.summaryMessage,
                    ).show(childFragmentManager, "activationModal")
                }
                activationModalShown = true
                return
            }
            return
        } catch (error: TicketDisplayException) {
            (parentFragment as? UniversalTicketScreenFragment)
                ?.showErrorFragment(3)
        }
    }

    /**
     * A null or empty remaining-time message hides the notice. A TicketDisplayException shows
     * error fragment 3 through the parent.
     */
    private fun showNotice() {
        try {
            val info = ticketInfo
            if (info != null) {
                val remaining = info.remainingTimeMessage
                if (remaining.isNullOrEmpty()) {
                    hideNotice()
                } else {
                    noticeText.text = remaining
                    noticeText.visibility = View.VISIBLE
                }
                return
            }
            return
        } catch (error: TicketDisplayException) {
            (parentFragment as? UniversalTicketScreenFragment)
                ?.showErrorFragment(3)
        }
    }

    private fun showActionsModal() {
        ActionsFragment
            .newInstance(ticketId(), justrideSDK)
            .show(childFragmentManager, "actionsModal")
    }

    /**
     * When the formatter reports a state change, the parent is told through observeFailure and the
     * banner is left untouched for that tick.
     */
    private fun refreshTicketState() {
        val info = ticketInfo ?: return
        if (info.hasStateChanged()) {
            (parentFragment as? UniversalTicketScreenFragment)
                ?.observeFailure()
            return
        }
        // The banner shows only for an active, recently activated ticket, and otherwise hides on
        // each tick.
        if (info.ticketState.isActive && info.isRecentlyActivated) {
            showBanner()
        } else {
            hideBanner()
        }
    }

    /**
     * activateButton is styled from backgroundCount; actionButton and the two binding buttons use
     * borderWidth as their colour. The tinted start drawables are set again after each text colour
     * change.
     */
    private fun applyTheme(config: ClockTheme) {
        activateButton.updateStyle(config.backgroundCount, config.scale)
        actionButton.updateStyle(config.borderWidth, config.scale)
        binding.primaryButton.setTextColor(config.borderWidth)
        binding.primaryButton.let { ButtonExtensionsKt.setTintedStartDrawable(it, R.drawable.ic_actions) }
        binding.secondaryButton.setTextColor(config.borderWidth)
        binding.secondaryButton.let { ButtonExtensionsKt.setTintedStartDrawable(it, R.drawable.ic_details) }
    }

    /**
     * Each find helper returns null when its container holds no fragment or holds a fragment of
     * another type.
     */
    private fun findBarcodeFragment(): BarcodeFragment? =
        childFragmentManager.findFragmentById(barcodeContainer.id) as? BarcodeFragment

    private fun findDetailsFragment(): TicketDetailFragment? =
        childFragmentManager.findFragmentById(detailsContainer.id) as? TicketDetailFragment

    private fun findValidationFragment(): ValidationFragment? =
        childFragmentManager.findFragmentById(validationContainer.id) as? ValidationFragment

    /**
     * Read from the arguments on every call, so it always matches what newInstance stored.
     */
    private fun ticketId(): String =
        TicketFragmentArgs.instance.getTicketId(arguments)

    private fun visualValidationEnabled(): Boolean =
        TicketFragmentArgs.instance.getVisualValidationAnimationEnabled(arguments)

    /**
     * The arguments and the activity are both passed, so the returned view model comes from the
     * arguments and the activity rather than from this fragment.
     */
    private fun ticketViewModel(): TicketViewModel =
        TicketFragmentArgs.instance.getViewModel(arguments, requireActivity())

    /**
     * Shared by the description, state, banner, notice and status views: centred style, full width
     * and 5 dp padding on all sides.
     */
    private fun createTextView() = TextView(requireContext()).apply {
        TextViewExtensionsKt.applyCenterStyle(this)
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val padding = dpToPx(5f).toInt()
        setPadding(
            padding,
            padding,
            padding,
            padding
        )
        isFocusable = true
    }

    /**
     * Converts dp to px at the fragment's density.
     */
    private fun dpToPx(dp: Float) =
        DimensionsKt.dpToPx(FragmentDisplayKt.fragmentDisplayMetrics(this), dp)

    /**
     * A new instance on every call; setupViews gives it the scroll content id and hands it to the
     * scroll view.
     */
    private fun createRootLayout() = LinearLayout(requireContext()).apply {
        orientation = LinearLayout.VERTICAL
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    companion object {
        /**
         * The arguments carry the SDK handle from BaseFragment.createArguments, the ticket id and
         * the visual validation animation flag.
         */
        fun newInstance(
            justrideSDK: SdkInstance,
            ticketId: String,
            visualValidationAnimationEnabled: Boolean,
        ) = UniversalTicketFragment().apply {
            // Throws if createArguments returns null. The ticket id and animation flag are added to
            // the same bundle.
            arguments = BaseFragment.createArguments(justrideSDK)!!.also {
                TicketFragmentArgs.instance.putTicketId(it, ticketId)
                TicketFragmentArgs.instance.putVisualValidationAnimationEnabled(
                    it,
                    visualValidationAnimationEnabled,
                )
            }
        }
    }
}
