package cn.net.welnotro.stubserver;

/**
 * Endpoints of the home tab catalogue: search, floors, categories, books, product detail, coupons, invitation codes, enrolment forms, teachers.
 */
final class CatalogueApi {

    private CatalogueApi() {
    }

    static void register(StubServer s) {
    }
}
