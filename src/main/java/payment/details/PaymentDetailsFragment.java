/*
 * Shows a purchase date label and, beneath it, one child card fragment per payment card, all
 * driven by arguments built in Factory.newInstance. newInstance converts the caller's cards and
 * stores them, with the date as epoch milliseconds, in the argument Bundle; onCreate reads them
 * back into a PaymentDetailsPresenter; onCreateView inflates the binding; onViewCreated calls
 * populateCards, which sets the label and, when the presenter reports valid cards, calls
 * addCardView for each one. The binding exists only between onCreateView and onDestroyView, and
 * the presenter must be set in onCreate before populateCards runs.
 */
package payment.details;

import exceptions.IllegalArgumentsException;
import app.ticket.ui.TicketRowBinding;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * A [Fragment] that displays the purchase date as a header, followed by one
 * [PaymentCardFragment] per payment card.
 */
public final class PaymentDetailsFragment extends Fragment {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the fragment
     * has a view; read it through requireBinding.
     */
    private TicketRowBinding binding;
    /**
     * Rebuilt from the arguments on every onCreate, so it also survives fragment recreation
     * because the arguments are restored with the fragment.
     */
    private PaymentDetailsPresenter presenter;

    /**
     * The static entry point for callers; newInstance is reached through this single shared
     * Factory.
     */
    public static final Factory Companion = new Factory(null);

    public static final class Factory {
        /**
         * Delegates to the private no-argument constructor; the marker argument is ignored and
         * only lets Companion be built from outside the class's private constructor.
         */
        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Each app.model3.PaymentCard is converted to a PaymentCard before bundling, so the arguments
         * hold PaymentCard objects.
         */
        public final PaymentDetailsFragment newInstance(List paymentDetails, Date purchaseDate) {
            Intrinsics.checkNotNullParameter(paymentDetails, "paymentDetails");
            Intrinsics.checkNotNullParameter(purchaseDate, "purchaseDate");
            PaymentDetailsFragment fragment = new PaymentDetailsFragment();

            Iterable iterable = paymentDetails;
            // The destination is presized to the list's size, since collectionSizeOrDefault falls
            // back to 10 only for iterables that are not collections.
            Collection destination
                    = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            for (Object item : iterable) {
                // Every element must be an app.model3.PaymentCard, otherwise this cast throws a
                // ClassCastException before any arguments are set.
                app.model3.PaymentCard info = (app.model3.PaymentCard) item;
                destination.add(PaymentCard.Companion.from(info));
            }

            Bundle args = new Bundle();
            // These keys must match the ones read back in onCreate. The copy into an ArrayList is needed
            // because putParcelableArrayList takes only an ArrayList.
            args.putParcelableArrayList("PAYMENT_CARD_INFO_LIST", new ArrayList(destination));
            // The date is stored as epoch milliseconds and rebuilt into a Date in onCreate.
            args.putLong("PURCHASE_DATE", purchaseDate.getTime());
            // Setting the arguments before the fragment is attached lets the system restore them
            // when it recreates the fragment, which is why onCreate reads from them instead of
            // from fields.
            fragment.setArguments(args);
            return fragment;
        }
        private Factory() {}
    }

    private void addCardView(PaymentCard card, int id) {
        Context context = this.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
        FragmentContainerView fragmentView = new FragmentContainerView(context);
        // The tag encodes the card's position, so after recreation the child manager may already
        // hold the card fragment for this position, for example PAYMENT_CARD_0 for the first card.
        Fragment existing = this.getChildFragmentManager().findFragmentByTag("PAYMENT_CARD_" + id);
        // Reusing the existing fragment's container id gives the new container the id that
        // restored fragment is bound to, so it reattaches to this view; a fresh id is generated
        // only when no such fragment exists.
        fragmentView.setId(existing != null ? existing.getId() : View.generateViewId());
        ViewGroup.LayoutParams layoutParams
                = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fragmentView.setLayoutParams(layoutParams);
        // Containers are appended to the root layout in call order, so cards appear in list order
        // below the label.
        this.requireBinding().getRoot().addView(fragmentView);
        // Places the card fragment into the newly created container.
        if (existing == null) {
            // Only a position with no existing tagged fragment gets a new one, which stops
            // duplicate card fragments piling up each time the view is rebuilt.
            PaymentCardFragment cardFragment
                    = PaymentCardFragment.Companion.newInstance(
                    card.getCardName(), card.getCardNumber(), id);
            // commit is asynchronous, so the card fragment is attached on a later pass of the
            // child fragment manager, not by the time this method returns.
            this.getChildFragmentManager().beginTransaction().replace(
                    fragmentView.getId(), cardFragment, "PAYMENT_CARD_" + id).commit();
        }
    }

