package cn.net.welnotro.stubserver;

/**
 * Endpoints of checkout and orders: cart, order, payment, VIP, coupons, addresses, invoices, cards.
 */
final class CheckoutApi {

    private CheckoutApi() {
    }

    static void register(StubServer s) {
    }
}
