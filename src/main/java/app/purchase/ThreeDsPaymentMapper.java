/*
 * Reads the 3-D Secure challenge from the first booking in a list and turns it into SDK challenge
 * objects. Each object comes with an HTML page that posts a form automatically. toThreeDsPayload
 * uses the version 1 challenge (PaReq, MD, TermUrl), and toWalletData uses the authentication
 * challenge (return URL, script, signature). Both return null for an empty list, a booking with no
 * state, or a missing challenge. Every value placed inside the HTML passes through
 * escapeAttribute.
 */
package app.purchase;

import app.checkout.BookingDetails;
import app.checkout.AuthenticationChallenge;
import app.checkout.Challenge;
import app.checkout.ThreeDsChallenge;
import com.belsavik.justride.sdk.models.purchase.ThreeDs1Challenge;
import com.belsavik.justride.sdk.models.purchase.ThreeDsBrowserChallenge;

import java.util.List;

public class ThreeDsPaymentMapper {

    // Escapes a value for use inside a quoted HTML attribute.
    private String escapeAttribute(String value) {
        // String.valueOf turns null into the text "null". The ampersand is replaced first so the
        // entities added by later replacements are not escaped again; for example a"b&c becomes
        // a"b&amp;c and then a&quot;b&amp;c.
        return String.valueOf(value)
                .replace("&", "&amp;")
                .replace("\"", "&quot;")
                .replace("'", "&#39;")
                .replace("<", "&lt;")
                .replace(">", "&gt;");
    }

    private String buildAcsForm(AuthenticationChallenge ps2Details) {
        // The form posts to the challenge's return URL.
        String acsUrl = ps2Details.getReturnUrl();
        String signature = ps2Details.getSignature();

        // The body's onload submits the form by its id '3dsForm'. Unlike the PaReq page, this page
        // has no noscript button.
        return "<!DOCTYPE html>\n" +
                "<html>\n" +
                "<head>\n" +
                "    <meta charset=\"utf-8\">\n" +
                "    <title>3D Secure Payment</title>\n" +
                "</head>\n" +
                "<body onload=\"document.getElementById('3dsForm').submit()\">\n" +
                "<form id=\"3dsForm\" method=\"POST\" action=\"" + escapeAttribute(acsUrl) + "\">\n" +
                "    <input type=\"hidden\" name=\"authenticationScript\" value=\"" +
                escapeAttribute(ps2Details.getAuthenticationScript()) + "\"/>\n" +
                "    <input type=\"hidden\" name=\"signature\" value=\"" + escapeAttribute(signature) + "\"/>\n" +
                "</form>\n" +
                "</body>\n" +
                "</html>";
    }

    private String buildPareqForm(ThreeDsChallenge threeDsDetails) {
        // Submission is automatic through onload. The noscript block shows a continue button when
        // scripts are off.
        return "<!DOCTYPE html>" +
                "<html><head>" +
                "<meta charset=\"utf-8\">" +
                "<title>3D Secure Payment</title>" +
                "</head><body onload=\"document.getElementById('3dsForm').submit();\">" +
                "<form id=\"3dsForm\" method= \"POST\" action=\"" + escapeAttribute(threeDsDetails.getUrl()) + "\">" +
                "   <input type=\"hidden\" name=\"PaReq\" value=\"" + escapeAttribute(threeDsDetails.getPaReq()) + "\"/>" +
                "   <input type=\"hidden\" name=\"MD\" value=\"" + escapeAttribute(threeDsDetails.getMd()) + "\"/>" +
                "   <input type=\"hidden\" name=\"TermUrl\" value=\"" + escapeAttribute(threeDsDetails.getTermUrl()) + "\"/>" +
                "   <noscript>" +
                "       <div style=\"text-align: center\">" +
                "           <h1>Processing your 3D Secure Transaction</h1>" +
                "           <p>Please click continue to continue the processing of your 3D Secure transaction.</p>" +
                "           <input type= \"submit\" class=\"button\" value=\"continue\"/>" +
                "       </div>" +
                "   </noscript>" +
                "</form>" +
                "</body></html>";
    }

    public ThreeDs1Challenge toThreeDsPayload(List result) {
        if (result.isEmpty()) {
            return null;
        }

        // Only the first booking is read, and it must be a BookingDetails, otherwise
        // ClassCastException.
        BookingDetails booking = (BookingDetails) result.get(0);
        Challenge threeDsInfo = booking.getState();

        if (threeDsInfo != null) {
            ThreeDsChallenge threeDs1Details = threeDsInfo.getChallengeV1();
            if (threeDs1Details != null) {
                // The raw fields are passed unescaped, alongside the form that holds their escaped
                // copies.
                return new ThreeDs1Challenge(
                        threeDs1Details.getUrl(),
                        threeDs1Details.getPaReq(),
                        threeDs1Details.getMd(),
                        threeDs1Details.getTermUrl(),
                        buildPareqForm(threeDs1Details)
                );
            }
        }
        return null;
    }

    public ThreeDsBrowserChallenge toWalletData(List result) {
        if (result.isEmpty()) {
            return null;
        }

        BookingDetails booking = (BookingDetails) result.get(0);
        Challenge threeDsInfo = booking.getState();

        // A booking without a challenge state yields no browser challenge.
        if (threeDsInfo == null) {
            return null;
        }

        AuthenticationChallenge threeDs2Details = threeDsInfo.getAuthenticationChallenge();
        if (threeDs2Details == null) {
            return null;
        }

        // The return URL, page, script and signature are passed in that order, with the raw values
        // next to the escaped form.
        return new ThreeDsBrowserChallenge(
                threeDs2Details.getReturnUrl(),
                buildAcsForm(threeDs2Details),
                threeDs2Details.getAuthenticationScript(),
                threeDs2Details.getSignature()
        );
    }
}
