package com.RenvoZo.utility;

import java.io.Serializable;

/**
 * A public chat (forum) message.
 */
public class Chat_MessagesUtils implements Serializable {

}
