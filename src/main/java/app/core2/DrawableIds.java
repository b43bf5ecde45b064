/*
 * Holds view ids, one drawable and a block of ticket info ids as reassignable public static ints.
 * Declaration cycles through three groups, but each group's values rise on their own and the
 * groups do not overlap. The plain-letter and named ids run from actionButton 2131230766 to
 * drawableZ 2131230894. The 0-suffixed ids run from a0 2131230899 to drawableZ0 2131231057, and
 * the 1-suffixed ids run from drawablea1 2131231058 to drawableG1 2131231109. The ticket info
 * block lies above all three, from menu_close 2131231488 to ticketName 2131231499.
 */
package app.core2;

/**
 * Public static non-final ints, the ids of views (resource type id). The fields the code looks up
 * carry the names it uses (e.g. primaryButton, or the short names A, a0, o1); the others keep
 * obfuscated names in groups by suffix: a plain letter, that letter with 0, and, for a through G
 * only, that letter with 1.
 */
public abstract class DrawableIds {
    /**
     * Declaration order does not follow numeric order. drawablea1 is 2131231058, above its
     * neighbour a0 at 2131230899, so never infer a value from the line next to it.
     */
    public static int drawablea1 = 2131231058;
    /**
     * Lowest value of the 0-suffixed group; every later 0 field is higher, ending at drawableZ0
     * 2131231057.
     */
    public static int a0 = 2131230899;
    /**
     * Lowest value of the plain group. Named views such as contentLayout and titleText take rows
     * in this group, and its values still rise row by row.
     */
    public static int actionButton = 2131230766;
    public static int drawableb0 = 2131230906;
    public static int drawableb1 = 2131231059;
    public static int actionsScrollView = 2131230778;
    public static int drawablec0 = 2131230907;
    public static int drawablec1 = 2131231060;
    public static int contentLayout = 2131230779;
    public static int d0 = 2131230913;
    public static int drawabled1 = 2131231061;
    public static int disclaimerButton = 2131230780;
    public static int drawablee0 = 2131230922;
    public static int drawablee1 = 2131231062;
    public static int earliestStartDateContainer = 2131230781;
    public static int f0 = 2131230926;
    public static int drawablef1 = 2131231063;
    public static int expirationDateContainer = 2131230782;
    public static int g0 = 2131230927;
    public static int drawableg1 = 2131231064;
    /**
     * At 2131230783, g sits between expirationDateContainer 2131230782 and firstLabel 2131230784,
     * so the plain letters and the named ids share one rising sequence.
     */
    public static int g = 2131230783;
    public static int h0 = 2131230929;
    public static int drawableh1 = 2131231065;
    public static int firstLabel = 2131230784;
    public static int drawablei0 = 2131230930;
    public static int drawablei1 = 2131231066;
    public static int i = 2131230785;
    public static int j0 = 2131230939;
    public static int drawablej1 = 2131231068;
    public static int footerText = 2131230786;
    public static int k0 = 2131230940;
    public static int drawablek1 = 2131231069;
    public static int k = 2131230787;
    public static int l0 = 2131230941;
    public static int drawablel1 = 2131231071;
    public static int frostedBottomFade = 2131230788;
    public static int m0 = 2131230947;
    public static int drawablem1 = 2131231072;
    public static int m = 2131230789;
    public static int n0 = 2131230948;
    public static int drawablen1 = 2131231073;
    public static int frostedScrollContainer = 2131230790;
    public static int o0 = 2131230949;
    /**
     * Kept under its short name, o1 still fits the 1-suffixed order: 2131231078 lies between
     * drawablen1 2131231073 and drawablep1 2131231080.
     */
    public static int o1 = 2131231078;
    /**
     * A gap of 14 after frostedScrollContainer 2131230790; values in the plain group are not
     * contiguous.
     */
    public static int o = 2131230804;
    public static int p0 = 2131230950;
    public static int drawablep1 = 2131231080;
    public static int p = 2131230805;
    public static int drawableq0 = 2131230954;
    public static int drawableq1 = 2131231083;
    public static int q = 2131230806;
    public static int r0 = 2131230955;
    public static int drawabler1 = 2131231087;
    public static int r = 2131230807;
    public static int drawables0 = 2131230956;
    public static int s1 = 2131231088;
    public static int s = 2131230808;
    public static int t0 = 2131230957;
    public static int t1 = 2131231090;
    public static int t = 2131230809;
    public static int drawableu0 = 2131230959;
    public static int drawableu1 = 2131231091;
    public static int u = 2131230810;
    public static int v0 = 2131230960;
    public static int drawablev1 = 2131231093;
    public static int frostedTopFade = 2131230811;
    public static int w0 = 2131230963;
    public static int drawablew1 = 2131231094;
    public static int w = 2131230814;
    public static int drawablex0 = 2131230972;
    public static int drawablex1 = 2131231095;
    public static int x = 2131230815;
    public static int y0 = 2131230984;
    public static int drawabley1 = 2131231096;
    /**
     * Another gap in the plain group: x is 2131230815 and y is 2131230828.
     */
    public static int y = 2131230828;
    public static int z0 = 2131230988;
    public static int drawablez1 = 2131231097;
    public static int z = 2131230829;
    public static int A0 = 2131230989;
    public static int drawableA1 = 2131231098;
    public static int A = 2131230839;
    public static int drawableB0 = 2131231005;
    public static int drawableB1 = 2131231103;
    public static int logoImage = 2131230840;
    public static int drawableC0 = 2131231010;
    public static int drawableC1 = 2131231104;
    public static int paymentDetailsContainer = 2131230842;
    public static int drawableD0 = 2131231011;
    public static int drawableD1 = 2131231105;
    /**
     * primaryButton and secondaryButton are 13 apart, 2131230845 and 2131230858; scrollView, F, G,
     * H and secondLabel come between them.
     */
    public static int primaryButton = 2131230845;
    public static int drawableE0 = 2131231012;
    public static int drawableE1 = 2131231106;
    public static int scrollView = 2131230846;
    public static int F0 = 2131231026;
    public static int drawableF1 = 2131231108;
    public static int F = 2131230852;
    public static int drawableG0 = 2131231027;
    public static int drawableG1 = 2131231109;
    public static int G = 2131230853;
    /**
     * The 1-suffixed group ends at drawableG1 2131231109, so from H on each letter has only its 0
     * and plain forms.
     */
    public static int drawableH0 = 2131231037;
    public static int H = 2131230854;
    public static int drawableI0 = 2131231038;
    public static int secondLabel = 2131230855;
    public static int J0 = 2131231039;
    public static int secondaryButton = 2131230858;
    public static int drawableK0 = 2131231040;
    public static int K = 2131230859;
    public static int L0 = 2131231041;
    public static int ticketDetailContainer = 2131230860;
    public static int drawableM0 = 2131231043;
    public static int ticketDetailsCardContainer = 2131230861;
    public static int drawableN0 = 2131231044;
    public static int ticketIdContainer = 2131230862;
    public static int O0 = 2131231045;
    public static int titleText = 2131230864;
    public static int drawableP0 = 2131231046;
    /**
     * From P on, most plain-group fields carry the drawable prefix, from drawableP to drawableZ; Q
     * and X stay short.
     */
    public static int drawableP = 2131230865;
    public static int drawableQ0 = 2131231047;
    public static int Q = 2131230868;
    public static int drawableR0 = 2131231048;
    public static int drawableR = 2131230874;
    public static int drawableS0 = 2131231049;
    public static int drawableS = 2131230875;
    public static int drawableT0 = 2131231051;
    public static int drawableT = 2131230879;
    public static int drawableU0 = 2131231052;
    public static int drawableU = 2131230881;
    public static int drawableV0 = 2131231053;
    public static int drawableV = 2131230883;
    public static int drawableW0 = 2131231054;
    public static int drawableW = 2131230884;
    public static int drawableX0 = 2131231055;
    public static int X = 2131230885;
    public static int drawableY0 = 2131231056;
    public static int drawableY = 2131230893;
    public static int drawableZ0 = 2131231057;
    /**
     * Highest value of the plain group, 2131230894, which is five below a0 at 2131230899.
     */
    public static int drawableZ = 2131230894;
    /** A drawable (the close icon of the actions modal), unlike the view ids above. */
    public static int ic_close = 2131165286;
    /** The ticket info screen (res/values/public_info.xml). */
    public static int menu_close = 2131231488;
    /**
     * Each field in this block is one higher than the field before it, so ticketName 2131231499 is
     * menu_close plus 11.
     */
    public static int header_view = 2131231489;
    public static int ticket_info_tab = 2131231490;
    /**
     * ticket_info_tab and alternate_tab are adjacent at 2131231490 and 2131231491, and
     * ticket_info_list and alternate_content follow the same pattern at 2131231492 and 2131231493.
     */
    public static int alternate_tab = 2131231491;
    public static int ticket_info_list = 2131231492;
    public static int alternate_content = 2131231493;
    public static int message_text = 2131231494;
    /**
     * The three item_ ids are consecutive, 2131231495 to 2131231497.
     */
    public static int item_label = 2131231495;
    public static int item_value = 2131231496;
    public static int item_detail = 2131231497;
    public static int ticketList = 2131231498;
    public static int ticketName = 2131231499;
}
