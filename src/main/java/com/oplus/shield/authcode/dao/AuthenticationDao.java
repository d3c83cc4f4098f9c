/*
 * Declares the storage operations for auth-code records kept as AuthenticationDbBean objects:
 * adding one or many, looking one up by uid, package and capability (optionally also by code),
 * deleting, and listing all.
 */
package com.oplus.shield.authcode.dao;

import java.util.List;

public interface AuthenticationDao {
    void insert(AuthenticationDbBean authenticationDbBean);

    void insertAll(AuthenticationDbBean... authenticationDbBeans);

    AuthenticationDbBean getAuthenticationDbBean(int uid, String packageName, String capabilityName);

    AuthenticationDbBean getAuthenticationDbBean(int uid, String packageName, String capabilityName, String AuthCode);

    void deleteAuthCode(int uid, String packageName, String capabilityName);

    void deleteAuthCodeAll();

    List<AuthenticationDbBean> getAuthenticationList();
}
