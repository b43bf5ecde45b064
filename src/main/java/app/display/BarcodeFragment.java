/*
 * Shows one ticket's barcode, or a progress spinner or a numbered message in its place, inside a
 * square whose side is fixed from the display metrics. After the view is created it listens to the
 * ticket view model's events, builds a BarcodeSession for each bundle and passes the payload,
 * format and message to showResult, which picks one of the three states. Every state change goes
 * through showBitmap, which also re-reads the system colour-inversion setting. While the fragment
 * is started it holds NFC reader mode and registers the activity with the SDK's
 * ActivityLifecycleTracker, and while resumed it forces full screen brightness.
 */
package app.display;

import app.barcode.BarcodeSession;
import app.errorlog.ErrorLogReporter;
import app.model3.BarcodeModel;
import app.outcome.OrderItem;
import app.ticket.WidgetBundle;
import app.ui.ActivityLifecycleTracker;
import app.ui.ext.TicketFragmentArgs;
import app.ticket.ui.LoadingOverlayBinding;
import app.util.ThrowableMapper;
import app.core2.SdkInstance;
import app.core2.StringIds;
import app.ui.presentation.DimensionsKt;
import app.ui.presentation.FragmentDisplayKt;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import barcode.BarcodeImageWriter;

import presenter.BaseFragment;

import format.BarcodeFormat;

/**
 * Build it through newInstance or Companion.create, so that the SDK arguments and the ticket id
 * read in onViewCreated are in place.
 */
public final class BarcodeFragment extends BaseFragment {

    /**
     * Non-null only from onCreateView until onDestroyView, so every getBinding() caller must run
     * inside that window.
     */
    private LoadingOverlayBinding binding;
    /**
     * Side of the barcode square in pixels, fixed once in onCreate. It sizes the spinner and
     * message placeholder and is also the size handed to the encoder.
     */
    private int barcodeSize;

    private final BarcodeImageWriter barcodeWriter;

    private final ColorMatrixColorFilter invertFilter;
    /**
     * Last inversion setting that was applied, starting at 0. The view is only changed when a
     * newly read value differs, so a first read of 1 applies the filter and a first read of 0
     * changes nothing.
     */
    private int lastInversionState;

    /**
     * Assigned in onViewCreated, which runs before onStart dereferences it.
     */
    private NfcReaderMode nfcSuppression;

    /**
     * Stays null when the service lookup in onCreate fails, and then no ticket events are observed
     * at all.
     */
    private ActivityLifecycleTracker screenCapturePreventer;

    public static final Companion Companion = new Companion();
    /**
     * Cleared for the rest of the fragment's life once the setting is missing, so the lookup is
     * not repeated on every bitmap.
     */
    private boolean inversionCheckEnabled = true;

