package cn.net.welnotro.stubserver;

/**
 * Endpoints of account: login, register, SMS codes, password, WeChat sign-in, roles, profile.
 */
final class AccountApi {

    private AccountApi() {
    }

    static void register(StubServer s) {
    }
}
