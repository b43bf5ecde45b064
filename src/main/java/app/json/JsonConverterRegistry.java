/*
 * Collects the package's converter and adapter instances into one list, and each of them stores
 * the same JsonHelper reference in its own helper field. The entries do not share one base class:
 * most extend JsonConverter, while CriteriaJsonConverter extends BaseJsonAdapter and
 * LookupDataJsonConverter extends BaseIdAdapter. Because of that, a caller working with the list
 * cannot treat every entry alike without checking its type.
 */
package app.json;

import java.util.ArrayList;
import java.util.List;

import app.json5.JsonHelper;

public class JsonConverterRegistry {
    /**
     * The single helper handed to every converter built below. Converters keep this reference and
     * call it to read and write nested values, including values that other converters in the same
     * list handle.
     */
    private final JsonHelper helper;

    public JsonConverterRegistry(JsonHelper jsonHelper) {
        this.helper = jsonHelper;
    }

    /**
     * Each call builds a new raw list and 51 new converter instances, all sharing the one
     * JsonHelper. Repeated calls allocate the whole set again, so build the list once rather than
     * per conversion.
     */
    public List getConverters() {
        // The list is raw, so elements come out as Object and callers must cast them to whichever
        // base type they expect.
        List converters = new ArrayList<>();
        // Converters such as CardDetailsJsonConverter declare package-private constructors. Code
        // outside app.json therefore cannot construct them directly and needs a method like this
        // one to get instances.
        converters.add(new DataAdapter(this.helper));
        converters.add(new StepAdapter(this.helper));
        converters.add(new TypeJsonConverter(this.helper));
        converters.add(new FilterAdapter(this.helper));
        // This entry extends BaseJsonAdapter and exposes public serialize and deserialize methods,
        // unlike the protected encode and decode of JsonConverter subclasses.
        converters.add(new CriteriaJsonConverter(this.helper));
        // This entry extends BaseIdAdapter, and its serialize method takes a BrokerResponse rather
        // than a BaseItem.
        converters.add(new LookupDataJsonConverter(this.helper));
        converters.add(new ProductItemAdapter(this.helper));
        converters.add(new ProductsAdapter(this.helper));
        converters.add(new TransactionFeeAdapter(this.helper));
        converters.add(new ItemsRequestAdapter(this.helper));
        converters.add(new PriceAdapter(this.helper));
        converters.add(new WebPaymentItemAdapter(this.helper));
        converters.add(new FareAdapter(this.helper));
        converters.add(new AddressAdapter(this.helper));
        converters.add(new CardInputAdapter(this.helper));
        converters.add(new CardSummaryAdapter(this.helper));
        converters.add(new JourneyProductAdapter(this.helper));
        converters.add(new PaymentRequestAdapter(this.helper));
        converters.add(new JourneyJsonConverter(this.helper));
        converters.add(new PurchaseAdapter(this.helper));
        converters.add(new PaymentRequestJsonConverter(this.helper));
        converters.add(new PaymentResultJsonConverter(this.helper));
        converters.add(new CardDetailsJsonConverter(this.helper));
        converters.add(new CardTokenJsonConverter(this.helper));
        converters.add(new AppAccountAdapter(this.helper));
        converters.add(new LabelTypeJsonConverter(this.helper));
        converters.add(new CardAdapter(this.helper));
        converters.add(new TransactionsRequestAdapter(this.helper));
        converters.add(new ChallengeAdapter(this.helper));
        converters.add(new VerificationAdapter(this.helper));
        converters.add(new Auth3dsRequestJsonConverter(this.helper));
        converters.add(new TransactionsJsonConverter(this.helper));
        converters.add(new ThreeDsChallengeAdapter(this.helper));
        converters.add(new ThreeDsVersionsAdapter(this.helper));
        converters.add(new SvaPaymentRequestAdapter(this.helper));
        converters.add(new SvaPurchaseAdapter(this.helper));
        converters.add(new AuthenticationChallengeAdapter(this.helper));
        converters.add(new CardDetailsAdapter(this.helper));
        converters.add(new PassTokenAdapter(this.helper));
        converters.add(new ProductSelectionAdapter(this.helper));
        converters.add(new TransactionRequestAdapter(this.helper));
        converters.add(new RiderJsonConverter(this.helper));
        converters.add(new TransactionResultAdapter(this.helper));
        converters.add(new PaymentResultAdapter(this.helper));
        converters.add(new AgreementAdapter(this.helper));
        converters.add(new NewCardAdapter(this.helper));
        converters.add(new MitCardJsonConverter(this.helper));
        converters.add(new SvaJsonConverter(this.helper));
        converters.add(new NameJsonConverter(this.helper));
        converters.add(new TokenWrapperJsonConverter(this.helper));
        converters.add(new KeyedEntityJsonConverter(this.helper));
        return converters;
    }
}
