package com.RenvoZo.CustomView;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

/**
 * Receives android.provider.Telephony.SMS_RECEIVED (registered in the manifest) and hands the
 * text of an SMS whose sender contains the bound sender name, from its first digit on, to the
 * bound listener.
 */
public class OtpReader extends BroadcastReceiver {

    private static OTPListener otpListener;
    private static String receiverString;

    public static void bind(OTPListener listener, String sender) {
        otpListener = listener;
        receiverString = sender;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (otpListener == null || !Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(intent.getAction())) return;
        for (SmsMessage message : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
            String sender = message.getDisplayOriginatingAddress();
            if (sender != null && sender.toUpperCase().contains(receiverString.toUpperCase())) {
                // The listeners cut the code from the start of the text, so it begins at the first digit.
                otpListener.otpReceived(message.getDisplayMessageBody().replaceFirst("^\\D+", ""));
            }
        }
    }
}
