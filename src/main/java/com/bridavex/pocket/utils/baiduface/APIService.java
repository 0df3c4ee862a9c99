/*
 * Keeps the access token for the face service in one shared instance, set through setAccessToken.
 */
package com.bridavex.pocket.utils.baiduface;

/**
 * 人脸识别服务，保存接口的 accessToken
 */
public class APIService {

    private static final APIService instance = new APIService();
    private String accessToken;

    public static APIService getInstance() {
        return instance;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
