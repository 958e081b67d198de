package com.RenvoZo.CustomView;

public interface OTPListener {
    /** The text of the SMS that carries the OTP; it starts with the code. */
    void otpReceived(String otp);
}
