// Stand-in for the kw platform SDK's order, which is not rebuilt here.
package com.weldatra.sdk.host;

/**
 * An order to pay; amount is in cents.
 */
public class OrderInfo {
    String roleId;
    String productName;
    String productDesc;
    long amount;
    String extendInfo;
    String serverName;
    String roleName;
    String gameServerId;

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setExtendInfo(String extendInfo) {
        this.extendInfo = extendInfo;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setGameServerId(String gameServerId) {
        this.gameServerId = gameServerId;
    }
}