    /**
     * The filter is built once per fragment. Each colour row maps a channel c to 255 − c and keeps
     * alpha, so a white pixel (255) becomes 0 and a black one (0) becomes 255.
     */
    public BarcodeFragment() {
        ThrowableMapper throwableMapper = new ThrowableMapper();
        this.barcodeWriter = new BarcodeImageWriter(throwableMapper);
        // Negates the colour channels so the barcode is shown the right way round under system colour inversion
        this.invertFilter = new ColorMatrixColorFilter(new float[]{-1.0f, 0.0f, 0.0f, 0.0f, 255.0f, 0.0f, -1.0f, 0.0f, 0.0f, 255.0f, 0.0f, 0.0f, -1.0f, 0.0f, 255.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
    }

    public static final Bundle argumentsOf(SdkInstance sdk) {
        return BaseFragment.createArguments(sdk);
    }

    /**
     * The barcode view of one ticket: the SDK arguments plus the ticket id that finds the screen's
     * TicketViewModel.
     */
    public static final BarcodeFragment newInstance(SdkInstance sdk, String ticketId) {
        // create has already set the arguments bundle, so getArguments() is non-null when the
        // ticket id is added.
        BarcodeFragment barcodeFragment = Companion.create(sdk);
        TicketFragmentArgs.instance.putTicketId(barcodeFragment.getArguments(), ticketId);
        return barcodeFragment;
    }

    private final LoadingOverlayBinding getBinding() {
        LoadingOverlayBinding loadingOverlayBinding = this.binding;
        return loadingOverlayBinding;
    }

    private final DisplayMetrics getDisplayMetrics() {
        return FragmentDisplayKt.fragmentDisplayMetrics(this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A missing tracker (the locator throws IllegalStateException) leaves screenCapturePreventer
        // null. onViewCreated then shows message 9, and tracking is skipped. barcodeSize is computed
        // either way.
        try {
            this.screenCapturePreventer = getJustrideSDK().services().get(ActivityLifecycleTracker.class);
        } catch (IllegalStateException ignored) {
        }
        this.barcodeSize = computeBarcodeSize();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        // Not attached to the parent here; the fragment manager adds the returned root itself.
        this.binding = LoadingOverlayBinding.inflate(inflater, viewGroup, false);
        FrameLayout frameLayout = getBinding().getRoot();
        return frameLayout;
    }

    @Override
    public void onViewCreated(final View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The placeholder square and spinner stay until the first ticket event or message replaces
        // them.
        showProgress();
        // onStart and onStop use this without a null check, so it must be created before they run.
        this.nfcSuppression = new NfcReaderMode(requireActivity());
        if (this.screenCapturePreventer == null) {
            // Message 9 then stays, because no events are observed in this branch.
            showMessage(9);
        } else {
            // The barcode is read again from every ticket the screen's view model posts.
            TicketFragmentArgs.instance.getViewModel(getArguments(), requireActivity()).getEvents()
                    .observe(getViewLifecycleOwner(), value -> showBarcodeOf((WidgetBundle) value));
        }
    }

    /**
     * Reads the ticket's barcode through a BarcodeSession and shows it. A bundle without a barcode
     * renderer (a state that needs no device) shows message 1.
     */
    private void showBarcodeOf(WidgetBundle bundle) {
        ErrorLogReporter errorLogger = getJustrideSDK().services().get(ErrorLogReporter.class);
        BarcodeSession session = BarcodeSession.FACTORY.create(bundle, errorLogger);
        if (session == null) {
            showResult(null, null, 1);
            return;
        }
        // The result can carry a message and a barcode together, and in that case showResult shows
        // the message.
        OrderItem read = session.readBarcode(false);
        BarcodeModel barcode = read.getBarcode();
        if (barcode == null) {
            showResult(null, null, read.getMessage());
        } else {
            // Only the exact string "AZTEC" selects Aztec. Any other symbology, including null,
            // falls back to QR because "AZTEC".equals(null) is false.
            BarcodeFormat format = "AZTEC".equals(barcode.getSymbology()) ? BarcodeFormat.AZTEC : BarcodeFormat.QR;
            showResult(barcode.getPayload(), format, read.getMessage());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references so later getBinding() calls cannot reach a destroyed layout.
        this.binding = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // -1 returns brightness to the system preference; onResume sets full brightness with 1.
        setScreenBrightness(-1.0f);
    }

    @Override
    public void onResume() {
        super.onResume();
        setScreenBrightness(1.0f);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Enable here and disable in onStop keep reader mode held only while the fragment is
        // started.
        this.nfcSuppression.enable();
        if (this.screenCapturePreventer != null) {
            FragmentActivity activity = requireActivity();
            // Paired with untrack in onStop, and both are skipped when the tracker lookup failed.
            this.screenCapturePreventer.track(activity);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        this.nfcSuppression.disable();
        if (this.screenCapturePreventer != null) {
            FragmentActivity activity = requireActivity();
            this.screenCapturePreventer.untrack(activity);
        }
    }

    /**
     * Takes the millimetre-based dp path only when the display reports its stable density and the
     * physical horizontal dpi lies outside 80–120% of densityDpi. For example, densityDpi 420 with
     * xdpi 300 gives 0.71 and uses about 192.3 dp (1.2992126 × 160 × 0.925), while xdpi 440 gives
     * 1.05 and uses 33 sp. The float is truncated to whole pixels by the cast.
     */
    private final int computeBarcodeSize() {
        float size;
        if (DisplayMetrics.DENSITY_DEVICE_STABLE == getDisplayMetrics().densityDpi) {
            double d = getDisplayMetrics().xdpi / getDisplayMetrics().densityDpi;
            if (d < 0.8d || d > 1.2d) {
                // 33 mm (1.2992126 in) at 160 dp per inch, scaled to 92.5%
                size = DimensionsKt.dpToPx(getDisplayMetrics(), 1.2992126f * 160 * 0.925f);
            } else {
                size = DimensionsKt.spToPx(getDisplayMetrics(), 33.0f);
            }
        } else {
            size = DimensionsKt.spToPx(getDisplayMetrics(), 33.0f);
        }
        return (int) size;
    }

    /**
     * Gives the view the fixed square so the spinner occupies the barcode's footprint, then clears
     * the image. Visibility 0 is VISIBLE and 8 is GONE.
     */
    private final void showProgress() {
        View view = getView();
        if (view != null) {
            view.setLayoutParams(new FrameLayout.LayoutParams(this.barcodeSize, this.barcodeSize));
        }
        getBinding().progressBar.setVisibility(0);
        showBitmap(null);
        getBinding().icon.setVisibility(8);
        getBinding().message.setVisibility(8);
    }

    private final void showMessage(int message) {
        View view = getView();
        if (view != null) {
            view.setLayoutParams(new FrameLayout.LayoutParams(this.barcodeSize, this.barcodeSize));
        }
        // Both strings are formatted with the message number as their argument; the second becomes
        // the accessibility description.
        String message2 = getString(StringIds.MESSAGE, message);
        String description = getString(StringIds.DESCRIPTION, message);
        getBinding().message.setText(message2);
        getBinding().message.setContentDescription(description);
        getBinding().message.setVisibility(0);
        showBitmap(null);
        getBinding().icon.setVisibility(8);
        getBinding().progressBar.setVisibility(8);
    }

    private final void showBarcode(String barcode, BarcodeFormat barcodeFormat) {
        View view = getView();
        if (view != null) {
            // -2 is WRAP_CONTENT, so the view takes the encoded bitmap's own size instead of the
            // fixed square.
            view.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
        }
        showBitmap((Bitmap) this.barcodeWriter.encode(barcode, barcodeFormat, this.barcodeSize).getValue());
        getBinding().icon.setVisibility(0);
        getBinding().message.setVisibility(8);
        getBinding().progressBar.setVisibility(8);
    }

    /**
     * A non-null message takes priority over a barcode, and with neither a message nor a barcode
     * the spinner is shown again.
     */
    public final void showResult(String barcode, BarcodeFormat barcodeFormat, Integer message) {
        if (message != null) {
            showMessage(message.intValue());
        } else if (barcode == null) {
            showProgress();
        } else {
            showBarcode(barcode, barcodeFormat);
        }
    }

    private final void updateInversionFilter() {
        ContentResolver contentResolver;
        if (this.inversionCheckEnabled) {
            Context context = getContext();
            if (context != null && (contentResolver = context.getContentResolver()) != null) {
                try {
                    // Without a default value this throws SettingNotFoundException when the
                    // setting is absent, which turns the check off below.
                    int i = Settings.Secure.getInt(contentResolver, "accessibility_display_inversion_enabled");
                    if (this.lastInversionState != i) {
                        if (i == 1) {
                            getBinding().icon.setColorFilter(this.invertFilter);
                            View view = getView();
                            if (view != null) {
                                // -16777216 is 0xFF000000, opaque black, placed behind the
                                // inverted icon; the else branch restores 0, which is fully
                                // transparent.
                                view.setBackgroundColor(-16777216);
                            }
                        } else {
                            getBinding().icon.clearColorFilter();
                            View view = getView();
                            if (view != null) {
                                view.setBackgroundColor(0);
                            }
                        }
                        this.lastInversionState = i;
                    }
                } catch (Settings.SettingNotFoundException ignored) {
                    this.inversionCheckEnabled = false;
                }
            }
        }
    }

    /**
     * A null bitmap yields an empty drawable, which is how the progress and message states clear
     * the barcode.
     */
    private final void showBitmap(Bitmap bitmap) {
        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
        // Turns off smoothing so that barcode module edges are not blurred when the drawable is
        // scaled.
        bitmapDrawable.setAntiAlias(false);
        updateInversionFilter();
        getBinding().icon.setImageDrawable(bitmapDrawable);
    }

    /**
     * Has no effect while the fragment is detached. The window attributes must be written back
     * with setAttributes before the brightness change applies.
     */
    private final void setScreenBrightness(float brightness) {
        Window window;
        Activity activity = getActivity();
        if (activity != null && (window = activity.getWindow()) != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.screenBrightness = brightness;
            window.setAttributes(attributes);
        }
    }

    /**
     * Holds the factory that pairs a new fragment with its SDK arguments.
     */
    public static final class Companion {
        private Companion() {
        }

        public final BarcodeFragment create(SdkInstance sdk) {
            BarcodeFragment barcodeFragment = new BarcodeFragment();
            barcodeFragment.setArguments(BarcodeFragment.argumentsOf(sdk));
            return barcodeFragment;
        }
    }
}
