/*
 * Builds a table from each FieldCode id to its Descriptor once, and exposes the known field ids as
 * named int constants. Static initializers run in textual order, so the private map is filled from
 * FieldCode.values() before any constant is assigned. Within this class the map is read only
 * through descriptorFor, and FieldRef.descriptor routes through that method. The constants and the
 * map both come from FieldCode, so a new FieldCode entry becomes resolvable through descriptorFor
 * even without a matching constant here. The class is abstract and has only static members, so it
 * works as a namespace and is not instantiated directly.
 */
package ticket.fields;

import descriptors.Descriptor;

import java.util.HashMap;
import java.util.Map;

/**
 * Listing of all known fields from ticket schema.
 *
 */
public abstract class TicketFields {

	/**
	 * This is declared above the constants so it is filled first during class initialization. The
	 * map is written only by buildDescriptors and is only read afterwards. Keys are boxed
	 * Integers, so lookups rely on Integer equality, which HashMap uses, rather than on identity.
	 */
	private static final Map<Integer, Descriptor> descriptors = buildDescriptors();

	/**
	 * Each constant holds the id of the FieldCode with the matching name, read through getId when
	 * the class loads. Because the value comes from a method call, none of these is a compile-time
	 * constant. Other classes read it at run time instead of inlining it, and reading one first
	 * triggers initialization of TicketFields. None of them can be used as a case label in a
	 * switch. Two constants are equal whenever their FieldCode entries report the same id.
	 */
	public static final int unrecognized         = FieldCode.UNRECOGNIZED.getId();
	public static final int issuer               = FieldCode.ISSUER.getId();
	public static final int eTicketNumber        = FieldCode.E_TICKET_NUMBER.getId();
	public static final int productIdString      = FieldCode.PRODUCT_ID_STRING.getId();
	public static final int fromStationString    = FieldCode.FROM_STATION_STRING.getId();
	public static final int toStationString      = FieldCode.TO_STATION_STRING.getId();
	public static final int fromToStationString  = FieldCode.FROM_TO_STATION_STRING.getId();
	public static final int line                 = FieldCode.LINE.getId();
	public static final int zone                 = FieldCode.ZONE.getId();
	public static final int usesPermitted        = FieldCode.USES_PERMITTED.getId();
	public static final int departTime           = FieldCode.DEPART_TIME.getId();
	/**
	 * Names ending in PackedDateTime and in UtcDateTime refer to separate FieldCode entries, and
	 * nothing in this class converts between them.
	 */
	public static final int validityStartPackedDateTime = FieldCode.VALIDITY_START_PACKED_DATE_TIME.getId();
	public static final int validityDurationDays = FieldCode.VALIDITY_DURATION_DAYS.getId();
	public static final int purchasePackedDateTime = FieldCode.PURCHASE_PACKED_DATE_TIME.getId();
	public static final int price                = FieldCode.PRICE.getId();
	public static final int discountCodeNumber   = FieldCode.DISCOUNT_CODE_NUMBER.getId();
	public static final int cardLastFourDigits   = FieldCode.CARD_LAST_FOUR_DIGITS.getId();
	public static final int cardholderName       = FieldCode.CARDHOLDER_NAME.getId();
	public static final int numOfPeople          = FieldCode.NUM_OF_PEOPLE.getId();
	public static final int rsaImpl              = FieldCode.RSA_IMPL.getId();
	public static final int ageType              = FieldCode.AGE_TYPE.getId();
	public static final int railcardName         = FieldCode.RAILCARD_NAME.getId();
	public static final int travelClassType      = FieldCode.TRAVEL_CLASS_TYPE.getId();
	public static final int travelDirection      = FieldCode.TRAVEL_DIRECTION.getId();
	public static final int purchaseUtcDateTime  = FieldCode.PURCHASE_UTC_DATE_TIME.getId();
	public static final int purchaseReference    = FieldCode.PURCHASE_REFERENCE.getId();
	public static final int passengerId          = FieldCode.PASSENGER_ID.getId();
	public static final int routeCodeNumber      = FieldCode.ROUTE_CODE_NUMBER.getId();
	public static final int fareRestrictions     = FieldCode.FARE_RESTRICTIONS.getId();
	public static final int numRidersClientEncoded = FieldCode.NUM_RIDERS_CLIENT_ENCODED.getId();
	public static final int activationStartUtcDateTime = FieldCode.ACTIVATION_START_UTC_DATE_TIME.getId();
	public static final int deviceUtcDateTime    = FieldCode.DEVICE_UTC_DATE_TIME.getId();
	public static final int geoLatitude          = FieldCode.GEO_LATITUDE.getId();
	public static final int geoLongitude         = FieldCode.GEO_LONGITUDE.getId();
	public static final int usesLeft             = FieldCode.USES_LEFT.getId();
	public static final int validityExpiryPackedDateTime = FieldCode.VALIDITY_EXPIRY_PACKED_DATE_TIME.getId();
	public static final int activationDurationMins = FieldCode.ACTIVATION_DURATION_MINS.getId();
	public static final int activationExpiryUtcDateTime = FieldCode.ACTIVATION_EXPIRY_UTC_DATE_TIME.getId();
	public static final int seatNumberString     = FieldCode.SEAT_NUMBER_STRING.getId();
	public static final int validityPeriodPackedDateTimes = FieldCode.VALIDITY_PERIOD_PACKED_DATE_TIMES.getId();
	/**
	 * The config constants come from the same FieldCode enum and go into the same map as the
	 * ticket fields, so descriptorFor cannot tell a configuration id from a ticket field id.
	 */
	public static final int configUsername       = FieldCode.CONFIG_USERNAME.getId();
	public static final int configPassword       = FieldCode.CONFIG_PASSWORD.getId();
	public static final int configBarcode        = FieldCode.CONFIG_BARCODE.getId();
	public static final int configBrand          = FieldCode.CONFIG_BRAND.getId();
	public static final int configTvdUrl         = FieldCode.CONFIG_TVD_URL.getId();
	public static final int configAuthUrl        = FieldCode.CONFIG_AUTH_URL.getId();
	public static final int configMetadataUrl    = FieldCode.CONFIG_METADATA_URL.getId();
	public static final int configLocation       = FieldCode.CONFIG_LOCATION.getId();
	public static final int configDirection      = FieldCode.CONFIG_DIRECTION.getId();
	public static final int configVehicleCode    = FieldCode.CONFIG_VEHICLE_CODE.getId();
	public static final int validityDurationMins = FieldCode.VALIDITY_DURATION_MINS.getId();
	public static final int usePeriodSpecificationByteArray = FieldCode.USE_PERIOD_SPECIFICATION_BYTE_ARRAY.getId();
	public static final int fromStationNumber    = FieldCode.FROM_STATION_NUMBER.getId();
	public static final int viaStationNumber     = FieldCode.VIA_STATION_NUMBER.getId();
	public static final int toStationNumber      = FieldCode.TO_STATION_NUMBER.getId();
	public static final int emailAddress         = FieldCode.EMAIL_ADDRESS.getId();
	public static final int usesCount            = FieldCode.USES_COUNT.getId();
	public static final int numRidersServerEncoded = FieldCode.NUM_RIDERS_SERVER_ENCODED.getId();
	public static final int numTicketsInPurchasedProduct = FieldCode.NUM_TICKETS_IN_PURCHASED_PRODUCT.getId();
	public static final int parentProductIdString = FieldCode.PARENT_PRODUCT_ID_STRING.getId();
	public static final int productIdNumber      = FieldCode.PRODUCT_ID_NUMBER.getId();
	public static final int modeOfTransport      = FieldCode.MODE_OF_TRANSPORT.getId();
	public static final int identityInformation  = FieldCode.IDENTITY_INFORMATION.getId();
	public static final int usePeriodExpiryUtcDateTime = FieldCode.USE_PERIOD_EXPIRY_UTC_DATE_TIME.getId();
	public static final int uniqueUserIdString   = FieldCode.UNIQUE_USER_ID_STRING.getId();
	public static final int validityStartUtcDateTime = FieldCode.VALIDITY_START_UTC_DATE_TIME.getId();
	public static final int validityExpiryUtcDateTime = FieldCode.VALIDITY_EXPIRY_UTC_DATE_TIME.getId();
	public static final int validityPeriodUtcDateTimes = FieldCode.VALIDITY_PERIOD_UTC_DATE_TIMES.getId();
	public static final int serviceNumberString  = FieldCode.SERVICE_NUMBER_STRING.getId();
	public static final int couponTypeNumber     = FieldCode.COUPON_TYPE_NUMBER.getId();
	public static final int customerProductReferenceString = FieldCode.CUSTOMER_PRODUCT_REFERENCE_STRING.getId();
	public static final int fromStationExternalString = FieldCode.FROM_STATION_EXTERNAL_STRING.getId();
	public static final int toStationExternalString = FieldCode.TO_STATION_EXTERNAL_STRING.getId();
	public static final int configNetworkInterfaceName = FieldCode.CONFIG_NETWORK_INTERFACE_NAME.getId();
	public static final int configNetworkInterfaceEnabled = FieldCode.CONFIG_NETWORK_INTERFACE_ENABLED.getId();
	public static final int configDhcp           = FieldCode.CONFIG_DHCP.getId();
	public static final int configIpAddress      = FieldCode.CONFIG_IP_ADDRESS.getId();
	public static final int configNetmask        = FieldCode.CONFIG_NETMASK.getId();
	public static final int configNetworkBridged = FieldCode.CONFIG_NETWORK_BRIDGED.getId();
	public static final int configNetworkRoutePriority = FieldCode.CONFIG_NETWORK_ROUTE_PRIORITY.getId();
	public static final int configAccessPointName = FieldCode.CONFIG_ACCESS_POINT_NAME.getId();
	public static final int configAccessPointUsername = FieldCode.CONFIG_ACCESS_POINT_USERNAME.getId();
	public static final int configAccessPointPassword = FieldCode.CONFIG_ACCESS_POINT_PASSWORD.getId();
	public static final int configSsid           = FieldCode.CONFIG_SSID.getId();
	public static final int configWifiPassword   = FieldCode.CONFIG_WIFI_PASSWORD.getId();
	public static final int configWifiHotspot    = FieldCode.CONFIG_WIFI_HOTSPOT.getId();
	public static final int configSsidHidden     = FieldCode.CONFIG_SSID_HIDDEN.getId();
	public static final int configDefaultGateway = FieldCode.CONFIG_DEFAULT_GATEWAY.getId();
	public static final int configDnsServer1     = FieldCode.CONFIG_DNS_SERVER_1.getId();
	public static final int configDnsServer2     = FieldCode.CONFIG_DNS_SERVER_2.getId();
	public static final int configSearchDomain   = FieldCode.CONFIG_SEARCH_DOMAIN.getId();
	public static final int configResetCredentials = FieldCode.CONFIG_RESET_CREDENTIALS.getId();
	public static final int configDeviceType     = FieldCode.CONFIG_DEVICE_TYPE.getId();
	public static final int configOperatingMode  = FieldCode.CONFIG_OPERATING_MODE.getId();
	public static final int configUseMtaIntegrationBoard = FieldCode.CONFIG_USE_MTA_INTEGRATION_BOARD.getId();
	public static final int configAvlEndpoint    = FieldCode.CONFIG_AVL_ENDPOINT.getId();
	/**
	 * The order of these declarations has no effect on descriptorFor, since the map's contents
	 * depend only on FieldCode.values().
	 */
	public static final int freeUseString               = FieldCode.FREE_USE_STRING.getId();
	public static final int extraFieldSchemaVersion     = FieldCode.EXTRA_FIELD_SCHEMA_VERSION.getId();
	public static final int railcardCode                = FieldCode.RAILCARD_CODE.getId();
	public static final int railcardNumber              = FieldCode.RAILCARD_NUMBER.getId();
	public static final int sellingMachineType          = FieldCode.SELLING_MACHINE_TYPE.getId();
	public static final int sellingStationString        = FieldCode.SELLING_STATION_STRING.getId();
	public static final int sellingMachineNumber        = FieldCode.SELLING_MACHINE_NUMBER.getId();
	public static final int sellingTransactionNumber    = FieldCode.SELLING_TRANSACTION_NUMBER.getId();
	public static final int issueVersionNumber          = FieldCode.ISSUE_VERSION_NUMBER.getId();
	public static final int mediaChannel                = FieldCode.MEDIA_CHANNEL.getId();
	public static final int usePeriodStartUtcDateTime   = FieldCode.USE_PERIOD_START_UTC_DATE_TIME.getId();
	public static final int operator                    = FieldCode.OPERATOR.getId();
	public static final int interop                     = FieldCode.INTEROP.getId();
	public static final int binInAcceptedRange          = FieldCode.BIN_IN_ACCEPTED_RANGE.getId();
	public static final int configScreenRotation        = FieldCode.CONFIG_SCREEN_ROTATION.getId();
	public static final int schemaVersion               = FieldCode.SCHEMA_VERSION.getId();
	/**
	 * A FieldCode entry with no constant here still goes into the map, because buildDescriptors
	 * walks the enum rather than these fields.
	 */
	public static final int emvTransactionSuccess       = FieldCode.EMV_TRANSACTION_SUCCESS.getId();

	/**
	 * Boxes typeCode and looks it up; an id that no FieldCode reports returns null rather than
	 * throwing. For example, descriptorFor(issuer) returns the Descriptor that FieldCode.ISSUER
	 * gives from getCode, unless a later FieldCode shares the same id.
	 */
	public static Descriptor descriptorFor(int typeCode) {
		return descriptors.get(typeCode);
	}

	/**
	 * Package-private, so code in the same package can build a fresh copy; each call returns a new
	 * HashMap. Entries are put in FieldCode declaration order, and put replaces the value for a
	 * duplicate id, so the last entry with that id wins.
	 */
	static Map<Integer, Descriptor> buildDescriptors() {
		Map<Integer, Descriptor> descs = new HashMap<Integer, Descriptor>();
		for(FieldCode code : FieldCode.values()) {
			// The key is the same getId number the constants above expose, and the value is the
			// Descriptor that getCode returns.
			descs.put(code.getId(), code.getCode());
		}
		return descs;
	}

}
