package com.solberix.utils;

import com.solberix.helpers.PreferenceHelper;

/**
 * The signed-in user's session. basedata, the session key that every request carries, is kept in
 * PreferenceHelper, so PreferenceHelper.cleanUp() ends it.
 */
public class SessionData {
    private static final String BASE_DATA = "SDK_BASE_DATA";
    private static SessionData instance;
    private String userInfoHeartBeatFlag;

    public static synchronized SessionData getInstance() {
        if (instance == null) {
            instance = new SessionData();
        }
        return instance;
    }

    public String getBaseData() {
        return PreferenceHelper.get(BASE_DATA);
    }

    public void setBaseData(String baseData) {
        PreferenceHelper.save(BASE_DATA, baseData);
    }

    public void setUserInfoHeartBeatFlag(String flag) {
        userInfoHeartBeatFlag = flag;
    }
}