    /**
     * Throws when the binding is null, which is before onCreateView or after onDestroyView clears it.
     */
    private TicketRowBinding requireBinding() {
        // Copying the field into a local means the null check and the returned value refer to the
        // same reference.
        TicketRowBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        return binding;
    }

    /**
     * The presenter must already be set by onCreate. A null presenter throws an uninitialized-property
     * exception. The label's visible text is the formatted date, and its content description is
     * the full title.
     */
    private void populateCards() {
        View labelView = requireBinding().label;
        PaymentDetailsPresenter presenter = this.presenter;
        PaymentDetailsPresenter presenterInternal;
        if (presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            presenterInternal = null;
        } else {
            presenterInternal = presenter;
        }
        labelView.setContentDescription(presenterInternal.getTitle());

        TextView labelText = requireBinding().label;
        PaymentDetailsPresenter presenter2 = this.presenter;
        PaymentDetailsPresenter presenterInternal2;
        if (presenter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            presenterInternal2 = null;
        } else {
            presenterInternal2 = presenter2;
        }
        labelText.setText(presenterInternal2.getFormattedDate());

        PaymentDetailsPresenter presenter3 = this.presenter;
        PaymentDetailsPresenter presenter4;
        if (presenter3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            presenter4 = null;
        } else {
            presenter4 = presenter3;
        }
        // Cards are added only when hasValidCards is true; that check returns true for a null
        // list, which the null check on the cards below then skips, so the label alone is shown.
        if (presenter4.hasValidCards()) {
            PaymentDetailsPresenter presenter5 = this.presenter;
            PaymentDetailsPresenter presenter6;
            if (presenter5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("presenter");
                presenter6 = null;
            } else {
                presenter6 = presenter5;
            }
            List cards = presenter6.getCards();
            // A null list comes from arguments that lacked the card key; no card views are added
            // then.
            if (cards != null) {
                int i = 0;
                for (Object item : ((Iterable) cards)) {
                    int index = i++;
                    // The running index can only go negative if the counter overflows past
                    // Integer.MAX_VALUE, in which case iteration stops with an exception.
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                    }

                    PaymentCard card = (PaymentCard) item;
                    // The zero-based index is both the tag suffix and the id passed to the card
                    // fragment, so the second card gets tag PAYMENT_CARD_1 and id 1.
                    int id = index;
                    this.addCardView(card, id);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding lets the destroyed view hierarchy be released; after this
        // requireBinding throws until the next onCreateView.
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Runs on every new view, including a view rebuilt after the fragment returns from the
        // back stack, where addCardView reuses the child fragments already held by the tag.
        populateCards();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = this.getArguments();
        // The fragment cannot work without the Bundle written by newInstance, so it fails at once
        // instead of showing an empty screen.
        if (args == null) {
            throw new IllegalArgumentsException("Cannot load fragment with null arguments.");
        } else {
            // getLong returns 0 when the key is missing, which would give a date at the epoch
            // instead of an error.
            long purchaseTime = args.getLong("PURCHASE_DATE");
            Date purchaseDate = new Date(purchaseTime);
            // This may be null if the key is absent; the presenter and populateCards both handle a
            // null list.
            ArrayList cardInfoList = args.getParcelableArrayList("PAYMENT_CARD_INFO_LIST");
            Resources resources = this.getResources();
            Intrinsics.checkNotNullExpressionValue(resources, "getResources(...)");
            this.presenter
                    = new PaymentDetailsPresenter(
                            cardInfoList, purchaseDate, resources);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        this.binding = TicketRowBinding.inflate(inflater, container, false);
        LinearLayout root = requireBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }
}
