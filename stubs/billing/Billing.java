/*
 * Stand-in for the payment service that buys a paid chapter. Payment is not rebuilt here: every purchase
 * answers unpaid, so a paid chapter stays locked.
 */
package billing;

public class Billing {

    /** Buys the chapter; always false (unpaid). */
    public static boolean pay(String chapterId, String price) {
        return false;
    }
}
