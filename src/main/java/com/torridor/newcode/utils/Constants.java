package com.torridor.newcode.utils;

/**
 * Organization and branch of the user, sent with requests before and after login.
 */
public class Constants {
    public static String ORGANIZATION_ID = "29";
    public static String BRANCH_ID = "11";
}
