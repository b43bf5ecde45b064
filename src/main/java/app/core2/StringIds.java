/*
 * Holds string ids as reassignable public static ints in two runs. The first is an ascending run
 * with gaps, from ACTIVATED_ON 2131755044 to stringz0 2131755178. The second is a contiguous run
 * of thirteen, from ticket_info_error 2131755776 to activationFailed 2131755788. The fields are
 * not final, so each read returns the current value rather than an inlined constant.
 */
package app.core2;

public abstract class StringIds {
    /**
     * The values are ascending in declaration order but have gaps. DESCRIPTION is ACTIVATED_ON
     * plus 1, while MESSAGE is DESCRIPTION plus 5.
     */
    public static int ACTIVATED_ON = 2131755044;
    public static int DESCRIPTION = 2131755045;
    public static int MESSAGE = 2131755050;
    public static int errorDialogTitle = 2131755051;
    /** The same string as SdkResourceIds.errorMessageId. */
    public static int errorDialogMessage = 2131755052;
    public static int CANCELLED_MESSAGE = 2131755053;
    public static int close = 2131755054;
    public static int disclaimerButtonText = 2131755055;
    public static int disclaimerTitle = 2131755062;
    public static int duration_pair = 2131755063;
    public static int earliest_start_date_label = 2131755066;
    /**
     * Not next to the other error dialog strings: errorDialogButton is 2131755067, sixteen above
     * errorDialogTitle.
     */
    public static int errorDialogButton = 2131755067;
    public static int EXPIRED_MESSAGE = 2131755069;
    public static int EXPIRES_SOON = 2131755070;
    public static int expiry_date_label = 2131755071;
    public static int EXPIRY_FORMAT = 2131755072;
    public static int NOT_STARTED = 2131755074;
    public static int PAYMENT_DETAILS_TITLE = 2131755075;
    public static int product_name_with_composite = 2131755076;
    public static int REFUNDED_MESSAGE = 2131755077;
    /**
     * REMAINING_LESS_THAN_MINUTE and REMAINING_TIME_FORMAT are adjacent, at 2131755078 and
     * 2131755079.
     */
    public static int REMAINING_LESS_THAN_MINUTE = 2131755078;
    public static int REMAINING_TIME_FORMAT = 2131755079;
    public static int STATUS_DEFAULT = 2131755080;
    /**
     * The five status descriptions, and the five headings after them, list the states in the same
     * order: cancelled, expired, refunded, used, valid.
     */
    public static int status_description_cancelled = 2131755081;
    public static int status_description_expired = 2131755082;
    public static int status_description_refunded = 2131755085;
    public static int status_description_used = 2131755088;
    public static int status_description_valid = 2131755089;
    public static int status_heading_cancelled = 2131755090;
    /**
     * The headings are not evenly spaced: cancelled is 2131755090 and expired is 2131755097, while
     * the remaining three step by one.
     */
    public static int status_heading_expired = 2131755097;
    public static int status_heading_refunded = 2131755098;
    public static int status_heading_used = 2131755099;
    public static int status_heading_valid = 2131755100;
    public static int ticket_id_label = 2131755101;
    /**
     * The trip strings come as pairs of a plain form and a fuller one, trip_description with its
     * _with_route form and trip_route with its _with_zones form. The four values are consecutive,
     * 2131755102 to 2131755105.
     */
    public static int trip_description = 2131755102;
    public static int trip_description_with_route = 2131755103;
    public static int trip_route = 2131755104;
    public static int trip_route_with_zones = 2131755105;
    public static int USED_MESSAGE = 2131755106;
    public static int VALID_FROM = 2131755107;
    public static int VALID_UNTIL = 2131755108;
    /**
     * From stringO the names take one letter each, O to Z and then a0 to z0, in ascending value
     * order with gaps, such as stringP 2131755110 to stringQ 2131755112.
     */
    public static int stringO = 2131755109;
    public static int stringP = 2131755110;
    public static int stringQ = 2131755112;
    public static int stringR = 2131755113;
    public static int stringS = 2131755114;
    public static int stringT = 2131755116;
    public static int stringU = 2131755117;
    public static int stringV = 2131755120;
    public static int stringW = 2131755121;
    public static int stringX = 2131755122;
    public static int stringY = 2131755123;
    public static int stringZ = 2131755124;
    public static int stringa0 = 2131755125;
    public static int stringb0 = 2131755126;
    public static int stringc0 = 2131755127;
    public static int stringd0 = 2131755128;
    public static int stringe0 = 2131755129;
    public static int stringf0 = 2131755130;
    public static int stringg0 = 2131755133;
    public static int stringh0 = 2131755138;
    public static int stringi0 = 2131755139;
    public static int stringj0 = 2131755140;
    public static int stringk0 = 2131755142;
    public static int stringl0 = 2131755143;
    public static int stringm0 = 2131755144;
    public static int stringn0 = 2131755145;
    public static int stringo0 = 2131755146;
    public static int stringp0 = 2131755147;
    public static int stringq0 = 2131755148;
    public static int stringr0 = 2131755149;
    public static int strings0 = 2131755152;
    public static int stringt0 = 2131755153;
    public static int stringu0 = 2131755155;
    public static int stringv0 = 2131755156;
    /**
     * This is the widest step in the first run: stringv0 is 2131755156 and stringw0 is 2131755168,
     * twelve apart.
     */
    public static int stringw0 = 2131755168;
    public static int stringx0 = 2131755172;
    public static int stringy0 = 2131755175;
    public static int stringz0 = 2131755178;
    /** The ticket info screen (res/values/public_info.xml). */
    public static int ticket_info_error = 2131755776;
    /**
     * The run continues one per field, so ticket_info_valid_to 2131755785 is ticket_info_error
     * plus 9.
     */
    public static int ticket_info_price = 2131755777;
    public static int ticket_info_ticket_id = 2131755778;
    public static int ticket_info_name = 2131755779;
    public static int ticket_info_discount = 2131755780;
    public static int ticket_info_fare = 2131755781;
    public static int ticket_info_used = 2131755782;
    public static int ticket_info_expired = 2131755783;
    public static int ticket_info_refunded = 2131755784;
    public static int ticket_info_valid_to = 2131755785;
    public static int ticket_info_valid_from = 2131755786;
    public static int ticket_info_destination = 2131755787;
    /**
     * activationFailed continues the same run, one above ticket_info_destination.
     */
    public static int activationFailed = 2131755788;
}
