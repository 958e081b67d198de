package com.torridor.newcode.newdes;

import android.app.Activity;

import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.database.DataBase;

/**
 * Server-call helper of the newdes screens; they only keep an instance.
 */
public class ApiCalls {
    private final DataBase dataBase;
    private final WebServices webServices;
    private final Activity activity;

    public ApiCalls(DataBase dataBase, WebServices webServices, Activity activity) {
        this.dataBase = dataBase;
        this.webServices = webServices;
        this.activity = activity;
    }
}
