package com.google.android.gms.internal.ads;

import android.content.Context;

import data.DataRepository;

/**
 * Opens the app's story database (data.DataRepository) for the reader's story store.
 */
public class i5_2 {

    public final Context context;

    public i5_2(Context context) {
        this.context = context.getApplicationContext();
    }

    public DataRepository open() {
        return new DataRepository(context);
    }
}
