package com.quicksdk.apiadapter.hwan92;

import com.quicksdk.entity.GameRoleInfo;

/**
 * Keeps the role of the latest pay or setGameRoleInfo call; each getter gives "" where the role or
 * its value is null.
 */
public class CheckGameRoleInfo {
    /**
     * This is static, so one role is shared by all callers. A later set replaces it, and setting
     * null makes every getter return "".
     */
    private static GameRoleInfo gameRoleInfo;

    public static void setGameRoleInfo(GameRoleInfo roleInfo) {
        gameRoleInfo = roleInfo;
    }

    public static String getServerID() {
        return gameRoleInfo == null ? "" : valueOf(gameRoleInfo.getServerID());
    }

    public static String getGameRoleID() {
        return gameRoleInfo == null ? "" : valueOf(gameRoleInfo.getGameRoleID());
    }

    public static String getGameRoleName() {
        return gameRoleInfo == null ? "" : valueOf(gameRoleInfo.getGameRoleName());
    }

    public static String getGameRoleLevel() {
        return gameRoleInfo == null ? "" : valueOf(gameRoleInfo.getGameRoleLevel());
    }

    /**
     * Turns null into "" so that the getters never return null.
     */
    private static String valueOf(String value) {
        return value == null ? "" : value;
    }
}
