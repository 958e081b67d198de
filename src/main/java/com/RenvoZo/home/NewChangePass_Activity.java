package com.RenvoZo.home;

/**
 * New password after the forgotten-password OTP check (extras loginscreen="", old_pwd=""): sets
 * it as ChangePass_Activity does, then closes back to the login.
 */
public class NewChangePass_Activity extends ChangePass_Activity {
}
