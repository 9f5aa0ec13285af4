/*
 * Carries one purchase from the game to IPlatformSdk.payPlatformSdk: price, product name and
 * description, role, server and the game's order number. Each field is set on its own and none is
 * checked here, so unset strings stay null and money stays 0.
 */
package com.melvenor.game.sdk.platform;

/**
 * A payment that the game asks for; money is the price in yuan.
 */
public class PayData {
    /**
     * KWGameSdkImplTest expects the kw adapter to pass this on in cents: 6 gives 600 and 0.1 gives
     * 10.
     */
    private double money;
    private String roleId;
    private String productName;
    private String productDec;
    /**
     * The kw test expects this to reach the platform order as extendInfo.
     */
    private String boRanOrderNum;
    private String serverName;
    private String roleName;
    private String serverId;

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDec() {
        return productDec;
    }

    public void setProductDec(String productDec) {
        this.productDec = productDec;
    }

    public String getBoRanOrderNum() {
        return boRanOrderNum;
    }

    public void setBoRanOrderNum(String boRanOrderNum) {
        this.boRanOrderNum = boRanOrderNum;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }
}
