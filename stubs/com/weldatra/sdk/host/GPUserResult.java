// Stand-in for the kw platform SDK's login result, which is not rebuilt here.
package com.weldatra.sdk.host;

/**
 * The account that signed in and its token.
 */
public class GPUserResult {
    private final String accountNo;
    private final String token;

    public GPUserResult(String accountNo, String token) {
        this.accountNo = accountNo;
        this.token = token;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getToken() {
        return token;
    }
}
